/*
 * An ApiRequest whose URL comes from buildUrl with "disable_small_ads_at_player", sending only the
 * parameters the base class adds.
 */
package com.kh.app.valrerel.settings.ads;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class PlayerAdsSettings extends ApiRequest {
    public PlayerAdsSettings(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return super.buildUrl("disable_small_ads_at_player");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
    }
}
