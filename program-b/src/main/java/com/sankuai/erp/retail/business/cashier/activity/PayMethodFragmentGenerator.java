/*
 * Stateless generator set on the pay-method menu entry by initMenuData; each createFragment call
 * returns a new PayMethodSettingFragment.
 */
package com.sankuai.erp.retail.business.cashier.activity;

import android.support.v4.app.Fragment;

import com.sankuai.erp.retail.business.cashier.bean.CashierMenuData;
import com.sankuai.erp.retail.business.cashier.fragment.PayMethodSettingFragment;

final class PayMethodFragmentGenerator implements CashierMenuData.IFragmentGenerator {

    static final CashierMenuData.IFragmentGenerator INSTANCE = new PayMethodFragmentGenerator();

    /**
     * The private constructor leaves INSTANCE as the only instance this class creates.
     */
    private PayMethodFragmentGenerator() {

    }

    @Override
    public Fragment createFragment() {
        return new PayMethodSettingFragment();
    }
}
