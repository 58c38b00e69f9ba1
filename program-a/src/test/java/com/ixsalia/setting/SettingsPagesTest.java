/*
 * Drives settings, report and dialog pages of the till under Robolectric, in a landscape 1280 by
 * 800 dp window with native drawing, against one BackendServer shared by the whole class. Each
 * test first reaches the main screen through SignedInDevice.openMainScreen. It then opens a page,
 * either directly with open() or through the settings tabs with SettingsSavesTest.openSettings and
 * openRow. Between steps it clicks controls and calls SignedInDevice.pump or pumpUntil so queued
 * work can run. It checks shown views, toasts, saved settings and what the back end recorded. Many
 * steps also write screenshots under target/ through StartProgram.draw, drawOver and write.
 */
package com.ixsalia.setting;

import static com.ixsalia.start.SignedInDevice.choose;
import static com.ixsalia.start.SignedInDevice.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.SettingsRoutes;
import backend.WeshopRoutes;
import com.ixsalia.pos.WeCharPayActivity;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.setting.productsyle.ProductPageStyleSettingActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import com.ixsalia.ui.view.RowLayoutView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings and report pages that crashed on open, opened behind the licence check as the
 * settings tabs open them: WeChat pay (with its help popup), the page style, the cash summary, the
 * cash-flow journal, the online-pay report and the shift handover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {
    /**
     * Started before the first test and stopped after the last, so data one test puts into its
     * store stays for the next. This is why the tests that add pay accounts or zero-rate flags to
     * a shop remove them again in finally.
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

    @Test
    public void thePayAndStylePagesOpenWithTheirRows() throws Exception {
        SignedInDevice.openMainScreen(backend);

        WeCharPayActivity wechat = (WeCharPayActivity) open(WeCharPayActivity.class, "settings-wechat-pay");
        TextView account = wechat.findViewById(com.ixsalia.sapphire.R.id.wechat_account);
        assertTrue(account.isShown());

        ProductPageStyleSettingActivity style = (ProductPageStyleSettingActivity) open(ProductPageStyleSettingActivity.class, "settings-page-style");
        View tab = style.findViewById(com.ixsalia.sapphire.R.id.ll_shopping_cart_area_style);
        // isShown alone would also pass for a row of zero height, so the height is checked as
        // well.
        assertTrue(tab.isShown() && tab.getHeight() >= 48);
    }

    @Test
    public void theCashSummaryOnlinePayAndShiftPagesOpen() throws Exception {
        SignedInDevice.openMainScreen(backend);
        Activity summary = open(com.ixsalia.report.ui.CashSummaryActivity.class, "report-cash-summary");
        // The cash summary counts as filled once its right-hand container holds at least one
        // child. Like the other two pages' checks, this id comes from a different module's R class
        // than the sapphire one.
        assertTrue(((android.view.ViewGroup) summary.findViewById(com.ixsalia.vip.R.id.right_customize)).getChildCount() > 0);
        Activity onlinePay = open(com.ixsalia.report.onlinepay.OnlinePayReportActivity.class, "report-online-pay");
        assertTrue(onlinePay.findViewById(com.ixsalia.db.R.id.pay_mode_l).isShown());
        Activity shift = open(com.ixsalia.auth.ShiftActivity.class, "shift-handover");
        assertTrue(shift.findViewById(com.ixsalia.sapphire.R.id.shift).isShown());
    }

    /**
     * Settings, scales, barcode scales, "Barcode style": the tab shows the format, the mark and the
     * decimals; a preset format chosen and saved with the title bar's Save is shown again, with its
     * mark and decimals, when the tab is opened anew.
     */
    @Test
    public void theBarcodeStyleTabShowsItsFormatAndKeepsAChangedOne() throws Exception {
        // The same MainSetting is kept so the barcode-scales row can be opened from it a second
        // time further down.
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        Activity scales = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.scale_barcode, "settings-barcode-scales");
        scales.findViewById(com.ixsalia.sapphire.R.id.layout_barcode_style).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(scales.getWindow().getDecorView()), "target/settings-barcode-style.png");
        View more = scales.findViewById(com.ixsalia.sapphire.R.id.tv_more);
        assertTrue(more.isShown() && more.getHeight() >= 48);
        assertTrue(scales.findViewById(com.ixsalia.sapphire.R.id.ll_amount_decimal).isShown());
        more.performClick();
        SignedInDevice.pump();
        // The preset is the second entry of the barcode_format array, read from the resources so
        // that the text chosen matches the text the list shows.
        String preset = scales.getResources().getStringArray(com.ixsalia.sapphire.R.array.barcode_format)[1];
        choose(ShadowDialog.getLatestDialog(), preset);
        // Choosing the preset fills the mark with 20 at once, before anything is saved.
        assertEquals("20", ((EditText) scales.findViewById(com.ixsalia.sapphire.R.id.et_mark)).getText().toString());
        // find() can return a label inside the clickable title-bar item rather than the item
        // itself. Climbing the parents until one has a click listener reaches the view a tap on
        // that text would trigger. The same walk appears wherever this class presses a Save or a
        // list row.
        View save = find(scales.getWindow().getDecorView(), scales.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        SignedInDevice.pump();
        // The saved format is read straight from PosSettings and compared as a whole string.
        assertEquals("ddssssseeeeezzzzzc", com.ixsalia.db.PosSettings.getInstance().getBarcodeFormat());

        // Opened again under a new shot name, so the fields checked next must come from what was
        // saved and not from the page just left.
        scales = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.scale_barcode, "settings-barcode-scales-again");
        scales.findViewById(com.ixsalia.sapphire.R.id.layout_barcode_style).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(scales.getWindow().getDecorView()), "target/settings-barcode-style-saved.png");
        TextView format = scales.findViewById(com.ixsalia.sapphire.R.id.tv_format);
        assertTrue(format.isShown());
        assertEquals(preset, format.getText().toString());
        assertEquals("20", ((EditText) scales.findViewById(com.ixsalia.sapphire.R.id.et_mark)).getText().toString());
        // After reopening, the preset's amount decimals must read 2 and its weight decimals 3.
        assertEquals("2", ((TextView) scales.findViewById(com.ixsalia.sapphire.R.id.tv_amount_decimal)).getText().toString());
        assertEquals("3", ((TextView) scales.findViewById(com.ixsalia.sapphire.R.id.tv_weight_decimal)).getText().toString());
    }

    /**
     * Settings, scales, barcode scales, "Barcode style": a mark changed after a save is still an
     * unsaved change, so Back asks whether to save it instead of closing the page.
     */
    @Test
    public void aBarcodeStyleChangedAfterASaveIsAskedAboutOnBack() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        Activity scales = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.scale_barcode, "settings-barcode-style-edit");
        scales.findViewById(com.ixsalia.sapphire.R.id.layout_barcode_style).performClick();
        SignedInDevice.pump();
        scales.findViewById(com.ixsalia.sapphire.R.id.tv_more).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), scales.getResources().getStringArray(com.ixsalia.sapphire.R.array.barcode_format)[1]);
        View save = find(scales.getWindow().getDecorView(), scales.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        SignedInDevice.pump();
        ((EditText) scales.findViewById(com.ixsalia.sapphire.R.id.et_mark)).setText("21");
        // onBackPressed is called directly. The page must then not be finishing, and the latest
        // dialog must be showing, which is the question about saving.
        scales.onBackPressed();
        SignedInDevice.pump();
        assertTrue(!scales.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Settings, cashier, goods-name announcement with "Product name" chosen: the preview, the
     * text-to-speech settings and the voice pack rows show; while the main screen's speech engine
     * has not reported, the preview says the voice pack is missing, the settings row opens the
     * system's accessibility settings and the voice pack row the download link. Once the engine
     * reports Chinese ready (the system's engine answers through Robolectric's stand-in), the page
     * reopened starts its own engine and the preview speaks.
     */
    @Test
    public void theGoodsNameAnnouncementRowsShowAndOpenWhatTheyWire() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        // Waits until any TextToSpeech instance exists and keeps it as the main screen's engine.
        // Later instances can then be told apart from it by identity.
        SignedInDevice.pumpUntil("the main screen's speech engine", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        android.speech.tts.TextToSpeech mainEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Activity voice = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_voice_broadcast_product_name_setting, "settings-voice-off");
        // The switch row opens a choice list. The second entry of pos_product_voice_mode is
        // picked, which is the mode whose three rows are checked below.
        voice.findViewById(com.ixsalia.sapphire.R.id.ll_product_name_broadcast_switch).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), voice.getResources().getStringArray(com.ixsalia.sapphire.R.array.pos_product_voice_mode)[1]);
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(voice.getWindow().getDecorView()), "target/settings-voice-rows.png");
        // Each of the preview, settings and voice pack rows must be shown and at least 48 high.
        int[] rows = {com.ixsalia.sapphire.R.id.ll_voice_preview, com.ixsalia.sapphire.R.id.ll_voice_setting,
                com.ixsalia.sapphire.R.id.ll_download_voice_package};
        for (int row : rows) {
            View shown = voice.findViewById(row);
            assertTrue(shown.isShown() && shown.getHeight() >= 48);
        }
        voice.findViewById(com.ixsalia.sapphire.R.id.ll_voice_preview).performClick();
        // No engine has reported ready, so the preview answers with the missing-voice-pack toast
        // instead of speaking.
        assertEquals(voice.getString(com.ixsalia.sapphire.R.string.missing_or_unsupported_voice_packet), ShadowToast.getTextOfLatestToast());
        voice.findViewById(com.ixsalia.sapphire.R.id.ll_voice_setting).performClick();
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS,
                org.robolectric.Shadows.shadowOf(voice).getNextStartedActivity().getAction());
        voice.findViewById(com.ixsalia.sapphire.R.id.ll_download_voice_package).performClick();
        android.content.Intent download = org.robolectric.Shadows.shadowOf(voice).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, download.getAction());
        // Only the http prefix of the download link is asserted. The link itself is the failure
        // message.
        assertTrue(download.getDataString(), download.getDataString().startsWith("http"));
        voice.finish();

        // Chinese is made available to shadowed engines, and the main engine's init listener is
        // then called by hand with SUCCESS. This is how the engine's ready report is produced
        // here.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.CHINA);
        org.robolectric.Shadows.shadowOf(mainEngine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        Activity ready = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_voice_broadcast_product_name_setting, "settings-voice-ready");
        android.speech.tts.TextToSpeech pageEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The reopened page must create its own engine, not reuse the main one. That engine's
        // listener is also fired by hand before the preview click, after which its last spoken
        // text is compared.
        assertTrue(pageEngine != mainEngine);
        org.robolectric.Shadows.shadowOf(pageEngine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        ready.findViewById(com.ixsalia.sapphire.R.id.ll_voice_preview).performClick();
        assertEquals("声音预览，Sound preview", org.robolectric.Shadows.shadowOf(pageEngine).getLastSpokenText());
    }

    /**
     * An expense and an income item go into the cash-flow journal through its "New" dialog; Save
     * with no amount is refused with the program's message and keeps the dialog open. The
     * expense's entry, opened from its row, is changed and then deleted.
     */
    @Test
    public void anExpenseAndAnIncomeGoIntoTheCashFlowJournal() throws Exception {
        // The device's clock reads the real time (the framework's own clock starts at 0 under Robolectric).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SignedInDevice.openMainScreen(backend);
        Activity journal = open(com.ixsalia.cashflow.CashFlowReport.class, "report-cash-flow");
        journal.findViewById(com.ixsalia.sapphire.R.id.cashflow_create).performClick();
        SignedInDevice.pump();
        Dialog create = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(create.getWindow().getDecorView()), "target/cash-flow-new.png");
        // Save on a dialog with no amount must keep the dialog showing and raise the no-amount
        // toast.
        create.findViewById(com.ixsalia.db.R.id.sure).performClick();
        assertEquals(journal.getString(com.ixsalia.sapphire.R.string.cashflow_detail_save_no_amount_input_message), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        ((EditText) create.findViewById(com.ixsalia.sapphire.R.id.amount)).setText("25.50");
        ((EditText) create.findViewById(com.ixsalia.sapphire.R.id.remark)).setText("May");
        // The second Save now carries an amount of 25.50. The entry keeps the dialog's default
        // type and subtype, which the journal later lists as Rent.
        create.findViewById(com.ixsalia.db.R.id.sure).performClick();

        journal.findViewById(com.ixsalia.sapphire.R.id.cashflow_create).performClick();
        SignedInDevice.pump();
        create = ShadowDialog.getLatestDialog();
        // The type row opens a chooser. Picking income switches the subtype to its default,
        // Deposit, before the amount of 80 is typed.
        create.findViewById(com.ixsalia.sapphire.R.id.cashflow_type_l).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), journal.getString(com.ixsalia.sapphire.R.string.cashflow_type_income));
        assertEquals("Deposit", ((TextView) create.findViewById(com.ixsalia.sapphire.R.id.subtype)).getText().toString());
        ((EditText) create.findViewById(com.ixsalia.sapphire.R.id.amount)).setText("80");
        create.findViewById(com.ixsalia.db.R.id.sure).performClick();
        // Thirty pump rounds give both saves and the list reload time before the screenshot.
        // pumpUntil below still waits until all four texts are on screen.
        for (int i = 0; i < 30; i++) {
            SignedInDevice.pump();
        }
        StartProgram.write(StartProgram.draw(journal.getWindow().getDecorView()), "target/cash-flow-journal.png");
        StartProgram.printTexts(journal.getWindow().getDecorView());
        View list = journal.getWindow().getDecorView();
        // The list shows amounts with two decimals, so 80 appears as 80.00 while 25.50 stays
        // 25.50.
        SignedInDevice.pumpUntil(() -> find(list, "Rent") != null && find(list, "25.50") != null && find(list, "Deposit") != null && find(list, "80.00") != null);
        assertNotNull(find(list, "Rent"));
        assertNotNull(find(list, "25.50"));
        assertNotNull(find(list, "Deposit"));
        assertNotNull(find(list, "80.00"));

        // The rent's row opens its entry: the amount changed to 30 and saved reads back in the
        // journal; opened again, Delete takes it off.
        Activity entry = openEntry(journal, "Rent");
        StartProgram.write(StartProgram.draw(entry.getWindow().getDecorView()), "target/cash-flow-entry.png");
        // The entry's field shows the stored amount without the trailing zero, 25.5, unlike the
        // list's 25.50.
        assertEquals("25.5", ((EditText) entry.findViewById(com.ixsalia.sapphire.R.id.amount)).getText().toString());
        ((EditText) entry.findViewById(com.ixsalia.sapphire.R.id.amount)).setText("30");
        entry.findViewById(com.ixsalia.db.R.id.save).performClick();
        // After Save the entry must already be finishing. closeEntry then hands its result to the
        // journal, after which 30.00 must appear and 25.50 must be gone.
        closeEntry(journal, entry);
        SignedInDevice.pumpUntil(() -> find(list, "30.00") != null && find(list, "25.50") == null);
        assertNotNull(find(list, "30.00"));
        assertEquals(null, find(list, "25.50"));
        entry = openEntry(journal, "Rent");
        entry.findViewById(com.ixsalia.db.R.id.delete).performClick();
        SignedInDevice.pump();
        Dialog delete = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(delete.getWindow().getDecorView()), "target/cash-flow-entry-delete.png");
        // The confirm button's text must be the delete string, which shows the confirm dialog of
        // the deletion is the one being clicked.
        TextView sure = delete.findViewById(com.ixsalia.sapphire.R.id.confirm);
        assertEquals(entry.getString(com.ixsalia.sapphire.R.string.cashflow_detail_delete), sure.getText().toString());
        sure.performClick();
        closeEntry(journal, entry);
        // Only the rent entry goes. The income entry from the same session must still be listed.
        SignedInDevice.pumpUntil(() -> find(list, "Rent") == null && find(list, "Deposit") != null);
        assertEquals(null, find(list, "Rent"));
        assertNotNull(find(list, "Deposit"));
    }

    /** Taps the journal's row that shows the text and opens its entry. */
    private static Activity openEntry(Activity journal, String text) {
        // Climbs from the view showing the text to its first ancestor with a click listener and
        // clicks it. It then takes the intent the journal started for a result. Robolectric only
        // records that start, so the helper builds CashFlowDetailActivity from the intent itself
        // and pumps once.
        View row = find(journal.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(journal).getNextStartedActivityForResult().intent;
        Activity entry = Robolectric.buildActivity(com.ixsalia.cashflow.CashFlowDetailActivity.class, next).setup().visible().get();
        SignedInDevice.pump();
        return entry;
    }

    /** The entry closed: its result goes back to the journal, which lists again. */
    private static void closeEntry(Activity journal, Activity entry) {
        // The entry must already be finishing. Its result code and result intent, read from its
        // shadow, are handed to the journal's shadow together with the entry's own intent, which
        // matches the request and calls the journal's result handling. Thirty pump rounds follow
        // for the reload.
        assertTrue(entry.isFinishing());
        org.robolectric.shadows.ShadowActivity closed = org.robolectric.Shadows.shadowOf(entry);
        org.robolectric.Shadows.shadowOf(journal).receiveResult(entry.getIntent(), closed.getResultCode(), closed.getResultIntent());
        for (int i = 0; i < 30; i++) {
            SignedInDevice.pump();
        }
    }

    /**
     * The small-change rule chosen and saved: the screen closes with the program's message, and
     * opened again it shows the rule.
     */
    @Test
    public void theSmallChangeRuleIsSavedAndReadBack() throws Exception {
        SignedInDevice.openMainScreen(backend);
        Activity page = open(com.ixsalia.setting.NeglectSmallChangesActivity.class, "settings-small-change");
        com.ixsalia.ui.view.RowLayoutView enabled = page.findViewById(com.ixsalia.sapphire.R.id.neglect_switch);
        // The switch is clicked only when it is off, so the test works whichever state the page
        // opens in.
        if (!enabled.isChecked()) {
            enabled.performClick();
        }
        ((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.round_small_2_jiao)).getCheckBox().performClick();
        View save = find(page.getWindow().getDecorView(), page.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        // Ten pump rounds let the save finish, so the toast and the page's finishing can be
        // checked.
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        assertEquals(page.getString(com.ixsalia.sapphire.R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        page = open(com.ixsalia.setting.NeglectSmallChangesActivity.class, "settings-small-change-saved");
        // On reopening, the switch and the chosen rounding box must be checked and the neglect box
        // for the same amount must not be, so the two kinds of rule are kept apart.
        assertTrue(((com.ixsalia.ui.view.RowLayoutView) page.findViewById(com.ixsalia.sapphire.R.id.neglect_switch)).isChecked());
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.round_small_2_jiao)).isChecked());
        assertTrue(!((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.neglect_small_2_jiao)).isChecked());
    }

    /**
     * A saved small-change rule opened again: the switch turned off and on keeps the rule.
     */
    @Test
    public void theSmallChangeRuleStaysWhenTheSwitchIsTurnedOffAndOn() throws Exception {
        SignedInDevice.openMainScreen(backend);
        Activity page = open(com.ixsalia.setting.NeglectSmallChangesActivity.class, "settings-small-change-yuan");
        com.ixsalia.ui.view.RowLayoutView enabled = page.findViewById(com.ixsalia.sapphire.R.id.neglect_switch);
        if (!enabled.isChecked()) {
            enabled.performClick();
        }
        ((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.round_small_2_yuan)).getCheckBox().performClick();
        View save = find(page.getWindow().getDecorView(), page.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        assertTrue(page.isFinishing());

        page = open(com.ixsalia.setting.NeglectSmallChangesActivity.class, "settings-small-change-yuan-again");
        enabled = page.findViewById(com.ixsalia.sapphire.R.id.neglect_switch);
        // Two clicks turn the switch off and on again. The yuan rounding rule saved above must
        // still be chosen afterwards, and the neglect box must stay clear.
        enabled.performClick();
        enabled.performClick();
        assertTrue(enabled.isChecked());
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.round_small_2_yuan)).isChecked());
        assertTrue(!((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.neglect_small_2_jiao)).isChecked());
    }

    /**
     * The goods tab's automatic code (a code below the current one refused, a higher one saved),
     * the channel tab's Ali ordering (its tabs load their pages) and JD takeaway (bound once the
     * merchant authorises its link; the auto-confirm switch saved and shown again).
     */
    @Test
    public void theAutoCodeAliOrderingAndJdPagesOpenAndSave() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        // The current automatic code is read first, and the new start is set 500 above it. For
        // example, 1000 becomes 1500, which must then be stored exactly.
        long code = com.ixsalia.db.PosSettings.getInstance().getAutoCode();
        Activity autoCode = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.autoCode_l, "settings-auto-code");
        EditText start = autoCode.findViewById(com.ixsalia.sapphire.R.id.rlv_tv_center);
        // An empty start is refused with the not-empty toast, and the page stays open for the next
        // try.
        start.setText("");
        autoCode.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        assertEquals(autoCode.getString(com.ixsalia.sapphire.R.string.pos_auto_code_not_empty), ShadowToast.getTextOfLatestToast());
        start.setText(String.valueOf(code + 500));
        autoCode.findViewById(com.ixsalia.sapphire.R.id.title_right_text).performClick();
        // The higher value closes the page.
        assertTrue(autoCode.isFinishing());
        assertEquals(code + 500, com.ixsalia.db.PosSettings.getInstance().getAutoCode());

        com.ixsalia.pos.features.AliOrderActivity ali = (com.ixsalia.pos.features.AliOrderActivity)
                SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.pos_ali_orderdishes_l, "settings-ali-ordering");
        View signed = ali.findViewById(com.ixsalia.sapphire.R.id.ali_signed);
        assertTrue(signed.isShown() && signed.getHeight() >= 48);
        signed.performClick();
        // Clicking the signed tab selects it and deselects the introduction tab.
        assertTrue(signed.isSelected() && !ali.findViewById(com.ixsalia.sapphire.R.id.function_introduction).isSelected());
        // Each tab's introduction, as the stand-in serves it to the web view (which draws nothing here).
        android.view.ViewGroup x5 = (android.view.ViewGroup) ((android.view.ViewGroup) ali.findViewById(com.ixsalia.db.R.id.show_webview)).getChildAt(0);
        String[][] pages = {{"function_introduction", "Ali ordering"}, {"ali_signed", "Sign with Alipay"}, {"open_ali_shop", "Open the Alipay shop"},
                {"order_dishes_service", "Ordering service"}, {"confirm_shelve", "Put goods on sale"}};
        for (String[] page : pages) {
            // The tab views are looked up by id name with getIdentifier. This lets the table list
            // each id as a string next to the heading that tab's page must hold.
            ali.findViewById(ali.getResources().getIdentifier(page[0], "id", ali.getPackageName())).performClick();
            String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
            // The URL is fetched from the test's back end and read whole, using the \A delimiter.
            // The body must contain the tab's heading inside h1 tags.
            try (java.util.Scanner shown = new java.util.Scanner(new java.net.URL(url).openStream()).useDelimiter("\\A")) {
                assertTrue(url, shown.next().contains("<h1>" + page[1] + "</h1>"));
            }
        }

        com.ixsalia.jd.JDActivity jd = (com.ixsalia.jd.JDActivity) SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.pos_takeout_jd_l, "settings-jd-unbound");
        com.ixsalia.jd.JDActivity unbound = jd;
        // bindingUrl is filled later, so the test waits for it. The lambda needs an effectively
        // final variable, which is why the field is read through unbound rather than jd.
        SignedInDevice.pumpUntil(() -> unbound.bindingUrl != null);
        assertEquals(jd.getString(com.ixsalia.sapphire.R.string.takeaway_unbind), ((TextView) jd.findViewById(com.ixsalia.sapphire.R.id.tv_bind_status)).getText().toString());
        // The binding URL is fetched as the merchant's authorisation, and its first line must read
        // authorised. The page is then opened again, this time as bound.
        try (java.util.Scanner answer = new java.util.Scanner(new java.net.URL(jd.bindingUrl).openStream())) {
            assertEquals("authorised", answer.nextLine());
        }
        jd = (com.ixsalia.jd.JDActivity) SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.pos_takeout_jd_l, "settings-jd-bound");
        com.ixsalia.jd.JDActivity bound = jd;
        SignedInDevice.pumpUntil(() -> bound.bindingUrl != null);
        View autoConfirm = jd.findViewById(com.ixsalia.sapphire.R.id.auto_confirm_layout);
        assertTrue(autoConfirm.isShown());
        com.ixsalia.ui.togglebutton.IconFontToggleButton confirm = autoConfirm.findViewById(com.ixsalia.sapphire.R.id.item_layout_cb_right);
        // The auto-confirm toggle starts off. One click turns it on, and LQKConfiguration must
        // already report true, with no Save pressed.
        assertTrue(!confirm.isChecked());
        confirm.performClick();
        assertTrue(com.ixsalia.db.LQKConfiguration.getInstance().isAutoConfirm());
        jd = (com.ixsalia.jd.JDActivity) SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.pos_takeout_jd_l, "settings-jd-saved");
        assertTrue(((com.ixsalia.ui.togglebutton.IconFontToggleButton) jd.findViewById(com.ixsalia.sapphire.R.id.auto_confirm_layout)
                .findViewById(com.ixsalia.sapphire.R.id.item_layout_cb_right)).isChecked());
        // Renew: the service's plans are listed and the first one's trade opened, unpaid.
        jd.findViewById(com.ixsalia.sapphire.R.id.renew).performClick();
        // Renew must ask the back end for the plan list and open a trade. The wait ends once any
        // recorded trade number contains platformFee-.
        SignedInDevice.pumpUntil(() -> backend.billing().tradeNumbers().toString().contains("platformFee-"));
        assertTrue(backend.servedPaths().toString(), backend.servedPaths().contains("/new/client/platformFee/list"));
        // The latest trade is the last entry in the back end's list of trade numbers.
        String trade = backend.billing().tradeNumbers().get(backend.billing().tradeNumbers().size() - 1);
        assertTrue(trade, trade.startsWith("platformFee-"));
        // The pay dialog is found by its fragment tag. Its own window is drawn over the page for
        // the screenshot.
        androidx.fragment.app.DialogFragment pay = (androidx.fragment.app.DialogFragment)
                jd.getSupportFragmentManager().findFragmentByTag("ThirdPlatformPayDialogFragment");
        android.graphics.Bitmap shown = StartProgram.draw(jd.getWindow().getDecorView());
        StartProgram.drawOver(shown, pay.getDialog().getWindow().getDecorView());
        StartProgram.write(shown, "target/settings-jd-renew.png");
        // The second plan tapped: its row is picked, its own trade opened (unpaid), and its pay code shown.
        androidx.recyclerview.widget.RecyclerView plans = pay.getDialog().findViewById(com.ixsalia.sapphire.R.id.gv_package);
        View second = plans.getChildAt(1);
        assertTrue(second.getHeight() >= 48 && !second.isSelected());
        second.performClick();
        // Tapping the second plan must record one more trade and select that row. The next check
        // also requires a new trade number and the first row no longer selected.
        SignedInDevice.pumpUntil(() -> backend.billing().tradeNumbers().size() > 1 && plans.getChildAt(1).isSelected());
        String secondTrade = backend.billing().tradeNumbers().get(backend.billing().tradeNumbers().size() - 1);
        assertTrue(secondTrade, !secondTrade.equals(trade) && secondTrade.startsWith("platformFee-") && !plans.getChildAt(0).isSelected());
        android.widget.ImageView payCode = pay.getDialog().findViewById(com.ixsalia.sapphire.R.id.iv_pay_image);
        // The pay code counts as shown once the image holds a BitmapDrawable.
        SignedInDevice.pumpUntil(() -> payCode.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        shown = StartProgram.draw(jd.getWindow().getDecorView());
        StartProgram.drawOver(shown, pay.getDialog().getWindow().getDecorView());
        StartProgram.write(shown, "target/settings-jd-renew-plan.png");
    }

    /**
     * More, "Download goods": the mail dialog refuses an empty address; with one typed in, the
     * goods list goes as an Excel attachment to the mail server that the back end's mail account
     * names (a stand-in SMTP server on this machine), addressed to it.
     */
    @Test
    public void theGoodsListIsMailedToTheTypedAddress() throws Exception {
        // The SMTP server is closed by try-with-resources. The system property pointing the
        // program at its address is cleared in finally, even when an assertion fails.
        try (backend.MailRoutes.Smtp smtp = new backend.MailRoutes.Smtp()) {
            System.setProperty("ixsalia.smtp", smtp.address());
            com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(backend);
            main.findViewById(com.ixsalia.sapphire.R.id.llMore).performClick();
            SignedInDevice.pump();
            ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.ll_pos_download_product).performClick();
            SignedInDevice.pump();
            Dialog mail = ShadowDialog.getLatestDialog();
            mail.findViewById(com.ixsalia.sapphire.R.id.send).performClick();
            // Send with no address writes the no-input message into the dialog's error text, not a
            // toast.
            assertEquals(main.getString(com.ixsalia.sapphire.R.string.pos_report_export_mail_no_input),
                    ((TextView) mail.findViewById(com.ixsalia.sapphire.R.id.tvError)).getText().toString());
            ((EditText) mail.findViewById(com.ixsalia.sapphire.R.id.address)).setText("owner@shop.example");
            android.graphics.Bitmap shown = StartProgram.draw(main.getWindow().getDecorView());
            StartProgram.drawOver(shown, mail.getWindow().getDecorView());
            StartProgram.write(shown, "target/goods-mail.png");
            mail.findViewById(com.ixsalia.sapphire.R.id.send).performClick();
            // The dialog closing marks the send as done. If it stays open, the assertion's message
            // is the error text, so the failure shows what the dialog said.
            SignedInDevice.pumpUntil(() -> !mail.isShowing());
            assertTrue(((TextView) mail.findViewById(com.ixsalia.sapphire.R.id.tvError)).getText().toString(), !mail.isShowing());
            assertEquals(1, smtp.received().size());
            backend.MailRoutes.Mail sent = smtp.received().get(0);
            // Exactly one mail must arrive, and its envelope recipients must be only the typed
            // address.
            assertEquals(java.util.List.of("owner@shop.example"), sent.recipients);
            javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(
                    javax.mail.Session.getInstance(new java.util.Properties()), new java.io.ByteArrayInputStream(sent.data));
            assertEquals("owner@shop.example", message.getRecipients(javax.mail.Message.RecipientType.TO)[0].toString());
            // Body part 1 of the multipart message is the attachment, read with jxl as a workbook.
            // Column 0 of sheet 0 holds the goods names, joined with semicolons so each name can
            // be matched whole.
            javax.mail.BodyPart sheet = ((javax.mail.internet.MimeMultipart) message.getContent()).getBodyPart(1);
            jxl.Workbook book = jxl.Workbook.getWorkbook(sheet.getInputStream());
            StringBuilder goods = new StringBuilder();
            for (jxl.Cell cell : book.getSheet(0).getColumn(0)) {
                goods.append(cell.getContents()).append(';');
            }
            book.close();
            assertTrue(goods.toString(), goods.toString().contains("Mineral water 550ml;") && goods.toString().contains("Green tea 500ml;"));
        } finally {
            System.clearProperty("ixsalia.smtp");
        }
    }

    /**
     * The pages that showed no title, Back or words: feedback (More), deposit stock and meal sets
     * (goods tab), the second screen's settings (printer tab) and the cash summary's customer
     * filter (reports tab).
     */
    @Test
    public void thePagesShowTheirTitlesBackAndWords() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(backend);
        main.findViewById(com.ixsalia.sapphire.R.id.llMore).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.ll_pos_navigation_user_feedback).performClick();
        // Feedback is started by the main screen, so its intent is taken from the main screen's
        // shadow and opened with a shot name.
        Activity feedback = SettingsSavesTest.open(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(), "feedback");
        assertEquals(feedback.getString(com.ixsalia.sapphire.R.string.order_type_feedback), title(feedback));
        assertTrue(feedback.findViewById(com.ixsalia.sapphire.R.id.title_right).isShown());
        assertTrue(feedback.findViewById(com.ixsalia.sapphire.R.id.if_feedback).isShown());

        MainSetting setting = SettingsSavesTest.openSettings(main);
        Activity deposit = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_deposit_product_stock, "deposit-stock");
        assertEquals(deposit.getString(com.ixsalia.sapphire.R.string.deposit_stock_title), title(deposit));
        assertTrue(deposit.findViewById(com.ixsalia.sapphire.R.id.title_back).isShown() && deposit.findViewById(com.ixsalia.sapphire.R.id.et_query).isShown());
        Activity mealSets = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.mealset, "meal-sets");
        assertEquals(mealSets.getString(com.ixsalia.sapphire.R.string.pos_product_mealset), title(mealSets));
        assertTrue(mealSets.findViewById(com.ixsalia.sapphire.R.id.title_back).isShown());
        Activity dual = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.screen_settings, "dual-screen-settings");
        assertEquals(dual.getString(com.ixsalia.sapphire.R.string.dual_screen_settings_title), title(dual));
        // The second screen's Back control must finish its page.
        dual.findViewById(com.ixsalia.sapphire.R.id.title_back).performClick();
        assertTrue(dual.isFinishing());
        Activity summary = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.cashsummary, "cash-summary-filter");
        // Each pair is a radio button id and the string that button must show.
        for (int[] radio : new int[][]{{com.ixsalia.sapphire.R.id.client_type_all, com.ixsalia.sapphire.R.string.client_type_all},
                {com.ixsalia.sapphire.R.id.client_type_member, com.ixsalia.sapphire.R.string.client_type_member},
                {com.ixsalia.sapphire.R.id.client_type_none_member, com.ixsalia.sapphire.R.string.client_type_none_member}}) {
            TextView button = summary.findViewById(radio[0]);
            assertTrue(button.isShown());
            assertEquals(summary.getString(radio[1]), button.getText().toString());
        }
    }

    /**
     * More › Feedback: an empty text is refused with the program's message; a text sent shows the
     * program's success message, closes the page, and the stand-in keeps it with the shop.
     */
    @Test
    public void aFeedbackSentIsKeptByTheBackEnd() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(backend);
        main.findViewById(com.ixsalia.sapphire.R.id.llMore).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.ll_pos_navigation_user_feedback).performClick();
        Activity feedback = SettingsSavesTest.open(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(), "feedback-empty");
        View submit = feedback.findViewById(com.ixsalia.sapphire.R.id.title_right);
        submit.performClick();
        assertEquals(feedback.getString(com.ixsalia.sapphire.R.string.pos_upgrade_please_enter_the_feedback_content), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(com.ixsalia.sapphire.R.id.if_feedback)).setText("Please add a weekly sales mail");
        StartProgram.write(StartProgram.draw(feedback.getWindow().getDecorView()), "target/feedback-typed.png");
        submit.performClick();
        // Waits for the page to finish after the send. The success toast is checked after that.
        SignedInDevice.pumpUntil(() -> feedback.isFinishing());
        assertEquals(feedback.getString(com.ixsalia.sapphire.R.string.ifj_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The shop id from the preferences selects the feedback the back end stored for this shop,
        // and exactly one item must be there.
        long shop = Long.parseLong(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId());
        java.util.List<com.google.gson.JsonObject> kept = WeshopRoutes.feedback(backend.store(), shop);
        assertEquals(1, kept.size());
        assertEquals("COMMENT", kept.get(0).get("type").getAsString());
        // The stored text carries a prefix before the typed words, and the comparison is exact.
        assertTrue(kept.get(0).get("text").getAsString(), kept.get(0).get("text").getAsString().equals("General feedback: Please add a weekly sales mail"));
    }

    /**
     * Settings › Cashier: the goods checkout mode's choice list shows a worded Cancel that closes
     * it unchanged; Tap-to-bill settings show the labelled rows of both tabs, and the goods rows
     * (to 6), the category rows (1, to 2) and the hold-orders switch, each saved from the title bar, are kept when the page
     * opens again.
     */
    @Test
    public void theTapToBillRowsAreSavedAndKept() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        Activity page = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_click_on_billing_settings, "settings-tap-to-bill-goods");
        // The checkout mode row belongs to the settings page itself, not to the tap-to-bill page
        // just opened, so it is clicked through setting.
        setting.findViewById(com.ixsalia.sapphire.R.id.product_cash_register_mode_l).performClick();
        SignedInDevice.pump();
        Dialog modes = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(modes.getWindow().getDecorView()), "target/settings-checkout-mode.png");
        // The mode is read before Cancel and must be unchanged once the list has closed.
        int mode = com.ixsalia.db.PosSettings.getInstance().getScanMode();
        find(modes.getWindow().getDecorView(), setting.getString(com.ixsalia.sapphire.R.string.lqj_cancel)).performClick();
        assertTrue(!modes.isShowing() && mode == com.ixsalia.db.PosSettings.getInstance().getScanMode());

        RowLayoutView rows = page.findViewById(com.ixsalia.sapphire.R.id.product_row_lines);
        assertEquals(page.getString(com.ixsalia.sapphire.R.string.style_product_row_lines), rows.getLeftView().getText().toString());
        // Here the height is compared in pixels against 48 dp times the display density, while the
        // other checks compare raw pixels with 48.
        assertTrue(rows.isShown() && rows.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        rows.performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), "6");
        assertEquals("6", rows.getRightView().getText().toString());
        RowLayoutView categories = page.findViewById(com.ixsalia.sapphire.R.id.type_rows_l);
        // The category rows must start at 1 before 2 is chosen.
        assertEquals("1", categories.getRightView().getText().toString());
        categories.performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), "2");
        // The same Save view is pressed again after the cart-area tab is opened, so one title-bar
        // Save stores the rows of both tabs.
        View save = find(page.getWindow().getDecorView(), page.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        page.findViewById(com.ixsalia.sapphire.R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(page.getWindow().getDecorView()), "target/settings-tap-to-bill-cart.png");
        RowLayoutView hold = page.findViewById(com.ixsalia.sapphire.R.id.cblHoldFun);
        assertEquals(page.getString(com.ixsalia.sapphire.R.string.style_hold_order), hold.getLeftView().getText().toString());
        assertTrue(page.findViewById(com.ixsalia.sapphire.R.id.product_query_l).isShown());
        // The hold switch's state is kept before the click, so the reopened page must show its
        // opposite.
        boolean held = hold.isChecked();
        hold.performClick();
        save.performClick();
        SignedInDevice.pump();
        // The page is finished by hand before a fresh ProductPageStyleSettingActivity is opened
        // from a plain intent.
        page.finish();

        Activity again = open(ProductPageStyleSettingActivity.class, "settings-tap-to-bill-saved");
        assertEquals("6", ((RowLayoutView) again.findViewById(com.ixsalia.sapphire.R.id.product_row_lines)).getRightView().getText().toString());
        assertEquals("2", ((RowLayoutView) again.findViewById(com.ixsalia.sapphire.R.id.type_rows_l)).getRightView().getText().toString());
        again.findViewById(com.ixsalia.sapphire.R.id.ll_shopping_cart_area_style).performClick();
        SignedInDevice.pump();
        assertEquals(!held, ((RowLayoutView) again.findViewById(com.ixsalia.sapphire.R.id.cblHoldFun)).isChecked());
    }

    /**
     * Tap-to-bill's goods area: the control beside "Show goods pictures" opens its hint, which
     * reads what the switch does and closes with its worded button.
     */
    @Test
    public void theGoodsPicturesHintReadsAndCloses() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        Activity page = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_click_on_billing_settings, "settings-goods-pictures");
        ((RowLayoutView) page.findViewById(com.ixsalia.sapphire.R.id.show_product_images_l)).getRightView().performClick();
        SignedInDevice.pump();
        Dialog hint = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(hint.getWindow().getDecorView()), "target/settings-goods-pictures-hint.png");
        assertNotNull(find(hint.getWindow().getDecorView(), page.getString(com.ixsalia.sapphire.R.string.style_show_product_images_hint)));
        View close = find(hint.getWindow().getDecorView(), page.getString(com.ixsalia.sapphire.R.string.ok));
        // The worded close button must be at least 48 by 48.
        assertTrue(close.getHeight() >= 48 && close.getWidth() >= 48);
        close.performClick();
        assertTrue(!hint.isShowing());
    }

    /**
     * Tap-to-bill's goods area: a picture download in which a goods picture can't be fetched says
     * that the download failed.
     */
    @Test
    public void aFailedPictureDownloadSaysItFailed() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        // Product 3002's picture is pointed at a loopback address on port 1, the picture meant not
        // to arrive.
        com.ixsalia.db.base.IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().execSQL(
                "update T_PRODUCT set sImage=? where _id=3002", new Object[]{"{\"default\":\"http://127.0.0.1:1/green-tea.png\"}"});
        Activity page = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.ll_click_on_billing_settings, "settings-goods-pictures-download");
        page.findViewById(com.ixsalia.sapphire.R.id.pos_product_picture_download_l).performClick();
        String failed = page.getString(com.ixsalia.sapphire.R.string.template_down_fail);
        String done = page.getString(com.ixsalia.sapphire.R.string.template_down_success);
        // Waits for either outcome's toast, so a success also ends the wait and then fails the
        // assertion below.
        SignedInDevice.pumpUntil("the download's toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()) || done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialogs that were 1dp or wordless, each opened as a person opens it, its words read and
     * its buttons clicked: WeChat binding (the merchant payment page's upgrade and bind, the
     * second screen's download hint), the promotion switch, the cloud-service SMS page, the
     * keyboard search filter, the two password checks and Eleme's binding code and pay info.
     */
    @Test
    public void theBindingPromotionSmsAndFilterDialogsShowTheirWordsAndButtons() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(backend);
        Activity pay = open(com.ixsalia.setting.MerchantCollectionAccountPaymentActivity.class, "payment-methods");
        pay.findViewById(com.ixsalia.sapphire.R.id.ll_upgrade_to_individual_merchant).performClick();
        // closeBinding's last argument says whether a QR code must be fetched and drawn before the
        // checks. Only the bind button's dialog is expected to have one.
        closeBinding(pay, "wechat-binding-upgrade", false);
        pay.findViewById(com.ixsalia.sapphire.R.id.ll_go_bind).performClick();
        closeBinding(pay, "wechat-binding-bind", true);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        Activity dual = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.screen_settings, "dual-screen-download");
        TextView hint = dual.findViewById(com.ixsalia.sapphire.R.id.tv_download_hint);
        assertTrue(hint.isShown() && hint.getText().toString().equals(dual.getString(com.ixsalia.sapphire.R.string.scan_the_qr_code_on_your_phone_to_download)));
        hint.performClick();
        closeBinding(dual, "wechat-binding-download", false);

        // The shop's online promotions, as the back office keeps them: a reduction and a charge template.
        backend.store().putRow("online_promotion", com.google.gson.JsonParser.parseString("{'_id':'p1','nShopID':1001,'id':7001,"
                + "'type':1,'name':'Spend 50 save 5','status':1,'userType':0,'timerMode':1,'cyclicCalc':false,"
                + "'reductionList':[{'full':50,'less':5}]}").getAsJsonObject());
        // This row and the promotion row above belong to shop 1001. JsonParser.parseString reads
        // leniently, which accepts the single-quoted JSON.
        backend.store().putRow("vip_charge_template", com.google.gson.JsonParser.parseString(
                "{'_id':'c1','nShopID':1001,'id':7002,'charge':100,'give':10}").getAsJsonObject());
        Activity promotions = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.promotion, "promotions-switch");
        promotions.findViewById(com.ixsalia.sapphire.R.id.tv_switch).performClick();
        Dialog sw = shown(promotions, "promotion-switch");
        assertNotNull(find(sw.getWindow().getDecorView(), promotions.getString(com.ixsalia.sapphire.R.string.promotion_switch_message)));
        // Cancel must close the switch dialog. The second opening is then confirmed with sure.
        sw.findViewById(com.ixsalia.sapphire.R.id.canal).performClick();
        assertTrue(!sw.isShowing());
        promotions.findViewById(com.ixsalia.sapphire.R.id.tv_switch).performClick();
        sw = ShadowDialog.getLatestDialog();
        sw.findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        // Twenty pump rounds run first, then a wait for the success toast.
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> promotions.getString(com.ixsalia.sapphire.R.string.pos_promotion_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        // Switched: the till's promotions are the shop's online ones, and the page closes.
        assertEquals(promotions.getString(com.ixsalia.sapphire.R.string.pos_promotion_operation_success), ShadowToast.getTextOfLatestToast());
        assertTrue(!sw.isShowing() && promotions.isFinishing());
        java.util.List<String> names = new java.util.ArrayList<>();
        com.ixsalia.db.businessmodel.PromotionBusinessModel2 kept = new com.ixsalia.db.businessmodel.PromotionBusinessModel2(promotions);
        kept.getAllPromotions().forEach(promotion -> names.add(promotion.getName()));
        kept.close();
        // The till must now hold two promotions, and one of them must carry the reduction's name.
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.contains("Spend 50 save 5"));
        // Opened once more after the switch under its own shot name. Nothing on it is asserted.
        SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.promotion, "promotions-switched");

        Activity info = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.shop_info, "shop-info-sms");
        info.findViewById(com.ixsalia.sapphire.R.id.basic_shop_auth).performClick();
        // The SMS page is started by the shop info page, so its intent is taken from that page's
        // shadow.
        Activity sms = SettingsSavesTest.open(org.robolectric.Shadows.shadowOf(info).getNextStartedActivity(), "cloud-service-sms");
        assertEquals(sms.getString(com.ixsalia.sapphire.R.string.pos_current_login_phone, SignedInDevice.PHONE),
                ((TextView) sms.findViewById(com.ixsalia.sapphire.R.id.tv_current_login_phone)).getText().toString());
        assertEquals(sms.getString(com.ixsalia.sapphire.R.string.cloud_service_sms_code),
                ((TextView) sms.findViewById(com.ixsalia.sapphire.R.id.l_userPhoneCode)).getHint().toString());
        for (int control : new int[]{com.ixsalia.sapphire.R.id.l_userPhoneSend, com.ixsalia.sapphire.R.id.tvVerifyPhone, com.ixsalia.sapphire.R.id.tvChangeLoginPhone}) {
            TextView shown = sms.findViewById(control);
            assertTrue(shown.isShown() && shown.getHeight() >= 48 && shown.getText().length() > 0);
        }
        // The send button is pressed with no bound phone. Only what Verify answers is checked.
        sms.findViewById(com.ixsalia.sapphire.R.id.l_userPhoneSend).performClick();
        SignedInDevice.pump();
        // The shop has no bound phone, which the page shows locked: Verify asks for it.
        sms.findViewById(com.ixsalia.sapphire.R.id.tvVerifyPhone).performClick();
        assertEquals(sms.getString(com.ixsalia.sapphire.R.string.pos_cloud_service_auth_phone_not_empty), ShadowToast.getTextOfLatestToast());
        sms.findViewById(com.ixsalia.sapphire.R.id.tvChangeLoginPhone).performClick();
        assertTrue(sms.isFinishing());
        // Changing the login phone must finish the SMS page and start CloudServiceFeeActivity.
        assertEquals(com.ixsalia.cloudservicefee.CloudServiceFeeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        // As the login opens it for a shop without a bound phone: a code sent, a wrong one refused, the right one accepted.
        android.content.Intent bind = new android.content.Intent(main, com.ixsalia.cloudservicefee.CloudServiceSmsActivity.class)
                .putExtra("bindPhone", "13800000001").putExtra("canChange", true);
        Activity bound = SettingsSavesTest.open(bind, "cloud-service-sms-bind");
        ((TextView) bound.findViewById(com.ixsalia.sapphire.R.id.l_userPhone)).setText("13800000001");
        bound.findViewById(com.ixsalia.sapphire.R.id.l_userPhoneSend).performClick();
        // pumpFor waits until the send button is disabled, which marks the code as sent, and then
        // asserts it.
        pumpFor(() -> !bound.findViewById(com.ixsalia.sapphire.R.id.l_userPhoneSend).isEnabled());
        // The code the back end sent is read from its store. The wrong guess is 000000, or 111111
        // when the real code is 000000, so the first pass always types a wrong code and the second
        // the right one.
        String code = SettingsRoutes.sentCode(backend.store(), "13800000001");
        for (String typed : new String[]{code.equals("000000") ? "111111" : "000000", code}) {
            ((TextView) bound.findViewById(com.ixsalia.sapphire.R.id.l_userPhoneCode)).setText(typed);
            bound.findViewById(com.ixsalia.sapphire.R.id.tvVerifyPhone).performClick();
            pumpFor(() -> ShadowDialog.getLatestDialog() instanceof com.ixsalia.ui.dialog.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog told = ShadowDialog.getLatestDialog();
            StartProgram.write(StartProgram.draw(told.getWindow().getDecorView()), "target/cloud-service-sms-" + (typed.equals(code) ? "right" : "wrong") + ".png");
            // The right code's dialog must show the auth-phone string, and the wrong one's the
            // text about a wrong verification code.
            assertNotNull(find(told.getWindow().getDecorView(), typed.equals(code)
                    ? bound.getString(com.ixsalia.sapphire.R.string.pos_cloud_service_auth_phone) : "wrong verification code"));
            // Dismissed so that the next pass's wait needs a newly shown ConfirmDialog.
            told.dismiss();
        }

        // A long press on the main screen's keyboard: scale goods only, on sale, kept by OK.
        main.findViewById(com.ixsalia.sapphire.R.id.ll_keyboard).performLongClick();
        // shown() also requires the filter's canal and sure buttons to be worded and at least 48
        // high.
        Dialog filter = shown(main, "keyboard-filter");
        filter.findViewById(com.ixsalia.sapphire.R.id.ll_product_range).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), main.getString(com.ixsalia.sapphire.R.string.pos_title_scale_product_only));
        filter.findViewById(com.ixsalia.sapphire.R.id.ll_product_state).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), main.getString(com.ixsalia.sapphire.R.string.pos_title_released_product));
        filter.findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        assertTrue(!filter.isShowing());
        // Scale goods only, combined with goods on sale, is stored as keyboard hint mode 2.
        assertEquals(2, com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getKeyboardHintMode());
        main.findViewById(com.ixsalia.sapphire.R.id.ll_keyboard).performLongClick();
        // A second long press opens the filter again, and canal closes it without changing the
        // stored mode.
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.canal).performClick();
        assertTrue(!filter.isShowing());

        com.ixsalia.report.ui.PasswordVerificationDialog verification = new com.ixsalia.report.ui.PasswordVerificationDialog(main);
        // The callbacks do nothing. Only the dialog's layout and its Cancel are checked.
        verification.setCallback(new com.ixsalia.report.ui.PasswordVerificationDialog.VerificationCallback() {
            public void onSuccess() { }
            public void onPasswordError() { }
            public void onCancel() { }
        });
        // Both password dialogs go through the same loop: shown, their type field at least 48
        // high, and canal closing them.
        Dialog[] checks = {verification, new com.ixsalia.main.PasswordVerifyDialog(main, () -> { })};
        for (Dialog check : checks) {
            check.show();
            Dialog open = shown(main, "password-check-" + check.getClass().getSimpleName());
            assertTrue(open.findViewById(com.ixsalia.sapphire.R.id.type).getHeight() >= 48);
            open.findViewById(com.ixsalia.sapphire.R.id.canal).performClick();
            assertTrue(!open.isShowing());
        }
        // Eleme takeaway: the worded binding-code button shows the code; the pay-info dialog's words.
        Activity eleme = open(com.ixsalia.eleme.ElemeActivity.class, "eleme-unbound");
        // The binding-code control must open a showing dialog, which is dismissed before the
        // pay-info control is tried.
        eleme.findViewById(com.ixsalia.sapphire.R.id.iv_bind_qr).performClick();
        SignedInDevice.pump();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        eleme.findViewById(com.ixsalia.sapphire.R.id.iv_show_pay_info).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "target/eleme-pay-info.png");
    }

    /** The latest dialog, shown over the page and written as a screenshot; its buttons worded and 48 high. */
    private static Dialog shown(Activity page, String shot) throws Exception {
        // Pumps once, takes the latest dialog and asserts it is showing, and writes page and
        // dialog as one screenshot. It then requires both the canal and the sure button to be
        // shown, at least 48 high and worded.
        SignedInDevice.pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.graphics.Bitmap screen = StartProgram.draw(page.getWindow().getDecorView());
        StartProgram.drawOver(screen, dialog.getWindow().getDecorView());
        StartProgram.write(screen, "target/" + shot + ".png");
        for (int id : new int[]{com.ixsalia.sapphire.R.id.canal, com.ixsalia.sapphire.R.id.sure}) {
            TextView button = dialog.findViewById(id);
            assertTrue(button.isShown() && button.getHeight() >= 48 && button.getText().length() > 0);
        }
        return dialog;
    }

    /** The WeChat binding dialog: its code at a size to scan, and Close closing it. */
    private static void closeBinding(Activity page, String shot, boolean fetched) throws Exception {
        // When fetched is true, it waits until the QR image's drawn pixels include both opaque
        // black and opaque white, meaning a code has been drawn. When fetched is false, the
        // condition holds at once.
        SignedInDevice.pump();
        Dialog binding = ShadowDialog.getLatestDialog();
        View code = binding.findViewById(com.ixsalia.sapphire.R.id.iv_qrcode);
        // A code fetched from the back end's binding address: its dark modules drawn in the ImageView.
        pumpFor(() -> !fetched || java.util.Arrays.stream(pixels(code)).anyMatch(pixel -> pixel == 0xff000000)
                && java.util.Arrays.stream(pixels(code)).anyMatch(pixel -> pixel == 0xffffffff));
        android.graphics.Bitmap screen = StartProgram.draw(page.getWindow().getDecorView());
        StartProgram.drawOver(screen, binding.getWindow().getDecorView());
        StartProgram.write(screen, "target/" + shot + ".png");
        assertTrue(binding instanceof com.ixsalia.binding.WeChatBindingDialog && binding.isShowing());
        // The code image must be at least 240 wide, and Close must carry the close string and hide
        // the dialog.
        assertTrue(binding.findViewById(com.ixsalia.sapphire.R.id.iv_qrcode).getWidth() >= 240);
        TextView close = binding.findViewById(com.ixsalia.sapphire.R.id.btn_close);
        assertEquals(page.getString(com.ixsalia.sapphire.R.string.close), close.getText().toString());
        close.performClick();
        assertTrue(!binding.isShowing());
    }

    /**
     * Online channels › Scan-to-order: the QR code setting's search period row picks a period;
     * the export tab's row starts the export; goods picture management's type dialog saves a new
     * type. The AI scale's help page shows its two tabs; the
     * goods editor's picture menu shows its three worded buttons, each doing what it wires.
     */
    @Test
    public void theScanToOrderAiHelpAndPictureMenuShowTheirControls() throws Exception {
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(backend));
        Activity scan = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.pos_scancode_orderdishes_l, "scan-to-order");
        // Tab 2 holds the search period row.
        scan.findViewById(com.ixsalia.sapphire.R.id.scan_code_tab2).performClick();
        SignedInDevice.pump();
        View period = scan.findViewById(com.ixsalia.sapphire.R.id.show_weiorder_search_time);
        assertTrue(period.isShown() && period.getHeight() >= 48);
        period.performClick();
        SignedInDevice.pump();
        // 20s is picked by its shown text and must then appear in the row's value.
        choose(ShadowDialog.getLatestDialog(), "20s");
        assertEquals("20s", ((TextView) scan.findViewById(com.ixsalia.sapphire.R.id.tv_weiorder_search_time)).getText().toString());
        StartProgram.write(StartProgram.draw(scan.getWindow().getDecorView()), "target/scan-to-order-setting.png");
        scan.findViewById(com.ixsalia.sapphire.R.id.scan_code_tab3).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(scan.getWindow().getDecorView()), "target/scan-to-order-export.png");
        View export = scan.findViewById(com.ixsalia.sapphire.R.id.rlExport);
        assertTrue(export.isShown() && export.getHeight() >= 48 && export.isClickable());
        export.performClick();
        SignedInDevice.pump();
        // After the click the export row must no longer be clickable.
        assertTrue(!export.isClickable());
        StartProgram.printTexts(scan.getWindow().getDecorView());

        // Goods picture management: a new goods type, named and saved.
        Activity pictures = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.pos_product_picture_management_l, "goods-pictures");
        ((android.widget.ListView) pictures.findViewById(com.ixsalia.sapphire.R.id.product_picture_type_list)).getChildAt(0).performClick();
        // The first row of the type list opens the new-type dialog, which shown() checks and
        // photographs.
        Dialog type = shown(pictures, "goods-pictures-type");
        ((EditText) type.findViewById(com.ixsalia.sapphire.R.id.name)).setText("Frozen food");
        type.findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pump();
        assertTrue(!type.isShowing());

        Activity help = open(com.ixsalia.setting.scale.activty.AIScaleHelpActivity.class, "ai-scale-help");
        // The using tab is selected when the help page opens. Clicking the barcode style tab must
        // select that one instead.
        assertTrue(help.findViewById(com.ixsalia.sapphire.R.id.layout_using).isSelected());
        help.findViewById(com.ixsalia.sapphire.R.id.layout_barcode_style).performClick();
        SignedInDevice.pump();
        assertTrue(help.findViewById(com.ixsalia.sapphire.R.id.layout_barcode_style).isSelected());
        StartProgram.write(StartProgram.draw(help.getWindow().getDecorView()), "target/ai-scale-help-device.png");

        Activity goods = SettingsSavesTest.openRow(setting, com.ixsalia.sapphire.R.id.product, "goods-for-picture");
        goods.findViewById(com.ixsalia.sapphire.R.id.btn_create_product).performClick();
        // Create is started for a result, so the editor is built from the recorded intent and made
        // visible.
        Activity editor = Robolectric.buildActivity(com.ixsalia.product.NewProductEditActivity.class,
                org.robolectric.Shadows.shadowOf(goods).getNextStartedActivityForResult().intent).setup().visible().get();
        SignedInDevice.pump();
        int[] buttons = {com.ixsalia.sapphire.R.id.bt_use_this_ai_to_take_pictures, com.ixsalia.sapphire.R.id.bt_use_the_fresh_products_gallery,
                com.ixsalia.sapphire.R.id.bt_cancel};
        // On each pass the picture area is tapped to open the menu anew, one button is clicked,
        // and the menu must close. The screenshot is written only on the first pass.
        for (int button : buttons) {
            editor.findViewById(com.ixsalia.sapphire.R.id.product_display_lay).performClick();
            SignedInDevice.pump();
            android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            if (button == buttons[0]) {
                android.graphics.Bitmap screen = StartProgram.draw(editor.getWindow().getDecorView());
                StartProgram.drawOver(screen, menu.getContentView().getRootView());
                StartProgram.write(screen, "target/goods-picture-menu.png");
            }
            TextView shown = menu.getContentView().findViewById(button);
            assertTrue(shown.getHeight() >= 48 && shown.getText().length() > 0);
            shown.performClick();
            SignedInDevice.pump();
            assertTrue(!menu.isShowing());
        }
        // Once all three passes are done, the latest dialog must be AiSearchImageDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.ixsalia.main.AiSearchImageDialog);

        // UrlBaseActivity is given about:blank and a title through extras. Its back control must
        // finish it.
        android.content.Intent page = new android.content.Intent(setting, com.ixsalia.pos.UrlBaseActivity.class)
                .putExtra("requestUrl", "about:blank").putExtra("title", "Help");
        Activity web = Robolectric.buildActivity(com.ixsalia.pos.UrlBaseActivity.class, page).setup().visible().get();
        StartProgram.write(StartProgram.draw(web.getWindow().getDecorView()), "target/url-page.png");
        web.findViewById(com.ixsalia.sapphire.R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Draws the view into a bitmap and copies its ARGB ints row by row into width times height
     * entries, with the stride equal to the width.
     */
    private static int[] pixels(View view) {
        android.graphics.Bitmap drawn = StartProgram.draw(view);
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        return pixels;
    }

    /**
     * The assertion after pumpUntil fails the test here if the condition is still false when the
     * waiting stops.
     */
    private static void pumpFor(java.util.function.BooleanSupplier condition) {
        SignedInDevice.pumpUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(com.ixsalia.sapphire.R.id.title_text)).getText().toString();
    }

    /**
     * Settings › Cashier › Payment methods › Refresh: the wallet host answers the shop's pay
     * accounts as it keeps them (WeChat bound, certified and its application confirmed).
     */
    @Test
    public void paymentMethodsRefreshReadsTheShopsPayAccounts() throws Exception {
        SignedInDevice.openMainScreen(backend);
        // Pay accounts are added to the shop's record in the shared back end and removed in
        // finally, so later tests see the shop without them.
        com.google.gson.JsonObject shop = backend.store().shop(1001);
        shop.add("payAccounts", com.google.gson.JsonParser.parseString(
                "{'wechat':{'bindingStatus':1,'certificationStatus':1,'applyStatus':'confirmed'}}").getAsJsonObject());
        try {
            Activity pay = open(com.ixsalia.setting.MerchantCollectionAccountPaymentActivity.class, "payment-methods-refresh");
            com.ixsalia.db.preference.IxsaliaPreferenceManager preferences = com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager();
            // The WeChat flag is cleared first, so a true read after Refresh can only come from
            // the refresh.
            preferences.setWechatBindingFlag(false);
            pay.findViewById(com.ixsalia.sapphire.R.id.ll_pay_refresh).performClick();
            java.util.List<String> answers = java.util.Arrays.asList(pay.getString(com.ixsalia.sapphire.R.string.auth_update_success),
                    pay.getString(com.ixsalia.sapphire.R.string.auth_update_fail));
            // Waits for either the success or the failure toast, then requires success.
            SignedInDevice.pumpUntil(() -> answers.contains(ShadowToast.getTextOfLatestToast()));
            assertEquals(pay.getString(com.ixsalia.sapphire.R.string.auth_update_success), ShadowToast.getTextOfLatestToast());
            assertTrue(preferences.isWechatBindingFlag() && !preferences.isAlipayBindingFlag());
            // The refresh must have called all four of these back-end paths.
            assertTrue(backend.servedPaths().containsAll(java.util.Arrays.asList("/auth", "/sxf/wechat-apply-result",
                    "/sxf/alipay-apply-result", "/sxf/check-account-info")));
        } finally {
            shop.remove("payAccounts");
        }
    }

    /**
     * Settings › Cashier › Payment methods › Refresh reads the shop's pay accounts from the wallet
     * host: with none bound in the back end's data the binding QR stays; with the shop's Alipay and
     * WeChat accounts bound there (the test's own call), Refresh shows the bound account's panel
     * with each channel's account, whose zero-rate row follows the start's zero-rate reply (the
     * shop's zero-rate activity, answered by the wallet host).
     */
    @Test
    public void paymentMethodsRefreshShowsTheBoundAccountWithTheZeroRateRow() throws Exception {
        com.google.gson.JsonObject shop = backend.store().shop(1001);
        com.ixsalia.main.PosActivity main = null;
        try {
            // Runs two passes, with zeroRating false and then true. The first pass opens the main
            // screen. The second rebuilds PosActivity from the same intent so its start asks for
            // the zero-rate state again.
            for (boolean open : new boolean[]{false, true}) {
                shop.addProperty("zeroRating", open);
                // Counts earlier show-entry calls, so the wait ends only on a new call whose
                // answer the preferences already reflect.
                int asked = java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry");
                main = main == null ? SignedInDevice.openMainScreen(backend)
                        : Robolectric.buildActivity(com.ixsalia.main.PosActivity.class, main.getIntent()).setup().visible().get();
                SignedInDevice.pumpUntil("the zero-rate reply", () -> java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry") > asked
                        && com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().isZeroRatingOpen() == open);
                Activity pay = SettingsSavesTest.openRow(SettingsSavesTest.openSettings(main), com.ixsalia.sapphire.R.id.paytype, "payment-methods-zero-rate-" + open);
                // Only in the first pass: a refresh with no accounts must keep the unbind panel
                // shown, after which both accounts are added to the shop. The second pass keeps
                // them.
                if (!open) {
                    refreshPayAccounts(pay);
                    assertTrue(pay.findViewById(com.ixsalia.sapphire.R.id.ll_unbind_info).isShown());
                    assertTrue(!pay.findViewById(com.ixsalia.sapphire.R.id.ll_bind_info).isShown());
                    shop.add("payAccounts", com.google.gson.JsonParser.parseString("{'alipay':{'bindingStatus':1,'account':'ann@example.com',"
                            + "'name':'Ann Lee'},'wechat':{'bindingStatus':1,'account':'wx-ann-0815'}}").getAsJsonObject());
                }
                refreshPayAccounts(pay);
                View row = pay.findViewById(com.ixsalia.sapphire.R.id.ll_zero_rating);
                StartProgram.write(StartProgram.draw(pay.getWindow().getDecorView()), "target/payment-methods-bound-" + open + ".png");
                assertTrue(pay.findViewById(com.ixsalia.sapphire.R.id.ll_bind_info).isShown());
                assertEquals("ann@example.com", ((TextView) pay.findViewById(com.ixsalia.sapphire.R.id.tv_store_account)).getText().toString());
                // The zero-rate row must be shown, at least 48 high and worded exactly when the
                // pass's flag is true.
                assertEquals(open, row.isShown() && row.getHeight() >= 48
                        && find(row, pay.getString(com.ixsalia.sapphire.R.string.pay_zero_rating)) != null);
                // Switching to WeChat must show that channel's own account.
                pay.findViewById(com.ixsalia.sapphire.R.id.rb_wechat_pay).performClick();
                assertEquals("wx-ann-0815", ((TextView) pay.findViewById(com.ixsalia.sapphire.R.id.tv_store_account)).getText().toString());
            }
        } finally {
            shop.remove("zeroRating");
            shop.remove("payAccounts");
        }
    }

    /**
     * Toasts are reset first, so an older success toast cannot end the wait.
     */
    private static void refreshPayAccounts(Activity pay) {
        ShadowToast.reset();
        pay.findViewById(com.ixsalia.sapphire.R.id.ll_pay_refresh).performClick();
        SignedInDevice.pumpUntil("the pay accounts refreshed",
                () -> pay.getString(com.ixsalia.sapphire.R.string.auth_update_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds a plain intent for the class from the application context and passes it, with the
     * shot name, to SettingsSavesTest.open.
     */
    private static Activity open(Class<? extends Activity> screen, String shot) throws Exception {
        return SettingsSavesTest.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen), shot);
    }
}
