/*
 * Drives ChatMessageManager the way the game does. The ChatFixtures helpers hand in protocol
 * messages as lists or pushes, and the tests read back the per-session lists, unread marks and
 * listener calls. ChatMessageText's colour markup is checked on its own. Every test starts with
 * the local user set and a fresh manager singleton.
 */
package com.lorrotor.androidplugin;

import static com.lorrotor.androidplugin.ChatFixtures.handInList;
import static com.lorrotor.androidplugin.ChatFixtures.handInPush;
import static com.lorrotor.androidplugin.ChatFixtures.message;
import static com.lorrotor.androidplugin.ChatFixtures.text;
import static com.lorrotor.androidplugin.ChatFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ChatMessage.nano.Chatmessage;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;
import com.lorrotor.androidplugin.chat.msg.ChatMessageText;
import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Messages handed in by the game: sessions, order, unread marks, echoes; and the colour markup. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {
    /**
     * Rebuilt in setUp for every test, so no test sees another's sessions.
     */
    private ChatMessageManager manager;

    @Before
    public void setUp() {
        // Local user with id 1; the echo test builds its own messages from this same object.
        UnityChatPlugin.myself = user(1, "Me");
        // a new manager: the sessions that earlier tests handed in (with their unread marks) are gone
        ReflectionHelpers.setStaticField(ChatMessageManager.class, "instance", null);
        manager = ChatMessageManager.getInstance();
    }

    @Test
    public void listsAndPushesFillTheirSessionsWithUnreadMarks() throws Exception {
        // Voice goes in first and text second, yet the read-back puts the text (id 3) before the
        // voice (id 5), so the list does not follow hand-in order.
        Chatmessage.message_content voice = message(1, 5, user(2, "Bo"));
        voice.Voice = new Chatmessage.voice_message();
        handInList(0, 101, 0, voice, text(3, user(3, "Cy"), "hi"));
        List<ChatMessage> world = manager.getChatMessageList(0, 101);
        assertEquals(2, world.size());
        assertTrue(world.get(0) instanceof ChatMessageText);
        assertTrue(world.get(1) instanceof ChatMessageVoice);

        // A push to person session 102 leaves it unread, and the session's user is taken from the
        // sender, Di.
        handInPush(2, 102, text(9, user(4, "Di"), "psst"));
        assertTrue(manager.hasPersonUnreadMessage());
        assertEquals("Di", manager.getPersonSessions().get(0).user.Name);
        // Marking the only unread person session read drops the flag.
        manager.MarkRead(2, 102);
        assertFalse(manager.hasPersonUnreadMessage());

        // a session that a page shows gets no unread mark, and the page is told
        int[] told = {0};
        manager.setListener(2, 103, () -> told[0]++);
        handInPush(2, 103, text(10, user(5, "Ed"), "seen"));
        assertEquals(1, told[0]);
        assertFalse(manager.hasPersonUnreadMessage());
        // Detaches the listener once the check is done.
        manager.setListener(2, 103, null);
    }

    @Test
    public void aSentCopyTakesTheIdOfItsEchoAndMessagesWithoutClientIdsStayApart() throws Exception {
        // A local copy with id 0 and a client id goes straight into the manager, as if just sent.
        Chatmessage.message_content mine = text(0, UnityChatPlugin.myself, "mine");
        mine.ClientId = "local-1";
        ChatMessage copy = ChatMessage.buildFromMessageContent(0, 104, mine);
        manager.addChatMessage(copy);
        Chatmessage.message_content echo = text(99, UnityChatPlugin.myself, "mine");
        echo.ClientId = "local-1";
        // The echo carries the real id 99 and the same client id; it replaces the copy instead of
        // adding a row, so one message with id 99 remains.
        handInPush(0, 104, echo);
        List<ChatMessage> list = manager.getChatMessageList(0, 104);
        assertEquals(1, list.size());
        assertEquals(99, list.get(0).getMessageId());
        // The hash stays the same between copy and echo even though their ids, 0 and 99, differ.
        assertEquals(copy.hashCode(), ChatMessage.buildFromMessageContent(0, 104, echo).hashCode());

        Chatmessage.message_content first = message(2, 20, null);
        Chatmessage.message_content second = message(2, 21, null);
        // Empty client ids are not matched to each other, so the two system messages, ids 20 and
        // 21, stay as two entries.
        first.ClientId = second.ClientId = "";
        handInList(0, 105, 0, first, second);
        assertEquals(2, manager.getChatMessageList(0, 105).size());
    }

    @Test
    public void badBytesAndMessagesWithoutTheirPartFailSoftly() throws Exception {
        try {
            // Bytes that do not parse must come out of onChatList as
            // InvalidProtocolBufferNanoException rather than be swallowed.
            manager.onChatList(new byte[] {10, 50, 1});
            fail("malformed bytes were taken");
        } catch (InvalidProtocolBufferNanoException expected) {
        }
        // a share of a kind with no row of its own, and a system message, carry no Text part
        Chatmessage.message_content share = message(11, 30, user(2, "Bo"));
        share.shareMessage = new Chatmessage.share_message();
        share.shareMessage.ShareType = 105;
        handInList(0, 106, 0, share, message(2, 31, null));
        // Both messages still get entries, and the first reads back as empty text instead of
        // failing.
        List<ChatMessage> list = manager.getChatMessageList(0, 106);
        assertEquals(2, list.size());
        assertEquals("", list.get(0).getText().toString());
    }

    @Test
    public void colourMarkupBecomesColouredSpans() {
        // Trace: a is plain; #R opens red over bc; #n closes it before d; ## yields one #; #r
        // yields a line break after e; #00ff00 opens a custom colour over g, giving abcd#e\nfg.
        CharSequence text = ChatMessageText.procTextColor("a#Rbc#nd##e#rf#00ff00g");
        assertEquals("abcd#e\nfg", text.toString());
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only the red and the custom colour make spans; ## and #r add none.
        assertEquals(2, spans.length);
        assertEquals("bc", text.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals("g", text.subSequence(spanned.getSpanStart(spans[1]), spanned.getSpanEnd(spans[1])).toString());
        assertEquals(0xFF00FF00, spans[1].getForegroundColor());

        // a custom colour that starts with B is not the named blue
        CharSequence sky = ChatMessageText.procTextColor("#B0C0FFsky");
        // All six hex digits are consumed, so only sky is left, and the colour gets a full alpha
        // byte: B0C0FF becomes 0xFFB0C0FF.
        assertEquals("sky", sky.toString());
        assertEquals(0xFFB0C0FF, ((Spanned) sky).getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
