package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SmartSwipe library's wrapper. It tracks horizontal drags over its content and,
 * when one is released, tells each listener of each horizontal consumer through
 * onSwipeStateChanged: the new state is DIRECTION_LEFT (1) for a leftward drag and
 * DIRECTION_RIGHT (2) for a rightward one, and progress is the dragged share of the width (0..1).
 */
public class SmartSwipeWrapper extends FrameLayout {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public SmartSwipeWrapper(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        // This only stores the consumer; the library also attaches it to this wrapper.
        consumers.add(consumer);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * Returns true once the gesture is a horizontal drag, so the wrapper takes it from its
     * children.
     */
    private boolean track(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
                    dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && getWidth() > 0)
                    release(dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT, Math.min(1f, Math.abs(dx) / getWidth()));
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void release(int direction, float progress) {
        for (SwipeConsumer consumer : consumers) {
            if (consumer.isHorizontalEnable())
                consumer.notifyStateChanged(this, direction, progress);
        }
    }
}
