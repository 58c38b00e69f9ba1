/*
 * Stateless generator set on the oddment menu entry by initMenuData; each createFragment call
 * returns a new CashierOddSettingFragment.
 */
package com.sankuai.erp.retail.business.cashier.activity;

import android.support.v4.app.Fragment;

import com.sankuai.erp.retail.business.cashier.bean.CashierMenuData;
import com.sankuai.erp.retail.business.cashier.fragment.CashierOddSettingFragment;

final class OddSettingFragmentGenerator implements CashierMenuData.IFragmentGenerator {

    static final CashierMenuData.IFragmentGenerator INSTANCE = new OddSettingFragmentGenerator();

    /**
     * The private constructor leaves INSTANCE as the only instance this class creates.
     */
    private OddSettingFragmentGenerator() {

    }

    @Override
    public Fragment createFragment() {
        return new CashierOddSettingFragment();
    }
}
