/*
 * Requests a page of the "listkhmerweddingmusic" list by POST, sending the current limit and
 * offset as strings after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class WeddingMusicListRequest extends ApiRequest {
    private int limit;
    /**
     * Both fields default to 0, so an unset request sends "0" and "0".
     */
    private int offset;

    public WeddingMusicListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listkhmerweddingmusic");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // For example, setLimit(15) and setOffset(45) put "15" and "45", the fourth page of
        // fifteen.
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
