/*
 * Gson-mapped line of an order's dish list: spu, sku and cart ids, name, count, unit price,
 * discount text, box count and box price, specs and attributes. Each field binds to the JSON key
 * named in its annotation.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class Dishes {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("spuId")
    public String mSpuId;
    @SerializedName("skuId")
    public String mSkuId;
    @SerializedName("cartId")
    public String mCartId;
    @SerializedName("skuName")
    public String mSkuName;
    @SerializedName("count")
    public int mCount;
    @SerializedName("price")
    public int mPrice;
    @SerializedName("discount")
    public String mDiscount;
    @SerializedName("boxNum")
    public int mBoxNum;
    @SerializedName("boxPrice")
    public int mBoxPrice;
    @SerializedName("specs")
    public String mSpecs;
    @SerializedName("attrs")
    public String mAttrs;
}
