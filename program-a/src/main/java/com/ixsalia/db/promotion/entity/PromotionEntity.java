/*
 * Holds the settings of one promotion: its type and state, date range, target groups, goods scope,
 * amounts, and the lists of reductions, discounts and gifts. Instances come from the setters or
 * from the nested Builder, which maps server field names onto the same fields and hands back its
 * own instance from build. clone gives a snapshot whose lists are fresh but whose elements and
 * single-object fields are shared with the source. equals compares nearly every field, while
 * hashCode uses four of them (ID, name, promotionType and state), which keeps equal objects on
 * equal hashes.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.entity.GiftProductEntity;
import com.ixsalia.db.entity.ProductDiscountEntity;
import com.ixsalia.db.entity.ProductFullGiftEntity;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.ReductionEntity;
import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 一条促销活动。promotionType：1 订单折扣、2 满减、3 分类/限时折扣、4 按件促销（购买赠送）、5 满赠、6 充值送、
 * 7 订单满减、8 按金额优惠、11 赠送。state：0 新建、1 进行中、3 已停用。
 * discount 为百分比，100 即不打折。
 */
public class PromotionEntity implements Serializable, ISelectItemEntity {
    /**
     * Id of the promotion; getIdOfItem returns it to the selection dialog, and it is the first
     * field that equals and hashCode check.
     */
    private long ID;
    private String name;
    private int promotionType;
    private int state;
    private DateSelectEntity time;
    /**
     * Single target group; getPeopleTypeListName falls back to it only when peopleTypeList is null
     * or empty.
     */
    private PeopleTypeEntity peopleTypeEntity;
    /**
     * Starts as an empty list, so getPeopleTypeList returns non-null until setPeopleTypeList or
     * Builder.peopleTypes stores null.
     */
    private ArrayList<PeopleTypeEntity> peopleTypeList = new ArrayList<>();
    private StorewideTypeEntity storewideTypeEntity;
    /**
     * Starts empty, which per getFitProductType means all categories; Builder.productTypes keeps
     * it non-null, but setFitProductType can still store null.
     */
    private ArrayList<ProductTypeEntity> fitProductType = new ArrayList<>();
    /**
     * This name, the two change flags, productName and configured are copied by clone but left out
     * of equals, so entities that differ only in them compare equal; the Builder sets none of the
     * first three.
     */
    private String fitProductTypeName;
    private boolean fitProductTypeChanged;
    /**
     * Defaults to 100, that is no discount, so an entity from new PromotionEntity() or from a
     * Builder whose discount() is never called carries no discount.
     */
    private double discount = 100;
    private double deductAmount;
    private double minBuyAmount;
    private double minBuyNum;
    private double giftAmount;
    private double giftProductTotalNum;
    private double addAmount;
    private double rechargeAmount;
    private GiftProductEntity giftProduct;
    private ProductLimitEntity fitProduct;
    private GiftPlanEntity giftPlayEntity;
    /**
     * This list and the three below start as null, unlike peopleTypeList and fitProductType; clone
     * keeps a null as null through copyOf.
     */
    private ArrayList<GiftPlayLadderEntity> giftPlayLadderList;
    private boolean giftLadderChanged;
    private boolean cyclicCalc;
    private ArrayList<ReductionEntity> reductionList;
    private ArrayList<ProductDiscountEntity> productDiscountList;
    private ArrayList<ProductFullGiftEntity> productFullGiftList;
    /**
     * 按件促销需要购买的商品
     */
    private long productID;
    private String productName;
    /**
     * 从服务端配置同步而来
     */
    private boolean configured;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    /**
     * getTextOfDialogItem and getTextOfTextView below both return name, so the entity shows the
     * same text in the dialog list and in the text view.
     */
    @Override
    public long getIdOfItem() {
        return ID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DateSelectEntity getTime() {
        return time;
    }

    public void setTime(DateSelectEntity time) {
        this.time = time;
    }

    public PeopleTypeEntity getPeopleTypeEntity() {
        return peopleTypeEntity;
    }

    public void setPeopleTypeEntity(PeopleTypeEntity peopleTypeEntity) {
        this.peopleTypeEntity = peopleTypeEntity;
    }

    public ArrayList<PeopleTypeEntity> getPeopleTypeList() {
        return peopleTypeList;
    }

    public void setPeopleTypeList(ArrayList<PeopleTypeEntity> peopleTypeList) {
        this.peopleTypeList = peopleTypeList;
    }

    /**
     * 适用人群的名称，以逗号分隔；没有列表时用单个适用人群的名称
     */
    public String getPeopleTypeListName() {
        // A null or empty list falls back to the single target group, and to an empty string when
        // that is also null; for example, a list of groups named A and B gives A,B.
        if (peopleTypeList == null || peopleTypeList.isEmpty()) {
            return peopleTypeEntity == null ? "" : String.valueOf(peopleTypeEntity.getTextOfDialogItem());
        }
        StringBuilder names = new StringBuilder();
        for (PeopleTypeEntity peopleType : peopleTypeList) {
            // The comma is written only once something has been appended, so there is none before
            // the first name or after the last.
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(peopleType.getTextOfDialogItem());
        }
        return names.toString();
    }

    public StorewideTypeEntity getStorewideTypeEntity() {
        return storewideTypeEntity;
    }

    public void setStorewideTypeEntity(StorewideTypeEntity storewideTypeEntity) {
        this.storewideTypeEntity = storewideTypeEntity;
    }

    /**
     * 空列表表示全部分类
     */
    public ArrayList<ProductTypeEntity> getFitProductType() {
        // Returns the held list itself, not a copy, so callers that add or remove types change
        // this entity.
        return fitProductType;
    }

    public void setFitProductType(ArrayList<ProductTypeEntity> fitProductType) {
        this.fitProductType = fitProductType;
    }

    public String getFitProductTypeName() {
        return fitProductTypeName;
    }

    public void setFitProductTypeName(String fitProductTypeName) {
        this.fitProductTypeName = fitProductTypeName;
    }

    public boolean isFitProductTypeChanged() {
        return fitProductTypeChanged;
    }

    public void setFitProductTypeChanged(boolean fitProductTypeChanged) {
        this.fitProductTypeChanged = fitProductTypeChanged;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }

    public double getMinBuyAmount() {
        return minBuyAmount;
    }

    public void setMinBuyAmount(double minBuyAmount) {
        this.minBuyAmount = minBuyAmount;
    }

    public double getMinBuyNum() {
        return minBuyNum;
    }

    public void setMinBuyNum(double minBuyNum) {
        this.minBuyNum = minBuyNum;
    }

    public double getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(double giftAmount) {
        this.giftAmount = giftAmount;
    }

    public double getGiftProductTotalNum() {
        return giftProductTotalNum;
    }

    public void setGiftProductTotalNum(double giftProductTotalNum) {
        this.giftProductTotalNum = giftProductTotalNum;
    }

    public double getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(double addAmount) {
        this.addAmount = addAmount;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public GiftProductEntity getGiftProduct() {
        return giftProduct;
    }

    public void setGiftProduct(GiftProductEntity giftProduct) {
        this.giftProduct = giftProduct;
    }

    public ProductLimitEntity getFitProduct() {
        return fitProduct;
    }

    public void setFitProduct(ProductLimitEntity fitProduct) {
        this.fitProduct = fitProduct;
    }

    public GiftPlanEntity getGiftPlayEntity() {
        return giftPlayEntity;
    }

    public void setGiftPlayEntity(GiftPlanEntity giftPlayEntity) {
        this.giftPlayEntity = giftPlayEntity;
    }

    public ArrayList<GiftPlayLadderEntity> getGiftPlayLadderList() {
        return giftPlayLadderList;
    }

    public void setGiftPlayLadderList(ArrayList<GiftPlayLadderEntity> giftPlayLadderList) {
        this.giftPlayLadderList = giftPlayLadderList;
    }

    public boolean isGiftLadderChanged() {
        return giftLadderChanged;
    }

    public void setGiftLadderChanged(boolean giftLadderChanged) {
        this.giftLadderChanged = giftLadderChanged;
    }

    public boolean isCyclicCalc() {
        return cyclicCalc;
    }

    public void setCyclicCalc(boolean cyclicCalc) {
        this.cyclicCalc = cyclicCalc;
    }

    public ArrayList<ReductionEntity> getReductionList() {
        return reductionList;
    }

    public void setReductionList(ArrayList<ReductionEntity> reductionList) {
        this.reductionList = reductionList;
    }

    public ArrayList<ProductDiscountEntity> getProductDiscountList() {
        return productDiscountList;
    }

    public void setProductDiscountList(ArrayList<ProductDiscountEntity> productDiscountList) {
        this.productDiscountList = productDiscountList;
    }

    public ArrayList<ProductFullGiftEntity> getProductFullGiftList() {
        return productFullGiftList;
    }

    public void setProductFullGiftList(ArrayList<ProductFullGiftEntity> productFullGiftList) {
        this.productFullGiftList = productFullGiftList;
    }

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    /**
     * 返回 source 的副本（列表为新列表，元素共用），用来保存编辑前的状态或单独修改
     */
    public PromotionEntity clone(PromotionEntity source) {
        // The defaults set by the field initialisers, such as discount 100 and the empty lists,
        // are all overwritten below.
        PromotionEntity copy = new PromotionEntity();
        copy.ID = source.ID;
        copy.name = source.name;
        copy.promotionType = source.promotionType;
        copy.state = source.state;
        copy.time = source.time;
        copy.peopleTypeEntity = source.peopleTypeEntity;
        copy.peopleTypeList = copyOf(source.peopleTypeList);
        copy.storewideTypeEntity = source.storewideTypeEntity;
        copy.fitProductType = copyOf(source.fitProductType);
        copy.fitProductTypeName = source.fitProductTypeName;
        copy.fitProductTypeChanged = source.fitProductTypeChanged;
        copy.discount = source.discount;
        copy.deductAmount = source.deductAmount;
        copy.minBuyAmount = source.minBuyAmount;
        copy.minBuyNum = source.minBuyNum;
        copy.giftAmount = source.giftAmount;
        copy.giftProductTotalNum = source.giftProductTotalNum;
        copy.addAmount = source.addAmount;
        copy.rechargeAmount = source.rechargeAmount;
        copy.giftProduct = source.giftProduct;
        copy.fitProduct = source.fitProduct;
        copy.giftPlayEntity = source.giftPlayEntity;
        copy.giftPlayLadderList = copyOf(source.giftPlayLadderList);
        copy.giftLadderChanged = source.giftLadderChanged;
        copy.cyclicCalc = source.cyclicCalc;
        copy.reductionList = copyOf(source.reductionList);
        copy.productDiscountList = copyOf(source.productDiscountList);
        copy.productFullGiftList = copyOf(source.productFullGiftList);
        copy.productID = source.productID;
        copy.productName = source.productName;
        copy.configured = source.configured;
        return copy;
    }

    private static <T> ArrayList<T> copyOf(ArrayList<T> list) {
        // Null stays null instead of becoming an empty list, so a copy of a source with no ladder
        // or reduction list still equals the source on those fields; otherwise the new list holds
        // the same elements.
        return list == null ? null : new ArrayList<>(list);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means an instance of a subclass never
        // equals a plain PromotionEntity.
        if (o == null || getClass() != o.getClass()) return false;
        PromotionEntity that = (PromotionEntity) o;
        // Doubles go through Double.compare, so NaN matches NaN and 0.0 does not match -0.0,
        // unlike ==. Lists match when they hold equal elements in the same order, which for
        // PeopleTypeEntity means equal ids.
        return ID == that.ID
                && promotionType == that.promotionType
                && state == that.state
                && Double.compare(that.discount, discount) == 0
                && Double.compare(that.deductAmount, deductAmount) == 0
                && Double.compare(that.minBuyAmount, minBuyAmount) == 0
                && Double.compare(that.minBuyNum, minBuyNum) == 0
                && Double.compare(that.giftAmount, giftAmount) == 0
                && Double.compare(that.giftProductTotalNum, giftProductTotalNum) == 0
                && Double.compare(that.addAmount, addAmount) == 0
                && Double.compare(that.rechargeAmount, rechargeAmount) == 0
                && cyclicCalc == that.cyclicCalc
                && productID == that.productID
                && Objects.equals(name, that.name)
                && Objects.equals(time, that.time)
                && Objects.equals(peopleTypeEntity, that.peopleTypeEntity)
                && Objects.equals(peopleTypeList, that.peopleTypeList)
                && Objects.equals(storewideTypeEntity, that.storewideTypeEntity)
                && Objects.equals(fitProductType, that.fitProductType)
                && Objects.equals(giftProduct, that.giftProduct)
                && Objects.equals(fitProduct, that.fitProduct)
                && Objects.equals(giftPlayEntity, that.giftPlayEntity)
                && Objects.equals(giftPlayLadderList, that.giftPlayLadderList)
                && Objects.equals(reductionList, that.reductionList)
                && Objects.equals(productDiscountList, that.productDiscountList)
                && Objects.equals(productFullGiftList, that.productFullGiftList);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal entities always have equal hashes.
        // Changing the ID, name, promotionType or state of an entity held in a hash set, or used
        // as a map key, moves it to a different hash.
        return Objects.hash(ID, name, promotionType, state);
    }

    @Override
    public String toString() {
        // Lists only the identity and the main amounts; the lists, dates and products are left
        // out.
        return "PromotionEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                ", promotionType=" + promotionType +
                ", state=" + state +
                ", discount=" + discount +
                ", deductAmount=" + deductAmount +
                ", minBuyAmount=" + minBuyAmount +
                ", minBuyNum=" + minBuyNum +
                ", giftAmount=" + giftAmount +
                '}';
    }

    /**
     * 由服务端配置组装促销；各方法用服务端的字段名
     */
    public static class Builder {
        /**
         * The one entity that every setter of this Builder writes to. build hands back this same
         * object, so calling a setter after build still changes the built promotion, and a second
         * build returns it again.
         */
        private final PromotionEntity entity = new PromotionEntity();

        public Builder id(long id) {
            entity.ID = id;
            return this;
        }

        public Builder name(String name) {
            entity.name = name;
            return this;
        }

        public Builder status(int status) {
            entity.state = status;
            return this;
        }

        public Builder promotionType(int promotionType) {
            entity.promotionType = promotionType;
            return this;
        }

        public Builder peopleType(PeopleTypeEntity peopleType) {
            entity.peopleTypeEntity = peopleType;
            return this;
        }

        /**
         * Stores the list as given, so null replaces the default empty list and getPeopleTypeList
         * then returns null.
         */
        public Builder peopleTypes(ArrayList<PeopleTypeEntity> peopleTypes) {
            entity.peopleTypeList = peopleTypes;
            return this;
        }

        public Builder dateSelect(DateSelectEntity dateSelect) {
            entity.time = dateSelect;
            return this;
        }

        public Builder storewideType(StorewideTypeEntity storewideType) {
            entity.storewideTypeEntity = storewideType;
            return this;
        }

        public Builder cyclicCalc(boolean cyclicCalc) {
            entity.cyclicCalc = cyclicCalc;
            return this;
        }

        public Builder productFullGifts(ArrayList<ProductFullGiftEntity> productFullGifts) {
            entity.productFullGiftList = productFullGifts;
            return this;
        }

        public Builder configured(boolean configured) {
            entity.configured = configured;
            return this;
        }

        /**
         * 交易门槛金额
         */
        public Builder amountLimit(double amountLimit) {
            entity.minBuyAmount = amountLimit;
            return this;
        }

        /**
         * 减免金额
         */
        public Builder reduceAmount(double reduceAmount) {
            entity.deductAmount = reduceAmount;
            return this;
        }

        /**
         * 适用分类；null 为全部分类
         */
        public Builder productTypes(ArrayList<ProductTypeEntity> productTypes) {
            // Null becomes a new empty list; for example, productTypes(null) leaves
            // getFitProductType returning an empty list, which means all categories, never null.
            entity.fitProductType = productTypes != null ? productTypes : new ArrayList<ProductTypeEntity>();
            return this;
        }

        public Builder reductions(ArrayList<ReductionEntity> reductions) {
            entity.reductionList = reductions;
            return this;
        }

        /**
         * 赠送总数量（fProductPromotionTotalQty）
         */
        public Builder quantityLimit(double quantityLimit) {
            // Similar names go to different fields: quantityLimit fills giftProductTotalNum, while
            // limitQuantity below fills minBuyNum.
            entity.giftProductTotalNum = quantityLimit;
            return this;
        }

        /**
         * 购买件数（fSpareField1）
         */
        public Builder limitQuantity(double limitQuantity) {
            entity.minBuyNum = limitQuantity;
            return this;
        }

        public Builder discount(double discount) {
            entity.discount = discount;
            return this;
        }

        /**
         * targetId lands in productID, which equals compares but toString does not show.
         */
        public Builder targetId(long targetId) {
            entity.productID = targetId;
            return this;
        }

        public Builder productDiscounts(ArrayList<ProductDiscountEntity> productDiscounts) {
            entity.productDiscountList = productDiscounts;
            return this;
        }

        public Builder productName(String productName) {
            entity.productName = productName;
            return this;
        }

        public Builder productLimit(ProductLimitEntity productLimit) {
            entity.fitProduct = productLimit;
            return this;
        }

        public Builder giftAmount(double giftAmount) {
            entity.giftAmount = giftAmount;
            return this;
        }

        public Builder giftLadders(ArrayList<GiftPlayLadderEntity> giftLadders) {
            entity.giftPlayLadderList = giftLadders;
            return this;
        }

        /**
         * 充值/消费金额
         */
        public Builder consumptionAmount(double consumptionAmount) {
            // Stored in rechargeAmount, the field that getRechargeAmount reads.
            entity.rechargeAmount = consumptionAmount;
            return this;
        }

        public PromotionEntity build() {
            // Returns the entity itself, not a copy; see the note on the entity field.
            return entity;
        }
    }
}
