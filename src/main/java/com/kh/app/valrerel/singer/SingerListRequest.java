/*
 * Fetches a page of the "listsinger" list by POST, sending limit and offset as decimal strings
 * after the base class parameters.
 */
package com.kh.app.valrerel.singer;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class SingerListRequest extends ApiRequest {
    private int limit;
    /**
     * Both start at 0, so without setters the form carries "0" for each.
     */
    private int offset;

    public SingerListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listsinger");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // With setLimit(25) and setOffset(50), the entries are "25" and "50", which ask for the
        // third page of 25.
        params.put("limit", String.valueOf(getLimit()));
        params.put("offset", String.valueOf(getOffset()));
    }

    public int getLimit() { return limit; }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
