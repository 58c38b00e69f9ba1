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
        // Views must be found before listeners are attached, or setListeners would hit null
        // buttons.
        initViews();
        setListeners();
        // The back key and outside taps cannot close it; only the cancel button dismisses.
        setCancelable(false);
    }

    private void initViews() {
        btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);
    }

    private void setListeners() {
        btn_cancel.setOnClickListener(new DismissClickListener(this));
        btn_confirm.setOnClickListener(new PrintPhoneNumberClickListener(this));
    }

    /**
     * 按手机号打印，出错时提示
     */
    final void printReceipt(String phoneNumber) {
        TakeOrderStore takeOrderStore = new TakeOrderStore(getContext());
        try {
            // A JSON error is caught here with a toast, so the dialog stays open and the click
            // handler never sees it.
            takeOrderStore.print(phoneNumber,false);
        } catch (JSONException e) {
            ToastUtil.showMessage("打印出错");
            e.printStackTrace();
        }

    }
}
