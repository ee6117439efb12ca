/*
 * Shows the favourite stations as a list, with a cloud-favourites card as its header. setupViews
 * lays out the list and then builds the header. createAdapter routes the adapter's callbacks to
 * the activity and attaches a drag helper that moves rows only when the adapter asks. Tapping a
 * row's favourite control uploads it when the user is signed in; a success marks the item, reloads
 * the list and notifies the other favourite views.
 */
package com.zensarel.radiofmapp.fragment;

import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.FavoriteHeaderBinding;
import unnamed.RadioItemTouchCallback;
import unnamed.RadioListAdapter;
import unnamed.ThemeUtils;
import unnamed.UserSession;

public class FragmentTabFavorite extends XRadioListFragment<RadioModel> {
    /**
     * Created in createAdapter and null until then, which startDrag checks before use.
     */
    private ItemTouchHelper touchHelper;
    private FavoriteHeaderBinding headerBinding;

    private void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (touchHelper != null) {
            touchHelper.startDrag(viewHolder);
        }
    }

    /**
     * On success the item is flagged uploaded before reloadContent, so the redraw shows the new
     * state. On failure or a null result, the result goes to the activity to report.
     */
    private void onFavoriteUploaded(final RadioModel item, final ResultModel result) {
        if (result != null && result.isResultOk()) {
            mainActivity.showToast(R.string.info_upload_fv_done);
            item.setUploaded(true);
            reloadContent();
            mainActivity.dataNotifier.notifyChanged(TYPE_FAVORITE);
            return;
        }
        mainActivity.showResultMessage(result);
    }

    private void setupHeader() {
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_cloud_favorite, binding.recyclerView, false);
        boolean isLoggedIn = UserSession.isLoggedIn(mainActivity);
        // The header text follows the session state at the time it is built; this method does not
        // refresh it later.
        headerBinding.actionText.setText(isLoggedIn ? R.string.info_see_favorite_cloud : R.string.info_save_favorite_cloud);
        headerBinding.container.setOnClickListener(this::onHeaderClick);
        applyHeaderTheme(ThemeUtils.isDarkTheme(mainActivity));
        if (AppUtils.isRtl()) {
            headerBinding.arrowText.setText(Html.fromHtml(mainActivity.getString(R.string.icon_chevron_left)));
        }
    }

    private void applyHeaderTheme(boolean isDark) {
        int cardColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_card_background : R.color.light_card_background);
        int mainTextColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_text_main_color : R.color.light_list_color_main_text);
        int secondaryTextColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_text_second_color : R.color.light_list_color_secondary_text);
        int listBgColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_card_background : R.color.light_list_bg_color);

        headerBinding.container.setBackgroundColor(listBgColor);
        headerBinding.titleText.setTextColor(mainTextColor);
        headerBinding.actionText.setTextColor(secondaryTextColor);
        headerBinding.actionText.setSelected(true);
        headerBinding.cardView.setCardBackgroundColor(cardColor);
        headerBinding.arrowText.setTextColor(secondaryTextColor);
        headerBinding.subtitleText.setTextColor(mainTextColor);
    }

    private void uploadFavorite(RadioModel item) {
        if (this.mainActivity != null) {
            if (!UserSession.isLoggedIn(this.mainActivity)) {
                this.mainActivity.showLoginScreen();
                return;
            }
            // A signed-out user is sent to the login screen and nothing is sent. Otherwise the
            // request carries the item id with the fav type and the value 1.
            ApiRequest request = ApiService.createFavoriteRequest(this.mainActivity, item.getId(), "fav", 1);
            this.mainActivity.runRequest(request, result -> onFavoriteUploaded(item, result));
        }
    }

    @Override
    public RadioListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> dataList) {
        // Reads headerBinding, so setupHeader must have run before the adapter is built.
        RadioListAdapter<RadioModel> adapter = new RadioListAdapter<>(mainActivity, dataList, headerBinding.getRoot(), true);
        adapter.setOnItemClickListener(item -> onItemClick(dataList, item));
        adapter.setOnPositionChangedListener(this::onPositionChanged);
        adapter.setOnFavoriteClickListener(this::uploadFavorite);
        adapter.setItemActionListener(new RadioListAdapter.ItemActionListener() {
            @Override
            public final void onMenuClick(View itemView, RadioModel item, boolean isEditMode) {
                mainActivity.showPopupMenu(itemView, item);
            }

            @Override
            public final void onFavoriteChanged(RadioModel item, boolean isFavorite) {
                // listType tells the activity which tab originated the change.
                mainActivity.updateFavorite(item, listType, isFavorite);
            }
        });
        adapter.setOnStartDragListener(this::startDrag);
        RadioItemTouchCallback touchCallback = new RadioItemTouchCallback(adapter);
        // Long-press drag is off; rows move only when the adapter calls startDrag.
        touchCallback.setLongPressDragEnabled(false);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(binding.recyclerView);
        return adapter;
    }

    @Override
    public void setupViews() {
        setupList(2);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        binding.recyclerView.setPadding(0, padding, 0, 0);
        setupHeader();
    }

    @Override
    public void reloadContent() {
        super.reloadContent();
        // If the list has never been built, a reload falls back to the first full load.
        if (adapter == null) {
            startLoadData();
        }
    }

    @Override
    public void applyTheme(boolean isDark) {
        super.applyTheme(isDark);
        // The theme can change before setupViews has built the header, hence the null check.
        if (headerBinding != null) {
            applyHeaderTheme(isDark);
        }
    }

    private void onItemClick(ArrayList<RadioModel> dataList, RadioModel item) {
        mainActivity.startPlayingList(item, dataList);
    }
    /**
     * Position and total are ignored; any reorder broadcasts a change for this tab's list type.
     */
    private void onPositionChanged(int position, int total) {
        mainActivity.dataNotifier.notifyChanged(listType);
    }
    private void onHeaderClick(View v) {
        mainActivity.openCloudFavorites();
    }

    @Override
    public ResultModel<RadioModel> loadPage(int pageIndex, int pageSize) {
        return null;
    }

    @Override
    public void setPage(int page) {
        // Shifts the page number by one before the parent sees it; for example, setPage(0) passes
        // 1 to the parent.
        super.setPage(page + 1);
    }
}
