/*
 * Fetches a page of the "listkhmer_requested_music" list by POST, sending limit and offset as
 * decimal strings after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class RequestedMusicListRequest extends ApiRequest {
    private int limit;
    /**
     * Both start at 0, so a request built without setters sends "0" for each key.
     */
    private int offset;

    public RequestedMusicListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listkhmer_requested_music");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // Setting limit 20 and offset 80 sends "20" and "80", the fifth page of twenty.
        params.put("limit", String.valueOf(getLimit()));
        params.put("offset", String.valueOf(getOffset()));
    }

    public int getLimit() {
        return limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
