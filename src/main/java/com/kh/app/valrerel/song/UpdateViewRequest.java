package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base2.ApiRequest;

import java.util.Map;

public class UpdateViewRequest extends ApiRequest {
    private String viewCount;

    public UpdateViewRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("updateview");
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // The key is camelCase "viewCount", unlike the snake_case keys elsewhere; null if
        // setViewCount was never called.
        params.put("viewCount", getViewCount());
    }

    public String getViewCount() {
        return viewCount;
    }
}
