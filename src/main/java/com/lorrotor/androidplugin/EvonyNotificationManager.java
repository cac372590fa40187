/*
 * Posts game notifications on one channel, creating that channel first where the system needs
 * channels, and clears them all on request. Each notification gets a fresh id, so a new one does
 * not replace the last.
 */
package com.lorrotor.androidplugin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The game's notifications: push messages shown to the player, cleared when the game comes back. */
public class EvonyNotificationManager {

    /**
     * Every notification is posted on this channel id, and createChannel registers it under the
     * app's label.
     */
    static final String CHANNEL_ID = "game_push";
    /**
     * Counts up by one per notification within the process and starts over at 1 when the process
     * restarts.
     */
    private static int nextId = 1;

    static void createChannel(Context context) {
        // Channels exist from Build.VERSION_CODES.O on; older versions need none. Creating an
        // existing channel again only updates its name, so showNotification can call this every
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Removes every notification this app has posted, whatever its id.
     */
    public static void cancelAllPushNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** The id that the push server addresses this device by. */
    public static String getGCMUserid(Context context) {
        return UnityApplication.getGcmDeviceId(context);
    }

    /** Shows a push message; a tap opens the game, which then learns it was opened from a push. */
    public static void showNotification(Context context, String message) {
        createChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(Utility.getDrawableId(context, "ic_notification"))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setAutoCancel(true);
        // The launch intent may be null; the notification is then shown without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("open_type", "push");
            // With request code 0 and FLAG_UPDATE_CURRENT, all notifications share one pending
            // intent whose extras are refreshed. FLAG_IMMUTABLE states the intent's mutability,
            // which newer platform versions require.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(nextId++, builder.build());
    }
}
