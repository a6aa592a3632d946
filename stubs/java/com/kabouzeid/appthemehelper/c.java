/*
 * Stand-in for app-theme-helper's colour store (com.kabouzeid.appthemehelper, here under its
 * obfuscated class name c), which cannot be had: b(Context) gives the primary colour, taken from
 * the activity theme's colorPrimary.
 */
package com.kabouzeid.appthemehelper;

import android.content.Context;
import android.content.res.TypedArray;

public final class c {
    public static int b(Context context) {
        TypedArray values = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        int color = values.getColor(0, 0);
        values.recycle();
        return color;
    }
}
