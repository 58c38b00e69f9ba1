package com.ixsalia.promotion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.main.MemberPickTest;
import com.ixsalia.main.PosActivity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.product.retail.HorizontalRetailProductListView;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A goods discount promotion (type 3) for one of two goods: created in the promotion editor with
 * its goods picked, listed, and priced at checkout for that goods only; then an order discount
 * (type 1) priced with it at checkout, and once stopped gone from the checkout. Behind the licence
 * check, from the settings' marketing tab and the promotion list's type grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDiscountPromotionTest {

    @Test
    public void aDiscountForOneGoodsIsSavedListedAndPriced() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            created(mainScreen(backend));
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    private static void created(ActivityController<PosActivity> screen) throws Exception {
        PosActivity main = screen.get();
        for (int i = 0; i < 50; i++) {
            SignedInDevice.pump();
        }
        // The settings' marketing tab, its promotions, and the "Product discount" type of the grid.
        PromotionListActivity types = Robolectric.buildActivity(PromotionListActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.promotion)).setup().visible().get();
        screen.pause().stop();
        idle();
        MemberChangeTest.clickText(types.content.typeRecycler, types.getResources().getStringArray(R.array.promotion_type_name)[2]);
        PromotionCreateActivity editor = Robolectric.buildActivity(PromotionCreateActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().visible().get();
        idle();
        editor.content.createButton.performClick();
        idle();
        editor.content.name.setText("");
        editor.titleBar.bar.saveView.performClick();
        idle();
        assertEquals(editor.getString(R.string.pos_promotion_name_not_null), ShadowToast.getTextOfLatestToast());

        editor.content.name.setText("Water 20 off");
        editor.content.discount.setText("20");
        editor.content.fitProduct.performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("selectProduct", false));
        // The water ticked on the goods picker and confirmed.
        RetailProductList goods = Robolectric.buildActivity(RetailProductList.class, picker).setup().visible().get();
        SignedInDevice.pump();
        HorizontalRetailProductListView rows = goods.findViewById(R.id.lv_product);
        for (int i = 0; i < rows.getList().size(); i++) {
            if ("Mineral water 550ml".equals(rows.getList().get(i).get("sProductName"))) {
                rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, 0);
            }
        }
        goods.findViewById(R.id.confirm_right).performClick();
        SignedInDevice.pump();
        shadowOf(editor).receiveResult(picker, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        MemberChangeTest.shot(editor, "promotion-edit");
        save(editor);

        // Back on the promotion list, which reads the promotions again.
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class).setup().visible().get();
        idle();
        SignedInDevice.pumpUntil(() -> list.content.listRecycler.findViewHolderForAdapterPosition(1) != null);
        MemberChangeTest.shot(list, "promotion-list");
        assertEquals("Water 20 off", ((TextView) list.content.listRecycler.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tv_promotion_name)).getText().toString());

        // Back on the main screen, as a person returns: the two goods scanned into the cart.
        screen.restart().resume();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        MemberPickTest.scan(main, "6900000000017");
        MemberPickTest.scan(main, "6900000000024");
        MemberChangeTest.shot(main, "promotion-cart");
        // The cart list (its header and footer rows aside): the water at 20 % off, the tea at its price.
        android.widget.Adapter cart = ((android.widget.ListView) main.findViewById(R.id.product_body_selected)).getAdapter();
        int lines = 0;
        for (int i = 0; i < cart.getCount(); i++) {
            if (cart.getItem(i) instanceof PosActivityProductEntity) {
                PosActivityProductEntity line = (PosActivityProductEntity) cart.getItem(i);
                assertEquals(line.getID() == 3001 ? 1.6 : 3.5, line.getAmount(), 0.001);
                lines++;
            }
        }
        assertEquals(2, lines);
        assertTrue(((TextView) main.findViewById(R.id.tvSumAmount)).getText().toString().endsWith("5.10"));

        // An order discount of 10 % off, from the type grid's "Order discount" ("Discount on" every
        // goods, as a new one starts); 120 % off refused.
        screen.pause().stop();
        MemberChangeTest.clickText(types.content.typeRecycler, types.getResources().getStringArray(R.array.promotion_type_name)[0]);
        PromotionCreateActivity order = Robolectric.buildActivity(PromotionCreateActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().visible().get();
        idle();
        order.content.createButton.performClick();
        idle();
        order.content.name.setText("Order 10 off");
        order.content.discount.setText("120");
        order.titleBar.bar.saveView.performClick();
        idle();
        assertEquals(order.getString(R.string.pos_promotion_discount_between_0_and_100), ShadowToast.getTextOfLatestToast());
        order.content.discount.setText("10");
        save(order);
        MemberChangeTest.shot(order, "order-discount");
        assertTrue(order.content.time.getText().toString(), !order.content.time.getText().toString().contains("null"));
        // Both apply to the next goods added (noodles 4.50): the water at 20 % off (1.60), and 10 %
        // off the goods that no goods discount prices (3.50 + 4.50): 1.60 + 7.20.
        screen.restart().resume();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        MemberPickTest.scan(main, "6900000000031");
        // Two order-wide promotions fit: the cashier picks the order discount.
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        MemberChangeTest.shot(choice.getWindow().getDecorView(), "order-discount-choice");
        SignedInDevice.choose(choice, "Order 10 off");
        MemberChangeTest.shot(main, "order-discount-cart");
        assertEquals("8.80", due(main));

        // The order discount stopped from its row in the editor: gone from the cart.
        screen.pause().stop();
        RecyclerView saved = order.content.list;
        tap(saved, saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_promotion_state));
        order.mPopupWindow.getContentView().findViewById(R.id.btn_pause).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> order.getString(R.string.pos_promotion_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(order.getString(R.string.pos_promotion_operation_success), ShadowToast.getTextOfLatestToast());
        screen.restart().resume();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        MemberPickTest.scan(main, "6900000000048");
        // 9.60 and the chocolate's 6.00, the water still at 20 % off
        assertEquals("15.60", due(main));
        screen.pause().stop();
        pause(editor);
    }

    /**
     * A full reduction ("Spend 5 save 1") saved with its reduction (one over the spend refused),
     * on days of the week then of the month: priced off at the till only on its days; paused,
     * reopened and started again; for all members, read back so and not priced for a sale without
     * a member. A spending gift keeps its gift plan.
     */
    @Test
    public void aFullReductionKeepsItsDaysCustomersAndPause() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            reduced(mainScreen(backend));
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    private static void reduced(ActivityController<PosActivity> screen) throws Exception {
        PosActivity main = screen.get();
        PromotionListActivity types = types(screen);
        PromotionCreateActivity editor = open(types, 1);
        editor.content.createButton.performClick();
        idle();
        editor.content.name.setText("Spend 5 save 1");
        editor.content.minBuyAmount.setText("5");
        editor.content.deductAmount.setText("6");
        editor.titleBar.bar.saveView.performClick();
        idle();
        assertEquals(editor.getString(R.string.pos_promotion_deduct_amount_not_than_buy_amount), ShadowToast.getTextOfLatestToast());
        editor.content.deductAmount.setText("1");
        // Every week, on each day but today (the days run Monday 1 to Sunday 7).
        int today = java.time.LocalDate.now().getDayOfWeek().getValue();
        android.app.Dialog days = pickTime(editor, "Every week");
        MemberChangeTest.shot(days.getWindow().getDecorView(), "promotion-days");
        for (int day = 1; day <= 7; day++) {
            if (day != today) {
                tick(days, day);
            }
        }
        confirm(days);
        save(editor);
        MemberChangeTest.shot(editor, "promotion-full-reduction");
        // The noodles and the tea (8.00): not today.
        assertEquals("8.00", sell(screen, "6900000000031", "6900000000024"));

        // Today only: the water makes 10.00, 1.00 off.
        screen.pause().stop();
        days = pickTime(editor, "Every week");
        tick(days, today);
        confirm(days);
        update(editor);
        assertEquals("9.00", sell(screen, "6900000000017"));
        // Every month, on today's day: the chocolate makes 16.00, 1.00 off.
        screen.pause().stop();
        days = pickTime(editor, "Every month");
        tick(days, java.time.LocalDate.now().getDayOfMonth());
        confirm(days);
        update(editor);
        assertEquals("15.00", sell(screen, "6900000000048"));

        // Paused from its row; reopened, the row offers to start it again.
        screen.pause().stop();
        tap(editor.content.list, editor.content.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_promotion_state));
        editor.mPopupWindow.getContentView().findViewById(R.id.btn_pause).performClick();
        SignedInDevice.pumpUntil(() -> editor.getString(R.string.pos_promotion_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(editor.getString(R.string.pos_promotion_operation_success), ShadowToast.getTextOfLatestToast());
        assertEquals("N", MemberChangeTest.query("select sIsActive from t_promotion_with_condition where sPromotionName = 'Spend 5 save 1'"));
        editor.finish();
        PromotionCreateActivity again = open(types, 1);
        TextView state = again.content.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_promotion_state);
        assertEquals(again.getString(R.string.pos_promotion_state_pause), state.getText().toString());
        tap(again.content.list, state);
        TextView restart = again.mPopupWindow.getContentView().findViewById(R.id.btn_pause);
        assertEquals(again.getString(R.string.pos_promotion_status_text_restart), restart.getText().toString());
        ShadowToast.reset();
        restart.performClick();
        SignedInDevice.pumpUntil(() -> again.getString(R.string.pos_promotion_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        // The noodles make 20.50, 1.00 off again.
        assertEquals("19.50", sell(screen, "6900000000031"));

        // For all members: read back so, and no longer priced for the sale without a member.
        screen.pause().stop();
        again.content.fitPeople.performClick();
        SignedInDevice.pumpUntil(() -> SignedInDevice.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "All members") != null);
        SignedInDevice.choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "All members");
        update(again);
        again.finish();
        // The water makes 22.50, nothing off.
        assertEquals("22.50", sell(screen, "6900000000017"));
        screen.pause().stop();
        PromotionCreateActivity members = open(types, 1);
        assertEquals("All members", members.content.fitPeople.getText().toString());
        assertEquals("1", members.content.deductAmount.getText().toString());
        pause(members);
        members.finish();

        // A spending gift, "Spend 60 get 6", once: its plan picked and kept.
        PromotionCreateActivity gifts = open(types, 6);
        gifts.content.createButton.performClick();
        idle();
        gifts.content.name.setText("Spend 60 get 6");
        gifts.content.giftPlan.performClick();
        SignedInDevice.pumpUntil(() -> SignedInDevice.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gift once") != null);
        MemberChangeTest.shot(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "promotion-gift-plan");
        SignedInDevice.choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "Gift once");
        gifts.content.rechargeAmount.setText("60");
        gifts.content.giftAmount.setText("6");
        save(gifts);
        MemberChangeTest.shot(gifts, "promotion-spending-gift");
        gifts.finish();
        PromotionCreateActivity reopened = open(types, 6);
        assertEquals("Gift once", reopened.content.giftPlan.getText().toString());
        assertEquals("6", reopened.content.giftAmount.getText().toString());
        pause(reopened);
    }

    /**
     * A buy and get free ("Water 2 plus 1", type 5): saved only with its goods and its buy
     * quantity; the water bought twice at the till gives one water free.
     */
    @Test
    public void aBuyAndGetFreeGivesItsFreeGoods() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            ActivityController<PosActivity> screen = mainScreen(backend);
            PromotionListActivity types = types(screen);
            PromotionCreateActivity editor = open(types, 4);
            editor.content.createButton.performClick();
            idle();
            editor.content.name.setText("Water 2 plus 1");
            editor.content.giftProductNum.setText("1");
            editor.content.giftProductTotalNum.setText("5");
            editor.titleBar.bar.saveView.performClick();
            idle();
            assertEquals(editor.getString(R.string.pos_please_select_product), ShadowToast.getTextOfLatestToast());
            pickGoods(editor, editor.content.giftProduct, "Mineral water 550ml");
            editor.titleBar.bar.saveView.performClick();
            idle();
            assertEquals(editor.getString(R.string.pos_promotion_buy_num_must_than_zero), ShadowToast.getTextOfLatestToast());
            editor.content.buyNum.setText("2");
            save(editor);
            MemberChangeTest.shot(editor, "promotion-buy-get-free");
            // The water twice (4.00): a third water free, a row of its own at no charge.
            assertEquals("4.00", sell(screen, "6900000000017", "6900000000017"));
            assertEquals(1, giftRows(screen.get(), 3001), 0.001);
            // Reopened: its goods and numbers read back.
            screen.pause().stop();
            editor.finish();
            PromotionCreateActivity again = open(types, 4);
            assertEquals("1 goods", again.content.giftProduct.getText().toString());
            assertEquals("2", again.content.buyNum.getText().toString());
            assertEquals("1", again.content.giftProductNum.getText().toString());
            pause(again);
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * A full gift ("Spend 5 get tea", type 4) on the noodles and the water: saved only with its
     * gift goods; a sale of both (6.50) offers the tea, added free.
     */
    @Test
    public void aFullGiftAddsItsGift() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            ActivityController<PosActivity> screen = mainScreen(backend);
            PromotionCreateActivity editor = open(types(screen), 3);
            editor.content.createButton.performClick();
            idle();
            editor.content.name.setText("Spend 5 get tea");
            editor.content.minBuyAmount.setText("5");
            pickGoods(editor, editor.content.fitProduct, "Mineral water 550ml", "Instant noodles");
            editor.content.giftProductNum.setText("1");
            editor.content.giftProductTotalNum.setText("10");
            editor.titleBar.bar.saveView.performClick();
            idle();
            assertEquals(editor.getString(R.string.pos_please_select_product), ShadowToast.getTextOfLatestToast());
            pickGoods(editor, editor.content.giftProduct, "Green tea 500ml");
            save(editor);
            MemberChangeTest.shot(editor, "promotion-full-gift");
            screen.restart().resume();
            for (int i = 0; i < 20; i++) {
                SignedInDevice.pump();
            }
            MemberPickTest.scan(screen.get(), "6900000000031");
            MemberPickTest.scan(screen.get(), "6900000000017");
            android.app.Dialog gifts = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            SignedInDevice.choose(gifts, "Green tea 500ml");
            SignedInDevice.pump();
            assertEquals(1, giftRows(screen.get(), 3002), 0.001);
            assertEquals("6.50", due(screen.get()));
            screen.pause().stop();
            pause(editor);
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * Product discounts for all members ("Water 20 off for members", type 3; saved only with a
     * name), for non-members (the tea half off) and for the shop's first grade (the noodles 10 %
     * off): the water, the tea and the noodles sold without a member pay 8.25; the member, added on
     * the member list (whose form asks no grade) and picked at the till, gets the water and the
     * noodles off and the tea at its price (9.15).
     */
    @Test
    public void aProductDiscountForMembersIsGivenOnlyWithAMember() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            ActivityController<PosActivity> screen = mainScreen(backend);
            MemberChangeTest.addMember(screen.get(), "Ann", "13900000005");
            PromotionCreateActivity editor = open(types(screen), 2);
            editor.content.createButton.performClick();
            idle();
            editor.content.name.setText("");
            editor.titleBar.bar.saveView.performClick();
            idle();
            assertEquals(editor.getString(R.string.pos_promotion_name_not_null), ShadowToast.getTextOfLatestToast());
            editor.content.name.setText("Water 20 off for members");
            editor.content.discount.setText("20");
            pickGoods(editor, editor.content.fitProduct, "Mineral water 550ml");
            editor.content.fitPeople.performClick();
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "All members") != null);
            SignedInDevice.choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "All members");
            save(editor);
            productDiscount(editor, "Tea half off for non-members", "50", "Green tea 500ml", "Non-members");
            productDiscount(editor, "Noodles 10 off for Regular", "10", "Instant noodles", "Regular");
            MemberChangeTest.shot(editor, "promotion-product-discount-members");
            assertEquals("8.25", sell(screen, "6900000000017", "6900000000024", "6900000000031"));
            MemberPickTest.pick(screen.get(), "13900000005");
            MemberChangeTest.shot(screen.get(), "promotion-member-cart");
            assertEquals("9.15", due(screen.get()));
            screen.pause().stop();
            for (int row = 0; row < 3; row++) {
                pause(editor, row);
            }
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * A spending gift ("Top up 50 get 5", type 11; for members as it starts) and a recharge gift
     * ("Top up 100 get 12", type 6, the grid's Recharge gift) run beside an order discount ("Order
     * tenth off"; 120 % refused): the water and the tea sold to a member ask no question and are
     * given the order discount (4.95); a new member's top-up of 100 is still given 12.
     */
    @Test
    public void aRechargeGiftIsNotOfferedAtASale() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            ActivityController<PosActivity> screen = mainScreen(backend);
            MemberChangeTest.addMember(screen.get(), "Ann", "13900000006");
            PromotionListActivity types = types(screen);
            PromotionCreateActivity gifts = open(types, 6);
            gifts.content.createButton.performClick();
            idle();
            gifts.content.name.setText("Top up 50 get 5");
            gifts.content.giftPlan.performClick();
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gift once") != null);
            SignedInDevice.choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "Gift once");
            gifts.content.rechargeAmount.setText("50");
            gifts.content.giftAmount.setText("5");
            save(gifts);
            PromotionCreateActivity topUps = open(types, 5);
            topUps.content.createButton.performClick();
            idle();
            topUps.content.name.setText("Top up 100 get 12");
            topUps.content.rechargeAmount.setText("100");
            topUps.content.giftAmount.setText("12");
            save(topUps);
            PromotionCreateActivity order = open(types, 0);
            order.content.createButton.performClick();
            idle();
            order.content.name.setText("Order tenth off");
            order.content.discount.setText("120");
            order.titleBar.bar.saveView.performClick();
            idle();
            assertEquals(order.getString(R.string.pos_promotion_discount_between_0_and_100), ShadowToast.getTextOfLatestToast());
            order.content.discount.setText("10");
            save(order);
            screen.restart().resume();
            for (int i = 0; i < 20; i++) {
                SignedInDevice.pump();
            }
            MemberPickTest.scan(screen.get(), "6900000000017");
            MemberPickTest.scan(screen.get(), "6900000000024");
            MemberPickTest.pick(screen.get(), "13900000006");
            MemberChangeTest.shot(screen.get(), "promotion-order-discount-alone");
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue("no promotion choice", shown == null || !shown.isShowing());
            assertEquals("4.95", due(screen.get()));
            com.ixsalia.member.MemberListActivity members = MemberChangeTest.openMemberList(screen.get());
            com.ixsalia.member.create.VipCreateDialog create = MemberChangeTest.openCreate(members);
            MemberChangeTest.fill(create, "Ben", "13900000007", "100");
            SignedInDevice.pump();
            assertEquals("12.00", ((TextView) create.findViewById(R.id.et_vip_create_gift)).getText().toString());
            MemberChangeTest.submit(create);
            SignedInDevice.pumpUntil(() -> !create.isShowing());
            assertEquals(112, Double.parseDouble(MemberChangeTest.query("select fAmount from t_bpartner where sContactMobilePhone = '13900000007'")), 0.001);
            members.finish();
            screen.pause().stop();
            pause(order);
            pause(gifts);
            pause(topUps);
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * The promotion of the editor's first row paused from its row: the database connection
     * outlives a test, so a running one would reach the next test's till.
     */
    private static void pause(PromotionCreateActivity editor) {
        pause(editor, 0);
    }

    private static void pause(PromotionCreateActivity editor, int row) {
        ShadowToast.reset();
        tap(editor.content.list, editor.content.list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_promotion_state));
        editor.mPopupWindow.getContentView().findViewById(R.id.btn_pause).performClick();
        SignedInDevice.pumpUntil(() -> editor.getString(R.string.pos_promotion_operation_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The main screen started: the settings' promotion type grid. */
    /** A fresh till signed in on the back-end stand-in, its main screen open. */
    private static ActivityController<PosActivity> mainScreen(BackendServer backend) throws Exception {
        Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, SignedInDevice.signIn(backend)).setup().visible().get();
        return Robolectric.buildActivity(PosActivity.class, SignedInDevice.waitForStart(downloader)).setup().visible();
    }

    private static PromotionListActivity types(ActivityController<PosActivity> screen) {
        for (int i = 0; i < 50; i++) {
            SignedInDevice.pump();
        }
        PromotionListActivity types = Robolectric.buildActivity(PromotionListActivity.class,
                MemberChangeTest.openSettingsEntry(screen.get(), R.id.promotion)).setup().visible().get();
        screen.pause().stop();
        return types;
    }

    /** Another product discount created in the editor: its name, discount, goods and customers. */
    private static void productDiscount(PromotionCreateActivity editor, String name, String discount, String goods, String people) throws Exception {
        ShadowToast.reset();
        editor.content.createButton.performClick();
        idle();
        editor.content.name.setText(name);
        editor.content.discount.setText(discount);
        pickGoods(editor, editor.content.fitProduct, goods);
        editor.content.fitPeople.performClick();
        SignedInDevice.pumpUntil(() -> SignedInDevice.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), people) != null);
        SignedInDevice.choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), people);
        save(editor);
    }

        /** The goods picker opened from the row, the goods ticked and confirmed. */
    private static void pickGoods(PromotionCreateActivity editor, android.view.View row, String... names) {
        row.performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        RetailProductList goods = Robolectric.buildActivity(RetailProductList.class, picker).setup().visible().get();
        SignedInDevice.pump();
        HorizontalRetailProductListView rows = goods.findViewById(R.id.lv_product);
        for (int i = 0; i < rows.getList().size(); i++) {
            if (java.util.Arrays.asList(names).contains(rows.getList().get(i).get("sProductName"))) {
                rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, 0);
            }
        }
        goods.findViewById(R.id.confirm_right).performClick();
        SignedInDevice.pump();
        shadowOf(editor).receiveResult(picker, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertEquals(names.length + " goods", row instanceof TextView ? ((TextView) row).getText().toString() : "");
    }

    /** The number given free of the goods: its gift rows in the cart, each at no charge. */
    private static double giftRows(PosActivity main, long id) {
        android.widget.Adapter cart = ((android.widget.ListView) main.findViewById(R.id.product_body_selected)).getAdapter();
        double given = 0;
        for (int i = 0; i < cart.getCount(); i++) {
            if (cart.getItem(i) instanceof PosActivityProductEntity && ((PosActivityProductEntity) cart.getItem(i)).isGiftProduct()) {
                PosActivityProductEntity line = (PosActivityProductEntity) cart.getItem(i);
                assertEquals(id, line.getID());
                assertEquals(0, line.getAmount(), 0.001);
                given += line.getSalesVolumes();
            }
        }
        return given;
    }

    /** The type grid's entry of the type (its place in the grid), its editor opened. */
    private static PromotionCreateActivity open(PromotionListActivity types, int place) {
        idle();
        MemberChangeTest.clickText(types.content.typeRecycler, types.getResources().getStringArray(R.array.promotion_type_name)[place]);
        PromotionCreateActivity editor = Robolectric.buildActivity(PromotionCreateActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().visible().get();
        idle();
        return editor;
    }

    /** The time row's choice (every week or month) picked: its days dialog. */
    private static android.app.Dialog pickTime(PromotionCreateActivity editor, String choice) {
        editor.content.time.performClick();
        idle();
        SignedInDevice.choose(org.robolectric.shadows.ShadowDialog.getLatestDialog(), choice);
        idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The day (numbered from 1) ticked. */
    private static void tick(android.app.Dialog days, int day) {
        android.widget.CheckBox box = (android.widget.CheckBox) ((android.view.ViewGroup) days.findViewById(R.id.layout_days)).getChildAt(day - 1);
        assertEquals(String.valueOf(day), box.getText().toString());
        box.performClick();
    }

    /** The days dialog's end and expiry set a year on, and the dialog confirmed. */
    private static void confirm(android.app.Dialog days) {
        for (int field : new int[]{R.id.tv_end_time, R.id.tv_expire_time}) {
            days.findViewById(field).performClick();
            android.app.Dialog date = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            java.time.LocalDate later = java.time.LocalDate.now().plusYears(1);
            ((android.widget.DatePicker) date.findViewById(R.id.date_picker)).updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
            date.findViewById(R.id.btn_ok).performClick();
            idle();
        }
        days.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    private static void update(PromotionCreateActivity editor) throws Exception {
        ShadowToast.reset();
        editor.titleBar.bar.saveView.performClick();
        SignedInDevice.pumpUntil(() -> editor.getString(R.string.pos_promotion_create_update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(editor.getString(R.string.pos_promotion_create_update_success), ShadowToast.getTextOfLatestToast());
    }

    /** Back on the main screen, the goods scanned: the amount due. */
    private static String sell(ActivityController<PosActivity> screen, String... barcodes) {
        screen.restart().resume();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        for (String barcode : barcodes) {
            MemberPickTest.scan(screen.get(), barcode);
        }
        return due(screen.get());
    }

    private static void save(PromotionCreateActivity editor) throws Exception {
        editor.titleBar.bar.saveView.performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The save's task writes on a thread of its own.
        SignedInDevice.pumpUntil(() -> editor.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(editor.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap on a view inside the list (rows take taps through the list's touch listener). */
    private static void tap(RecyclerView list, android.view.View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The settlement's amount due for the cart (the settlement dialog closed again). */
    private static String due(PosActivity main) {
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        android.app.Dialog settle = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String total = ((TextView) settle.findViewById(R.id.tv_settlement_total)).getText().toString();
        settle.dismiss();
        SignedInDevice.pump();
        return total;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
