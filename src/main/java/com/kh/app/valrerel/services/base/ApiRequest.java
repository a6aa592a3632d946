package com.kh.app.valrerel.services.base;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * A GET to the SoundCloud API: the subclass's endpoint (path and query) after the API host. The
 * body goes to the ApiCallback's onResponse as it came, a failure to its onVolleyError.
 */
public abstract class ApiRequest extends TypedRequest<String> {
    private static final String BASE_URL = "http://api.soundcloud.com/";

    private ApiCallback callback;

    public ApiRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return BASE_URL + getEndpoint();
    }

    @Override
    protected String parseResponse(String response) {
        return response;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
        setListener(callback::onResponse);
    }

    @Override
    protected void onError(VolleyError error) {
        if (callback != null) {
            callback.onVolleyError(error);
        }
    }
}
