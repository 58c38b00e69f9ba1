/*
 * Entry points that prepare a PayFragmentViewModel and run one payment chain over it. Settling
 * runs member login followed by the chain handler; the other entry points run the coupon, online
 * payment, or rounding chain for full or split payment. Each entry point sets the view-model flags
 * it relies on, runs its chain, then hands the same model to PaymentCallback.onPaymentReady.
 * settle also rewrites the stored order from the view model before its chain runs, and
 * resetPaymentState readies the model for a new payment. The manager has no instance fields; all
 * shared state lives in the view model.
 */
package com.sankuai.erp.retail.business.pay;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.pay.paychain.CouponChain;
import com.sankuai.erp.retail.business.pay.paychain.MemberLoginChain;
import com.sankuai.erp.retail.business.pay.paychain.OnlinePayChain;
import com.sankuai.erp.retail.business.pay.paychain.PayChainHandler;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.pay.paychain.RoundingChain;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 支付链
 *
 */
public final class PayChainManager {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * create() defers to newInstance; if PatchProxy takes the static initializer, this stays null.
     */
    private static final LazySingleton<PayChainManager> singleton;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f343444fbc2b754ea4a5cddc07cd08da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f343444fbc2b754ea4a5cddc07cd08da", new Class[0], Void.TYPE);
            singleton = null;
        } else {
            singleton = new LazySingleton<PayChainManager>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public PayChainManager create() {
                    return newInstance();
                }

                public PayChainManager newInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c01c2efbe8e03fa703ed60b7654daa4c", 4611686018427387904L, new Class[0], PayChainManager.class)) {
                        return (PayChainManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c01c2efbe8e03fa703ed60b7654daa4c", new Class[0], PayChainManager.class);
                    }
                    return new PayChainManager();
                }
            };
        }
    }

    /**
     * Public, unlike the refund manager's constructor, so instances can also be made outside
     * getInstance; with no instance fields, they hold nothing of their own.
     */
    public PayChainManager() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "51c16cc4ae493a0ee7369746d90ca8ea", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "51c16cc4ae493a0ee7369746d90ca8ea", new Class[0], Void.TYPE);
            return;
        }
    }

    public static PayChainManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "1f2f16fe77b0f561c417d10fcaf66c00", 4611686018427387904L, new Class[0], PayChainManager.class)) {
            return (PayChainManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "1f2f16fe77b0f561c417d10fcaf66c00", new Class[0], PayChainManager.class);
        }
        return singleton.get();
    }

    /**
     * 结算支付链
     */
    public void settle(PayFragmentViewModel fragmentViewModel, PaymentCallback callback) {
        if (PatchProxy.isSupport(new Object[]{fragmentViewModel, callback}, this, quickRedirect, false, "8961fa4315f8c642046a455c98024880", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, PaymentCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentViewModel, callback}, this, quickRedirect, false, "8961fa4315f8c642046a455c98024880", new Class[]{PayFragmentViewModel.class, PaymentCallback.class}, Void.TYPE);
            return;
        }
        // A null model is ignored, and the callback is not called.
        if (fragmentViewModel == null) {
            return;
        }
        // The chain is linked through setNext, so execute runs member login first and then
        // PayChainHandler.
        MemberLoginChain payChain = new MemberLoginChain();
        PayChainHandler chainHandler = new PayChainHandler();
        payChain.setNext(chainHandler);
        // Outcome flags from any earlier run are cleared before this run starts.
        fragmentViewModel.cashierRequired = false;
        fragmentViewModel.needRefundConfirm = false;
        fragmentViewModel.orderFinished = false;
        fragmentViewModel.settled = false;
        // Only when there is exactly one payment line is its receivable set to the total: with a
        // total of 1200, that line gets 1200, while two or more lines keep their own receivables.
        if (!ListUtils.isEmpty(fragmentViewModel.payDetails) && fragmentViewModel.payDetails.size() == 1) {
            fragmentViewModel.payDetails.get(0).setReceivable(fragmentViewModel.getTotalAmount());
        }
        // The stored order is rewritten from the view model before the chain runs.
        updateOrderStatus(fragmentViewModel);
        payChain.execute(fragmentViewModel);
        if (callback != null) {
            callback.onPaymentReady(fragmentViewModel);
        }
        // Debounce is cleared last, after the callback, and also when no callback was given.
        fragmentViewModel.clearDebounce();
    }

    /**
     * Replaces the stored order with one rebuilt from the view model, keeping its status. Nothing
     * happens when there is no local id or no stored order, and nothing is recreated if the delete
     * fails. The new order is created with false in the place where the refund manager passes its
     * autoPrint flag.
     */
    private void updateOrderStatus(final PayFragmentViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, quickRedirect, false, "213a7cb288d35f874538c7db08fccef6", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, quickRedirect, false, "213a7cb288d35f874538c7db08fccef6", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        BaseOrder baseOrder = null;
        if (!TextUtils.isEmpty(viewModel.localOrderId)) {
            baseOrder = OrderDbManager.getInstance().loadOrder(viewModel.localOrderId);
        }
        if (baseOrder == null) {
            return;
        }
        // The status is read before the delete so the rebuilt order can carry it over.
        int status = baseOrder.getStatus();
        if (OrderUtils.deleteOrder(baseOrder)) {
            BaseOrder order = PayOrderBuilder.buildBaseOrder(viewModel);
            order.setStatus(status);
            OrderUtils.createOrder(
                    order,
                    viewModel.cart.getOrderGoodsItems(),
                    PayOrderBuilder.buildPaymentsFromList(viewModel.payDetails, null),
                    PayOrderBuilder.buildCampaigns(viewModel),
                    PayOrderBuilder.buildOrderVip(order.getLocalId()),
                    false);
        }
    }

    /**
     * 优惠券支付链
     */
    public void startChain(final PayFragmentViewModel viewModel, PaymentCallback callback) {
        if (PatchProxy.isSupport(new Object[]{viewModel, callback}, this, quickRedirect, false, "d510908d354436d6ee93a1927cab9763", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, PaymentCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel, callback}, this, quickRedirect, false, "d510908d354436d6ee93a1927cab9763", new Class[]{PayFragmentViewModel.class, PaymentCallback.class}, Void.TYPE);
            return;
        }
        // A null model is ignored. Unlike settle, the settled flag is left as it is, and the
        // coupon chain is entered with handle rather than execute.
        if (viewModel == null) {
            return;
        }
        CouponChain payChain = new CouponChain();
        viewModel.cashierRequired = false;
        viewModel.needRefundConfirm = false;
        viewModel.orderFinished = false;
        payChain.handle(viewModel);
        if (callback != null) {
            callback.onPaymentReady(viewModel);
        }
    }

    /**
     * 在线支付支付链
     */
    public void startPendingPayment(final PayFragmentViewModel viewModel,
                                    PaymentCallback callback,
                                    final boolean awaitingPrint,
                                    final String remark) {
        if (PatchProxy.isSupport(new Object[]{viewModel, callback, new Byte(awaitingPrint ? (byte) 1 : (byte) 0), remark}, this, quickRedirect, false, "192a27c0b2796e7a303279f4cd183fdb", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, PaymentCallback.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel, callback, new Byte(awaitingPrint ? (byte) 1 : (byte) 0), remark}, this, quickRedirect, false, "192a27c0b2796e7a303279f4cd183fdb", new Class[]{PayFragmentViewModel.class, PaymentCallback.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        OnlinePayChain payChain = new OnlinePayChain();
        viewModel.cashierRequired = false;
        viewModel.needRefundConfirm = false;
        viewModel.orderFinished = false;
        // The model is locked, and the print choice and remark are stored on it before the chain
        // runs; settled is cleared as in settle.
        viewModel.locked = true;
        viewModel.awaitingPrint = awaitingPrint;
        viewModel.remark = remark;
        viewModel.settled = false;
        PayTypeViewModel onlineItem = viewModel.findOnlineDetail();
        // An online payment line supplies the local order id only when the model has none. With
        // the model's id empty and the line's id "A1", the model takes "A1"; an existing "B2" is
        // kept.
        if (onlineItem != null) {
            if (!TextUtils.isEmpty(onlineItem.getOrderLocalId()) && TextUtils.isEmpty(viewModel.localOrderId)) {
                viewModel.localOrderId = onlineItem.getOrderLocalId();
            }
        }
        payChain.handle(viewModel);
        if (callback != null) {
            callback.onPaymentReady(viewModel);
        }
    }

    /**
     * 分账支付，抹零
     */
    public void executePayment(PayFragmentViewModel viewModel, boolean fullPayment, PaymentCallback callback) {
        if (PatchProxy.isSupport(new Object[]{viewModel, new Byte(fullPayment ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, "663b219f8c460bef543763a21864181c", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, Boolean.TYPE, PaymentCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel, new Byte(fullPayment ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, "663b219f8c460bef543763a21864181c", new Class[]{PayFragmentViewModel.class, Boolean.TYPE, PaymentCallback.class}, Void.TYPE);
            return;
        }
        // The two branches differ only in isSplit while RoundingChain runs: false for full
        // payment, true otherwise. The total is set to pendingAmount first, so with pendingAmount
        // 800 the chain sees a total of 800. isSplit is false again after either branch.
        if (fullPayment) {
            RoundingChain payChain = new RoundingChain();
            viewModel.isSplit = false;
            viewModel.setTotalAmount(viewModel.pendingAmount);
            payChain.handle(viewModel);
            viewModel.isSplit = false;
            callback.onPaymentReady(viewModel);
        } else {
            RoundingChain payChain = new RoundingChain();
            viewModel.isSplit = true;
            viewModel.setTotalAmount(viewModel.pendingAmount);
            payChain.handle(viewModel);
            viewModel.isSplit = false;
            callback.onPaymentReady(viewModel);
        }
    }

    /**
     * 重置状态
     */
    public void resetPaymentState(PayFragmentViewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, "6862b32c1e233805277df6a55eb14885", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, "6862b32c1e233805277df6a55eb14885", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // Clears the outcome flags, print and report markers, remark and elapsed time so the model
        // is ready for a new payment.
        model.cashierRequired = false;
        model.needRefundConfirm = false;
        model.orderFinished = false;
        model.awaitingPrint = false;
        model.remark = "";
        model.printed = false;
        model.reportSent = false;
        model.settled = false;
        model.elapsedTime = 0;
        // Paid totals are recomputed from the payment lines before unpaid lines are cleared and
        // while localOrderId is still set.
        PayOrderBuilder.sumPaidAmount(model);
        if (!TextUtils.isEmpty(model.localOrderId)) {
            model.localOrderId = null;
        }
        if (!ListUtils.isEmpty(model.payDetails)) {
            // Lines with a paid amount are kept and only zero-paid lines are cleared: with lines
            // paid 500 and 0, only the second is cleared.
            for (PayTypeViewModel itemViewModel : model.payDetails) {
                if (itemViewModel.getPaidAmount() == 0) {
                    itemViewModel.clear();
                }
            }
        }
    }

    /**
     * onPaymentReady receives the same model after its chain has run. settle, startChain and
     * startPendingPayment skip it when the callback is null, while executePayment calls it without
     * a check.
     */
    public interface PaymentCallback {
        void onPaymentReady(PayFragmentViewModel viewModel);
    }
}
