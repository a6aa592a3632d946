package com.valrerel.api.callback;

import org.json.JSONObject;

/**
 * Receives a response body parsed as a JSON object. On a network, HTTP or parse error onFailure is
 * called, which by default hands (exception, null) to onComplete; on success onComplete gets
 * (null, object).
 */
public abstract class StatusCallback {
    public void onFailure(Exception e) {
        onComplete(e, null);
    }

    public abstract void onComplete(Exception e, JSONObject result);
}
