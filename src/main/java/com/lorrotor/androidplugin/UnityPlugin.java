package com.lorrotor.androidplugin;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrotor.thirdpart.ThirdPartManager;

import java.util.ArrayList;

/** Start-up of the plug-in: the early set-up of the application, and the runtime permissions. */
public class UnityPlugin {

    static final int PERMISSION_REQUEST = 20000;

    public static void init(Application application) {
        EvonyNotificationManager.createChannel(application);
    }

    /** Asks for the permissions that the channels need and that are not granted yet. */
    public static void RequestPermission(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : wantedPermissions(activity)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    private static String[] wantedPermissions(Activity activity) {
        return ThirdPartManager.getInstance().PermissionsList(activity);
    }
}
