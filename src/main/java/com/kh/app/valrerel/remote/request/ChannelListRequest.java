/*
 * Requests a page of the "listchannel" list by POST, turning the stored limit and offset ints into
 * form strings after the base class parameters.
 */
package com.kh.app.valrerel.remote.request;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class ChannelListRequest extends ApiRequest {
    private int limit;
    /**
     * Both default to 0, so an unset request sends "0" for each key.
     */
    private int offset;
    public ChannelListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listchannel");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // For example, limit 10 with offset 0 asks for the first ten entries and sends "10" and
        // "0".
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
