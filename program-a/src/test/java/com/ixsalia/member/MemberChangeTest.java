package com.ixsalia.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.sapphire.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The member list's add button and rows: members are added (an empty mobile is refused), one is
 * changed and one deleted, each through MemberChangeActivity, and the list shows what is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberChangeTest {

    @Test
    public void membersAreAddedChangedAndDeletedFromTheList() throws Exception {
        FreshDatabase.reset();
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class).setup().visible().get();
        idle();

        MemberChangeActivity form = open(list, list.findViewById(R.id.tv_member_add));
        fill(form, "Ann", "");
        form.findViewById(R.id.tv_member_save).performClick();
        assertEquals(form.getString(R.string.pos_member_phone_empty), ShadowToast.getTextOfLatestToast());
        fill(form, "Ann", "13900000001");
        shot(form, "a25-member-add");
        form.findViewById(R.id.tv_member_save).performClick();
        assertTrue(form.isFinishing());

        form = open(list, list.findViewById(R.id.tv_member_add));
        fill(form, "Bob", "13900000001");
        ((TextView) form.findViewById(R.id.et_member_card)).setText("8002");
        form.findViewById(R.id.tv_member_save).performClick();
        assertEquals(form.getString(R.string.pos_mobile_already_exists), ShadowToast.getTextOfLatestToast());
        fill(form, "Bob", "13900000002");
        form.findViewById(R.id.tv_member_save).performClick();

        list = Robolectric.buildActivity(MemberListActivity.class).setup().visible().get();
        idle();
        ListView rows = list.findViewById(R.id.lv_member);
        assertEquals(2, rows.getCount() - rows.getFooterViewsCount());
        assertTrue(list.memberQuantityTV.getText().toString(), list.memberQuantityTV.getText().toString().startsWith("Members: 2"));
        shot(list, "a25-member-list");

        // the latest first: Bob, then Ann
        form = openRow(list, rows, 1);
        assertEquals("13900000001", ((EditText) form.findViewById(R.id.et_member_phone)).getText().toString());
        fill(form, "Ann Lee", "13900000001");
        shot(form, "a25-member-edit");
        form.findViewById(R.id.tv_member_save).performClick();

        form = openRow(list, rows, 0);
        form.findViewById(R.id.tv_member_delete).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                "select sName, bIsActive from t_bpartner order by sContactMobilePhone", null);
        assertTrue(c.moveToNext());
        assertEquals("Ann Lee", c.getString(0));
        assertEquals("Y", c.getString(1));
        assertTrue(c.moveToNext());
        assertEquals("Bob", c.getString(0));
        assertEquals("N", c.getString(1));
        c.close();
    }

    private static MemberChangeActivity open(Activity from, View button) {
        button.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        MemberChangeActivity form = Robolectric.buildActivity(MemberChangeActivity.class, next).setup().visible().get();
        idle();
        return form;
    }

    private static MemberChangeActivity openRow(MemberListActivity list, ListView rows, int position) {
        shadowOf(rows).performItemClick(position);
        Intent next = shadowOf(list).getNextStartedActivity();
        MemberChangeActivity form = Robolectric.buildActivity(MemberChangeActivity.class, next).setup().visible().get();
        idle();
        return form;
    }

    private static void fill(MemberChangeActivity form, String name, String phone) {
        ((TextView) form.findViewById(R.id.et_member_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_member_phone)).setText(phone);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen as drawn, under target/ (looked at once, by hand). */
    public static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
