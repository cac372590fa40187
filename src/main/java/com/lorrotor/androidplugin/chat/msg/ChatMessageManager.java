package com.lorrotor.androidplugin.chat.msg;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.lorrotor.androidplugin.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the chat messages per channel and session, built with ChatMessage.buildFromMessageContent,
 * with the unread count of each session. The game hands in the protocol messages it receives
 * through onChatList and onChatPush; listeners are told on the main thread.
 */
public class ChatMessageManager {
    /** Personal conversations: the sessions of the chat list. */
    private static final int PERSONAL_CHANNEL = Chatmessage.chat_channel_type.personal_channel;

    public interface ChatSessionListListener {
        void onChatSessionListChange();
    }

    /** One per channel and session: the page that shows it. */
    public interface ChatMessageListener {
        void onChatMessageListChange();
    }

    public static class ChatSession {
        public final int channelType;
        public final int sessionId;
        public Common.user_summary user;
        public int unreadNum;
        public final List<ChatMessage> messages = new ArrayList<>();

        ChatSession(int channelType, int sessionId) {
            this.channelType = channelType;
            this.sessionId = sessionId;
        }
    }

    private static ChatMessageManager instance;

    private final Map<Long, ChatSession> sessions = new LinkedHashMap<>();
    private final Map<Long, ChatMessageListener> listeners = new HashMap<>();
    private ChatSessionListListener sessionListListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    private static long key(int channelType, int sessionId) {
        return ((long) channelType << 32) | (sessionId & 0xffffffffL);
    }

    private ChatSession getSession(int channelType, int sessionId) {
        ChatSession session = sessions.get(key(channelType, sessionId));
        if (session == null) {
            session = new ChatSession(channelType, sessionId);
            sessions.put(key(channelType, sessionId), session);
        }
        return session;
    }

    /** The listener is told at once, so it starts from the sessions already there. */
    public void setChatSessionListListener(ChatSessionListListener listener) {
        sessionListListener = listener;
        notifySessionListChange();
    }

    public void setListener(int channelType, int sessionId, ChatMessageListener listener) {
        if (listener == null) {
            listeners.remove(key(channelType, sessionId));
        } else {
            listeners.put(key(channelType, sessionId), listener);
        }
    }

    public List<ChatMessage> getChatMessageList(int channelType, int sessionId) {
        return getSession(channelType, sessionId).messages;
    }

    /** The personal sessions, the one heard of last first. */
    public List<ChatSession> getPersonSessions() {
        List<ChatSession> list = new ArrayList<>();
        for (ChatSession session : sessions.values()) {
            if (session.channelType == PERSONAL_CHANNEL) {
                list.add(0, session);
            }
        }
        return list;
    }

    public boolean hasPersonUnreadMessage() {
        for (ChatSession session : getPersonSessions()) {
            if (session.unreadNum > 0) {
                return true;
            }
        }
        return false;
    }

    public void MarkRead(int channelType, int sessionId) {
        getSession(channelType, sessionId).unreadNum = 0;
        notifySessionListChange();
    }

    /**
     * Adds a message, or, when it is already there (a sent copy and its server echo share the
     * client id), gives the copy the server's message id. The list stays ordered by message id.
     */
    public void addChatMessage(ChatMessage message) {
        List<ChatMessage> list = getChatMessageList(message.getChannelType(), message.getSessionId());
        int index = list.indexOf(message);
        if (index >= 0) {
            list.get(index).setMessageId(message.getMessageId());
        } else {
            list.add(message);
        }
        Collections.sort(list);
        ChatMessageListener listener = listeners.get(key(message.getChannelType(), message.getSessionId()));
        if (listener != null) {
            listener.onChatMessageListChange();
        }
    }

    /** Game entry: the bytes of a chat_list (one session with its messages and unread count). */
    public void onChatList(byte[] data) throws InvalidProtocolBufferNanoException {
        final Chatmessage.chat_list chatList = MessageNano.mergeFrom(new Chatmessage.chat_list(), data);
        mainHandler.post(() -> {
            ChatSession session = getSession(chatList.Channel, chatList.SessionId);
            if (chatList.SessionUser != null) {
                session.user = chatList.SessionUser;
            }
            for (Chatmessage.message_content content : chatList.MessageList) {
                addChatMessage(ChatMessage.buildFromMessageContent(chatList.Channel, chatList.SessionId, content));
            }
            session.unreadNum = chatList.UnreadNum;
            notifySessionListChange();
        });
    }

    /**
     * Game entry: the bytes of a chat_push (one new message). It counts as unread while no page
     * shows its session.
     */
    public void onChatPush(byte[] data) throws InvalidProtocolBufferNanoException {
        final Chatmessage.chat_push push = MessageNano.mergeFrom(new Chatmessage.chat_push(), data);
        if (push.Message == null) {
            return;
        }
        mainHandler.post(() -> {
            ChatMessage message = ChatMessage.buildFromMessageContent(push.Channel, push.SessionId, push.Message);
            addChatMessage(message);
            if (!message.isMyMessage() && !listeners.containsKey(key(push.Channel, push.SessionId))) {
                ChatSession session = getSession(push.Channel, push.SessionId);
                session.unreadNum++;
                if (session.user == null) {
                    session.user = push.Message.Sender;
                }
            }
            notifySessionListChange();
        });
    }

    private void notifySessionListChange() {
        if (sessionListListener != null) {
            sessionListListener.onChatSessionListChange();
        }
    }
}
