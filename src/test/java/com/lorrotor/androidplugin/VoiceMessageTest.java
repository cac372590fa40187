/*
 * Drives ChatMessageVoice against a local GameServer. One test checks that a voice of this player
 * is not sent while its upload is missing. It is then sent once when a late upload hash arrives,
 * with the hash and the dictated text. The other test plays voices through the VoiceUtil singleton
 * and checks the playing flag and start time across a natural end, a switch to a second voice and
 * a stop. Robolectric's main looper is paused, so posted and delayed work runs only when a test
 * idles it.
 */
package com.lorrotor.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;
import com.lorrotor.androidplugin.util.VoiceUtil;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A voice message of this player waits for its upload, and a voice plays to its end. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        // Port 0 lets the system choose a free port, and init points the plugin at that server's
        // URL.
        server = new GameServer(0);
        UnityChatPlugin.init(server.url());
        Common.user_summary me = new Common.user_summary();
        me.UserId = 1;
        UnityChatPlugin.myself = me;
        // Cleared last, so sentVoices sees only the requests the test itself triggers.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An AMR-WB file of this many 20 ms frames (no speech). */
    private File amrWb(String name, int frames) throws IOException {
        // The file starts with the AMR-WB magic line, then one byte 0x7C per frame with no further
        // payload. At 20 ms a frame, 50 frames give 50 × 20 ms = 1 s.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR-WB\n".getBytes());
            for (int i = 0; i < frames; i++) out.write(0x7C);
        }
        return file;
    }

    private File wav(int dataBytes) throws IOException {
        File file = new File(activity.getCacheDir(), "v.wav");
        // A zeroed 44-byte header followed by silent data. Only the little-endian byte-rate field
        // at offsets 28 to 31 is set, and it reads 0x7D00 = 32000. So wav(32000) holds one second,
        // which matches the expected "voice 1.0 s".
        byte[] wav = new byte[44 + dataBytes];
        wav[28] = (byte) 0x00;
        wav[29] = (byte) 0x7D; // 32000 bytes a second
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
        }
        return file;
    }

    /**
     * Builds the message through the real content-to-message factory. Type 1 must yield a
     * ChatMessageVoice, or the cast fails. The sender is the same summary set as myself in setUp,
     * and the two file paths are attached afterwards.
     */
    private ChatMessageVoice voice(File amr, File wav) {
        Chatmessage.message_content content = new Chatmessage.message_content();
        content.Type = 1;
        content.ClientId = "v1";
        content.Sender = UnityChatPlugin.myself;
        content.Voice = new Chatmessage.voice_message();
        content.Voice.PlayTime = 1f;
        ChatMessageVoice message = (ChatMessageVoice) ChatMessage.buildFromMessageContent(0, 7, content);
        message.setAmrWbFile(amr.getPath());
        message.setWavFile(wav.getPath());
        return message;
    }

    /** The voices the game was asked to send so far. */
    static List<Chatmessage.send_voice_message> sentVoices() throws Exception {
        // Decodes with Base64.DEFAULT, which also accepts the unwrapped form. Messages for any
        // other method are skipped, so only voice sends are counted.
        List<Chatmessage.send_voice_message> sent = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals("sendVoiceChatMessage")) {
                sent.add(Chatmessage.send_voice_message.parseFrom(Base64.decode(m[2], Base64.DEFAULT)));
            }
        }
        return sent;
    }

    @Test
    public void voiceIsNotSentBeforeItsUploadAndThenOnlyOnce() throws Exception {
        // the upload fails (no AMR-WB file); the dictation of the WAV answers
        ChatMessageVoice message = voice(new File(activity.getCacheDir(), "missing.amr"), wav(32000));
        message.sendMessage();
        // Polls for up to 500 × 10 ms = 5 s. Each round sleeps so background work can finish, then
        // idles the main looper so the dictation's posted answer is delivered.
        for (int i = 0; i < 500 && !message.isDictationed(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("voice 1.0 s", message.getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the translation wait ends
        assertEquals("not sent without its upload", 0, sentVoices().size());

        // The upload callback is invoked by hand with a hash, as an upload that succeeds only
        // after the translation wait has ended.
        message.onVoiceUploaded("late-hash"); // the upload comes in after the wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<Chatmessage.send_voice_message> sent = sentVoices();
        // Exactly one send is expected, carrying the late hash together with the text dictated
        // earlier.
        assertEquals(1, sent.size());
        assertEquals("late-hash", sent.get(0).Hashid);
        assertEquals("voice 1.0 s", sent.get(0).Text);
    }

    @Test
    public void voicePlaysUntilItsEnd() throws Exception {
        ChatMessageVoice message = voice(amrWb("v.amr", 50), wav(0)); // 1 s
        VoiceUtil.getInstance().playVoice(message);
        assertTrue(message.isPlaying());
        assertTrue(message.getPlayStartTime() > 0);
        // At 900 ms the 1 s voice is still playing. Another 200 ms passes its end, after which the
        // flag is cleared and the start time reset to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(message.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(message.isPlaying());
        assertEquals(0, message.getPlayStartTime());

        // a second voice stops the first; stopping ends the one playing
        ChatMessageVoice other = voice(amrWb("w.amr", 50), wav(0));
        // Playing a second voice while the first plays stops the first, so only one voice plays at
        // a time.
        VoiceUtil.getInstance().playVoice(message);
        VoiceUtil.getInstance().playVoice(other);
        assertFalse(message.isPlaying());
        assertTrue(other.isPlaying());
        VoiceUtil.getInstance().stopPlayVoice();
        assertFalse(other.isPlaying());
    }
}
