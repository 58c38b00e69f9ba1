/*
 * Container screen for an original-order refund: initView finds the cart and pay child fragments
 * declared in its layout and builds one order for both. loadOrder calls loadLocalId to read the
 * "localId" intent extra, passes it to OriginalRefundHelper.buildRemainingOrder, and the result
 * goes to cartFragment.bindOrder and then payFragment.initFromOrder. The children must already
 * have their views, because bindOrder uses views the cart fragment sets in its own initView.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;

public class OriginalRefundFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so other code can reach the child fragments after initView has set them.
     */
    public OriginalRefundPayFragment payFragment;
    public OriginalRefundCartFragment cartFragment;
    private String localId;

    public OriginalRefundFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6276bb61b72f4b7644cbc45c67ea2d1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6276bb61b72f4b7644cbc45c67ea2d1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7edfe9c834d2735c5c27bc97cb833983", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7edfe9c834d2735c5c27bc97cb833983", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false, so the returned view is not yet added to the container.
        return inflater.inflate(R.layout.business_fragment_original_refund, container, false);
    }

    @Override
    public void initView(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "61adbfd63bc9832f0e98a47b9ff5011c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "61adbfd63bc9832f0e98a47b9ff5011c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both children are looked up by id in this fragment's layout; if a layout lacks them, the
        // next calls get null.
        cartFragment = (OriginalRefundCartFragment) getChildFragmentManager().findFragmentById(R.id.fragment_original_refund_cart);
        payFragment = (OriginalRefundPayFragment) getChildFragmentManager().findFragmentById(R.id.fragment_original_refund_pay);
        // The order may be null; bindOrder returns early on null, and initFromOrder receives the
        // same value.
        RealOrder order = loadOrder();
        cartFragment.bindOrder(order);
        payFragment.initFromOrder(order);
    }

    private void loadLocalId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f27b2beb4e6e7fdeb68fc7b00c78160f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f27b2beb4e6e7fdeb68fc7b00c78160f", new Class[0], Void.TYPE);
            return;
        }
        // Without a host activity or intent, localId keeps its current value.
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        // Without the extra, localId stays unchanged, which is null on the first load.
        if (getActivity().getIntent().hasExtra("localId")) {
            localId = getActivity().getIntent().getStringExtra("localId");
        }
    }

    private RealOrder loadOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d4d19751a414e263d02852a72d78bdf", 4611686018427387904L, new Class[0], RealOrder.class)) {
            return (RealOrder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d4d19751a414e263d02852a72d78bdf", new Class[0], RealOrder.class);
        }
        loadLocalId();
        // localId may still be null here and is passed to buildRemainingOrder as it is.
        return OriginalRefundHelper.buildRemainingOrder(localId);
    }
}
