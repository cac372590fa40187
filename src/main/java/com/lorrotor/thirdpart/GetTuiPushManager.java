/*
 * Starts the com.igexin.sdk push service when an activity is created and installs a debug logger
 * that throws its messages away. All the other lifecycle, login, purchase and reporting hooks are
 * empty or return fixed values. isSupport reports whether the push library's class can be loaded,
 * so callers can skip this class when the library is missing.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

public class GetTuiPushManager implements IThirdPart {
    @Override
    public boolean isSupport() {
        // Class.forName throws ClassNotFoundException when the library is not on the classpath,
        // and that case returns false.
        try {
            Class.forName("com.igexin.sdk.PushManager");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    @Override
    public String[] PermissionsList(Context context) {
        return null;
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void activityCreate(Activity activity) {

        // Runs on every activityCreate call and passes the application context, not the activity.
        PushManager.getInstance().initialize(activity.getApplicationContext());

        // The log method has an empty body, so debug messages from the library are dropped.
        PushManager.getInstance().setDebugLogger(activity, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
            }
        });
    }

    @Override
    public void activityResume(Activity activity) {

    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityPause(Activity activity) {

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
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean OnMoveTaskToBack() {
        return false;
    }

    @Override
    public void OnReportData(int type, String data) {

    }

    @Override
    public void OngetUserSummary() {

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
    public void getItemPrice(ArrayList<String> productList) {

    }

}
