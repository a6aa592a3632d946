/*
 * Reports a song view by POSTing to "updateview" with the id given to setSongId. The id is read
 * only when addParams runs, so it must be set before the parameters are built.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class UpdateViewRequest extends ApiRequest {
    private String songId;

    public UpdateViewRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("updateview");
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // The server takes the id of the viewed song under the key "viewCount".
        params.put("viewCount", getSongId());
    }

    /**
     * Returns the stored id, which is null until setSongId has been called.
     */
    public String getSongId() {
        return songId;
    }
}
