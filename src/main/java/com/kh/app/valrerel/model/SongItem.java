/*
 * Wraps one song's JSON object from the API so it can be both a list row and a Playable media
 * item. Each getter reads one key and returns a fixed fallback when the key is absent: an empty
 * string, 0, "0" or "4:45". The static helpers bind a row's thumbnail and playing indicator to
 * views. The indicator helper compares the row's id with the current item of App.getStore(). A
 * click on the row goes through clickListener to the OnItemClickListener set by setListener, which
 * SongItemPresenter does for every item it adds.
 */
package com.kh.app.valrerel.model;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.loader.CoverImageLoader;
import com.kh.app.valrerel.media.Playable;
import com.kh.app.valrerel.utils.BitmapUtils;
import com.kh.app.valrerel.widget.CustomPlayingIndicator;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SongItem extends ItemViewModel<JSONObject> implements Playable{


    /**
     * Stays null until setListener is called, and clicks are dropped until then.
     */
    private OnItemClickListener<SongItem> listener;
    public SongItem(JSONObject value) {
        super(value);
    }

    /**
     * Bound as the row view's click handler, it passes this item and the clicked view to the
     * listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onClick(SongItem.this,v);
            }
        }
    };

    /**
     * Does nothing for a null song or an empty thumbnail URL, so the image view keeps whatever it
     * showed before.
     */
    public static void loadThumbnail(final AppCompatImageView imageView, SongItem song){
        if(song != null && !TextUtils.isEmpty(song.getThumbUrl())){
            CoverImageLoader loader = new CoverImageLoader(imageView.getContext());
            loader.load(song.getThumbUrl(),imageView);
        }
    }

    // Shows the animated indicator only on the item that is currently playing
    public static void updatePlayingIndicator(CustomPlayingIndicator playingIndicator, SongItem song){
        try{
            // Ids are compared as text, so "7" and "07" count as different songs.
            if(song != null &&
                    !TextUtils.isEmpty(song.getId()) &&
                    App.getStore() != null &&
                    App.getStore().getCurrentItem() != null &&
                    App.getStore().getCurrentItem().getId().equals(song.getId())) {
                playingIndicator.setVisibility(View.VISIBLE);
                playingIndicator.setDrawColor(ContextCompat.getColor(playingIndicator.getContext(), R.color.colorAccent));
                playingIndicator.start();
            }else{
                playingIndicator.setVisibility(View.INVISIBLE);
                playingIndicator.stop();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Gives "" when the key is missing, so an item without an id never matches the current item in
     * updatePlayingIndicator.
     */
    public String getId() {
        try{
            return getValue().getString("id");
        }catch (JSONException e){
            return "";
        }
    }

    public void setListener(OnItemClickListener<SongItem> listener) {
        this.listener = listener;
    }


    public String getAlbumId() {
        try{
            return getValue().getString("album_id");
        }catch (JSONException e){
            return "";
        }
    }
    /**
     * JSONObject.getInt also accepts numeric text, so "2" gives 2. A missing or non-numeric value
     * gives 0.
     */
    public int getMusicType() {
        try{
            return getValue().getInt("music_type");
        }catch (JSONException e){
            return 0;
        }
    }

    /**
     * A present value is passed through BitmapUtils.formatCount, but a missing one returns the
     * literal "0" unformatted.
     */
    public String getMusicView() {
        try{
            return BitmapUtils.formatCount(getValue().getString("music_view"));
        }catch (JSONException e){
            return "0";
        }
    }
    public String getVideoId() {
        try{
            return getValue().getString("video_id");
        }catch (JSONException e){
            return "";
        }
    }
    /**
     * Returns the stored text as is, and the fixed "4:45" only when the key is absent.
     */
    public String getMusicDuration() {
        try{
            return getValue().getString("music_duration");
        }catch (JSONException e){
            return "4:45";
        }
    }

    /**
     * Both times are 0, which applies to every song.
     */
    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getEndTime() {
        return 0;
    }

    /**
     * Hashes by the numeric id, e.g. id "42" gives 42. An id that is not a plain int, such as
     * "3000000000", hashes as text. A missing id hashes to 0.
     */
    @Override
    public int hashCode() {
        try{
            return Integer.parseInt(getValue().getString("id"));
        }catch (JSONException e){
            e.printStackTrace();
            return 0;
        }catch (NumberFormatException e){
            return getValue().optString("id").hashCode();
        }
    }

    /**
     * Every SongItem reports media type 1.
     */
    @Override
    public int getMediaType() {
        return 1;
    }

    @Override
    public String getMusicPath() {
        try{
            return getValue().getString("music_path");
        }catch (JSONException e){
            return "";
        }
    }

    /**
     * Always null, so callers need another image source; the service uses the thumb and album URLs
     * instead.
     */
    @Override
    public String getMediaCoverUrl() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        try{
            return getValue().getString("image_thumb");
        }catch (JSONException e){
            return "";
        }
    }

    @Override
    public String getAlbumImageUrl() {
        try{
            return getValue().getString("image_album");
        }catch (JSONException e){
            return "";
        }
    }

    @Override
    public String getTitle() {
        try{
            return getValue().getString("music_title");
        }catch (JSONException e){
            return "";
        }
    }

    @Override
    public String getAlbums() {
        try{
            return getValue().getString("albums");
        }catch (JSONException e){
            return "";
        }
    }

    @Override
    public String getDescription() {
        return null;
    }
}
