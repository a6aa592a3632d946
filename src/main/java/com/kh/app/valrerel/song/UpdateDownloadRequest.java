/*
 * Records a song download by POSTing to "updatedownload", sending the id from setSongId under
 * "song_id" after the base class parameters.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class UpdateDownloadRequest extends ApiRequest {
    private String songId;

    public UpdateDownloadRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("updatedownload");
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // The id is a String sent unchanged, with no numeric conversion; it stays null until
        // setSongId is called.
        params.put("song_id", getSongId());
    }

    public String getSongId() {
        return songId;
    }
}
