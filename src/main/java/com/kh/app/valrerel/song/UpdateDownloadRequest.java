package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base2.ApiRequest;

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
        // Sent under "song_id" as the caller passed it; null if setSongId never ran.
        params.put("song_id", getSongId());
    }

    public String getSongId() {
        return songId;
    }
}
