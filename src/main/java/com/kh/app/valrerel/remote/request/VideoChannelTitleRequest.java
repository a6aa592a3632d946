/*
 * Posts to "get_list_video_channel_title" with no fields of its own; its addParams calls the base
 * class and adds nothing further to the form.
 */
package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class VideoChannelTitleRequest extends ApiRequest {

    public VideoChannelTitleRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("get_list_video_channel_title");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
