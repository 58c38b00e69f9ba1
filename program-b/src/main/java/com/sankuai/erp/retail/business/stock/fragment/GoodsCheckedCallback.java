/*
 * Turns a Boolean emitted by RxJava into a call on StockFragment that opens the add-goods dialog
 * for one product captured at construction.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class GoodsCheckedCallback implements Action1 {
        
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The product is fixed per callback, so each product needs its own instance.
         */
        private final GoodsStandardProduct goods;
        private final StockFragment stockFragment;

        public GoodsCheckedCallback(StockFragment stockFragment, GoodsStandardProduct goods) {
            this.stockFragment = stockFragment;
            this.goods = goods;
        }

        @Override
        public void call(Object o) {
                // When a patch supports this method, dispatch goes to it and the fragment is never
                // called.
                if(PatchProxy.isSupport(new Object[]{o},this,patchRedirect,false,"37934bb9dd0562e306285f7a4ed96513",4611686018427387904L,new Class[]{Object.class},Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{o},this,patchRedirect,false,"37934bb9dd0562e306285f7a4ed96513",new Class[]{Object.class},Void.TYPE);
                }else {
                    // The emitted item must be a Boolean, or the cast throws ClassCastException.
                    // It is passed on together with the stored product.
                    stockFragment.showAddGoodsDialog(goods, (Boolean) o);
                }
        }
    }
