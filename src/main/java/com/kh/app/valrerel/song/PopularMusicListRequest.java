/*
 * Fetches one page of the "listkhmermusicpopular" list by POST, sending the current limit and
 * offset as decimal strings after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class PopularMusicListRequest extends ApiRequest {
    private int limit;
    /**
     * Neither field is required; each starts at 0 and is then sent as "0".
     */
    private int offset;

    public PopularMusicListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listkhmermusicpopular");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // For example, setLimit(10) and setOffset(10) produce "10" and "10", the second page of
        // ten.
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
