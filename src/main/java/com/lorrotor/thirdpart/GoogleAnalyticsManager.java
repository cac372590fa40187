/*
 * Sends Google Analytics screen views for the Unity activity as one IThirdPart implementation.
 * applicationInit creates the Tracker and activityCreate uses it, so a hit goes out only if
 * applicationInit ran first and got an instance. The login, purchase and other lifecycle hooks do
 * nothing.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class GoogleAnalyticsManager implements IThirdPart {
    /**
     * Stays null until applicationInit gets an analytics instance; each use checks it.
     */
    private Tracker mTracker = null;

    @Override
    public boolean isSupport() {
        try{
            // Reports support only when the analytics class can be loaded, returning false when
            // the library is not packaged.
            Class.forName("com.google.android.gms.analytics.GoogleAnalytics");
            return true;
        }catch(ClassNotFoundException e){
            return false;
        }
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    //提供给第三方管理使用，具体某个第三方可以不实现。
    public String[] PermissionsList(Context context) {
        return null;
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void applicationInit(Application application) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        // With a null instance mTracker stays null, and activityCreate then sends nothing.
        if(analytics != null)
        	mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
    }

    @Override
    public void activityCreate(Activity activity) {
    	if(mTracker != null)
    	{
	        // The screen name is set on the tracker before the hit is built, so this hit and later
	        // ones carry it.
	        mTracker.setScreenName("UnityActivity");
	        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityRestart(Activity activity) {

    }

    @Override
    public void activityResume(Activity activity) {

    }

    @Override
    public void activityPause(Activity activity) {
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
    public void autoBind() {

    }

    @Override
    public void login() {
    }

    @Override
    public void relogin() {
    }

    @Override
    public void purchaseItem(final String uin, final String serverId, final String itemId, final String itemName, final String itemPrice, final String specialItemId) {

    }

    @Override
    public void OngetUserSummary() {
    }

    @Override
    public void OnReportData(int series, String data) {
    }

    public void getItemPrice(ArrayList<String> items){

    }

    @Override
    public boolean OnMoveTaskToBack() {
        // Returns false, so this manager does not take over the back action.
        return false;
    }
}
