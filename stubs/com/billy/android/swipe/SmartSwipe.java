package com.billy.android.swipe;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SmartSwipe library, which no registry serves here (see SmartSwipeWrapper).
 */
public class SmartSwipe {

    /**
     * Puts the view inside a new SmartSwipeWrapper, in the view's place in its parent.
     */
    public static SmartSwipeWrapper wrap(View view) {
        // This always makes a new wrapper, whereas the library returns the wrapper a view already
        // has.
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int index = parent.indexOfChild(view);
        parent.removeViewAt(index);
        wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(wrapper, index, params);
        return wrapper;
    }
}
