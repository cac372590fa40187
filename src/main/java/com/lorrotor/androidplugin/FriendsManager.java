package com.lorrotor.androidplugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the chat screens when the player's friend list changes. A listener may remove itself
 * while it is told.
 */
public class FriendsManager {
    public interface OnFriendListChangeListener {
        void OnFriendListChanged();
    }

    private static FriendsManager instance;

    private final List<OnFriendListChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FriendsManager getInstance() {
        if (instance == null) {
            instance = new FriendsManager();
        }
        return instance;
    }

    public void addFriendsListener(OnFriendListChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFriendsListener(OnFriendListChangeListener listener) {
        listeners.remove(listener);
    }

    /** Called when the game's friend list has changed. */
    public void notifyFriendListChanged() {
        for (OnFriendListChangeListener listener : listeners) {
            listener.OnFriendListChanged();
        }
    }
}
