/*
 * Provides one shared creator whose createFragment builds a new EbalanceFragment on every call, so
 * HardwareMenuData can produce the fragment when it is needed.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

public final class EbalanceFragmentCreator implements HardwareMenuData.IFragmentCreator {
    public static final HardwareMenuData.IFragmentCreator instance = new EbalanceFragmentCreator();
    @Override
    public Fragment createFragment() {
        return new EbalanceFragment();
    }
}
