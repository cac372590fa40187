/*
 * Receives callbacks from the push SDK as a GTIntentService subclass. A transmitted payload is
 * acknowledged and parsed as JSON with owner and message keys. It is shown as a local notification
 * only when owner matches the stored user id. A new client id is passed to Unity and saved through
 * PushReceiver.setGeTuiClientId, the same preferences that PushReceiver.getGeTuiClientId reads.
 * Command results are routed by action code, and the remaining callbacks only log.
 */
package com.lorrotor.thirdpart.getuipush;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.lorrotor.androidplugin.EvonyNotificationManager;
import com.lorrotor.androidplugin.UnityChatPlugin;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class EvonyIntentService extends GTIntentService {

    private static final String TAG = "EvonyIntentService";
    private static  int cnt = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();
        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        
        // The receipt above is sent before the payload is examined, so it goes out even when the
        // payload is null or malformed. The bytes are decoded with the platform default charset,
        // whereas PushReceiver decodes as UTF-8.
        if (payload != null) {
            String data = new String(payload);
            try {
                JSONObject message = new JSONObject(data);
                String toUserid = message.getString("owner");
                String userid = EvonyNotificationManager.getGCMUserid(context);
                Log.d("tttt","getuipush toUserid="+toUserid+" userid="+userid);
                // Owner must equal the id from getGCMUserid exactly, so a message for another
                // account is dropped silently. A missing owner or message key throws
                // JSONException, which the catch below logs before the message is dropped.
                if(userid.equals(toUserid)){
                    EvonyNotificationManager.showNotification(context,message.getString("message"));
                }
            } catch (Exception e) {
                Log.e("tttt","",e);
            }
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // Unity is told first, then the id is written to the GeTuiPush preferences under clientid,
        // replacing any earlier value.
        UnityChatPlugin.sendGeTuiClientId(clientid);
        PushReceiver.setGeTuiClientId(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // Each action code is matched to the message subclass it is cast to, and codes not listed
        // here are ignored.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        }
    }

    /**
     * Arrival and click of SDK-shown notifications only log the message fields; no Unity call or
     * navigation happens here.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        setTagCmdMsg.getSn();
        setTagCmdMsg.getCode();
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        bindAliasCmdMessage.getSn();
        bindAliasCmdMessage.getCode();
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        unBindAliasCmdMessage.getSn();
        unBindAliasCmdMessage.getCode();
    }

    /**
     * Only feedback results are logged in full, from appid to timestamp, under the
     * onReceiveCommandResult label.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        
        
        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
