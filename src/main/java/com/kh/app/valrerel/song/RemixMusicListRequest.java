/*
 * Requests a page of the "listkhmerremixmusic" list by POST, turning the stored limit and offset
 * into form strings after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class RemixMusicListRequest extends ApiRequest {
    private int limit;
    /**
     * An unset value stays 0 and is still sent as "0".
     */
    private int offset;

    public RemixMusicListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listkhmerremixmusic");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // With setLimit(50) and setOffset(100), "limit" is "50" and "offset" is "100", the third
        // page of fifty.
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
