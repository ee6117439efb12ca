/*
 * Shows a paged list of radios of one type, held in radioType and kept across saved state under
 * the key "type_top". loadPage requests a page of that type only when a network is available and
 * the type is non-empty; otherwise it returns null. Tapping a radio plays it within the current
 * items, the menu button opens a popup, and the favourite toggle uses this fragment's listType.
 */
package com.zensarel.radiofmapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.NetworkUtils;
import unnamed.RadioAdapter;
import unnamed.RadioApi;
import unnamed.RadioListAdapter;

public class FragmentTopRadios extends XRadioListFragment<RadioModel> {
    /**
     * While this is null or empty, loadPage returns null and no page is loaded.
     */
    private String radioType;

    @Override
    public RadioListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> items) {
        RadioAdapter adapter = new RadioAdapter(activity, items);
        adapter.setOnItemClickListener(model -> onRadioClick(items, model));

        adapter.setRadioListener(new RadioAdapter.Listener() {
            @Override
            public void onMenuClick(View view, RadioModel model, boolean isPlaying) {
                activity.showPopupMenu(view, model);
            }

            @Override
            public void onFavoriteClick(RadioModel model, boolean isChecked) {
                activity.updateFavorite(model, listType, isChecked);
            }
        });
        return adapter;
    }

    @Override
    public ResultModel<RadioModel> loadPage(final int offset, final int limit) {
        if (NetworkUtils.isNetworkAvailable(activity) && !TextUtils.isEmpty(radioType)) {
            return RadioApi.getRadiosByType(activity, radioType, offset, limit);
        }

        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in restoreRadioType.
        outState.putString("type_top", radioType);
    }

    @Override
    public void restoreRadioType(Bundle savedInstanceState) {
        super.restoreRadioType(savedInstanceState);
        // With no saved state, radioType is left as it is. A saved bundle without the key yields
        // an empty string, which blocks loading.
        if (savedInstanceState != null) {
            radioType = savedInstanceState.getString("type_top", "");
        }
    }

    private void onRadioClick(ArrayList<RadioModel> items, RadioModel model) {
        activity.startPlayingList(model, items);
    }

    @Override
    ArrayList<RadioModel> filterRadios(ArrayList<RadioModel> items, boolean isDarkTheme) {
        return processList(items, isDarkTheme);
    }

    @Override
    public void setupViews() {
        setupList(2);
    }

    @Override
    RadioModel createPlaceholderModel() {
        return new RadioModel(true);
    }
}
