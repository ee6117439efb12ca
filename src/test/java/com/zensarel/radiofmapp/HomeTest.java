package com.zensarel.radiofmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.buyeasyperu.heavymetalmusic.R;
import com.zensarel.radiofmapp.fragment.FragmentProfile;
import com.zensarel.radiofmapp.fragment.FragmentTabFavorite;
import com.zensarel.radiofmapp.fragment.FragmentTabLibrary;
import com.zensarel.radiofmapp.fragment.FragmentTabLive;
import com.zensarel.radiofmapp.fragment.FragmentTabPodcast;
import com.zensarel.radiofmapp.fragment.FragmentTabSearch;
import com.zensarel.radiofmapp.fragment.FragmentTopRadios;

import org.junit.Test;

public class HomeTest extends AppTestCase {
    @Test
    public void everyTabOpensItsFragment() {
        start(new Intent());
        assertTrue(screen() instanceof FragmentTabLive);
        int[] tabs = {R.id.tab_search, R.id.tab_countries, R.id.tab_library, R.id.tab_favorite, R.id.tab_profile, R.id.tab_home};
        Class<?>[] screens = {FragmentTabSearch.class, FragmentTabPodcast.class, FragmentTabLibrary.class, FragmentTabFavorite.class,
                FragmentProfile.class, FragmentTabLive.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], screen().getClass());
        }
    }

    @Test
    public void homeShowsSectionsAndPagesTheRadioList() {
        start(new Intent());
        String shown = waitForText("New releases");
        assertTrue(shown, shown.contains("Editor choices") && shown.contains("Black Steel Live") && shown.contains("Thunder Rock Radio"));
        // 12 radios, 10 a page: the placeholder row ends the first page, and reaching it loads the rest.
        assertEquals(1 + 11, list().getAdapter().getItemCount());
        list().scrollToPosition(11);
        waitFor(() -> list().getAdapter().getItemCount() == 1 + 12);
        assertEquals(1 + 12, list().getAdapter().getItemCount());
        assertEquals("Stoner Valley", ((FragmentTabLive) screen()).listModels.get(11).getName());
    }

    @Test
    public void seeMoreOpensTheSectionAndOfflineSaysSo() {
        start(new Intent());
        waitForText("Editor choices");
        activity.findViewById(R.id.see_more_button).performClick();
        waitFor(() -> screen() instanceof FragmentTopRadios);
        String shown = waitForText("Black Steel Live");
        assertTrue(shown, shown.startsWith("Editor choices") && shown.contains("Nordic Thrash"));
        assertFalse(shown, shown.contains("Thunder Rock Radio"));

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.tab_home).performClick();
        shown = waitForText(activity.getString(R.string.info_lose_internet));
        assertTrue(shown, shown.contains(activity.getString(R.string.info_lose_internet)));
        assertFalse(shown, shown.contains("Iron Forge FM"));
    }
}
