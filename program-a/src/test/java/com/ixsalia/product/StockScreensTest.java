/*
 * Robolectric tests that open the stock screens from rows of the settings screen, drive them by
 * clicks and typed text, and check what they show, the device's database tables and the back-end
 * server's store. A single server is started for the whole class and shared by every test, and the
 * local database and preferences also carry over between tests. Tests therefore run in name order:
 * "aStockQuery…" sorts before "anInventoryCheck…" because 'S' precedes 'n', so the sums it checks
 * are read before the check changes the stock. Each step follows the same pattern: click, pump the
 * main looper, wait with pumpUntil for the expected state, then assert. The helpers open a
 * settings row while saving a screenshot, pick goods through the goods list, find a list row, and
 * refresh the warnings.
 */
package com.ixsalia.product;

import static com.ixsalia.product.GoodsScreensTest.count;
import static com.ixsalia.product.GoodsScreensTest.pump;
import static com.ixsalia.product.GoodsScreensTest.shot;
import static com.ixsalia.product.GoodsSettingsTest.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.product.checkproduct.ProductStockInventoryActivity;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.product.stock.ProductStockDetailActivity;
import com.ixsalia.product.stock.ProductStockQueryActivity;
import com.ixsalia.report.ui.StockRecordActivity;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.main.PosActivity;
import com.ixsalia.sync.view.Sync;
import android.os.Environment;
import org.robolectric.shadows.ShadowEnvironment;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingsSavesTest;
import com.ixsalia.start.SignedInDevice;
import java.io.File;
import java.util.ArrayList;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The stock jobs of the settings screen's goods tab, behind the licence check, on the shop's goods
 * as the back-end stand-in serves them (mineral water 48 at cost 1.20, green tea 30, noodles 20,
 * chocolate 15). Screens are drawn to target/goods/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StockScreensTest {
    /**
     * Shared by all tests and by the helpers through the static field; later tests also see the
     * rows that earlier tests left in its store.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // Started once before any test and stopped in stopBackEnd after the last one; the tests
        // reach it only through this reference.
        server = SignedInDevice.startBackEnd();
        // The directory must exist before any screenshot is written, since open() saves every
        // screen under goods/.
        new File("target/goods").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        // Stops the same server that startBackEnd created, after every test in the class has run.
        SignedInDevice.stopBackEnd(server);
    }

    /**
     * Runs before every test, so each test reads times from the current wall clock even though
     * earlier tests have advanced the looper.
     */
    @Before
    public void setClock() {
        // The device's clock reads the real time (the framework's own starts at 0 under
        // Robolectric), as the reports' "today" and the stock records' times do.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** First: its sums are those of the shop's goods before the stock check below counts into them. */
    @Test
    public void aStockQueryShowsTheGoodsWithTheirSumsAndFindsOne() throws Exception {
        // Opens the query screen from the stock-query row of the settings tab and saves its
        // screenshot as goods/stock-query.
        ProductStockQueryActivity query = (ProductStockQueryActivity) open(GoodsScreensTest.settings(server), R.id.ll_stock_query, "stock-query");
        // The totals load asynchronously, so this waits on the price total; stripping everything
        // but digits and dots turns a label such as "¥381.00" into "381.00", which the pattern
        // accepts.
        SignedInDevice.pumpUntil(() -> ((TextView) query.findViewById(R.id.tv_total_price)).getText().toString().replaceAll("[^0-9.]", "").matches("381(\\.0*)?"));
        // The quantity total is the sum of the four goods: 48 + 30 + 20 + 15 = 113.
        assertEquals(113, number(query, R.id.tv_total_qty), 0.001);
        assertEquals(235.1, number(query, R.id.tv_total_cost), 0.001);
        // All three totals go through number(), which removes currency signs and labels before
        // parsing.
        assertEquals(381, number(query, R.id.tv_total_price), 0.001);

        ((TextView) query.findViewById(R.id.et_query)).setText("noodles");
        // The search icon starts the filter on the text typed into et_query just above.
        query.findViewById(R.id.iv_query).performClick();
        pump();
        // The filter works asynchronously: the wait ends only when the noodles are listed and the
        // green tea is gone, and the asserts below repeat both conditions.
        SignedInDevice.pumpUntil(() -> listed(query.findViewById(R.id.lv_product), "Instant noodles") && !listed(query.findViewById(R.id.lv_product), "Green tea 500ml"));
        assertTrue(listed(query.findViewById(R.id.lv_product), "Instant noodles"));
        assertTrue(!listed(query.findViewById(R.id.lv_product), "Green tea 500ml"));

        // Collects every view in the filtered list whose text contains "4.5"; the first of these
        // is tapped to open the noodles' stock detail.
        ArrayList<View> prices = new ArrayList<>();
        query.findViewById(R.id.lv_product).findViewsWithText(prices, "4.5", View.FIND_VIEWS_WITH_TEXT);
        prices.get(0).performClick();
        // The tap only records an intent, so the detail screen is built by hand from the next
        // started activity and brought to the visible state.
        ProductStockDetailActivity detail = Robolectric.buildActivity(ProductStockDetailActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().visible().get();
        // This first waits for at least one row in the detail list, then for both stock lines to
        // show the 2.8 cost while the list holds exactly one row.
        SignedInDevice.pumpUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_stock_detail_1)).getChildCount() != 0);
        SignedInDevice.pumpUntil(() -> ((TextView) detail.findViewById(R.id.tv_stock_item1)).getText().toString().contains("2.8")
                && ((TextView) detail.findViewById(R.id.tv_stock_item2)).getText().toString().contains("2.8")
                && ((RecyclerView) detail.findViewById(R.id.rv_stock_detail_1)).getChildCount() == 1);
        // The screenshot is taken only after the waits, so it shows the loaded server and local
        // halves.
        shot(detail, "stock-detail");
        // The server's half: the stock and cost that the back end holds for the noodles.
        String server = ((TextView) detail.findViewById(R.id.tv_stock_item1)).getText().toString();
        // This line must start with the server label and show both the stock of 20 and the cost of
        // 2.8; on failure the message is the whole line.
        assertTrue(server, server.startsWith(detail.getString(R.string.the_server)) && server.contains("20") && server.contains("2.8"));
        // After the wait, the detail list still holds exactly one row.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_stock_detail_1)).getChildCount());
        // The local half shows the same stock of 20 and cost of 2.8 as the server half.
        String device = ((TextView) detail.findViewById(R.id.tv_stock_item2)).getText().toString();
        assertTrue(device, device.startsWith(detail.getString(R.string.the_local)) && device.contains("20") && device.contains("2.8"));
    }

    /**
     * Must run after aStockQuery, because it changes the stock: the water goes from 48 to 50 and
     * the noodles from 20 to 17.
     */
    @Test
    public void anInventoryCheckChangesTheStockAndTheStockRecordShowsIt() throws Exception {
        // Opens the main screen first, because the sync step below starts from its More button and
        // the reports reuse these settings.
        PosActivity main = SignedInDevice.openMainScreen(server);
        // This settings screen is kept for every later row this test opens: the stock check, the
        // stock records and both report screens.
        MainSetting setting = SettingsSavesTest.openSettings(main);
        // Opens the stock check from its row in the settings tab and saves the screenshot as
        // stock-check-open.
        ProductStockInventoryActivity check = (ProductStockInventoryActivity) open(setting, R.id.ll_stockCheck, "stock-check-open");
        // A new check order must be created before any goods can be counted.
        check.findViewById(R.id.tv_create_stock_inventory_order).performClick();
        pump();
        // This toggle is clicked before counting starts; the wait below depends on the goods list
        // it fills.
        check.findViewById(R.id.toggle_not_verifiable).performClick();
        pump();
        // Waits until the water row has been laid out in the right-hand list, since row() searches
        // only the list's current children.
        SignedInDevice.pumpUntil(() -> listed(check.findViewById(R.id.lv_right_stock_product), "Mineral water 550ml"));
        shot(check, "stock-check");
        // Tapping a goods row opens the count dialog; ShadowDialog.getLatestDialog returns it.
        row(check.findViewById(R.id.lv_right_stock_product), "Mineral water 550ml").performClick();
        pump();
        Dialog count = ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.et_qty)).setText("");
        count.findViewById(R.id.btn_save).performClick();
        pump();
        assertEquals(check.getString(com.ixsalia.db.R.string.pos_product_productqty_not_null), ShadowToast.getTextOfLatestToast());
        ((TextView) count.findViewById(R.id.et_qty)).setText("50");
        shot(count.getWindow().getDecorView(), "stock-check-count");
        count.findViewById(R.id.btn_save).performClick();
        pump();
        // A saved count becomes a detail row of the check order, holding the counted quantity (50)
        // next to the stock at the time of the check (48).
        SignedInDevice.pumpUntil(() -> count("nProductID=3001 and fQuantity=50 and fStockQuantity=48", "t_chain_inventory_order_detail") == 1);
        assertEquals(1, count("nProductID=3001 and fQuantity=50 and fStockQuantity=48", "t_chain_inventory_order_detail"));
        // Three noodles short: a loss.
        SignedInDevice.pumpUntil(() -> listed(check.findViewById(R.id.lv_right_stock_product), "Instant noodles"));
        // The noodles are counted as 17 while 20 are in stock.
        row(check.findViewById(R.id.lv_right_stock_product), "Instant noodles").performClick();
        pump();
        // Each count opens a new dialog, so the variable is pointed at the latest one again.
        count = ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.et_qty)).setText("17");
        count.findViewById(R.id.btn_save).performClick();
        pump();
        // This waits for the noodles' detail row before the check is completed.
        SignedInDevice.pumpUntil(() -> count("nProductID=3003 and fQuantity=17", "t_chain_inventory_order_detail") == 1);

        // The title's right-hand action completes the check, after which the counts are written
        // into T_PRODUCT and T_PRODUCTDOC.
        check.findViewById(R.id.title_right_text).performClick();
        pump();
        // This waits on both new stock quantities and on the noodles' loss document, all written
        // asynchronously, before any of them is asserted.
        SignedInDevice.pumpUntil(() -> count("_id=3001 and nStockQty=50", "T_PRODUCT") == 1 && count("_id=3003 and nStockQty=17", "T_PRODUCT") == 1
                && count("nProductID=3003 and abs(fStockPrice-2.8)<0.001 and abs(fStockAmount-8.4)<0.001", "T_PRODUCTDOC") == 1);
        // After completion, each product's stock equals its count: the water has 50 and the
        // noodles have 17.
        assertEquals(1, count("_id=3001 and nStockQty=50", "T_PRODUCT"));
        assertEquals(1, count("_id=3003 and nStockQty=17", "T_PRODUCT"));
        // The loss carries its cost: 3 at the noodles' cost of 2.80.
        assertEquals(1, count("nProductID=3003 and abs(fStockPrice-2.8)<0.001 and abs(fStockAmount-8.4)<0.001", "T_PRODUCTDOC"));

        // The stock records screen opens from the same settings screen, after the check is
        // complete.
        StockRecordActivity records = (StockRecordActivity) open(setting, R.id.ll_stock_record, "stock-records");
        // The check's surplus as a stock-in: 2 at the cost of 1.20.
        SignedInDevice.pumpUntil(() -> listed(records.findViewById(com.ixsalia.db.R.id.body), "Mineral water 550ml")
                && listed(records.findViewById(com.ixsalia.db.R.id.body), "2.400"));
        // The surplus row is found by the name of the goods and by its amount: 2 × 1.20 = 2.400.
        assertTrue(listed(records.findViewById(com.ixsalia.db.R.id.body), "Mineral water 550ml"));
        assertTrue(listed(records.findViewById(com.ixsalia.db.R.id.body), "2.400"));

        // More, cloud service: the sync screen's sync sends the check's rows, the surplus and the
        // loss; the check records report lists the check by its number.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The More button opens a dialog whose cloud-service row starts the sync screen.
        main.findViewById(R.id.llMore).performClick();
        pump();
        // The cloud-service row only records an intent, and the sync screen is built from it on
        // the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pos_cloud_service).performClick();
        // The sync activity is built by hand from the intent that the cloud-service row recorded
        // on the main screen.
        Sync sync = Robolectric.buildActivity(Sync.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // Tapping the progress number starts the sync; the result text is shown only once the sync
        // has finished.
        sync.findViewById(R.id.sync_progress_num).performClick();
        TextView result = sync.findViewById(R.id.sync_progress_result);
        // Waits until the result text is visible on screen before it is read.
        SignedInDevice.pumpUntil(() -> result.isShown());
        shot(sync, "stock-check-sync");
        // The sync counts as a success only when the result shows exactly the sync-successful
        // string.
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());
        // Reads from the server's store the t_productdoc rows under key 1001 across the full time
        // range, as JSON text, so that both product ids can be searched for.
        String sent = server.store().rows("t_productdoc", 1001, 0, Long.MAX_VALUE).toString();
        // Both the water (3001) and the noodles (3003) must have reached the server; on failure
        // the message is the whole text.
        assertTrue(sent, sent.contains("\"nProductID\":\"3001\"") && sent.contains("\"nProductID\":\"3003\""));
        // The check records report is opened from its own settings row.
        android.app.Activity report = open(setting, R.id.ll_stockCheckRecord, "stock-check-records-open");
        View body = report.findViewById(com.ixsalia.db.R.id.body);
        // Check numbers carry the "PD-" prefix, so any listed text containing it shows that the
        // check is listed.
        SignedInDevice.pumpUntil(() -> listed(body, "PD-"));
        shot(report, "stock-check-records");
        assertTrue(listed(body, "PD-"));

        // Reports, check records: the water's row shows who checked and opens its details, with the
        // count, the stock before and after, the staff member and the check's other good.
        android.app.Activity checks = open(setting, R.id.check_report, "stock-checks-open");
        // The check report loads asynchronously; this waits until a view showing the water exists
        // in its body.
        SignedInDevice.pumpUntil(() -> SignedInDevice.find(checks.findViewById(com.ixsalia.db.R.id.body), "Mineral water 550ml") != null);
        View water = SignedInDevice.find(checks.findViewById(com.ixsalia.db.R.id.body), "Mineral water 550ml");
        // The matched view is the text view itself; the loop climbs its parents to the first
        // ancestor with a click listener, which is the row that opens the details.
        while (!water.hasOnClickListeners()) {
            water = (View) water.getParent();
        }
        // Reads the staff name shown in the row, then checks that it belongs to the user id saved
        // in the preferences.
        String staff = ((TextView) water.findViewById(com.ixsalia.db.R.id.user)).getText().toString();
        assertEquals(1, count("_id=" + com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getUserId()
                + " and sUserName='" + staff + "'", "T_USER"));
        // The click records an intent that SettingsSavesTest.open turns into the details screen
        // and saves as a screenshot.
        water.performClick();
        android.app.Activity details = SettingsSavesTest.open(shadowOf(checks).getNextStartedActivity(), "goods/stock-check-details");
        assertEquals("Mineral water 550ml", ((TextView) details.findViewById(R.id.productName)).getText().toString());
        assertEquals(staff, ((TextView) details.findViewById(com.ixsalia.vip.R.id.tv_operator)).getText().toString());
        // The count after the check is the 50 entered above.
        assertEquals("50", ((TextView) details.findViewById(R.id.after_value)).getText().toString());
        // The details also list the check's other good, the noodles.
        assertTrue(listed(details.findViewById(R.id.rcv_check_detail), "Instant noodles"));
    }

    /**
     * Runs after anInventoryCheck in name order; it adds three new goods, so the shop's own goods
     * are left as they were.
     */
    @Test
    public void goodsBelowTheirWarningStockAreWarnedTakenOffSaleAndCleared() throws Exception {
        // Three goods of the shop's own, made in the goods editor with their warning stock, then
        // counted in a stock check (an empty count is refused).
        MainSetting setting = GoodsScreensTest.settings(server);
        // Each new product is made through the goods list's editor, with the same price of 9.9.
        RetailProductList list = (RetailProductList) open(setting, R.id.product, "goods-list-for-warning");
        // Each entry holds barcode, name, warning stock and counted quantity: lamp oil 3 ≤ 5 and
        // rice 7 ≤ 10 are warned, while salt 25 > 10 is not.
        String[][] goods = {{"690301", "Lamp oil 1L", "5", "3"}, {"690302", "Brown rice 5kg", "10", "7"}, {"690303", "Sea salt 400g", "10", "25"}};
        for (String[] good : goods) {
            NewProductEditActivity editor = GoodsScreensTest.openEditor(list);
            GoodsScreensTest.fill(editor, good[0], good[1], "9.9");
            ((TextView) editor.findViewById(R.id.et_product_warn_stock)).setText(good[2]);
            GoodsScreensTest.save(editor);
            // The saved row carries the entered warning stock in fSpareField4 and has fSpareField3
            // set to 1.
            assertEquals(1, count("sProductName='" + good[1] + "' and fSpareField3=1 and fSpareField4=" + good[2], "T_PRODUCT"));
        }
        // A fresh check order counts the three new goods, as in the test above.
        ProductStockInventoryActivity check = (ProductStockInventoryActivity) open(setting, R.id.ll_stockCheck, "stock-check-for-warning");
        check.findViewById(R.id.tv_create_stock_inventory_order).performClick();
        pump();
        check.findViewById(R.id.toggle_not_verifiable).performClick();
        pump();
        for (String[] good : goods) {
            // Rows appear asynchronously, so each product is waited for by name before its row is
            // tapped.
            SignedInDevice.pumpUntil(good[1] + " in the check", () -> listed(check.findViewById(R.id.lv_right_stock_product), good[1]));
            row(check.findViewById(R.id.lv_right_stock_product), good[1]).performClick();
            pump();
            Dialog count = ShadowDialog.getLatestDialog();
            // This is an identity comparison with the first entry, so the refusal of an empty
            // count is tried once, on the lamp oil only.
            if (good == goods[0]) {
                ((TextView) count.findViewById(R.id.et_qty)).setText("");
                count.findViewById(R.id.btn_save).performClick();
                pump();
                assertEquals(check.getString(com.ixsalia.db.R.string.pos_product_productqty_not_null), ShadowToast.getTextOfLatestToast());
            }
            ((TextView) count.findViewById(R.id.et_qty)).setText(good[3]);
            count.findViewById(R.id.btn_save).performClick();
            pump();
        }
        // Completes the check, after which the three counted quantities become the stock.
        check.findViewById(R.id.title_right_text).performClick();
        // The sum of three 0-or-1 counts equals 3 only when all three stocks are saved.
        SignedInDevice.pumpUntil("the counted stock", () -> count("sProductName='Lamp oil 1L' and nStockQty=3", "T_PRODUCT")
                + count("sProductName='Brown rice 5kg' and nStockQty=7", "T_PRODUCT") + count("sProductName='Sea salt 400g' and nStockQty=25", "T_PRODUCT") == 3);

        // The page shows the last calculation (it calculates as it opens when there was none);
        // Refresh calculates the warnings: the goods at or under their warning stock.
        StockWarningActivity warnings = (StockWarningActivity) open(setting, R.id.ll_stock_warning, "stock-warnings-open");
        // The time label is filled from the last calculation, or from the one made as the page
        // opens; until it is filled, the page has not finished loading.
        TextView time = warnings.findViewById(R.id.tvWarnTime);
        SignedInDevice.pumpUntil("the last calculation's time", () -> time.getText().length() > 0);
        RecyclerView rows = warnings.findViewById(R.id.rvWarnProduct);
        // refresh() waits for the loading dialog to close and for the lamp oil to be listed, so
        // the asserts below see the new calculation.
        refresh(warnings, "Lamp oil 1L");
        shot(warnings, "stock-warnings");
        assertTrue(listed(rows, "Brown rice 5kg"));
        assertTrue(!listed(rows, "Sea salt 400g"));
        // The time label is checked by its text prefix only.
        assertTrue(time.getText().toString().startsWith("Warnings up to 20"));

        // The status icon on the lamp-oil row takes it off sale; the wait below polls the
        // product's nProductStatus until it reads 600004.
        row(rows, "Lamp oil 1L").findViewById(R.id.iv_warn_stock_product_status).performClick();
        SignedInDevice.pumpUntil("the lamp oil off sale", () -> count("sProductName='Lamp oil 1L' and nProductStatus=600004", "T_PRODUCT") == 1);
        pump();
        // The pump after the wait lets the success toast be posted before it is read.
        assertEquals(warnings.getString(R.string.pos_drop_off_product_success), ShadowToast.getTextOfLatestToast());
        // The row is looked up again after the change, and it now shows the status text.
        assertTrue(row(rows, "Lamp oil 1L").findViewById(R.id.tv_warn_stock_product_status).isShown());
        // Clearing removes only this row from the list; refresh() below puts it back.
        row(rows, "Brown rice 5kg").findViewById(R.id.iv_warn_stock_clear).performClick();
        pump();
        shot(warnings, "stock-warnings-cleared");
        assertEquals(warnings.getString(R.string.pos_clear_warn_product_success), ShadowToast.getTextOfLatestToast());
        // The cleared rice must be gone from the list before the next refresh.
        assertTrue(!listed(rows, "Brown rice 5kg"));

        // Refresh calculates them anew: the cleared rice is warned again.
        refresh(warnings, "Brown rice 5kg");
        // After recalculation the rice is back, the lamp oil is still warned, and the salt is
        // still not listed.
        assertTrue(listed(rows, "Lamp oil 1L") && !listed(rows, "Sea salt 400g"));
        // No toast for a failed warning creation was shown at any point during the test.
        assertTrue(!ShadowToast.showedToast(warnings.getString(R.string.pos_product_create_warn_fail)));
    }

    /** More goods under their warning stock than the page of 50 the list loads: scrolling to its end lists them all. */
    @Test
    public void lowStockWarningsBeyondAPageAreAllListed() throws Exception {
        // Runs after goodsBelow, which already made a calculation, so the page's time label is
        // filled when it opens.
        MainSetting setting = GoodsScreensTest.settings(server);
        String shop = com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId();
        // Writes straight into the device's database file so that 60 goods can be added without
        // going through the editor.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase("/data/data/com.ixsalia.sapphire/ixsalia.db",
                null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // Each of the 60 goods has a stock of 1 and a warning stock of 5, so every one is warned;
        // their ids and barcodes differ through i.
        for (int i = 1; i <= 60; i++) {
            db.execSQL("insert into T_PRODUCT (_id, nShopID, sProductName, sBarcode, nStockQty, fSpareField3, fSpareField4, nProductStatus)"
                    + " values (?, ?, ?, ?, 1, 1, 5, 600001)", new Object[]{695000 + i, shop, "Low good " + i, String.valueOf(6950000000000L + i)});
        }
        // The connection is closed before the screen opens and reads the same file.
        db.close();
        StockWarningActivity warnings = (StockWarningActivity) open(setting, R.id.ll_stock_warning, "stock-warnings-beyond-a-page");
        SignedInDevice.pumpUntil("the last calculation's time", () -> ((TextView) warnings.findViewById(R.id.tvWarnTime)).getText().length() > 0);
        refresh(warnings, "Low good 1");
        RecyclerView rows = warnings.findViewById(R.id.rvWarnProduct);
        // Scrolling to the last loaded row makes the list load its next page of 50.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        pump();
        // The check is ≥ 60 rather than equal, because goods warned by the earlier test may also
        // be in the list.
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() >= 60);
    }

    /**
     * Sorts before guaranteeWarnings…, so this is the first upload of batches into the server's
     * change table.
     */
    @Test
    public void goodsNearTheEndOfTheirGuaranteePeriodAreWarned() throws Exception {
        // The shop's goods as the back end holds them: water keeps 30 days, warned 5 days before;
        // green tea a year. A batch of each came in (the device's upload of a stock-in): the water
        // made 27 days ago, the tea 10 days ago.
        MainSetting setting = GoodsScreensTest.settings(server);
        // The shop id is kept as a string in the preferences; it is parsed here because the
        // server's store is keyed by number.
        long shop = Long.parseLong(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId());
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        java.util.List<java.util.HashMap<String, Object>> batches = new ArrayList<>();
        // Each entry holds product id, guarantee days and age in days: the water has 30 − 27 = 3
        // days left, inside the 5-day warning, and the tea has 365 − 10 = 355 days left.
        for (long[] goods : new long[][]{{3001, 30, 27}, {3002, 365, 10}}) {
            com.google.gson.JsonObject period = new com.google.gson.JsonObject();
            period.addProperty("_id", goods[0]);
            period.addProperty("nShopID", shop);
            period.addProperty("nSpareField5", String.valueOf(goods[1]));
            period.addProperty("sSpareField7", "1");
            period.addProperty("sSpareField8", "5");
            // The guarantee periods are put into the server's store first, so the server holds
            // them before the batches arrive.
            server.store().putRow("t_product_ext1", period);
            java.util.HashMap<String, Object> batch = new java.util.HashMap<>();
            batch.put("productId", goods[0]);
            batch.put("quantity", 6.0);
            // The production date is the current time minus the age, so the days left are counted
            // from now.
            batch.put("producedDate", System.currentTimeMillis() - goods[2] * day);
            batches.add(batch);
        }
        // The upload runs off the test thread, so the loop below polls the server's store.
        com.ixsalia.product.scheduler.CacheScheduler.INSTANCE.uploadGuaranteePeriodChange(2, batches);
        // Polls at most 100 × 50 ms = 5 s for any change row from this shop; if none arrives, it
        // moves on and the wait for the list below fails instead.
        for (int i = 0; i < 100 && server.store().rows("guarantee_period_changes", shop, Long.MIN_VALUE, Long.MAX_VALUE).size() == 0; i++) {
            Thread.sleep(50);
        }

        GuaranteePeriodWarnActivity warnings = (GuaranteePeriodWarnActivity) open(setting, R.id.ll_guarantee_period_warning, "stock-guarantee-open");
        RecyclerView list = warnings.findViewById(R.id.rvWarnProduct);
        // Only the water, with 3 days left, is expected in the list.
        SignedInDevice.pumpUntil(() -> listed(list, "Mineral water 550ml"));
        shot(warnings, "stock-guarantee-warnings");
        // On failure, the latest toast is used as the message, which shows whatever the page
        // reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), listed(list, "Mineral water 550ml"));
        assertTrue(!listed(list, "Green tea 500ml"));
    }

    /** More warned batches than the page of 50 the list shows at once: scrolling to its end lists them all. */
    @Test
    public void guaranteeWarningsBeyondAPageAreAllListed() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        long shop = Long.parseLong(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId());
        long day = 24L * 60 * 60 * 1000;
        com.google.gson.JsonObject period = new com.google.gson.JsonObject();
        // The noodles get a 30-day period with the same 5-day warning as the water in the test
        // above.
        period.addProperty("_id", 3003L);
        period.addProperty("nShopID", shop);
        period.addProperty("nSpareField5", "30");
        period.addProperty("sSpareField7", "1");
        period.addProperty("sSpareField8", "5");
        server.store().putRow("t_product_ext1", period);
        java.util.List<java.util.HashMap<String, Object>> batches = new ArrayList<>();
        // Sixty batches, each made 27 days ago, all have 3 days left, so every one is warned and
        // together they fill more than one page.
        for (int i = 0; i < 60; i++) {
            java.util.HashMap<String, Object> batch = new java.util.HashMap<>();
            batch.put("productId", 3003L);
            batch.put("quantity", 1.0);
            batch.put("producedDate", System.currentTimeMillis() - 27 * day);
            batches.add(batch);
        }
        // Change rows from the test above are already in the store, so the poll below waits for
        // the count to grow beyond this number, not for it to leave zero.
        int changes = server.store().rows("guarantee_period_changes", shop, Long.MIN_VALUE, Long.MAX_VALUE).size();
        com.ixsalia.product.scheduler.CacheScheduler.INSTANCE.uploadGuaranteePeriodChange(2, batches);
        for (int i = 0; i < 100 && server.store().rows("guarantee_period_changes", shop, Long.MIN_VALUE, Long.MAX_VALUE).size() == changes; i++) {
            Thread.sleep(50);
        }

        // Once loaded from the back end the page reads its own copy; this device has not loaded it yet.
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setLastUpdateTime("");
        GuaranteePeriodWarnActivity warnings = (GuaranteePeriodWarnActivity) open(setting, R.id.ll_guarantee_period_warning, "stock-guarantee-beyond-a-page");
        RecyclerView list = warnings.findViewById(R.id.rvWarnProduct);
        // Waits for the first page to show the noodles, then scrolls to its end so that the list
        // loads the rest.
        SignedInDevice.pumpUntil(() -> listed(list, "Instant noodles"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pump();
        // The list must hold at least the 60 batches once the scroll has made it load beyond the
        // first page.
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 60);
    }

    @Test
    public void aConversionKeepsTheGoodsShownWhenAPickIsRefused() throws Exception {
        // Runs first in name order, because 'C' sorts before 'S' and 'n'.
        StockAutomaticConversionActivity conversions = (StockAutomaticConversionActivity) open(GoodsScreensTest.settings(server),
                R.id.ll_stock_automatic_conversion, "stock-conversion-refused-open");
        // The add button opens the conversion dialog, and both picks below go through its rows.
        conversions.findViewById(R.id.btn_add_automatic_conversion).performClick();
        pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The barcode row picks the bigger goods and the name row the smaller one, as the shown
        // names and saved fields confirm.
        pick(conversions, dialog.findViewById(R.id.ll_product_barcode), "Instant noodles");
        pick(conversions, dialog.findViewById(R.id.ll_product_name), "Chocolate bar");
        // The chocolate picked again as the bigger goods is refused: the noodles stay, shown and saved.
        pick(conversions, dialog.findViewById(R.id.ll_product_barcode), "Chocolate bar");
        // The refused pick leaves the noodles in place as the bigger goods.
        assertEquals("Instant noodles", ((TextView) dialog.findViewById(R.id.tv_big_product)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_change_num)).setText("10");
        dialog.findViewById(R.id.btn_save).performClick();
        pump();
        // The conversion is saved on the bigger product's row: 3003 points at 3004 through
        // nSpareField5, with 10 in fSpareField2.
        assertEquals(1, count("_id=3003 and nSpareField5=3004 and fSpareField2=10", "T_PRODUCT"));
    }

    @Test
    public void aConversionOfBiggerIntoSmallerGoodsIsSavedAndListed() throws Exception {
        StockAutomaticConversionActivity conversions = (StockAutomaticConversionActivity) open(GoodsScreensTest.settings(server),
                R.id.ll_stock_automatic_conversion, "stock-conversions-open");
        conversions.findViewById(R.id.btn_add_automatic_conversion).performClick();
        pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The green tea is the bigger goods and the water the smaller one.
        pick(conversions, dialog.findViewById(R.id.ll_product_barcode), "Green tea 500ml");
        pick(conversions, dialog.findViewById(R.id.ll_product_name), "Mineral water 550ml");
        ((TextView) dialog.findViewById(R.id.et_change_num)).setText("1");
        dialog.findViewById(R.id.btn_save).performClick();
        pump();
        // A conversion number of 1 is refused with the convert-number toast, and the dialog stays
        // open.
        assertEquals(conversions.getString(R.string.pos_convert_num_not_null), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_change_num)).setText("12");
        shot(dialog.getWindow().getDecorView(), "stock-conversion");
        dialog.findViewById(R.id.btn_save).performClick();
        pump();
        // After a save with 12, the tea's row (3002) points at the water (3001) with 12 in
        // fSpareField2.
        assertEquals(1, count("_id=3002 and nSpareField5=3001 and fSpareField2=12", "T_PRODUCT"));
        shot(conversions, "stock-conversions");
        // The saved conversion appears in the screen's right-hand list under the bigger goods.
        assertTrue(listed(conversions.findViewById(R.id.lv_right), "Green tea 500ml"));
    }

    @Test
    public void theStockExceptionSmsIsSentToTheEnteredPhone() throws Exception {
        // The stock exception SMS row shows once the stock warning is switched on (its settings tab).
        MainSetting setting = GoodsScreensTest.settings(server);
        StockWarningActivity warning = (StockWarningActivity) open(setting, R.id.ll_stock_warning, "stock-warning-settings");
        // Opens the warning's settings tab, where the stock warning is switched on.
        warning.findViewById(R.id.ll_warning_setting).performClick();
        pump();
        // The stock warning is switched on before the SMS screen opens, so that the SMS row is
        // shown.
        warning.findViewById(R.id.layout_stock_warning_open).performClick();
        pump();
        shot(warning, "stock-warning-switched-on");
        com.ixsalia.product.stock.StockExceptionSmsActivity sms = (com.ixsalia.product.stock.StockExceptionSmsActivity)
                open(setting, R.id.ll_stock_exception_sms, "stock-exception-sms-open");
        // Ticking the check box opens a dialog, which is dismissed without any choice being made.
        sms.findViewById(R.id.item_layout_cb_right).performClick();
        pump();
        ShadowDialog.getLatestDialog().dismiss();
        // A save with an empty phone number is refused with a toast, and the screen stays open.
        sms.findViewById(R.id.title_right_text).performClick();
        pump();
        assertEquals(sms.getString(R.string.pos_stock_exception_sms_not_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.item_layout_et_right)).setText("13800000002");
        pump();
        shot(sms, "stock-exception-sms");
        // The second save, with a number filled in, closes the screen and stores both the switch
        // and the number in the configuration.
        sms.findViewById(R.id.title_right_text).performClick();
        pump();
        assertTrue(sms.isFinishing());
        assertTrue(com.ixsalia.db.LQKConfiguration.getInstance().isOpenStockExceptionSms());
        assertEquals("13800000002", com.ixsalia.db.LQKConfiguration.getInstance().getAcceptSmsPhone());
    }

    @Test
    public void theAutomaticStockWarningIsSwitchedOnAndKeepsAPickedTime() throws Exception {
        // Opens the warning screen, whose automatic-warning tab holds the on/off row and the time
        // row.
        StockWarningActivity warning = (StockWarningActivity) open(GoodsScreensTest.settings(server), R.id.ll_stock_warning, "stock-automatic-warning-open");
        warning.findViewById(R.id.ll_automatic_warning_setting).performClick();
        pump();
        com.ixsalia.ui.view.RowLayoutView enabled = warning.findViewById(R.id.automatic_warning_enabled);
        com.ixsalia.ui.view.RowLayoutView time = warning.findViewById(R.id.automatic_warning_time);
        // The setting carries over from earlier runs in the same process, so it is first turned
        // off when found on, and the test starts from off.
        if (enabled.isChecked()) {
            enabled.performClick();
        }
        // The time row is hidden while the automatic warning is off.
        assertTrue(!time.isShown());
        enabled.performClick();
        pump();
        // The switch is stored under the "stock" key, which getWarningTime below also reads.
        assertTrue(AutomaticWarningManager.isWarningEnabled(warning, "stock"));
        // Once the warning is switched on, the time row is shown at a height of at least 48.
        assertTrue(time.isShown() && time.getHeight() >= 48);
        time.performClick();
        pump();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time of 8:30 is shown as "08:30" and stored as minutes: 8 × 60 + 30 = 510.
        picker.updateTime(8, 30);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        shot(warning, "stock-automatic-warning");
        assertEquals(warning.getString(R.string.automatic_stock_warning_enabled), enabled.getLeftView().getText().toString());
        assertEquals("08:30", time.getRightTextValue().toString());
        assertEquals(8 * 60 + 30, AutomaticWarningManager.getWarningTime(warning, "stock"));
    }

    /** The stock warning page's Refresh, waited for until its loading closes and the goods are listed. */
    private static void refresh(StockWarningActivity warnings, String warned) {
        // The click opens a loading dialog, which is grabbed as the latest dialog straight away,
        // before any pump could close it.
        warnings.findViewById(R.id.tvWarnRefresh).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The wait ends only when the loading has closed and the named goods are listed; the label
        // names the goods in any timeout message.
        SignedInDevice.pumpUntil(warned + " warned", () -> !loading.isShowing() && listed(warnings.findViewById(R.id.rvWarnProduct), warned));
    }

    /** The settings tab that shows the row, the row clicked, and the screen it opens. */
    private static android.app.Activity open(MainSetting setting, int row, String shot) throws Exception {
        // Every screenshot is saved under goods/, the directory made in startBackEnd, and the
        // screen that the row opens is returned.
        return SettingsSavesTest.openRow(setting, row, "goods/" + shot);
    }

    /** Taps the row that opens the goods list as a picker, picks the goods and hands the choice back. */
    private static void pick(android.app.Activity screen, View row, String name) {
        // The row starts the goods list for a result, and the intent recorded here is then used to
        // build that list.
        row.performClick();
        android.content.Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        RetailProductList list = Robolectric.buildActivity(RetailProductList.class, opened).setup().visible().get();
        pump();
        com.ixsalia.product.retail.HorizontalRetailProductListView rows = list.findViewById(R.id.lv_product);
        // Every row whose name matches is clicked, at position i + 1, one past its index in the
        // list's data.
        for (int i = 0; i < rows.getList().size(); i++) {
            if (name.equals(rows.getList().get(i).get("sProductName"))) {
                rows.performItemClick(null, i + 1, 0);
            }
        }
        pump();
        // The list finishes only when a pick was made, so a name that is not listed fails here.
        assertTrue(list.isFinishing());
        // The list's result code and intent are passed back to the screen that asked for them, as
        // the framework would do.
        shadowOf(screen).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        pump();
    }

    private static double number(android.app.Activity activity, int id) {
        // Removes everything except digits and dots before parsing, so "Total: 113" gives 113; a
        // text with no digits makes parseDouble throw.
        return Double.parseDouble(((TextView) activity.findViewById(id)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only the rows currently laid out are children of the list, so a row scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (listed(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing text when no laid-out row shows it.
        throw new AssertionError(text + " not listed");
    }
}
