package com.valrerel.api.callback;

import org.json.JSONArray;

/**
 * Receives a response body parsed as a JSON array. On a network, HTTP or parse error it is called
 * with (exception, null); on success with (null, array).
 */
public abstract class ChannelListCallback {
    public abstract void onResult(Exception e, JSONArray result);
}
