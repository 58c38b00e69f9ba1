/*
 * Collects a consumption amount and a gift amount for one spending-credits ladder entry and
 * reports creation, edits or deletion to a LadderChangeListener. bind prepares the dialog before
 * it is shown. A non-null entity puts it in edit mode with prefilled fields and the delete button,
 * null puts it in create mode, and the list it receives feeds the duplicate check. Confirm runs
 * onConfirm's checks, disables the button, then calls updateLadder or createLadder. Delete goes
 * through a ConfirmDialog whose callback receives this dialog. Each finishing action re-enables
 * confirm, shows a toast and dismisses before notifying the listener.
 */
package com.ixsalia.promotion.spendingcredits;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.filter.EditTextFilters;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

public class SpendingCreditsDialog extends BaseLayoutDialog {

    EditText rechargeAmountEdit, giveAmountEdit;
    TextView tvTitle, confirmButton, tvDelete;
    InputMethodManager inputMethodManager;
    private LadderChangeListener listener;
    /**
     * Entry being edited; null means create mode, which decides the title, the delete button's
     * visibility and whether confirm updates or creates.
     */
    GiftPlayLadderEntity editingEntity;
    /**
     * Existing entries, read only by isConsumptionExists; while null the duplicate check always
     * passes.
     */
    ArrayList<GiftPlayLadderEntity> data;
    private String lastConsumptionText;
    Context mContext;
    ConfirmDialog deleteDialog;

    public SpendingCreditsDialog(Context context) {
        super(context, R.layout.spending_credits_dialog);
        mContext = context;
        // initDialog runs here so deleteDialog exists before the delete button can be tapped.
        applyTopWindowStyle();
        View mParameterView = mView.findViewById(R.id.parameter);
        tvTitle = mParameterView.findViewById(R.id.title);
        rechargeAmountEdit = (EditText) findViewById(R.id.et_recharge_amount);
        giveAmountEdit = (EditText) findViewById(R.id.et_give_amount);
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        applyInputFilters(giveAmountEdit);
        applyInputFilters(rechargeAmountEdit);
        confirmButton = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            cancel();
        });
        confirmButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            onConfirm();
        });
        initDialog();
        tvDelete = findViewById(R.id.tv_delete);

        tvDelete.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            deleteDialog.show();
        });

    }

    /**
     * New entries take System.currentTimeMillis() as their id, the same id isConsumptionExists
     * uses to recognise the entry being edited.
     */
    private void createLadder(String consumption, String give) {
        setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.create_success);
        dismiss();
        if (listener != null) {
            listener.addLadder(new GiftPlayLadderEntity(System.currentTimeMillis(), StringUtils.INSTANCE.parseDouble(consumption), StringUtils.INSTANCE.parseDouble(give)));
        }
    }

    private void updateLadder(String consumption, String give) {
        setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.modify_success);
        dismiss();
        double consumptionDouble = StringUtils.INSTANCE.parseDouble(consumption);
        double giveDouble = StringUtils.INSTANCE.parseDouble(give);
        // The listener hears only about real changes: confirming an entry with consumption 100 and
        // gift 10 unchanged mutates nothing and sends no callback. Otherwise the bound object
        // itself is changed in place before it is passed on, so every holder of that object sees
        // the new amounts.
        if (consumptionDouble != editingEntity.getConsumptionAmount() || giveDouble != editingEntity.getGiftAmount()) {
            editingEntity.setConsumptionAmount(consumptionDouble);
            editingEntity.setGiftAmount(giveDouble);
            if (listener != null) {
                listener.updateLadder(editingEntity);
            }
        }
    }

    private void deleteLadder() {
        setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.delete_success);
        dismiss();
        if (listener != null) {
            listener.removeLadder(editingEntity);
        }
    }

    /**
     * Package-visible route to deleteLadder, so other classes in this package can finish a
     * deletion.
     */
    final void delete() {
        deleteLadder();
    }

    /**
     * Builds the delete confirmation once; the null check keeps a repeated call from replacing the
     * existing dialog.
     */
    private void initDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mContext, new RechargeDialogCallback(this));
            deleteDialog.setMessageText(mContext.getString(R.string.pos_confirm_delete));
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Consumption must be present
     * and above zero, gift must be present and not negative (zero is accepted), and consumption
     * must not match another entry. Only then is confirm disabled and the mode chosen from
     * editingEntity.
     */
    private void onConfirm() {
        String consumptionString = rechargeAmountEdit.getText().toString().trim();
        String giveString;
        if (StringUtils.isNull(consumptionString)) {
            rechargeAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.consumption_empty);
            return;
        }
        if (StringUtils.INSTANCE.parseDouble(consumptionString) <= 0) {
            rechargeAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.consumption_invalid);
            return;
        }
        giveString = giveAmountEdit.getText().toString().trim();
        if (StringUtils.isNull(giveString)) {
            giveAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.gift_amount_empty);
            return;
        }
        if (StringUtils.INSTANCE.parseDouble(giveString) < 0) {
            rechargeAmountEdit.requestFocus();
            giveAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showStringRes(R.string.gift_amount_invalid);
            return;
        }
        if (isConsumptionExists(consumptionString, editingEntity)) {
            rechargeAmountEdit.requestFocus();
            ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.consumption_unit_exist, consumptionString));
            return;
        }
        // Disabled before dispatch; createLadder, updateLadder and deleteLadder each turn it back
        // on.
        setConfirmEnabled(false);
        if (editingEntity != null) {
            updateLadder(consumptionString, giveString);
        } else {
            createLadder(consumptionString, giveString);
        }
    }

    /**
     * Switches enabled, clickable and focusable together so a disabled button neither reacts to
     * taps nor takes focus.
     */
    public void setConfirmEnabled(boolean enable) {
        confirmButton.setEnabled(enable);
        confirmButton.setClickable(enable);
        confirmButton.setFocusable(enable);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Puts focus in the consumption field each time the dialog appears.
        rechargeAmountEdit.requestFocus();
    }

    public SpendingCreditsDialog setListener(LadderChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Limits the field to the EditTextFilters number filter plus at most 10 characters; the second
     * setFilters call replaces the array set by the first.
     */
    void applyInputFilters(EditText editText) {
        editText.setFilters(new InputFilter[0]);
        editText.setFilters(new InputFilter[]{EditTextFilters.createNumberFilter(99), new InputFilter.LengthFilter(10)});
    }

    /**
     * Compares the parsed consumption with every entry by exact double equality, skipping the
     * entry whose id matches currentEntity. Example: entries with ids 1 (100) and 2 (200); while
     * editing id 1, typing 200 returns true but keeping 100 returns false. With currentEntity null
     * no entry is skipped.
     */
    public boolean isConsumptionExists(String consumption, GiftPlayLadderEntity currentEntity) {
        if (data == null) {
            return false;
        }
        for (GiftPlayLadderEntity entity : data) {
            if ((currentEntity == null || !(currentEntity.getId() == entity.getId()))
                    && StringUtils.INSTANCE.parseDouble(consumption) == entity.getConsumptionAmount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Edit mode fills both fields with the entity's amounts formatted by NumberFormatter, shows
     * delete and sets the edit title. Create mode clears the fields, hides delete and sets the
     * create title. The list is kept by reference for the duplicate check.
     */
    public void bind(GiftPlayLadderEntity entity, ArrayList<GiftPlayLadderEntity> data) {
        this.editingEntity = entity;
        this.data = data;
        if (entity != null) {
            rechargeAmountEdit.setText(NumberFormatter.INSTANCE.formatAmountWithContext(mContext, entity.getConsumptionAmount(), true, false));
            lastConsumptionText = NumberFormatter.INSTANCE.formatAmountWithContext(mContext, entity.getConsumptionAmount(), true, false);
            giveAmountEdit.setText(NumberFormatter.INSTANCE.formatAmountWithContext(mContext, entity.getGiftAmount(), true, false));
            tvDelete.setVisibility(View.VISIBLE);
            rechargeAmountEdit.clearFocus();
            rechargeAmountEdit.requestFocus();
            tvTitle.setText(mContext.getString(R.string.edit_spending_credits));
        } else {
            rechargeAmountEdit.setText("");
            giveAmountEdit.setText("");
            tvDelete.setVisibility(View.GONE);
            tvTitle.setText(mContext.getString(R.string.create_spending_credits));
        }
    }
}
