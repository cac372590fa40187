package com.lorrotor.thirdpart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;

/** SMS and QQ sharing, as UnityActivity starts them and the game asks for them. */
@RunWith(RobolectricTestRunner.class)
public class SmsAndQQShareTest {
    private Activity activity;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private String lastReport() {
        shadowOf(Looper.getMainLooper()).idle();
        String[] m = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        return m[1] + " " + m[2];
    }

    @Test
    public void smsWithPermissionOpensTheComposeScreenWithTheText() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SMSShareManager.getInstance().ActivityInit(activity);
        ThirdPartManager.getInstance().SendShareFromSMS("https://example.com/invite");

        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("smsto:", compose.getDataString());
        assertEquals("https://example.com/invite", compose.getStringExtra("sms_body"));
    }

    /** A contacts provider with one contact whose phones are given. */
    public static class Contacts extends ContentProvider {
        static String[] phones = {};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
                for (String phone : phones) c.addRow(new Object[] {phone, 2});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[] {"7", phones.length});
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsWithoutPermissionAsksThenSendsToThePickedContactAndReportsTheSentStatus() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.phones = new String[] {"+15550001", "+15550002"};
        // the device's SMS service: one subscription
        Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", Proxy.newProxyInstance(iSms.getClassLoader(),
                new Class<?>[] {iSms}, (proxy, method, args) -> method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null));
        SMSShareManager sms = SMSShareManager.getInstance();
        sms.ActivityInit(activity);
        ThirdPartManager.getInstance().SendShareFromSMS("https://example.com/invite");
        assertArrayEquals(new String[] {Manifest.permission.SEND_SMS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).clearNextStartedActivities();

        sms.RequestPermissionsResult(5555, new String[] {Manifest.permission.SEND_SMS}, new int[0]);   // request cancelled
        assertNull(shadowOf(activity).getNextStartedActivity());

        sms.RequestPermissionsResult(5555, new String[] {Manifest.permission.SEND_SMS}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        sms.activityResult(activity, 6666, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15550002", sent.getDestinationAddress());
        assertEquals("https://example.com/invite", sent.getText());

        sent.getSentIntent().send(activity, Activity.RESULT_OK, null);
        assertEquals("ReportShareResult {\"platform\":\"SMS\",\"result\":\"succeed\"}", lastReport());
        sent.getSentIntent().send(activity, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        assertEquals("ReportShareResult {\"platform\":\"SMS\",\"result\":\"failed\"}", lastReport());
        sms.ActivityDestroy();
    }

    @Test
    public void qqShareGoesToTheQQAppAndReportsItsResult() {
        QQShareManager qq = QQShareManager.getInstance();
        qq.ActivityInit(activity);
        ThirdPartManager.getInstance().shareToQQFriend("Title", "Summary", "https://example.com/page", 0, 0, "", "", 0, 0, "https://example.com/a.png", "");
        assertEquals("ReportShareResult {\"platform\":\"QQ\",\"result\":\"error\"}", lastReport());

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qqApp);
        ThirdPartManager.getInstance().shareToQQFriend("Title", "Summary", "https://example.com/page", 0, 0, "", "", 0, 0, "https://example.com/a.png", "");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertEquals("Title", share.getStringExtra("title"));
        assertEquals("https://example.com/page", share.getStringExtra("targetUrl"));
        assertEquals("https://example.com/a.png", share.getStringExtra("imageUrl"));
        assertEquals("ReportShareResult {\"platform\":\"QQ\",\"result\":\"succeed\"}", lastReport());
    }
}
