/*
 * Header callback that, each time the adapter binds the header, applies the fragment's theme using
 * the dark-theme setting read from the fragment's context.
 */
package unnamed;

import com.zensarel.radiofmapp.fragment.XRadioListFragment;

public class DetailPodCastHeaderListener implements BaseRecyclerAdapter.HeaderListener {
    private final XRadioListFragment<?> fragment;

    public DetailPodCastHeaderListener(XRadioListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderBound() {
        fragment.applyTheme(ThemeUtils.isDarkTheme(fragment.requireContext()));
    }
}
