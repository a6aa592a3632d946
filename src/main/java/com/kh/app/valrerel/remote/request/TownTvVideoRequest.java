/*
 * Sends a POST to "list_town_tv_video_data" with no request-specific parameters; the override only
 * forwards to the base class addParams.
 */
package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class TownTvVideoRequest extends ApiRequest {

    public TownTvVideoRequest(Context context) { super(context); }

    @Override
    protected String getUrl() {
        return buildUrl("list_town_tv_video_data");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
