/*
 * Shows a system text line by reading the message's text into a single TextView, with no bubble
 * styling. The constructor passes no view to BaseHolder.
 */
package com.lorrotor.androidplugin.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageText;

public class SystemTextItemHolder extends BaseHolder {
    private TextView chatText;
    public SystemTextItemHolder(View itemView) {
        chatText = Utility.getViewByName(itemView, "tv_chat_text");
    }

    @Override
    public void setChatData(ChatMessage chat) {
        // The cast requires a ChatMessageText.
        ChatMessageText msg = (ChatMessageText) chat;
        chatText.setText(msg.getText());
    }
}
