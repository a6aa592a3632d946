package com.kh.app.valrerel.config;

/**
 * Static and mutable with no initializer, so it stays null until some code assigns it.
 */
public final class AppConfig {
    public static String appName;
}
