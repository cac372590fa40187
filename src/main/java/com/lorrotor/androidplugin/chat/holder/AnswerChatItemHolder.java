/*
 * Shows a shared help request as a chat row, filling the tv_question text and styling it by
 * sender.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageAnswerChat;

/**
 * Row for a shared help request (seek help): the request's share text in the sender's bubble style.
 */
public class AnswerChatItemHolder extends BaseChatItemHolder {
    private TextView questionText;

    public AnswerChatItemHolder(View itemView) {
        super(itemView);
        // The lookup runs after the super constructor, so tv_question must already be in itemView
        // by then.
        questionText = Utility.getViewByName(itemView, "tv_question");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        // attachToRoot true adds the inflated layout straight into the content frame.
        Utility.inflateView(contentParent, "chatitem_answer", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        questionText.setText(((ChatMessageAnswerChat) chat).getContent());
        // Cross-channel messages from a player of another server use the base style with the
        // _serverwar suffix; every other message uses the base style plus its bubble name.
        if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            questionText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            questionText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + chat.bubbleName()));
        }
    }
}
