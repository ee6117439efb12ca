/*
 * View references for the profile screen: login area, avatar and account details, signed-in
 * actions, a settings container and a version label. inflate builds the layout and wraps it in a
 * new binding.
 */
package unnamed;

import android.view.View;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.buyeasyperu.heavymetalmusic.R;

public class FragmentProfileBinding extends ViewDataBinding {
    /**
     * Initialised after super(root), so each lookup searches the given root; a missing id leaves
     * the field null.
     */
    public final ScrollView scrollView = getRoot().findViewById(R.id.scroll_view);
    public final View loginLayout = getRoot().findViewById(R.id.login_layout);
    public final ImageView avatarView = getRoot().findViewById(R.id.avatar_view);
    public final TextView nameView = getRoot().findViewById(R.id.name_view);
    public final TextView emailView = getRoot().findViewById(R.id.email_view);
    public final View loggedInGroup = getRoot().findViewById(R.id.logged_in_group);
    public final View loggedInActions = getRoot().findViewById(R.id.logged_in_actions);
    public final View btnSignOut = getRoot().findViewById(R.id.btn_sign_out);
    public final View btnDeleteAccount = getRoot().findViewById(R.id.btn_delete_account);
    public final LinearLayout settingsContainer = getRoot().findViewById(R.id.settings_container);
    public final TextView versionView = getRoot().findViewById(R.id.version_view);

    public FragmentProfileBinding(View root) {
        super(root);
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout's root gets no LayoutParams from its layout_ attributes; the
        // caller attaches the returned root itself.
        return new FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, null, false));
    }
}
