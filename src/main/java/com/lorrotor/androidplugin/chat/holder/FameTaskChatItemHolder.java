/*
 * Shows a shared fame entry: a localized title and click hint, the entry's name, and its emblem
 * loaded with Glide from EmblemPath. Tapping the row passes the bound Fame data to
 * UnityChatPlugin.showFame. The handler reads the field set by the latest setChatData, so a bind
 * must come first.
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
import com.lorrotor.androidplugin.chat.msg.ChatMessageFame;

public class FameTaskChatItemHolder extends BaseChatItemHolder {
	private ChatMessageFame fameMessage;

	private TextView tvFameTitle;
	private TextView tvFameName;
	private TextView tvFameClick;
	private ImageView ivFameIcon;

	public FameTaskChatItemHolder(View root) {
		super(root);

		root.setOnClickListener(view -> {
			UnityChatPlugin.showFame(fameMessage.message.Fame);
		});

		tvFameName = Utility.getViewByName(root,"tv_fame_name");
		ivFameIcon = Utility.getViewByName(root,"iv_fame_icon");
		tvFameTitle = Utility.getViewByName(root,"tv_fame_title");
		tvFameClick = Utility.getViewByName(root,"tv_fame_click");
	}

	@Override
	protected void addChatContentView(FrameLayout content) {
		Utility.inflateView(content, "chatitem_fame", true);
	}

	@Override
	public void setChatData(ChatMessage data) {
		super.setChatData(data);

		fameMessage = (ChatMessageFame) data;
		tvFameTitle.setText(UnityChatPlugin.getLanguage("fame_share"));
		tvFameClick.setText(UnityChatPlugin.getLanguage("click_view"));
		tvFameName.setText(fameMessage.Name());
		// Glide is bound to the image view, and into() replaces any earlier load still pending on
		// this recycled view.
		Glide.with(ivFameIcon).load(fameMessage.message.Fame.EmblemPath).into(ivFameIcon);

		// Only the title follows the bubble or "_serverwar" style; the name and click hint keep
		// their layout styles.
		if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != data.getSenderServerId()) {
			tvFameTitle.setTextAppearance(context, Utility.getStyleId(context,mStyleNormal + "_serverwar"));
		} else {
			String bubble = data.bubbleName();
			tvFameTitle.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubble));
		}
	}
}
