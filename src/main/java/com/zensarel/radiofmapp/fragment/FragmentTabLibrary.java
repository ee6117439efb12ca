/*
 * Lists locally stored recordings under a two-part header card and lets the user play, share or
 * delete them. loadPage reads the records from storage through FileUtils. A delete passes through
 * a confirmation dialog and shows a progress dialog. It then removes the files on a background
 * executor and returns to the UI thread to drop the item and reload the list. If the deleted
 * record was playing, it also skips to the next track.
 */
package com.zensarel.radiofmapp.fragment;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ExecutorHolder;
import unnamed.FeatureFlags;
import unnamed.FileUtils;
import unnamed.LibraryHeaderBinding;
import unnamed.Logger;
import unnamed.MusicService;
import unnamed.PlayerManager;
import unnamed.RadioListAdapter;
import unnamed.ThemedContextWrapper;
import unnamed.ThemeUtils;

public class FragmentTabLibrary extends XRadioListFragment<RadioModel> {
    private LibraryHeaderBinding headerBinding;

    // Deletion runs on a background executor; the result is posted back to the UI thread.
    private void deleteRecordAsync(final RadioModel record) {
        if (mainActivity != null) {
            mainActivity.showProgressDialog();
            // The playing path is captured before the task is queued and passed in, so the worker
            // compares against the track that was current at tap time.
            RadioModel currentModel = PlayerManager.getInstance().getCurrentModel();
            final String currentPath = currentModel != null ? currentModel.getPath() : null;
            ExecutorHolder.getInstance().getBackgroundExecutor().execute(() -> deleteRecordFile(record, currentPath));
        }
    }

    /**
     * Dismisses the progress dialog and removes the path from the player manager, then reloads. A
     * true playNext sends the next-track action to the music service.
     */
    private void onDeleted(final String path, final boolean playNext) {
        mainActivity.dismissProgressDialog();
        PlayerManager.getInstance().removeByPath(path);
        reloadContent();
        if (playNext) {
            mainActivity.startMusicService(MusicService.ACTION_NEXT);
        }
    }

    private void deleteRecordFile(RadioModel record, String currentPath) {
        String path = record.getPath();
        // The match ignores case, so a path that differs from the playing path only in letter case
        // still counts as current.
        boolean isCurrent = currentPath != null && currentPath.equalsIgnoreCase(path);
        try {
            // Content URIs go through the FileUtils helper. A plain media path is deleted only if
            // it exists and is a regular file, so a directory is left alone.
            if (!TextUtils.isEmpty(path) && path.startsWith("content://")) {
                FileUtils.deleteContentUri(mainActivity, Uri.parse(path));
            }
            String mediaPath = record.getMediaPath();
            if (!TextUtils.isEmpty(mediaPath)) {
                File mediaFile = new File(mediaPath);
                if (mediaFile.exists() && mediaFile.isFile()) {
                    Logger.debug("DCM", "=====>delete file=" + mediaPath);
                    mediaFile.delete();
                }
            }
            // Removal from listModels is posted only when no exception occurred. It is queued
            // before onDeleted, so the reload sees the shorter list.
            mainActivity.runOnUiThread(() -> listModels.remove(record));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even after an exception, so the progress dialog is still dismissed.
        mainActivity.runOnUiThread(() -> onDeleted(path, isCurrent));
    }

    private boolean onMenuItemSelected(final RadioModel record, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            mainActivity.showConfirmDialog(R.string.title_confirm, mainActivity.getString(R.string.info_delete_file),
                R.string.title_delete, R.string.title_cancel, () -> onDeleteConfirmed(record));
        } else if (itemId == R.id.action_share) {
            mainActivity.shareRecord(record);
        }
        // Returns true for every item, marking the click handled even for ids not matched above.
        return true;
    }

    private void setupHeader() {
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_library, binding.recyclerView, false);
        headerBinding.container.setOnClickListener(this::onHeaderClick);
        headerBinding.actionContainer.setOnClickListener(this::onHeaderActionClick);
        applyHeaderTheme(ThemeUtils.isDarkTheme(mainActivity));
        if (AppUtils.isRtl()) {
            headerBinding.arrowText.setText(Html.fromHtml(mainActivity.getString(R.string.icon_chevron_left)));
        }
    }

    private void showItemMenu(View anchor, RadioModel record) {
        try {
            if (mainActivity != null) {
                boolean isDark = ThemeUtils.isDarkTheme(mainActivity);
                // The popup is inflated with the full theme for the current mode, so its colours
                // follow dark or light.
                ThemedContextWrapper wrapper = new ThemedContextWrapper(
                    mainActivity, isDark ? R.style.AppThemeDarkFull : R.style.AppThemeLightFull);
                PopupMenu popup = new PopupMenu(wrapper, anchor);
                popup.getMenuInflater().inflate(R.menu.menu_record_files, popup.getMenu());
                // Delete is hidden while the feature flag locks it; share stays available.
                popup.getMenu().findItem(R.id.action_delete).setVisible(!FeatureFlags.isDeleteLocked());
                popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(record, menuItem));
                popup.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyHeaderTheme(boolean isDark) {
        int cardColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_card_background : R.color.light_card_background);
        int mainTextColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_text_main_color : R.color.light_list_color_main_text);
        int secondaryTextColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_text_second_color : R.color.light_list_color_secondary_text);
        int listBgColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_card_background : R.color.light_list_bg_color);

        headerBinding.container.setBackgroundColor(listBgColor);
        headerBinding.titleText.setTextColor(mainTextColor);
        headerBinding.cardView.setCardBackgroundColor(cardColor);
        headerBinding.actionContainer.setBackgroundColor(listBgColor);
        headerBinding.actionTitle.setTextColor(mainTextColor);
        headerBinding.actionCard.setCardBackgroundColor(cardColor);
        headerBinding.actionSubtitle.setTextColor(mainTextColor);
        headerBinding.arrowText.setTextColor(secondaryTextColor);
        headerBinding.subtitleText.setTextColor(secondaryTextColor);
    }

    @Override
    public RadioListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> dataList) {
        // Uses the three-argument constructor and turns the header on separately. It reads
        // headerBinding, so setupHeader must run first.
        RadioListAdapter<RadioModel> adapter = new RadioListAdapter<>(mainActivity, dataList, headerBinding.getRoot());
        adapter.setHeaderEnabled(true);
        adapter.setItemActionListener(new RadioListAdapter.ItemActionListener() {
            @Override
            public final void onFavoriteChanged(final RadioModel record, boolean isEdit) {
            }

            @Override
            public final void onMenuClick(View anchor, final RadioModel record, boolean isEdit) {
                showItemMenu(anchor, record);
            }
        });
        adapter.setOnItemClickListener(item -> onItemClick(dataList, item));
        return adapter;
    }


    ResultModel<RadioModel> cachedResult = new ResultModel<>(200);

    @Override
    public void setupViews() {
        setupList(2);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        binding.recyclerView.setPadding(0, padding, 0, 0);
        setupHeader();
    }

    @Override
    public ResultModel<RadioModel> loadPage(int pageIndex, int pageSize) {
        // Ignores the paging arguments and returns all records in one result.
        return FileUtils.loadRecords(mainActivity);
    }

    @Override
    public void applyTheme(boolean isDark) {
        super.applyTheme(isDark);
        if (headerBinding != null) applyHeaderTheme(isDark);
    }

    private void onItemClick(ArrayList<RadioModel> dataList, RadioModel item) {
        mainActivity.startPlayingList(item, dataList);
    }

    private void onHeaderClick(View v) {
        mainActivity.openLibrarySection();
    }

    private void onHeaderActionClick(View v) {
        mainActivity.openLibraryActionSection();
    }

    private void onDeleteConfirmed(final RadioModel record) {
        deleteRecordAsync(record);
    }
}
