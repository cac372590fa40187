/*
 * Wraps a share message whose content is JSON describing a timed discount. The JSON is parsed
 * lazily into a TimeDiscountMsgModel with the shared Gson instance, and the model stays cached
 * until reload or setMsg replaces it.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.util.GsonUtil;

public class ChatMessageTimeDiscount extends ChatMessage {
    private TimeDiscountMsgModel msg;

    public ChatMessageTimeDiscount(int channelType, int sessionId, Chatmessage.message_content message) {
        super(channelType, sessionId, message);
    }

    public void reload() {
        msg = GsonUtil.getGson().fromJson(message.shareMessage.Content, TimeDiscountMsgModel.class);
    }

    /**
     * Never returns null: if the content parses to null, an empty model with "" fields is cached
     * instead.
     */
    public TimeDiscountMsgModel getMsg() {
        if (msg == null)
            reload();
        if (msg == null)
            msg = new TimeDiscountMsgModel();
        return msg;
    }

    public void setMsg(TimeDiscountMsgModel msg) {
        this.msg = msg;
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }

    /**
     * Fields default to "", which stays in place for keys absent from the JSON.
     */
    public static class TimeDiscountMsgModel {
        private String msg = "";
        private String storeId = "";

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }

    /**
     * No display text is built for this type, so this returns null.
     */
    @Override
    public CharSequence getText() {
        return null;
    }
}
