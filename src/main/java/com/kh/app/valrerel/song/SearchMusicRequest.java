/*
 * Searches music through the "searchmusic" endpoint by POST; the text passed to setQuery is sent
 * under the form key "search", not "query".
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class SearchMusicRequest extends ApiRequest {
    private String query;

    public SearchMusicRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("searchmusic");
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // The query starts null and is read only here, so it has to be set before the parameters
        // are built.
        params.put("search", getQuery());
    }

    public String getQuery() {
        return query;
    }
}
