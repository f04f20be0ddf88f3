/*
 * Loads one font from the app's assets and gives the IRMitra views a shared Typeface through a
 * lazily built singleton guarded by a synchronized accessor.
 */
package ir.CyroZo;

import android.content.Context;
import android.graphics.Typeface;

public class FontIRMitraHelper {

    private static FontIRMitraHelper instance;
    private static Typeface persianTypeface;

    public FontIRMitraHelper(Context context) {
        persianTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Sansr.ttf");
    }

    /**
     * Only the first call reads the Context and the asset; every later call returns the instance
     * already stored.
     */
    public static synchronized FontIRMitraHelper getInstance(Context c) {
        if (instance == null)
            instance = new FontIRMitraHelper(c);

        return instance;
    }

    public Typeface getPersianTextTypeface() {
        return persianTypeface;
    }

}
