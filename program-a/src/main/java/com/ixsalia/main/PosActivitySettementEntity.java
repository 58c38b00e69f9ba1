package com.ixsalia.main;

import android.util.Pair;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.entity.ReturnInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One settlement (sale or return) as the cashier hands it to the document builder: the products,
 * the amounts, discounts and promotions, the member, the payments and the extra lines (delivery,
 * dishware, service charge). The builder fills in the balance and points changes and numbers the
 * records from recordID.
 */
public class PosActivitySettementEntity implements Serializable {

    public boolean isSaleOrder;
    public ArrayList<PosActivityProductEntity> productList;
    /**
     * Amount receivable.
     */
    public double sumAmont;
    /**
     * Order discount in percent; 100 is no discount.
     */
    public double discount = 100.0;
    public double receivedAmount;
    public ArrayList<PosActivityPayTypeItem> payTypeList = new ArrayList<>();

    public String orderNo;
    public String associatedReceiptNo;
    public String billNumber;
    public String tOrderNo;
    public String sRefNo;
    public String headerText;
    public String tableNumbers;
    public Long openTableNumbers;
    public String orderTitleName;
    public String orderRemark;
    public String actualPerson;
    public String onlinePayRecords;
    public long orderSource;
    public byte returnType;
    public int numDecimal;
    public long orderCreateTime;
    private long recordID;
    public long memberID;
    public String deliveryPersonID;
    /**
     * User id and phone of the sales guide.
     */
    public Pair<String, String> guiderUser;

    public VipEntity vipEntity;
    public boolean isNeedUpdateVip = true;
    public boolean isNeedDownVipData;
    public boolean isNeedUpdateStockPrice;
    public boolean isHasAliPay;
    public boolean isHasWeChatPay;
    /** Set on the entity built for a settlement that was canceled. */
    public boolean isCanceled;
    public double balanceChange;
    public int pointsChange;
    public double pointsDeduction;
    public double preferentialAmount;

    public double orderDiscountAmount;
    public double orderPromotionAmount;
    public PromotionEntity orderPromotionEntity;
    public List<PromotionEntity> promotionEntities;
    public double productPromotionAmount;
    public double productSumSalesVolume;
    public double productSumExtraCoupon;
    public double productPartInMemberPointRatio;
    public double unJoinProductPromotionAmount;
    public double oldSumAmountNoTax;
    public double oldSumAmountContainTaxOfAddPriceAndProductPromotion;
    public double amountRounding;
    public double amountGroup;
    public double amountDouYinGroup;
    public double hyCouponAmount;
    public String hyCouponInfo;
    public double discountAmount;
    public String discountMessage;

    public double deliverAmount;
    public double deliverBaseAmount;
    public String deliverTaxName;
    public double dishwareAmount;
    public double dishwareBaseAmount;
    public String dishwareTaxName;
    public Map<Long, TaxInSettementEntity> taxOfDeliverTaxSettlement;
    public Map<Long, TaxInSettementEntity> taxOfDishwareTaxSettlement;
    public Map<Long, TaxInSettementEntity> taxOfServiceChargeSettlement;

    public ReturnInfo returnedInfoEntity;

    private long dateTime;
    private double amountServiceCharge;
    private String serviceChargeTaxName;
    private double neglectSmallChanges;
    private Map<Long, TaxInSettementEntity> taxOfSettement;
    private Map<Long, TaxInSettementEntity> taxOfSettlementTakeaway;

    /**
     * Values as they were before the document builder ran, put back by reductionInfoAfterFail.
     */
    private long savedDateTime;
    private long savedRecordID;
    private String savedOrderNo;
    private String savedOnlinePayRecords;
    private double savedBalanceChange;
    private int savedPointsChange;
    private double savedPreferentialAmount;

    public PosActivitySettementEntity(boolean isSaleOrder, ArrayList<PosActivityProductEntity> productList, double sumAmont) {
        this.isSaleOrder = isSaleOrder;
        this.productList = productList;
        this.sumAmont = sumAmont;
    }

    public PosActivitySettementEntity(boolean isSaleOrder, ArrayList<PosActivityProductEntity> productList, double sumAmont, double discount) {
        this(isSaleOrder, productList, sumAmont);
        this.discount = discount;
    }

    /**
     * Called by the document builder before it starts: an unset settlement time becomes now, and
     * the record ids start from it.
     */
    public void initDefaultValue() {
        savedDateTime = dateTime;
        savedRecordID = recordID;
        savedOrderNo = orderNo;
        savedOnlinePayRecords = onlinePayRecords;
        savedBalanceChange = balanceChange;
        savedPointsChange = pointsChange;
        savedPreferentialAmount = preferentialAmount;
        if (dateTime <= 0) {
            dateTime = System.currentTimeMillis();
        }
        if (recordID <= 0) {
            recordID = dateTime;
        }
    }

    /**
     * The id of the next record; each call hands out a new one.
     */
    public long getRecordIDAndIncrease() {
        return recordID++;
    }

    /**
     * The id of a record of its own (an attribute, delivery or coupon line); each read hands out a
     * new one.
     */
    public long getRecordID() {
        return getRecordIDAndIncrease();
    }

    /**
     * After a failed save, puts back what the document builder changed, so the settlement can be
     * built again.
     */
    public void reductionInfoAfterFail() {
        dateTime = savedDateTime;
        recordID = savedRecordID;
        orderNo = savedOrderNo;
        onlinePayRecords = savedOnlinePayRecords;
        balanceChange = savedBalanceChange;
        pointsChange = savedPointsChange;
        preferentialAmount = savedPreferentialAmount;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public void setAmountServiceCharge(double amountServiceCharge) {
        this.amountServiceCharge = amountServiceCharge;
    }

    public String getServiceChargeTaxName() {
        return serviceChargeTaxName;
    }

    public void setServiceChargeTaxName(String serviceChargeTaxName) {
        this.serviceChargeTaxName = serviceChargeTaxName;
    }

    public double getNeglectSmallChanges() {
        return neglectSmallChanges;
    }

    public void setNeglectSmallChanges(double neglectSmallChanges) {
        this.neglectSmallChanges = neglectSmallChanges;
    }

    public Map<Long, TaxInSettementEntity> getTaxOfSettement() {
        return taxOfSettement;
    }

    public void setTaxOfSettement(Map<Long, TaxInSettementEntity> taxOfSettement) {
        this.taxOfSettement = taxOfSettement;
    }

    /**
     * Tax of a takeaway order as it came with the order; copied into the active tax list when the
     * order is settled.
     */
    public Map<Long, TaxInSettementEntity> getTaxOfSettlementTakeaway() {
        return taxOfSettlementTakeaway;
    }

    public void setTaxOfSettementTakeaway(Map<Long, TaxInSettementEntity> taxOfSettlementTakeaway) {
        this.taxOfSettlementTakeaway = taxOfSettlementTakeaway;
    }
}
