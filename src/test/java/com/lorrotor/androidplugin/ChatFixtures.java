/*
 * Builds chat protocol messages, serializes them with MessageNano and hands the bytes to
 * ChatMessageManager's list and push entry points. It then drains the main looper so the updates
 * the manager posts reach an open dialog. lastReport reads the newest report in
 * UnityPlayer.messages.
 */
package com.lorrotor.androidplugin;

import static org.robolectric.Shadows.shadowOf;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;
import com.unity3d.player.UnityPlayer;

/** Players and protocol messages as the game's server sends them, and the game's side. */
final class ChatFixtures {
    static Common.user_summary user(int userId, String name) {
        Common.user_summary user = new Common.user_summary();
        user.UserId = userId;
        user.Name = name;
        // Every fixture user is on server 7, whatever ServerId the test gives its own player.
        user.ServerId = 7;
        user.AvatarUrl = "";
        return user;
    }

    static Chatmessage.message_content message(int type, long id, Common.user_summary sender) {
        Chatmessage.message_content content = new Chatmessage.message_content();
        content.Type = type;
        content.MessageId = id;
        // Both fields derive from the id: id 11 gives client id "c11" and create time
        // 1_700_000_011.
        content.ClientId = "c" + id;
        content.CreateTime = 1_700_000_000L + id;
        content.Sender = sender;
        return content;
    }

    static Chatmessage.message_content text(long id, Common.user_summary sender, String text) {
        // Text messages are type 0, with a text body set on top of the common fields.
        Chatmessage.message_content content = message(0, id, sender);
        content.Text = new Chatmessage.text_message();
        content.Text.Text = text;
        return content;
    }

    /** The game hands in a chat_list of these messages. */
    static void handInList(int channel, int session, int unread, Chatmessage.message_content... messages) throws Exception {
        Chatmessage.chat_list list = new Chatmessage.chat_list();
        list.Channel = channel;
        list.SessionId = session;
        list.UnreadNum = unread;
        list.MessageList = messages;
        ChatMessageManager.getInstance().onChatList(MessageNano.toByteArray(list));
        // Without this, the posted updates would not have run by the time the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game hands in a chat_push of this message. */
    static void handInPush(int channel, int session, Chatmessage.message_content message) throws Exception {
        Chatmessage.chat_push push = new Chatmessage.chat_push();
        push.Channel = channel;
        push.SessionId = session;
        push.Message = message;
        ChatMessageManager.getInstance().onChatPush(MessageNano.toByteArray(push));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last report to the game: {method, message}. */
    static String[] lastReport() {
        // Throws when nothing has been reported yet. Entry [1] is the method and [2] the message;
        // [0] is dropped.
        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        return new String[] {last[1], last[2]};
    }

    private ChatFixtures() {
    }
}
