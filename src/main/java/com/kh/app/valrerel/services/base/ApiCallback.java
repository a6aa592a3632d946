package com.kh.app.valrerel.services.base;

import com.android.volley.VolleyError;

/**
 * Gets an ApiRequest's response body, or the Volley error, on the main thread.
 */
public interface ApiCallback {
    void onResponse(String response);

    void onVolleyError(VolleyError error);
}
