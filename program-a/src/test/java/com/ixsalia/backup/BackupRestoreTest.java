package com.ixsalia.backup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import java.io.File;
import android.util.Pair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A backup of the signed-in shop to a folder, then a restore, brings back a deleted goods row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BackupRestoreTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    private static String goodsCount() {
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .rawQuery("select count(*) from T_PRODUCT", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void aRestoreBringsBackADeletedGoodsRow() throws Exception {
        SignedInDevice.openMainScreen(backend);
        Activity setting = Robolectric.buildActivity(BackUpSetting.class).setup().visible().get();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(setting.getWindow().getDecorView()), "target/backup-setting.png");

        String before = goodsCount();
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backups");
        Pair<Boolean, String> made = BackUpFileHelper.backup(RuntimeEnvironment.getApplication(), folder.getPath(), "manual", false);
        assertEquals(Boolean.TRUE, made.first);
        IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .execSQL("delete from T_PRODUCT where _id = (select min(_id) from T_PRODUCT)");
        assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(goodsCount()));

        File file = new File(made.second);
        BackUpFileHelper.restoreFile(RuntimeEnvironment.getApplication(), file.getParent(), file.getName());
        assertEquals(before, goodsCount());
    }
}
