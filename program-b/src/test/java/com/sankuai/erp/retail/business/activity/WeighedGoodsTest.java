package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A weighed goods on the barcode scale's label: the shop adds apples sold by the kilogram (weigh
 * code 123, 12.80/kg), the till pulls them as a pushed goods change does, and the label's code
 * (6.40 for the goods of weigh code 123) puts 0.5 kg into the cart beside the water.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WeighedGoodsTest {
    @Test
    public void aScaleLabelPricesTheWeighedGoods() throws Exception {
        try (SignedInShop shop = Till.withCart("6901234567892")) {
            JsonObject apples = new JsonParser().parse("{\"id\": 5004, \"poiId\": \"20001\", \"barcode\": \"\", \"name\": \"苹果\","
                    + " \"costPrice\": 600, \"sellingPrice\": 1280, \"categoryId\": 1002, \"stock\": 30, \"deleted\": 0, \"canWeigh\": true,"
                    + " \"unitId\": 2, \"useBarcodeScale\": true, \"weighCode\": \"123\", \"plu\": \"1\", \"memberPrice\": -1,"
                    + " \"createdTime\": " + System.currentTimeMillis() + ", \"lastModifiedTime\": " + System.currentTimeMillis() + "}").getAsJsonObject();
            shop.backend.store().list("goods").add(apples);
            BusinessSyncManager.getInstance().syncGoods(null);
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 4);
            ((MainActivity) shop.main).onScanFinish("2500123006401", 0);
            SignedInShop.idle(1000);
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.screenshot(window, "till-weighed");
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.containsAll(List.of("苹果", "称重", "0.5千克", "¥6.40", "应收 ¥8.40")));
        }
    }
}
