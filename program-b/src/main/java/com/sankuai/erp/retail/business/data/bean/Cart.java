/*
 * Holds a retail checkout cart as two lists of AccountGoods: the goods the user put in, and a
 * derived display list that also carries gift and second-discount companion lines placed right
 * after their owners. Adding and removing keep both lists in step, censusAccountGoods and
 * reCensusAccountGoods rebuild the derived list from the user's goods and re-seat the chosen order
 * gift, and checkDirtyList repairs orphaned or missing companion lines. Price methods sum rounded
 * per-line amounts in cents, skip gift lines, and either apply the logged-in member's percentage
 * discount or subtract the selected promotion's full-reduce value. getOrderDiscountItems turns
 * these totals into bill lines, and refresh calls go through a CartManager that has to be set
 * before they run.
 */
package com.sankuai.erp.retail.business.data.bean;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.BaseCartFragmentV3;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCart;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;
import com.sankuai.erp.retail.business.cartv3.manager.CartManager;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cart extends AbstractCart<AccountGoods> implements Serializable {
    public static final int TOTAL_PRICE_LIMIT = -1;

    /**
     * Set to System.currentTimeMillis() by both constructors, so it records when this instance was
     * built unless setCreateTime overwrites it later.
     */
    protected Long createTime;

    /**
     * 原始数据
     */
    protected List<AccountGoods> originalAccountGoods;
    /**
     * 添加赠品和优惠转赠品的商品数据
     */
    protected List<AccountGoods> allAccountGoods;

    /**
     * Transient, so it is null after deserialization or after the no-argument constructor;
     * updateCart, updateCartItem, updateAllCartItems and changeGoodsPromotion dereference it
     * without a check, while addItem and removeItem skip the notification when it is null.
     */
    private transient CartManager mCartManager;

    protected Goods mLast;
    protected String tag;

    protected List<Promotion> promoOpt;//promotion优惠信息
    protected Promotion promoPitchOn;//已选中优惠信息
    protected AccountGoods giftsPitchOn;//已选赠品

    protected boolean usePromo;//是否使用优惠

    protected String memberName;
    protected String memberMobile;
    protected String customerId;

    protected long changePrice;
    /**
     * Upper bound in cents for the cart total, checked by addAccountGoods before accepting a line
     * and by isOverPriceLimit against both the promoted and the original total.
     */
    protected static final long TOTAL_LIMIT_PRICE = 999999999L;
    private static final long serialVersionUID = 8795526619698966972L;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Cart() {
        createTime = System.currentTimeMillis();
        this.originalAccountGoods = new ArrayList<AccountGoods>();
        this.allAccountGoods = new ArrayList<AccountGoods>();
    }

    /**
     * Builds the empty lists and binds a CartManager in one step; the manager is obtained with
     * this cart, so the lists must exist before getInstance runs.
     */
    public Cart(BaseCartFragmentV3 containerFragment, boolean isOrganizingCart) {
        createTime = System.currentTimeMillis();
        this.originalAccountGoods = new ArrayList<AccountGoods>();
        this.allAccountGoods = new ArrayList<AccountGoods>();
        this.mCartManager = CartManager.getInstance(containerFragment, this, isOrganizingCart);
    }

    /**
     * 改变指定商品的优惠方式.
     */
    public void changeGoodsPromotion(AccountGoods goods) {
        // Throws if the cart was built with the no-argument constructor and initCartManager has
        // not been called yet.
        mCartManager.changeGoodsPromotion(goods);
    }

    /**
     * 无参构造后需调用此方法初始化CartManager
     */
    public void initCartManager(BaseCartFragmentV3 containerFragment, boolean isOrganizingCart) {
        mCartManager = CartManager.getInstance(containerFragment, this, isOrganizingCart);
    }


    /**
     * 获取标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * 计算当前优惠后的总价（包括非会员价）
     *
     * @return 最终价格
     */
    public long getTotalPrice() {
        if (ListUtils.isEmpty(allAccountGoods)) {
            return 0;
        }

        //如果优惠是会员优惠
        long price;
        // Both conditions must hold: a promotion of type -1 is selected and the member service
        // reports a discount member; otherwise the full-reduce branch below is taken even for a
        // type -1 promotion.
        if (promoPitchOn != null && MemberServiceLoader.loadService().isDiscountMember()
                && promoPitchOn.getType() == -1) {
            long regularAccountsTotal = 0;
            long goodsGiftsTotal = 0;

            for (AccountGoods singleAccountGoods : allAccountGoods) {
                // Only Regular and Modify lines get the member percentage; every other non-gift
                // type is added at its current price, and GoodsGift and OrderGift lines are left
                // out of the total.
                if (singleAccountGoods.getType() == AccountGoods.Type.Regular ||
                        singleAccountGoods.getType() == AccountGoods.Type.Modify) {
                    // Each line is rounded to a whole cent before summing, so the total is the sum
                    // of rounded line amounts rather than one rounded grand total.
                    regularAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                } else if (singleAccountGoods.getType() != AccountGoods.Type.GoodsGift && singleAccountGoods.getType() != AccountGoods.Type.OrderGift) {
                    goodsGiftsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                }
            }

            // The member discount is a percentage of the summed Regular and Modify amount: 1000
            // cents at discount 90 gives 900; with 500 cents of other lines the result is 1400. No
            // full-reduce value is subtracted in this branch.
            long memberDiscountPrice = (long) NumberUtils.roundDouble(regularAccountsTotal * MemberServiceLoader.loadService().getLoginMemberDetail().discount / 100.0, 0);
            price = goodsGiftsTotal + memberDiscountPrice;
        } else {
            long allAccountsTotal = 0;
            for (AccountGoods singleAccountGoods : allAccountGoods) {
                if (singleAccountGoods.getType() != AccountGoods.Type.GoodsGift
                        && singleAccountGoods.getType() != AccountGoods.Type.OrderGift) {
                    allAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                }
            }
            // Sums all non-gift lines at current price and subtracts the full-reduce value
            // PromotionPricer derives from the selected promotion, which may be null here.
            price = allAccountsTotal - PromotionPricer.getOrderFullReduceValue(promoPitchOn);
        }

        return price;
    }

    /**
     * 计算当前优惠后的订单总价
     *
     * @return 订单总价 = orderPeekPrice * count（赠品不算入总价）
     */
    public long getOrderTotalPrice() {
        if (ListUtils.isEmpty(allAccountGoods)) {
            return 0;
        }


        //如果优惠是会员优惠
        long price;
        if (promoPitchOn != null && MemberServiceLoader.loadService().isDiscountMember()
                && promoPitchOn.getType() == -1) {
            long regularAccountsTotal = 0;
            long goodsGiftsTotal = 0;

            for (AccountGoods singleAccountGoods : allAccountGoods) {
                if (singleAccountGoods.getType() == AccountGoods.Type.Regular ||
                        singleAccountGoods.getType() == AccountGoods.Type.Modify) {
                    regularAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getOrderPeekPrice() * singleAccountGoods.getCount(),
                            0);
                } else if (singleAccountGoods.getType() != AccountGoods.Type.GoodsGift && singleAccountGoods.getType() != AccountGoods.Type.OrderGift) {
                    goodsGiftsTotal += NumberUtils.roundDouble(singleAccountGoods.getOrderPeekPrice() * singleAccountGoods.getCount(), 0);
                }
            }

            long memberDiscountPrice = (long) NumberUtils
                    .roundDouble(regularAccountsTotal * MemberServiceLoader.loadService().getLoginMemberDetail().discount / 100.0, 0);
            price = goodsGiftsTotal + memberDiscountPrice;
        } else {
            long allAccountsTotal = 0;
            for (AccountGoods singleAccountGoods : allAccountGoods) {
                if (singleAccountGoods.getType() != AccountGoods.Type.GoodsGift
                        && singleAccountGoods.getType() != AccountGoods.Type.OrderGift) {
                    allAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getOrderPeekPrice() * singleAccountGoods.getCount(), 0);
                }
            }
            price = allAccountsTotal - PromotionPricer.getOrderFullReduceValue(promoPitchOn);
        }

        return price;
    }

    /**
     * Returns how much the member percentage takes off the Regular and Modify lines of the derived
     * list, using the same promotion and member checks as getTotalPrice, and 0 when those checks
     * fail.
     */
    public long getMemberPromotionCampaign() {

        if (promoPitchOn != null && MemberServiceLoader.loadService().isDiscountMember()
                && promoPitchOn.getType() == -1) {
            long regularAccountsTotal = 0;

            for (AccountGoods singleAccountGoods : allAccountGoods) {
                if (singleAccountGoods.getType() == AccountGoods.Type.Regular ||
                        singleAccountGoods.getType() == AccountGoods.Type.Modify) {
                    regularAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                }
            }

            // Example: 1000 cents at discount 85 gives 1000 - 850 = 150; a discount above 100
            // would give a negative figure, which the check below turns into 0.
            long memberPromotionCampaign = regularAccountsTotal -
                    (long) NumberUtils.roundDouble(MemberServiceLoader.loadService().getLoginMemberDetail().discount * regularAccountsTotal / 100.0, 0);

            if (memberPromotionCampaign <= 0) {
                memberPromotionCampaign = 0;
            }

            return memberPromotionCampaign;
        }

        return 0;
    }

    /**
     * 按指定优惠计算原始商品总价
     *
     * @param promotion promotion
     * @return 原始商品按当前价计算的总价
     */
    public long getTotalOriginPrice(Promotion promotion) {
        if (ListUtils.isEmpty(allAccountGoods)) {
            return 0;
        }

        long price;
        if (promotion != null && MemberServiceLoader.loadService().isDiscountMember()
                && promotion.getType() == -1) {
            long regularAccountsTotal = 0;
            long goodsGiftsTotal = 0;

            // Iterates originalAccountGoods, so gift and companion lines that exist only in the
            // derived list do not take part.
            for (AccountGoods singleAccountGoods : originalAccountGoods) {
                if (singleAccountGoods.getType() == AccountGoods.Type.Regular ||
                        singleAccountGoods.getType() == AccountGoods.Type.Modify) {
                    regularAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                } else if (singleAccountGoods.getType() != AccountGoods.Type.GoodsGift && singleAccountGoods.getType() != AccountGoods.Type.OrderGift) {
                    goodsGiftsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                }
            }

            long memberDiscountPrice = (long) NumberUtils
                    .roundDouble(regularAccountsTotal * MemberServiceLoader.loadService().getLoginMemberDetail().discount / 100.0, 0);
            price = goodsGiftsTotal + memberDiscountPrice;
        } else {
            long allAccountsTotal = 0;
            for (AccountGoods singleAccountGoods : originalAccountGoods) {
                if (singleAccountGoods.getType() != AccountGoods.Type.GoodsGift
                        && singleAccountGoods.getType() != AccountGoods.Type.OrderGift) {
                    allAccountsTotal += NumberUtils.roundDouble(singleAccountGoods.getCurrentPrice() * singleAccountGoods.getCount(), 0);
                }
            }
            price = allAccountsTotal - PromotionPricer.getOrderFullReduceValue(promotion);
        }

        return price;
    }

    /**
     * 获取优惠前原价（vip价格，原价，特价）
     */
    public long getOriginalPrice() {
        if (ListUtils.isEmpty(allAccountGoods)) {
            return 0;
        }

        long price = 0;
        for (AccountGoods singleAccountGoods : allAccountGoods) {
            if (singleAccountGoods.getType() == AccountGoods.Type.GoodsGift || singleAccountGoods.getType() == AccountGoods.Type.OrderGift) {
                continue;
            }

            // Modify lines keep their edited current price; every other line falls back to its
            // selling price.
            double discoutPrice = singleAccountGoods.getType() == AccountGoods.Type.Modify ?
                    singleAccountGoods.getCurrentPrice() : singleAccountGoods.getSellingPrice();
            price += NumberUtils.roundDouble(discoutPrice * singleAccountGoods.getCount(), 0);
        }

        return price;
    }

    /**
     * 计算商品成本价总价
     *
     * @return 成本总价，有商品成本价无效时返回-999999
     */
    public long getCostPrice() {
        if (ListUtils.isEmpty(originalAccountGoods)) {
            return 0;
        }

        long costPrice = 0;
        for (AccountGoods singleAccountGoods : originalAccountGoods) {
            if (singleAccountGoods.getType() == AccountGoods.Type.GoodsGift
                    || singleAccountGoods.getType() == AccountGoods.Type.OrderGift) {
                continue;
            }

            // Hitting the sentinel discards whatever was already summed and stops the loop, so one
            // invalid line makes the whole result -999999; lines after it are never examined.
            if (singleAccountGoods.getCostPrice() == -999999L) {
                costPrice = -999999L;
                break;
            }

            costPrice += NumberUtils.roundDouble(singleAccountGoods.getCostPrice() * singleAccountGoods.getCount(), 0);
        }

        return costPrice;
    }

    public AccountGoods getGiftsPitchOn() {
        return giftsPitchOn;
    }

    /**
     * 添加调整后的商品到购物车
     */
    public void censusAccountGoods(AccountGoods accountGoods) {
        if (null == allAccountGoods) {
            allAccountGoods = new ArrayList<AccountGoods>();
        }
        updateAccountGoods(accountGoods);
        updateOrderGift();
    }

    //只更新
    private void updateAccountGoods(AccountGoods accountGoods) {
        // Gift lines are never placed by this path; they enter the derived list only as companions
        // of their owner or through updateOrderGift.
        if (null == accountGoods || accountGoods.isGift()) {
            return;
        }
        // A line no longer in the user's list is taken out of the derived list together with its
        // gift and second-discount companion; a line still present is added or kept.
        boolean remove = !originalAccountGoods.contains(accountGoods);
        updateAccountGoods(accountGoods, remove);
    }

    /***
     * 重新计算添加的商品
     */
    public void reCensusAccountGoods() {
        if (null == allAccountGoods) {
            allAccountGoods = new ArrayList<AccountGoods>();
        } else {
            allAccountGoods.clear();
        }

        if (ListUtils.isEmpty(originalAccountGoods)) {
            return;
        }

        for (AccountGoods accountGoods : originalAccountGoods) {
            censusAccountGoods(accountGoods);
        }
        // Also run when the user's list is non-empty; the early return above means an empty cart
        // drops the selected order gift from the derived list too.
        updateOrderGift();
    }

    //更新已选赠品
    private void updateOrderGift() {
        AccountGoods derivative = null;
        for (AccountGoods ag : allAccountGoods) {
            if (ag.getType() == AccountGoods.Type.OrderGift) {
                derivative = ag;
            }
        }
        if (giftsPitchOn != derivative) {//已选赠品变化时移除旧赠品
            // When no OrderGift line exists, derivative is null and removing null from an
            // ArrayList only removes a null element if one is there.
            allAccountGoods.remove(derivative);
        }
        if (giftsPitchOn != null && !allAccountGoods.contains(giftsPitchOn)) {
            allAccountGoods.add(giftsPitchOn);
        }
    }


    /**
     * 获取商品
     */
    public AccountGoods getAccountGoods(int position) {
        // Returns null for an empty list or a position at or beyond the size of the derived list.
        if (ListUtils.isEmpty(allAccountGoods) || position >= allAccountGoods.size()) {
            return null;
        }
        return allAccountGoods.get(position);
    }

    /**
     * In the remove case the companions are removed whether or not they are present; removing an
     * absent element leaves the list unchanged.
     */
    private void updateAccountGoods(AccountGoods accountGoods, boolean remove) {
        if (remove) {
            allAccountGoods.remove(accountGoods);
            allAccountGoods.remove(accountGoods.getGift());
            allAccountGoods.remove(accountGoods.getSecondDiscountGoods()); //如果有的话
        } else {
            // The owner goes to the end of the derived list only if it is not already there; an
            // existing entry keeps its place.
            int index = ListUtils.size(allAccountGoods);
            validateAddGoods(accountGoods, index);

            if (accountGoods.getType() == AccountGoods.Type.Welfare) {
                // The companion is inserted directly after wherever the owner now sits, so an
                // owner already in the list gets its missing gift next to it rather than at the
                // end.
                validateAddGoods(accountGoods.getGift(), allAccountGoods.indexOf(accountGoods) + 1);
            } else if (accountGoods.getType() == AccountGoods.Type.SecondDiscount) {
                validateAddGoods(accountGoods.getSecondDiscountGoods(), allAccountGoods.indexOf(accountGoods) + 1);
            }
        }
    }

    /**
     * 更新Cart，统一刷新页面
     */
    public void updateCart() {
        // Passes null to CartManager.updateCart for a full refresh.
        mCartManager.updateCart(null);
    }

    /**
     * 更新Cart中的指定项
     */
    public void updateCartItem(AccountGoods cartItem) {
        // The index comes from getIndexOfItem, which counts positions in the derived list
        // including gift lines, and is -1 for weighed goods.
        mCartManager.updateCartItem(cartItem, getIndexOfItem(cartItem));
    }

    /**
     * 更新全部Cart中的每一项，刷新所有Item
     */
    public void updateAllCartItems() {
        mCartManager.updateAllCartItems();
    }

    /**
     * 添加单个商品到购物车
     */
    private void validateAddGoods(AccountGoods accountGoods, int index) {
        // A null companion is ignored, and duplicates are never inserted because containment is
        // checked first.
        if (accountGoods == null) {
            return;
        }
        if (!allAccountGoods.contains(accountGoods)) {
            allAccountGoods.add(index, accountGoods);
        }
    }

    public void setGiftsPitchOn(AccountGoods giftsPitchOn) {
        this.giftsPitchOn = giftsPitchOn;
    }

    /**
     * 获取可用优惠
     */
    public List<Promotion> getPromoOpt() {
        return promoOpt;
    }

    /**
     * 保存可用优惠
     */
    public void setPromoOpt(List<Promotion> promoOpt) {
        this.promoOpt = promoOpt;
    }

    /**
     * 获得已选优惠
     */
    public Promotion getPromoPitchOn() {
        return promoPitchOn;
    }

    /**
     * 选择优惠
     */
    public void setPromoPitchOn(Promotion promoPitchOn) {
        // Any selection other than a type 14 promotion, including clearing the selection, also
        // drops the chosen gift; the derived list itself only changes on the next census or
        // rebuild.
        this.promoPitchOn = promoPitchOn;
        if (promoPitchOn == null || promoPitchOn.getType() != 14) {//如果赠品没有了，赠品项清空
            setGiftsPitchOn(null);
        }
    }

    public List<AccountGoods> getAllAccountGoods() {
        return allAccountGoods;
    }

    public void setAllAccountGoods(ArrayList<AccountGoods> allAccountGoods) {
        this.allAccountGoods = allAccountGoods;
    }

    /**
     * 获取当前购物车Item数量
     */
    @Override
    public int getItemCount() {
        // Counts the user's own lines, not the derived list with its gift and companion lines.
        return ListUtils.size(originalAccountGoods);
    }


    /**
     * 获取当前Cart中Item的index
     */
    @Override
    public int getIndexOfItem(AccountGoods item) {
        if (item == null) {
            return -1;
        }
        return getIndexOfAccountGoodsInList(item);
    }

    /**
     * 通过指定index获取调整后商品列表中的item
     */
    @Override
    public AbstractCartItem getItemWithIndex(int index) {
        // Looks up the derived list, where indices include gift and companion lines.
        return getItemForAll(index);
    }

    /**
     * 获取调整后的商品数目
     */
    public int getItemCountForAll() {
        return ListUtils.size(allAccountGoods);
    }

    /**
     * 获取当前购物车商品数目
     */
    @Override
    public int getTotalCount() {
        // Weighed goods count as one item each regardless of weight; other lines add their
        // quantity.
        int totalCount = 0;
        double count;
        if (!ListUtils.isEmpty(allAccountGoods)) {
            for (AccountGoods accountGoods : allAccountGoods) {
                if (accountGoods.getCanWeigh()) {
                    totalCount++;
                } else {
                    if (accountGoods.getCount() <= 0) {
                        // As a side effect, a non-weighed line with a count of 0 or less is set to
                        // 1 before being counted, so calling this changes the cart's data.
                        accountGoods.setCount(1);
                    }
                    count = accountGoods.getCount();
                    // Compound assignment narrows the running sum to int on every step: counts 1.5
                    // and 1.5 give 1 and then 2.
                    totalCount += count;
                }
            }
        }
        return totalCount;

    }

    @Override
    public boolean containsItem(AccountGoods item) {
        // Weighed goods always report false because the index lookup returns -1 for them.
        return getIndexOfAccountGoodsInList(item) != -1;
    }

    @Override
    public boolean addAnyway(AccountGoods accountGoods) {
        // Returns true for weighed goods and false otherwise.
        return accountGoods.getCanWeigh();
    }

    /**
     * 添加指定商品
     */
    @Override
    public boolean addItem(AccountGoods item) {
        // A line with no current price yet takes its selling price before the limit check runs.
        if (item.getCurrentPrice() == 0) {
            item.setCurrentPrice(item.getSellingPrice());
        }

        // The line is appended straight to the derived list as well, without the companion
        // handling that censusAccountGoods applies.
        if (-1 != addAccountGoods(item)) {
            allAccountGoods.add(item);
            if (mCartManager != null) {
                mCartManager.updateCartItem(item, getIndexOfAccountGoodsInList(item));
            }
            return true;
        }

        // A failed add leaves both lists unchanged and only shows the money-limit toast.
        UiUtils.showFormattedToast(R.string.business_cart_money_limit);
        return false;
    }

    @Override
    public boolean removeItem(AccountGoods item) {
        // The index passed on afterwards is computed after removal, so it is -1 unless another
        // matching line remains in the derived list.
        delAccountGoods(item);
        if (mCartManager != null) {
            mCartManager.updateCartItem(item, getIndexOfAccountGoodsInList(item));
        }
        return true;
    }

    @Override
    public boolean clearCart() {
        return clearAccountGoods();
    }

    /**
     * 计算优惠前商品数目
     */

    public int getTotalOriginCount() {
        int totalCount = 0;
        double count;
        if (!ListUtils.isEmpty(originalAccountGoods)) {
            for (AccountGoods accountGoods : originalAccountGoods) {
                if (accountGoods.getCanWeigh()) {
                    totalCount++;
                } else {
                    if (accountGoods.getCount() <= 0) {
                        accountGoods.setCount(1);
                    }
                    count = accountGoods.getCount();
                    totalCount += count;
                }
            }
        }
        return totalCount;
    }

    /**
     * 优惠前商品总数目
     */
    public double getSumOriginCount() {
        // Adds raw counts of all user lines, weighed ones included, without the per-line fixes or
        // int narrowing that getTotalOriginCount applies.
        double sumCount = 0d;
        if (ListUtils.isEmpty(originalAccountGoods)) {
            return sumCount;
        }
        for (AccountGoods accountGoods : originalAccountGoods) {
            sumCount += accountGoods.getCount();
        }
        return sumCount;
    }

    public boolean isOverPriceLimit() {
        // Both totals are recomputed on each call, so this depends on the current member state and
        // selected promotion.
        return getTotalPrice() > TOTAL_LIMIT_PRICE
                || getOriginalPrice() > TOTAL_LIMIT_PRICE;
    }

    /***
     * 获取购物车中商品的index
     *
     * @return 商品位置，未找到或称重商品时返回-2
     */
    public int getCartGoods(AccountGoods accountGoods) {
        // Searches the user's lines by same() and returns -2 for weighed goods or when nothing
        // matches.
        int size = ListUtils.size(originalAccountGoods);
        if (accountGoods.getCanWeigh()) {
            return -2;
        }
        for (int i = 0; i < size; i++) {
            if (originalAccountGoods.get(i).same(accountGoods)) {
                return i;
            }
        }

        return -2;
    }

    /**
     * Returns the raw position in the derived list, gift lines included.
     */
    public int getIndexOfAccountGoodsInList(AccountGoods accountGoods) {
        return getIndexOfAccountGoodsInList(accountGoods, true);
    }

    public int getIndexOfAccountGoodsInList(AccountGoods accountGoods, boolean withKit) {

        if (accountGoods == null) {
            return -1;
        }

        // Weighed goods are never matched, so each weighing stays its own line.
        if (accountGoods.getCanWeigh()) {
            return -1;
        }

        int size = ListUtils.size(allAccountGoods);
        AccountGoods ag;
        int giftIndexFix = 0;
        for (int i = 0; i < size; i++) {
            ag = allAccountGoods.get(i);
            // Counts GoodsGift and OrderGift lines met so far, including the current one, so the
            // position can be reported as if gift lines were absent.
            if (ag.getType() == AccountGoods.Type.GoodsGift || ag.getType() == AccountGoods.Type.OrderGift) {
                giftIndexFix++;
            }

            if (ag.same(accountGoods)) {
                // Example: for the list A, giftG, B, finding B gives 2 with the gift lines
                // included and 2 - 1 = 1 without them.
                return withKit ? i : i - giftIndexFix;
            }
        }
        return -1;
    }


    /**
     * 添加商品到originalAccountGoods
     *
     * @param accountGoods AccountGoods
     * @return -1:超过价格限制，添加失败  其他:addIndex
     */
    public int addAccountGoods(AccountGoods accountGoods) {
        // The check adds the new line at selling price times count to the current promoted total,
        // so a line that would push it past 999999999 cents is refused before anything is stored.
        if (getTotalPrice() + NumberUtils.roundDouble(accountGoods.getSellingPrice() * accountGoods.getCount(), 0) > TOTAL_LIMIT_PRICE) {
            return -1;
        }

        if (originalAccountGoods == null) {
            originalAccountGoods = new ArrayList<>();
        }

        originalAccountGoods.add(accountGoods);
        // Returns the index of the appended line, which is always the last position of the user's
        // list.
        return ListUtils.size(originalAccountGoods) - 1;
    }

    /**
     * 删除指定商品
     */
    public void delAccountGoods(AccountGoods accountGoods) {
        if (accountGoods == null) {
            return;
        }
        // Removed from the derived list in every case; gift lines and SecondDiscountPreference
        // lines stay out of the user's list, which never held them.
        allAccountGoods.remove(accountGoods);

        if (accountGoods.isGift()
                || accountGoods.getType() == AccountGoods.Type.SecondDiscountPreference) {
            if (accountGoods.getType() == AccountGoods.Type.OrderGift) {
                // Deleting the order gift line also clears the chosen gift, so updateOrderGift
                // will not add it back.
                giftsPitchOn = null;
            }
        } else {
            originalAccountGoods.remove(accountGoods);
        }
    }

    /**
     * 清空购物车
     *
     * @return 是否清空
     */
    public boolean clearAccountGoods() {
        // The flag is true only when the user's list had items; with an empty user list nothing is
        // reset, including the derived list and the selected promotion.
        boolean isEmpty = !ListUtils.isEmpty(originalAccountGoods);
        if (isEmpty) {
            originalAccountGoods.clear();
            // Clearing the promotion selection and the chosen gift together keeps a later total
            // from applying a stale promotion to a new cart.
            allAccountGoods.clear();
            giftsPitchOn = null;
            promoOpt = null;
            promoPitchOn = null;
        }

        return isEmpty;
    }

    /**
     * 获取购物车商品
     */
    public AccountGoods getItem(int position) {
        // The bound comes from the user's list, so positions here differ from those used by
        // getItemForAll once gift lines are present.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        if (!ListUtils.isEmpty(originalAccountGoods)) {
            return originalAccountGoods.get(position);
        }
        return null;
    }

    /**
     * 获取当前被调整后的商品
     */
    public AccountGoods getItemForAll(int position) {
        if (position < 0 || position >= getItemCountForAll()) {
            return null;
        }

        if (!ListUtils.isEmpty(allAccountGoods)) {
            return allAccountGoods.get(position);
        }
        return null;
    }


    public List<AccountGoods> getOriginalAccountGoods() {
        return originalAccountGoods;
    }

    public boolean isEmpty() {
        return ListUtils.isEmpty(allAccountGoods);
    }

    public boolean isOriginalEmpty() {
        return ListUtils.isEmpty(originalAccountGoods);
    }

    public void setOriginalAccountGoods(ArrayList<AccountGoods> originalAccountGoods) {
        this.originalAccountGoods = originalAccountGoods;
    }

    /**
     * 获取创建时间
     *
     * @return 创建时间
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * 转换为订单商品项，数量为0的商品不计入
     */
    public List<OrderGoodsItem> getOrderGoodsItems() {
        // Returns null rather than an empty list when the derived list is empty or null.
        if (CollectionUtils.isAnyEmpty(allAccountGoods)) {
            return null;
        }

        List<OrderGoodsItem> iterms = new ArrayList<>();
        for (AccountGoods accountGoods : allAccountGoods) {
            // Lines with count 0 produce no order item, while negative counts are kept.
            if (accountGoods.getCount() == 0) {
                continue;
            }
            iterms.add(new OrderGoodsItem(accountGoods));
        }
        return iterms;
    }

    public long getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(long changePrice) {
        this.changePrice = changePrice;
    }

    /**
     * 获取原价、最终总价、优惠项
     *
     * @param discount                百分制   discount<100  打折； discount>100 加价
     * @param actualPointCutAmount    实际抵扣积分金额
     * @param serviceCharge           服务费
     * @param deleteOddMoneyReduction 抹零减额
     */
    public List<OrderDiscountItem> getOrderDiscountItems(int discount, long actualPointCutAmount, int serviceCharge, int deleteOddMoneyReduction) {
        List<AccountGoods> accountGoods = getOriginalAccountGoods();
        List<OrderDiscountItem> discountItems = new ArrayList<>();

        //原价
        long originPrice = getOriginalPrice();
        String totalPriceStr = AppUtils.getString2(R.string.business_rmb) + MoneyUtils.formatCents(originPrice, false);
        discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_pay_order_detail_total_price), totalPriceStr, originPrice, true));

        //计算通过自定义优惠和会员优惠为该商品减少的价格
        long itemDiscount = 0;
        long memberPriceReduction = 0;
        // Only Discount and Vip lines of the user's list contribute; each saving is the rounded
        // selling amount minus the rounded current amount of that line.
        for (AccountGoods account : accountGoods) {
            if (account.getType() == AccountGoods.Type.Discount) {
                itemDiscount += NumberUtils.roundDouble(account.getSellingPrice() * account.getCount(), 0) -
                        NumberUtils.roundDouble(account.getCurrentPrice() * account.getCount(), 0);
            } else if (account.getType() == AccountGoods.Type.Vip) {
                memberPriceReduction += NumberUtils.roundDouble(account.getSellingPrice() * account.getCount(), 0) -
                        NumberUtils.roundDouble(account.getCurrentPrice() * account.getCount(), 0);
            }
        }

        //是否使用自定义优惠
        if (itemDiscount != 0) {
            String itemDiscountStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.centsToYuan(itemDiscount);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_pay_order_detail_special_discount), itemDiscountStr, itemDiscount));
        }

        //是否使用会员优惠
        if (memberPriceReduction != 0) {
            String memberReduceStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.centsToYuan(memberPriceReduction);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_pay_order_detail_member_price), memberReduceStr, memberPriceReduction));
        }

        // Uses the same member-discount condition as getTotalPrice, with the promotion's title as
        // the label.
        if(promoPitchOn != null && promoPitchOn.getType() == -1 &&
                MemberServiceLoader.loadService().isDiscountMember()) {
            long memberPromotionCampaign = getMemberPromotionCampaign();
            String memberPromotionCampaignStr = AppUtils.getString2(R.string.business_price_tag_negative)
                    + MoneyUtils.centsToYuan(memberPromotionCampaign);
            discountItems.add(new OrderDiscountItem(promoPitchOn.getTitle(),
                    memberPromotionCampaignStr, memberPromotionCampaign));
        }

        //是否使用满减优惠
        long orderFullReduceValue = PromotionPricer.getOrderFullReduceValue(getPromoPitchOn());
        if (orderFullReduceValue != 0) {
            String orderFullReduceStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.centsToYuan(orderFullReduceValue);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_pay_order_detail_full_reduce), orderFullReduceStr, orderFullReduceValue));
        }

        //是否使用账单折扣
        if (discount != 100) {
            // Example: a total of 10000 cents at discount 90 gives 10000 - 9000 = 1000; at
            // discount 110 the difference is -1000, still shown after the negative tag.
            long difference = (long) NumberUtils.roundDouble(getTotalPrice() - getTotalPrice() * discount / 100.0, 0);
            String discountStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.formatCents(difference, false);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_custom_discount), discountStr, difference));
        }

        //是否使用积分抵扣
        if (actualPointCutAmount != 0) {
            String pointMoneyStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.formatCents(actualPointCutAmount, false);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_pay_order_detail_point_reduction), pointMoneyStr, actualPointCutAmount));
        }

        //是否使用自定义服务费
        if (serviceCharge != 0) {
            String serviceChargeStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.formatCents(serviceCharge, false);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_pay_order_detail_reduce_charge), serviceChargeStr, serviceCharge));
        }

        //是否抹零
        if (deleteOddMoneyReduction > 0) {
            String oddMoneyStr = AppUtils.getString2(R.string.business_price_tag_negative) + MoneyUtils.formatCents(deleteOddMoneyReduction, false);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_odd_reduce), oddMoneyStr, deleteOddMoneyReduction));
        } else if (deleteOddMoneyReduction < 0) {
            String oddMoneyStr = AppUtils.getString2(R.string.business_price_tag_positive) + MoneyUtils.formatCents(-deleteOddMoneyReduction, false);
            discountItems.add(new OrderDiscountItem(AppUtils.getString2(R.string.business_odd_reduce), oddMoneyStr, deleteOddMoneyReduction));
        }
        return discountItems;
    }

    @Override
    public String toString() {
        // Building the string calls getTotalPrice and getTotalCount, so it queries the member
        // service and can set non-positive counts to 1.
        return "Cart{" +
                "originalAccountGoods=" + originalAccountGoods +
                ", totalPrice=" + getTotalPrice() +
                ", totalCount=" + getTotalCount() +
                ", hashcode=" + hashCode() +
                '}';
    }

    /**
     * 检测allAccountGoods是否含有脏数据，如有则清除
     */
    public void checkDirtyList() {
        if (ListUtils.isEmpty(allAccountGoods)) {
            return;
        }

        // Collects every GoodsGift and SecondDiscountPreference line as a candidate orphan.
        List<AccountGoods> accountGoods = new ArrayList<>();
        for (AccountGoods goods : allAccountGoods) {
            if (goods.getType() == AccountGoods.Type.GoodsGift
                    || goods.getType() == AccountGoods.Type.SecondDiscountPreference) {
                accountGoods.add(goods);
            }
        }

        AccountGoods ag;
        for (AccountGoods goods : allAccountGoods) {
            ag = null;

            // An owner's gift is checked first; its second-discount companion is used only when it
            // has no gift, so an owner with both keeps just the gift claimed.
            if (goods.getGift() != null) {
                ag = goods.getGift();
            } else if (goods.getSecondDiscountGoods() != null) {
                ag = goods.getSecondDiscountGoods();
            }

            if (ag != null && accountGoods.contains(ag)) {
                accountGoods.remove(ag);
            }
        }

        // Candidates still unclaimed are removed, leaving only companions whose owner is in the
        // list.
        if (!ListUtils.isEmpty(accountGoods)) {
            allAccountGoods.removeAll(accountGoods);
        }

        AccountGoods goods;
        // The size is re-read on every pass, so a companion inserted at i + 1 is itself visited
        // next and the loop reaches the new end.
        for (int i = 0; i < allAccountGoods.size(); i++) {
            goods = allAccountGoods.get(i);
            if (goods.getType() == AccountGoods.Type.SecondDiscount
                    && goods.getSecondDiscountGoods() != null &&
                    !allAccountGoods.contains(goods.getSecondDiscountGoods())) {
                allAccountGoods.add(i + 1, goods.getSecondDiscountGoods());
            } else if (goods.getType() == AccountGoods.Type.Welfare
                    && goods.getGift() != null &&
                    !allAccountGoods.contains(goods.getGift())) {
                allAccountGoods.add(i + 1, goods.getGift());
            }
        }
    }

    /**
     * 清空买家信息
     */
    public void clearMember() {
        // Only the buyer fields are cleared; the selected promotion, chosen gift and member-priced
        // totals are left as they are.
        memberMobile = null;
        memberName = null;
        customerId = null;
    }
}
