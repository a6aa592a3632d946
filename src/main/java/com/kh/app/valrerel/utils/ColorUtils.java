package com.kh.app.valrerel.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The status bar shade of a toolbar colour: the same hue, 20% darker.
     */
    public static int getStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * True when dark text or icons read better on this colour than light ones.
     */
    public static boolean isLightColor(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.4;
    }
}
