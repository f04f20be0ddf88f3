/*
 * Loads one font from the app's assets and serves it to IRTitrTextView as a shared Typeface,
 * creating the singleton lazily under a synchronized accessor.
 */
package ir.CyroZo;

import android.content.Context;
import android.graphics.Typeface;

public class FontIRTitrHelper {

    private static FontIRTitrHelper instance;
    private static Typeface persianTypeface;

    public FontIRTitrHelper(Context context) {
        persianTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/BNazanin.ttf");
    }

    /**
     * The first call builds the instance from this Context; later calls skip construction and
     * ignore their argument.
     */
    public static synchronized FontIRTitrHelper getInstance(Context c) {
        if (instance == null)
            instance = new FontIRTitrHelper(c);

        return instance;
    }

    public Typeface getPersianTextTypeface() {
        return persianTypeface;
    }

}
