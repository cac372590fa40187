/*
 * Shares a mail in chat. The getters read message.Mail fields, and the display text is the title
 * and summary joined by a space. Sending unpacks each mail field into a separate argument to the
 * plugin after the base send step. Translation is disabled.
 */
package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class ChatMessageMail extends ChatMessage {
    public ChatMessageMail(int _channelType, int _sessionId, Chatmessage.message_content _chatmsg) {
        super(_channelType, _sessionId, _chatmsg);
    }

    public long getMailId() {
        return message.Mail.MailId;
    }

    public String getMailTitle() {
        return message.Mail.MailTitle;
    }

    public String getMailSummary() {
        return message.Mail.MailSummary;
    }

    /**
     * Private and used only by doSendMessage, while the other format and target getters are
     * public.
     */
    private String getMailTitleFormat() {
        return message.Mail.MailTitleFormat;
    }

    public String getMailSummaryFormat() {
        return message.Mail.MailSummaryFormat;
    }

    public String getMailTargetIcon() {
        return message.Mail.TargetIcon;
    }

    public String getMailTargetId() {
        return message.Mail.TargetId;
    }

    public String getMailTargetType() {
        return message.Mail.TargetType;
    }

    @Override
    public String getText() {
        return message.Mail.MailTitle + " " + message.Mail.MailSummary;
    }

    @Override
    public void sendMessage() {
        super.sendMessage();
    }

    @Override
    protected void doSendMessage() {
        super.doSendMessage();
        // The arguments go in this order: id, title, summary, title format, summary format, then
        // target icon, target id and target type.
        UnityChatPlugin.sendMailChatMessage(getChannelType(), getSessionId(), getClientId(), getMailId(), getMailTitle(), getMailSummary(), getMailTitleFormat(), getMailSummaryFormat(), getMailTargetIcon(), getMailTargetId(), getMailTargetType());
    }

    @Override
    public boolean isTranslateable() {
        return false;
    }
}
