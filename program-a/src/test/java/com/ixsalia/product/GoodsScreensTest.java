/*
 * End-to-end Robolectric tests that drive the goods screens as a user would and then check the
 * outcome in the app's SQLite file. Robolectric only records the activities a screen asks to
 * start, so openEditor and openRow take the recorded intent, build the activity themselves and
 * pump the signed-in device until its work settles. fill and save (or tv_right_two for an existing
 * row) act on the editor. count then reads the database directly, and shot draws each screen to a
 * PNG. All tests share one backend server. The UsbStick shadow adds a second external folder for
 * the tests that export and import.
 */
package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.product.retail.HorizontalRetailProductListView;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingsSavesTest;
import com.ixsalia.start.SignedInDevice;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods made and refused through the program's own screens, behind the licence check: the goods
 * list's create button opens the goods editor, whose form and save button store the goods; an
 * empty name and a barcode already held are refused with the program's messages. Screens are
 * drawn to target/goods/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GoodsScreensTest {
    /**
     * Started once before the first test and stopped after the last; every screen helper below is
     * reached through SignedInDevice with this server.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server = SignedInDevice.startBackEnd();
        // shot writes into target/goods without creating it, so the folder is made here before any
        // test draws; mkdirs only returns false if the folder is already there.
        new File("target/goods").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(server);
    }

    /** A barcode that no goods carry, scanned on the main screen, opens the quick goods creation. */
    @Test
    public void aGoodIsQuickCreatedFromAnUnknownBarcodeOnTheMainScreen() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        TextView field = main.findViewById(R.id.et_search_product_bottom);
        field.requestFocus();
        field.setText("6909999999991");
        // Enter is sent as a key-down followed by a key-up, as a keyboard or scanner would send
        // it, to submit the barcode typed into the bottom search field.
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        android.app.Dialog quick = null;
        // Polls up to 100 times, 50 ms apart (about five seconds), until the latest dialog is a
        // showing QuickCreateProductDialog; if it never appears, the assertion after the loop
        // fails.
        for (int i = 0; i < 100 && !(quick instanceof com.ixsalia.pos.QuickCreateProductDialog && quick.isShowing()); i++) {
            Thread.sleep(50);
            SignedInDevice.pump();
            quick = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertTrue(quick instanceof com.ixsalia.pos.QuickCreateProductDialog && quick.isShowing());
        // The scanned barcode is carried into the quick dialog's barcode field.
        assertEquals("6909999999991", ((TextView) quick.findViewById(R.id.et_bar_code)).getText().toString());
        ((TextView) quick.findViewById(R.id.et_price)).setText("3.20");
        // Confirming with a price but no name is refused with the name-required toast.
        quick.findViewById(com.ixsalia.db.R.id.sure).performClick();
        pump();
        assertEquals(main.getString(com.ixsalia.db.R.string.pos_product_productname_not_null), ShadowToast.getTextOfLatestToast());
        ((TextView) quick.findViewById(R.id.et_name)).setText("Rice crackers");
        shot(quick.getWindow().getDecorView(), "goods-quick-create");
        quick.findViewById(com.ixsalia.db.R.id.sure).performClick();
        pump();
        // The price typed as "3.20" is stored as the number 3.2, which is what the equality in the
        // query matches.
        assertEquals(1, count("sBarcode='6909999999991' and sProductName='Rice crackers' and fSalePrice=3.2"));
    }

    /** The settings screen's goods tab: the rows that no other job opens show and open their screens. */
    @Test
    public void theSettingsGoodsTabOpensAttributeRulesAndPendingChecks() throws Exception {
        MainSetting setting = settings(server);
        shot(setting, "settings-goods-tab");
        // SettingsSavesTest.openRow taps a settings row and returns the activity it starts, so
        // each check is on the class of the opened screen.
        assertTrue(SettingsSavesTest.openRow(setting, R.id.attribute, "goods/attribute-rules") instanceof ProductAttributeRule);
        assertTrue(SettingsSavesTest.openRow(setting, R.id.ll_stock_inventory_audit, "goods/pending-checks") instanceof PendCheckActivity);
    }

    /** Goods created from the goods list; the editor reopens with "More fields" as it was left. */
    @Test
    public void goodsAreCreatedFromTheGoodsListAndAnEmptyNameOrHeldBarcodeIsRefused() throws Exception {
        RetailProductList list = goodsList(server);

        // A fresh editor starts with More fields closed; the toggle then opens both sections and
        // swaps the label.
        NewProductEditActivity editor = openEditor(list);
        shot(editor, "goods-editor");
        assertMore(editor, false);
        editor.findViewById(R.id.tv_show_more).performClick();
        assertMore(editor, true);
        // With an empty name, saving shows the name-required toast and stores nothing under the
        // barcode.
        fill(editor, "690101", "", "6.5");
        save(editor);
        assertEquals(editor.getString(com.ixsalia.db.R.string.pos_product_productname_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("sBarcode='690101'"));

        fill(editor, "690101", "Apple juice", "6.5");
        save(editor);
        shot(editor, "goods-saved");
        // A successful save finishes the editor, which is how the caller knows the goods were
        // stored.
        assertTrue(editor.isFinishing());
        assertEquals(1, count("sBarcode='690101' and sProductName='Apple juice' and fSalePrice=6.5"));

        // The next editor opens with More fields still open, because the first editor was left
        // with it open.
        NewProductEditActivity second = openEditor(list);
        assertMore(second, true);
        fill(second, "690101", "Pear juice", "7");
        // A second goods with the held barcode 690101 keeps the editor open. Only one row carries
        // that barcode, and no Pear juice is stored.
        save(second);
        assertTrue(!second.isFinishing());
        assertEquals(1, count("sBarcode='690101'"));
        assertEquals(0, count("sProductName='Pear juice'"));
        // Closing the toggle in this unsaved editor is enough for the next editor to open with it
        // closed.
        second.findViewById(R.id.tv_show_more).performClick();
        assertMore(openEditor(list), false);
    }

    /**
     * Goods created in the editor sell to a member at their member price: Rye crackers (5.30) with
     * the Member price left as offered at 5.30, Rye flatbread (4.00) given 3.50, which editing its
     * price to 4.20 keeps; to a customer without a member the flatbread sells at 4.20.
     */
    @Test
    public void goodsCreatedInTheEditorSellToAMemberAtTheirMemberPrice() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        // The goods list is reached from this test's own main screen, so the sales below run on
        // the same main activity.
        RetailProductList list = (RetailProductList) SettingsSavesTest.openRow(SettingsSavesTest.openSettings(main), R.id.product, "goods/goods-list-member-price");
        NewProductEditActivity editor = openEditor(list);
        // Only the sale price is typed here. The member price field keeps whatever the editor puts
        // there.
        fill(editor, "6940000097012", "Rye crackers", "5.30");
        shot(editor, "goods-member-price-offered");
        save(editor);
        editor = openEditor(list);
        fill(editor, "6940000097029", "Rye flatbread", "4");
        ((TextView) editor.findViewById(R.id.et_vip_price)).setText("3.50");
        save(editor);
        // Robolectric does not return the editor's result by itself. The editor's result code and
        // intent are handed to the list by hand, as on finish, before openRow looks for the new
        // row.
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        pump();
        editor = openRow(list, "Rye flatbread");
        // Reopened, the flatbread shows the member price that was stored, 3.5, within 0.001.
        assertEquals(3.5, Double.parseDouble(((TextView) editor.findViewById(R.id.et_vip_price)).getText().toString()), 0.001);
        ((TextView) editor.findViewById(R.id.et_price)).setText("4.20");
        // In an existing goods' editor, tv_right_two saves the change. The count checks that the
        // new price 4.2 left the member price 3.5 in fDiscountSalePrice.
        editor.findViewById(R.id.tv_right_two).performClick();
        pump();
        assertEquals(1, count("sProductName='Rye flatbread' and fSalePrice=4.2 and fDiscountSalePrice=3.5"));

        com.ixsalia.member.MemberChangeTest.addMember(main, "Mira", "13900000131");
        // Builds one comma-separated string of name and amount for each Rye sale line, in _id
        // order, so the lines come in the order the sales stored them.
        String sold = "select group_concat(sProductName || ' ' || fAmount, ', ') from (select * from T_PRODUCTDOC where sProductName like 'Rye%' order by _id)";
        // Two rounds with the same two barcodes: first with the member picked, then with no
        // member, where null skips the pick.
        for (String phone : new String[]{"13900000131", null}) {
            main.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0));
            SignedInDevice.pump();
            com.ixsalia.main.MemberPickTest.scan(main, "6940000097012");
            com.ixsalia.main.MemberPickTest.scan(main, "6940000097029");
            if (phone != null) {
                com.ixsalia.main.MemberPickTest.pick(main, phone);
            }
            // The screenshot name gets a -member suffix only in the member round, so the two carts
            // do not overwrite each other.
            shot(main, "goods-member-price-cart" + (phone == null ? "" : "-member"));
            main.findViewById(R.id.rlSettle).performClick();
            pump();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_settlement_submit).performClick();
            // Each round stores one line per goods in T_PRODUCTDOC. The wait is for 2 Rye lines
            // after the member sale and 4 after the plain one.
            SignedInDevice.pumpUntil("the sale", () -> count("sProductName like 'Rye%'", "T_PRODUCTDOC") == (phone == null ? 4 : 2));
        }
        // Worked through: the member round sells crackers at 5.3 and flatbread at its member price
        // 3.5, and the plain round sells crackers at 5.3 and flatbread at its edited price 4.2.
        assertEquals("Rye crackers 5.3, Rye flatbread 3.5, Rye crackers 5.3, Rye flatbread 4.2", com.ixsalia.member.MemberChangeTest.query(sold));
    }

    /** The editor's "More fields" toggle and the fields it shows, open or closed. */
    private static void assertMore(NewProductEditActivity editor, boolean open) {
        // Open means the label reads the "less" string and both rl_expand_info and
        // rl_stock_setting are shown. Closed means the "more" label and at least one of the two
        // hidden.
        TextView more = editor.findViewById(R.id.tv_show_more);
        assertEquals(editor.getString(open ? R.string.less : R.string.more), more.getText().toString());
        assertEquals(open, editor.findViewById(R.id.rl_expand_info).isShown() && editor.findViewById(R.id.rl_stock_setting).isShown());
    }

    @Test
    public void aWeighedGoodIsCreatedWithItsPlu() throws Exception {
        RetailProductList list = goodsList(server);
        NewProductEditActivity editor = openEditor(list);
        fill(editor, "690202", "Loose rice", "3.8");
        editor.findViewById(R.id.ll_send_product_scale).performClick();
        editor.findViewById(R.id.ll_barcode_scale_transmission).performClick();
        // The pump lets the dialog that follows the two taps show before getLatestDialog reads it.
        pump();
        // The first tick shows the scale-mode prompt, which reads and closes.
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ProductImportPromptDialog && prompt.isShowing());
        assertTrue(com.ixsalia.start.SignedInDevice.find(prompt.getWindow().getDecorView(), editor.getString(R.string.product_scale_mode_prompt)).isShown());
        shot(prompt.getWindow().getDecorView(), "goods-scale-mode-prompt");
        prompt.findViewById(R.id.ll_close).performClick();
        // Closing the prompt returns to the filled form, where the PLU can still be typed.
        assertTrue(!prompt.isShowing());
        ((TextView) editor.findViewById(R.id.et_product_plu)).setText("12");
        shot(editor, "goods-weighed");
        save(editor);
        assertTrue(editor.isFinishing());
        // The PLU typed as 12 must be stored in nSpareField1 of the t_product_ext1 row with the
        // goods' _id, and that row must also hold 1 in nSpareField3.
        assertEquals(1, count("sProductName='Loose rice' and fSalePrice=3.8 and exists (select 1 from t_product_ext1 e"
                + " where e._id=T_PRODUCT._id and e.nSpareField1=12 and e.nSpareField3=1)"));
    }

    @Test
    public void goodsAreEditedAndDeletedFromTheListAndATypeIsCreated() throws Exception {
        RetailProductList list = goodsList(server);

        // The list's addType button opens a dialog whose RowLayoutView holds the name field.
        list.findViewById(R.id.addType).performClick();
        pump();
        android.app.Dialog typeDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.ixsalia.ui.view.RowLayoutView) typeDialog.findViewById(R.id.type_name_l)).getEditText().setText("Frozen food");
        shot(typeDialog.getWindow().getDecorView(), "goods-type");
        typeDialog.findViewById(R.id.sure).performClick();
        pump();
        // The new type is stored as a T_STRING row with nFieldType 5 and the typed name.
        assertEquals(1, count("nFieldType=5 and sFieldName='Frozen food'", "T_STRING"));
        android.widget.ListView types = list.findViewById(com.ixsalia.vip.R.id.type_body);
        // Picks the second row of the type column, position 1, before the screenshot of the list.
        types.performItemClick(types.getChildAt(1), 1, 0);
        pump();
        shot(list, "goods-list-types");

        // openRow finds the row by its shown name, not by id.
        NewProductEditActivity editor = openRow(list, "Mineral water 550ml");
        shot(editor, "goods-edit");
        ((TextView) editor.findViewById(R.id.et_name)).setText("Mineral water 1l");
        ((TextView) editor.findViewById(R.id.et_price)).setText("2.75");
        editor.findViewById(R.id.tv_right_two).performClick();
        pump();
        assertTrue(editor.isFinishing());
        // The edit updates row 3001 in place, with the new name and price, rather than adding a
        // row.
        assertEquals(1, count("_id=3001 and sProductName='Mineral water 1l' and fSalePrice=2.75"));

        editor = openRow(list, "Chocolate bar");
        // For an existing goods, tv_right_one, the button save() taps for new goods, leads to a
        // confirm dialog.
        editor.findViewById(R.id.tv_right_one).performClick();
        pump();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        pump();
        assertTrue(editor.isFinishing());
        // After confirming, row 3004 is still in the table with nProductStatus 600003.
        assertEquals(1, count("_id=3004 and nProductStatus=600003"));
    }

    /** A search of the goods list still holds after the list is sorted by a header. */
    @Test
    public void aSearchOfTheGoodsListHoldsWhenTheListIsSorted() throws Exception {
        RetailProductList list = goodsList(server);
        ((TextView) list.findViewById(R.id.et_query)).setText("noodles");
        // Typing into et_query filters the list; the pump lets the filtered rows load before
        // getList is read.
        pump();
        HorizontalRetailProductListView rows = list.findViewById(R.id.lv_product);
        assertEquals("Instant noodles", rows.getList().get(0).get("sProductName"));
        // Tapping the name header sorts the rows.
        rows.findViewById(R.id.rl_product_name).performClick();
        pump();
        // After sorting there is still just the one matching row, not the whole list.
        assertEquals(1, rows.getList().size());
        assertEquals("Instant noodles", rows.getList().get(0).get("sProductName"));
    }

    /**
     * Two goods saved in the goods editor, one under a wrong name that is then corrected there, are
     * found by the main screen's goods search (its search box toggle), whose filter names what each
     * position searches: by barcode, by the initials of the name and by name; one found goes into
     * the cart and is sold. The stock records' goods search finds the corrected one by its initials too.
     */
    @Test
    public void goodsSavedInTheEditorAreFoundByBarcodeInitialsAndName() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        RetailProductList list = (RetailProductList) SettingsSavesTest.openRow(setting, R.id.product, "goods/goods-list-search");
        // Each goods is saved in its own editor. Its result is handed back to the list, as at 145,
        // before the next editor opens or openRow searches.
        for (String[] good : new String[][]{{"6901234500028", "Lime soda 330ml", "4"}, {"6901234500011", "青柠汽水", "5.5"}}) {
            NewProductEditActivity editor = openEditor(list);
            fill(editor, good[0], good[1], good[2]);
            save(editor);
            shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            pump();
        }
        // The Chinese-named goods is reopened from the list and renamed.
        NewProductEditActivity editor = openRow(list, "青柠汽水");
        ((TextView) editor.findViewById(R.id.et_name)).setText("青柠苏打");
        editor.findViewById(R.id.tv_right_two).performClick();
        pump();
        assertTrue(editor.isFinishing());
        // Renaming recomputes the stored search text: sText holds qnsd, the initials of the new
        // name. sSpareField2 must contain 7673.
        assertEquals(1, count("sBarcode='6901234500011' and sProductName='青柠苏打' and sText like '%qnsd%' and sSpareField2 like '%7673%'"));

        // ll_keyboard is tapped and pumped first. Then ll_keyBoard, a different id, opens the
        // goods search dialog.
        main.findViewById(R.id.ll_keyboard).performClick();
        SignedInDevice.pump();
        main.findViewById(R.id.ll_keyBoard).performClick();
        pump();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(search instanceof com.ixsalia.main.ProductSearchDialog && search.isShowing());
        android.widget.Spinner filter = search.findViewById(R.id.sp_product_search_filter);
        androidx.recyclerview.widget.RecyclerView found = search.findViewById(R.id.rv_search_product);
        TextView scanField = search.findViewById(R.id.et_search_product);
        // "690123450" is a prefix of both saved barcodes, so the barcode search must list exactly
        // two. The Chinese one must appear under its corrected name, not the old one.
        scanField.setText("690123450");
        SignedInDevice.pumpUntil("both goods by barcode", () -> found.getAdapter().getItemCount() == 2
                && SignedInDevice.find(found, "Lime soda 330ml") != null && SignedInDevice.find(found, "青柠汽水") == null);
        shot(search.getWindow().getDecorView(), "goods-search-barcode");
        // The filter starts on Barcode, and the hint names what that position searches.
        assertEquals("Barcode", filter.getSelectedItem());
        assertEquals("Product barcode", scanField.getHint().toString());
        // Switching the filter changes only the hint; the same field takes the initials.
        pick(filter, "Initials");
        assertEquals("Initials of the product name", scanField.getHint().toString());
        // qnqs, the initials of the old name, now finds nothing, because the rename replaced them.
        scanField.setText("qnqs");
        SignedInDevice.pumpUntil("the wrong name's initials find none", () -> found.getAdapter().getItemCount() == 0);
        scanField.setText("qnsd");
        SignedInDevice.pumpUntil("青柠苏打 by its initials", () -> found.getAdapter().getItemCount() == 1 && SignedInDevice.find(found, "青柠苏打") != null);
        shot(search.getWindow().getDecorView(), "goods-search-initials");
        // The Name position hides the scan field and shows a separate name field with its own
        // hint.
        pick(filter, "Name");
        TextView nameField = search.findViewById(R.id.et_input_search_product);
        assertTrue(nameField.isShown() && !scanField.isShown() && "Product name".contentEquals(nameField.getHint()));
        nameField.setText("Lime");
        SignedInDevice.pumpUntil("Lime soda 330ml by its name", () -> found.getAdapter().getItemCount() == 1 && SignedInDevice.find(found, "Lime soda 330ml") != null);
        shot(search.getWindow().getDecorView(), "goods-search-name");
        // Tapping the one result closes the dialog and puts that goods in the cart.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        pump();
        assertTrue(!search.isShowing());
        android.widget.ListView cart = main.findViewById(R.id.product_body_selected);
        // Only data rows are counted: the adapter's count minus the list's header and footer
        // views.
        assertEquals(1, cart.getAdapter().getCount() - cart.getHeaderViewsCount() - cart.getFooterViewsCount());
        assertTrue(SignedInDevice.find(cart, "Lime soda 330ml") != null);
        // Opened again, it starts empty; Cancel closes it.
        main.findViewById(R.id.ll_keyBoard).performClick();
        pump();
        assertTrue(search.isShowing() && nameField.getText().length() == 0 && found.getAdapter().getItemCount() == 0);
        search.findViewById(R.id.tv_search_product_cancel).performClick();
        pump();
        assertTrue(!search.isShowing());

        // Sold in cash; Reports › stock check records: its goods search finds the corrected good by its initials too.
        main.findViewById(R.id.rlSettle).performClick();
        pump();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the sale kept", () -> count("sProductName='Lime soda 330ml'", "T_PRODUCTDOC") == 1);
        // The report's "today" is the framework's clock, set to the wall clock as a device's is.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The stock check report is opened from the settings screen kept from the start of the
        // test.
        android.app.Activity check = SettingsSavesTest.openRow(setting, R.id.check_report, "goods/check-report-initials");
        // The report lists the sale just made once it has loaded, and the wait is for that row.
        SignedInDevice.pumpUntil("the sale's stock record", () -> SignedInDevice.find(check.findViewById(com.ixsalia.db.R.id.body), "Lime soda 330ml") != null);
        TextView goods = check.findViewById(com.ixsalia.db.R.id.scan_productName);
        assertTrue(goods.isShown());
        // The initials are typed into the report's goods field. The search writes the full matched
        // name back into that field, which is what the final wait checks.
        goods.setText("qnsd");
        shot(check, "check-report-search");
        check.findViewById(com.ixsalia.db.R.id.iv_product_check_search).performClick();
        SignedInDevice.pumpUntil("the check records' search by initials", () -> "青柠苏打".contentEquals(goods.getText()));
    }

    /** The spinner's list opened and the entry with the text tapped, as a finger picks it. */
    public static void pick(android.widget.Spinner spinner, String text) {
        // Tapping the spinner opens its list in a popup window. The entries are found in the
        // latest popup rather than in the spinner.
        spinner.performClick();
        SignedInDevice.pump();
        android.widget.ListView entries = viewOf(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Entries are matched on their String.valueOf text. The first match is clicked, and the
        // selection is checked before returning.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(entries.getAdapter().getItem(i)))) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, entries.getAdapter().getItemId(i));
                pump();
                assertEquals(text, String.valueOf(spinner.getSelectedItem()));
                return;
            }
        }
        // Reached only when no entry's text matches.
        throw new AssertionError(text + " not among the spinner's entries");
    }

    /**
     * Depth-first search of the view tree. It returns the first ListView met, checking each
     * child's subtree in order, or null if there is none.
     */
    private static android.widget.ListView viewOf(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = viewOf(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Goods exported to a USB stick as an Excel sheet from the goods list's import/export menu
     * (the sheet keeps the prices' decimals), a price changed on the device, then the sheet
     * imported again from the stick: the price is the exported one and no goods are doubled.
     */
    @Test
    @Config(shadows = UsbStick.class)
    public void goodsAreExportedToAUsbStickAndImportedAgain() throws Exception {
        // UsbStick.root is static, so each test sets its own folder before any screen reads the
        // external folders.
        UsbStick.root = new File("target/stick").getAbsoluteFile();
        // The folder is emptied and recreated so that files from an earlier run cannot be counted
        // as this run's export.
        deleteAll(UsbStick.root);
        UsbStick.root.mkdirs();
        RetailProductList list = goodsList(server);
        list.findViewById(R.id.btn_import_export).performClick();
        pump();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_export).performClick();
        pump();
        android.widget.ListView types = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
        // Picks the first entry of the dialog's list. Its click starts the export screen, which is
        // built below from the recorded intent.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        ExportProductActivity export = Robolectric.buildActivity(ExportProductActivity.class, next).setup().visible().get();
        pump();
        shot(export, "goods-export");
        // The export screen shows the stick's root as its path, compared in canonical form.
        assertEquals(UsbStick.root.getCanonicalPath(), ((TextView) export.findViewById(R.id.tv_export_path)).getText().toString());
        export.findViewById(R.id.frameLayout_export_excel).performClick();
        pump();
        // Export runs in the background; the shown result text marks it as done.
        SignedInDevice.pumpUntil(() -> export.findViewById(R.id.tv_export_result).isShown());
        // Exactly one .xls file must be on the stick after a single export.
        File[] sheets = UsbStick.root.listFiles((dir, name) -> name.endsWith(".xls"));
        assertEquals(1, sheets.length);
        // The name carries the version the program states (LQKVersion.getChannel) as the manifest's versionName.
        assertTrue(sheets[0].getName(), sheets[0].getName().matches("Goods_9\\.862_\\d{14}\\.xls"));
        // Every cell of the first sheet is joined with '|' and each row ends with a newline. The
        // goods name and the text 3.50 can then be looked for anywhere in the sheet.
        jxl.Workbook book = jxl.Workbook.getWorkbook(sheets[0]);
        StringBuilder all = new StringBuilder();
        for (int r = 0; r < book.getSheet(0).getRows(); r++) {
            for (jxl.Cell cell : book.getSheet(0).getRow(r)) {
                all.append(cell.getContents()).append('|');
            }
            all.append('\n');
        }
        book.close();
        assertTrue(all.toString(), all.toString().contains("Green tea 500ml") && all.toString().contains("3.50"));

        // The price is changed straight in the database, outside the screens, so the import has
        // something to restore.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.ixsalia.sapphire/ixsalia.db", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update T_PRODUCT set fSalePrice=9 where _id=3002");
        db.close();
        // The menu's import opens the import screen only offline; online it refers to the web client.
        list.findViewById(R.id.btn_import_export).performClick();
        pump();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_import).performClick();
        pump();
        assertTrue(SignedInDevice.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                list.getString(R.string.please_use_web_client_import_product)) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // offlineImporter leaves the device without a network and in offline mode for the rest of
        // this test.
        ImportProductActivity importer = offlineImporter(list);
        shot(importer, "goods-import");
        importer.findViewById(com.ixsalia.eleme.R.id.frameLayout_import_lqk).performClick();
        // The import sets row 3002 back to 3.5, the price written to the sheet, replacing the 9
        // set above.
        SignedInDevice.pumpUntil(() -> count("_id=3002 and fSalePrice=3.5") != 0);
        shot(importer, "goods-imported");
        assertEquals(1, count("sBarcode='6900000000024' and fSalePrice=3.5"));
        // Barcode 6900000000017 still has one row after the import, so importing the sheet adds no
        // copy.
        assertEquals(1, count("sBarcode='6900000000017'"));
    }

    /**
     * A sheet of goods imported from a USB stick: its progress dialog offers a worded stop button,
     * Back leaves the dialog up, and the stop button ends the import with none of the sheet saved.
     */
    @Test
    @Config(shadows = UsbStick.class)
    public void aSheetImportIsStoppedFromItsProgressDialog() throws Exception {
        UsbStick.root = new File("target/stick-stop").getAbsoluteFile();
        deleteAll(UsbStick.root);
        UsbStick.root.mkdirs();
        // The sheet is built with jxl: the first row holds the first 8 titles from
        // ProductExcelManager.title, and rows 1 to 5000 fill columns 0, 1 and 5.
        jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(new File(UsbStick.root, "goods.xls"));
        jxl.write.WritableSheet sheet = book.createSheet("Goods", 0);
        for (int c = 0; c < 8; c++) {
            sheet.addCell(new jxl.write.Label(c, 0, com.ixsalia.product.models.ProductExcelManager.title[c]));
        }
        for (int r = 1; r <= 5000; r++) {
            sheet.addCell(new jxl.write.Label(0, r, "Sheet good " + r));
            // Barcodes run from 6910000000001 to 6910000005000, one per row, so no two rows share
            // one.
            sheet.addCell(new jxl.write.Label(1, r, String.valueOf(6910000000000L + r)));
            sheet.addCell(new jxl.write.Label(5, r, "2.50"));
        }
        book.write();
        book.close();
        RetailProductList list = goodsList(server);
        android.net.ConnectivityManager net = list.getSystemService(android.net.ConnectivityManager.class);
        // The current network info is saved so it can be restored at the end of the test.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        ImportProductActivity importer = offlineImporter(list);
        importer.findViewById(com.ixsalia.eleme.R.id.frameLayout_import_lqk).performClick();
        ImportLoadingDialog dialog = (ImportLoadingDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Idling the main looper runs the dialog's queued work, so it is laid out before the
        // screenshot and the height check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(dialog.getWindow().getDecorView(), "goods-import-stop");
        // Back is sent as a key-down and key-up. The assertion after it shows the dialog stays up.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        TextView stop = dialog.findViewById(com.ixsalia.eleme.R.id.btnCancel);
        assertTrue(dialog.isShowing() && stop.isShown() && stop.getHeight() > 0);
        assertEquals("Stop import", stop.getText().toString());
        stop.performClick();
        pump();
        assertTrue("dialog closed", !dialog.isShowing());
        // After stopping, the import button can be tapped again.
        assertTrue(importer.findViewById(com.ixsalia.eleme.R.id.frameLayout_import_lqk).isClickable());
        // The wait is for temp.excel in the app's data folder to be gone before the table is
        // counted.
        SignedInDevice.pumpUntil(() -> !new File("/data/data/com.ixsalia.sapphire/temp.excel").exists());
        // None of the 5000 sheet rows is left stored after the stop.
        assertEquals(0, count("sProductName like 'Sheet good %'"));
        // Puts the network back as it was and marks internet available again, undoing what
        // offlineImporter set.
        shadowOf(net).setActiveNetworkInfo(online);
        com.ixsalia.db.util.DbThreadPoolManager.newInstance().setInternetAvailable(true);
    }

    /** The device with a USB stick in: the app's external folders are its own and the stick's. */
    @org.robolectric.annotation.Implements(className = "android.app.ContextImpl")
    public static class UsbStick extends org.robolectric.shadows.ShadowContextImpl {
        /**
         * Set by each test before use; getExternalFilesDirs reads it on every call.
         */
        static File root;

        @org.robolectric.annotation.Implementation
        protected File[] getExternalFilesDirs(String type) {
            // Returns two folders: the app's usual external files folder first, then the same
            // relative path under root as the second.
            return new File[]{getExternalFilesDir(type), new File(root, "Android/data/com.ixsalia.sapphire/files/" + type)};
        }
    }

    /** The network cable pulled (the upload queue marks the till offline within a tick), then the menu's import: the import screen. */
    private static ImportProductActivity offlineImporter(RetailProductList list) {
        // With no active network, the wait is for PosSettings to report offline mode before the
        // menu is used.
        shadowOf(list.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        SignedInDevice.pumpUntil(() -> com.ixsalia.db.PosSettings.getInstance().isOfflineMode());
        list.findViewById(R.id.btn_import_export).performClick();
        pump();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_import).performClick();
        pump();
        // The import screen is started for a result. It is built from that recorded intent and
        // shown.
        ImportProductActivity importer = Robolectric.buildActivity(ImportProductActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().visible().get();
        pump();
        return importer;
    }

    private static void deleteAll(File file) {
        // Children are deleted first, since File.delete removes only empty folders. listFiles is
        // null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /** Behind the licence check: the main screen's settings button opens the settings screen. */
    static MainSetting settings(BackendServer server) {
        return SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
    }

    /** The goods list, from the settings screen's goods tab. */
    static RetailProductList goodsList(BackendServer server) throws Exception {
        // The goods list is the activity that opens from the settings row R.id.product.
        return (RetailProductList) SettingsSavesTest.openRow(settings(server), R.id.product, "goods/goods-list");
    }

    public static NewProductEditActivity openRow(RetailProductList list, String name) {
        HorizontalRetailProductListView rows = list.findViewById(R.id.lv_product);
        // Stays -1 if no row has the name. When names repeat, the last matching row wins.
        int position = -1;
        for (int i = 0; i < rows.getList().size(); i++) {
            if (name.equals(rows.getList().get(i).get("sProductName"))) {
                position = i;
            }
        }
        assertTrue(name + " listed in " + rows.getList(), position >= 0);
        // The click position is one past the index of the row in getList().
        rows.performItemClick(null, position + 1, 0);
        pump();
        // peek does not consume the recorded intent, so the get below still finds it after the
        // wait.
        SignedInDevice.pumpUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // If no editor was started, the message adds the latest toast to show why.
        assertTrue("editor opened, else " + ShadowToast.getTextOfLatestToast(), started != null);
        Intent intent = started.intent;
        NewProductEditActivity editor = Robolectric.buildActivity(NewProductEditActivity.class, intent).setup().visible().get();
        pump();
        return editor;
    }

    public static NewProductEditActivity openEditor(RetailProductList list) {
        list.findViewById(R.id.btn_create_product).performClick();
        // Takes the intent from the recorded start-for-result. The class check fails fast if the
        // button opened any other screen.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(NewProductEditActivity.class.getName(), intent.getComponent().getClassName());
        NewProductEditActivity editor = Robolectric.buildActivity(NewProductEditActivity.class, intent).setup().visible().get();
        pump();
        return editor;
    }

    /**
     * Only the three text fields are set. Anything else on the form keeps what the editor put
     * there.
     */
    public static void fill(Activity editor, String barcode, String name, String price) {
        ((TextView) editor.findViewById(R.id.et_bar_code)).setText(barcode);
        ((TextView) editor.findViewById(R.id.et_name)).setText(name);
        ((TextView) editor.findViewById(R.id.et_price)).setText(price);
    }

    public static void save(Activity editor) {
        // save() fails unless tv_right_one is on screen, so a hidden button is reported rather
        // than clicked.
        View save = editor.findViewById(R.id.tv_right_one);
        assertTrue(save.isShown());
        save.performClick();
        pump();
    }

    private static int count(String where) {
        return count(where, "T_PRODUCT");
    }

    public static int count(String where, String table) {
        // Opens a new read-only connection for each count and closes it in finally, so no handle
        // is kept between calls. The where text is put into the SQL as given.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.ixsalia.sapphire/ixsalia.db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select count(*) from " + table + " where " + where, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    public static void pump() {
        // Twenty rounds of SignedInDevice.pump, for steps whose effects take more than one round
        // to settle.
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
    }

    public static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    public static void shot(View root, String name) throws Exception {
        // Draws the whole view into an ARGB_8888 bitmap of its current size. A view not yet laid
        // out has width or height 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes to target/goods/<name>.png, replacing any earlier file of the same name. PNG is
        // lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/goods/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
