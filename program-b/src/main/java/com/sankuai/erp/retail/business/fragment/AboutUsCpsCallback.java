/*
 * Relays CPS data from a CPSManager listener callback to the AboutUsFragment given at
 * construction, passing the same object to its onCpsDataUpdated method.
 */
package com.sankuai.erp.retail.business.fragment;

import com.sankuai.erp.retail.business.cps.CPSManager;
import com.sankuai.erp.retail.business.cps.bean.CPSData;

public final class AboutUsCpsCallback implements CPSManager.CPSDataListener {

    private final AboutUsFragment fragment;

    public AboutUsCpsCallback(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCpsDataLoaded(CPSData data) {
        fragment.onCpsDataUpdated(data);
    }
}
