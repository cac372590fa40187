package com.lorrotor.androidplugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Resources looked up by name (the plug-in's views, layouts, drawables, styles and strings are
 * named in code, not through R), and the time texts of the chat.
 */
public class Utility {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static <T extends View> T getViewByName(View root, String idName) {
        return root.findViewById(getId(root.getContext(), idName));
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static View inflateView(Context context, String layoutName) {
        return LayoutInflater.from(context).inflate(getIdentifier(context, layoutName, "layout"), null);
    }

    public static View inflateView(ViewGroup parent, String layoutName, boolean attachToRoot) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(getIdentifier(context, layoutName, "layout"), parent, attachToRoot);
    }

    /** The string resource of that name, formatted with the arguments; "" when there is none. */
    public static String getString(Context context, String name, Object... formatArgs) {
        if (context == null) return "";
        int id = getIdentifier(context, name, "string");
        if (id == 0) return "";
        return formatArgs.length == 0 ? context.getString(id) : context.getString(id, formatArgs);
    }

    /** A message time (seconds): the hour today, the date and hour before today. */
    public static String getTimeString(long timeSeconds) {
        Date date = new Date(timeSeconds * 1000);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    /** A duration as minutes and seconds, such as 0:07. */
    public static String HumanReadableTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
