/*
 * Holds a horizontal flag and listeners; notifyStateChanged always reports STATE_NONE as the old
 * state.
 */
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SmartSwipe library's consumer: the directions it takes and its listeners.
 */
public abstract class SwipeConsumer {

    public static final int STATE_NONE = 0;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean horizontal;

    public SwipeConsumer enableHorizontal() {
        horizontal = true;
        return this;
    }

    public boolean isHorizontalEnable() {
        return horizontal;
    }

    public SwipeConsumer addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    void notifyStateChanged(SmartSwipeWrapper wrapper, int newState, float progress) {
        for (SwipeListener listener : listeners)
            listener.onSwipeStateChanged(wrapper, this, STATE_NONE, newState, progress);
    }
}
