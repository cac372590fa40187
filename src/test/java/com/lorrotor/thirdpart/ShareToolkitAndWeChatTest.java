/*
 * Checks the share toolkit and the WeChat share. Each ShareManager is set up with an activity, a
 * share type and content, then build reports SUCCESS or FAIL to the shared callback, and share
 * starts the intent. The intents are read back from the shadowed activity. The apps they target
 * are installed with ShareApps so the intents can resolve. The WeChat test writes a thumbnail,
 * installs a signed WeChat, and rebuilds the SendMessageToWX request from the started intent's
 * extras to check its scene, texts, URL and thumbnail.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorrotor.thirdpart.share.InstagramFeedShare;
import com.lorrotor.thirdpart.share.ShareInstance;
import com.lorrotor.thirdpart.share.ShareManager;
import com.lorrotor.thirdpart.share.SystemShare;
import com.lorrotor.thirdpart.share.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The share toolkit's intents and the WeChat share request. */
@RunWith(RobolectricTestRunner.class)
public class ShareToolkitAndWeChatTest {
    private Activity activity;
    /**
     * The build result codes are kept in call order, across every build in a test.
     */
    private final List<Integer> results = new ArrayList<>();
    private final ShareInstance.BuildCallback callback = (code, share) -> results.add(code);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void systemAndInstagramSharesStartTheirIntents() throws Exception {
        // An app whose share screen accepts ACTION_SEND with text/plain is installed so the text
        // share has somewhere to go.
        ShareApps.install(activity, "com.example.messenger", Intent.ACTION_SEND, "text/plain");
        ShareManager text = ShareManager.getInstance(SystemShare.class).with(activity)
                .shareType(ShareInstance.ShareType.TEXT).text("Join my alliance");
        text.build(callback);
        text.share();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Join my alliance", sent.getStringExtra(Intent.EXTRA_TEXT));

        ShareApps.install(activity, "com.instagram.android", InstagramFeedShare.FEED, "image/*");
        Uri image = Uri.parse("content://com.lorrotor.plugin.fileprovider/shared/shot.png");
        ShareManager feed = ShareManager.getInstance(InstagramFeedShare.class).with(activity)
                .shareType(ShareInstance.ShareType.IMAGE).uri(image);
        feed.build(callback);
        feed.share();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstagramFeedShare.FEED, post.getAction());
        assertEquals("com.instagram.android", post.getPackage());
        assertEquals(image, post.getParcelableExtra(Intent.EXTRA_STREAM));

        // an empty text cannot be shared to WeChat
        ShareManager.getInstance(WeChatShare.class).with(activity).shareType(ShareInstance.ShareType.TEXT).text("").build(callback);
        // Three builds give three codes in order: the text share and the feed share succeed, and
        // the WeChat build fails on its empty text.
        assertEquals(List.of(ShareInstance.BuildCallback.SUCCESS, ShareInstance.BuildCallback.SUCCESS, ShareInstance.BuildCallback.FAIL), results);
    }

    @Test
    public void weChatShareSendsTheWebpageWithItsThumbnailToWeChat() throws Exception {
        ShareApps.installWeChat(activity);
        // A 300×200 PNG is written under the external files directory's DCIM/Camera folder. The
        // share call below passes only the name share.png.
        File thumb = new File(activity.getExternalFilesDir("/DCIM/Camera"), "share.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WeChatShareManager.getInstance().ActivityInit(activity);
        // Activities started during ActivityInit are dropped, so the next started activity is the
        // share request.
        shadowOf(activity).clearNextStartedActivities();
        ThirdPartManager.getInstance().shareToWeChat("Evony", "Come and play", "https://example.com/invite", 0, 0, "", "", 0, 0, "", "share.png");

        // The request goes to the com.tencent.mm package; its extras are turned back into a
        // SendMessageToWX.Req.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        // The 0 passed as the fourth argument to shareToWeChat ends up as the session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Evony", req.message.title);
        assertEquals("Come and play", req.message.description);
        assertEquals("https://example.com/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }
}
