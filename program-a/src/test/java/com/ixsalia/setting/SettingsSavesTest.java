package com.ixsalia.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.cloudservicefee.dialog.QrCodePayDialog;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.main.PosActivity;
import com.ixsalia.models.BillNumberGenerator;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.dns.DnsPreferences;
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
 * Settings saved and read back, each page opened from the settings screen's tabs (the DNS page
 * from the login screen's button) behind the licence check: a pay type, the bill-number rule, shop info, a staff member with a role, the DNS
 * servers; each with one harmless mistake refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsSavesTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    /**
     * A pay type of the shop's own, added on the pay-type page (the cashier tab, for the shop's
     * owner): an empty name is refused with the program's message; "Canteen" is listed, renamed
     * "Canteen card" from its row's edit button, switched on and saved; the page opened again shows
     * it on, and Settle offers it: two goods paid with it are saved with its payment row.
     */
    @Test
    public void aPayTypeOfTheShopsOwnIsRenamedSwitchedOnAndPaidWith() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = openSettings(main);
        Activity page = openRow(setting, R.id.paytype, "settings-pay-types");
        page.findViewById(R.id.add_pay_type).performClick();
        SignedInDevice.pump();
        Dialog add = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(add.getWindow().getDecorView()), "target/settings-pay-type-add.png");
        add.findViewById(R.id.sure).performClick();
        assertEquals(page.getString(R.string.pos_product_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.name)).setText("Canteen");
        add.findViewById(R.id.sure).performClick();
        assertEquals(page.getString(R.string.pos_product_created), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isShowing());

        payTypeRow(page, "Canteen").findViewById(R.id.update).performClick();
        SignedInDevice.pump();
        Dialog edit = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(edit.getWindow().getDecorView()), "target/settings-pay-type-edit.png");
        ((EditText) edit.findViewById(R.id.name)).setText("Canteen card");
        edit.findViewById(R.id.sure).performClick();
        assertEquals(page.getString(R.string.pos_product_updated), ShadowToast.getTextOfLatestToast());
        payTypeRow(page, "Canteen card").performClick();
        StartProgram.write(StartProgram.draw(page.getWindow().getDecorView()), "target/settings-pay-types-on.png");
        page.findViewById(R.id.title_right_text).performClick();
        SignedInDevice.pumpUntil(() -> page.getString(com.ixsalia.meituan.R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());

        Activity again = openRow(setting, R.id.paytype, "settings-pay-types-saved");
        assertTrue(((android.widget.Checkable) payTypeRow(again, "Canteen card").findViewById(com.ixsalia.db.R.id.selected)).isChecked());
        again.finish();
        setting.finish();

        // The water and the tea (5.50) settled with it.
        com.ixsalia.main.MemberPickTest.scan(main, "6900000000017");
        com.ixsalia.main.MemberPickTest.scan(main, "6900000000024");
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog settle = ShadowDialog.getLatestDialog();
        View canteen = SignedInDevice.find(settle.findViewById(R.id.ll_settlement_pay_types), "Canteen card");
        assertNotNull("Settle offers the pay type", canteen);
        canteen.performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(settle.getWindow().getDecorView()), "target/settings-pay-type-settle.png");
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        String paid = "select a.nAccountID || ' ' || a.fAccountAmount || ' ' || a.sAccountName || ' ' || a.nSpareField1"
                + " from T_ACCOUNTDOC a join T_PRODUCTDOC_HEADER h on a.sText = h.sOrderNo where h.fAmount = 5.5";
        SignedInDevice.pumpUntil(() -> com.ixsalia.member.MemberChangeTest.query(paid) != null);
        String id = com.ixsalia.member.MemberChangeTest.query("select _id from T_ACCOUNT where sAccountName = 'Canteen card' and nAccountID = 10013");
        assertEquals("10013 5.5 Canteen card " + id, com.ixsalia.member.MemberChangeTest.query(paid));
    }

    /** The pay-type page's row of the name, once its list shows it. */
    private static View payTypeRow(Activity page, String name) {
        ListView rows = page.findViewById(R.id.pay_other_listview);
        SignedInDevice.pumpUntil(name, () -> SignedInDevice.find(rows, name) != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedInDevice.find(rows.getChildAt(i), name) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The bill-number rule: a next number of 0 is refused with the program's message; a terminal
     * number, a next number and the daily numbering are saved, shown when the page opens again,
     * and the next bill number is made from them.
     */
    @Test
    public void theBillNumberRuleIsSavedAndReadBack() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = openSettings(main);
        Activity page = openRow(setting, R.id.bill_number, "settings-bill-number");
        StartProgram.write(StartProgram.draw(setting.getWindow().getDecorView()), "target/settings-cashier-tab.png");
        ((EditText) page.findViewById(R.id.terminal_no)).setText("T07");
        ((EditText) page.findViewById(R.id.document_no)).setText("0");
        View save = page.findViewById(R.id.title_right_text);
        save.performClick();
        assertEquals(page.getString(R.string.serial_number_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
        page.findViewById(R.id.mode_l).performClick();
        SignedInDevice.pump();
        String daily = page.getResources().getStringArray(R.array.pos_bill_number_setting_mode)[1];
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), daily);
        assertEquals(daily, ((TextView) page.findViewById(R.id.mode_value)).getText().toString());
        save.performClick();
        assertTrue(page.isFinishing());

        // A new numbering starts at 1; the next number is then set on its own.
        Activity again = openRow(setting, R.id.bill_number, "settings-bill-number-saved");
        assertEquals("T07", ((EditText) again.findViewById(R.id.terminal_no)).getText().toString());
        assertEquals("1", ((EditText) again.findViewById(R.id.document_no)).getText().toString());
        assertEquals(daily, ((TextView) again.findViewById(R.id.mode_value)).getText().toString());
        ((EditText) again.findViewById(R.id.document_no)).setText("25");
        again.findViewById(R.id.title_right_text).performClick();
        assertTrue(again.isFinishing());
        assertEquals("T070025", BillNumberGenerator.getBillNumber());
    }

    /**
     * The DNS servers, reached as the program offers them: the login screen's DNS button, shown
     * only while a custom pair is in use. A preferred server that is no address is not saved; two
     * addresses are saved with the program's message and shown when the button opens the screen
     * again.
     */
    @Test
    public void theDnsServersAreSavedAndReadBack() throws Exception {
        SignedInDevice.openMainScreen(backend);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        assertEquals(View.GONE, login.findViewById(R.id.btn_dns_setting).getVisibility());
        // A pair comes into use only through ChangeDnsActivity's result 1001, which nothing in the
        // program requests; this is the step that result runs.
        DnsPreferences.INSTANCE.applyDns(login, "114.114.114.114", "223.5.5.5");
        login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        StartProgram.write(StartProgram.draw(login.getWindow().getDecorView()), "target/settings-dns-login.png");
        Activity page = openDns(login, "settings-dns");
        ((EditText) page.findViewById(R.id.et_primary_dns)).setText("114.114");
        page.findViewById(R.id.btn_recommend_secondary_1).performClick();
        View save = SignedInDevice.find(page.getWindow().getDecorView(), page.getString(R.string.pos_dns_change_save));
        int toasts = ShadowToast.shownToastCount();
        save.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(DnsPreferences.INSTANCE.getSavedDns(page).getFirst());
        page.findViewById(R.id.btn_recommend_primary_2).performClick();
        save.performClick();
        assertEquals(page.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        page.finish();

        Activity again = openDns(login, "settings-dns-saved");
        assertEquals("114.114.115.115", ((EditText) again.findViewById(R.id.et_primary_dns)).getText().toString());
        assertEquals("223.5.5.5", ((EditText) again.findViewById(R.id.et_secondary_dns)).getText().toString());
    }

    /** The login screen's DNS button, shown and worded, and the screen it opens. */
    private static Activity openDns(LoginActivity login, String shot) throws Exception {
        TextView button = login.findViewById(R.id.btn_dns_setting);
        assertTrue(button.isShown());
        assertEquals(login.getString(R.string.pos_dns_change_title), button.getText().toString());
        button.performClick();
        return open(shadowOf(login).getNextStartedActivity(), shot);
    }

    /**
     * A staff member added on the staff page (the shop tab): a phone number that is too short is
     * refused with the program's message; a new member is stored, named and given a role, which
     * the page shows when it opens again, and the row reaches the back office.
     */
    @Test
    public void aStaffMemberWithARoleIsSavedAndReadBack() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = openSettings(main);
        Activity page = openRow(setting, R.id.user_management, "settings-staff");
        page.findViewById(R.id.btnAddUser).performClick();
        SignedInDevice.pump();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etUserPhone)).setText("1380000");
        ((EditText) add.findViewById(R.id.etUserPassword)).setText("2468");
        add.findViewById(R.id.sure).performClick();
        StartProgram.write(StartProgram.draw(add.getWindow().getDecorView()), "target/settings-staff-add.png");
        assertEquals(page.getString(R.string.pos_create_user_dialog_user_tip) + "11",
                ((TextView) add.findViewById(R.id.tvError)).getText().toString());
        ((EditText) add.findViewById(R.id.etUserPhone)).setText("13800000021");
        add.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> page.getString(R.string.pos_user_create).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.pos_user_create), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.etUserName)).setText("Dana");
        page.findViewById(R.id.tvAuth).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), "Shop manager");
        page.findViewById(R.id.btnSave).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        page.finish();

        Activity again = openRow(setting, R.id.user_management, "settings-staff-saved");
        View dana = SignedInDevice.find(again.findViewById(R.id.lvStaff), "Dana");
        while (!dana.hasOnClickListeners()) {
            dana = (View) dana.getParent();
        }
        dana.performClick();
        assertEquals("Shop manager", ((TextView) again.findViewById(R.id.tvAuth)).getText().toString());
        StartProgram.write(StartProgram.draw(again.getWindow().getDecorView()), "target/settings-staff-saved.png");
        Cursor row = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                "select sUserName, nUserRole from t_user where sUserPhone = ?", new String[]{"13800000021"});
        assertTrue(row.moveToFirst());
        assertEquals("Dana", row.getString(0));
        assertEquals(150002L, row.getLong(1));
        row.close();
        SignedInDevice.pumpUntil(() -> {
            com.google.gson.JsonObject kept = backend.store().findAccount("13800000021");
            return kept != null && kept.has("name") && "Dana".equals(kept.get("name").getAsString());
        });
        com.google.gson.JsonObject account = backend.store().findAccount("13800000021");
        assertEquals("Dana", account.get("name").getAsString());
        assertEquals(150002L, account.get("role").getAsLong());
    }

    /**
     * The staff page's password dialog, opened for another member of staff (no old password asked)
     * and then for the owner signed in: the owner's own password asks for the old one.
     */
    @Test
    public void theOwnPasswordAsksForTheOldOneAfterAnotherStaffMembersWasChanged() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = openSettings(main);
        Activity page = openRow(setting, R.id.user_management, "settings-staff-password");
        View cashier = SignedInDevice.find(page.findViewById(R.id.lvStaff), "Cashier");
        while (!cashier.hasOnClickListeners()) {
            cashier = (View) cashier.getParent();
        }
        cashier.performClick();
        page.findViewById(R.id.btnModifyPassword).performClick();
        SignedInDevice.pump();
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        assertEquals(View.GONE, password.findViewById(R.id.layOldPassword).getVisibility());
        password.dismiss();
        page.findViewById(R.id.llUserCurrent).performClick();
        page.findViewById(R.id.btnModifyPassword).performClick();
        SignedInDevice.pump();
        assertTrue(password.isShowing());
        assertEquals(View.VISIBLE, password.findViewById(R.id.layOldPassword).getVisibility());
    }

    /**
     * Shop info (the shop tab), as the back office keeps it: an empty shop name is refused with
     * the program's message; a new name, area and street are saved, shown when the page opens
     * again, and reach the shop's row and the back office.
     */
    @Test
    public void theShopInfoIsSavedAndReadBack() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MainSetting setting = openSettings(main);
        Activity page = openRow(setting, R.id.shop_info, "settings-shop-info");
        EditText name = page.findViewById(R.id.layout_shop_title).findViewById(R.id.item_layout_et_right);
        name.setText("");
        View save = page.findViewById(R.id.ui_titlebar_help_btn);
        save.performClick();
        assertEquals(page.getString(R.string.shop_name_null), ShadowToast.getTextOfLatestToast());
        name.setText("Lakeside Grocery");
        pick(page, R.id.tv_province, "Zhejiang");
        pick(page, R.id.tv_city, "Hangzhou");
        pick(page, R.id.tv_district, "Xihu");
        ((EditText) page.findViewById(R.id.layout_detailed_address).findViewById(R.id.item_layout_et_right)).setText("8 Lake Road");
        StartProgram.write(StartProgram.draw(page.getWindow().getDecorView()), "target/settings-shop-info-filled.png");
        save.performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> page.getString(R.string.pos_toast_save_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.pos_toast_save_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        Activity again = openRow(setting, R.id.shop_info, "settings-shop-info-saved");
        assertEquals("Lakeside Grocery", ((EditText) again.findViewById(R.id.layout_shop_title).findViewById(R.id.item_layout_et_right)).getText().toString());
        assertEquals("Hangzhou", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
        Cursor row = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                "select sShopName, sShopAddress from t_shop where _id = 1001", null);
        assertTrue(row.moveToFirst());
        assertEquals("Lakeside Grocery", row.getString(0));
        assertEquals("8 Lake Road", row.getString(1));
        row.close();
        assertEquals("Lakeside Grocery", backend.store().shop(1001).get("name").getAsString());
    }

    /**
     * The cloud-service fee, from shop info's Renew: the fee screen lists the fees and the QR pay
     * dialog, and "I have paid" is answered "not received yet" while the billing service has the
     * trade unpaid.
     */
    @Test
    public void theCloudServiceFeeFromShopInfoStaysUnpaid() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        Activity info = openRow(openSettings(main), R.id.shop_info, "settings-shop-info-cloud");
        SignedInDevice.find(info.findViewById(R.id.basic_shop_expire), info.getString(R.string.shop_renew)).performClick();
        Activity fees = open(shadowOf(info).getNextStartedActivity(), "settings-cloud-service-fee");
        RecyclerView list = fees.findViewById(R.id.rvCloudServiceFee);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        fees.findViewById(R.id.btn_pay).performClick();
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof QrCodePayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(pay.getWindow().getDecorView()), "target/settings-cloud-service-pay.png");
        pay.findViewById(R.id.tvPaid).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> fees.getString(R.string.pos_toast_cloud_service_fee_server_status_pay_ing).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(fees.getString(R.string.pos_toast_cloud_service_fee_server_status_pay_ing), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
    }

    /**
     * A change left through the save-or-leave dialog's second button is not kept, and the page
     * closes (member settings: moves to the tab chosen); its first button saves. Member settings'
     * points (paying with points), the small change, the goods-name announcement and the barcode
     * scale's format, each changed and left with back.
     */
    @Test
    public void aChangeLeftThroughTheDialogsSecondButtonIsNotKeptAndTheFirstSaves() throws Exception {
        MainSetting setting = openSettings(SignedInDevice.openMainScreen(backend));
        com.ixsalia.db.PosSettings settings = com.ixsalia.db.PosSettings.getInstance();

        Activity vip = openRow(setting, R.id.setting_member_setting, "settings-leave-vip");
        boolean paying = settings.isMemberPointsCashEnabled();
        vip.findViewById(R.id.layout_points_cash_credit).findViewById(R.id.item_layout_cb_right).performClick();
        vip.findViewById(R.id.tv_vip_settings_level).performClick();
        answer(vip, R.id.cancel, "settings-leave-dialog");
        assertTrue(vip.findViewById(R.id.tv_vip_settings_level).isSelected());
        vip.findViewById(R.id.tv_vip_settings_points).performClick();
        SignedInDevice.pump();
        vip.findViewById(R.id.layout_points_cash_credit).findViewById(R.id.item_layout_cb_right).performClick();
        vip.onBackPressed();
        answer(vip, R.id.cancel, null);
        assertTrue(vip.isFinishing());
        assertEquals(paying, settings.isMemberPointsCashEnabled());
        vip = openRow(setting, R.id.setting_member_setting, "settings-leave-vip-again");
        vip.findViewById(R.id.layout_points_cash_credit).findViewById(R.id.item_layout_cb_right).performClick();
        vip.onBackPressed();
        answer(vip, R.id.confirm, null);
        assertEquals(vip.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(!paying, settings.isMemberPointsCashEnabled());

        Activity change = openRow(setting, R.id.neglect_the_small_changes_ll, "settings-leave-small-change");
        boolean neglect = ((com.ixsalia.ui.view.RowLayoutView) change.findViewById(R.id.neglect_switch)).isChecked();
        change.findViewById(R.id.neglect_switch).performClick();
        change.onBackPressed();
        answer(change, R.id.cancel, null);
        assertTrue(change.isFinishing());
        change = openRow(setting, R.id.neglect_the_small_changes_ll, "settings-leave-small-change-again");
        assertEquals(neglect, ((com.ixsalia.ui.view.RowLayoutView) change.findViewById(R.id.neglect_switch)).isChecked());
        change.findViewById(R.id.neglect_switch).performClick();
        change.onBackPressed();
        answer(change, R.id.confirm, null);
        assertTrue(change.isFinishing());
        change = openRow(setting, R.id.neglect_the_small_changes_ll, "settings-leave-small-change-saved");
        assertEquals(!neglect, ((com.ixsalia.ui.view.RowLayoutView) change.findViewById(R.id.neglect_switch)).isChecked());

        // The announcement's row switched (its mode choice closed unchosen): no save message on
        // leaving, the save message on saving.
        Activity voice = openRow(setting, R.id.ll_voice_broadcast_product_name_setting, "settings-leave-voice");
        voice.findViewById(R.id.ll_product_name_broadcast_switch).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().cancel();
        int toasts = ShadowToast.shownToastCount();
        voice.onBackPressed();
        answer(voice, R.id.cancel, null);
        assertTrue(voice.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        voice = openRow(setting, R.id.ll_voice_broadcast_product_name_setting, "settings-leave-voice-again");
        voice.findViewById(R.id.ll_product_name_broadcast_switch).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().cancel();
        voice.onBackPressed();
        answer(voice, R.id.confirm, null);
        assertTrue(voice.isFinishing());
        assertEquals(voice.getString(com.ixsalia.db.R.string.pos_save_success), ShadowToast.getTextOfLatestToast());

        String format = settings.getBarcodeFormat();
        String preset = setting.getResources().getStringArray(R.array.barcode_format)[2];
        Activity scale = openRow(setting, R.id.scale_barcode, "settings-leave-barcode-scale");
        pickFormat(scale, preset);
        scale.onBackPressed();
        answer(scale, R.id.cancel, null);
        assertTrue(scale.isFinishing());
        assertEquals(format, settings.getBarcodeFormat());
        scale = openRow(setting, R.id.scale_barcode, "settings-leave-barcode-scale-again");
        pickFormat(scale, preset);
        scale.onBackPressed();
        answer(scale, R.id.confirm, null);
        assertTrue(!format.equals(settings.getBarcodeFormat()));
        scale = openRow(setting, R.id.scale_barcode, "settings-leave-barcode-scale-saved");
        scale.findViewById(R.id.layout_barcode_style).performClick();
        SignedInDevice.pump();
        assertEquals(preset, ((TextView) scale.findViewById(R.id.tv_format)).getText().toString());
    }

    /**
     * Tap-to-bill (the cashier tab): the goods' text size picked and the cart tab chosen, the
     * question's "No" shows the cart tab without keeping the size; picked again and left with
     * back, "No" leaves without it, and "Yes" saves it and leaves.
     */
    @Test
    public void tapToBillChangesLeftThroughTheQuestion() throws Exception {
        MainSetting setting = openSettings(SignedInDevice.openMainScreen(backend));
        com.ixsalia.db.PosSettings settings = com.ixsalia.db.PosSettings.getInstance();
        String size = settings.getProductTextSize();
        Activity page = openRow(setting, R.id.ll_click_on_billing_settings, "settings-tap-to-bill");
        pick(page, R.id.l_product_text_size, "10");
        page.findViewById(R.id.ll_shopping_cart_area_style).performClick();
        answer(page, R.id.cancel, "settings-tap-to-bill-leave");
        assertTrue(page.findViewById(R.id.ll_shopping_cart_area_style).isSelected() && page.findViewById(R.id.l_product_name_text_size).isShown());
        assertTrue(!page.isFinishing());
        assertEquals(size, settings.getProductTextSize());
        page.findViewById(R.id.ll_product_area_style).performClick();
        SignedInDevice.pump();
        pick(page, R.id.l_product_text_size, "10");
        page.onBackPressed();
        answer(page, R.id.cancel, null);
        assertTrue(page.isFinishing());
        assertEquals(size, settings.getProductTextSize());

        page = openRow(setting, R.id.ll_click_on_billing_settings, "settings-tap-to-bill-again");
        pick(page, R.id.l_product_text_size, "10");
        page.onBackPressed();
        answer(page, R.id.confirm, null);
        assertTrue(page.isFinishing());
        assertEquals("10", settings.getProductTextSize());
    }

    /** Tap-to-bill's goods rows picked: the goods' text size row shows the size that goes with them. */
    @Test
    public void theGoodsTextSizeShownFollowsTheRowsPicked() throws Exception {
        MainSetting setting = openSettings(SignedInDevice.openMainScreen(backend));
        Activity page = openRow(setting, R.id.ll_click_on_billing_settings, "settings-goods-rows");
        pick(page, R.id.product_row_lines, "4");
        pick(page, R.id.product_row_lines, "7");
        assertEquals("14", ((com.ixsalia.ui.view.RowLayoutView) page.findViewById(R.id.l_product_text_size)).getRightView().getText().toString());
        page.finish();
    }

    /**
     * Tap-to-bill's "Show member price" and "Hold orders" as the till shows them: member price on
     * shows it on the goods tiles at once; hold orders, on as the till has it, switched off and left
     * with back and "No" stays on, switched off and saved takes "Hold order" off the cart; both kept
     * through a sync and the next sign-in; both switched back, the tiles hide the price and the cart
     * shows "Hold order".
     */
    @Test
    public void theMemberPriceAndHoldOrderSwitchesReachTheTill() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        assertEquals("false|false|true", till(main));
        MainSetting setting = openSettings(main);
        Activity page = openRow(setting, R.id.ll_click_on_billing_settings, "settings-member-price");
        com.ixsalia.ui.view.RowLayoutView vip = page.findViewById(R.id.show_product_vip_price_l);
        assertTrue(vip.isShown() && !vip.isChecked());
        vip.performClick();
        saveTapToBill(page);
        assertEquals("true|true|true", till(main));
        page.findViewById(R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        com.ixsalia.ui.view.RowLayoutView hold = page.findViewById(R.id.cblHoldFun);
        assertTrue(hold.isChecked());
        hold.performClick();
        page.onBackPressed();
        answer(page, R.id.cancel, null);
        assertEquals("true|true|true", till(main));
        page = openRow(setting, R.id.ll_click_on_billing_settings, "settings-hold-orders");
        page.findViewById(R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        hold = page.findViewById(R.id.cblHoldFun);
        assertTrue(hold.isChecked());
        hold.performClick();
        saveTapToBill(page);
        page.finish();
        assertEquals("true|true|false", till(main));

        com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
        main = SignedInDevice.openMainScreen(backend);
        assertEquals("true|true|false", till(main));

        page = openRow(openSettings(main), R.id.ll_click_on_billing_settings, "settings-member-price-hold-back");
        ((com.ixsalia.ui.view.RowLayoutView) page.findViewById(R.id.show_product_vip_price_l)).performClick();
        saveTapToBill(page);
        page.findViewById(R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        hold = page.findViewById(R.id.cblHoldFun);
        assertTrue(!hold.isChecked());
        hold.performClick();
        saveTapToBill(page);
        page.finish();
        assertEquals("false|false|true", till(main));
    }

    /** The tap-to-bill page's save in its title bar. */
    public static void saveTapToBill(Activity page) {
        View save = SignedInDevice.find(page.getWindow().getDecorView(), page.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        SignedInDevice.pump();
    }

    /**
     * The main screen back from the settings (stopped and started again): whether the two goods'
     * tiles show a member price, and whether the cart, with both goods tapped in, shows "Hold order".
     */
    public static String till(PosActivity main) throws Exception {
        android.app.Instrumentation screens = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(main);
        screens.callActivityOnStop(main);
        screens.callActivityOnRestart(main);
        screens.callActivityOnStart(main);
        screens.callActivityOnResume(main);
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        StringBuilder shown = new StringBuilder();
        for (String goods : new String[]{"Mineral water 550ml", "Green tea 500ml"}) {
            View tile = SignedInDevice.find(main.findViewById(R.id.recyclerView), goods);
            while (tile.findViewById(R.id.tv_vip_price) == null) {
                tile = (View) tile.getParent();
            }
            shown.append(tile.findViewById(R.id.tv_vip_price).isShown()).append('|');
            ListView cart = main.findViewById(R.id.product_body_selected);
            if (cart.getAdapter().getCount() - cart.getHeaderViewsCount() - cart.getFooterViewsCount() < 2) {
                while (!tile.hasOnClickListeners()) {
                    tile = (View) tile.getParent();
                }
                tile.performClick();
                SignedInDevice.pump();
            }
        }
        View hold = main.findViewById(R.id.pending_order_button);
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/settings-member-price-hold-till.png");
        return shown.append(hold != null && hold.isShown()).toString();
    }

    /**
     * Kept values: the cost price mode's three labelled choices, first in first out chosen and
     * left with back, saved through the question; the cashier's password changed by the owner (a
     * mistyped confirmation refused), which the sign-in's own account check then takes and the old
     * one no longer;
     * the marketing SMS sent "days before the birthday", raised to 3 and shown again.
     */
    @Test
    public void theCostPriceModePasswordAndBirthdayDaysAreKept() throws Exception {
        MainSetting setting = openSettings(SignedInDevice.openMainScreen(backend));
        Activity mode = openRow(setting, R.id.cost_price_mode_l, "settings-cost-price-mode");
        int[] boxes = {R.id.average_cost_price_checkbox, R.id.first_in_first_out_cost_price_checkbox, R.id.fix_cost_price_checkbox};
        int[] labels = {R.string.average_cost_price_title, R.string.cost_price_mode_first_in_first_out, R.string.cost_price_mode_fixed};
        for (int i = 0; i < boxes.length; i++) {
            View box = mode.findViewById(boxes[i]);
            assertTrue(box.isShown() && box.getHeight() >= 48);
            assertEquals(mode.getString(labels[i]), ((TextView) box.findViewById(R.id.tvLable)).getText().toString());
        }
        ((com.ixsalia.ui.layout.CheckBoxLayout) mode.findViewById(boxes[1])).getCheckBox().performClick();
        mode.onBackPressed();
        SignedInDevice.pump();
        Dialog ask = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(ask.getWindow().getDecorView()), "target/settings-cost-price-mode-ask.png");
        assertNotNull(SignedInDevice.find(ask.getWindow().getDecorView(), mode.getString(R.string.pos_is_saved)));
        ask.findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(mode::isFinishing);
        assertTrue(mode.isFinishing());
        assertEquals(1, com.ixsalia.db.PosSettings.getInstance().getCostPriceMode());
        assertEquals("Cost price mode saved", ShadowToast.getTextOfLatestToast());
        mode = openRow(setting, R.id.cost_price_mode_l, "settings-cost-price-mode-saved");
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayout) mode.findViewById(boxes[1])).isChecked());

        // The owner sets the cashier's password (an owner is not asked for another user's
        // current one); two new passwords that differ are refused.
        Activity users = openRow(setting, R.id.user_management, "settings-users-password");
        View cashier = SignedInDevice.find(users.findViewById(R.id.lvStaff), "Cashier");
        while (!cashier.hasOnClickListeners()) {
            cashier = (View) cashier.getParent();
        }
        cashier.performClick();
        users.findViewById(R.id.btnModifyPassword).performClick();
        SignedInDevice.pump();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.etNewPassword)).setText("246810");
        ((EditText) change.findViewById(R.id.etSureNewPassword)).setText("246811");
        change.findViewById(R.id.sure).performClick();
        StartProgram.write(StartProgram.draw(change.getWindow().getDecorView()), "target/settings-modify-password.png");
        assertEquals(users.getString(R.string.pos_um_input_new_password_error), ((TextView) change.findViewById(R.id.tvError)).getText().toString());
        ((EditText) change.findViewById(R.id.etSureNewPassword)).setText("246810");
        change.findViewById(R.id.sure).performClick();
        SignedInDevice.pumpUntil(() -> !change.isShowing());
        assertTrue(!change.isShowing());
        assertEquals("Staff details saved", ShadowToast.getTextOfLatestToast());
        // The sign-in's own account check takes the new password and no longer the old one.
        com.ixsalia.milestone.DatabaseRestorer restorer = new com.ixsalia.milestone.DatabaseRestorer(users);
        assertTrue(restorer.queryShopAccount("13800000011", "246810")[0] > 0);
        assertTrue(restorer.queryShopAccount("13800000011", "654321")[0] < 0);
        restorer.close();
        users.findViewById(R.id.btnModifyPassword).performClick();
        SignedInDevice.pump();
        change.findViewById(R.id.canal).performClick();
        assertTrue(!change.isShowing());

        Activity vip = openRow(setting, R.id.setting_member_setting, "settings-vip-marketing");
        vip.findViewById(R.id.tv_vip_settings_market).performClick();
        SignedInDevice.pump();
        vip.findViewById(R.id.btn_marketting).performClick();
        Activity sms = Robolectric.buildActivity(com.ixsalia.member.setting.marketing.DiscountMarketActivity.class,
                shadowOf(vip).getNextStartedActivity()).setup().visible().get();
        SignedInDevice.pumpUntil(() -> sms.findViewById(R.id.llContent).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        String birthday = sms.getString(R.string.pos_sms_send_time_condition_birthday_before_n_day);
        for (int round = 0; round < 2; round++) {
            sms.findViewById(R.id.layout_sentTime).performClick();
            SignedInDevice.pump();
            SignedInDevice.choose(ShadowDialog.getLatestDialog(), birthday);
            Dialog days = ShadowDialog.getLatestDialog();
            TextView day = days.findViewById(R.id.tv_sms_day);
            if (round == 1) {
                StartProgram.write(StartProgram.draw(days.getWindow().getDecorView()), "target/settings-birthday-days.png");
                assertEquals("3", day.getText().toString());
                days.findViewById(R.id.cancel).performClick();
                assertTrue(!days.isShowing());
                break;
            }
            days.findViewById(R.id.btn_minus).performClick();
            days.findViewById(R.id.btn_plus).performClick();
            days.findViewById(R.id.btn_plus).performClick();
            assertEquals("3", day.getText().toString());
            days.findViewById(R.id.ll_sure).performClick();
            assertTrue(!days.isShowing());
        }
        StartProgram.write(StartProgram.draw(sms.getWindow().getDecorView()), "target/settings-birthday-days-kept.png");
        assertNotNull(SignedInDevice.find(sms.findViewById(R.id.layout_sentTime), "3 days before the birthday"));
        // A campaign sent monthly: its day typed and confirmed.
        sms.findViewById(R.id.layout_sentTime).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), sms.getString(R.string.pos_sms_send_time_condition_month_n_day));
        Dialog month = ShadowDialog.getLatestDialog();
        ((EditText) month.findViewById(R.id.day)).setText("15");
        StartProgram.write(StartProgram.draw(month.getWindow().getDecorView()), "target/settings-month-day.png");
        month.findViewById(R.id.ll_sure).performClick();
        assertTrue(!month.isShowing());
        assertNotNull(SignedInDevice.find(sms.findViewById(R.id.layout_sentTime), "Sent on day 15 of each month"));
    }

    /** The barcode scale's format tab, and a preset format picked from its choice. */
    private static void pickFormat(Activity scale, String preset) {
        scale.findViewById(R.id.layout_barcode_style).performClick();
        SignedInDevice.pump();
        scale.findViewById(R.id.tv_more).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), preset);
    }

    /** The save-or-leave dialog that the page shows, worded, and one of its buttons clicked. */
    public static void answer(Activity page, int button, String shot) throws Exception {
        SignedInDevice.pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (shot != null) {
            StartProgram.write(StartProgram.draw(dialog.getWindow().getDecorView()), "target/" + shot + ".png");
        }
        assertEquals(page.getString(R.string.pos_quit_save_hint_dialog_cancel), ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        assertEquals(page.getString(R.string.pos_quit_save_hint_dialog_sure), ((TextView) dialog.findViewById(R.id.confirm)).getText().toString());
        dialog.findViewById(button).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        assertTrue(!dialog.isShowing());
    }

    /** The row clicked and the choice of its pick dialog that shows the text. */
    public static void pick(Activity page, int row, String choice) {
        page.findViewById(row).performClick();
        SignedInDevice.pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), choice);
    }

    /** The main screen's settings button. */
    public static MainSetting openSettings(Activity main) {
        main.findViewById(R.id.llSetting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MainSetting.class, next).setup().visible().get();
    }

    /** The settings tab that shows the row, the row clicked, and the page it opens. */
    public static Activity openRow(MainSetting setting, int row, String shot) throws Exception {
        ListView tabs = setting.findViewById(R.id.main_setting_menu);
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            tabs.performItemClick(tabs.getChildAt(tab), tab, tab);
            SignedInDevice.pump();
            View entry = setting.findViewById(row);
            if (entry != null && entry.isShown()) {
                entry.performClick();
                SignedInDevice.pump();
                Intent next = shadowOf(setting).getNextStartedActivity();
                assertNotNull("the row opens its page", next);
                return open(next, shot);
            }
        }
        throw new AssertionError("no settings tab shows the row " + setting.getResources().getResourceEntryName(row));
    }

    public static Activity open(Intent intent, String shot) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        StartProgram.printTexts(activity.getWindow().getDecorView());
        StartProgram.write(StartProgram.draw(activity.getWindow().getDecorView()), "target/" + shot + ".png");
        return activity;
    }
}
