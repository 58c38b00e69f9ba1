/*
 * Models one promotion record. It holds audit data (id, tenant, creator and modifier with their
 * times), a title, target and type, a TimeLimit window, five optional rule objects and an int
 * status. It is a Serializable bean, filled either by the full constructor or by the no-arg
 * constructor plus setters. Both constructors and the setId, setCreatedTime and setModifiedTime
 * setters first ask PatchProxy.isSupport whether a redirect applies; if it does, accessDispatch
 * handles the call and the method returns before touching any field. The other accessors read or
 * write their field directly.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Description 优惠
 */
public class Promotion implements Serializable {

    /**
     * Static, so one value is shared by every instance; each PatchProxy check in this class passes
     * it as the redirect to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept fixed so serialized forms stay readable across builds of this class; changing it makes
     * Java deserialization of older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6947864302796598266L;

    /**
     * Codes naming the item special-price (1) and buy-free (2) rule kinds; this class only
     * declares them and never compares type or the rule fields against them.
     */
    public static final int ITEM_RULE_TYPE_SPECIAL = 1;
    public static final int ITEM_RULE_TYPE_BUY_FREE = 2;

    /**
     * Values for the status field. They run 0, 1, 2, 4 with no constant for 3, so code that
     * branches on status should match these constants one by one rather than treat them as a dense
     * range.
     */
    public static final int STATUS_WAIT_FOR_START = 0;  // 待开始
    public static final int STATUS_WORKING = 1;  // 进行中
    public static final int STATUS_STOP = 2;  // 已停用
    public static final int STATUS_END = 4;  // 已结束

    // ID
    private long id;

    // 商户ID
    private int tenantId;

    // 创建人
    private int creator;

    // 创建时间
    private long createdTime;

    // 更新人
    private int modifier;

    // 更新时间
    private long modifiedTime;

    // 优惠标题
    private String title;

    // 优惠对象
    private int target;

    // 优惠类型
    private int type;

    // 生效时段
    private TimeLimit timeLimit;

    // 订单满减规则
    private OrderFullReduceRule orderFullReduceRule;

    // 订单满赠规则
    private OrderFullFreeRule orderFullFreeRule;

    // 商品特价规则
    private ItemSpecialRule itemSpecialRule;

    // 商品买免规则
    private ItemBuyFreeRule itemBuyFreeRule;

    // 商品第二件优惠规则
    private ItemSecondDiscountRule itemSecondDiscountRule;

    // 状态: 0:待开始; 1:进行中; 2:已停用; 4:已结束;
    private int status;

    /**
     * Sets all sixteen fields in one call. The rule objects and the time limit are stored by plain
     * assignment, so any of them may be null and the caller's objects are shared rather than
     * copied.
     */
    public Promotion(long id, int tenantId, int creator, long createdTime, int modifier, long modifiedTime,
                     String title, int target, int type, TimeLimit timeLimit, OrderFullReduceRule orderFullReduceRule,
                     OrderFullFreeRule orderFullFreeRule, ItemSpecialRule itemSpecialRule, ItemBuyFreeRule itemBuyFreeRule,
                     ItemSecondDiscountRule itemSecondDiscountRule, int status) {
        // Both the argument values and the array of parameter classes are passed, in the same
        // order as the constructor's parameters; the string key differs for each method in this
        // class.
        if (PatchProxy.isSupport(new Object[]{id, tenantId, creator, createdTime, modifier, modifiedTime, title, target, type, timeLimit, orderFullReduceRule, orderFullFreeRule, itemSpecialRule, itemBuyFreeRule, itemSecondDiscountRule, status}, this, changeQuickRedirect, false, "dcfccd7afe8de5356d6a94b2abde8692", 6917529027641081856L, new Class[]{long.class, int.class, int.class, long.class, int.class, long.class, String.class, int.class, int.class, TimeLimit.class, OrderFullReduceRule.class, OrderFullFreeRule.class, ItemSpecialRule.class, ItemBuyFreeRule.class, ItemSecondDiscountRule.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id, tenantId, creator, createdTime, modifier, modifiedTime, title, target, type, timeLimit, orderFullReduceRule, orderFullFreeRule, itemSpecialRule, itemBuyFreeRule, itemSecondDiscountRule, status}, this, changeQuickRedirect, false, "dcfccd7afe8de5356d6a94b2abde8692", new Class[]{long.class, int.class, int.class, long.class, int.class, long.class, String.class, int.class, int.class, TimeLimit.class, OrderFullReduceRule.class, OrderFullFreeRule.class, ItemSpecialRule.class, ItemBuyFreeRule.class, ItemSecondDiscountRule.class, int.class}, void.class);
            // Returning here skips every assignment below, so a redirected construction leaves the
            // fields unassigned by this constructor.
            return;
        }
        // No checks run on the values: a negative id, a null title or a status outside the STATUS_
        // constants is stored as given.
        this.id = id;
        this.tenantId = tenantId;
        this.creator = creator;
        this.createdTime = createdTime;
        this.modifier = modifier;
        this.modifiedTime = modifiedTime;
        this.title = title;
        this.target = target;
        this.type = type;
        // These references are kept as passed, so a later change to one of those objects made
        // through another reference also shows in this promotion.
        this.timeLimit = timeLimit;
        this.orderFullReduceRule = orderFullReduceRule;
        this.orderFullFreeRule = orderFullFreeRule;
        this.itemSpecialRule = itemSpecialRule;
        this.itemBuyFreeRule = itemBuyFreeRule;
        this.itemSecondDiscountRule = itemSecondDiscountRule;
        this.status = status;
    }

    /**
     * Leaves every field at its default, 0 for the numbers and null for title, timeLimit and the
     * rule objects, until setters fill them.
     */
    public Promotion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02fb8ef507c0961cfc550b7762a9f573", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02fb8ef507c0961cfc550b7762a9f573", new Class[0], void.class);
            return;
        }
    }

    public long getId() {
        return id;
    }

    /**
     * One of three setters that run the patch check first; when the check applies, id keeps its
     * previous value here.
     */
    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "79515578a3afdaff060e07588737da6e", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "79515578a3afdaff060e07588737da6e", new Class[]{long.class}, void.class);
            return;
        }
        this.id = id;
    }

    public int getTenantId() {
        return tenantId;
    }

    /**
     * Unlike setId, this setter and the others without a PatchProxy call assign the field
     * directly.
     */
    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Patch-checked like setId; the value is a plain long and this class fixes no unit or epoch
     * for it.
     */
    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{createdTime}, this, changeQuickRedirect, false, "86cff65cf7b1f362308b9757662e0bc5", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{createdTime}, this, changeQuickRedirect, false, "86cff65cf7b1f362308b9757662e0bc5", new Class[]{long.class}, void.class);
            return;
        }
        this.createdTime = createdTime;
    }

    public int getModifier() {
        return modifier;
    }

    public void setModifier(int modifier) {
        this.modifier = modifier;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Patch-checked like setId and setCreatedTime; nothing here keeps modifiedTime at or after
     * createdTime.
     */
    public void setModifiedTime(long modifiedTime) {
        if (PatchProxy.isSupport(new Object[]{modifiedTime}, this, changeQuickRedirect, false, "0961b04a166e3fdc0bfec8f7bcdb172a", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{modifiedTime}, this, changeQuickRedirect, false, "0961b04a166e3fdc0bfec8f7bcdb172a", new Class[]{long.class}, void.class);
            return;
        }
        this.modifiedTime = modifiedTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TimeLimit getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(TimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    public OrderFullReduceRule getOrderFullReduceRule() {
        return orderFullReduceRule;
    }

    public void setOrderFullReduceRule(OrderFullReduceRule orderFullReduceRule) {
        this.orderFullReduceRule = orderFullReduceRule;
    }

    public OrderFullFreeRule getOrderFullFreeRule() {
        return orderFullFreeRule;
    }

    public void setOrderFullFreeRule(OrderFullFreeRule orderFullFreeRule) {
        this.orderFullFreeRule = orderFullFreeRule;
    }

    public ItemSpecialRule getItemSpecialRule() {
        return itemSpecialRule;
    }

    public void setItemSpecialRule(ItemSpecialRule itemSpecialRule) {
        this.itemSpecialRule = itemSpecialRule;
    }

    public ItemBuyFreeRule getItemBuyFreeRule() {
        return itemBuyFreeRule;
    }

    public void setItemBuyFreeRule(ItemBuyFreeRule itemBuyFreeRule) {
        this.itemBuyFreeRule = itemBuyFreeRule;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; only the STATUS_ constants give values a meaning.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public ItemSecondDiscountRule getItemSecondDiscountRule() {
        return itemSecondDiscountRule;
    }

    public void setItemSecondDiscountRule(ItemSecondDiscountRule itemSecondDiscountRule) {
        this.itemSecondDiscountRule = itemSecondDiscountRule;
    }
}
