package com.kh.app.valrerel.utils;

/**
 * The sleep timer's chosen time: hour of the day (0-23), minute and "AM"/"PM".
 */
public class TimeSettings {
    public static int hour;
    public static int minute;
    public static String period;
}
