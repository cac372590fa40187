/*
 * Base for chat row holders; it stores the Context and the bound message's channel type.
 */
package com.lorrotor.androidplugin.chat.holder;

import android.content.Context;

import com.lorrotor.androidplugin.ChatMessage;

public class BaseHolder {
	protected Context context;

	protected int channelType;

	public void setChatData(ChatMessage data) {
		channelType = data.getChannelType();
	}
}
