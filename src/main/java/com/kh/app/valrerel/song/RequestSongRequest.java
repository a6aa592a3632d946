/*
 * Submits a song request to "requestsong" by POST. The caller fills a title, a singer name and a
 * description through independent setters, and addParams sends all three under their own keys
 * after the base class parameters. Each value is read at the moment addParams runs.
 */
package com.kh.app.valrerel.song;

import android.content.Context;

import com.kh.app.valrerel.base.ApiRequest;

import java.util.Map;

public class RequestSongRequest extends ApiRequest {
    /**
     * All three start null; the setters can be called in any order and any subset may be left
     * unset.
     */
    private String musicTitle, singerName, description;

    public RequestSongRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return buildUrl("requestsong");
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // Field names map to snake_case keys; a field never set is left out of the form.
        params.put("music_title", getMusicTitle());
        // These puts come after super.addParams, so they replace any base entry sharing one of
        // these keys.
        params.put("singer_name", getSingerName());
        params.put("description", getDescription());
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
