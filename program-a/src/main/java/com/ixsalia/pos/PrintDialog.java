package com.ixsalia.pos;

import android.content.Context;
import android.widget.EditText;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

/**
 * Reprint of one settled order: the receipt header (company, address, registration number) can be
 * edited first; confirming keeps it for the order and prints the receipt again.
 */
public class PrintDialog extends BaseLayoutDialog {
    private final SettleOrderDetail order;
    final ReprintInfo reprintInfo;

    public PrintDialog(Context context, SettleOrderDetail order) {
        super(context, R.layout.dialog_reprint_info);
        this.order = order;
        this.reprintInfo = order.reprintInfo != null ? order.reprintInfo : new ReprintInfo();
        EditText companyName = mView.findViewById(R.id.reprint_company_name);
        EditText address = mView.findViewById(R.id.reprint_address);
        EditText regNo = mView.findViewById(R.id.reprint_reg_no);
        companyName.setText(reprintInfo.companyName);
        address.setText(reprintInfo.address);
        regNo.setText(reprintInfo.regNo);
        companyName.addTextChangedListener(new CompanyNameWatcher(this));
        address.addTextChangedListener(new AddressWatcher(this));
        regNo.addTextChangedListener(new RegNoWatcher(this));
        mView.findViewById(R.id.reprint_confirm).setOnClickListener(new PrintDialogConfirmListener(this));
        mView.findViewById(R.id.reprint_cancel).setOnClickListener(new PrintDialogDismissListener(this));
    }

    /**
     * The edited header belongs to the order from now on.
     */
    void onReprintInfoChanged() {
        order.reprintInfo = reprintInfo;
    }

    /**
     * Keeps the header for the order number, so later reprints read it again, and prints the
     * receipt on the receipt printers.
     */
    void print() {
        order.reprintInfo = reprintInfo;
        RootApplication.getIxsaliaPreferenceManager().setReprintInfo(order.orderNo, reprintInfo);
        ReceiptPrinter receiptPrinter = ReceiptPrinter.getInstance(getContext());
        if (receiptPrinter.getPrinters().size() > 0) {
            receiptPrinter.printContents(receiptPrinter.getPrintContents(order));
        }
    }
}
