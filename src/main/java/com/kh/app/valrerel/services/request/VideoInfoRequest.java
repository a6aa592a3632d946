/*
 * Fetches video info for a video id and format, both set through setters before the request is
 * sent. The URL-encoded reply is parsed into a JSONObject holding status, token, reason, a fixed
 * statusCode of "0" and a videos array. parseQuery splits key=value pairs, and each
 * comma-separated entry of the stream map is parsed again the same way. When an hlsvp value is
 * present, it is the single video entry. Otherwise there is one entry per distinct non-3D quality.
 */
package com.kh.app.valrerel.services.request;

import android.content.Context;
import android.text.TextUtils;

import com.kh.app.valrerel.services.base.TypedRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class VideoInfoRequest extends TypedRequest {

    /**
     * format starts at 0 and videoId at null until the setters run, and fillParams sends whatever
     * they hold.
     */
    private int format;
    private String videoId;

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public VideoInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getEndpoint() {
        return "http://www.youtube.com/get_video_info";
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected void fillParams(Map map) {
        // A null videoId goes into the parameter map as null.
        map.put("video_id",getVideoId());
        map.put("el", "detailpage");
        map.put("asv", "3");
        map.put("hl", "en_US");
        map.put("sts", "16136");
        map.put("fmt", "" + getFormat());
    }

    public String getVideoId(){
        return videoId;
    }

    /**
     * Later duplicate keys overwrite earlier ones. An empty query gives a single entry with key ""
     * and value "".
     */
    private HashMap<String, String> parseQuery(String query){
        HashMap<String, String> queryMap = new HashMap<>();
        String[] queryArray = query.split("&");
        String[] param;
        for (String item:queryArray) {
            // Limit 2 keeps '=' inside values: "a=b=c" gives key "a" and value "b=c". Values are
            // URL-decoded as UTF-8; a part with no '=' gets an empty value.
            param = item.split("=",2);
            try {
                queryMap.put(param[0], URLDecoder.decode(param.length > 1 ? param[1] : "", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return queryMap;
    }


    protected JSONObject parseVideoInfoResponse(String response) {
        return parseVideoInfo(response);
    }

    @Override
    protected Object parseResponse(String response) {
        return parseVideoInfoResponse(response);
    }

    /**
     * The inner try keeps a failure while building videos from losing the other fields. For
     * example, a missing url_encoded_fmt_stream_map makes split throw, and the reply keeps status,
     * token and reason with whatever videos were added.
     */
    private JSONObject parseVideoInfo(String body){
        HashMap<String,String> query;
        JSONObject out = new JSONObject();
        try {
            JSONArray videos = new JSONArray();
            query = parseQuery(body);
            String token = "";
            if (query.containsKey("token")) {
                token = query.get("token");
            }
            String reason = "";
            if (query.containsKey("reason")) {
                reason = query.get("reason");
            }
            try{
                JSONObject hls = new JSONObject();
                if(!TextUtils.isEmpty(query.get("hlsvp"))){
                    hls.put("url",query.get("hlsvp")); // parseQuery has decoded it
                    videos.put(hls);
                }else{
                    String[] formatStrings = COMMA_PATTERN.split(query.get("url_encoded_fmt_stream_map"));
                    for (String video:formatStrings) {
                        HashMap<String, String> values = parseQuery(video);
                        // Duplicates are found by text search on the serialized array. If an entry
                        // with quality "hd720" is already there, the label "quality":"hd720" is
                        // found and the later stream is skipped.
                        String oldString = videos.toString().replaceAll(" ", "").trim();
                        String qLabel = "\"quality\":\"" + values.get("quality") + "\"";
                        // Skip 3D streams and qualities that are already listed
                        if (values.get("stereo3d") == null && !oldString.contains(qLabel)) {
                            // The token is appended to each stream URL, as "&t=" alone when no
                            // token came back.
                            values.put("url", values.get("url") + "&t=" + token);
                            JSONObject newObject = new JSONObject();
                            for (String key :values.keySet()) {
                                newObject.put(key, values.get(key));
                            }
                            videos.put(newObject);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // When the reply has no status, putting null leaves the key out of the result.
            out.put("status", query.get("status"));
            out.put("token", token);
            out.put("reason", reason);
            out.put("statusCode","0");
            out.put("videos",videos);

        }catch (Exception e){
            e.printStackTrace();
        }

        return out;
    }

    @Override
    protected void fillHeaders(Map headers) {
        // The User-Agent comes from the http.agent system property.
        headers.put("User-Agent", System.getProperty("http.agent"));
        // The same fixed cookie string is sent with every request.
        headers.put("Cookie", "VISITOR_INFO1_LIVE=OnI4GL_xVRM; PREF=f1=50000000&amp;fv=11.7.700");
    }

    public int getFormat() {
        return format;
    }
}
