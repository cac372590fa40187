/*
 * Renders a shared mail or report as a chat item: a localized tip, a target icon, the mail title
 * and its summary. setChatData binds these from the ChatMessageMail and styles all three text
 * views from the channel and the sender's server. Tapping the row opens the mail through
 * UnityChatPlugin with its id, title and sender id.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageMail;
import com.lorrotor.plugin.R;

public class MailChatItemHolder extends BaseChatItemHolder {
    private TextView mailTipsText;
    private ImageView mailPic;
    private TextView mailTitleText;
    private TextView mailDescText;
    private ChatMessageMail mailMessage;

    public MailChatItemHolder(View itemView) {
        super(itemView);
        // The listener is registered once per holder. It reads mailMessage when clicked, so it
        // reflects the most recent bind rather than the message present at construction.
        itemView.setOnClickListener(v ->
                UnityChatPlugin.showMail(mailMessage.getMailId(), mailMessage.getMailTitle(), mailMessage.getSenderId()));
        mailTipsText = Utility.getViewByName(itemView, "tv_mail_tips");
        mailPic = Utility.getViewByName(itemView, "ib_mail_icon");
        mailTitleText = Utility.getViewByName(itemView, "tv_mail_title");
        mailDescText = Utility.getViewByName(itemView, "tv_mail_desc");
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_mail", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        // The cast requires a ChatMessageMail; other subtypes throw ClassCastException.
        mailMessage = (ChatMessageMail) chat;

        mailTipsText.setText(UnityChatPlugin.getLanguage("share_report"));
        // The bundled ico_report drawable shows while the target icon loads and replaces it if the
        // load fails.
        Glide.with(mailPic)
                .load(mailMessage.getMailTargetIcon())
                .placeholder(R.drawable.ico_report)
                .error(R.drawable.ico_report)
                .into(mailPic);
        mailTitleText.setText(mailMessage.getMailTitle());
        mailDescText.setText(mailMessage.getMailSummary());

        // The title takes the mStyleTitle prefix, while the tips and summary take mStyleNormal.
        // All three share one suffix: "_serverwar" for cross-channel messages from another server,
        // otherwise the message's bubble name.
        if(channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            mailTipsText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
            mailTitleText.setTextAppearance(context, Utility.getStyleId(context, mStyleTitle + "_serverwar"));
            mailDescText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            mailTipsText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
            mailTitleText.setTextAppearance(context, Utility.getStyleId(context, mStyleTitle + bubbleName));
            mailDescText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
        }
    }
}
