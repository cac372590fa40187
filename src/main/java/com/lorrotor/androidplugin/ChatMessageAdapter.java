/*
 * Feeds a ListView with one page's chat messages, choosing for each a row layout and a holder that
 * binds it. getBody sorts a message into a body index: SYSTEM for system text, its position in
 * BODIES for a listed class, TEXT otherwise. getItemViewType combines that index with the
 * message's side, so a recycled row only comes back to a message with the same layout and holder.
 * getView inflates and tags a row on first use and binds the message through its holder every
 * time.
 */
package com.lorrotor.androidplugin;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrotor.androidplugin.chat.holder.AnswerChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.BaseHolder;
import com.lorrotor.androidplugin.chat.holder.CoordChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.EquipChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.ExpeditionChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.FameTaskChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.FriendGiftChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.GeneralChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.GoldRushChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.LuckyGuyChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.MailChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.PhotoChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.SystemTextItemHolder;
import com.lorrotor.androidplugin.chat.holder.TextChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.TimeDiscountChatItemHolder;
import com.lorrotor.androidplugin.chat.holder.VoiceChatItemHolder;
import com.lorrotor.androidplugin.chat.msg.ChatMessageAnswerChat;
import com.lorrotor.androidplugin.chat.msg.ChatMessageCoord;
import com.lorrotor.androidplugin.chat.msg.ChatMessageEquip;
import com.lorrotor.androidplugin.chat.msg.ChatMessageExpedition;
import com.lorrotor.androidplugin.chat.msg.ChatMessageFame;
import com.lorrotor.androidplugin.chat.msg.ChatMessageFriendGift;
import com.lorrotor.androidplugin.chat.msg.ChatMessageGeneral;
import com.lorrotor.androidplugin.chat.msg.ChatMessageGoldRush;
import com.lorrotor.androidplugin.chat.msg.ChatMessageLuckyGuy;
import com.lorrotor.androidplugin.chat.msg.ChatMessageMail;
import com.lorrotor.androidplugin.chat.msg.ChatMessagePhoto;
import com.lorrotor.androidplugin.chat.msg.ChatMessageTimeDiscount;
import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one page's messages. A system message (type 2) is a centred row; every other message is
 * a bubble row, on the right for this player's messages (getSide), with the body of its class.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /** Row bodies, in view-type order; SYSTEM is the centred row. */
    private static final Class<?>[] BODIES = {
            ChatMessageVoice.class, ChatMessagePhoto.class, ChatMessageMail.class, ChatMessageCoord.class,
            ChatMessageEquip.class, ChatMessageGeneral.class, ChatMessageFame.class, ChatMessageAnswerChat.class,
            ChatMessageLuckyGuy.class, ChatMessageFriendGift.class, ChatMessageTimeDiscount.class,
            ChatMessageExpedition.class, ChatMessageGoldRush.class};
    /**
     * With 13 bodies, TEXT is 13 and SYSTEM is 14. Both sit past the BODIES indexes, so a new
     * entry in BODIES shifts them without a clash.
     */
    private static final int TEXT = BODIES.length;
    private static final int SYSTEM = TEXT + 1;

    /**
     * Starts as an empty list so the count is 0 before setData. After that it is the very list
     * passed in, not a copy.
     */
    private List<ChatMessage> data = new ArrayList<>();

    /** The list is the manager's own list of that channel and session, so it stays current. */
    public void setData(int channelType, int sessionId, List<ChatMessage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a place in the list, not a message.
        return position;
    }

    private static int getBody(ChatMessage message) {
        // The system check comes first, so a system message is centred whatever its class.
        if (message.message.Type == Chatmessage.message_type.message_type_sys_text) {
            return SYSTEM;
        }
        // The comparison is on the exact class, so a subclass of a listed class does not match and
        // gets TEXT. The index found here is what createHolder maps back to a holder.
        for (int i = 0; i < BODIES.length; i++) {
            if (BODIES[i] == message.getClass()) {
                return i;
            }
        }
        return TEXT;
    }

    @Override
    public int getViewTypeCount() {
        // Each body index from 0 to SYSTEM has two view types, one per side: 2 * 15 = 30. The
        // largest type, 2 * SYSTEM + 1 = 29, stays below that count as ListView requires.
        return 2 * (SYSTEM + 1);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        // For example, a photo message (body 1) of this player gives 2 * 1 + 1 = 3, and a system
        // message gives 28 or 29 depending on its side.
        return 2 * getBody(message) + (message.getSide() ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = getItem(position);
        // ListView hands back a recycled row only for the same view type, so its tag already holds
        // the right holder. Only a fresh row is inflated and given one.
        if (convertView == null) {
            int body = getBody(message);
            if (body == SYSTEM) {
                convertView = Utility.inflateView(parent, "chatitem_system_mid", false);
                convertView.setTag(new SystemTextItemHolder(convertView));
            } else {
                convertView = Utility.inflateView(parent, message.getSide() ? "chatitem_base_right" : "chatitem_base_left", false);
                // All bodies share the bubble layout; the holder chosen from the body index
                // supplies the part that differs.
                convertView.setTag(createHolder(body, convertView));
            }
        }
        ((BaseHolder) convertView.getTag()).setChatData(message);
        return convertView;
    }

    private static BaseHolder createHolder(int body, View root) {
        // TEXT has no BODIES entry, so it maps to null, which matches none of the checks and falls
        // through to the text holder. This chain has to follow BODIES: a class added there without
        // a line here also gets the text holder.
        Class<?> type = body == TEXT ? null : BODIES[body];
        if (type == ChatMessageVoice.class) return new VoiceChatItemHolder(root);
        if (type == ChatMessagePhoto.class) return new PhotoChatItemHolder(root);
        if (type == ChatMessageMail.class) return new MailChatItemHolder(root);
        if (type == ChatMessageCoord.class) return new CoordChatItemHolder(root);
        if (type == ChatMessageEquip.class) return new EquipChatItemHolder(root);
        if (type == ChatMessageGeneral.class) return new GeneralChatItemHolder(root);
        if (type == ChatMessageFame.class) return new FameTaskChatItemHolder(root);
        if (type == ChatMessageAnswerChat.class) return new AnswerChatItemHolder(root);
        if (type == ChatMessageLuckyGuy.class) return new LuckyGuyChatItemHolder(root);
        if (type == ChatMessageFriendGift.class) return new FriendGiftChatItemHolder(root);
        if (type == ChatMessageTimeDiscount.class) return new TimeDiscountChatItemHolder(root);
        if (type == ChatMessageExpedition.class) return new ExpeditionChatItemHolder(root);
        if (type == ChatMessageGoldRush.class) return new GoldRushChatItemHolder(root);
        return new TextChatItemHolder(root);
    }
}

