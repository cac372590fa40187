/*
 * Checks two shares that go through ThirdPartManager once each share manager has the activity from
 * ActivityInit. The SMS share opens the system compose screen with the text as its body. The QQ
 * share reports "error" to the game while no QQ package is installed. Once that package exists,
 * the QQ share hands the title, target URL and image URL to the QQ app and reports "succeed".
 * Results reach the game as entries in UnityPlayer's static message list.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SMS and QQ sharing, as UnityActivity starts them and the game asks for them. */
@RunWith(RobolectricTestRunner.class)
public class SmsAndQQShareTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The message list is static, so it is emptied before the activity is built; otherwise
        // lastReport could return an earlier test's entry.
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private String lastReport() {
        // Results may be posted to the main looper, so it runs until idle before the last entry is
        // read; an empty list throws IndexOutOfBoundsException here.
        shadowOf(Looper.getMainLooper()).idle();
        String[] m = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // The second and third elements of the entry are joined by one space, giving for example
        // "ReportShareResult {...}" as asserted below.
        return m[1] + " " + m[2];
    }

    @Test
    public void smsOpensTheComposeScreenWithTheText() {
        SMSShareManager.getInstance().ActivityInit(activity);
        ThirdPartManager.getInstance().SendShareFromSMS("https://example.com/invite");

        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("smsto:", compose.getDataString());
        assertEquals("https://example.com/invite", compose.getStringExtra("sms_body"));
    }

    @Test
    public void qqShareGoesToTheQQAppAndReportsItsResult() {
        QQShareManager qq = QQShareManager.getInstance();
        qq.ActivityInit(activity);
        // No package named com.tencent.mobileqq exists yet, so the share starts nothing and the
        // game hears "error".
        ThirdPartManager.getInstance().shareToQQFriend("Title", "Summary", "https://example.com/page", 0, 0, "", "", 0, 0, "https://example.com/a.png", "");
        assertEquals("ReportShareResult {\"platform\":\"QQ\",\"result\":\"error\"}", lastReport());

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // A package with QQ's name in the shadow package manager is enough for the next share to
        // address its intent to that package.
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
