/*
 * Builds the shop's goods export file and mails it to the address typed in, without blocking the
 * screen. The constructor pre-fills the fields from the saved address and wires the two buttons.
 * send checks the input and the network, then starts a worker thread that runs export. export
 * returns 0 or a reason's string resource, and mainHandler carries that back to onResult on the
 * main thread. onResult either saves the address and closes the dialog, or shows the reason and
 * leaves the dialog open for another try.
 */
package com.ixsalia.pos.industry.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.product.models.ProductExcelManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.mail.MailSender;

import java.io.File;

/**
 * Asks for a mail address and mails the shop's goods as an Excel file to it. The address is the
 * typed part plus the picked domain (the domain row is shown only when it has a text). The
 * listener, when given, learns the result; the address is remembered after a successful send.
 */
public class MailExportDialog extends Dialog {

    /**
     * Both calls arrive on the main thread through mainHandler. setFailResult gets the same string
     * resource that is shown in the error line.
     */
    public interface ResultListener {
        void setFailResult(int reasonResId);

        void setSuccessResult();
    }

    private final Context mContext;
    private final ResultListener listener;
    /**
     * Bound to the main looper so the worker thread in send can hand its result back to code that
     * touches views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView addressView;
    private final TextView domainView;
    private final TextView errorView;

    public MailExportDialog(Context context) {
        this(context, null);
    }

    public MailExportDialog(Context context, ResultListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.pos_export_mail, null);
        setContentView(view);
        addressView = view.findViewById(R.id.address);
        domainView = view.findViewById(R.id.domain);
        errorView = view.findViewById(R.id.tvError);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        String saved = preferences.getSavedMailAddress();
        preferences.close();
        if (!TextUtils.isEmpty(saved) && saved.contains("@")) {
            addressView.setText(saved.substring(0, saved.indexOf('@')));
            domainView.setText(saved.substring(saved.indexOf('@')));
        } else {
            // With no usable saved address, the first entry of the pos_mail_address array becomes
            // the default domain.
            domainView.setText(context.getResources().getStringArray(R.array.pos_mail_address)[0]);
        }
        view.findViewById(R.id.send).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            send();
        });
        view.findViewById(R.id.canal).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
    }

    /**
     * Puts the cursor in the address field and opens the keyboard.
     */
    public void focusInput() {
        // selectAll only applies when the view really is an EditText, so typing replaces the
        // pre-filled name.
        addressView.requestFocus();
        if (addressView instanceof EditText) {
            ((EditText) addressView).selectAll();
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the keyboard is simply not requested.
        if (imm != null) {
            imm.showSoftInput(addressView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void send() {
        String address = addressView.getText().toString().trim();
        // Empty or blank input stops here with a message, and no thread is started.
        if (address.length() == 0) {
            errorView.setText(R.string.pos_report_export_mail_no_input);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            errorView.setText(R.string.pos_report_export_mail_no_network);
            return;
        }
        // Clears the message from any earlier attempt before a new one starts.
        errorView.setText(null);
        String mail = address.contains("@") ? address : address + domainView.getText().toString();
        new Thread(() -> {
            // The export and the mail run off the main thread. Only the int result crosses back,
            // through mainHandler.
            int failure = export(mail);
            mainHandler.post(() -> onResult(mail, failure));
        }).start();
    }

    /**
     * Runs off the main thread; 0 when sent, else the reason's string resource.
     */
    private int export(String mail) {
        // Returns the export-failure reason when the Excel file can't be built, and the
        // send-failure reason when sendMail reports false. Android resource ids are never 0, so 0
        // can safely mean success.
        String title = mContext.getString(R.string.pos_product_product_title);
        ProductExcelManager excelManager = new ProductExcelManager(mContext);
        File file = excelManager.buildExportFile(title, ProductExcelManager.title,
                mContext.getString(R.string.pos_import_product_description));
        if (file == null) {
            return R.string.pos_report_export_u_fail;
        }
        if (!MailSender.INSTANCE.sendMail(new String[]{mail}, mContext.getString(R.string.pos_report_export_mail_title_product),
                mContext.getString(R.string.pos_mail_appendix_product_data), new String[]{file.getAbsolutePath()})) {
            return R.string.pos_report_export_mail_send_fail;
        }
        return 0;
    }

    private void onResult(String mail, int failure) {
        if (failure == 0) {
            // The full address, '@' included, is saved, which is what the constructor splits on
            // the next open. The listener hears of success before the dialog is dismissed.
            IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(mContext);
            preferences.saveMailAddress(mail);
            preferences.close();
            if (listener != null) {
                listener.setSuccessResult();
            }
            dismiss();
        } else {
            // setText(int) reads failure as a string resource. The dialog stays open so the user
            // can correct the address and send again.
            errorView.setText(failure);
            if (listener != null) {
                listener.setFailResult(failure);
            }
        }
    }
}
