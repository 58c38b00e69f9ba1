package com.sankuai.erp.retail.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The goods job as the manager does it from the side menu: categories made and renamed in the
 * category pane's dialogs, goods added, edited and deleted in the goods editor, each change kept by
 * the back end and synced into the till's local goods table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoodsJobTest {
    private SignedInShop shop;

    @Test
    public void categoriesAndGoodsAreKeptAndReachTheTill() throws Exception {
        try (SignedInShop signedIn = SignedInShop.signIn()) {
            shop = signedIn;
            shop.open("goods");
            SignedInShop.idle(2000);
            assertEquals(3, GoodsDbManager.getInstance().countGoods());
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-home");

            // Two categories from the category pane.
            for (String name : new String[]{"水果", "日用品"}) {
                SignedInShop.click(shop.main.getWindow().getDecorView(), "新增分类");
                View dialog = shop.top();
                SignedInShop.screenshot(dialog.getRootView(), "goods-category-dialog");
                SignedInShop.type(dialog, "请输入分类名称", name);
                SignedInShop.click(dialog, "确定");
                SignedInShop.idle(1500);
            }
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-categories");
            assertTrue(shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> "日用品".equals(c.get("name").getAsString())));

            // The selected category renamed through its manage menu.
            SignedInShop.click(shop.main.getWindow().getDecorView(), "管理");
            SignedInShop.screenshot(shop.top().getRootView(), "goods-category-actions");
            SignedInShop.click(shop.top(), "重命名");
            SignedInShop.type(shop.top(), "请输入分类名称", "日用百货");
            SignedInShop.click(shop.top(), "确定");
            SignedInShop.idle(1500);
            assertTrue(shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> "日用百货".equals(c.get("name").getAsString())));

            // Goods added in the selected category; a goods without a name is refused first.
            addGoods(shop, "6920000000011", "", "5.5");
            SignedInShop.click(shop.top(), "保存");
            assertEquals("商品名称不能为空", SignedInShop.lastToast());
            SignedInShop.type(shop.top(), "商品名称", "纸巾");
            SignedInShop.click(shop.top(), "保存");
            SignedInShop.idle(1500);
            addGoods(shop, "6920000000028", "牙刷", "8");
            SignedInShop.click(shop.top(), "保存");
            SignedInShop.idle(1500);

            // A weighed goods sold through the barcode scale, in the fruit category.
            SignedInShop.click(shop.main.getWindow().getDecorView(), "水果");
            addGoods(shop, "", "苹果", "12.8");
            SignedInShop.click(shop.top(), "重量");
            SignedInShop.idle(500);
            SignedInShop.screenshot(shop.top().getRootView(), "goods-editor-unit");
            SignedInShop.click(shop.top(), "更多信息");
            SignedInShop.click(shop.top(), "条码秤商品");
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top().getRootView(), "goods-editor-weighed");
            SignedInShop.click(shop.top(), "保存");
            SignedInShop.idle(1500);

            Goods apple = local("苹果");
            assertTrue(apple.getCanWeigh() && apple.getUseBarcodeScale());
            assertEquals("1", apple.getPlu());
            assertEquals(1280, apple.getSellingPrice());

            // The tissue's price changed in the editor, the toothbrush deleted from it.
            SignedInShop.click(shop.main.getWindow().getDecorView(), "日用百货");
            SignedInShop.click(shop.main.getWindow().getDecorView(), "纸巾");
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top().getRootView(), "goods-editor-edit");
            SignedInShop.type(shop.top(), "售价", "6");
            SignedInShop.click(shop.top(), "保存");
            SignedInShop.idle(1500);
            SignedInShop.click(shop.main.getWindow().getDecorView(), "牙刷");
            SignedInShop.idle(1000);
            SignedInShop.click(shop.top(), "删除商品");
            SignedInShop.screenshot(shop.top().getRootView(), "goods-delete-confirm");
            SignedInShop.click(shop.top(), "确定");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-list");

            assertEquals(600, local("纸巾").getSellingPrice());
            assertEquals(1, local("牙刷").getDeleted());
        }
    }

    /** Opens the goods editor from the toolbar and fills the first fields. */
    private static void addGoods(SignedInShop shop, String barcode, String name, String price) {
        SignedInShop.click(shop.main.getWindow().getDecorView(), "新增商品");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "条码", barcode);
        SignedInShop.type(shop.top(), "商品名称", name);
        SignedInShop.type(shop.top(), "售价", price);
    }

    /** The till's local row of the goods that the back end keeps under that name. */
    private Goods local(String name) {
        for (JsonObject kept : shop.backend.store().ofPoi("goods", "20001")) {
            if (name.equals(kept.get("name").getAsString())) {
                Goods goods = GoodsDbManager.getInstance().getGoodsById(kept.get("id").getAsLong());
                assertNotNull("no local goods " + name, goods);
                return goods;
            }
        }
        throw new AssertionError("the back end keeps no goods " + name);
    }
}
