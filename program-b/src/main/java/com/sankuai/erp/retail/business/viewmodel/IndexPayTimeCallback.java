/*
 * Forwards the boolean result of a TimeErrorDialogManager time check to the IndexPayViewModel
 * given at construction, through its onTimeCheckResult method.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;

public final class IndexPayTimeCallback implements TimeErrorDialogManager.TimeErrorCallback {
    private final IndexPayViewModel indexPayViewModel;

    public IndexPayTimeCallback(IndexPayViewModel indexPayViewModel) {
        this.indexPayViewModel = indexPayViewModel;
    }

    @Override
    public void onResult(boolean result) {
        indexPayViewModel.onTimeCheckResult(result);
    }
}
