/*
 * Builds the profile screen: a user header that mirrors the stored session, a list of settings
 * rows built in code, and a version label. On view creation it caches the host activity, prepares
 * a Google sign-in client that asks for email, and runs a one-time load that fills the header and
 * the rows. Each row carries a SettingAction that runs on tap. Sign-out and account deletion each
 * need a confirmation dialog first, and both end in signOut, which clears the Google and local
 * session, redraws the header and tells the activity.
 */
package com.zensarel.radiofmapp.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.buyeasyperu.heavymetalmusic.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.zensarel.radiofmapp.MainActivity;
import com.zensarel.radiofmapp.ypylibs.fragment.YPYFragment;
import com.zensarel.radiofmapp.ypylibs.imageloader.GlideImageLoader;
import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

import unnamed.ApiRequest;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.FragmentProfileBinding;
import unnamed.ItemSettingBinding;
import unnamed.SettingAction;
import unnamed.ShareUtils;
import unnamed.ThemeHelper;
import unnamed.ThemeUtils;
import unnamed.UserSession;

public class FragmentProfile extends YPYFragment<FragmentProfileBinding> implements View.OnClickListener {
    /**
     * Theme colours are resolved in loadSettingItems and read by addSettingItem, so they must be
     * set before any row is added.
     */
    private int listBgColor, accentColor, dividerColor, mainTextColor, secondaryTextColor, rippleColor;
    private MainActivity mainActivity;
    private GoogleSignInClient signInClient;

    /**
     * Inflates one row detached from the container, tints it from the cached colours, then
     * attaches it at full width. In RTL the title aligns to the end and the arrow becomes the
     * left-pointing chevron glyph; otherwise the layout's own arrow text stays.
     */
    private void addSettingItem(boolean rtl, int iconResId, int titleResId, SettingAction action) {
        ItemSettingBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_setting, binding.settingsContainer, false);
        itemBinding.container.setBackgroundColor(listBgColor);
        itemBinding.rippleView.setRippleColor(rippleColor);
        itemBinding.iconView.setBackgroundColor(accentColor);
        itemBinding.titleView.setTextColor(mainTextColor);
        itemBinding.dividerView.setBackgroundColor(dividerColor);
        itemBinding.arrowView.setTextColor(secondaryTextColor);
        itemBinding.iconView.setImageResource(iconResId);
        itemBinding.titleView.setText(titleResId);
        if (rtl) {
            itemBinding.titleView.setGravity(Gravity.END);
            itemBinding.arrowView.setText(Html.fromHtml(mainActivity.getString(R.string.icon_chevron_left)));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.settingsContainer.addView(itemBinding.getRoot(), params);
        // A tap runs the row's action through onSettingClick, which skips a null action.
        itemBinding.container.setOnClickListener(v -> onSettingClick(action, v));
    }

    /**
     * Builds the delete request and hands it to the activity. An exception while building or
     * queuing is only printed, and no sign-out follows in that case.
     */
    private void deleteAccount() {
        try {
            ApiRequest request = ApiService.createDeleteRequest(mainActivity);
            mainActivity.runRequest(request, result -> onDeleteResult(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSignInClient() {
        GoogleSignInOptions googleOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build();
        signInClient = GoogleSignIn.getClient(mainActivity, googleOptions);
    }

    private void rateApp() {
        // The store link is built from the running package name, so each build points at its own
        // listing; shareApp builds the same link.
        String url = String.format("https://play.google.com/store/apps/details?id=%1$s", mainActivity.getPackageName());
        ShareUtils.openUrl(mainActivity, url);
    }

    private void updateUserInfo() {
        boolean isLoggedIn = UserSession.isLoggedIn(mainActivity);
        // When logged out, the name slot shows the tap-to-login prompt and the second line shows
        // the app name. The avatar URL is null, so the loader falls back to the default account
        // drawable.
        String userName = isLoggedIn ? UserSession.getUserName(mainActivity) : mainActivity.getString(R.string.info_tap_login);
        binding.nameView.setText(userName);

        String displayName = isLoggedIn ? UserSession.getDisplayName(mainActivity, true) : mainActivity.getString(R.string.app_name);
        binding.emailView.setText(displayName);

        String avatarUrl = isLoggedIn ? UserSession.getAvatarUrl(mainActivity) : null;
        GlideImageLoader.displayImage(mainActivity, binding.avatarView, avatarUrl, R.drawable.ic_account_default);

        binding.loggedInGroup.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        binding.loggedInActions.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        // Listeners are set again on every call. The login area reacts only when logged out, and
        // its listener is cleared to null once a session exists.
        binding.btnSignOut.setOnClickListener(this);
        binding.btnDeleteAccount.setOnClickListener(this);
        binding.loginLayout.setOnClickListener(isLoggedIn ? null : this::onLoginClick);
    }

    private void loadSettingItems() {
        // Old rows are cleared first so that a reload does not duplicate them.
        binding.settingsContainer.removeAllViews();
        boolean isDark = ThemeUtils.isDarkTheme(mainActivity);
        boolean rtl = AppUtils.isRtl();

        listBgColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_list_bg_color : R.color.light_list_bg_color);
        accentColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_color_accent : R.color.light_color_accent);
        dividerColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_list_color_divider : R.color.light_list_color_divider);
        mainTextColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_list_color_main_text : R.color.light_list_color_main_text);
        secondaryTextColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_list_color_secondary_text : R.color.light_list_color_secondary_text);
        rippleColor = ContextCompat.getColor(mainActivity, isDark ? R.color.dark_ripple_button_color : R.color.light_ripple_button_color);

        // Rows appear in call order: rate, share, contact, privacy, terms.
        addSettingItem(rtl, R.drawable.ic_heart_white_36dp, R.string.title_rate_me, this::rateApp);
        addSettingItem(rtl, R.drawable.ic_share_white_24dp, R.string.title_menu_share, this::shareApp);
        addSettingItem(rtl, R.drawable.ic_email_24dp, R.string.title_contact_us, this::contactUs);
        addSettingItem(rtl, R.drawable.ic_policy_white_36dp, R.string.title_privacy_policy, this::openPrivacyPolicy);
        addSettingItem(rtl, R.drawable.ic_tos_white_36dp, R.string.title_term_of_use, this::openTermsOfUse);
        ThemeHelper.from(mainActivity).apply();
    }

    private void shareApp() {
        String url = String.format("https://play.google.com/store/apps/details?id=%1$s", mainActivity.getPackageName());
        String shareText = String.format(getString(R.string.info_share_app), getString(R.string.app_name), url);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_menu_share)));
    }

    private void signOut() {
        if (signInClient != null) signInClient.signOut();
        UserSession.logout(mainActivity);
        updateUserInfo();
        // The scroll is posted on the scroll view's queue with a 100 ms delay, so it runs after
        // signOut has returned rather than inside it.
        binding.scrollView.postDelayed(this::scrollToTop, 100);
        mainActivity.onSignedOut();
    }

    @Override
    public void onViewCreated() {
        // The host must be a MainActivity; any other activity fails this cast.
        mainActivity = (MainActivity) requireActivity();
        binding.versionView.setText(String.format(mainActivity.getString(R.string.format_version), AppUtils.getVersionName(mainActivity)));
        initSignInClient();
        startLoadData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both buttons share this listener, and each action runs only if the user confirms the
        // dialog. Clicks on other ids are ignored.
        if (viewId == R.id.btn_sign_out) {
            mainActivity.showConfirmDialog(R.string.title_confirm, getString(R.string.info_logout), R.string.title_sign_out, R.string.title_cancel, this::signOut);
        } else if (viewId == R.id.btn_delete_account) {
            String format = String.format(getString(R.string.format_delete_account), getString(R.string.app_name));
            mainActivity.showConfirmDialog(R.string.title_confirm, format, R.string.title_delete_account, R.string.title_cancel, this::deleteAccount);
        }
    }

    @Override
    public void startLoadData() {
        super.startLoadData();
        // The loaded flag makes the header and the rows build once per fragment instance; later
        // calls run only the parent's logic.
        if (!isDataLoaded()) {
            setDataLoaded(true);
            updateUserInfo();
            loadSettingItems();
        }
    }

    private static void onSettingClick(SettingAction action, View v) {
        if (action != null) action.run();
    }

    /**
     * Signs out whatever the result holds, because the result is not inspected.
     */
    private void onDeleteResult(ResultModel result) {
        signOut();
    }

    private void onLoginClick(View v) {
        mainActivity.showLoginScreen();
    }

    private void contactUs() {
        ShareUtils.sendEmail(mainActivity, "contact@radioapp.example", "", "");
    }

    private void openPrivacyPolicy() {
        mainActivity.openWebView(mainActivity.getString(R.string.title_privacy_policy), "http://www.radioapp.example/musicaR/musica80y90s/privacy_policy.php");
    }

    private void openTermsOfUse() {
        mainActivity.openWebView(mainActivity.getString(R.string.title_term_of_use), "http://www.radioapp.example/musicaR/musica80y90s/term_of_use.php");
    }

    private void scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected FragmentProfileBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProfileBinding.inflate(inflater);
    }
}
