/*
 * Playable entry: a station or episode with a stream path, an optional downloaded file in
 * mediaPath, and favorite and uploaded flags. It can also be a placeholder row that marks where
 * more rows can load. The JSON constructor and toJson use the same seven keys, so mediaPath and
 * placeholder are never persisted.
 */
package com.zensarel.radiofmapp.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioModel extends AbstractModel {
    private String artist;
    private String path;
    /**
     * Set only by the full constructor; radios built from JSON have none.
     */
    private String mediaPath;
    private boolean favorite;
    private boolean uploaded;
    private boolean placeholder;

    /** The row at the end of a list while more can be loaded. */
    public RadioModel(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public RadioModel(long id, String name, String artist, String path, String mediaPath, String image) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.path = path;
        this.mediaPath = mediaPath;
        this.image = image;
    }

    /**
     * A missing artist or path reads as null, and missing flags read as false.
     */
    public RadioModel(JSONObject json) {
        super(json);
        artist = json.optString("artist", null);
        path = json.optString("path", null);
        favorite = json.optBoolean("favorite");
        uploaded = json.optBoolean("uploaded");
    }

    public JSONObject toJson() throws JSONException {
        // org.json drops a key whose value is null, so a null artist or path is left out and reads
        // back as null.
        return new JSONObject().put("id", id).put("name", name).put("image", image).put("artist", artist)
                .put("path", path).put("favorite", favorite).put("uploaded", uploaded);
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
