package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.navercorp.nng.android.sdk.ActivityHolder;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

import communityserver.CommunityServer;
import kotlin.Unit;

/**
 * The game's part of the community lounge (job "lounge"): it starts the SDK against the community
 * server stand-in, signs in, then opens the lounge home, a board ("lounge board ID") or an
 * article that another player posted ("lounge article").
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
        } else if (what.equals("board")) {
            NNGLink.startBoard(s.activity, a.length > 2 ? Integer.parseInt(a[2]) : 0);
        } else {
            NNGLink.startHome(s.activity);
        }
        settle();
        WebView page = webView(ActivityHolder.INSTANCE.getPopupDialog().getWindow().getDecorView());
        if (page != null) {
            // Robolectric's web view draws nothing: say what the page loaded
            s.say("lounge: web page " + shadowOf(page).getLastLoadedUrl());
        }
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
