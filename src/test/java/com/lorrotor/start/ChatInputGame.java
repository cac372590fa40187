package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.protobuf.nano.MessageNano;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;
import com.lorrotor.evony.dialog.ViewPhotoDialog;
import com.lorrotor.evony.view.PZSImageView;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The player in the chat (job "chatinput"): on the world page of the chat that the game opened, the
 * player types and sends a text, holds the voice button, speaks and lets go (the voice is uploaded,
 * dictated and sent), plays it back, then opens a photo that another player sent.
 */
final class ChatInputGame {
    static void play(Start s) throws Exception {
        ChatGame.open(s, 0);
        ShadowChoreographer.setPaused(true); // frames come as time goes by, as on a device
        Dialog chat = ShadowDialog.getLatestDialog();
        View root = chat.getWindow().getDecorView();

        EditText input = Utility.getViewByName(root, "et_input");
        input.setText("Hello from the input bar");
        s.say("player types \"" + input.getText() + "\" and taps send");
        Utility.getViewByName(root, "iv_send").performClick();
        waitFor(() -> sent("sendTextChatMessage"));

        // the microphone: a tone, in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                try {
                    // Paces reads as if 16000 samples arrive each second, so the time shown on
                    // screen follows real time: 1600 samples take 100 ms.
                    Thread.sleep(size * 1000L / 16000);
                } catch (InterruptedException e) {
                    // When interrupted, reports no samples read.
                    return 0;
                }
                // A sine of amplitude 8000 at 0.2 radians per sample, one period about every 31
                // samples, restarting at phase 0 on each read.
                for (int i = 0; i < size; i++) audio[offset + i] = (short) (8000 * Math.sin(i * 0.2));
                return size;
            }
        });
        // The audio permission is granted before the button is held.
        shadowOf(s.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = Utility.getViewByName(root, "iv_voice");
        s.say("player holds the voice button and speaks");
        touch(voice, MotionEvent.ACTION_DOWN);
        // Holds the button until the recording time label reads "0:01".
        waitFor(() -> "0:01".equals(Utility.<android.widget.TextView>getViewByName(root, "tv_voice_record_time").getText().toString()));
        s.say("player lets go after " + Utility.<android.widget.TextView>getViewByName(root, "tv_voice_record_time").getText());
        touch(voice, MotionEvent.ACTION_UP);
        waitFor(() -> sent("sendVoiceChatMessage"));
        // Searched with find, which reaches the rows inside the chat's list.
        View playButton = find(root, "ib_voice_play_pause");
        // the row redraws its bar by reposting itself while the voice plays: no idling until stopped
        playButton.performClick();
        s.say("player plays the voice back (" + ((android.widget.TextView) find(root, "tv_voice_time")).getText()
                + ", \"" + ((android.widget.TextView) find(root, "tv_voice_text")).getText() + "\"), then stops it");
        playButton.performClick();
        // Idling is allowed only here, after the second click has stopped playback.
        Start.idle();

        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 140, 90));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 320x240 PNG, the same size as the Width and Height given in the message.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        s.server.files.put("photo1", png.toByteArray());
        Chatmessage.message_content content = new Chatmessage.message_content();
        content.Type = 3;
        content.MessageId = 9001;
        content.ClientId = "p9001";
        content.CreateTime = System.currentTimeMillis() / 1000;
        content.Sender = new Common.user_summary();
        content.Sender.UserId = 2002;
        content.Sender.Name = "Bo";
        content.Sender.ServerId = UnityChatPlugin.myself.ServerId;
        content.Sender.AvatarUrl = "";
        content.Photo = new Chatmessage.photo_message();
        // The URL names hash photo1, which is the key the bytes were stored under above.
        content.Photo.Url = s.server.url() + "?r=chat/file&hash=photo1";
        content.Photo.Width = 320;
        content.Photo.Height = 240;
        Chatmessage.chat_push push = new Chatmessage.chat_push();
        push.Channel = 0;
        // Pushed on channel 0 with the server id as session, which is the world page that is open.
        push.SessionId = UnityChatPlugin.myself.ServerId;
        push.Message = content;
        ChatMessageManager.getInstance().onChatPush(MessageNano.toByteArray(push));
        s.say("game: Bo's photo arrives; player taps it");
        waitFor(() -> find(root, "iv_chat_photo") != null);
        find(root, "iv_chat_photo").performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer's first content child is the image view.
        PZSImageView image = (PZSImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // A BitmapDrawable appears once the photo has been fetched and decoded.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        s.say("the photo viewer shows the photo (" + (viewer instanceof ViewPhotoDialog) + ")");
    }

    private static boolean sent(String method) {
        // Element 1 of each recorded message is the method name. A match anywhere in the list
        // counts, earlier calls included.
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) return true;
        }
        return false;
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // The event starts and ends at the same moment, at the view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        Start.idle();
    }

    /** The first view of that id name in the tree (a row of the page's list). */
    private static View find(View view, String name) {
        // Depth-first search in child order. The first match wins and stops the search.
        if (view.getId() == Utility.getId(view.getContext(), name)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets time go by (frames, the recording and the server's answers) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 3000 rounds, each 10 ms of real time and 16 ms of looper time: about 30 s
        // real and 48 s simulated before giving up.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // One last check after the loop, so a condition that turns true in the final round still
        // passes.
        if (!condition.getAsBoolean()) throw new IllegalStateException("timed out");
    }
}
