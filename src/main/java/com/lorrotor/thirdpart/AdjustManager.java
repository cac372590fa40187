/*
 * Plugs the Adjust attribution SDK into the IThirdPart plugin set; most hooks are empty.
 * applicationInit chooses an app token from the channel name, and for channels it doesn't list,
 * from the PC flag, then stores it in the static adjust_app_token. It then builds a production
 * AdjustConfig whose callbacks send attribution data as JSON, and deferred deep links, to
 * UnityChatPlugin, and starts the SDK. The activity resume and pause hooks report foreground and
 * background to the SDK, so applicationInit has to run before them. isSupport only checks that the
 * SDK classes are present.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.adjust.sdk.imei.AdjustImei;
import com.adjust.sdk.oaid.AdjustOaid;
import com.lorrotor.androidplugin.UnityChatPlugin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustManager implements IThirdPart {
    /**
     * This is public and static so other code can read the token chosen in applicationInit; until
     * then it holds the default.
     */
    public static String adjust_app_token = "YOUR_ADJUST_APP_TOKEN";
    @Override
    public boolean isSupport() {
        try {
            // Probing by reflection lets builds without the SDK report no support instead of
            // failing when the class is missing.
            Class.forName("com.adjust.sdk.Adjust");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public String[] PermissionsList(Context ctx) {
        return null;
    }

    @Override
    public void autoBind() {

    }

    @Override
    public void login() {

    }

    @Override
    public void relogin() {

    }

    @Override
    public void purchaseItem(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark) {


    }

    @Override
    public void getItemPrice(ArrayList<String> list) {

    }

    @Override
    public boolean OnMoveTaskToBack() {
        return false;
    }

    @Override
    public void OnReportData(int id, String data) {

    }

    @Override
    public void OngetUserSummary() {

    }



    @Override
    public void applicationAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void applicationInit(Application application) {

        // The channel name must be non-null, since equals is called on it in every branch below.
        String channel  = UnityChatPlugin.getChannelName(application);
        String app_token = "YOUR_ADJUST_APP_TOKEN";
        if(channel.equals("mena")) {
            app_token = "YOUR_ADJUST_APP_TOKEN_MENA";
        } else if(channel.equals("changyoufun")){
            app_token = "YOUR_ADJUST_APP_TOKEN_CHANGYOUFUN";
        } else if(channel.equals("flexion")){
            app_token = "YOUR_ADJUST_APP_TOKEN_FLEXION";
        } else if(channel.equals("soha")){
            app_token = "YOUR_ADJUST_APP_TOKEN";
        } else if(channel.equals("aptoide")){
            app_token = "YOUR_ADJUST_APP_TOKEN_APTOIDE";
        } else {
            // The official channel keeps the default token whatever the PC flag says; an unlisted
            // channel switches to the PC token only when IsPC returns 1. The soha channel also
            // keeps the default token.
            if(!channel.equals("official")){
                int is_pc = UnityChatPlugin.IsPC(application);
                if(is_pc == 1){
                    app_token = "YOUR_ADJUST_APP_TOKEN_PC";
                }
            }

        }

        adjust_app_token = app_token;
        Log.d("appToken", "appToken: Adjust appToken: " + adjust_app_token);

        String fbAppId = "YOUR_FB_APP_ID";
        Log.d("fbAppId", "fbAppId: Adjust fbAppId: " + fbAppId);
        AdjustConfig config = new AdjustConfig(application, app_token, AdjustConfig.ENVIRONMENT_PRODUCTION);

        config.setFbAppId(fbAppId);
        // If no attribution exists yet, the callback returns without notifying Unity. Otherwise
        // adid comes from the session result and the tracker fields from the SDK's current
        // attribution. A JSONException is only printed, and whatever was filled is still sent.
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                JSONObject json = new JSONObject();
                try {
                    if(Adjust.getAttribution() == null) {
                        return;
                    }
                    json.put("adid", adjustSessionSuccess.adid);
                    json.put("trackerToken", Adjust.getAttribution().trackerToken);
                    json.put("trackerName", Adjust.getAttribution().trackerName);
                    json.put("clickLabel", Adjust.getAttribution().clickLabel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UnityChatPlugin.UpdateAdjustInfo(json.toString());
            }
        });

        // The fields are read from Adjust.getAdid and Adjust.getAttribution rather than from the
        // adjustAttribution argument, and the JSON is sent to UnityChatPlugin the same way as on
        // session success.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                JSONObject json = new JSONObject();
                try {
                    json.put("adid", Adjust.getAdid());
                    json.put("trackerToken", Adjust.getAttribution().trackerToken);
                    json.put("trackerName", Adjust.getAttribution().trackerName);
                    json.put("clickLabel", Adjust.getAttribution().clickLabel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityChatPlugin.UpdateAdjustInfo(json.toString());
            }
        });


        // A deferred deep link is kept in a static field and passed on to UnityChatPlugin.
        // Returning false tells the SDK not to open the link itself.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri uri) {
                if(uri!=null){
                    UnityChatPlugin.deeplinkDeferredData = uri.toString();
                    UnityChatPlugin.OnDeferredDeeplinkFinish(uri.toString());
                    Log.d("deeplink", "DeepLink: Adjust Deferred Data: " + uri.toString());
                }
                return false;
            }
        });

        // IMEI and OAID reading is enabled only for this channel, before Adjust.onCreate starts
        // the SDK.
        if (channel.equals("changyoufun")) {
            AdjustImei.readImei();
            AdjustOaid.readOaid(application);
        }

        // This comes after every setter, because the config is handed to the SDK here.
        Adjust.onCreate(config);

    }

    @Override
    public void activityCreate(Activity activity) {

    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityResume(Activity activity) {
        // This call and the one in activityPause must come in pairs for the SDK to measure
        // sessions correctly.
        Adjust.onResume();
    }

    @Override
    public void activityPause(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityDestroy(Activity activity) {

    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void activityRestart(Activity activity) {

    }

}
