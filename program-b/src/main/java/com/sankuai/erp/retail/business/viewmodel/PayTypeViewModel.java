package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.Bindable;

import com.sankuai.erp.retail.business.BR2;

/**
 * One pay line of the pay screens: a pay type (code, name, icon from PayItemViewModel) with the
 * amounts of the current payment, in fen. payAmount is what this line has to take (the item's
 * amount, which the combo pay's keyboard sets), paidAmount (the received, paid or payed amount)
 * what the customer handed over for it.
 */
public class PayTypeViewModel extends PayItemViewModel {
    /**
     * 已付金额
     */
    private long paidAmount;
    /**
     * 输入金额
     */
    private long inputAmount;
    /**
     * 关联的本地订单号
     */
    private String localOrderId;
    /**
     * 抵扣积分
     */
    private long points;
    /**
     * 找零
     */
    private long rest;
    /**
     * 支付渠道
     */
    private int payChannel;
    /**
     * 是否可移除
     */
    private boolean removable = true;

    public int getPayType() {
        return getType();
    }

    public void setPayType(int payType) {
        setType(payType);
    }

    public int getPayId() {
        return getType();
    }

    public void setPayId(int payId) {
        setType(payId);
    }

    public String getPayName() {
        return getName();
    }

    public void setPayName(String payName) {
        setName(payName);
    }

    public int getPayIcon() {
        return getIconRes();
    }

    public void setPayIcon(int payIcon) {
        setIconRes(payIcon);
    }

    @Bindable
    public boolean isSelected() {
        return isChecked();
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
        notifyPropertyChanged(BR2.selected);
    }

    public long getPayAmount() {
        return getAmount();
    }

    public void setPayAmount(long payAmount) {
        setAmount(payAmount);
    }

    public long getAccountAmount() {
        return getAmount();
    }

    public long getPayable() {
        return getAmount();
    }

    public long getPayableAmount() {
        return getAmount();
    }

    public void setPayableAmount(long payableAmount) {
        setPayAmount(payableAmount);
    }

    public void setPayable(long payable) {
        setPayAmount(payable);
    }

    public void setReceivable(long receivable) {
        setPayAmount(receivable);
    }

    public long getReceivedAmount() {
        return paidAmount;
    }

    public void setReceivedAmount(long receivedAmount) {
        this.paidAmount = receivedAmount;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getPaid() {
        return paidAmount;
    }

    public void setPaid(long paid) {
        this.paidAmount = paid;
    }

    public long getPayed() {
        return paidAmount;
    }

    public long getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(long inputAmount) {
        this.inputAmount = inputAmount;
    }

    public String getLocalOrderId() {
        return localOrderId;
    }

    public String getLocalId() {
        return localOrderId;
    }

    public String getOrderLocalId() {
        return localOrderId;
    }

    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    /** The line's total is what was handed over for it (the pay result shows it). */
    public void setTotal(long total) {
        setPaidAmount(total);
    }

    public long getRest() {
        return rest;
    }

    public void setRest(long rest) {
        this.rest = rest;
    }

    /**
     * What the line settles of its total: the total less the change (rest), so the pay result row
     * shows getTotal() - getOddChange() = rest as the change.
     */
    @Override
    public long getOddChange() {
        return getTotal() - rest;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    /**
     * Drops the amounts of an unfinished payment; the pay type itself stays.
     */
    public void clear() {
        paidAmount = 0;
        inputAmount = 0;
        localOrderId = null;
        setAmount(0);
        resetPayInfo();
    }
}
