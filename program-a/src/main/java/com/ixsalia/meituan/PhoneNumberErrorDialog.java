/*
 * Shows a dialog that cannot be cancelled, listing stored orders that have phone number errors.
 * Its cancel button closes the dialog and its confirm button prints the orders. The constructor
 * must build the views before wiring the listeners, because the listeners attach to buttons found
 * in initViews. The order list is read from preferences as a JSON array of strings, each holding
 * an order ID, a slash and then the phone part.
 */
package com.ixsalia.meituan;

import android.app.Activity;
import android.widget.Button;

import com.ixsalia.takeaway.TakeOrderStore;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

import org.json.JSONException;

public class PhoneNumberErrorDialog extends BaseLayoutDialog {
    Button btn_cancel;
    Button btn_confirm;
    //当前上下文
    private Activity activity;

    public PhoneNumberErrorDialog(Activity activity) {
        super(activity, R.layout.dialog_meituan_phone_number_error);
        this.activity = activity;
        initViews();
        setListeners();
        setCancelable(false);
    }

    private void initViews() {
        btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);
        // The orders as the slip prints them: each order's id and its customer's last four digits.
        StringBuilder orders = new StringBuilder();
        try {
            org.json.JSONArray list = new org.json.JSONArray(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getMeituanPhoneOrderErrorOrders());
            for (int i = 0; i < list.length(); i++) {
                // Each entry is split at its first slash and numbered from 1, so "123/4567" gives
                // order 123 and number 4567. An entry with no slash makes indexOf return -1, so
                // substring throws; the catch then ends the loop and keeps the orders built so
                // far.
                String entry = list.getString(i);
                orders.append(activity.getString(R.string.meituan_phone_number_error_orderid, i + 1, entry.substring(0, entry.indexOf('/'))))
                        .append('\n').append(activity.getString(R.string.meituan_phone_number, entry.substring(entry.indexOf('/') + 1))).append('\n');
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
        ((android.widget.TextView) mView.findViewById(R.id.tv_phone_orders)).setText(orders.toString().trim());
    }

    private void setListeners() {
        btn_cancel.setOnClickListener(new DismissClickListener(this));
        btn_confirm.setOnClickListener(new PrintPhoneNumberClickListener(this));
    }

    /**
     * 按手机号打印，出错时提示
     */
    final void printReceipt(String phoneNumber) {
        // Builds a new store from the dialog's context on each call. A JSONException from printing
        // is reported with a toast and a stack trace; other exceptions propagate.
        TakeOrderStore takeOrderStore = new TakeOrderStore(getContext());
        try {
            takeOrderStore.print(phoneNumber,false);
        } catch (JSONException e) {
            ToastUtil.showMessage("打印出错");
            e.printStackTrace();
        }

    }
}
