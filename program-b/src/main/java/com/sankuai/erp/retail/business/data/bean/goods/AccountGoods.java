/*
 * A shopping-cart line: a copy of a Goods record plus a count, a line type and several unit prices
 * in cents. The Goods constructor copies every goods field through copyGoods, sets the starting
 * count and seeds currentPrice and modifyPrice from the selling price. The copy constructor builds
 * on that and then carries over the line state. Later, inflate refreshes only the goods fields,
 * and inflateWeighInfo replaces the count with a weight from a barcode. same decides whether two
 * lines are the same kind of line, while isGift and canModifyPrice read the type.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import android.app.Dialog;

import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.cartv3.CartPresenterTypes;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;
import com.sankuai.erp.retail.business.goods.data.dto.WeighBarcodeInfo;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.utils.WeighBarcodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 购物车里的一行商品：商品本身的字段（继承自Goods）加上数量、类型（普通、改价、特价、赠品……）
 * 和本行的价格。价格单位为分。
 */
public class AccountGoods extends Goods implements AbstractCartItem {
    private static final long serialVersionUID = 1L;

    /**
     * 临时商品（按金额直接收款）的id
     */
    public static final long TEMP_GOODS_ID = -1L;

    /**
     * 没有会员价时memberPrice的值
     */
    public static final long NO_MEMBER_PRICE = -1L;

    /**
     * 行的类型；value是存入订单商品campaignType的值
     */
    public enum Type {
        Regular(0),
        Modify(1),
        Discount(2),
        Vip(3),
        Welfare(4),
        GoodsGift(5),
        OrderGift(6),
        SecondDiscount(7),
        SecondDiscountPreference(8),
        AddCount(9),
        NoModify(10);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * 按value取类型，未知的值为Regular
         */
        public static Type valueOf(int value) {
            // Linear scan over the eleven constants; a stored value that matches none, such as 42,
            // yields Regular instead of throwing, so the line is read back as an ordinary item.
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Regular;
        }
    }

    /**
     * A double so a weighed line can hold a fractional weight taken from the barcode; weighable
     * goods start at 0 until weighed (see initCount).
     */
    private double count;

    /**
     * 购物车行号: identifies this cart line to the promotion calculator and the order items
     */
    private String itemNo = UUID.randomUUID().toString();

    private Type type = Type.Regular;

    /**
     * 本行当前的单价
     */
    private long currentPrice;

    /**
     * 收银员改过的单价
     */
    private long modifyPrice;

    /**
     * 特价活动的单价，没有时为0
     */
    private long discountPrice;

    /**
     * 第二件折扣的单价，没有时为0
     */
    private long secondDiscountPrice;

    /**
     * 是否参与了打折（整单折扣）
     */
    private boolean discount;

    /**
     * 第二件折扣拆出来的那一行
     */
    private AccountGoods secondDiscountGoods;

    /**
     * 买赠活动送的商品
     */
    private AccountGoods gift;

    /**
     * 可选的赠品
     */
    private List<AccountGoods> giftList;

    /**
     * 本商品可参加的活动
     */
    private List<Promotion> promoOpt;

    /**
     * 正在为本商品选择赠品的弹窗（不随商品保存）
     */
    private transient Dialog giftDialog;

    /**
     * 本行由18位称重条码（带重量）扫入
     */
    private boolean usingEighteenWeighBarcode;

    public AccountGoods() {
        super();
    }

    /**
     * 由商品建一行，数量为初始数量，单价为售价
     */
    public AccountGoods(Goods goods) {
        super();
        // A null goods leaves every field at its default: count 0, prices 0, type Regular.
        if (goods != null) {
            copyGoods(goods);
            initCount(goods);
            this.currentPrice = goods.getSellingPrice();
            this.modifyPrice = goods.getSellingPrice();
        }
    }

    /**
     * 复制一行，包括数量、类型和价格
     */
    public AccountGoods(AccountGoods other) {
        // Runs the Goods constructor first, which copies the goods fields and resets count and
        // prices; the line state is then overwritten from other. itemNo is not copied, so the copy
        // gets its own random line number, and giftDialog stays null.
        this((Goods) other);
        if (other != null) {
            this.count = other.count;
            this.type = other.type;
            this.currentPrice = other.currentPrice;
            this.modifyPrice = other.modifyPrice;
            this.discountPrice = other.discountPrice;
            this.secondDiscountPrice = other.secondDiscountPrice;
            this.discount = other.discount;
            // secondDiscountGoods and gift are shared references, so changing one of those lines
            // through the copy also changes it for the original.
            this.secondDiscountGoods = other.secondDiscountGoods;
            this.gift = other.gift;
            // New list objects, so adding or removing entries on the copy leaves the original's
            // lists alone; the elements themselves are shared.
            this.giftList = other.giftList == null ? null : new ArrayList<>(other.giftList);
            this.promoOpt = other.promoOpt == null ? null : new ArrayList<>(other.promoOpt);
            this.usingEighteenWeighBarcode = other.usingEighteenWeighBarcode;
        }
    }

    /**
     * Copies field by field through setters; any Goods field not listed here keeps its default on
     * the line, both when a line is built and when it is refreshed by inflate.
     */
    private void copyGoods(Goods goods) {
        setId(goods.getId());
        setBarcode(goods.getBarcode());
        setName(goods.getName());
        setPinyinInitials(goods.getPinyinInitials());
        setSpecification(goods.getSpecification());
        setSellingPrice(goods.getSellingPrice());
        setLastModifiedTime(goods.getLastModifiedTime());
        setCreatedTime(goods.getCreatedTime());
        setCategoryId(goods.getCategoryId());
        setStock(goods.getStock());
        setStockStatus(goods.getStockStatus());
        setDeleted(goods.getDeleted());
        setCanWeigh(goods.getCanWeigh());
        setUnitId(goods.getUnitId());
        setUseBarcodeScale(goods.getUseBarcodeScale());
        setWeighCode(goods.getWeighCode());
        setPlu(goods.getPlu());
        setShortcut(goods.getShortcut());
        setMemberPrice(goods.getMemberPrice());
        setShelfLife(goods.getShelfLife());
        setOrigin(goods.getOrigin());
        setIngredient(goods.getIngredient());
        setCostPrice(goods.getCostPrice());
        setImgUrl(goods.getImgUrl());
        setCostPriceNoUse(goods.getCostPriceNoUse());
    }

    /**
     * 用库里最新的商品信息刷新这一行，数量和价格不变
     */
    public void inflate(Goods goods) {
        if (goods != null) {
            copyGoods(goods);
        }
    }

    /**
     * 数量回到初始值：称重商品为0（等待称重），其他为1
     */
    public void initCount(Goods goods) {
        // A null goods counts as not weighable and gives 1.
        this.count = goods != null && goods.getCanWeigh() ? 0 : 1;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    /**
     * 数量加一
     */
    public boolean increment() {
        // Always succeeds, and a fractional count keeps its fraction: 2.5 becomes 3.5.
        this.count += 1;
        return true;
    }

    /**
     * 数量减一
     *
     * @return 数量大于1时减一并返回true；否则不变，返回false（应整行删除）
     */
    public boolean decrement() {
        // Never drops below 1: a count of 2.5 becomes 1.5, while 1 or 0.5 is left unchanged and
        // returns false so the caller removes the line.
        if (count > 1) {
            count -= 1;
            return true;
        }
        return false;
    }

    public String getItemNo() {
        return itemNo;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(long modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public long getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(long discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getSecondDiscountPrice() {
        return secondDiscountPrice;
    }

    public void setSecondDiscountPrice(long secondDiscountPrice) {
        this.secondDiscountPrice = secondDiscountPrice;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    /**
     * 整单活动计算时用的单价
     */
    public long getOrderPeekPrice() {
        return currentPrice;
    }

    public AccountGoods getSecondDiscountGoods() {
        return secondDiscountGoods;
    }

    public void setSecondDiscountGoods(AccountGoods secondDiscountGoods) {
        this.secondDiscountGoods = secondDiscountGoods;
    }

    /**
     * 第二件折扣：每两件中按折扣价计的件数
     */
    public double getSecondDiscountPreferenceCount() {
        // Every second item is discounted, so count 5 gives floor(2.5) = 2 discounted and 3 at
        // full price; a weight of 2.6 gives 1 and 1.6.
        return Math.floor(count / 2);
    }

    /**
     * 第二件折扣：按原价计的件数
     */
    public double getSecondDiscountAdditionalCount() {
        return count - getSecondDiscountPreferenceCount();
    }

    public AccountGoods getGift() {
        return gift;
    }

    public void setGift(AccountGoods gift) {
        this.gift = gift;
    }

    public List<AccountGoods> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<AccountGoods> giftList) {
        this.giftList = giftList;
    }

    public boolean isUsingEighteenWeighBarcode() {
        return usingEighteenWeighBarcode;
    }

    /**
     * 扫称重条码加购时，按条码里的重量填入数量
     *
     * @return 是否加入购物车：称重商品的条码里没有重量时不加入
     */
    public boolean inflateWeighInfo(String barcode, GoodsStandardProduct goodsStandardProduct,
                                    CartPresenterTypes.PresenterContract view,
                                    AbstractCartContract.AbstractCartPresenter presenter) {
        // Returns true without changing anything when no barcode info was parsed or the goods is
        // not sold by weigh barcode. Returns false only when a weight is present but 0 or less.
        // Otherwise the weight becomes the count.
        WeighBarcodeInfo info = goodsStandardProduct == null ? null : goodsStandardProduct.getWeighBarcodeInfo();
        if (info == null || !isWeighBarcode()) {
            return true;
        }
        if (info.getWeight() <= 0) {
            return false;
        }
        setCount(info.getWeight());
        // Only this path updates the flag; the barcode is trimmed first, so surrounding spaces do
        // not change the length test.
        usingEighteenWeighBarcode = barcode != null && barcode.trim().length() == 18;
        return true;
    }

    public Dialog getGiftDialog() {
        return giftDialog;
    }

    public void setGiftDialog(Dialog giftDialog) {
        this.giftDialog = giftDialog;
    }

    public List<Promotion> getPromoOpt() {
        return promoOpt;
    }

    public void setPromoOpt(List<Promotion> promoOpt) {
        this.promoOpt = promoOpt;
    }

    public boolean isGift() {
        return type == Type.GoodsGift || type == Type.OrderGift;
    }

    public boolean isTempGoods() {
        // The null check comes before the comparison with -1, so a line without an id is never
        // treated as temporary.
        return getId() != null && getId() == TEMP_GOODS_ID;
    }

    /**
     * 行不挂在数据库会话上：单位按unitId从单位表读取，unitId为0时没有单位
     */
    @Override
    public Unit getUnit() {
        // Looked up through UnitManager on every call, not cached on the line.
        return getUnitId() == 0 ? null : UnitManager.getInstance().loadUnitById(getUnitId());
    }

    public boolean isWeighBarcode() {
        return WeighBarcodeUtils.isWeighByBarcode(this);
    }

    public boolean hasMemberPrice() {
        return getMemberPrice() != NO_MEMBER_PRICE;
    }

    /**
     * 活动商品（特价、第二件折扣、福利、赠品等）不能改价
     */
    public boolean canModifyPrice() {
        // Only Regular, Modify, Vip and AddCount lines allow a price change; every other type,
        // gifts included, refuses it.
        return type == Type.Regular || type == Type.Modify || type == Type.Vip || type == Type.AddCount;
    }

    /**
     * 同一种商品的同一种行：id、类型和（条码称重时的）称重码都相同
     */
    public boolean same(AccountGoods other) {
        // A null other is never the same line.
        if (other == null) {
            return false;
        }
        // Null-safe id comparison: two null ids match, and a null id against a set one does not.
        if (getId() == null ? other.getId() != null : !getId().equals(other.getId())) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        String weighCode = getWeighCode();
        // The weigh code is compared only when this line is sold by weigh barcode; otherwise lines
        // with equal id and type match whatever their weigh codes.
        return !isWeighBarcode() || (weighCode == null ? other.getWeighCode() == null : weighCode.equals(other.getWeighCode()));
    }

    /**
     * 建行的工厂方法
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * 临时商品：按金额（元）直接收款的一行，数量1
         */
        public static AccountGoods createTempAccountGoods(double amount) {
            AccountGoods accountGoods = new AccountGoods();
            accountGoods.setId(TEMP_GOODS_ID);
            accountGoods.setName("临时商品");
            accountGoods.setUnitId(0);
            // The amount is in yuan and stored in cents, so 12.5 becomes 1250. The same value goes
            // into the selling, current and modify prices, so the line starts with no price
            // change.
            long price = MoneyUtils.roundToCents(amount);
            accountGoods.setSellingPrice(price);
            // Marks the line as having no member price, so hasMemberPrice returns false for it.
            accountGoods.setMemberPrice(NO_MEMBER_PRICE);
            accountGoods.setCurrentPrice(price);
            accountGoods.setModifyPrice(price);
            accountGoods.setCount(1);
            accountGoods.setType(Type.Regular);
            return accountGoods;
        }

        /**
         * A null list gives an empty list, null elements are skipped, and each goods gets a new
         * line with its starting count and a fresh itemNo.
         */
        public static List<AccountGoods> convertToAccountGoods(List<? extends Goods> goodsList) {
            List<AccountGoods> result = new ArrayList<>();
            if (goodsList == null) {
                return result;
            }
            for (Goods goods : goodsList) {
                if (goods != null) {
                    result.add(new AccountGoods(goods));
                }
            }
            return result;
        }
    }
}
