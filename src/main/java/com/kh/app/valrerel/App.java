/*
 * Application subclass that loads the native library "configuration" when the class initializes.
 * In onCreate it publishes itself and a new PlayerManager through static getters. It then fills
 * AppConfig.baseUrl by Base64-decoding the text from stringFromJNI as UTF-8, and fills consumerKey
 * from consumerKeyFromJNI. Code reading these statics has to run after onCreate, and onTerminate
 * sets the instance and store back to null.
 */
package com.kh.app.valrerel;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.multidex.MultiDex;

import com.kh.app.valrerel.config.AppConfig;
import com.kh.app.valrerel.player.PlayerManager;
import com.valrerel.api.ApiApp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class App extends ApiApp {

    public static boolean ready = false;
    private static App instance;
    private static PlayerManager store;
    static {
        // Runs once when the class is first initialized, which is before onCreate, so both native
        // methods are bound by the time loadConfiguration calls them.
        System.loadLibrary("configuration");
    }

    public static String consumerKey = "";

    public static PlayerManager getStore() {
        // get song store
        return store;
    }

    public static App getInstance() {
        return instance;
    }

    private void loadConfiguration() {
        String encodedUrl = stringFromJNI();
        byte[] bytes = Base64.decode(encodedUrl, Base64.DEFAULT);
        // StandardCharsets exists from API 19 on, so older devices look the charset up by name,
        // with the same UTF-8 result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            AppConfig.baseUrl = new String(bytes, StandardCharsets.UTF_8);
        else
            AppConfig.baseUrl = new String(bytes, Charset.forName("utf-8"));

        // update consumer key
        consumerKey = consumerKeyFromJNI();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init instance
        instance = this;
        store = new PlayerManager();

        // load configuration
        loadConfiguration();
    }

    public native String stringFromJNI();

    public native String consumerKeyFromJNI();

    @Override
    public void onTerminate() {
        // uninit
        instance = null;
        store = null;
        super.onTerminate();
    }
}
