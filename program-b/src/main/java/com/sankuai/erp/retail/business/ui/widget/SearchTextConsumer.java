/*
 * Pushes each string emitted by an RxJava stream into the search box through
 * OrderSearchBoxView.setQueryText, holding no state besides that box.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SearchTextConsumer implements Action1<String> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public SearchTextConsumer(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void call(String s) {
        // A redirected call returns here, so the query text is left as it was.
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "78b0f2d470779681934a274957730c13", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "78b0f2d470779681934a274957730c13", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        searchBox.setQueryText(s);
    }
}
