/*
 * Runs a weighing dialog that shows a sold-by-weight item's unit price, weight and total, taking
 * the weight from the connected electronic scale or from an on-screen number keyboard. Arguments
 * set by newInstance are read in onViewCreated, which picks one of two modes: buttons visible with
 * the keyboard hidden when the scale is connected, or keyboard visible with the buttons hidden
 * otherwise. Scale readings, keyboard edits, the F3 key and the clear action all write the shared
 * weightText and then call updateDisplay, which redraws the weight and the total through
 * updatePriceText. Confirming passes getWeight() to the WeightCallback and dismisses the dialog.
 * onStart registers the scale listener and onDismiss removes it and releases the callback, so
 * readings only arrive while the dialog is shown.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceListener;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.NumberKeyBoard;
import com.sankuai.erp.retail.business.ui.widget.WeightNumberKeyBoard;

/**
 * 称重商品对话框
 */
public class WeightGoodsDialog extends BaseDialogFragment {
    /**
     * Robust hot-fix hook shared by the methods of this class; each method first asks PatchProxy
     * whether a replacement exists for it, and if so dispatches there and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect; // Robust change class

    /**
     * Listener类
     */
    private WeightCallback callback;

    /**
     * View引用
     */
    private TextView titleView;
    /**
     * Close icon; a tap dismisses the dialog without confirming.
     */
    private ImageView deleteView;
    /**
     * Shows the weight: three decimals from getWeight() in buttons mode, the raw keyboard text in
     * keyboard mode.
     */
    private TextView countView;
    /**
     * Shows the unit price followed by the total, with only the total coloured by updatePriceText.
     */
    private TextView totalView;
    /**
     * Manual entry keyboard, capped at 999.999 in onViewCreated; its visibility is the mode flag
     * that updateDisplay reads.
     */
    private WeightNumberKeyBoard keyBoard;
    /**
     * Holds the left and right buttons; onReadingReceived only accepts scale readings while this
     * layout is visible.
     */
    private LinearLayout buttonLayout;
    /**
     * In keyboard-less mode this switches to manual entry with the weight reset to zero, unless
     * closeOnly is set.
     */
    private TextView leftButton;
    /**
     * Confirm button; onEnterKey clicks it programmatically.
     */
    private TextView rightButton;
    /**
     * Status line whose text and colour reflect whether the scale is connected.
     */
    private TextView balanceMsgView;

    /**
     * Model
     */
    private String unit;
    /**
     * Price per unit in cents, converted to yuan only when formatted in updatePriceText.
     */
    private long price;
    /**
     * Current weight as text, the single source for getWeight() and the total; it can hold scale
     * output such as "1.250", keyboard input, or "0", "0.0" and "0.000" after resets.
     */
    private String weightText;

    /**
     * When true, the left button only dismisses instead of switching to manual entry; the
     * constructor sets it to false.
     */
    private boolean closeOnly;

    /**
     * Listener
     */
    private View.OnClickListener clickListener;
    /**
     * Receives keyboard edits and the keyboard's own confirm key.
     */
    private NumberKeyBoard.Listener keyBoardListener;
    /**
     * Attached to the keyboard's clear key through setClearOnClickListener.
     */
    private View.OnClickListener clearListener;
    /**
     * 电子秤事件监听
     */
    private EBalanceListener balanceListener;

    /**
     * The listeners are built here rather than in onViewCreated, so they exist before any view and
     * can be handed to the keyboard and the scale manager later.
     */
    public WeightGoodsDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "1c1b11ea68b594f1a81c1ae22ea96c93", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "1c1b11ea68b594f1a81c1ae22ea96c93", new Class[0], Void.TYPE);
            return;
        }
        // Default behaviour keeps the left button as a switch to manual entry.
        closeOnly = false;
        // Created with this dialog; the same instance serves the left button, the right button and
        // the close icon.
        clickListener = new WeightGoodsConfirmClickListener(this);
        keyBoardListener = new NumberKeyBoard.Listener() {
            public static ChangeQuickRedirect changeRedirect; // Robust change class

            // Left empty, so an entry beyond the keyboard's maximum is handled only by the
            // keyboard itself.
            @Override
            public void onOverLimit() {
            }

            @Override
            public void onValueChanged(String value, double data) {
                if (PatchProxy.isSupport(new Object[]{value, new Double(data)}, this, changeRedirect, false, "2042667f6f137301dfb13b1d881fed62", 4611686018427387904L, new Class[]{String.class, double.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{value, new Double(data)}, this, changeRedirect, false, "2042667f6f137301dfb13b1d881fed62", new Class[]{String.class, double.class}, Void.TYPE);
                    return;
                }
                // Stores the typed text as is and redraws without pushing the value back into the
                // keyboard, which would overwrite what the user is typing.
                weightText = value;
                updateDisplay(false);
            }

            @Override
            public void onConfirm() {
                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "bf0384a8c80aa212df6d2049b503c216", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "bf0384a8c80aa212df6d2049b503c216", new Class[0], Void.TYPE);
                    return;
                }
                // A null callback still dismisses, so the result is simply dropped.
                if (callback != null) {
                    callback.onConfirm(getWeight());
                }

                dismissAllowingStateLoss();
            }
        };
        // Created with this dialog and used as the keyboard's clear action.
        clearListener = new WeightGoodsCancelClickListener(this);
        balanceListener = new EBalanceListener() {
            public static ChangeQuickRedirect changeRedirect; // Robust change class

            // Previous reading, kept only so the over-capacity toast fires once when the scale
            // first reports full rather than for every full reading.
            private EBalanceReading lastReading;

            @Override
            public void onReadingReceived(EBalanceReading reading) {
                if (PatchProxy.isSupport(new Object[]{reading}, this, changeRedirect, false, "c61c27544e130a03fbe2870228a45b9b", 4611686018427387904L, new Class[]{EBalanceReading.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{reading}, this, changeRedirect, false, "c61c27544e130a03fbe2870228a45b9b", new Class[]{EBalanceReading.class}, Void.TYPE);
                    return;
                }
                // Null readings are ignored and leave lastReading unchanged.
                if (reading == null) {
                    return;
                }

                // Readings only drive the weight in buttons mode; in keyboard mode the manual
                // entry is kept and the keyboard's last character is deleted instead.
                if (buttonLayout.getVisibility() == View.VISIBLE) {
                    // A full or invalid reading shows zero weight, so the total drops to zero
                    // rather than showing an out-of-range amount.
                    if (reading.isFull()) {
                        weightText = "0";
                        // Example: readings full, full, normal, full give the toast on the first
                        // and fourth only.
                        if (lastReading == null || !lastReading.isFull()) {
                            UiUtils.showToast("商品已超过秤的最大秤量");
                        }
                    } else if (!reading.isValid()) {
                        weightText = "0";
                    } else {
                        // The scale's weight text is taken verbatim and later parsed by
                        // getWeight().
                        weightText = reading.weight;
                    }
                    // Saved for every non-null reading in buttons mode, including valid ones, so a
                    // later full reading counts as a new transition.
                    lastReading = reading;
                    // 刷新UI
                    updateDisplay(false);
                } else {
                    keyBoard.deleteLast();
                }
            }

            // Called when the scale's state changes, so the status line follows connects and
            // disconnects while the dialog is open.
            @Override
            public void onEBalanceUpdated(EBalance balance) {
                if (PatchProxy.isSupport(new Object[]{balance}, this, changeRedirect, false, "20e27a6af71ee58bfa768acdfb8be778", 4611686018427387904L, new Class[]{EBalance.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{balance}, this, changeRedirect, false, "20e27a6af71ee58bfa768acdfb8be778", new Class[]{EBalance.class}, Void.TYPE);
                    return;
                }
                showBalanceStatus(balance.isConnected);
            }
        };
    }

    /**
     * 创建自身
     */
    public static WeightGoodsDialog newInstance(String title, String unit, long price, double weight) {
        // Static entry point, so the hook is checked with no instance and the static flag set.
        if (PatchProxy.isSupport(new Object[]{title, unit, new Long(price), new Double(weight)}, null, changeRedirect, true, "18b46d193c604cd8ab7ad7960c052c0c", 4611686018427387904L, new Class[]{String.class, String.class, long.class, double.class}, WeightGoodsDialog.class)) {
            return (WeightGoodsDialog) PatchProxy.accessDispatch(new Object[]{title, unit, new Long(price), new Double(weight)}, null, changeRedirect, true, "18b46d193c604cd8ab7ad7960c052c0c", new Class[]{String.class, String.class, long.class, double.class}, WeightGoodsDialog.class);
        }
        // Values go into the arguments Bundle rather than fields so the fragment can be recreated
        // by the framework with the same data.
        WeightGoodsDialog dialog = new WeightGoodsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("unit", unit);
        bundle.putLong("price", price);
        // Stored as a double and turned into text in onViewCreated, so 1.5 becomes "1.5" and 0
        // becomes "0.0".
        bundle.putDouble("weight", weight);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 页面基础布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "281ab6404c0db1014adceb67e7a83b58", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "281ab6404c0db1014adceb67e7a83b58", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Must run before the dialog's content is shown, which is why it is done while creating
        // the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.business_weight_goods_dialog, container, false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "3a4d3ccf400626d0fd1c31d99a6909b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "3a4d3ccf400626d0fd1c31d99a6909b9", new Class[0], Void.TYPE);
            return;
        }
        // The dialog's window exists only after super.onStart(), so the window setup must follow
        // it.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Opaque white background and a fixed width of the dp_200 dimension, with the height
        // wrapping the content.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_200), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Paired with removeListener in onDismiss; readings and connection changes reach
        // balanceListener only between the two.
        EBalanceManager.getInstance().addListener(balanceListener);

        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onEnterKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "51b6c0fadca5322477e72808decca442", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "51b6c0fadca5322477e72808decca442", new Class[0], Void.TYPE);
            return;
        }
        // Enter behaves like tapping the confirm button; before the view is created the field is
        // null and the key does nothing.
        if (rightButton != null) {
            rightButton.performClick();
        }
    }

    @Override
    public void onF3Key() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5a9e7fd6d6736877afeeb44c8862c4c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5a9e7fd6d6736877afeeb44c8862c4c8", new Class[0], Void.TYPE);
            return;
        }
        // F3 pulls the current reading on demand and does nothing when the scale is disconnected
        // or has no reading.
        if (!EBalanceManager.getInstance().isConnected()) {
            return;
        }
        EBalanceReading balanceReading = EBalanceManager.getInstance().getReading();
        if (balanceReading == null) {
            return;
        }
        // Takes reading.weight as is, without the full and valid checks applied in
        // onReadingReceived.
        weightText = balanceReading.weight;
        updateDisplay(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "c7e6e4fd9affa2aa5634b672eb19e05e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "c7e6e4fd9affa2aa5634b672eb19e05e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.weight_goods_title);
        deleteView = view.findViewById(R.id.weight_goods_delete);
        countView = view.findViewById(R.id.weight_goods_count);
        totalView = view.findViewById(R.id.weight_goods_total);
        keyBoard = view.findViewById(R.id.weight_goods_numberKeyBoard);
        buttonLayout = view.findViewById(R.id.weight_goods_btn_layout);
        leftButton = view.findViewById(R.id.weight_goods_btn_left);
        rightButton = view.findViewById(R.id.weight_goods_btn_right);
        balanceMsgView = view.findViewById(R.id.e_balance_msg);

        // One listener serves all three, telling them apart by view id in onButtonClick.
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);

        // Arguments come from newInstance; a title that is empty keeps the layout's default title
        // text.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        unit = bundle.getString("unit");
        // Missing unit falls back to "kg" for the per-unit label.
        if (TextUtils.isEmpty(unit)) {
            unit = "kg";
        }
        price = bundle.getLong("price");
        // Example: a weight argument of 0.25 gives weightText "0.25".
        weightText = bundle.getDouble("weight") + "";

        // The keyboard cap of 999.999 matches the three decimals used for the weight display.
        keyBoard.setMaxValue(999.999);
        keyBoard.setNumberKeyBoardListener(keyBoardListener);
        keyBoard.setClearOnClickListener(clearListener);
        // The starting mode is decided once here from the connection state; later connects or
        // disconnects only change the status line, not the mode.
        if (EBalanceManager.getInstance().isConnected()) {
            showButtons();
            keyBoard.deleteLast();
        } else {
            // Without a scale the user must type the weight, so the keyboard is shown and a toast
            // explains that the scale is not connected.
            hideActivityKeyboard();
            keyBoard.formatValue();
            UiUtils.showFormattedToast(R.string.business_ebalance_unconnected_tip, new Object[0]);
        }

        // Passing true pushes the initial weight into the keyboard and, in keyboard mode, leaves
        // the weight blank when it is zero or less.
        updateDisplay(true);
        showBalanceStatus(EBalanceManager.getInstance().isConnected());
    }

    /**
     * 显示键盘，隐藏按钮
     */
    private void hideActivityKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6ecb9b2c821f4b917c4e2b6dde81944c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6ecb9b2c821f4b917c4e2b6dde81944c", new Class[0], Void.TYPE);
            return;
        }
        // Keyboard mode; updateDisplay and onReadingReceived treat the keyboard being visible as
        // manual entry.
        keyBoard.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘，显示按钮
     */
    private void showButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ee4b542e2387a6a549b4c2967c1eada8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ee4b542e2387a6a549b4c2967c1eada8", new Class[0], Void.TYPE);
            return;
        }
        keyBoard.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        // Refreshes the status line because this mode relies on the scale.
        showBalanceStatus(EBalanceManager.getInstance().isConnected());
    }

    /**
     * 刷新价格和重量
     */
    private void updateDisplay(boolean updateKeyBoard) {
        if (PatchProxy.isSupport(new Object[]{new Byte(updateKeyBoard ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "d52c52efaf7085d1e5a65494bfbebc6a", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(updateKeyBoard ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "d52c52efaf7085d1e5a65494bfbebc6a", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // The total is recomputed on every redraw from the same weightText shown below.
        updatePriceText();
        // A gone keyboard means buttons mode, where the weight comes from the scale.
        if (keyBoard.getVisibility() == View.GONE) {
            if (EBalanceManager.getInstance().isConnected()) {
                countView.setText(MoneyUtils.formatDecimal(getWeight(), 3));
            } else {
                countView.setText("0.000");
            }
            showBalanceStatus(EBalanceManager.getInstance().isConnected());
        } else {
            // Only initial or reset updates push the value into the keyboard; typing passes false
            // so the keyboard keeps its own text.
            if (updateKeyBoard) {
                keyBoard.setValue(getWeight());
            }
            //如果为0 不显示
            if (updateKeyBoard && getWeight() <= 0) {
                countView.setText("");
            } else {
                countView.setText(weightText);
            }
        }
    }

    /**
     * 设置电子秤状态
     */
    private void showBalanceStatus(boolean isConnected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isConnected ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "d51d03fc7ad940198d6b28bcd462760c", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isConnected ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "d51d03fc7ad940198d6b28bcd462760c", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // One text colour and message for a connected scale and another for a disconnected one.
        if (isConnected) {
            balanceMsgView.setTextColor(0xFF999999);
            balanceMsgView.setText(R.string.business_ebalance_correct);
        } else {
            balanceMsgView.setTextColor(0xFFF4333C);
            balanceMsgView.setText(R.string.business_ebalance_error);
        }
    }

    /**
     * 刷新价格
     */
    private void updatePriceText() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "93df4b79b32f3b73a9012b899f5177a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "93df4b79b32f3b73a9012b899f5177a2", new Class[0], Void.TYPE);
            return;
        }
        // Unit price label, for example the price per kg followed by a space that separates it
        // from the total.
        String weightPrice = "￥" + MoneyUtils.formatDecimal(MoneyUtils.centsToYuan(price), 2) + "/" + unit + " ";

        String totalPrice;

        // An empty weight gives a fixed total of zero instead of parsing; otherwise the total is
        // price in yuan times the parsed weight, rounded to two decimals.
        if (!TextUtils.isEmpty(weightText)) {
            totalPrice = "总价￥" + MoneyUtils.formatDecimal(MoneyUtils.centsToYuan(price) * Double.valueOf(weightText), 2);
        } else {
            totalPrice = "总价￥0";
        }


        SpannableString priceString = new SpannableString(weightPrice + totalPrice);
        // The span starts at the end of the unit price label, so only the total part takes the
        // brand colour.
        priceString.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.widgetBrandColor)), weightPrice.length(), (weightPrice + totalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalView.setText(priceString);
    }

    /**
     * Dispatches clicks by view id: left resets or closes, right confirms with the current weight,
     * the close icon dismisses without confirming.
     */
    public final void onButtonClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "8e8b5a96db7ed7df3887f11ef1d62c3a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "8e8b5a96db7ed7df3887f11ef1d62c3a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int viewId = v.getId();
        if (R.id.weight_goods_btn_left == viewId) {
            // When not close-only, the left button switches to manual entry and resets the weight
            // to zero, pushing it into the keyboard.
            if (closeOnly) {
                dismissAllowingStateLoss();
            } else {
                hideActivityKeyboard();
                weightText = "0.0";
                updateDisplay(true);
            }
            // A click statistic is sent for the left button only, in both branches.
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_dahag5a5", null, "c_lxqxyv2o");
        } else if (R.id.weight_goods_btn_right == viewId) {
            // The confirmed weight is parsed from weightText at the moment of the click.
            if (callback != null) {
                callback.onConfirm(getWeight());
            }
            dismissAllowingStateLoss();
        } else if (R.id.weight_goods_delete == viewId) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 键盘清除：电子秤已连接时切回按钮并清零，否则提示未连接
     */
    public final void onClearClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "a1a116844b3106fc6f6e26cc791a0781", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "a1a116844b3106fc6f6e26cc791a0781", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Clearing with a connected scale returns to buttons mode with zero weight, so the next
        // reading fills it in again.
        if (EBalanceManager.getInstance().isConnected()) {
            showButtons();
            weightText = "0.000";
            updateDisplay(true);
        } else {
            // Without a scale the dialog stays in keyboard mode; only the status line, the
            // keyboard's formatting and a toast change.
            showBalanceStatus(EBalanceManager.getInstance().isConnected());
            keyBoard.formatValue();
            UiUtils.showFormattedToast(R.string.business_ebalance_unconnected_tip, new Object[0]);
        }
    }

    /**
     * Parses weightText each time it is needed; an empty string gives 0, and Double.valueOf throws
     * NumberFormatException for text that is not a number.
     */
    private double getWeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d75cb2ca9f1c03992df34fe592e1b7af", 4611686018427387904L, new Class[0], double.class)) {
            return (double) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d75cb2ca9f1c03992df34fe592e1b7af", new Class[0], double.class);
        }
        // Example: "0.500" gives 0.5 and "" gives 0.
        if (!TextUtils.isEmpty(weightText)) {
            return Double.valueOf(weightText);
        }
        return 0;
    }


    /**
     * Should be set before the dialog is shown; onDismiss clears it, so it must be set again for
     * each showing.
     */
    public void setCallback(WeightCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeRedirect, false, "97a971558d9a4d8a0ad1f2a281965fae", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeRedirect, false, "97a971558d9a4d8a0ad1f2a281965fae", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The callback hears of the dismissal after the framework has handled it.
        super.onDismiss(dialog);
        // The callback is cleared so it is told of the dismissal at most once and no reference to
        // it remains after closing.
        if (callback != null) {
            callback.onDismissed();
            callback = null;
        }
        // Ends the registration made in onStart so the scale stops reaching this dialog.
        EBalanceManager.getInstance().removeListener(balanceListener);
    }

    @Override
    public boolean onCustomKeyEvent(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeRedirect, false, "3a5bb7efef6e2faf519353b635ef8c8b", 4611686018427387904L, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeRedirect, false, "3a5bb7efef6e2faf519353b635ef8c8b", new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        }
        // The keyboard gets first chance at hardware keys; only keys it does not consume reach the
        // base dialog's handling.
        if (keyBoard.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onCustomKeyEvent(keyCode, event);
    }


    /**
     * Listener
     */
    public interface WeightCallback {

        /**
         * Called from onDismiss for every dismissal, whether or not a weight was confirmed.
         */
        void onDismissed();

        /**
         * Receives the weight as a number parsed from the displayed text, in the item's unit,
         * before the dialog dismisses.
         */
        void onConfirm(double weight);
    }
}
