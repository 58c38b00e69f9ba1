/*
 * Mutable state object handed through the cart processing chain, whose steps read and set its
 * fields. For example, the gift promotion step fills giftGoods and giftList and raises the gift
 * flags when a goods needs its gift picked, or sets noGiftFound otherwise.
 */
package com.sankuai.erp.retail.business.cartv3.cartchain;

import com.sankuai.erp.retail.business.basechain.ChainBean;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.util.List;

public class CartChainContext extends ChainBean {
    public int giftIndex = -1;
    /**
     * 购物车
     */
    public Cart cart;
    /**
     * 暂存的赠品列表
     */
    public List<AccountGoods> giftList;
    /**
     * 购物车内处理过的商品下标
     */
    public int processCount = 0;

    public boolean changed;
    public boolean dirty;
    public boolean pending;
    /**
     * 是否锁定赠品状态
     */
    public boolean giftLocked;
    /**
     * GiftPromotionChain sets this flag together with giftLocked, giftSelected and giftFound when
     * it stops on a goods that needs a gift chosen.
     */
    public boolean giftReady;
    /**
     * 代表赠品商品已被选中，但还没有进行过赠品状态确定处理
     */
    public boolean giftSelected;
    /**
     * 购物车中没有赠品商品
     */
    public boolean noGiftFound;
    /**
     * 购物车中找到需要选择赠品的商品
     */
    public boolean giftFound;
    /**
     * 找到的赠品商品不在集合尾部
     */
    public boolean hasGoodsAfterGift;
    public boolean skipped;
    /**
     * 需要选择赠品的商品
     */
    public AccountGoods giftGoods;
    /**
     * 已完成商品定价
     */
    public boolean memberPriceApplied;

}
