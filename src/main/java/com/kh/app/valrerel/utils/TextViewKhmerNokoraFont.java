package com.kh.app.valrerel.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's Khmer font (assets/Battambang-Regular.ttf), loaded once per process.
 */
public class TextViewKhmerNokoraFont extends AppCompatTextView {
    private static Typeface font;

    public TextViewKhmerNokoraFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "Battambang-Regular.ttf");
        }
        setTypeface(font);
    }
}
