/*
 * Posts to "listmusicalbumbyid" with the caller's key. addParams appends it under "key" after the
 * base class parameters, so it replaces any base entry of the same name.
 */
package com.kh.app.valrerel.album;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class MusicAlbumByIdRequest extends ApiRequest {
    private String key;

    public MusicAlbumByIdRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listmusicalbumbyid");
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        params.put("key", getKey());
    }

    public String getKey() {
        return key;
    }
}
