package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;

/**
 * Only setAmount and setHighlighted notify bindings. All other setters change state without
 * refreshing the view.
 */
public class PayItemViewModel extends BaseObservable {
    private String name;
    private int type;
    private int count;
    private boolean checked;
    private long timestamp;
    @Bindable
    private long amount;
    /** What the customer actually paid with this item (cash can exceed the amount due). */
    private long paidAmount;
    private boolean editable;
    private long lastTime;
    private String note;
    private String tag;
    private long id;

    @Bindable
    private boolean highlighted;

    /**
     * 现金支付
     */
    private boolean cash;

    /**
     * 线上支付
     */
    private boolean online;

    /**
     * 支付方式图标
     */
    private int iconRes;

    /**
     * 支付流水号
     */
    private long tradeNo;

    /**
     * 本地单号
     */
    private String payNo;

    /**
     * 付款码
     */
    private String payCode;

    /**
     * 付款码输入提示
     */
    private String hint;

    /**
     * 会员账单号
     */
    private String billId;

    /**
     * 会员积分
     */
    private long point;

    public PayItemViewModel() {

    }

    /**
     * Clears only note, lastTime and tag. Name, type, amount, count and checked stay as they are.
     */
    public void reset() {
        this.note = null;
        this.lastTime = 0;
        this.tag = null;
    }

    public long getId() {
        return id;
    }
    public void setId(long id){
        this.id  = id;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyPropertyChanged(BR2.highlighted);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
        notifyPropertyChanged(BR2.amount);
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(long tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBillId() {
        return billId;
    }

    public long getPoint() {
        return point;
    }

    /**
     * What this item took from the customer (getPaidAmount); with cash it can exceed the amount
     * due, and the difference to getOddChange is the change handed back.
     */
    public long getTotal() {
        return getPaidAmount();
    }

    /**
     * The amount due on this item (getAmount), which getTotal is set against for the change.
     */
    public long getOddChange() {
        return getAmount();
    }

    /**
     * A member pay type (PayTypeHelper.isMemberPayType) shows the member mark.
     */
    public boolean isVip() {
        return PayTypeHelper.isMemberPayType(this);
    }

    public int getSecondaryImageId() {
        return iconRes;
    }

    public String getTitle() {
        return name;
    }

    /**
     * Drops the trade of an unfinished payment (trade number, local order number and pay code), so
     * the next scan starts a new trade.
     */
    public void resetPayInfo() {
        this.tradeNo = 0;
        this.payNo = null;
        this.payCode = null;
    }

    /**
     * id and highlighted are not carried over, so the copy starts with 0 and false for them; the
     * amount and the paid amount are (the combo pay's cash keyboard and pay result show copies).
     * Strings are shared, and they cannot change.
     */
    public PayItemViewModel copy() {
        PayItemViewModel copy = new PayItemViewModel();
        copy.name = this.name;
        copy.type = this.type;
        copy.amount = this.amount;
        copy.paidAmount = getPaidAmount();
        copy.count = this.count;
        copy.timestamp = this.timestamp;
        copy.editable = this.editable;
        copy.checked = this.checked;
        copy.lastTime = this.lastTime;
        copy.note = this.note;
        copy.tag = this.tag;
        copy.cash = this.cash;
        copy.online = this.online;
        copy.iconRes = this.iconRes;
        copy.tradeNo = this.tradeNo;
        copy.payNo = this.payNo;
        copy.payCode = this.payCode;
        copy.hint = this.hint;
        copy.billId = this.billId;
        copy.point = this.point;
        return copy;
    }
}
