/*
 * Fetches one page of the "listallkhmerradio" list by POST, adding limit and offset, read at
 * addParams time, to the base class parameters.
 */
package com.kh.app.valrerel.radio;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class RadioListRequest extends ApiRequest {


    private int limit;
    /**
     * Unset fields stay 0 and are still sent as "0", never omitted.
     */
    private int offset;

    public RadioListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listallkhmerradio");
    }



    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // For the third page of 15 entries, setLimit(15) and setOffset(30) yield "15" and "30".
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
