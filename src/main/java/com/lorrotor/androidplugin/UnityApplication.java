/*
 * Application class that publishes itself in the static application field for static helpers. It
 * installs MultiDex while the base context is attached, and on creation it initializes
 * UnityPlugin, the third-party manager and Firebase. It also provides image and voice cache
 * directories, and it stores identifiers in plain text files: a login device id and uuid pair as a
 * JSON array in the external storage root, and a device id in a hidden DCIM file. getGcmDeviceId
 * falls back to an app-private file when the DCIM file can't be used.
 */
package com.lorrotor.androidplugin;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.lorrotor.thirdpart.ThirdPartManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONArray;

public class UnityApplication extends Application {

    public static UnityApplication application;

    @Override
    public void onCreate() {
        super.onCreate();

        // attachBaseContext runs before onCreate and already sets this field. Setting it here
        // again keeps it non-null for the code that follows.
        application = this;
        UnityPlugin.init(this);

        ThirdPartManager.getInstance().applicationInit(this);

        try {
            // Firebase setup problems that are Exceptions are only printed, so startup continues
            // without Firebase.
            Class.forName("com.google.firebase.FirebaseApp");
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first, before the manager below can load classes from secondary
        // dex files.
        MultiDex.install(this);
        application = this;

        ThirdPartManager.getInstance().applicationAttachBaseContext(this, base);
    }

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * This field is created during construction with the not-yet-attached application as its
     * argument, before attachBaseContext runs.
     */
    public TranslateCacheDatabaseHelper translateCache = new TranslateCacheDatabaseHelper(this);

    /**
     * Uses the app-specific external "image" directory when media is mounted, otherwise
     * cache/image. The directory is created if needed, and the returned path ends in "/" so
     * callers can append file names. This requires application to be set.
     */
    public static String getImageCachePath() {
        File file;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            file = UnityApplication.application.getExternalFilesDir("image");
        } else {
            file = new File(UnityApplication.application.getCacheDir(), "image");
        }
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/";
    }

    /**
     * Works the same way as getImageCachePath, but with the "voice" subdirectory.
     */
    public static String getVoiceCachePath() {
        File file;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            file = UnityApplication.application.getExternalFilesDir("voice");
        } else {
            file = new File(UnityApplication.application.getCacheDir(), "voice");
        }

        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/";
    }

    /**
     * Replaces the file with a single line such as ["abc","123"]. Any write failure is silently
     * ignored.
     */
    public static void writeLoginDeviceIdAndUuid(String deviceId, String uuid) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(deviceId);
        jsonArray.put(uuid);
        File sdcardPath = Environment.getExternalStorageDirectory();
        File file = new File(sdcardPath, ".evonymobile");
        if (file.exists()) {
            file.delete();
        }
        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(jsonArray.toString());
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads only the first line. It returns null if the file is missing, unreadable, not a JSON
     * array or has fewer than two entries, because getString then throws and the exception is
     * caught.
     */
    public static String[] getLoginDeviceIdAndUuid() {
        File sdcardPath = Environment.getExternalStorageDirectory();
        File file = new File(sdcardPath, ".evonymobile");
        if (!file.exists()) {
            return null;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            String buffer = new BufferedReader(reader).readLine();
            JSONArray jsonArray = new JSONArray(buffer);
            return new String[]{jsonArray.getString(0), jsonArray.getString(1)};
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public void paid(String sku, String currency, int quantity, double price) {}

    /**
     * Lookup order: the DCIM file, then the app-private "deviceId" file, then a new random UUID
     * written to DCIM. The app-private copy is written only when reading back from DCIM doesn't
     * return the new id. Any exception returns "no_device_id_err".
     */
    public static String getGcmDeviceId(Context context) {
        try {
            String deviceId = getGcmDeviceIdFromSdcard();
            if (deviceId != null) {
                return deviceId;
            }

            deviceId = getGcmDeviceIdFromSandbox(context);

            if (deviceId != null) {
                return deviceId;
            }

            deviceId = UUID.randomUUID().toString();

            writeGcmDeviceIdToSdcard(deviceId);

            if (deviceId.equals(getGcmDeviceIdFromSdcard())) {
                return deviceId;
            }

            writeGcmDeviceIdToSandbox(context, deviceId);

            return deviceId;
        } catch (Exception e) {
            return "no_device_id_err";
        }
    }

    private static void writeGcmDeviceIdToSdcard(String deviceId) {
        File sdcardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(sdcardRoot, ".thumbnails");
        // A non-directory already at this path is deleted so that mkdirs can create the directory.
        if (!dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, ".thumbnails.inf");
        if (file.exists()) {
            file.delete();
        }

        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(deviceId);
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void writeGcmDeviceIdToSandbox(Context context, String deviceId) {
        File file = new File(context.getFilesDir(), "deviceId");
        if (file.exists()) {
            file.delete();
        }

        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(deviceId);
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns only the first line. An empty file gives null, so getGcmDeviceId moves on to
     * creating a new id.
     */
    private static String getGcmDeviceIdFromSandbox(Context context) {
        File file = new File(context.getFilesDir(), "deviceId");
        if (!file.exists()) {
            return null;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            String buffer = new BufferedReader(reader).readLine();
            return buffer;
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads the same hidden DCIM path that writeGcmDeviceIdToSdcard writes, returning the first
     * line, or null when the file is missing or can't be read.
     */
    private static String getGcmDeviceIdFromSdcard() {
        File sdcardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(sdcardRoot, ".thumbnails");
        File file = new File(dir, ".thumbnails.inf");
        if (!file.exists()) {
            return null;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            String buffer = new BufferedReader(reader).readLine();
            return buffer;
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
