package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import androidx.core.app.ActivityCompat;

import com.google.protobuf.nano.MessageNano;
import com.lorrotor.androidplugin.UnityActivity;
import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.plugin.R;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Msg.nano.Common;
import gameserver.GameServer;

/**
 * The start: boots the app as the device would (UnityApplication, then UnityActivity on the
 * engine stand-in), with the game's server stand-in; does the game's part (hands in its servers,
 * texts and player); then drives the job named by -Djob the way the game's scripts would. The
 * engine stand-in prints every UnitySendMessage; the screen goes to target/start/JOB.png.
 *
 *   mvn -q test -Dtest=Start -Djob="permission deny"
 *
 * Not a *Test, so a plain `mvn test` leaves it out. A job is one line in the table below:
 * job(name, play) or job(name, before, play), where before(launch, args) may change the launching
 * intent or the build's channel and play(start, args) runs once the activity is up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ChannelBuild.class, DeferredLinks.class})
public class Start {

    /** Before the app's activity starts: the launching intent, the build's channel. */
    public interface Before {
        void prepare(Intent launch, String[] args) throws Exception;
    }

    /** Once the activity runs: what the game's scripts (or the player, or the system) do. */
    public interface Play {
        void play(Start start, String[] args) throws Exception;
    }

    private static final Map<String, Before> BEFORE = new HashMap<>();
    private static final Map<String, Play> JOBS = new LinkedHashMap<>();

    static void job(String name, Play play) {
        JOBS.put(name, play);
    }

    static void job(String name, Before before, Play play) {
        BEFORE.put(name, before);
        JOBS.put(name, play);
    }

    static {
        // the app starts; it goes to the background and comes back (every manager sees it)
        job("start", (s, a) -> s.background());
        // channel changyoufun: the privacy dialog; "privacy agree" / "privacy disagree" taps
        job("privacy", (in, a) -> ChannelBuild.channel = "changyoufun", (s, a) -> {
            if (a.length > 1) s.tap(a[1].equals("agree") ? R.id.btn_agree : R.id.btn_disagree);
            s.say("AGREE stored: " + s.activity.getSharedPreferences("file", Activity.MODE_PRIVATE).getBoolean("AGREE", false));
        });
        // "deeplink [URI [DEFERRED-URI]]": opened from a link, after an ad's deferred link
        job("deeplink", (in, a) -> {
            in.setAction(Intent.ACTION_VIEW).setData(Uri.parse(a.length > 1 ? a[1] : "lorrotor://open?page=event"));
            DeferredLinks.link = a.length > 2 ? a[2] : "lorrotor://open?campaign=spring";
        }, (s, a) -> s.say("the game reads deeplinkData=" + UnityChatPlugin.deeplinkData
                + " deeplinkDeferredData=" + UnityChatPlugin.deeplinkDeferredData));
        // "push [open_type|gttask [VALUE]]": opened from a notification, then back from the background
        job("push", (in, a) -> in.putExtra(a.length > 1 ? a[1] : "gttask", a.length > 2 ? a[2] : "task-1"), (s, a) -> {
            s.say("the game reads IsOpenFromPush=" + UnityChatPlugin.IsOpenFromPush);
            s.background();
            s.say("the game reads IsOpenFromPush=" + UnityChatPlugin.IsOpenFromPush);
        });
        // "permission [grant|deny [CODE [PERMISSION]]]": the game asks, the player answers
        job("permission", (s, a) -> s.permission(a.length < 2 || a[1].equals("grant"),
                a.length > 2 ? Integer.parseInt(a[2]) : 10000, a.length > 3 ? a[3] : Manifest.permission.READ_MEDIA_IMAGES));
        // the cache paths and the device id
        job("paths", (s, a) -> s.say("image " + UnityApplication.getImageCachePath() + "\nvoice "
                + UnityApplication.getVoiceCachePath() + "\ndevice id " + UnityApplication.getGcmDeviceId(s.activity)));
        // "chat [CHANNEL]": the game hands in its server's messages, opens the chat
        job("chat", (s, a) -> ChatGame.open(s, a.length > 1 ? Integer.parseInt(a[1]) : 0));
        // "chatinput": in the chat, the player sends a text and a voice, plays it, opens a photo
        job("chatinput", (s, a) -> ChatInputGame.play(s));
        // the community lounge: SDK start, sign-in, then its home, a board, or a new post
        job("lounge", (s, a) -> LoungeGame.open(s, a));
        // channels: "buy", "prices", "facebook [cancel]", "share sms|qq|wechat|system|instagram" (ChannelJobs)
        ChannelJobs.add();
        StoreJobs.add(); // stores: "login STORE [cancel]", "pay STORE"
    }

    public GameServer server;
    public ActivityController<UnityActivity> controller;
    public UnityActivity activity;

    @Test
    public void start() throws Exception {
        String[] args = System.getProperty("job", "start").trim().split("\\s+");
        Play job = JOBS.get(args[0]);
        if (job == null) {
            throw new IllegalArgumentException("no job " + args[0] + "; the jobs are " + JOBS.keySet());
        }
        say("job " + String.join(" ", args));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, UnityActivity.class.getName());
        if (BEFORE.containsKey(args[0])) {
            BEFORE.get(args[0]).prepare(launch, args);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new GameServer(0);
        try {
            controller = Robolectric.buildActivity(UnityActivity.class, launch).setup();
            activity = controller.get();
            idle();
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                say("the app asks " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                        + "; the player grants them");
                answer(true);
            }
            game();
            job.play(this, args);
            screen(new File("target/start/" + String.join("-", args).replaceAll("[^\\w.-]", "_") + ".png"));
        } finally {
            server.stop();
        }
    }

    /** The game's part once the engine runs: its servers, its texts, the player, its customer-service info. */
    void game() throws Exception {
        UnityChatPlugin.init(server.url());
        UnityChatPlugin.setLanguage("en", new JSONObject()
                .put("settings", "Settings").put("cancel", "Cancel")
                .put("permission_request_3", "The photos permission is needed to send photos.")
                .put("permission_request_4", "Allow access to photos in the settings to send photos.").toString());
        Common.user_summary me = new Common.user_summary();
        me.UserId = 1001;
        me.Name = "Player";
        me.ServerId = 1;
        UnityChatPlugin.setMyself(MessageNano.toByteArray(me));
        UnityChatPlugin.sCustomerServiceInfo = "player " + me.UserId + ", server " + me.ServerId;
        say("game: servers " + server.url() + ", language en, player " + me.Name
                + ", customer service info " + UnityChatPlugin.sCustomerServiceInfo);
        List<ThirdPart> managers = new ArrayList<>();
        for (ThirdPart part : ThirdPart.values()) {
            if (ThirdPartManager.getInstance().isSupport(part)) managers.add(part);
        }
        say("channel " + UnityChatPlugin.getChannelName(activity) + ", channel managers " + managers);
    }

    /** The player leaves the game for another app and comes back. */
    public void background() {
        say("app to the background and back");
        controller.pause().stop().restart().resume(); // restart() starts it again
        idle();
    }

    /** The game asks for a permission; the player grants or denies it, and the system answers. */
    public void permission(boolean grant, int code, String permission) {
        say("game asks " + permission + " with code " + code + "; the player " + (grant ? "grants" : "denies") + " it");
        ActivityCompat.requestPermissions(activity, new String[] {permission}, code);
        answer(grant);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            say("opens " + next);
        }
    }

    /** The system's permission dialog answers the app's request with the player's choice. */
    private void answer(boolean grant) {
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // the same dialog, in the list of started activities
        String[] asked = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    /** The player taps the view with this id in the topmost window. */
    public void tap(int id) {
        View view = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = root.findViewById(id);
            view = found != null ? found : view;
        }
        say("tap " + activity.getResources().getResourceEntryName(id));
        Integer exit = Exit.of(view::performClick);
        if (exit != null) {
            say("the app exits with status " + exit);
        }
        idle();
    }

    public void say(String line) {
        System.out.println("[start] " + line);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws every window (the game's, then dialogs on top) into a PNG. */
    public void screen(File png) throws Exception {
        idle();
        View top = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        for (View root : windows) {
            if (!root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE) continue;
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
