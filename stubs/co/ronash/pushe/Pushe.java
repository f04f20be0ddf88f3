package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pushe push-notification service, which can't be had here: it only logs that no
 * push service is present.
 */
public class Pushe {

    /**
     * The stub ignores showDialog; Pushe uses it to decide whether to prompt the user about
     * missing Google Play services.
     */
    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "no push service here; " + context.getPackageName() + " gets no pushes");
    }
}
