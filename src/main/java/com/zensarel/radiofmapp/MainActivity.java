/*
 * Hosts the app's single-container navigation. Each of the six bottom tabs replaces the fragment
 * in R.id.container. Deeper screens are pushed on the back stack with their title as the entry
 * name, and onScreenChanged shows that name in the title bar. List fragments call back here for
 * playback, favorites, sharing, multi-select deletion, dialogs and background requests. Favorite
 * changes go through dataNotifier into onDataChanged, which saves them and redraws every attached
 * list of the matching type. The set of radios picked for deletion lives here and is dropped
 * whenever the visible screen changes.
 */
package com.zensarel.radiofmapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.buyeasyperu.heavymetalmusic.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.zensarel.radiofmapp.fragment.FragmentDetailPodCast;
import com.zensarel.radiofmapp.fragment.FragmentDownloads;
import com.zensarel.radiofmapp.fragment.FragmentProfile;
import com.zensarel.radiofmapp.fragment.FragmentTabFavorite;
import com.zensarel.radiofmapp.fragment.FragmentTabLibrary;
import com.zensarel.radiofmapp.fragment.FragmentTabLive;
import com.zensarel.radiofmapp.fragment.FragmentTabPodcast;
import com.zensarel.radiofmapp.fragment.FragmentTabSearch;
import com.zensarel.radiofmapp.fragment.FragmentTopRadios;
import com.zensarel.radiofmapp.fragment.XRadioListFragment;
import com.zensarel.radiofmapp.itunes.model.PodCastModel;
import com.zensarel.radiofmapp.model.CountryModel;
import com.zensarel.radiofmapp.model.GenreModel;
import com.zensarel.radiofmapp.model.RadioModel;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import java.io.File;
import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.DataManager;
import unnamed.DataNotifier;
import unnamed.ExecutorHolder;
import unnamed.MusicService;
import unnamed.PlayerManager;
import unnamed.UserSession;

public class MainActivity extends FragmentActivity {
    /**
     * Request code that links showLoginScreen's sign-in activity to its result in
     * onActivityResult.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Tab views in showTab index order; showTab(i) marks only TAB_IDS[i] as selected.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_search, R.id.tab_countries, R.id.tab_library, R.id.tab_favorite, R.id.tab_profile};
    public DataManager dataManager;
    /**
     * DataNotifier built from onDataChanged, so notifyChanged(type) saves favorites when needed
     * and redraws the lists of that type.
     */
    public final DataNotifier dataNotifier = this::onDataChanged;
    /**
     * Radios ticked for deletion. RadioModel keeps Object identity equality, so remove and
     * removeAll match the very instances that were added.
     */
    private final ArrayList<RadioModel> selection = new ArrayList<>();
    private TextView titleView;
    private TextView deleteSelectedButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before any tab is shown, because list fragments reach dataManager through this
        // activity while they load.
        dataManager = new DataManager(this);
        titleView = findViewById(R.id.title_view);
        deleteSelectedButton = findViewById(R.id.btn_delete_selected);
        // The delete button only asks for confirmation; deleteSelection runs from the dialog's
        // positive button.
        deleteSelectedButton.setOnClickListener(v -> showConfirmDialog(R.string.title_confirm, getString(R.string.info_delete_file), R.string.title_delete, R.string.title_cancel, this::deleteSelection));
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a per-iteration local because the lambda needs an effectively final
            // value.
            int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(tab));
        }
        // Pushing or popping a screen updates the title and clears the selection through this
        // listener.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onScreenChanged);
        // Runs only on a fresh start. After recreation the fragment manager restores the previous
        // screens, and showing tab 0 again would replace them.
        if (savedInstanceState == null) {
            showTab(0);
            // An intent that carries a podcast under "model" opens its detail screen on top of the
            // home tab, so Back returns to the tab.
            PodCastModel podCast = getIntent().getParcelableExtra("model");
            if (podCast != null) {
                Bundle args = new Bundle();
                args.putParcelable("model", podCast);
                pushFragment(new FragmentDetailPodCast(), args, podCast.getName());
            }
        }
        // Sets the first title and hides the delete button. showTab adds no back-stack entry, so
        // the listener does not run for it.
        onScreenChanged();
    }

    /**
     * Accepts 0 to 5. Any other index throws ArrayIndexOutOfBoundsException at tabs[index], after
     * the back stack has already been cleared.
     */
    public void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack, so a
        // tab always opens at its root screen.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment[] tabs = {new FragmentTabLive(), new FragmentTabSearch(), new FragmentTabPodcast(), new FragmentTabLibrary(),
                new FragmentTabFavorite(), new FragmentProfile()};
        Bundle args = new Bundle();
        // The tab index is passed as KEY_PAGE, which XRadioListFragment.onCreate reads into
        // listType.
        args.putInt(XRadioListFragment.KEY_PAGE, index);
        tabs[index].setArguments(args);
        // commitNow attaches the new tab before this method returns, so callers can act on it at
        // once.
        manager.beginTransaction().replace(R.id.container, tabs[index]).commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * Replaces the current screen and records the entry under title; onScreenChanged shows that
     * title and Back undoes the push.
     */
    private void pushFragment(Fragment fragment, Bundle args, String title) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(title).commit();
    }

    private void onScreenChanged() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // With two pushed screens the title is the name of entry 1; with none it is the app name.
        titleView.setText(count > 0 ? manager.getBackStackEntryAt(count - 1).getName() : getString(R.string.app_name));
        // A selection belongs to one screen, so any navigation drops it and hides the button.
        selection.clear();
        deleteSelectedButton.setVisibility(View.GONE);
    }

    /**
     * Collects every attached list fragment of any type and skips all other fragments.
     */
    private ArrayList<XRadioListFragment<?>> listFragments() {
        ArrayList<XRadioListFragment<?>> lists = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XRadioListFragment) {
                lists.add((XRadioListFragment<?>) fragment);
            }
        }
        return lists;
    }

    private void onDataChanged(int type) {
        if (type == XRadioListFragment.TYPE_FAVORITE) {
            // Only favorite changes are saved here; other types are only redrawn.
            dataManager.saveFavorites();
        }
        for (XRadioListFragment<?> list : listFragments()) {
            // Only lists opened with this listType value redraw.
            if (list.listType == type) {
                list.reloadContent();
            }
        }
    }

    /**
     * The type string tells FragmentTopRadios what to load, as prefix:value; a genre with id 12
     * becomes "genre:12".
     */
    private void openRadios(String title, String type) {
        Bundle args = new Bundle();
        args.putString("type_top", type);
        pushFragment(new FragmentTopRadios(), args, title);
    }

    public void showCountryDetail(CountryModel model) {
        openRadios(model.getName(), "country:" + model.getId());
    }

    public void showGenreDetail(GenreModel model) {
        openRadios(model.getName(), "genre:" + model.getId());
    }

    public void startSearch(String query) {
        openRadios(query, "search:" + query);
    }

    public void openSeeMore(String title, int status) {
        openRadios(title, "section:" + status);
    }

    public void openCloudFavorites() {
        // Without a session the sign-in screen opens instead. A successful sign-in only refreshes
        // the profile screen, so the user must open this list again.
        if (!UserSession.isLoggedIn(this)) {
            showLoginScreen();
            return;
        }
        openRadios(getString(R.string.title_cloud_favorites), "cloud:" + UserSession.getUserId(this));
    }

    public void openLibrarySection() {
        pushFragment(new FragmentDownloads(), new Bundle(), getString(R.string.title_downloads));
    }

    public void openLibraryActionSection() {
        // Index 4 selects FragmentTabFavorite in showTab's array.
        showTab(4);
    }

    public void startPlayingList(RadioModel model, ArrayList<RadioModel> list) {
        // The list is handed to PlayerManager before the service gets the play action.
        PlayerManager.getInstance().setPlayingList(list, model);
        startMusicService(MusicService.ACTION_PLAY);
        // Every attached list redraws, whatever its listType.
        for (XRadioListFragment<?> fragment : listFragments()) {
            fragment.reloadContent();
        }
    }

    public void startMusicService(String action) {
        // The intent action is the package name followed by the given suffix, such as
        // MusicService.ACTION_PLAY.
        startService(new Intent(this, MusicService.class).setAction(getPackageName() + action));
    }

    public void updateFavorite(RadioModel radio, int listType, boolean isFavorite) {
        // The stored favorite changes first. Each list then updates its own copy of the radio
        // through highlightPlaying, and the notify call saves favorites and redraws the favorite
        // lists.
        dataManager.setFavorite(radio, isFavorite);
        for (XRadioListFragment<?> list : listFragments()) {
            list.highlightPlaying(radio.getId(), isFavorite);
        }
        dataNotifier.notifyChanged(XRadioListFragment.TYPE_FAVORITE);
    }

    public void showPopupMenu(View view, RadioModel radio) {
        PopupMenu popup = new PopupMenu(this, view);
        // The favorite toggle gets item id 0, and its label reflects the current state.
        popup.getMenu().add(0, 0, 0, radio.isFavorite() ? R.string.title_remove_favorite : R.string.title_add_favorite);
        popup.getMenu().add(0, R.id.action_share, 0, R.string.title_menu_share);
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_share) {
                shareRecord(radio);
            } else {
                // Any item other than share sets the favorite to the opposite of its current
                // value.
                updateFavorite(radio, XRadioListFragment.TYPE_FAVORITE, !radio.isFavorite());
            }
            return true;
        });
        popup.show();
    }

    public void shareRecord(RadioModel radio) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri stream = radio.getMediaPath() != null ? FileProvider.getUriForFile(this, getPackageName() + ".files", new File(radio.getMediaPath()))
                : radio.getPath().startsWith("content://") ? Uri.parse(radio.getPath()) : null;
        if (stream != null) {
            // The read grant lets the receiving app open the URI.
            intent.setType("audio/*").putExtra(Intent.EXTRA_STREAM, stream).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // The text fallback shares the name and the path separated by a space.
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, radio.getName() + " " + radio.getPath());
        }
        startActivity(Intent.createChooser(intent, getString(R.string.title_menu_share)));
    }

    public void updateSelection(RadioModel radio, int listType, boolean selected) {
        if (selected) {
            selection.add(radio);
        } else {
            selection.remove(radio);
        }
        // The label shows the count, e.g. 3 after three ticks; the button hides again once the
        // count reaches 0.
        deleteSelectedButton.setText(getString(R.string.format_delete_selected, selection.size()));
        deleteSelectedButton.setVisibility(selection.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void deleteSelection() {
        for (RadioModel radio : selection) {
            // Each radio's local file is deleted and the radio is removed from PlayerManager by
            // its path, before the lists are touched.
            new File(radio.getMediaPath()).delete();
            PlayerManager.getInstance().removeByPath(radio.getPath());
        }
        for (XRadioListFragment<?> list : listFragments()) {
            // Lists that never loaded have null listModels and are skipped.
            if (list.listModels != null) {
                // removeAll needs the selection, so the selection is cleared only below; clearing
                // it first would remove nothing.
                list.listModels.removeAll(selection);
                list.reloadContent();
            }
        }
        selection.clear();
        deleteSelectedButton.setVisibility(View.GONE);
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showResultMessage(ResultModel<?> result) {
        // Falls back to the generic server error when result is null or carries no message.
        String message = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : getString(R.string.info_server_error);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog() {
        // The dialog is kept so dismissProgressDialog can close it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.info_loading));
    }

    public void dismissProgressDialog() {
        // Clearing the field turns later dismiss calls into no-ops.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showConfirmDialog(int titleRes, String message, int okRes, int cancelRes, Runnable action) {
        // action runs only for the positive button; the negative button just closes the dialog.
        new AlertDialog.Builder(this).setTitle(titleRes).setMessage(message)
                .setPositiveButton(okRes, (dialog, which) -> action.run()).setNegativeButton(cancelRes, null).show();
    }

    public void openWebView(String title, String url) {
        // The page loads into a WebView shown inside a dialog that has a single OK button.
        WebView webView = new WebView(this);
        webView.loadUrl(url);
        new AlertDialog.Builder(this).setTitle(title).setView(webView).setPositiveButton(android.R.string.ok, null).show();
    }

    public void runRequest(ApiRequest request, ApiRequest.Callback callback) {
        // request.execute runs on the background executor, and the callback is posted back to the
        // UI thread so it can touch views.
        ExecutorHolder.getInstance().getBackgroundExecutor().execute(() -> {
            ResultModel<Object> result = request.execute();
            runOnUiThread(() -> callback.onResult(result));
        });
    }

    public void showLoginScreen() {
        // Asks for the email scope on top of the default sign-in; the result comes back under
        // RC_SIGN_IN.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An account is taken only for the sign-in request code with RESULT_OK. Cancelled or other
        // results leave account null and change nothing.
        GoogleSignInAccount account = requestCode == RC_SIGN_IN && resultCode == RESULT_OK ? GoogleSignIn.getSignedInAccountFromIntent(data) : null;
        if (account != null) {
            UserSession.login(this, account);
            refreshProfile();
        }
    }

    public void onSignedOut() {
        showToast(R.string.info_signed_out);
    }

    private void refreshProfile() {
        // Only the screen in the container is checked, so a profile further down the back stack is
        // not refreshed.
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.container);
        // The loaded flag is cleared first, so a startLoadData that skips when isDataLoaded is
        // true, as XRadioListFragment's does, loads again.
        if (screen instanceof FragmentProfile) {
            ((FragmentProfile) screen).setDataLoaded(false);
            ((FragmentProfile) screen).startLoadData();
        }
    }
}
