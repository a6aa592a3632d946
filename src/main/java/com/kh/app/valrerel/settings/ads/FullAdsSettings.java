/*
 * An ApiRequest whose URL comes from buildUrl with "disable_full_ads", sending only the parameters
 * the base class adds.
 */
package com.kh.app.valrerel.settings.ads;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class FullAdsSettings extends ApiRequest {
    public FullAdsSettings(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return super.buildUrl("disable_full_ads");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
