/*
 * Chat message whose payload is JSON in shareMessage.Content, which Gson parses into
 * ExpeditionMsgModel on first use. getMsg caches the model, reload parses it again and also stores
 * the raw JSON in Msg, and setMsg replaces the cache. getText shows only a fixed localized line.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.util.GsonUtil;

public class ChatMessageExpedition extends ChatMessage {
    private ExpeditionMsgModel msg;
    /**
     * Raw JSON copy. Only reload fills it, so it stays null until getMsg or reload has run.
     */
    public String Msg;

    public ChatMessageExpedition(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public void reload() {
        msg = GsonUtil.getGson().fromJson(message.shareMessage.Content, ExpeditionMsgModel.class);
        Msg = message.shareMessage.Content;
    }

    @Override
    public String getText() {
        return UnityChatPlugin.getLanguage("monopoly_team_text2") + "\r\n";
    }

    public ExpeditionMsgModel getMsg() {
        // Parses lazily. If Gson yields null, the fallback is an empty model whose fields default
        // to "", so getMsg never returns null.
        if (null == msg) {
            reload();
        }

        if (msg == null) {
            msg = new ExpeditionMsgModel();
        }

        return msg;
    }

    public void setMsg(ExpeditionMsgModel msg) {
        this.msg = msg;
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }

    public static class ExpeditionMsgModel {
        private String msg = "";
        private String teamId = "";

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
