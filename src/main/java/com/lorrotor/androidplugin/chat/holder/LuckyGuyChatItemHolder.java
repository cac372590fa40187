/*
 * Renders a lucky-guy chat message: a localized title, the message text and an icon loaded with
 * Glide. The title style depends on the channel and the sender's server. Tapping the content asks
 * the plugin to show the lucky-guy view for the message's sender.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageLuckyGuy;

public class LuckyGuyChatItemHolder extends BaseChatItemHolder {
    private TextView tvLuckyName;
    private ImageView ivLuckyIcon;
    private TextView tvLuckyTitle;
    private ChatMessageLuckyGuy msg;

    public LuckyGuyChatItemHolder(View itemView) {
        super(itemView);

        tvLuckyName = Utility.getViewByName(itemView, "tv_lucky_name");
        ivLuckyIcon = Utility.getViewByName(itemView, "iv_lucky_icon");
        tvLuckyTitle = Utility.getViewByName(itemView, "tv_lucky_title");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_lucky_guy", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        // The cast requires a ChatMessageLuckyGuy; any other subtype throws ClassCastException.
        msg = (ChatMessageLuckyGuy) chat;

        tvLuckyTitle.setText(UnityChatPlugin.getLanguage("help_slogan"));
        tvLuckyName.setText(msg.getMsg().getMsg());

        // No placeholder or error image is set, so the view has no fallback image if the load
        // fails.
        Glide.with(ivLuckyIcon).load(msg.getMsg().getIcon()).into(ivLuckyIcon);
        // A cross-channel message from another server uses the "_serverwar" suffix. Otherwise the
        // bubble name is appended to mStyleNormal.
        if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            tvLuckyTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            tvLuckyTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
        }

        // The click passes the sender's id, not the payload's info field. It reads msg at click
        // time.
        content.setOnClickListener(v -> {
            UnityChatPlugin.showLuckyGuy(msg.getSenderId());
        });
    }
}
