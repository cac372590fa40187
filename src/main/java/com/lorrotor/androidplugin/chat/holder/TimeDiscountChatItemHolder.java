/*
 * Renders a time-limited discount chat message: a localized title and the message text. The title
 * style depends on the channel and the sender's server. Tapping the content asks the plugin to
 * show the discount for the payload's store id.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageTimeDiscount;

public class TimeDiscountChatItemHolder extends BaseChatItemHolder {
    private TextView tvDiscountName;
    private TextView tvDiscountTitle;
    private ChatMessageTimeDiscount msg;

    public TimeDiscountChatItemHolder(View itemView) {
        super(itemView);

        tvDiscountName = Utility.getViewByName(itemView, "tv_discount_name");
        tvDiscountTitle = Utility.getViewByName(itemView, "tv_discount_title");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_time_discount", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        // The cast requires a ChatMessageTimeDiscount; any other subtype throws
        // ClassCastException.
        msg = (ChatMessageTimeDiscount) chat;

        // This uses the same "help_slogan" language key as the lucky-guy holder.
        tvDiscountTitle.setText(UnityChatPlugin.getLanguage("help_slogan"));
        tvDiscountName.setText(msg.getMsg().getMsg());

        // Only the title is restyled: "_serverwar" for cross-channel messages from another server,
        // otherwise the bubble name appended to mStyleNormal.
        if(channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            tvDiscountTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            tvDiscountTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
        }

        // The listener is installed again on each bind and reads msg at click time, so the store
        // id comes from the latest message.
        content.setOnClickListener(v -> {
            UnityChatPlugin.OnShowLimitDiscount(msg.getMsg().getStoreId());
        });
    }
}
