/*
 * Checks that the VIP settings screens open and lay out on a freshly reset database in a 1280x800
 * landscape window. The test opens the settings screen and clicks its four tabs in order. It then
 * builds the recharge-rule, promotion-list and SMS-setting screens one after another. After each
 * step it idles the main looper, so posted UI work finishes before MemberChangeTest.shot is
 * called.
 */
package com.ixsalia.member.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.setting.discount.RechargePrivilegeActivity;
import com.ixsalia.promotion.ui.PromotionListActivity;
import com.ixsalia.sapphire.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipSettingsScreensTest {
    @Test
    public void screensOpen() throws Exception {
        FreshDatabase.reset();
        VipSettingsActivity settings = Robolectric.buildActivity(VipSettingsActivity.class).setup().visible().get();
        // Drains work queued on the main thread during setup, so the first shot sees the laid-out
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        MemberChangeTest.shot(settings, "vip-points");
        // The order matters: index 0 is the level tab, the only one the i == 0 wait below covers,
        // and the shot names run from vip-tab0 to vip-tab3.
        int[] tabs = {R.id.tv_vip_settings_level, R.id.tv_vip_settings_recharge_rule, R.id.tv_vip_settings_market, R.id.tv_vip_settings_credit};
        for (int i = 0; i < tabs.length; i++) {
            settings.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 0) {
                // The levels load on a background task, waited for before the next tab replaces them.
                com.ixsalia.start.SignedInDevice.pumpUntil("the levels loaded", () -> settings.findViewById(R.id.ll_content) != null
                        && settings.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            }
            MemberChangeTest.shot(settings, "vip-tab" + i);
        }
        // Each remaining screen is built with no starting intent, then idled before its shot.
        RechargePrivilegeActivity rules = Robolectric.buildActivity(RechargePrivilegeActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        MemberChangeTest.shot(rules, "recharge-rules");
        PromotionListActivity promotions = Robolectric.buildActivity(PromotionListActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        MemberChangeTest.shot(promotions, "promotions");
        VipSmsSettingActivity sms = Robolectric.buildActivity(VipSmsSettingActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        MemberChangeTest.shot(sms, "sms");
    }
}
