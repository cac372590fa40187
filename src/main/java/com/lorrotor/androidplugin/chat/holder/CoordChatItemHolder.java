/*
 * Renders a shared map coordinate as one styled line. The line holds a localized prompt, the
 * coordinate description, the coordinate text and, for special types 1 and 2, a trailing hint.
 * Each span is coloured from the bubble or cross-server style. Tapping the row either joins by
 * mass id (type 1) or, after checking that the coordinate's server id and
 * UnityChatPlugin.battlefieldId are on the same side of ChatMessageCoord.BattleFieldBaseId, asks
 * UnityChatPlugin to show the coordinate. setChatData must run before any tap, because the click
 * handler reads coordMessage.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.OneButtonDialog;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageCoord;

public class CoordChatItemHolder extends BaseChatItemHolder {

	private ChatMessageCoord coordMessage;
	/**
	 * Style-name prefixes for the coloured spans; a bubble name or "_serverwar" is appended before
	 * lookup.
	 */
	private static final String mStyleCoordinateName = "coordinate_name";
	private static final String mStyleCoordinateID = "coordinate_id";
	private static final String mStyleCoordinateDesc = "coordinate_desc";

	private TextView mTvCoordinate;
	private int mStyleCoordinateNameId;
	private int mStyleCoordinateId;
	private int mStyleCoordinateDescId;

	public CoordChatItemHolder(View root) {
		super(root);
		// The whole row is the click target for showCoordinate.
		root.setOnClickListener((view -> {
			showCoordinate();
		}));
		mTvCoordinate = Utility.getViewByName(root,"tv_coord_tips");
	}

	@Override
	protected void addChatContentView(FrameLayout content) {
		Utility.inflateView(content, "chatitem_coord", true);
	}

	@Override
	public void setChatData(ChatMessage data) {
		super.setChatData(data);
		coordMessage = (ChatMessageCoord)data;

		// Style ids are resolved on every bind, because the bubble can differ between messages
		// bound to this recycled holder.
		if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != data.getSenderServerId()) {
			mStyleNormalId = Utility.getStyleId(context,mStyleNormal + "_serverwar");
			mStyleTitleId = Utility.getStyleId(context,mStyleTitle + "_serverwar");
			mStyleCoordinateNameId = Utility.getStyleId(context,mStyleCoordinateName + "_serverwar");
			mStyleCoordinateId = Utility.getStyleId(context,mStyleCoordinateID + "_serverwar");
			mStyleCoordinateDescId = Utility.getStyleId(context,mStyleCoordinateDesc + "_serverwar");
		} else {
			String bubble = data.bubbleName();
			mStyleNormalId = Utility.getStyleId(context,mStyleNormal + bubble);
			mStyleTitleId = Utility.getStyleId(context,mStyleTitle + bubble);
			mStyleCoordinateNameId = Utility.getStyleId(context,mStyleCoordinateName + bubble);
			mStyleCoordinateId = Utility.getStyleId(context,mStyleCoordinateID + bubble);
			mStyleCoordinateDescId = Utility.getStyleId(context,mStyleCoordinateDesc + bubble);
		}
		// Special type 1 selects "rally_chat_text", 2 selects "alliance_mark_message" and any
		// other value "share_coord". The "{0:S}" placeholder is removed because the description is
		// appended as its own span.
		String resKey = coordMessage.getSpecialType() == 1 ? "rally_chat_text" :
			coordMessage.getSpecialType() == 2 ? "alliance_mark_message" : "share_coord";
		String promptText = UnityChatPlugin.getLanguage(resKey).replace("{0:S}", "");
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(promptText);

		// 设置坐标描述
		String desc = coordMessage.getDesc();
		// Each span's colour is the textColor of the resolved style, with a hard-coded fallback
		// when the style has none.
		ForegroundColorSpan span = new ForegroundColorSpan(getStyleTextColor(mStyleCoordinateNameId, Color.parseColor("#8c461e")));
		SpannableString spaStr = new SpannableString(desc);
		spaStr.setSpan(span, 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spaStr);

		// 设置坐标 (K:1 X:555,Y:666)
		String x = UnityChatPlugin.getLanguage("coord_x");
		String y = UnityChatPlugin.getLanguage("coord_y");
		String coordinate;
		int serverId = coordMessage.getServerId();
		// Server ids at or above BattleFieldBaseId take a battlefield title chosen by
		// battleFieldTitleKey. Other ids print as "K:" followed by the id.
		if (serverId >= ChatMessageCoord.BattleFieldBaseId) {// 战场坐标
			coordinate = String.format("(" + UnityChatPlugin.getLanguage(battleFieldTitleKey(serverId)) + " " + x + "%d," + y + "%d)", coordMessage.getCoordX(), coordMessage.getCoordY());
		} else {
			coordinate = String.format("(K:%d " + x + "%d," + y + "%d)", serverId, coordMessage.getCoordX(), coordMessage.getCoordY());
		}

		span = new ForegroundColorSpan(getStyleTextColor(mStyleCoordinateId, Color.parseColor("#0f6196")));
		spaStr = new SpannableString(coordinate);
		spaStr.setSpan(span, 0, coordinate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spaStr);

		// Only types 1 and 2 get a trailing hint. For type 1, the sender sees "click_view" and
		// everyone else sees "join_now".
		if (coordMessage.getSpecialType() == 1) {
			resKey = "join_now";
			if (coordMessage.isMyMessage())
				resKey = "click_view";

			String coordinateClickView =  " " + UnityChatPlugin.getLanguage(resKey);
			span = new ForegroundColorSpan(getStyleTextColor(mStyleCoordinateDescId, Color.parseColor("#0f6196")));
			spaStr = new SpannableString(coordinateClickView);
			spaStr.setSpan(span, 0, coordinateClickView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(spaStr);
		} else if (coordMessage.getSpecialType() == 2) {
			String coordinateClickView = " " + UnityChatPlugin.getLanguage("click_view");
			span = new ForegroundColorSpan(getStyleTextColor(mStyleCoordinateDescId, Color.parseColor("#0f6196")));
			spaStr = new SpannableString(coordinateClickView);
			spaStr.setSpan(span, 0, coordinateClickView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(spaStr);
		}

		mTvCoordinate.setText(builder);
		// The appearance sets the base text style; the foreground spans set above keep their own
		// colours.
		mTvCoordinate.setTextAppearance(context, mStyleNormalId);
	}

	/**
	 * Reads android:textColor from the style resource. getColor returns defaultColor when the
	 * attribute is absent, and the array is recycled before returning.
	 */
	private int getStyleTextColor(int resId, int defaultColor){
		int[] textColorAttr = {android.R.attr.textColor};
		TypedArray ta = context.obtainStyledAttributes(resId, textColorAttr);
		if(ta != null){
			int color = ta.getColor(0, defaultColor);
			ta.recycle();
			return color;
		}
		return defaultColor;
	}

	private String battleFieldTitleKey(int serverId) {
		// Integer division, so any id from n*base up to (n+1)*base - 1 maps to the key ending in
		// n; for example, an id of twice the base reads "battlefield_war_title2".
		return "battlefield_war_title" + serverId / ChatMessageCoord.BattleFieldBaseId;
	}

	private void showCoordinate() {
		// Type 1 taps go straight to joining by mass id and skip the battlefield checks below.
		if (coordMessage.getSpecialType() == 1) {
			UnityChatPlugin.onJoinUnionWar(coordMessage.getMassId() + "");
		}
		else {
			// 如果我是战场信息，则不能从其他服中显示
			int serverId = coordMessage.getServerId();
			// Opening is refused when the coordinate's server id and UnityChatPlugin.battlefieldId
			// fall on opposite sides of BattleFieldBaseId. Each case shows its own one-button
			// notice (war_tips2 or war_tips1) and returns.
			if (serverId >= ChatMessageCoord.BattleFieldBaseId &&
				UnityChatPlugin.battlefieldId < ChatMessageCoord.BattleFieldBaseId) {
				new OneButtonDialog(context).showMessage(UnityChatPlugin.getLanguage("war_tips2"),
						UnityChatPlugin.getLanguage("confirm"), null);
				return;
			}

			if (serverId < ChatMessageCoord.BattleFieldBaseId &&
				UnityChatPlugin.battlefieldId >= ChatMessageCoord.BattleFieldBaseId) {
				new OneButtonDialog(context).showMessage(UnityChatPlugin.getLanguage("war_tips1"),
						UnityChatPlugin.getLanguage("confirm"), null);
				return;
			}
			UnityChatPlugin.showCoord(coordMessage.getServerId(),coordMessage.getCoordX(), coordMessage.getCoordY(), coordMessage.getSpecialType());
		}
	}
}
