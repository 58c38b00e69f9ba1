/*
 * Forwards pay type list changes from PayTypeManager to the static MainInitHelper.applyPayTypes
 * through one stateless shared instance.
 */
package com.sankuai.erp.retail.business.activity;

import com.sankuai.erp.retail.business.data.manager.PayTypeManager;

import java.util.List;

public final class ListDataCallback implements PayTypeManager.OnPayTypesChangedListener {

    public static final PayTypeManager.OnPayTypesChangedListener INSTANCE = new ListDataCallback();

    @Override
    public void onPayTypesChanged(List payTypeList) {
        // The raw list is passed on unchanged.
        MainInitHelper.applyPayTypes(payTypeList);
    }
}
