/*
 * Renders a friend-gift chat message inside the shared chat row. setChatData fills a localized
 * title, the message text and a remote icon, then picks the title style from the channel and the
 * sender's server. It also makes the content area open the gift details through UnityChatPlugin.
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
import com.lorrotor.androidplugin.chat.msg.ChatMessageFriendGift;

public class FriendGiftChatItemHolder extends BaseChatItemHolder {
    private ImageView ivFriendIcon;
    private TextView tvFriendName;
    private TextView tvFriendTitle;
    private ChatMessageFriendGift msg;

    public FriendGiftChatItemHolder(View itemView) {
        super(itemView);

        tvFriendName = Utility.getViewByName(itemView, "tv_friend_name");
        ivFriendIcon = Utility.getViewByName(itemView, "iv_friend_icon");
        tvFriendTitle = Utility.getViewByName(itemView, "tv_friend_title");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_friend_gift", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        // The cast requires the bound message to be a ChatMessageFriendGift; any other ChatMessage
        // subtype throws ClassCastException here.
        msg = (ChatMessageFriendGift) chat;

        tvFriendTitle.setText(UnityChatPlugin.getLanguage("babylon_share"));
        tvFriendName.setText(msg.getMsg().getMsg());

        Glide.with(ivFriendIcon).load(msg.getMsg().getIcon()).into(ivFriendIcon);
        // A cross-channel message from a server other than the player's gets the "_serverwar"
        // style suffix. Every other message appends its bubble name to mStyleNormal, so the style
        // resource name is built from those two strings.
        if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            tvFriendTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            tvFriendTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
        }

        // The listener is installed again on every bind. It reads the msg field when clicked, so
        // it always acts on the message bound most recently.
        content.setOnClickListener(v -> {
            UnityChatPlugin.OnShowFriendGift(msg.getMsg().getInfo());
        });

    }
}
