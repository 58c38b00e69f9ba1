/*
 * A single-method listener; the implementer decides how the list is reloaded.
 */
package com.ixsalia.product.callback;

public interface ProductRefreshCallback {
        /** 刷新商品列表*/
        void refresh();
    }
