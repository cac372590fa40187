/*
 * Lists the personal chat sessions kept by ChatMessageManager. The list is taken once when the
 * adapter is built and again only when onChatSessionListChange is called, which also redraws the
 * rows; changes in between stay unseen. getView reuses rows and fills each view from the session
 * at its position.
 */
package com.lorrotor.androidplugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;
import com.lorrotor.evony.util.ImageUtil;

import java.util.List;

/**
 * Rows of the chat list page: one per personal conversation, with the other player's avatar and
 * name, the last message and its time, and a mark while it has unread messages.
 */
public class ChatListAdapter extends BaseAdapter {
    /**
     * Read once here; later changes are picked up by onChatSessionListChange.
     */
    private List<ChatMessageManager.ChatSession> sessions = ChatMessageManager.getInstance().getPersonSessions();

    public void onChatSessionListChange() {
        sessions = ChatMessageManager.getInstance().getPersonSessions();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public ChatMessageManager.ChatSession getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered.
        if (convertView == null) {
            convertView = Utility.inflateView(parent, "chat_list_item", false);
        }
        ChatMessageManager.ChatSession session = getItem(position);
        TextView name = Utility.getViewByName(convertView, "tv_chat_list_name");
        TextView message = Utility.getViewByName(convertView, "tv_chat_list_message");
        TextView time = Utility.getViewByName(convertView, "tv_chat_list_time");
        ImageView avatar = Utility.getViewByName(convertView, "iv_chat_list_avatar");
        View unread = Utility.getViewByName(convertView, "iv_chat_list_unread");

        // A session without user shows a blank name and an empty avatar URL with the default
        // drawable.
        name.setText(session.user == null ? "" : session.user.Name);
        int avatarDefault = Utility.getDrawableId(parent.getContext(), "avatar_default");
        ImageUtil.setImageSrc(avatar, session.user == null ? "" : session.user.AvatarUrl, avatarDefault, avatarDefault);
        if (session.messages.isEmpty()) {
            message.setText("");
            time.setText("");
        } else {
            // The last message in the list is taken as the latest.
            ChatMessage last = session.messages.get(session.messages.size() - 1);
            message.setText(last.getText());
            time.setText(Utility.getTimeString(last.getTime()));
        }
        // Every view is set on each call, so a reused row keeps nothing from its previous session.
        unread.setVisibility(session.unreadNum > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
