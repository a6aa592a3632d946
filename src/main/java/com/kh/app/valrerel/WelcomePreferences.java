/*
 * Stores a single first-launch flag in the private shared preferences file "khmermusic-welcome".
 * The constructor opens the file and one editor, and that editor is reused for every write.
 */
package com.kh.app.valrerel;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePreferences {

    SharedPreferences prefs;

    SharedPreferences.Editor editor;
    Context context;
    private int privateMode = Context.MODE_PRIVATE;

    public WelcomePreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("khmermusic-welcome", privateMode);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so it reports a first launch until setFirstTimeLaunch(false) has been
        // stored.
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }
}
