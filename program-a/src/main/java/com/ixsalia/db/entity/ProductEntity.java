/*
 * Carries one shop product: its identity, names, prices, stock and scale settings, unit, supplier,
 * and many flags for cart, gift, discount and tax handling, mostly as plain fields behind getters
 * and setters. Instances come from the constructors, from Builder (either fresh or starting from a
 * clone of another product) or from the reflective copy constructor. The fresh Builder and most
 * constructors that take names fix nameOfListShow once through listName, which reads the
 * show-second-name preference at that moment. Cloning and the copy constructor are shallow, so
 * copies share lists, StringBuilders and nested entities with their source. Transient fields are
 * left out when the object goes through Java serialization, while the rest travel with it.
 */
package com.ixsalia.db.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product of the shop (a T_PRODUCT row with its unit, type, prices and stock), as listed and
 * searched. {@link PosActivityProductEntity} adds what a product needs once it is in an order.
 */
public class ProductEntity implements Serializable, Cloneable {

    /**
     * Not the same field as id below: getID reads this one and getId reads id, and only this one
     * is filled by the id-taking constructors and the builder.
     */
    public long ID;
    public String barcode;
    public String code;
    public String name;
    public String name2;
    /**
     * Computed once, when the product is built from its names; later changes to the public name or
     * name2, or to the preference, do not recompute it.
     */
    public String nameOfListShow;
    public int numberDecimal;
    public int priceType;
    public double quantity;
    public int status;
    public long typeID;
    private long aiRecognitionTime;
    private String aiSid;
    private double aiWeight;
    private boolean allowedGiftAmountPay;
    /**
     * Like every transient field here, this is skipped by Java serialization, so a product that
     * went through Serializable comes back with 0, null or false in it. Clone and the copy
     * constructor still copy it.
     */
    private transient double amount;
    private double amountContainTaxOfAddPrice;
    private transient double amountOfNoTax;
    private transient String amountString;
    private String attributeGroupID;
    private transient StringBuilder attributeRuleNames;
    private transient long batchId;
    private boolean buyGiftProduct;
    private double buyNum;
    private CertificatesV2 certificatesV2;
    private boolean changePrice;
    private boolean changeProductPrice;
    private double costPrice;
    private long dateTime;
    private boolean deleteAll;
    private boolean discountOrDiscountPriceProduct;
    private boolean discountPriceProduct;
    private boolean discountProduct;
    private boolean dyProduct;
    private boolean dyProductNotMealsetProduct;
    private boolean formBuyOrderGift;
    private boolean formBuyProductGift;
    private boolean fromPendingOrder;
    private double giftNum;
    private boolean giftProduct;
    private double giftTotalNum;
    private boolean guaranteePeriodOpen;
    private int guaranteePeriodPreDay;
    /**
     * Separate from ID. Only getId reads it, and no constructor or builder method sets it, so it
     * is 0 unless it arrives through clone, the copy constructor or deserialization.
     */
    private long id;
    private double joinProductGiftSalesVolume;
    private boolean mealSet;
    private double memberPrice;
    private String memberPriceString;
    private transient int mode;
    private transient long oid;
    private transient double oldSalesPrice;
    private boolean partInMemberPoint;
    private double price;
    private String priceString;
    private transient double productAttributeAmount;
    private String productName;
    private boolean productOfMealSet;
    private double productPrice;
    private boolean productStockSufficient;
    private ProductUnitEntity productUnitEntity;
    /**
     * Boxed so that null can mean no discount was given. Only the twelve-argument constructor and
     * setPromotionDiscount assign it, and being transient it is null again after serialization.
     */
    private transient Double promotionDiscount;
    private String quantityString;
    private boolean reCalculationValueAmount;
    private double salePrice;
    private transient double salesPrice;
    private transient double salesVolumes;
    private String salesVolumesString;
    /**
     * The getters for these two hand out the StringBuilder itself, so a caller that appends to it
     * changes this product and any clone or copy that shares the same builder.
     */
    private transient StringBuilder selectedSalesAmount;
    private transient StringBuilder selectedSalesVolumes;
    private double stockPrice;
    private String stockPriceString;
    private double sumSalesAmount;
    private double sumSalesVolumes;
    private long supplierId;
    private String supplierName;
    /**
     * May be null, and being transient it is also null after serialization, so readers must allow
     * for a missing list.
     */
    private transient @Nullable ArrayList<TaxEntity> taxList;
    private double taxValueOfAddPrice;
    private int topSort;
    private String typeName;
    private long unitId;
    private String unitName;
    private String unitNameOrDefault;
    private boolean useMemberPrice;
    private double valueRemoveTax;
    private double warnStock;
    private boolean warnStockOpen;
    private double weightExtra;
    private boolean weightFlag;
    private int nCategory;
    private int nSpareField3;
    private PosProductImageEntity sDefaultImage;
    private transient long sItemNo;
    private transient String sOrderNo;
    private String sSpareField1;
    private String sTaste;

    public long getAiRecognitionTime() {
        return aiRecognitionTime;
    }

    public void setAiRecognitionTime(long aiRecognitionTime) {
        this.aiRecognitionTime = aiRecognitionTime;
    }

    public String getAiSid() {
        return aiSid;
    }

    public void setAiSid(String aiSid) {
        this.aiSid = aiSid;
    }

    public double getAiWeight() {
        return aiWeight;
    }

    public void setAiWeight(double aiWeight) {
        this.aiWeight = aiWeight;
    }

    public boolean isAllowedGiftAmountPay() {
        return allowedGiftAmountPay;
    }

    public void setAllowedGiftAmountPay(boolean allowedGiftAmountPay) {
        this.allowedGiftAmountPay = allowedGiftAmountPay;
    }

    public double getAmount() {
        return amount;
    }

    public double getAmountContainTaxOfAddPrice() {
        return amountContainTaxOfAddPrice;
    }

    public double getAmountOfNoTax() {
        return amountOfNoTax;
    }

    public String getAmountString() {
        return amountString;
    }

    public String getAttributeGroupID() {
        return attributeGroupID;
    }

    public void setAttributeGroupID(String attributeGroupID) {
        this.attributeGroupID = attributeGroupID;
    }

    public StringBuilder getAttributeRuleNames() {
        return attributeRuleNames;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public long getBatchId() {
        return batchId;
    }

    public boolean isBuyGiftProduct() {
        return buyGiftProduct;
    }

    public double getBuyNum() {
        return buyNum;
    }

    public CertificatesV2 getCertificatesV2() {
        return certificatesV2;
    }

    public void setCertificatesV2(CertificatesV2 certificatesV2) {
        this.certificatesV2 = certificatesV2;
        // Keeps dyProduct in step with the certificate: any non-null value marks the product, and
        // passing null clears the mark. Apart from clone and the copy constructor, this setter is
        // the only code here that assigns dyProduct.
        this.dyProduct = certificatesV2 != null;
    }

    public boolean isChangePrice() {
        return changePrice;
    }

    public void setChangePrice(boolean changePrice) {
        this.changePrice = changePrice;
    }

    public boolean isChangeProductPrice() {
        return changeProductPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public boolean isDiscountOrDiscountPriceProduct() {
        return discountOrDiscountPriceProduct;
    }

    public boolean isDiscountPriceProduct() {
        return discountPriceProduct;
    }

    public boolean isDiscountProduct() {
        return discountProduct;
    }

    public boolean isDyProduct() {
        return dyProduct;
    }

    public boolean isDyProductNotMealsetProduct() {
        return dyProductNotMealsetProduct;
    }

    public boolean isFormBuyOrderGift() {
        return formBuyOrderGift;
    }

    public boolean isFormBuyProductGift() {
        return formBuyProductGift;
    }

    public boolean isFromPendingOrder() {
        return fromPendingOrder;
    }

    public void setFromPendingOrder(boolean fromPendingOrder) {
        this.fromPendingOrder = fromPendingOrder;
    }

    public double getGiftNum() {
        return giftNum;
    }

    public boolean isGiftProduct() {
        return giftProduct;
    }

    public double getGiftTotalNum() {
        return giftTotalNum;
    }

    public boolean isGuaranteePeriodOpen() {
        return guaranteePeriodOpen;
    }

    public void setGuaranteePeriodOpen(boolean guaranteePeriodOpen) {
        this.guaranteePeriodOpen = guaranteePeriodOpen;
    }

    public int getGuaranteePeriodPreDay() {
        return guaranteePeriodPreDay;
    }

    public void setGuaranteePeriodPreDay(int guaranteePeriodPreDay) {
        this.guaranteePeriodPreDay = guaranteePeriodPreDay;
    }

    public long getId() {
        return id;
    }

    public double getJoinProductGiftSalesVolume() {
        return joinProductGiftSalesVolume;
    }

    public void setJoinProductGiftSalesVolume(double joinProductGiftSalesVolume) {
        this.joinProductGiftSalesVolume = joinProductGiftSalesVolume;
    }

    public boolean isMealSet() {
        return mealSet;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    /** The member price as text: the text set for it, else the member price itself. */
    public String getMemberPriceString() {
        // Formatted fresh on each call while no text is stored, so it follows later setMemberPrice
        // calls; a stored text wins even if the number changes afterwards.
        return memberPriceString != null ? memberPriceString : com.ixsalia.util.ToastUtil.formatAmount(memberPrice, true, false);
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    /** On sale: the goods editor's first status (600001); the other is off sale. */
    public boolean isNormal() {
        // Any other value counts as not normal, including 0. For example, a product from the fresh
        // Builder without setStatus has status 0, so this returns false.
        return status == 600001;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setOldSalesPrice(double oldSalesPrice) {
        this.oldSalesPrice = oldSalesPrice;
    }

    public boolean isPartInMemberPoint() {
        return partInMemberPoint;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /** The price as text: the text set for it, else the price itself (tag labels read both). */
    public String getPriceString() {
        // While priceString is null the text follows setPrice. Once a text is stored, it is
        // returned even after the number changes.
        return priceString != null ? priceString : com.ixsalia.util.ToastUtil.formatAmount(price, true, false);
    }

    /**
     * Passing null brings back the formatted fallback in getPriceString.
     */
    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public int getPriceType() {
        return priceType;
    }

    public double getProductAttributeAmount() {
        return productAttributeAmount;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isProductOfMealSet() {
        return productOfMealSet;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public boolean isProductStockSufficient() {
        return productStockSufficient;
    }

    public ProductUnitEntity getProductUnitEntity() {
        return productUnitEntity;
    }

    public void setProductUnitEntity(ProductUnitEntity productUnitEntity) {
        this.productUnitEntity = productUnitEntity;
    }

    public Double getPromotionDiscount() {
        return promotionDiscount;
    }

    /**
     * Returns this so the call can be chained after a constructor. Passing null clears the
     * discount.
     */
    public ProductEntity setPromotionDiscount(Double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
        return this;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getQuantityString() {
        return quantityString;
    }

    public void setReCalculationValueAmount(boolean reCalculationValueAmount) {
        this.reCalculationValueAmount = reCalculationValueAmount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public double getSalesVolumes() {
        return salesVolumes;
    }

    public void setSalesVolumes(double salesVolumes) {
        this.salesVolumes = salesVolumes;
    }

    public String getSalesVolumesString() {
        return salesVolumesString;
    }

    public StringBuilder getSelectedSalesAmount() {
        return selectedSalesAmount;
    }

    public StringBuilder getSelectedSalesVolumes() {
        return selectedSalesVolumes;
    }

    public void setSelectedSalesVolumes(StringBuilder selectedSalesVolumes) {
        this.selectedSalesVolumes = selectedSalesVolumes;
    }

    public int getStatus() {
        return status;
    }

    public double getStockPrice() {
        return stockPrice;
    }

    public void setStockPrice(double stockPrice) {
        this.stockPrice = stockPrice;
    }

    public String getStockPriceString() {
        return stockPriceString;
    }

    public void setSumSalesAmount(double sumSalesAmount) {
        this.sumSalesAmount = sumSalesAmount;
    }

    public void setSumSalesVolumes(double sumSalesVolumes) {
        this.sumSalesVolumes = sumSalesVolumes;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTaxList(@Nullable ArrayList<TaxEntity> taxList) {
        this.taxList = taxList;
    }

    public double getTaxValueOfAddPrice() {
        return taxValueOfAddPrice;
    }

    public int getTopSort() {
        return topSort;
    }

    public void setTopSort(int topSort) {
        this.topSort = topSort;
    }

    public long getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Returns the stored field as it is; no fallback to unitName or the unit entity is worked out
     * here.
     */
    public String getUnitNameOrDefault() {
        return unitNameOrDefault;
    }

    public boolean isUseMemberPrice() {
        return useMemberPrice;
    }

    public void setUseMemberPrice(boolean useMemberPrice) {
        this.useMemberPrice = useMemberPrice;
    }

    public double getValueRemoveTax() {
        return valueRemoveTax;
    }

    public double getWarnStock() {
        return warnStock;
    }

    public boolean isWarnStockOpen() {
        return warnStockOpen;
    }

    public double getWeightExtra() {
        return weightExtra;
    }

    public boolean isWeightFlag() {
        return weightFlag;
    }

    public void setWeightFlag(boolean weightFlag) {
        this.weightFlag = weightFlag;
    }

    public void setnCategory(int nCategory) {
        this.nCategory = nCategory;
    }

    public int getnSpareField3() {
        return nSpareField3;
    }

    public void setnSpareField3(int nSpareField3) {
        this.nSpareField3 = nSpareField3;
    }

    public PosProductImageEntity getsDefaultImage() {
        return sDefaultImage;
    }

    public long getsItemNo() {
        return sItemNo;
    }

    public void setsItemNo(long sItemNo) {
        this.sItemNo = sItemNo;
    }

    public String getsOrderNo() {
        return sOrderNo;
    }

    public String getsSpareField1() {
        return sSpareField1;
    }

    public void setsSpareField1(String sSpareField1) {
        this.sSpareField1 = sSpareField1;
    }

    /** The same as getsSpareField1; Kotlin reads the pair as the property sSpareField1. */
    public String getSSpareField1() {
        return sSpareField1;
    }

    /**
     * Writes the same field as setsSpareField1, so a value from either setter is seen by both
     * getters.
     */
    public void setSSpareField1(String sSpareField1) {
        this.sSpareField1 = sSpareField1;
    }

    public String getsTaste() {
        return sTaste;
    }

    public void setsTaste(String sTaste) {
        this.sTaste = sTaste;
    }

    /**
     * Reads the public ID field that the constructors and builder fill, not the separate id behind
     * getId.
     */
    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * 电子秤热键
     */
    private int hotKey;

    /**
     * 电子秤 PLU 号
     */
    private int plu;

    public int getHotKey() {
        return hotKey;
    }

    public int getPlu() {
        return plu;
    }

    /**
     * Builds a product step by step; each setter returns the builder.
     */
    public static class Builder {
        /**
         * The one product that every setter writes into. build returns this same instance rather
         * than a copy, so a setter called after build changes the product already handed out, and
         * two build calls give the same object.
         */
        private final ProductEntity product;

        public Builder(long id, String name, String name2) {
            // Starts from the no-argument constructor, so anything not set through the builder
            // keeps its default: prices 0, status 0, flags false and references null.
            product = new ProductEntity();
            product.ID = id;
            product.name = name;
            product.name2 = name2;
            // The name the cart and lists show, as the other constructors set it.
            product.nameOfListShow = listName(name, name2);
        }

        /**
         * Starts from a copy of another product.
         */
        public Builder(ProductEntity source) {
            ProductEntity copy;
            try {
                // Object.clone makes a shallow field-by-field copy that keeps the runtime class of
                // source, so a subclass stays a subclass. The builder's setters change only the
                // copy, but lists, StringBuilders and nested entities are still shared with
                // source.
                copy = (ProductEntity) source.clone();
            } catch (CloneNotSupportedException e) {
                // Object.clone throws this only for classes that are not Cloneable, and
                // ProductEntity is Cloneable, so this branch is reached only if a subclass's own
                // clone throws it. It is rethrown unchecked so the constructor needs no throws
                // clause.
                throw new IllegalStateException(e);
            }
            product = copy;
        }

        public Builder setBarcode(String barcode) {
            product.barcode = barcode;
            return this;
        }

        public Builder setCode(String code) {
            product.code = code;
            return this;
        }

        public Builder setTypeID(long typeID) {
            product.typeID = typeID;
            return this;
        }

        public Builder setTypeName(String typeName) {
            product.typeName = typeName;
            return this;
        }

        public Builder setPriceType(int priceType) {
            product.priceType = priceType;
            return this;
        }

        /**
         * isNormal compares this value with 600001, so a product left without a status is not
         * normal.
         */
        public Builder setStatus(int status) {
            product.status = status;
            return this;
        }

        public Builder setPrice(double price) {
            product.setPrice(price);
            return this;
        }

        /**
         * If this is never set, getPriceString formats price when it is read. Once it is set, this
         * text is returned even after setPrice changes the number.
         */
        public Builder setPriceString(String priceString) {
            product.setPriceString(priceString);
            return this;
        }

        public Builder setMemberPrice(double memberPrice) {
            product.setMemberPrice(memberPrice);
            return this;
        }

        public Builder setStockPrice(double stockPrice) {
            product.setStockPrice(stockPrice);
            return this;
        }

        public Builder setStockPriceString(String stockPriceString) {
            product.stockPriceString = stockPriceString;
            return this;
        }

        public Builder setCostPrice(double costPrice) {
            product.costPrice = costPrice;
            return this;
        }

        public Builder setQuantity(double quantity) {
            product.setQuantity(quantity);
            return this;
        }

        public Builder setQuantityString(String quantityString) {
            product.quantityString = quantityString;
            return this;
        }

        public Builder setWeightOpen(boolean weightOpen) {
            // Stored in weightFlag, which is read back through isWeightFlag.
            product.setWeightFlag(weightOpen);
            return this;
        }

        public Builder setWeightExtra(double weightExtra) {
            product.weightExtra = weightExtra;
            return this;
        }

        public Builder setWarnStockOpen(boolean warnStockOpen) {
            product.warnStockOpen = warnStockOpen;
            return this;
        }

        public Builder setWarnStock(double warnStock) {
            product.warnStock = warnStock;
            return this;
        }

        public Builder setAllowedGiftAmountPay(boolean allowedGiftAmountPay) {
            product.setAllowedGiftAmountPay(allowedGiftAmountPay);
            return this;
        }

        public Builder partInMemberPoint(boolean partInMemberPoint) {
            product.partInMemberPoint = partInMemberPoint;
            return this;
        }

        public Builder setHotKey(int hotKey) {
            product.hotKey = hotKey;
            return this;
        }

        public Builder setPlu(int plu) {
            product.plu = plu;
            return this;
        }

        public Builder setnSpareField3(int nSpareField3) {
            product.setnSpareField3(nSpareField3);
            return this;
        }

        public Builder setsSpareField1(String sSpareField1) {
            product.setsSpareField1(sSpareField1);
            return this;
        }

        public Builder setSupplierId(long supplierId) {
            product.setSupplierId(supplierId);
            return this;
        }

        public Builder setGuaranteePeriodOpen(boolean guaranteePeriodOpen) {
            product.setGuaranteePeriodOpen(guaranteePeriodOpen);
            return this;
        }

        public Builder setGuaranteePeriodPreDay(int guaranteePeriodPreDay) {
            product.setGuaranteePeriodPreDay(guaranteePeriodPreDay);
            return this;
        }

        public Builder setProductUnitEntity(ProductUnitEntity productUnitEntity) {
            product.setProductUnitEntity(productUnitEntity);
            return this;
        }

        public ProductEntity build() {
            return product;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Makes Object.clone public so Builder and other callers can copy a product. The copy is
        // shallow, keeps the runtime class and includes transient fields, unlike a serialization
        // round trip.
        return super.clone();
    }

    /**
     * 商品选中的属性（口味、加料等），随购物车中的商品带回
     */
    private ArrayList<ProductAttributeRuleEntity> attributeRuleEntities;

    /**
     * Returns the list itself, which is null until set and is shared with any clone or copy of
     * this product.
     */
    public ArrayList<ProductAttributeRuleEntity> getAttributeRuleEntities() {
        return attributeRuleEntities;
    }

    public void setAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> attributeRuleEntities) {
        this.attributeRuleEntities = attributeRuleEntities;
    }

    /**
     * Leaves every field at its default (names and nameOfListShow null, status 0), so isNormal is
     * false until a status is set; Builder starts from this.
     */
    public ProductEntity() {
    }

    /**
     * The name the goods lists show: name2 when it is set, differs from name and the
     * show-second-name setting is on (as for product types), else name.
     */
    private static String listName(String name, String name2) {
        // Returns name when name2 is null, empty or equal to name. In that case the preference is
        // not even read, because of the short-circuit. For example, name "Cola" with name2 "Coke"
        // gives "Coke" only while the setting is on, and "Cola" otherwise; name2 "Cola" always
        // gives "Cola".
        return name2 != null && name2.length() > 0 && !name2.equals(name)
                && com.ixsalia.db.DbUtils.INSTANCE.getIxsaliaPreferenceManager().isShowSecondName() ? name2 : name;
    }

    /**
     * A product put together from an order line or typed in at the till.
     */
    public ProductEntity(long ID, String name, String name2, double price, double quantity, int status,
                         long typeID, String code, double memberPrice, String barcode, double costPrice) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2;
        this.nameOfListShow = listName(name, name2);
        this.price = price;
        this.quantity = quantity;
        this.status = status;
        this.typeID = typeID;
        this.code = code;
        this.memberPrice = memberPrice;
        this.barcode = barcode;
        this.costPrice = costPrice;
    }

    /** As above, with the promotion discount of the line. */
    public ProductEntity(long ID, String name, String name2, double price, double quantity, int status,
                         long typeID, String code, double memberPrice, String barcode, double costPrice,
                         double promotionDiscount) {
        // The double argument is boxed, so a product made here always has a non-null promotion
        // discount, 0.0 included.
        this(ID, name, name2, price, quantity, status, typeID, code, memberPrice, barcode, costPrice);
        this.promotionDiscount = promotionDiscount;
    }

    /**
     * A product as the goods table names it: id, names, status and type.
     */
    public ProductEntity(long ID, String name, String name2, int status, long typeID) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2;
        this.nameOfListShow = listName(name, name2);
        this.status = status;
        this.typeID = typeID;
    }

    /**
     * A product of the cart refreshed from the goods table: id, names, the cart's quantity,
     * status and type.
     */
    public ProductEntity(long ID, String name, String name2, double quantity, int status, long typeID) {
        // Goes through the five-argument constructor, so nameOfListShow is worked out the same way
        // before the cart's quantity is added.
        this(ID, name, name2, status, typeID);
        this.quantity = quantity;
    }

    /**
     * A product of an order line: id, name, quantity and unit price.
     */
    public ProductEntity(long ID, String name, double quantity, double price) {
        // Unlike the other name-taking constructors, this leaves name2 and nameOfListShow null and
        // status 0, so isNormal is false for such a line.
        this.ID = ID;
        this.name = name;
        this.quantity = quantity;
        this.price = price;
    }

    /**
     * Copies every field of the source product (lists and nested entities are shared).
     */
    public ProductEntity(ProductEntity source) {
        // getDeclaredFields lists only the fields declared in ProductEntity itself, so when source
        // is a subclass its extra fields are not copied. Private and transient fields are
        // included.
        for (java.lang.reflect.Field field : ProductEntity.class.getDeclaredFields()) {
            // Static fields belong to the class, not to the source object, so they are left alone.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed because most fields are private; without it, get and set would throw
            // IllegalAccessException.
            field.setAccessible(true);
            try {
                // Copies references, not contents: the ArrayLists, StringBuilders and nested
                // entities end up shared, so appending to one product's selectedSalesVolumes also
                // shows in the copy.
                field.set(this, field.get(source));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked so callers of the constructor need not handle a checked
                // exception.
                throw new IllegalStateException(e);
            }
        }
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPartInMemberPoint(boolean partInMemberPoint) {
        this.partInMemberPoint = partInMemberPoint;
    }

    public void setWeightExtra(double weightExtra) {
        this.weightExtra = weightExtra;
    }

    /**
     * 商品类别（nCategory）
     */
    public int getCategory() {
        // Reads the field written by setnCategory; no other getter exposes nCategory.
        return nCategory;
    }

    /**
     * 扫码点餐订单的明细id
     */
    private transient long scanorderItemId;

    /**
     * The field is transient, so after serialization this returns 0 even if the scan order line
     * had an id.
     */
    public long getScanorderItemId() {
        return scanorderItemId;
    }

    public void setScanorderItemId(long scanorderItemId) {
        this.scanorderItemId = scanorderItemId;
    }
}
