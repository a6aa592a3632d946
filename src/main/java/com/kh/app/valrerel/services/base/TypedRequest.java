package com.kh.app.valrerel.services.base;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valrerel.api.core.request.BaseRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET to an absolute endpoint, with the params in its query string and extra headers; the body
 * is turned into T by parseResponse and handed to the listener. Entries left null are not sent.
 */
public abstract class TypedRequest<T> {
    private final Context context;
    private ResultCallback<T> listener;

    public TypedRequest(Context context) {
        this.context = context;
    }

    protected abstract String getEndpoint();

    protected abstract void fillParams(Map<String, String> params);

    protected void fillHeaders(Map<String, String> headers) {
    }

    protected abstract T parseResponse(String response);

    /**
     * The URL the query string is added to; the endpoint itself unless a subclass adds a host.
     */
    protected String getUrl() {
        return getEndpoint();
    }

    /**
     * A failed request only logs; the listener is not called.
     */
    protected void onError(VolleyError error) {
        Log.w("TypedRequest", "request failed: " + getUrl(), error);
    }

    public void setListener(ResultCallback<T> listener) {
        this.listener = listener;
    }

    public void execute() {
        Map<String, String> params = new LinkedHashMap<>();
        fillParams(params);
        StringBuilder url = new StringBuilder(getUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                url.append(url.indexOf("?") < 0 ? '?' : '&')
                        .append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            }
        }
        final Map<String, String> headers = new HashMap<>();
        fillHeaders(headers);
        headers.values().removeAll(Collections.singleton(null));
        StringRequest request = new StringRequest(Request.Method.GET, url.toString(), response -> {
            if (listener != null) {
                listener.onResult(parseResponse(response));
            }
        }, this::onError) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.setShouldCache(false);
        BaseRequest.getRequestQueue(context).add(request);
    }
}
