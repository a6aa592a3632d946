package com.kh.app.valrerel.settings.ads;

import android.content.Context;

import com.kh.app.valrerel.base2.ApiRequest;

import java.util.Map;

public class PlayerAdsSettings extends ApiRequest {
    public PlayerAdsSettings(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        // The ad setting classes differ only in the key passed to buildUrl. Here it is
        // "disable_small_ads_at_player".
        return super.buildUrl("disable_small_ads_at_player");
    }

    @Override
    protected void addParams(Map<String, String> settings) {
        super.addParams(settings);
    }
}
