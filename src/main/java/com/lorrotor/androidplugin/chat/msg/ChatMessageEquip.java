/*
 * Shares a piece of equipment in chat. The getters read message.Equip, the display text is a
 * localized push line and the item name joined by CRLF, and sending forwards the Equip payload to
 * the plugin after the base send step. Translation is disabled.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class ChatMessageEquip extends ChatMessage {
    public ChatMessageEquip(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public int StarLevel() {
        return message.Equip.starLevel;
    }

    public String Name() {
        return message.Equip.name;
    }

    public boolean isSoldierEquip() {
        // An Equip Type of exactly 1 marks soldier equipment; any other value gives false.
        return message.Equip.Type == 1;
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("send_alliance_equipment_push_message") + "\r\n" + message.Equip.name;
    }

    @Override
    public void sendMessage() {
        super.sendMessage();
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        UnityChatPlugin.sendEquipChatMessage(getChannelType(), getSessionId(), getClientId(), message.Equip);
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
