package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (Unity's own classes.jar is not published). It is a
 * plain view in the game's place, and UnitySendMessage, the engine's way for Java to call a game
 * script, prints each message and keeps it in {@link #messages} for reading.
 */
public class UnityPlayer extends FrameLayout {

    /** The activity that shows the game; set when the player view is created. */
    public static Activity currentActivity;

    /** Every message sent to the game, oldest first: {gameObject, methodName, message}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(24, 40, 64));
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
        messages.add(new String[] {gameObject, methodName, message});
    }
}
