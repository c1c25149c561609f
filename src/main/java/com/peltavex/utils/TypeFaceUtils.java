package com.peltavex.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * A Class to override default Typeface
 */
public class TypeFaceUtils {
    
    /**
     * override the default typeface
     * @param context
     * @param staticTypefaceFieldName (Should be the default field)
     * @param fontAssetName (File path from the asset file)
     */
    public static void overrideFont(Context context, String staticTypefaceFieldName, final String fontAssetName) {
        try {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            // This looks up a static Typeface field by name, such as "MONOSPACE", so views using
            // that typeface get the asset font.
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The receiver is null because the field is static.
            staticField.set(null, regular);
        } catch (final Exception e) {
            // Any failure, such as a missing asset or an unknown field name, is only logged and
            // the default font remains.
            e.printStackTrace();
        }
    }
}
