/*
 * Calls "list_m_video_data" by POST with no request-specific fields; addParams passes straight
 * through to the base class implementation.
 */
package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class MVideoRequest extends ApiRequest {
    public MVideoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("list_m_video_data");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
