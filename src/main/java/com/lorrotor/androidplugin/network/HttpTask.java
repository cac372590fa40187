/*
 * Runs the chat's server requests on a three-thread pool and posts each result or progress step to
 * the main thread. Translation checks a local cache for messages with an id first. Uploads stream
 * a file and return the server's hashId, and dictation posts a whole WAV. Voice downloads are
 * named by the MD5 of their URL and shared between callers through the downloads map. Failures are
 * only logged, and then no result callback is made, except in dictation, which reports an empty
 * text.
 */
package com.lorrotor.androidplugin.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorrotor.androidplugin.TranslateCacheDatabaseHelper;
import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's requests to the game's server (UnityChatPlugin.HttpHost): translation, dictation,
 * photo and voice upload, voice download. The work runs on background threads; every callback
 * arrives on the UI thread.
 */
public class HttpTask {

    public interface TranslateCallback {
        /** transText is the text in targetLanguage, the language asked for; detectedLanguage is the one found in the original. */
        void onTranslateFinish(String transText, String detectedLanguage, String targetLanguage);
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

    public interface UploadPhotoCallback {
        void onPhotoUploaded(String hashId);

        void onPhotoUploadProgress(float progress);
    }

    public interface UplpadVoiceCallback {
        void onVoiceUploaded(String hashId);

        void onVoiceUploadProgress(float progress);
    }

    public interface DownloadVoiceCallback {
        void onVoiceDownloaded(String url, String localFile);

        void onVoiceDownloadProgress(String url, float progress);
    }

    public interface DictationVoiceCallback {
        void onDictationFinish(String text);
    }

    private interface Progress {
        void on(float progress);
    }

    private static final String TAG = "HttpTask";
    private static HttpTask instance;

    /**
     * At most three requests run at once; more wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Voice downloads under way, by URL, with everyone waiting for each (UI thread only). */
    private final HashMap<String, List<DownloadVoiceCallback>> downloads = new HashMap<>();

    public static synchronized HttpTask getInstance() {
        if (instance == null) {
            instance = new HttpTask();
        }
        return instance;
    }

    /**
     * Every chat request targets HttpHost with r set to the route, e.g. ?r=chat/translate.
     */
    private static Http.HttpBuilder request(String route) {
        return new Http.HttpBuilder(UnityChatPlugin.HttpHost).appendqueryString("r", route);
    }

    public void translateTextByGoogle(long messageId, String targetLanguage, String text, TranslateCallback callback) {
        executor.execute(() -> {
            try {
                // A received message (id not 0) is translated once per language and kept.
                String[] kept = messageId == 0 ? null : translateCache().get(messageId, targetLanguage);
                // messageId 0 skips the cache entirely, so such text goes to the server each time;
                // a hit returns the kept text and source language without a request.
                if (kept == null) {
                    JSONObject ask = new JSONObject().put("target", targetLanguage).put("text", text);
                    JSONObject answer = new JSONObject(request("chat/translate").body(ask.toString().getBytes("UTF-8")).post());
                    // The source language is optional in the answer and becomes "" when absent; a
                    // missing text throws and is only logged.
                    kept = new String[] {answer.getString("text"), answer.optString("source")};
                    if (messageId != 0) translateCache().put(messageId, targetLanguage, kept[0], kept[1]);
                }
                // Copied into an effectively final variable for the lambda.
                String[] translation = kept;
                mainHandler.post(() -> callback.onTranslateFinish(translation[0], translation[1], targetLanguage));
            } catch (Exception e) {
                Log.e(TAG, "translate failed", e);
            }
        });
    }

    /**
     * Fires once on the main thread after the given milliseconds.
     */
    public void startTimeoutTask(long millis, TimeoutCallback callback) {
        mainHandler.postDelayed(callback::onTimeout, millis);
    }

    /**
     * Photo and voice uploads share upload, differing only in the type parameter and the callback
     * methods.
     */
    public void uploadPhotoFile(String file, UploadPhotoCallback callback) {
        upload("photo", file, callback::onPhotoUploadProgress, callback::onPhotoUploaded);
    }

    public void uploadVoiceFile(String file, UplpadVoiceCallback callback) {
        upload("voice", file, callback::onVoiceUploadProgress, callback::onVoiceUploaded);
    }

    /** The recognised text of a WAV recording; "" when the server gives none. */
    public void dictationVoiceFileByGoogle(String wavFile, DictationVoiceCallback callback) {
        executor.execute(() -> {
            String text = "";
            try {
                byte[] wav = Files.readAllBytes(new File(wavFile).toPath());
                String answer = request("chat/dictation")
                        .appendqueryString("lang", UnityChatPlugin.getUserLanguageForGoogle()).body(wav).post();
                // optString gives "" when the answer has no text field, and any exception leaves
                // text as "", so the callback is always made.
                text = new JSONObject(answer).optString("text");
            } catch (Exception e) {
                Log.e(TAG, "dictation failed", e);
            }
            String result = text;
            mainHandler.post(() -> callback.onDictationFinish(result));
        });
    }

    /**
     * Downloads a voice once: a file already here is handed back at once, and a URL already being
     * fetched only adds the caller to those told when it arrives.
     */
    public void downloadVoiceFile(String url, DownloadVoiceCallback callback) {
        // The same URL always maps to the same file name in the voice cache, so a finished
        // download is reused by later calls.
        File file = new File(voiceDir(), md5(url) + ".amr");
        if (file.exists()) {
            // Called directly on the caller's thread before this method returns, unlike the posted
            // results.
            callback.onVoiceDownloaded(url, file.getAbsolutePath());
            return;
        }
        List<DownloadVoiceCallback> waiting = downloads.get(url);
        if (waiting != null) {
            // A callback waits at most once per download, however often it asks.
            if (!waiting.contains(callback)) waiting.add(callback);
            return;
        }
        waiting = new ArrayList<>();
        waiting.add(callback);
        // The map is read and changed here and in posted runnables without a lock, so this method
        // has to be called on the UI thread.
        downloads.put(url, waiting);
        executor.execute(() -> {
            boolean done = false;
            try {
                download(url, file);
                done = true;
            } catch (IOException e) {
                Log.e(TAG, "voice download failed: " + url, e);
            }
            boolean ok = done;
            mainHandler.post(() -> {
                // Removing the entry lets a later call after a failure start a new download; on
                // failure the waiters are dropped without a call.
                for (DownloadVoiceCallback waiter : downloads.remove(url)) {
                    if (ok) waiter.onVoiceDownloaded(url, file.getAbsolutePath());
                }
            });
        });
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(Http.CONNECT_TIMEOUT);
        connection.setReadTimeout(Http.READ_TIMEOUT);
        // Written to a .part file and renamed at the end, so the exists check above only ever
        // finds a complete file.
        File part = new File(file.getPath() + ".part");
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no length, which turns off progress reports.
            long total = connection.getContentLengthLong();
            long count = 0;
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    if (total > 0) {
                        // For example 4096 of 16384 bytes is 0.25; the waiter list is looked up
                        // again on the UI thread, as callers may have joined since.
                        float progress = (float) count / total;
                        mainHandler.post(() -> {
                            List<DownloadVoiceCallback> waiting = downloads.get(url);
                            if (waiting != null) {
                                for (DownloadVoiceCallback waiter : waiting) waiter.onVoiceDownloadProgress(url, progress);
                            }
                        });
                    }
                }
            }
            if (!part.renameTo(file)) throw new IOException("cannot keep " + file);
        } finally {
            // After a successful rename this finds nothing; after a failure it removes the partial
            // data.
            part.delete();
            connection.disconnect();
        }
    }

    private void upload(String type, String path, Progress progress, TextResult done) {
        executor.execute(() -> {
            try {
                File file = new File(path);
                // Builds the URL itself rather than through request, with route and type in the
                // query and the file as the raw body.
                String url = UnityChatPlugin.HttpHost + "?r=chat/upload&type=" + type;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(Http.CONNECT_TIMEOUT);
                    connection.setReadTimeout(Http.READ_TIMEOUT);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    long total = file.length();
                    // The length is fixed from the file size, so the body is streamed without
                    // being buffered.
                    connection.setFixedLengthStreamingMode(total);
                    long count = 0;
                    try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            count += n;
                            // Fraction of the file sent so far, e.g. 8192 of 32768 bytes is 0.25.
                            float sent = total == 0 ? 1f : (float) count / total;
                            mainHandler.post(() -> progress.on(sent));
                        }
                    }
                    // The answer must be JSON with a hashId; anything else throws and ends in the
                    // log below.
                    String hashId = new JSONObject(new String(Http.read(connection), "UTF-8")).getString("hashId");
                    mainHandler.post(() -> done.on(hashId));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e(TAG, type + " upload failed: " + path, e);
            }
        });
    }

    private interface TextResult {
        void on(String text);
    }

    private static TranslateCacheDatabaseHelper translateCache() {
        return UnityApplication.application.translateCache;
    }

    private static File voiceDir() {
        return new File(UnityApplication.getVoiceCachePath());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads back to the full 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
