package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;
import backend.BackendServer;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.ui.view.RowLayoutView;
import java.util.ArrayList;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen behind the licence check, as a person uses it: a scanner types a barcode and
 * ends it with Enter, which puts the goods in the cart, whose goods names take at once the size
 * saved in the tap-to-bill settings; the More menu and every settings tab show
 * worded entries, and each settings entry opens its screen, dialog or switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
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
    public void scannedBarcodesEndedWithEnterFillTheCart() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        assertEquals(View.GONE, main.findViewById(com.ixsalia.sapphire.R.id.searchResult).getVisibility());
        scan(main, "6900000000024");
        scan(main, "6900000000017");
        // A code that no goods carry adds nothing.
        scan(main, "123");
        List<String> cart = new ArrayList<>();
        shownTexts(main.findViewById(com.ixsalia.sapphire.R.id.product_body_selected), cart);
        assertTrue(cart.toString(), cart.contains("Green tea 500ml") && cart.contains("Mineral water 550ml"));
        ListView lines = main.findViewById(com.ixsalia.sapphire.R.id.product_body_selected);
        assertEquals(2, lines.getAdapter().getCount() - lines.getHeaderViewsCount() - lines.getFooterViewsCount());
        assertEquals(View.VISIBLE, main.findViewById(com.ixsalia.sapphire.R.id.settleInfo).getVisibility());

        // Settings › Cashier › Tap-to-bill, cart tab: the goods names' size saved shows at once on the open cart.
        MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(main);
        android.app.Activity style = com.ixsalia.setting.SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_click_on_billing_settings, "main-tap-to-bill");
        style.findViewById(com.ixsalia.sapphire.R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        style.findViewById(com.ixsalia.sapphire.R.id.l_product_name_text_size).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), "18");
        View save = SignedInDevice.find(style.getWindow().getDecorView(), style.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        SignedInDevice.pump();
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(main.getWindow().getDecorView()), "target/main-cart-name-size.png");
        TextView name = (TextView) SignedInDevice.find(lines, "Green tea 500ml");
        assertEquals(18 * main.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
    }

    /** With two goods in the cart, a tap on the Sale tab (the mode already on) keeps them. */
    @Test
    public void theSaleTabKeepsTheCart() {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        scan(main, "6900000000024");
        scan(main, "6900000000017");
        main.findViewById(com.ixsalia.sapphire.R.id.title_l).performClick();
        SignedInDevice.pump();
        assertTrue(((com.ixsalia.ui.dotview.IconDotTextView) main.findViewById(com.ixsalia.sapphire.R.id.title_l)).isChecked());
        assertEquals(2, main.selectedAdapter.getProducts().size());
    }

    /**
     * Settings › Cashier › Tap-to-bill, cart tab: "On tapping goods" set to Query product and saved;
     * the search bar's goods query opens its panel, a typed name lists the matching goods, and one
     * tapped goes into the cart.
     */
    @Test
    public void theGoodsQueryListsTypedGoodsAndAddsOne() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(main);
        android.app.Activity style = com.ixsalia.setting.SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_click_on_billing_settings, "main-tap-to-bill-query");
        style.findViewById(com.ixsalia.sapphire.R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        style.findViewById(com.ixsalia.sapphire.R.id.product_query_l).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), "Query product");
        View save = SignedInDevice.find(style.getWindow().getDecorView(), style.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        SignedInDevice.pump();

        main.findViewById(com.ixsalia.sapphire.R.id.ll_keyboard).performClick();
        SignedInDevice.pump();
        View query = main.findViewById(com.ixsalia.sapphire.R.id.ll_keyBoard);
        assertTrue(query.isShown() && SignedInDevice.find(query, main.getString(com.ixsalia.sapphire.R.string.main_goods_query)) != null);
        query.performClick();
        SignedInDevice.pump();
        View panel = main.findViewById(com.ixsalia.sapphire.R.id.product_query_l);
        assertTrue(panel.isShown());
        ((TextView) main.findViewById(com.ixsalia.sapphire.R.id.et_search_product_bottom)).setText("tea");
        ListView found = panel.findViewById(com.ixsalia.sapphire.R.id.product_query_body);
        SignedInDevice.pumpUntil(() -> found.getAdapter().getCount() - found.getHeaderViewsCount() == 1);
        SignedInDevice.pump();
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(main.getWindow().getDecorView()), "target/main-goods-query.png");
        assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount());
        assertNotNull(SignedInDevice.find(found, "Green tea 500ml"));
        shadowOf(found).performItemClick(found.getHeaderViewsCount());
        SignedInDevice.pump();
        assertEquals(1, main.selectedAdapter.getProducts().size());
        assertEquals("Green tea 500ml", main.selectedAdapter.getProducts().get(0).getName());
        panel.findViewById(com.ixsalia.sapphire.R.id.product_query_cancel).performClick();
        SignedInDevice.pump();
        assertFalse(panel.isShown());
    }

    @Test
    public void theMoreMenuAndEachSettingsEntryOpen() {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        main.findViewById(com.ixsalia.sapphire.R.id.llMore).performClick();
        SignedInDevice.pump();
        Dialog more = ShadowDialog.getLatestDialog();
        List<String> entries = new ArrayList<>();
        shownTexts(more.getWindow().getDecorView(), entries);
        assertTrue(entries.toString(), entries.contains("Reprint") && entries.contains("Shift handover") && entries.contains("Log out"));
        more.dismiss();

        main.findViewById(com.ixsalia.sapphire.R.id.llSetting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSetting.class.getName(), next.getComponent().getClassName());
        MainSetting setting = Robolectric.buildActivity(MainSetting.class, next).setup().visible().get();
        ListView tabs = setting.findViewById(com.ixsalia.sapphire.R.id.main_setting_menu);
        List<String> silent = new ArrayList<>();
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            tabs.performItemClick(tabs.getChildAt(tab), tab, tab);
            SignedInDevice.pump();
            ViewGroup page = setting.findViewById(com.ixsalia.sapphire.R.id.main_setting_content);
            List<View> rows = new ArrayList<>();
            clickableRows(page, rows);
            assertTrue("tab " + tabs.getItemAtPosition(tab), !rows.isEmpty());
            for (View row : rows) {
                List<String> words = new ArrayList<>();
                shownTexts(row, words);
                assertTrue("a row of tab " + tabs.getItemAtPosition(tab) + " without a word", !words.isEmpty());
                Dialog before = ShadowDialog.getLatestDialog();
                boolean checked = row instanceof RowLayoutView && ((RowLayoutView) row).isChecked();
                row.performClick();
                SignedInDevice.pump();
                boolean opened = shadowOf(setting).getNextStartedActivity() != null
                        || ShadowDialog.getLatestDialog() != before
                        || (row instanceof RowLayoutView && ((RowLayoutView) row).isChecked() != checked);
                if (!opened) {
                    silent.add(words.get(0));
                }
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
            }
        }
        assertTrue("entries that open nothing: " + silent, silent.isEmpty());
    }

    /** More › Log out asks to shut the till down; its OK leaves the main screen for the downloader's shut-down. */
    @Test
    public void moreLogOutOkLeavesTheProgram() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Drops what the main screen started on its way up.
        }
        main.findViewById(com.ixsalia.sapphire.R.id.llMore).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.ll_pos_navigation_bar_quit_10500).performClick();
        SignedInDevice.pump();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof com.ixsalia.ui.dialog.ConfirmDialog && quit.isShowing());
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(quit.getWindow().getDecorView()), "target/main-exit-dialog.png");
        quit.findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        SignedInDevice.pump();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PosDownloaderAfterLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("SyncIntentExtraName", 0));
    }

    @Test
    public void theMemberUpgradeAtStartBacksUpTheMembersAndFinishes() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MemberUpgradeDialog upgrade = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MemberUpgradeDialog && dialog.isShowing()) {
                upgrade = (MemberUpgradeDialog) dialog;
            }
        }
        assertNotNull("the upgrade offered at start", upgrade);
        upgrade.findViewById(com.ixsalia.sapphire.R.id.tv_switch_to_online_membership).performClick();
        // The steps shown on the way, each in English.
        java.util.Set<String> steps = new java.util.LinkedHashSet<>();
        for (int i = 0; i < 300 && upgrade.isShowing(); i++) {
            String step = ((TextView) upgrade.findViewById(com.ixsalia.sapphire.R.id.tvLoadInfo)).getText().toString();
            if (steps.add(step) && step.startsWith("Asking")) {
                com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(upgrade.getWindow().getDecorView()), "target/member-upgrade-step.png");
            }
            SignedInDevice.pump();
        }
        assertTrue(steps.toString(), steps.contains("Asking the server to back up the member data")
                && steps.stream().noneMatch(step -> step.matches(".*[\\u4e00-\\u9fff].*")));
        // The stand-in takes the upgrade only once the member backup reached its OSS folder.
        assertTrue("the upgrade finished and closed; at: " + ((TextView) upgrade.findViewById(com.ixsalia.sapphire.R.id.tvLoadInfo)).getText()
                + "; " + ShadowToast.getTextOfLatestToast(), !upgrade.isShowing());
        // The till now keeps its members online: the next start offers no upgrade and picks members online.
        int asked = java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry");
        PosActivity next = Robolectric.buildActivity(PosActivity.class, main.getIntent()).setup().visible().get();
        SignedInDevice.pumpUntil("the next start's checks", () -> java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry") > asked);
        assertTrue("no upgrade at the next start", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MemberUpgradeDialog && d.isShowing()));
        assertTrue(next.vipDialog instanceof com.ixsalia.member.select.OnlineVipSelectDialog);
        // The shop's settings (its members online) reach the back end with the till's sync, so a
        // second till of the shop signs in online too; the member and grade below go up on their own.
        assertTrue(new com.ixsalia.sync.manager.SyncManager(next).upload(true, "t_string", 0, System.currentTimeMillis()));
        // Members › Add with a cash top-up of 42.50 (an empty mobile refused first): she is uploaded
        // at once, and the member list and the member picker read her from the stand-in.
        com.ixsalia.member.create.VipCreateDialog lena = com.ixsalia.member.MemberChangeTest.openCreate(com.ixsalia.member.MemberChangeTest.openMemberList(next));
        com.ixsalia.member.MemberChangeTest.fill(lena, "Lena Okafor", "", "42.50");
        com.ixsalia.member.MemberChangeTest.submit(lena);
        SignedInDevice.pumpUntil("the empty mobile refused", () -> next.getString(com.ixsalia.sapphire.R.string.pos_member_phone_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lena.isShowing());
        com.ixsalia.member.MemberChangeTest.fill(lena, "Lena Okafor", "13788880091", "42.50");
        com.ixsalia.member.MemberChangeTest.submit(lena);
        SignedInDevice.pumpUntil("the member saved", () -> !lena.isShowing());
        SignedInDevice.pumpUntil("her upload", () -> backend.store().rows("t_bpartner", 1001, 0, Long.MAX_VALUE).toString().contains("13788880091"));
        com.ixsalia.member.MemberListActivity list = Robolectric.buildActivity(com.ixsalia.member.MemberListActivity.class).setup().visible().get();
        ListView rows = list.findViewById(com.ixsalia.sapphire.R.id.lv_member);
        SignedInDevice.pumpUntil("the member list", () -> rows.getCount() - rows.getFooterViewsCount() > 0);
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(list.getWindow().getDecorView()), "target/member-list-online.png");
        java.util.Map<?, ?> row = (java.util.Map<?, ?>) rows.getItemAtPosition(0);
        assertEquals("Lena Okafor", row.get("sName"));
        assertEquals(42.5, Double.parseDouble(String.valueOf(row.get("fAmount"))), 0.001);
        // The member query's presenter reads her on its first page too.
        List<java.util.Map<String, String>> page = new ArrayList<>();
        new com.ixsalia.member.query.MemberPresenter(new com.ixsalia.member.query.MemberView() {
            public void setLoading(boolean loading) {
            }

            public void loadListDataAfter(List<java.util.Map<String, String>> found, int index) {
                page.addAll(found);
            }
        }, list).fetchMembers(0, 20, new com.ixsalia.member.FilterParams());
        SignedInDevice.pumpUntil("the presenter's page", () -> !page.isEmpty());
        assertEquals("Lena Okafor", page.get(0).get("sName"));
        next.findViewById(com.ixsalia.sapphire.R.id.vip_l).performClick();
        SignedInDevice.pump();
        com.ixsalia.member.MemberChangeTest.searchMember(ShadowDialog.getLatestDialog(), "13788880091");
        assertTrue(backend.servedPaths().toString(), listed(backend) >= 2);
        // Settings › members › member settings › grades: "Gold" at 90 % (120 % refused first) is sent
        // at once, so the grade page, which reads the stand-in's grades, lists it.
        org.robolectric.android.controller.ActivityController<com.ixsalia.member.setting.VipSettingsActivity> vip = Robolectric.buildActivity(
                com.ixsalia.member.setting.VipSettingsActivity.class, com.ixsalia.member.MemberChangeTest.openSettingsEntry(next, com.ixsalia.sapphire.R.id.setting_member_setting)).setup().visible();
        vip.get().findViewById(com.ixsalia.sapphire.R.id.tv_vip_settings_level).performClick();
        android.widget.AbsListView grades = com.ixsalia.member.setting.MemberGradeSaveTest.addGrade(vip.get(), vip, "Gold", "90", "grade-online");
        com.ixsalia.member.MemberChangeTest.shot(vip.get(), "grades-online");
        assertEquals("Gold", ((TextView) grades.getAdapter().getView(grades.getAdapter().getCount() - 2, null, grades).findViewById(com.ixsalia.sapphire.R.id.tv_level_name)).getText().toString());
        String gold = com.ixsalia.member.MemberChangeTest.query("select _id from T_STRING where nFieldType = 26 and sFieldName = 'Gold'");

        // A second till of the shop (a fresh device signed in) is online too and lists her from the
        // stand-in with her balance, with no sync in between; given the new grade and sold to there,
        // then deleted there, she is gone from the shop's list.
        com.ixsalia.db.FreshDatabase.reset();
        int started = java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry");
        // That till sells to members in the discount mode, with points.
        com.ixsalia.db.PosSettings.getInstance().setMemberDiscountOpen(true);
        com.ixsalia.db.PosSettings.getInstance().setCardLevelEnabled(true);
        com.ixsalia.db.PosSettings.getInstance().setMemberPointsEnabled(true);
        PosActivity other = SignedInDevice.openMainScreen(backend);
        SignedInDevice.pumpUntil("the second till's checks", () -> java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry") > started);
        assertTrue("no upgrade on the second till", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MemberUpgradeDialog && d.isShowing()));
        list = com.ixsalia.member.MemberChangeTest.openMemberList(other);
        ListView otherRows = list.findViewById(com.ixsalia.sapphire.R.id.lv_member);
        SignedInDevice.pumpUntil("the second till's list", () -> otherRows.getCount() - otherRows.getFooterViewsCount() > 0);
        assertEquals(42.5, Double.parseDouble(String.valueOf(((java.util.Map<?, ?>) otherRows.getItemAtPosition(0)).get("fAmount"))), 0.001);
        com.ixsalia.member.MemberChangeActivity form = com.ixsalia.member.MemberChangeTest.openRow(list, otherRows, 0);
        assertEquals("Lena Okafor", ((TextView) form.findViewById(com.ixsalia.sapphire.R.id.et_member_name)).getText().toString());
        // There she is given the grade Gold and saved; picked at that till for two goods (5.50),
        // she pays the grade's 90 % and earns a point a 1.00.
        form.findViewById(com.ixsalia.sapphire.R.id.tv_member_rank).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), "Gold");
        form.findViewById(com.ixsalia.sapphire.R.id.tv_member_save).performClick();
        SignedInDevice.pumpUntil("the grade saved", () -> gold.equals(com.ixsalia.member.MemberChangeTest.query("select nBPartnerType from t_bpartner where sContactMobilePhone = '13788880091'")));
        assertTrue(new com.ixsalia.sync.manager.SyncManager(other).upload(true, "t_bpartner", 0, System.currentTimeMillis()));
        MemberPickTest.scan(other, "6900000000024");
        MemberPickTest.scan(other, "6900000000017");
        MemberPickTest.pick(other, "13788880091");
        other.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pump();
        Dialog settle = ShadowDialog.getLatestDialog();
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(settle.getWindow().getDecorView()), "target/member-online-sale.png");
        assertEquals("4.95", ((TextView) settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_total)).getText().toString());
        settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the sale", () -> "4.95".equals(com.ixsalia.member.MemberChangeTest.query("select printf('%.2f', fReceived) from T_PRODUCTDOC_HEADER where sBPartnerMobile = '13788880091'")));
        SignedInDevice.pumpUntil("her points", () -> "4".equals(com.ixsalia.member.MemberChangeTest.query("select cast(fPoints as int) from t_bpartner where sContactMobilePhone = '13788880091'")));
        // Her grade and points reach the stand-in, which the shop's tills read (her points by the sale's charge document).
        assertTrue(new com.ixsalia.sync.manager.SyncManager(other).upload(true, "t_bpartner", 0, System.currentTimeMillis()));
        SignedInDevice.pumpUntil("her grade and points", () -> backend.store().rows("t_bpartner", 1001, 0, Long.MAX_VALUE).toString().matches(".*\"nBPartnerType\":\"?" + gold + ".*\"fPoints\":\"?4[.\"].*"));
        form = com.ixsalia.member.MemberChangeTest.openRow(list, otherRows, 0);
        form.findViewById(com.ixsalia.sapphire.R.id.tv_member_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.confirm).performClick();
        SignedInDevice.pumpUntil("the deletion uploaded", () -> backend.store().rows("t_bpartner", 1001, 0, Long.MAX_VALUE).toString().contains("\"bIsActive\":\"N\""));
        long before = listed(backend);
        list = Robolectric.buildActivity(com.ixsalia.member.MemberListActivity.class).setup().visible().get();
        SignedInDevice.pumpUntil("the list read again", () -> listed(backend) > before);
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        ListView left = list.findViewById(com.ixsalia.sapphire.R.id.lv_member);
        assertEquals(0, left.getCount() - left.getFooterViewsCount());
    }

    private static long listed(BackendServer backend) {
        return backend.servedPaths().stream().filter(p -> p.equals("/bpartner/memberlist") || p.equals("/new/member/list")).count();
    }

    /**
     * Upgrade now, whose progress polling then times out (or the server reports a failure): the
     * button is back with a message and takes the next tap.
     */
    @Test
    public void theMemberUpgradeCanBeTappedAgainAfterItsPollingEnds() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MemberUpgradeDialog upgrade = new MemberUpgradeDialog(main);
        upgrade.show();
        View button = upgrade.findViewById(com.ixsalia.sapphire.R.id.tv_switch_to_online_membership);
        // The io work is held, so the upgrade stays where the tap left it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            button.performClick();
            assertEquals(View.GONE, button.getVisibility());
            Thread poll = new Thread(() -> new com.ixsalia.main.memberupgrade.UpgradeTimerCallback(upgrade).onTimeout());
            poll.start();
            poll.join();
            SignedInDevice.pump();
            assertEquals(main.getString(com.ixsalia.sapphire.R.string.connection_timeout_try_again), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, button.getVisibility());
            com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(upgrade.getWindow().getDecorView()), "target/member-upgrade-timed-out.png");
            button.performClick();
            assertEquals(View.GONE, button.getVisibility());
            new com.ixsalia.main.memberupgrade.UpgradeTimerCallback(upgrade).onSuccess(new com.ixsalia.util.network.entity.LqkResponse(false, -1, "no such upgrade request"));
            assertEquals(View.VISIBLE, button.getVisibility());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * The main screen two minutes after it opened: its timer (every 10 s on the io scheduler, here
     * a test clock) has run the 7-day login check, and the screen is still open.
     */
    @Test
    public void theMainScreenIsStillOpenTwoMinutesAfterItOpened() throws Exception {
        Intent next = SignedInDevice.waitForStart(Robolectric.buildActivity(PosDownloaderAfterLogin.class,
                SignedInDevice.signIn(backend)).setup().visible().get());
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            PosActivity main = Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
            TimeIntervalSingle.INSTANCE.setTimeIntervalSingleExecutionTime(0);
            for (int second = 0; second < 120; second += 10) {
                io.advanceTimeBy(10, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(main.getWindow().getDecorView()), "target/main-two-minutes.png");
            assertTrue("the timer ran", TimeIntervalSingle.INSTANCE.getTimeIntervalSingleExecutionTime() > 0);
            assertFalse(main.isFinishing());
            for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
                assertFalse(LoginActivity.class.getName().equals(started.getComponent().getClassName()));
            }
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * A till kept offline (network mode 0, which no screen a person reaches stores: NetworkModeActivity
     * is in no manifest entry and opened by nothing, and the start stores online when no mode is
     * stored; the test stores it) is offered "Switch online" at the start. Without a network the
     * switch fails and the till stays offline; with it the till is online, the sync screen opens,
     * and the next start offers nothing.
     */
    @Test
    public void switchOnlineAtTheStartLeavesTheTillOnline() throws Exception {
        Intent next = SignedInDevice.waitForStart(Robolectric.buildActivity(PosDownloaderAfterLogin.class,
                SignedInDevice.signIn(backend)).setup().visible().get());
        com.ixsalia.db.PosSettings.getInstance().setNetworkMode(0);
        PosActivity main = Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
        SignedInDevice.pumpUntil("the switch-online offer", () -> switchOnlineOffer() != null);
        Dialog offer = switchOnlineOffer();
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(offer.getWindow().getDecorView()), "target/main-switch-online.png");
        TextView button = offer.findViewById(com.ixsalia.sapphire.R.id.tv_switch_to_online_network);
        assertTrue(button.isShown() && button.getHeight() >= 48 && button.getText().length() > 0);

        android.net.ConnectivityManager network = main.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        button.performClick();
        SignedInDevice.pumpUntil(() -> main.getString(com.ixsalia.db.R.string.open_fail_to_check_network).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(offer.isShowing() && button.isShown());
        assertEquals(0, com.ixsalia.db.PosSettings.getInstance().getNetworkMode());

        shadowOf(network).setActiveNetworkInfo(connected);
        button.performClick();
        SignedInDevice.pumpUntil("the switch", () -> !offer.isShowing());
        assertEquals(main.getString(com.ixsalia.db.R.string.open_success_to_sync), ShadowToast.getTextOfLatestToast());
        assertEquals(1, com.ixsalia.db.PosSettings.getInstance().getNetworkMode());
        List<String> started = new ArrayList<>();
        for (Intent intent = shadowOf(main).getNextStartedActivity(); intent != null; intent = shadowOf(main).getNextStartedActivity()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(com.ixsalia.sync.view.Sync.class.getName()));

        int asked = java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry");
        Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
        // The start's checks have run once the zero-rate check, just before the network-mode one, asked.
        SignedInDevice.pumpUntil("the next start's checks", () -> java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry") > asked);
        assertTrue("no offer at the next start", switchOnlineOffer() == null);
    }

    private static Dialog switchOnlineOffer() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof com.ixsalia.main.onlineswitch.SwitchOnlineDialog && dialog.isShowing())
                .findFirst().orElse(null);
    }

    /** The network mode switch turned on and confirmed without a network, or cancelled, turns back off; the till stays offline. */
    @Test
    public void theNetworkModeSwitchTurnsBackOffWithoutANetwork() throws Exception {
        SignedInDevice.signIn(backend);
        com.ixsalia.db.PosSettings.getInstance().setNetworkMode(0);
        android.app.Activity page = Robolectric.buildActivity(com.ixsalia.pos.settings.NetworkModeActivity.class).setup().visible().get();
        shadowOf(page.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        RowLayoutView mode = page.findViewById(com.ixsalia.sapphire.R.id.layoutNetworkMode);
        mode.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.confirm).performClick();
        SignedInDevice.pump();
        assertEquals(page.getString(com.ixsalia.db.R.string.open_fail_to_check_network), ShadowToast.getTextOfLatestToast());
        assertFalse("the switch is off", mode.isChecked());
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(page.getWindow().getDecorView()), "target/network-mode-offline.png");
        assertEquals(0, com.ixsalia.db.PosSettings.getInstance().getNetworkMode());
        // Turned on again and the question cancelled: off as well.
        mode.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.cancel).performClick();
        assertFalse("the switch is off after cancel", mode.isChecked());
    }

    /**
     * The scale connected directly (the page that Settings › Scales › Scale connected directly
     * opens; opened here with no main screen running, which would read the picked serial device,
     * a file no test can feed), a Da Kai Feng scale on the till: Hand-held scale and Tare zero on;
     * in the Scale settings tab Continuous weighing on, the weight adjustment "Tare weight" at
     * 0.05 and a stability check of 5 readings. Saved without the scale's serial port, the page
     * refuses; with the port it saves. Opened anew, the page shows them; the till started next
     * takes them, and shows its weighing bar for continuous weighing.
     */
    @Test
    public void theScaleSettingsReadBackAndTheTillUsesThemAtTheNextStart() throws Exception {
        SignedInDevice.signIn(backend);
        android.app.Activity page = scaleSettings();
        String tare = page.getResources().getStringArray(com.ixsalia.sapphire.R.array.scale_weight_extra_setting)[1];
        click(page, com.ixsalia.sapphire.R.id.pos_scale_switch_l);
        click(page, com.ixsalia.sapphire.R.id.pos_scale_switch_weight_type_l);
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), page.getString(com.ixsalia.sapphire.R.string.pos_barcode_type_da_kai_feng));
        click(page, com.ixsalia.sapphire.R.id.pos_hand_scale_switch_l);
        click(page, com.ixsalia.sapphire.R.id.pos_show_tare_zero_switch_l);
        click(page, com.ixsalia.sapphire.R.id.scale_setting);
        click(page, com.ixsalia.sapphire.R.id.pos_open_continuous_weighing_l);
        click(page, com.ixsalia.sapphire.R.id.scale_weight_extra_setting);
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), tare);
        ((TextView) page.findViewById(com.ixsalia.sapphire.R.id.scale_weight_extra_value_right)).setText("0.05");
        click(page, com.ixsalia.sapphire.R.id.weight_stability_check);
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), "5");
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(page.getWindow().getDecorView()), "target/main-scale-settings-set.png");
        tapText(page, page.getString(com.ixsalia.db.R.string.auth_submitButton));
        assertEquals(page.getString(com.ixsalia.sapphire.R.string.port_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        click(page, com.ixsalia.sapphire.R.id.scale_connect);
        click(page, com.ixsalia.sapphire.R.id.layout_serialport_l);
        Dialog ports = ShadowDialog.getLatestDialog();
        SignedInDevice.choose(ports, String.valueOf(((ListView) ports.findViewById(com.ixsalia.infrastructure.R.id.body)).getAdapter().getItem(0)));
        tapText(page, page.getString(com.ixsalia.db.R.string.auth_submitButton));
        assertTrue(page.isFinishing());

        page = scaleSettings();
        click(page, com.ixsalia.sapphire.R.id.scale_setting);
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(page.getWindow().getDecorView()), "target/main-scale-settings-saved.png");
        for (int icon : new int[]{com.ixsalia.sapphire.R.id.v_pos_hand_scale_switch_icon, com.ixsalia.sapphire.R.id.v_pos_show_tare_zero_switch_icon,
                com.ixsalia.sapphire.R.id.v_pos_open_continuous_weighing_switch_icon}) {
            assertTrue(page.getResources().getResourceEntryName(icon), ((android.widget.CompoundButton) page.findViewById(icon)).isChecked());
        }
        assertEquals(tare, ((TextView) page.findViewById(com.ixsalia.sapphire.R.id.scale_weight_extra_setting_right)).getText().toString());
        assertEquals(0.05, Double.parseDouble(((TextView) page.findViewById(com.ixsalia.sapphire.R.id.scale_weight_extra_value_right)).getText().toString()), 0.0001);
        assertEquals("5", ((TextView) page.findViewById(com.ixsalia.sapphire.R.id.item_weight_stability_check_tv_right)).getText().toString());

        // The picked device, whose input no test can feed, replaced by an empty file, as PeripheralScreensTest does.
        java.io.File port = new java.io.File("target/ttyScaleSettings");
        new java.io.FileOutputStream(port).close();
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setScaleEntity(new com.ixsalia.db.entity.ScaleEntity(false, true, false, 3, port.getAbsolutePath()));
        try {
            PosActivity till = SignedInDevice.openMainScreen(backend);
            PosSettingEntity used = till.posSettingEntity;
            assertTrue(used.isHandWeight() && used.isShowTareZero() && used.isOpenContinuousWeighing());
            assertEquals(1, used.getProductWeightExtraSetting());
            assertEquals(0.05, used.getWeightExtraValue(), 0.0001);
            assertEquals(5, used.getWeightStabilityCheck());
            assertTrue(till.findViewById(com.ixsalia.sapphire.R.id.ll_weight_top).isShown());
        } finally {
            com.ixsalia.scale.NewScaleModel.INSTANCE.resetAll(0, "test");
        }
    }

    private static android.app.Activity scaleSettings() {
        android.app.Activity page = Robolectric.buildActivity(com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity.class).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        return page;
    }

    /**
     * A scale label scanned at the till, in the style saved: the barcode scale switched on in its
     * settings (which only ScaleActivity opens, and nothing opens that, so the test opens them; a
     * save before a brand is ticked is refused), the style "Mark + PLU + amount + check digit"
     * picked at Settings › Scales › Barcode scale and saved. At the till started next, Green tea's
     * barcode and a label for 7.60 of loose goods (PLU 00000: no goods of the catalogue) fill the
     * cart; a label with another mark is not matched.
     */
    @Test
    public void aScaleLabelInTheSavedStyleIsMatchedAtTheTill() throws Exception {
        MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        android.app.Activity barcodeScale = Robolectric.buildActivity(com.ixsalia.setting.scale.barcode.BarcodeScaleSettingActivity.class).setup().visible().get();
        click(barcodeScale, com.ixsalia.sapphire.R.id.barcode_switch_l);
        tapText(barcodeScale, barcodeScale.getString(com.ixsalia.db.R.string.auth_submitButton));
        assertEquals(barcodeScale.getString(com.ixsalia.sapphire.R.string.pos_must_select_one_barcode_sacle_brand), ShadowToast.getTextOfLatestToast());
        click(barcodeScale, com.ixsalia.sapphire.R.id.barcode_scale_type);
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), barcodeScale.getString(com.ixsalia.sapphire.R.string.pos_barcode_type_u_sheng));
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        tapText(barcodeScale, barcodeScale.getString(com.ixsalia.db.R.string.auth_submitButton));
        assertTrue(barcodeScale.isFinishing());

        android.app.Activity scales = com.ixsalia.setting.SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.scale_barcode, "main-barcode-style");
        click(scales, com.ixsalia.sapphire.R.id.layout_barcode_style);
        click(scales, com.ixsalia.sapphire.R.id.tv_more);
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), scales.getResources().getStringArray(com.ixsalia.sapphire.R.array.barcode_format)[3]);
        tapText(scales, scales.getString(com.ixsalia.db.R.string.save));

        PosActivity till = SignedInDevice.openMainScreen(backend);
        scan(till, "6900000000024");
        scan(till, "2000000007600");
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(till.getWindow().getDecorView()), "target/main-scale-label.png");
        assertEquals(2, till.selectedAdapter.getProducts().size());
        double labelled = 0;
        for (PosActivityProductEntity line : till.selectedAdapter.getProducts()) {
            labelled += line.getID() == 0 ? line.getAmount() : 0;
        }
        assertEquals(7.6, labelled, 0.0001);
        scan(till, "2100000007600");
        assertEquals(2, till.selectedAdapter.getProducts().size());
    }

    /**
     * Goods removed from the 2 x 2 goods grid on its second page: the grid tells its list of the
     * placeholder that keeps the page full, and refreshes no cell past its end.
     */
    @Test
    public void goodsRemovedFromTheGoodsGridKeepItsCountAsItsListSees() {
        List<ProductItemWrapper> goods = goods(1, 8);
        com.ixsalia.main.adapter.NewPosMainProductAdapter grid = new com.ixsalia.main.adapter.NewPosMainProductAdapter(new ArrayList<>(), 2, 2, false, 14, 14);
        grid.setPageItems(goods, false);
        int[] seen = {grid.getItemCount()};
        grid.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { seen[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { seen[0] -= count; }
            @Override public void onItemRangeChanged(int start, int count) { assertTrue(start + count <= grid.getItemCount()); }
        });
        grid.removeProductAt(5, true);
        assertEquals(grid.getItemCount(), seen[0]);
    }

    /** Six goods on the 2 x 2 goods grid: the second page is filled out, so each of the six has a cell. */
    @Test
    public void eachGoodsOfALongerListHasACellOnTheGoodsGrid() {
        List<ProductItemWrapper> goods = goods(1, 6);
        com.ixsalia.main.adapter.NewPosMainProductAdapter grid = new com.ixsalia.main.adapter.NewPosMainProductAdapter(new ArrayList<>(), 2, 2, false, 14, 14);
        grid.setPageItems(goods, false);
        java.util.Set<Long> shown = new java.util.HashSet<>();
        for (int cell = 0; cell < grid.getItemCount(); cell++) {
            ProductItemWrapper item = grid.getItem(cell);
            if (item != null) {
                shown.add(item.getProductEntity().getID());
            }
        }
        for (long id = 1; id <= 6; id++) {
            assertTrue("goods " + id, shown.contains(id));
        }
    }

    /**
     * Eight goods set on the 2 x 2 goods grid that shows four: each of the eight has a cell, and
     * eight others set after them refresh both pages.
     */
    @Test
    public void aLongerGoodsListOnTheGoodsGridKeepsEachGoods() {
        com.ixsalia.main.adapter.NewPosMainProductAdapter grid = new com.ixsalia.main.adapter.NewPosMainProductAdapter(new ArrayList<>(), 2, 2, false, 14, 14);
        grid.setPageItems(goods(1, 4), false);
        grid.setPageItems(goods(11, 8), false);
        assertEquals(ids(goods(11, 8)), ids(grid.getData()));
        int[] changed = {0};
        grid.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { changed[0] += count; }
        });
        grid.setPageItems(goods(21, 8), false);
        assertEquals(8, changed[0]);
    }

    /** Eight goods on the 2 x 2 goods grid: the grid of four goods set after them shows those four. */
    @Test
    public void aShorterGoodsListOnTheGoodsGridTakesItsPlace() {
        com.ixsalia.main.adapter.NewPosMainProductAdapter grid = new com.ixsalia.main.adapter.NewPosMainProductAdapter(new ArrayList<>(), 2, 2, false, 14, 14);
        grid.setPageItems(goods(1, 8), false);
        grid.setPageItems(goods(11, 4), false);
        assertEquals(ids(goods(11, 4)), ids(grid.getData()));
    }

    /** Goods numbered from first on, as the goods grid takes them. */
    private static List<ProductItemWrapper> goods(long first, int count) {
        List<ProductItemWrapper> goods = new ArrayList<>();
        for (long id = first; id < first + count; id++) {
            goods.add(new ProductItemWrapper(0, new com.ixsalia.db.entity.ProductEntity(id, "Goods " + id, null, 0, 0L)));
        }
        return goods;
    }

    /** The ids of the goods, in order. */
    private static List<Long> ids(List<ProductItemWrapper> goods) {
        List<Long> shown = new ArrayList<>();
        for (ProductItemWrapper item : goods) {
            shown.add(item.getProductEntity().getID());
        }
        return shown;
    }

    /** The grid that shows goods down its columns finds the goods of a cell: 4 x 4, the second cell shows the fifth goods. */
    @Test
    public void theColumnGoodsGridFindsTheGoodsOfACell() {
        List<ProductItemWrapper> goods = goods(1, 16);
        com.ixsalia.main.adapter.PosMainProductAdapter grid = new com.ixsalia.main.adapter.PosMainProductAdapter() { };
        grid.setNewData(goods);
        assertEquals(goods.get(4), grid.getItem(1));
    }

    /**
     * The column goods grid with member prices on and a member chosen: a goods' cell shows its
     * member price, 4 rather than 5, and its member price label.
     */
    @Test
    public void theColumnGoodsGridShowsAMemberTheMemberPrice() {
        com.ixsalia.main.adapter.PosMainProductAdapter grid = new com.ixsalia.main.adapter.PosMainProductAdapter() {
            { addItemType(0, com.ixsalia.sapphire.R.layout.pos_activity_product_item_rv); }
        };
        com.ixsalia.db.entity.ProductEntity water = new com.ixsalia.db.entity.ProductEntity(1, "Water", null, 5, 0, 0, 0L, "1", 4, "1", 0);
        grid.setNewData(new ArrayList<>(java.util.Collections.singletonList(new ProductItemWrapper(0, water))));
        grid.setOpenMemberPrice(true);
        grid.setSelectMember(true);
        grid.setShowMemberPrice(true);
        androidx.recyclerview.widget.RecyclerView cells = new androidx.recyclerview.widget.RecyclerView(org.robolectric.RuntimeEnvironment.getApplication());
        cells.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(cells.getContext(), 4, androidx.recyclerview.widget.GridLayoutManager.HORIZONTAL, false));
        grid.bindToRecyclerView(cells);
        com.chad.library.adapter.base.BaseViewHolder cell = grid.createViewHolder(cells, 0);
        grid.bindViewHolder(cell, 0);
        assertEquals(water.getMemberPriceString(), ((TextView) cell.getView(com.ixsalia.db.R.id.product_price)).getText().toString());
        assertEquals(View.VISIBLE, cell.getView(com.ixsalia.sapphire.R.id.tv_vip_price).getVisibility());
    }

    /** A label template download that fails is not recorded as done; one that succeeds is, where the next start looks. */
    @Test
    public void aFailedLabelTemplateDownloadIsNotRecordedAsDone() {
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setLabelTemplateDownloaded(false);
        new SelfLabelPrintListener().onComplete(new com.ixsalia.util.OperationResult(false, 0, ""));
        assertFalse(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().isTagTemplateDownloaded());
        new SelfLabelPrintListener().onComplete(new com.ixsalia.util.OperationResult(true, 0, ""));
        assertTrue(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().isTagTemplateDownloaded());
    }

    private static void click(android.app.Activity page, int id) {
        page.findViewById(id).performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
    }

    /** The view that shows the text, or its nearest parent that takes a click, clicked. */
    private static void tapText(android.app.Activity page, String text) {
        View view = SignedInDevice.find(page.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
    }

    private static void scan(PosActivity main, String barcode) {
        TextView field = main.findViewById(com.ixsalia.sapphire.R.id.et_search_product_bottom);
        field.requestFocus();
        field.setText(barcode);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    private static void clickableRows(View view, List<View> rows) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof RowLayoutView) {
            rows.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickableRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static void shownTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
