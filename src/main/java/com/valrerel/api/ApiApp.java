/*
 * Application subclass whose startup does only the default Application work.
 */
package com.valrerel.api;

import android.app.Application;

public class ApiApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
