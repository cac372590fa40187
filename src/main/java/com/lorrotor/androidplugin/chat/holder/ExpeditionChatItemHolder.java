/*
 * Shows an expedition share: a localized title and the message text. Tapping the content frame
 * passes the message's Msg to UnityChatPlugin.OnShowExpedition.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageExpedition;

public class ExpeditionChatItemHolder extends BaseChatItemHolder {
	private ChatMessageExpedition msg;

	private TextView tvExpeditionTitle;
	private TextView tvExpeditionName;

	public ExpeditionChatItemHolder(View root) {
		super(root);

		tvExpeditionName = Utility.getViewByName(root,"tv_expedition_name");
		tvExpeditionTitle = Utility.getViewByName(root,"tv_expedition_title");
	}

	@Override
	protected void addChatContentView(FrameLayout content) {
		Utility.inflateView(content,"chatitem_expedition", true);
	}

	@Override
	public void setChatData(ChatMessage data) {
		super.setChatData(data);

		msg= (ChatMessageExpedition) data;
		tvExpeditionTitle.setText(UnityChatPlugin.getLanguage("monopoly_team_text2"));
		tvExpeditionName.setText(msg.getMsg().getMsg());

		// Only the title is restyled by bubble or server; the name keeps its layout style.
		if (channelType == Chatmessage.chat_channel_type.cross_channel  && UnityChatPlugin.myself.ServerId != data.getSenderServerId()) {
			tvExpeditionTitle.setTextAppearance(context, Utility.getStyleId(context,mStyleNormal + "_serverwar"));
		} else {
			String bubble = data.bubbleName();
			tvExpeditionTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubble));
		}
		// The listener sits on the content frame rather than the root and is reinstalled on each
		// bind. It reads the msg field when tapped, so it always acts on the latest bound message.
		content.setOnClickListener( v -> UnityChatPlugin.OnShowExpedition(msg.Msg));
	}
}
