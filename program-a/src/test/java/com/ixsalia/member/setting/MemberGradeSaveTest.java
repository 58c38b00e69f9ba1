package com.ixsalia.member.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.main.PosActivity;
import com.ixsalia.member.MemberChangeActivity;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Behind the licence check, the settings' member tab, member settings: the basic info page's
 * discount mode with card levels is saved (the back end keeps it) and the page is left; the grades
 * tab lists the shop's base grade, two grades are added from the list's footer (a discount over 100
 * refused), and a member of each is added and given its grade, which a later change of the member's
 * name keeps; back on the main screen each member
 * is picked at the till by mobile and two goods are priced at that member's grade discount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberGradeSaveTest {

    @Test
    public void vipSettingsAreSavedAndThePageLeft() throws Exception {
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            PosActivity main = SignedInDevice.openMainScreen(backend);
            VipSettingsActivity settings = saveDiscountMode(main);
            settings.onBackPressed();
            assertTrue(settings.isFinishing());
            assertTrue(backend.store().shop(1001).getAsJsonObject("member").get("memberDiscountOpen").getAsBoolean());
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    @Test
    public void twoGradesAreAddedAndTheirMembersPickedAtTheTill() throws Exception {
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            android.app.Activity downloader = Robolectric.buildActivity(com.ixsalia.pos.PosDownloaderAfterLogin.class,
                    SignedInDevice.signIn(backend)).setup().visible().get();
            android.content.Intent start = SignedInDevice.waitForStart(downloader);
            ActivityController<PosActivity> screen = Robolectric.buildActivity(PosActivity.class, start).setup().visible();
            PosActivity main = screen.get();
            for (int i = 0; i < 50; i++) {
                SignedInDevice.pump();
            }
            VipSettingsActivity settings = saveDiscountMode(main);
            screen.pause().stop();
            ActivityController<VipSettingsActivity> controller = Robolectric.buildActivity(VipSettingsActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible();
            settings = controller.get();
            settings.findViewById(R.id.tv_vip_settings_level).performClick();
            addGrade(settings, controller, "Silver", "80", "grade");
            AbsListView grades = addGrade(settings, controller, "Gold", "90", null);
            MemberChangeTest.shot(settings, "grades");
            View row = grades.getAdapter().getView(3, null, grades);
            assertEquals("Gold", ((TextView) row.findViewById(R.id.tv_level_name)).getText().toString());
            // Kept where the member screens and the checkout read grades, with ids after the shop's
            // base grade (shop id, 26, three digits), told apart by their last three digits.
            java.util.Map<String, Long> ids = grades(settings);
            assertTrue(ids.toString(), ids.get("Silver") > 100126001 && ids.get("Gold") > ids.get("Silver")
                    && ids.get("Gold") % 1000 != ids.get("Silver") % 1000);

            // A member of each grade: added in the member list, the grade chosen in the member's form.
            addMember(main, "Ann", "13900000001", "Silver");
            addMember(main, "Bob", "13900000002", "Gold");
            // each member keeps its grade, as the till reads it when the member is picked
            assertEquals(String.valueOf(ids.get("Silver")), MemberChangeTest.query("select nBPartnerType from t_bpartner where sContactMobilePhone = '13900000001'"));
            assertEquals(String.valueOf(ids.get("Gold")), MemberChangeTest.query("select nBPartnerType from t_bpartner where sContactMobilePhone = '13900000002'"));
            // Bob's name changed in his form, his grade untouched: he keeps Gold's discount.
            String discount = MemberChangeTest.query("select fDiscount from t_bpartner where sContactMobilePhone = '13900000002'");
            rename(main, "13900000002", "Bob Lee");
            assertEquals("Bob Lee", MemberChangeTest.query("select sName from t_bpartner where sContactMobilePhone = '13900000002'"));
            assertEquals(discount, MemberChangeTest.query("select fDiscount from t_bpartner where sContactMobilePhone = '13900000002'"));

            // Back from the settings to the main screen; at the till two goods (5.50) are priced at
            // each picked member's grade discount.
            settings.finish();
            controller.pause().stop();
            screen.restart().resume();
            for (int i = 0; i < 20; i++) {
                SignedInDevice.pump();
            }
            com.ixsalia.main.MemberPickTest.scan(main, "6900000000024");
            com.ixsalia.main.MemberPickTest.scan(main, "6900000000017");
            pickAtTheTill(main, "13900000001", "4.40", "till-silver");
            pickAtTheTill(main, "13900000002", "4.95", "till-gold");
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * The grades page's "Upgrade grades automatically" switch, clicked on, shows the upgrade-rule
     * row with its rule; the page reads so reopened, after a Sync and after the till is started
     * again; tapped off, the row hides and the page reopened reads off.
     */
    @Test
    public void theAutoUpgradeSwitchStaysAsSwitched() throws Exception {
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            PosActivity main = SignedInDevice.openMainScreen(backend);
            VipSettingsActivity settings = gradesPage(main, false);
            ShadowToast.reset();
            SignedInDevice.find(settings.findViewById(R.id.member_auto_upgrade), "OFF").performClick();
            SignedInDevice.pumpUntil("Saved", () -> settings.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
            MemberChangeTest.shot(settings, "grades-auto-upgrade");
            assertTrue(com.ixsalia.db.PosSettings.getInstance().isVipLevelOpen());
            settings.finish();
            gradesPage(main, true).finish();
            com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
            gradesPage(main, true).finish();
            main = SignedInDevice.startAgain(backend);
            VipSettingsActivity again = gradesPage(main, true);
            ShadowToast.reset();
            tap(again, R.id.member_auto_upgrade);
            SignedInDevice.pumpUntil("Saved", () -> again.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, again.findViewById(R.id.member_level_upgrade_rule).getVisibility());
            gradesPage(main, false);
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /** Member settings opened at the grades page, whose switch and rule row read as expected. */
    private static VipSettingsActivity gradesPage(PosActivity main, boolean autoUpgrade) {
        VipSettingsActivity settings = Robolectric.buildActivity(VipSettingsActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible().get();
        settings.findViewById(R.id.tv_vip_settings_level).performClick();
        waitForGrades(settings);
        View row = settings.findViewById(R.id.member_level_upgrade_rule);
        assertEquals(autoUpgrade, ((android.widget.Checkable) settings.findViewById(R.id.member_auto_upgrade).findViewById(R.id.item_layout_cb_right)).isChecked());
        assertEquals(autoUpgrade, row.isShown());
        if (autoUpgrade) {
            assertNotNull(SignedInDevice.find(row, settings.getString(R.string.pos_add_member_level_upgrade_rule_first)));
        }
        return settings;
    }

    /** A finger's tap on the view: down, then up, through the screen's window. */
    private static void tap(android.app.Activity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        SignedInDevice.pump();
    }

    /** The member bar: the member found by mobile and picked; the settlement shows the cart's price. */
    private static void pickAtTheTill(PosActivity main, String phone, String total, String shot) throws Exception {
        View bar = main.findViewById(R.id.vip_l);
        if ((boolean) bar.getTag(R.id.pos_activity_vip_selected)) {
            bar.performClick();
            SignedInDevice.pump();
        }
        bar.performClick();
        SignedInDevice.pump();
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView found = com.ixsalia.member.MemberChangeTest.searchMember(pick, phone);
        shadowOf(found).performItemClick(0);
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        MemberChangeTest.shot(main, shot);
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog settle = ShadowDialog.getLatestDialog();
        assertEquals(total, ((TextView) settle.findViewById(R.id.tv_settlement_total)).getText().toString());
        settle.dismiss();
        SignedInDevice.pump();
    }

    /** The grades the member screens and the checkout read, by name. */
    private static java.util.Map<String, Long> grades(VipSettingsActivity settings) {
        SettingTableModel table = new SettingTableModel(settings);
        java.util.Map<String, Long> ids = new java.util.HashMap<>();
        for (MemberRankDiscount rank : table.getMemberRankDiscountList()) {
            ids.put(rank.getRankName(), rank.getId());
        }
        table.close();
        return ids;
    }

    /** The basic info page: discount mode and card levels, saved by the title bar's save. */
    private static VipSettingsActivity saveDiscountMode(PosActivity main) throws Exception {
        VipSettingsActivity settings = Robolectric.buildActivity(VipSettingsActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible().get();
        settings.findViewById(R.id.tv_vip_settings_basic_info).performClick();
        SignedInDevice.pump();
        settings.findViewById(R.id.layout_discount_type).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), settings.getString(R.string.pos_vip_dicount_title));
        // The discount rate typed again, through a lone "." first, is taken without a crash.
        EditText rate = settings.findViewById(R.id.et_discount_rate);
        String typed = rate.getText().toString();
        rate.setText(".");
        rate.setText(typed);
        settings.findViewById(R.id.layout_card_level).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MemberChangeTest.shot(settings, "vip-settings");
        settings.findViewById(R.id.title_right_text2).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> settings.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        return settings;
    }

    public static AbsListView addGrade(VipSettingsActivity settings, ActivityController<VipSettingsActivity> controller,
                                        String name, String discount, String shot) throws Exception {
        AbsListView grades = waitForGrades(settings);
        int before = grades.getAdapter().getCount();
        grades.getAdapter().getView(before - 1, null, grades).performClick();
        CreateVipGradeAndGradeDetailActivity grade = Robolectric.buildActivity(CreateVipGradeAndGradeDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        SignedInDevice.pump();
        ((EditText) grade.findViewById(R.id.et_grade_name)).setText(name);
        // A lone "." on the way to a number such as ".5" is taken without a crash.
        ((EditText) grade.findViewById(R.id.et_grade_discount)).setText(".");
        ((EditText) grade.findViewById(R.id.et_grade_amount)).setText(".");
        ((EditText) grade.findViewById(R.id.et_grade_discount)).setText("120");
        ((EditText) grade.findViewById(R.id.et_grade_amount)).setText("500");
        SignedInDevice.find(grade.getWindow().getDecorView(), grade.getString(R.string.member_rank_save)).performClick();
        SignedInDevice.pump();
        assertEquals(grade.getString(R.string.invalid_discount), ShadowToast.getTextOfLatestToast());
        ((EditText) grade.findViewById(R.id.et_grade_discount)).setText(discount);
        if (shot != null) {
            MemberChangeTest.shot(grade, shot);
        }
        SignedInDevice.find(grade.getWindow().getDecorView(), grade.getString(R.string.member_rank_save)).performClick();
        SignedInDevice.pumpUntil(() -> grade.isFinishing());
        // Back on the grades page, which reads the grades again.
        controller.pause().resume();
        for (int i = 0; i < 30 && grades.getAdapter().getCount() == before; i++) {
            SignedInDevice.pump();
            grades = waitForGrades(settings);
        }
        assertEquals(before + 1, grades.getAdapter().getCount());
        return grades;
    }

    private static void addMember(PosActivity main, String name, String phone, String grade) throws Exception {
        MemberListActivity list = MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog create = MemberChangeTest.openCreate(list);
        MemberChangeTest.fill(create, name, phone, "");
        MemberChangeTest.submit(create);
        SignedInDevice.pumpUntil(() -> !create.isShowing());
        list = MemberChangeTest.openMemberList(main);
        ListView rows = list.findViewById(R.id.lv_member);
        SignedInDevice.pumpUntil(() -> rows.getCount() - rows.getFooterViewsCount() > 0 && String.valueOf(rows.getItemAtPosition(0)).contains(phone));
        MemberChangeActivity form = MemberChangeTest.openRow(list, list.findViewById(R.id.lv_member), 0);
        form.findViewById(R.id.tv_member_rank).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), grade);
        form.findViewById(R.id.tv_member_save).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    /** The member's form, opened from the member list: the name changed and saved. */
    private static void rename(PosActivity main, String phone, String name) {
        MemberListActivity list = MemberChangeTest.openMemberList(main);
        ListView rows = list.findViewById(R.id.lv_member);
        SignedInDevice.pumpUntil(() -> rows.getCount() - rows.getFooterViewsCount() > 1);
        int position = 0;
        while (!String.valueOf(rows.getItemAtPosition(position)).contains(phone)) {
            position++;
        }
        MemberChangeActivity form = MemberChangeTest.openRow(list, rows, position);
        ((TextView) form.findViewById(R.id.et_member_name)).setText(name);
        form.findViewById(R.id.tv_member_save).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    private static AbsListView waitForGrades(VipSettingsActivity settings) {
        AbsListView grades = settings.findViewById(R.id.member_grade_list);
        for (int i = 0; i < 30 && (grades == null || grades.getAdapter() == null); i++) {
            SignedInDevice.pump();
            grades = settings.findViewById(R.id.member_grade_list);
        }
        assertNotNull("the grades page lists the shop's grades", grades.getAdapter());
        return grades;
    }
}
