/*
 * Shows the settings as a list of sections beside a content area. Each tap swaps in the matching
 * page fragment. showSection both replaces the fragment and records the index in section.
 * onSaveInstanceState stores that index and onCreate restores it to re-check the row. On
 * re-creation the page itself is not rebuilt, because the fragment manager brings back the one
 * that was showing. sendCustomEvent is a static helper for the sections to report analytics
 * events.
 */
package com.ixsalia.pos.industry.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingCashierFragment;
import com.ixsalia.setting.SettingMallFragment;
import com.ixsalia.setting.SettingMemberEnFragment;
import com.ixsalia.setting.SettingPrinterFragment;
import com.ixsalia.setting.SettingProductFragment;
import com.ixsalia.setting.SettingPurchaseFragment;
import com.ixsalia.setting.SettingReportFragment;
import com.ixsalia.setting.SettingScaleFragment;
import com.ixsalia.setting.SettingShopManagerFragment;
import com.ixsalia.setting.SettingStoreMarketingFragment;
import com.ixsalia.setting.SettingWechatFragment;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The settings screen: the sections on the left, the chosen section's page on the right. The
 * section shown last is kept across rotation.
 */
public class MainSetting extends ActivityRoot {

    /**
     * Key for the section index in the saved-state bundle.
     */
    private static final String STATE_SECTION = "section";

    /**
     * The index of each title must match the case number in createSection. Index 0 is cashier,
     * which is also the default case, and index 10 is marketing. Adding a title means adding a
     * case at the same index.
     */
    private static final int[] SECTION_TITLES = {
            R.string.main_setting_tab_cashier,
            R.string.main_setting_tab_product,
            R.string.main_setting_tab_printer,
            R.string.main_setting_tab_scale,
            R.string.main_setting_tab_member,
            R.string.main_setting_tab_report,
            R.string.main_setting_tab_purchase,
            R.string.main_setting_tab_shop,
            R.string.main_setting_tab_mall,
            R.string.main_setting_tab_online,
            R.string.main_setting_tab_marketing,
    };

    /**
     * Index of the section shown now, in the range of SECTION_TITLES. It is written only by
     * showSection and by the restore in onCreate.
     */
    private int section;

    /**
     * Records a settings event (a section and what was done in it) with the analytics service.
     */
    public static void sendCustomEvent(Context context, String name, String value) {
        // Every event goes under the single event id "main_setting", with the section and the
        // action as the "name" and "value" attributes.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("value", value);
        MobclickAgent.onEvent(context, "main_setting", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_main_setting);
        setTitleTextView(R.string.main_setting_title);

        String[] titles = new String[SECTION_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(SECTION_TITLES[i]);
        }
        ListView menu = findViewById(R.id.main_setting_menu);
        // Uses the platform's activated row layout so the checked row can be drawn as selected.
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, titles));
        // The tapped position equals the index into SECTION_TITLES, so it goes straight to
        // createSection.
        menu.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            showSection(position);
        });

        // Restores the section on re-creation, with 0 (cashier) as the fallback when the key is
        // absent.
        section = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_SECTION, 0);
        menu.setItemChecked(section, true);
        // Only a fresh start commits a page. After a recreation the fragment manager already
        // restores the page in main_setting_content.
        if (savedInstanceState == null) {
            showSection(section);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SECTION, section);
    }

    /**
     * replace removes the previous page before adding the new one. commitAllowingStateLoss does
     * not throw when called after the state is saved, but such a change may be lost if the
     * activity is then re-created.
     */
    private void showSection(int position) {
        section = position;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_setting_content, createSection(position))
                .commitAllowingStateLoss();
    }

    /**
     * Any position outside 1 to 10, including 0, returns the cashier page.
     */
    private static Fragment createSection(int position) {
        switch (position) {
            case 1:
                return new SettingProductFragment();
            case 2:
                return new SettingPrinterFragment();
            case 3:
                return new SettingScaleFragment();
            case 4:
                return new SettingMemberEnFragment();
            case 5:
                return new SettingReportFragment();
            case 6:
                return new SettingPurchaseFragment();
            case 7:
                return new SettingShopManagerFragment();
            case 8:
                return new SettingMallFragment();
            case 9:
                return new SettingWechatFragment();
            case 10:
                return new SettingStoreMarketingFragment();
            default:
                return new SettingCashierFragment();
        }
    }
}
