package com.valrerel.api.core.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One request on the app's single Volley queue. Subclasses give the URL, the form fields and the
 * method; the callback set last gets the answer on the main thread. T is the type the body is
 * handed to a StringCallback as (String for every request here).
 */
public abstract class BaseRequest<T> {
    private static RequestQueue requestQueue;

    private final Context context;
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /**
     * The queue is made once, on the application context, and shared by every request. It is
     * built as Volley.newRequestQueue builds it (disk cache "volley", HurlStack): the class Volley
     * also names the Apache HttpClient of old Android versions, which cannot be loaded here.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    protected abstract String getUrl();

    /**
     * Form fields of a POST. Entries left null are not sent.
     */
    protected void addParams(Map<String, String> params) {
    }

    /**
     * A Volley method: 0 GET (the default), 1 POST with the params as a form.
     */
    protected int getMethod() {
        return Request.Method.GET;
    }

    public void setCallback(final ChannelListCallback callback) {
        listener = response -> {
            JSONArray result;
            try {
                result = new JSONArray(response);
            } catch (JSONException e) {
                callback.onResult(e, null);
                return;
            }
            callback.onResult(null, result);
        };
        errorListener = error -> callback.onResult(error, null);
    }

    public void setCallback(final StatusCallback callback) {
        listener = response -> {
            JSONObject result;
            try {
                result = new JSONObject(response);
            } catch (JSONException e) {
                callback.onFailure(e);
                return;
            }
            callback.onComplete(null, result);
        };
        errorListener = callback::onFailure;
    }

    @SuppressWarnings("unchecked")
    public void setCallback(final StringCallback<T> callback) {
        listener = response -> callback.onResult((T) response);
        errorListener = callback::onError;
    }

    public void execute() {
        final Map<String, String> params = new HashMap<>();
        addParams(params);
        params.values().removeAll(Collections.singleton(null));
        StringRequest request = new StringRequest(getMethod(), getUrl(), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // The form fields are not part of Volley's cache key (the URL), so nothing is cached.
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }
}
