/*
 * Drives the refund settlement screen on top of the shared pay-and-refund fragment. Cart updates
 * arrive over EventBus under the refund-changed key, and onRefundChanged passes a cart on to
 * setCart. showGoodsCard asks for the goods card by posting an event. confirm turns an entered
 * amount into a single pay detail for pay type 1 and sends the pay state to the PayChainManager
 * singleton for settlement, and isRefundMode reports refund mode to the shared base.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.pay.BasePayAndRefundFragment;
import com.sankuai.erp.retail.business.pay.PayChainManager;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;
import com.sankuai.erp.retail.business.viewmodel.RefundPayViewModel;

/**
 * 退款结算页
 */
public class RefundPayFragment extends BasePayAndRefundFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RefundPayFragment() {
        // When PatchProxy.isSupport reports a redirect on changeQuickRedirect, accessDispatch runs
        // in place of the body; in the methods below the same guard returns early, so the normal
        // body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c89eba40aa5e798652c5f54611529c0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c89eba40aa5e798652c5f54611529c0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Each call builds a fresh view model through createViewModel, so two calls never hand out the
     * same callback object.
     */
    public PayChainManager.PaymentCallback getPayCallback() {
        return createViewModel();
    }

    public PayViewModel createViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55131372dcacc29fde16ebf0b4f80ea9", 4611686018427387904L, new Class[0], PayViewModel.class)) {
            return (PayViewModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55131372dcacc29fde16ebf0b4f80ea9", new Class[0], PayViewModel.class);
        }
        // The pay state this screen works with comes from the refund view model rather than a
        // plain PayViewModel.
        return new RefundPayViewModel();
    }

    @Override
    public void subscribeEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8244775eb0ae3f1d5df45472604a549f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8244775eb0ae3f1d5df45472604a549f", new Class[0], Void.TYPE);
            return;
        }
        // Only Cart payloads posted under the refund-changed key reach RefundPayCartConsumer,
        // which is built around this fragment; failures in the stream go to
        // ErrorConsumer.INSTANCE.
        EventBus.register(this, "event_key_refund_changed", Cart.class).subscribe(
                EventBus.subscribe(new RefundPayCartConsumer(this), ErrorConsumer.INSTANCE)
        );

    }

    @Override
    public void showGoodsCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36d83525a9565244b91076790cf52537", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36d83525a9565244b91076790cf52537", new Class[0], Void.TYPE);
            return;
        }
        EventBus.post("event_key_refund_show_goods_card_fragment", true);

    }

    @Override
    public void confirm(double amount) {
        if (PatchProxy.isSupport(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, "7887f530dbdf6b27c0ca06e6713abc0c", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, "7887f530dbdf6b27c0ca06e6713abc0c", new Class[]{Double.TYPE}, Void.TYPE);
            return;
        }
        // Pay type code 1 is looked up on the current view model; when there is none, the
        // confirmation is dropped without a message and nothing is settled.
        PayTypeViewModel payItemViewModel = payViewModel.findPayTypeByCode(1);
        if (payItemViewModel != null) {
            payItemViewModel.setAmount(MoneyUtils.roundToCents(amount));
            // The cash handed back is what the pay chain's refund step reads as received.
            payItemViewModel.setReceivedAmount(MoneyUtils.roundToCents(amount));
            // Clearing before adding leaves exactly one pay detail, so details from an earlier
            // confirm do not reach the settle call.
            payViewModel.payState.payDetails.clear();
            payViewModel.payState.payDetails.add(payItemViewModel);
            PayChainManager.getInstance().settle(payViewModel.payState, payViewModel);
        }
    }

    public final void onRefundChanged(Cart cart) {
        setCart(cart);
    }

    @Override
    public boolean isRefundMode() {
        return true;
    }
}
