/*
 * Shows a toast telling the user that barcode-scale goods do not allow their quantity to be
 * changed; callers get the shared instance through getInstance, which takes it from
 * INSTANCE_PROVIDER.
 */
package com.sankuai.erp.retail.business.cartv3.manager;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.UiUtils;

/**
 * 条码秤商品修改数量的提示
 **/
public final class CartQuantityGuard {

    private static final LazySingleton<CartQuantityGuard> INSTANCE_PROVIDER = new LazySingleton<CartQuantityGuard>() {
        @Override
        public CartQuantityGuard create() {
            return new CartQuantityGuard();
        }
    };

    public CartQuantityGuard() {
    }

    public static CartQuantityGuard getInstance() {
        return INSTANCE_PROVIDER.get();
    }

    public void showUnsupportedQuantityEdit() {
        UiUtils.showToast("条码秤商品不支持修改数量");
    }
}
