package com.ixsalia.member.setting.bonususagerules;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.filter.EditTextFilters;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * 进入【新建充值使用规则】界面
 * 界面包含3个按钮:
 * 取消:点击该按钮关闭当前界面,返回至充值使用规则列表界面,点击给按钮不保留本次操作
 * 删除:点击该按钮确认后删除当前列表选中item,返回至充值使用规则列表界面
 * 确定: 点击该按钮保存当前界面的操作,并关闭当前界面返回至充值使用规则列表界面
 */
public class GiftUsageRulesDialog extends BaseLayoutDialog {
    /**
     * Context used for the DAO, strings and formatting; the background tasks read it from here.
     */
    Context mContext;
    /**
     * Null means the form creates a new rule; non-null means it edits or deletes this one.
     */
    UsageRule selectedRule;
    /**
     * The recharge amount formatted as in setRule, passed to updateRule next to the new amount.
     */
    String originalRechargeAmount;
    TextView tvDelete;
    TextView tvTitle;
    ConfirmDialog deleteDialog;
    RefreshCallback callback = null;
    EditText rechargeAmountInput;//充值金额输入框
    EditText giveAmountInput;//赠送金额输入框
    /**
     * 0 treats the gift value as a fixed amount; 1 treats it as a percentage, which
     * GiveAmountWatcher caps at 100.
     */
    int bonusUsageRulesMode;
    TextView confirmButton;

    /**
     * Callbacks are built once per dialog and reused by every task it starts.
     */
    BackgroundTask.Callback2<String> createCallback = new CreateCallback(this);
    BackgroundTask.Callback2<String> deleteCallback = new DeleteCallback(this);
    InputMethodManager inputMethodManager;
    BackgroundTask.Callback2<String> editCallback = new EditCallback(this);

    public GiftUsageRulesDialog(Context context, int bonusUsageRulesMode) {
        super(context, R.layout.gift_usage_rules_dialog);
        mContext = context;
        this.bonusUsageRulesMode = bonusUsageRulesMode;
        // 顶级dialog
        applyTopWindowStyle();
        // The title is found inside the parameter container, while most other views are found on
        // the dialog itself.
        tvTitle = (TextView) mView.findViewById(R.id.parameter).findViewById(R.id.title);
        rechargeAmountInput = (EditText) findViewById(R.id.et_recharge_amount);
        giveAmountInput = (EditText) findViewById(R.id.et_give_amount);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        applyInputFilters(giveAmountInput);
        applyInputFilters(rechargeAmountInput);
        TextView tvLabel = (TextView) mView.findViewById(R.id.amount_lab);
        // In percentage mode the label gets a "(%)" suffix.
        tvLabel.setText(bonusUsageRulesMode == 0 ? mContext.getString(R.string.available_credits) : mContext.getString(R.string.available_credits) + "(%)");
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            cancel();
        });
        confirmButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            submit();
        });
        // Builds the delete prompt before the delete button gets its listener, so deleteDialog is
        // never null when that button is pressed.
        initDialog();
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    deleteDialog.show();
                }
        );
        giveAmountInput.addTextChangedListener(new GiveAmountWatcher(this));
    }

    private void createRule(String rechargeAmount, String giftAmount) {
        new CreateRuleTask(this, createCallback, rechargeAmount, giftAmount).execute();
    }

    private void editRule(String rechargeAmount, String giftAmount) {
        new EditRuleTask(this, editCallback, rechargeAmount, giftAmount).execute();
    }

    private void deleteRule() {
        new DeleteRuleTask(this, deleteCallback).execute();
    }

    final void delete() {
        deleteRule();
    }

    private void initDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mContext, new DeleteConfirmListener(this));
            deleteDialog.setMessage(mContext.getString(R.string.pos_member_delete));
        }
    }

    /**
     * Checks both inputs before starting a task. The recharge amount must be non-empty and above
     * zero, so "0" is rejected. The gift value must be non-empty and not negative, so "0" is
     * accepted. Each rejection focuses the field and shows a mode-specific toast.
     */
    private void submit() {
        String rechargeAmount = rechargeAmountInput.getText().toString().trim();
        if (StringUtils.isNull(rechargeAmount)) {
            rechargeAmountInput.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.consumption_empty);
            return;
        } else if (StringUtils.INSTANCE.parseDouble(rechargeAmount) <= 0) {
            rechargeAmountInput.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.pos_promotion_buy_amount_must_than_zero);
            return;
        }

        String giftAmount = giveAmountInput.getText().toString().trim();
        if (StringUtils.isNull(giftAmount)) {
            giveAmountInput.requestFocus();
            if (bonusUsageRulesMode == 0) {
                ToastUtils.INSTANCE.showStringRes(R.string.give_empty);
            } else {
                ToastUtils.INSTANCE.showStringRes(R.string.give_radio_empty);
            }
            return;
        } else if (StringUtils.INSTANCE.parseDouble(giftAmount) < 0) {
            giveAmountInput.requestFocus();
            if (bonusUsageRulesMode == 0) {
                ToastUtils.INSTANCE.showStringRes(R.string.give_invalid);
            } else {
                ToastUtils.INSTANCE.showStringRes(R.string.give_radio_invalid);
            }
            return;
        }
        // Disabled until a task callback re-enables it, so repeated taps cannot start several
        // tasks at once.
        setConfirmEnabled(false);
        // The setRule state picks the operation: a loaded rule means edit, null means create.
        if (selectedRule != null) {
            editRule(rechargeAmount, giftAmount);
        } else {
            createRule(rechargeAmount, giftAmount);
        }
    }

    /**
     * Sets enabled, clickable and focusable together, so the button is fully on or fully off.
     */
    public void setConfirmEnabled(boolean clickable) {
        confirmButton.setEnabled(clickable);
        confirmButton.setClickable(clickable);
        confirmButton.setFocusable(clickable);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Focus goes to the recharge amount field whenever the dialog opens.
        rechargeAmountInput.requestFocus();
    }

    void notifyCallback() {
        if (callback != null) {
            callback.onChanged();
        }
    }

    /**
     * Prepares the form before it is shown. A rule fills both fields, records its formatted
     * recharge amount for the edit conflict check, shows delete and sets the edit title. Null
     * empties the fields, hides delete and sets the create title.
     */
    public void setRule(UsageRule usageRule) {
        selectedRule = usageRule;
        if (selectedRule != null) {
            rechargeAmountInput.setText(NumberFormatter.INSTANCE.formatAmountWithContext(mContext, selectedRule.rechargeAmount, true, false));
            originalRechargeAmount = NumberFormatter.INSTANCE.formatAmountWithContext(mContext, selectedRule.rechargeAmount, true, false);
            giveAmountInput.setText(NumberFormatter.INSTANCE.formatAmountWithContext(mContext, selectedRule.giftAmount, true, false));
            tvDelete.setVisibility(View.VISIBLE);
            // Clearing focus and then requesting it moves focus back to the recharge field even if
            // it already had it.
            rechargeAmountInput.clearFocus();
            rechargeAmountInput.requestFocus();
            tvTitle.setText(mContext.getString(R.string.edit_new_bonus_usage_rules));
        } else {
            rechargeAmountInput.setText("");
            giveAmountInput.setText("");
            tvDelete.setVisibility(View.GONE);
            tvTitle.setText(mContext.getString(R.string.create_new_bonus_usage_rules));
        }
    }

    /****
     * EditText 常规设置：输入过滤与长度限制。
     */
    void applyInputFilters(EditText rechargeAmount) {
        // The second setFilters call replaces the whole filter array, leaving the shared text
        // filter and a 10-character length limit.
        rechargeAmount.setFilters(new InputFilter[]{});
        rechargeAmount.setFilters(new InputFilter[]{EditTextFilters.createFilter(99), new InputFilter.LengthFilter(10)});
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the activity to reload its list after a successful create, edit or delete.
     */
    public interface RefreshCallback {
        void onChanged();
    }
}
