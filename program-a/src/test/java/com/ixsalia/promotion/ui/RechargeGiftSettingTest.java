package com.ixsalia.promotion.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.main.PosActivity;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.member.setting.VipSettingsActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Behind the licence check: the member settings' recharge rule page shows its gift model, and the
 * retail edition's recharge gift (the marketing tab's "Recharge gift" promotion: a zero recharge
 * amount refused, 100 earning 20) is saved, listed, and given when a new member recharges 100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeGiftSettingTest {

    @Test
    public void theRechargeGiftIsSavedAndGiven() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            PosActivity main = SignedInDevice.openMainScreen(backend);
            VipSettingsActivity settings = Robolectric.buildActivity(VipSettingsActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible().get();
            settings.findViewById(R.id.tv_vip_settings_recharge_rule).performClick();
            SignedInDevice.pump();
            // The retail edition's one gift model, shown as chosen (its recharge rule grid is the
            // other editions'; the recharge gift is a promotion).
            MemberChangeTest.shot(settings, "recharge-rule");
            assertEquals(settings.getString(R.string.pos_member_gift_model_staged), ((TextView) settings.findViewById(R.id.layout_gift_model)
                    .findViewById(R.id.item_layout_tv_right)).getText().toString());

            PromotionListActivity types = Robolectric.buildActivity(PromotionListActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.promotion)).setup().visible().get();
            SignedInDevice.pump();
            MemberChangeTest.clickText(types.content.typeRecycler, types.getString(R.string.pos_promotion_recharge_gift_some));
            PromotionCreateActivity editor = Robolectric.buildActivity(PromotionCreateActivity.class,
                    shadowOf(types).getNextStartedActivity()).setup().visible().get();
            SignedInDevice.pump();
            editor.content.createButton.performClick();
            SignedInDevice.pump();
            editor.content.name.setText("Top up 100, get 20");
            editor.content.rechargeAmount.setText("0");
            editor.content.giftAmount.setText("20");
            editor.titleBar.bar.saveView.performClick();
            save();
            assertEquals(editor.getString(R.string.pos_promotio_recharge_amount_than_zero), ShadowToast.getTextOfLatestToast());
            editor.content.rechargeAmount.setText("100");
            MemberChangeTest.shot(editor, "recharge-gift-edit");
            editor.titleBar.bar.saveView.performClick();
            save();
            SignedInDevice.pumpUntil(() -> editor.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(editor.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());

            PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class).setup().visible().get();
            SignedInDevice.pump();
            SignedInDevice.pumpUntil(() -> list.content.listRecycler.findViewHolderForAdapterPosition(1) != null);
            MemberChangeTest.shot(list, "recharge-gift-list");
            assertEquals("Top up 100, get 20", ((TextView) list.content.listRecycler.findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.tv_promotion_name)).getText().toString());

            // A new member recharging 100 is given 20.
            MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.member_list)).setup().visible().get();
            SignedInDevice.pump();
            members.findViewById(R.id.tv_member_add).performClick();
            SignedInDevice.pump();
            Dialog create = ShadowDialog.getLatestDialog();
            ((TextView) create.findViewById(R.id.et_vip_create_amount)).setText("100");
            SignedInDevice.pump();
            MemberChangeTest.shot(create.getWindow().getDecorView(), "recharge-gift-given");
            assertEquals("20.00", ((TextView) create.findViewById(R.id.et_vip_create_gift)).getText().toString());
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    private static void save() {
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }
}
