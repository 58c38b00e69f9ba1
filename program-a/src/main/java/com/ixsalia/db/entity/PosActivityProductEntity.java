/*
 * Holds one line of a POS order, either a product or a meal set, copied from a ProductEntity
 * together with the state needed to price it: the current and starting unit price, quantity,
 * amount, tax, service charge, discounts and an optional promotion. Each constructor copies the
 * product, sets both prices and a quantity, and then hands the entity to ProductPriceCalculator,
 * so the calculation runs on values that are already in place. Percent discounts are boxed, and
 * their getters turn null into 100. Quantities and amounts used by promotion checks sit in
 * StringBuilders that may be shared with callers and are updated in place. clone gives the copy
 * its own lists, builders and promotion entity, so it can be edited without changing the original.
 */
package com.ixsalia.db.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotionprice.ProductPriceCalculator;
import com.ixsalia.db.promotionprice.PromotionTypeUtil;
import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 在POS界面，点击菜单中的一个商品后的到的商品，包含商品名、id等一系列description，以供listview显示用
 * <p>
 * 因为继承了{@link ProductEntity}，免不了包含多余的字段，故再写一个类以供订单中使用，更贴切。
 * <p>
 * 显示在订单中的每一项条目(商品或套餐 :MealSetProductEntity)
 */
public class PosActivityProductEntity extends ProductEntity implements Cloneable, Serializable, ISelectItemEntity {

    /**
     * 对商品勾选了附加属性，并且有时价的情况才存在
     */
    private ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities = new ArrayList<ProductAttributeRuleEntity>();
    /**
     * Filled by ProductAttributeRuleEntity.getNames whenever setProductAttributeRuleEntities
     * replaces the rule list. It is never null, which lets clone copy it without a check.
     */
    private StringBuilder attributeRuleNames = new StringBuilder();

    private double salesPrice;  //商品的实际销售价
    private double oldSalesPrice;   //商品的原来的实际销售价
    private double salesVolumes;//商品销售数量
    private double amount;   //商品金额
    private String amountString;//显示的销售额
    private double amountOfNoTax;//不含税金额
    private double amountOfAddPrice;//加价金额

    private double productAttributeAmount;   //附加属性的金额，有附加属性的情况才存在
    private double attributeAmount;
    private double attributeAmountTax;

    private double amountServiceCharge;        // 所有服务费金额
    private double amountTaxServiceCharge;        // 服务费不含税金额
    private ArrayList<TaxEntity> serviceChargeTaxList = new ArrayList<TaxEntity>();//记录商品的服务费
    @NonNull
    private AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleSetting(-1);//附加属性根据规则计算

    private long oid;   //POS流水ID
    private long sItemNo;   //订单在POS订单中的ID
    private long batchId; //批量生成的订单时，标记为同一批量的商品的batchId．（批量销售时）
    private String sOrderNo = ""; //订单号

    private long scanorderItemId;    //扫码点餐订单id

    //订单的状态
    private int mode = 0;
    private int orderStatus;

    private String mealsetProductItemList;  //用于保存套餐中的详细商品的json，方便以后反显用
    private String strMealsetProductNameList;

    private boolean isChangePrice = false;  //是否改价

    private boolean isPack = false;

    /**
     * Null means no custom modifier has been entered; the getter hands back null as it is.
     */
    @Nullable
    private String customModifier = null;

    private long createDateTime;    //商品下单时的时间（使用时间戳来表示）
    /**
     * Null until setTaxList is called. getValueRemoveTax and clone both check for null before
     * reading it.
     */
    @Nullable
    private ArrayList<TaxEntity> taxList;
    private boolean isOpenTable = false;//是否是新增空台
    private boolean isFromPendingOrder = false;//是否是由挂单转结算
    private boolean isUseMemberPrice;//是否使用会员价
    private boolean isUseMemberDiscount;
    private boolean isDeleteAll = false;//判断订单列表产品是否全部删除了

    private long weightBatchID;
    /**
     * Boxed so that "never set" can be told apart from a value; getPromotionDiscount turns null
     * into 100.
     */
    private Double promotionDiscount;//产品促销活动折扣;默认值100算无折扣
    private Double discount;//会员折扣;默认值100算无折扣
    private Double discountAttribute;

    private double productDiscount;
    private double productScalesWeight;

    /**
     * These three builders stay null until their setters hand in a builder. The object is stored
     * by reference, so the setSum... methods write into the caller's builder as well.
     */
    private StringBuilder selectedSalesVolumes;
    private StringBuilder selectedSalesAmount;
    private StringBuilder joinProductGiftSalesVolumes;//参予赠品的数量;
    private boolean isPromotionDiscount;//标记当前产品是否参予判断一次多满折扣
    private double giftPrice;//该产品赠送单个商品价格
    private boolean isChangePromotion;//使用当前产品的促销中是否改过价或修改过库存
    private boolean isNotDiscount;//当前产品是否不参于全部折扣价
    private boolean isReCalculationValueAmount;//是否得用重算方法计算价格
    private boolean isScaleCodeAmountProduct;//是否是计价商品。0.01kg=￥1.00
    private boolean isChangeProductPrice;//是否修改过产品价格
    private boolean isProductStockSufficient = true;//产品库存是否足够，默认足够；

    public int itemNo = -1;

    /**
     * @param ID    商品id，没有id时填0
     * @param name  商品名
     * @param price 商品价格
     */
    public PosActivityProductEntity(long ID, String name, double price) {
        super(ID, name, null, price, 1.00, 0, 0, "", 0,"",0);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        // oldSalesPrice keeps the starting price, which getContainProductPromotionSalesPrice uses
        // as its base, while salesPrice may be changed later.
        setSalesPrice(price);
        setOldSalesPrice(price);
        setSalesVolumes(1.00d);
        // The total is computed last, so that price and quantity are already set when the
        // calculator reads them.
        calculationValueAmount();
    }
    /**
     *   积分抵扣
     * @param money     抵扣金额
     */
    public PosActivityProductEntity(double money) {
        // A points deduction becomes a line with a negated price and quantity 1. A deduction of
        // 5.00, for example, becomes a line priced -5.00, and its computed amount is negative as
        // well.
        super(0, DbApplication.Companion.getApplication().getString(R.string.pos_activity_settlement_points_deduction_productname),
                null, -money, 1.00, 0, 0, "", 0,"",0);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        setSalesPrice(-money);
        setOldSalesPrice(-money);
        setSalesVolumes(1.00d);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productEntity) {
        super(productEntity);
        // Unit, weight flag and price type are set again after the copy constructor, so the order
        // line carries the source product's values.
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setPriceType(productEntity.priceType);
        setSalesPrice(productEntity.getPrice());
        setOldSalesPrice(productEntity.getPrice());
        setSalesVolumes(1.00d);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productEntity, double salesVolumes) {
        super(productEntity);
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setPriceType(productEntity.priceType);
        setSalesPrice(productEntity.getPrice());
        // A quantity of zero or less is replaced by 1. Passing 0 or -2, for example, gives a line
        // of one unit.
        if (salesVolumes > 0) {
            setSalesVolumes(salesVolumes);
        } else {
            setSalesVolumes(1.00d);
        }
        // This constructor also carries over the spare field and the member-point flag, which the
        // other ProductEntity constructors shown here do not set.
        setsSpareField1(productEntity.getsSpareField1());
        setPartInMemberPoint(productEntity.isPartInMemberPoint());
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productEntity, @Nullable PosActivityProductPromotionEntity promotionEntity) {
        super(productEntity);
        // The promotion may be null. Every isXxx promotion query below checks for null first and
        // returns false in that case.
        this.posActivityProductPromotionentity = promotionEntity;
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setPriceType(productEntity.priceType);
        setSalesPrice(productEntity.getPrice());
        setOldSalesPrice(productEntity.getPrice());
        setSalesVolumes(1.00d);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting,
                                    boolean isScaleCode) {
        super(productEntity);
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setPriceType(productEntity.priceType);
        // The price goes through formatAmountWithDecimals using the product's numberDecimal and is
        // then parsed back, so the stored prices keep only that many decimals. Double.parseDouble
        // throws on text it cannot read, so the formatted text must be a plain number.
        setSalesPrice(Double.parseDouble(NumberFormatter.INSTANCE.formatAmountWithDecimals(productEntity.getPrice(), true, false, productEntity.numberDecimal)));
        setOldSalesPrice(Double.parseDouble(NumberFormatter.INSTANCE.formatAmountWithDecimals(productEntity.getPrice(), true, false, productEntity.numberDecimal)));
        setSalesVolumes(1.00d);
        // Here the amount comes from calculateProductAmount with the isScaleCode argument. That
        // flag is not stored in isScaleCodeAmountProduct, so a later call to
        // calculationValueAmount() uses the field's value, which is false unless it is set
        // elsewhere.
        ProductPriceCalculator.calculateProductAmount(false,isScaleCode,this);
    }

    public PosActivityProductEntity(ProductEntity productEntity, @Nullable PosActivityProductPromotionEntity promotionEntity, boolean isScaleCode) {
        super(productEntity);
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        this.posActivityProductPromotionentity = promotionEntity;
        setPriceType(productEntity.priceType);
        setSalesPrice(productEntity.getPrice());
        setOldSalesPrice(productEntity.getPrice());
        setSalesVolumes(1.00d);
        calculationValueAmount();
    }


    /**
     * Null means the line has no product promotion. removeProductPromotionEntity sets it back to
     * null, and clone gives the copy its own clone of it.
     */
    @Nullable
    private PosActivityProductPromotionEntity posActivityProductPromotionentity;


    public PosActivityProductEntity(ProductEntity productEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, @Nullable PosActivityProductPromotionEntity promotionEntity) {
        super(productEntity);
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        this.posActivityProductPromotionentity = promotionEntity;
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setWeightExtra(productEntity.getWeightExtra());
        setPriceType(productEntity.priceType);
        // With a count card the line starts at a price of 0. Only the else branch records
        // oldSalesPrice, so in the count-card case it keeps whatever value it already had.
        if(productEntity.getCertificatesV2()!=null)
            setSalesPrice(0);//有次卡时初始化商品价格是0；
        else{
            setSalesPrice(productEntity.getPrice());
            setOldSalesPrice(productEntity.getPrice());
        }
        setSalesVolumes(1.00d);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, double salesVolumes) {
        super(productEntity);
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        // A meal set also keeps its item list, stored as JSON text through
        // setMealsetProductItemList, and its name list. For any other product both fields stay
        // null.
        if (productEntity instanceof MealSetEntity) {
            MealSetEntity mealSetEntity = (MealSetEntity) productEntity;
            this.setMealsetProductItemList(mealSetEntity.getProductItemListTemporary());
            this.setStrMealsetProductNameList(mealSetEntity.getMealsetProductNameList());
        }
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setPriceType(productEntity.priceType);
        setSalesPrice(productEntity.getPrice());
        setOldSalesPrice(productEntity.getPrice());
        if (salesVolumes > 0) {
            setSalesVolumes(salesVolumes);
        } else {
            setSalesVolumes(1.00d);
        }
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting) {
        super(productEntity);
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        if (productEntity instanceof MealSetEntity) {
            MealSetEntity mealSetEntity = (MealSetEntity) productEntity;
            this.setMealsetProductItemList(mealSetEntity.getProductItemListTemporary());
            this.setStrMealsetProductNameList(mealSetEntity.getMealsetProductNameList());
        }
        setProductUnitEntity(productEntity.getProductUnitEntity());
        setWeightFlag(productEntity.isWeightFlag());
        setWeightExtra(productEntity.getWeightExtra());
        setPriceType(productEntity.priceType);
        setSalesPrice(productEntity.getPrice());
        setOldSalesPrice(productEntity.getPrice());
        setSalesVolumes(1.00d);
        calculationValueAmount();
    }

    /**
     * 重新计算商品的总价格
     */
    public void calculationValueAmount(){
        // Uses the stored isScaleCodeAmountProduct flag. The overload below lets a caller pass a
        // different flag without changing the field.
        ProductPriceCalculator.calculateItemPrice(isScaleCodeAmountProduct,this);

    }
    /**
     * 重新计算商品的总价格
     * @param isScaleCode     是否是计价商品
     */
    public void calculationValueAmount(boolean isScaleCode){
        ProductPriceCalculator.calculateItemPrice(isScaleCode,this);
    }

   /**
     * 设置商品加入listview中的格式化后金额
     */
    public void formatAmount() {
        // Prefixes the formatted amount with the currency symbol. setAmount calls this, so
        // amountString only stays current when amount is changed through setAmount.
        amountString = DbUtils.INSTANCE.getCurrencySymbol() + NumberFormatter.INSTANCE.formatAmount(amount, true, true);
    }

    public double getSalesVolumes() {
        return salesVolumes;
    }

    public void setSalesVolumes(double salesVolumes) {
        this.salesVolumes = salesVolumes;
    }

    public String getSalesVolumesString() {
        // Formats the quantity with a null context and both format flags set to false.
        return NumberFormatter.INSTANCE.formatAmountWithContext(null, salesVolumes, false, false);
    }

    public double getAmount() {
        return amount;
    }

    @Deprecated
    public double getSalesPriceContainAttribute() {
        // Adds the attribute amount to the current sales price. With salesPrice 10 and
        // productAttributeAmount 2, for example, the result is 12.
        return getSalesPrice() + productAttributeAmount;
    }

    public double getSalesPriceContainAttributeNotContainProductPromotion() {
        return getSalesPrice() + productAttributeAmount;
    }

    public double getSalesPriceContainAttributeContainProductPromotion() {
        // Uses the promotion-aware price from PromotionTypeUtil instead of salesPrice, then adds
        // the attribute amount in the same way.
        return  PromotionTypeUtil.getActualSalesPrice(this)+productAttributeAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
        // Refreshes the display string in the same call, so the amount and its formatted text do
        // not drift apart.
        formatAmount();
    }

    public double getProductAttributeAmount() {
        return productAttributeAmount;
    }

    public void setProductAttributeAmount(double productAttributeAmount) {
        this.productAttributeAmount = productAttributeAmount;
    }

    public double getAttributeAmount() {
        return attributeAmount;
    }

    public void setAttributeAmount(double attributeAmount) {
        this.attributeAmount = attributeAmount;
    }

    public double getAttributeAmountTax() {
        return attributeAmountTax;
    }

    public void setAttributeAmountTax(double attributeAmountTax) {
        this.attributeAmountTax = attributeAmountTax;
    }

    public AttributePriceRuleSetting getAttributePriceRuleSetting() {
        return attributePriceRuleSetting;
    }

    public void setAttributePriceRuleSetting(AttributePriceRuleSetting attributePriceRuleSetting) {
        this.attributePriceRuleSetting = attributePriceRuleSetting;
    }

    public ArrayList<ProductAttributeRuleEntity> getProductAttributeRuleEntities() {
        return productAttributeRuleEntities;
    }

    public void setProductAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        // The list object is kept and refilled, so its reference stays the same. The argument must
        // be a different list from this entity's own: clear runs before addAll, so passing the
        // entity's own list would leave it empty.
        this.productAttributeRuleEntities.clear();
        this.productAttributeRuleEntities.addAll(productAttributeRuleEntities);
        // The name builder is rebuilt from the new list, so the names stay in step with the rules.
        ProductAttributeRuleEntity.getNames(attributeRuleNames, productAttributeRuleEntities);
    }

    public StringBuilder getAttributeRuleNames() {
        return attributeRuleNames;
    }

    /**
     * 把选中的属性 设置为所有属性的选中状态
     *
     * @param selectedAttributeRuleEntities 选中的属性
     */
    public void setSelectedAttributeToAllAttribute(ArrayList<ProductAttributeRuleEntity> selectedAttributeRuleEntities) {
        ProductAttributeRuleEntity.mergeData(selectedAttributeRuleEntities, productAttributeRuleEntities);
    }

    /**
     * 总的销售数量
     */
    public double getSumSalesVolumes() {
        // A builder that was never set counts as 0. Otherwise the builder's text is parsed
        // leniently into a number.
        if (selectedSalesVolumes == null) {
            return 0;
        } else {
            return NumberParser.INSTANCE.parseLenient(selectedSalesVolumes.toString());
        }
    }

    /**
     * 设置总的销售数量
     */
    public void setSumSalesVolumes(double mSumSalesVolumes) {
        // If setSelectedSalesVolumes has not supplied a builder, this call does nothing. When it
        // does write, append(double) stores Java's decimal text, for example "3.0", which
        // getSumSalesVolumes parses back.
        if (this.selectedSalesVolumes != null) {
            this.selectedSalesVolumes.delete(0, this.selectedSalesVolumes.length());
            this.selectedSalesVolumes.append(mSumSalesVolumes);
        }
    }

    /**
     * 当前已选数量
     */
    public StringBuilder getSelectedSalesVolumes() {
        return selectedSalesVolumes;
    }

    /**
     * 设置总的数量
     */
    public void setSelectedSalesVolumes(StringBuilder mSelectedSalesVolumes) {
        // Stores the reference itself, not a copy, so the caller sees every later change made
        // through setSumSalesVolumes.
        this.selectedSalesVolumes = mSelectedSalesVolumes;
    }

    /**
     * 总的销售金额
     */
    public double getSumSalesAmount() {
        if (selectedSalesAmount == null) {
            return 0;
        } else {
            return NumberParser.INSTANCE.parseLenient(selectedSalesAmount.toString());
        }
    }

    /**
     * 设置总的销售金额
     */
    public void setSumSalesAmount(double mSumSalesAmount) {
        // Works like setSumSalesVolumes: a null builder makes this call do nothing, and otherwise
        // the shared builder's text is replaced.
        if (this.selectedSalesAmount != null) {
            this.selectedSalesAmount.delete(0, this.selectedSalesAmount.length());
            this.selectedSalesAmount.append(mSumSalesAmount);
        }
    }

    /**
     * 当前选择的金额
     */
    public StringBuilder getSelectedSalesAmount() {
        return selectedSalesAmount;
    }

    /**
     * 设置当前选择的金额
     */
    public void setSelectedSalesAmount(StringBuilder mSelectedSalesAmount) {
        this.selectedSalesAmount = mSelectedSalesAmount;
    }


    /**
     * 设置参予赠品的数量
     */
    public void setJoinProductGiftSalesVolume(double mSumSalesVolumes) {
        // Takes a double and rewrites the shared builder in place. Its overload that takes a
        // StringBuilder installs the builder itself.
        if (this.joinProductGiftSalesVolumes != null) {
            this.joinProductGiftSalesVolumes.delete(0, this.joinProductGiftSalesVolumes.length());
            this.joinProductGiftSalesVolumes.append(mSumSalesVolumes);
        }
    }

    public double getJoinProductGiftSalesVolume() {
        // Both a null builder and an empty builder read as 0, so an empty text never reaches the
        // parser.
        if (joinProductGiftSalesVolumes == null || joinProductGiftSalesVolumes.length() == 0) {
            return 0;
        } else {
            return NumberParser.INSTANCE.parseLenient(joinProductGiftSalesVolumes.toString());
        }
    }

    /**
     * 参予赠品的数量
     */
    public StringBuilder getJoinProductGiftSalesVolumes() {
        return joinProductGiftSalesVolumes;
    }

    /**
     * 设置参予赠品的数量
     */
    public void setJoinProductGiftSalesVolume(StringBuilder mJoinProductGiftSalesVolumes) {
        this.joinProductGiftSalesVolumes = mJoinProductGiftSalesVolumes;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    @Nullable
    public ArrayList<TaxEntity> getTaxList() {
        return taxList;
    }

    public void setTaxList(@Nullable ArrayList<TaxEntity> taxList) {
        this.taxList = taxList;
    }

    public long getsItemNo() {
        return sItemNo;
    }

    public void setsItemNo(long sItemNo) {
        this.sItemNo = sItemNo;
    }

    public Double getDiscount() {
        // Callers never receive null here: a missing member discount reads as 100. Passing null to
        // setDiscount therefore resets it to that value.
        if(discount==null){
            return 100D;
        }
        return discount;
    }

    /**
     * Returns this so that setters can be chained.
     */
    public PosActivityProductEntity setDiscount(Double discount) {
        this.discount = discount;
        return this;
    }

    public Double getDiscountAttribute() {
        return discountAttribute;
    }

    public void setDiscountAttribute(Double discountAttribute) {
        this.discountAttribute = discountAttribute;
    }

    public double getAmountContainTaxOfAddPrice() {
        // Adds the add-price amount to the item amount.
        return amount + amountOfAddPrice;
    }

    public double getTaxValueOfAddPrice() {
        return amountOfAddPrice;
    }

    public double getOneTaxValueOfAddPrice() {
        // Spreads the add-price amount over the quantity; 6.0 over 3 units, for example, gives
        // 2.0. With a quantity of 0 the double division gives infinity or NaN instead of throwing.
        return amountOfAddPrice / salesVolumes;
    }

    public double[] getRateOfTax() {
        // Passes the tax list, which may be null, straight to TaxCalculator.getTaxRates.
        return TaxCalculator.getTaxRates(taxList);
    }

    /**
     * 去掉类型为1的税后的金额
     */
    public double getValueRemoveTax(double value) {
        // Only taxes whose nType is 1 add up into the rate. Taxes of type 6 and 4 give a rate of
        // 10, so a value of 110 becomes 110 / 1.10 = 100.
        double taxRate = 0;
        // A value of zero, a null list or an empty list returns the value unchanged. If no tax has
        // type 1 the rate stays 0 and the value is divided by 1, so it is also unchanged.
        if (value != 0 && taxList != null && !taxList.isEmpty()) {
            for (TaxEntity tax : taxList) {
                if (tax.getnType() == 1) {
                    taxRate += tax.getfValue();
                }
            }
            value /= taxRate / 100 + 1;
        }
        return value;
    }

    public void setTaxValueOfAddPrice(double amountOfAddPrice) {
        this.amountOfAddPrice = amountOfAddPrice;
    }

    public double getAmountOfNoTax() {
        return amountOfNoTax;
    }

    public void setAmountOfNoTax(double amountOfNoTax) {
        this.amountOfNoTax = amountOfNoTax;
    }

    public long getBatchId() {
        return batchId;
    }

    public PosActivityProductEntity setBatchId(long batchId) {
        this.batchId = batchId;

        return this;
    }

    public long getWeightBatchID() {
        return weightBatchID;
    }

    public PosActivityProductEntity setWeightBatchID(long weightBatchID) {
        this.weightBatchID = weightBatchID;
        return this;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public boolean isGiftProduct() {
        // Each of these queries returns false when no promotion is attached and otherwise asks the
        // promotion entity.
        return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isGiftProduct();
    }

    public boolean isProductOrOrderGiftProduct() {
        // True for either a product gift or an order gift.
        return posActivityProductPromotionentity != null &&

               (

                       posActivityProductPromotionentity.isGiftProduct()||posActivityProductPromotionentity.isOrderGiftProduct());
    }

    public boolean isDiscountProduct() {
        return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isDiscountProduct();
    }

    public boolean isDiscountPriceProduct() {
        return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isDiscountPriceProduct();
    }

    public boolean isDiscountOrDiscountPriceProduct() {
        return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isDiscountOrDiscountPriceProduct();
    }

    public boolean isBuyGiftProduct() {
        return posActivityProductPromotionentity != null && posActivityProductPromotionentity.isBuyGiftProduct();
    }
    public boolean isFormBuyProductGift(){return posActivityProductPromotionentity != null &&posActivityProductPromotionentity.isFormBuyProductGift();}
    public boolean isFormBuyOrderGift(){return posActivityProductPromotionentity != null &&posActivityProductPromotionentity.isFormBuyOrderGift();}
    public boolean isProductPromotion(){return posActivityProductPromotionentity != null &&posActivityProductPromotionentity.isProductPromotion();}

    /**
     * 设置单品折扣。不适合于会员折扣，折扣活动之和。
     *
     */
    public PosActivityProductEntity setPromotionDiscount(Double promotionDiscount) {
        // Beware the overload setPromotionDiscount(boolean) further down, which sets the separate
        // isPromotionDiscount flag. A Double argument selects this method, and a boolean argument
        // selects the other one.
        this.promotionDiscount = promotionDiscount;
        return this;
    }
    public Double getPromotionDiscount() {
        // An unset promotion discount reads as 100.
        if(promotionDiscount==null){
            return 100D;
        }
        return promotionDiscount;
    }

    public String getsOrderNo() {
        return sOrderNo;
    }

    public PosActivityProductEntity setsOrderNo(String sOrderNo) {
        this.sOrderNo = sOrderNo;
        return this;
    }

    public boolean isPack() {
        return isPack;
    }

    public void setPack(boolean pack) {
        isPack = pack;
    }

    public int getMode() {
        return mode;
    }

    public PosActivityProductEntity setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public long getScanorderItemId() {
        return scanorderItemId;
    }

    @Override
    public void setScanorderItemId(long scanorderItemId) {
        this.scanorderItemId = scanorderItemId;
    }


    /**
     * 返回商品销售价
     */
    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public PosActivityProductEntity setAmountServiceCharge(double amountServiceCharge) {
        this.amountServiceCharge = amountServiceCharge;
        return this;
    }

    public double getProductScalesWeight() {
        return productScalesWeight;
    }

    public PosActivityProductEntity setProductScalesWeight(double productScalesWeight) {
        this.productScalesWeight = productScalesWeight;
        return this;
    }

    public double getProductDiscount() {
        return productDiscount;
    }

    public PosActivityProductEntity setProductDiscount(double productDiscount) {
        this.productDiscount = productDiscount;
        return this;
    }

    public double getAmountTaxServiceCharge() {
        return amountTaxServiceCharge;
    }

    public PosActivityProductEntity setAmountTaxServiceCharge(double amountTaxServiceCharge) {
        this.amountTaxServiceCharge = amountTaxServiceCharge;
        return this;
    }

    public String getCustomModifier() {
        return customModifier;
    }

    public void setCustomModifier(String customModifier) {
        this.customModifier = customModifier;
    }

    public String getAmountString() {
        return amountString;
    }

     public boolean isChangePrice() {
        return isChangePrice;
    }

    public void setChangePrice(boolean changePrice) {
        isChangePrice = changePrice;
    }

    public boolean isFromPendingOrder() {
        return isFromPendingOrder;
    }

    public void setFromPendingOrder(boolean fromPendingOrder) {
        isFromPendingOrder = fromPendingOrder;
    }

    /**
     * 获取未格式化的时间戳
     */
    @Override
    public long getDateTime() {
        // Reads from createDateTime, which setDateTime writes.
        return createDateTime;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        // The product name serves as the text for both the selection dialog and the text view.
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    public void setDeleteAll(boolean deleteAll) {
        isDeleteAll = deleteAll;
    }

    public boolean isDeleteAll() {
        return isDeleteAll;
    }

    @Override
    public void setDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    @Override
    public long getIdOfItem() {
        // The product ID serves as the item's identifier in the selection dialog.
        return this.ID;
    }

    public boolean isOpenTable() {
        return isOpenTable;
    }

    public void setOpenTable(boolean openTable) {
        isOpenTable = openTable;
    }

    public JSONArray getMealsetProductItemList() {

        try {
            // Absent JSON and invalid JSON both end in null; a parse failure is only printed as a
            // stack trace, so callers cannot tell the two cases apart.
            if (null == mealsetProductItemList) {
                return null;
            }
            // A fresh JSONArray is built from the stored text on each call, so changes to the
            // returned array are not written back.
            return new JSONArray(mealsetProductItemList);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

    public void setMealsetProductItemList(JSONArray jsonArray) {
        // The array is kept as JSON text and null clears it. Storing text keeps the field a
        // String, which clone can share without a copy.
        if(jsonArray != null)
            this.mealsetProductItemList = jsonArray.toString();
        else
            this.mealsetProductItemList = null;
    }

    public boolean isUseMemberPrice() {
        return isUseMemberPrice;
    }

    public void setUseMemberPrice(boolean useMemberPrice) {
        isUseMemberPrice = useMemberPrice;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the ID, name, sales price, quantity and amount appear in the text.
        return "商品ID:" + ID + ",商品名称：" + name + ",商品销售价：" + salesPrice + ",商品销售数量：" + salesVolumes + ",商品金额："
                + amount;
    }

    public ArrayList<TaxEntity> getServiceChargeTaxList() {
        return serviceChargeTaxList;
    }

    public void setServiceChargeTaxList(ArrayList<TaxEntity> serviceChargeTaxList) {
        // Replaces the list reference, which may be null. clone checks for null before copying.
        this.serviceChargeTaxList = serviceChargeTaxList;
    }

    public String getStrMealsetProductNameList() {
        return strMealsetProductNameList;
    }

    public void setStrMealsetProductNameList(String strMealsetProductNameList) {
        this.strMealsetProductNameList = strMealsetProductNameList;
    }

    /**
     * 商品id为6的是台位费
     */
    public boolean isTableCost() {
        return 6L == ID;
    }

    public boolean isProductStockSufficient() {
        return isProductStockSufficient;
    }
    public PosActivityProductEntity setProductStockSufficient(boolean stockSufficient) {
        this.isProductStockSufficient = stockSufficient;
        return this;
    }



    /**
     * 多满折扣或折扣的只受本产品进行的自动折扣控制。
     * 参于了多满折扣和多满赠送时true，表示产品有多个活动需要判断；
     * false表示单独给产品定义的折扣(设置折扣金额或折扣)或给产品自已设置(设置折扣金额或折扣)；
     */
    public boolean isPromotionDiscount() {
        return isPromotionDiscount;
    }

    public void setPromotionDiscount(boolean promotionDiscount) {
        isPromotionDiscount = promotionDiscount;
    }

    public boolean hasMultiProductPromotion(){
        // True only when the promotion has more than one gift or discount entry. Unlike
        // getContainProductPromotionSalesPrice, this method reads the entry list without a null
        // check.
        return posActivityProductPromotionentity!=null
                &&posActivityProductPromotionentity.getGiftAndDiscountProductInfoEntityArrayList().size()>1;
    }
    public void removeProductPromotionEntity() {
        posActivityProductPromotionentity = null;
    }

    public PosActivityProductPromotionEntity getPosActivityProductPromotionEntity() {
        return posActivityProductPromotionentity;
    }
    public void setPosActivityProductPromotionEntity(PosActivityProductPromotionEntity entity) {
        this.posActivityProductPromotionentity=entity;
    }

    /**
     * 包含商品促销后的单价
     */
    public double getContainProductPromotionSalesPrice() {
        // Without a promotion the result is the member price when isUseMemberPrice is set, and
        // otherwise oldSalesPrice.
        PosActivityProductPromotionEntity posActivityProductPromotionEntity = getPosActivityProductPromotionEntity();
        if (posActivityProductPromotionEntity == null) {
            return isUseMemberPrice?getMemberPrice():oldSalesPrice;
        }else{
            ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList=posActivityProductPromotionEntity.getGiftAndDiscountProductInfoEntityArrayList();
            // A gift line is priced at giftPrice before any discount entry is considered.
            if(isGiftProduct()){//当前产品参于了赠送
               return giftPrice;
            }else if(giftAndDiscountProductInfoEntityArrayList!=null//当前产品参于了多满减、多赠送
                    &&(giftAndDiscountProductInfoEntityArrayList.size()==1||isReCalculationValueAmount)
                    &&!isUseMemberPrice
            ){
                // Used only when there is exactly one entry, or a recalculation has been flagged,
                // and member price is off. getDiscountProductInfoPosition must be a valid index
                // into the list.
                GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity=giftAndDiscountProductInfoEntityArrayList.get(posActivityProductPromotionEntity.getDiscountProductInfoPosition());
                // A buy-gift entry keeps the original price unchanged.
                if(giftAndDiscountProductInfoEntity.isBuyGiftProduct()){
                    return oldSalesPrice;
                }else if(giftAndDiscountProductInfoEntity.isDiscountPriceProduct()){
                    return giftAndDiscountProductInfoEntity.getPromotionDiscountPrice();
                }else{
                    // A percent entry scales the original price: with oldSalesPrice 20 and a
                    // promotion discount of 80, the result is 20 × 80 / 100 = 16.
                    return oldSalesPrice*giftAndDiscountProductInfoEntity.getPromotionDiscount()/100;
                }
            }else{
                // With several entries and no recalculation, or with member price on, the result
                // falls back to the same rule as the no-promotion case.
                return isUseMemberPrice?getMemberPrice():oldSalesPrice;
            }
        }
    }

    public boolean isChangePromotion() {
        return isChangePromotion;
    }

    public void setChangePromotion(boolean changePromotion) {
        isChangePromotion = changePromotion;
    }

    public boolean isNotDiscount() {//当前产品是否不参于全部折扣价
        return isNotDiscount;
    }

    public void setNotDiscount(boolean notDiscount) {
        isNotDiscount = notDiscount;
    }

    public boolean isReCalculationValueAmount() {
        return isReCalculationValueAmount;
    }

    public void setReCalculationValueAmount(boolean reCalculationValueAmount) {
        isReCalculationValueAmount = reCalculationValueAmount;
    }

    public boolean isScaleCodeAmountProduct() {
        return isScaleCodeAmountProduct;
    }

    public void setScaleCodeAmountProduct(boolean scaleCodeAmountProduct) {
        isScaleCodeAmountProduct = scaleCodeAmountProduct;
    }

    public double getOldSalesPrice() {
        return oldSalesPrice;
    }

    public void setOldSalesPrice(double oldSalesPrice) {
        this.oldSalesPrice = oldSalesPrice;
    }

    public boolean isChangeProductPrice() {
        return isChangeProductPrice;
    }

    public void setChangeProductPrice(boolean changeProductPrice) {
        isChangeProductPrice = changeProductPrice;
    }

    @Override
    public @NonNull PosActivityProductEntity clone() throws CloneNotSupportedException {
        // super.clone copies the fields only at the top level, so each mutable field the copy must
        // not share is replaced below. attributePriceRuleSetting is not replaced and stays shared
        // with the original.
        PosActivityProductEntity productEntity= (PosActivityProductEntity)super.clone();
        if(taxList!=null){
            productEntity.taxList=new ArrayList<>();
            // The copy's tax list is set to the result of DbUtils.deepCopyList, so it is not the
            // original's list object.
            productEntity.taxList=DbUtils.INSTANCE.deepCopyList(taxList);
        }
        if(serviceChargeTaxList!=null){
            productEntity.serviceChargeTaxList=new ArrayList<>();
            productEntity.serviceChargeTaxList=DbUtils.INSTANCE.deepCopyList(serviceChargeTaxList);
        }
        if(productAttributeRuleEntities!=null){
            productEntity.productAttributeRuleEntities=new ArrayList<>();
            productEntity.productAttributeRuleEntities=DbUtils.INSTANCE.deepCopyList(productAttributeRuleEntities);
        }
        // The name builder and the three shared number builders get new StringBuilders. Edits to
        // the clone's quantities therefore do not reach the original or the callers that hold its
        // builders.
        productEntity.attributeRuleNames=new StringBuilder(attributeRuleNames.toString());
        if(selectedSalesVolumes!=null){
            productEntity.selectedSalesVolumes=new StringBuilder(selectedSalesVolumes.toString());
        }
        if(selectedSalesAmount!=null){
            productEntity.selectedSalesAmount=new StringBuilder(selectedSalesAmount.toString());
        }
        if(joinProductGiftSalesVolumes!=null){
            productEntity.joinProductGiftSalesVolumes=new StringBuilder(joinProductGiftSalesVolumes.toString());
        }
        if(posActivityProductPromotionentity!=null){
            // The promotion entity is cloned as well, so changing the clone's promotion leaves the
            // original's untouched.
            productEntity.posActivityProductPromotionentity=posActivityProductPromotionentity.clone();
        }
        return productEntity;
    }

}
