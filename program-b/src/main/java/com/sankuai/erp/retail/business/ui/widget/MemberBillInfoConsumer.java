/*
 * Receives a MemberBillInfo from an RxJava stream and hands it to OrderDetailView.showGrantPoints;
 * the consumer holds only the view it was built with and adds no logic of its own.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;

import rx.functions.Action1;

public final class MemberBillInfoConsumer implements Action1<MemberBillInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderDetailView detailView;

    public MemberBillInfoConsumer(OrderDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void call(MemberBillInfo memberBillInfo) {
        // A redirected call returns here without touching the view, so showGrantPoints is not
        // reached on that path.
        if (PatchProxy.isSupport(new Object[]{memberBillInfo}, this, changeQuickRedirect, false, "0e0e0d7983bb7d585cf83402e3572e4b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberBillInfo}, this, changeQuickRedirect, false, "0e0e0d7983bb7d585cf83402e3572e4b", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        detailView.showGrantPoints(memberBillInfo);
    }
}
