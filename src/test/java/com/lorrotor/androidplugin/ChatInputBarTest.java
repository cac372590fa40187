/*
 * Drives the chat dialog's input bar in a UnityPlayerActivity whose plugin talks to a local
 * GameServer. setUp fixes the statics the send rules read: a city level of 10 against a chat
 * minimum of 5 and a speaker minimum of 8, no interval, no world limit and one speaker. It then
 * opens world channel 0 on server 7, and each test lowers one value to see a send refused. Results
 * come back through UnityPlayer.messages, which setUp clears: sentTexts decodes each text request,
 * refusal reads and closes the refusing dialog, and the voice helpers keep the looper running
 * while background threads record and upload.
 */
package com.lorrotor.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Typing and sending in the chat dialog's input bar, and the rules that refuse a send. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputBarTest {
    private ChatDialogMain dialog;
    private View root;
    private EditText input;
    private UnityPlayerActivity activity;
    private GameServer server;

    @Before
    public void setUp() throws IOException {
        server = new GameServer(0);
        // The plugin is pointed at the local server, where the voice test later finds the uploaded
        // file.
        UnityChatPlugin.init(server.url());
        ShadowChoreographer.setPaused(true); // the progress dots of a pending row animate forever
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        Common.user_summary me = new Common.user_summary();
        me.UserId = 1;
        me.ServerId = 7;
        me.Name = "Me";
        me.AvatarUrl = "";
        UnityChatPlugin.myself = me;
        UnityChatPlugin.cityLevel = 10;
        UnityChatPlugin.world_channel_chat_min_city_level = 5;
        UnityChatPlugin.world_channel_speaker_min_city_level = 8;
        UnityChatPlugin.world_channel_chat_min_time_interval = 0;
        UnityChatPlugin.world_chat_limit = 0;
        UnityChatPlugin.speakerCount = 1;
        // The message list is static, so it is emptied before any reports are counted.
        UnityPlayer.messages.clear();
        dialog = new ChatDialogMain(activity);
        dialog.show();
        dialog.setChannelType(0, 7, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        root = dialog.getWindow().getDecorView();
        input = Utility.getViewByName(root, "et_input");
    }

    @After
    public void tearDown() {
        server.stop();
        // The audio source is static and is cleared for later tests.
        ShadowAudioRecord.clearSource();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String name) {
        Utility.getViewByName(root, name).performClick();
        idle();
    }

    private void send(String text) {
        input.setText(text);
        click("iv_send");
    }

    /** The texts the game was asked to send, with the sender type (1 = speaker) before each. */
    private static List<String> sentTexts() throws Exception {
        // Each entry is "senderType:text", decoded from the Base64 send_text_message payload.
        idle();
        List<String> sent = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals("sendTextChatMessage")) {
                Chatmessage.send_text_message t = Chatmessage.send_text_message.parseFrom(Base64.decode(m[2], Base64.DEFAULT));
                sent.add(t.CommonMessage.SenderType + ":" + t.Text);
            }
        }
        return sent;
    }

    /** The message of the one-button dialog that refused the send, after closing it. */
    private static String refusal() {
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof OneButtonDialog && latest.isShowing());
        String message = ((TextView) Utility.getViewByName(latest.getWindow().getDecorView(), "tv_content")).getText().toString();
        Utility.getViewByName(latest.getWindow().getDecorView(), "tv_confirm").performClick();
        assertFalse(latest.isShowing());
        return message;
    }

    @Test
    public void typedTextAndEmojiAreSentAndTheFieldCleared() throws Exception {
        View emojiMenu = Utility.getViewByName(root, "cv_emoji_menu");
        click("iv_face");
        assertEquals(View.VISIBLE, emojiMenu.getVisibility());
        input.setText("hi ");
        input.setSelection(3);
        EmojiInputMenu menu = (EmojiInputMenu) emojiMenu;
        // The cursor sits after "hi ", so both emoji are inserted there; the result keeps only the
        // first.
        menu.performItemClick(null, 0, 0);
        menu.performItemClick(null, 1, 1);
        menu.performItemClick(null, 80, 80); // delete: the last emoji goes
        assertEquals("hi \uD83D\uDE00", input.getText().toString());

        click("iv_send");
        // Sending clears the field and reports the text with sender type 0.
        assertEquals("", input.getText().toString());
        assertEquals(List.of("0:hi \uD83D\uDE00"), sentTexts());
    }

    @Test
    public void emojiMenuTakesTheKeyboardsPlaceOnceTheKeyboardHasGone() {
        KeyboardNotifyLayout keyboard = Utility.getViewByName(root, "keyboard_notify");
        View emojiMenu = Utility.getViewByName(root, "cv_emoji_menu");
        int w = keyboard.getWidth();
        int h = keyboard.getHeight();
        keyboard.layout(0, 0, w, h - 200); // the window shrinks for the soft keyboard
        // A 200-pixel drop in height counts as the keyboard showing. The emoji menu waits for the
        // keyboard to go, then opens at that same 200-pixel height, and a new drop closes it.
        assertTrue(keyboard.isKeyBoardShowing());
        click("iv_face");
        assertEquals("not before the keyboard has gone", View.GONE, emojiMenu.getVisibility());
        keyboard.layout(0, 0, w, h);
        assertFalse(keyboard.isKeyBoardShowing());
        assertEquals(View.VISIBLE, emojiMenu.getVisibility());
        assertEquals(200, emojiMenu.getLayoutParams().height);
        keyboard.layout(0, 0, w, h - 200);
        assertEquals("the keyboard closes the menu", View.GONE, emojiMenu.getVisibility());
    }

    @Test
    public void sendRulesRefuseWithTheGamesText() throws Exception {
        // An empty field sends nothing and opens no dialog.
        click("iv_send"); // an empty field: nothing, and no dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof OneButtonDialog);

        // City level 4 is below the chat minimum of 5.
        UnityChatPlugin.cityLevel = 4;
        send("low");
        assertEquals("world_talk_tips1", refusal());
        UnityChatPlugin.cityLevel = 10;

        // A world chat limit of 1 refuses the send.
        UnityChatPlugin.world_chat_limit = 1;
        send("muted");
        assertEquals("report_type_15", refusal());
        UnityChatPlugin.world_chat_limit = 0;

        // With a 30-second interval, a second send straight after the first is refused, the text
        // stays in the field, and only the first send is reported.
        UnityChatPlugin.world_channel_chat_min_time_interval = 30;
        send("first");
        send("too soon");
        assertTrue(refusal().startsWith("world_talk_limit_tips"));
        assertEquals("the refused text stays", "too soon", input.getText().toString());
        assertEquals(List.of("0:first"), sentTexts());
    }

    @Test
    public void speakerCutsTextToItsLimitAndNeedsASpeaker() throws Exception {
        // Cleared so the first-use speaker tip shows again.
        dialog.getContext().getSharedPreferences("speaker_tips", 0).edit().clear().commit();
        String longText = new String(new char[200]).replace('\0', 'a');
        input.setText(longText);
        click("iv_speaker");
        assertEquals("horn_use_tips1", refusal()); // the first-use tip, shown once
        // Turning the speaker on cuts the 200-character text to 150.
        assertEquals(150, input.getText().length());

        // With no speaker left, the send is refused and the text is kept.
        UnityChatPlugin.speakerCount = 0;
        click("iv_send");
        assertEquals("horn_use_tips2", refusal());
        assertEquals(150, input.getText().length());

        UnityChatPlugin.speakerCount = 1;
        UnityChatPlugin.cityLevel = 6; // may chat, may not use the speaker
        click("iv_send");
        assertEquals("world_talk_tips", refusal());
        UnityChatPlugin.cityLevel = 10;

        // This send goes out as one speaker text, and the two toggles afterwards show no tip
        // again.
        click("iv_send");
        click("iv_speaker");
        click("iv_speaker");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("1:" + longText.substring(0, 150)), sentTexts());
    }

    private void touchVoice(int action, float x) {
        long t = SystemClock.uptimeMillis();
        // A touch at x, with y 10 and no meta state; idle lets the bar react.
        Utility.getViewByName(root, "iv_voice").dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
        idle();
    }

    private static int reports(String method) {
        int n = 0;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) n++;
        }
        return n;
    }

    /** Runs the UI thread until the condition holds, while the recording and HTTP threads work. */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs up to 3000 rounds of a 10 ms sleep and a 16 ms clock step. It returns without
        // failing if the condition never holds, leaving the caller's asserts to fail.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame: layout passes unblock posts
        }
    }

    /** The voices the game was asked to send, once the upload and dictation are done. */
    private static List<Chatmessage.send_voice_message> sentVoices() throws Exception {
        waitUntil(() -> reports("sendVoiceChatMessage") > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // nothing more comes
        return VoiceMessageTest.sentVoices();
    }

    @Test
    public void heldVoiceIsRecordedUploadedDictatedAndSentOnce() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicBoolean released = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int reads;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // The first 10 reads return at once. After that each read spins, with reads held
                // at 10, until released; every read fills the whole buffer.
                while (++reads > 10 && !released.get()) { // 1 s of sound, then the microphone waits
                    reads = 10;
                    Thread.onSpinWait();
                }
                return sizeInShorts;
            }
        });
        View strip = Utility.getViewByName(root, "ll_voice_record");
        TextView time = Utility.getViewByName(root, "tv_voice_record_time");
        touchVoice(MotionEvent.ACTION_DOWN, 100);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Pressing shows the recording strip and reports stopBGM once; the timer text appears once
        // the recording thread runs.
        assertEquals(1, reports("stopBGM"));
        waitUntil(() -> time.getText().length() > 0);
        assertFalse(time.getText().toString().isEmpty());

        // Released before lifting so the blocked read returns and the recording can end.
        released.set(true);
        touchVoice(MotionEvent.ACTION_UP, 100);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(1, reports("resumeBGM"));
        List<Chatmessage.send_voice_message> sent = sentVoices();
        // Exactly one voice is sent. Its file is on the server under its hash id, its text starts
        // with "voice " and its play time is positive.
        assertEquals(1, sent.size());
        assertTrue(server.files.containsKey(sent.get(0).Hashid));
        assertTrue(sent.get(0).Text, sent.get(0).Text.startsWith("voice "));
        assertTrue(sent.get(0).PlayTime > 0);
    }

    @Test
    public void voiceNeedsTheMicrophoneCancelsOnASlideAndEndsAtItsLimit() throws Exception {
        touchVoice(MotionEvent.ACTION_DOWN, 100);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, pressing only asks for it and stopBGM is not reported. The
        // denial then shows a snackbar with the key.
        assertEquals(0, reports("stopBGM"));
        UnityActivity.permissionsResultListener.OnPermissionDenied(Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView snackbar = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("permission_request_2", snackbar.getText().toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View bar = Utility.getViewByName(root, "cv_input");
        // Sliding from the right edge to half the width cancels: the strip hides and no wav file
        // is left in the voice cache.
        touchVoice(MotionEvent.ACTION_DOWN, bar.getWidth());
        touchVoice(MotionEvent.ACTION_MOVE, bar.getWidth() / 2f); // past 2/9 of the bar
        touchVoice(MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        assertEquals(View.GONE, Utility.getViewByName(root, "ll_voice_record").getVisibility());
        assertEquals(0, new File(UnityApplication.getVoiceCachePath()).list((d, name) -> name.endsWith(".wav")).length);

        touchVoice(MotionEvent.ACTION_DOWN, 100); // the microphone never runs dry here: 60 s at once
        // The recording ends by itself at its limit, so the strip hides before the finger lifts
        // and the voice lasts 60 seconds.
        waitUntil(() -> Utility.getViewByName(root, "ll_voice_record").getVisibility() == View.GONE);
        touchVoice(MotionEvent.ACTION_UP, 100);
        List<Chatmessage.send_voice_message> sent = sentVoices();
        assertEquals(1, sent.size());
        assertEquals(60f, sent.get(0).PlayTime, 0.01f);
    }
}
