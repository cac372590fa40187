/*
 * Renders plain and system-announcement chat text as styled text and sends text messages through
 * the Unity plugin. getText and getTranslateText both pass their string through procTextColor,
 * which collects every #-mark first and then walks them in order. It buffers plain text and
 * flushes it into a SpannableStringBuilder whenever the active color changes. The source language
 * and multi-language JSON live in message.Text.MultiLanText, which the setter creates on first
 * use.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageText extends ChatMessage {
    public ChatMessageText(int channelType, int sessionId, Chatmessage.message_content message) {
        super(channelType, sessionId, message);
    }

    @Override
    public CharSequence getText() {
        CharSequence text = "";
        if (message.Sys != null) {
            String format = UnityChatPlugin.getLanguage("system_announcement_king4_client");
            // Turns the placeholders {0:S} to {2:S} into positional format specifiers, so the
            // localized template may place the two user names and the subtext in any order.
            format = format.replace("{0:S}", "%1$s")
                    .replace("{1:S}", "%2$s")
                    .replace("{2:S}", "%3$s");
            String str = String.format(format,
                    message.Sys.User1.Name,
                    message.Sys.User2.Name,
                    message.Sys.SubText
            );
            text = procTextColor(str);
        } else {
            // A message with neither Sys nor Text yields an empty, uncolored result.
            String str = message.Text == null ? "" : message.Text.Text;
            text = procTextColor(str);
        }
        return text;
    }

    @Override
    public CharSequence getTranslateText() {
        return procTextColor(super.getTranslateText().toString());
    }

    /**
     * 这里发送消息只调用文字消息的静态方法
     */
    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        // Expects message.Text to be set; the raw text is sent with its marks, not the colored
        // form.
        UnityChatPlugin.sendTextChatMessage(getChannelType(), message.SenderType, getSessionId(),
                message.Text.Text, getClientId(), getSourceLanguage(), translateCache);
    }

    @Override
    public String getSourceLanguage() {
        if (message.Text == null || message.Text.MultiLanText == null) return "";
        return message.Text.MultiLanText.OriLanType;
    }

    @Override
    public void setSourceLanguage(String lan) {
        // Without a Text part there is nowhere to store the language, so the call does nothing.
        if (message.Text == null) return;
        if (message.Text.MultiLanText == null) {
            message.Text.MultiLanText = new Chatmessage.multi_lan_text();
        }
        message.Text.MultiLanText.OriLanType = lan;
    }

    @Override
    public String getMultiLanTextJsonData() {
        if (message.Text == null || message.Text.MultiLanText == null) return "";
        return message.Text.MultiLanText.MultiLanText;
    }


    /**
     * Turns the #-color marks in the text into colored spans; returns the original text on failure.
     */
    public static CharSequence procTextColor(String originalText) {
        try {
            ArrayList<ColorMark> marks = new ArrayList<>();
            // Marks: ## is a literal #, #r a line break, #n a return to the default color, #R #G
            // #B #K #Y #W are named colors, and # plus six hex digits is a custom color. The custom
            // color is tried before the named ones, so "#B0C0FF" is not read as #B.
            Matcher matcher = Pattern.compile("#(#|([0-9]|[ABCDEFabcdef]){6}|R|G|B|K|Y|W|n|r)").matcher(originalText);
            // All marks are collected first, so the loop below can copy the text between
            // consecutive marks by index.
            while (matcher.find()) {
                ColorMark colorMark = new ColorMark();
                colorMark.mark = matcher.group();
                colorMark.startIndex = matcher.start();
                colorMark.endIndex = matcher.end();
                marks.add(colorMark);
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            StringBuilder temp = new StringBuilder(32);

            // tagIndex is the end of the last consumed mark; preColor is the active color, where 0
            // means no span.
            int tagIndex = 0;
            int preColor = 0;

            for (int i = 0; i < marks.size(); i++) {
                ColorMark colorMark = marks.get(i);
                int colorValue = colorMark.getColor();

                if (tagIndex != colorMark.startIndex) {
                    temp.append(originalText.substring(tagIndex, colorMark.startIndex));
                }

                // ## and #r only add a character to the pending text and leave the color
                // unchanged, so a line break keeps the color around it.
                if ("##".equals(colorMark.mark)) {
                    temp.append('#');
                    tagIndex = colorMark.endIndex;
                    continue;
                } else if ("#r".equals(colorMark.mark)) {
                    temp.append('\n');
                    tagIndex = colorMark.endIndex;
                    continue;
                }

                // Example "a#Rbc#nd": at #R, "a" is flushed uncolored and red becomes active; at
                // #n, "bc" is flushed red; the tail "d" is appended plain. A mark that repeats the
                // active color flushes nothing.
                if (preColor != colorValue) {
                    String s = temp.toString();
                    temp.setLength(0);
                    AppendToSsb(ssb, preColor, s);
                }

                tagIndex = colorMark.endIndex;
                preColor = colorValue;
            }

            // Flushes the text gathered since the last color change, then the text after the last
            // mark, both in the final color.
            if (temp.length() != 0)
                AppendToSsb(ssb, preColor, temp.toString());
            if (tagIndex < originalText.length())
                AppendToSsb(ssb, preColor, originalText.substring(tagIndex));
            return ssb;
        } catch (Exception e) {
            // Any exception drops all coloring and returns the input unchanged.
            return originalText;
        }
    }

    private static void AppendToSsb(SpannableStringBuilder ssb, int color, String s) {
        if (color == 0) {
            ssb.append(s);
        } else {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableString spannableString = new SpannableString(s);
            // The span covers exactly this segment, and its exclusive bounds keep later appended
            // text from taking the color.
            spannableString.setSpan(colorSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
        }
    }

    private static class ColorMark {
        String mark;
        int startIndex;
        int endIndex;

        /**
         * Returns 0, meaning no span, for ##, #r, #n and any other unmatched mark; hex marks parse
         * as opaque colors, so #K and #000000 are real black, not 0.
         */
        public int getColor() {
            if ("##".equals(mark))
                return 0;
            else if ("#r".equals(mark))
                return 0;
            else if ("#n".equals(mark))
                return 0;
            else if (mark.length() >= 7)
                return Color.parseColor(mark);

            if ("#W".equals(mark))
                return Color.WHITE;
            else if ("#Y".equals(mark))
                return Color.YELLOW;
            else if ("#K".equals(mark))
                return Color.BLACK;
            else if ("#B".equals(mark))
                return Color.BLUE;
            else if ("#G".equals(mark))
                return Color.GREEN;
            else if ("#R".equals(mark))
                return Color.RED;

            return 0;
        }
    }
}
