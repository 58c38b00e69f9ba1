/*
 * Runs the sale-side pay screen. It builds an IndexPayViewModel, listens for member events and for
 * cart-changed bus events, and turns a confirmed amount into pay-type-1 pay items before passing
 * the pay state to PayChainManager.settle. newViewModel, reached through createViewModel, also
 * registers memberEventObserver with the member service when one loads, and onDestroy removes it
 * again, so these calls share memberService and memberEventObserver. Whenever confirm settles, it
 * calls refreshPaymentAmounts just before, so the selected item's payable and paid amounts come
 * from the order total first.
 */
package com.sankuai.erp.retail.business.fragment;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.BasePayAndRefundFragment;
import com.sankuai.erp.retail.business.pay.PayChainManager;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.viewmodel.IndexPayViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PayFragment extends BasePayAndRefundFragment {
    /**
     * Read by every method's PatchProxy.isSupport check. When that check passes, the call goes to
     * PatchProxy.accessDispatch and the method's own body below it does not run.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Stays null when MemberServiceLoader.loadService returns nothing. initMemberService and
     * onDestroy both check it before they register or remove the observer.
     */
    private IMemberSDKService memberService;
    /**
     * Kept in a field so that onDestroy can remove the same instance that initMemberService added.
     */
    private Observer memberEventObserver;

    public PayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d7fcf3e65ebb851da948127490d2125c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d7fcf3e65ebb851da948127490d2125c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayViewModel createViewModel() {
        // Delegates to newViewModel, so creating the view model also sets up the member service
        // and its observer.
        return newViewModel();
    }

    public void refreshPayData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c158b5ba1b75ed82ea5659a436ea1f1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c158b5ba1b75ed82ea5659a436ea1f1b", new Class[0], Void.TYPE);
        } else {
            // Only reloads pay types on the current view model. Member data and cart data are left
            // as they are.
            getViewModel().refreshPayTypes();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "6157058f5ab899948a3b00b17fd5fb30", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "6157058f5ab899948a3b00b17fd5fb30", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, payment restarts with both arguments 0. Hiding it
        // starts nothing.
        if (!hidden) {
            ((IndexPayViewModel) this.payViewModel).startPayment(0, 0);
        }
    }

    public IndexPayViewModel newViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4937fdd55188e72bb15120d18f72a3fc", 4611686018427387904L, new Class[0], IndexPayViewModel.class)) {
            return (IndexPayViewModel) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4937fdd55188e72bb15120d18f72a3fc", new Class[0], IndexPayViewModel.class);
        }
        // The member observer is registered here, so its setup is tied to view model creation
        // rather than to a view lifecycle callback.
        initMemberService();
        return new IndexPayViewModel();
    }

    private void initMemberService() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24bb1ca2a33aaf450c7c2a19510c8ffa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24bb1ca2a33aaf450c7c2a19510c8ffa", new Class[0], Void.TYPE);
            return;
        }
        // The observer is built even when no member service loads. Only the null check on
        // memberService decides whether it is added here or removed in onDestroy.
        this.memberEventObserver = new PayFragmentObserver(this);
        this.memberService = MemberServiceLoader.loadService();
        if (this.memberService != null) {
            this.memberService.addMemberEventObserver(this.memberEventObserver);
        }
    }

    public final void onMemberEvent(Observable observable, Object event) {
        if (PatchProxy.isSupport(new Object[]{observable, event}, this, quickRedirect, false, "1d5bb0697e69ae51ac314abab7af0335", 4611686018427387904L, new Class[]{Observable.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observable, event}, this, quickRedirect, false, "1d5bb0697e69ae51ac314abab7af0335", new Class[]{Observable.class, Object.class}, Void.TYPE);
        } else if (event != null) {
            // A null event is ignored. Asset-changed, freeze and unfreeze events only call
            // refreshMemberInfo(false), and any other non-null event calls refreshMember.
            if (MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED.equals(event) || MemberEventConstant.MEMBER_EVENT_FREZEE.equals(event) || MemberEventConstant.MEMBER_EVENT_UNFREZEE.equals(event)) {
                ((IndexPayViewModel) getViewModel()).refreshMemberInfo(false);
            } else {
                ((IndexPayViewModel) getViewModel()).refreshMember();
            }
        }
    }

    @Override
    public void subscribeEvents() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "caeb128b08ae6e5de83e0976a1518c31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "caeb128b08ae6e5de83e0976a1518c31", new Class[0], Void.TYPE);
        } else {
            // Cart-changed bus events that carry a Cart go to a PayFragmentCartAction built on
            // this fragment, and ErrorConsumer.INSTANCE handles errors on that stream.
            EventBus.register(this, "event_key_cart_changed", Cart.class).subscribe(EventBus.subscribe(new PayFragmentCartAction(this), ErrorConsumer.INSTANCE));
        }
    }

    @Override
    public void showGoodsCard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "20a8b1b0284a0f763a7ac8c143530ff1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "20a8b1b0284a0f763a7ac8c143530ff1", new Class[0], Void.TYPE);
        } else {
            // Posts true on the cart's show-goods-card key. This fragment does not switch to the
            // card itself.
            EventBus.post("event_key_cart_show_goods_card_fragment", true);
        }
    }

    @Override
    public boolean isRefundMode() {
        // Fixed at false for the sale screen. RefundFragment creates a RefundPayFragment for
        // refunds instead.
        return false;
    }

    @Override
    public void confirm(double amount) {
        // patchArgs is used only by the isSupport check. accessDispatch receives its own boxed
        // copy of amount.
        Object[] patchArgs = {new Double(amount)};
        if (PatchProxy.isSupport(patchArgs, this, quickRedirect, false, "9ee917a622838419427a99e11546e82b", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(amount)}, this, quickRedirect, false, "9ee917a622838419427a99e11546e82b", new Class[]{Double.TYPE}, Void.TYPE);
            return;
        }
        // With two pay items, update the one of pay type 1 and store its payment on the saved order
        if (!ListUtils.isEmpty(((IndexPayViewModel) this.payViewModel).payState.payDetails) && ((IndexPayViewModel) this.payViewModel).payState.payDetails.size() == 2) {
            for (PayTypeViewModel payItemViewModel : ((IndexPayViewModel) this.payViewModel).payState.payDetails) {
                if (payItemViewModel.getPayType() == 1) {
                    // The rounded amount replaces the item's earlier paid amount rather than being
                    // added to it.
                    payItemViewModel.setPaidAmount(MoneyUtils.roundToCents(amount));
                    // With no local order id there is no saved order to update, but the item
                    // change, the refresh and settle still go ahead.
                    BaseOrder loadOrder = TextUtils.isEmpty(((IndexPayViewModel) this.payViewModel).payState.localOrderId) ? null : OrderDbManager.getInstance().loadOrder(((IndexPayViewModel) this.payViewModel).payState.localOrderId);
                    if (loadOrder != null) {
                        List<OrderPayment> orderPayments = loadOrder.getOrderPayments();
                        if (orderPayments != null) {
                            int i = 0;
                            while (true) {
                                if (i >= orderPayments.size()) {
                                    break;
                                }
                                OrderPayment orderPayment = orderPayments.get(i);
                                // Only the first saved payment whose pay type matches is updated,
                                // and the loop stops there. A saved order with no matching payment
                                // is left untouched.
                                if (orderPayment.getPayType() == payItemViewModel.getPayType()) {
                                    orderPayment.setPayed(payItemViewModel.getPaidAmount());
                                    List<OrderPayment> list = new ArrayList<>();
                                    list.add(orderPayment);
                                    // Only that one payment is written back, wrapped in a
                                    // single-element list.
                                    OrderDbManager.getInstance().updatePayments(list);
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                    // This runs after the item update. If the main pay item is the pay-type-1
                    // item, a rounded amount below the order total is raised to it.
                    refreshPaymentAmounts();
                    PayChainManager.getInstance().settle(((IndexPayViewModel) this.payViewModel).payState, this.payViewModel);
                    return;
                }
            }
            // Reached when neither of the two items has pay type 1. Nothing is written to the
            // saved order, and the state is refreshed and settled as it stands.
            refreshPaymentAmounts();
            PayChainManager.getInstance().settle(((IndexPayViewModel) this.payViewModel).payState, this.payViewModel);
            return;
        }
        // Any other number of pay items lands here: an empty list, a single item, or three or
        // more.
        PayTypeViewModel payItem = ((IndexPayViewModel) this.payViewModel).findPayTypeByCode(1);
        // Without a pay-type-1 item, confirm ends without refreshing or settling.
        if (payItem != null) {
            // After this, payDetails is cleared and holds only this item, so any other pay items
            // are dropped before settling.
            payItem.setPaidAmount(MoneyUtils.roundToCents(amount));
            ((IndexPayViewModel) this.payViewModel).payState.payDetails.clear();
            ((IndexPayViewModel) this.payViewModel).payState.payDetails.add(payItem);
            refreshPaymentAmounts();
            PayChainManager.getInstance().settle(((IndexPayViewModel) this.payViewModel).payState, this.payViewModel);
        }
    }

    /**
     * Sets the main item's payable and paid amounts to the full order total. For example, a total
     * of 25.5 makes both 25.5; cash of 30 handed over for it stays 30. Without a main item nothing
     * changes.
     */
    public void refreshPaymentAmounts() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d9513d1aa08810846fc43e18e73116aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d9513d1aa08810846fc43e18e73116aa", new Class[0], Void.TYPE);
            return;
        }
        PayTypeViewModel payItem = ((IndexPayViewModel) this.payViewModel).getSelectedPayType();
        if (payItem != null) {
            payItem.setPayableAmount(((IndexPayViewModel) this.payViewModel).payState.getTotalAmount());
            // Cash handed over beyond the total stays: the order keeps it with its change.
            long total = ((IndexPayViewModel) this.payViewModel).payState.getTotalAmount();
            // For pay type 1, a paid amount of 20 against a total of 25 becomes 25. Any other type
            // is set to exactly the total, even if more was recorded, so 30 against 25 becomes 25.
            payItem.setPaidAmount(payItem.getPayType() == 1 ? Math.max(payItem.getPaidAmount(), total) : total);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a1606c16449203c1983e443dd4294e24", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a1606c16449203c1983e443dd4294e24", new Class[0], Void.TYPE);
            return;
        }
        // Removes the observer stored by initMemberService, and this runs before super.onDestroy.
        if (this.memberService != null) {
            this.memberService.removeMemberEventObserver(this.memberEventObserver);
        }
        super.onDestroy();
    }

    /**
     * Hands each changed cart to setCart from the base class.
     */
    public final void onCartChanged(Cart cart) {
        setCart(cart);
    }
}
