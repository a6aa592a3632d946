package com.valrerel.api.callback;

import android.util.Log;

/**
 * Receives the response body as it came (the text). A network or HTTP error goes to onError,
 * which by default only logs it.
 */
public abstract class StringCallback<T> {
    public void onError(Exception e) {
        Log.w("StringCallback", "request failed", e);
    }

    public abstract void onResult(T result);
}
