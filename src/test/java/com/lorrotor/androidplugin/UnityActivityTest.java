/*
 * Runs UnityActivity under Robolectric and checks what reaches the game through the messages
 * recorded in UnityPlayer.messages and the static fields of UnityChatPlugin. ChannelBuild and
 * DeferredLinks serve as shadows whose static channel and link fields the tests set. clear()
 * empties the recorded messages and link fields before each test, and reset() clears the shadow
 * fields after it. The lifecycle test swaps ThirdPartManager's managers for recording proxies and
 * restores them in a finally block. The permission tests call onRequestPermissionsResult directly
 * with request codes and check the messages, listener calls, dialogs and started intents that
 * follow.
 */
package com.lorrotor.androidplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.lorrotor.plugin.R;
import com.lorrotor.start.ChannelBuild;
import com.lorrotor.start.DeferredLinks;
import com.lorrotor.start.Exit;
import com.lorrotor.thirdpart.DbContentProvider;
import com.lorrotor.thirdpart.IThirdPart;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's activity: its lifecycle, the privacy check, links, push launches and permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ChannelBuild.class, DeferredLinks.class})
public class UnityActivityTest {

    @Before
    public void clear() {
        // Tests read these messages and fields as their results, so leftovers from earlier tests
        // must go first.
        UnityPlayer.messages.clear();
        UnityChatPlugin.deeplinkData = "";
        UnityChatPlugin.deeplinkDeferredData = "";
    }

    @After
    public void reset() {
        // Clears the shadow fields so a channel or link set by one test is not seen by the next.
        ChannelBuild.channel = null;
        DeferredLinks.link = null;
    }

    // Each recorded message holds the game method at index 1 and the payload at index 2; this
    // returns the payloads sent to one method, in order.
    private static List<String> sent(String method) {
        List<String> values = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            if (message[1].equals(method)) values.add(message[2]);
        }
        return values;
    }

    @Test
    public void everyChannelAndShareManagerSeesTheActivityLifecycle() throws Exception {
        // Reads the private manager table by reflection; entries are replaced in place, so
        // anything that reaches them through the same singleton meets the proxies.
        Field field = ThirdPartManager.class.getDeclaredField("thirdPartList");
        field.setAccessible(true);
        IThirdPart[] table = (IThirdPart[]) field.get(ThirdPartManager.getInstance());
        // The clone keeps the real managers, both for forwarding calls and for restoring in
        // finally.
        IThirdPart[] managers = table.clone();
        List<List<String>> seen = new ArrayList<>();
        for (int i = 0; i < table.length; i++) {
            IThirdPart manager = managers[i];
            // Empty slots stay empty and get no call list.
            if (manager == null) continue;
            List<String> calls = new ArrayList<>();
            seen.add(calls);
            // Each proxy records the name of every call and forwards it to the real manager,
            // except PermissionsList, which is answered with a single permission.
            table[i] = (IThirdPart) Proxy.newProxyInstance(IThirdPart.class.getClassLoader(), new Class<?>[] {IThirdPart.class},
                    (proxy, method, args) -> {
                        calls.add(method.getName());
                        // each manager asks for a permission that the channel needs
                        return method.getName().equals("PermissionsList") ? new String[] {Manifest.permission.READ_PHONE_STATE}
                                : method.invoke(manager, args);
                    });
        }
        try {
            ActivityController<UnityActivity> app = Robolectric.buildActivity(UnityActivity.class).setup();
            // The permission the proxies returned is what the activity requests at start.
            assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                    shadowOf(app.get()).getLastRequestedPermission().requestedPermissions);
            ShadowContentResolver resolver = shadowOf(app.get().getContentResolver());
            // One content observer is registered on the sent URI while the activity lives; destroy
            // must remove it, as checked below.
            assertEquals(1, resolver.getContentObservers(DbContentProvider.getUri("sent")).size());
            // newIntent arrives while the activity is resumed, then a full stop and restart
            // follows; the expected call lists below mirror exactly this order.
            app.newIntent(new Intent()).pause().stop().restart().resume();
            // Called directly to check that results are passed on as activityResult.
            app.get().onActivityResult(1, Activity.RESULT_OK, null);
            app.pause().stop().destroy();
            assertTrue(resolver.getContentObservers(DbContentProvider.getUri("sent")).isEmpty());
        } finally {
            // Puts the real managers back even when an assertion fails.
            System.arraycopy(managers, 0, table, 0, table.length);
        }

        // Guards against a table with no managers, which would leave the loop below checking
        // nothing.
        assertFalse(seen.isEmpty());
        for (List<String> calls : seen) {
            // PermissionsList comes before activityCreate, and the second start and resume follow
            // activityRestart.
            assertEquals(Arrays.asList("PermissionsList", "activityCreate", "activityStart", "activityResume", "activityNewIntent",
                    "activityPause", "activityStop", "activityRestart", "activityStart", "activityResume",
                    "activityResult", "activityPause", "activityStop", "activityDestroy"), calls);
        }
    }

    @Test
    public void privacyIsAskedOnChangyoufunUntilAgreed() {
        // Consent is expected on this channel; on the other channel set below, no dialog is
        // expected.
        ChannelBuild.channel = "changyoufun";
        UnityActivity first = Robolectric.buildActivity(UnityActivity.class).setup().get();
        AlertDialog dialog = first.dialog;
        assertTrue(dialog.isShowing());
        // The consent text carries at least one link.
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getUrls().length > 0);

        // Exit.of is expected to yield status 0 for the disagree click, and AGREE stays unset in
        // the file preferences.
        assertEquals(Integer.valueOf(0), Exit.of(dialog.findViewById(R.id.btn_disagree)::performClick));
        assertFalse(first.getSharedPreferences("file", Activity.MODE_PRIVATE).getBoolean("AGREE", false));

        // Agreeing closes the dialog and stores AGREE, so a second activity on the same channel
        // shows no dialog.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(first.getSharedPreferences("file", Activity.MODE_PRIVATE).getBoolean("AGREE", false));
        assertNull(Robolectric.buildActivity(UnityActivity.class).setup().get().dialog);

        ChannelBuild.channel = "googleplay";
        first.getSharedPreferences("file", Activity.MODE_PRIVATE).edit().clear().commit();
        // With the stored agreement cleared, the other channel still shows no dialog.
        assertNull(Robolectric.buildActivity(UnityActivity.class).setup().get().dialog);
    }

    @Test
    public void deepLinkAndDeferredLinkReachTheGame() {
        DeferredLinks.link = "lorrotor://open?campaign=spring";
        // The intent's data goes to deeplinkData and the shadow's link goes to
        // deeplinkDeferredData; that link is also sent to the game exactly once.
        Robolectric.buildActivity(UnityActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lorrotor://open?page=event"))).setup();
        assertEquals("lorrotor://open?page=event", UnityChatPlugin.deeplinkData);
        assertEquals("lorrotor://open?campaign=spring", UnityChatPlugin.deeplinkDeferredData);
        assertEquals(Arrays.asList("lorrotor://open?campaign=spring"), sent("OnDeferredDeeplinkFinish"));

        DeferredLinks.link = null;
        // clear() runs once per test, so the state is reset by hand before the second launch.
        UnityPlayer.messages.clear();
        UnityChatPlugin.deeplinkData = "";
        UnityChatPlugin.deeplinkDeferredData = "";
        // With no intent data and no deferred link, both fields stay empty and nothing is sent.
        Robolectric.buildActivity(UnityActivity.class).setup();
        assertEquals("", UnityChatPlugin.deeplinkData);
        assertEquals("", UnityChatPlugin.deeplinkDeferredData);
        assertTrue(sent("OnDeferredDeeplinkFinish").isEmpty());
    }

    @Test
    public void launchFromPushIsReportedOnce() {
        // Both extras are checked, and the assertion message names the extra that failed.
        for (String extra : new String[] {"open_type", "gttask"}) {
            ActivityController<UnityActivity> app = Robolectric.buildActivity(UnityActivity.class,
                    new Intent().putExtra(extra, "task-7")).setup();
            // After launch the flag holds the extra's value; after a restart and resume it reads
            // false, so the push launch is reported once.
            assertEquals(extra, "task-7", UnityChatPlugin.IsOpenFromPush);
            app.pause().stop().restart().resume();
            assertEquals(extra, "false", UnityChatPlugin.IsOpenFromPush);
        }
    }

    @Test
    public void permissionResultsReachTheGame() throws Exception {
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities(); // the channels' permissions, asked at start
        List<String> denied = new ArrayList<>();
        // A static listener, reset in finally so it does not reach other tests.
        UnityActivity.permissionsResultListener = new UnityActivity.RequestPermissionsResultListener() {
            @Override
            public void OnPermissionDenied(String permission) {
                denied.add(permission);
            }

            @Override
            public void OnPermissionGranted(String permission) {
            }
        };
        try {
            // With code 10000, each result goes to the game as JSON with permissionName and
            // grantResult, and a grant also starts a pick activity.
            activity.onRequestPermissionsResult(10000, new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                    new int[] {PackageManager.PERMISSION_GRANTED});
            JSONObject result = new JSONObject(sent("OnRequestPermissionsResult").get(0));
            assertEquals(Manifest.permission.READ_MEDIA_IMAGES, result.getString("permissionName"));
            assertEquals("PERMISSION_GRANTED", result.getString("grantResult"));
            assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());

            // A denial reaches the listener with the permission name and starts nothing.
            activity.onRequestPermissionsResult(10000, new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                    new int[] {PackageManager.PERMISSION_DENIED});
            assertEquals("PERMISSION_DENIED", new JSONObject(sent("OnRequestPermissionsResult").get(1)).getString("grantResult"));
            assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), denied);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // With code 30000, a denied notification permission sends false to
            // sendNotificationCompatSystemState.
            activity.onRequestPermissionsResult(30000, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                    new int[] {PackageManager.PERMISSION_DENIED});
            assertEquals(Arrays.asList("false"), sent("sendNotificationCompatSystemState"));
        } finally {
            UnityActivity.permissionsResultListener = null;
        }
    }

    @Test
    public void supportTicketPermissionOpensTheTicketOrTheSettings() {
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // The stored service info becomes the payload sent when the ticket opens.
        UnityChatPlugin.sCustomerServiceInfo = "player 1001";
        // With code 77327, a grant sends the service info to the ticket method.
        activity.onRequestPermissionsResult(77327, new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("player 1001"), sent("ShowZendeskTicket"));

        // A denial shows a dialog whose positive button opens this app's details page in the
        // settings.
        activity.onRequestPermissionsResult(77327, new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
