package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.log.AppLogger;

/**
 * The WeChat shop settings, one page at a time, chosen from the tabs on the left. A page with
 * unsaved edits (a SaveableFragment) asks before it is left.
 */
public class WeshopSettingsActivity extends ActivityRoot {

    static final String TAG = "WeshopSettingsActivity";

    /** The shop's function switches (auto-confirm). */
    static final int FUNCTION_PAGE = 1;
    /** Marketing: minimum order, coupons, discount, delivery (a SaveableFragment). */
    static final int MARKETING_PAGE = 2;
    /** Payment: WeChat pay, pay on delivery, minimum order, coupons. */
    static final int PAYMENT_PAGE = 3;
    // Page 4 (SettingsTab4ClickListener) has no page class in this code base, so it has no tab.

    private Fragment currentFragment;
    private View currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_weshop_settings);
        setTitleTextView(R.string.weshop_settings_title);
        setTitleTextViewRight(R.string.weshop_settings_save, new WeshopSettingsSaveClickListener(this));
        setRefreshTitleTextViewRight(R.string.weshop_settings_help, new WeshopSettingsHelpClickListener(this));
        findViewById(R.id.title_back).setOnClickListener(new WeshopSettingsBackClickListener(this));
        findViewById(R.id.weshop_settings_function).setOnClickListener(new SettingsTab1ClickListener(this));
        findViewById(R.id.weshop_settings_marketing).setOnClickListener(new SettingsTab2ClickListener(this));
        findViewById(R.id.weshop_settings_payment).setOnClickListener(new SettingsTab3ClickListener(this));
        replaceFragment(FUNCTION_PAGE, false);
    }

    void replaceFragment(int index) {
        replaceFragment(index, true);
    }

    /**
     * Shows page index. With checkChanges, a page with unsaved edits first asks: confirming saves
     * them, cancelling leaves without them.
     */
    void replaceFragment(int index, boolean checkChanges) {
        if (checkChanges && currentFragment instanceof SaveableFragment && ((SaveableFragment) currentFragment).isChanged()) {
            showDiscardDialog((SaveableFragment) currentFragment, index);
            return;
        }
        Fragment page;
        View tab;
        switch (index) {
            case FUNCTION_PAGE:
                page = new WeshopFunctionFragment();
                tab = findViewById(R.id.weshop_settings_function);
                break;
            case MARKETING_PAGE:
                page = new WeshopMarketingFragment();
                tab = findViewById(R.id.weshop_settings_marketing);
                break;
            case PAYMENT_PAGE:
                page = new WeshopPaymentSettingsFragment();
                tab = findViewById(R.id.weshop_settings_payment);
                break;
            default:
                AppLogger.INSTANCE.info(TAG, "no page %d", index);
                return;
        }
        currentFragment = page;
        getSupportFragmentManager().beginTransaction().replace(R.id.weshop_settings_container, currentFragment).commitAllowingStateLoss();
        if (currentTab != null) {
            currentTab.setSelected(false);
        }
        currentTab = tab;
        currentTab.setSelected(true);
    }

    private void showDiscardDialog(SaveableFragment fragment, int targetFragment) {
        ConfirmDialog dialog = new ConfirmDialog(this, new SettingsDialogListener(this, fragment, targetFragment));
        dialog.setTitle(getString(R.string.weshop_settings_title));
        dialog.setMessage(getString(R.string.weshop_settings_discard));
        // SettingsDialogListener saves on confirm and leaves on cancel.
        dialog.setConfirmText(getString(R.string.weshop_settings_save));
        dialog.setCancelText(getString(R.string.weshop_settings_leave));
        dialog.show();
    }

    /** Saves the page's edits; the function page keeps each change at once. */
    void save() {
        if (currentFragment instanceof SaveableFragment) {
            ((SaveableFragment) currentFragment).save();
        }
    }

    /** Opens the order introduction page. */
    void onHelpClick() {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("title", getString(R.string.weshop_settings_help));
        intent.putExtra("url", ServerUrls.INSTANCE.orderIntroductionMessage());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof SaveableFragment && ((SaveableFragment) currentFragment).isChanged()) {
            showDiscardDialog((SaveableFragment) currentFragment, -1);
        } else {
            super.onBackPressed();
        }
    }
}
