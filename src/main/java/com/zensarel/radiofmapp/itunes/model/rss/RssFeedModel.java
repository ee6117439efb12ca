/*
 * Holds one parsed RSS channel and nothing else.
 */
package com.zensarel.radiofmapp.itunes.model.rss;

public class RssFeedModel {
    private final RssChannelModel channel;

    public RssFeedModel(RssChannelModel channel) {
        this.channel = channel;
    }

    public RssChannelModel getChannel() {
        return channel;
    }
}
