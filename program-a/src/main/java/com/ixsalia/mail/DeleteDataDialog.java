/*
 * Dialog that collects a mail address for the delete request and shows the progress of that
 * request. The constructor finds the views, fills them, then binds the click listeners. show
 * creates the DeleteDataPresenter that the send button uses. showSending, error, showDeleting and
 * success move the dialog between an idle state with buttons and a busy state with a progress
 * circle, and DeleteDataHandler drives the last three.
 */
package com.ixsalia.mail;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

/**
 * 清空账单通过邮件发送方式
 */
public class DeleteDataDialog extends BaseLayoutDialog implements DeleteDataView {
    /**
     * showDeleting always reports 0 through this callback.
     */
    public interface DeleteCallback {
        void onResult(int reason);
    }
    Context context;
    int deleteType; // 0:delete all , 1:delete bills
    TextView tvError;
    TextView domain;
    EditText address;
    String[] savedParts;
    String[] domains;
    DeleteDataPresenter mPresenter;
    private DeleteCallback callback;
    private TextView title, submit, cancel;
    private ProgressBarCircularIndeterminate ivProgress;
    SelectDialog mailTypeDialog;

    /**
     * @param deleteType 删除类型
     */
    public DeleteDataDialog(Context context, int deleteType, DeleteCallback callback) {
        super(context, R.layout.dialog_delete_data);
        this.context = context;
        this.deleteType = deleteType;
        this.callback = callback;
        // Must run first, because initData and setListeners use the views it finds.
        initViews();
        initData();
        setListeners();

    }

    /**
     * With saved parts, fills the address and domain from them. Otherwise it clears the address,
     * shows the first domain and opens the soft keyboard. The picker is built over the same
     * domains array, so a picker position is a valid index into domains.
     */
    private void initData() {
        savedParts = new IxsaliaPreferenceManager(context).getSavedMailAddressParts();
        domains = context.getResources().getStringArray(context.getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)? com.ixsalia.db.R.array.pos_mail_address : com.ixsalia.db.R.array.pos_mail_address_foreign);
        // The domain field stays visible only when neither domestic variant applies.
        // SendMailClickListener uses the same test to decide whether to append the domain.
        boolean isForeign = !AppConfig.getInstance().isDomesticVersion() && !AppConfig.getInstance().isDomesticLiteVersion();
        if (!isForeign) domain.setVisibility(View.GONE);
        if (savedParts!=null) {
            // savedParts must hold at least two entries here.
            address.setText(savedParts[0]);
            domain.setText(savedParts[1]);
            address.requestFocus();
        } else {
            address.setText("");
            address.requestFocus();
            domain.setText(domains[0]);
            ToastUtil.showSoftInput(context, address);
        }
        mailTypeDialog = new SelectDialog<>(context, domains, new MailTypeSelectListener(this));
    }

    private void initViews() {
        title = mView.findViewById(androidx.media.R.id.title);
        domain = mView.findViewById(com.ixsalia.db.R.id.domain);
        address = mView.findViewById(com.ixsalia.db.R.id.address);
        tvError = mView.findViewById(com.ixsalia.db.R.id.tvError);
        submit = mView.findViewById(R.id.submit);
        cancel = mView.findViewById(com.ixsalia.db.R.id.cancel);
        ivProgress = findViewById(com.ixsalia.db.R.id.ivProgress);
        // A deleteType other than 0 or 1 keeps the layout's own title.
        if (deleteType == 0)
            title.setText(context.getString(R.string.pos_delete_all_datas));
        else if (deleteType == 1) {
            title.setText(context.getString(R.string.pos_delete_all_transactions));
        }
    }

    private void setListeners() {
        submit.setOnClickListener(new SendMailClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        domain.setOnClickListener(new MailTypeClickListener(this));
    }

    /**
     * Hides both buttons so no second send or cancel can start; error restores them.
     */
    public void showSending() {
        tvError.setText(context.getString(R.string.pos_sending_mail));
        submit.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void error(String message) {
        tvError.setText(message);
        submit.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(View.GONE);
    }

    @Override
    public void showDeleting() {
        tvError.setText(context.getString(R.string.pos_deleting_data));
        submit.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);

        // 只有父Activity状态正常时,才关闭对话框
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed()) {
            dismiss();
        }
        // Called even when the dialog stays open.
        callback.onResult(0);
    }

    @Override
    public void show() {
        // A new presenter is created on every show, using the application context.
        mPresenter = new DeleteDataPresenter(RootApplication.getApplication(), this);
        super.show();
    }

    @Override
    public void success() {
        dismiss();
        ToastUtil.showToast(context, R.string.type_del_ok);
    }

}
