/*
 * Checks UnityApplication's static helpers against the Robolectric application: cache paths that
 * depend on the storage state, a device id that must be a stable UUID, and a login id pair that is
 * written and then read back.
 */
package com.lorrotor.androidplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.UUID;

/** The application's helpers: cache folders, the device id, the login ids. */
@RunWith(RobolectricTestRunner.class)
public class UnityApplicationTest {

    @Test
    public void cachePathsAndDeviceIds() {
        Application app = RuntimeEnvironment.getApplication();
        // The application instance is published statically as soon as Robolectric creates it.
        assertSame(app, UnityApplication.application);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(app.getExternalFilesDir("image") + "/", UnityApplication.getImageCachePath());
        assertEquals(app.getExternalFilesDir("voice") + "/", UnityApplication.getVoiceCachePath());
        // With storage removed, voice files go under the internal cache dir, and the call creates
        // that folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File voice = new File(app.getCacheDir(), "voice");
        assertEquals(voice + "/", UnityApplication.getVoiceCachePath());
        assertEquals(true, voice.isDirectory());

        String id = UnityApplication.getGcmDeviceId(app);
        // Parsing the id with UUID.fromString and printing it back yields the same string, so the
        // id is a canonical UUID; a second call returns the same id.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, UnityApplication.getGcmDeviceId(app));

        UnityApplication.writeLoginDeviceIdAndUuid("device-1", "uuid-1");
        assertArrayEquals(new String[] {"device-1", "uuid-1"}, UnityApplication.getLoginDeviceIdAndUuid());
    }
}
