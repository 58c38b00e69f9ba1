/*
 * Puts one of three tab fragments into the scan_code_container view and keeps currentFragment and
 * currentTab pointing at what is shown. Tab clicks go through replaceFragment(int), which checks
 * for unsaved edits. The title's save button and the back button also act on currentFragment. When
 * edits are pending, the switch or the back press is held and showSaveDialog receives the wanted
 * tab index, or -1 for leaving the screen.
 */
package com.ixsalia.pos.features;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixsalia.pos.industry.weiorder.QRCodeSetting;
import com.ixsalia.pos.industry.weiorder.SaveableFragment;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

/**
 * 扫码点菜: the function introduction, the QR code setting and the QR code export, one tab at a
 * time. A tab with unsaved edits (a SaveableFragment) asks before it is left.
 */
public class ScanCodeOrderDishesActivity extends ActivityRoot {

    private Fragment currentFragment;
    private View currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_scan_code_order_dishes);
        setTitleTextView(R.string.scan_code_order_dishes_title);
        setTitleTextViewRight(R.string.scan_code_save, new SaveClickListener(this));
        findViewById(R.id.title_back).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.scan_code_tab1).setOnClickListener(new ScanCodeTab1ClickListener(this));
        findViewById(R.id.scan_code_tab2).setOnClickListener(new ScanCodeTab2ClickListener(this));
        findViewById(R.id.scan_code_tab3).setOnClickListener(new ScanCodeTab3ClickListener(this));
        findViewById(R.id.scan_code_qrcode_help).setOnClickListener(new QrCodeSettingClickListener(this));
        // The first tab is shown without the change check, since currentFragment is still null and
        // there is nothing to save.
        replaceFragment(1, false);
    }

    void replaceFragment(int index) {
        replaceFragment(index, true);
    }

    /**
     * Shows tab index (1 introduction, 2 QR code setting, 3 QR code export). With checkChanges, a
     * tab with unsaved edits first asks: yes saves them, no leaves without them.
     */
    void replaceFragment(int index, boolean checkChanges) {
        // Returning here leaves the current tab shown; the dialog listener is given the target
        // index so the switch can happen after the user answers.
        if (checkChanges && currentFragment instanceof SaveableFragment && ((SaveableFragment) currentFragment).isChanged()) {
            showSaveDialog((SaveableFragment) currentFragment, index);
            return;
        }
        Fragment fragment;
        int tabId;
        switch (index) {
            case 1:
                fragment = new FunctionIntroduction();
                tabId = R.id.scan_code_tab1;
                break;
            case 2:
                fragment = new QRCodeSetting();
                tabId = R.id.scan_code_tab2;
                break;
            case 3:
                fragment = new ScanOrderExportFragment();
                tabId = R.id.scan_code_tab3;
                break;
            // An unknown index only logs and returns, so the selected tab and the current fragment
            // stay unchanged.
            default:
                AppLogger.INSTANCE.debugLong("no tab %d", index, new Object[0]);
                return;
        }
        // currentTab is null only before the first tab has been shown.
        if (currentTab != null) {
            currentTab.setSelected(false);
        }
        currentTab = findViewById(tabId);
        currentTab.setSelected(true);
        currentFragment = fragment;
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement may then be lost when the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_code_container, fragment).commitAllowingStateLoss();
    }

    /**
     * targetids is a tab index from 1 to 3, or -1 when the user is leaving the screen by back
     * press.
     */
    private void showSaveDialog(SaveableFragment fragment, int targetids) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ExportConfirmDialogListener(this, fragment, targetids));
        dialog.setTitle(getString(R.string.scan_code_order_dishes_title));
        dialog.setMessage(getString(R.string.scan_code_discard));
        dialog.show();
    }

    /** Saves the current tab's edits. */
    void save() {
        // Nothing happens when the shown tab is not a SaveableFragment.
        if (currentFragment instanceof SaveableFragment) {
            ((SaveableFragment) currentFragment).save();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof SaveableFragment && ((SaveableFragment) currentFragment).isChanged()) {
            // The -1 target tells the dialog listener that no tab follows and the screen is being
            // left.
            showSaveDialog((SaveableFragment) currentFragment, -1);
        } else {
            super.onBackPressed();
        }
    }
}
