/*
 * Carries the data of one settled order that a receipt needs, as public fields with no logic of
 * their own; callers fill it directly and read it back.
 */
package com.ixsalia.pos.model.orders;

import com.ixsalia.db.entity.ExtraDiscount;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.pricecalculation.entity.OrderPromotionInfoEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.pos.ReprintInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One settled order as the receipt prints it: header, amounts, items, payments, member and taxes.
 */
public class SettleOrderDetail {

    public String orderNo;
    public String billNumber;
    /**
     * No default: stays null until a caller sets it, like the other object fields above the lists.
     */
    public Date time;
    public String tableNumber;
    public String person;
    public String orderRemark;
    public boolean isReturn;
    public boolean isReprint;
    public ReprintInfo reprintInfo;
    public ReturnInfo returnedInfoEntity;

    /** 操作员 */
    public String operator;
    public String operatorUserID;
    public String drawerName;
    public String settlementName;
    public String guiderUserID;
    public String guiderUserPhone;

    /** 应收 */
    public double shouldReceive;
    /** 实收 */
    public double actualReceive;
    public double amount;
    /** 抹零 */
    public double rounding;
    /** Order discount in percent; 100 is no discount. */
    public double discount = 100.0;
    public double discountAmount;
    public double serviceCharge;
    public double hyCouponAmount;
    public double totalGst;
    public double orderPromotionAmount;
    public double productSumSalesVolume;
    public double productSumExtraCoupon;

    /**
     * These promotion fields start null and stay null until assigned, unlike the four lists at the
     * end of the class.
     */
    public PromotionEntity orderPromotionEntity;
    public List<PromotionEntity> promotionEntities;
    public ArrayList<OrderPromotionInfoEntity> orderPromotionInfo;

    public VipEntity vipEntity;
    public String ownerName;
    public long point;
    public int pointsChange;

    /** One map per product line (sProductName, nProductQty, fPrice, fAmount …). */
    public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public final ArrayList<PosActivityPayTypeItem> payTypeList = new ArrayList<>();
    public final ArrayList<ExtraDiscount> extraDiscounts = new ArrayList<>();
    public final ArrayList<TaxInSettementEntity> appliedTaxes = new ArrayList<>();
}
