package com.lorrotor.thirdpart;

import static com.lorrotor.thirdpart.StoreTestBase.await;
import static com.lorrotor.thirdpart.StoreTestBase.last;
import static com.lorrotor.thirdpart.StoreTestBase.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gameserver.GameServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Set;

/** Facebook login through the channel table, and WeChat's answers to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginAndWeChatResultTest {
    private GameServer server;
    private Activity game;

    @Before
    public void startGame() throws Exception {
        // Facebook's Graph API cannot be reached: its requests go to a closed local port
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "127.0.0.1".equals(uri.getHost()) ? List.of(Proxy.NO_PROXY)
                        : List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        server = new GameServer(0);
        UnityChatPlugin.init(server.url());
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ChannelTableTest.tableOfThisApp().activityCreate(game);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void facebookLoginResultReachesTheGame() throws Exception {
        ThirdPartManager table = ThirdPartManager.getInstance();
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();

        table.login(ThirdPart.Facebook);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, signIn.requestCode);
        table.activityResult(game, requestCode, Activity.RESULT_CANCELED, null);
        JSONObject cancelled = report("notifyFacebookLogin");
        assertEquals("", cancelled.getString("userId"));

        // signed in; the profile request fails here, so the user id stands for the name
        UnityPlayer.messages.clear();
        table.login(ThirdPart.Facebook);
        signIn = shadowOf(game).getNextStartedActivityForResult();
        LoginClient.Request request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("token-1", request.getApplicationId(), "1001", Set.of("public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        table.activityResult(game, requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        JSONObject signedIn = report("notifyFacebookLogin");
        assertEquals("1001", signedIn.getString("userId"));
        assertEquals("1001", signedIn.getString("name"));
    }

    /** WeChat answers the app through its WXEntryActivity, the way the WeChat SDK's channel does. */
    private void weChatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(game, args);
        Intent answer = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
    }

    @Test
    public void weChatShareAndLoginResultsReachTheGame() throws Exception {
        WeChatShareManager.getInstance().mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(shared);
        JSONObject result = report("ReportShareResult");
        assertEquals("wechat_moments", result.getString("platform"));
        assertEquals("succeed", result.getString("result"));

        UnityPlayer.messages.clear();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-1";
        weChatAnswers(auth);
        JSONObject login = report("notifyThirdPardLogin");
        assertEquals("WeiXin", login.getString("thirdPart"));
        assertEquals(false, login.getString("token").isEmpty());
        assertNull(last("ReportShareResult"));
    }
}
