/*
 * Chat message carrying a help-request payload (SeekHelp). Its share text serves as both the
 * content and the display text, and it is excluded from translation. Sending forwards the whole
 * SeekHelp payload to the plugin after the base send step.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class ChatMessageAnswerChat extends ChatMessage {
    public ChatMessageAnswerChat(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public String getContent() {
        return message.SeekHelp.ShareMsg;
    }

    @Override
    public String getText() {
        return message.SeekHelp.ShareMsg;
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        UnityChatPlugin.sendAnswerChatMessage(getChannelType(), getSessionId(), getClientId(), message.SeekHelp);
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
