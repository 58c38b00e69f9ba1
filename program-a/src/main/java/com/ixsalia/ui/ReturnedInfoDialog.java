/*
 * A dialog that collects a name, address and reason for a return and passes them as a ReturnInfo
 * to a Callback2. The constructor sizes the window, finds the fields and builds the reason
 * choices, then wires the listeners. ConfirmClickListener calls checkData, createEntity and the
 * callback in turn, and show clears the fields on each opening.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

public class ReturnedInfoDialog extends BaseLayoutDialog {
    private EditText nameEdit;
    private EditText addressEdit;
    /**
     * reasonEdit, dialog, callback and items are package-private, so ConfirmClickListener and
     * other classes in this package can reach them.
     */
    EditText reasonEdit;
    private View confirmButton;
    private View cancelButton;
    SelectDialog dialog;
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);
    Callback2 callback;
    String[] items;

    public ReturnedInfoDialog(Context context, Callback2 callback2) {
        super(context, R.layout.returned_info_dialog_layout);
        int widthMax = context.getResources().getDisplayMetrics().widthPixels;
        // Sets the window to half the screen width in pixels; for example, a 1080 px screen gives
        // 540.
        getWindow().getAttributes().width=widthMax/2;
        this.callback = callback2;
        // initView must come first, because initListener needs the buttons and reasonEdit and
        // passes items to SelectDialog.
        initView();
        initListener();
    }

    /**
     * Checks name, then address, then reason after trimming, and stops at the first blank one with
     * a toast. Name and address also take focus; reason does not.
     */
    final boolean checkData() {
        if (StringUtils.isNull(nameEdit.getText().toString().trim())) {
            ToastUtil.showToast(R.string.return_name_tip);
            nameEdit.requestFocus();
            return false;
        }

        if (StringUtils.isNull(addressEdit.getText().toString().trim())) {
            ToastUtil.showToast(R.string.return_address_tip);
            addressEdit.requestFocus();
            return false;
        }

        if (StringUtils.isNull(reasonEdit.getText().toString().trim())) {
            ToastUtil.showToast(R.string.return_reason_tip);
            return false;
        }

        return true;
    }

    private void initListener() {
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(new DismissClickListener(this));

        // dialog is null on this call from the constructor, so the SelectDialog is built with the
        // items that initView prepared.
        if (dialog == null) {
            // 初始化需要供选择的数据
            dialog = new SelectDialog<String>(mActivity, items,
                    new ItemPickerListener(this));
        }
        reasonEdit.setOnTouchListener(new DialogTouchListener(this));
    }

    private void initValue() {
        nameEdit.setText("");
        addressEdit.setText("");
        reasonEdit.setText("");

        nameEdit.requestFocus();
    }

    /**
     * Each field row uses the same item_layout ids, so each id is looked up inside its own
     * container view before that row's left label is set.
     */
    private void initView() {
        View tempView = mView.findViewById(R.id.layout_returned_user_name);
        nameEdit = (EditText) tempView.findViewById(R.id.item_layout_et_right);
        TextView tempText = (TextView) tempView
                .findViewById(R.id.item_layout_tv_left);
        tempText.setText(R.string.pt_productNameTxt);

        tempView = mView.findViewById(R.id.layout_returned_address);
        addressEdit = (EditText) tempView
                .findViewById(R.id.item_layout_et_right);
        tempText = (TextView) tempView.findViewById(R.id.item_layout_tv_left);
        tempText.setText(R.string.return_address);

        tempView = mView.findViewById(R.id.layout_returned_reason);
        reasonEdit = (EditText) tempView.findViewById(R.id.item_layout_et_right);
        tempText = (TextView) tempView.findViewById(R.id.item_layout_tv_left);
        tempText.setText(R.string.return_reason);

        confirmButton = mView.findViewById(R.id.tv_confirm_returned);
        cancelButton = mView.findViewById(R.id.tv_cancel_returned);

        items = new String[]{mActivity.getString(R.string.wrong_item), mActivity.getString(R.string.spoil_itzem), mActivity.getString(R.string.too_many)};
    }

    /**
     * Values are trimmed the same way checkData tests them, so the entity has no surrounding
     * whitespace.
     */
    final ReturnInfo createEntity() {
        ReturnInfo entity = new ReturnInfo();
        entity.returnedName = nameEdit.getText().toString().trim();
        entity.returnedAddress = addressEdit.getText().toString().trim();
        entity.returnedReason = reasonEdit.getText().toString().trim();
        return entity;
    }

    public interface Callback2 {
        void onSubmit(ReturnInfo entity);
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show, so every opening starts with empty fields and focus on the name.
        initValue();
    }


}
