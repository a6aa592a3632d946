/*
 * Searches the "search_youtube_data" endpoint by POST, sending the caller's keyword under
 * "keyword" after the base class parameters. The keyword starts null and is read only when
 * addParams runs.
 */
package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class SearchYoutubeRequest extends ApiRequest {
    private String keyword;
    public SearchYoutubeRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("search_youtube_data");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // A later put for "keyword" overwrites any value the base class stored under that key.
        params.put("keyword", getKeyword());
    }

    public String getKeyword() {
        return keyword;
    }
}
