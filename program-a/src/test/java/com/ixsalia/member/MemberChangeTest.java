/*
 * Drives the member screens through Robolectric against a local BackendServer and a capturing
 * receipt printer, on a database reset at the start of each test. The public static helpers chain
 * the navigation: openSettingsEntry feeds openMemberList, whose list is used by openCreate, fill,
 * submit and openRow. Results are checked in three places: the screens' views, stored rows read
 * through query or a cursor, and the printer's text. Each check reads shared framework state (the
 * latest toast, the latest dialog, the next started activity), so every click must be followed by
 * pumping or idling the looper before those are read. Screenshots go to target/ as PNG files.
 */
package com.ixsalia.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.PaymentDialog;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.member.create.VipCreateDialog;
import com.ixsalia.member.report.vipdoc.VipDocActivity;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.sapphire.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Behind the licence check, the member list (settings, member tab) and its add button and rows:
 * members are added in VipCreateDialog (an empty or taken mobile refused; one with a recharge paid
 * by WeChat, written only once the stand-in holds the order paid, whose receipt and cash summary
 * read WeChat), one is changed and one deleted
 * through MemberChangeActivity, whose cancel offers the member's details with the recharge, and the
 * list shows what is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberChangeTest {

    @Test
    public void membersAreAddedChangedAndDeletedFromTheList() throws Exception {
        // The reset runs before the backend starts and before any screen opens; the later counts
        // (two list rows, one doc row, zero rows for an unpaid member) assume only this test's
        // members are stored.
        FreshDatabase.reset();
        // Try-with-resources closes the printer, then the backend, even when an assertion throws.
        try (BackendServer backend = BackendServer.start();
             SignedInDevice.Printer printer = new SignedInDevice.Printer()) {
            Activity main = SignedInDevice.openMainScreen(backend);
            // Registered for receipts before any member is added, so the top-up receipt read by
            // printer.received later is printed to it.
            printer.savedFor(com.ixsalia.print.PrinterUsage2.RECEIPT);
            addChangeAndDelete(main, openMemberList(main), backend, printer);
        }
    }

    /**
     * The steps depend on their order: Bob is first tried with Ann's mobile, the rows are opened
     * by position in the list's order, and the final cursor expects Ann edited and Bob deleted.
     */
    private static void addChangeAndDelete(Activity main, MemberListActivity list, BackendServer backend, SignedInDevice.Printer printer) throws Exception {
        VipCreateDialog create = openCreate(list);
        // An empty mobile with no amount: submit must be refused with the empty-mobile toast while
        // the dialog stays open for the retry below.
        fill(create, "Ann", "", "");
        submit(create);
        SignedInDevice.pumpUntil(() -> main.getString(R.string.pos_member_phone_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(create.getContext().getString(R.string.pos_member_phone_empty), ShadowToast.getTextOfLatestToast());
        fill(create, "Ann", "13900000001", "");
        shot(create.getWindow().getDecorView(), "member-add");
        submit(create);
        // An effectively final copy for the lambda, since create is reassigned for Bob.
        VipCreateDialog ann = create;
        SignedInDevice.pumpUntil(() -> !ann.isShowing());
        assertTrue(!create.isShowing());

        // Bob with a recharge of 50 paid by WeChat: a taken mobile is refused before any payment.
        create = openCreate(list);
        // Ann's mobile, 13900000001, is reused here to trigger the taken-mobile refusal.
        fill(create, "Bob", "13900000001", "50");
        ViewGroup payTypes = create.findViewById(R.id.ll_vip_create_pay_types);
        // Clicks every child whose text equals the pos_paytype_wechat string; contentEquals
        // compares the String with the CharSequence getText returns. Each child is cast to
        // TextView, so any other view type here throws ClassCastException, and with no match
        // nothing is clicked.
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            if (create.getContext().getString(R.string.pos_paytype_wechat).contentEquals(((TextView) payTypes.getChildAt(i)).getText())) {
                payTypes.getChildAt(i).performClick();
            }
        }
        submit(create);
        // No wait is needed: submit has already pumped ten times and the refusal comes before any
        // payment dialog.
        assertEquals(create.getContext().getString(R.string.pos_mobile_already_exists), ShadowToast.getTextOfLatestToast());
        fill(create, "Bob", "13900000002", "50");
        submit(create);
        // With a free mobile and a non-zero amount, submit leads to the payment dialog rather than
        // closing the create dialog.
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PaymentDialog);
        // The pay dialog's scan button opens the camera scanner, whose light button toggles the torch.
        pay.findViewById(R.id.btn_pay_scan).performClick();
        // The started intent is read from the list's shadow, the activity that hosts the dialog.
        com.ixsalia.barcode.BarcodeScannerActivity scanner = Robolectric.buildActivity(com.ixsalia.barcode.BarcodeScannerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        TextView light = scanner.findViewById(R.id.light);
        // The light button must be visible, at least 48 px tall and labelled.
        assertTrue(light.isShown() && light.getHeight() >= 48 && light.getText().length() > 0);
        shot(scanner, "pay-scanner");
        // getDeclaredField finds only fields declared on the scanner's own class; renaming mFlash
        // makes this throw NoSuchFieldException.
        java.lang.reflect.Field flash = scanner.getClass().getDeclaredField("mFlash");
        flash.setAccessible(true);
        // Two clicks must turn the torch flag on, then off again.
        light.performClick();
        assertTrue(flash.getBoolean(scanner));
        light.performClick();
        assertTrue(!flash.getBoolean(scanner));
        scanner.finish();
        // The code is typed into the payment dialog after the scanner is finished.
        scanPaymentCode(pay);
        // The stand-in holds the order unpaid: no member is written.
        shot(pay.getWindow().getDecorView(), "member-recharge-unpaid");
        // count(*) comes back from query as the string "0", so no member row exists for Bob's
        // mobile yet.
        assertEquals("0", query("select count(*) from t_bpartner where sContactMobilePhone = '13900000002'"));
        assertTrue(create.isShowing());
        // The test's own call: the customer pays the order; the cashier retries and the code is scanned again.
        for (com.google.gson.JsonElement row : backend.store().rows("payments", 0, Long.MIN_VALUE, Long.MAX_VALUE)) {
            row.getAsJsonObject().addProperty("paid", true);
            backend.store().putRow("payments", row.getAsJsonObject());
        }
        // btn_left retries, then a single pump runs its queued work before the code is typed
        // again.
        pay.findViewById(R.id.btn_left).performClick();
        SignedInDevice.pump();
        scanPaymentCode(pay);
        VipCreateDialog bob = create;
        SignedInDevice.pumpUntil(() -> !bob.isShowing());
        assertTrue(!create.isShowing());
        // Both the member's balance and the charge doc's received amount must be 50; the 0.001
        // delta absorbs floating-point storage.
        assertEquals(50.0, Double.parseDouble(query("select fAmount from t_bpartner where sContactMobilePhone = '13900000002'")), 0.001);
        assertEquals(50.0, Double.parseDouble(query("select fReceived from t_bpartner_chargedoc where sBPartnerMobile = '13900000002'")), 0.001);
        // The top-up's receipt and the cash summary's top-ups read WeChat.
        String receipt = printer.received();
        // (?s) lets . match newlines, so the pattern spans the whole receipt; " +" allows any run
        // of spaces between the pay type and 50.00. The receipt is the failure message.
        assertTrue(receipt, receipt.contains("Member top-up") && receipt.matches("(?s).*WeChat +50\\.00.*") && !receipt.contains("Alipay"));
        // The device's clock reads the real time (the framework's own clock starts at 0 under Robolectric).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity summary = Robolectric.buildActivity(com.ixsalia.report.ui.CashSummaryActivity.class).setup().visible().get();
        idle();
        // Clicks the view found by the top-ups tab label, then pumps twenty times before waiting,
        // since the report loads asynchronously.
        SignedInDevice.find(summary.getWindow().getDecorView(), summary.getString(R.string.cashier_type_top_ups)).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        // The amount is searched two levels above the pay-type label, so the label and its 50.00
        // must share that row container.
        SignedInDevice.pumpUntil(() -> {
            View shown = SignedInDevice.find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_pay_wechat));
            return shown != null && SignedInDevice.find((View) shown.getParent().getParent(), "50.00") != null;
        });
        // Ends running drawable transitions so the screenshot shows their final state.
        summary.getWindow().getDecorView().jumpDrawablesToCurrentState();
        shot(summary, "member-top-up-cash-summary");
        View wechat = SignedInDevice.find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_pay_wechat));
        assertTrue(wechat != null && SignedInDevice.find((View) wechat.getParent().getParent(), "50.00") != null);
        // No Alipay label may appear at all, not merely with a zero amount.
        assertEquals(null, SignedInDevice.find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_pay_alipay)));
        summary.finish();

        // A new list activity is built so the rows and count are read from storage after both
        // adds.
        list = Robolectric.buildActivity(MemberListActivity.class).setup().visible().get();
        idle();
        ListView rows = list.findViewById(R.id.lv_member);
        TextView quantity = list.memberQuantityTV;
        // Footer views are subtracted so only member rows count: 2 rows, and a count label
        // starting with "Members: 2".
        SignedInDevice.pumpUntil(() -> rows.getCount() - rows.getFooterViewsCount() == 2 && quantity.getText().toString().startsWith("Members: 2"));
        assertEquals(2, rows.getCount() - rows.getFooterViewsCount());
        assertTrue(list.memberQuantityTV.getText().toString(), list.memberQuantityTV.getText().toString().startsWith("Members: 2"));
        shot(list, "member-list");

        // the latest first: Bob, then Ann
        MemberChangeActivity form = openRow(list, rows, 1);
        // The mobile is checked before editing, so a change in list order fails here instead of
        // editing Bob.
        assertEquals("13900000001", ((EditText) form.findViewById(R.id.et_member_phone)).getText().toString());
        fill(form, "Ann Lee", "13900000001");
        shot(form, "member-edit");
        form.findViewById(R.id.tv_member_save).performClick();

        // Leaving Bob's form offers his details: the member doc shows the 50.00 recharge.
        form = openRow(list, rows, 0);
        form.findViewById(R.id.tv_member_cancel).performClick();
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "member-quit");
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral).performClick();
        Intent details = shadowOf(form).getNextStartedActivity();
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, details).setup().visible().get();
        idle();
        shot(info, "member-doc");
        assertTrue(((TextView) info.findViewById(R.id.tv_member_info)).getText().toString().contains("Balance 50.00"));
        ListView docs = info.findViewById(R.id.lv_member_docs);
        // Exactly one doc row: the opening recharge.
        assertEquals(1, docs.getCount());
        assertTrue(docs.getItemAtPosition(0).toString(), docs.getItemAtPosition(0).toString().contains("change 50.00 balance 50.00"));
        // its kind: a recharge by a scanned code (the kind named, as the recharge handlers write it)
        assertTrue(docs.getItemAtPosition(0).toString(), docs.getItemAtPosition(0).toString().matches(".*" + java.util.regex.Pattern.quote(info.getString(R.string.pos_charge))
                + "-" + java.util.regex.Pattern.quote(info.getString(R.string.pos_report_transaction_pay_mode_wechat_scan_code)) + " balance.*"));

        // Found by mobile in the main screen's member dialog: Bob's doc, from the server's charge docs,
        // shows the recharge of 50.00.
        VipDocActivity doc = openMemberPage(main, "13900000002", R.id.vip_select_doc, VipDocActivity.class);
        androidx.recyclerview.widget.RecyclerView docRows = doc.findViewById(R.id.rv_doc_list);
        // Waits until the RecyclerView has bound its first row, whose tv_received view must exist
        // before its text is read.
        SignedInDevice.pumpUntil(() -> docRows.getChildCount() != 0 && docRows.getChildAt(0).findViewById(R.id.tv_received) != null);
        shot(doc, "member-vip-doc");
        assertTrue(((TextView) docRows.getChildAt(0).findViewById(R.id.tv_received)).getText().toString().startsWith("+50"));
        assertEquals("50.00", ((TextView) docRows.getChildAt(0).findViewById(R.id.tv_new_amount)).getText().toString());

        // Position 0 is still Bob, whom the final cursor expects inactive.
        form = openRow(list, rows, 0);
        form.findViewById(R.id.tv_member_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Twenty steps of 100 ms move the looper clock 2 seconds ahead, running delayed tasks that
        // idle alone would leave queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        // Ordered by mobile, 13900000001 (Ann) comes before 13900000002 (Bob). Deletion leaves
        // Bob's row in place with bIsActive set to "N" rather than removing it.
        Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                "select sName, bIsActive from t_bpartner order by sContactMobilePhone", null);
        assertTrue(c.moveToNext());
        assertEquals("Ann Lee", c.getString(0));
        assertEquals("Y", c.getString(1));
        assertTrue(c.moveToNext());
        assertEquals("Bob", c.getString(0));
        assertEquals("N", c.getString(1));
        c.close();
    }

    /**
     * A new member with an opening recharge of 30 in cash (the pay type chosen first), a typed
     * amount with a taken mobile refused first: the member's details show the recharge as cash.
     */
    @Test
    public void aCashOpeningRechargeShowsAsCashInTheMemberDetails() throws Exception {
        // Same reset as the first test, so both mobiles used here start free.
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start();
             SignedInDevice.Printer printer = new SignedInDevice.Printer()) {
            Activity main = SignedInDevice.openMainScreen(backend);
            printer.savedFor(com.ixsalia.print.PrinterUsage2.RECEIPT);
            MemberListActivity list = openMemberList(main);
            VipCreateDialog create = openCreate(list);
            // No pay type is clicked, so the dialog's initial pay type is used; the doc checks
            // below expect cash.
            fill(create, "Cat", "13900000003", "30");
            submit(create);
            VipCreateDialog cat = create;
            SignedInDevice.pumpUntil(() -> !cat.isShowing());
            create = openCreate(list);
            // Dan reuses Cat's mobile 13900000003 and must be refused before 13900000004 is
            // accepted.
            fill(create, "Dan", "13900000003", "30");
            submit(create);
            // The toast text is compared with the string read through the application context.
            SignedInDevice.pumpUntil(() -> org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.pos_mobile_already_exists).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(create.getContext().getString(R.string.pos_mobile_already_exists), ShadowToast.getTextOfLatestToast());
            fill(create, "Dan", "13900000004", "30");
            submit(create);
            VipCreateDialog dan = create;
            SignedInDevice.pumpUntil(() -> !dan.isShowing());
            assertTrue(!create.isShowing());

            list = Robolectric.buildActivity(MemberListActivity.class).setup().visible().get();
            idle();
            ListView members = list.findViewById(R.id.lv_member);
            // Waits for at least one member row; both members were recharged 30 in cash, so the
            // doc checks below hold for either row at position 0.
            SignedInDevice.pumpUntil(() -> members.getCount() - members.getFooterViewsCount() > 0);
            MemberChangeActivity form = openRow(list, list.findViewById(R.id.lv_member), 0);
            form.findViewById(R.id.tv_member_cancel).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.neutral).performClick();
            MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
            idle();
            shot(info, "member-doc-cash");
            ListView docs = info.findViewById(R.id.lv_member_docs);
            assertEquals(1, docs.getCount());
            // matches must cover the whole row text: the charge label joined to the cash label by
            // "-", then balance change 30.00 and balance 30.00.
            assertTrue(docs.getItemAtPosition(0).toString(), docs.getItemAtPosition(0).toString().matches(".* " + info.getString(R.string.pos_charge) + "-"
                    + info.getString(R.string.pos_report_transaction_pay_mode_cash) + " +balance change 30.00 +balance 30.00"));

            // The top-up's row in the member doc opens its own page: the details, Reprint, Send SMS and Cancel top-up.
            VipDocActivity doc = openMemberPage(main, "13900000003", R.id.vip_select_doc, VipDocActivity.class);
            androidx.recyclerview.widget.RecyclerView docRows = doc.findViewById(R.id.rv_doc_list);
            SignedInDevice.pumpUntil(() -> docRows.getChildCount() > 0 && docRows.getChildAt(0).findViewById(R.id.tv_received) != null);
            // Clicking the first doc row starts the top-up page; its intent is read from the doc
            // activity's shadow.
            docRows.getChildAt(0).performClick();
            Intent topUp = shadowOf(doc).getNextStartedActivity();
            com.ixsalia.member.report.MemberChargeDetailRecord page = Robolectric.buildActivity(com.ixsalia.member.report.MemberChargeDetailRecord.class, topUp).setup().visible().get();
            idle();
            // Back must finish the page; a second page is then built from the same intent for the
            // remaining checks.
            page.findViewById(R.id.title_back).performClick();
            assertTrue(page.isFinishing());
            page = Robolectric.buildActivity(com.ixsalia.member.report.MemberChargeDetailRecord.class, topUp).setup().visible().get();
            idle();
            shot(page, "member-top-up-page");
            assertEquals("Cat", ((TextView) page.findViewById(R.id.tv_pos_member_name)).getText().toString());
            assertEquals(info.getString(R.string.pos_charge) + "-" + info.getString(R.string.pos_report_transaction_pay_mode_cash),
                    ((TextView) page.findViewById(R.id.tv_value_one)).getText().toString());
            // Both value fields read 30.00, the amount typed for Cat.
            assertEquals("30.00", ((TextView) page.findViewById(R.id.tv_value_two)).getText().toString());
            assertEquals("30.00", ((TextView) page.findViewById(R.id.tv_value_five)).getText().toString());
            page.findViewById(R.id.btn_reprint).performClick();
            // The reprint must reach the receipt printer with Cat's name and the amount.
            String receipt = printer.received("30.00");
            assertTrue(receipt, receipt.contains("Cat") && receipt.contains("30.00"));
            page.findViewById(R.id.btn_send_sms).performClick();
            Intent sms = shadowOf(page).getNextStartedActivity();
            // Send SMS starts NoticeSmsDetailActivity with the member's mobile in
            // extra_member_phone.
            assertEquals(com.ixsalia.member.setting.notice.NoticeSmsDetailActivity.class.getName(), sms.getComponent().getClassName());
            assertEquals("13900000003", sms.getStringExtra("extra_member_phone"));
            page.findViewById(R.id.btn_cancel).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            idle();
            // The page must finish after the cancel is confirmed; the latest toast is the failure
            // message.
            assertTrue(ShadowToast.getTextOfLatestToast(), page.isFinishing());
            Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery("select fAmount from t_bpartner where sContactMobilePhone = '13900000003'", null);
            assertTrue(c.moveToNext());
            // Cancelling takes Cat's balance from 30 to 0.
            assertEquals(0, c.getDouble(0), 0.001);
            c.close();
            // The charge doc with this charge type must hold a change of -30 and a new amount of
            // 0, since 30 - 30 = 0.
            c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery("select fChargeAmount, fNewAmount from t_bpartner_chargedoc where nChargeType = 370010", null);
            assertTrue(c.moveToNext());
            assertEquals(-30, c.getDouble(0), 0.001);
            assertEquals(0, c.getDouble(1), 0.001);
            c.close();
        }
    }

    /** The member dialog's search by mobile: the one member found. */
    public static ListView searchMember(Dialog pick, String phone) {
        ((TextView) pick.findViewById(R.id.vip_select_search)).setText(phone);
        // Ten pumps let the search run, then pumpUntil waits for exactly one result; the list is
        // returned so callers can click inside its first row.
        pick.findViewById(R.id.vip_select_search_btn).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        ListView found = pick.findViewById(R.id.vip_select_list);
        SignedInDevice.pumpUntil(() -> found.getCount() == 1);
        assertEquals(1, found.getCount());
        return found;
    }

    /**
     * The main screen's member button, the member found by mobile, and one of its row's buttons (doc,
     * deposit, pickup): the screen it opens.
     */
    public static <T extends Activity> T openMemberPage(Activity main, String phone, int button, Class<T> screen) throws Exception {
        // The member button opens a dialog that is picked up as the latest dialog after one pump.
        main.findViewById(R.id.vip_l).performClick();
        SignedInDevice.pump();
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView found = searchMember(pick, phone);
        shot(pick.getWindow().getDecorView(), "member-dialog");
        // getChildAt(0) is the first laid-out row view; the chosen button inside it starts the
        // page, whose intent is read from the main screen's shadow.
        found.getChildAt(0).findViewById(button).performClick();
        T page = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        idle();
        return page;
    }

    /** Behind the licence check: the main screen's settings, the member tab, the member list. */
    public static MemberListActivity openMemberList(Activity main) {
        // The intent started by the member tab's member_list entry builds the list activity.
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class, openSettingsEntry(main, R.id.member_list)).setup().visible().get();
        idle();
        return list;
    }

    /**
     * The main screen's settings, then the first tab that shows the entry (e.g. the member tab's
     * member list or member settings, the marketing tab's promotions), clicked: the intent it starts.
     */
    public static Intent openSettingsEntry(Activity main, int entryId) {
        main.findViewById(R.id.llSetting).performClick();
        Activity setting = Robolectric.buildActivity(MainSetting.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView tabs = setting.findViewById(R.id.main_setting_menu);
        // Clicks each tab in turn, passing the position as the id, until the entry exists and
        // isShown confirms that it and all its parents are visible. If no tab shows it, an
        // AssertionError ends the call.
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            tabs.performItemClick(tabs.getChildAt(tab), tab, tab);
            SignedInDevice.pump();
            View entry = setting.findViewById(entryId);
            if (entry != null && entry.isShown()) {
                entry.performClick();
                return shadowOf(setting).getNextStartedActivity();
            }
        }
        throw new AssertionError("no settings tab shows the entry");
    }

    /** The view that shows the text, or the nearest of its parents that takes clicks, clicked. */
    public static void clickText(View root, String text) {
        // If the text is not found, find returns null and the call fails with a
        // NullPointerException; otherwise the climb stops at the first view with a click listener.
        View view = SignedInDevice.find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        SignedInDevice.pump();
    }

    /**
     * The row click starts MemberChangeActivity; its intent is read from the list's shadow and the
     * form is built from it.
     */
    public static MemberChangeActivity openRow(MemberListActivity list, ListView rows, int position) {
        shadowOf(rows).performItemClick(position);
        Intent next = shadowOf(list).getNextStartedActivity();
        MemberChangeActivity form = Robolectric.buildActivity(MemberChangeActivity.class, next).setup().visible().get();
        idle();
        return form;
    }

    /**
     * Only sets the fields; the caller must click save or cancel.
     */
    private static void fill(MemberChangeActivity form, String name, String phone) {
        ((TextView) form.findViewById(R.id.et_member_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_member_phone)).setText(phone);
    }

    public static VipCreateDialog openCreate(MemberListActivity list) {
        list.findViewById(R.id.tv_member_add).performClick();
        idle();
        // The create dialog is taken as the latest dialog, so the add click must not open any
        // other dialog first.
        return (VipCreateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * An empty amount leaves the amount field blank, which adds the member without a recharge.
     */
    public static void fill(VipCreateDialog form, String name, String phone, String amount) {
        ((TextView) form.findViewById(R.id.et_vip_create_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_vip_create_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_vip_create_amount)).setText(amount);
    }

    /**
     * Ten pumps run the submit's first work; callers wait with pumpUntil for the dialog to close
     * or a toast to appear.
     */
    public static void submit(VipCreateDialog form) {
        form.findViewById(R.id.btn_vip_create_submit).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    /** A member added on the member list (Settings › members › member list › Add), without a recharge. */
    public static void addMember(Activity main, String name, String phone) {
        MemberListActivity members = openMemberList(main);
        VipCreateDialog form = openCreate(members);
        fill(form, name, phone, "");
        submit(form);
        // form is an effectively final local, so the lambda can read it directly; the list is
        // finished after the dialog closes.
        SignedInDevice.pumpUntil(() -> !form.isShowing());
        members.finish();
    }

    /** A scanner types the customer's payment code and Enter. */
    private static void scanPaymentCode(Dialog pay) {
        // Each digit maps to its key code as KEYCODE_0 plus the digit, e.g. '3' gives KEYCODE_0 +
        // 3 = KEYCODE_3, since the digit key codes are consecutive. Only key-down events are sent,
        // which works for digit characters only.
        for (char c : "134567890123456789".toCharArray()) {
            pay.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
        }
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Forty pumps let the payment request and its reply be processed before the caller checks
        // results.
        for (int i = 0; i < 40; i++) {
            SignedInDevice.pump();
        }
    }

    public static String query(String sql) {
        Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(sql, null);
        // Returns the first column of the first row as a string, or null when the query returns no
        // rows; the cursor is closed either way.
        String value = c.moveToNext() ? c.getString(0) : null;
        c.close();
        return value;
    }

    public static void shot(View root, String name) throws Exception {
        // The view must already be laid out, since Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // FileOutputStream throws FileNotFoundException; PNG is lossless, so quality 100 is
        // ignored.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen as drawn, under target/ (looked at once, by hand). */
    public static void shot(Activity activity, String name) throws Exception {
        // Draws the activity's decor view, the same way shot(View) draws a view.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
