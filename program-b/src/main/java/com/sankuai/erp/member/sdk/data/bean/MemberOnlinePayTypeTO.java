/*
 * Holds one selectable third-party pay option for a payment screen: its display name and icon
 * resource, whether it is selected, online or editable, the paid and due amounts, points, and the
 * bill id, trade number and manually entered code of the current attempt. Values are stored as
 * given, with no checks between them.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 *
 * 第三方支付方式
 */
public class MemberOnlinePayTypeTO {

    private boolean selected;

    private String name;

    private int iconRes;

    private long payed;

    private boolean editAble;

    private int payTypeId;

    private boolean isOnline;

    private long dueCharges;

    private long tradeNo;

    private String billId;

    //手工录入的支付码
    private String manualInputPayCode;

    /**
     * Clears only the data of the current attempt (bill id, trade number and manual pay code) so
     * the option can be used for a new attempt; selection, amounts, points and display fields are
     * kept.
     */
    public void reset() {
        billId = null;
        tradeNo = 0;
        manualInputPayCode = null;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    /**
     * Declared after its accessors; like the other longs it starts at 0.
     */
    private long point;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public long getPayed() {
        return payed;
    }

    public void setPayed(long payed) {
        this.payed = payed;
    }

    public boolean isEditAble() {
        return editAble;
    }

    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public long getDueCharges() {
        return dueCharges;
    }

    public void setDueCharges(long dueCharges) {
        this.dueCharges = dueCharges;
    }

    public long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(long tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getManualInputPayCode() {
        return manualInputPayCode;
    }

    public void setManualInputPayCode(String manualInputPayCode) {
        this.manualInputPayCode = manualInputPayCode;
    }
}
