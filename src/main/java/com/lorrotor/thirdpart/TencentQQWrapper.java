/*
 * Presents the QQ login as an IThirdPart entry by forwarding nearly every call to the shared
 * TencentManager, so lifecycle, purchase, auto-bind and permission handling all run through the
 * manager's YSDK setup. It differs in login, which starts a QQ login, and in activityCreate, which
 * waits for UnityChatPlugin to be initialised and then opens the launcher screen when no login is
 * stored. It also differs in OnMoveTaskToBack, which returns false without exiting.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class TencentQQWrapper implements IThirdPart {
    /**
     * Created in activityCreate and used only to delay opening the launcher.
     */
    private Handler mUIHandler;
    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean isSupport() {
        return TencentManager.getInstance().isSupport();
    }

    @Override
    public void applicationInit(Application application) {
        TencentManager.getInstance().applicationInit(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        TencentManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void activityCreate(Activity activity) {
        // Until UnityChatPlugin is initialised nothing happens here, including the manager's
        // activityCreate, so the manager's handler is not created on this path.
        if (UnityChatPlugin.isInit() == false) {
            return;
        }
        mUIHandler=new Handler();
        TencentManager.getInstance().activityCreate(activity);
        // With no stored QQ or WeChat login, the launcher activity opens 1000 ms later, posted
        // through this class's own handler.
        if (TencentManager.isLogin() == false) {

            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(UnityPlayer.currentActivity, TecnentLancher.class);
                    UnityPlayer.currentActivity.startActivity(intent);
                }
            }, 1000);

        }
    }

    @Override
    public void activityResume(Activity activity) {
        TencentManager.getInstance().activityResume(activity);
    }

    @Override
    public void activityPause(Activity activity) {
        TencentManager.getInstance().activityPause(activity);
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TencentManager.getInstance().activityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void activityStart(Activity activity) {
        TencentManager.getInstance().activityStart(activity);
    }

    @Override
    public void activityStop(Activity activity) {
        TencentManager.getInstance().activityStop(activity);
    }

    @Override
    public void activityDestroy(Activity activity) {
        TencentManager.getInstance().activityDestroy(activity);
    }

    @Override
    public void activityRestart(Activity activity) {
        TencentManager.getInstance().activityRestart(activity);
    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {
        TencentManager.getInstance().activityNewIntent(activity, intent);
    }

    @Override
    public void login() {
        // Goes through loginQQ, which first logs out any current session.
        TencentManager.getInstance().loginQQ();
    }

    @Override
    public void relogin() {

    }

    @Override
    public void OnReportData(int flag, String data) {

    }

    @Override
    public void OngetUserSummary() {

    }

    @Override
    public void getItemPrice(ArrayList<String> arrayList) {
    }

    @Override
    public void purchaseItem(String uin, String serverId, String transactionType, String itemName, String itemPrice, String remark) {
        TencentManager.getInstance().purchaseItem(uin, serverId, transactionType,  itemName, itemPrice,  remark);
    }

    @Override
    public void autoBind() {
        TencentManager.getInstance().autoBind();
    }

    @Override
    public String[] PermissionsList(Context context) {
        return TencentManager.getInstance().PermissionsList(context);
    }

    @Override
    public boolean OnMoveTaskToBack() {
        // Returns false without calling the manager, whose version would finish the activity and
        // exit the process.
        return false;
    }
}
