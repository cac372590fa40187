/*
 * Shows a shared piece of equipment: a fixed localized tip, the equipment name, and either a level
 * label for soldier equipment or a row of five star icons. Tapping the row passes the bound Equip
 * data to UnityChatPlugin.showEquip, so setChatData must have run first. Text styles follow the
 * same bubble or "_serverwar" rule as the base holder.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageEquip;

import java.util.Locale;

public class EquipChatItemHolder extends BaseChatItemHolder {
	private ChatMessageEquip equipMessage;

	private TextView equipTipsText;
	private TextView equipNameText;
	private TextView mTvEquipLvl;
	private LinearLayout mLlEquipStars;
	/**
	 * Five fixed star slots; star levels above five are drawn by changing the icons in these same
	 * slots rather than adding views.
	 */
	private ImageView[] listStarView = new ImageView[5];

	public EquipChatItemHolder(View root) {
		super(root);
		root.setOnClickListener(view -> {
			UnityChatPlugin.showEquip(equipMessage.message.Equip);
		});

		equipTipsText = Utility.getViewByName(root,"tv_equip_tips");
		equipNameText = Utility.getViewByName(root,"tv_equip_title");
		mTvEquipLvl = Utility.getViewByName(root,"tv_equip_lvl");
		mLlEquipStars = Utility.getViewByName(root,"ll_equip_stars");

		listStarView[0] = Utility.getViewByName(root,"ico_star1");
		listStarView[1] = Utility.getViewByName(root,"ico_star2");
		listStarView[2] = Utility.getViewByName(root,"ico_star3");
		listStarView[3] = Utility.getViewByName(root,"ico_star4");
		listStarView[4] = Utility.getViewByName(root,"ico_star5");
	}

	@Override
	protected void addChatContentView(FrameLayout content) {
		Utility.inflateView(content, "chatitem_equip", true);
	}

	@Override
	public void setChatData(ChatMessage data) {
		super.setChatData(data);
		equipMessage = (ChatMessageEquip) data;
		equipTipsText.setText(UnityChatPlugin.getLanguage("send_alliance_equipment_push_message"));
		equipNameText.setText(equipMessage.Name());

		// Soldier equipment shows "Lv n" and hides the stars, and other equipment does the
		// opposite. Both branches set visibility because holders are recycled.
		if (equipMessage.isSoldierEquip()) {
			mTvEquipLvl.setVisibility(View.VISIBLE);
			mLlEquipStars.setVisibility(View.GONE);

			mTvEquipLvl.setText(String.format(Locale.getDefault(), "Lv %d", equipMessage.message.Equip.level));
		} else {
			mTvEquipLvl.setVisibility(View.GONE);
			mLlEquipStars.setVisibility(View.VISIBLE);

			int starNum = equipMessage.StarLevel();
			// 星级超过5时使用高级星星图标
			if (starNum > listStarView.length) {
				for (int i = 0; i < listStarView.length; i++) {
					listStarView[i].setImageResource(Utility.getDrawableId(context, i < (starNum - 5) ? "ico_star_5" : "ico_star_6"));
				}
			} else {
				// Up to five stars, the first starNum slots use "ico_star_1" and the rest
				// "ico_star_2"; for example, 3 stars gives three filled slots, then two of the
				// other icon, and 0 gives five "ico_star_2".
				for (int i = 0; i < listStarView.length; i++) {
					listStarView[i].setImageResource(Utility.getDrawableId(context, i < starNum ? "ico_star_1" : "ico_star_2"));
				}
			}
		}


		// The tip takes the normal style, the name takes the name style and the level label takes
		// the title style prefix.
		if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != data.getSenderServerId()) {
			equipTipsText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
			equipNameText.setTextAppearance(context, Utility.getStyleId(context,mStyleName + "_serverwar"));
			mTvEquipLvl.setTextAppearance(context, Utility.getStyleId(context,mStyleTitle + "_serverwar"));
		} else {
			String bubble = data.bubbleName();
			equipTipsText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubble));
			equipNameText.setTextAppearance(context, Utility.getStyleId(context,mStyleName + bubble));
			mTvEquipLvl.setTextAppearance(context, Utility.getStyleId(context,mStyleTitle + bubble));
		}
	}
}
