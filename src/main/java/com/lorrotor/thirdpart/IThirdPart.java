package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * One channel or SDK manager in ThirdPartManager's table. ThirdPartManager creates each through its
 * public no-argument constructor, keeps it when isSupport() is true, and forwards the application
 * and activity lifecycle, logins, purchases and reports to it. A manager overrides what its SDK
 * needs; the rest does nothing.
 */
public interface IThirdPart {

    /** Whether this manager takes part in this build and channel. */
    boolean isSupport();

    default void applicationAttachBaseContext(Application application, Context base) {
    }

    default void applicationInit(Application application) {
    }

    /** Called once the plugin has started, with the game activity. */
    default void init(Activity activity) {
    }

    default void activityCreate(Activity activity) {
    }

    default void activityStart(Activity activity) {
    }

    default void activityRestart(Activity activity) {
    }

    default void activityResume(Activity activity) {
    }

    default void activityPause(Activity activity) {
    }

    default void activityStop(Activity activity) {
    }

    default void activityDestroy(Activity activity) {
    }

    default void activityNewIntent(Activity activity, Intent intent) {
    }

    default void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Sends stored credentials to the game again, if the manager keeps any. */
    default void autoBind() {
    }

    default void login() {
    }

    default void relogin() {
    }

    /**
     * uin (decimal), game server id, item id, item name, price in hundredths, remark.
     */
    default void purchaseItem(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark) {
    }

    default void getItemPrice(ArrayList<String> skus) {
    }

    /** Reports the player's role data to the SDK. */
    default void OngetUserSummary() {
    }

    default void OnReportData(int type, String data) {
    }

    /** True when the manager handled the back/exit request itself. */
    default boolean OnMoveTaskToBack() {
        return false;
    }

    /** Runtime permissions this manager needs, or null. */
    default String[] PermissionsList(Context context) {
        return null;
    }
}
