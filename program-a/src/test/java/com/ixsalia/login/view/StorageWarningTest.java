/*
 * Drives the login screen with external storage registered as full and checks that the login tap
 * stops at a showing ConfirmDialog. It then checks that the dialog's confirm button closes it and
 * lets the login go on to its empty-field error. The main looper is idled after each click, so
 * that posted work such as showing or dismissing the dialog has run before the asserts.
 */
package com.ixsalia.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The login's storage warning: a ConfirmDialog whose confirm button hands on to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StorageWarningTest {
    @Test
    public void aFullDiskStopsTheLoginAtAConfirmDialogWhoseConfirmGoesOn() {
        // Registers a StatFs result for the external storage directory with 1000 blocks in all and
        // none free or available, so a free-space check made on that path sees nothing left.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.l_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());

        ((ConfirmDialog) dialog).getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The listener went on with the login, which asks for the empty phone and password.
        assertEquals(login.getString(R.string.l_loginAlertInfo),
                ((TextView) login.findViewById(R.id.tvErrorLog)).getText().toString());
    }
}
