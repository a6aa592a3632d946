package com.kh.app.valrerel.utils;

import android.content.Context;

/**
 * Turns a title key into the text to show: a key that names a string resource gives that string
 * in the current locale; any other key is already the text.
 */
public class StringTranslator {
    private static StringTranslator instance;
    private final Context context;

    private StringTranslator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StringTranslator getInstance(Context context) {
        if (instance == null) {
            instance = new StringTranslator(context);
        }
        return instance;
    }

    public String translate(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
