/*
 * A serializable snapshot of one daily sales report. It holds header strings, order and refund
 * counts, long monetary totals, payment and refund breakdowns by method, summaries per employee
 * and order-level discount totals. It has no logic, and every instance field is public and written
 * directly.
 */
package com.sankuai.erp.retail.business.data.bean.daily;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class Daily implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 9005169403603257086L;
    public String date;
    public String printTime;
    public String printEmployee;
    public String shopName;
    public int totalOderNum;
    public int payedOderNum;
    public int refundsOderNum;

    public int refundsGoodsNum;

    public long totalAmount;
    public long promotionAmount;
    public long memberAmount;
    public long payedAmount;
    public long saleAmount;
    public long oddmentAmount;
    public long autoOddmentAmount;
    public long needReceiveAmount;
    public long refundsAmount;
    public long refundsCash;

    /**
     * Payments and refunds use the same DailyPayMethodDetail row shape but are kept in separate
     * lists.
     */
    public List<DailyPayMethodDetail> payMethodDetailList;

    /**
     * Each PersonalDaily carries its own payment-method breakdown for that employee.
     */
    public List<PersonalDaily> employeeDailyList;

    public List<DailyPayMethodDetail> refundMethodDetailList;

    //会员折扣
    public long orderMemberDiscount;
    //手动改价
    public long orderSpecial;
    //订单折扣
    public long orderDiscount;
    //会员
    public long orderMember;
    //整单满减
    public long orderReduce;
    //第二件半价
    public long orderSecondDiscount;
    //积分抵扣
    public long orderPointsDiscount;
}
