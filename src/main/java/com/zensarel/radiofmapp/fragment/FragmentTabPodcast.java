/*
 * Shows a list of countries under a search header that also holds a horizontal country list. Each
 * loadPage makes two country requests and keeps the first one in fetchedCountries when it is ok.
 * createAdapter then shows the form container, points the header list at fetchedCountries through
 * refreshCountries, and builds the main adapter from the page items. A tap in either list opens
 * the same country detail. setupViews must run before createAdapter, because refreshCountries uses
 * searchHeader.
 */
package com.zensarel.radiofmapp.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.CountryModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.CountryAdapter;
import unnamed.FragmentRadioListBinding;
import unnamed.NetworkUtils;
import unnamed.RadioApi;
import unnamed.RadioListAdapter;
import unnamed.SearchFormBinding;
import unnamed.SearchHeaderBinding;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;

public class FragmentTabPodcast extends XRadioListFragment<CountryModel> {
    /**
     * Holds the last ok header result. A failed request leaves it unchanged, so the header can
     * keep showing earlier data.
     */
    private ArrayList<CountryModel> fetchedCountries;
    private SearchHeaderBinding searchHeader;
    private SearchFormBinding searchForm;

    /**
     * The list bound to the header's country adapter; after refreshCountries it is the same object
     * as fetchedCountries.
     */
    private ArrayList<CountryModel> displayedCountries;

    private void refreshCountries() {
        // The header list drops its adapter before the backing list is swapped.
        searchHeader.countriesList.setAdapter(null);
        if (displayedCountries != null && displayedCountries != fetchedCountries) {
            // The old list is cleared before being replaced, unless it is still the fetched one.
            displayedCountries.clear();
            displayedCountries = null;
        }
        displayedCountries = fetchedCountries;
        int size = displayedCountries != null ? displayedCountries.size() : 0;
        // The header country row is hidden when there is nothing to show, for example before any
        // ok fetch or after an empty result.
        searchHeader.countriesContainer.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (size > 0) {
            RadioListAdapter<CountryModel> adapter = new CountryAdapter(activity, displayedCountries);
            adapter.setOnItemClickListener(model -> onCountryItemClick(model));
            searchHeader.countriesList.setAdapter(adapter);
        }
    }

    private void setupSearchHeader(boolean isDarkTheme) {
        // Unlike in the search tab, this header is added to headerContainer right away.
        searchHeader = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_search, ((FragmentRadioListBinding) binding).headerContainer, false);
        ((FragmentRadioListBinding) binding).headerContainer.addView(searchHeader.getRoot());
        if (isDarkTheme) {
            int textColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            searchHeader.titleText.setTextColor(textColor);
            searchHeader.subtitleText.setTextColor(textColor);
        }
        prepareRecyclerView(searchHeader.countriesList);
    }

    @Override
    public RadioListAdapter<CountryModel> createAdapter(ArrayList<CountryModel> items) {
        ((FragmentRadioListBinding) binding).formContainer.setVisibility(View.VISIBLE);
        // The header list is refreshed on every adapter build, so it picks up fetchedCountries
        // from the latest loadPage.
        refreshCountries();
        RadioListAdapter<CountryModel> adapter = new CountryAdapter(activity, items);
        adapter.setOnItemClickListener(model -> onCountryClick(model));

        return adapter;
    }

    @Override
    public ResultModel<CountryModel> loadPage(final int offset, final int limit) {
        // Makes two requests per page: the first feeds the header only when ok, and the second is
        // returned whatever its status. offset and limit are not sent.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The first request fills the header list, the second one is returned for the main list
            ResultModel<CountryModel> firstResults = RadioApi.getCountries();
            if (firstResults != null && firstResults.isResultOk()) {
                fetchedCountries = firstResults.getListModels();
            }
            return RadioApi.getCountries();
        }

        // Without a network neither request runs and null is returned.
        return null;
    }

    @Override
    public void onDestroyView() {
        // Drops the displayed countries after the base cleanup, unless they are the fetched ones.
        super.onDestroyView();
        if (displayedCountries != null && displayedCountries != fetchedCountries) {
            displayedCountries.clear();
            displayedCountries = null;
        }
    }

    @Override
    public void setupViews() {
        setupListView(1, 2);

        // Side padding comes from small_margin; the top and bottom padding stay 0.
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        ((FragmentRadioListBinding) binding).headerContainer.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);

        // The theme is read once at setup; applyTheme repaints these colours when the theme
        // changes later.
        setupSearchHeader(ThemeUtils.isDarkTheme(activity));
    }

    @Override
    public void applyTheme(boolean isDarkTheme) {
        super.applyTheme(isDarkTheme);

        int textColorMain = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_main_color : R.color.light_text_main_color);
        int textColorHint = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_second_color : R.color.light_text_second_color);

        // Header colours are reapplied only after the header has been inflated in setupViews.
        if (searchHeader != null) {
            searchHeader.titleText.setTextColor(textColorMain);
            searchHeader.subtitleText.setTextColor(textColorMain);
        }
        if (searchForm != null) {
            searchForm.label.setTextColor(textColorMain);
            searchForm.searchInput.setTextColor(textColorMain);
            searchForm.searchInput.setHintTextColor(textColorHint);
            ViewUtils.setTintList(searchForm.searchIcon, ContextCompat.getColorStateList(activity, isDarkTheme ? R.color.dark_text_hint_color : R.color.light_text_hint_color));
            searchForm.searchBox.setBackgroundResource(isDarkTheme ? R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);
        }
    }

    private void onCountryClick(CountryModel model) {
        activity.showCountryDetail(model);
    }

    private void onCountryItemClick(CountryModel model) {
        activity.showCountryDetail(model);
    }

    @Override
    public void adjustPosition(int position) {
        // No header offset is applied here, unlike the live and search tabs.
        super.adjustPosition(position);
    }
}
