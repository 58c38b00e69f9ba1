/*
 * Exercises the till's cart lines against a back end started once for the class, signing in anew
 * before each test and reaching the main screen through the downloader. The tests share the static
 * back end, printer, till controller and main screen, and run in name order, so the aA, aB, b, c
 * and d prefixes fix their sequence. Each test builds its cart with helpers that tap goods, open a
 * line's options row, press the edit dialog's keys and confirm, pumping the device between steps.
 * Settled sales are then read back from the local database or from the printer's received text.
 */
package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart's lines at the till, behind the licence check, as a cashier clicks: a tapped line shows
 * its options and takes a new quantity and price; the small-change rules saved in Settings,
 * cashier, settle a sale of 12.37; a reprint prints the receipt's amounts. Screens are written to
 * target/cart-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CartLineJobTest {
    /**
     * Started in startBackEnd and stopped in closeTill, so every test of the class talks to the
     * same back end.
     */
    private static BackendServer backend;
    /**
     * Receives what the till prints: openTill saves it as the receipt printer for each new
     * application, and received() gives the text of a print.
     */
    private static SignedInDevice.Printer printer;
    /**
     * Kept as a controller, not just the activity, so chooseSmallChangeRule can take the main
     * screen through pause, stop, restart, start and resume.
     */
    private static ActivityController<PosActivity> till;
    /**
     * The activity of till, replaced by openTill before each test; every helper finds its views on
     * it.
     */
    private static PosActivity main;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
        printer = new SignedInDevice.Printer();
    }

    /** The main screen, signed in afresh (each test has a new application), and its receipt printer. */
    @Before
    public void openTill() {
        // Sets the device's wall clock to the host's current time before signing in.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent next = SignedInDevice.signIn(backend);
        // The sign-in's intent starts the downloader, and waitForStart gives the intent it starts
        // next; a null there means the main screen was never reached, which the assert reports.
        Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, next).setup().visible().get();
        next = SignedInDevice.waitForStart(downloader);
        assertNotNull(next);
        till = Robolectric.buildActivity(PosActivity.class, next).setup().visible();
        main = till.get();
        // Lets the main screen finish its start-up work before the printer is saved and the test
        // clicks.
        pump(50);
        printer.savedFor(PrinterUsage2.RECEIPT);
    }

    @AfterClass
    public static void closeTill() throws Exception {
        printer.close();
        SignedInDevice.stopBackEnd(backend);
    }

    /** Water (2.00) and tea (3.50) in the cart; the water line tapped shows its options. */
    @Test
    public void aATappedLineShowsItsOptionsAndTakesANewQuantityAndPrice() throws Exception {
        View options = cartOf1237();
        // Only the end of the sum text is compared, so whatever precedes the amount is allowed;
        // the assert message shows the whole text.
        assertTrue(text(R.id.tvSumAmount), text(R.id.tvSumAmount).endsWith("12.37"));
        // Worked numbers: water at 2.00 taken to a quantity of 3 gives 6.00, and tea's price set
        // to 6.37 gives 6.37, so the sum is 6.00 + 6.37 = 12.37.
        assertEquals("x3.0", text(line(0), R.id.product_quantity));
        assertEquals("6.00", text(line(0), R.id.product_amount));
        assertEquals("6.37", text(line(1), R.id.product_amount));
        assertTrue(options != null);
    }

    /** The same cart on a till set to German: the lines still come to 6.00 and 6.37. */
    @Test
    public void aBTheCartOf1237AddsUpOnAGermanTill() throws Exception {
        // The default locale is process-wide, so the one before is kept and put back in finally,
        // even when an assert fails, and later tests keep their own locale.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // Under Locale.GERMANY Java formats decimals with a comma, so these asserts check that
            // the line amounts still read with a point.
            cartOf1237();
            assertEquals("6.00", text(line(0), R.id.product_amount));
            assertEquals("6.37", text(line(1), R.id.product_amount));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /**
     * Each small-change rule chosen and saved in Settings, cashier, "Neglect the small changes":
     * a sale of 12.37 settles at the rule's amount (the order keeps 12.37, received the rule's).
     */
    @Test
    public void bASaleOf1237SettlesAtEachSmallChangeRule() throws Exception {
        // Each pair holds a rule's view id name and the total it must show for 12.37: the first
        // rule gives 12.40, the second 12.30, and both of the last two give 12.00.
        String[][] rules = {{"round_small_2_jiao", "12.40"}, {"neglect_small_2_jiao", "12.30"},
                {"neglect_small_2_yuan", "12.00"}, {"round_small_2_yuan", "12.00"}};
        for (String[] rule : rules) {
            // Each round saves its rule and restarts the main screen, then builds a fresh 12.37
            // cart.
            chooseSmallChangeRule(rule[0]);
            cartOf1237();
            Dialog settle = openSettlement();
            shot(settle, "cart-small-change-" + rule[0]);
            // The rule name is the assert message, so a failure tells which rule showed the wrong
            // total.
            assertEquals(rule[0], rule[1], ((TextView) settle.findViewById(R.id.tv_settlement_total)).getText().toString());
            settle.findViewById(R.id.btn_settlement_submit).performClick();
            pump(20);
            // printf gives both columns two decimals, so the newest header row reads like
            // 12.37/12.40: the order's amount, then what was received; the rowid order takes the
            // last row inserted.
            String last = "select printf('%.2f/%.2f', fAmount, fReceived) from T_PRODUCTDOC_HEADER order by rowid desc limit 1";
            // The sale may be saved after the submit returns, so the device is pumped until the
            // newest row shows this rule's pair; the assert after it names the rule on a mismatch.
            SignedInDevice.pumpUntil(() -> ("12.37/" + rule[1]).equals(query(last)));
            assertEquals(rule[0], "12.37/" + rule[1], query(last));
            // The same cancel touch event that tapGoods sends before each goods tap, sent here
            // before the next round.
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    /** The sale's receipt, then "Reprint last receipt" (More, reprint): the same goods lines. */
    @Test
    public void cAReprintPrintsTheReceiptsAmounts() throws Exception {
        cartOf1237();
        Dialog settle = openSettlement();
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        String receipt = printer.received();
        // rePrint starts the reprint screen; Robolectric records started intents without launching
        // them, so the screen is built from the main screen's next started intent.
        main.rePrint();
        Activity reprint = Robolectric.buildActivity(com.ixsalia.pos.ReprintActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().visible().get();
        pump(20);
        reprint.findViewById(R.id.reprint_last).performClick();
        String again = printer.received();
        // For each goods name, the line below it holds quantity, price and amount: the first
        // receipt must show one of the two line amounts there, and the reprint must give the very
        // same line.
        for (String goods : new String[]{"Mineral water 550ml", "Green tea 500ml"}) {
            String line = lineAfter(receipt, goods);
            assertTrue(receipt, line.contains("6.00") || line.contains("6.37"));
            assertEquals(goods, line, lineAfter(again, goods));
        }
    }

    /** A cart line's Change price › the Tax row lists the shop's taxes; the one tapped names the line's tax. */
    @Test
    public void dTheTaxRowListsTheShopsTaxes() throws Exception {
        // Writes a tax for shop 1001 straight into the local table; insert or replace lets the
        // same id 9101 be written again without a constraint error.
        IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().execSQL("insert or replace into T_TAX"
                + " (_id, nShopID, sName, fValue, nType, nIsClosed, sIsActive) values (9101, 1001, 'VAT', 6.5, 0, 0, 'Y')");
        tapGoods("Mineral water 550ml");
        // Opens the change-price edit dialog from the first cart line's options.
        Dialog edit = option(tapLine(0), main.getString(R.string.change_price));
        edit.findViewById(R.id.tax_l).performClick();
        pump(2);
        ListView taxes = edit.findViewById(R.id.attribute_body);
        assertTrue(taxes.isShown());
        // The list must hold exactly one tax, and the next asserts require that it is the one
        // inserted above.
        assertEquals(1, taxes.getCount());
        shot(edit, "cart-line-taxes");
        assertNotNull(SignedInDevice.find(taxes, "VAT"));
        // Taps the only row; the dialog's tax row must then name VAT.
        taxes.performItemClick(taxes.getChildAt(0), 0, 0);
        pump(1);
        assertTrue(text(edit.findViewById(R.id.tax_l), R.id.tax), text(edit.findViewById(R.id.tax_l), R.id.tax).contains("VAT"));
    }

    /** The settlement's staff purchase button, which the owner's rights let through, settles the cart. */
    @Test
    public void dTheStaffPurchaseButtonSettles() throws Exception {
        // The sale count is kept as the query's own string, so the wait can compare it unchanged.
        String sales = query("select count(*) from T_PRODUCTDOC_HEADER");
        tapGoods("Green tea 500ml");
        Dialog settle = openSettlement();
        TextView staff = settle.findViewById(R.id.btn_settlement_employee);
        // The button must be shown and at least 48 pixels high.
        assertTrue(staff.isShown() && staff.getHeight() >= 48);
        assertEquals(main.getString(R.string.settlement_employee), staff.getText().toString());
        shot(settle, "settle-staff-purchase");
        staff.performClick();
        // Waits until the header count changes, then requires that it rose by exactly one.
        SignedInDevice.pumpUntil(() -> !sales.equals(query("select count(*) from T_PRODUCTDOC_HEADER")));
        assertEquals(Integer.parseInt(sales) + 1, Integer.parseInt(query("select count(*) from T_PRODUCTDOC_HEADER")));
    }

    /** Water and tea tapped; the water line to 3, the tea's price to 6.37 (a wrong digit taken back). */
    private static View cartOf1237() throws Exception {
        tapGoods("Mineral water 550ml");
        tapGoods("Green tea 500ml");
        View options = tapLine(0);
        shot(main.getWindow().getDecorView(), "cart-line-options");
        assertTrue(options.isShown());
        Dialog edit = option(options, main.getString(R.string.change_the_quantity));
        shot(edit, "cart-line-quantity");
        // Del clears the quantity field before 3 is typed.
        keys(edit, "Del", "3");
        edit.findViewById(R.id.sure).performClick();
        pump(5);
        edit = option(tapLine(1), main.getString(R.string.change_price));
        // Four Dels clear the price field; then 6.39 is typed, its last digit taken back with Del
        // and 7 typed, leaving 6.37.
        keys(edit, "Del", "Del", "Del", "Del", "6", ".", "3", "9", "Del", "7");
        shot(edit, "cart-line-price");
        edit.findViewById(R.id.sure).performClick();
        pump(5);
        shot(main.getWindow().getDecorView(), "cart-line-changed");
        // Returns the options row from the first tap, which test aA checks was non-null.
        return options;
    }

    /** Settings, cashier tab, "Neglect the small changes": the switch on, the rule chosen, saved. */
    private static void chooseSmallChangeRule(String rule) throws Exception {
        // Settings opens as a started intent, which is built here into its activity.
        main.findViewById(R.id.llSetting).performClick();
        Activity setting = Robolectric.buildActivity(com.ixsalia.pos.industry.setting.MainSetting.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView tabs = setting.findViewById(R.id.main_setting_menu);
        // Clicks every tab whose item text contains Cashier; no break, so a second match would be
        // clicked as well.
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            if (String.valueOf(tabs.getItemAtPosition(tab)).contains("Cashier")) {
                tabs.performItemClick(tabs.getChildAt(tab), tab, tab);
            }
        }
        pump(5);
        setting.findViewById(R.id.neglect_the_small_changes_ll).performClick();
        Activity page = Robolectric.buildActivity(com.ixsalia.setting.NeglectSmallChangesActivity.class,
                Shadows.shadowOf(setting).getNextStartedActivity()).setup().visible().get();
        pump(5);
        com.ixsalia.ui.view.RowLayoutView enabled = page.findViewById(R.id.neglect_switch);
        // Clicked only when off, as a click on an on switch would turn it off.
        if (!enabled.isChecked()) {
            enabled.performClick();
        }
        // The rule's name is looked up as a view id of the app's package, the same name the rules
        // table lists.
        int id = page.getResources().getIdentifier(rule, "id", page.getPackageName());
        ((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(id)).getCheckBox().performClick();
        // The Save text may sit inside a clickable row, so the walk climbs the parents to the
        // first view with a click listener.
        View save = SignedInDevice.find(page.getWindow().getDecorView(), page.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        pump(10);
        // Saving finishes the rule page; Settings is finished by hand, as no back press is sent.
        assertTrue(page.isFinishing());
        setting.finish();
        // Back on the main screen, which reads its settings again as it starts.
        till.pause().stop().restart().start().resume();
        pump(20);
    }

    /**
     * Maps a cart index to a child view: header rows come first, and children start at the first
     * visible position, so index 1 with one header, scrolled to 0, is child 2.
     */
    private static View line(int index) {
        ListView cart = main.findViewById(R.id.product_body_selected);
        return cart.getChildAt(index + cart.getHeaderViewsCount() - cart.getFirstVisiblePosition());
    }

    /** A cart line tapped; returns its options row. */
    private static View tapLine(int index) {
        ListView cart = main.findViewById(R.id.product_body_selected);
        // performItemClick takes the adapter position, which counts the headers, and the row's id
        // from the adapter at that position.
        int position = index + cart.getHeaderViewsCount();
        cart.performItemClick(line(index), position, cart.getItemIdAtPosition(position));
        pump(2);
        // The options row is looked up again after the pump, on the line view as it now stands.
        return line(index).findViewById(R.id.rl_option);
    }

    /** An option of a cart line clicked; returns the edit dialog it opens. */
    private static Dialog option(View options, String word) {
        // The word is the option's visible text; the latest dialog must be a showing
        // SelectedEditProductDialog, and its String value is the assert message.
        View button = SignedInDevice.find(options, word);
        assertNotNull(word, button);
        button.performClick();
        pump(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof SelectedEditProductDialog && dialog.isShowing());
        return dialog;
    }

    /** The dialog's number keys pressed. */
    private static void keys(Dialog dialog, String... keys) {
        for (String key : keys) {
            // Each key is found by its visible label inside the dialog's keyboard, such as Del or
            // the point.
            View view = SignedInDevice.find(dialog.findViewById(R.id.keyboard_body), key);
            assertNotNull(key, view);
            view.performClick();
        }
        pump(1);
    }

    private static void tapGoods(String name) {
        // A cancel touch event first; then the goods cell is found by name in the goods grid, and
        // its nearest ancestor with a click listener is clicked.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        View view = SignedInDevice.find(main.findViewById(R.id.recyclerView), name);
        assertNotNull(name, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump(1);
    }

    private static Dialog openSettlement() {
        main.findViewById(R.id.rlSettle).performClick();
        pump(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The settlement shown must be a PayQrDialog; every settling test goes through this
        // helper.
        assertTrue(dialog instanceof PayQrDialog && dialog.isShowing());
        return dialog;
    }

    /** The receipt's line below the goods' name: quantity, price and amount. */
    private static String lineAfter(String receipt, String goods) {
        // Returns the trimmed line after the first one holding the name; a name that is absent, or
        // only on the last line, fails with the whole receipt in the message.
        String[] lines = receipt.split("\n");
        for (int i = 0; i + 1 < lines.length; i++) {
            if (lines[i].contains(goods)) {
                return lines[i + 1].trim();
            }
        }
        throw new AssertionError(goods + " not in " + receipt);
    }

    private static String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query gives no rows;
     * the cursor is closed by the try.
     */
    private static String query(String sql) {
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void pump(int times) {
        for (int i = 0; i < times; i++) {
            SignedInDevice.pump();
        }
    }

    private static void shot(Dialog dialog, String name) throws Exception {
        shot(dialog.getWindow().getDecorView(), name);
    }

    private static void shot(View root, String name) throws Exception {
        // Draws the view into a bitmap of its laid-out size; a view with zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // Written as PNG under target, where the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
