/*
 * Asks the "listproduction" endpoint for one page of results by POST, sending limit and offset as
 * decimal strings after the base class parameters.
 */
package com.kh.app.valrerel.album;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class ProductionListRequest extends ApiRequest {
    private int limit;
    /**
     * Both ints start at 0, so a request sent without setters carries limit "0" and offset "0".
     */
    private int offset;

    public ProductionListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listproduction");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // String.valueOf gives plain decimal text: with setLimit(20) and setOffset(40), "limit" is
        // "20" and "offset" is "40".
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
