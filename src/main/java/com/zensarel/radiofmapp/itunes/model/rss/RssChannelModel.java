/*
 * Channel part of an RSS feed. Its fields are public and writable, and the getters return them
 * unchanged. itemModels is a final list that starts empty, so items are appended to it rather than
 * replaced.
 */
package com.zensarel.radiofmapp.itunes.model.rss;

import java.util.ArrayList;

public class RssChannelModel {
    public String title;
    public String description;
    public String link;
    public String image;
    public String iTunesAuthor;
    public final ArrayList<RssItemModel> itemModels = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getITunesAuthor() {
        return iTunesAuthor;
    }

    public ArrayList<RssItemModel> getItemModels() {
        return itemModels;
    }
}
