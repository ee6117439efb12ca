/*
 * Robolectric tests that drive MainActivity through its tabs, lists, player, favourites, files,
 * podcasts and profile against a StubServer started once for the class. Before any activity is
 * built, the radio API and podcast lookup properties are pointed at that server. Each test builds
 * the activity with start. It then uses show and waitFor to idle the main looper until the
 * expected text appears, and row to reach a list row before clicking it. Sign-in results, dialogs
 * and popup menus are answered through Robolectric shadows.
 */
package com.zensarel.radiofmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.fragment.FragmentDetailPodCast;
import com.zensarel.radiofmapp.fragment.FragmentTabLive;
import com.zensarel.radiofmapp.fragment.FragmentTabSearch;
import com.zensarel.radiofmapp.fragment.FragmentTopRadios;
import com.zensarel.radiofmapp.itunes.model.PodCastModel;
import com.zensarel.radiofmapp.model.RadioModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubServer;
import unnamed.ApiService;
import unnamed.DataManager;
import unnamed.MusicService;
import unnamed.PlayerManager;
import unnamed.RadioApi;
import unnamed.RadioListAdapter;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The stub folder comes from the stubs.dir property and defaults to stubs.
        server = new StubServer(Path.of(System.getProperty("stubs.dir", "stubs")));
        System.setProperty("radio.api.url", server.url + "api/");
        System.setProperty("podcast.lookup.url", server.url + "lookup");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns; the controller is kept for recreate.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private void waitFor(BooleanSupplier condition) {
        // Polls for about 3000 ms, running all queued main-looper work and then checking the
        // condition on each pass. It always makes at least one pass and returns quietly on
        // timeout, so the next assertion reports the failure; with () -> false it just idles the
        // full time.
        long end = System.currentTimeMillis() + 3000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView list() {
        return screen().requireView().findViewById(R.id.recycler_view);
    }

    /** Opens a tab (0: none) and returns the screen's texts once they hold the text. */
    private String show(int tab, String text) {
        if (tab != 0) {
            activity.findViewById(tab).performClick();
        }
        // Returns the full snapshot, so callers can also check order and absence.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        // Works depth-first: a TextView adds its text and a newline, then each visible child adds
        // its own texts, so gone or invisible subtrees are skipped. A screen whose title comes
        // first yields a string that starts with that title, which the startsWith checks rely on.
        String texts = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            texts += child.getVisibility() == View.VISIBLE ? texts(child) : "";
        }
        return texts;
    }

    private View row(int position) {
        // A RecyclerView only has holders for laid-out rows, so the row is scrolled into view and
        // the looper idled until its holder exists.
        list().scrollToPosition(position);
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles the full wait so that work started by the button can finish before the next step.
        waitFor(() -> false);
    }

    private void signIn() {
        // Answers the sign-in intent the activity started for a result with RESULT_OK and id,
        // displayName and email extras, so it must follow the click that starts sign-in.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "ann")
                .putExtra("displayName", "Ann Metal").putExtra("email", "ann@example.com"));
    }

    /** The README's start command: prints the home tab. */
    @Test
    public void homeAndEveryTabShowTheirScreens() {
        start(new Intent());
        String shown = show(0, "New releases");
        System.out.println(shown);
        // Each section title is followed by See more and then the section's first radio.
        assertTrue(shown.contains("Editor choices\nSee more\nIron Forge FM") && shown.contains("New releases\nSee more\nThunder Rock Radio"));
        // Scrolling to position 11 must grow the list to 13 entries: one header and twelve radios,
        // the twelfth named Stoner Valley.
        list().scrollToPosition(11);
        waitFor(() -> list().getAdapter().getItemCount() == 1 + 12);
        assertEquals("Stoner Valley", ((FragmentTabLive) screen()).listModels.get(11).getName());

        // The first See more in row 0 opens FragmentTopRadios with only the Editor choices radios.
        row(0).findViewById(R.id.see_more_button).performClick();
        shown = show(0, "Nordic Thrash");
        assertTrue(screen() instanceof FragmentTopRadios && shown.startsWith("Editor choices") && !shown.contains("Thunder Rock"));

        String screens = "";
        // The container fragment is read right after each click, so the expected string lists the
        // five screen classes in tab order, with a trailing space.
        for (int tab : new int[]{R.id.tab_search, R.id.tab_countries, R.id.tab_library, R.id.tab_favorite, R.id.tab_profile}) {
            activity.findViewById(tab).performClick();
            screens += screen().getClass().getSimpleName() + " ";
        }
        assertEquals("FragmentTabSearch FragmentTabPodcast FragmentTabLibrary FragmentTabFavorite FragmentProfile ", screens);

        // A null active network makes the device look offline, so home must show the offline
        // message and no radio.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shown = show(R.id.tab_home, "No internet connection");
        assertFalse(shown.contains("Iron Forge FM"));
    }

    @Test
    public void countryListsOnlyItsRadiosAndKeepsItsTypeWhenRecreated() {
        // Even with /api/countries queued in failNext, the countries tab must come to list Norway.
        server.failNext.add("/api/countries");
        start(new Intent());
        assertTrue(show(R.id.tab_countries, "Norway").contains("Norway"));
        // Row 3 is opened and left twice, the second time with another failure queued, and the
        // countries strip must still hold four entries.
        row(3).performClick();
        activity.onBackPressed();
        show(0, "Germany");
        row(3).performClick();
        server.failNext.add("/api/countries");
        activity.onBackPressed();
        show(0, "Germany");
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.countries_list)).getAdapter().getItemCount());
        row(3).performClick();
        // The country screen starts with its name and lists only its own radios.
        String shown = show(0, "Viking Metal Hall");
        assertTrue(shown.startsWith("Norway") && shown.contains("Nordic Thrash") && !shown.contains("Iron Forge FM"));

        // recreate() rebuilds the activity as a configuration change does, and the new instance
        // must show the same country screen.
        controller.recreate();
        activity = controller.get();
        shown = show(0, "Viking Metal Hall");
        assertTrue(shown.startsWith("Norway") && !shown.contains("Iron Forge FM"));
    }

    @Test
    public void genreAndSearchOpenTheirRadios() {
        start(new Intent());
        show(R.id.tab_search, "Thrash");
        // Row 3 opens the Thrash genre, whose screen starts with its name and leaves out radios of
        // other genres.
        row(3).performClick();
        String shown = show(0, "Speed Kings");
        assertTrue(shown.startsWith("Thrash") && !shown.contains("Black Steel Live"));

        activity.onBackPressed();
        waitFor(() -> screen() instanceof FragmentTabSearch);
        EditText input = activity.findViewById(R.id.search_input);
        // An empty query with the search action must leave the search tab in place even after a
        // full idle.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> false);
        assertTrue(screen() instanceof FragmentTabSearch);

        // A real query opens a results screen headed by the query with only matching radios, and
        // it empties the input.
        input.setText("rock");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown = show(0, "Power Ballads FM");
        assertTrue(shown.startsWith("rock") && shown.contains("Thunder Rock Radio") && !shown.contains("Nordic Thrash"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void tappingARadioPlaysItAndNextPlaysTheOneAfter() {
        for (int id = 1; id <= 3; id++) {
            // Registers each stub stream with a 1000 ms duration and no preparation delay, so the
            // shadow MediaPlayer can load it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url + "streams/" + id + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        start(new Intent());
        show(0, "Black Steel Live");
        row(2).performClick();
        // Robolectric only records started services, so the test builds MusicService from the
        // recorded intent and runs the start command itself.
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals(activity.getPackageName() + MusicService.ACTION_PLAY, play.getAction());
        MusicService service = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1).get();
        assertEquals(DataSource.toDataSource(server.url + "streams/2.mp3"), shadowOf(service.getMediaPlayer()).getDataSource());

        service.onStartCommand(new Intent(activity.getPackageName() + MusicService.ACTION_NEXT), 0, 2);
        assertEquals(DataSource.toDataSource(server.url + "streams/3.mp3"), shadowOf(service.getMediaPlayer()).getDataSource());

        RadioModel last = PlayerManager.getInstance().getCurrentModel();
        // With a one-radio playing list there is no next radio, so ACTION_NEXT must make the
        // service stop itself.
        PlayerManager.getInstance().setPlayingList(new ArrayList<>(List.of(last)), last);
        service.onStartCommand(new Intent(activity.getPackageName() + MusicService.ACTION_NEXT), 0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void favouritesAreListedReorderedKeptAndUploaded() {
        start(new Intent());
        show(0, "Black Steel Live");
        // Checking the hearts on rows 1 and 3 adds two favourites, and Iron Forge FM must be
        // listed first.
        row(1).findViewById(R.id.cb_favorite).performClick();
        row(3).findViewById(R.id.cb_favorite).performClick();
        String shown = show(R.id.tab_favorite, "Black Steel Live");
        assertTrue(shown.indexOf("Iron Forge FM") < shown.indexOf("Black Steel Live"));

        RadioListAdapter<?> adapter = (RadioListAdapter<?>) list().getAdapter();
        // These are the calls RadioItemTouchCallback makes during a drag and on release. With two
        // favourites, index 2 exists only after a header row, so they swap the pair, and Black
        // Steel Live must then be stored first.
        adapter.moveItem(2, 1);
        adapter.onItemDropped(1);
        assertEquals("Black Steel Live", new DataManager(activity).getFavorites().get(0).getName());

        // The first upload tap starts sign-in. Once signIn answers it, a second tap uploads, and
        // the wait ends when the stored favourite is marked uploaded.
        row(1).findViewById(R.id.btn_upload).performClick();
        signIn();
        row(1).findViewById(R.id.btn_upload).performClick();
        waitFor(() -> new DataManager(activity).getFavorites().get(0).isUploaded());

        // Row 0 then opens the cloud favourites, which must leave out Iron Forge FM.
        row(0).performClick();
        shown = show(0, "Black Steel Live");
        assertTrue(shown.startsWith("Cloud favorites") && !shown.contains("Iron Forge FM"));
    }

    private File[] files(String folder, String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // Writes a one-byte file under the app's external files folder so the library screens
            // have something to list.
            files[i] = new File(activity.getExternalFilesDir(folder), names[i]);
            Files.write(files[i].toPath(), new byte[]{1});
        }
        return files;
    }

    private void chooseFromMenu(int position, int item) {
        row(position).findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the shadow's item listener directly with the chosen item, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void recordsPlayDeleteAndShareAndDownloadsDeleteTheSelection() throws Exception {
        start(new Intent());
        File[] records = files("records", "a.mp3", "b.mp3", "c.mp3");
        show(R.id.tab_library, "c.mp3");
        // Row 2 plays b.mp3, and the started services are cleared so that the next recorded
        // service comes from the deletion.
        row(2).performClick();
        assertEquals("b.mp3", PlayerManager.getInstance().getCurrentModel().getName());
        shadowOf(activity).clearStartedServices();

        // Cancelling the dialog must keep the file; confirming it removes the file and leaves 3
        // rows in the list.
        chooseFromMenu(2, R.id.action_delete);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(records[1].exists());

        chooseFromMenu(2, R.id.action_delete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list().getAdapter().getItemCount() == 1 + 2);
        assertFalse(records[1].exists());
        // Running the service started by deleting the playing record must move playback to c.mp3.
        Robolectric.buildService(MusicService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("c.mp3", PlayerManager.getInstance().getCurrentModel().getName());

        chooseFromMenu(2, R.id.action_share);
        // Sharing starts a chooser whose wrapped intent carries the file's stream URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("c.mp3"));

        File[] downloads = files("downloads", "one.mp3", "two.mp3");
        // Tapping row 0's container switches the library to downloads; a long press selects row 0,
        // and confirming delete-selected removes one.mp3.
        row(0).findViewById(R.id.container).performClick();
        show(0, "two.mp3");
        row(0).performLongClick();
        activity.findViewById(R.id.btn_delete_selected).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(downloads[0].exists());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void podcastLookedUpByIdListsItsAudioEpisodesAndABrokenFeedIsOffline() {
        // A podcast model holding only id 501 makes the detail screen look the podcast up and list
        // its episodes.
        start(new Intent().putExtra("model", new PodCastModel(501, null, null, null, null)));
        String shown = show(0, "2 episodes");
        assertTrue(shown.contains("Weekly talk about heavy metal"));
        List<RadioModel> episodes = ((FragmentDetailPodCast) screen()).listModels;
        assertEquals("Episode 2: Riffs", episodes.get(1).getName());
        // An episode's artist is its author and duration joined by a dash.
        assertEquals("Forge Crew - 38:05", episodes.get(1).getArtist());

        // Play all must start the first episode, and the website button must open the podcast's
        // site.
        activity.findViewById(R.id.btn_play_all).performClick();
        assertEquals(server.url + "audio/ep1.mp3", PlayerManager.getInstance().getCurrentModel().getPath());
        activity.findViewById(R.id.btn_website).performClick();
        assertEquals("http://metaltalk.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // Id 502 has a broken feed, so the screen shows the message that the podcast can't be
        // read.
        start(new Intent().putExtra("model", new PodCastModel(502, null, null, null, null)));
        assertTrue(show(0, "This podcast cannot be read now").contains("This podcast cannot be read now"));
    }

    @Test
    public void profileSignsInSignsOutDeletesTheAccountAndOpensItsSettings() {
        start(new Intent());
        assertTrue(show(R.id.tab_profile, "Tap to log in").contains("Version 1.0"));
        activity.findViewById(R.id.login_layout).performClick();
        signIn();
        String shown = show(0, "ann@example.com");
        assertTrue(shown.contains("Ann Metal") && shown.contains("Sign out") && !shown.contains("Tap to log in"));

        activity.findViewById(R.id.btn_sign_out).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(show(0, "Tap to log in").contains("Tap to log in"));

        activity.findViewById(R.id.login_layout).performClick();
        signIn();
        // Saves a cloud favourite for the signed-in user, so the account deletion below has data
        // to remove.
        assertTrue(ApiService.createFavoriteRequest(activity, 7, "fav", 1).execute().isResultOk());
        activity.findViewById(R.id.btn_delete_account).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !UserSession.isLoggedIn(activity));
        assertFalse(UserSession.isLoggedIn(activity));
        // After deletion the session is cleared and the user's cloud list is empty.
        assertEquals(0, RadioApi.getRadiosByType(activity, "cloud:ann", 0, 10).getListModels().size());

        ViewGroup rows = activity.findViewById(R.id.settings_container);
        // Settings rows 0 to 2 start an email, a chooser and a details page for the app's package,
        // in that order, and getNextStartedActivity returns them oldest first.
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(i).performClick();
        }
        assertEquals("mailto:contact@radioapp.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("details?id=com.buyeasyperu.heavymetalmusic"));
        // Row 4 opens a dialog holding a WebView that loads the terms-of-use page.
        rows.getChildAt(4).performClick();
        WebView page = (WebView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("term_of_use.php"));
    }
}
