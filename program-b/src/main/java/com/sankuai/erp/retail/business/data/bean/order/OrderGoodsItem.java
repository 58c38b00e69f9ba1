/*
 * Holds one goods line of an order: which SKU was sold, its name, quantity and unit, the list,
 * actual and total prices, audit fields and a weighed/normal flag. An instance is built in one of
 * three ways. It can be copied from an AccountGoods, which resolves the unit name and computes the
 * total. It can be built from explicit price values. It can be fully restored with every stored
 * field, or left empty to be filled through setters. Fields marked @Expose are the ones Gson
 * includes when it is configured to require that annotation. Serializable lets the object also
 * travel through Java serialization.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;

import java.io.Serializable;

/**
 * Plain mutable value holder with no validation. Nothing keeps totalPrice in step with count or
 * actualPrice after construction: setCount and setActualPrice leave totalPrice unchanged, so a
 * caller that edits one must recompute the other.
 */
public class OrderGoodsItem implements Serializable {
    /**
     * Default line type; getType also reports this value when the stored type is still 0.
     */
    public static final int TYPE_NORMAL = 1;//普通商品
    /**
     * Chosen by the AccountGoods constructor when the goods can be weighed, in which case count
     * may be fractional.
     */
    public static final int TYPE_WEIGH = 2;//称重商品
    /**
     * Shared static hook consulted by PatchProxy.isSupport at the top of most constructors and
     * setters. When it reports a redirect, the call is forwarded through accessDispatch and the
     * normal body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用于序列化对象
     */
    private static final long serialVersionUID = -3859887883249695734L;

    /**
     * 本地的ID
     */
    @Expose
    private Long localId;

    /**
     * 本地订单ID
     */
    @Expose
    private String localOrderId;

    /**
     * 商品ID
     */
    @Expose
    private long skuId;

    /**
     * 商品名称
     */
    @Expose
    private String skuName;

    /**
     * 商品数量
     */
    @Expose
    private double count;

    /**
     * 单位
     */
    @Expose
    private String unit;

    /**
     * 商品单价
     */
    @Expose
    private long price;

    /**
     * 商品实际单价
     */
    @Expose
    private long actualPrice;

    /**
     * 商品总价
     */
    @Expose
    private long totalPrice;

    /**
     * 商品创建时间
     */
    @Expose
    private long createdTime;

    /**
     * 创建人ID
     */
    @Expose
    private long creator;

    /**
     * 创建人名称
     */
    @Expose
    private String creatorName;

    /**
     * 最后一次修改时间
     */
    @Expose
    private long modifyTime;

    /**
     * 最后修改人ID
     */
    @Expose
    private long modifier;

    /**
     * 最后修改人名称
     */
    @Expose
    private String modifierName;

    /**
     * 最后一次同步时间
     */
    @Expose
    private long syncTime;

    /**
     * Holds TYPE_NORMAL or TYPE_WEIGH; the no-argument and seven-argument constructors leave it 0,
     * which getType maps to TYPE_NORMAL.
     */
    @Expose
    private int type;
    /**
     * 商品编码
     */
    @Expose
    private String itemNo;

    /**
     * 商品营销类型
     */
    @Expose
    private int campaignType;


    /**
     * Copies a goods entry into an order line, deriving the unit text, total price and line type
     * instead of taking them from the caller. The goods argument must be non-null.
     */
    public OrderGoodsItem(AccountGoods goods) {
        // If a redirect is registered, the dispatched call replaces this constructor and every
        // field keeps its default value.
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "424f12ccb7e739ca91865be036a1c78f", 6917529027641081856L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "424f12ccb7e739ca91865be036a1c78f", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // A missing goods id becomes SKU 0 rather than a null, because skuId is a primitive long.
        Long id = goods.getId();
        skuId = id == null ? 0 : id;
        skuName = goods.getName();
        count = goods.getCount();
        // The unit object attached to the goods wins. Only when it is absent and a non-zero unit
        // id exists is the unit looked up through UnitManager. With unitId 0 and no unit object,
        // no lookup happens.
        Unit unit2 = goods.getUnit();
        if (goods.getUnit() == null && goods.getUnitId() != 0L) {
            unit2 = UnitManager.getInstance().loadUnitById(Long.valueOf(goods.getUnitId()));
        }
        // Always stores a non-null string. Both a missing unit and a unit with an empty name
        // become "", so display code never sees null here.
        if (unit2 == null || TextUtils.isEmpty(unit2.getName())) {
            this.unit = "";
        } else {
            this.unit = unit2.getName();
        }
        // price takes the selling price and actualPrice takes the current price; the two differ
        // when the goods are sold below their list price.
        price = goods.getSellingPrice();
        actualPrice = goods.getCurrentPrice();
        // The total uses the current price, not the selling price, times the count, rounded to
        // zero decimals before the cast. For example, a current price of 1250 and a count of 1.5
        // give 1875.0, which is stored as 1875.
        totalPrice = (long) NumberUtils.roundDouble(goods.getCurrentPrice() * goods.getCount(), 0);
        // A goods entry that reports canWeigh yields type 2; anything else yields 1, so this
        // constructor never leaves type at 0.
        type = goods.getCanWeigh() ? TYPE_WEIGH : TYPE_NORMAL;
        itemNo = goods.getItemNo();
        // Stores the numeric value of the goods' type as the marketing type of this line.
        campaignType = goods.getType().value();
    }



    /**
     * Builds a line from caller-supplied values. totalPrice is taken as given and not checked
     * against count times actualPrice. localId, audit fields, itemNo and campaignType keep their
     * defaults, and type stays 0.
     */
    public OrderGoodsItem(long skuId, String skuName, double count, String unit, long price, long actualPrice,
                          long totalPrice) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), skuName, new Double(count), unit, new Long(price),
                new Long(actualPrice), new Long(totalPrice)}, this, changeQuickRedirect, false, "50fbf489ccee94b336811dd868d1b390", 6917529027641081856L, new Class[]{Long.TYPE, String.class, Double.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), skuName, new Double(count), unit, new Long(price),
                    new Long(actualPrice), new Long(totalPrice)}, this, changeQuickRedirect, false, "50fbf489ccee94b336811dd868d1b390", new Class[]{Long.TYPE, String.class, Double.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.skuId = skuId;
        this.skuName = skuName;
        this.count = count;
        this.unit = unit;
        this.price = price;
        this.actualPrice = actualPrice;
        this.totalPrice = totalPrice;
    }

    /**
     * Empty instance for frameworks or callers that fill fields through setters. The body after
     * the dispatch check is empty, so both paths leave every field at its default.
     */
    public OrderGoodsItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8238baa1fe0dd2dae2298ec473f608c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8238baa1fe0dd2dae2298ec473f608c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Restores every stored field in declaration order, as needed when rebuilding a saved line.
     * The argument order must match the field list exactly, because several neighbouring
     * parameters share the type long and a swap would still compile.
     */
    public OrderGoodsItem(Long localId, String localOrderId, long skuId, String skuName, double count, String unit, long price, long actualPrice, long totalPrice, long createdTime, long creator, String creatorName, long modifyTime, long modifier, String modifierName, long syncTime, int type, String itemNo, int campaignType) {
        if (PatchProxy.isSupport(new Object[]{localId, localOrderId, new Long(skuId), skuName, new Double(count), unit, new Long(price), new Long(actualPrice), new Long(totalPrice), new Long(createdTime), new Long(creator), creatorName, new Long(modifyTime), new Long(modifier), modifierName, new Long(syncTime), new Integer(type), itemNo, new Integer(campaignType)}, this, changeQuickRedirect, false, "3dffa812f4946d44d9fc1e37b1d524e1", 6917529027641081856L, new Class[]{Long.class, String.class, Long.TYPE, String.class, Double.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, Long.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localId, localOrderId, new Long(skuId), skuName, new Double(count), unit, new Long(price), new Long(actualPrice), new Long(totalPrice), new Long(createdTime), new Long(creator), creatorName, new Long(modifyTime), new Long(modifier), modifierName, new Long(syncTime), new Integer(type), itemNo, new Integer(campaignType)}, this, changeQuickRedirect, false, "3dffa812f4946d44d9fc1e37b1d524e1", new Class[]{Long.class, String.class, Long.TYPE, String.class, Double.TYPE, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, Long.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.localId = localId;
        this.localOrderId = localOrderId;
        this.skuId = skuId;
        this.skuName = skuName;
        this.count = count;
        this.unit = unit;
        this.price = price;
        this.actualPrice = actualPrice;
        this.totalPrice = totalPrice;
        this.createdTime = createdTime;
        this.creator = creator;
        this.creatorName = creatorName;
        this.modifyTime = modifyTime;
        this.modifier = modifier;
        this.modifierName = modifierName;
        this.syncTime = syncTime;
        this.type = type;
        this.itemNo = itemNo;
        this.campaignType = campaignType;
    }

    public Long getLocalId() {
        return localId;
    }

    /**
     * Overload taking a primitive long, which goes through the dispatch check and is auto-boxed on
     * assignment. The Long overload further down assigns directly and can also store null. A call
     * with an int or long literal picks this one.
     */
    public void setLocalId(long localId) {
        if (PatchProxy.isSupport(new Object[]{new Long(localId)}, this, changeQuickRedirect, false, "ddbc49362ef0d520beb33ba4250e5abd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(localId)}, this, changeQuickRedirect, false, "ddbc49362ef0d520beb33ba4250e5abd", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.localId = localId;
        }
    }

    public String getLocalOrderId() {
        return localOrderId;
    }

    /**
     * Unlike the long and double setters, the String setters assign directly without the dispatch
     * check.
     */
    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, this, changeQuickRedirect, false, "7ae904e860cc7ec2daf03ff89edf2edf", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, this, changeQuickRedirect, false, "7ae904e860cc7ec2daf03ff89edf2edf", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.skuId = skuId;
        }
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public double getCount() {
        return count;
    }

    /**
     * Changes only the quantity; totalPrice keeps its previous value until setTotalPrice is
     * called.
     */
    public void setCount(double count) {
        if (PatchProxy.isSupport(new Object[]{new Double(count)}, this, changeQuickRedirect, false, "44fbddd3417241d0aaafcc7164e92f15", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(count)}, this, changeQuickRedirect, false, "44fbddd3417241d0aaafcc7164e92f15", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.count = count;
        }
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        if (PatchProxy.isSupport(new Object[]{new Long(price)}, this, changeQuickRedirect, false, "44deaabf5c7937b1217c4deb2ec89e53", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(price)}, this, changeQuickRedirect, false, "44deaabf5c7937b1217c4deb2ec89e53", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.price = price;
        }
    }

    public long getActualPrice() {
        return actualPrice;
    }

    /**
     * Does not touch totalPrice, which was derived from the actual price only at construction
     * time.
     */
    public void setActualPrice(long actualPrice) {
        if (PatchProxy.isSupport(new Object[]{new Long(actualPrice)}, this, changeQuickRedirect, false, "030e2e9f159538cb4d2ce2ae6bde2b29", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(actualPrice)}, this, changeQuickRedirect, false, "030e2e9f159538cb4d2ce2ae6bde2b29", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.actualPrice = actualPrice;
        }
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalPrice)}, this, changeQuickRedirect, false, "3b2fd9389ae30c2bb7b447c310fc7b37", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalPrice)}, this, changeQuickRedirect, false, "3b2fd9389ae30c2bb7b447c310fc7b37", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.totalPrice = totalPrice;
        }
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "6d4ffa73002be83a6471e3b7c66f7ffd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "6d4ffa73002be83a6471e3b7c66f7ffd", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.createdTime = createdTime;
        }
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        if (PatchProxy.isSupport(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "e8e477d4f810b05080ac397b75afeff6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "e8e477d4f810b05080ac397b75afeff6", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.creator = creator;
        }
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(modifyTime)}, this, changeQuickRedirect, false, "a15eda85367d98ff97176f33c2c50cff", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(modifyTime)}, this, changeQuickRedirect, false, "a15eda85367d98ff97176f33c2c50cff", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.modifyTime = modifyTime;
        }
    }

    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        if (PatchProxy.isSupport(new Object[]{new Long(modifier)}, this, changeQuickRedirect, false, "7df967333e37781aec600f6ddfed85f0", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(modifier)}, this, changeQuickRedirect, false, "7df967333e37781aec600f6ddfed85f0", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.modifier = modifier;
        }
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "86c84f06a1db6a405d16bc2a341a88c4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "86c84f06a1db6a405d16bc2a341a88c4", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.syncTime = syncTime;
        }
    }

    /**
     * Accepts null, which resets the line to having no local id; getLocalId then returns null.
     */
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * Maps an unset type to the normal kind, so readers always get 1 or a stored non-zero value.
     * For example, an item built with the seven-argument constructor has type 0 and reports 1.
     */
    public int getType() {
        if (type == 0) {
            return 1;
        }
        return type;
    }

    /**
     * Stores the value as given, including 0, which getType will still report as 1. Values other
     * than 1 and 2 are not rejected.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public int getCampaignType() {
        return campaignType;
    }

    /**
     * Stores the raw marketing type value without checking it; the AccountGoods constructor fills
     * the same field from the goods' type value.
     */
    public void setCampaignType(int campaignType) {
        this.campaignType = campaignType;
    }
}
