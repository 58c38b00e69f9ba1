/*
 * Dialog for redeeming a member's points against the amount due, with one field for the point
 * count and one for the money those points deduct. The constructor records the available points,
 * the limit hint and the receivable, then builds and wires the views right away. setPoints and
 * setDeductionAmount must be called before show, because show copies those two values into the
 * fields each time it opens. A watcher is attached to each field, and the save button goes through
 * SettleDialogConfirmListener, while OnConfirmListener receives the final point count and amount.
 */
package com.ixsalia.main;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.keybord.WindowKeyboard;
import com.ixsalia.util.AppUtils;
import com.ixsalia.util.DecimalInputFilter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;

/**
 * 会员积分弹窗
 */
public class VipPointsDialog extends BaseLayoutDialog {
    /**
     * 积分个数
     */
    double points;
    /**
     * 积分可抵扣金额
     */
    double deductionAmount;

    /**
     * 积分数输入窗
     */
    EditText pointsEdit;
    /**
     * 积分可抵扣金额输入窗
     */
    EditText deductionEdit;
    /**
     * 积分上限提示值
     */
    private double pointLimit;
    /**
     * 应收金额
     */
    double receivableAmount;
    /**
     * 可用积分
     */
    double pointsAvailable;

    private TextView pointLimitView;
    private TextView receivableView;
    /**
     * Stays null until setOnConfirmListener is called.
     */
    OnConfirmListener confirmListener;

    /**
     * Receives the confirmed point count and its deduction amount.
     */
    public interface OnConfirmListener {
        void onConfirm(double points, double deductionAmount);
    }

    /**
     * Public constructor
     *
     * @param context          context
     * @param pointLimitRatio  积分上限提示值
     * @param points           可用积分
     * @param amountReceivable 应收金额
     */
    public VipPointsDialog(Context context, double pointLimitRatio, double points, double amountReceivable) {
        // Uses the settlement layout with a full-screen translucent style.
        super(context, R.layout.pos_settlement_edit_vip_points_dialog, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);

        // The constructor's points argument becomes the available points, not the points field,
        // which is set only through setPoints.
        this.pointsAvailable = points;
        this.pointLimit = pointLimitRatio;
        this.receivableAmount = amountReceivable;

        // Views are built here, so the field and hint text exist before any setter or show call.
        initViews();
    }

    private void initViews() {
        WindowKeyboard.create(getWindow());

        pointsEdit = findViewById(R.id.et_vip_points);
        deductionEdit = findViewById(R.id.et_deduction_amount);
        pointLimitView = findViewById(R.id.vip_point_limit_tv);
        // The hint shows the limit value and the available points in the string's format.
        pointLimitView.setText(getContext().getString(R.string.pos_settlement_dialog_vip_point_hint, pointLimit, pointsAvailable));
        receivableView = findViewById(R.id.receivable_tv);
        // The receivable amount is formatted with the app's amount format before being shown.
        receivableView.setText(getContext().getString(R.string.pos_settlement_dialog_receivable_hint, ToastUtil.formatAmount(receivableAmount, PosSettings.getInstance().getAmountFormat())));
        AppUtils.hideKeyboardOnFocus(getWindow(), pointsEdit);
        AppUtils.hideKeyboardOnFocus(getWindow(), deductionEdit);
        // 输入框输入过滤
        deductionEdit.setFilters(InputFilterUtil.getNumberFilters(99));
        // The points field combines the first general number filter with a decimal filter allowing
        // 3 decimals in online mode and 2 otherwise.
        InputFilter[] pointsAmountFilter = new InputFilter[2];
        pointsAmountFilter[0] = InputFilterUtil.getNumberFilters(99)[0];
        pointsAmountFilter[1] = new DecimalInputFilter(true, AppConfig.getInstance().isOnlineMode()? 3:2, false);
        pointsEdit.setFilters(pointsAmountFilter);
        // 设置输入框监听事件
        pointsEdit.addTextChangedListener(new ForwardAmountWatcher(this));
        deductionEdit.addTextChangedListener(new ReverseAmountWatcher(this));
        // 设置按钮监听事件
        findViewById(com.ixsalia.db.R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this));
        findViewById(com.ixsalia.meituan.R.id.btn_save).setOnClickListener(new SettleDialogConfirmListener(this));
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    @Override
    public void show() {
        // Both fields are configured the same way, using 10 and the database version, each time
        // the dialog opens.
        ToastUtil.configureEditText(pointsEdit, 10, RootApplication.dbVersion);
        ToastUtil.configureEditText(deductionEdit, 10, RootApplication.dbVersion);
        // Values changed through the setters after show appear only on the next show.
        pointsEdit.setText(ToastUtil.formatNumber(points, true, false));// 设置默认积分个数
        deductionEdit.setText(ToastUtil.formatNumber(deductionAmount, true, false));// 设置默认积分可抵扣金额
        // Focus is set before showing, so the point count is the first field edited.
        pointsEdit.requestFocus();
        super.show();
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
