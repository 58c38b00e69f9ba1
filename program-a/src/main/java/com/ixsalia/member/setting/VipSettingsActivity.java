/*
 * Hosts the member-settings pages one at a time in a single fragment container. Each tab view gets
 * a click listener that leads to replaceFragment with its page number, and onCreate opens the
 * points page. replaceFragment builds a fresh fragment on every switch. If the page being left
 * implements ChangeableSettings and has unsaved changes, it opens a confirm dialog that carries
 * the target page instead of switching. Otherwise it commits the replacement and moves the
 * selected state to the new tab. current, currentFragment and currentTab change together, and only
 * after a commit. A back press uses the same unsaved-changes check, with EXIT as the target.
 */
package com.ixsalia.member.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.member.setting.credit.VipCreditSettingFragment;
import com.ixsalia.member.setting.marketing.MarketSettingFragment;
import com.ixsalia.member.setting.points.VipPointsSettingFragment;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.vip.R;

/**
 * Member settings: one page at a time in the fragment container, chosen from the list on the
 * left. Leaving a page with unsaved changes asks whether to save them first.
 */
public class VipSettingsActivity extends ActivityRoot {

    /**
     * Tag for the AppLogger messages of this screen.
     */
    static final String TAG = "VipSettingsActivity";

    /** No page shown yet. */
    private static final int PAGE_NONE = 0;
    /** Member card basic information. */
    private static final int PAGE_BASIC_INFO = 1;
    /** Member levels. */
    private static final int PAGE_LEVEL = 2;
    /** Member points. */
    private static final int PAGE_POINTS = 3;
    /** Member recharge rules. */
    private static final int PAGE_RECHARGE_RULE = 4;
    /** Member marketing. */
    private static final int PAGE_MARKET = 5;
    /** Member credit. */
    private static final int PAGE_CREDIT = 6;
    /** Passed as the target when the screen is left instead of switching pages. */
    private static final int EXIT = -1;

    /**
     * Starts at PAGE_NONE, so the first replaceFragment(PAGE_POINTS) is not skipped by the
     * equality check.
     */
    private int current = PAGE_NONE;
    private Fragment currentFragment;
    private View currentTab;
    private TitleBar2 titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_vip_settings);
        titleBar = TitleBar2.create(this);
        titleBar.tvTitle.setText(R.string.member_settings_title);
        titleBar.btnBack.setOnClickListener(new VipSettingsBackClickListener(this));
        titleBar.saveButton.setText(com.ixsalia.db.R.string.save);
        titleBar.saveButton.setVisibility(View.VISIBLE);
        titleBar.saveButton.setOnClickListener(new VipSettingsSaveClickListener(this));

        findViewById(R.id.tv_vip_settings_basic_info).setOnClickListener(new VipSettingsFragment1ClickListener(this));
        findViewById(R.id.tv_vip_settings_level).setOnClickListener(new VipSettingsFragment2ClickListener(this));
        findViewById(R.id.tv_vip_settings_points).setOnClickListener(new VipSettingsFragment3ClickListener(this));
        findViewById(R.id.tv_vip_settings_recharge_rule).setOnClickListener(new VipSettingsFragment4ClickListener(this));
        findViewById(R.id.tv_vip_settings_market).setOnClickListener(new ReplaceFragmentClickListener(this));
        findViewById(R.id.tv_vip_settings_credit).setOnClickListener(new VipSettingsFragment6ClickListener(this));
        // No page is shown yet and currentFragment is null, so this first switch never opens the
        // save dialog.
        replaceFragment(PAGE_POINTS);
    }

    /**
     * The one-argument form always checks for unsaved changes.
     */
    void replaceFragment(int page) {
        replaceFragment(page, true);
    }

    /**
     * With changedHandle, leaving a page with unsaved changes opens the save dialog instead.
     */
    void replaceFragment(int page, boolean changedHandle) {
        // Tapping the tab already shown does nothing, so the page and its unsaved edits stay as
        // they are.
        if (page == current) {
            return;
        }
        // The new fragment is built before the change check. When the save dialog opens instead,
        // this instance is dropped.
        Fragment newFragment;
        View tab;
        switch (page) {
            case PAGE_BASIC_INFO:
                newFragment = new VipBasicInfoFragment();
                tab = findViewById(R.id.tv_vip_settings_basic_info);
                break;
            case PAGE_LEVEL:
                newFragment = VipLevelSettingFragment.newInstance();
                tab = findViewById(R.id.tv_vip_settings_level);
                break;
            case PAGE_POINTS:
                newFragment = new VipPointsSettingFragment();
                tab = findViewById(R.id.tv_vip_settings_points);
                break;
            case PAGE_RECHARGE_RULE:
                newFragment = VipRechargeRuleFragment.newInstance();
                tab = findViewById(R.id.tv_vip_settings_recharge_rule);
                break;
            case PAGE_MARKET:
                newFragment = new MarketSettingFragment();
                tab = findViewById(R.id.tv_vip_settings_market);
                break;
            case PAGE_CREDIT:
                newFragment = new VipCreditSettingFragment();
                tab = findViewById(R.id.tv_vip_settings_credit);
                break;
            // Any other value, EXIT included, is logged and ignored, and the current page,
            // fragment and tab are left untouched.
            default:
                AppLogger.INSTANCE.info(TAG, "wrong argument %d", page);
                return;
        }
        // Passing changedHandle as false skips the check and switches at once, even when the page
        // has unsaved changes.
        if (changedHandle && currentFragment instanceof ChangeableSettings
                && ((ChangeableSettings) currentFragment).isChanged()) {
            showExitingDialog((ChangeableSettings) currentFragment, page);
            return;
        }
        // commit schedules the replacement rather than running it at once, yet the fields below
        // are updated immediately.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vip_settings_fragment_container, newFragment);
        transaction.commit();
        current = page;
        currentFragment = newFragment;
        // currentTab is null only before the first page is shown.
        if (currentTab != null) {
            currentTab.setSelected(false);
        }
        currentTab = tab;
        currentTab.setSelected(true);
    }

    /**
     * Saves the page shown; the screen stays open.
     */
    void save() {
        // When the page shown does not implement ChangeableSettings, save does nothing.
        if (currentFragment instanceof ChangeableSettings) {
            ((ChangeableSettings) currentFragment).save(titleBar);
        }
    }

    /**
     * A new dialog is built each time. Its listener receives the page with the changes and the
     * target, which is a page number or EXIT.
     */
    private void showExitingDialog(ChangeableSettings fragment, int targetPage) {
        ConfirmDialog dialog = new ConfirmDialog(this, new DialogCallbackListener(this, fragment, targetPage));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // A page without ChangeableSettings, or one with no changes, lets the screen finish at
        // once.
        if (currentFragment instanceof ChangeableSettings && ((ChangeableSettings) currentFragment).isChanged()) {
            showExitingDialog((ChangeableSettings) currentFragment, EXIT);
            return;
        }
        finish();
    }
}
