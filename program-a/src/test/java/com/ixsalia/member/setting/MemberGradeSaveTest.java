package com.ixsalia.member.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.main.PosActivity;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Behind the licence check, the settings' member tab, member settings, the grades tab, which lists
 * the shop's base grade: a grade is added from the list's footer (a discount over 100 refused), saved by the title bar's save, and
 * listed when the page is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberGradeSaveTest {

    @Test
    public void aGradeIsSavedAndReadBack() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            // The shop's base grade, as its server keeps it (read by the main screen at start).
            com.google.gson.JsonObject regular = new com.google.gson.JsonObject();
            regular.addProperty("_id", 26001);
            regular.addProperty("nShopID", 1001);
            regular.addProperty("nFieldType", 26);
            regular.addProperty("sFieldName", "Regular");
            regular.addProperty("sFieldValue", "100");
            regular.addProperty("nSpareField1", 1);
            regular.addProperty("sIsActive", "Y");
            backend.store().putRow("t_string", regular);
            PosActivity main = SignedInDevice.openMainScreen(backend);
            ActivityController<VipSettingsActivity> controller = Robolectric.buildActivity(VipSettingsActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible();
            VipSettingsActivity settings = controller.get();
            settings.findViewById(R.id.tv_vip_settings_level).performClick();
            AbsListView grades = waitForGrades(settings);
            int before = grades.getAdapter().getCount();
            View footer = grades.getAdapter().getView(before - 1, null, grades);
            footer.performClick();
            CreateVipGradeAndGradeDetailActivity grade = Robolectric.buildActivity(CreateVipGradeAndGradeDetailActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().visible().get();
            SignedInDevice.pump();
            ((EditText) grade.findViewById(R.id.et_grade_name)).setText("Gold");
            ((EditText) grade.findViewById(R.id.et_grade_discount)).setText("120");
            ((EditText) grade.findViewById(R.id.et_grade_amount)).setText("500");
            SignedInDevice.find(grade.getWindow().getDecorView(), grade.getString(R.string.member_rank_save)).performClick();
            SignedInDevice.pump();
            assertEquals(grade.getString(R.string.invalid_discount), ShadowToast.getTextOfLatestToast());
            ((EditText) grade.findViewById(R.id.et_grade_discount)).setText("90");
            MemberChangeTest.shot(grade, "a25-grade");
            SignedInDevice.find(grade.getWindow().getDecorView(), grade.getString(R.string.member_rank_save)).performClick();
            for (int i = 0; i < 20 && !grade.isFinishing(); i++) {
                SignedInDevice.pump();
            }
            // Back on the grades page, which reads the grades again.
            controller.pause().resume();
            for (int i = 0; i < 30 && grades.getAdapter().getCount() == before; i++) {
                SignedInDevice.pump();
                grades = waitForGrades(settings);
            }
            MemberChangeTest.shot(settings, "a25-grades");
            assertEquals(before + 1, grades.getAdapter().getCount());
            View row = grades.getAdapter().getView(before - 1, null, grades);
            assertEquals("Gold", ((TextView) row.findViewById(R.id.tv_level_name)).getText().toString());
            // kept where the member screens and the checkout read grades
            SettingTableModel table = new SettingTableModel(settings);
            MemberRankDiscount gold = null;
            for (MemberRankDiscount rank : table.getMemberRankDiscountList()) {
                gold = "Gold".equals(rank.getRankName()) ? rank : gold;
            }
            table.close();
            assertEquals(90, gold.getRankDiscount(), 0.001);
        } finally {
            SignedInDevice.stopBackEnd(backend);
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
