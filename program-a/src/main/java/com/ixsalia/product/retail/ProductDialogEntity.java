/*
 * Carries one product's editable values, mostly as unparsed strings plus flags, counts and times,
 * and turns them into two outputs: a request map of four JSON objects and a flag, and a
 * ProductEntity with the strings parsed into numbers. Instances are created only through
 * Builder.build(). toBuilder copies an existing instance into a fresh Builder so it can be altered
 * and rebuilt. After building, fluent setters that return this let callers change single fields in
 * a chain. equals and hashCode go over the fields one by one, so an instance should not be changed
 * while it sits in a hash-based collection.
 */
package com.ixsalia.product.retail;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.pinyin.PinyinConverter;
import com.ixsalia.util.NumberUtil;
import com.ixsalia.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the class is Serializable, every non-transient field is written when an instance is
 * serialized, including the maps in arrProducts and productUnitEntity, so the objects they hold
 * must be serializable too.
 */
public class ProductDialogEntity implements Serializable {
    /**
     * Builder has no matching field, so every built instance starts with 0 here and only
     * supplierID(long) changes it. toRequestParas sends it as supplierId and toProductEntity
     * passes it to setSupplierId.
     */
    private long supplierID;
    /**
     * Kept as the text the caller gave. toRequestParas sends it unparsed as warningStock, and
     * toProductEntity parses it through NumberUtil.parseDouble.
     */
    private String warnStock;// 预警库存

    /**
     * 获取规格商品集合
     *
     * @return 如果不属于规格商品组，返回空
     */
    public ArrayList<Map<String, Object>> getArrProducts() {
        // Returns the stored list itself, not a copy. Edits made by a caller therefore change this
        // entity and also any instance built from toBuilder(this), which shares the same list.
        return arrProducts;
    }

    /**
     * 设置规格商品集合
     *
     * @param arrProducts 如传入空值，即代表非规格商品。
     */
    public ProductDialogEntity arrProducts(ArrayList<Map<String, Object>> arrProducts) {
        this.arrProducts = arrProducts;
        return this;
    }
    //规格商品
    private ArrayList<Map<String, Object>> arrProducts;

    /**
     * Sent as _id in all four JSON objects of toRequestParas, sent again as nSpareField4 when a
     * specification is present, and parsed to a long for ProductEntity.
     */
    private String sProductID;                        //商品ID
    private String sProductName;                    //商品名字
    private String sProductName2;                    //商品名字2
    private String sBarcode;                        //商品条码
    private String sPrice;                            //商品价格
    private String sQty;                            //商品库存总量
    private int nShowWhere = 0;                        //商品存储位置
    private String fStockPrice;                        //商品参考价

    private String type;                            //商品类型
    private String fVipPrice;                        //商品折扣价格
    private String hotKey;                            //商品热键
    private String priceType;                //商品价格类型
    private String weight;                            //商品重量价格
    private boolean isWeightOpen;                    //是否称重
    private String weightExtra;                            //商品降重
    private boolean warnStockOpen;                    //是否新增设置预警值
    private boolean isAllowedGiftAmountPay;            //是否允许赠送金额支付此商品
    private double oldQty;                            //旧库存
    private double oldStockPrice;                    //旧进价
    private boolean isStockManage;            //是否启用库存管理
    /**
     * A value that StringUtil.parseLong turns into a number above zero makes
     * isBarcodeScaleTransmission true and lets scaleCode be sent unchanged when scale codes may be
     * transferred.
     */
    private String plu;
    private String scaleCode;                        // 电子秤商品码

    private int guaranteePeriod;                    //保质期
    private boolean guaranteePeriodOpen;            //保质期是否打开
    private int guaranteePeriodPreDay;              //保质期提前天数
    private long producedDate;                      //生产日期
    private String productSpecification;            //产品規格
    private String productOrigin;                   //产地
    private String ingredientDescription;           //配料说明

    /**
     * Written as a JSON number inside sSpareField1, unlike most prices here, which travel as
     * strings.
     */
    private double extraCoupon;                     //额外券抵扣

    /**
     * This initial value and the one on partInMemberPoint are always overwritten by the private
     * constructor, which copies Builder's fields. Builder declares the same defaults (600001 and
     * true), so an instance built without calling these setters keeps them.
     */
    private int productStatus = 600001;             //商品状态

    private boolean partInMemberPoint = true;       //是否参与会员积分  默认为true

    private String sBatchTotalAmount;
    private String fCostPrice;

    private String imageUrl;
    private long imageUrlCreateTime;

    /**
     * When null, toRequestParas sends "0" as nProductUnit instead of a unit id.
     */
    @Nullable
    private ProductUnitEntity productUnitEntity;

    /**
     * Sent unchanged as sSpareField9 of t_product_ext1.
     */
    private String sAttributeGroupIDs;              //属性组IDs

    /**
     * Copies every field that Builder knows about from the given instance into a new Builder. With
     * null it returns a Builder holding only Builder's own defaults. Only references are copied,
     * so arrProducts and productUnitEntity are shared between the original and anything built from
     * the returned Builder.
     */
    public static Builder toBuilder(@Nullable ProductDialogEntity productDialogEntity) {
        final Builder builder;
        if (productDialogEntity != null) {
            builder = new Builder()
                    .sProductID(productDialogEntity.sProductID)
                    .sProductName(productDialogEntity.sProductName)
                    .sBarcode(productDialogEntity.sBarcode)
                    .sPrice(productDialogEntity.sPrice)
                    .sQty(productDialogEntity.sQty)
                    .nShowWhere(productDialogEntity.nShowWhere)
                    .fStockPrice(productDialogEntity.fStockPrice)
                    .type(productDialogEntity.type)
                    .fVipPrice(productDialogEntity.fVipPrice)
                    .hotKey(productDialogEntity.hotKey)
                    .priceType(productDialogEntity.priceType)
                    .weight(productDialogEntity.weight)
                    .isWeightOpen(productDialogEntity.isWeightOpen)
                    .warnStockOpen2(productDialogEntity.warnStockOpen)
                    .allowedGiftAmountPay(productDialogEntity.isAllowedGiftAmountPay)
                    .warnStock(productDialogEntity.warnStock)
                    .plu(productDialogEntity.plu)
                    .scaleCode(productDialogEntity.scaleCode)
                    .oldQty(productDialogEntity.oldQty)
                    .oldStockPrice(productDialogEntity.oldStockPrice)
                    .isStockManage(productDialogEntity.isStockManage)
                    .guaranteePeriod(productDialogEntity.guaranteePeriod)
                    .guaranteePeriodOpen(productDialogEntity.guaranteePeriodOpen)
                    .guaranteePeriodPreDay(productDialogEntity.guaranteePeriodPreDay)
                    .producedDate(productDialogEntity.producedDate)
                    .productSpecification(productDialogEntity.productSpecification)
                    .productOrigin(productDialogEntity.productOrigin)
                    .ingredientDescription(productDialogEntity.ingredientDescription)
                    .arrProducts(productDialogEntity.arrProducts)
                    .extraCoupon(productDialogEntity.extraCoupon)
                    .productStatus(productDialogEntity.productStatus)
                    .fCostPrice(productDialogEntity.fCostPrice)
                    .attributeGroupIDs(productDialogEntity.sAttributeGroupIDs)
                    .partInMemberPoint(productDialogEntity.partInMemberPoint)
                    .productUnitEntity(productDialogEntity.productUnitEntity)
                    .sBatchTotalAmount(productDialogEntity.sBatchTotalAmount)
                    .sProductName2(productDialogEntity.sProductName2)
                    .imageUrl(productDialogEntity.imageUrl)
                    .imageUrlCreateTime(productDialogEntity.imageUrlCreateTime)
                    .weightExtra(productDialogEntity.weightExtra)
            ;
        } else {
            builder = new Builder();
        }
        return builder;
    }

    /**
     * This private constructor is the only way to create an instance. It copies each Builder field
     * as it is, with no parsing or checks, so empty or malformed numeric strings survive until
     * toProductEntity or toRequestParas reads them.
     */
    private ProductDialogEntity(Builder builder) {
        sProductID = builder.sProductID;
        sProductName = builder.sProductName;
        productUnitEntity = builder.productUnitEntity;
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
        isAllowedGiftAmountPay = builder.isAllowedGiftAmountPay;
        sAttributeGroupIDs = builder.sAttributeGroupIDs;

    }

    /**
     * Stored and returned as given. It takes part in equals and hashCode, but neither
     * toRequestParas nor toProductEntity reads it.
     */
    public double getOldQty() {
        return oldQty;
    }

    public double getOldStockPrice() {
        return oldStockPrice;
    }

    /**
     * Changes this instance in place and returns it for chaining. The same holds for every setter
     * below that returns ProductDialogEntity.
     */
    public ProductDialogEntity oldQty(double oldQty) {
        this.oldQty = oldQty;
        return this;
    }

    public ProductDialogEntity oldStockPrice(double oldStockPrice) {
        this.oldStockPrice = oldStockPrice;
        return this;
    }

    /**
     * Like oldQty, this flag is compared in equals and hashCode but is written by neither output
     * conversion.
     */
    public boolean isStockManage() {
        return isStockManage;
    }

    public ProductDialogEntity isStockManage(boolean isStockManage) {
        this.isStockManage = isStockManage;
        return this;
    }

    /**
     * Decides whether toRequestParas sends nSpareField3 of t_product_ext1 as "1" or "0", and is
     * passed on to setWeightOpen in toProductEntity.
     */
    public ProductDialogEntity isWeightOpen(boolean isWeightOpen) {
        this.isWeightOpen = isWeightOpen;
        return this;
    }

    public boolean isWeightOpen() {
        return isWeightOpen;
    }


    /**
     * Builder is a mutable holder of the entity's fields, except supplierID. Each setter stores
     * its argument and returns this. build() only reads these fields, so the Builder can be
     * changed and built again without affecting earlier results, apart from the list and unit
     * object they share by reference.
     */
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
         * This field is public, so it can be read or assigned directly as well as through
         * productStatus(int). It starts at the same 600001 that the entity declares.
         */
        public int productStatus = 600001;
        private boolean partInMemberPoint = true;
        private String sBatchTotalAmount;
        private String fCostPrice;

        private String imageUrl;
        private long imageUrlCreateTime;

        private ProductUnitEntity productUnitEntity;

        private String sAttributeGroupIDs;

        private boolean isAllowedGiftAmountPay;

        public Builder  allowedGiftAmountPay(boolean isAllowedGiftAmountPay) {
            this.isAllowedGiftAmountPay = isAllowedGiftAmountPay;
            return this;
        }

        /**
         * This is Builder's setter for warnStockOpen. The entity's own warnStockOpen setter takes
         * a Boolean instead.
         */
        public Builder  warnStockOpen2( boolean warnStockOpen) {
            this.warnStockOpen = warnStockOpen;
            return this;
        }

        public Builder arrProducts(ArrayList<Map<String, Object>> arrProducts) {
            this.arrProducts = arrProducts;
            return this;
        }

        /**
         * Each call creates a new, separate entity from the current Builder values.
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

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * nShowWhere is copied into instances and into equals and hashCode, but neither output
         * conversion reads it.
         */
        public Builder nShowWhere(int nShowWhere) {
            this.nShowWhere = nShowWhere;
            return this;
        }
        public Builder attributeGroupIDs(String sAttributeGroupIDs) {
            this.sAttributeGroupIDs = sAttributeGroupIDs;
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

        public Builder weightExtra(String weightExtra) {
            this.weightExtra = weightExtra;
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

        /**
         * Replaces the default 600001. The value is sent as nProductStatus and passed to
         * setStatus.
         */
        public Builder productStatus(int productStatus) {
            this.productStatus = productStatus;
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

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder imageUrlCreateTime(long imageUrlCreateTime) {
            this.imageUrlCreateTime = imageUrlCreateTime;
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

        /**
         * A null unit is allowed and makes toRequestParas send "0" for nProductUnit.
         */
        public Builder productUnitEntity(ProductUnitEntity productUnitEntity) {
            this.productUnitEntity = productUnitEntity;
            return this;
        }
    }

    public String getScaleCode() {
        return scaleCode;
    }

    public String getPlu() {
        return plu;
    }

    public String getWeight() {
        return weight;
    }

    public String getType() {
        return type;
    }

    /**
     * The discount price text is sent as fDiscountSalePrice and is parsed for setMemberPrice in
     * toProductEntity.
     */
    public String getfVipPrice() {
        return fVipPrice;
    }

    public String getfStockPrice() {
        return fStockPrice;
    }

    public String getfCostPrice() {
        return fCostPrice;
    }

    public int getnShowWhere() {
        return nShowWhere;
    }

    public String getsQty() {
        return sQty;
    }

    public String getsPrice() {
        return sPrice;
    }

    public String getsBarcode() {
        return sBarcode;
    }

    public String getsProductName2() {
        return sProductName2;
    }

    public String getsProductName() {
        return sProductName;
    }

    public String getsProductID() {
        return sProductID;
    }

    public double getExtraCoupon() {
        return extraCoupon;
    }

    public void setExtraCoupon(double extraCoupon) {
        this.extraCoupon = extraCoupon;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }

    public String getProductOrigin() {
        return productOrigin;
    }

    public void setProductOrigin(String productOrigin) {
        this.productOrigin = productOrigin;
    }

    public String getIngredientDescription() {
        return ingredientDescription;
    }

    public void setIngredientDescription(String ingredientDescription) {
        this.ingredientDescription = ingredientDescription;
    }

    public boolean isWarnStockOpen() {
        return warnStockOpen;
    }

    public void setWarnStockOpen(boolean warnStockOpen) {
        this.warnStockOpen = warnStockOpen;
    }

    public String getWarnStock() {
        return warnStock;
    }

    public void setWarnStock(String warnStock) {
        this.warnStock = warnStock;
    }

    public int getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public void setGuaranteePeriod(int guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public boolean isGuaranteePeriodOpen() {
        return guaranteePeriodOpen;
    }

    public int getGuaranteePeriodPreDay() {
        return guaranteePeriodPreDay;
    }

    public long getProducedDate() {
        return producedDate;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public ProductDialogEntity setImageUrlCreateTime(long imageUrlCreateTime) {
        this.imageUrlCreateTime = imageUrlCreateTime;
        return this;
    }

    public ProductDialogEntity setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public long getImageUrlCreateTime() {
        return imageUrlCreateTime;
    }

    /**
     * Returns true only when StringUtil.parseLong(plu) is above zero. toRequestParas applies the
     * same test to decide whether scaleCode may be sent as it is.
     */
    public boolean isBarcodeScaleTransmission(){
        return StringUtil.parseLong(plu) > 0;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHotKey() {
        return hotKey;
    }

    public String getsBatchTotalAmount() {
        return sBatchTotalAmount;
    }

    /**
     * new HashMap
     *
     * @return t_product & t_product_ext1 & t_product_special & t_product_ext2
     */
    public HashMap<String, Object> toRequestParas(boolean canScaleCodeTransfer) {
        // The map is filled in a fixed order: t_product, t_product_ext1, t_product_special,
        // checkWeightCode, then t_product_ext2. A JSONException is only printed, so the caller
        // then gets a map holding just the entries added before the failure.
        final HashMap<String, Object> map = new HashMap<>();
        final JSONObject jTProduct = new JSONObject();
        final JSONObject JTProductExt1 = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key instead of storing null. Any getter
            // that returns null here therefore leaves its key out of the object.
            jTProduct.put("_id", getsProductID());
            jTProduct.put("sProductName", getsProductName());//产品名
            jTProduct.put("sBarcode", getsBarcode());//产品条码
            jTProduct.put("nProductType", getType());//商品类型
            jTProduct.put("nProductStatus", getProductStatus());
            // Stock and the prices travel as their raw strings, with no parsing, so the receiver
            // sees exactly what was entered.
            jTProduct.put("nStockQty", getsQty());//库存
            jTProduct.put("fStockPrice", getfStockPrice());//参考价格
            jTProduct.put("fCostPrice", getfCostPrice());//进价
            jTProduct.put("fSalePrice", getsPrice());//销售价
            jTProduct.put("fDiscountSalePrice", getfVipPrice());//折扣销售价
            String scaleCode = getScaleCode();
            // The override applies only when transfer is allowed. For example, with plu "12" and
            // scaleCode "" it sends "0", with plu "0" and scaleCode "5" it also sends "0", and
            // with plu "12" and scaleCode "5" it sends "5". When transfer is not allowed,
            // scaleCode goes out unchanged, and a null one drops the key.
            if (canScaleCodeTransfer && (StringUtil.parseLong(getPlu()) <= 0 || TextUtils.isEmpty(scaleCode))) {
                scaleCode = "0";
            }
            jTProduct.put("nSpareField3", scaleCode);//电子条码秤
            // The nested object is stored as its string form, so sSpareField1 arrives as JSON text
            // that must be parsed again. Its image keys are added only when an image URL is
            // present.
            JSONObject jPsSpareField1 = new JSONObject();
            jPsSpareField1.put("ingredientDescription", getIngredientDescription());
            jPsSpareField1.put("placeOfOrigin", getProductOrigin());
            // JSONObject.put with a double throws JSONException for NaN or an infinite value. That
            // would end filling the map before t_product is added.
            jPsSpareField1.put("extraCoupon", getExtraCoupon());
            if (!StringUtil.isNull(getImageUrl())) {
                jPsSpareField1.put("default", getImageUrl());
                jPsSpareField1.put("update_time", getImageUrlCreateTime());
            }
            jTProduct.put("sSpareField1", jPsSpareField1.toString());//配料、产地、额外券抵扣及图片

            // All three pinyin fields come from one conversion of sProductName. sText joins the
            // letter form and the number form of the short spelling with a single space between
            // them.
            final PinyinConverter.PinyinResult pinyin = PinyinConverter.INSTANCE.toPinyinResult(getsProductName());//商品简拼
            jTProduct.put("sText", pinyin.getLetterOfJianpin() + " " + pinyin.getNumberOfJianpin());//简拼首字母+简拼（数字形式）
            jTProduct.put("sSpareField2", pinyin.getNumberOfJianpin());//商品拼音（数字形式）
            jTProduct.put("sSpareField4", pinyin.getNumberOfQuanpin());//商品全拼（数字形式）

            jTProduct.put("supplierId", getSupplierID());//商品供货商ID
            jTProduct.put("warningStock", getWarnStock());//商品预警库存
            // When no unit is set, the string "0" is sent; otherwise the value returned by the
            // unit's getId.
            jTProduct.put("nProductUnit", productUnitEntity == null ? "0" : productUnitEntity.getId());
            jTProduct.put("warningSwitch", isWarnStockOpen() ? 1 : 0);//商品是否打开预警库存
            map.put("t_product", jTProduct);
            // Both values are read here but used only in t_product_ext1 below. An empty or null
            // hot key is replaced by "0", so nSpareField2 is always present.
            String plu = getPlu();
            String hotKey = getHotKey();
            if (TextUtils.isEmpty(hotKey)) {
                hotKey = "0";
            }

            JTProductExt1.put("_id", getsProductID());
            // String.format with %d renders the ints as decimal text. For example, a
            // guaranteePeriod of 30 gives "30", and the open flag becomes "1" or "0".
            JTProductExt1.put("nSpareField5", String.format("%d", getGuaranteePeriod()));
            JTProductExt1.put("sSpareField7", String.format("%d", isGuaranteePeriodOpen() ? 1 : 0));
            JTProductExt1.put("sSpareField8", String.format("%d", getGuaranteePeriodPreDay()));
            String productSpecification = getProductSpecification();
            // A non-empty specification sends the text, the product's own id and "1". An empty or
            // null one sends "", "0" and "0", so these three keys are present either way.
            if (!TextUtils.isEmpty(productSpecification)) {
                JTProductExt1.put("sSpareField1", productSpecification);
                JTProductExt1.put("nSpareField4", getsProductID());
                JTProductExt1.put("nSpareField6", "1");
            } else {
                JTProductExt1.put("sSpareField1", "");
                JTProductExt1.put("nSpareField4", "0");
                JTProductExt1.put("nSpareField6", "0");
            }
            JTProductExt1.put("sSpareField2", getPriceType());//价格类型
            // Both flags are inverted on the way out: allowing gift-amount payment sends "0", and
            // taking part in member points sends "0", while "1" means the opposite.
            JTProductExt1.put("fSpareField5", (isAllowedGiftAmountPay() ? 0 : 1) + "");//是否不允许用赠送金额支付
            JTProductExt1.put("nSpareField7", (isPartInMemberPoint() ? 0 : 1) + "");//会员用（是否不参与积分）
            JTProductExt1.put("sSpareField9", getsAttributeGroupIDs());//属性组IDs
            // When StringUtil.isNull reports the PLU as null, "0" is sent, so the key always stays
            // in t_product_ext1.
            JTProductExt1.put("nSpareField1", StringUtil.isNull(plu) ? "0" : plu);//商品 PLU码
            JTProductExt1.put("nSpareField2", hotKey);//二维快手键
            JTProductExt1.put("nSpareField3", (isWeightOpen() ? "1" : "0"));//商品是否按重量计价

            map.put("t_product_ext1", JTProductExt1);

            JSONObject tProductSpecial = new JSONObject();
            tProductSpecial.put("_id", getsProductID());
            // An image URL that StringUtil.isNull reports as null becomes an empty string, so
            // sImages is always present.
            tProductSpecial.put("sImages", StringUtil.isNull(getImageUrl()) ? "" : getImageUrl());//商品图片地址
            map.put("t_product_special", tProductSpecial);

            // This is a plain Boolean entry, not a JSON object, and is added with true on every
            // call that gets this far.
            map.put("checkWeightCode", true);
            JSONObject tProductExt2 = new JSONObject();
            tProductExt2.put("_id", getsProductID());
            // getsWeightExtra supplies "0.0" when no weight reduction was entered.
            tProductExt2.put("fSpareField4", getsWeightExtra()); // 商品重量降重
            map.put("t_product_ext2", tProductExt2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    public String getsWeightExtra() {
        // TextUtils.isEmpty covers both null and "", so both read as "0.0". Other text, including
        // non-numeric text, is returned unchanged.
        return TextUtils.isEmpty(weightExtra) ? "0.0" : weightExtra;
    }

    public boolean isPartInMemberPoint() {
        return partInMemberPoint;
    }

    /**
     * @param fVipPrice 折扣价格
     */
    public ProductDialogEntity fVipPrice(String fVipPrice) {
        this.fVipPrice = fVipPrice;

        return this;
    }

    /**
     * equals compares field by field and returns at the first difference. It uses Double.compare
     * for oldQty and oldStockPrice, so two NaN values count as equal there and 0.0 differs from
     * -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because it compares getClass results, an instance of a subclass never equals a
        // ProductDialogEntity.
        if (o == null || ProductDialogEntity.class != o.getClass()) return false;

        ProductDialogEntity that = (ProductDialogEntity) o;

        if (nShowWhere != that.nShowWhere) return false;
        if (isWeightOpen != that.isWeightOpen) return false;
        if (warnStockOpen != that.warnStockOpen) return false;
        if (isAllowedGiftAmountPay != that.isAllowedGiftAmountPay) return false;
        if (Double.compare(that.oldQty, oldQty) != 0) return false;
        if (Double.compare(that.oldStockPrice, oldStockPrice) != 0) return false;
        if (guaranteePeriod != that.guaranteePeriod) return false;
        if (guaranteePeriodOpen != that.guaranteePeriodOpen) return false;
        if (guaranteePeriodPreDay != that.guaranteePeriodPreDay) return false;
        if (producedDate != that.producedDate) return false;
        if (extraCoupon != that.extraCoupon) return false;
        if (isStockManage != that.isStockManage) return false;
        if (imageUrlCreateTime != that.imageUrlCreateTime) return false;
        // Each string test treats null as equal only to null, and otherwise uses String.equals,
        // which is case-sensitive.
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        if (sProductID != null ? !sProductID.equals(that.sProductID) : that.sProductID != null) return false;
        if (sProductName != null ? !sProductName.equals(that.sProductName) : that.sProductName != null) return false;
        if (sBarcode != null ? !sBarcode.equals(that.sBarcode) : that.sBarcode != null) return false;
        if (sPrice != null ? !sPrice.equals(that.sPrice) : that.sPrice != null) return false;
        if (sQty != null ? !sQty.equals(that.sQty) : that.sQty != null) return false;
        if (warnStock != null ? !warnStock.equals(that.warnStock) : that.warnStock != null)
            return false;
        if (fStockPrice != null ? !fStockPrice.equals(that.fStockPrice) : that.fStockPrice != null)
            return false;
        if (fCostPrice != null ? !fCostPrice.equals(that.fCostPrice) : that.fCostPrice != null)
            return false;
        if (sBatchTotalAmount != null ? !sBatchTotalAmount.equals(that.sBatchTotalAmount) : that.sBatchTotalAmount != null)
            return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (fVipPrice != null ? !fVipPrice.equals(that.fVipPrice) : that.fVipPrice != null)
            return false;
        if (hotKey != null ? !hotKey.equals(that.hotKey) : that.hotKey != null) return false;
        if (priceType != null ? !priceType.equals(that.priceType) : that.priceType != null)
            return false;
        if (weight != null ? !weight.equals(that.weight) : that.weight != null) return false;
        if (plu != null ? !plu.equals(that.plu) : that.plu != null) return false;
        if (scaleCode != null ? !scaleCode.equals(that.scaleCode) : that.scaleCode != null)
            return false;
        // The unit comparison relies on ProductUnitEntity's own equals.
        if (productUnitEntity != null ? !productUnitEntity.equals(that.productUnitEntity) : that.productUnitEntity != null)
            return false;
        if (productSpecification != null ? !productSpecification.equals(that.productSpecification) : that.productSpecification != null)
            return false;
        if (productOrigin != null ? !productOrigin.equals(that.productOrigin) : that.productOrigin != null)
            return false;
        if (ingredientDescription != null ? !ingredientDescription.equals(that.ingredientDescription) : that.ingredientDescription != null)
            return false;
        // ArrayList.equals compares the maps in order, so the same specification products listed
        // in a different order make the entities unequal.
        return arrProducts != null ? arrProducts.equals(that.arrProducts) : that.arrProducts == null;

    }

    /**
     * Builds the hash with the usual multiply-by-31 chain, one step per field, starting from the
     * product id's hash or 0.
     */
    @Override
    public int hashCode() {
        int result = sProductID != null ? sProductID.hashCode() : 0;
        result = 31 * result + (sProductName != null ? sProductName.hashCode() : 0);
        result = 31 * result + (productUnitEntity != null ? productUnitEntity.hashCode() : 0);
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
        // Each double is folded into 32 bits by XOR-ing its high and low halves. For example, 2.0
        // has bits 0x4000000000000000 and contributes 0x40000000.
        long temp = Double.doubleToLongBits(oldQty);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(oldStockPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isStockManage ? 1 : 0);
        result = 31 * result + guaranteePeriod;
        result = 31 * result + (guaranteePeriodOpen ? 1 : 0);
        result = 31 * result + guaranteePeriodPreDay;
        // 生产日期按 double 的位模式参与计算
        temp = Double.doubleToLongBits(producedDate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The sum is computed as a double and then cast to int, which drops the fraction. For
        // example, a result of 10 with extraCoupon 2.7 gives 312.7, which becomes 312.
        result = (int) (31 * result + extraCoupon);
        // The long sum keeps only its low 32 bits when cast to int.
        result = (int) (31 * result + imageUrlCreateTime);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (productSpecification != null ? productSpecification.hashCode() : 0);
        result = 31 * result + (productOrigin != null ? productOrigin.hashCode() : 0);
        result = 31 * result + (ingredientDescription != null ? ingredientDescription.hashCode() : 0);
        result = 31 * result + (arrProducts != null ? arrProducts.hashCode() : 0);
        result = 31 * result + (sBatchTotalAmount != null ? sBatchTotalAmount.hashCode() : 0);
        return result;
    }

    /**
     * Passing null here marks the product as not belonging to a specification group, as the getter
     * describes.
     */
    public void setArrProducts(ArrayList<Map<String, Object>> arrProducts) {
        this.arrProducts = arrProducts;
    }

    public long getSupplierID() {
        return supplierID;
    }

    /**
     * Parses the string fields into numbers through NumberUtil and copies the flags and counts as
     * they are. How empty or malformed text turns out depends on NumberUtil's parse methods.
     */
    public ProductEntity toProductEntity() {
        ProductEntity.Builder builder = new ProductEntity.Builder(
                NumberUtil.parseLong(sProductID) //ID
                , sProductName //产品名
                , ""
        );
        // The scale code goes into nSpareField3 as an int, and the same cost-price text feeds both
        // setStockPrice and setCostPrice.
        return builder.setnSpareField3(NumberUtil.parseInt(scaleCode))//电子条码秤
                .setBarcode(sBarcode)//条码
                .setPrice(NumberUtil.parseDouble(sPrice))//售价
                .setQuantity(NumberUtil.parseDouble(sQty))//库存
                .setStockPrice(NumberUtil.parseDouble(fCostPrice))//库存原价
                .setTypeID(NumberUtil.parseLong(type))//产品类型
                .setMemberPrice(NumberUtil.parseDouble(fVipPrice))//折扣销售价会员价
                .setPriceType(NumberUtil.parseInt(priceType))//价格类型
                .setWeightOpen(isWeightOpen)//是否按重量计价
                .setWeightExtra(NumberUtil.parseDouble(weightExtra))//降重
                .setWarnStockOpen(warnStockOpen)//是否打开预警库存
                .setAllowedGiftAmountPay(isAllowedGiftAmountPay)//是否允许用赠送金额支付
                .setWarnStock(NumberUtil.parseDouble(warnStock))//预警库存
                .setHotKey(NumberUtil.parseInt(hotKey))//二维快捷码
                .setPlu(NumberUtil.parseInt(plu))//商品 PLU码
                .setStatus(productStatus)//商品状态
                .partInMemberPoint(partInMemberPoint)//是否参与积分
                .setCostPrice(NumberUtil.parseDouble(fCostPrice))//成本价
                .setSupplierId(supplierID)
                .setGuaranteePeriodOpen(guaranteePeriodOpen)//保质期
                .setGuaranteePeriodPreDay(guaranteePeriodPreDay)//保质期提前天数
                .setProductUnitEntity(productUnitEntity)//商品单位
                .build();
    }

    /**
     * Unlike most setters in this class, it returns nothing and cannot be chained.
     */
    public void setPartInMemberPoint(boolean partInMemberPoint){
        this.partInMemberPoint = partInMemberPoint;
    }

    @Nullable
    public ProductUnitEntity getProductUnitEntity() {
        return productUnitEntity;
    }

    /**
     * Accepts null, which toRequestParas then sends as unit "0".
     */
    public ProductDialogEntity setProductUnitEntity(@Nullable ProductUnitEntity productUnitEntity) {
        this.productUnitEntity = productUnitEntity;
        return this;
    }

    public boolean isAllowedGiftAmountPay() {
        return isAllowedGiftAmountPay;
    }

    /**
     * The value set here is sent inverted as fSpareField5 by toRequestParas.
     */
    public ProductDialogEntity setAllowedGiftAmountPay(boolean allowedGiftAmountPay) {
        isAllowedGiftAmountPay = allowedGiftAmountPay;
        return this;
    }

    public String getsAttributeGroupIDs() {
        return sAttributeGroupIDs;
    }

    public ProductDialogEntity setsAttributeGroupIDs(String sAttributeGroupIDs) {
        this.sAttributeGroupIDs = sAttributeGroupIDs;
        return this;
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

    public ProductDialogEntity hotKey(String hotKey) {
        this.hotKey = hotKey;
        return this;
    }

    public ProductDialogEntity ingredientDescription(String ingredientDescription) {
        this.ingredientDescription = ingredientDescription;
        return this;
    }

    public ProductDialogEntity nShowWhere(int nShowWhere) {
        this.nShowWhere = nShowWhere;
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
     * This setter returns nothing, while sProductID(String) changes the same field and returns
     * this for chaining.
     */
    public void setsProductID(String sProductID) {
        this.sProductID = sProductID;
    }

    /**
     * An empty or null value set here is read back as "0.0" by getsWeightExtra.
     */
    public ProductDialogEntity setsWeightExtra(String weightExtra) {
        this.weightExtra = weightExtra;
        return this;
    }

    /**
     * This is the only way to set the supplier, because neither Builder nor toBuilder carries it.
     */
    public ProductDialogEntity supplierID(long supplierID) {
        this.supplierID = supplierID;
        return this;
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
     * The Boolean argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public ProductDialogEntity warnStockOpen(Boolean warnStockOpen) {
        this.warnStockOpen = warnStockOpen;
        return this;
    }

    public ProductDialogEntity weight(String weight) {
        this.weight = weight;
        return this;
    }
}
