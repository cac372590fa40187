/*
 * Chat message whose payload is JSON in shareMessage.Content, which Gson parses into
 * GoldRushMsgModel with msg, date and info strings. getMsg parses once and caches the result.
 * reload parses again and keeps the raw JSON in Msg, and setMsg swaps the cached model. getText
 * returns only a fixed localized line, not the parsed content.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.util.GsonUtil;

public class ChatMessageGoldRush extends ChatMessage {
    private GoldRushMsgModel msg;
    /**
     * Only reload sets it, so it is null until reload or the first getMsg runs.
     */
    public String Msg;

    public ChatMessageGoldRush(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public void reload() {
        msg = GsonUtil.getGson().fromJson(message.shareMessage.Content, GoldRushMsgModel.class);
        Msg = message.shareMessage.Content;
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("goldprospectingplan_text12") + "\r\n";
    }

    public GoldRushMsgModel getMsg() {
        if (null == msg) {
            reload();
        }

        // Gson returns null for null or empty content. The empty model, with "" fields, keeps
        // getMsg from ever returning null.
        if (msg == null) {
            msg = new GoldRushMsgModel();
        }

        return msg;
    }

    public void setMsg(GoldRushMsgModel msg) {
        this.msg = msg;
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }

    public static class GoldRushMsgModel {
        private String msg = "";
        private String date = "";
        private String info = "";

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
