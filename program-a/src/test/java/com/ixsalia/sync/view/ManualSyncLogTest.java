package com.ixsalia.sync.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.main.PosActivity;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A manual sync from the sync screen (Back during it asks first, and Cancel stays), then the
 * manual sync log lists it; a price changed on the back end reaches the main screen's goods
 * through the sync screen's sync, which the screen is left during.
 */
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
        // Back during the sync asks first; its Cancel stays while the sync goes on.
        sync.onBackPressed();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        SignedInDevice.pump();
        assertTrue(ask.isShowing());
        StartProgram.write(StartProgram.draw(ask.getWindow().getDecorView()), "target/sync-leave-question.png");
        assertEquals(sync.getString(R.string.sync_quit_prompt), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        assertTrue(ask.findViewById(R.id.neutral).isShown());
        ask.findViewById(R.id.cancel).performClick();
        assertTrue(!ask.isShowing() && !sync.isFinishing());
        TextView result = sync.findViewById(R.id.sync_progress_result);
        SignedInDevice.pumpUntil(() -> result.isShown());
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());

        Activity log = Robolectric.buildActivity(ManualSyncLogManageActivity.class).setup().visible().get();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(log.getWindow().getDecorView()), "target/manual-sync-log.png");
        ListView files = log.findViewById(R.id.backup_menu_list);
        assertTrue(files.isShown());
        assertEquals(1, files.getAdapter().getCount());
    }

    @Test
    public void aPriceChangedOnTheBackEndIsSoldAtAfterTheSyncScreensSync() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PosActivity main = SignedInDevice.openMainScreen(backend);
        com.google.gson.JsonObject tea = backend.store().goods(3002);
        tea.addProperty("price", 3.8);
        tea.addProperty("updatedAt", System.currentTimeMillis());

        // More, cloud service: the sync screen, and its sync.
        main.findViewById(R.id.llMore).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pos_cloud_service).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        Sync sync = Robolectric.buildActivity(Sync.class, next).setup().visible().get();
        Instrumentation screens = new Instrumentation();
        screens.callActivityOnPause(main);
        sync.findViewById(R.id.sync_progress_num).performClick();
        // Left during the sync through its question, which the sync outlasts.
        sync.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral).performClick();
        assertTrue(sync.isFinishing());
        TextView result = sync.findViewById(R.id.sync_progress_result);
        SignedInDevice.pumpUntil(() -> result.isShown());
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());
        screens.callActivityOnResume(main);
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }

        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // The main screen reloads its goods, with the new price, from a query on an io thread.
        SignedInDevice.pumpUntil(() -> {
            View tile = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Green tea 500ml");
            while (tile != null && !tile.hasOnClickListeners()) {
                tile = (View) tile.getParent();
            }
            TextView price = tile == null ? null : tile.findViewById(com.ixsalia.db.R.id.product_price);
            return price != null && price.getText().toString().contains("3.8");
        });
        View goods = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Green tea 500ml");
        while (!goods.hasOnClickListeners()) {
            goods = (View) goods.getParent();
        }
        goods.performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/sync-price-on-main.png");
        android.widget.ListView cart = main.findViewById(R.id.product_body_selected);
        android.widget.ListAdapter lines = cart.getAdapter();
        if (lines instanceof android.widget.HeaderViewListAdapter) {
            lines = ((android.widget.HeaderViewListAdapter) lines).getWrappedAdapter();
        }
        assertEquals(3.8, ((com.ixsalia.main.SelectedProductAdapter) lines).getProducts().get(0).getAmount(), 0.001);
    }
}
