/*
 * Lists downloaded radios with no header row. The data comes from DownloadUtils in one call that
 * ignores offset and limit. Item taps play the tapped radio with the whole list as the queue. Menu
 * taps open the popup menu, and selection changes are passed to the main activity together with
 * this fragment's listType.
 */
package com.zensarel.radiofmapp.fragment;

import android.view.View;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.BaseRecyclerAdapter;
import unnamed.DownloadUtils;
import unnamed.FragmentRecyclerListBinding;
import unnamed.RadioRecyclerAdapter;

public class FragmentDownloads extends XRadioListFragment<RadioModel> {
    private RoundedCornersTransformation cornerTransform;

    private void onItemClick(ArrayList arrayList, RadioModel radioModel) {
        this.mainActivity.startPlayingList(radioModel, arrayList);
    }

    private void onItemMenuClick(View view, RadioModel radioModel) {
        this.mainActivity.showPopupMenu(view, radioModel);
    }

    private void onSelectionChanged(RadioModel radioModel, boolean isSelected) {
        this.mainActivity.updateSelection(radioModel, this.listType, isSelected);
    }

    @Override
    public BaseRecyclerAdapter<RadioModel> createAdapter(ArrayList<RadioModel> songs) {
        // The null header means rows start at position zero, unlike the podcast detail list.
        RadioRecyclerAdapter albumRecyclerAdapter = new RadioRecyclerAdapter(this.mainActivity, songs, null, this.cornerTransform);
        albumRecyclerAdapter.setOnItemClickListener(model -> onItemClick(songs, model));
        albumRecyclerAdapter.setOnItemMenuClickListener((view, model) -> onItemMenuClick(view, model));
        albumRecyclerAdapter.setOnItemSelectionListener((model, isSelected) -> onSelectionChanged(model, isSelected));
        return albumRecyclerAdapter;
    }

    @Override
    public ResultModel<RadioModel> loadPage(int offset, int limit) {
        return DownloadUtils.getDownloadedRadios(this.mainActivity);
    }

    @Override
    public void setupViews() {
        setupList(2);
        ((FragmentRecyclerListBinding) this.binding).recyclerView.setPadding(0, 0, 0, this.mainActivity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin));
        // Built in setupViews, and createAdapter passes it to the adapter, so setupViews needs to
        // run first.
        this.cornerTransform = new RoundedCornersTransformation(this.mainActivity.getResources().getDimensionPixelOffset(R.dimen.corner_radius), 0);
    }

    @Override
    public void reloadContent() {
        super.reloadContent();
        // After the base reload, loading is started only when no adapter exists yet, for example
        // when the list was never built.
        if (this.adapter == null) {
            startLoadData();
        }
    }
}
