/*
 * Rebuilds a Cart's goods and promotion data in place from the goods manager, the promotion
 * database and the synced clock. Each cart field is paired with a Handler that resolves an element
 * and reports through a Result by calling either accepted or denied. inflateList keeps only
 * accepted items, in their original order, while inflateObject hands the outcome to a per-field
 * Result that stores either the resolved value or a fallback.
 */
package com.sankuai.erp.retail.business.data.bean;

import com.meituan.android.time.SyncedClock;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

import java.util.ArrayList;
import java.util.List;

public class CartInflater {

    /**
     * Used only for its id, to recognise the temporary account-goods entry, which has no record in
     * GoodsManager.
     */
    private static final AccountGoods TEMP_ACCOUNT_GOODS = AccountGoods.Factory.createTempAccountGoods(0.0);

    /**
     * Known goods are merged into the cart entry with inflate and kept; unknown ids are dropped
     * unless they match the temporary goods id.
     */
    private static Handler<AccountGoods> accountGoodsHandler = (g, result) -> {
        Goods goods = GoodsManager.getInstance().getGoodsById(g.getId());
        if (goods == null) {
            //temp account goods
            if (TEMP_ACCOUNT_GOODS.getId().equals(g.getId())) {
                result.accepted(g);
            } else {
                result.denied();
            }

            return;
        }

        g.inflate(goods);
        result.accepted(g);
    };

    /**
     * Keeps the stored promotion with the same id in place of the cart's copy, and drops
     * promotions missing from the database.
     */
    private static Handler<Promotion> promotionHandler = (promotion, result) -> {
        Promotion value = PromotionDbManager.getInstance().findById(promotion.getId());

        if (value == null) {
            result.denied();
        } else {
            result.accepted(value);
        }
    };

    private static Handler<Long> timeHandler = (time, result) -> {
        if (time == null) {
            result.denied();
        } else {
            result.accepted(time);
        }
    };

    /**
     * A null or empty list is returned untouched; for example, [a, b, c] with b denied becomes [a,
     * c].
     */
    private static <T> void inflateList(List<T> list, Handler<T> handler) {
        if (CollectionUtils.isAnyEmpty(list)) {
            return;
        }

        List<T> value = new ArrayList<>();

        ListResult<T, List<T>> result = new ListResult<T, List<T>>(value) {
            @Override
            public void accepted(T data) {
                this.data.add(data);
            }

            @Override
            public void denied() {

            }
        };

        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            // With a null handler nothing is accepted, so the list ends up empty.
            if (handler != null) {
                handler.inflate(t, result);
            }
        }

        // Clearing and refilling, rather than reassigning, keeps the cart's own list instance.
        list.clear();
        list.addAll(value);
    }

    private static <T> void inflateObject(T element, Handler<T> handler, Result<T> result) {
        // A null element is denied without calling the handler, so the field's fallback applies.
        if (element == null) {
            result.denied();
            return;
        }

        handler.inflate(element, result);
    }

    /**
     * An unresolved gift or promotion selection becomes null, while a missing creation time is set
     * to the current synced clock time.
     */
    public static void inflate(Cart cart) {
        inflateList(cart.originalAccountGoods, accountGoodsHandler);
        inflateObject(cart.giftsPitchOn, accountGoodsHandler, new Result<AccountGoods>() {
            @Override
            public void accepted(AccountGoods accountGoods) {
                cart.giftsPitchOn = accountGoods;
            }

            @Override
            public void denied() {
                cart.giftsPitchOn = null;
            }
        });

        inflateList(cart.promoOpt, promotionHandler);
        inflateObject(cart.promoPitchOn, promotionHandler, new Result<Promotion>() {
            @Override
            public void accepted(Promotion data) {
                cart.promoPitchOn = data;
            }

            @Override
            public void denied() {
                cart.promoPitchOn = null;
            }
        });

        inflateList(cart.allAccountGoods, accountGoodsHandler);
        inflateObject(cart.createTime, timeHandler, new Result<Long>() {
            @Override
            public void accepted(Long aLong) {
                cart.createTime = aLong;
            }

            @Override
            public void denied() {
                cart.createTime = SyncedClock.currentTimeMillis();
            }
        });

    }

    abstract static class Result<T> {
        public abstract void accepted(T data);

        public abstract void denied();
    }

    private abstract static class ListResult<T, D> extends Result<T> {
        /**
         * Accumulator that receives accepted items; inflateList passes a fresh ArrayList.
         */
        public D data;

        public ListResult(D data) {
            this.data = data;
        }
    }


    /**
     * Each handler here calls exactly one of accepted or denied for every element it is given.
     */
    interface Handler<T> {
        void inflate(T t, Result<T> result);
    }

    public CartInflater() {
    }

}
