package com.ixsalia.member.setting.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.setting.VipSettingsActivity;
import com.ixsalia.member.setting.VipSmsSettingActivity;
import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.google.gson.JsonObject;
import com.ixsalia.main.MemberPickTest;
import com.ixsalia.main.PosActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.sapphire.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Behind the licence check: the member settings' marketing tab opens the marketing SMS screen; a
 * send before any recipient is counted is refused ("No members to send to"); with all members
 * (three, as the shop's server keeps them, one with a mistyped phone) chosen as recipients, the holiday text is refused with no
 * SMS left and the program's buy button opens the SMS packages, whose pay code shows and stays
 * unpaid until the test's own call pays it; then it is sent as a task, which takes from the SMS
 * left what the screen counts ("Sent as 2 SMS") for each member, as the marketing screen opened
 * again shows. The SMS settings' task list (nothing opens those settings) lists the task as it
 * opens.
 * The main screen's notice of the SMS platform's push (the SMS_FAILED broadcast that
 * SmsFailedHandler relays) opens the SMS task list on the stopped tasks; the status filter's
 * "all" lists the task the back-end stand-in keeps. Sent at once, the task runs: tapped, it opens
 * with its content; Stop pauses it; an emptied text isn't saved, a new one is; the list shows it
 * changed with one failed recipient, whose phone the failed list names; Delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsTaskListTest {

    @Test
    public void aSentSmsTaskIsListed() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            // The third member's phone is mistyped (ten digits): the SMS to it fails.
            for (int i = 1; i <= 3; i++) {
                JsonObject member = new JsonObject();
                member.addProperty("_id", 7000 + i);
                member.addProperty("nShopID", 1001);
                member.addProperty("sName", "Member " + i);
                member.addProperty("sContactMobilePhone", i < 3 ? "1390000000" + i : "1390000003");
                member.addProperty("sIsMember", "Y");
                member.addProperty("bIsActive", "Y");
                backend.store().putRow("t_bpartner", member);
            }
            PosActivity main = SignedInDevice.openMainScreen(backend);
            VipSettingsActivity settings = Robolectric.buildActivity(VipSettingsActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible().get();
            settings.findViewById(R.id.tv_vip_settings_market).performClick();
            SignedInDevice.pump();
            settings.findViewById(R.id.btn_marketting).performClick();
            DiscountMarketActivity sms = Robolectric.buildActivity(DiscountMarketActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().visible().get();
            SignedInDevice.pumpUntil(() -> sms.findViewById(R.id.llContent).isShown());
            ShadowDialog.getLatestDialog().dismiss();
            sms.findViewById(R.id.btn_send).performClick();
            SignedInDevice.pump();
            assertTrue(SignedInDevice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sms.getString(R.string.no_member_data)) != null);
            ShadowDialog.getLatestDialog().dismiss();

            MemberChangeTest.clickText(sms.findViewById(R.id.layout_discount), sms.getString(R.string.vip_market_recipient));
            SignedInDevice.choose(ShadowDialog.getLatestDialog(), sms.getString(R.string.recipient_all_memeber));
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(sms.getWindow().getDecorView(), sms.getString(R.string.pos_target_user_all_member_format, 3)) != null);
            MemberChangeTest.shot(sms, "sms-send");
            // No SMS left: the billing service refuses the send, the program offers to buy SMS.
            send(sms);
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sms.getString(R.string.message_number_is_insufficient)) != null);
            android.app.Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(SignedInDevice.find(refused.getWindow().getDecorView(), sms.getString(R.string.message_number_is_insufficient)) != null);
            MemberChangeTest.shot(refused.getWindow().getDecorView(), "sms-refused");
            SignedInDevice.find(refused.getWindow().getDecorView(), sms.getString(R.string.button_to_buy)).performClick();
            SignedInDevice.pump();
            BuySmsActivity buy = Robolectric.buildActivity(BuySmsActivity.class, shadowOf(sms).getNextStartedActivity()).setup().visible().get();
            RecyclerView packages = buy.findViewById(R.id.rv_sms_packages);
            SignedInDevice.pumpUntil(() -> packages.findViewHolderForAdapterPosition(1) != null);
            MemberChangeTest.shot(buy, "sms-packages");
            packages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sms_item).performClick();
            android.app.Dialog pay = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 80; i++) {
                SignedInDevice.pump();
            }
            // The pay code shows and, queried past the first poll, stays unpaid.
            assertTrue(pay.isShowing() && pay.findViewById(R.id.iv_qrcode).isShown());
            MemberChangeTest.shot(pay.getWindow().getDecorView(), "sms-pay-code");
            assertEquals(1, backend.billing().tradeNumbers().size());
            // The test's own call pays the package: its 1000 messages are added.
            assertTrue(backend.billing().pay(backend.billing().tradeNumbers().get(0)));
            SignedInDevice.pumpUntil(() -> !pay.isShowing());
            TextView left = buy.findViewById(R.id.tv_sms_quantity_left);
            SignedInDevice.pumpUntil(() -> left.getText().toString().endsWith("1000"));
            assertEquals(buy.getString(R.string.vip_sms_quantity_left, "1000"), left.getText().toString());
            send(sms);
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sms.getString(R.string.vip_promotion_sms_send_success)) != null);
            assertTrue(SignedInDevice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sms.getString(R.string.vip_promotion_sms_send_success)) != null);
            assertEquals(sms.getString(R.string.vip_promotion_sms_amount, "2"), ((TextView) sms.findViewById(R.id.tv_sms_amount)).getText().toString());
            // A member's page › SMS notices: today's date picked, the member's phone queried lists the SMS.
            com.ixsalia.member.report.vipdoc.VipDocActivity doc = MemberChangeTest.openMemberPage(main, "13900000001", R.id.vip_select_doc,
                    com.ixsalia.member.report.vipdoc.VipDocActivity.class);
            doc.findViewById(R.id.title_right_text).performClick();
            com.ixsalia.member.setting.notice.NoticeSmsDetailActivity notices = Robolectric.buildActivity(com.ixsalia.member.setting.notice.NoticeSmsDetailActivity.class,
                    shadowOf(doc).getNextStartedActivity()).setup().visible().get();
            ((TextView) notices.findViewById(R.id.et_member_phone)).setText("13900000001");
            notices.findViewById(R.id.layout_send_date).performClick();
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            SignedInDevice.pump();
            notices.findViewById(R.id.btn_query).performClick();
            RecyclerView sent = notices.findViewById(R.id.rv_notice_sms_list);
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            SignedInDevice.pumpUntil(() -> sent.isShown() && sent.findViewHolderForAdapterPosition(0) != null
                    && sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content) != null);
            MemberChangeTest.shot(notices, "sms-notices");
            assertTrue(((TextView) notices.findViewById(R.id.tv_empty_message)).getText().toString(), sent.isShown());
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), ((TextView) notices.findViewById(R.id.tv_send_date)).getText().toString());
            assertTrue(((TextView) sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content)).getText().toString()
                    .contains(sms.getString(R.string.vip_holiday_marketing_sms)));
            // Opened again, the marketing screen shows the SMS left: 1000 less 2 for each member.
            settings.findViewById(R.id.btn_marketting).performClick();
            DiscountMarketActivity again = Robolectric.buildActivity(DiscountMarketActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().visible().get();
            SignedInDevice.pumpUntil(() -> again.findViewById(R.id.llContent).isShown());
            ShadowDialog.getLatestDialog().dismiss();
            MemberChangeTest.shot(again, "sms-left-after-send");
            assertTrue(SignedInDevice.find(again.getWindow().getDecorView(), sms.getString(R.string.vip_sms_quantity_left, "994")) != null);
            VipSmsSettingActivity smsSettings = Robolectric.buildActivity(VipSmsSettingActivity.class).setup().visible().get();
            SignedInDevice.pump();
            smsSettings.findViewById(R.id.tv_sms_task_list).performClick();
            SmsTaskListActivity opened = Robolectric.buildActivity(SmsTaskListActivity.class,
                    shadowOf(smsSettings).getNextStartedActivity()).setup().visible().get();
            RecyclerView openedRows = opened.findViewById(R.id.rvSmsSendList);
            SignedInDevice.pumpUntil(() -> openedRows.findViewHolderForAdapterPosition(0) != null);
            MemberChangeTest.shot(opened, "sms-tasks-open");
            assertTrue(((TextView) openedRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content)).getText().toString()
                    .startsWith(sms.getString(R.string.vip_holiday_marketing_sms)));

            main.sendBroadcast(new Intent("SMS_FAILED"));
            SignedInDevice.pump();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            org.robolectric.android.controller.ActivityController<SmsTaskListActivity> listing = Robolectric.buildActivity(SmsTaskListActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().visible();
            SmsTaskListActivity list = listing.get();
            SignedInDevice.pump();
            // Opened on the stopped tasks, the status filter claims no "all".
            TextView filter = list.findViewById(R.id.tv_sms_status);
            MemberChangeTest.shot(list, "sms-tasks-stopped");
            assertEquals("Status: tap to choose", (filter.getText().length() > 0 ? filter.getText() : filter.getHint()).toString());
            list.findViewById(R.id.tv_sms_status).performClick();
            SignedInDevice.pump();
            SignedInDevice.choose(ShadowDialog.getLatestDialog(), list.getString(R.string.pos_vip_sms_status));
            RecyclerView rows = list.findViewById(R.id.rvSmsSendList);
            SignedInDevice.pumpUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
            MemberChangeTest.shot(list, "sms-tasks");
            assertTrue(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content)).getText().toString()
                    .startsWith(sms.getString(R.string.vip_holiday_marketing_sms)));

            // The task, sent at once and running, opens with its content; Stop pauses it, which
            // offers Save; an emptied text isn't saved, a new one is.
            DiscountMarketActivity task = openTask(list, rows);
            assertTrue(((TextView) task.findViewById(R.id.tv_sms_basic_content)).getText().toString().startsWith(sms.getString(R.string.vip_holiday_marketing_sms)));
            assertTrue(task.findViewById(R.id.btn_pause).isShown() && !task.findViewById(R.id.btn_save).isShown());
            task.findViewById(R.id.btn_pause).performClick();
            SignedInDevice.pumpUntil("the task paused", () -> task.findViewById(R.id.btn_save).isShown());
            assertEquals(5, storedTask(backend).get("status").getAsInt());
            String weekend = "Weekend member day: all drinks a fifth off!";
            assertEquals(task.getString(R.string.discount_sms_content_not_null), save(task, ""));
            assertEquals(task.getString(R.string.pos_sms_save_success), save(task, weekend));
            MemberChangeTest.shot(task, "sms-task-saved");
            assertTrue(storedTask(backend).get("smsContent").getAsString().startsWith(weekend + " ("));
            // Copy offers the saved task's text as a new one to send.
            task.findViewById(R.id.btn_copy).performClick();
            assertTrue(task.findViewById(R.id.btn_send).isShown() && !task.findViewById(R.id.btn_save).isShown());
            // Back on the list: the changed task, one failed recipient, listed with its phone.
            listing.pause().resume();
            SignedInDevice.pumpUntil("the list reloaded", () -> rows.findViewHolderForAdapterPosition(0) != null && ((TextView) rows
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content)).getText().toString().startsWith(weekend));
            assertEquals("1", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_failed)).getText().toString());
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_failed).performClick();
            SmsTaskFailListActivity failed = Robolectric.buildActivity(SmsTaskFailListActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().visible().get();
            RecyclerView failedRows = failed.findViewById(R.id.rvSmsSendList);
            SignedInDevice.pumpUntil("the failed recipients", () -> failedRows.findViewHolderForAdapterPosition(0) != null);
            MemberChangeTest.shot(failed, "sms-task-failed");
            assertEquals(1, ((SmsSendFailListAdapter) failedRows.getAdapter()).getData().size());
            assertEquals("1390000003", ((TextView) failedRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.send_phone)).getText().toString());
            // Deleted, the task leaves the list and the back end.
            DiscountMarketActivity reopened = openTask(list, rows);
            reopened.findViewById(R.id.btn_delete).performClick();
            SignedInDevice.pumpUntil("the task deleted", reopened::isFinishing);
            assertTrue(((SmsSendListAdapter) rows.getAdapter()).getData().isEmpty());
            assertTrue(storedTask(backend).has("deleted"));
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * A new marketing SMS sent as a test to two typed numbers (the test dialog's Cancel closes it
     * first): an empty number is refused with the
     * screen's own prompt; the two numbers are each sent the text, which takes one SMS each from
     * the shop's SMS left.
     */
    @Test
    public void bATestSmsGoesToTwoNumbers() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            JsonObject left = new JsonObject();
            left.addProperty("_id", 1001);
            left.addProperty("nShopID", 1001);
            left.addProperty("nSMSQuantityLeft", 10);
            backend.store().putRow("sms_setting", left);
            DiscountMarketActivity sms = newMarketingSms(backend);
            sms.findViewById(R.id.ll_sms_basic_content).performClick();
            android.app.Dialog editor = ShadowDialog.getLatestDialog();
            ((TextView) editor.findViewById(R.id.ed_sms_content)).setText("本周五到店满五十减八元");
            editor.findViewById(R.id.tv_sure).performClick();
            SignedInDevice.pump();
            sms.findViewById(R.id.bt_send_test).performClick();
            SignedInDevice.pump();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_test_send_cancel).performClick();
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            for (String phones : new String[]{"", "13722340011,13722340012"}) {
                sms.findViewById(R.id.bt_send_test).performClick();
                SignedInDevice.pump();
                android.app.Dialog test = ShadowDialog.getLatestDialog();
                ((TextView) test.findViewById(R.id.et_test_send_phones)).setText(phones);
                MemberChangeTest.shot(test.getWindow().getDecorView(), "sms-test-send");
                test.findViewById(R.id.tv_test_send).performClick();
                String answer = sms.getString(phones.isEmpty() ? R.string.no_member_data : R.string.vip_promotion_sms_send_success);
                SignedInDevice.pumpUntil(answer, () -> ShadowDialog.getLatestDialog() != test
                        && SignedInDevice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer) != null);
                SignedInDevice.pump();
                MemberChangeTest.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), phones.isEmpty() ? "sms-test-refused" : "sms-test-sent");
                ShadowDialog.getLatestDialog().dismiss();
            }
            com.google.gson.JsonArray sent = backend.store().rows("sms_sent", 1001, 0, Long.MAX_VALUE);
            assertEquals(2, sent.size());
            assertEquals("13722340011,13722340012", sent.get(0).getAsJsonObject().get("phoneNum").getAsString() + "," + sent.get(1).getAsJsonObject().get("phoneNum").getAsString());
            assertTrue(sent.get(0).getAsJsonObject().get("content").getAsString().contains("本周五到店满五十减八元"));
            assertEquals(8, backend.store().rows("sms_setting", 1001, 0, Long.MAX_VALUE).get(0).getAsJsonObject().get("nSMSQuantityLeft").getAsInt());
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * The member notices switched on and saved on the SMS settings page are kept through the shop
     * settings that the till reads again every few seconds: a member's sale paid from her balance and returned
     * in full (Orders › the order › Return all) sends her the notice, which takes from the shop's SMS
     * left and is listed, reading her name, the amount and her balance, in her doc's SMS notices, where Resend (its Cancel first) sends it again.
     * Switched off on the page, her next sale's return sends none.
     */
    @Test
    public void cAMembersReturnSendsItsNotice() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            JsonObject left = new JsonObject();
            left.addProperty("_id", 1001);
            left.addProperty("nShopID", 1001);
            left.addProperty("nSMSQuantityLeft", 10);
            backend.store().putRow("sms_setting", left);
            PosActivity main = SignedInDevice.openMainScreen(backend);
            String phone = "13733550088";
            com.ixsalia.member.MemberListActivity members = MemberChangeTest.openMemberList(main);
            com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
            MemberChangeTest.fill(form, "Wen Lihua", phone, "80");
            MemberChangeTest.submit(form);
            SignedInDevice.pumpUntil("the member added", () -> !form.isShowing());
            members.finish();
            VipSmsSettingActivity page = openSmsSettings();
            page.findViewById(R.id.layout_open_sms_notice).findViewById(R.id.item_layout_cb_right).performClick();
            page.findViewById(R.id.row_member_consume_notice).performClick();
            SignedInDevice.pump();
            MemberChangeTest.shot(page, "sms-notices-on");
            page.findViewById(R.id.title_right_text).performClick();
            SignedInDevice.pumpUntil("the notices saved", () -> switchedOn(backend, "openSmsNotice") && switchedOn(backend, "memberConsumeNoticed"));
            // The till's next shop settings (it asks for them every few seconds) keep them.
            long asked = backend.servedPaths().stream().filter("/new/shop/setting"::equals).count();
            SignedInDevice.pumpUntil("the next shop settings", () -> backend.servedPaths().stream().filter("/new/shop/setting"::equals).count() > asked);

            sellAndReturn(main, phone);
            SignedInDevice.pumpUntil("the return's notice", () -> sent(backend).size() == 1);
            JsonObject notice = sent(backend).get(0).getAsJsonObject();
            assertEquals(phone, notice.get("phoneNum").getAsString());
            int each = (int) Math.ceil(notice.get("content").getAsString().length() / 67.0);
            assertEquals(10 - each, smsSetting(backend).get("nSMSQuantityLeft").getAsInt());
            com.ixsalia.member.report.vipdoc.VipDocActivity doc = MemberChangeTest.openMemberPage(main, phone, R.id.vip_select_doc,
                    com.ixsalia.member.report.vipdoc.VipDocActivity.class);
            doc.findViewById(R.id.title_right_text).performClick();
            com.ixsalia.member.setting.notice.NoticeSmsDetailActivity notices = Robolectric.buildActivity(com.ixsalia.member.setting.notice.NoticeSmsDetailActivity.class,
                    shadowOf(doc).getNextStartedActivity()).setup().visible().get();
            ((TextView) notices.findViewById(R.id.et_member_phone)).setText(phone);
            notices.findViewById(R.id.layout_send_date).performClick();
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            SignedInDevice.pump();
            notices.findViewById(R.id.btn_query).performClick();
            RecyclerView rows = notices.findViewById(R.id.rv_notice_sms_list);
            SignedInDevice.pumpUntil("her notice listed", () -> rows.isShown() && rows.findViewHolderForAdapterPosition(0) != null);
            MemberChangeTest.shot(notices, "sms-notice-of-return");
            assertEquals(notice.get("content").getAsString(), ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content)).getText().toString());
            // It reads her name, the 5.50 of green tea and water put back and her balance, no template field left.
            String listed = notice.get("content").getAsString();
            assertTrue(listed, listed.startsWith("Dear Wen Lihua, 5.5 was put back on your member card. Balance 80.00") && !listed.contains("{"));
            for (int id : new int[]{R.id.cancel, R.id.confirm}) {
                rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resend).performClick();
                SignedInDevice.pump();
                MemberChangeTest.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "sms-notice-resend");
                ShadowToast.reset();
                ShadowDialog.getLatestDialog().findViewById(id).performClick();
                SignedInDevice.pump();
            }
            SignedInDevice.pumpUntil("the notice resent", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(notices.getString(R.string.notice_sms_detail_resend_success), ShadowToast.getTextOfLatestToast());
            assertEquals(2, sent(backend).size());
            assertEquals(notice.get("content").getAsString(), sent(backend).get(1).getAsJsonObject().get("content").getAsString());
            assertEquals(10 - 2 * each, smsSetting(backend).get("nSMSQuantityLeft").getAsInt());

            VipSmsSettingActivity off = openSmsSettings();
            off.findViewById(R.id.layout_open_sms_notice).findViewById(R.id.item_layout_cb_right).performClick();
            off.findViewById(R.id.title_right_text).performClick();
            SignedInDevice.pumpUntil("the notices switched off", () -> !switchedOn(backend, "openSmsNotice"));
            sellAndReturn(main, phone);
            for (int i = 0; i < 20; i++) {
                SignedInDevice.pump();
            }
            assertEquals(2, sent(backend).size());
            assertEquals(10 - 2 * each, smsSetting(backend).get("nSMSQuantityLeft").getAsInt());
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /** The SMS settings page (opened by nothing in the program), loaded. */
    private static VipSmsSettingActivity openSmsSettings() {
        VipSmsSettingActivity page = Robolectric.buildActivity(VipSmsSettingActivity.class).setup().visible().get();
        SignedInDevice.pumpUntil("the SMS settings loaded", () -> page.findViewById(R.id.llContent).isShown());
        return page;
    }

    /**
     * Green tea and water sold to the member from her balance, then Orders › the sale › Return all
     * › Confirm, booked as a return.
     */
    private static void sellAndReturn(PosActivity main, String phone) throws Exception {
        String returns = "select count(*) from T_PRODUCTDOC_HEADER where sOrderNo like 'XSTH%'";
        String returned = MemberChangeTest.query(returns);
        com.ixsalia.report.ui.TransactionDetails details = MemberPickTest.openOrder(main, MemberPickTest.sell(main, phone, true), "sms-member-order");
        details.findViewById(R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("sms-member-return").findViewById(R.id.sure).performClick();
        SignedInDevice.pumpUntil("the return booked", () -> !returned.equals(MemberChangeTest.query(returns)));
        details.finish();
        // A member still picked on the main screen is put aside by its member button, as a person would.
        if ((Boolean) main.findViewById(R.id.vip_l).getTag(R.id.pos_activity_vip_selected)) {
            main.findViewById(R.id.vip_l).performClick();
            SignedInDevice.pump();
        }
    }

    private static JsonObject smsSetting(BackendServer backend) {
        return backend.store().rows("sms_setting", 1001, 0, Long.MAX_VALUE).get(0).getAsJsonObject();
    }

    private static boolean switchedOn(BackendServer backend, String notice) {
        return smsSetting(backend).has(notice) && smsSetting(backend).get(notice).getAsBoolean();
    }

    /** The member notices the stand-in sent (type 2). */
    private static com.google.gson.JsonArray sent(BackendServer backend) {
        com.google.gson.JsonArray notices = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement sms : backend.store().rows("sms_sent", 1001, 0, Long.MAX_VALUE)) {
            if (sms.getAsJsonObject().get("type").getAsInt() == 2) {
                notices.add(sms);
            }
        }
        return notices;
    }

    /** Member settings › Marketing › New marketing SMS, from the main screen behind the licence check. */
    private static DiscountMarketActivity newMarketingSms(BackendServer backend) throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        VipSettingsActivity settings = Robolectric.buildActivity(VipSettingsActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.setting_member_setting)).setup().visible().get();
        settings.findViewById(R.id.tv_vip_settings_market).performClick();
        SignedInDevice.pump();
        settings.findViewById(R.id.btn_marketting).performClick();
        DiscountMarketActivity sms = Robolectric.buildActivity(DiscountMarketActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        SignedInDevice.pumpUntil(() -> sms.findViewById(R.id.llContent).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        return sms;
    }

    private static DiscountMarketActivity openTask(SmsTaskListActivity list, RecyclerView rows) throws Exception {
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        DiscountMarketActivity task = Robolectric.buildActivity(DiscountMarketActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        SignedInDevice.pumpUntil("the task's detail", () -> task.findViewById(R.id.llContent).isShown() && task.findViewById(R.id.btn_delete).isShown());
        MemberChangeTest.shot(task, "sms-task-detail");
        return task;
    }

    /** The task's text typed in its edit dialog and saved: the toast that answers. */
    private static String save(DiscountMarketActivity task, String text) {
        task.findViewById(R.id.ll_sms_basic_content).performClick();
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.ed_sms_content)).setText(text);
        editor.findViewById(R.id.tv_sure).performClick();
        ShadowToast.reset();
        task.findViewById(R.id.btn_save).performClick();
        SignedInDevice.pumpUntil("the save answered", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject storedTask(BackendServer backend) {
        return backend.store().rows("sms_task", 1001, 0, Long.MAX_VALUE).get(0).getAsJsonObject();
    }

    private static void send(DiscountMarketActivity sms) {
        sms.findViewById(R.id.btn_send).performClick();
        SignedInDevice.pump();
        assertTrue(SignedInDevice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sms.getString(R.string.send_messages_to_vip, 3)) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
    }
}
