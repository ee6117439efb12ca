/*
 * Shows one podcast's detail screen: a header with artwork, name, artist and theme-dependent
 * backgrounds, above the list of episodes. loadPage does the network work. When the podcast has no
 * feed URL, it looks the podcast up by id. It then fetches the RSS feed, copies the channel's
 * description and link onto the podcast, and turns each item into a RadioModel. createAdapter
 * fills in the episode count, description and website button, and passes the header view to the
 * adapter as its first row. setupViews must run before createAdapter, because it builds the
 * cornerTransform and the header binding that createAdapter reads. The podcast is saved and
 * restored under the "model" bundle key.
 */
package com.zensarel.radiofmapp.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.itunes.model.PodCastModel;
import com.zensarel.radiofmapp.itunes.model.SearchResultModel;
import com.zensarel.radiofmapp.itunes.model.rss.RssChannelModel;
import com.zensarel.radiofmapp.itunes.model.rss.RssFeedModel;
import com.zensarel.radiofmapp.itunes.model.rss.RssItemModel;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.imageloader.GlideImageLoader;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.BackgroundTransformation;
import unnamed.BaseRecyclerAdapter;
import unnamed.DetailPodCastHeaderListener;
import unnamed.FormatUtils;
import unnamed.FragmentRecyclerListBinding;
import unnamed.ItemHeaderDetailPodcastBinding;
import unnamed.NetworkUtils;
import unnamed.PodCastNetUtils;
import unnamed.RadioRecyclerAdapter;
import unnamed.ShareUtils;
import unnamed.ThemeUtils;

public class FragmentDetailPodCast extends XRadioListFragment<RadioModel> {
    private RoundedCornersTransformation cornerTransform;
    private ItemHeaderDetailPodcastBinding header;
    private PodCastModel podCast;

    /**
     * Fills the header parts known only after the feed is loaded; episodeCount is the count shown,
     * e.g. 12 gives the plural episode format.
     */
    private void bindEpisodeInfo(int episodeCount) {
        // The description and link come from loadPage, which copies them from the feed channel
        // onto podCast before the adapter is built.
        if (this.podCast != null) {
            String description = this.podCast.getDescription();
            if (!TextUtils.isEmpty(description)) {
                // Html.fromHtml strips the markup, so feed HTML such as "<p>Hi</p>" is shown as
                // plain "Hi".
                this.header.tvDescription.setText(Html.fromHtml(description).toString().trim());
            }
            this.header.tvNumberEpisode.setText(FormatUtils.formatCount(this.mainActivity, episodeCount, R.string.format_episode, R.string.format_episodes));
            String link = this.podCast.getLink();
            // The website row is hidden when the feed gives no link, so the click listener below
            // is never needed in that case.
            this.header.layoutLink.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(link)) {
                if (!link.startsWith("http")) {
                    link = "http://" + link;
                }
                // link is reassigned above, so the lambda needs this separate copy that never
                // changes.
                String url = link;
                this.header.btnWebsite.setOnClickListener(view -> openLink(url, view));
            }
        }
    }

    private void bindHeader() {
        // The header is inflated against the RecyclerView without being attached, because the
        // adapter inserts it as its own row.
        this.header = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_detail_podcast, ((FragmentRecyclerListBinding) this.binding).recyclerView, false);
        ImageView imageView = this.header.imgPodcast;
        String artWork = null;
        if (this.podCast != null) {
            artWork = this.podCast.getArtWork();
        }
        // Both images use the same artwork. The card gets rounded corners with the podcast
        // placeholder, and the background gets BackgroundTransformation with the nav header
        // drawable as fallback.
        GlideImageLoader.displayImage(this.mainActivity, imageView, artWork, this.cornerTransform, R.drawable.ic_podcast_default);
        GlideImageLoader.displayImage(this.mainActivity, this.header.imgBg, artWork, new BackgroundTransformation(), R.drawable.bg_nav_header);
        this.header.tvName.setText(this.podCast != null ? this.podCast.getName() : null);
        String artistName = this.podCast != null ? this.podCast.getArtistName() : null;
        // When the podcast has no artist name, the app name is shown instead of an empty line.
        if (TextUtils.isEmpty(artistName)) {
            artistName = this.mainActivity.getString(R.string.app_name);
        }
        this.header.tvArtist.setText(artistName);
        this.header.btnPlayAll.setOnClickListener(view -> onPlayAllClick(view));
        boolean isDark = ThemeUtils.isDarkTheme(this.mainActivity);
        this.header.btnPlayAll.setBackgroundResource(isDark ? R.drawable.btn_dark_rounded_play_all : R.drawable.btn_light_rounded_play_all);
        this.header.layoutHeader.setBackgroundResource(isDark ? R.drawable.bg_dark_header_podcast : R.drawable.bg_light_header_podcast);
    }

    private void onItemClick(ArrayList arrayList, RadioModel radioModel) {
        this.mainActivity.startPlayingList(radioModel, arrayList);
    }

    private void onItemMenuClick(View view, RadioModel radioModel) {
        this.mainActivity.showPopupMenu(view, radioModel);
    }

    private void onPlayAllClick(View view) {
        // Play all does nothing on an empty list. Otherwise it starts from the first episode with
        // the whole list as the queue.
        if (this.listModels != null && this.listModels.size() > 0) {
            this.mainActivity.startPlayingList(this.listModels.get(0), this.listModels);
        }
    }

    private void openLink(String url, View view) {
        ShareUtils.openUrl(this.mainActivity, url);
    }

    @Override
    public BaseRecyclerAdapter<RadioModel> createAdapter(ArrayList<RadioModel> radios) {
        // The count is the size of the converted list, so items whose conversion returned null are
        // not counted.
        bindEpisodeInfo(radios.size());
        // header must already exist from setupViews; if it were null, header.getRoot() would throw
        // here.
        RadioRecyclerAdapter albumRecyclerAdapter = new RadioRecyclerAdapter(mainActivity, radios, header.getRoot(), cornerTransform);
        albumRecyclerAdapter.setOnItemClickListener(model -> onItemClick(radios, model));
        albumRecyclerAdapter.setOnItemMenuClickListener((view, model) -> onItemMenuClick(view, model));
        albumRecyclerAdapter.setHeaderListener(new DetailPodCastHeaderListener(this));
        return albumRecyclerAdapter;
    }

    @Override
    public ResultModel<RadioModel> loadPage(int offset, int limit) {
        // offset and limit are ignored: the whole feed is returned in one page. No network or no
        // podcast yields null.
        if (NetworkUtils.isNetworkAvailable(this.mainActivity) && this.podCast != null) {
            String feedUrl = this.podCast.getFeedUrl();
            // Without a stored feed URL, look the podcast up again to get one
            if (TextUtils.isEmpty(feedUrl)) {
                SearchResultModel searchResult = PodCastNetUtils.lookupPodCasts(this.podCast.getId(), "podcast");
                PodCastModel podCastModel = null;
                if (searchResult != null) {
                    ArrayList<PodCastModel> listPodcasts = searchResult.getListPodcasts();
                    if (listPodcasts != null && listPodcasts.size() > 0) {
                        podCastModel = listPodcasts.get(0);
                    }
                    if (podCastModel != null) {
                        // Storing the looked-up URL on the podcast lets later loads skip this
                        // lookup.
                        this.podCast.setFeedUrl(podCastModel.getFeedUrl());
                        feedUrl = podCastModel.getFeedUrl();
                    }
                }
            }
            if (!TextUtils.isEmpty(feedUrl)) {
                RssFeedModel feed = PodCastNetUtils.getRssFeed(feedUrl);
                RssChannelModel channel = feed != null ? feed.getChannel() : null;
                // A missing feed or channel is reported as a result with code 203 and the offline
                // message, not as null.
                if (channel == null) {
                    ResultModel<RadioModel> resultModel2 = new ResultModel<>(203, "");
                    resultModel2.setMsg(this.mainActivity.getString(R.string.info_podcast_offline));
                    return resultModel2;
                }
                // These writes happen on the loading path before createAdapter runs
                // bindEpisodeInfo, which reads them back.
                this.podCast.setDescription(channel.getDescription());
                this.podCast.setLink(channel.getLink());
                ArrayList<RssItemModel> itemModels = channel.getItemModels();
                // A channel with no items falls through to the final null return, as does an empty
                // feed URL.
                if (itemModels != null && itemModels.size() > 0) {
                    ArrayList<RadioModel> arrayList = new ArrayList<>();
                    String title = channel.getTitle();
                    String iTunesAuthor = channel.getITunesAuthor();
                    String image = channel.getImage();
                    for (RssItemModel item : itemModels) {
                        // Every episode gets the channel's title, author and image, so they all
                        // share the podcast's artwork and naming.
                        RadioModel radio = item.convertToRadioModel(title, iTunesAuthor, image);
                        if (radio != null) {
                            arrayList.add(radio);
                        }
                    }
                    this.mainActivity.dataManager.checkFavorites(arrayList, TYPE_FAVORITE);
                    ResultModel<RadioModel> resultModel3 = new ResultModel<>(200, "");
                    resultModel3.setListModels(arrayList);
                    return resultModel3;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void setupViews() {
        setupList(2);
        ((FragmentRecyclerListBinding) this.binding).recyclerView.setPadding(0, 0, 0, this.mainActivity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin));
        // The corner radius comes from a dimension resource with zero margin. It is built before
        // bindHeader, because both the header image and the adapter rows use this same instance.
        this.cornerTransform = new RoundedCornersTransformation(this.mainActivity.getResources().getDimensionPixelOffset(R.dimen.corner_radius), 0);
        bindHeader();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.podCast != null) {
            bundle.putParcelable("model", this.podCast);
        }
    }

    @Override
    public void restoreRadioType(Bundle bundle) {
        super.restoreRadioType(bundle);
        if (bundle != null) {
            // Reads the same key that onSaveInstanceState writes. If the key is absent, podCast
            // ends up null and loadPage returns null.
            this.podCast = bundle.getParcelable("model");
        }
    }

    @Override
    public void applyTheme(boolean isDark) {
        super.applyTheme(isDark);
        // applyTheme can run before setupViews has built the header, so the guard skips the
        // recolouring then. The drawable choice matches bindHeader.
        if (this.header != null) {
            this.header.btnPlayAll.setBackgroundResource(isDark ? R.drawable.btn_dark_rounded_play_all : R.drawable.btn_light_rounded_play_all);
            this.header.layoutHeader.setBackgroundResource(isDark ? R.drawable.bg_dark_header_podcast : R.drawable.bg_light_header_podcast);
        }
    }

    // The header occupies the first row, so positions are shifted by one
    @Override
    public void adjustPosition(int i) {
        super.adjustPosition(i + 1);
    }
}
