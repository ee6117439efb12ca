/*
 * Shows a list of genres under a search form and a header view, and starts a text search from the
 * keyboard's search action. setupViews adds the form to formContainer and inflates the header,
 * which createAdapter passes to GenreAdapter, so setupViews must run first. loadPage requests
 * countries and keeps an ok result in fetchedCountries, then returns the genre result.
 * adjustPosition shifts positions by one once the header exists.
 */
package com.zensarel.radiofmapp.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.CountryModel;
import com.zensarel.radiofmapp.model.GenreModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.FragmentRadioListBinding;
import unnamed.GenreAdapter;
import unnamed.NetworkUtils;
import unnamed.RadioApi;
import unnamed.RadioListAdapter;
import unnamed.SearchFormBinding;
import unnamed.SearchHeaderBinding;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;

public class FragmentTabSearch extends XRadioListFragment<GenreModel> {
    private ArrayList<CountryModel> fetchedCountries;
    private SearchHeaderBinding searchHeader;
    private ArrayList<CountryModel> displayedCountries;
    private SearchFormBinding searchForm;

    /**
     * Only the IME search action is consumed; other actions return false so the editor handles
     * them. Empty input still hides the keyboard and consumes the action, but starts nothing.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            NetworkUtils.hideKeyboard(activity, searchForm.searchInput);
            // A null getText() is treated as an empty query.
            String strSearch = searchForm.searchInput.getText() != null ? searchForm.searchInput.getText().toString() : "";
            if (!TextUtils.isEmpty(strSearch)) {
                // The box is cleared before the query is handed on; for example, "rock" empties
                // the field and then calls startSearch("rock").
                searchForm.searchInput.setText("");
                activity.startSearch(strSearch);
            }
            return true;
        }
        return false;
    }

    private void setupSearchHeader(boolean isDarkTheme) {
        // The header is not added to headerContainer here; GenreAdapter receives its root in
        // createAdapter.
        searchHeader = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_search, ((FragmentRadioListBinding) binding).headerContainer, false);
        if (isDarkTheme) {
            int textColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            searchHeader.titleText.setTextColor(textColor);
            searchHeader.subtitleText.setTextColor(textColor);
        }
        prepareRecyclerView(searchHeader.countriesList);
    }

    private void setupSearchForm(boolean isDarkTheme) {
        // The form is inflated unattached, themed, and then added below at full width and wrapped
        // height.
        searchForm = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search, ((FragmentRadioListBinding) binding).formContainer, false);

        if (isDarkTheme) {
            int textColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            int hintTextColor = ContextCompat.getColor(activity, R.color.dark_text_second_color);
            searchForm.label.setTextColor(textColor);
            searchForm.searchInput.setTextColor(textColor);
            searchForm.searchInput.setHintTextColor(hintTextColor);
            searchForm.searchBox.setBackgroundResource(R.drawable.bg_dark_edit_search);
            ViewUtils.setTintList(searchForm.searchIcon, ContextCompat.getColorStateList(activity, R.color.dark_text_second_color));
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((FragmentRadioListBinding) binding).formContainer.addView(searchForm.getRoot(), lp);
        // The action listener is registered last, after the form is in the layout.
        searchForm.searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));
    }

    @Override
    public RadioListAdapter<GenreModel> createAdapter(ArrayList<GenreModel> items) {
        ((FragmentRadioListBinding) binding).formContainer.setVisibility(View.VISIBLE);
        // searchHeader must already be set by setupViews, or getRoot() throws here.
        RadioListAdapter<GenreModel> adapter = new GenreAdapter(activity, items, searchHeader.getRoot());
        adapter.setOnItemClickListener(model -> onGenreClick(model));
        return adapter;
    }

    @Override
    public ResultModel<GenreModel> loadPage(final int offset, final int limit) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The country result only updates fetchedCountries. The genre request runs whatever
            // that result is, and offset and limit are not used.
            ResultModel<CountryModel> firstResults = RadioApi.getCountries();
            if (firstResults != null && firstResults.isResultOk()) {
                fetchedCountries = firstResults.getListModels();
            }
            return RadioApi.getGenres();
        }
        // Without a network neither request runs and null is returned.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (displayedCountries != null) {
            displayedCountries.clear();
            displayedCountries = null;
        }
    }

    @Override
    public void setupViews() {
        setupListView(3, 2);

        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        ((FragmentRadioListBinding) binding).headerContainer.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);

        // The form is built before the header, and both read the theme once; applyTheme repaints
        // them later.
        boolean isDarkTheme = ThemeUtils.isDarkTheme(activity);
        setupSearchForm(isDarkTheme);
        setupSearchHeader(isDarkTheme);
    }

    @Override
    public void applyTheme(boolean isDarkTheme) {
        super.applyTheme(isDarkTheme);

        int textColorMain = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_main_color : R.color.light_text_main_color);
        int textColorHint = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_second_color : R.color.light_text_second_color);

        // Each binding is recoloured only once it has been inflated.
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

    private void onGenreClick(GenreModel model) {
        activity.showGenreDetail(model);
    }

    @Override
    public void adjustPosition(int position) {
        // Once the header exists it takes adapter position 0, so genre position 2 becomes position
        // 3.
        super.adjustPosition(searchHeader != null ? position + 1 : position);
    }
}
