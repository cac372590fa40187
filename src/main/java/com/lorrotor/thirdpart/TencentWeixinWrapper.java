/*
 * Presents the WeChat login as an IThirdPart entry, with most methods left empty. Only isSupport,
 * login and PermissionsList reach the shared TencentManager, and login asks it for a WeChat login.
 * Lifecycle, purchase and auto-bind calls do nothing here, so YSDK lifecycle handling and payments
 * never run through this class.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class TencentWeixinWrapper implements IThirdPart {
    private static final String TAG = TencentWeixinWrapper.class.getName();

    @Override
    public boolean isSupport() {
        return TencentManager.getInstance().isSupport();
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void activityCreate(Activity activity) {

    }

    @Override
    public void activityResume(Activity activity) {

    }

    @Override
    public void activityPause(Activity activity) {

    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityDestroy(Activity activity) {

    }

    @Override
    public void activityRestart(Activity activity) {

    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void login() {
        // loginWeixin logs out any current session before requesting a WeChat login, so this also
        // replaces a QQ session.
        TencentManager.getInstance().loginWeixin();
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

    }

    @Override
    public void autoBind() {

    }

    @Override
    public String[] PermissionsList(Context context) {
        return TencentManager.getInstance().PermissionsList(context);
    }

    @Override
    public boolean OnMoveTaskToBack(){
        // Returns false without exiting the process, the same as the QQ wrapper.
        return false;
    }
}
