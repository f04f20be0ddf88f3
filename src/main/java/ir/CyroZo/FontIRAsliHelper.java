/*
 * Loads one font from the app's assets and hands the same Typeface to every caller through a
 * lazily created, synchronized singleton that the IRAsli views query on construction.
 */
package ir.CyroZo;

import android.content.Context;
import android.graphics.Typeface;

public class FontIRAsliHelper {

    private static FontIRAsliHelper instance;
    private static Typeface persianTypeface;

    public FontIRAsliHelper(Context context) {
        persianTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Suls.ttf");
    }

    /**
     * The Context is used only on the first call; later calls ignore it and return the cached
     * instance.
     */
    public static synchronized FontIRAsliHelper getInstance(Context c) {
        if (instance == null)
            instance = new FontIRAsliHelper(c);

        return instance;
    }

    public Typeface getPersianTextTypeface() {
        return persianTypeface;
    }

}
