/*
 * Renders a gold-rush chat message with a fixed localized title and name, plus a body built from a
 * localized template and the message payload. The title style depends on the channel and the
 * sender's server. Tapping the content forwards the payload's info and date to the plugin.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageGoldRush;

public class GoldRushChatItemHolder extends BaseChatItemHolder {
    private TextView tvGoldRushTitle;
    private TextView tvGoldRushName;
    private TextView tvGoldRushMsg;
    private ChatMessageGoldRush msg;

    public GoldRushChatItemHolder(View itemView) {
        super(itemView);

        tvGoldRushTitle = Utility.getViewByName(itemView, "tv_goldrush_title");
        tvGoldRushName = Utility.getViewByName(itemView, "tv_goldrush_name");
        tvGoldRushMsg = Utility.getViewByName(itemView, "tv_goldrush_msg");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_goldrush", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        msg = (ChatMessageGoldRush) chat;

        tvGoldRushTitle.setText(UnityChatPlugin.getLanguage("goldprospectingplan_text12"));
        tvGoldRushName.setText(UnityChatPlugin.getLanguage("goldprospectingplan_text13"));

        // The localized template marks its slot as "{0:S}", which is rewritten to "%s" for
        // String.format. For example, "Found {0:S}" with the payload "gold" becomes "Found gold".
        // Concatenating with "" turns a null payload into the text "null" rather than throwing.
        String text = String.format(
                UnityChatPlugin.getLanguage("goldprospectingplan_text14").replace("{0:S}", "%s"),
                "" + msg.getMsg().getMsg());
        tvGoldRushMsg.setText(text);

        // Only the title is restyled: "_serverwar" for cross-channel messages from another server,
        // otherwise the bubble name appended to mStyleNormal.
        if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            tvGoldRushTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            tvGoldRushTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
        }

        // The listener reads msg at click time. It passes the holder's context along with the info
        // and the date.
        content.setOnClickListener(v -> {
            UnityChatPlugin.OnShowGoldRush(msg.getMsg().getInfo(), msg.getMsg().getDate(), context);
        });
    }
}
