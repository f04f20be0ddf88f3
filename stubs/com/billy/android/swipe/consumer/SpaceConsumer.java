package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

/**
 * Stand-in for the SmartSwipe library's SpaceConsumer: a consumer that only reports the swipe.
 */
public class SpaceConsumer extends SwipeConsumer {
}
