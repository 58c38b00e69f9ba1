package com.sankuai.erp.retail.business.activity;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.SignedInShop;
import java.nio.charset.Charset;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import woyou.aidlservice.jiuiv5.SunmiPrinterService;

/**
 * A sale made on the till's screen prints its receipt on the cashier printer added on the devices
 * screen, and the shift handed over prints its report there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReceiptTest {
    @Test
    public void aSaleOnTheScreenAndTheShiftReportArePrinted() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            FragmentActivity main = shop.main;
            View root = main.getWindow().getDecorView();
            Fragment devices = shop.open("device");
            devices.getView().findViewById(R.id.view_printer_manage).performClick();
            idle(1000);
            ((EditText) root.findViewById(R.id.et_printer_address)).setText("127.0.0.1");
            click(root, "添加网络打印机");
            Dialog usage = ShadowDialog.getLatestDialog();
            click(usage.getWindow().getDecorView(), "收银打印机");
            idle(6000);
            shop.open("settlement");
            waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            int before = SunmiPrinterService.received().length;
            ((MainActivity) main).onScanFinish("6901234567892", 0);
            idle(500);
            ((MainActivity) main).onScanFinish("6901234567915", 0);
            idle(500);
            click(root, "现金支付");
            click(root, "确认收款");
            idle(1000);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            for (int i = 0; i < 60 && SunmiPrinterService.received().length == before; i++) {
                idle(500);
            }
            idle(2000);
            String receipt = new String(Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), Charset.forName("GBK"));
            assertTrue(receipt, receipt.contains("矿泉水") && receipt.contains("薯片") && receipt.contains("8.50"));
            screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "till-receipt-sale");
            ShadowDialog.getLatestDialog().dismiss();

            // The shift handed over with its report printed (打印交班单 is chosen).
            Fragment shift = shop.open("rota");
            before = SunmiPrinterService.received().length;
            shift.getView().findViewById(R.id.rota_confirm).performClick();
            idle(1000);
            screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "till-receipt-rota");
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            for (int i = 0; i < 60 && SunmiPrinterService.received().length == before; i++) {
                idle(500);
            }
            idle(2000);
            String report = new String(Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), Charset.forName("GBK"));
            assertTrue(report, report.contains("Shift handover") && report.contains("8.50"));
        }
    }
}
