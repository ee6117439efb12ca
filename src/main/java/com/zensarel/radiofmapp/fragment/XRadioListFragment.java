/*
 * Base for paged list screens. onCreate takes listType from the arguments and the saved state.
 * onViewCreated lets the subclass set up its views, applies the theme, watches scrolling and
 * starts the first load. load calls the subclass's loadPage on a background executor and hands the
 * result to onLoaded on the UI thread. onLoaded either installs a new adapter for the first page
 * or swaps the trailing placeholder row for the next page. MainActivity triggers redraws through
 * reloadContent and highlightPlaying, and edits listModels when deleting.
 */
package com.zensarel.radiofmapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.MainActivity;
import com.zensarel.radiofmapp.model.AbstractModel;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.fragment.YPYFragment;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.ExecutorHolder;
import unnamed.FragmentRadioListBinding;
import unnamed.FragmentRecyclerListBinding;
import unnamed.NetworkUtils;
import unnamed.ThemeUtils;

public abstract class XRadioListFragment<T extends AbstractModel> extends YPYFragment<FragmentRecyclerListBinding> {
    public static final String KEY_PAGE = "page";
    /**
     * listType whose lists fall back to the locally stored favorites; MainActivity saves favorites
     * when this type changes.
     */
    public static final int TYPE_FAVORITE = 5;
    /**
     * Rows requested per loadPage call; a page this full gets a placeholder row in processList.
     */
    public static final int PAGE_SIZE = 10;
    public MainActivity activity;
    /**
     * Same instance as activity; both are set together in onCreate.
     */
    public MainActivity mainActivity;
    public int listType;
    public BaseRecyclerAdapter<T> adapter;
    /**
     * Shared with the adapter, so edits here appear after notifyDataSetChanged.
     */
    public ArrayList<T> listModels;
    /**
     * True from load until onLoaded, which blocks a second load while one is running.
     */
    private boolean loading;

    /**
     * Called once per successful first page, with listModels itself.
     */
    public abstract BaseRecyclerAdapter<T> createAdapter(ArrayList<T> items);

    /** Runs off the UI thread; null means nothing came from the network. */
    public abstract ResultModel<T> loadPage(int offset, int limit);

    /**
     * Runs first in onViewCreated, before the theme and the first load, and is where the layout
     * manager is expected to be set, e.g. through setupList.
     */
    public abstract void setupViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = mainActivity = (MainActivity) requireActivity();
        // Arguments are read first and saved state second, so a saved page overrides the one
        // passed in.
        restoreRadioType(getArguments());
        restoreRadioType(savedInstanceState);
    }

    public void restoreRadioType(Bundle bundle) {
        // Leaves listType unchanged when the bundle is null or has no KEY_PAGE.
        if (bundle != null && bundle.containsKey(KEY_PAGE)) {
            setPage(bundle.getInt(KEY_PAGE));
        }
    }

    public void setPage(int page) {
        listType = page;
    }

    @Override
    protected FragmentRecyclerListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return new FragmentRadioListBinding(inflater.inflate(R.layout.fragment_radio_list, container, false));
    }

    @Override
    public void onViewCreated() {
        setupViews();
        applyTheme(ThemeUtils.isDarkTheme(activity));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                T last = listModels == null || listModels.isEmpty() ? null : listModels.get(listModels.size() - 1);
                // Loads more only when idle, scrolled to the bottom, and the last row is a
                // placeholder. With 10 radios plus a placeholder the size is 11, so load(10) runs;
                // 10 is both the placeholder's index and the count of real rows.
                if (!loading && !recyclerView.canScrollVertically(1) && last instanceof RadioModel && ((RadioModel) last).isPlaceholder()) {
                    load(listModels.size() - 1);
                }
            }
        });
        startLoadData();
    }

    public void applyTheme(boolean isDarkTheme) {
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_list_bg_color : R.color.light_list_bg_color));
        binding.emptyView.setTextColor(ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_main_color : R.color.light_text_main_color));
    }

    public void setupList(int style) {
        setupListView(1, style);
    }

    public void setupListView(int columns, int style) {
        // One column or fewer uses a plain vertical list and needs no header spans.
        if (columns <= 1) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            return;
        }
        GridLayoutManager grid = new GridLayoutManager(activity, columns);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span the full row. With 3 columns a header takes 3 spans and each item
                // takes 1, giving three items per row.
                return adapter != null && adapter.isHeader(position) ? columns : 1;
            }
        });
        binding.recyclerView.setLayoutManager(grid);
    }

    public void prepareRecyclerView(RecyclerView recyclerView) {
        // Horizontal list, for rows nested inside this screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void startLoadData() {
        // Skips when this view already has data or a load is running. YPYFragment clears the flag
        // in onDestroyView, so a new view loads again.
        if (!isDataLoaded() && !loading) {
            load(0);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(int offset) {
        // Set on the UI thread before the task starts, so the scroll listener cannot start a
        // duplicate load.
        loading = true;
        binding.emptyView.setVisibility(View.GONE);
        ExecutorHolder.getInstance().getBackgroundExecutor().execute(() -> {
            ResultModel<T> result = loadPage(offset, PAGE_SIZE);
            // A null result for the favorite list becomes a status-200 result holding
            // dataManager's favorites. The cast is unchecked because T is only known to be an
            // AbstractModel.
            if (result == null && listType == TYPE_FAVORITE) {
                result = new ResultModel<>(200);
                result.setListModels((ArrayList<T>) mainActivity.dataManager.getFavorites());
            }
            // Copied into a final local because result is reassigned above and the lambda needs an
            // effectively final value.
            ResultModel<T> loaded = result;
            mainActivity.runOnUiThread(() -> onLoaded(offset, loaded));
        });
    }

    private void onLoaded(int offset, ResultModel<T> result) {
        // Cleared before the view check, so a later load is not blocked when this result is
        // dropped.
        loading = false;
        // A destroyed view means binding no longer backs a visible screen, so the result is
        // discarded.
        if (getView() == null) {
            return;
        }
        boolean ok = result != null && result.isResultOk();
        boolean isDarkTheme = ThemeUtils.isDarkTheme(activity);
        if (offset > 0) {
            // offset is the placeholder's index. It is removed even when the page failed, which
            // ends paging for this list.
            listModels.remove(offset);
            if (ok) {
                listModels.addAll(filterRadios(result.getListModels(), isDarkTheme));
            }
            adapter.notifyDataSetChanged();
        } else if (ok) {
            // A first page replaces the list and the adapter, and marks the data as loaded so
            // startLoadData does not repeat it.
            listModels = filterRadios(result.getListModels(), isDarkTheme);
            adapter = createAdapter(listModels);
            binding.recyclerView.setAdapter(adapter);
            setDataLoaded(true);
        } else {
            // The server's message comes first; otherwise the text tells an empty answer on a
            // working network apart from a lost connection.
            binding.emptyView.setText(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg()
                    : getString(NetworkUtils.isNetworkAvailable(activity) ? R.string.info_no_data : R.string.info_lose_internet));
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the items unchanged; package-private hook applied to every page.
     */
    ArrayList<T> filterRadios(ArrayList<T> items, boolean isDarkTheme) {
        return items;
    }

    /** Appends the placeholder row after a full page, since more may follow. */
    ArrayList<T> processList(ArrayList<T> items, boolean isDarkTheme) {
        // Exactly 10 items get a placeholder as row 11; 7 items stay as they are.
        if (items.size() >= PAGE_SIZE) {
            items.add(createPlaceholderModel());
        }
        return items;
    }

    T createPlaceholderModel() {
        return null;
    }

    public void reloadContent() {
        // Does nothing before the first page has created an adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void adjustPosition(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public void highlightPlaying(long id, boolean active) {
        if (listModels != null) {
            // updateFavoriteInList returns the index it changed, or a negative value when the
            // radio is not in this list.
            int index = mainActivity.dataManager.updateFavoriteInList(listModels, id, active);
            if (index >= 0) {
                // Posted to the UI thread because notifyItemChanged must run there.
                mainActivity.runOnUiThread(() -> adjustPosition(index));
            }
        }
    }
}
