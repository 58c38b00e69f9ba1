package com.ixsalia.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import backend.BackendServer;
import backend.OnlineRoutes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.LQKConfiguration;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.main.PosActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import com.ixsalia.ui.dialog.ConfirmDialog;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Two JD orders pushed by the back-end stand-in reach the till through its message pull, are
 * counted on the main screen's takeaway button and listed on the takeaway screen; one is refused
 * there with a reason, the other accepted at its row, and the customer's refund request for it
 * lands in the refund list, where the refund is agreed; a third is accepted by JD's auto-confirm.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TakeawayOrdersTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    private static JsonObject order(String id, String goods, double price) {
        return JsonParser.parseString("{\"id\":\"" + id + "\",\"type\":\"jd\",\"serialNumber\":\"" + id
                + "\",\"name\":\"Customer " + id + "\",\"mobile\":\"1380000" + id + "\",\"address\":\"" + id + " Harbour Road\",\"note\":\"No chilli\",\"payType\":\"ONLINE\",\"amount\":" + price
                + ",\"productList\":[{\"name\":\"" + goods + "\",\"salesPrice\":" + price
                + ",\"salesVolumes\":1,\"amount\":" + price + "}]}").getAsJsonObject();
    }

    private static void waitFor(BooleanSupplier done) {
        SignedInDevice.pumpUntil(done);
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    /** The push channel's notice of a new message: the message service pulls what waits. */
    private static void notice() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.newShopMessage"));
    }

    private static String status(String id) {
        return OnlineRoutes.order(backend.store(), shop(), id).get("status").getAsString();
    }

    private static long shop() {
        return Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId());
    }

    /** The picker that opened below its button: scrolled to the row, drawn, and the row tapped. */
    private static void pick(View screen, View button, int position) throws Exception {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listView);
        list.setSelection(position);
        SignedInDevice.pump();
        android.widget.TextView row = (android.widget.TextView) list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals(list.getAdapter().getItem(position), row.getText().toString());
        android.graphics.Bitmap shown = StartProgram.draw(screen);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        android.graphics.Canvas canvas = new android.graphics.Canvas(shown);
        canvas.translate(Math.min(at[0], shown.getWidth() - popup.getContentView().getWidth()), at[1] + button.getHeight());
        popup.getContentView().draw(canvas);
        StartProgram.write(shown, "target/takeaway-picker-" + button.getId() + ".png");
        list.performItemClick(row, position, position);
        SignedInDevice.pump();
    }

    private static void confirm(View screen) throws Exception {
        SignedInDevice.pump();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        android.graphics.Bitmap shown = StartProgram.draw(screen);
        StartProgram.drawOver(shown, dialog.getWindow().getDecorView());
        StartProgram.write(shown, "target/takeaway-confirm.png");
        dialog.getConfirmButton().performClick();
        SignedInDevice.pump();
    }

    @Test
    public void pushedOrdersAreListedRefusedAcceptedAndRefunded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        // The message service, as the program started it.
        SignedInDevice.startMessageService();
        // The shop's online store is open, so the takeaway button opens the order list.
        WeshopSettings weshop = new WeshopSettings();
        weshop.setEnabled(true);
        ShopModel shopModel = new ShopModel(app);
        shopModel.saveWeshopSettings(weshop, false);
        shopModel.close();

        OnlineRoutes.push(backend.store(), shop(), order("501", "Noodles", 18.5));
        OnlineRoutes.push(backend.store(), shop(), order("502", "Dumplings", 12));
        notice();
        waitFor(() -> TakeOutHelper.countOrdersByStatus().getPendingCount() == 2);
        assertEquals(2, TakeOutHelper.countOrdersByStatus().getPendingCount());
        double goods = 0;
        for (TakeOrderEntity kept : new TakeOrderStore(app).loadAll()) {
            goods += kept.productList.get(0).getAmount();
        }
        assertEquals(30.5, goods, 0.001);
        Object takeAway = main.findViewById(com.ixsalia.sapphire.R.id.WeiXinFrame);
        Field dotVisible = takeAway.getClass().getDeclaredField("dotVisible");
        dotVisible.setAccessible(true);
        // The main screen counts the orders for its button on an io thread.
        waitFor(() -> {
            try {
                return dotVisible.getBoolean(takeAway);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue("the takeaway button shows the count", dotVisible.getBoolean(takeAway));
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/takeaway-pushed.png");

        ((View) takeAway).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConcretePosMainTakeOut.class.getName(), next.getComponent().getClassName());
        ConcretePosMainTakeOut screen = Robolectric.buildActivity(ConcretePosMainTakeOut.class, next).setup().visible().get();
        screen.findViewById(R.id.tv_takeout_source).performClick();
        pick(screen.getWindow().getDecorView(), screen.findViewById(R.id.tv_takeout_source), 8);
        ListView rows = screen.findViewById(R.id.lv_take_order);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals(2, rows.getAdapter().getCount());
        StartProgram.write(StartProgram.draw(screen.getWindow().getDecorView()), "target/takeaway-list.png");

        // Dumplings refused: out of delivery range.
        int refused = ((TakeOrderEntity) rows.getAdapter().getItem(0)).getId().equals("502") ? 0 : 1;
        View refuse = rows.getChildAt(refused - rows.getFirstVisiblePosition()).findViewById(R.id.tv_take_order_refuse);
        refuse.performClick();
        pick(screen.getWindow().getDecorView(), refuse, 2);
        waitFor(() -> "cancel".equals(status("502")) && rows.getAdapter().getCount() == 1);
        assertEquals("cancel", status("502"));
        JsonObject dumplings = OnlineRoutes.order(backend.store(), shop(), "502");
        assertEquals(screen.getResources().getStringArray(R.array.takeout_refuse_reasons)[2], dumplings.get("refuseReason").getAsString());
        assertEquals("paid online, the money goes back", 12, dumplings.get("refunded").getAsDouble(), 0.001);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, TakeOutHelper.countOrdersByStatus().getPendingCount());

        // Noodles accepted at its row, the agreement confirmed.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_take_order_accept).performClick();
        confirm(screen.getWindow().getDecorView());
        waitFor(() -> "confirmed_new".equals(status("501")) && TakeOutHelper.countOrdersByStatus().getPendingCount() == 0);
        assertEquals("confirmed_new", status("501"));
        assertEquals(0, TakeOutHelper.countOrdersByStatus().getPendingCount());

        // The customer asks for the money back: the order is listed among the refunds.
        OnlineRoutes.requestRefund(backend.store(), shop(), "501");
        notice();
        waitFor(() -> TakeOutHelper.countOrdersByStatus().getCompletedCount() == 1);
        assertEquals(1, TakeOutHelper.countOrdersByStatus().getCompletedCount());
        screen.findViewById(R.id.tv_takeout_order).performClick();
        pick(screen.getWindow().getDecorView(), screen.findViewById(R.id.tv_takeout_order), 1);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("501", ((TakeOrderEntity) rows.getAdapter().getItem(0)).getId());
        StartProgram.write(StartProgram.draw(screen.getWindow().getDecorView()), "target/takeaway-refund.png");

        // The refund agreed: the order is cancelled, its money refunded, and it leaves the list.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_take_order_accept).performClick();
        confirm(screen.getWindow().getDecorView());
        waitFor(() -> "cancel".equals(status("501")) && rows.getAdapter().getCount() == 0);
        assertEquals(18.5, OnlineRoutes.order(backend.store(), shop(), "501").get("refunded").getAsDouble(), 0.001);
        assertEquals(0, TakeOutHelper.countOrdersByStatus().getCompletedCount());

        // With JD's auto-confirm on, the order lists' refresh has the service accept a new order.
        OnlineRoutes.push(backend.store(), shop(), order("503", "Rice", 9));
        notice();
        waitFor(() -> TakeOutHelper.countOrdersByStatus().getPendingCount() == 1);
        LQKConfiguration.getInstance().setAutoConfirm(true);
        TakeOutHelper.refreshTakeOutOrders();
        waitFor(() -> "confirmed_new".equals(status("503")) && TakeOutHelper.countOrdersByStatus().getPendingCount() == 0);
        assertEquals("confirmed_new", status("503"));
        assertEquals(0, TakeOutHelper.countOrdersByStatus().getPendingCount());
    }
}
