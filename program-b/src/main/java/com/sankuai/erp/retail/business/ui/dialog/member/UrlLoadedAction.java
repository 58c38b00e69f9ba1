/*
 * RxJava success callback for the import-URL request; it passes the fetched url to the view model,
 * which prefixes and publishes it.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import rx.functions.Action1;

public final class UrlLoadedAction implements Action1<String> {

    private final MemberImportViewModel viewModel;

    public UrlLoadedAction(MemberImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(String url) {
        viewModel.setImportUrl(url);
    }
}
