package com.sankuai.erp.retail.business.activity;

import android.view.View;
import android.widget.TextView;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.SignedInShop;

/**
 * The till of the pay jobs' tests: signed in as a person does it, the shop's goods and pay types
 * synced from the back-end stand-in, and goods scanned into the cart by the scan gun's callback.
 */
final class Till {
    /** 矿泉水 (2.00) and 薯片 (6.50). */
    static final String[] WATER_AND_CRISPS = {"6901234567892", "6901234567915"};

    private Till() {
    }

    static SignedInShop withCart(String... barcodes) throws Exception {
        SignedInShop shop = SignedInShop.signIn();
        SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3
                && PayTypeManager.getInstance().getPayTypes().size() >= 5);
        for (String barcode : barcodes) {
            ((MainActivity) shop.main).onScanFinish(barcode, 0);
            SignedInShop.idle(500);
        }
        // The goods cards, shown on the empty cart, give the pay pane back on 去结账.
        View window = shop.main.getWindow().getDecorView();
        SignedInShop.all(window).stream().filter(v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("去结账")).findFirst().get().performClick();
        SignedInShop.idle(500);
        return shop;
    }
}
