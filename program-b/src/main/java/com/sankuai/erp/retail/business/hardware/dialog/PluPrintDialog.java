/*
 * Shows a dialog that offers to print a PLU report for a given goods list, with a saved on/off
 * choice for printing the PLU list. The constructor loads that choice from TicketConfigUtils into
 * printEnabled, which the data-bound layout can observe. onOverLimit flips the choice and saves
 * it. confirmPrint sends the goods and the current choice to RetailPrintHelper only while the
 * cashier printer reports CONNECTED, and it closes the dialog either way.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.databinding.HardwareDialogBaseBinding;
import com.sankuai.erp.retail.business.hardware.utils.TicketConfigUtils;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import java.util.List;

/**
 * @desc: PLU打印
 */
public class PluPrintDialog extends KeyAwareDialog {

    /**
     * This is a static redirect field shared by all instances. It is checked before each method
     * body runs, and a reported redirect skips that body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 商品列表
     */
    private List<Goods> goodsList;
    /**
     * 是否打印PLU列表
     */
    public ObservableBoolean printEnabled;

    /**
     * The caller's list is stored by reference, not copied, so changes made to it before
     * confirmPrint are what gets printed.
     */
    public PluPrintDialog(Context context, List<Goods> goods) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, goods}, this, quickRedirect, false, "381d7b88625c0ecc202c2f081e766885", 6917529027641081856L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, goods}, this, quickRedirect, false, "381d7b88625c0ecc202c2f081e766885", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        printEnabled = new ObservableBoolean(true);
        this.goodsList = goods;
        // The starting true is overwritten at once, so the saved setting alone decides the initial
        // state of the toggle.
        printEnabled.set(TicketConfigUtils.isPluHelpEnabled());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "07c081d6bf04e34720df767215f4529d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "07c081d6bf04e34720df767215f4529d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        HardwareDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_print_plu, null, false);
        super.setContentView(binding.getRoot());
        // setDialog lets layout expressions reach printEnabled, onOverLimit and confirmPrint on
        // this dialog.
        binding.setDialog(this);
        // The binding sets no listener on the close icon; it closes the dialog as 取消 does.
        binding.closeImage.setOnClickListener(v -> dismiss());
    }

    /**
     * 切换是否打印PLU列表并保存
     */
    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b6eaade2471bbdf11b2329e9b4dc0943", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b6eaade2471bbdf11b2329e9b4dc0943", new Class[0], Void.TYPE);
            return;
        }
        // The value is flipped first and the new value is then saved, so the next PluPrintDialog
        // constructed reads it back. For example, a saved false becomes true on screen and true in
        // storage after one call.
        printEnabled.set(!printEnabled.get());
        TicketConfigUtils.setPluHelpEnabled(printEnabled.get());
    }

    /**
     * 打印PLU
     */
    public void confirmPrint() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f14de765751f4b49856f1eb704481a60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f14de765751f4b49856f1eb704481a60", new Class[0], Void.TYPE);
            return;
        }
        // In any other printer status nothing is printed and no message is shown here. Control
        // still falls through to dismiss.
        if (PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED) {
            // The current toggle value goes along with the goods, so the report follows what the
            // user last chose.
            RetailPrintHelper.printPluReport(goodsList, printEnabled.get());
        }
        // This runs whether or not printing happened, so confirming always closes the dialog.
        dismiss();
    }
}
