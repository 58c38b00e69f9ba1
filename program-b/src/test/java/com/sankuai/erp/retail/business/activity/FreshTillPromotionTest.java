package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import backend.BackendServer;
import com.google.gson.JsonParser;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A fresh till signed in to a shop whose back end already holds a 特价 (the water at 1.50 instead of
 * 2.00, made on the back office before): the checks after the sign-in run to the last, their
 * promotion sync brings the 特价 to the till, and its first sale, water and crisps, comes to 8.00.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FreshTillPromotionTest {
    @Test
    public void theFirstSaleOfAFreshTillTakesTheShopsSpecialPrice() throws Exception {
        BackendServer backend = BackendServer.start();
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        backend.store().list("promotions").add(new JsonParser().parse("{\"id\": 50001, \"poiId\": \"20001\", \"tenantId\": \"10001\","
                + " \"title\": \"水特价\", \"target\": 2, \"type\": 5, \"status\": 1, \"timeLimit\": {\"startDate\": \"" + LocalDate.now().format(day)
                + "\", \"endDate\": \"" + LocalDate.now().plusDays(29).format(day) + "\", \"startTime\": \"00:00\", \"endTime\": \"23:59\","
                + " \"weekdays\": [1, 2, 3, 4, 5, 6, 7]}, \"itemSpecialRule\": {\"skuIds\": [5001], \"value\": 150}}"));
        try (SignedInShop shop = SignedInShop.signIn(backend)) {
            // The water's promotions as the till looks them up when it prices a sale.
            SignedInShop.waitFor("the shop's 特价 on the till", () -> PromotionDbManager.getInstance().loadBySku(5001) != null
                    && PromotionDbManager.getInstance().loadBySku(5001).size() == 1);
            Till.withCart(shop, Till.WATER_AND_CRISPS);
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.screenshot(window, "till-fresh-special");
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.containsAll(List.of("特价", "矿泉水", "¥1.50", "应收 ¥8.00")));
            // The checks ran to the last one, the stock alarms' request.
            assertTrue(backend.servedPaths().toString(), backend.servedPaths().contains("/api/v1/stocks/alarms"));
        }
    }
}
