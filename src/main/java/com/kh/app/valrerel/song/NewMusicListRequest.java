/*
 * Fetches a page of the "listkhmernewmusic" list by POST, converting the stored limit and offset
 * to strings after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class NewMusicListRequest extends ApiRequest {
    private int limit;
    /**
     * Both fields default to 0, so an untouched request sends "0" and "0".
     */
    private int offset;

    public NewMusicListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listkhmernewmusic");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // For instance, setLimit(30) and setOffset(60) put "30" under "limit" and "60" under
        // "offset".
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
