package com.kh.app.valrerel.common;

import android.content.Context;

import com.valrerel.api.helper.NetworkHelper;

/**
 * The screens' yes/no form of NetworkHelper's network state.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkHelper.getConnectivityStatus(context) > 0;
    }
}
