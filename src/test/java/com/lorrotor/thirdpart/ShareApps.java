package com.lorrotor.thirdpart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The apps that shares go to, on the Robolectric device (for the tests and the start). */
public final class ShareApps {
    private ShareApps() {
    }

    /** An app whose share screen takes this action and type (null: no data). */
    public static void install(Context context, String packageName, String action, String type) throws Exception {
        ComponentName app = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) filter.addDataType(type);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** WeChat, signed as the WeChat SDK expects. */
    public static void installWeChat(Context context) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(context.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the app through its WXEntryActivity, the way the WeChat SDK's channel does. */
    public static void weChatAnswers(Activity game, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WeChatShareManager.APP_ID;
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(game, args);
        Intent answer = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
    }
}
