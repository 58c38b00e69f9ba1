/*
 * Tests the WeChat shop settings screens against a back end shared by the class, in a landscape
 * 1280x800 Robolectric run. wechatShopSettings reaches the settings intent the way a user would,
 * from the main screen through MainSetting's menu. Each test then builds the activity from that
 * intent, and open, field and autoConfirm find tabs, inputs and the switch inside their rows.
 * Saves go through the title bar's right-hand text, and their results are read from the latest
 * toast or dialog. To show a value was kept, a new activity is built from the same intent and read
 * back. Screenshots go to target/.
 */
package com.ixsalia.pos.industry.weiorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import backend.BackendServer;
import com.ixsalia.pos.industry.setting.MainSetting;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's WeChat tab opens the WeChat shop settings, whose auto-confirm switch is
 * kept and read back, and whose tabs open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class WeshopSettingsTest {
    /**
     * Started once for the class and shared by all four tests, so coupons, prices and the switch
     * saved by one test stay on the server for the next.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    private static CompoundButton autoConfirm(WeshopSettingsActivity screen) {
        // Several rows reuse the child id item_layout_cb_right, so the lookup is scoped to the
        // auto-confirm row first.
        return screen.findViewById(com.ixsalia.sapphire.R.id.layout_wechat_takeaway_auto_confirm).findViewById(com.ixsalia.sapphire.R.id.item_layout_cb_right);
    }

    @Test
    public void theWechatTabOpensTheShopSettingsWhoseSwitchIsKept() throws Exception {
        Intent next = wechatShopSettings();
        assertEquals(WeshopSettingsActivity.class.getName(), next.getComponent().getClassName());
        WeshopSettingsActivity settings = Robolectric.buildActivity(WeshopSettingsActivity.class, next).setup().visible().get();
        SignedInDevice.pump();
        // The switch starts off in this run.
        assertTrue(!autoConfirm(settings).isChecked());
        ((View) autoConfirm(settings).getParent()).performClick();
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/weshop-settings.png");

        // A new instance built from the same intent can only show the switch on if the value
        // outlived the first activity.
        settings = Robolectric.buildActivity(WeshopSettingsActivity.class, next).setup().visible().get();
        SignedInDevice.pump();
        assertTrue("the switch reads back as kept", autoConfirm(settings).isChecked());
    }

    /** Settings › WeChat tab › WeChat ordering, from the main screen behind the licence check: the screen it starts. */
    private static Intent wechatShopSettings() throws Exception {
        SignedInDevice.openMainScreen(backend);
        // Built directly; openMainScreen above only prepares the signed-in main screen first.
        MainSetting main = Robolectric.buildActivity(MainSetting.class).setup().visible().get();
        ListView menu = main.findViewById(com.ixsalia.sapphire.R.id.main_setting_menu);
        // Clicks position 9 with id 9. getChildAt(9) needs that row to be laid out at the top of
        // an unscrolled list, which the screen size in @Config allows.
        menu.performItemClick(menu.getChildAt(9), 9, 9);
        SignedInDevice.pump();
        main.findViewById(com.ixsalia.sapphire.R.id.wei_order_manage_l).performClick();
        // The intent is only recorded by Robolectric, not started, so callers build the activity
        // from it.
        return shadowOf(main).getNextStartedActivity();
    }

    private static EditText field(WeshopSettingsActivity screen, int row) {
        // Same scoping as autoConfirm, for the editable field shared by every input row.
        return screen.findViewById(row).findViewById(com.ixsalia.sapphire.R.id.item_layout_et_right);
    }

    private static WeshopSettingsActivity open(Intent intent, int tab) {
        WeshopSettingsActivity settings = Robolectric.buildActivity(WeshopSettingsActivity.class, intent).setup().visible().get();
        settings.findViewById(tab).performClick();
        // Ten pumps let the clicked tab load its page before the caller reads it.
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        return settings;
    }

    /**
     * Each tab opens its page. The marketing page's save is refused at its 100 % discount, then kept
     * with 95; a later change left through the dialog's Leave is not kept. Help shows the stand-in's
     * introduction.
     */
    @Test
    public void eachTabOpensItsPageAndTheMarketingPageKeepsWhatIsSaved() throws Exception {
        Intent next = wechatShopSettings();
        WeshopSettingsActivity settings = open(next, com.ixsalia.sapphire.R.id.weshop_settings_payment);
        assertTrue(settings.findViewById(com.ixsalia.sapphire.R.id.layout_arrival_pay).isShown());
        // The coupon row must be at least 48 px tall.
        assertTrue(settings.findViewById(com.ixsalia.sapphire.R.id.layout_coupon).getHeight() >= 48);
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/weshop-settings-payment.png");

        settings.findViewById(com.ixsalia.sapphire.R.id.weshop_settings_marketing).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        // An effectively final alias for the lambda below, because settings is reassigned further
        // down.
        WeshopSettingsActivity marketing = settings;
        // Waits for the start price loaded from the server before it is overwritten.
        SignedInDevice.pumpUntil(() -> "0.0".equals(field(marketing, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString()));
        assertEquals("0.0", field(settings, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString());
        // The fees read in the program's money unit.
        assertEquals("yuan", ((android.widget.TextView) settings.findViewById(com.ixsalia.sapphire.R.id.layout_deliver_price)
                .findViewById(com.ixsalia.sapphire.R.id.item_layout_tv_unit)).getText().toString());
        field(settings, com.ixsalia.sapphire.R.id.layout_start_price).setText("30");
        field(settings, com.ixsalia.sapphire.R.id.layout_deliver_price).setText("5");
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        // The discount field was left as loaded, so this save is refused with the invalid-discount
        // toast and the new prices are not confirmed.
        assertEquals(settings.getString(com.ixsalia.sapphire.R.string.takeout_marketing_invalid_discount), ShadowToast.getTextOfLatestToast());
        field(settings, com.ixsalia.sapphire.R.id.layout_wechat_discount).setText("95");
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        // The fixed pumps may not be enough for the server round trip, so this waits for the
        // success toast.
        SignedInDevice.pumpUntil(() -> marketing.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success), ShadowToast.getTextOfLatestToast());
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/weshop-settings-marketing.png");

        // An unsaved edit, so leaving the tab asks what to do with it.
        field(settings, com.ixsalia.sapphire.R.id.layout_start_price).setText("45");
        settings.findViewById(com.ixsalia.sapphire.R.id.weshop_settings_function).performClick();
        // Taken right after the click, which is when the tab change raises the leave dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        SignedInDevice.pump();
        android.graphics.Bitmap shown = StartProgram.draw(settings.getWindow().getDecorView());
        // The dialog has its own window, so it is drawn over the screen's bitmap to appear in the
        // screenshot.
        StartProgram.drawOver(shown, ask.getWindow().getDecorView());
        StartProgram.write(shown, "target/weshop-settings-leave.png");
        // The button that leaves without saving says so.
        assertEquals("Leave without saving", ((android.widget.TextView) ask.findViewById(com.ixsalia.sapphire.R.id.cancel)).getText().toString());
        ask.findViewById(com.ixsalia.sapphire.R.id.cancel).performClick();
        SignedInDevice.pump();
        // The function tab's auto-confirm row being shown proves the leave went through.
        assertTrue(autoConfirm(settings).isShown());

        settings = open(next, com.ixsalia.sapphire.R.id.weshop_settings_marketing);
        WeshopSettingsActivity reopened = settings;
        // Reading 30.0, not 45, shows the edit left through Leave was dropped, while the saved 30
        // and 95 were kept.
        SignedInDevice.pumpUntil(() -> "30.0".equals(field(reopened, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString())
                && "95.0".equals(field(reopened, com.ixsalia.sapphire.R.id.layout_wechat_discount).getText().toString()));
        assertEquals("30.0", field(settings, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString());
        assertEquals("95.0", field(settings, com.ixsalia.sapphire.R.id.layout_wechat_discount).getText().toString());
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_refresh_text).performClick();
        // The help button starts an activity whose intent carries the page address in the url
        // extra.
        String help = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
        // The \A delimiter makes next() return the whole page as one token. The page is fetched
        // over HTTP from the back end.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(help).openStream()).useDelimiter("\\A")) {
            assertTrue(help, page.next().contains("<h1>WeChat shop</h1>"));
        }
    }

    /** A start price that is no number (a lone ".") is refused with its tip instead of closing the program. */
    @Test
    public void aMarketingStartPriceThatIsNoNumberIsRefused() throws Exception {
        WeshopSettingsActivity settings = open(wechatShopSettings(), com.ixsalia.sapphire.R.id.weshop_settings_marketing);
        EditText startPrice = field(settings, com.ixsalia.sapphire.R.id.layout_start_price);
        // Waits for the loaded price first, so the load cannot replace the "." typed below.
        SignedInDevice.pumpUntil(() -> startPrice.getText().length() > 0);
        startPrice.setText(".");
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        // The refusal is shown as a toast, and the screen is still there to read it.
        assertEquals(settings.getString(com.ixsalia.sapphire.R.string.takeout_marketing_null_start_price), ShadowToast.getTextOfLatestToast());
    }

    /** The shop info left through its dialog's Save with the address empty: refused with its tip, the screen stays with the edits. */
    @Test
    public void theShopInfoSavedOnLeavingWithoutAnAddressStaysOpen() throws Exception {
        SignedInDevice.signIn(backend);
        // Only signIn is needed here; the info activity is built directly, not reached through the
        // settings menu.
        WeshopInfoActivity info = Robolectric.buildActivity(WeshopInfoActivity.class).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        info.content.shopNameItem.editText.getView().setText("Corner shop by the park");
        info.content.addressItem.editText.getView().setText("");
        // The title's right button is pressed before back; back then raises the dialog whose
        // confirm button saves on leaving.
        info.titleBar.btnRight.performClick();
        info.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.confirm).performClick();
        // Confirming with an empty address gives the address tip instead of saving.
        assertEquals(info.getString(com.ixsalia.sapphire.R.string.shop_detailed_address_null), ShadowToast.getTextOfLatestToast());
        assertTrue("the screen stays", !info.isFinishing());
        StartProgram.write(StartProgram.draw(info.getWindow().getDecorView()), "target/weshop-info-refused.png");
    }

    private static android.widget.TextView cell(WeshopCouponsActivity page, int i, int id) {
        // Pumps first so the grid has laid out its cells before child i is read.
        SignedInDevice.pump();
        return page.gv.getChildAt(i).findViewById(id);
    }

    private static void enter(WeshopCouponsActivity page, Dialog dialog, String threshold, String discount, String toast) {
        ((EditText) dialog.findViewById(com.ixsalia.sapphire.R.id.et_threshold)).setText(threshold);
        ((EditText) dialog.findViewById(com.ixsalia.sapphire.R.id.et_discount)).setText(discount);
        dialog.findViewById(com.ixsalia.sapphire.R.id.tv_confirm).performClick();
        // getIdentifier turns the string resource name into its id at run time, so callers pass
        // names. The name is also passed as the first argument of pumpUntil.
        SignedInDevice.pumpUntil(toast, () -> page.getString(page.getResources().getIdentifier(toast, "string", page.getPackageName())).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The payment page's Coupons opens the list: two coupons are added through the dialog (a value
     * above the minimum spend refused first), one changed, the other deleted; the shop keeps one.
     */
    @Test
    public void couponsAreAddedChangedAndDeletedThroughTheDialog() throws Exception {
        WeshopSettingsActivity settings = open(wechatShopSettings(), com.ixsalia.sapphire.R.id.weshop_settings_payment);
        settings.findViewById(com.ixsalia.sapphire.R.id.layout_coupon).performClick();
        WeshopCouponsActivity page = Robolectric.buildActivity(WeshopCouponsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        int add = com.ixsalia.sapphire.R.id.tv_add;
        int value = com.ixsalia.sapphire.R.id.tv_value;
        // With no coupons yet, cell 0 is the add cell.
        assertEquals("+ Add a coupon", cell(page, 0, add).getText().toString());
        // The add cell hides its value text and is at least 48 px tall.
        assertTrue(!cell(page, 0, value).isShown() && cell(page, 0, add).getHeight() >= 48);

        ((View) cell(page, 0, value).getParent().getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 120 off is more than the 100 minimum spend, so it is refused. The same dialog stays open
        // and takes the next entry.
        enter(page, dialog, "100", "120", "weshop_coupon_invalid_value");
        enter(page, dialog, "100", "20", "weshop_coupon_add_success");
        ((View) cell(page, 1, value).getParent().getParent()).performClick();
        dialog = ShadowDialog.getLatestDialog();
        SignedInDevice.pump();
        android.graphics.Bitmap shown = StartProgram.draw(page.getWindow().getDecorView());
        StartProgram.drawOver(shown, dialog.getWindow().getDecorView());
        StartProgram.write(shown, "target/weshop-coupon-dialog.png");
        assertEquals("Minimum spend", ((android.widget.TextView) ((android.view.ViewGroup) dialog.findViewById(com.ixsalia.sapphire.R.id.layout_threshold)).getChildAt(0)).getText().toString());
        // A second coupon, 5 off over 50.
        enter(page, dialog, "50", "5", "weshop_coupon_add_success");

        ((View) cell(page, 1, value).getParent().getParent()).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cell 1 now holds the 100 coupon, so the 50 coupon sits in cell 0 and is the one deleted
        // below.
        assertEquals("100.0", ((EditText) dialog.findViewById(com.ixsalia.sapphire.R.id.et_threshold)).getText().toString());
        // Editing an existing coupon gives the upload toast, not the add toast.
        enter(page, dialog, "100", "30", "weshop_settings_upload_success");
        ((View) cell(page, 0, value).getParent().getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.tv_delete).performClick();
        SignedInDevice.pumpUntil(() -> page.getString(com.ixsalia.sapphire.R.string.weshop_settings_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30 off orders over 100", cell(page, 0, value).getText().toString());
        // With one coupon left, cell 1 is the add cell again.
        assertTrue(cell(page, 1, add).isShown() && !cell(page, 1, value).isShown());
        ((View) cell(page, 1, value).getParent().getParent()).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.ixsalia.sapphire.R.id.tv_cancel).performClick();
        // Cancel closes the dialog without adding anything.
        assertTrue(!dialog.isShowing());
        StartProgram.write(StartProgram.draw(page.getWindow().getDecorView()), "target/weshop-coupons.png");
        // Read back through WeshopApi in the form threshold/discount, so the list holds only the
        // edited 100 coupon at 30.
        assertEquals("[100.0/30.0]", WeshopApi.getInstance(page).getPaymentSettings().getCoupons().stream()
                .map(c -> c.getThreshold() + "/" + c.getDiscount()).collect(java.util.stream.Collectors.toList()).toString());
    }
}
