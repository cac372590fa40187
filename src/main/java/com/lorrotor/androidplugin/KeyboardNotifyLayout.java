package com.lorrotor.androidplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Chat layout (keyboard_notify) that tells the soft keyboard from its own size changes: with the
 * window resized for the keyboard, the layout is shorter than its full height by the keyboard's
 * height. A loss of more than a quarter of the full height counts as the keyboard.
 */
public class KeyboardNotifyLayout extends FrameLayout {
    public interface KeyboardShowingListener {
        void onKeyboardChanged(boolean isShowing, int softKeyboardHeight);
    }

    private KeyboardShowingListener listener;
    private boolean keyboardShowing = false;
    private int fullHeight = 0;
    private int keyboardHeight = 0;

    public KeyboardNotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isKeyBoardShowing() {
        return keyboardShowing;
    }

    public void setListener(KeyboardShowingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width (rotation) starts a new full height.
        if (w != oldw) {
            fullHeight = 0;
        }
        fullHeight = Math.max(fullHeight, h);
        boolean showing = fullHeight - h > fullHeight / 4;
        if (showing) {
            keyboardHeight = fullHeight - h;
        }
        // On hiding, the last keyboard height is reported, so a menu can take its place.
        if (showing != keyboardShowing) {
            keyboardShowing = showing;
            if (listener != null) {
                listener.onKeyboardChanged(showing, keyboardHeight);
            }
        }
    }
}
