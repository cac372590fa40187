/*
 * Shares a fame entry in chat. The getters expose the name, summary and emblem path from
 * message.Fame. The display text joins a localized share line and the name with CRLF, and sending
 * forwards the Fame payload to the plugin after the base send step. Translation is disabled.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class ChatMessageFame extends ChatMessage {
    public ChatMessageFame(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public String Name() {
        return message.Fame.FameName;
    }

    public String getSummary() {
        return message.Fame.FameSummary;
    }

    public String getIcon() {
        return message.Fame.EmblemPath;
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("fame_share") + "\r\n" + message.Fame.FameName;
    }

    @Override
    public void sendMessage() {
        super.sendMessage();
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        UnityChatPlugin.sendFameTaskChatMessage(getChannelType(), getSessionId(), getClientId(), message.Fame);
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
