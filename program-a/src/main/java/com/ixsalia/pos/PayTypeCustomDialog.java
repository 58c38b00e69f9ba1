/*
 * A dialog for adding, renaming or deleting a custom payment method. open sets the record id,
 * where 0 selects add mode and any other value edit mode, and then shows the dialog. Its buttons
 * route to save, cancel and a lazily built confirmation whose listener calls delete. save and
 * delete each write through a fresh PaymentMethodModel, broadcast a pay-type change on success and
 * close the dialog. The button listeners pass each outcome to the optional SaveListener.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.models.PaymentMethodModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.ToastUtil;

public class PayTypeCustomDialog extends BaseLayoutDialog {

    public PayTypeCustomDialog(ActivityRoot activity) {
        super(activity, R.layout.pos_paytype_custom_dialog);

        applyTopWindowStyle();

        // The window width is the sum of two child views' layout widths.
        getWindow().getAttributes().width = mView.findViewById(R.id.parameter).getLayoutParams().width + mView.findViewById(R.id.product_update_bottom).getLayoutParams().width;

        tvTitle = (TextView) mView.findViewById(R.id.title);
        tvName = (EditText) mView.findViewById(R.id.name);
        mView.findViewById(R.id.type_name_l).setOnClickListener(new SelectableClickListener(mActivity, tvName));

        delete = mView.findViewById(R.id.delete);

        mView.findViewById(R.id.canal).setOnClickListener(new CancelClickListener(this));

        mView.findViewById(R.id.sure).setOnClickListener(new SaveClickListener(this));

        delete.setOnClickListener(new DeleteClickListener(this));
    }

    private View delete;

    EditText tvName;
    /**
     * 0 means a new entry; set by open and read by save, delete and the button listeners.
     */
    long id;

    ConfirmDialog confirmDialog;
    /**
     * Built on first use with the delete prompt, then reused.
     */
    private ConfirmDialog getConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, new DeleteDialogListener(this));
            confirmDialog.setMessage(mActivity.getString(R.string.pos_paytype_other_delete_prompt));
        }
        return confirmDialog;
    }

    protected void showDeleteConfirm() {
        getConfirmDialog().show();
    }

    /**
     * 删除编辑的数据
     *
     */
    protected boolean delete() {
        PaymentMethodModel dbPayType = new PaymentMethodModel(mActivity);
        // A true return is taken as success: it broadcasts the change, shows the deleted toast and
        // closes this dialog.
        boolean error = dbPayType.deleteById(id);
        if (error) {
            mActivity.sendBroadcast(new Intent("pos_activity_change_data_paytype"));
            ToastUtil.showToast(mActivity, R.string.pos_product_deleted);
            this.cancel();
        } else {
            ToastUtil.showMessage(mActivity, dbPayType.getErrorMessage());
        }
        // The model is closed on both outcomes.
        dbPayType.close();

        return error;
    }

    protected boolean save() {
        String name = tvName.getText().toString().trim();
        if (name.length() == 0) {
            // A blank entry falls back to the hint. Because open sets an empty hint in add mode, a
            // blank name there stays empty and is rejected.
            name = tvName.getHint().toString();
        }

        boolean result = false;

        // Names containing an apostrophe are refused. Example: a blank field with the default hint
        // saves the hint text, while "A'b" shows the name-error toast.
        if (name.length() != 0 && name.indexOf("\'") < 0) {
            PaymentMethodModel dbPayType = new PaymentMethodModel(mActivity);

            long nTime = System.currentTimeMillis();
            // id 0 inserts a new row stamped with the current time; any other id renames that row.
            if (id == 0) {
                result = dbPayType.insert(nTime, name);
            } else {
                result = dbPayType.update(id, name);
            }

            if (result) {
                mActivity.sendBroadcast(new Intent("pos_activity_change_data_paytype"));
                if (id == 0) {
                    ToastUtil.showToast(mActivity, R.string.pos_product_created);
                } else {
                    ToastUtil.showToast(mActivity, R.string.pos_product_updated);
                }
                this.cancel();
            } else {
                ToastUtil.showMessage(mActivity, dbPayType.getErrorMessage());
                ToastUtil.requestFocus(tvName);
            }
            dbPayType.close();
        } else {
            if (name.length() == 0) {
                ToastUtil.showToast(mActivity, R.string.pos_product_not_null);
            } else {
                ToastUtil.showToast(mActivity, R.string.pos_product_name_error);
            }
            // On a rejected name the keyboard is hidden and nothing is written.
            ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
        }

        return result;
    }

    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    /**
     * add controls the hint, not the mode. True clears the hint so a blank name is refused, and
     * false shows the default name as the hint.
     */
    public void open(long id, String name, boolean add) {
        this.id = id;
        tvName.setText(name);

        if (id == 0) {
            tvTitle.setText(R.string.pos_paytype_other_add);
            delete.setVisibility(View.GONE);
            tvName.requestFocus();
        } else {
            tvTitle.setText(R.string.pos_paytype_other_update);
            delete.setVisibility(View.VISIBLE);
            ToastUtil.requestFocus(tvName);
        }
        if (add) {
            tvName.setHint("");
        } else {
            tvName.setHint(R.string.pos_paytype_other_default);
        }
        super.show();
    }

    public interface SaveListener {
        void onCreated(boolean succeeded, long id, String name);

        void onUpdated(boolean succeeded, long id, String name);

        void onDeleted(boolean succeeded, long id, String name);
    }

    SaveListener listener;

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }
}
