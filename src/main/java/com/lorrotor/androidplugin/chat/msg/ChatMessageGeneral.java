/*
 * Shares a general in chat. The getters read message.General, the display text is a localized push
 * line and the name joined by CRLF, and sending forwards the General payload to the plugin after
 * the base send step. Translation is disabled.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class ChatMessageGeneral extends ChatMessage {
    public ChatMessageGeneral(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public int GeneralId() {
        return message.General.generalId;
    }

    public int StarLevel() {
        // NewStar wins when it is positive. For example, NewStar 0 with starLevel 4 gives 4, and
        // NewStar 5 gives 5.
        return message.General.NewStar > 0 ? message.General.NewStar : message.General.starLevel;
    }

    public int QualityLevel() {
        return message.General.qualityLevel;
    }

    public String Name() {
        return message.General.name;
    }

    public String Icon() {
        return message.General.iconUrl;
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("send_alliance_general_push_message") + "\r\n" + message.General.name;
    }

    @Override
    public void sendMessage() {
        super.sendMessage();
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        UnityChatPlugin.sendGeneralChatMessage(getChannelType(), getSessionId(), getClientId(), message.General);
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
