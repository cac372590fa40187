/*
 * Wraps a map coordinate payload. The getters read fields of message.Coord, getText renders the
 * description followed by the coordinates, and sending passes the Coord payload to the plugin
 * after the base send step. Translation is disabled.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class ChatMessageCoord extends ChatMessage {
    public static final int BattleFieldBaseId = 10000000;

    public ChatMessageCoord(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public int getCoordX() {
        return message.Coord.coordX;
    }

    public int getCoordY() {
        return message.Coord.coordY;
    }

    public int getCoordType() {
        return message.Coord.Type;
    }

    public int getLevel() {
        return message.Coord.Level;
    }

    public String getDesc() {
        return message.Coord.Des;
    }

    public String getFormat() {
        // A null Format becomes an empty string, so callers need no null check. The other getters
        // return their raw field.
        if (message.Coord.Format == null) {
            return "";
        }
        return message.Coord.Format;
    }

    public int getServerId() {
        return message.Coord.serverId;
    }

    public int getSpecialType() {
        return message.Coord.SpecialType;
    }

    public int getMassId() {
        return message.Coord.MassId;
    }

    @Override
    public String getText() {
        // For example, Des "Camp" with x 12 and y 34 gives "Camp ( 12,34 )".
        return message.Coord.Des + " ( " + getCoordX() + "," + getCoordY() + " )";
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        UnityChatPlugin.sendCoordChatMessage(getChannelType(), getSessionId(), getClientId(), message.Coord);
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
