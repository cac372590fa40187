/*
 * Handles push broadcasts and keeps the stored client id. onReceive reads an action code from the
 * intent extras. Action 10001 carries a JSON payload that becomes a local notification when its
 * owner matches the current user. Action 10002 carries a client id that is sent to Unity and
 * saved. The two static helpers share the GeTuiPush preferences file with EvonyIntentService.
 */
package com.lorrotor.thirdpart.getuipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.lorrotor.androidplugin.EvonyNotificationManager;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    
    public static void setGeTuiClientId(Context context,String clientid){
        SharedPreferences preferences = context.getSharedPreferences("GeTuiPush",Context.MODE_PRIVATE);
        // commit writes synchronously, so the caller waits until the value is stored.
        preferences.edit().putString("clientid", clientid).commit();
    }
    
    public static String getGeTuiClientId(Context context){
        SharedPreferences preferences = context.getSharedPreferences("GeTuiPush",Context.MODE_PRIVATE);
        // Returns an empty string until an id has been saved.
        return preferences.getString("clientid","");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored. A bundle without an action key reads as 0 and
        // falls to the default case.
        if (bundle == null) {
            return;
        }
        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传数据
            byte[] payload = bundle.getByteArray("payload");

            if (payload != null) {
                try {
                    String message = new String(payload,"utf-8");
                    JSONObject json = new JSONObject(message);
                    String toUserid = json.getString("owner");
                    String userid = EvonyNotificationManager.getGCMUserid(context);
                    Log.d("tttt","getuipush toUserid="+toUserid+" userid="+userid);
                    if(userid.equals(toUserid)){
                        EvonyNotificationManager.showNotification(context,json.getString("message"));
                    }
                } catch (Exception e) {
                    Log.e("tttt","",e);
                    return;
                }
            }
            break;
        case 10002:
            String cid = bundle.getString("clientid");
            Log.d("tttt","getuipush PushReceiver client id = "+cid);
            // The id is forwarded and saved only while a Unity activity exists. Otherwise it is
            // dropped and the stored id stays as it was.
            if(UnityPlayer.currentActivity != null){
                Log.d("tttt","UnityChatPlugin.sendGeTuiClientId");
                UnityChatPlugin.sendGeTuiClientId(cid);
                setGeTuiClientId(context,cid);
            }
            break;
        default:
            break;
        }

    }

}
