/*
 * Stateless generator set on the cashier-mode menu entry by initMenuData; each createFragment call
 * returns a new MainModeSettingFragment.
 */
package com.sankuai.erp.retail.business.cashier.activity;

import android.support.v4.app.Fragment;

import com.sankuai.erp.retail.business.cashier.bean.CashierMenuData;
import com.sankuai.erp.retail.business.cashier.fragment.MainModeSettingFragment;

final class MainModeFragmentGenerator implements CashierMenuData.IFragmentGenerator {

    static final CashierMenuData.IFragmentGenerator INSTANCE = new MainModeFragmentGenerator();

    /**
     * The private constructor leaves INSTANCE as the only instance this class creates.
     */
    private MainModeFragmentGenerator() {

    }

    @Override
    public Fragment createFragment() {
        return new MainModeSettingFragment();
    }
}
