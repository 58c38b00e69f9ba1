/*
 * Carries one product's editable values, mostly as strings and primitives, between a product form
 * and the data layer. Instances come from the nested Builder, either fresh or seeded from an
 * existing entity by toBuilder, and can still be changed afterwards through setters that return
 * this for chaining. toProductEntity parses the strings into a ProductEntity through StringUtils.
 * toRequestParas lays the same values out as JSONObjects in a HashMap keyed by table-like names.
 * equals and hashCode work over the same subset of fields, so hashed containers stay consistent as
 * long as those fields are not changed while an instance is stored.
 */
package com.ixsalia.db.entity;

import android.text.TextUtils;

import com.ixsalia.db.pinyin.PinyinConverter;
import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDialogEntity implements Serializable {

    /**
     * 以已有的数据为模板，也即创建一个{@link Builder}，用于构建一个新的{@link ProductDialogEntity}。
     * */
    public static Builder toBuilder(ProductDialogEntity entity) {
        // A null entity yields an empty Builder, so callers get the Builder defaults
        // (productStatus 600001, partInMemberPoint true) instead of an exception. Only references
        // are passed on, so the built copy shares the same arrProducts list and ProductUnitEntity
        // with the source, and a change to the list through one is seen by the other.
        // sProductName2, weightExtra, imageUrl and imageUrlCreateTime are not passed here and stay
        // null or 0 unless set on the returned Builder. supplierID has no Builder setter at all.
        if (entity != null) {
            return new Builder()
                .sProductID(entity.sProductID)
                .sProductName(entity.sProductName)
                .sBarcode(entity.sBarcode)
                .sPrice(entity.sPrice)
                .sQty(entity.sQty)
                .nShowWhere(entity.nShowWhere)
                .fStockPrice(entity.fStockPrice)
                .type(entity.type)
                .fVipPrice(entity.fVipPrice)
                .hotKey(entity.hotKey)
                .priceType(entity.priceType)
                .weight(entity.weight)
                .isWeightOpen(entity.isWeightOpen)
                .warnStockOpen2(entity.warnStockOpen)
                .isAllowedGiftAmountPay2(entity.isAllowedGiftAmountPay)
                .warnStock(entity.warnStock)
                .plu(entity.plu)
                .scaleCode(entity.scaleCode)
                .oldQty(entity.oldQty)
                .oldStockPrice(entity.oldStockPrice)
                .isStockManage(entity.isStockManage)
                .guaranteePeriod(entity.guaranteePeriod)
                .guaranteePeriodOpen(entity.guaranteePeriodOpen)
                .guaranteePeriodPreDay(entity.guaranteePeriodPreDay)
                .producedDate(entity.producedDate)
                .productSpecification(entity.productSpecification)
                .productOrigin(entity.productOrigin)
                .ingredientDescription(entity.ingredientDescription)
                .arrProducts(entity.arrProducts)
                .extraCoupon(entity.extraCoupon)
                .productStatus(entity.productStatus)
                .fCostPrice(entity.fCostPrice)
                .sAttributeGroupIDs(entity.sAttributeGroupIDs)
                .partInMemberPoint(entity.partInMemberPoint)
                .productUnitEntity(entity.productUnitEntity)
                .sBatchTotalAmount(entity.sBatchTotalAmount);
        } else {
            return new Builder();
        }
    }

    /**
     * 构建一个{@link ProductDialogEntity}。
     *
     * @see #toBuilder(ProductDialogEntity)
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Builder {
        private String sProductID;
        private String sProductName;
        private String sProductName2;
        private String sBarcode;
        private String sPrice;
        private String sQty;
        private int nShowWhere;
        private String fStockPrice;
        private String type;
        private String fVipPrice;
        private String hotKey;
        private String priceType;
        private String weight;
        private boolean isWeightOpen;
        private String weightExtra;
        private boolean warnStockOpen;
        private boolean isAllowedGiftAmountPay;
        private String warnStock;
        private String plu;
        private String scaleCode;
        private double oldQty;
        private double oldStockPrice;
        private boolean isStockManage;
        private int guaranteePeriod;
        private boolean guaranteePeriodOpen;
        private int guaranteePeriodPreDay;
        private long producedDate;
        private String productSpecification;
        private String productOrigin;
        private String ingredientDescription;
        private double extraCoupon;
        private ArrayList<Map<String, Object>> arrProducts;
        /**
         * Default status copied into the entity by the constructor, so an entity built without
         * calling productStatus(...) carries 600001 rather than 0.
         */
        public int productStatus = 600001;
        private String fCostPrice;
        /**
         * Defaults to true, unlike the other booleans here. A fresh Builder therefore marks the
         * product as taking part in member points, and toRequestParas then sends nSpareField7 as
         * "0".
         */
        private boolean partInMemberPoint = true;
        private String sAttributeGroupIDs;
        private String imageUrl;
        /**
         * Travels with imageUrl. toRequestParas only writes it when the url itself is written.
         */
        private long imageUrlCreateTime;
        private String sBatchTotalAmount;

        /**
         * Held by reference. Every entity built from this Builder points at the same
         * ProductUnitEntity.
         */
        private ProductUnitEntity productUnitEntity;

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder sAttributeGroupIDs(String sAttributeGroupIDs) {
            this.sAttributeGroupIDs = sAttributeGroupIDs;
            return this;
        }

        public Builder weightExtra(String weightExtra) {
            this.weightExtra = weightExtra;
            return this;
        }

        public Builder arrProducts(ArrayList<Map<String, Object>> arrProducts) {
            this.arrProducts = arrProducts;
            return this;
        }

        /**
         * Each call makes a new entity from the Builder's current values, so one Builder can
         * produce several entities. Reference fields such as arrProducts and productUnitEntity are
         * shared between all of them rather than copied.
         */
        public ProductDialogEntity build() {
            return new ProductDialogEntity(this);
        }

        public Builder extraCoupon(double extraCoupon) {
            this.extraCoupon = extraCoupon;
            return this;
        }

        public Builder fCostPrice(String fCostPrice) {
            this.fCostPrice = fCostPrice;
            return this;
        }

        public Builder fStockPrice(String fStockPrice) {
            this.fStockPrice = fStockPrice;
            return this;
        }

        public Builder fVipPrice(String fVipPrice) {
            this.fVipPrice = fVipPrice;
            return this;
        }

        public Builder guaranteePeriod(int guaranteePeriod) {
            this.guaranteePeriod = guaranteePeriod;
            return this;
        }

        public Builder guaranteePeriodOpen(boolean guaranteePeriodOpen) {
            this.guaranteePeriodOpen = guaranteePeriodOpen;
            return this;
        }

        public Builder guaranteePeriodPreDay(int guaranteePeriodPreDay) {
            this.guaranteePeriodPreDay = guaranteePeriodPreDay;
            return this;
        }

        public Builder hotKey(String hotKey) {
            this.hotKey = hotKey;
            return this;
        }

        public Builder productStatus(int productStatus) {
            this.productStatus = productStatus;
            return this;
        }

        public Builder ingredientDescription(String ingredientDescription) {
            this.ingredientDescription = ingredientDescription;
            return this;
        }

        public Builder isStockManage(boolean isStockManage) {
            this.isStockManage = isStockManage;
            return this;
        }

        public Builder isWeightOpen(boolean isWeightOpen) {
            this.isWeightOpen = isWeightOpen;
            return this;
        }

        public Builder nShowWhere(int nShowWhere) {
            this.nShowWhere = nShowWhere;
            return this;
        }

        public Builder oldQty(double oldQty) {
            this.oldQty = oldQty;
            return this;
        }

        public Builder oldStockPrice(double oldStockPrice) {
            this.oldStockPrice = oldStockPrice;
            return this;
        }

        public Builder partInMemberPoint(boolean partInMemberPoint) {
            this.partInMemberPoint = partInMemberPoint;
            return this;
        }

        public Builder plu(String plu) {
            this.plu = plu;
            return this;
        }

        public Builder priceType(String priceType) {
            this.priceType = priceType;
            return this;
        }

        public Builder producedDate(long producedDate) {
            this.producedDate = producedDate;
            return this;
        }

        public Builder productOrigin(String productOrigin) {
            this.productOrigin = productOrigin;
            return this;
        }

        public Builder productSpecification(String productSpecification) {
            this.productSpecification = productSpecification;
            return this;
        }

        public Builder sBarcode(String sBarcode) {
            this.sBarcode = sBarcode;
            return this;
        }

        public Builder sBatchTotalAmount(String sBatchTotalAmount) {
            this.sBatchTotalAmount = sBatchTotalAmount;
            return this;
        }

        public Builder sPrice(String sPrice) {
            this.sPrice = sPrice;
            return this;
        }

        public Builder sProductID(String sProductID) {
            this.sProductID = sProductID;
            return this;
        }

        public Builder sProductName(String sProductName) {
            this.sProductName = sProductName;
            return this;
        }

        public Builder sProductName2(String sProductName2) {
            this.sProductName2 = sProductName2;
            return this;
        }

        public Builder sQty(String sQty) {
            this.sQty = sQty;
            return this;
        }

        public Builder scaleCode(String scaleCode) {
            this.scaleCode = scaleCode;
            return this;
        }

        public Builder imageUrlCreateTime(long imageUrlCreateTime) {
            this.imageUrlCreateTime = imageUrlCreateTime;
            return this;
        }

        /**
         * Builder setter for isAllowedGiftAmountPay. toBuilder calls this one, since the Builder
         * has no setter under the field's own name.
         */
        public Builder isAllowedGiftAmountPay2(boolean isAllowedGiftAmountPay) {
            this.isAllowedGiftAmountPay = isAllowedGiftAmountPay;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Builder setter for warnStockOpen, used by toBuilder. It takes a primitive boolean,
         * unlike the entity's own warnStockOpen(Boolean).
         */
        public Builder warnStockOpen2(boolean warnStockOpen) {
            this.warnStockOpen = warnStockOpen;
            return this;
        }

        public Builder warnStock(String warnStock) {
            this.warnStock = warnStock;
            return this;
        }

        public Builder weight(String weight) {
            this.weight = weight;
            return this;
        }

        public Builder productUnitEntity(ProductUnitEntity productUnitEntity) {
            this.productUnitEntity = productUnitEntity;
            return this;
        }
    }

    private String sProductID;// 商品或套餐ID
    private String sProductName;// 商品或套餐名称
    private String sBarcode;// 商品条码
    private String sPrice;// 商品销售价
    private String sQty;// 商品库存数量
    private String fStockPrice;// 商品库存默认进货价
    private String fCostPrice;// 商品成本价
    private String type;// 商品类别
    private String fVipPrice;// 商品会员价
    private String hotKey;// 快捷键
    private String priceType;// 计价方式
    private String weight;//商品重量
    private boolean isWeightOpen;
    private boolean warnStockOpen;
    /**
     * 是否可用赠送金额支付
     */
    private boolean isAllowedGiftAmountPay;
    private String warnStock;

    private ProductUnitEntity productUnitEntity;
    /**
     * 商品所在位置标志位
     * */
    private int nShowWhere;
    private String scaleCode;
    /**
     * oldQty, oldStockPrice, nShowWhere, weight, isStockManage and sBatchTotalAmount pass through
     * the Builder and take part in equals and hashCode. However, neither toProductEntity nor
     * toRequestParas sends them anywhere.
     */
    private double oldQty;
    private double oldStockPrice;
    private boolean isStockManage;
    private int guaranteePeriod;
    private boolean guaranteePeriodOpen;
    private int guaranteePeriodPreDay;
    private long producedDate;
    private String productSpecification;
    private String productOrigin;
    private String ingredientDescription;
    private ArrayList<Map<String, Object>> arrProducts;
    /**
     * The Builder does not hold this field, so it is 0 after build() until supplierID(long) sets
     * it. Both conversions send it.
     */
    private long supplierID;
    private double extraCoupon;

    //商品或套餐状态
    private int productStatus = 600001;

    // 是否参与积分
    private boolean partInMemberPoint = true;
    /**
     * Read through getsWeightExtra, which turns null or empty into "0.0". toProductEntity reads
     * the field directly instead.
     */
    private String weightExtra;
    private String sProductName2;
    /**
     * A positive parsed value makes isBarcodeScaleTransmission true. It also lets toRequestParas
     * keep scaleCode when needCheckScaleCode is set.
     */
    private String plu;
    private String sAttributeGroupIDs;
    private String imageUrl;
    private long imageUrlCreateTime;
    private String sBatchTotalAmount;

    /**
     * Private, so instances are made only by Builder.build(). It assigns all forty Builder fields,
     * so anything toBuilder did not pass ends as null, 0 or false here. supplierID is never
     * assigned and starts at 0.
     */
    private ProductDialogEntity(Builder builder) {
        sProductID = builder.sProductID;
        sProductName = builder.sProductName;
        sProductName2 = builder.sProductName2;
        sBarcode = builder.sBarcode;
        sPrice = builder.sPrice;
        sQty = builder.sQty;
        nShowWhere = builder.nShowWhere;
        fStockPrice = builder.fStockPrice;
        type = builder.type;
        fVipPrice = builder.fVipPrice;
        hotKey = builder.hotKey;
        priceType = builder.priceType;
        weight = builder.weight;
        isWeightOpen = builder.isWeightOpen;
        weightExtra = builder.weightExtra;
        warnStockOpen = builder.warnStockOpen;
        warnStock = builder.warnStock;
        plu = builder.plu;
        scaleCode = builder.scaleCode;
        oldQty = builder.oldQty;
        oldStockPrice = builder.oldStockPrice;
        isStockManage = builder.isStockManage;
        guaranteePeriod = builder.guaranteePeriod;
        guaranteePeriodOpen = builder.guaranteePeriodOpen;
        guaranteePeriodPreDay = builder.guaranteePeriodPreDay;
        producedDate = builder.producedDate;
        productSpecification = builder.productSpecification;
        productOrigin = builder.productOrigin;
        ingredientDescription = builder.ingredientDescription;
        extraCoupon = builder.extraCoupon;
        arrProducts = builder.arrProducts;
        productStatus = builder.productStatus;
        partInMemberPoint = builder.partInMemberPoint;
        sBatchTotalAmount = builder.sBatchTotalAmount;
        fCostPrice = builder.fCostPrice;
        imageUrl = builder.imageUrl;
        imageUrlCreateTime = builder.imageUrlCreateTime;
        productUnitEntity = builder.productUnitEntity;
        sAttributeGroupIDs= builder.sAttributeGroupIDs;
        isAllowedGiftAmountPay= builder.isAllowedGiftAmountPay;
    }

    /**
     * Entity-level setters like this one change the instance in place and return it. equals and
     * hashCode read most of these fields, so changing an entity while it sits in a HashSet or as a
     * HashMap key leaves it filed under its old hash.
     */
    public ProductDialogEntity arrProducts(ArrayList<Map<String, Object>> arrProducts) {
        this.arrProducts = arrProducts;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Needs an exact getClass match, so a subclass instance never equals a
        // ProductDialogEntity. productStatus, partInMemberPoint, sAttributeGroupIDs, supplierID,
        // sProductName2 and weightExtra are not compared, so two entities that differ only in
        // those are equal.
        if (this == o) return true;
        if (o == null || ProductDialogEntity.class != o.getClass()) return false;

        ProductDialogEntity entity = (ProductDialogEntity) o;

        if (nShowWhere != entity.nShowWhere) return false;
        if (isWeightOpen != entity.isWeightOpen) return false;
        if (warnStockOpen != entity.warnStockOpen) return false;
        if (isAllowedGiftAmountPay != entity.isAllowedGiftAmountPay) return false;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0. This matches
        // the bit-pattern hashing these two fields get in hashCode.
        if (Double.compare(entity.oldQty, oldQty) != 0) return false;
        if (Double.compare(entity.oldStockPrice, oldStockPrice) != 0) return false;
        if (guaranteePeriod != entity.guaranteePeriod) return false;
        if (guaranteePeriodOpen != entity.guaranteePeriodOpen) return false;
        if (guaranteePeriodPreDay != entity.guaranteePeriodPreDay) return false;
        if (producedDate != entity.producedDate) return false;
        // Plain != on doubles works the other way from Double.compare above. A NaN extraCoupon
        // makes the entity unequal to every other entity, and 0.0 equals -0.0. hashCode adds
        // extraCoupon arithmetically, so 0.0 and -0.0 also hash alike.
        if (extraCoupon != entity.extraCoupon) return false;
        if (isStockManage != entity.isStockManage) return false;
        if (imageUrlCreateTime != entity.imageUrlCreateTime) return false;
        if (imageUrl != null ? !imageUrl.equals(entity.imageUrl) : entity.imageUrl != null)
            return false;
        if (sProductID != null ? !sProductID.equals(entity.sProductID) : entity.sProductID != null)
            return false;
        if (sProductName != null ? !sProductName.equals(entity.sProductName) : entity.sProductName != null)
            return false;
        if (sBarcode != null ? !sBarcode.equals(entity.sBarcode) : entity.sBarcode != null)
            return false;
        if (sPrice != null ? !sPrice.equals(entity.sPrice) : entity.sPrice != null) return false;
        if (sQty != null ? !sQty.equals(entity.sQty) : entity.sQty != null) return false;
        if (warnStock != null ? !warnStock.equals(entity.warnStock) : entity.warnStock != null)
            return false;
        if (fStockPrice != null ? !fStockPrice.equals(entity.fStockPrice) : entity.fStockPrice != null)
            return false;
        if (fCostPrice != null ? !fCostPrice.equals(entity.fCostPrice) : entity.fCostPrice != null)
            return false;
        if (sBatchTotalAmount != null ? !sBatchTotalAmount.equals(entity.sBatchTotalAmount) : entity.sBatchTotalAmount != null)
            return false;
        if (type != null ? !type.equals(entity.type) : entity.type != null) return false;
        if (fVipPrice != null ? !fVipPrice.equals(entity.fVipPrice) : entity.fVipPrice != null)
            return false;
        if (hotKey != null ? !hotKey.equals(entity.hotKey) : entity.hotKey != null) return false;
        if (priceType != null ? !priceType.equals(entity.priceType) : entity.priceType != null)
            return false;
        if (weight != null ? !weight.equals(entity.weight) : entity.weight != null) return false;
        if (plu != null ? !plu.equals(entity.plu) : entity.plu != null) return false;
        if (scaleCode != null ? !scaleCode.equals(entity.scaleCode) : entity.scaleCode != null)
            return false;
        if (productUnitEntity != null ? !productUnitEntity.equals(entity.productUnitEntity) : entity.productUnitEntity != null)
            return false;
        if (productSpecification != null ? !productSpecification.equals(entity.productSpecification) : entity.productSpecification != null)
            return false;
        if (productOrigin != null ? !productOrigin.equals(entity.productOrigin) : entity.productOrigin != null)
            return false;
        if (ingredientDescription != null ? !ingredientDescription.equals(entity.ingredientDescription) : entity.ingredientDescription != null)
            return false;
        // ArrayList.equals compares element by element in order. The same maps in a different
        // order make the entities unequal.
        return arrProducts != null ? arrProducts.equals(entity.arrProducts) : entity.arrProducts == null;
    }

    public ProductDialogEntity extraCoupon(double extraCoupon) {
        this.extraCoupon = extraCoupon;
        return this;
    }

    public ProductDialogEntity fCostPrice(String fCostPrice) {
        this.fCostPrice = fCostPrice;
        return this;
    }

    public ProductDialogEntity fStockPrice(String fStockPrice) {
        this.fStockPrice = fStockPrice;
        return this;
    }

    public ProductDialogEntity fVipPrice(String fVipPrice) {
        this.fVipPrice = fVipPrice;
        return this;
    }

    public ArrayList<Map<String, Object>> getArrProducts() {
        return arrProducts;
    }

    public double getExtraCoupon() {
        return extraCoupon;
    }

    public int getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public int getGuaranteePeriodPreDay() {
        return guaranteePeriodPreDay;
    }

    public String getHotKey() {
        return hotKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getImageUrlCreateTime() {
        return imageUrlCreateTime;
    }

    public String getIngredientDescription() {
        return ingredientDescription;
    }

    public double getOldQty() {
        return oldQty;
    }

    public double getOldStockPrice() {
        return oldStockPrice;
    }

    public String getPlu() {
        return plu;
    }

    public String getPriceType() {
        return priceType;
    }

    public long getProducedDate() {
        return producedDate;
    }

    public String getProductOrigin() {
        return productOrigin;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public ProductUnitEntity getProductUnitEntity() {
        return productUnitEntity;
    }

    public String getScaleCode() {
        return scaleCode;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public String getType() {
        return type;
    }

    public String getWarnStock() {
        return warnStock;
    }

    public String getWeight() {
        return weight;
    }

    public String getfCostPrice() {
        return fCostPrice;
    }

    public String getfStockPrice() {
        return fStockPrice;
    }

    public String getfVipPrice() {
        return fVipPrice;
    }

    public int getnShowWhere() {
        return nShowWhere;
    }

    public String getsAttributeGroupIDs() {
        return sAttributeGroupIDs;
    }

    public String getsBarcode() {
        return sBarcode;
    }

    public String getsBatchTotalAmount() {
        return sBatchTotalAmount;
    }

    public String getsPrice() {
        return sPrice;
    }

    public String getsProductID() {
        return sProductID;
    }

    public String getsProductName() {
        return sProductName;
    }

    public String getsProductName2() {
        return sProductName2;
    }

    public String getsQty() {
        return sQty;
    }

    /**
     * Examples: null or "" gives "0.0", and "1.5" is returned unchanged. A string of spaces is not
     * empty, so it passes through as is.
     */
    public String getsWeightExtra() {
        return weightExtra == null || weightExtra.isEmpty() ? "0.0" : weightExtra;
    }

    public ProductDialogEntity guaranteePeriod(int guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
        return this;
    }

    public ProductDialogEntity guaranteePeriodOpen(boolean guaranteePeriodOpen) {
        this.guaranteePeriodOpen = guaranteePeriodOpen;
        return this;
    }

    public ProductDialogEntity guaranteePeriodPreDay(int guaranteePeriodPreDay) {
        this.guaranteePeriodPreDay = guaranteePeriodPreDay;
        return this;
    }

    @Override
    public int hashCode() {
        // Folds with the multiplier 31 over exactly the fields that equals compares. A null counts
        // as 0 and a boolean as 1 or 0, so equal entities always produce equal results.
        int result = sProductID != null ? sProductID.hashCode() : 0;
        result = 31 * result + (sProductName != null ? sProductName.hashCode() : 0);
        result = 31 * result + (productUnitEntity != null ? productUnitEntity.hashCode()  : 0);
        result = 31 * result + (sBarcode != null ? sBarcode.hashCode() : 0);
        result = 31 * result + (sPrice != null ? sPrice.hashCode() : 0);
        result = 31 * result + (sQty != null ? sQty.hashCode() : 0);
        result = 31 * result + (warnStockOpen ? 1 : 0);
        result = 31 * result + (isAllowedGiftAmountPay ? 1 : 0);
        result = 31 * result + (warnStock != null ? warnStock.hashCode() : 0);
        result = 31 * result + nShowWhere;
        result = 31 * result + (fStockPrice != null ? fStockPrice.hashCode() : 0);
        result = 31 * result + (fCostPrice != null ? fCostPrice.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (fVipPrice != null ? fVipPrice.hashCode() : 0);
        result = 31 * result + (hotKey != null ? hotKey.hashCode() : 0);
        result = 31 * result + (priceType != null ? priceType.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (isWeightOpen ? 1 : 0);
        result = 31 * result + (plu != null ? plu.hashCode() : 0);
        result = 31 * result + (scaleCode != null ? scaleCode.hashCode() : 0);
        long temp;
        // Each double is folded through its IEEE bit pattern, with the upper and lower 32 bits
        // XORed. Values that Double.compare treats as equal therefore hash alike.
        temp = Double.doubleToLongBits(oldQty);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(oldStockPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isStockManage ? 1 : 0);
        result = 31 * result + guaranteePeriod;
        result = 31 * result + (guaranteePeriodOpen ? 1 : 0);
        result = 31 * result + guaranteePeriodPreDay;
        // producedDate is a long, but it is widened to double before doubleToLongBits. Equal longs
        // still give equal hashes.
        temp = Double.doubleToLongBits(producedDate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The int 31 * result is added to the double extraCoupon and the sum is truncated back to
        // int. For example, result 10 and extraCoupon 2.5 give 312.5 and then 312. A sum beyond
        // the int range saturates at Integer.MAX_VALUE or MIN_VALUE in the cast.
        result = (int) (31 * result + extraCoupon);
        // Only the low 32 bits of imageUrlCreateTime take part.
        result = 31 * result + (int) (imageUrlCreateTime);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (productSpecification != null ? productSpecification.hashCode() : 0);
        result = 31 * result + (productOrigin != null ? productOrigin.hashCode() : 0);
        result = 31 * result + (ingredientDescription != null ? ingredientDescription.hashCode() : 0);
        result = 31 * result + (arrProducts != null ? arrProducts.hashCode() : 0);
        result = 31 * result + (sBatchTotalAmount != null ? sBatchTotalAmount.hashCode() : 0);
        return result;
    }

    public ProductDialogEntity hotKey(String hotKey) {
        this.hotKey = hotKey;
        return this;
    }

    public ProductDialogEntity ingredientDescription(String ingredientDescription) {
        this.ingredientDescription = ingredientDescription;
        return this;
    }

    public boolean isAllowedGiftAmountPay() {
        return isAllowedGiftAmountPay;
    }

    /**
     * True only when plu parses through StringUtils.parseLong to a number above zero. For example,
     * "12" gives true and "0" gives false. toRequestParas applies the same plu test when deciding
     * whether to keep scaleCode.
     */
    public boolean isBarcodeScaleTransmission() {
        return StringUtils.parseLong(plu) > 0;
    }

    public boolean isGuaranteePeriodOpen() {
        return guaranteePeriodOpen;
    }

    public boolean isPartInMemberPoint() {
        return partInMemberPoint;
    }

    public ProductDialogEntity isStockManage(boolean isStockManage) {
        this.isStockManage = isStockManage;
        return this;
    }

    public boolean isWarnStockOpen() {
        return warnStockOpen;
    }

    public ProductDialogEntity isWeightOpen(boolean isWeightOpen) {
        this.isWeightOpen = isWeightOpen;
        return this;
    }

    public ProductDialogEntity nShowWhere(int nShowWhere) {
        this.nShowWhere = nShowWhere;
        return this;
    }

    public ProductDialogEntity oldQty(double oldQty) {
        this.oldQty = oldQty;
        return this;
    }

    public ProductDialogEntity oldStockPrice(double oldStockPrice) {
        this.oldStockPrice = oldStockPrice;
        return this;
    }

    public ProductDialogEntity partInMemberPoint(boolean partInMemberPoint) {
        this.partInMemberPoint = partInMemberPoint;
        return this;
    }

    public ProductDialogEntity plu(String plu) {
        this.plu = plu;
        return this;
    }

    public ProductDialogEntity priceType(String priceType) {
        this.priceType = priceType;
        return this;
    }

    public ProductDialogEntity producedDate(long producedDate) {
        this.producedDate = producedDate;
        return this;
    }

    public ProductDialogEntity productOrigin(String productOrigin) {
        this.productOrigin = productOrigin;
        return this;
    }

    public ProductDialogEntity productSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
        return this;
    }

    public ProductDialogEntity productStatus(int productStatus) {
        this.productStatus = productStatus;
        return this;
    }

    public ProductDialogEntity sBarcode(String sBarcode) {
        this.sBarcode = sBarcode;
        return this;
    }

    public ProductDialogEntity sBatchTotalAmount(String sBatchTotalAmount) {
        this.sBatchTotalAmount = sBatchTotalAmount;
        return this;
    }

    public ProductDialogEntity sPrice(String sPrice) {
        this.sPrice = sPrice;
        return this;
    }

    public ProductDialogEntity sProductID(String sProductID) {
        this.sProductID = sProductID;
        return this;
    }

    public ProductDialogEntity sProductName(String sProductName) {
        this.sProductName = sProductName;
        return this;
    }

    public ProductDialogEntity sProductName2(String sProductName2) {
        this.sProductName2 = sProductName2;
        return this;
    }

    public ProductDialogEntity sQty(String sQty) {
        this.sQty = sQty;
        return this;
    }

    public ProductDialogEntity scaleCode(String scaleCode) {
        this.scaleCode = scaleCode;
        return this;
    }

    /**
     * Entity-level counterpart of the Builder's isAllowedGiftAmountPay2. toRequestParas sends the
     * inverse of this value as fSpareField5.
     */
    public ProductDialogEntity setAllowedGiftAmountPay(boolean isAllowedGiftAmountPay) {
        this.isAllowedGiftAmountPay = isAllowedGiftAmountPay;
        return this;
    }

    public void setArrProducts(ArrayList<Map<String, Object>> arrProducts) {
        this.arrProducts = arrProducts;
    }

    public void setExtraCoupon(double extraCoupon) {
        this.extraCoupon = extraCoupon;
    }

    public void setGuaranteePeriod(int guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public ProductDialogEntity setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ProductDialogEntity setImageUrlCreateTime(long imageUrlCreateTime) {
        this.imageUrlCreateTime = imageUrlCreateTime;
        return this;
    }

    public void setIngredientDescription(String ingredientDescription) {
        this.ingredientDescription = ingredientDescription;
    }

    public void setPartInMemberPoint(boolean partInMemberPoint) {
        this.partInMemberPoint = partInMemberPoint;
    }

    public void setProductOrigin(String productOrigin) {
        this.productOrigin = productOrigin;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }

    public ProductDialogEntity setProductUnitEntity(ProductUnitEntity productUnitEntity) {
        this.productUnitEntity = productUnitEntity;
        return this;
    }

    public void setWarnStock(String warnStock) {
        this.warnStock = warnStock;
    }

    public void setWarnStockOpen(boolean warnStockOpen) {
        this.warnStockOpen = warnStockOpen;
    }

    public ProductDialogEntity setsAttributeGroupIDs(String sAttributeGroupIDs) {
        this.sAttributeGroupIDs = sAttributeGroupIDs;
        return this;
    }

    public void setsProductID(String sProductID) {
        this.sProductID = sProductID;
    }

    public ProductDialogEntity setsWeightExtra(String weightExtra) {
        this.weightExtra = weightExtra;
        return this;
    }

    public ProductDialogEntity supplierID(long supplierID) {
        this.supplierID = supplierID;
        return this;
    }

    /**
     * Maps to ProductEntity with an empty third constructor argument. The string fields are parsed
     * through StringUtils. scaleCode goes to nSpareField3, the same name the request uses for it
     * in t_product.
     */
    public ProductEntity toProductEntity() {
        // The id goes through StringUtils.parseLong and the name is passed unchanged. The
        // remaining numeric fields below are parsed one by one, so each holds whatever StringUtils
        // returns for its text.
        final ProductEntity.Builder builder = new ProductEntity.Builder(StringUtils.parseLong(sProductID), sProductName, "");
        builder.setnSpareField3(StringUtils.parseInt(scaleCode));
        builder.setBarcode(sBarcode);
        builder.setPrice(StringUtils.INSTANCE.parseDouble(sPrice));
        builder.setQuantity(StringUtils.INSTANCE.parseDouble(sQty));
        builder.setStockPrice(StringUtils.INSTANCE.parseDouble(fStockPrice));
        builder.setTypeID(StringUtils.parseLong(type));
        builder.setMemberPrice(StringUtils.INSTANCE.parseDouble(fVipPrice));
        builder.setPriceType(StringUtils.parseInt(priceType));
        builder.setWeightOpen(isWeightOpen);
        // Reads weightExtra directly, not through getsWeightExtra. A null or empty value therefore
        // reaches parseDouble instead of being replaced by "0.0".
        builder.setWeightExtra(StringUtils.INSTANCE.parseDouble(weightExtra));
        builder.setWarnStockOpen(warnStockOpen);
        builder.setAllowedGiftAmountPay(isAllowedGiftAmountPay);
        builder.setWarnStock(StringUtils.INSTANCE.parseDouble(warnStock));
        builder.setHotKey(StringUtils.parseInt(hotKey));
        builder.setPlu(StringUtils.parseInt(plu));
        builder.setStatus(productStatus);
        builder.partInMemberPoint(partInMemberPoint);
        builder.setCostPrice(StringUtils.INSTANCE.parseDouble(fCostPrice));
        // supplierID and the two guarantee-period flags are carried over. guaranteePeriod itself,
        // producedDate, specification, origin, ingredients and the image are not set on this
        // builder, although toRequestParas does send them.
        builder.setSupplierId(supplierID);
        builder.setGuaranteePeriodOpen(guaranteePeriodOpen);
        builder.setGuaranteePeriodPreDay(guaranteePeriodPreDay);
        builder.setProductUnitEntity(productUnitEntity);
        return builder.build();
    }

    /**
     * Builds JSON objects under t_product, t_product_ext1, t_product_special and t_product_ext2,
     * each carrying the product id as _id, plus checkWeightCode. Each object is put into the map
     * once finished. A JSONException is only printed, so the caller gets a map holding just the
     * objects finished before the failure. org.json throws such an exception for a NaN or infinite
     * double, so a NaN extraCoupon fails while t_product is still being filled, and the returned
     * map is empty.
     */
    public HashMap<String, Object> toRequestParas(boolean needCheckScaleCode) {
        HashMap<String, Object> paras = new HashMap<>();
        JSONObject t_product = new JSONObject();
        JSONObject t_product_ext1 = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null. Null string fields, such as
            // an unset barcode, are therefore absent from t_product rather than sent as null.
            t_product.put("_id", getsProductID());
            t_product.put("sProductName", getsProductName());
            t_product.put("sBarcode", getsBarcode());
            t_product.put("nProductType", getType());
            t_product.put("nProductStatus", getProductStatus());
            t_product.put("nStockQty", getsQty());
            t_product.put("fStockPrice", getfStockPrice());
            t_product.put("fCostPrice", getfCostPrice());
            t_product.put("fSalePrice", getsPrice());
            t_product.put("fDiscountSalePrice", getfVipPrice());
            t_product.put("producedDate", getProducedDate());
            String scaleCode = getScaleCode();
            // With needCheckScaleCode set, scaleCode survives only when plu parses above zero and
            // scaleCode is non-empty. For example, plu "5" with scaleCode "21" sends "21", plu "5"
            // with "" sends "0", and plu "0" with "21" sends "0". Without the flag, scaleCode is
            // sent as it is, and a null value leaves nSpareField3 out.
            if (needCheckScaleCode && (StringUtils.parseLong(getPlu()) <= 0 || TextUtils.isEmpty(scaleCode))) {
                scaleCode = "0";
            }
            t_product.put("nSpareField3", scaleCode);

            // These values go into their own JSONObject, which is stored by its string form in
            // sSpareField1. The request therefore carries JSON text here, not a nested object.
            JSONObject t_product_sTextAndAndSpareField = new JSONObject();
            t_product_sTextAndAndSpareField.put("ingredientDescription", getIngredientDescription());
            t_product_sTextAndAndSpareField.put("placeOfOrigin", getProductOrigin());
            t_product_sTextAndAndSpareField.put("extraCoupon", getExtraCoupon());
            // The image url and its time are written together, and only when StringUtils.isNull
            // does not treat the url as null. Otherwise neither key appears in sSpareField1.
            if (!StringUtils.isNull(getImageUrl())) {
                t_product_sTextAndAndSpareField.put("default", getImageUrl());
                t_product_sTextAndAndSpareField.put("update_time", getImageUrlCreateTime());
            }
            t_product.put("sSpareField1", t_product_sTextAndAndSpareField.toString());

            // The product name goes through PinyinConverter once. sText joins the letter and
            // number jianpin with one space, while sSpareField2 and sSpareField4 get the number
            // jianpin and number quanpin alone.
            PinyinConverter.PinyinResult pinyinResult = PinyinConverter.INSTANCE.toPinyinResult(getsProductName());
            t_product.put("sText", pinyinResult.getLetterOfJianpin() + " " + pinyinResult.getNumberOfJianpin());
            t_product.put("sSpareField2", pinyinResult.getNumberOfJianpin());
            t_product.put("sSpareField4", pinyinResult.getNumberOfQuanpin());
            t_product.put("supplierId", getSupplierID());
            t_product.put("warningStock", getWarnStock());
            // Sends the unit's id, or the string "0" when no unit is set.
            t_product.put("nProductUnit", productUnitEntity!=null?productUnitEntity.getId():"0");
            // Like the flags in t_product_ext1, this switch is sent as 1 or 0, not as a JSON
            // boolean.
            t_product.put("warningSwitch", isWarnStockOpen() ? 1 : 0);
            paras.put("t_product", t_product);

            final String t_productPLU = getPlu();
            String t_productHotKey = getHotKey();
            // A null or empty hot key is sent as "0". plu gets the same treatment further down
            // through StringUtils.isNull.
            if (TextUtils.isEmpty(t_productHotKey)) {
                t_productHotKey = "0";
            }

            t_product_ext1.put("_id", getsProductID());
            // String.format with %d turns each int into a decimal string, so these three values
            // are sent as text.
            t_product_ext1.put("nSpareField5", String.format("%d", getGuaranteePeriod()));
            t_product_ext1.put("sSpareField7", String.format("%d", isGuaranteePeriodOpen() ? 1 : 0));
            t_product_ext1.put("sSpareField8", String.format("%d", getGuaranteePeriodPreDay()));
            final String productSpecification = getProductSpecification();
            // A non-empty specification sends the specification text, the product's own id as
            // nSpareField4 and "1" as nSpareField6. A null or empty one sends "", "0" and "0".
            if (!TextUtils.isEmpty(productSpecification)) {
                t_product_ext1.put("sSpareField1", productSpecification);
                t_product_ext1.put("nSpareField4", getsProductID());
                t_product_ext1.put("nSpareField6", "1");//是否是规格商品
            } else {
                t_product_ext1.put("sSpareField1", "");
                t_product_ext1.put("nSpareField4", "0");
                t_product_ext1.put("nSpareField6", "0");//是否是规格商品
            }
            t_product_ext1.put("sSpareField2", getPriceType());//计价方式
            t_product_ext1.put("fSpareField5", (isAllowedGiftAmountPay() ? 0 : 1) + "");//是否能用赠送金额支付 0 能用，1不能

            // Inverted like fSpareField5: taking part in member points sends "0", and not taking
            // part sends "1".
            t_product_ext1.put("nSpareField7", (isPartInMemberPoint() ? 0 : 1) + "");

            t_product_ext1.put("sSpareField9", getsAttributeGroupIDs());//属性组IDs

            // In this object nSpareField1 carries plu and nSpareField3 carries the weight flag.
            // That nSpareField3 is separate from the scale code sent under the same key in
            // t_product.
            t_product_ext1.put("nSpareField1", StringUtils.isNull(t_productPLU) ? "0" : t_productPLU);
            t_product_ext1.put("nSpareField2", t_productHotKey);//快捷键
            t_product_ext1.put("nSpareField3", (isWeightOpen() ? 1 : 0) + "");
            paras.put("t_product_ext1", t_product_ext1);

            JSONObject t_product_special = new JSONObject();
            t_product_special.put("_id", getsProductID());
            // Holds the same url as the "default" key in sSpareField1, or "" when
            // StringUtils.isNull treats it as null. Unlike there, the key is always present.
            t_product_special.put("sImages", !StringUtils.isNull(getImageUrl()) ? getImageUrl() : "");
            paras.put("t_product_special", t_product_special);

            // Always true, whatever needCheckScaleCode is.
            paras.put("checkWeightCode", true);

            JSONObject t_product_ext2 = new JSONObject();
            t_product_ext2.put("_id", getsProductID());
            // Goes through getsWeightExtra, so a null or empty weightExtra goes out as "0.0".
            t_product_ext2.put("fSpareField4", getsWeightExtra());
            paras.put("t_product_ext2", t_product_ext2);

        } catch (JSONException e) {
            // The exception is only printed. Parameters added before the failure stay in paras and
            // are returned to the caller.
            e.printStackTrace();
        }
        return paras;
    }

    public ProductDialogEntity type(String type) {
        this.type = type;
        return this;
    }

    public ProductDialogEntity warnStock(String warnStock) {
        this.warnStock = warnStock;
        return this;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
     * the primitive field.
     */
    public ProductDialogEntity warnStockOpen(Boolean warnStockOpen) {
        this.warnStockOpen = warnStockOpen;
        return this;
    }

    public ProductDialogEntity weight(String weight) {
        this.weight = weight;
        return this;
    }

    public boolean isStockManage() {
        return isStockManage;
    }

    public boolean isWeightOpen() {
        return isWeightOpen;
    }
}
