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
 * amount refused, 100 earning 20) is saved, listed, and given when a new member recharges 100;
 * the Members list and her Member bill read the gift apart from the principal, and a later card
 * sale's row the gift its charge record carries.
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

            PromotionCreateActivity editor = openEditor(main);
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
            MemberChangeTest.fill((com.ixsalia.member.create.VipCreateDialog) create, "Wren Okafor", "13905517262", "100");
            MemberChangeTest.submit((com.ixsalia.member.create.VipCreateDialog) create);
            SignedInDevice.pumpUntil(() -> !create.isShowing());
            com.ixsalia.member.create.VipCreateDialog second = MemberChangeTest.openCreate(members);
            MemberChangeTest.fill(second, "Basil Novak", "13905517263", "150");
            MemberChangeTest.submit(second);
            SignedInDevice.pumpUntil(() -> !second.isShowing());
            members.finish();

            // Both given 20: the Members list reads their principal and gift apart, before and
            // after a Sync, and Wren's Member bill its top-up's principal and gift.
            assertEquals("Balance: 290 Principal: 250 Gift: 40", totals(main, "recharge-gift-members"));
            com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
            assertEquals("Balance: 290 Principal: 250 Gift: 40", totals(main, "recharge-gift-members-synced"));
            assertEquals("120.00 100 100 20.00 20.00\n", com.ixsalia.main.MemberReturnTest.docRows(main, "13905517262", "recharge-gift-bill", 1,
                    R.id.tv_new_amount, R.id.tv_base_consume, R.id.tv_base_after, R.id.tv_gift_consume, R.id.tv_gift_after));
            // A later card sale of hers: its row reads her principal less her gift of 20, and the gift
            // used and after as its charge record carries them.
            String sale = com.ixsalia.main.MemberPickTest.sell(main, "13905517262", true);
            String gift = MemberChangeTest.query("select printf('%.2f %.2f', fSpareField5, fSpareField2 + fSpareField5) from t_bpartner_chargedoc where nChargeType = 370005 and sText = '" + sale + "'");
            assertEquals("114.50 94.5 " + gift + "\n", com.ixsalia.main.MemberReturnTest.docRows(main, "13905517262", "recharge-gift-bill-sale", 2,
                    R.id.tv_new_amount, R.id.tv_base_after, R.id.tv_gift_consume, R.id.tv_gift_after).split("(?<=\n)")[0]);
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /** Settings › Promotion › Recharge gift › Create: the rule saved with its name, recharge amount and gift. */
    public static void saveRechargeGift(PosActivity main, String name, String recharge, String gift) {
        PromotionCreateActivity editor = openEditor(main);
        editor.content.name.setText(name);
        editor.content.rechargeAmount.setText(recharge);
        editor.content.giftAmount.setText(gift);
        editor.titleBar.bar.saveView.performClick();
        SignedInDevice.pumpUntil(() -> editor.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        editor.finish();
    }

    /** Settings › Promotion › Recharge gift › Create: the editor of a new rule. */
    private static PromotionCreateActivity openEditor(PosActivity main) {
        PromotionListActivity types = Robolectric.buildActivity(PromotionListActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.promotion)).setup().visible().get();
        SignedInDevice.pump();
        MemberChangeTest.clickText(types.content.typeRecycler, types.getString(R.string.pos_promotion_recharge_gift_some));
        PromotionCreateActivity editor = Robolectric.buildActivity(PromotionCreateActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().visible().get();
        SignedInDevice.pump();
        editor.content.createButton.performClick();
        SignedInDevice.pump();
        return editor;
    }

    /** Settings › members › Members: the totals under the list, from its balance on. */
    private static String totals(PosActivity main, String shot) throws Exception {
        MemberListActivity list = MemberChangeTest.openMemberList(main);
        TextView totals = list.findViewById(R.id.tv_member_quantity);
        SignedInDevice.pumpUntil(() -> totals.getText().toString().contains("Gift"));
        MemberChangeTest.shot(list, shot);
        list.finish();
        return totals.getText().toString().substring(totals.getText().toString().indexOf("Balance"));
    }

    private static void save() {
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }
}
