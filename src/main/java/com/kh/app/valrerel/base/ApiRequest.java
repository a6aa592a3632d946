package com.kh.app.valrerel.base;

import android.content.Context;

import com.android.volley.Request;
import com.kh.app.valrerel.config.AppConfig;
import com.valrerel.api.core.request.BaseRequest;

import java.util.Locale;

/**
 * Base for every endpoint request here; each subclass supplies only its function name and extra
 * keys.
 */
public abstract class ApiRequest extends BaseRequest<String> {
    public ApiRequest(Context context) {
        super(context);
    }

    protected String buildUrl(String funcName) {
        // No separator is inserted, so for "listsinger" the URL is baseUrl immediately followed by
        // "listsinger".
        return String.format(Locale.US, "%s%s", AppConfig.baseUrl, funcName);
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }
}
