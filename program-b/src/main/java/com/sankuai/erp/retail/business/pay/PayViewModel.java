/*
 * An abstract checkout and refund view model. It keeps the offered pay types in payItems and the
 * chosen one in payState.payDetails, and it recalculates amounts by running payState through
 * linked chain handlers. Amounts are recalculated when the cart, selection, member or discount
 * changes; on confirm, the amounts and permission are checked and onPaymentStart is handed to the
 * subclass. PayChainManager reports back through onPaymentReady. That either runs member payment
 * and settles again, or raises one of several ObservableInt counters. Most methods read or write
 * the shared payState, and the subclass fills in the abstract hooks.
 */
package com.sankuai.erp.retail.business.pay;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ObservableLong;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.MonitorUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberPayExport;
import com.sankuai.erp.member.sdk.data.bean.MemberPaymentExport;
import com.sankuai.erp.member.sdk.exception.MemberIgnoreException;
import com.sankuai.erp.member.sdk.exception.MemberPayException;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.manager.OddmentSettingManager;
import com.sankuai.erp.retail.business.guide.PayGuideManager;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.paychain.DiscountChain;
import com.sankuai.erp.retail.business.pay.paychain.MemberPointChain;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.pay.paychain.RoundingChain;
import com.sankuai.erp.retail.business.pay.paychain.TailDigitChain;
import com.sankuai.erp.retail.business.utils.MemberPayBuilder;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.PayTypeConverter;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.List;

/**
 * Implements PayChainManager.PaymentCallback so that a pay chain run can hand its
 * PayFragmentViewModel back through onPaymentReady.
 */
public abstract class PayViewModel extends BaseObservable implements PayChainManager.PaymentCallback {

    /**
     * Read by PatchProxy.isSupport at the top of most methods here; when that call returns true,
     * accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Text describing automatic and manual reductions, built by updateOddmentText; it stays empty
     * when neither reduction applies.
     */
    public ObservableField<String> oddmentText;
    /**
     * Every pay type offered, rebuilt from getPayTypes by refreshPayTypes; each item carries its
     * own selected flag.
     */
    public ObservableList<PayTypeViewModel> payItems;
    public PayCallback listener;
    /**
     * State shared by all the amount calculations and by PayChainManager; nearly every method
     * reads or writes it.
     */
    public PayFragmentViewModel payState;
    public ObservableBoolean processing;
    /**
     * Set from payState's total amount in setPaidFlag; getPayableAmount does not read this field.
     */
    public ObservableLong payableAmount;
    protected ObservableField<String> cartSummary;
    protected ObservableInt oddmentType;
    @Bindable
    public boolean checked;
    /**
     * Listens for the customReduce and payType properties and rebuilds the rounded amount and
     * oddmentText when either changes.
     */
    public Observable.OnPropertyChangedCallback oddmentChangeCallback;
    public PayGuideManager guideHelper;
    /**
     * Incremented when member pay (code 20) is picked with no member logged in; the code here only
     * increments these counters, so each change is the event and the value is just a tally.
     */
    public ObservableInt notLoginCount;
    /**
     * Incremented when onPaymentReady finds cashierRequired set.
     */
    public ObservableInt failCount;
    /**
     * Incremented when onPaymentReady finds needRefundConfirm set.
     */
    public ObservableInt guestFailCount;
    /**
     * Incremented by onPaymentReady for a locked, finished order not awaiting print, and by
     * recordPaymentFailure.
     */
    public ObservableInt payErrorCount;
    /**
     * Incremented by toggleOddment when ticket printing is already on, instead of turning it off.
     */
    public ObservableInt retryCount;
    /**
     * Incremented after each non-refund refreshMemberInfo, once the title and amounts are updated.
     */
    public ObservableInt memberRefreshCount;
    /**
     * Picks the refund or settle print preference and the permission checked on confirm; setRefund
     * mirrors it into payState.forceRefund.
     */
    private boolean refund;
    @Bindable
    private boolean confirmEnabled;

    /**
     * The order matters. payState must exist before the callback and initPayState use it, and
     * guideHelper must exist before initPayState, because initPayState reaches selectPayType,
     * which calls guideHelper.refreshGuideState. initPayState also calls the subclass hooks
     * getPayTypes and onAmountChanged while this constructor runs, before any subclass fields are
     * initialised.
     */
    public PayViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "edd86e8592c03d6cf3a71521a73b3d45", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "edd86e8592c03d6cf3a71521a73b3d45", new Class[0], Void.TYPE);
            return;
        }
        // payState is still null here, so createPayState builds a new PayFragmentViewModel; with
        // no cart set yet, it leaves the amounts untouched.
        this.payState = createPayState();
        this.processing = new ObservableBoolean(false);
        this.oddmentText = new ObservableField("");
        this.payItems = new ObservableArrayList();
        this.cartSummary = new ObservableField();
        this.oddmentType = new ObservableInt();
        this.payableAmount = new ObservableLong();
        this.notLoginCount = new ObservableInt();
        this.failCount = new ObservableInt();
        this.guestFailCount = new ObservableInt();
        this.payErrorCount = new ObservableInt();
        this.retryCount = new ObservableInt();
        this.memberRefreshCount = new ObservableInt();
        this.oddmentChangeCallback = new Observable.OnPropertyChangedCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                if (PatchProxy.isSupport(new Object[]{observable, new Integer(propertyId)}, this, quickRedirect, false, "a42c3a8a21c25040f411037947ad4f3c", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{observable, new Integer(propertyId)}, this, quickRedirect, false, "a42c3a8a21c25040f411037947ad4f3c", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Only these two property ids matter; other changes on the observed object are
                // ignored.
                if (propertyId == BR.customReduce || propertyId == BR.payType) {
                    LogUtils.logError("\u7ed3\u8d26", propertyId == BR.customReduce ? "manualOddment changed..." : "autoOddmentBySetting changed...");
                    // The rounded amount is the sum of the manual reduce and the automatic value,
                    // e.g. customReduce 50 and payType 3 give 53.
                    PayViewModel.this.payState.setRoundedAmount(PayViewModel.this.payState.getCustomReduce() + PayViewModel.this.payState.getPayType());
                    PayViewModel.refreshOddmentText(PayViewModel.this);
                }
            }
        };
        // Created before initPayState because selection refreshes the guide state for the chosen
        // pay type.
        this.guideHelper = PayGuideManager.create();
        initPayState();
    }

    /**
     * Static bridge that lets the anonymous property callback run the private updateOddmentText.
     */
    public static void refreshOddmentText(PayViewModel viewModel) {
        viewModel.updateOddmentText();
    }

    /**
     * Static bridge that the member pay callback in onPaymentReady uses to reach the private
     * handleMemberError.
     */
    public static void onMemberPayError(PayViewModel viewModel, MemberPayExport export, Throwable throwable) {
        viewModel.handleMemberError(export, throwable);
    }

    /**
     * Returns the first entry of payState.payDetails, or null when it has none. selectPayType
     * clears the list before adding, so after a selection it holds just that one item.
     */
    public PayTypeViewModel getSelectedPayType() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "23beba7d907b19c319e15822c837cd0b", 4611686018427387904L, new Class[0], PayTypeViewModel.class)) {
            return (PayTypeViewModel) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "23beba7d907b19c319e15822c837cd0b", new Class[0], PayTypeViewModel.class);
        }
        if (ListUtils.isEmpty(this.payState.payDetails)) {
            return null;
        }
        return this.payState.payDetails.get(0);
    }

    public void registerBus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a4443724743876333a39980db5b3daa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a4443724743876333a39980db5b3daa3", new Class[0], Void.TYPE);
        } else {
            EventBus.unregisterAll(this);
        }
    }

    /**
     * True only when a pay line is selected and its pay type code is 1; getOddmentType uses this
     * to choose the cash oddment mode over the default one.
     */
    public boolean isSingleCashPay() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d7026e53b616d942607e7a41df874e72", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d7026e53b616d942607e7a41df874e72", new Class[0], Boolean.TYPE)).booleanValue() : (ListUtils.isEmpty(this.payState.payDetails) || getSelectedPayType().getPayType() != 1) ? false : true;
    }

    /**
     * Resets the page in a fixed order: enable confirm, drop the old selection, rebuild the pay
     * types (which reselects), refresh member info (which reselects again), then run
     * startPayment(0, 100). refreshSelection runs last so that a line is selected again after
     * payState.reset.
     */
    public void initPayState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "22b3480cd7afe57da1c7093f21e8a5da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "22b3480cd7afe57da1c7093f21e8a5da", new Class[0], Void.TYPE);
            return;
        }
        setConfirmEnabled(true);
        clearSelection();
        refreshPayTypes();
        refreshMember();
        refreshMemberPayInfo();
        this.payState.reset();
        refreshSelection();
    }

    public void toggleOddment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "15050c2348f9e90d1cde0ed8d889b71e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "15050c2348f9e90d1cde0ed8d889b71e", new Class[0], Void.TYPE);
            return;
        }
        // enabled is the opposite of the current printTicket value.
        boolean enabled = !this.payState.printTicket().get();
        // Turning printing on takes effect at once; when printing is already on, the flag is left
        // set and only retryCount moves.
        if (enabled) {
            setOddmentPrintEnabled(enabled);
        } else {
            this.retryCount.set(this.retryCount.get() + 1);
        }
    }

    /**
     * Sets payState's printTicket flag, reports the click and stores the choice. Refund and settle
     * pages keep separate stored preferences, chosen by the refund flag, and each change is
     * written to the printer log.
     */
    public void setOddmentPrintEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b8b08edea9dab0e263924b2c8699ecb7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b8b08edea9dab0e263924b2c8699ecb7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.payState.printTicket().set(enabled);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_9svl1eg0", null, "c_lxqxyv2o");
        if (this.refund) {
            RetailSpHelper.setPrintTicketRefund(enabled);
            PeripheralLogger.logPrinter("退款页面修改是否打印小票为:" + enabled);
        } else {
            RetailSpHelper.setPrintTicketSettle(enabled);
            PeripheralLogger.logPrinter("结账页面修改是否打印小票为:" + enabled);
        }
    }

    /**
     * Clears and refills payItems from the subclass list, converted by PayTypeConverter, then
     * reselects a default. If refreshSelection finds no matching code, payState.payDetails keeps
     * whatever it held before.
     */
    public void refreshPayTypes() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9bfc55c551b43e682bb653c9019ef599", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9bfc55c551b43e682bb653c9019ef599", new Class[0], Void.TYPE);
            return;
        }
        this.payItems.clear();
        this.payItems.addAll(onPayTypesChanged(getPayTypes()));
        refreshSelection();
    }

    /**
     * Chooses the default line. It starts from code 1; outside refunds, it takes the stored
     * default when that is non-zero and offered. Member pay (20) overrides both. Example: stored
     * default 7 is offered, the member is logged in with balance 5000 and the total is 3000, so 20
     * is chosen. If the chosen code is not among payItems, the selection is left unchanged.
     */
    private void refreshSelection() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "52bb652755851444c36af4199d0f5e98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "52bb652755851444c36af4199d0f5e98", new Class[0], Void.TYPE);
            return;
        }
        int payType = 1;
        // A stored default of 0 is ignored, and refunds always start from code 1.
        if (!isRefund() && RetailSpHelper.getDefaultPayType() != 0 && hasPayType(RetailSpHelper.getDefaultPayType())) {
            payType = RetailSpHelper.getDefaultPayType();
        }
        // member pay is preferred when the member SDK is usable and the balance covers the amount
        if (MemberServiceLoader.loadService().isValidate() && canUseMember() && hasPayType(20)) {
            payType = 20;
        }
        PayTypeViewModel item = findPayTypeByCode(payType);
        if (item == null) {
            return;
        }
        selectPayType(item);
    }

    /**
     * Stores the cart and recalculates the amounts. An empty or null cart also runs onCartChanged,
     * rebuilds the pay types and resets payState before the amounts are recalculated.
     */
    public void setCart(Cart cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, quickRedirect, false, "e9cd953965086a3bf295ef908ee49c99", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, quickRedirect, false, "e9cd953965086a3bf295ef908ee49c99", new Class[]{Cart.class}, Void.TYPE);
            return;
        }
        this.payState.cart = cart;
        // Captured before the empty-cart branch runs; a null cart counts as empty.
        boolean isCartEmpty = isCartEmpty();
        if (isCartEmpty) {
            onCartChanged();
            refreshPayTypes();
            this.payState.reset();
        }
        setConfirmEnabled(isCartEmpty());
        calculatePayment();
        // For an empty cart, refreshPayTypes has already reselected, so only a non-empty cart
        // reselects here, after calculatePayment has set the amounts.
        if (!isCartEmpty) {
            refreshSelection();
        }
    }

    /**
     * True when payState has no cart or the cart reports itself empty.
     */
    public boolean isCartEmpty() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3516d5f6517df3235be41b880502e885", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3516d5f6517df3235be41b880502e885", new Class[0], Boolean.TYPE)).booleanValue() : this.payState.cart == null || this.payState.cart.isEmpty();
    }

    /**
     * Returns the cash oddment mode when the only selected line is cash (code 1), otherwise the
     * default mode. The chains receive it through payState.itemCount, and updateOddmentText
     * handles modes 0 to 4.
     */
    private int getOddmentType() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "22829d2a233bfd675b6b43b62adb6fc5", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "22829d2a233bfd675b6b43b62adb6fc5", new Class[0], Integer.TYPE)).intValue() : isSingleCashPay() ? OddmentSettingManager.getInstance().getCashOddmentMode() : OddmentSettingManager.getInstance().getDefaultOddmentMode();
    }

    /**
     * Linear scan of payItems that returns the first item with the given code; with duplicate
     * codes, later items are never found. It returns null when nothing matches or the list is
     * empty.
     */
    public PayTypeViewModel findPayTypeByCode(int payType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(payType)}, this, quickRedirect, false, "27ce024134419050260c9b68d0e8a2bf", 4611686018427387904L, new Class[]{Integer.TYPE}, PayTypeViewModel.class)) {
            return (PayTypeViewModel) PatchProxy.accessDispatch(new Object[]{new Integer(payType)}, this, quickRedirect, false, "27ce024134419050260c9b68d0e8a2bf", new Class[]{Integer.TYPE}, PayTypeViewModel.class);
        }
        if (!ListUtils.isEmpty(this.payItems)) {
            for (PayTypeViewModel item : this.payItems) {
                if (item.getPayType() == payType) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan as findPayTypeByCode, reporting only whether a match exists.
     */
    private boolean hasPayType(int payType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(payType)}, this, quickRedirect, false, "cadc3d710193e43250bb0cf1927ae3cd", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(payType)}, this, quickRedirect, false, "cadc3d710193e43250bb0cf1927ae3cd", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (!ListUtils.isEmpty(this.payItems)) {
            for (PayTypeViewModel item : this.payItems) {
                if (item.getPayType() == payType) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private List<PayTypeViewModel> onPayTypesChanged(List<PayType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "b961447e6ffb1832ed8b411a16dda596", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "b961447e6ffb1832ed8b411a16dda596", new Class[]{List.class}, List.class);
        }
        return PayTypeConverter.convert(list);
    }

    /**
     * Unselects each item held in payDetails and empties the list; when the list has no items,
     * nothing changes.
     */
    private void clearSelection() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6e2228f8601d23d0d907b3e113f65e10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6e2228f8601d23d0d907b3e113f65e10", new Class[0], Void.TYPE);
        } else if (ListUtils.isEmpty(this.payState.payDetails)) {
        } else {
            for (PayTypeViewModel item : this.payState.payDetails) {
                item.setSelected(false);
            }
            this.payState.payDetails.clear();
        }
    }

    /**
     * Makes item the single selected line and recalculates. A null item is ignored.
     */
    public void selectPayType(PayTypeViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "98192afc7dae4481acd1a17e65f2266a", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "98192afc7dae4481acd1a17e65f2266a", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }
        // For codes 8, 7 and 20 with no network, this only shows a warning toast; selection
        // continues.
        if ((item.getPayType() == 8 || item.getPayType() == 7 || item.getPayType() == 20) && !NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            UiUtils.showFormattedToast(R.string.business_no_network_warning_toast, new Object[0]);
        }
        // Member pay without a logged-in member is refused: the current selection stays as it was
        // and only notLoginCount moves.
        if (item.getPayType() == 20 && !MemberServiceLoader.loadService().isLogin()) {
            LogUtils.logWarn("\u7ed3\u8d26", "member pay selected without member login");
            this.notLoginCount.set(this.notLoginCount.get() + 1);
            return;
        }
        // payItems is unselected here and clearSelection covers payDetails, because after
        // refreshPayTypes the old selected object may no longer be in payItems.
        for (int i = 0; i < this.payItems.size(); i++) {
            this.payItems.get(i).setSelected(false);
        }
        clearSelection();
        item.setSelected(true);
        this.payState.payDetails.add(item);
        // Amounts depend on the selected line, e.g. through the cash oddment mode, so they are
        // recalculated after the list changes.
        calculatePayment();
        this.guideHelper.refreshGuideState(item.getPayType());
    }

    /**
     * True only for a logged-in member whose balance covers payState's total, or for any logged-in
     * member when no cart is set. Example: total 3000 and balance 2500 give false.
     */
    private boolean canUseMember() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "77fd14a1da1230b1d25d85e0f150395f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "77fd14a1da1230b1d25d85e0f150395f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (MemberServiceLoader.loadService().isLogin()) {
            Cart cart = this.payState.cart;
            return cart == null || this.payState.getTotalAmount() <= MemberServiceLoader.loadService().getLoginMember().balance;
        }
        return false;
    }

    public boolean isRefund() {
        return this.refund;
    }

    /**
     * Keeps the refund flag and payState.forceRefund in step.
     */
    public void setRefund(boolean refund) {
        this.refund = refund;
        this.payState.forceRefund = refund;
    }

    /**
     * Stores the flag and notifies BR2.checked so bound views update.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "c333762d215cc706c1862f9cbb7d48e5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "c333762d215cc706c1862f9cbb7d48e5", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.checked = checked;
        notifyPropertyChanged(BR2.checked);
    }

    /**
     * Reads payState.memberPoints, or returns 0 when there is no payState; it does not read the
     * payableAmount field.
     */
    public long getPayableAmount() {
        return this.payState == null ? 0L : this.payState.memberPoints;
    }

    public boolean getConfirmEnabled() {
        return this.confirmEnabled;
    }

    /**
     * Stores the flag and notifies BR2.confirmEnabled.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "c4e0d2814fbc4a5ba58f338937a73c17", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "c4e0d2814fbc4a5ba58f338937a73c17", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.confirmEnabled = enabled;
        notifyPropertyChanged(BR2.confirmEnabled);
    }

    /**
     * Handles clicks from tv_confirm only. It starts submit timing, rejects an over-limit cart,
     * then rejects any negative cart total, original price, total amount, change due or selected
     * line amount, each with its own toast and a pay_money failure report. Only then is pay_money
     * reported as a success. payState.cart must be set before a confirm click, since these checks
     * read it directly.
     */
    public void onConfirmClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "f9bd605e8f95c739a8c62abffbe12cce", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "f9bd605e8f95c739a8c62abffbe12cce", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() != R.id.tv_confirm) {
        } else {
            PayTimingTracker.getInstance().startSubmit();
            if (this.payState.cart.isOverPriceLimit()) {
                MonitorUtils.monitor.reportFailure("pay_money");
                UiUtils.showFormattedToast(R.string.business_cart_money_too_large, new Object[0]);
            } else if (this.payState.cart.getTotalPrice() < 0 || this.payState.cart.getOriginalPrice() < 0 || this.payState.getTotalAmount() < 0 || this.payState.getChangeDue() < 0 || (getSelectedPayType() != null && getSelectedPayType().getPayAmount() < 0)) {
                MonitorUtils.monitor.reportFailure("pay_money");
                UiUtils.showFormattedToast(R.string.business_cart_money_too_small, new Object[0]);
            } else {
                MonitorUtils.monitor.reportSuccess("pay_money");
                // Each mode needs its own permission, checkout for sales and return for refunds;
                // without it the click ends silently.
                if (!isRefund()) {
                    if (!PermissionManager.getInstance().hasPermission("POS_INDEX_CONFIRM_CHECKOUT")) {
                        return;
                    }
                    submitPay();
                } else if (isRefund()) {
                    if (!PermissionManager.getInstance().hasPermission("POS_CONFIRM_RETURN")) {
                        return;
                    }
                    submitPay();
                } else {
                    submitPay();
                }
            }
        }
    }

    /**
     * Runs startPayment with mode 0, so payStage becomes 0 and the 100 is not used; applyPayState
     * then sets discountPercent to 100 and the oddment to 0.
     */
    public void refreshMemberPayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "91ed6d3b08125fba0f3e002a02909a09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "91ed6d3b08125fba0f3e002a02909a09", new Class[0], Void.TYPE);
        } else {
            startPayment(0, 100);
        }
    }

    /**
     * Builds "(automatic part；manual part)" from payState's payType and customReduce, formatted as
     * money. Modes 1 and 2 show a negative tag and the amount. Modes 3 and 4 show a positive tag
     * with the negated amount when payType is negative, e.g. mode 3 with payType -5 shows the
     * positive tag and 5.
     */
    private void updateOddmentText() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "837ab9525f2b06b3dade6e1d6b148039", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "837ab9525f2b06b3dade6e1d6b148039", new Class[0], Void.TYPE);
        } else if (this.payState.getCustomReduce() == 0 && this.payState.getPayType() == 0) {
            this.oddmentText.set("");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            if (this.payState.getPayType() != 0) {
                int oddmentType = getOddmentType();
                // Mode 0, and any mode outside 1 to 4, adds no automatic text.
                if (oddmentType == 0) {
                    sb.append("");
                } else if (oddmentType == 1) {
                    sb.append(AppUtils.getString(R.string.business_auto_odd_fen, new Object[0]));
                    sb.append(AppUtils.getString(R.string.business_price_tag_negative, new Object[0]));
                    sb.append(MoneyUtils.formatMoney(this.payState.getPayType(), false));
                } else if (oddmentType == 2) {
                    sb.append(AppUtils.getString(R.string.business_auto_odd_jiao, new Object[0]));
                    sb.append(AppUtils.getString(R.string.business_price_tag_negative, new Object[0]));
                    sb.append(MoneyUtils.formatMoney(this.payState.getPayType(), false));
                } else if (oddmentType == 3) {
                    sb.append(AppUtils.getString(R.string.business_auto_odd_round_up_fen, new Object[0]));
                    if (this.payState.getPayType() < 0) {
                        sb.append(AppUtils.getString(R.string.business_price_tag_positive, new Object[0]));
                        sb.append(MoneyUtils.formatMoney(-this.payState.getPayType(), false));
                    } else {
                        sb.append(AppUtils.getString(R.string.business_price_tag_negative, new Object[0]));
                        sb.append(MoneyUtils.formatMoney(this.payState.getPayType(), false));
                    }
                } else if (oddmentType == 4) {
                    sb.append(AppUtils.getString(R.string.business_auto_odd_round_up_jiao, new Object[0]));
                    if (this.payState.getPayType() < 0) {
                        sb.append(AppUtils.getString(R.string.business_price_tag_positive, new Object[0]));
                        sb.append(MoneyUtils.formatMoney(-this.payState.getPayType(), false));
                    } else {
                        sb.append(AppUtils.getString(R.string.business_price_tag_negative, new Object[0]));
                        sb.append(MoneyUtils.formatMoney(this.payState.getPayType(), false));
                    }
                }
                // The separator goes in only when a manual part follows the automatic one.
                if (this.payState.getCustomReduce() != 0) {
                    sb.append("；");
                }
            }
            if (this.payState.getCustomReduce() != 0) {
                sb.append(AppUtils.getString(R.string.business_mannual_odd_reduce, new Object[0]));
                sb.append(AppUtils.getString(R.string.business_price_tag_negative, new Object[0]));
                sb.append(MoneyUtils.formatMoney(this.payState.getCustomReduce(), false));
            }
            sb.append(")");
            String text = sb.toString();
            // "()" appears when payType is non-zero but the mode adds no text and there is no
            // custom reduce; it is shown as empty.
            this.oddmentText.set("()".equals(text) ? "" : text);
        }
    }

    /**
     * In refund mode this only hides showCash and changes nothing else. Otherwise it updates the
     * member flags and title, optionally reselects, recalculates from the member step, and
     * increments memberRefreshCount.
     */
    public void refreshMemberInfo(boolean reselect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reselect ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "395cb85ebe92bc85941bff65f268ba6e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reselect ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "395cb85ebe92bc85941bff65f268ba6e", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isRefund()) {
            this.payState.showCash.set(false);
        } else {
            this.payState.showCash.set(MemberServiceLoader.loadService().isLogin());
            this.payState.showOnline.set(MemberServiceLoader.loadService().isValidate());
            if (reselect) {
                refreshSelection();
            }
            if (MemberServiceLoader.loadService().isLogin()) {
                Member loginMember = MemberServiceLoader.loadService().getLoginMember();
                // The balance is held in cents and shown in yuan with two decimals, e.g. 12345
                // becomes 123.45, followed by the member's points.
                this.payState.payTitle.set(AppUtils.getString(R.string.business_member_pay_info, MoneyUtils.formatDecimal(MoneyUtils.centsToYuan(loginMember.balance), 2), Long.valueOf(loginMember.point)));
                updateFinalPayment();
            } else {
                // Without a login, the title shows a zero balance and zero points, but the amounts
                // are still recalculated.
                this.payState.payTitle.set(AppUtils.getString(R.string.business_member_pay_info, "0.00", 0));
                updateFinalPayment();
            }
            this.memberRefreshCount.set(this.memberRefreshCount.get() + 1);
        }
    }

    public void refreshMember() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1cb0fc6af0b2229d2e33dc06dd754cab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1cb0fc6af0b2229d2e33dc06dd754cab", new Class[0], Void.TYPE);
        } else {
            refreshMemberInfo(true);
        }
    }

    /**
     * Stores the loading flag, recalculates from the member step, then publishes payState's total
     * through payableAmount.
     */
    public void setPaidFlag(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b90bf2802550497d9265c006cb4f94bd", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b90bf2802550497d9265c006cb4f94bd", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.payState.loading.set(loading);
        updateFinalPayment();
        // Read after updateFinalPayment so the published value is the recalculated total.
        this.payableAmount.set(this.payState.getTotalAmount());
    }

    /**
     * Returns the existing payState when there is one and builds a new one otherwise. With a cart
     * set, it seeds receivedAmount and the total from the cart's total price.
     */
    private PayFragmentViewModel createPayState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6322e50089b6b5613df90474f7355e02", 4611686018427387904L, new Class[0], PayFragmentViewModel.class)) {
            return (PayFragmentViewModel) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6322e50089b6b5613df90474f7355e02", new Class[0], PayFragmentViewModel.class);
        }
        if (this.payState == null) {
            this.payState = new PayFragmentViewModel();
        }
        if (this.payState.cart != null) {
            this.payState.receivedAmount = this.payState.cart.getTotalPrice();
            this.payState.setTotalAmount(this.payState.receivedAmount);
        }
        return this.payState;
    }

    /**
     * Applies the stage results to payState. Stage 1 sets paidCount to 1 and the oddment to 0, and
     * keeps the discount percent that startPayment set. Stage 2 sets refundCount to 2 and
     * discountPercent to 100, and keeps state's oddment. Any other stage zeroes both counts and
     * the oddment and sets discountPercent to 100. All callers here pass payState itself.
     */
    private void applyPayState(PayFragmentViewModel state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, "4635961dda395ce94dc686c65b56a0e0", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, "4635961dda395ce94dc686c65b56a0e0", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        if (state.payStage == 1) {
            this.payState.paidCount.set(1);
            this.payState.refundCount.set(0);
            this.payState.setOddment(0);
        } else if (state.payStage == 2) {
            this.payState.paidCount.set(0);
            this.payState.refundCount.set(2);
            this.payState.discountPercent.set(100);
            this.payState.setOddment(state.oddment);
        } else {
            this.payState.paidCount.set(0);
            this.payState.refundCount.set(0);
            this.payState.discountPercent.set(100);
            this.payState.setOddment(0);
        }
        this.payState.setTotalAmount(state.getTotalAmount());
        // onAmountChanged runs after every calculation, and resetPayFlags then clears the per-run
        // flags, so each calculation leaves those flags false.
        onAmountChanged();
        resetPayFlags();
    }

    /**
     * Full recalculation from the cart: the total restarts at the cart's total price (0 with no
     * cart) and runs through discount, member points, tail digit and rounding. Unlike
     * startPayment, it leaves payStage as it was and sets userAdjusted to false.
     */
    private void calculatePayment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d3514e23bb3c131074d33664c3679bf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d3514e23bb3c131074d33664c3679bf0", new Class[0], Void.TYPE);
            return;
        }
        if (this.payState == null) {
            this.payState = createPayState();
        }
        DiscountChain discountHandler = new DiscountChain();
        MemberPointChain memberHandler = new MemberPointChain();
        TailDigitChain paymentAmountHandler = new TailDigitChain();
        RoundingChain oddmentHandler = new RoundingChain();
        // Linked in the order discount, member points, tail digit, rounding; execution starts at
        // the discount handler.
        discountHandler.setNext(memberHandler);
        memberHandler.setNext(paymentAmountHandler);
        paymentAmountHandler.setNext(oddmentHandler);
        if (this.payState.cart == null) {
            this.payState.receivedAmount = 0L;
        } else {
            this.payState.receivedAmount = this.payState.cart.getTotalPrice();
        }
        this.payState.setTotalAmount(this.payState.receivedAmount);
        // itemCount carries the oddment mode from getOddmentType into the chain.
        this.payState.itemCount = getOddmentType();
        this.payState.userAdjusted = false;
        this.payState.isCancelled = false;
        discountHandler.execute(this.payState);
        applyPayState(this.payState);
    }

    /**
     * Sets the stage from mode, then runs the full chain with userAdjusted true. Mode 1 stores
     * value as the discount percent, and mode 2 stores it as the oddment; any other mode uses
     * stage 0 and ignores value. Example: startPayment(1, 90) sets stage 1 and discountPercent 90,
     * and applyPayState keeps the 90 and zeroes the oddment.
     */
    public void startPayment(int mode, int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode), new Integer(value)}, this, quickRedirect, false, "325772cf0745fe5489ae8e00f9ffb5d7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode), new Integer(value)}, this, quickRedirect, false, "325772cf0745fe5489ae8e00f9ffb5d7", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.payState == null) {
            this.payState = createPayState();
        }
        if (mode == 1) {
            this.payState.payStage = 1;
            this.payState.discountPercent.set(value);
        } else if (mode == 2) {
            this.payState.payStage = 2;
            this.payState.setOddment(value);
        } else {
            this.payState.payStage = 0;
        }
        DiscountChain discountHandler = new DiscountChain();
        MemberPointChain memberHandler = new MemberPointChain();
        TailDigitChain paymentAmountHandler = new TailDigitChain();
        RoundingChain oddmentHandler = new RoundingChain();
        discountHandler.setNext(memberHandler);
        memberHandler.setNext(paymentAmountHandler);
        paymentAmountHandler.setNext(oddmentHandler);
        if (this.payState.cart == null) {
            this.payState.receivedAmount = 0L;
        } else {
            this.payState.receivedAmount = this.payState.cart.getTotalPrice();
        }
        this.payState.setTotalAmount(this.payState.receivedAmount);
        this.payState.itemCount = getOddmentType();
        this.payState.userAdjusted = true;
        this.payState.isCancelled = false;
        discountHandler.execute(this.payState);
        applyPayState(this.payState);
    }

    /**
     * Starts at MemberHandler, from payState.mainAmount rather than the cart total, so
     * DiscountChain is not run. payState must be non-null here; unlike its siblings, this method
     * has no fallback.
     */
    private void updateFinalPayment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "130133f27892af1102490ea1b06b8585", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "130133f27892af1102490ea1b06b8585", new Class[0], Void.TYPE);
            return;
        }
        MemberPointChain memberHandler = new MemberPointChain();
        TailDigitChain paymentAmountHandler = new TailDigitChain();
        RoundingChain oddmentHandler = new RoundingChain();
        memberHandler.setNext(paymentAmountHandler);
        paymentAmountHandler.setNext(oddmentHandler);
        // With userAdjusted true, as in startPayment, unlike the false set by calculatePayment.
        this.payState.setTotalAmount(this.payState.mainAmount);
        this.payState.itemCount = getOddmentType();
        this.payState.userAdjusted = true;
        this.payState.isCancelled = false;
        memberHandler.execute(this.payState);
        applyPayState(this.payState);
    }

    /**
     * Runs only the PaymentAmount and Oddment steps, taking memberPoints as the total after
     * storing the reduce choice and the custom reduce (in cents) that choice 4 takes off.
     */
    public void startMemberPayment(int changeCents, int customReduce) {
        Object[] args = {new Integer(changeCents), new Integer(customReduce)};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "a31fe22619fda31960000191b6ea10f7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "a31fe22619fda31960000191b6ea10f7", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.payState == null) {
            this.payState = createPayState();
        }
        TailDigitChain paymentAmountHandler = new TailDigitChain();
        paymentAmountHandler.setNext(new RoundingChain());
        this.payState.setChangeCents(changeCents);
        this.payState.setCustomReduce(customReduce);
        this.payState.setTotalAmount(this.payState.memberPoints);
        this.payState.itemCount = getOddmentType();
        this.payState.userAdjusted = true;
        this.payState.isCancelled = false;
        paymentAmountHandler.execute(this.payState);
        applyPayState(this.payState);
    }

    /**
     * Finds or creates the local order behind a member payment. After summing the paid amounts, it
     * reuses the stored order when localOrderId is set and found; otherwise it creates a paying
     * order, and returns null if that also fails. The order's id is written back so that later
     * calls reuse it and handleMemberError can delete it.
     */
    private MemberPayExport buildMemberPayExport(PayFragmentViewModel state) {
        BaseOrder order;
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, "4ad47ffd02ecf2df9c9b9872c9c8e16a", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, MemberPayExport.class)) {
            return (MemberPayExport) PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, "4ad47ffd02ecf2df9c9b9872c9c8e16a", new Class[]{PayFragmentViewModel.class}, MemberPayExport.class);
        }
        PayOrderBuilder.sumPaidAmount(state);
        if (!TextUtils.isEmpty(state.localOrderId)) {
            order = OrderDbManager.getInstance().loadOrder(state.localOrderId);
        } else {
            order = null;
        }
        if (order == null) {
            order = PayOrderBuilder.createPayingOrder(state, null, 2);
        }
        if (order == null) {
            return null;
        }
        state.localOrderId = order.getLocalId();
        return MemberPayBuilder.getInstance().buildMemberPay(order);
    }

    @Override
    public void onPaymentReady(final PayFragmentViewModel state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, "5067a931939b0ead565a2abd9ed42b91", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, "5067a931939b0ead565a2abd9ed42b91", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        IMemberSDKService service = MemberServiceLoader.loadService();
        if (service != null && service.isLogin() && state.isRefund && !state.printed) {
            final MemberPayExport memberPayExport = buildMemberPayExport(state);
            service.pay(memberPayExport, new IMemberPayCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onPay(int result) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(result)}, this, quickRedirect, false, "373637c1c7d7ff9b6866866fd5c324b3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(result)}, this, quickRedirect, false, "373637c1c7d7ff9b6866866fd5c324b3", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // printed is set before settling again, so that if settle reports back here,
                    // the member branch does not run a second time.
                    state.printed = true;
                    PayChainManager.getInstance().settle(state, PayViewModel.this);
                }

                @Override
                public void onPayError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "8b9a492728b308ec98d6b31a88c551de", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "8b9a492728b308ec98d6b31a88c551de", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        PayViewModel.onMemberPayError(PayViewModel.this, memberPayExport, throwable);
                    }
                }
            });
        } else if (state.cashierRequired) {
            this.failCount.set(this.failCount.get() + 1);
            state.cashierRequired = false;
        } else if (state.needRefundConfirm) {
            this.guestFailCount.set(this.guestFailCount.get() + 1);
            state.needRefundConfirm = false;
        } else if (state.locked && !state.awaitingPrint && state.orderFinished) {
            this.payErrorCount.set(this.payErrorCount.get() + 1);
            if (service != null) {
                service.payFailed(null);
            }
        } else if (state.orderFinished) {
            recordPaymentFailure(state);
        }
        // Runs after whichever branch was taken; for the member branch this is as soon as
        // service.pay returns, not when its callback fires.
        resetPayFlags();
    }

    /**
     * Counts the error and writes each line's paid amount back to the stored order's payments. A
     * line with nothing paid but a positive pay amount records the pay amount, e.g. paid 0 and pay
     * 3000 records 3000, while paid 1500 records 1500. Payments whose type has no line are left
     * unchanged.
     */
    private void recordPaymentFailure(PayFragmentViewModel state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, "3fbc0a1ba392a654bb7095e7b3d2931d", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, "3fbc0a1ba392a654bb7095e7b3d2931d", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        this.payErrorCount.set(this.payErrorCount.get() + 1);
        if (state.payDetails != null && !TextUtils.isEmpty(state.localOrderId)) {
            BaseOrder order = OrderDbManager.getInstance().loadOrder(state.localOrderId);
            if (order != null) {
                List<OrderPayment> orderPayments = order.getOrderPayments();
                for (OrderPayment orderPayment : orderPayments) {
                    PayTypeViewModel detail = state.findDetailByType(orderPayment.getPayType());
                    if (detail != null) {
                        if (detail.getPaidAmount() == 0 && detail.getPayAmount() > 0) {
                            orderPayment.setPayed(detail.getPayAmount());
                        } else {
                            orderPayment.setPayed(detail.getPaidAmount());
                        }
                    }
                }
                OrderDbManager.getInstance().updatePayments(orderPayments);
            }
        }
        // onOddmentChanged runs only for an unsettled state; onPaymentFinish runs whether or not
        // the order was found.
        if (!state.settled) {
            onOddmentChanged();
        }
        onPaymentFinish();
    }

    /**
     * A MemberIgnoreException is dropped silently. Any other error is shown, then the local order
     * is deleted and its id cleared, so that buildMemberPayExport creates a fresh order next time,
     * and the cash line's (code 1) input amount is reset to 0. It works on this.payState, not on
     * the state passed to onPaymentReady.
     */
    private void handleMemberError(MemberPayExport memberPayExport, Throwable throwable) {
        if (!PatchProxy.isSupport(new Object[]{memberPayExport, throwable}, this, quickRedirect, false, "aafc26c4e3e20c1e17e78d9f69511b0e", 4611686018427387904L, new Class[]{MemberPayExport.class, Throwable.class}, Void.TYPE)) {
            if (throwable instanceof MemberIgnoreException) {
                return;
            }
            showMemberError(memberPayExport, throwable);
            OrderUtils.deleteOrder(this.payState.localOrderId);
            this.payState.localOrderId = null;
            PayTypeViewModel detail = this.payState.findDetailByType(1);
            if (detail != null) {
                detail.setInputAmount(0L);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{memberPayExport, throwable}, this, quickRedirect, false, "aafc26c4e3e20c1e17e78d9f69511b0e", new Class[]{MemberPayExport.class, Throwable.class}, Void.TYPE);
    }

    /**
     * The error is always logged and reported. A MemberPayException decides whether anything is
     * shown and, if so, supplies the text. A null memberPayExport is treated as having no points
     * payment.
     */
    private void showMemberError(MemberPayExport memberPayExport, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{memberPayExport, throwable}, this, quickRedirect, false, "fcb832a09879778de1411281f0a342b4", 4611686018427387904L, new Class[]{MemberPayExport.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberPayExport, throwable}, this, quickRedirect, false, "fcb832a09879778de1411281f0a342b4", new Class[]{MemberPayExport.class, Throwable.class}, Void.TYPE);
            return;
        }
        LogUtils.logError(throwable);
        MonitorUtils.monitor.reportError("member_pay", "202", "会员资产锁定失败" + (throwable == null ? "" : throwable.getMessage()));
        String message = "会员消费失败，请关闭积分抵扣或选用其它方式支付";
        boolean showMsg = true;
        // A MemberPayException with isShowMsg false suppresses the toast entirely; otherwise its
        // own message replaces the default text.
        if (throwable instanceof MemberPayException) {
            showMsg = ((MemberPayException) throwable).isShowMsg();
            if (showMsg) {
                message = throwable.getMessage();
            }
        }
        if (!showMsg) {
            return;
        }
        // payment type 6 means points are deducted
        boolean hasPointPayment = false;
        if (memberPayExport != null && !ListUtils.isEmpty(memberPayExport.getMemoryPaymentTOList())) {
            for (MemberPaymentExport memberPaymentExport : memberPayExport.getMemoryPaymentTOList()) {
                if (memberPaymentExport != null && memberPaymentExport.getType() == 6) {
                    hasPointPayment = true;
                }
            }
        }
        // An empty exception message falls back to ErrorParser, with the default text as its
        // fallback.
        if (TextUtils.isEmpty(message)) {
            message = ErrorParser.getErrorMessage(throwable, "会员消费失败，请关闭积分抵扣或选用其它方式支付");
        }
        // When points were being deducted and the message is the generic connection error, a
        // points-specific network message replaces it.
        if (hasPointPayment && AppUtils.getString(R.string.service_net_connect_err, new Object[0]).equals(message)) {
            message = "网络连接失败，无法扣除积分";
        }
        UiUtils.showToast(message);
    }

    /**
     * Clears the flags one pay chain run leaves on payState, including isRefund and printed, which
     * the member branch of onPaymentReady depends on, and sets payMode back to 0.
     */
    private void resetPayFlags() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "027ed861190bf435d0e1d2b2a9402b7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "027ed861190bf435d0e1d2b2a9402b7f", new Class[0], Void.TYPE);
            return;
        }
        this.payState.locked = false;
        this.payState.awaitingPrint = false;
        this.payState.remark = null;
        this.payState.cashierRequired = false;
        this.payState.needRefundConfirm = false;
        this.payState.orderFinished = false;
        this.payState.settled = false;
        this.payState.isRefund = false;
        this.payState.printed = false;
        this.payState.payMode = 0;
    }

    /**
     * Drops what the pay lines have already taken, e.g. after a combined payment was abandoned.
     */
    public void clearPaidAmount() {
        for (PayTypeViewModel detail : this.payState.payDetails) {
            detail.setPaidAmount(0L);
        }
    }

    /**
     * Clears the flags and the local order of the last pay chain run and the unpaid lines.
     */
    public void resetPayment() {
        PayChainManager.getInstance().resetPaymentState(this.payState);
    }

    /**
     * Does nothing when payState reports a duplicate call; otherwise it resets part of payState
     * and hands off to onPaymentStart.
     */
    private void submitPay() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7dbd280b3178df17f61c5b3d0b6c5ba9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7dbd280b3178df17f61c5b3d0b6c5ba9", new Class[0], Void.TYPE);
        } else if (this.payState.isDuplicateCall()) {
        } else {
            this.payState.resetPartial();
            onPaymentStart();
        }
    }

    /**
     * Called at the end of every applyPayState, including during the constructor.
     */
    public abstract void onAmountChanged();

    /**
     * Called by setCart only when the new cart is empty or null.
     */
    public abstract void onCartChanged();

    /**
     * Source of the pay types shown; read by refreshPayTypes, including during the constructor.
     */
    public abstract List<PayType> getPayTypes();

    /**
     * Called at the end of recordPaymentFailure.
     */
    public abstract void onPaymentFinish();

    /**
     * Called by submitPay once a confirm click has passed the checks and is not a duplicate.
     */
    public abstract void onPaymentStart();

    /**
     * Called by recordPaymentFailure when the state was not settled.
     */
    public abstract void onOddmentChanged();

    /**
     * Type of the listener field.
     */
    public interface PayCallback {
        void onPaymentFinished();
    }
}
