/*
 * Carries out the refund of an original order that has a single payment line, and keeps a
 * time-limited guard against repeat submits. refundOriginalOrder works out the refund amount and
 * builds a new order from the refund state through OriginalRefundHelper. A non-member order is
 * then created at once. For a member order, the new order is saved first and the member service is
 * asked to refund; the outcome arrives in its callback. Results go back to the caller through
 * RefundCallback. The submitted flag and lastSubmitTime are shared state: isRecentlySubmitted sets
 * them, and reset clears them once an order is created, when no member service is loaded, and in
 * each member-service callback.
 */
package com.sankuai.erp.retail.business.originalrefund.manager;

import com.meituan.android.time.SyncedClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.exception.MemberIgnoreException;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundHelper;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundState;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public final class OriginalRefundManager {

    /**
     * Read by the PatchProxy guards in this class: when PatchProxy.isSupport accepts a call,
     * accessDispatch runs instead and the method's own body is skipped. No shown code assigns it.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Holds the one shared instance; create() defers to newInstance, which uses the private
     * constructor unless PatchProxy takes the call.
     */
    private static final LazySingleton<OriginalRefundManager> singleton;

    /**
     * 最后一次提交时间
     */
    private long lastSubmitTime;
    /**
     * 是否已经提交
     */
    private boolean submitted;

    static {
        // If PatchProxy takes the static initializer, singleton is left null instead of receiving
        // the factory.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "328a8dd0880452b7bbbcf5731892b9b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "328a8dd0880452b7bbbcf5731892b9b6", new Class[0], Void.TYPE);
            singleton = null;
        } else {
            singleton = new LazySingleton<OriginalRefundManager>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public OriginalRefundManager create() {
                    return newInstance();
                }

                public OriginalRefundManager newInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eced5434a21782b8de75a6421065d8e7", 4611686018427387904L, new Class[0], OriginalRefundManager.class)) {
                        return (OriginalRefundManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eced5434a21782b8de75a6421065d8e7", new Class[0], OriginalRefundManager.class);
                    }
                    return new OriginalRefundManager();
                }
            };
        }
    }

    /**
     * Private, so instances come only through getInstance; the body does nothing beyond the
     * PatchProxy check.
     */
    private OriginalRefundManager() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "406066363d1d7c2aa34ad3fc9c94b864", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "406066363d1d7c2aa34ad3fc9c94b864", new Class[0], Void.TYPE);
            return;
        }
    }

    public static OriginalRefundManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f6c30b81bcdba608666e1202090a107c", 4611686018427387904L, new Class[0], OriginalRefundManager.class)) {
            return (OriginalRefundManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f6c30b81bcdba608666e1202090a107c", new Class[0], OriginalRefundManager.class);
        }
        return singleton.get();
    }

    /**
     * 订单退款
     *
     * @param refundState   退款信息
     * @param refundCallback 交互回调
     * @param autoPrint     是否自动打印
     */
    public void refundOriginalOrder(final OriginalRefundState refundState, final RefundCallback refundCallback, final boolean autoPrint) {
        if (PatchProxy.isSupport(new Object[]{refundState, refundCallback, new Byte(autoPrint ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "be34568226ba61ecf3529457c1e8471a", 4611686018427387904L, new Class[]{OriginalRefundState.class, RefundCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refundState, refundCallback, new Byte(autoPrint ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "be34568226ba61ecf3529457c1e8471a", new Class[]{OriginalRefundState.class, RefundCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only a refund with exactly one payment line goes on; an empty or multi-line list returns
        // at once with no callback and the submit guard left as it was.
        if (ListUtils.isEmpty(refundState.items) || refundState.items.size() > 1) {
            return;
        }
        PayItemViewModel payItemViewModel = refundState.items.get(0);
        long receivable = 0;
        // When refund is allowed, the amount is summed from the goods lines; otherwise it is the
        // original order's receivable. For lines (count 2, price 150) and (count 1, price 99), the
        // sum goes 300 then 399, and an empty goods list leaves it at 0.
        if (refundState.data.allowRefund) {
            if (!ListUtils.isEmpty(refundState.data.goodsItems)) {
                for (OrderGoodsItem item : refundState.data.goodsItems) {
                    // The running total is cast back to long on every step of the loop.
                    receivable = (long) (receivable + item.getCount() * item.getActualPrice());
                }
            }
        } else {
            receivable = refundState.data.order.getReceivable();
        }
        payItemViewModel.setAmount(receivable);
        // For any payment type other than 1, the paid amount is forced equal to the computed
        // amount. A type 1 line keeps its own paid amount; if that is zero against a positive
        // amount, the cash drawer opens and no refund is reported, with no order created and no
        // reset.
        if (payItemViewModel.getType() != 1) {
            payItemViewModel.setPaidAmount(receivable);
        } else if (payItemViewModel.getPaidAmount() == 0L && payItemViewModel.getAmount() > 0) {
            RetailPrintHelper.openCashDrawer();
            refundCallback.onNoRefund();
            return;
        }
        // Its orderVip, together with the original order's, decides which of the two branches
        // below is taken.
        final RealOrder realOrder = OriginalRefundHelper.createRealOrder(refundState);
        // The order counts as non-member when either the original order or the new order lacks vip
        // data; this branch creates the order and reports done without waiting on anything.
        if (refundState.data.order.getOrderVip() == null || realOrder.orderVip == null) {
            // 非会员订单
            realOrder.orderBase.setPayed(payItemViewModel.getPaidAmount());
            // Change is paid minus receivable: paid 500 against receivable 399 gives 101, and paid
            // below receivable gives a negative value.
            realOrder.orderBase.setChangeOddment(realOrder.orderBase.getPayed() - realOrder.orderBase.getReceivable());
            OrderUtils.createOrder(realOrder.orderBase, realOrder.orderItems, realOrder.orderPayments, realOrder.orderCampaigns, realOrder.orderVip, autoPrint);
            refundCallback.onRefundDone();
            //重置操作状态
            reset();
        } else {
            realOrder.orderBase.setPayed(payItemViewModel.getPaidAmount());
            realOrder.orderBase.setChangeOddment(realOrder.orderBase.getPayed() - realOrder.orderBase.getReceivable());
            //退款会员订单
            IMemberSDKService service = MemberServiceLoader.loadService();
            // With no member service loaded, nothing is saved, the caller is told the refund
            // cannot be made and the guard is cleared.
            if (service == null) {
                refundCallback.onNoRefund();
                reset();
                return;
            }
            // The order is saved with status 2 before the remote refund, so a local record exists
            // while the member service works. onSuccess and the rollback case move it on with
            // updateOrderStatusToPaid; the other failure paths leave it at status 2.
            realOrder.orderBase.setStatus(2);
            OrderUtils.saveOrder(null, realOrder.orderBase, realOrder.orderItems, realOrder.orderPayments, realOrder.orderCampaigns, realOrder.orderVip);
            if (service != null) {
                // The dialog uses the top context and ignores touches outside it; every path
                // through both callbacks dismisses it.
                final LoadingDialog loading = new LoadingDialog(AppUtils.getTopContext());
                loading.setMessage(AppUtils.getString2(R.string.business_original_refund_loading));
                loading.setCanceledOnTouchOutside(false);
                DialogUtils.tryShowDialog(loading);
                // 支付方式为 20 时不可回滚
                final boolean canRollback = payItemViewModel.getType() != 20;
                // The member id is sent as a string together with the original order's local id;
                // the callback runs apart from this call, so everything it uses is captured as
                // final.
                service.refund(String.valueOf(realOrder.orderVip.getVipId()), refundState.data.order.getLocalId(), canRollback, new IMemberCallback<Boolean>() {

                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(int i, Boolean aBoolean) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(i), aBoolean}, this, quickRedirect, false, "fa338615ab036f2801efce7afaeae803", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(i), aBoolean}, this, quickRedirect, false, "fa338615ab036f2801efce7afaeae803", new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE);
                            return;
                        }
                        // On success, the saved order is marked paid and finished, then the
                        // caller is told, the guard is cleared and the dialog is closed.
                        OrderUtils.updateOrderStatusToPaid(realOrder.orderBase.getLocalId(), autoPrint);
                        refundCallback.onRefundDone();
                        reset();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "f7e5d04a646baccb0ba304da893f14ee", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "f7e5d04a646baccb0ba304da893f14ee", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // The class test is exact, so only MemberIgnoreException itself skips the
                        // user message, while a subclass still gets one. Logging, saving the check
                        // time, reset and dismissal happen either way.
                        if (throwable.getClass() != MemberIgnoreException.class) {
                            // -1 is the fallback when no code can be read, and it selects the
                            // network error message.
                            int code = ErrorParser.getErrorCode(throwable, -1);
                            if (code == -1) {
                                refundCallback.onShowMessage(AppUtils.getString2(R.string.business_original_refund_member_error_internet));
                            } else if (code == 65012) {
                                refundCallback.onShowMessage(AppUtils.getString2(R.string.business_original_refund_member_error_frozen));
                            } else if (code == 53002 || code == 60009 || code == 65015) {
                                // For codes 53002, 60009 and 65015 with rollback allowed, the
                                // refund counts as done: campaigns are cleared from the saved
                                // order, it is marked paid, and the early return skips the error
                                // log and the check-time save. Without rollback, the cancel
                                // message is shown instead.
                                if (canRollback) {
                                    OrderDbManager.getInstance().clearOrderCampaigns(realOrder.orderBase);
                                    OrderUtils.updateOrderStatusToPaid(realOrder.orderBase.getLocalId(), autoPrint);
                                    refundCallback.onRefundDone();
                                    reset();
                                    loading.dismiss();
                                    return;
                                } else {
                                    refundCallback.onShowMessage(AppUtils.getString2(R.string.business_original_refund_member_error_cancel));
                                }
                            } else {
                                refundCallback.onShowMessage(AppUtils.getString2(R.string.business_original_refund_member_error_none));
                            }
                        }
                        LogUtils.logError(realOrder.orderBase.getLocalId() + "", throwable);
                        //保存上次结账时间
                        OrderUtils.saveLastCheckTime(realOrder.orderBase.getCreatedTime());
                        reset();
                        loading.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 获取是否提交状态
     */
    public synchronized boolean isRecentlySubmitted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a493776d56274e88fa8ef18d2f16cfc3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a493776d56274e88fa8ef18d2f16cfc3", new Class[0], Boolean.TYPE);
        }
        // Being synchronized with reset, the test and the stamp below happen as one step. If the
        // clock reads earlier than the stored stamp, the stamp is zeroed, so this call is
        // accepted.
        long now = SyncedClock.currentTimeMillis();
        if (now < this.lastSubmitTime) {
            this.lastSubmitTime = 0;
        }
        //5 秒内重复提交视为已提交
        if (now - this.lastSubmitTime <= 5000L && submitted) {
            // A rejected call leaves the stamp unchanged, so the window counts from the last
            // accepted submit. Accepted at 10000, a call at 13000 returns true, and one at 16000
            // is accepted again even without reset.
            return true;
        }
        // An accepted call both stamps the time and claims the submitted flag, so the check and
        // the marking need no separate step.
        this.lastSubmitTime = now;
        this.submitted = true;
        return false;
    }

    /**
     * 重置提交状态
     */
    public synchronized void reset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1812b8ebc946761afcc9127428dc603d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1812b8ebc946761afcc9127428dc603d", new Class[0], Void.TYPE);
            return;
        }
        // Clearing both fields lets the next isRecentlySubmitted call be accepted at once.
        this.submitted = false;
        this.lastSubmitTime = 0;
    }

    /**
     * Tells the caller how a refund ended. onNoRefund and onRefundDone close a refund, while
     * onShowMessage carries member-service error text and is called only from the failure handler.
     */
    public interface RefundCallback {
        /**
         * 显示提示信息
         */
        void onShowMessage(String message);

        /**
         * 无法退款
         */
        void onNoRefund();

        /**
         * 退款完成
         */
        void onRefundDone();
    }
}
