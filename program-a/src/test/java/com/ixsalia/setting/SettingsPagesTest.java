package com.ixsalia.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
    public void theCashSummaryAndTheCashFlowJournalOpen() throws Exception {
        SignedInDevice.openMainScreen(backend);
        Activity summary = open(com.ixsalia.report.ui.CashSummaryActivity.class, "report-cash-summary");
        assertTrue(((android.view.ViewGroup) summary.findViewById(com.ixsalia.vip.R.id.right_customize)).getChildCount() > 0);
        Activity journal = open(com.ixsalia.cashflow.CashFlowReport.class, "report-cash-flow");
        assertTrue(journal.findViewById(com.ixsalia.sapphire.R.id.cashflow_create).isShown());
        Activity onlinePay = open(com.ixsalia.report.onlinepay.OnlinePayReportActivity.class, "report-online-pay");
        assertTrue(onlinePay.findViewById(com.ixsalia.db.R.id.pay_mode_l).isShown());
        Activity shift = open(com.ixsalia.auth.ShiftActivity.class, "shift-handover");
        assertTrue(shift.findViewById(com.ixsalia.sapphire.R.id.shift).isShown());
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
