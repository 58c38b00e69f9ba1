package com.ixsalia.member.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A member grade is created on its screen, saved by the title bar's save, and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberGradeSaveTest {

    @Test
    public void aGradeIsSavedAndReadBack() throws Exception {
        FreshDatabase.reset();
        CreateVipGradeAndGradeDetailActivity grade = Robolectric.buildActivity(CreateVipGradeAndGradeDetailActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) grade.findViewById(R.id.et_grade_name)).setText("Gold");
        ((EditText) grade.findViewById(R.id.et_grade_discount)).setText("90");
        ((EditText) grade.findViewById(R.id.et_grade_amount)).setText("500");
        MemberChangeTest.shot(grade, "a25-grade");
        withText(grade.getWindow().getDecorView(), grade.getString(R.string.member_rank_save)).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        SettingTableModel settings = new SettingTableModel(grade);
        List<MemberRankDiscount> grades = settings.getMemberRankDiscountList();
        settings.close();
        assertEquals(1, grades.size());
        assertEquals("Gold", grades.get(0).getRankName());
        assertEquals(90, grades.get(0).getRankDiscount(), 0.001);
        assertEquals(500, grades.get(0).getRankAmount(), 0.001);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
