/*
 * Exercises the HttpTask singleton against a local GameServer. A translation is answered from the
 * server and then answered again for the same message and language after the server has stopped. A
 * voice file is uploaded, giving a hash, and is then downloaded twice from the chat/file route;
 * both downloads report the same local file with the original bytes. Answers come from background
 * work, so await polls while idling the paused main looper. The upload and download callbacks
 * record their thread to confirm they ran on the main looper's thread.
 */
package com.lorrotor.androidplugin.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayerActivity;
import gameserver.GameServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's uploads, downloads and translations, each answered on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    private GameServer server;
    private UnityPlayerActivity activity;
    private final List<Thread> callbackThreads = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The activity is built through its whole lifecycle and gives the cache directory where
        // the voice file is written.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        server = new GameServer(0);
        UnityChatPlugin.init(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits up to 10 s of wall time. Each round sleeps 10 ms so background threads progress, then
     * idles the main looper to run the callbacks they posted. On time-out the test fails instead
     * of hanging.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no callback");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each call returns a separate callback object, as two chat rows showing the same voice would
     * have.
     */
    private HttpTask.DownloadVoiceCallback row(List<String> downloaded) {
        return new HttpTask.DownloadVoiceCallback() {
            @Override
            public void onVoiceDownloaded(String url, String localFile) {
                callbackThreads.add(Thread.currentThread());
                downloaded.add(localFile);
            }

            @Override
            public void onVoiceDownloadProgress(String url, float progress) {
            }
        };
    }

    @Test
    public void receivedMessageIsTranslatedOncePerLanguage() throws Exception {
        List<String[]> answers = new ArrayList<>();
        // Each answer is kept as the translated text, the detected source language and the
        // language asked for.
        HttpTask.TranslateCallback row = (text, source, asked) -> answers.add(new String[] {text, source, asked});
        HttpTask.getInstance().translateTextByGoogle(42, "fr", "good morning", row);
        await(() -> answers.size() == 1);
        // With the server gone, the second identical request for message 42 in fr can only be
        // answered from what the first request left behind.
        server.stop();
        HttpTask.getInstance().translateTextByGoogle(42, "fr", "good morning", row);
        await(() -> answers.size() == 2);

        // The server's translation prefixes the target language, and the source is detected as en.
        assertArrayEquals(new String[] {"[fr] good morning", "en", "fr"}, answers.get(0));
        assertArrayEquals(answers.get(0), answers.get(1));
    }

    @Test
    public void voiceUploadedThenDownloadedOnceForTwoRows() throws Exception {
        byte[] voice = new byte[20000];
        // A patterned 20000-byte body, so a truncated or altered download would not match it byte
        // for byte.
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) i;
        File file = new File(activity.getCacheDir(), "mine.amr");
        Files.write(file.toPath(), voice);

        String[] hash = new String[1];
        HttpTask.getInstance().uploadVoiceFile(file.getPath(), new HttpTask.UplpadVoiceCallback() {
            @Override
            public void onVoiceUploaded(String hashId) {
                callbackThreads.add(Thread.currentThread());
                hash[0] = hashId;
            }

            @Override
            public void onVoiceUploadProgress(float progress) {
            }
        });
        await(() -> hash[0] != null);

        // The download URL is the same server's chat/file route with the returned hash as the hash
        // parameter.
        String url = server.url() + "?r=chat/file&hash=" + hash[0];
        List<String> downloaded = new ArrayList<>();
        HttpTask.getInstance().downloadVoiceFile(url, row(downloaded));
        // Both downloads of one URL start before either finishes. Both must report the same local
        // file.
        HttpTask.getInstance().downloadVoiceFile(url, row(downloaded));
        await(() -> downloaded.size() == 2);

        assertEquals(downloaded.get(0), downloaded.get(1));
        assertArrayEquals(voice, Files.readAllBytes(new File(downloaded.get(0)).toPath()));
        // Only the upload and download callbacks add to this list, so those are the answers
        // checked for the main looper's thread.
        for (Thread thread : callbackThreads) assertEquals(Looper.getMainLooper().getThread(), thread);
    }
}
