package com.kh.app.valrerel.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * True on large and xlarge screens, the same split as the layout-large resource folders.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
