/*
 * Fetches podcast data over HTTP through RadioApi.fetch: a lookup endpoint whose JSON is mapped to
 * podcast models, and an RSS feed parsed with a pull parser into a channel and its episodes. Both
 * return null after logging any network, JSON or XML failure. The lookup base URL can be
 * overridden by a system property.
 */
package unnamed;

import android.net.Uri;
import android.util.Xml;

import com.zensarel.radiofmapp.itunes.model.PodCastModel;
import com.zensarel.radiofmapp.itunes.model.SearchResultModel;
import com.zensarel.radiofmapp.itunes.model.rss.RssChannelModel;
import com.zensarel.radiofmapp.itunes.model.rss.RssFeedModel;
import com.zensarel.radiofmapp.itunes.model.rss.RssItemModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class PodCastNetUtils {
    public static String lookupUrl() {
        // The default applies when the podcast.lookup.url property is unset.
        return System.getProperty("podcast.lookup.url", "https://itunes.apple.com/lookup");
    }

    public static SearchResultModel lookupPodCasts(long id, String entity) {
        try {
            // A null body makes fetch issue a GET; the entity is URL-encoded and the id appended
            // as is.
            JSONObject json = new JSONObject(RadioApi.fetch(lookupUrl() + "?id=" + id + "&entity=" + Uri.encode(entity), null));
            // Missing string fields become empty strings and a missing collectionId becomes 0,
            // except feedUrl, which becomes null.
            return new SearchResultModel(RadioApi.map(json.optJSONArray("results"), item -> new PodCastModel(item.optLong("collectionId"),
                    item.optString("collectionName"), item.optString("artistName"), item.optString("artworkUrl600"), item.optString("feedUrl", null))));
        } catch (IOException | JSONException e) {
            Logger.debug("PodCastNetUtils", "lookup " + id + ": " + e);
            return null;
        }
    }

    public static RssFeedModel getRssFeed(String url) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(RadioApi.fetch(url, null)));
            RssChannelModel channel = null;
            RssItemModel item = null;
            // Only start tags are acted on; text is read with nextText, which also moves past the
            // element's end tag.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Namespaced tags compare as prefix:name strings, matching the case labels below.
                String tag = parser.getPrefix() == null ? parser.getName() : parser.getPrefix() + ":" + parser.getName();
                if (tag.equals("channel")) {
                    channel = new RssChannelModel();
                } else if (tag.equals("item") && channel != null) {
                    item = new RssItemModel();
                    channel.itemModels.add(item);
                } else if (item != null) {
                    switch (tag) {
                        case "title": item.title = parser.nextText(); break;
                        // The audio URL comes from the enclosure's url attribute, not its text.
                        case "enclosure": item.audioUrl = parser.getAttributeValue(null, "url"); break;
                        case "itunes:image": item.image = parser.getAttributeValue(null, "href"); break;
                        case "itunes:duration": item.duration = parser.nextText(); break;
                    }
                } else if (channel != null && parser.getDepth() == 3) {
                    switch (tag) {
                        case "title": channel.title = parser.nextText(); break;
                        case "description": channel.description = parser.nextText(); break;
                        case "link": channel.link = parser.nextText(); break;
                        case "itunes:image": channel.image = parser.getAttributeValue(null, "href"); break;
                        case "itunes:author": channel.iTunesAuthor = parser.nextText(); break;
                    }
                } else if (channel != null && tag.equals("url") && channel.image == null) {
                    // The url inside the channel's <image> block.
                    channel.image = parser.nextText();
                }
            }
            // A feed without a channel element gives null.
            return channel != null ? new RssFeedModel(channel) : null;
        } catch (IOException | XmlPullParserException e) {
            Logger.debug("PodCastNetUtils", "feed " + url + ": " + e);
            return null;
        }
    }
}
