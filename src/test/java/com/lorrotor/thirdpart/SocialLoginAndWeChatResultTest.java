/*
 * Drives the social paths of the channel table against a local GameServer, with every other host
 * routed to a closed port. Facebook login and link and video shares run with the test acting as
 * the Facebook app: it reads the started intent and answers it through activityResult. Facebook
 * app events are read back from the SDK's log. WeChat share and login answers arrive through
 * ShareApps.weChatAnswers. Each test starts from a fresh game activity that the channel table has
 * seen created, and checks what the game was told through report and last.
 */
package com.lorrotor.thirdpart;

import static com.lorrotor.thirdpart.StoreTestBase.await;
import static com.lorrotor.thirdpart.StoreTestBase.last;
import static com.lorrotor.thirdpart.StoreTestBase.report;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gameserver.GameServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Facebook login, shares and app events through the channel table, and WeChat's answers to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginAndWeChatResultTest {
    private GameServer server;
    private Activity game;

    @Before
    public void startGame() throws Exception {
        // Facebook's Graph API cannot be reached: its requests go to a closed local port
        ProxySelector.setDefault(StoreHosts.LOCAL_ONLY);
        server = new GameServer(0);
        // The chat plugin gets this server's URL. The WeChat login in the last test succeeds
        // against it, then fails once HttpHost points at a closed port.
        UnityChatPlugin.init(server.url());
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // the Facebook SDK keeps the first test's app: it gets this one, as in a new process
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", game.getApplication());
        // Grants INTERNET to the application that the Facebook SDK was just given, because its
        // network calls need that permission.
        shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // Hands the new activity to the channel table's activityCreate, as the game's start would,
        // before any login, share or event is asked for.
        ChannelTableTest.tableOfThisApp().activityCreate(game);
    }

    @After
    public void stopServer() {
        // The server is stopped after each test, so the next test's server starts without this
        // one.
        server.stop();
    }

    @Test
    public void facebookLoginResultReachesTheGame() throws Exception {
        ThirdPartManager table = ThirdPartManager.getInstance();
        // This is the request code that Facebook's callback manager uses for login. The sign-in
        // screen must carry it, and passing it back to activityResult routes the answer to the
        // login callback.
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();

        table.login(ThirdPart.Facebook);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, signIn.requestCode);
        // A cancelled result with no data still reaches the game, with an empty userId.
        table.activityResult(game, requestCode, Activity.RESULT_CANCELED, null);
        JSONObject cancelled = report("notifyFacebookLogin");
        assertEquals("", cancelled.getString("userId"));

        // signed in; the profile request fails here, so the user id stands for the name
        UnityPlayer.messages.clear();
        table.login(ThirdPart.Facebook);
        signIn = shadowOf(game).getNextStartedActivityForResult();
        // The SDK put the login request into the intent's bundle. The token is built for that
        // request's own application id, as the Facebook app would issue it.
        LoginClient.Request request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("token-1", request.getApplicationId(), "1001", Set.of("public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // RESULT_OK, with a token result under LoginFragment.RESULT_KEY, is what a successful
        // sign-in screen returns. Id "1001" then comes back as both userId and name.
        table.activityResult(game, requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        JSONObject signedIn = report("notifyFacebookLogin");
        assertEquals("1001", signedIn.getString("userId"));
        assertEquals("1001", signedIn.getString("name"));
    }

    /** The Facebook app answers a share: posted. */
    private Intent posted(Intent request) {
        Bundle result = new Bundle();
        // The completion gesture "post" in the result bundle is what the share callback takes as
        // posted. createProtocolResultIntent builds the answer from the request intent it replies
        // to.
        result.putString(NativeProtocol.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, "post");
        return NativeProtocol.createProtocolResultIntent(request, result, null);
    }

    @Test
    public void facebookLinkShareGoesToTheWebDialogAndItsResultReachesTheGame() throws Exception {
        ThirdPartManager table = ThirdPartManager.getInstance();
        // Type 0 is a link share. With no Facebook app installed, it starts FacebookActivity's web
        // dialog, with the URL as the "link" parameter.
        table.shareToFacebook(ThirdPart.Facebook, "https://example.com/invite", "Join me", 0, "");
        ShadowActivity.IntentForResult dialog = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        assertEquals("https://example.com/invite", NativeProtocol.getMethodArgumentsFromIntent(dialog.intent).getBundle("params").getString("link"));

        // Passing back the dialog's own request code routes the posted answer to the share
        // callback, which reports "succeed" to the game.
        table.activityResult(game, dialog.requestCode, Activity.RESULT_OK, posted(dialog.intent));
        assertEquals("succeed", report("ReportShareResult").getString("result"));
    }

    /** The Facebook app's protocol versions, as its PlatformProvider answers them. */
    public static class FacebookAppVersions extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor versions = new MatrixCursor(new String[] {"version"});
            // Every public PROTOCOL_VERSION_ constant of NativeProtocol becomes a row, so the SDK
            // finds the app able to take any protocol version it asks about.
            for (Field version : NativeProtocol.class.getFields()) {
                if (version.getName().startsWith("PROTOCOL_VERSION_")) versions.addRow(new Object[] {ReflectionHelpers.getStaticField(version)});
            }
            return versions;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void facebookVideoShareHandsTheVideoToTheFacebookAppAndItsResultToTheGame() throws Exception {
        ThirdPartManager table = ThirdPartManager.getInstance();
        // no Facebook app: its web site opens
        table.shareToFacebook(ThirdPart.Facebook, "battle", "My battle", 1, "battle.mp4");
        // With no Facebook app, a video share opens facebook.com, started from the application
        // context rather than from the activity.
        assertEquals("https://www.facebook.com/", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());

        // the Facebook app, on an emulator (where the SDK takes it as signed for a debuggable app)
        ShadowBuild.setBrand("generic");
        game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Installs a package under the Facebook app's name that answers the platform activity
        // action, so the SDK has an app to start for the share.
        ShareApps.install(game, "com.facebook.katana", NativeProtocol.INTENT_ACTION_PLATFORM_ACTIVITY, null);
        ProviderInfo versions = new ProviderInfo();
        versions.authority = "com.facebook.katana.provider.PlatformProvider";
        versions.packageName = "com.facebook.katana";
        versions.name = FacebookAppVersions.class.getName();
        // This provider has the authority the SDK queries for protocol versions, and
        // FacebookAppVersions.query answers it.
        shadowOf(game.getPackageManager()).addOrUpdateProvider(versions);
        try {
            table.shareToFacebook(ThirdPart.Facebook, "battle", "My battle", 1, "battle.mp4");
            // The app is present but battle.mp4 does not exist yet, so the game hears "no_video".
            assertEquals("no_video", report("ReportShareResult").getString("result"));

            UnityPlayer.messages.clear();
            // Any bytes would do; the test only checks that they reach the app unchanged.
            byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
            // The share looks for the file by its name in the external files directory
            // /DCIM/Camera.
            Files.write(new File(game.getExternalFilesDir("/DCIM/Camera"), "battle.mp4").toPath(), video);
            table.shareToFacebook(ThirdPart.Facebook, "battle", "My battle", 1, "battle.mp4");
            ShadowActivity.IntentForResult share = shadowOf(game).getNextStartedActivityForResult();
            assertEquals("com.facebook.katana", share.intent.getPackage());
            // the Facebook app reads the video through the app's FacebookContentProvider
            Uri sent = Uri.parse(NativeProtocol.getMethodArgumentsFromIntent(share.intent).getString("VIDEO"));
            // Reading the sent URI through the content resolver shows that the provider serves
            // exactly the bytes written above.
            try (InputStream in = game.getContentResolver().openInputStream(sent)) {
                assertArrayEquals(video, in.readAllBytes());
            }

            // A posted answer to the share's request code gives "succeed", as for the link share.
            table.activityResult(game, share.requestCode, Activity.RESULT_OK, posted(share.intent));
            assertEquals("succeed", report("ReportShareResult").getString("result"));
        } finally {
            // the SDK keeps the app's versions for later shares: uninstalled, it finds none
            shadowOf(game.getPackageManager()).removeProvider(new ComponentName("com.facebook.katana", versions.name));
            for (NativeProtocol.NativeAppInfo app : ReflectionHelpers.<List<NativeProtocol.NativeAppInfo>>getStaticField(
                    NativeProtocol.class, "facebookAppInfoList")) {
                // Each app entry the SDK keeps is forced to fetch its versions again. With the
                // provider removed it finds none, so later tests do not meet a Facebook app.
                app.fetchAvailableVersions(true);
            }
        }
    }

    @Test
    public void facebookTrackEventsLogTheirAppEvents() throws Exception {
        // Debug mode with APP_EVENTS logging makes the SDK log each created event under the
        // FacebookSDK.AppEvents tag, where the loop below reads it back.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Types 0 to 3 are asked for, but the expected list holds three names. Four calls
        // therefore give exactly three created events, in the order viewed content, added to cart,
        // purchased.
        for (int type = 0; type <= 3; type++) {
            ThirdPartManager.getInstance().FaceBookTrackEvent(ThirdPart.Facebook, type);
        }
        // Debug mode is turned off after the calls, so later SDK use does not keep logging events.
        FacebookSdk.setIsDebugEnabled(false);

        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            if (!item.msg.startsWith("Created app event")) continue;
            // The event's JSON runs from the first '{' to the last '}' of the log message; its
            // _eventName is collected in log order.
            JSONObject event = new JSONObject(item.msg.substring(item.msg.indexOf('{'), item.msg.lastIndexOf('}') + 1));
            names.add(event.getString("_eventName"));
            assertEquals("USD", event.getString(AppEventsConstants.EVENT_PARAM_CURRENCY));
            // Each event's currency is USD, and its content id parameter is a JSON array string of
            // 50 entries.
            assertEquals(50, new JSONArray(event.getString(AppEventsConstants.EVENT_PARAM_CONTENT_ID)).length());
        }
        assertEquals(List.of(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                AppEventsConstants.EVENT_NAME_PURCHASED), names);
    }

    @Test
    public void weChatShareAndLoginResultsReachTheGame() throws Exception {
        // With the share manager's target scene set to Timeline, the answer is reported with
        // platform "wechat_moments".
        WeChatShareManager.getInstance().mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // Delivers the response the way WeChat answers WXEntryActivity.
        ShareApps.weChatAnswers(game, shared);
        JSONObject result = report("ReportShareResult");
        assertEquals("wechat_moments", result.getString("platform"));
        assertEquals("succeed", result.getString("result"));

        UnityPlayer.messages.clear();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-1";
        ShareApps.weChatAnswers(game, auth);
        JSONObject login = report("notifyThirdPardLogin");
        assertEquals("WeiXin", login.getString("thirdPart"));
        // A login answer carrying a code gives a non-empty token, reported as a WeiXin login. It
        // sends no share result.
        assertEquals(false, login.getString("token").isEmpty());
        assertNull(last("ReportShareResult"));

        // the game's server cannot be reached: the game hears of a failed login
        UnityPlayer.messages.clear();
        // Port 1 on localhost is closed, so the same code leads to a failed login, reported with
        // an empty token.
        UnityChatPlugin.HttpHost = "http://127.0.0.1:1/";
        ShareApps.weChatAnswers(game, auth);
        assertEquals("", report("notifyThirdPardLogin").getString("token"));
    }
}
