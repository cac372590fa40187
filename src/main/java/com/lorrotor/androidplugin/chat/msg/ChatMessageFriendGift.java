/*
 * Gift details arrive as JSON in shareMessage.Content and are parsed with Gson into
 * FriendGiftMsgModel on demand. getMsg parses once, caches the result and substitutes an empty
 * model when parsing gives null. setMsg replaces the cache, so no parse happens afterwards. The
 * display text is a fixed localized line.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.util.GsonUtil;

public class ChatMessageFriendGift extends ChatMessage {
    private FriendGiftMsgModel msg;

    public ChatMessageFriendGift(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public void reload() {
        // Overwrites any cached model, including one set through setMsg.
        msg = GsonUtil.getGson().fromJson(message.shareMessage.Content, FriendGiftMsgModel.class);
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("babylon_share") + "\r\n";
    }

    public FriendGiftMsgModel getMsg() {
        if (null == msg) {
            reload();
        }

        if (msg == null) {
            msg = new FriendGiftMsgModel();
        }

        return msg;
    }

    public void setMsg(FriendGiftMsgModel msg) {
        this.msg = msg;
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }

    /**
     * Fields start as "", so the fallback model and any JSON that lacks a key still yield empty
     * strings rather than null.
     */
    public static class FriendGiftMsgModel {
        private String info = "";
        private String msg = "";
        private String icon = "";

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
