/*
 * Collects a brand, an IP address and a name for a QR balance entry, either creating a new item
 * (add mode) or updating one passed in (edit mode). Values can be pushed in before the dialog is
 * created: setIp and setName store them and only touch the edit boxes once they exist, and
 * onCreate then copies the stored values into the views. While the dialog is open, text watchers
 * keep the brand, ip and name fields in step with typing. Confirm checks the fields, copies them
 * into the item and hands it to the listener registered through onEBalanceUpdated.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;

public class QrBalanceEditDialog extends KeyAwareDialog implements View.OnClickListener {
    private TextView descriptionView;
    private TextView ipAddrView;
    private TextView nameView;
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText brandEdit;
    private EditText ipAddrEdit;
    private EditText nameEdit;

    /**
     * Created by the constructor in add mode; in edit mode it is set only by setBalanceItem, so
     * without that call onSave and onCancel receive null.
     */
    private QrBalanceItem balanceItem;
    private OnDialogActionListener listener;

    /**
     * Fixed at construction; picks the title, button texts and cancel colour, and is passed back
     * to both callbacks.
     */
    private boolean editMode;
    /**
     * Hold the current values: they are set by the setters before onCreate and by the text
     * watchers afterwards, and submit and saveItem read them instead of reading the views.
     */
    private String brand;
    private String ip;
    private String name;

    public interface OnDialogActionListener {
        void onSave(QrBalanceItem balanceItem, boolean edit);
        void onCancel(QrBalanceItem balanceItem, boolean edit);
    }

    public QrBalanceEditDialog(Context context, boolean editMode) {
        super(context);
        this.editMode = editMode;
        if (!this.editMode) {
            balanceItem = new QrBalanceItem();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.business_dialog_qr_balance);

        // Views and watchers must exist before setIp and setName run, so that the text they set
        // reaches the edit boxes and the watchers echo the same value back into the fields.
        initViews();
        bindTitle();
        bindConfirmText();
        bindCancelButton();
        highlightAsterisk(ipAddrView);
        highlightAsterisk(nameView);
        setBrand(brand);
        setIp(ip);
        setName(name);
        // The brand box still shows its value but cannot take keyboard focus, so input starts at
        // the IP box.
        brandEdit.setFocusable(false);
        ipAddrEdit.requestFocus();
    }

    private void initViews() {
        descriptionView = findViewById(R.id.tv_description);
        ipAddrView = findViewById(R.id.tv_ip_addr);
        nameView = findViewById(R.id.tv_name);

        ImageView closeButton = findViewById(R.id.iv_close);
        brandEdit = findViewById(R.id.et_brand);
        ipAddrEdit = findViewById(R.id.et_ip_addr);
        nameEdit = findViewById(R.id.et_name);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);

        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        brandEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                brand = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ipAddrEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ip = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void bindTitle() {
        descriptionView.setText(editMode
                ? R.string.business_hardware_edit_qr_balance_mine
                : R.string.business_hardware_add_qr_balance_mine
        );
    }

    private void bindConfirmText() {
        confirmButton.setText(editMode
                ? R.string.business_confirm_and_save
                : R.string.business_comfirm_and_connecte);
    }

    /**
     * In edit mode this button reads as delete and uses the brand colour, yet it still fires
     * onCancel; the edit flag is what tells the listener which label the user saw.
     */
    private void bindCancelButton() {
        cancelButton.setText(editMode
                ? R.string.business_hardware_delete_qr_balance_mine
                : R.string.business_dlg_cancel);
        cancelButton.setTextColor(getContext().getResources().getColor(editMode
                ? R.color.widgetBrandColor
                : R.color.widgetSubTitleColor));
    }

    /**
     * Recolours only the first '*' of the trimmed label, e.g. "* IP" gives index 0 and spans
     * [0,1); labels without '*' or with empty text are left as they are. Used for both the IP and
     * the name labels.
     */
    private void highlightAsterisk(TextView ipAddrView) {
        if (ipAddrView == null) {
            return;
        }
        String string = ipAddrView.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        int i = string.indexOf("*");
        if (i > -1) {
            SpannableString ss = new SpannableString(string);
            ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.widgetBrandColor)), i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ipAddrView.setText(ss);
        }
    }

    /**
     * Only stores the value; unlike setIp and setName it does not write to the brand edit box.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIp(String ip) {
        this.ip = ip;
        if (ipAddrEdit != null) {
            ipAddrEdit.setText(ip);
        }
    }

    public void setName(String name) {
        this.name = name;
        if (nameEdit != null) {
            nameEdit.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon dismisses without notifying the listener, while the cancel button
        // dismisses and then reports onCancel.
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel(balanceItem, editMode);
            }
        } else if (id == R.id.tv_confirm) {
            submit();
        }
    }

    /**
     * The IP is checked before the name, so when both are bad only the IP error is shown; on any
     * failure the dialog stays open with the input kept.
     */
    private void submit() {
        if (!NetworkUtils.isValidIpAddress(ip)) {
            UiUtils.showFormattedToast(R.string.business_ip_error);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            UiUtils.showFormattedToast(R.string.business_please_fill_name);
            return;
        }

        // Dismissed before the listener runs, so onSave sees the dialog already closed.
        dismiss();
        saveItem();
    }

    /**
     * Does nothing without a listener; otherwise the item is changed in place, so in edit mode the
     * caller's own object now holds the new values.
     */
    private void saveItem() {
        if (listener != null) {
            if (balanceItem != null) {
                balanceItem.brand = brand;
                balanceItem.ip = ip;
                balanceItem.name = name;
            }
            listener.onSave(balanceItem, editMode);
        }
    }

    /**
     * A null item leaves the stored brand, ip and name unchanged.
     */
    public void setBalanceItem(QrBalanceItem balanceItem) {
        this.balanceItem = balanceItem;
        if (this.balanceItem != null) {
            setBrand(this.balanceItem.brand);
            setIp(this.balanceItem.ip);
            setName(this.balanceItem.name);
        }
    }

    public void onEBalanceUpdated(OnDialogActionListener listener) {
        this.listener = listener;
    }
}
