/*
 * Builds a POST request to the "listalbumbyid" endpoint that adds one "key" form value after the
 * base class parameters; the key is read when addParams runs, so setKey must come first.
 */
package com.kh.app.valrerel.album;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class AlbumByIdRequest extends ApiRequest {
    private String key;

    public AlbumByIdRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listalbumbyid");
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        params.put("key", getKey());
    }

    public String getKey() { return key; }
}
