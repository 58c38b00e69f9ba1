/*
 * Wraps TagPrintHelper for the barcode tag settings screen. init loads the stored switch setting,
 * isSettingChanged compares a candidate with the stored one by equals, and saveSetting stores it
 * and returns the helper's boolean result.
 */
package com.ixsalia.print.barcode.presenter;

import android.content.Context;

import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;

public class BarcodeTagSettingsModel {

    private  TagPrintHelper settingManager;

    public BarcodeTagSettingsModel(Context context) {
        settingManager = TagPrintHelper.getInstance(context);
    }

    public boolean isSettingChanged(BarCodeTagPrintSetting barCodeTagPrintSetting) {
        // The setting is loaded again on each check, so the comparison is against what is stored
        // at that moment.
        return !barCodeTagPrintSetting.equals(settingManager.loadSetting());
    }

    public boolean saveSetting(BarCodeTagPrintSetting barCodeTagPrintSetting) {
        // 保存开关设置
        return settingManager.storeSetting(barCodeTagPrintSetting);
    }

    public BarCodeTagPrintSetting init() {
        return settingManager.loadSetting();
    }

}
