/*
 * Drives the signed-in shop's "more" screen under Robolectric against a local BackendServer,
 * opening each settings screen from it and checking what is saved and read back. The single test
 * runs in a fixed order: cashier mode, odd-amount settings, pay-method guide pictures, reopen and
 * read back, recreation on the odd page, second-screen picture picking and cropping, then the
 * developer environments dialog. A click on the main activity starts each settings screen, and
 * follow captures it by building the started activity itself. writeJpeg supplies real picture
 * files for picking and cropping. Steps share state through the CashierSettings and
 * ScreenImageManager singletons and the back end's store, so later steps depend on earlier ones.
 */
package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.activity.CashierSettingActivity;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.data.manager.ScreenImageManager;
import com.sankuai.erp.start.SignedInShop;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;

/** Signed in: the "more" screen opens the cashier and second-screen settings, which save and read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreScreenTest {
    @Test
    public void theCashierAndSecondScreenSettingsSaveAndReadBack() throws Exception {
        // The back end is closed when the block ends, whether or not an assertion fails.
        try (BackendServer backend = BackendServer.start()) {
            // Both are set before sign-in, so the program starts with a second display present and
            // overlays allowed.
            ShadowDisplayManager.addDisplay("w1024dp-h600dp-land");
            ShadowSettings.setCanDrawOverlays(true);
            SignedInShop shop = signIn(backend);
            Fragment more = shop.open("about");
            screenshot(shop.main.getWindow().getDecorView(), "more-screen");

            // The cashier mode: scan, then goods cards with pictures.
            Activity cashier = follow(shop.main, () -> click(more.getView(), "收银设置"));
            // Scan mode is expected to store cashier mode 1 at once, with no wait.
            click(cashier.getWindow().getDecorView(), "扫码收银");
            assertEquals(1, CashierSettings.getInstance().getCashierMode());
            click(cashier.getWindow().getDecorView(), "商品卡片收银");
            click(cashier.getWindow().getDecorView(), "图片卡片");
            screenshot(cashier.getWindow().getDecorView(), "cashier-mode");
            // Goods cards followed by picture cards are expected to store mode 3.
            assertEquals(3, CashierSettings.getInstance().getCashierMode());

            // The odd settings: the non-cash list opened and closed unchosen changes nothing; the
            // cash one is set to round the dimes, which the back end keeps.
            click(cashier.getWindow().getDecorView(), "抹零设置");
            // The odd-settings page is given time to show before its rows are clicked.
            idle(500);
            click(cashier.getWindow().getDecorView(), "不抹零");
            // Clicking the non-cash row's current value opens a popup list, which is the
            // application's latest popup window.
            PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(list.isShowing());
            // Dismissed with nothing chosen, so the non-cash mode must stay 0.
            list.dismiss();
            idle(300);
            click(cashier.getWindow().getDecorView(), "抹分");
            // The popup is read again because the cash row opens its own list.
            list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            screenshot(list.getContentView().getRootView(), "odd-list");
            click(list.getContentView(), "角四舍五入");
            // The save goes through the back end, so the test polls until the cash mode reaches 4
            // instead of asserting straight away.
            waitFor(() -> CashierSettings.getInstance().getCashOddMode() == 4);
            screenshot(cashier.getWindow().getDecorView(), "cashier-odd");
            assertEquals("修改成功", lastToast());
            assertEquals(4, CashierSettings.getInstance().getCashOddMode());
            assertEquals(0, CashierSettings.getInstance().getNoCashOddMode());
            // The back end's first stored odd config is expected to be type 0 with value 4; both
            // fields are compared as one pair so a failure shows both.
            JsonObject kept = backend.store().list("oddConfigs").get(0).getAsJsonObject();
            assertEquals(List.of(0, 4), List.of(kept.get("oddConfigType").getAsInt(), kept.get("oddConfigValue").getAsInt()));

            // The pay methods page: its two guide pictures (open by code, by phone) show.
            click(cashier.getWindow().getDecorView(), "支付方式设置");
            // The guide container is found as the parent of the first step layout, so pictures in
            // any of its children are collected.
            android.view.ViewGroup guide = (android.view.ViewGroup) cashier.findViewById(R.id.layout_step_1).getParent();
            List<View> pictures = all(guide).stream().filter(v -> v instanceof android.widget.ImageView).collect(java.util.stream.Collectors.toList());
            // Pictures load asynchronously; the poll ends once every picture has a drawable and a
            // laid-out height.
            waitFor(() -> pictures.stream().allMatch(v -> ((android.widget.ImageView) v).getDrawable() != null && v.getHeight() > 0));
            screenshot(cashier.getWindow().getDecorView(), "cashier-pay-methods");
            assertEquals(2, pictures.size());
            for (View picture : pictures) {
                // Each picture must be visible and at least 48 pixels tall, not just present.
                assertTrue(picture.isShown() && ((android.widget.ImageView) picture).getDrawable() != null && picture.getHeight() >= 48);
            }
            // Finishing here makes the next follow build a fresh activity, which must read its
            // state back from storage.
            cashier.finish();

            // Opened again, the screens read back what was saved.
            cashier = follow(shop.main, () -> click(more.getView(), "收银设置"));
            View root = cashier.getWindow().getDecorView();
            // The picture-card choice saved earlier shows as a checked button.
            assertTrue(((android.widget.CompoundButton) find(root, "图片卡片")).isChecked());
            click(root, "抹零设置");
            idle(500);
            // The odd page must show the cash choice and the untouched non-cash default together;
            // on failure the message lists every text.
            assertTrue(texts(root).toString(), texts(root).contains("角四舍五入") && texts(root).contains("不抹零"));
            cashier.finish();

            // Recreated on the odd settings (the device turned), the screen keeps that page and shows it alone.
            click(more.getView(), "收银设置");
            idle(300);
            org.robolectric.android.controller.ActivityController<CashierSettingActivity> turned = Robolectric.buildActivity(
                    CashierSettingActivity.class, shadowOf(shop.main).getNextStartedActivity()).setup().visible();
            click(turned.get().getWindow().getDecorView(), "抹零设置");
            idle(500);
            // recreate runs the activity through a configuration change, as a turned device does.
            turned.recreate();
            idle(500);
            // The fragments are looked up by their tags after recreation: the odd page must be
            // visible and the cashier-mode page hidden.
            assertFalse(turned.get().getSupportFragmentManager().findFragmentByTag(CashierSettingActivity.FRAGMENT_TAG_CASHIER_ODDMENT).isHidden());
            assertTrue(turned.get().getSupportFragmentManager().findFragmentByTag(CashierSettingActivity.FRAGMENT_TAG_CASHIER_MODE).isHidden());
            turned.get().finish();

            // The second screen's pictures: a picked file that is gone is refused, a picture is
            // picked and cropped, and kept.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity screens = follow(shop.main, () -> click(more.getView(), "副屏设置"));
            // The path is handed back first while the file does not yet exist, so the refusal
            // toast can be checked.
            File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shelf.jpg");
            click(screens.getWindow().getDecorView(), "＋ 添加图片");
            Intent pick = shadowOf(screens).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // The picker's result is delivered by hand with the file's URI, as the device's picker
            // would deliver it.
            shadowOf(screens).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            assertEquals("图片文件不存在", lastToast());
            // Once written, the same file passes the check and leads to a crop request.
            writeJpeg(picked);
            idle(1000);
            click(screens.getWindow().getDecorView(), "＋ 添加图片");
            pick = shadowOf(screens).getNextStartedActivity();
            shadowOf(screens).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // The started intent carries the crop request in EXTRA_INTENT, as a chooser does, so
            // the inner intent's action is checked.
            Intent crop = shadowOf(screens).getNextStartedActivity();
            Intent cropping = crop.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("com.android.camera.action.CROP", cropping.getAction());
            // The device's crop app writes the cropped picture where it is asked to.
            writeJpeg(new File(((Uri) cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            // An empty OK result ends the crop; the cropped file is already in place at the
            // requested output.
            shadowOf(screens).receiveResult(crop, Activity.RESULT_OK, new Intent());
            idle(500);
            screenshot(screens.getWindow().getDecorView(), "snd-screen");
            assertEquals(1, ScreenImageManager.getInstance().getImages().size());
            screens.finish();
            screens = follow(shop.main, () -> click(more.getView(), "副屏设置"));
            // Reopened, the upload list is expected to hold two adapter items while the manager
            // keeps one image.
            assertEquals(2, ((RecyclerView) screens.findViewById(R.id.rv_image_upload_list)).getAdapter().getItemCount());

            // Eight taps on the user name open the developer page; its 后台环境 lists the
            // environments, and the one picked is kept (the program's own hosts stay this machine's).
            Activity developer = follow(shop.main, () -> {
                // The developer page is started from the main activity after the eighth tap, which
                // is where follow looks for it.
                for (int i = 0; i < 8; i++) {
                    more.getView().findViewById(R.id.user_name).performClick();
                }
            });
            click(developer.getWindow().getDecorView(), "后台环境");
            idle(500);
            // The environment list shows as a dialog, read as the latest dialog.
            View environments = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            screenshot(environments, "developer-environments");
            // Compared as a set, so order does not matter; the dialog's title is among the texts.
            assertEquals(java.util.Set.of("后台环境", "Staging", "Beta", "Dev", "Test", "SwimLane"), new java.util.HashSet<>(texts(environments)));
            // An entry must be tall enough to tap: at least 32 pixels for Test.
            assertTrue(find(environments, "Test").getHeight() >= 32);
            click(environments, "Test");
            // The choice takes effect in HostConfig and is kept under host_name in the ApiConfig
            // preferences.
            assertEquals("Test", com.sankuai.erp.base.service.net.HostConfig.getHostName());
            assertEquals("Test", RuntimeEnvironment.getApplication().getSharedPreferences("ApiConfig", Context.MODE_PRIVATE).getString("host_name", null));
            // Switching environments leaves the cashier host pointing at the local back end.
            assertEquals(backend.baseUrl(), com.sankuai.erp.base.service.net.HostConfig.getCashierHost());
        }
    }

    /** Runs the click and opens the screen it starts. */
    private static Activity follow(Activity from, Runnable click) {
        // The click must start an activity from the given one; otherwise next is null and the
        // lookup below fails.
        click.run();
        idle(300);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded by the intent's component name and built with that intent so its
            // extras arrive; setup runs create, start and resume, and visible attaches the window.
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            idle(1000);
            return shown;
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a real 64 by 36 JPEG of one solid colour at quality 90, overwriting any existing
     * file, so the program finds a decodable picture.
     */
    private static void writeJpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
