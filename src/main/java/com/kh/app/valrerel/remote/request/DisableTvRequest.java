/*
 * Sends a POST to "disable_tv" carrying no extra fields; its addParams simply forwards to the base
 * class, adding nothing beyond those entries.
 */
package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class DisableTvRequest extends ApiRequest {

    public DisableTvRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("disable_tv");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
