/*
 * Builds the cashier settings page from rows that each open a screen, flip a switch or pick from a
 * dialog, reading and writing PosSettings or the application-wide preference manager. Some rows
 * are shown or wired depending on the pay-type flag, the user role, online mode or a resource
 * flag. The scan-mode and default-pay-type dialogs are built on first click and kept in fields,
 * while the product-name dialog is rebuilt on each click. Some choices also send a broadcast, such
 * as "setScanMode" and "pos_activity_change_data_producttype", after storing the new value.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.main.PosControl;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.productsyle.ProductPageStyleSettingActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.ToastUtil;

import java.util.List;

public class SettingCashierFragment extends FragmentRoot {
    private ConfirmDialog productCodeOpenDialog;//开启商品条码栏的弹Log
    private ArrayChoiceDialog cashRegisterModeDialog;
    private MultiSelectDialog defaultPayTypeDialog;
    /**
     * Labels for the product-name option, loaded once from the application resources; the stored
     * option is used as an index into this array for the row text and for onProductNameChanged, so
     * it must stay within its bounds.
     */
    private String[] productNameOptions = RootApplication.getApplication().getResources().getStringArray(R.array.pos_product_name_set_value);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pay-type flag is read from a short-lived manager that is closed at once; it decides
        // whether the payment-method row is visible.
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(getActivity());
        boolean isOnline = ixsaliaPreferenceManager.isPayTypeEnabled();
        ixsaliaPreferenceManager.close();

        View view = inflater.inflate(R.layout.pos_setting_cashier, null);

        View paymentMethodView = view.findViewById(R.id.paytype);
        paymentMethodView.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        // Only role "150001" may open the full payment screen; every other role gets a click that
        // shows an insufficient-authority toast.
        if ("150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRole())) {
            paymentMethodView.setOnClickListener(new WindowLauncher(getActivity(), AllPaymentActivity.class, null));
        } else {
            paymentMethodView.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                ToastUtil.showStringRes(com.ixsalia.meituan.R.string.backup_insufficient_authority);
            });
        }
        //语音播报商品名称
        view.findViewById(R.id.ll_voice_broadcast_product_name_setting).setOnClickListener(new WindowLauncher(getActivity(), VoiceBroadcastProductNameSettingActivity.class, null));
        view.findViewById(R.id.ll_voice_broadcast_product_name_setting).setVisibility(View.VISIBLE);
        //收银设置
        view.findViewById(R.id.ll_click_on_billing_settings).setOnClickListener(new WindowLauncher(getActivity(), ProductPageStyleSettingActivity.class, null));
        //商品小数位数
        view.findViewById(R.id.decimals_l).setOnClickListener(new StartActivityClickListener(getActivity(), SettingDecimals.class));
        //商品录入方式

        {
            // The scan mode number indexes the mode labels, e.g. mode 1 shows the second label.
            // The row's tag holds its center TextView so the click handler can pass that view to
            // the dialog.
            RowLayoutView rowLayoutView = view.findViewById(R.id.product_cash_register_mode_l);
            int productCashRegisterMode = PosSettings.getInstance().getScanMode();
            rowLayoutView.setCenterText(getResources().getTextArray(R.array.pos_mainsetting_product_cash_register_mode)[productCashRegisterMode]);
            rowLayoutView.setCenterTag(productCashRegisterMode);
            rowLayoutView.setTag(rowLayoutView.getCenterView());
            rowLayoutView.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                // Built on the first click and kept; a choice stores its position as the new scan
                // mode and sends the "setScanMode" broadcast.
                if (null == cashRegisterModeDialog) {
                    cashRegisterModeDialog = new ArrayChoiceDialog(getActivity(),
                            R.array.pos_mainsetting_product_cash_register_mode,
                            (dialog, position, sequence) -> {
                                PosSettings.getInstance().setScanMode(position);
                                getActivity().sendBroadcast(new Intent("setScanMode"));
                            });
                    cashRegisterModeDialog.bindTextView((TextView) v.getTag(), -1);
                }
                cashRegisterModeDialog.show();
            });
        }
        //平板模式
        ((RowLayoutView) view.findViewById(R.id.tablet_l))
                .setCallback(PosSettings.getInstance().isTabletModeEnabled(),
                        (row, isChecked) -> PosSettings.getInstance().setTabletModeEnabled(isChecked));

        ((RowLayoutView) view.findViewById(R.id.settlement_order_l))
                .setCallback(RootApplication.getIxsaliaPreferenceManager().isSettlementOrderEnabled(),
                        (row, isChecked) -> RootApplication.getIxsaliaPreferenceManager().setSettlementOrderEnabled(isChecked));

        //抹零
        View eraseSettings = view.findViewById(R.id.neglect_the_small_changes_ll);
        eraseSettings.setOnClickListener(new StartActivityClickListener(getActivity(), NeglectSmallChangesActivity.class));
        // The small-change row follows the pay-type flag from the application-wide manager and is
        // visible only when it is enabled.
        if (!RootApplication.getIxsaliaPreferenceManager().isPayTypeEnabled()) {
            view.findViewById(R.id.neglect_the_small_changes_ll).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.neglect_the_small_changes_ll).setVisibility(View.VISIBLE);
        }

        // find 折扣设置
        view.findViewById(R.id.discount_setting).setOnClickListener(new WindowLauncher(getActivity(), DiscountSettingActivity.class));
        // The discount row gets a click handler but is hidden here.
        view.findViewById(R.id.discount_setting).setVisibility(View.GONE);
        //设置默认支付方式
        {
            final RowLayoutView rowLayoutView = (RowLayoutView) view.findViewById(R.id.default_pay_type_setting);
            long defaultPayTypeId = PosControl.getDefaultPayTypeID();
            final List<PayTypeEntity> payTypeList = PayTypeHelper.getDefaultPayTypeList();

            // The pair holds the list position and the display name for the stored default id; the
            // name fills the row at once and the position preselects the dialog.
            final Pair<Integer, String> payTypePosition = PayTypeHelper.findPayTypePosition(defaultPayTypeId, payTypeList);
            rowLayoutView.setRightText(payTypePosition.second);

            rowLayoutView.setOnClickListener(v->{
                TrackViewHelper.trackViewOnClick(v);
                if (null == defaultPayTypeDialog) {
                    // Built once with the list read when the view was created; choosing an entry
                    // updates the row text and saves an id chosen by the account rule below.
                    defaultPayTypeDialog = new MultiSelectDialog<>(
                            getActivity(),
                            payTypeList,
                            (dialog, which, payType) -> {
                                rowLayoutView.setRightText(payType.name);
                                // 账户ID为10013时保存支付方式ID，否则保存账户ID
                                if(payType.accountID ==10013){
                                    RootApplication.getIxsaliaPreferenceManager().setDefaultPayTypeId(String.valueOf(payType.ID));
                                }else {
                                    RootApplication.getIxsaliaPreferenceManager().setDefaultPayTypeId(String.valueOf(payType.accountID));
                                }
                            });
                    // A negative position, e.g. -1, falls back to entry 0.
                    defaultPayTypeDialog.selectPosition(payTypePosition.first < 0 ? 0 : payTypePosition.first);
                }
                defaultPayTypeDialog.show();
            });
        }
        //商品条码栏
        ((RowLayoutView) view.findViewById(com.ixsalia.vip.R.id.product_code_l))
                .setCallback(PosSettings.getInstance().isProductCodeEnabled(),
                        new ProductCodeSwitchListener(this));
        //商品名称栏
        {
            RowLayoutView rowLayoutView = (RowLayoutView) view.findViewById(com.ixsalia.vip.R.id.product_name_l);
            // Outside online mode the row is hidden, but it is still filled in and given its click
            // handler.
            if (!AppConfig.getInstance().isOnlineMode()) {
                rowLayoutView.setVisibility(View.GONE);
            }
            rowLayoutView.setRightText(productNameOptions[RootApplication.getIxsaliaPreferenceManager().getProductNameOption()]);
            rowLayoutView.setOnClickListener((v) -> {
                TrackViewHelper.trackViewOnClick(v);
                // A new dialog is made on each click and preselects the stored option, so it opens
                // on the saved value.
                SelectDialog selectDialog = new SelectDialog<>(getActivity(), productNameOptions, new ProductNameSelectListener(this, rowLayoutView));
                selectDialog.setSelect(RootApplication.getIxsaliaPreferenceManager().getProductNameOption());
                selectDialog.show();
            });
        }

        //单据编号
        if (getResources().getBoolean(com.ixsalia.vip.R.bool.has_bill_number)) {
            view.findViewById(R.id.bill_number).setOnClickListener(new StartActivityClickListener(getActivity(), SettingBillNumber.class));
        } else {
            view.findViewById(R.id.bill_number).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the label at position, stores position as the product-name option, then broadcasts
     * "pos_activity_change_data_producttype". position must be a valid index into
     * productNameOptions.
     */
    public void onProductNameChanged(RowLayoutView rowLayoutView, int position) {
        rowLayoutView.setRightText(productNameOptions[position]);
        RootApplication.getIxsaliaPreferenceManager().setProductNameOption(position);
        getActivity().sendBroadcast(new Intent("pos_activity_change_data_producttype"));
    }
    /**
     * Stores the product-code flag on every toggle; turning it on also shows a one-button notice,
     * built once and sized to a third of the screen width, e.g. 1920 px gives 640 px. Turning it
     * off shows nothing.
     */
    public void onProductCodeSwitchChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        PosSettings.getInstance().setProductCodeEnabled(isChecked);
        if (isChecked) {
            if (null == productCodeOpenDialog) {
                productCodeOpenDialog = new ConfirmDialog(getActivity(), 3, null);
                productCodeOpenDialog.setTitle(getString(com.ixsalia.db.R.string.pos_product_code_opendialog_title));
                productCodeOpenDialog.setMessage(getString(com.ixsalia.db.R.string.pos_product_code_opendialog_message));
                productCodeOpenDialog.setButtonText(getString(com.ixsalia.db.R.string.pos_product_code_opendialog_ok));
                productCodeOpenDialog.setWidth(getResources().getDisplayMetrics().widthPixels / 3);
            }
            productCodeOpenDialog.show();
        }
    }
}
