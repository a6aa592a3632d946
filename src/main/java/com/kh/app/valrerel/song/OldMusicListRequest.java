/*
 * Requests a page of the "listkhmeroldmusic" list by POST, sending limit and offset, read when
 * addParams runs, after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class OldMusicListRequest extends ApiRequest {
    private int limit;
    /**
     * Both default to 0 and are sent even when never set.
     */
    private int offset;

    public OldMusicListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listkhmeroldmusic");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // With limit 12 and offset 24 the form gets "12" and "24", the third page of twelve.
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
