/*
 * Builds an API request whose endpoint is "tracks?client_id=" plus App.consumerKey, with the
 * constructor's text appended exactly as given, and adds no extra parameters.
 */
package com.kh.app.valrerel.services.request;

import android.content.Context;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.services.base.ApiRequest;

import java.util.Map;

public class TracksRequest extends ApiRequest {

    /**
     * App.consumerKey is read once, when each request object is created.
     */
    private String endpoint = "tracks?client_id="+App.consumerKey;

    public TracksRequest(Context context, String endPoint) {
        super(context);
        this.endpoint+=endPoint;
    }

    @Override
    protected String getEndpoint() {
        return endpoint;
    }

    @Override
    protected void fillParams(Map<String, String> params) {

    }
}
