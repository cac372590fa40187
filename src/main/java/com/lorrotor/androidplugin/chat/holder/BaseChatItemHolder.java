/*
 * Binds one chat message to a list row. The constructor looks up the shared views by resource name
 * and has the subclass inflate its own content into the content frame. setChatData then fills the
 * name, title icon, VIP badge, time, progress indicator, translate label and avatar images, and
 * applies text styles. Subclasses override setChatData, call super first, and then fill their own
 * views using the style-name prefixes kept here. While a send or translation is pending, the
 * holder registers itself as the message's translate callback, and onMessageTranslated rebinds the
 * row when that message reports back.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrotor.androidplugin.ChatMessageProgressView;
import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.evony.util.ImageUtil;

public abstract class BaseChatItemHolder extends BaseHolder implements ChatMessage.MessageTranslateCallback, View.OnLongClickListener {
	/**
	 * Message currently bound. It is reassigned on every setChatData call and compared in
	 * onMessageTranslated, so a recycled holder ignores callbacks for messages it no longer shows.
	 */
	protected ChatMessage chatMessage;

	private ImageView mAvatar;
	private ImageView ivBg;
	private ImageView mAvatarGraphImage;

	private TextView mTvName;
	private TextView mTvTime;
	private TextView translateText;

	protected FrameLayout content;
	private ImageView mImgTitle;

    protected ChatMessageProgressView chatItemProgress;

    protected String mStyleNormal; //普普通通根据不同泡泡变色
	protected String mStyleTime; //时间文本根据泡泡变色
	protected String mStyleName; //名称根据泡泡变色
	protected String mStyleTitle; //头衔根据泡泡变色
	protected String mStyleLink; //超链接根据泡泡变色
	protected String mStyleVoice; //语音根据泡泡变色

	protected int mStyleNormalId;
	protected int mStyleTimeId;
	protected int mStyleNameId;
	protected int mStyleTitleId;
	protected int mStyleLinkId;
	protected int mStyleVoiceId;

	public BaseChatItemHolder(View root) {
		// context comes from BaseHolder; it is taken from the root view so that later resource and
		// style lookups in setChatData have a Context.
		if (context == null) {
			context = root.getContext();
		}

		// Long-press is handled by onLongClick below, which forwards to the enclosing ListView's
		// context menu.
		root.setOnLongClickListener(this);

		// Views are found by resource name through Utility.getViewByName. translateText is
		// null-checked in setChatData, so a layout without tv_translate is tolerated.
		ivBg = Utility.getViewByName(root,"iv_bg");
		mAvatar = Utility.getViewByName(root,"iv_avatar");
		mAvatarGraphImage = Utility.getViewByName(root,"iv_graph");
		mTvName = Utility.getViewByName(root,"tv_name");
		mTvTime = Utility.getViewByName(root,"tv_time");
		translateText = Utility.getViewByName(root,"tv_translate");
		content = Utility.getViewByName(root,"fl_chat_content");
		mImgTitle = Utility.getViewByName(root,"img_title");
        chatItemProgress = Utility.getViewByName(root, "cv_chatmessage_progress");
		// This runs from the base constructor, before the subclass constructor body, so subclass
		// fields are still unassigned here. Subclasses therefore only inflate into content here
		// and look up their views after super returns.
		addChatContentView(content);

		// Base style-name prefixes; setChatData and the subclasses append either the message's
		// bubble name or "_serverwar" to form a style resource name.
		mStyleNormal = "normal";
		mStyleTime = "time";
		mStyleName = "name";
		mStyleTitle = "title";
		mStyleLink = "link";
		mStyleVoice = "voice";
	}

	/**
	 * Each subclass inflates its own message-specific layout into the fl_chat_content frame.
	 */
	abstract protected void addChatContentView(FrameLayout content);

	@Override
	public void setChatData(ChatMessage data) {
		// BaseHolder records the channel type, which the name prefix and the style choices below
		// depend on.
		super.setChatData(data);
        this.chatMessage = data;
		// The guild tag is prefixed only outside the guild channel and only when the sender has a
		// guild; for example, guild "ABC" and name "Bob" render as "[ABC]Bob".
		if (channelType == Chatmessage.chat_channel_type.guild_channel || !data.hasGuild())
			mTvName.setText(data.getName());
		else
			mTvName.setText(String.format("[%s]%s", data.getGuildName(), data.getName()));

		// Title type is one-based: a value of 0 or less hides the icon, and otherwise type 3 loads
		// the title URL at index 2.
		if (data.getTitleType() <= 0){
            mImgTitle.setVisibility(View.GONE);
        } else {
            mImgTitle.setVisibility(View.VISIBLE);
            Glide.with(mImgTitle).load(data.getTitleUrl(data.getTitleType() - 1)).into(mImgTitle);
        }

		if (data.getVipLevel() > 0) {
			// The VIP badge is a left compound drawable named by level, so level 4 uses "vip4".
			// Clearing it with zeros matters because rows are recycled.
			mTvName.setCompoundDrawablesWithIntrinsicBounds(Utility.getDrawableId(context,"vip" + data.getVipLevel()), 0, 0, 0);
		} else {
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		mTvTime.setText(Utility.getTimeString(data.getTime()));

		// 如果我的消息没有发送成功，则展示ProgressBar
		if (chatMessage.isMyMessage() && !chatMessage.isAsyncMessageProcessFinish()) {
			chatItemProgress.setVisibility(View.VISIBLE);
			// Registering this holder means onMessageTranslated rebinds the row when processing
			// completes.
			chatMessage.setTranslateCallback(this);
		} else {
			// 如果不是我的消息也没有翻译完成，则展示ProgressBar，否则直接显示翻译结果
			if (!chatMessage.isMyMessage() && chatMessage.isTranslateable()) {
			    // Progress stays visible only while a translation the user asked to see is still
			    // running. Otherwise the callback is cleared, so a finished or hidden translation
			    // does not trigger a rebind.
			    if (chatMessage.isTranslateFinished() || !chatMessage.isShowTranslate()) {
					chatItemProgress.setVisibility(View.GONE);
					this.chatMessage.setTranslateCallback(null);
                } else {
			        chatItemProgress.setVisibility(View.VISIBLE);
			        chatMessage.setTranslateCallback(this);
                }
            } else {
                chatItemProgress.setVisibility(View.GONE);
            }
		}

        if (this.translateText != null) {
			// sourceLanguage is also compared with the user's language below, to decide whether
			// the translate label is shown at all.
			String sourceLanguage = this.chatMessage.getSourceLanguage();
            if (this.chatMessage.isShowTranslate()) {
				if (TextUtils.isEmpty(sourceLanguage)) {
					this.translateText.setText(UnityChatPlugin.getLanguage("unknown_language"));
				}
				else {
					// The localized template uses a "{0:S}" placeholder, which is converted to
					// "%s" so String.format can insert the source language's display name.
					final String translateFormat = UnityChatPlugin.getLanguage("translate_from").replace("{0:S}", "%s");
					final String text = String.format(
							translateFormat,
							UnityChatPlugin.getGoogleLanguageName(sourceLanguage));

					this.translateText.setText(text);
				}
                // While the translation is shown, the label names the source language; otherwise
                // it offers "translate". The right-hand icon reflects the same state.
                this.translateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utility.getDrawableId(context, "btn_translate_none"), 0);
            } else {
                this.translateText.setText(UnityChatPlugin.getLanguage("translate"));
                this.translateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utility.getDrawableId(context, "btn_translate_done"), 0);
            }
            // Toggles the translation flag and starts a translation only if none has finished. It
            // then rebinds the whole row, so the label, icon and progress indicator update
            // together.
            this.translateText.setOnClickListener(view -> {
                if (this.chatMessage.isShowTranslate()) {
                    this.chatMessage.setShowTranslate(false);
                } else {
                    this.chatMessage.setShowTranslate(true);
					// 如果没有翻译成功，则进行翻译
					if (!this.chatMessage.isTranslateFinished()) {
						this.chatMessage.translate();
					}
				}
				setChatData(this.chatMessage);
            });
            // The label is hidden when the message cannot be translated or is already in the
            // user's language.
            if (this.chatMessage.isTranslateable() && !UnityChatPlugin.getUserLanguageForGoogle().equals(sourceLanguage)) {
                this.translateText.setVisibility(View.VISIBLE);
            } else {
                this.translateText.setVisibility(View.GONE);
            }
        }

		ImageUtil.setImageSrc(mAvatar, data.getAvatarUrl(), Utility.getDrawableId(context,"avatar_default"), Utility.getDrawableId(context,"avatar_default"));
		ImageUtil.setImageSrcAnim(ivBg,data.getAvatarFrameUrl(),Utility.getDrawableId(context,"avatar_frame"),Utility.getDrawableId(context, "avatar_frame"));
		ImageUtil.setImageSrcAnim(mAvatarGraphImage, data.getAvatarGraphUrl());

		// Tapping the avatar or its overlay graphic opens the sender's summary; the graphic
		// delegates to the avatar's listener, so both share one action.
		mAvatar.setOnClickListener(v -> {
			UnityChatPlugin.showUserSummaryView(chatMessage.message.Sender);
		});
		mAvatarGraphImage.setOnClickListener(v -> {
			mAvatar.callOnClick();
		});

		// Cross-channel messages from another server use the "_serverwar" styles, and all others
		// use styles suffixed with the bubble name, e.g. "name" + bubble. The translate label
		// reuses the time style in both cases.
		if (channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != data.getSenderServerId()) {
			mTvName.setTextAppearance(context, Utility.getStyleId(context,mStyleName + "_serverwar"));
			mTvTime.setTextAppearance(context, Utility.getStyleId(context,mStyleTime + "_serverwar"));
            if (translateText != null)
			    translateText.setTextAppearance(context, Utility.getStyleId(context,mStyleTime + "_serverwar"));
		} else {
			String bubble = data.bubbleName();
			int style = Utility.getStyleId(context, mStyleName + bubble);
			mTvName.setTextAppearance(context, style);

			style = Utility.getStyleId(context, mStyleTime + bubble);
			mTvTime.setTextAppearance(context, style);

			if (translateText != null) {
                style = Utility.getStyleId(context, mStyleTime + bubble);
                translateText.setTextAppearance(context, style);
            }
		}
	}

	@Override
    public void onMessageTranslated(ChatMessage message) {
	    // Rebinds only if the callback is for the message this holder still shows, since holders
	    // are reused for other rows.
	    if (this.chatMessage.equals(message)) {
	        setChatData(this.chatMessage);
        }
    }

	@Override
	public boolean onLongClick(View view) {
		ViewParent parent = view.getParent();
		// The context menu is requested only when the row sits directly inside a ListView. The
		// event is consumed either way by returning true.
		if (parent instanceof ListView) {
			parent.showContextMenuForChild(view);
		}
		return true;
	}
}
