/*
 * Adds member Cid, looks up the member's row id and puts a sale of six waters for that id into the
 * back end's t_productdoc store. The deposit page, opened from the main screen's member dialog,
 * lists that one product. Four are typed in its row and confirmed from the title bar, the test
 * waits for the back end's hold rows to sum to 4, and then it checks the success dialog's text.
 * The pickup page then shows 4: a pickup of 5 is refused and cancelled, and a pickup of 3 books -3
 * and leaves 1, while the deposited sum stays 4.
 */
package com.ixsalia.member.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.main.PosActivity;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.member.report.deposit.VipDepositActivity;
import com.ixsalia.member.report.pickup.VipPickupActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Behind the licence check, a member's goods deposit from the main screen's member dialog: of the
 * six waters the member bought this week four are deposited (typed in the row, confirmed by the
 * title bar, the success dialog naming them), then from the pickup screen a pickup of five is refused and three are picked up, the list
 * showing the one left; the
 * stand-in keeps the bookings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositPickupTest {

    @Test
    public void aDepositIsStoredAndPickedUp() throws Exception {
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start()) {
            PosActivity main = SignedInDevice.openMainScreen(backend);
            CustomerVipEntity vip = new CustomerVipEntity();
            vip.card = "8003";
            vip.name = "Cid";
            vip.phone = "13900000003";
            PosMemberAddModel add = new PosMemberAddModel(main);
            assertTrue(add.addMember(vip, "0", "0", "0", "", "", ""));
            add.close();
            // The _id of the member's t_bpartner row is the id the sale and the hold rows below
            // refer to.
            long vipId = Long.parseLong(MemberChangeTest.query("select _id from t_bpartner where sContactMobilePhone = '13900000003'"));
            // The member's sale of this week as the shop's server holds it.
            JsonObject sale = new JsonObject();
            sale.addProperty("_id", 9001);
            sale.addProperty("nShopID", 1001);
            sale.addProperty("nBPartnerID", vipId);
            sale.addProperty("nProductID", 3001);
            sale.addProperty("sProductName", "Mineral water 550ml");
            sale.addProperty("nProductQty", 6);
            sale.addProperty("fPrice", 2.0);
            // Stamped with the current time so that it counts as this week's purchase.
            sale.addProperty("nDateTime", System.currentTimeMillis());
            backend.store().putRow("t_productdoc", sale);

            VipDepositActivity deposit = MemberChangeTest.openMemberPage(main, "13900000003", R.id.vip_select_deposit, VipDepositActivity.class);
            RecyclerView bought = deposit.findViewById(R.id.rv_deposit_list);
            waitForRows(bought, R.id.current_deposit_quantity_edit);
            // One row for the one product sold.
            assertEquals(1, bought.getAdapter().getItemCount());
            ((EditText) bought.getChildAt(0).findViewById(R.id.current_deposit_quantity_edit)).setText("4");
            MemberChangeTest.shot(deposit, "deposit");
            // "Confirm deposit" in the title bar
            java.util.ArrayList<android.view.View> confirm = new java.util.ArrayList<>();
            // The title-bar button is found by its text, and the first match is clicked.
            deposit.getWindow().getDecorView().findViewsWithText(confirm, deposit.getString(R.string.confirm_deposit), android.view.View.FIND_VIEWS_WITH_TEXT);
            confirm.get(0).performClick();
            // Booking is not immediate, so the test pumps until a positive hold row for the member
            // appears.
            SignedInDevice.pumpUntil(() -> held(backend, vipId, true) != 0);
            assertEquals(4.0, held(backend, vipId, true), 0.001);
            // The success dialog names what was deposited.
            String title = deposit.getString(R.string.deposit_success_title);
            Dialog booked = ShadowDialog.getLatestDialog();
            // Up to 20 pumps, reading the latest dialog again each time, because the dialog shown
            // right after the click need not yet be the success dialog.
            for (int i = 0; i < 20 && SignedInDevice.find(booked.getWindow().getDecorView(), title) == null; i++) {
                SignedInDevice.pump();
                booked = ShadowDialog.getLatestDialog();
            }
            MemberChangeTest.shot(booked.getWindow().getDecorView(), "deposit-success");
            assertTrue(SignedInDevice.find(booked.getWindow().getDecorView(), title) != null);
            // The expected message is the hint, a newline, the quantity formatted as "4.0", the
            // piece unit and the product name.
            assertTrue(SignedInDevice.find(booked.getWindow().getDecorView(), deposit.getString(R.string.deposit_success_message_hint)
                    + "\n4.0" + deposit.getString(R.string.piece) + "Mineral water 550ml") != null);
            booked.dismiss();
            deposit.finish();

            VipPickupActivity pickup = MemberChangeTest.openMemberPage(main, "13900000003", R.id.vip_select_pickup, VipPickupActivity.class);
            RecyclerView held = pickup.findViewById(R.id.rv_pickup_list);
            waitForRows(held, R.id.tv_current_quantity);
            // All 4 deposited are held, since nothing has been picked up yet.
            assertEquals("4", ((TextView) held.getChildAt(0).findViewById(R.id.tv_current_quantity)).getText().toString());
            MemberChangeTest.shot(pickup, "pickup");
            // 5 exceeds the 4 held, so a toast naming the product is expected, and the quantity
            // dialog is then closed with its cancel button.
            pickUp(held, "5");
            assertEquals(pickup.getString(R.string.pickup_quantity_exceeds_limit, "Mineral water 550ml"), ShadowToast.getTextOfLatestToast());
            Dialog quantity = ShadowDialog.getLatestDialog();
            quantity.findViewById(R.id.canal).performClick();
            pickUp(held, "3");
            // Waits for both the booked -3 and the list refreshed to 1, which is 4 minus 3.
            SignedInDevice.pumpUntil(() -> held(backend, vipId, false) == -3.0 && held.getChildAt(0) != null
                    && "1".contentEquals(((TextView) held.getChildAt(0).findViewById(R.id.tv_current_quantity)).getText()));
            assertEquals(-3.0, held(backend, vipId, false), 0.001);
            // the list, read again, holds the one left
            assertEquals("1", ((TextView) held.getChildAt(0).findViewById(R.id.tv_current_quantity)).getText().toString());
            MemberChangeTest.shot(pickup, "pickup-after");
            // Pickups are booked as negative rows, so the deposited sum stays at 4.
            assertEquals(4.0, held(backend, vipId, true), 0.001);
        }
    }

    private static void pickUp(RecyclerView held, String quantity) throws Exception {
        // Opens the first row's quantity dialog, types the quantity and confirms it. The 20 pumps
        // that follow wait on no condition, so each caller checks the outcome itself.
        held.getChildAt(0).findViewById(R.id.tv_view_detail_action).performClick();
        SignedInDevice.pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number)).setText(quantity);
        MemberChangeTest.shot(dialog.getWindow().getDecorView(), "pickup-quantity");
        dialog.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
    }

    /** Waits for the list's first goods row (the one holding that view), not the loading text shown before it. */
    private static void waitForRows(RecyclerView list, int rowView) {
        SignedInDevice.pumpUntil(() -> list.getChildCount() != 0 && list.getChildAt(0).findViewById(rowView) != null);
    }

    /** The deposited (or picked-up) quantity the stand-in books for the member. */
    private static double held(BackendServer backend, long vipId, boolean deposited) {
        // Rows are split by sign: with rows of +4 and -3, held(true) gives 4 and held(false) gives
        // -3. A row of 0 counts with the pickups, because (0 > 0) is false.
        double sum = 0;
        // Shop 1001's hold rows are read over the range 0 to Long.MAX_VALUE, so no time window
        // leaves any out.
        for (JsonElement row : backend.store().rows("hold", 1001, 0, Long.MAX_VALUE)) {
            double change = row.getAsJsonObject().get("changeQuantity").getAsDouble();
            if (row.getAsJsonObject().get("vipId").getAsLong() == vipId && (change > 0) == deposited) {
                sum += change;
            }
        }
        return sum;
    }
}
