/*
 * Checks which channel managers the table built for the googleplay build turns on, and that the
 * table passes the game activity's lifecycle on to them. tableOfThisApp clears ThirdPartManager's
 * static singleton before getInstance, so the table is rebuilt and applicationInit runs with this
 * test's application; GooglePlayBillingTest builds its table the same way. The effects are then
 * read from the last Google Analytics hit and from the UpdateAdjustInfo message sent to the game.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The channel managers' table of the googleplay build, as UnityApplication builds it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTableTest {

    /**
     * The table as UnityApplication builds it for this test's application (a table that another
     * test built first, without the application, would lack the channel's managers).
     */
    static ThirdPartManager tableOfThisApp() {
        // This must come before getInstance; otherwise the instance made earlier is returned
        // unchanged.
        ReflectionHelpers.setStaticField(ThirdPartManager.class, "instance", null);
        ThirdPartManager table = ThirdPartManager.getInstance();
        table.applicationInit(UnityApplication.application);
        return table;
    }

    @Test
    public void googlePlayBuildHasItsManagersAndTheyFollowTheGameActivity() throws Exception {
        // Cleared so that the UpdateAdjustInfo report read below comes from this test.
        UnityPlayer.messages.clear();
        ThirdPartManager table = tableOfThisApp();
        // Four managers on: Facebook, Adjust, GoogleAnalytics and GooglePlay.
        for (ThirdPart on : new ThirdPart[] {ThirdPart.Facebook, ThirdPart.Adjust, ThirdPart.GoogleAnalytics, ThirdPart.GooglePlay}) {
            assertTrue(on.name(), table.isSupport(on));
        }
        // Six managers off, among them the other stores' managers.
        for (ThirdPart off : new ThirdPart[] {ThirdPart.GoogleAdwords, ThirdPart.Huawei, ThirdPart.Xiaomi, ThirdPart.DownJoy, ThirdPart.Mena, ThirdPart.Aptoide}) {
            assertFalse(off.name(), table.isSupport(off));
        }

        // UnityActivity hands its lifecycle to the table
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The calls follow the Android order: create, then start, then resume.
        table.activityCreate(game);
        table.activityStart(game);
        table.activityResume(game);

        // The last tracker and its last hit must be a screen view named UnityActivity, sent while
        // the activity was passed on.
        Tracker tracker = GoogleAnalytics.getInstance(game).trackers.get(GoogleAnalytics.getInstance(game).trackers.size() - 1);
        Map<String, String> hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("UnityActivity", hit.get("&cd"));

        // the Adjust session's attribution reaches the game
        JSONObject adjust = StoreTestBase.report("UpdateAdjustInfo");
        // The attribution carries a 32-character adid and the tracker name Organic.
        assertEquals(32, adjust.getString("adid").length());
        assertEquals("Organic", adjust.getString("trackerName"));
    }
}
