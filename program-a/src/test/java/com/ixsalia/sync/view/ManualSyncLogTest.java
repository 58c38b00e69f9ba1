package com.ixsalia.sync.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.manualsynclog.ManualSyncLogManageActivity;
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
import org.robolectric.shadows.ShadowEnvironment;

/** A manual sync from the sync screen, then the manual sync log lists it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ManualSyncLogTest {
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
    public void theManualSyncLogListsTheSync() throws Exception {
        // The device's memory card, where the manual sync log is kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedInDevice.openMainScreen(backend);
        Sync sync = Robolectric.buildActivity(Sync.class).setup().visible().get();
        sync.findViewById(R.id.sync_progress_num).performClick();
        TextView result = sync.findViewById(R.id.sync_progress_result);
        for (int i = 0; i < 150 && !result.isShown(); i++) {
            SignedInDevice.pump();
        }
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());

        Activity log = Robolectric.buildActivity(ManualSyncLogManageActivity.class).setup().visible().get();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(log.getWindow().getDecorView()), "target/manual-sync-log.png");
        ListView files = log.findViewById(R.id.backup_menu_list);
        assertTrue(files.isShown());
        assertEquals(1, files.getAdapter().getCount());
    }
}
