package com.zensarel.radiofmapp.itunes.model.rss;

import android.text.TextUtils;

import com.zensarel.radiofmapp.model.RadioModel;

/** One RSS item; fields are filled by the feed parser, tag by tag. */
public class RssItemModel {
    public String title;
    public String audioUrl;
    public String image;
    public String duration;

    /** The episode as a playable row, or null when the item has no audio. */
    public RadioModel convertToRadioModel(String channelTitle, String author, String channelImage) {
        if (TextUtils.isEmpty(audioUrl)) {
            return null;
        }
        String artist = TextUtils.isEmpty(author) ? channelTitle : author;
        if (!TextUtils.isEmpty(duration)) {
            artist = artist + " - " + duration;
        }
        return new RadioModel(audioUrl.hashCode(), title, artist, audioUrl, null, TextUtils.isEmpty(image) ? channelImage : image);
    }
}
