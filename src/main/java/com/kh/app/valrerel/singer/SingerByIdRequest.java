/*
 * Looks up a singer through the "listsingerbyid" endpoint by POST, sending the key given to setKey
 * under "key" after the base class parameters have been added.
 */
package com.kh.app.valrerel.singer;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class SingerByIdRequest extends ApiRequest {
    private String key;

    public SingerByIdRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("listsingerbyid");
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // The key is read here, so setKey must be called before the parameters are built.
        params.put("key", getKey());
    }

    public String getKey() {

        return key;
    }
}
