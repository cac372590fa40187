/*
 * Content is JSON in shareMessage.Content, which Gson parses into LuckyGuyMsgModel on the first
 * getMsg; the result is cached, with an empty model as the fallback. Unlike the other share
 * messages it supplies no display text, because getText returns null. Translation is disabled.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.util.GsonUtil;

public class ChatMessageLuckyGuy extends ChatMessage {
    private LuckyGuyMsgModel msg;

    public ChatMessageLuckyGuy(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public void reload() {
        msg = GsonUtil.getGson().fromJson(message.shareMessage.Content, LuckyGuyMsgModel.class);
    }

    public LuckyGuyMsgModel getMsg() {
        // Parses only while no model is cached, so a model preset through setMsg skips parsing.
        if (null == msg) {
            reload();
        }

        if (msg == null) {
            msg = new LuckyGuyMsgModel();
        }

        return msg;
    }

    public void setMsg(LuckyGuyMsgModel msg) {
        this.msg = msg;
    }

    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }

    public static class LuckyGuyMsgModel {
        /**
         * Has no accessor here, but Gson still fills it from the JSON by field name.
         */
        private String msgKey = "";
        private String msg = "";
        private String icon = "";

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
