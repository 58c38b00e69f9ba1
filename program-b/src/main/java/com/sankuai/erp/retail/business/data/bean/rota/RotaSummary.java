/*
 * Holds one shift-handover record as a Serializable bean: order counts, long amount totals,
 * operator and creator details, and several JSON strings for the payment, cash, pay-in, pay-out
 * and member breakdowns. Scalar fields use plain getters and setters. The *WithBean and
 * *WithObject accessors turn those JSON strings into typed lists or a VipSummary, and back,
 * through RotaPayBeanConverter, RotaCashBeanConverter and JsonUtils. Each breakdown is kept only
 * as its string, so every parsed list is a fresh copy. Edits to a parsed list reach the record
 * only after the list is passed to the matching setter. summaryType is meant to hold
 * SUMMARY_TYPE_ALL or SUMMARY_TYPE_PERSONAL.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.converter.RotaCashBeanConverter;
import com.sankuai.erp.retail.business.data.converter.RotaPayBeanConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：交接流水实体
 */
public class RotaSummary implements Serializable {
    /**
     * 全部交接范围
     */
    public static final int SUMMARY_TYPE_ALL = 1;

    /**
     * 个人交接范围
     */
    public static final int SUMMARY_TYPE_PERSONAL = 2;
    /**
     * Fixed stream id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3692371761262115657L;
    /** 本地字段，不参与序列化 **/
    @Expose(deserialize = false, serialize = false)
    private Long localId;
    @Expose(deserialize = false, serialize = false)
    private String localRotaId;

    /** 成交笔数*/
    @Expose
    private int settlementOrderCount;

    /** 退款订单数 */
    @Expose
    private int refundOrderCount;

    /** 总收罚金额 */
    @Expose
    private long totalAmount;

    /** 总收现金金额 */
    @Expose
    private long totalCash;

    /** 收款总金额 */
    @Expose
    private long totalOrderAmount;

    /** 找零总金额 */
    @Expose
    private long totalOddment;

    /** 抹零总金额 */
    @Expose
    private long totalAutoOddment;

    /** 优惠总金额 */
    @Expose
    private long totalDiscountAmount;

    /** 退货商品数 */
    @Expose
    private int refundsGoodsNum;

    /** 交班人 */
    @Expose
    private long rotaOrderOperatorId;

    /** 交班人名称 */
    @Expose
    private String rotaOrderOperatorName;

    /**可选=['1','2'] 1-整体交接， 2-个人交接 */
    @Expose
    private int summaryType;

    /**
     * 支付方式流水
     */
    @Expose
    private String paySummary;

    /**
     * 现金支出
     */
    @Expose
    private String cashSummary;

    /**
     * 会员流水
     */
    @Expose
    private String vipSummary;
    /** 流水版本 */
    @Expose
    private int summaryJsonVersion;

    /** 交班时间 */
    @Expose
    private long createdTime;

    /** 创建人 */
    @Expose
    private long creator;


    @Expose
    private String creatorName;

    /**
     * Leaves every field at its default (0 or null), which lets reflection-based deserializers
     * create an empty instance and fill the fields afterwards.
     */
    public RotaSummary() {
        super();

    }

    /**
     * construct
     * @param settlementOrderCount  成交笔数
     * @param refundOrderCount      退款订单数
     * @param totalAmount           总收罚金额
     * @param totalCash             总收现金金额
     * @param totalOrderAmount      收款总金额
     * @param totalOddment          找零总金额
     * @param totalAutoOddment      抹零总金额
     * @param totalDiscountAmount   优惠总金额
     * @param rotaOrderOperatorId   操作者id
     * @param rotaOrderOperatorName 操作者名称
     * @param paySummary            支付流水
     * @param cashSummary           现金流水
     * @param summaryJsonVersion    流水版本
     * @param summaryType           流水类型1=整体交接， 2=个人交接
     */
    public RotaSummary(final int settlementOrderCount, final int refundOrderCount, final long totalAmount, final long totalCash, final long totalOrderAmount, final long totalOddment, final long totalAutoOddment, final long totalDiscountAmount, final long rotaOrderOperatorId, final String rotaOrderOperatorName, final String paySummary, final String cashSummary, final int summaryJsonVersion, final int summaryType) {
        // This shorter constructor sets only the totals, operator, pay and cash JSON, version and
        // type; localId, localRotaId, refundsGoodsNum, createdTime, creator, creatorName,
        // vipSummary, payInSummary and payOutSummary stay at 0 or null.
        this.settlementOrderCount = settlementOrderCount;
        this.refundOrderCount = refundOrderCount;
        this.totalAmount = totalAmount;
        this.totalCash = totalCash;
        this.totalOrderAmount = totalOrderAmount;
        this.totalOddment = totalOddment;
        this.totalAutoOddment = totalAutoOddment;
        this.totalDiscountAmount = totalDiscountAmount;
        this.rotaOrderOperatorId = rotaOrderOperatorId;
        this.rotaOrderOperatorName = rotaOrderOperatorName;
        this.paySummary = paySummary;
        this.cashSummary = cashSummary;
        this.summaryJsonVersion = summaryJsonVersion;
        this.summaryType = summaryType;
    }

    /**
     * construct
     * @param localId               交接记录id
     * @param localRotaId           交接记录外部id
     * @param settlementOrderCount  成交笔数
     * @param refundOrderCount      退款订单数
     * @param totalAmount           总收罚金额
     * @param totalCash             总收现金金额
     * @param totalOrderAmount      收款总金额
     * @param totalOddment          找零总金额
     * @param totalAutoOddment      抹零总金额
     * @param totalDiscountAmount   优惠总金额
     * @param refundsGoodsNum       退货商品数量
     * @param rotaOrderOperatorId   操作者id
     * @param rotaOrderOperatorName 操作者名称
     * @param paySummary            支付流水
     * @param cashSummary           现金流水
     * @param summaryJsonVersion    流水版本
     * @param summaryType           流水类型1=整体交接， 2=个人交接
     * @param createdTime           交接时间
     * @param creator               交接人id
     * @param creatorName           交接人名称
     * @param vipSummary            会员流水
     * @param payInSummary          支付流水
     * @param payOutSummary         支出流水
     */
    public RotaSummary(Long localId, String localRotaId, int settlementOrderCount, int refundOrderCount, long totalAmount, long totalCash, long totalOrderAmount, long totalOddment, long totalAutoOddment, long totalDiscountAmount, int refundsGoodsNum, long rotaOrderOperatorId, String rotaOrderOperatorName, String paySummary, String cashSummary, int summaryJsonVersion, int summaryType, long createdTime, long creator, String creatorName, String vipSummary, String payInSummary, String payOutSummary) {
        // Copies all 23 arguments verbatim with no validation: summaryType is not checked against
        // the two SUMMARY_TYPE constants, and null strings are stored as null, which the JSON
        // getters later treat as empty.
        this.localId = localId;
        this.localRotaId = localRotaId;
        this.settlementOrderCount = settlementOrderCount;
        this.refundOrderCount = refundOrderCount;
        this.totalAmount = totalAmount;
        this.totalCash = totalCash;
        this.totalOrderAmount = totalOrderAmount;
        this.totalOddment = totalOddment;
        this.totalAutoOddment = totalAutoOddment;
        this.totalDiscountAmount = totalDiscountAmount;
        this.refundsGoodsNum = refundsGoodsNum;
        this.rotaOrderOperatorId = rotaOrderOperatorId;
        this.rotaOrderOperatorName = rotaOrderOperatorName;
        this.paySummary = paySummary;
        this.cashSummary = cashSummary;
        this.summaryJsonVersion = summaryJsonVersion;
        this.summaryType = summaryType;
        this.createdTime = createdTime;
        this.creator = creator;
        this.creatorName = creatorName;
        this.vipSummary = vipSummary;
        this.payInSummary = payInSummary;
        this.payOutSummary = payOutSummary;
    }

    /**
     * Returns the boxed id, which is null until the full constructor or setLocalId sets it;
     * unboxing that null to a long throws NullPointerException.
     */
    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public int getSettlementOrderCount() {
        return settlementOrderCount;
    }

    public void setSettlementOrderCount(int settlementOrderCount) {
        this.settlementOrderCount = settlementOrderCount;
    }

    public int getRefundOrderCount() {
        return refundOrderCount;
    }

    public void setRefundOrderCount(int refundOrderCount) {
        this.refundOrderCount = refundOrderCount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(long totalCash) {
        this.totalCash = totalCash;
    }

    public long getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(long totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public long getTotalOddment() {
        return totalOddment;
    }

    public void setTotalOddment(long totalOddment) {
        this.totalOddment = totalOddment;
    }

    public long getTotalAutoOddment() {
        return totalAutoOddment;
    }

    public void setTotalAutoOddment(long totalAutoOddment) {
        this.totalAutoOddment = totalAutoOddment;
    }

    public long getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(long totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public long getRotaOrderOperatorId() {
        return rotaOrderOperatorId;
    }


    public void setRotaOrderOperatorId(long rotaOrderOperatorId) {
        this.rotaOrderOperatorId = rotaOrderOperatorId;
    }

    public int getSummaryJsonVersion() {
        return summaryJsonVersion;
    }

    public void setSummaryJsonVersion(int summaryJsonVersion) {
        this.summaryJsonVersion = summaryJsonVersion;
    }

    /**
     * Returns 0 when the type was never set, because neither the no-arg constructor nor the setter
     * restricts the value to 1 or 2.
     */
    public int getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(int summaryType) {
        this.summaryType = summaryType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }


    private String payInSummary;
    private String payOutSummary;

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getLocalRotaId() {
        return localRotaId;
    }

    public void setLocalRotaId(String localRotaId) {
        this.localRotaId = localRotaId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getRotaOrderOperatorName() {
        return rotaOrderOperatorName;
    }

    public void setRotaOrderOperatorName(String rotaOrderOperatorName) {
        this.rotaOrderOperatorName = rotaOrderOperatorName;
    }

    public List<RotaPayBean> getPaySummaryWithBean() {
        // TextUtils.isEmpty is true for both null and "", so a missing summary yields a new empty
        // mutable list rather than null; otherwise the string is parsed anew on each call, so the
        // returned list is detached from the field.
        return TextUtils.isEmpty(paySummary) ? new ArrayList<>() : RotaPayBeanConverter.getInstance().fromJson(paySummary);
    }

    public void setPaySummaryWithBean(List<RotaPayBean> list) {
        // Replaces paySummary wholesale with the converter's JSON for the given list; nothing is
        // merged with the previous value.
        paySummary = RotaPayBeanConverter.getInstance().toJson(list);
    }

    public List<RotaCashBean> getCashSummaryWithBean() {
        // Follows the same null-or-empty rule as the pay list: an unset cashSummary gives an empty
        // ArrayList, and changes to the returned list are not kept until they are passed to
        // setCashSummaryWithBean.
        return TextUtils.isEmpty(cashSummary) ? new ArrayList<>() : RotaCashBeanConverter.getInstance().fromJson(cashSummary);
    }

    public void setCashSummaryWithBean(List<RotaCashBean> list) {
        // Overwrites cashSummary with the RotaCashBeanConverter output; this is the write
        // counterpart of getCashSummaryWithBean.
        cashSummary = RotaCashBeanConverter.getInstance().toJson(list);
    }

    public String getPaySummary() {
        return paySummary;
    }

    public void setPaySummary(String paySummary) {
        this.paySummary = paySummary;
    }

    public String getCashSummary() {
        return cashSummary;
    }

    public void setCashSummary(String cashSummary) {
        this.cashSummary = cashSummary;
    }

    public int getRefundsGoodsNum() {
        return refundsGoodsNum;
    }

    public void setRefundsGoodsNum(int refundsGoodsNum) {
        this.refundsGoodsNum = refundsGoodsNum;
    }

    public String getVipSummary() {
        return vipSummary;
    }

    public void setVipSummary(String vipSummary) {
        this.vipSummary = vipSummary;
    }

    public void setVipSummaryWithObject(VipSummary obj) {
        // A null object is stored as the empty string rather than null; getVipSummaryWithObject
        // treats both alike, so a null passed in comes back out as null.
        if (null == obj) {
            setVipSummary("");
        } else {
            // Written with JsonUtils.toJson2 and read back with JsonUtils.fromJson3, so the two
            // calls must agree on the field layout of VipSummary.
            setVipSummary(JsonUtils.toJson2(obj));
        }
    }

    public VipSummary getVipSummaryWithObject() {
        // Unlike the list getters, a missing member summary returns null instead of an empty
        // object, so callers must null-check the result.
        if (TextUtils.isEmpty(getVipSummary())) {
            return null;
        }
        return JsonUtils.fromJson3(getVipSummary(), VipSummary.class);
    }

    public String getPayInSummary() {
        return payInSummary;
    }

    public void setPayInSummary(String payInSummary) {
        this.payInSummary = payInSummary;
    }

    public String getPayOutSummary() {
        return payOutSummary;
    }

    public void setPayOutSummary(String payOutSummary) {
        this.payOutSummary = payOutSummary;
    }

    public List<RotaPayBean> getPayInSummaryWithBean() {
        // Parses payInSummary with the same converter and empty-string rule as paySummary; for
        // example, payInSummary of null or "" gives an empty list of size 0.
        return TextUtils.isEmpty(payInSummary) ? new ArrayList<>() :
                RotaPayBeanConverter.getInstance().fromJson(payInSummary);
    }

    public void setPayInSummaryWithBean(List<RotaPayBean> list) {
        // Overwrites payInSummary with the JSON of the given list, with no merge.
        payInSummary = RotaPayBeanConverter.getInstance().toJson(list);
    }

    public List<RotaPayBean> getPayOutSummaryWithBean() {
        // Works like the pay-in getter but reads payOutSummary; both lists use the RotaPayBean
        // item type.
        return TextUtils.isEmpty(payOutSummary) ? new ArrayList<>() :
                RotaPayBeanConverter.getInstance().fromJson(payOutSummary);
    }

    public void setPayOutSummaryWithBean(List<RotaPayBean> list) {
        // Overwrites payOutSummary; the result is read back through getPayOutSummaryWithBean.
        payOutSummary = RotaPayBeanConverter.getInstance().toJson(list);
    }
}
