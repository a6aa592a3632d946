package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base2.ApiRequest;

import java.util.Map;

public class DisableTvRequest extends ApiRequest {

    public DisableTvRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        // Appended directly to appName; the spelling must match the endpoint exactly.
        return buildUrl("disable_tv");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
