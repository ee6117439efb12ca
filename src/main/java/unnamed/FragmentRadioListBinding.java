/*
 * Adds the header and form containers to the recycler list bindings; superclass fields are looked
 * up first, then these.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.buyeasyperu.heavymetalmusic.R;

public class FragmentRadioListBinding extends FragmentRecyclerListBinding {
    public final LinearLayout headerContainer = getRoot().findViewById(R.id.header_container);
    public final LinearLayout formContainer = getRoot().findViewById(R.id.form_container);

    public FragmentRadioListBinding(View root) {
        super(root);
    }
}
