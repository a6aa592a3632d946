package com.kh.app.valrerel.config;

/**
 * The app server's base URL, set by App from the native configuration library.
 */
public final class AppConfig {
    public static String baseUrl;
}
