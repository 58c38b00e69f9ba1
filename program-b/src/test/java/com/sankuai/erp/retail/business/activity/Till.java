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
        return withCart(SignedInShop.signIn(), barcodes);
    }

    /** The goods scanned into the cart of a shop signed in. */
    static SignedInShop withCart(SignedInShop shop, String... barcodes) throws InterruptedException {
        SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3
                && PayTypeManager.getInstance().getPayTypes().size() >= 5);
        scan(shop, barcodes);
        return shop;
    }

    /** Goods scanned into the empty cart, and the pay pane given back on 去结账. */
    static void scan(SignedInShop shop, String... barcodes) throws InterruptedException {
        View window = shop.main.getWindow().getDecorView();
        for (String barcode : barcodes) {
            String due = checkout(window);
            ((MainActivity) shop.main).onScanFinish(barcode, 0);
            SignedInShop.idle(500);
            // The scan's goods are looked up off the main thread.
            SignedInShop.waitFor(() -> !due.equals(checkout(window)));
            // A person's scans come further apart than the till's 300 ms repeat filter, which reads the wall clock.
            Thread.sleep(350);
        }
        // The goods cards, shown on the empty cart, give the pay pane back on 去结账.
        SignedInShop.all(window).stream().filter(v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("去结账")).findFirst().get().performClick();
        SignedInShop.idle(500);
    }

    /** The words of the goods cards' 去结账 button (with the amount due), or "" while none is shown. */
    private static String checkout(View window) {
        return SignedInShop.texts(window).stream().filter(t -> t.startsWith("去结账")).findFirst().orElse("");
    }

    /** The lines the cart lists on the screen. */
    static int cartLines(SignedInShop shop) {
        return SignedInShop.all(shop.main.getWindow().getDecorView()).stream().filter(v -> v.getId() == com.sankuai.erp.retail.business.R.id.listview && v.isShown())
                .mapToInt(v -> ((android.widget.ListView) v).getAdapter().getCount()).sum();
    }

    /** The shift screen's texts: the figures of the open shift. */
    static java.util.List<String> shiftFigures(SignedInShop shop) throws Exception {
        shop.open("rota");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "till-rota-figures");
        java.util.List<String> texts = SignedInShop.texts(shop.main.getWindow().getDecorView());
        shop.open("settlement");
        return texts;
    }
}
