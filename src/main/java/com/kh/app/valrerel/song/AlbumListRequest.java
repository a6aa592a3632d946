/*
 * Requests one page of the "listalbum" list by POST, adding the stored limit and offset as strings
 * to the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class AlbumListRequest extends ApiRequest {
    private int limit;
    /**
     * Unset values remain 0 and are still sent as "0".
     */
    private int offset;

    public AlbumListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listalbum");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // Paging by limit 20 moves offset 0, 20, 40; each call here sends the values current at
        // that moment, for example "20" and "40".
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
