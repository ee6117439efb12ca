/*
 * One RSS episode, turned into a playable RadioModel with channel values as fallbacks.
 */
package com.zensarel.radiofmapp.itunes.model.rss;

import android.text.TextUtils;

import com.zensarel.radiofmapp.model.RadioModel;

public class RssItemModel {
    public String title;
    public String audioUrl;
    public String image;
    public String duration;

    public RadioModel convertToRadioModel(String channelTitle, String author, String channelImage) {
        // Items without an audio URL yield null, so callers must skip them.
        if (TextUtils.isEmpty(audioUrl)) {
            return null;
        }
        // The author wins over the channel title. With an empty author, channel "Show" and
        // duration "42:10", the artist becomes "Show - 42:10".
        String artist = TextUtils.isEmpty(author) ? channelTitle : author;
        if (!TextUtils.isEmpty(duration)) {
            artist = artist + " - " + duration;
        }
        // The id is the URL's hash, so the same audio URL always gives the same id. mediaPath
        // stays null, and the image falls back to the channel image.
        return new RadioModel(audioUrl.hashCode(), title, artist, audioUrl, null, TextUtils.isEmpty(image) ? channelImage : image);
    }
}
