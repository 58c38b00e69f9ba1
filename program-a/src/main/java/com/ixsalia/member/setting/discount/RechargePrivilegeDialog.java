/*
 * Dialog for creating, editing or deleting one recharge bonus rule, made of a recharge amount and
 * a give amount. setPrivilege decides the mode: a rule fills the fields and shows the delete
 * button, while null clears them for creation. save validates the inputs, disables confirm and
 * starts CreateRechargeTask or EditRechargeTask, and delete starts DeleteRechargeTask. The task
 * callbacks re-enable confirm, and on success notify the OnSavedListener and dismiss the dialog.
 */
package com.ixsalia.member.setting.discount;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.BackgroundTask.Callback2;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.filter.EditTextFilters;
import com.ixsalia.vip.R;

public class RechargePrivilegeDialog extends BaseLayoutDialog {

    /**
     * Told once a create, edit or delete has succeeded, before the dialog dismisses.
     */
    public interface OnSavedListener {
        void onSaved();
    }

    /**
     * Shared with the tasks, which build their DAO and failure messages from it.
     */
    Context mContext;
    OnSavedListener callback = null;
    EditText rechargeAmountEdit;
    EditText giveAmountEdit;
    InputMethodManager inputMethodManager;
    TextView confirmButton;
    Callback2<String> deleteCallback = new DeleteCallback(this);
    ConfirmDialog deleteConfirmDialog;
    /**
     * Null means save creates a new rule; otherwise save edits this one and delete removes it.
     */
    RechargeGiftEntity editingPrivilege;
    TextView tvTitle;
    TextView tvDelete;
    /**
     * Recharge amount as setPrivilege formatted it, handed to EditRechargeTask for its duplicate
     * check.
     */
    String originalRechargeAmount;

    /**
     * Each callback is built once per dialog and reused by every task it starts.
     */
    Callback2<String> createCallback = new CreateCallback(this);

    Callback2<String> editCallback = new EditCallback(this);

    public RechargePrivilegeDialog(Context context) {
        super(context, R.layout.recharge_privilege_dialog);
        mContext = context;
        applyTopWindowStyle();

        // The title view sits inside the parameter container, so it is looked up from there rather
        // than from the dialog root.
        final View parameter = mView.findViewById(R.id.parameter);
        tvTitle = parameter.findViewById(R.id.title);
        rechargeAmountEdit = findViewById(R.id.et_recharge_amount);
        giveAmountEdit = findViewById(R.id.et_give_amount);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        applyInputFilters(giveAmountEdit);
        applyInputFilters(rechargeAmountEdit);

        /*
         * 确定 按钮
         */
        confirmButton = findViewById(R.id.tv_confirm);
        /*
         * 取消 按钮
         */
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        /*
         * 保存 按钮
         */
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        initDialog();
        // 删除
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new DeleteClickListener(this));
    }

    private void createPrivilege(String rechargeAmount, String giveAmount) {
        new CreateRechargeTask(this, createCallback, rechargeAmount, giveAmount).execute();
    }

    private void editPrivilege(String rechargeAmount, String giveAmount) {
        new EditRechargeTask(this, editCallback, rechargeAmount, giveAmount).execute();
    }

    private void deletePrivilege() {
        new DeleteRechargeTask(this, deleteCallback).execute();
    }

    final void delete() {
        deletePrivilege();
    }


    private void initDialog() {
        // Creates the delete confirmation only once; later calls keep the existing dialog.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new ConfirmDialog(mContext, new DeleteConfirmListener(this));
            deleteConfirmDialog.setMessage(mContext.getString(R.string.pos_member_delete));
        }
    }

    /**
     * Checks run in order and stop at the first problem, focusing its field: recharge must be
     * non-empty and above zero, give must be non-empty and not negative. So recharge "0" is
     * rejected as invalid while give "0" passes.
     */
    final void save() {
        String rechargeAmount = rechargeAmountEdit.getText().toString().trim();
        if (StringUtils.isNull(rechargeAmount)) {
            rechargeAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.recharge_empty);
            return;
        }
        double parsedRechargeAmount = StringUtils.INSTANCE.parseDouble(rechargeAmount);
        if (parsedRechargeAmount <= 0) {
            rechargeAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.recharge_invalid);
            return;
        }
        String giveAmount = giveAmountEdit.getText().toString().trim();
        if (StringUtils.isNull(giveAmount)) {
            giveAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.give_empty);
            return;
        }
        double parsedGiveAmount = StringUtils.INSTANCE.parseDouble(giveAmount);
        if (parsedGiveAmount < 0) {
            giveAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.give_invalid);
            return;
        }

        // Confirm stays disabled while the task runs so one tap cannot start a second task; each
        // callback turns it back on.
        setConfirmEnabled(false);
        SqlModel bonusRuleDao = new BonusRuleDao(mContext);
        if (editingPrivilege != null) {
            editPrivilege(rechargeAmount, giveAmount);
        } else {
            createPrivilege(rechargeAmount, giveAmount);
        }
        bonusRuleDao.close();
    }

    /**
     * Switches the enabled, clickable and focusable flags together.
     */
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setClickable(enabled);
        confirmButton.setFocusable(enabled);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Focuses the recharge field after showing, so typing starts there.
        rechargeAmountEdit.requestFocus();
    }

    /**
     * Does nothing when no listener was set.
     */
    void notifySaved() {
        if (callback != null) {
            callback.onSaved();
        }
    }

    public void setCallback(OnSavedListener callback) {
        this.callback = callback;
    }

    void applyInputFilters(EditText editText) {
        // Clearing first means both fields end up with just the amount filter and a 10-character
        // length limit.
        editText.setFilters(new InputFilter[0]);
        editText.setFilters(new InputFilter[]{
                EditTextFilters.amountFilter(99),
                new InputFilter.LengthFilter(10),
        });
    }

    public void setPrivilege(RechargeGiftEntity rechargeGiftEntity) {
        editingPrivilege = rechargeGiftEntity;
        // A rule fills both fields with amounts formatted by NumberFormatter and shows delete;
        // null empties the fields, hides delete and sets the create title.
        if (rechargeGiftEntity != null) {
            rechargeAmountEdit.setText(NumberFormatter.INSTANCE.formatAmountWithContext(mContext, rechargeGiftEntity.rechargeAmount, true, false));
            originalRechargeAmount = NumberFormatter.INSTANCE.formatAmountWithContext(mContext, rechargeGiftEntity.rechargeAmount, true, false);
            giveAmountEdit.setText(NumberFormatter.INSTANCE.formatAmountWithContext(mContext, rechargeGiftEntity.giftAmount, true, false));
            tvDelete.setVisibility(View.VISIBLE);
            // Clearing and then requesting focus moves focus back to the recharge field after the
            // text is set.
            rechargeAmountEdit.clearFocus();
            rechargeAmountEdit.requestFocus();
            tvTitle.setText(mContext.getString(R.string.update_recharge));
        } else {
            rechargeAmountEdit.setText("");
            giveAmountEdit.setText("");
            tvDelete.setVisibility(View.GONE);
            tvTitle.setText(mContext.getString(R.string.create_recharge));
        }
    }
}
