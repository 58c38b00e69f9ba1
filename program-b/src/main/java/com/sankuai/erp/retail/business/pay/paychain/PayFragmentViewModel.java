/*
 * Holds the state of one payment screen as it passes along a chain. Bindable totals and reductions
 * notify the UI through BR ids, the observable fields drive views directly, and plain flags such
 * as orderFinished, cashierRequired and needRefundConfirm record what the chain decided. reset
 * clears nearly everything for a new sale. resetPartial clears only the outcome flags and order
 * id, keeping amounts and details. isDuplicateCall and clearDebounce form a time-based guard,
 * synchronized across threads, and lookup helpers find pay details by type.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ObservableLong;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.basechain.ChainBean;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

public class PayFragmentViewModel extends ChainBean {
    public String localOrderId;
    /**
     * An observable list, so the UI sees additions and removals. It starts empty in the
     * constructor.
     */
    public ObservableList<PayTypeViewModel> payDetails;

    /**
     * Writing this field directly skips the event and UI notification that setOddment sends.
     */
    @Bindable
    public int oddment;

    @Bindable
    private long totalAmount;
    @Bindable
    private int customReduce;
    @Bindable
    private int roundedAmount;
    @Bindable
    private int payType;
    @Bindable
    private long changeDue;

    public long receivedAmount;
    public long memberPoints;
    public long couponAmount;
    public long mainAmount;
    public long pendingAmount;
    public long paidTotal;
    /**
     * Read and written only inside the synchronized isDuplicateCall and clearDebounce, together
     * with lastCallTime.
     */
    private boolean debounceActive;
    public boolean isSplit;
    private int changeCents;
    public boolean settled;
    /**
     * 标识是否已调用finishOrder
     */
    public boolean orderFinished;
    public boolean cashierRequired;
    public boolean needRefundConfirm;
    public boolean locked;
    public boolean awaitingPrint;
    public boolean isCancelled;
    public String remark;
    public Cart cart;
    public int itemCount;
    public boolean isRefund;
    public int payMode;
    public PayTypeViewModel selectedDetail;
    public boolean forceRefund;
    public int payStage;
    public ObservableInt paidCount;
    public ObservableInt refundCount;
    public ObservableInt discountPercent;
    public ObservableBoolean loading;
    public ObservableLong totalReceived;
    public ObservableField<String> payTitle;
    public ObservableField<String> payHint;
    public ObservableBoolean showCash;
    public ObservableBoolean showOnline;
    public long elapsedTime;
    private long lastCallTime;
    public boolean reportSent;
    public boolean printed;
    public ObservableBoolean enabled;
    /**
     * 结账后是否打印小票
     */
    public ObservableBoolean printTicketSettle;
    /**
     * 退款后是否打印小票
     */
    public ObservableBoolean printTicketRefund;
    /**
     * Set before a chain run to clear discount, point and reduction state instead of applying it.
     */
    public boolean resetMode;
    /**
     * Set by DiscountChain when the cart is empty.
     */
    public boolean allocated;
    public boolean userAdjusted;
    public PayFragmentViewModel() {
        // discountPercent starts at 100, the same value reset restores. enabled and both print
        // flags start true.
        payStage = 0;
        paidCount = new ObservableInt(0);
        refundCount = new ObservableInt(0);
        discountPercent = new ObservableInt(100);
        loading = new ObservableBoolean();
        totalReceived = new ObservableLong();
        payTitle = new ObservableField<>();
        payHint = new ObservableField<>();
        showCash = new ObservableBoolean();
        showOnline = new ObservableBoolean();
        elapsedTime = 0;
        payDetails = new ObservableArrayList<>();
        enabled = new ObservableBoolean(true);
        printTicketSettle = new ObservableBoolean(true);
        printTicketRefund = new ObservableBoolean(true);
    }


    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
        notifyPropertyChanged(BR.totalAmount);
    }

    public int getOddment() {
        return oddment;
    }

    /**
     * Posts the oddment event before notifying the binding. setRoundedAmount posts the same event,
     * so its listeners hear about either change.
     */
    public void setOddment(int oddment) {
        this.oddment = oddment;
        EventBus.postEmpty("event_key_oddment");
        notifyPropertyChanged(BR.oddment);
    }

    public String discountText() {
        // Appends the percentage to the label, for example 85 gives the label followed by "85%".
        return AppUtils.getString(R.string.business_discount) + discountPercent.get() + "%";
    }

    public String customReduceText() {
        // The amount shown is the oddment, formatted by MoneyUtils after the negative price label.
        return AppUtils.getString(R.string.business_custom_reduce) + AppUtils.getString(R.string.business_price_tag_negative) + MoneyUtils.formatMoney(getOddment(), false);
    }

    public int getCustomReduce() {
        return customReduce;
    }

    public void setCustomReduce(int customReduce) {
        this.customReduce = customReduce;
        notifyPropertyChanged(BR.customReduce);
    }

    public int getChangeCents() {
        return changeCents;
    }

    public void setChangeCents(int changeCents) {
        // A plain field write that sends no binding notification, unlike the other setters.
        this.changeCents = changeCents;
    }

    public int getRoundedAmount() {
        return roundedAmount;
    }

    public void setRoundedAmount(int roundedAmount) {
        this.roundedAmount = roundedAmount;
        notifyPropertyChanged(BR.roundedAmount);
        EventBus.postEmpty("event_key_oddment");
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
        notifyPropertyChanged(BR.payType);
    }

    public long getChangeDue() {
        return changeDue;
    }

    public void setChangeDue(long changeDue) {
        this.changeDue = changeDue;
        notifyPropertyChanged(BR.changeDue);
    }

    /**
     * Returns the first entry of the given type and skips null entries. Returns null for an empty
     * list or when nothing matches.
     */
    public PayTypeViewModel findDetailByType(int type) {
        if (ListUtils.isEmpty(payDetails)) {
            return null;
        }
        for (PayTypeViewModel detail : payDetails) {
            if (detail != null && detail.getPayType() == type) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Checks types in the order 8, 7, 20, so a list holding both 7 and 20 returns the type 7
     * detail.
     */
    public PayTypeViewModel findOnlineDetail() {
        PayTypeViewModel detail;
        detail = findDetailByType(8);
        if (detail != null) {
            return detail;
        }
        detail = findDetailByType(7);
        if (detail != null) {
            return detail;
        }
        detail = findDetailByType(20);
        if (detail != null) {
            return detail;
        }
        return null;
    }

    public PayTypeViewModel findCouponDetail() {
        PayTypeViewModel detail = findDetailByType(20);
        if (detail != null) {
            return detail;
        }
        return null;
    }

    /**
     * Each setter call here also notifies its binding, and setOddment and setRoundedAmount also
     * post the oddment event, so one reset posts that event several times. The cart, payDetails,
     * forceRefund, isRefund, enabled, the print flags, userAdjusted and the debounce state are
     * left as they are.
     */
    public void reset() {
        setCustomReduce(0);
        setPayType(0);
        setRoundedAmount(0);
        setOddment(0);
        setTotalAmount(0);
        setChangeDue(0);

        pendingAmount = 0;
        paidTotal = 0;
        memberPoints = 0;
        mainAmount = 0;
        localOrderId = null;
        paidCount.set(0);
        refundCount.set(0);
        discountPercent.set(100);
        couponAmount = 0;
        setOddment(0);
        mainAmount = 0;
        memberPoints = 0;
        loading.set(false);
        totalReceived.set(0);
        selectedDetail = null;
        setCustomReduce(0);
        pendingAmount = 0;
        changeCents = 0;
        setRoundedAmount(0);
        setPayType(0);

        isSplit = false;

        itemCount = 0;

        paidTotal = 0;
        isCancelled = false;
        elapsedTime = 0;

        orderFinished = false;
        cashierRequired = false;
        needRefundConfirm = false;

        locked = false;
        awaitingPrint = false;
        remark = null;
        payMode = 0;
        reportSent = false;
        setChangeDue(0);
        printed = false;
        settled = false;
    }



    /**
     * Keeps amounts, details and counters but clears the chain's decisions and localOrderId. The
     * next split-payment run therefore builds a new order.
     */
    public void resetPartial() {
        elapsedTime = 0;

        orderFinished = false;
        cashierRequired = false;
        needRefundConfirm = false;

        locked = false;
        awaitingPrint = false;
        remark = null;
        payMode = 0;
        reportSent = false;
        localOrderId = null;
        setChangeDue(0);
        printed = false;
        settled = false;
    }

    // Returns true when called again within 5 seconds of the last accepted call
    public synchronized boolean isDuplicateCall() {
        long current = ServerTime.currentTimeMillis();
        // If server time moves backwards, the stored time drops to 0, so the gap looks large and
        // the call is normally accepted.
        if (current < lastCallTime) {
            lastCallTime = 0;
        }
        // Example: an accepted call at 10000 ms makes a call at 14000 a duplicate (gap 4000). A
        // call at 16000 is accepted (gap 6000). A duplicate does not move the stored time.
        if (current - lastCallTime <= 5_000 && debounceActive) {
            return true;
        }
        lastCallTime = current;
        debounceActive = true;
        return false;
    }

    /**
     * The print flag of the current mode: refund or checkout.
     */
    public ObservableBoolean printTicket() {
        // Picks the refund flag when forceRefund is set, otherwise the checkout flag.
        return forceRefund ? printTicketRefund : printTicketSettle;
    }

    public synchronized void clearDebounce() {
        // After this, the next isDuplicateCall is accepted however soon it comes.
        debounceActive = false;
        lastCallTime = 0;
    }
}
