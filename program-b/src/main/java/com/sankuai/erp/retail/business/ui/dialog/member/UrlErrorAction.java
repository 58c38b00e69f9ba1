/*
 * RxJava error callback for the import-URL request; it forwards the failure to the view model,
 * which restores the default URL.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import rx.functions.Action1;

public final class UrlErrorAction implements Action1<Throwable> {

    private final MemberImportViewModel viewModel;

    public UrlErrorAction(MemberImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Throwable throwable) {
        viewModel.onUrlError(throwable);
    }
}
