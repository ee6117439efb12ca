/*
 * Shows a paged list of radios under an optional feature header that holds up to two horizontal
 * sections, editor choices then new releases. On the first page, loadPage fetches the top radios
 * into topRadios and marks favourites in both sections and in every loaded page. createAdapter
 * then rebuilds the header sections from topRadios and hands the header to the list adapter.
 * highlightPlaying updates play state in the section lists and refreshes changed rows on the UI
 * thread, and adjustPosition shifts positions by one while the header is present. setupViews must
 * run before createAdapter, because the header binding is inflated there.
 */
package com.zensarel.radiofmapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.model.TopRadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.FeatureHeaderBinding;
import unnamed.FragmentRadioListBinding;
import unnamed.NetworkUtils;
import unnamed.RadioAdapter;
import unnamed.RadioApi;
import unnamed.RadioListAdapter;
import unnamed.RadioSectionAdapter;
import unnamed.SectionHeaderBinding;
import unnamed.ThemeUtils;

public class FragmentTabLive extends XRadioListFragment<RadioModel> {
    private FeatureHeaderBinding featureHeader;
    /**
     * Null when its section was not built, either because createAdapter ran without top radios or
     * because the section was empty; highlightPlaying checks this before refreshing rows.
     */
    private RadioSectionAdapter newReleasesAdapter;
    private RadioSectionAdapter editorChoicesAdapter;
    /**
     * Set only by a successful top-radio request for offset 0. Later pages and failed requests
     * leave it as it was, and it decides whether the header exists and whether positions are
     * shifted.
     */
    private TopRadioModel topRadios;

    /**
     * Builds one horizontal section inside the feature header. Returns null and adds nothing when
     * the section is missing or has no first model, so callers must null-check the adapter.
     */
    private RadioSectionAdapter createRadioSection(ResultModel<RadioModel> sectionModel, boolean isDarkTheme) {
        if (sectionModel == null || sectionModel.firstModel() == null) {
            return null;
        }
        SectionHeaderBinding header = createSectionHeader(sectionModel.getMsg(), isDarkTheme);
        // The listener captures this section's model, so "see more" opens the list identified by
        // that section's message and status.
        header.seeMoreButton.setOnClickListener(view -> onHeaderClick(sectionModel, view));
        prepareRecyclerView(header.recyclerView);
        // highlightPlaying later updates entries of this section's list and notifies this adapter
        // by index.
        RadioSectionAdapter adapter = new RadioSectionAdapter(activity, sectionModel.getListModels());
        header.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(model -> onSectionItemClick(sectionModel, model));
        adapter.setOnRadioClickListener((radioModel, isChecked) -> onRadioClick(radioModel, isChecked));
        return adapter;
    }

    private SectionHeaderBinding createSectionHeader(String title, boolean isDarkTheme) {
        // The header is inflated with attachToParent false and then added by hand at full width
        // and wrapped height, so sections stack in the order they are created.
        SectionHeaderBinding header = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_radio_title, featureHeader.sectionContainer, false);
        header.titleText.setText(title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        featureHeader.sectionContainer.addView(header.getRoot(), lp);
        header.seeMoreButton.setVisibility(View.VISIBLE);
        // Only the dark theme overrides colours here; the light theme keeps the layout's own
        // colours.
        if (isDarkTheme) {
            header.titleText.setTextColor(ContextCompat.getColor(activity, R.color.dark_text_main_color));
            header.seeMoreButton.setTextColor(ContextCompat.getColor(activity, R.color.dark_see_more_color));
        }
        return header;
    }

    @Override
    public RadioListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> items) {
        // Both section adapters are reset first, so a rebuild without top radios leaves them null
        // and highlightPlaying skips the sections.
        newReleasesAdapter = null;
        editorChoicesAdapter = null;

        if (topRadios != null) {
            // Removes sections from any earlier build, so calling createAdapter again does not
            // stack duplicate sections.
            featureHeader.sectionContainer.removeAllViews();
            boolean isDarkTheme = ThemeUtils.isDarkTheme(activity);
            // Editor choices are created first, so they sit above new releases in the container.
            editorChoicesAdapter = createRadioSection(topRadios.getListEditorChoices(), isDarkTheme);
            newReleasesAdapter = createRadioSection(topRadios.getListNewReleases(), isDarkTheme);
        }

        // The feature header is only attached once the top radios have been loaded
        RadioAdapter adapter = new RadioAdapter(activity, items, topRadios != null ? featureHeader.getRoot() : null);
        // Tapping a row plays that radio within the whole items list passed to this adapter.
        adapter.setOnItemClickListener(model -> onListRadioClick(items, model));
        adapter.setRadioListener(new RadioAdapter.Listener() {
            @Override
            public void onMenuClick(View view, RadioModel model, boolean isPlaying) {
                activity.showPopupMenu(view, model);
            }

            @Override
            public void onFavoriteClick(RadioModel model, boolean isChecked) {
                // Main-list favourites use this fragment's listType, unlike section items, which
                // use TYPE_FAVORITE.
                activity.updateFavorite(model, listType, isChecked);
            }
        });

        return adapter;
    }

    @Override
    public ResultModel<RadioModel> loadPage(final int offset, final int limit) {
        ResultModel<RadioModel> results = null;
        // Without a network no request runs, results stays null and null is returned.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Top radios are requested only for the first page.
            if (offset == 0) {
                ResultModel<TopRadioModel> res = RadioApi.getTopRadios(activity, 10);
                if (res != null && res.isResultOk()) {
                    topRadios = res.firstModel();
                    if (topRadios != null) {
                        if (topRadios.getListEditorChoices() != null) {
                            // TYPE_FAVORITE here matches the list type used by onRadioClick, so
                            // section favourites are checked against the same list they are
                            // updated in.
                            activity.dataManager.checkFavorites(topRadios.getListEditorChoices().getListModels(), TYPE_FAVORITE);
                        }
                        if (topRadios.getListNewReleases() != null) {
                            activity.dataManager.checkFavorites(topRadios.getListNewReleases().getListModels(), TYPE_FAVORITE);
                        }
                    }
                }
            }
            // The page request runs even when the top-radio request failed or returned nothing.
            results = RadioApi.getRadioPage(activity, offset, limit);
        }
        if (results != null && results.isResultOk()) {
            // Favourites are marked only on an ok result; a failed result is still returned
            // unchanged.
            activity.dataManager.checkFavorites(results.getListModels(), TYPE_FAVORITE);
        }
        return results;
    }

    @Override
    public void setupViews() {
        setupList(2);

        // The header is inflated here but not attached; RadioAdapter receives its root in
        // createAdapter.
        initFeatureHeader();
    }

    @Override
    public void applyTheme(boolean isDarkTheme) {
        super.applyTheme(isDarkTheme);

        // featureHeader stays null until setupViews runs, so theming before that only applies the
        // base colours.
        if (featureHeader != null) {
            int textColorMain = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_main_color : R.color.light_text_main_color);
            featureHeader.titleView.setTextColor(textColorMain);
        }
    }

    private void onHeaderClick(ResultModel<RadioModel> results, View view) {
        activity.openSeeMore(results.getMsg(), results.getStatus());
    }

    private void onSectionItemClick(ResultModel<RadioModel> results, RadioModel model) {
        activity.startPlayingList(model, results.getListModels());
    }

    private void onRadioClick(RadioModel model, boolean isChecked) {
        // Section items always update favourites with TYPE_FAVORITE, not this fragment's listType.
        activity.updateFavorite(model, TYPE_FAVORITE, isChecked);
    }

    private void onListRadioClick(ArrayList<RadioModel> items, RadioModel model) {
        activity.startPlayingList(model, items);
    }

    @Override
    public void highlightPlaying(final long audioId, final boolean active) {
        super.highlightPlaying(audioId, active);
        // Any exception from the section updates is printed and swallowed; the base highlight
        // above has already run.
        try {
            if (activity != null && topRadios != null) {
                ResultModel<RadioModel> results = topRadios.getListNewReleases();
                if (newReleasesAdapter != null && results != null && results.firstModel() != null) {
                    // A negative index means no item in this section matched audioId, so nothing
                    // is refreshed.
                    final int index = activity.dataManager.updateFavoriteInList(results.getListModels(), audioId, active);
                    if (index >= 0) {
                        // The notification is posted with runOnUiThread, because RecyclerView
                        // adapter changes must happen on the main thread.
                        activity.runOnUiThread(() -> refreshNewReleasesItem(index));
                    }
                }

                results = topRadios.getListEditorChoices();
                if (editorChoicesAdapter != null && results != null && results.firstModel() != null) {
                    final int index = activity.dataManager.updateFavoriteInList(results.getListModels(), audioId, active);
                    if (index >= 0) {
                        activity.runOnUiThread(() -> refreshEditorChoicesItem(index));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshNewReleasesItem(int index) {
        newReleasesAdapter.notifyItemChanged(index);
    }

    private void refreshEditorChoicesItem(int index) {
        editorChoicesAdapter.notifyItemChanged(index);
    }

    private void initFeatureHeader() {
        // The header is inflated against headerContainer for its layout params but not added to
        // it.
        featureHeader = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_feature, ((FragmentRadioListBinding) binding).headerContainer, false);
    }

    @Override
    ArrayList<RadioModel> filterRadios(ArrayList<RadioModel> items, boolean isDarkTheme) {
        return processList(items, isDarkTheme);
    }

    @Override
    RadioModel createPlaceholderModel() {
        return new RadioModel(true);
    }

    @Override
    public void adjustPosition(int position) {
        // When top radios exist, the header takes adapter position 0, so list position 3 becomes
        // position 4.
        super.adjustPosition(topRadios != null ? position + 1 : position);
    }
}
