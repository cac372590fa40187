/*
 * Renders a plain text chat message. setChatData shows the translation when one is requested and
 * ready, and the original text otherwise. It styles the text from the channel and the sender's
 * server.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageText;

public class TextChatItemHolder extends BaseChatItemHolder {
    private TextView chatText;

    public TextChatItemHolder(final View itemView) {
        super(itemView);
        chatText = Utility.getViewByName(itemView, "tv_chat_text");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_text", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        ChatMessageText msg = (ChatMessageText) chat;

        // The translation is shown only when both flags are true. A requested but unfinished
        // translation still shows the original text.
        if(msg.isShowTranslate() && msg.isTranslateFinished()){
            chatText.setText(msg.getTranslateText());
        } else {
            chatText.setText(msg.getText());
        }

        // A cross-channel message from another server uses the "_serverwar" suffix. Otherwise the
        // bubble name is appended to mStyleNormal, as in the other chat holders.
        if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            chatText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            chatText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
        }
    }
}
