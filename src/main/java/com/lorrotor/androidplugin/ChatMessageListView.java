package com.lorrotor.androidplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;

/**
 * The list of one page's messages (layout chat_message_list). It refreshes when its channel and
 * session get messages or the friend list changes, and follows new messages while it is scrolled
 * to the end. Touching it closes the input bar's menus and keyboard.
 */
public class ChatMessageListView extends ListView implements ChatMessageManager.ChatMessageListener, FriendsManager.OnFriendListChangeListener {
    private int channelType;
    private int sessionId;
    private ChatMessageAdapter adapter;
    private ChatDialogBase dialog;

    public ChatMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int channelType, int sessionId, ChatMessageAdapter adapter, ChatDialogBase dialog) {
        this.channelType = channelType;
        this.sessionId = sessionId;
        this.adapter = adapter;
        this.dialog = dialog;
        setAdapter(adapter);
    }

    public void showLastChatMessage() {
        if (adapter != null && adapter.getCount() > 0) {
            setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void onChatMessageListChange() {
        boolean atEnd = getLastVisiblePosition() >= adapter.getCount() - 1;
        adapter.notifyDataSetChanged();
        if (atEnd) {
            showLastChatMessage();
        }
    }

    @Override
    public void OnFriendListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dialog != null && dialog.chatInputBar != null) {
            dialog.chatInputBar.hideMenuAndKeyboard();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
