package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import backend.BackendServer;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.print.dualscreen.DualScreenSettingsActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.cropper.CropImageActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The customer display during a sale, behind the licence check, with an external (presentation)
 * display plugged in before the start: the main screen starts and binds DualScreenService, whose
 * presentation shows the cart's lines and total, then what it shows between sales, the shop's
 * pictures (added in the second-screen settings from the gallery, through the crop page) turning
 * at the interval picked there; the member code shown beside the cart once "Show member barcode"
 * is switched on there. Screens are written to
 * target/second-screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SecondScreenJobTest {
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
    public void saleShownOnTheSecondScreen() throws Exception {
        // An HDMI display (Display.TYPE_EXTERNAL), which the system lists as a presentation display.
        ShadowDisplayManager.addDisplay("w1024dp-h600dp", 2);
        PosActivity main = SignedInDevice.openMainScreen(backend);

        // The service as PosActivity started and bound it: created, its start command run, and its
        // binder handed to the main screen's connection, as a device does.
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(DualScreenService.class.getName()));
        DualScreenService service = Robolectric.buildService(DualScreenService.class, started).create().startCommand(0, 1).get();
        DualScreenPresentation presentation = service.getPresentation();
        assertTrue(presentation.isShowing());
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection instanceof DualScreenServiceConnection) {
                connection.onServiceConnected(started.getComponent(), service.onBind(started));
            }
        }
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/second-screen-main.png");
        shot(presentation, "second-screen-start");

        // In the second-screen settings: orders shown, the shop's two pictures added from the
        // device's gallery app, the pictures' interval picked: 8 s.
        DualScreenSettingsActivity settings = Robolectric.buildActivity(DualScreenSettingsActivity.class).setup().visible().get();
        SignedInDevice.pump();
        settings.findViewById(R.id.layout_show_products).findViewById(com.ixsalia.infrastructure.R.id.item_layout_cb_right).performClick();
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.PickActivity");
        IntentFilter images = new IntentFilter(Intent.ACTION_GET_CONTENT);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addCategory(Intent.CATEGORY_OPENABLE);
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, images);
        addPicture(settings, 0xFF1565C0);
        addPicture(settings, 0xFFEF6C00);
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump(); // the grid's pictures load off the main thread
        }
        SignedInDevice.pumpUntil(() -> ((GridView) settings.findViewById(R.id.images)).getChildCount() == 3);
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/second-screen-pictures.png");
        assertEquals(3, ((GridView) settings.findViewById(R.id.images)).getChildCount());
        settings.findViewById(R.id.layout_scroll_time).performClick();
        ListView times = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.body);
        times.performItemClick(times.getAdapter().getView(2, null, times), 2, 2);
        SignedInDevice.pump();
        assertNotNull(SignedInDevice.find(settings.findViewById(R.id.layout_scroll_time), "8s"));
        // "Show member barcode" switched on: read back on when the settings open again, "Show
        // member" as it was; the second screen asks the back end for the shop's member code.
        boolean member = switchOf(settings, R.id.layout_show_member).isChecked();
        ((View) switchOf(settings, R.id.layout_show_member_barcode)).performClick();
        settings.finish();
        DualScreenSettingsActivity again = Robolectric.buildActivity(DualScreenSettingsActivity.class).setup().visible().get();
        SignedInDevice.pump();
        assertTrue(switchOf(again, R.id.layout_show_member_barcode).isChecked());
        assertEquals(member, switchOf(again, R.id.layout_show_member).isChecked());
        // "Show member" turned: read back turned, "Show orders" as it was.
        boolean orders = switchOf(again, R.id.layout_show_products).isChecked();
        ((View) switchOf(again, R.id.layout_show_member)).performClick();
        again.finish();
        DualScreenSettingsActivity third = Robolectric.buildActivity(DualScreenSettingsActivity.class).setup().visible().get();
        SignedInDevice.pump();
        assertEquals(!member, switchOf(third, R.id.layout_show_member).isChecked());
        assertEquals(orders, switchOf(third, R.id.layout_show_products).isChecked());
        third.finish();

        // The harmless mistake: Settle tapped with an empty cart opens no payment.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.rlSettle).performClick();
        SignedInDevice.pump();
        assertSame(before, ShadowDialog.getLatestDialog());
        tap(main, "Mineral water 550ml");
        tap(main, "Green tea 500ml");
        shot(presentation, "second-screen-sale");
        ListView lines = presentation.content.lv;
        assertTrue(lines.isShown());
        assertEquals(2, lines.getChildCount());
        assertNotNull(SignedInDevice.find(lines, "Mineral water 550ml"));
        assertNotNull(SignedInDevice.find(lines, "Green tea 500ml"));
        assertNotNull(SignedInDevice.find(presentation.content.headerContainer, main.getString(R.string.main_qty)));
        assertTrue(presentation.content.tvAmount.isShown());
        assertTrue(presentation.content.tvAmount.getText().toString().endsWith(com.ixsalia.util.ToastUtil.formatAmount(5.5)));
        // A points deduction (as the settlement's points dialog hands it on) reads in English.
        presentation.setPointDeduction(1.5);
        shot(presentation, "second-screen-points");
        assertTrue(presentation.content.tvPointDeduction.getText().toString().startsWith("Points deduction "));
        presentation.setPointDeduction(0);
        // beside the cart, the shop's member code as the back end draws it
        SignedInDevice.pumpUntil(() -> presentation.content.memberBarcode.isShown() && presentation.content.memberBarcode.getDrawable() != null);
        assertTrue(presentation.content.memberBarcode.isShown());
        assertNotNull(presentation.content.memberBarcode.getDrawable());

        // Settled in cash; the next touch clears the cart.
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog settle = ShadowDialog.getLatestDialog();
        assertTrue(settle instanceof PayQrDialog);
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> !settle.isShowing());
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        SignedInDevice.pump();
        shot(presentation, "second-screen-after-sale");
        assertTrue(!presentation.content.layoutProducts.isShown());
        assertTrue(presentation.content.ivPlayer.isShown());

        // The pictures turn every 8 s: the same picture for 7 s, the other one a second later.
        Drawable shown = turned(presentation, presentation.content.ivPlayer.getDrawable(), 9);
        assertSame(shown, turned(presentation, shown, 7));
        assertNotSame(shown, turned(presentation, shown, 2));
    }

    /** The switch of a second-screen settings row. */
    private static android.widget.Checkable switchOf(Activity settings, int row) {
        return (android.widget.Checkable) settings.findViewById(row).findViewById(com.ixsalia.infrastructure.R.id.item_layout_cb_right);
    }

    /** "Add image", "Choose image", the gallery app's answer (a picture file), the crop page's OK. */
    private static void addPicture(DualScreenSettingsActivity settings, int color) throws Exception {
        View add = SignedInDevice.find(settings.findViewById(R.id.images), settings.getString(R.string.dual_screen_add_image));
        ((View) add.getParent()).performClick();
        SignedInDevice.pump();
        ListView options = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.body);
        View pick = SignedInDevice.find(options, settings.getString(R.string.dual_screen_pick_image));
        options.performItemClick(pick, options.getPositionForView(pick), 0);
        ShadowActivity shadow = shadowOf(settings);
        Intent request;
        do {
            request = shadow.getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_GET_CONTENT.equals(request.getAction()));
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(color))));
        request = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        crop.findViewById(R.id.tv_crop_confirm).performClick();
        shadow.receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        SignedInDevice.pump();
    }

    /** The player's picture once it differs from before, or after the given seconds of the clock. */
    private static Drawable turned(DualScreenPresentation presentation, Drawable before, int seconds) {
        for (int i = 0; i < seconds * 10 && presentation.content.ivPlayer.getDrawable() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return presentation.content.ivPlayer.getDrawable();
    }

    private static File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A goods cell tapped on the main screen (the tap first reaches the screen, as a finger's does). */
    private static void tap(PosActivity main, String name) {
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        View view = SignedInDevice.find(main.findViewById(R.id.recyclerView), name);
        assertNotNull(name, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        SignedInDevice.pump();
    }

    private static void shot(DualScreenPresentation presentation, String name) throws Exception {
        StartProgram.write(StartProgram.draw(presentation.getWindow().getDecorView()), "target/" + name + ".png");
    }
}
