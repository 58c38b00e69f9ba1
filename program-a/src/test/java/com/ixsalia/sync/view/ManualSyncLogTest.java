package com.ixsalia.sync.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import com.ixsalia.pos.businesstype.BusinessTypeNames;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.product.GoodsScreensTest;
import com.ixsalia.product.NewProductEditActivity;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.setting.SettingsSavesTest;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.main.PosActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.manualsynclog.ManualSyncLogManageActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A manual sync from the sync screen (Back during it asks first, and Cancel stays), then the
 * manual sync log lists it; a price changed on the back end reaches the main screen's goods
 * through the sync screen's sync, which the screen is left during. What the till made before a
 * sync (goods from the editor, the shop's details, sales, a return and a stock
 * check) reads the same after it and at the next sign-in; a setting and a goods edit that no sync
 * sent read as left at the next start. An offline till's sales, Return all and deletion go to the
 * back end once its network is back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ManualSyncLogTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void theManualSyncLogListsTheSync() throws Exception {
        // The device's memory card, where the manual sync log is kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedInDevice.openMainScreen(backend);
        Sync sync = Robolectric.buildActivity(Sync.class).setup().visible().get();
        sync.findViewById(R.id.sync_progress_num).performClick();
        // Back during the sync asks first; its Cancel stays while the sync goes on.
        sync.onBackPressed();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        SignedInDevice.pump();
        assertTrue(ask.isShowing());
        StartProgram.write(StartProgram.draw(ask.getWindow().getDecorView()), "target/sync-leave-question.png");
        assertEquals(sync.getString(R.string.sync_quit_prompt), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        assertTrue(ask.findViewById(R.id.neutral).isShown());
        ask.findViewById(R.id.cancel).performClick();
        assertTrue(!ask.isShowing() && !sync.isFinishing());
        TextView result = sync.findViewById(R.id.sync_progress_result);
        SignedInDevice.pumpUntil(() -> result.isShown());
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());

        Activity log = Robolectric.buildActivity(ManualSyncLogManageActivity.class).setup().visible().get();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(log.getWindow().getDecorView()), "target/manual-sync-log.png");
        ListView files = log.findViewById(R.id.backup_menu_list);
        assertTrue(files.isShown());
        assertEquals(1, files.getAdapter().getCount());
    }

    @Test
    public void aPriceChangedOnTheBackEndIsSoldAtAfterTheSyncScreensSync() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PosActivity main = SignedInDevice.openMainScreen(backend);
        com.google.gson.JsonObject tea = backend.store().goods(3002);
        tea.addProperty("price", 3.8);
        tea.addProperty("updatedAt", System.currentTimeMillis());

        // More, cloud service: the sync screen, and its sync.
        main.findViewById(R.id.llMore).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pos_cloud_service).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        Sync sync = Robolectric.buildActivity(Sync.class, next).setup().visible().get();
        Instrumentation screens = new Instrumentation();
        screens.callActivityOnPause(main);
        sync.findViewById(R.id.sync_progress_num).performClick();
        // Left during the sync through its question, which the sync outlasts.
        sync.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral).performClick();
        assertTrue(sync.isFinishing());
        TextView result = sync.findViewById(R.id.sync_progress_result);
        SignedInDevice.pumpUntil(() -> result.isShown());
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());
        screens.callActivityOnResume(main);
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }

        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // The main screen reloads its goods, with the new price, from a query on an io thread.
        SignedInDevice.pumpUntil(() -> {
            View tile = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Green tea 500ml");
            while (tile != null && !tile.hasOnClickListeners()) {
                tile = (View) tile.getParent();
            }
            TextView price = tile == null ? null : tile.findViewById(com.ixsalia.db.R.id.product_price);
            return price != null && price.getText().toString().contains("3.8");
        });
        View goods = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Green tea 500ml");
        while (!goods.hasOnClickListeners()) {
            goods = (View) goods.getParent();
        }
        goods.performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/sync-price-on-main.png");
        android.widget.ListView cart = main.findViewById(R.id.product_body_selected);
        android.widget.ListAdapter lines = cart.getAdapter();
        if (lines instanceof android.widget.HeaderViewListAdapter) {
            lines = ((android.widget.HeaderViewListAdapter) lines).getWrappedAdapter();
        }
        assertEquals(3.8, ((com.ixsalia.main.SelectedProductAdapter) lines).getProducts().get(0).getAmount(), 0.001);
    }

    /** More, cloud service: the sync screen's sync, to its result. */
    public static void sync(PosActivity main) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main.findViewById(R.id.llMore).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pos_cloud_service).performClick();
        Intent next;
        do {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        } while (!Sync.class.getName().equals(next.getComponent().getClassName()));
        Sync sync = Robolectric.buildActivity(Sync.class, next).setup().visible().get();
        sync.findViewById(R.id.sync_progress_num).performClick();
        TextView result = sync.findViewById(R.id.sync_progress_result);
        SignedInDevice.pumpUntil("the sync's result", () -> result.isShown());
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());
        sync.finish();
    }

    /** The screens the shown one started so far (such as the sync screen that a settlement opens), passed over. */
    private static void passOver(android.app.Activity from) {
        SignedInDevice.pump();
        while (Shadows.shadowOf(from).getNextStartedActivity() != null) {
            SignedInDevice.pump();
        }
    }

    /** The screen the shown one started next, built and shown. */
    private static android.app.Activity next(android.app.Activity from, String shot) throws Exception {
        GoodsScreensTest.pump();
        return SettingsSavesTest.open(Shadows.shadowOf(from).getNextStartedActivity(), shot);
    }

    /**
     * A setting and a goods edit that no sync has sent when the till stops without Log out or Sync:
     * "Hold orders" switched off and saved; the chocolate bar's price changed in the goods editor
     * while the network is down (an empty price refused first), so it waits for the next sync. The
     * back office meanwhile raises the green tea's price. Started again, the till's start sends both
     * first: the till reads them as left, the stand-in holds them, and the tea comes at its new price.
     */
    @Test
    public void aSettingAndAGoodsEditNotYetSentReadAsLeftAfterTheNextStart() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        Activity page = SettingsSavesTest.openRow(setting, R.id.ll_click_on_billing_settings, "restart-tap-to-bill");
        page.findViewById(R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        com.ixsalia.ui.view.RowLayoutView hold = page.findViewById(R.id.cblHoldFun);
        assertTrue(hold.isChecked());
        hold.performClick();
        SettingsSavesTest.saveTapToBill(page);
        page.finish();

        RetailProductList list = (RetailProductList) SettingsSavesTest.openRow(setting, R.id.product, "restart-goods-list");
        android.net.ConnectivityManager network = list.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        NewProductEditActivity editor = GoodsScreensTest.openRow(list, "Chocolate bar");
        TextView price = editor.findViewById(R.id.et_price);
        price.setText("");
        editor.findViewById(R.id.tv_right_two).performClick();
        assertEquals("Enter the price", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
        price.setText("6.8");
        editor.findViewById(R.id.tv_right_two).performClick();
        GoodsScreensTest.pump();
        assertTrue(editor.isFinishing());
        String goods = "select group_concat(_id || ' ' || round(fSalePrice, 2) || ' ' || nIsUpdated, ', ')"
                + " from (select * from T_PRODUCT where _id in (3002, 3004) order by _id)";
        assertTrue(query(goods), query(goods).endsWith(", 3004 6.8 0|"));
        com.google.gson.JsonObject tea = backend.store().goods(3002);
        tea.addProperty("price", 3.9);
        tea.addProperty("updatedAt", System.currentTimeMillis());

        // Switched off, then on again with its network back.
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        com.ixsalia.db.util.DbThreadPoolManager.newInstance().setInternetAvailable(true);
        passOver(main);
        main = SignedInDevice.startAgain(backend);
        assertEquals("false|false|false", SettingsSavesTest.till(main));
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/restart-till.png");
        android.widget.ListAdapter lines = ((ListView) main.findViewById(R.id.product_body_selected)).getAdapter();
        if (lines instanceof android.widget.HeaderViewListAdapter) {
            lines = ((android.widget.HeaderViewListAdapter) lines).getWrappedAdapter();
        }
        double sum = 0;
        for (com.ixsalia.db.entity.PosActivityProductEntity line : ((com.ixsalia.main.SelectedProductAdapter) lines).getProducts()) {
            sum += line.getAmount();
        }
        assertEquals("the water and the tea at the back office's new price", 5.9, sum, 0.001);
        assertEquals("3002 3.9 1, 3004 6.8 1|", query(goods));
        page = SettingsSavesTest.openRow(SettingsSavesTest.openSettings(main), R.id.ll_click_on_billing_settings, "restart-tap-to-bill-again");
        page.findViewById(R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        assertTrue(!((com.ixsalia.ui.view.RowLayoutView) page.findViewById(R.id.cblHoldFun)).isChecked());
        assertEquals(6.8, backend.store().goods(3004).get("price").getAsDouble(), 0.001);
        String held = "";
        for (com.google.gson.JsonElement row : backend.store().rows("t_string", 1001, 0, Long.MAX_VALUE)) {
            if ("306".equals(row.getAsJsonObject().get("nFieldType").getAsString())) {
                held += row.getAsJsonObject().get("sFieldValue").getAsString();
            }
        }
        assertEquals("0", held);
    }

    /**
     * With its network lost the till goes offline. There green tea and water (goods from the shop's
     * download) and rye crackers (added on the till with stock 25) are sold twice in cash: the first
     * sale returned by Return all, the second deleted (Delete item › Yes), each putting the stock
     * back. With the network back the till leaves offline mode by itself and sends the lines it made
     * without a Sync: the back end holds them, and its stock of the tea is the till's.
     */
    @Test
    public void anOfflineTillsReturnAndDeletionAreSentWhenTheNetworkIsBack() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        RetailProductList list = (RetailProductList) SettingsSavesTest.openRow(setting, R.id.product, "offline-goods-list");
        NewProductEditActivity editor = GoodsScreensTest.openEditor(list);
        GoodsScreensTest.fill(editor, "6970001110048", "Rye crackers", "7.3");
        ((TextView) editor.findViewById(R.id.et_qty)).setText("25");
        GoodsScreensTest.save(editor);
        android.net.ConnectivityManager network = main.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        SignedInDevice.pumpUntil("offline mode", () -> com.ixsalia.db.PosSettings.getInstance().isOfflineMode());

        String lines = "select _id from T_PRODUCTDOC where _id > " + query("select coalesce(max(_id), 0) from T_PRODUCTDOC").replace("|", "");
        String stock = "select _id, round(nStockQty, 3) from T_PRODUCT order by _id";
        String before = query(stock);
        String header = "select sOrderNo from T_PRODUCTDOC_HEADER where sOrderNo not like 'XSTH%' order by _id desc limit 1";
        String sale = "";
        for (boolean returnAll : new boolean[]{true, false}) {
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            for (String barcode : new String[]{"6900000000024", "6900000000017", "6970001110048"}) {
                com.ixsalia.main.MemberPickTest.scan(main, barcode);
            }
            String last = query(header);
            main.findViewById(R.id.rlSettle).performClick();
            GoodsScreensTest.pump();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_settlement_submit).performClick();
            SignedInDevice.pumpUntil("the sale", () -> !query(header).equals(last) && !query(stock).equals(before));
            sale = query(header).replace("|", "");
            com.ixsalia.report.ui.TransactionDetails details = com.ixsalia.main.MemberPickTest.openOrder(main, sale, "offline-order");
            if (returnAll) {
                details.findViewById(R.id.btnFullReturn).performClick();
                com.ixsalia.main.MemberPickTest.returnDialog("offline-return-all").findViewById(R.id.sure).performClick();
            } else {
                details.findViewById(R.id.order_details_delete).performClick();
                SignedInDevice.pump();
                ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
            }
            SignedInDevice.pumpUntil("the stock back", () -> query(stock).equals(before));
        }
        assertEquals("1|", query("select nDeletionFlag from T_PRODUCTDOC_HEADER where sOrderNo = '" + sale + "'"));
        java.util.List<String> made = java.util.Arrays.asList(query(lines).split("\\|"));
        // each sale's three lines, and the Return all's and the deletion's three lines back
        assertEquals(12, made.size());
        assertTrue(com.ixsalia.db.PosSettings.getInstance().isOfflineMode());

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        SignedInDevice.pumpUntil("the till online by itself", () -> !com.ixsalia.db.PosSettings.getInstance().isOfflineMode());
        SignedInDevice.pumpUntil("the lines sent", () -> {
            java.util.Set<String> held = new java.util.HashSet<>();
            backend.store().rows("t_productdoc", 1001, 0, Long.MAX_VALUE).forEach(row -> held.add(row.getAsJsonObject().get("_id").getAsString()));
            return held.containsAll(made);
        });
        assertEquals(Double.parseDouble(query("select nStockQty from T_PRODUCT where _id = 3002").replace("|", "")),
                backend.store().stock(backend.store().goods(3002)), 0.001);
    }

    /** The shown view with the text, or the nearest of its parents that takes a click, clicked. */
    private static void tap(View root, String text) {
        View view = SignedInDevice.find(root, text);
        assertTrue(text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        GoodsScreensTest.pump();
    }

    private static String query(String sql) {
        try (android.database.Cursor c = com.ixsalia.db.base.IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(sql, null)) {
            StringBuilder row = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(c.getString(i)).append('|');
                }
            }
            return row.toString();
        }
    }

    /**
     * Goods made in the goods editor with their stock, warning stock and member price, one renamed:
     * after the sync and at the next sign-in they keep their search columns (found by their
     * initials; the old name's find none), warning level (the stock warning page warns the two
     * under it) and member price.
     */
    @Test
    public void goodsFromTheEditorKeepTheirInitialsWarningAndMemberPrice() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        RetailProductList list = (RetailProductList) SettingsSavesTest.openRow(setting, R.id.product, "sync-goods-list");
        for (String[] good : new String[][]{{"6970001110017", "山楂果丹皮", "2", "5", "8.8"},
                {"6970001110024", "燕麦奶 Oat milk 1L", "4", "6", "12.5"}, {"6970001110031", "黑芝麻糊", "9", "3", "15"}}) {
            NewProductEditActivity editor = GoodsScreensTest.openEditor(list);
            GoodsScreensTest.fill(editor, good[0], good[1], "19.9");
            ((TextView) editor.findViewById(R.id.et_qty)).setText(good[2]);
            ((TextView) editor.findViewById(R.id.et_product_warn_stock)).setText(good[3]);
            ((TextView) editor.findViewById(R.id.et_vip_price)).setText(good[4]);
            GoodsScreensTest.save(editor);
            Shadows.shadowOf(list).receiveResult(editor.getIntent(), Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
            GoodsScreensTest.pump();
        }
        // The screens the list started after the saves (back to the settings and main screens) are passed over.
        while (Shadows.shadowOf(list).getNextStartedActivityForResult() != null) {
            SignedInDevice.pump();
        }
        NewProductEditActivity editor = GoodsScreensTest.openRow(list, "黑芝麻糊");
        ((TextView) editor.findViewById(R.id.et_name)).setText("核桃芝麻糊");
        editor.findViewById(R.id.tv_right_two).performClick();
        GoodsScreensTest.pump();
        String columns = "select sProductName, sText, sSpareField2, sSpareField4, round(fSpareField3, 2), round(fSpareField4, 2),"
                + " round(fDiscountSalePrice, 2), round(fSalePrice, 2)"
                + " from T_PRODUCT where sBarcode like '697000111%' order by sBarcode";
        String saved = query(columns);
        assertTrue(saved, saved.contains("核桃芝麻糊|htzmh") && saved.contains("|1|5|8.8|19.9|"));

        sync(main);
        assertEquals(saved, query(columns));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        main.findViewById(R.id.ll_keyboard).performClick();
        SignedInDevice.pump();
        main.findViewById(R.id.ll_keyBoard).performClick();
        GoodsScreensTest.pump();
        android.app.Dialog search = ShadowDialog.getLatestDialog();
        GoodsScreensTest.pick(search.findViewById(R.id.sp_product_search_filter), "Initials");
        TextView initials = search.findViewById(R.id.et_search_product);
        androidx.recyclerview.widget.RecyclerView found = search.findViewById(R.id.rv_search_product);
        initials.setText("hzmh");
        SignedInDevice.pumpUntil("the old name's initials find none", () -> found.getAdapter().getItemCount() == 0);
        initials.setText("htzmh");
        SignedInDevice.pumpUntil("核桃芝麻糊 by its initials", () -> SignedInDevice.find(found, "核桃芝麻糊") != null);
        initials.setText("szgdp");
        SignedInDevice.pumpUntil("山楂果丹皮 by its initials", () -> SignedInDevice.find(found, "山楂果丹皮") != null);
        search.findViewById(R.id.tv_search_product_cancel).performClick();
        android.app.Activity warnings = SettingsSavesTest.openRow(setting, R.id.ll_stock_warning, "sync-stock-warnings");
        warnings.findViewById(R.id.tvWarnRefresh).performClick();
        View warned = warnings.findViewById(R.id.rvWarnProduct);
        SignedInDevice.pumpUntil("the two under their warning stock", () -> SignedInDevice.find(warned, "山楂果丹皮") != null
                && SignedInDevice.find(warned, "燕麦奶 Oat milk 1L") != null);
        assertTrue(SignedInDevice.find(warned, "核桃芝麻糊") == null);

        passOver(main);
        SignedInDevice.openMainScreen(backend);
        assertEquals(saved, query(columns));
    }

    /**
     * The shop's phone, email, area, type and industry saved on the shop info page (an empty name
     * refused first) read the same after the sync, on the page and at the next sign-in.
     */
    @Test
    public void theShopsDetailsReadAsSavedAfterTheSync() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        android.app.Activity page = SettingsSavesTest.openRow(setting, R.id.shop_info, "sync-shop-info");
        TextView name = page.findViewById(R.id.layout_shop_title).findViewById(R.id.item_layout_et_right);
        name.setText("");
        page.findViewById(R.id.ui_titlebar_help_btn).performClick();
        assertEquals(page.getString(R.string.shop_name_null), ShadowToast.getTextOfLatestToast());
        name.setText("Wren Corner");
        ((TextView) page.findViewById(R.id.layout_tel).findViewById(R.id.item_layout_et_right)).setText("02155501771");
        ((TextView) page.findViewById(R.id.layout_email).findViewById(R.id.item_layout_et_right)).setText("wren.corner@example.org");
        SettingsSavesTest.pick(page, R.id.tv_province, "Zhejiang");
        SettingsSavesTest.pick(page, R.id.tv_city, "Hangzhou");
        SettingsSavesTest.pick(page, R.id.tv_district, "Xihu");
        SettingsSavesTest.pick(page, R.id.layout_shop_type, BusinessTypeNames.shopTypeName(page, 2));
        // Fruit ticked beside Supermarket; Convenience store ticked and taken off again.
        page.findViewById(R.id.layout_shop_industry).performClick();
        SignedInDevice.pump();
        android.app.Dialog industries = ShadowDialog.getLatestDialog();
        for (int code : new int[]{160036, 160034, 160034}) {
            SignedInDevice.choose(industries, BusinessTypeNames.industryTypeName(page, code));
        }
        StartProgram.write(StartProgram.draw(industries.getWindow().getDecorView()), "target/sync-shop-industry.png");
        assertEquals("true|false|true", ticked(industries, page, 160033) + "|" + ticked(industries, page, 160034) + "|" + ticked(industries, page, 160036));
        industries.findViewById(R.id.confirm).performClick();
        String both = BusinessTypeNames.industryTypeName(page, 160036) + "," + BusinessTypeNames.industryTypeName(page, 160033);
        assertEquals(both, ((TextView) page.findViewById(R.id.layout_shop_industry).findViewById(R.id.item_layout_tv_right)).getText().toString());
        page.findViewById(R.id.ui_titlebar_help_btn).performClick();
        SignedInDevice.pumpUntil("the shop info saved", () -> page.getString(R.string.pos_toast_save_suc).equals(ShadowToast.getTextOfLatestToast()));
        String columns = "select sShopName, sShopContact, sSpareField1, sProvince, sCity, sDistrict, nShopType, nShopStatus, nShopIndustry from t_shop where _id = 1001";
        String saved = query(columns);
        assertTrue(saved, saved.startsWith("Wren Corner|02155501771|") && saved.contains("wren.corner@example.org")
                && saved.contains("|Zhejiang|Hangzhou|Xihu|") && saved.endsWith("|160036,160033|2|160036,160033|"));

        sync(main);
        assertEquals(saved, query(columns));
        android.app.Activity again = SettingsSavesTest.openRow(setting, R.id.shop_info, "sync-shop-info-again");
        assertEquals("02155501771", ((TextView) again.findViewById(R.id.layout_tel).findViewById(R.id.item_layout_et_right)).getText().toString());
        assertEquals("Xihu", ((TextView) again.findViewById(R.id.tv_district)).getText().toString());
        assertEquals(both, ((TextView) again.findViewById(R.id.layout_shop_industry).findViewById(R.id.item_layout_tv_right)).getText().toString());
        SignedInDevice.openMainScreen(backend);
        assertEquals(saved, query(columns));
    }

    /** Whether the industry's row in the dialog shows its tick. */
    private static boolean ticked(android.app.Dialog dialog, Activity page, int industry) {
        View row = (View) SignedInDevice.find(dialog.getWindow().getDecorView(), BusinessTypeNames.industryTypeName(page, industry)).getParent();
        return ((android.widget.Checkable) row.findViewById(R.id.selected)).isChecked();
    }

    /**
     * Green tea sold twice (two, then one), the second sale returned from the order list, and a
     * stock check (an empty count refused; noodles 20 counted 17, water 48 counted 53): after the
     * sync and at the next sign-in each goods' stock reads what was sold, returned and counted; the
     * check's record opens its detail with both goods, and its search finds one.
     */
    @Test
    public void salesAReturnAndAStockCheckKeepTheirStockThroughTheSync() throws Exception {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        PosActivity main = SignedInDevice.openMainScreen(backend);
        String stock = "select round(nStockQty, 3) from T_PRODUCT where _id in (3001, 3002, 3003, 3004) order by _id";
        String sold = "select sOrderNo from T_PRODUCTDOC where nProductID = 3002 and nStcokDirection = 300002 order by _id desc limit 1";
        for (int count : new int[]{2, 1}) {
            // A touch on the main screen clears a finished sale from the cart.
            SignedInDevice.pumpUntil("an empty cart", () -> {
                main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
                ListView cart = main.findViewById(R.id.product_body_selected);
                return cart.getAdapter().getCount() == cart.getHeaderViewsCount() + cart.getFooterViewsCount();
            });
            for (int i = 0; i < count; i++) {
                tap(main.findViewById(R.id.recyclerView), "Green tea 500ml");
            }
            String before = query(sold);
            main.findViewById(R.id.rlSettle).performClick();
            GoodsScreensTest.pump();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_settlement_submit).performClick();
            SignedInDevice.pumpUntil("the sale of " + count, () -> !query(sold).equals(before));
        }
        SignedInDevice.pumpUntil("the sales' stock", () -> !query(stock).equals("48|30|20|15|"));
        assertEquals("48|27|20|15|", query(stock));

        // The second sale returned whole from the order list.
        String orderNo = query(sold).replace("|", "");
        passOver(main);
        main.findViewById(R.id.lMyOrder).performClick();
        android.app.Activity orders = next(main, "sync-orders");
        SignedInDevice.pumpUntil("the sale in the order list", () -> SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), orderNo) != null);
        tap(orders.findViewById(com.ixsalia.db.R.id.body), orderNo);
        android.app.Activity details = next(orders, "sync-order-details");
        SignedInDevice.pumpUntil("the order's goods", () -> SignedInDevice.find(details.findViewById(R.id.order_details_products), "Green tea 500ml") != null);
        details.findViewById(R.id.btnFullReturn).performClick();
        SignedInDevice.pumpUntil("the return dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.return_type) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        SignedInDevice.pumpUntil("the return's stock", () -> query(stock).equals("48|28|20|15|"));

        MainSetting setting = SettingsSavesTest.openSettings(main);
        android.app.Activity check = SettingsSavesTest.openRow(setting, R.id.ll_stockCheck, "sync-stock-check");
        check.findViewById(R.id.tv_create_stock_inventory_order).performClick();
        GoodsScreensTest.pump();
        check.findViewById(R.id.toggle_not_verifiable).performClick();
        GoodsScreensTest.pump();
        for (String[] counted : new String[][]{{"Instant noodles", "17"}, {"Mineral water 550ml", "53"}}) {
            SignedInDevice.pumpUntil(counted[0] + " in the check", () -> SignedInDevice.find(check.findViewById(R.id.lv_right_stock_product), counted[0]) != null);
            tap(check.findViewById(R.id.lv_right_stock_product), counted[0]);
            android.app.Dialog count = ShadowDialog.getLatestDialog();
            if (counted[1].equals("17")) {
                ((TextView) count.findViewById(R.id.et_qty)).setText("");
                count.findViewById(R.id.btn_save).performClick();
                GoodsScreensTest.pump();
                assertEquals(check.getString(com.ixsalia.db.R.string.pos_product_productqty_not_null), ShadowToast.getTextOfLatestToast());
            }
            ((TextView) count.findViewById(R.id.et_qty)).setText(counted[1]);
            count.findViewById(R.id.btn_save).performClick();
            GoodsScreensTest.pump();
        }
        check.findViewById(R.id.title_right_text).performClick();
        SignedInDevice.pumpUntil("the counted stock", () -> query(stock).equals("53|28|17|15|"));

        sync(main);
        assertEquals("53|28|17|15|", query(stock));
        // The check's record, listed by the back office, opens its detail: both goods, and its
        // search finds the water.
        android.app.Activity records = SettingsSavesTest.openRow(setting, R.id.ll_stockCheckRecord, "sync-stock-check-records");
        SignedInDevice.pumpUntil("the check's record", () -> SignedInDevice.find(records.getWindow().getDecorView(), "Owner") != null);
        tap(records.getWindow().getDecorView(), "Owner");
        android.app.Activity detail = next(records, "sync-stock-check-record-detail");
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.ixsalia.product.ImportLoadingDialog && loading.findViewById(R.id.btnCancel).getVisibility() != View.VISIBLE);
        View lines = detail.findViewById(R.id.lv_right_stock_product);
        SignedInDevice.pumpUntil("the record's goods", () -> SignedInDevice.find(lines, "Instant noodles") != null);
        StartProgram.write(StartProgram.draw(detail.getWindow().getDecorView()), "target/sync-stock-check-record-detail-lines.png");
        assertTrue(SignedInDevice.find(lines, "Mineral water 550ml") != null && SignedInDevice.find(lines, "-3") != null);
        ((TextView) detail.findViewById(R.id.et_query)).setText("water");
        detail.findViewById(R.id.iv_query).performClick();
        SignedInDevice.pumpUntil("the search's one line", () -> SignedInDevice.find(lines, "Instant noodles") == null);
        assertTrue(SignedInDevice.find(lines, "Mineral water 550ml") != null);
        SignedInDevice.openMainScreen(backend);
        assertEquals("53|28|17|15|", query(stock));
    }
}
