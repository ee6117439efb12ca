/*
 * Podcast passed between screens as a Parcelable, such as the "model" extra MainActivity reads to
 * open a detail screen. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: id, the four constructor strings, then description and link. Adding a field means
 * changing both methods together. The feed URL, description and link have setters and can be
 * filled in after construction.
 */
package com.zensarel.radiofmapp.itunes.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PodCastModel implements Parcelable {
    private final long id;
    private String name;
    private String artistName;
    private String artWork;
    private String feedUrl;
    private String description;
    private String link;

    public PodCastModel(long id, String name, String artistName, String artWork, String feedUrl) {
        this.id = id;
        this.name = name;
        this.artistName = artistName;
        this.artWork = artWork;
        this.feedUrl = feedUrl;
    }

    protected PodCastModel(Parcel in) {
        // The first five reads go to the main constructor in the same order writeToParcel uses.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString());
        description = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(artistName);
        dest.writeString(artWork);
        dest.writeString(feedUrl);
        dest.writeString(description);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<PodCastModel> CREATOR = new Creator<PodCastModel>() {
        @Override
        public PodCastModel createFromParcel(Parcel in) {
            return new PodCastModel(in);
        }

        @Override
        public PodCastModel[] newArray(int size) {
            return new PodCastModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtWork() {
        return artWork;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
