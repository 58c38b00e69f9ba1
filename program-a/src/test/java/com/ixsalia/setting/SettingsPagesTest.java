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
import com.ixsalia.pos.WeCharPayActivity;
import com.ixsalia.setting.productsyle.ProductPageStyleSettingActivity;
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
 * The settings and report pages that crashed on open, opened behind the licence check as the
 * settings tabs open them: WeChat pay (with its help popup), the page style, the cash summary, the
 * cash-flow journal, the online-pay report and the shift handover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {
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
        assertTrue(tab.isShown() && tab.getHeight() >= 48);
    }

    @Test
    public void theCashSummaryOnlinePayAndShiftPagesOpen() throws Exception {
        SignedInDevice.openMainScreen(backend);
        Activity summary = open(com.ixsalia.report.ui.CashSummaryActivity.class, "report-cash-summary");
        assertTrue(((android.view.ViewGroup) summary.findViewById(com.ixsalia.vip.R.id.right_customize)).getChildCount() > 0);
        Activity onlinePay = open(com.ixsalia.report.onlinepay.OnlinePayReportActivity.class, "report-online-pay");
        assertTrue(onlinePay.findViewById(com.ixsalia.db.R.id.pay_mode_l).isShown());
        Activity shift = open(com.ixsalia.auth.ShiftActivity.class, "shift-handover");
        assertTrue(shift.findViewById(com.ixsalia.sapphire.R.id.shift).isShown());
    }

    /**
     * An expense and an income item go into the cash-flow journal through its "New" dialog; Save
     * with no amount is refused with the program's message and keeps the dialog open.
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
        create.findViewById(com.ixsalia.db.R.id.sure).performClick();
        assertEquals(journal.getString(com.ixsalia.sapphire.R.string.cashflow_detail_save_no_amount_input_message), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        ((EditText) create.findViewById(com.ixsalia.sapphire.R.id.amount)).setText("25.50");
        ((EditText) create.findViewById(com.ixsalia.sapphire.R.id.remark)).setText("May");
        create.findViewById(com.ixsalia.db.R.id.sure).performClick();

        journal.findViewById(com.ixsalia.sapphire.R.id.cashflow_create).performClick();
        SignedInDevice.pump();
        create = ShadowDialog.getLatestDialog();
        create.findViewById(com.ixsalia.sapphire.R.id.cashflow_type_l).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), journal.getString(com.ixsalia.sapphire.R.string.cashflow_type_income));
        assertEquals("Deposit", ((TextView) create.findViewById(com.ixsalia.sapphire.R.id.subtype)).getText().toString());
        ((EditText) create.findViewById(com.ixsalia.sapphire.R.id.amount)).setText("80");
        create.findViewById(com.ixsalia.db.R.id.sure).performClick();
        for (int i = 0; i < 30; i++) {
            SignedInDevice.pump();
        }
        StartProgram.write(StartProgram.draw(journal.getWindow().getDecorView()), "target/cash-flow-journal.png");
        StartProgram.printTexts(journal.getWindow().getDecorView());
        View list = journal.getWindow().getDecorView();
        assertNotNull(find(list, "Rent"));
        assertNotNull(find(list, "25.50"));
        assertNotNull(find(list, "Deposit"));
        assertNotNull(find(list, "80.00"));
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
        if (!enabled.isChecked()) {
            enabled.performClick();
        }
        ((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.round_small_2_jiao)).getCheckBox().performClick();
        View save = find(page.getWindow().getDecorView(), page.getString(com.ixsalia.db.R.string.save));
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        assertEquals(page.getString(com.ixsalia.sapphire.R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        page = open(com.ixsalia.setting.NeglectSmallChangesActivity.class, "settings-small-change-saved");
        assertTrue(((com.ixsalia.ui.view.RowLayoutView) page.findViewById(com.ixsalia.sapphire.R.id.neglect_switch)).isChecked());
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.round_small_2_jiao)).isChecked());
        assertTrue(!((com.ixsalia.ui.layout.CheckBoxLayout) page.findViewById(com.ixsalia.sapphire.R.id.neglect_small_2_jiao)).isChecked());
    }

    private static Activity open(Class<? extends Activity> screen, String shot) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        StartProgram.printTexts(activity.getWindow().getDecorView());
        StartProgram.write(StartProgram.draw(activity.getWindow().getDecorView()), "target/" + shot + ".png");
        return activity;
    }
}
