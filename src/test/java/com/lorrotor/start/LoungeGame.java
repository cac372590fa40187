package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.nng.android.sdk.ActivityHolder;
import com.navercorp.nng.android.sdk.ActivityTracker;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;
import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.ui.WebViewFragment;
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.banner.FeedListFragment;
import app.base.BaseStackView;
import communityserver.CommunityServer;
import kotlin.Unit;
import picker.SystemFilePicker;

/**
 * The game's part of the community lounge (job "lounge"): it starts the SDK against the community
 * server stand-in, signs in, then opens the lounge home, a board ("lounge board ID"), an
 * article that another player posted ("lounge article"), or writes a post with a photo on a board
 * and opens that board's list ("lounge write ID").
 */
final class LoungeGame {
    static void open(Start s, String[] a) throws Exception {
        CommunityServer server = CommunityServer.start();
        NNGLink.setCallbackListener(new NNGCallbackListener() {
            @Override public void onSdkDidLoaded() { s.say("lounge: shown"); }
            @Override public void onSdkDidUnloaded() { s.say("lounge: closed"); }
            @Override public void onCallInGameMenuCode(String code) { s.say("lounge: in-game menu " + code); }
        });
        NNGLink.initSdk(s.activity, "client-id", "client-secret", "lounge", "TEST", server.getUrl());
        NNGLink.login(s.activity, ok -> {
            s.say("lounge: signed in " + ok);
            return Unit.INSTANCE;
        });
        settle();
        String what = a.length > 1 ? a[1] : "home";
        if (what.equals("article")) {
            server.getArticles().add(new CommunityServer.Article(1L, 1, "Welcome", "Meet at the iron mine",
                    null, "Ada", "20261217080000"));
            NNGLink.startFeed(s.activity, 1L);
        } else if (what.equals("write")) {
            int board = a.length > 2 ? Integer.parseInt(a[2]) : 1;
            NNGLink.startBoard(s.activity, board);
            settle();
            answer(s);
            s.tap(R.id.write_btn);
            settle();
            if (answer(s)) { // a board that needs joining to write: joined, the player taps write again
                s.tap(R.id.write_btn);
                settle();
            }
            write(s);
            for (CommunityServer.Article post : server.getArticles()) {
                s.say("lounge: the server stored post " + post.getFeedId() + " \"" + post.getTitle() + "\" on board "
                        + post.getBoardId() + ", photo " + post.getImageUrl() + " (" + server.getPhotos().size() + " uploaded)");
            }
            NNGLink.startBoard(s.activity, board);
        } else if (what.equals("board")) {
            NNGLink.startBoard(s.activity, a.length > 2 ? Integer.parseInt(a[2]) : 0);
        } else {
            NNGLink.startHome(s.activity);
        }
        settle();
        WebView page = webView(ActivityHolder.INSTANCE.getPopupDialog().getWindow().getDecorView());
        if (what.equals("write")) {
            RecyclerView list = ((FeedListFragment) top()).getRecyclerView();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                s.say("lounge: board list shows \"" + ((TextView) row.findViewById(R.id.nng_title_text)).getText() + "\""
                        + (row.findViewById(R.id.nng_image_thumb).getVisibility() == View.VISIBLE ? " with its photo" : ""));
            }
        } else if (page != null) {
            // Robolectric's web view draws nothing: say what the page loaded
            s.say("lounge: web page " + shadowOf(page).getLastLoadedUrl());
        }
    }

    /** The player types a post, picks a photo in the system's picker and sends it. */
    private static void write(Start s) throws Exception {
        View screen = ActivityHolder.INSTANCE.getPopupDialog().getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.item_feed_write_title_edit_tv)).setText("Iron mine map");
        ((EditText) screen.findViewById(R.id.item_feed_write_body_edit_tv)).setText("The ore lies behind the falls");
        s.tap(R.id.frag_feed_write_attach_btn);
        s.say("lounge: opens the picker " + shadowOf(s.activity).getNextStartedActivity().getAction());
        File photo = new File(s.activity.getCacheDir(), "mine.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityTracker.INSTANCE.findLifecycleFragment()
                .onActivityResult(SystemFilePicker.REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        s.tap(R.id.frag_feed_write_done_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the progress popup
        // Robolectric only records started services: each goes to the one posting service here
        ServiceController<NNGStepwiseTaskService> service = null;
        int started = 0;
        // the progress popup's dismissal asks for a retry too, which a posted post ignores
        for (int n = 0; n < 200 && !(top() instanceof WebViewFragment && started == 2); n++) {
            for (Intent i; (i = shadowOf(s.activity).getNextStartedService()) != null; ) {
                service = service != null ? service : Robolectric.buildService(NNGStepwiseTaskService.class, i).create();
                service.withIntent(i).startCommand(0, ++started);
            }
            Start.idle();
            Thread.sleep(50);
            answer(s); // an article on a members' board: the app asks to sign in again
        }
        BaseStackView top = top();
        s.say(top instanceof WebViewFragment ? "lounge: posted; opens " + ((WebViewFragment) top).getOauthLandingUrl()
                : "lounge: not posted; " + top.getClass().getSimpleName() + " stays open");
    }

    /**
     * The player says yes to what the app asks: a board that needs joining asks first, the player
     * joins, then confirms the notice.
     */
    private static boolean answer(Start s) throws InterruptedException {
        boolean asked = false;
        for (TextView question; (question = question()) != null; asked = true) {
            s.say("lounge: the app asks \"" + question.getText().toString().replace('\n', ' ') + "\"");
            s.tap(R.id.common_dialog_positive);
            settle();
        }
        return asked;
    }

    /** The message of the app's dialog on the screen, if one is shown. */
    private static TextView question() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView message = root.findViewById(R.id.common_dialog_message);
            if (message != null && message.isShown()) return message;
        }
        return null;
    }

    private static BaseStackView top() {
        return ActivityHolder.INSTANCE.getPopupDialog().getDispatcher().peekTop().getPage();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the requests to the server stand-in come back and the screens draw them. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Start.idle();
            Thread.sleep(50);
        }
    }
}
