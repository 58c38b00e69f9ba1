/*
 * Tests the till's coupon feature against a back end whose store the test seeds: a shop setting
 * row turns the feature on or off, and coupons put on sale there are checked by code at the till.
 * The main test runs in steps on one main screen: a wrong code, two good codes filling the cart, a
 * sale that keeps each coupon's certificate, a third coupon undone from the dialog's list, and a
 * full return that sets the sold coupons back to unused. Helpers open the coupon dialog, type
 * codes, read coupon status from the store and rows from the local database, and open started
 * screens by hand.
 */
package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.OnlineRoutes;
import com.google.gson.JsonParser;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Douyin coupons at the till: switched on at the back end (shop setting 290, as the sync brings it),
 * the main screen's Douyin button checks a typed code against the shop's coupons, verifies it and
 * puts its goods in the cart; the dialog's list shows the used coupons, where one is undone; Return
 * all on the order's details undoes the sale's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DouyinCouponTest {
    /**
     * The shop the setting row and coupons are written for; status() reads only this shop's coupon
     * rows.
     */
    private static final long SHOP = 1001;
    /**
     * Started once for the class and shared by both tests.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    /** The shop's Douyin coupon switch in the back office: setting 290, "1" on. */
    private static void switchCoupons(String on) {
        // Writes the setting row of field type 290 for shop 1001, with the given flag as its
        // value; its id joins the shop and the field type, so each call writes the same id.
        backend.store().putRow("t_string", JsonParser.parseString("{\"_id\": 1001290, \"nShopID\": 1001, \"nFieldType\": 290,"
                + " \"sFieldName\": \"douyinCoupon\", \"sFieldValue\": \"" + on + "\", \"nSpareField1\": 0, \"sIsActive\": \"Y\"}").getAsJsonObject());
    }

    private static DialogFragment dialog(PosActivity main) {
        // The coupon dialog is the child fragment tagged dy inside the fragment the main screen
        // adds under the tag its class gives; the result is null once that dialog has gone.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PosActivityDyCouponFragment.Companion.getTag())
                .getChildFragmentManager().findFragmentByTag("dy");
    }

    /** The Douyin button, once the last coupon dialog has closed: its dialog, once open and its code field readied (a moment after it opens). */
    private static DialogFragment open(PosActivity main) {
        // Waits for any earlier dialog to be removed, so that dialog() then finds the new one
        // rather than the old.
        SignedInDevice.pumpUntil("the last coupon dialog closed", () -> dialog(main) == null);
        main.findViewById(R.id.dy_coupon_button).performClick();
        // The dialog is taken as ready only once it exists and its number field reads 1.
        SignedInDevice.pumpUntil("the coupon dialog", () -> dialog(main) != null && dialog(main).getDialog() != null
                && "1".equals(((EditText) dialog(main).getDialog().findViewById(R.id.edt_dy_coupon_num)).getText().toString()));
        // A person reads the dialog for a second before typing (its field focusing runs twice).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return dialog(main);
    }

    /** The Douyin button, the code typed, OK. */
    private static DialogFragment typeCode(PosActivity main, String code) {
        DialogFragment dialog = open(main);
        ((EditText) dialog.getDialog().findViewById(R.id.edt_dy_coupon)).setText(code);
        // OK is clicked with the code in place, and a single pump follows; callers wait for the
        // outcome themselves.
        dialog.getDialog().findViewById(R.id.btnOK).performClick();
        SignedInDevice.pump();
        return dialog;
    }

    private static String status(String code) {
        // Scans the shop's coupon rows over the whole key range and returns the status of the
        // first row with this code, or null when none matches.
        for (com.google.gson.JsonElement row : backend.store().rows("dy_coupons", SHOP, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (code.equals(row.getAsJsonObject().get("code").getAsString())) {
                return row.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void couponCodesTypedAtTheTillAreVerifiedListedAndReturned() throws Exception {
        switchCoupons("1");
        // Three coupons on sale for shop 1001, codes DY1001 to DY1003; the main screen opens only
        // after they are stored.
        OnlineRoutes.sellCoupon(backend.store(), SHOP, "DY1001", "Water coupon", 200, 3001);
        OnlineRoutes.sellCoupon(backend.store(), SHOP, "DY1002", "Noodles coupon", 450, 3003);
        OnlineRoutes.sellCoupon(backend.store(), SHOP, "DY1003", "Tea coupon", 350, 3002);
        PosActivity main = SignedInDevice.openMainScreen(backend);
        View button = main.findViewById(R.id.dy_coupon_button);
        SignedInDevice.pumpUntil("the Douyin button", button::isShown);
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/douyin-button.png");

        // A mistyped code is refused by the stand-in; nothing reaches the cart.
        DialogFragment dialog = typeCode(main, "DY9999");
        // A refused code shows only a toast; String.valueOf turns a missing toast into the text
        // null, so the comparison never throws.
        SignedInDevice.pumpUntil(() -> "No unused coupon has this code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        StartProgram.write(StartProgram.draw(dialog.getDialog().getWindow().getDecorView()), "target/douyin-dialog.png");
        assertEquals(0, main.selectedAdapter.getProducts().size());
        dialog.getDialog().findViewById(R.id.icon_close).performClick();
        SignedInDevice.pump();

        typeCode(main, "DY1001");
        // Each accepted code adds one cart line, so the waits are on the cart going to 1 and then
        // 2 lines.
        SignedInDevice.pumpUntil("the water in the cart", () -> main.selectedAdapter.getProducts().size() == 1);
        typeCode(main, "DY1002");
        SignedInDevice.pumpUntil("the noodles in the cart", () -> main.selectedAdapter.getProducts().size() == 2);
        assertEquals("Mineral water 550ml", main.selectedAdapter.getProducts().get(0).getName());
        assertEquals("Instant noodles", main.selectedAdapter.getProducts().get(1).getName());
        // The two coupon lines together come to 0 within 0.001.
        assertEquals(0, main.selectedAdapter.getProducts().get(0).getAmount() + main.selectedAdapter.getProducts().get(1).getAmount(), 0.001);
        // Verifying a coupon marks its code used at the back end.
        assertEquals("used", status("DY1001"));
        assertEquals("used", status("DY1002"));
        // The sale takes them with a good paid in cash: each coupon's line keeps its certificate.
        main.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0));
        View tea = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Green tea 500ml");
        while (!tea.hasOnClickListeners()) {
            tea = (View) tea.getParent();
        }
        // The tea, tapped in the goods grid, is the only goods paid in cash.
        tea.performClick();
        SignedInDevice.pump();
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        android.app.Dialog settle = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        // The sale is found by its amount, 3.5, which matches only if the two coupon lines add
        // nothing to the tea.
        SignedInDevice.pumpUntil("the sale kept", () -> query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 3.5") != null);
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 3.5");
        // Three document lines for the order: two coupon goods and the tea; two extension rows of
        // it carry a certificate starting with cert-, one per coupon.
        assertEquals("3", query("select count(*) from T_PRODUCTDOC where sOrderNo = ?", orderNo));
        assertEquals("2", query("select count(*) from T_PRODUCTDOC_EXT1 where sSpareField6 = ? and sSpareField9 like 'cert-%'", orderNo));
        // and the order number that the coupon's verify sent
        for (com.google.gson.JsonElement row : backend.store().rows("dy_coupons", SHOP, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if ("used".equals(row.getAsJsonObject().get("status").getAsString())) {
                assertEquals(row.getAsJsonObject().get("orderNo").getAsString(),
                        query("select sSpareField8 from T_PRODUCTDOC_EXT1 where sSpareField9 = ?", row.getAsJsonObject().get("_id").getAsString()));
            }
        }

        // A third coupon, checked by mistake for the next customer, is undone on the list tab.
        typeCode(main, "DY1003");
        // The third code is checked like the others and waited for until the back end marks it
        // used.
        SignedInDevice.pumpUntil("the tea coupon used", () -> "used".equals(status("DY1003")));
        dialog = open(main);
        ((com.google.android.material.tabs.TabLayout) dialog.getDialog().findViewById(R.id.tab_layout_dy_coupon)).getTabAt(1).select();
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_coupon_list);
        // Both the adapter's count and the laid-out children must reach three before a row is
        // searched, or find could miss an unbound row.
        SignedInDevice.pumpUntil("the used coupons", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        StartProgram.write(StartProgram.draw(dialog.getDialog().getWindow().getDecorView()), "target/douyin-list.png");
        // The undo control is looked up in the parent of the view that shows Tea coupon, which is
        // that coupon's row.
        View undo = ((View) SignedInDevice.find(list, "Tea coupon").getParent()).findViewById(R.id.tv_dy_coupon_reverse);
        assertTrue(undo.isShown() && undo.getHeight() >= 48);
        undo.performClick();
        // Undoing takes the row off the list, leaving two, and the back end must mark the code
        // unused.
        SignedInDevice.pumpUntil("the tea coupon undone", () -> list.getAdapter().getItemCount() == 2 && "unused".equals(status("DY1003")));
        dialog.getDialog().findViewById(R.id.icon_close).performClick();
        SignedInDevice.pump();

        // Orders › the sale › Return all: both coupons are undone at the back end and the return is booked.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        main.findViewById(R.id.lMyOrder).performClick();
        android.app.Activity orders = next(main, "TransactionReport");
        SignedInDevice.pumpUntil("the sale listed", () -> SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), orderNo) != null);
        View row = SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), orderNo);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        android.app.Activity details = next(orders, "TransactionDetails");
        SignedInDevice.pumpUntil("the order's goods", () -> SignedInDevice.find(details.findViewById(R.id.order_details_products), "Green tea 500ml") != null);
        details.findViewById(R.id.btnFullReturn).performClick();
        // The return dialog is waited for until it is showing and holds a sure button.
        SignedInDevice.pumpUntil("the return dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        android.app.Dialog ret = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(ret.getWindow().getDecorView()), "target/douyin-return-all.png");
        ret.findViewById(R.id.sure).performClick();
        // The booked return is found as an account row for 3.5 in direction -1 on account 10001;
        // its sText then serves as the order number in the count below.
        String returned = "select sText from T_ACCOUNTDOC where sText like 'XSTH%' and fAccountAmount = 3.5 and nMoneyDirection = -1 and nAccountID = 10001";
        SignedInDevice.pumpUntil("the return booked", () -> query(returned) != null);
        // The return has three document lines, like the sale, and both coupons sold with it are
        // unused again.
        assertEquals("3", query("select count(*) from T_PRODUCTDOC where sOrderNo = ?", query(returned)));
        assertEquals("unused", status("DY1001"));
        assertEquals("unused", status("DY1002"));
    }

    /** The screen of that class opened from the given one. */
    private static android.app.Activity next(android.app.Activity from, String screen) throws Exception {
        // Pumps ten times, then drains started intents until one whose class name ends with the
        // screen's name; earlier ones are dropped, and with no match the loop reaches a null
        // intent and throws.
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        android.content.Intent intent;
        do {
            intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().endsWith(screen));
        // The class is loaded by the intent's name and built with that intent, then pumped twenty
        // times so it can load its data.
        android.app.Activity next = org.robolectric.Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), intent).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        return next;
    }

    private static String query(String sql, String... args) {
        // The args bind to the question marks in order; returns the first column of the first row,
        // or null when there is none.
        try (android.database.Cursor c = com.ixsalia.db.base.IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void withCouponsOffTheMainScreenHasNoDouyinButton() {
        // With the setting value 0, the button must not be shown once the main screen has had
        // twenty pumps to start.
        switchCoupons("0");
        PosActivity main = SignedInDevice.openMainScreen(backend);
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        assertTrue(!main.findViewById(R.id.dy_coupon_button).isShown());
    }
}
