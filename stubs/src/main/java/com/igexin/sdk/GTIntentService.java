/*
 * Stand-in for the Getui push SDK (not served by any registry reachable here): the app's push
 * service. What the push channel hands to it comes as a start intent, in the extras of Getui's
 * broadcasts: "action" 10001 with a "payload" (a pass-through message, also "taskid",
 * "messageid"), 10002 with the "clientid".
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int action = intent.getIntExtra("action", 0);
            if (action == 10001) {
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("appid"),
                        intent.getStringExtra("taskid"), intent.getStringExtra("messageid"), getPackageName(),
                        intent.getStringExtra("clientid"), intent.getByteArrayExtra("payload")));
            } else if (action == 10002) {
                onReceiveClientId(this, intent.getStringExtra("clientid"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
