package com.ixsalia.pos.industry.weiorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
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

/**
 * The settings screen's WeChat tab opens the WeChat shop settings, whose auto-confirm switch is
 * kept and read back.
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
}
