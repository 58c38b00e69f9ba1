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
        return screen.findViewById(com.ixsalia.sapphire.R.id.layout_wechat_takeaway_auto_confirm).findViewById(com.ixsalia.sapphire.R.id.item_layout_cb_right);
    }

    @Test
    public void theWechatTabOpensTheShopSettingsWhoseSwitchIsKept() throws Exception {
        SignedInDevice.openMainScreen(backend);
        MainSetting main = Robolectric.buildActivity(MainSetting.class).setup().visible().get();
        ListView menu = main.findViewById(com.ixsalia.sapphire.R.id.main_setting_menu);
        menu.performItemClick(menu.getChildAt(9), 9, 9);
        SignedInDevice.pump();
        main.findViewById(com.ixsalia.sapphire.R.id.wei_order_manage_l).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WeshopSettingsActivity.class.getName(), next.getComponent().getClassName());
        WeshopSettingsActivity settings = Robolectric.buildActivity(WeshopSettingsActivity.class, next).setup().visible().get();
        SignedInDevice.pump();
        assertTrue(!autoConfirm(settings).isChecked());
        ((View) autoConfirm(settings).getParent()).performClick();
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/weshop-settings.png");

        settings = Robolectric.buildActivity(WeshopSettingsActivity.class, next).setup().visible().get();
        SignedInDevice.pump();
        assertTrue("the switch reads back as kept", autoConfirm(settings).isChecked());
    }

    private static EditText field(WeshopSettingsActivity screen, int row) {
        return screen.findViewById(row).findViewById(com.ixsalia.sapphire.R.id.item_layout_et_right);
    }

    private static WeshopSettingsActivity open(Intent intent, int tab) {
        WeshopSettingsActivity settings = Robolectric.buildActivity(WeshopSettingsActivity.class, intent).setup().visible().get();
        settings.findViewById(tab).performClick();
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
        SignedInDevice.openMainScreen(backend);
        MainSetting main = Robolectric.buildActivity(MainSetting.class).setup().visible().get();
        ListView menu = main.findViewById(com.ixsalia.sapphire.R.id.main_setting_menu);
        menu.performItemClick(menu.getChildAt(9), 9, 9);
        SignedInDevice.pump();
        main.findViewById(com.ixsalia.sapphire.R.id.wei_order_manage_l).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        WeshopSettingsActivity settings = open(next, com.ixsalia.sapphire.R.id.weshop_settings_payment);
        assertTrue(settings.findViewById(com.ixsalia.sapphire.R.id.layout_arrival_pay).isShown());
        assertTrue(settings.findViewById(com.ixsalia.sapphire.R.id.layout_coupon).getHeight() >= 48);
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/weshop-settings-payment.png");

        settings.findViewById(com.ixsalia.sapphire.R.id.weshop_settings_marketing).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        WeshopSettingsActivity marketing = settings;
        SignedInDevice.pumpUntil(() -> "0.0".equals(field(marketing, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString()));
        assertEquals("0.0", field(settings, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString());
        // The fees read in the program's money unit.
        assertEquals("yuan", ((android.widget.TextView) settings.findViewById(com.ixsalia.sapphire.R.id.layout_deliver_price)
                .findViewById(com.ixsalia.sapphire.R.id.item_layout_tv_unit)).getText().toString());
        field(settings, com.ixsalia.sapphire.R.id.layout_start_price).setText("30");
        field(settings, com.ixsalia.sapphire.R.id.layout_deliver_price).setText("5");
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        assertEquals(settings.getString(com.ixsalia.sapphire.R.string.takeout_marketing_invalid_discount), ShadowToast.getTextOfLatestToast());
        field(settings, com.ixsalia.sapphire.R.id.layout_wechat_discount).setText("95");
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> marketing.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success), ShadowToast.getTextOfLatestToast());
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/weshop-settings-marketing.png");

        field(settings, com.ixsalia.sapphire.R.id.layout_start_price).setText("45");
        settings.findViewById(com.ixsalia.sapphire.R.id.weshop_settings_function).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        SignedInDevice.pump();
        android.graphics.Bitmap shown = StartProgram.draw(settings.getWindow().getDecorView());
        StartProgram.drawOver(shown, ask.getWindow().getDecorView());
        StartProgram.write(shown, "target/weshop-settings-leave.png");
        // The button that leaves without saving says so.
        assertEquals("Leave without saving", ((android.widget.TextView) ask.findViewById(com.ixsalia.sapphire.R.id.cancel)).getText().toString());
        ask.findViewById(com.ixsalia.sapphire.R.id.cancel).performClick();
        SignedInDevice.pump();
        assertTrue(autoConfirm(settings).isShown());

        settings = open(next, com.ixsalia.sapphire.R.id.weshop_settings_marketing);
        WeshopSettingsActivity reopened = settings;
        SignedInDevice.pumpUntil(() -> "30.0".equals(field(reopened, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString())
                && "95.0".equals(field(reopened, com.ixsalia.sapphire.R.id.layout_wechat_discount).getText().toString()));
        assertEquals("30.0", field(settings, com.ixsalia.sapphire.R.id.layout_start_price).getText().toString());
        assertEquals("95.0", field(settings, com.ixsalia.sapphire.R.id.layout_wechat_discount).getText().toString());
        settings.findViewById(com.ixsalia.sapphire.R.id.title_right_refresh_text).performClick();
        String help = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(help).openStream()).useDelimiter("\\A")) {
            assertTrue(help, page.next().contains("<h1>WeChat shop</h1>"));
        }
    }
}
