/*
 * Holds boolean switches read from JSON by Moshi, each field bound to the key named in its @Json
 * annotation. The class has only a no-argument constructor and getters, so values are set only by
 * deserialization and read back through the getters. A key missing from the JSON leaves its field
 * at false. No method combines or checks flags against each other, so every getter is an
 * independent read of one field.
 */
package com.ixsalia.db.promotion.entity;

import com.squareup.moshi.Json;

public class PromotionFlags {
    @Json(name = "target")
    private boolean target;
    @Json(name = "time")
    private boolean time;
    @Json(name = "name")
    private boolean name;
    @Json(name = "discount")
    private boolean discount;
    @Json(name = "recharge_amount")
    private boolean recharge_amount;
    @Json(name = "gift_amount")
    private boolean gift_amount;
    @Json(name = "deduct_amount")
    private boolean deduct_amount;
    @Json(name = "add_amount")
    private boolean add_amount;
    @Json(name = "min_buy_amount")
    private boolean min_buy_amount;
    /**
     * The JSON key here is product_buy_num, not buy_num, and getBuyNum reads this field;
     * buy_num_require below has its own separate key.
     */
    @Json(name = "product_buy_num")
    private boolean buy_num;
    @Json(name = "min_buy_num")
    private boolean min_buy_num;
    @Json(name = "gift_product_total_num")
    private boolean gift_product_total_num;
    @Json(name = "gift_product_num")
    private boolean gift_product_num;
    @Json(name = "gift_product")
    private boolean gift_product;
    /**
     * 折扣商品
     */
    @Json(name = "productDiscount")
    private boolean productDiscount;
    @Json(name = "recharge_amount_require")
    private boolean recharge_amount_require;
    @Json(name = "deduct_amount_require")
    private boolean deduct_amount_require;
    /**
     * minimumSpendingAmountIsRequired
     */
    @Json(name = "min_buy_amount_require")
    private boolean min_buy_amount_require;
    @Json(name = "buy_num_require")
    private boolean buy_num_require;
    @Json(name = "gift_product_num_require")
    private boolean gift_product_num_require;
    @Json(name = "gift_product_require")
    private boolean gift_product_require;
    @Json(name = "applicableType")
    private boolean applicableType;
    /**
     * 适用商品
     */
    @Json(name = "applicableGoods")
    private boolean applicableGoods;

    /**
     * The JSON key uses the is_show_ prefix while the field keeps the is prefix; the getter
     * isShowStorewideType returns it directly.
     */
    @Json(name = "is_show_storewide_type")
    private boolean isShowStorewideType;

    @Json(name = "is_show_gift_plan")
    private boolean isShowGiftPlan;

    /**
     * Empty no-argument constructor: Moshi's reflective adapter can build the instance with it,
     * and then only the keys present in the JSON overwrite the false defaults.
     */
    public PromotionFlags() {

    }

    public boolean getAddAmount() {
        return add_amount;
    }
    public boolean getApplicableType() {
        return applicableType;
    }
    public boolean getBuyNum() {
        return buy_num;
    }
    public boolean getBuyNumRequire() {
        return buy_num_require;
    }
    public boolean getDeductAmountRequire() {
        return deduct_amount_require;
    }
    public boolean getDeductAmount() {
        return deduct_amount;
    }
    public boolean getApplicableGoods() {
        return applicableGoods;
    }
    public boolean getGiftProductRequire() {
        return gift_product_require;
    }
    public boolean getGiftAmount() {
        return gift_amount;
    }
    public boolean getGiftProduct() {
        return gift_product;
    }
    public boolean getGiftProductNum() {
        return gift_product_num;
    }
    public boolean getGiftProductNumRequire() {
        return gift_product_num_require;
    }
    public boolean getGiftProductTotalNum() {
        return gift_product_total_num;
    }
    public boolean getMinBuyAmountRequire() {
        return min_buy_amount_require;
    }
    public boolean getMinBuyAmount() {
        return min_buy_amount;
    }
    public boolean getMinBuyNum() {
        return min_buy_num;
    }
    public boolean getName() {
        return name;
    }
    public boolean getProductDiscount() {
        return productDiscount;
    }
    public boolean getRechargeAmountRequire() {
        return recharge_amount_require;
    }
    public boolean getRechargeAmount() {
        return recharge_amount;
    }
    public boolean getTarget() {
        return target;
    }
    public boolean getTime() {
        return time;
    }
    /**
     * Only discount and the two show flags are read through is-prefixed getters; every other field
     * uses a get-prefixed getter, so search for both forms.
     */
    public boolean isDiscount() {
        return discount;
    }
    public boolean isShowStorewideType() {
        return isShowStorewideType;
    }
    public boolean isShowGiftPlan() {
        return isShowGiftPlan;
    }
}
