/*
 * Drives the backup screens under Robolectric against a backend shared by the whole class. It
 * opens the signed-in main screen and makes one backup on the mounted memory card. It then deletes
 * a goods row and restores through the file's dialog menu. The T_PRODUCT row count, read as text,
 * must come back to its value before the delete. Screenshots of the setting screen and the backup
 * list are written under target.
 */
package com.ixsalia.backup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.database.Cursor;
import backend.BackendServer;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * From the backup screen, a backup of the signed-in shop to the memory card, then a restore of that
 * file, brings back a deleted goods row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BackupRestoreTest {
    private static BackendServer backend;

    /**
     * Started once for the class and stopped after it, so every test shares one backend.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    /**
     * Returns count(*) as a string; the cursor is closed by try-with-resources.
     */
    private static String goodsCount() {
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .rawQuery("select count(*) from T_PRODUCT", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void aRestoreBringsBackADeletedGoodsRow() throws Exception {
        // The device's memory card, where backups are kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedInDevice.openMainScreen(backend);
        Activity setting = Robolectric.buildActivity(BackUpSetting.class).setup().visible().get();
        SignedInDevice.pump();
        // Pumps first so the drawn screen shows its loaded state.
        StartProgram.write(StartProgram.draw(setting.getWindow().getDecorView()), "target/backup-setting.png");

        // The backup screen: back up now, and the file is listed.
        String before = goodsCount();
        BackUpRootActivity backups = Robolectric.buildActivity(BackUpRootActivity.class).setup().visible().get();
        ListView files = backups.findViewById(com.ixsalia.sapphire.R.id.backup_menu_list);
        backups.findViewById(com.ixsalia.sapphire.R.id.BackUpBtn).performClick();
        // The backup finishes asynchronously, so the test pumps until the adapter exists and lists
        // exactly one file.
        SignedInDevice.pumpUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        assertEquals(1, files.getAdapter().getCount());
        StartProgram.write(StartProgram.draw(backups.getWindow().getDecorView()), "target/backup-list.png");

        // Removes the row with the smallest _id, so the count drops by one, e.g. 12 to 11.
        IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .execSQL("delete from T_PRODUCT where _id = (select min(_id) from T_PRODUCT)");
        assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(goodsCount()));

        // The file's menu: restore, confirmed.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        // The item click opens this dialog as the file's menu; the latest dialog is taken because
        // no reference to it is returned.
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's list is located by walking the views, not by id.
        ListView actions = findList(menu.getWindow().getDecorView());
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        SignedInDevice.pump();
        // The restore asks for a confirmation in a second dialog, which is now the latest one.
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.confirm).performClick();
        // The restore is also asynchronous; the test pumps until the count matches the value
        // before the delete.
        SignedInDevice.pumpUntil(() -> before.equals(goodsCount()));
        assertEquals(before, goodsCount());
    }

    /**
     * Searches depth first and returns the first ListView found, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
