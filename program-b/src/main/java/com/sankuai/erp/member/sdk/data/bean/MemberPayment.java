/*
 * Describes one payment record: ids, type and subtype codes, account, amount total, point count,
 * status and an error message. It also carries code tables for channels (ERP_) and pay types
 * (TYPE_). convertExport builds a record from a MemberPaymentExport by writing it to JSON with the
 * shared Gson from MemberGsonUtils and reading that JSON back as this class, so fields are matched
 * by name. xmType and dmType are transient here, so under Gson's default exclusions they are
 * neither written nor read and come back as 0.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.google.gson.Gson;
import com.sankuai.erp.member.sdk.utils.MemberGsonUtils;

public class MemberPayment {

    /**
     * MemberPaymentExport declares these channel codes with the same names and values, so a code
     * keeps its meaning across convertExport. They are a separate numbering from the TYPE_ codes:
     * 2 is ERP_DEBIT_CARD here but TYPE_BANK below.
     */
    public static final int ERP_CASHIER       = 1;
    public static final int ERP_DEBIT_CARD    = 2; // Debit card
    public static final int ERP_MT_GROUP      = 3;
    public static final int ERP_DP_GROUP      = 4;
    public static final int ERP_MT_MAIDAN     = 5;
    public static final int ERP_NM_GROUP      = 6;
    public static final int ERP_WEIXIN        = 7;
    public static final int ERP_ALIPAY        = 8;
    public static final int ERP_MT_WAIMAI     = 9;
    public static final int ERP_ELEME_WAIMAI  = 10;
    public static final int ERP_BD_WAIMAI     = 11;
    public static final int ERP_CLUB_CARD     = 12;
    public static final int ERP_ONE_CARD      = 13;

    public static final int ERP_FREE              = 14;
    public static final int ERP_MT_GROUP_CHARGE  = 15;
    public static final int ERP_DP_GROUP_CHARGE  = 16;
    public static final int ERP_MT_MAIDAN_CHARGE = 17;
    public static final int ERP_WEIXIN_CHARGE    = 18;
    public static final int ERP_ALIPAY_CHARGE    = 19;
    public static final int ERP_CRM_STORE_PAY    = 20;
    public static final int ERP_DEBTOR_PAY = 21;
    //银行卡支付方式
    public static final int ERP_BANK_CRAD = 22;

    public static final int ERP_APPLE_PAY = 23;

    public static final int ERP_WEIXIN_SELF = 24;

    /** 支付宝自助点餐 **/
    public static final int ERP_ALIPAY_SELF = 25;

    public static final int ERP_OTHER = 99;


    // Pay type
    public static final int TYPE_CASH = 1;
    public static final int TYPE_BANK = 2;
    public static final int TYPE_WECHAT = 3;
    public static final int TYPE_ALIPAY = 4;
    public static final int TYPE_ASSETS = 5;
    public static final int TYPE_POINT = 6;
    public static final int TYPE_TICKER = 7;
    public static final int TYPE_OTHER = 100;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // Payment id
    private long id;
    private int type;
    private int subType;
    private String accountId;
    private long payTotal;
    private long pointNum;
    private int payStatus;
    /**
     * These two live only in memory. They are lost whenever the object goes through JSON, so they
     * have to be set again after convertExport or after parsing.
     */
    private transient int xmType;
    private transient int dmType;
    // 支付ID
    private String payId;

    private String errorMessage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(long payTotal) {
        this.payTotal = payTotal;
    }

    public long getPointNum() {
        return pointNum;
    }

    public void setPointNum(long pointNum) {
        this.pointNum = pointNum;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getXmType() {
        return xmType;
    }

    public void setXmType(int xmType) {
        this.xmType = xmType;
    }

    public int getDmType() {
        return dmType;
    }

    public void setDmType(int dmType) {
        this.dmType = dmType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    /**
     * Copies field by field through a JSON string rather than with setters. A field added to
     * MemberPaymentExport carries over only if this class has a field of the same name, and the
     * result is a new object with no link to the argument.
     */
    public static MemberPayment convertExport(MemberPaymentExport building) {
        Gson gson = MemberGsonUtils.getInstance().getGson();
        String serialized = gson.toJson(building);
        MemberPayment result = gson.fromJson(serialized, MemberPayment.class);
        return result;
    }
}
