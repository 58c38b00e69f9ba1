/*
 * Builds the member list in a landscape tablet configuration, clicks the mail type button and
 * checks that picking the dialog's second row makes that button show the second entry of
 * pos_mail_address.
 */
package com.ixsalia.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import com.ixsalia.sapphire.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The member list's mail type: a SelectDialog whose choice reaches its ChoiceListener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MailTypeDialogTest {
    @Test
    public void theChosenMailTypeIsShown() {
        // Creates the directory path under the app's package before the screen is built; mkdirs
        // returns false, without throwing, when it already exists.
        new java.io.File("/data/data/com.ixsalia.sapphire").mkdirs();
        MemberListActivity screen = Robolectric.buildActivity(MemberListActivity.class).setup().visible().get();
        String[] mailTypes = screen.getResources().getStringArray(R.array.pos_mail_address);
        screen.exportMailType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mailTypeDialog.isShowing());

        ListView list = screen.mailTypeDialog.findViewById(R.id.body);
        // Position 1 is checked against mailTypes[1], so the dialog's rows must follow the array's
        // order.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mailTypes[1], screen.exportMailType.getText().toString());
    }
}
