/*
 * Builds the product and stock settings screen and keeps several stored switches in step with it.
 * onCreateView first calls loadStockFlags, which reads settings, resource flags and permission
 * flags into fields. initViews then uses those fields to decide which rows are shown, and wires
 * each row to a launcher, a permission-gated listener or a switch callback. Most switch callbacks
 * write straight to PosSettings, but turning prohibit-selling off in negative stock mode 1 only
 * shows a confirm dialog. uploadConfigData clears prohibit-selling and runs a background network
 * check that may set it back on. onResume and onActivityResult refresh the rows whose values can
 * change while another screen is open.
 */
package com.ixsalia.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.attribute.AttributeList;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.member.report.depositstock.DepositStockActivity;
import com.ixsalia.pos.settings.CostPriceModeActivity;
import com.ixsalia.product.GuaranteePeriodWarnActivity;
import com.ixsalia.product.MealSetActivity;
import com.ixsalia.product.PendCheckActivity;
import com.ixsalia.product.ProductAttributeRule;
import com.ixsalia.product.ProductTaxPresenter;
import com.ixsalia.product.ProductTaxRuleActivity;
import com.ixsalia.product.RawMaterialListActivity;
import com.ixsalia.product.ServiceChargeActivity;
import com.ixsalia.product.StockAutomaticConversionActivity;
import com.ixsalia.product.StockWarningActivity;
import com.ixsalia.product.checkproduct.ProductStockInventoryActivity;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.product.stock.ProductStockQueryActivity;
import com.ixsalia.product.stock.StockExceptionSmsActivity;
import com.ixsalia.report.ui.RawMaterialReportActivity;
import com.ixsalia.supplier.SupplierListActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.unit.ProductUnitListActivity;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.ToastUtil;

public class SettingProductFragment extends FragmentRoot {

    /**
     * Assigned in initViews and read by onResume and NetworkCheckTask, so both rely on
     * onCreateView having run first.
     */
    RowLayoutView ll_negative_stock;
    private View       negativeStockLine1;

    /**
     * Its text is set in initViews and read again on every resume.
     */
    RowLayoutView costPriceModeView;
    /**
     * The boolean fields below are set once by loadStockFlags and are not refreshed when the
     * settings change later.
     */
    private boolean    taxOpen;
    /**
     * Stays null when taxOpen is false; updateTaxView is safe then only because the presenter,
     * created in the same branch, is also null.
     */
    private RowLayoutView taxView;
    private boolean    bHasStockPrice;
    private boolean    hasPreferenceFlag;
    private boolean    negativeStockAllowed;
    boolean    hasStockAutomaticConversion;
    private boolean    hasStockCheck;
    private boolean    hasRawMaterial;
    private ProductTaxPresenter productTaxPresenter;
    /**
     * As a final constant, it can serve as a case label in onActivityResult.
     */
    private final int taxRuleRequestCode = 1;
    /**
     * Built once in initViews and only shown from onProhibitSellingChanged.
     */
    private ConfirmDialog negativeStockWarningDialog;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the UI thread.
     */
    private WaitingDialog mWaitingDialog;
    /**
     * 获取商品数量
     */
    private int getProductCount(Context mcontext) {
        ProductTableModel product_tableModel = new ProductTableModel(mcontext);
        int i = 0;
        Cursor cursor = product_tableModel.queryCount();
        if (cursor != null && cursor.moveToNext()) {
            i = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        product_tableModel.close();
        System.out.println("getProductSum=" + i);
        return i;
    }

    /**
     * Must run before initViews, which reads these fields; onCreateView keeps that order.
     */
    private void loadStockFlags() {
        hasRawMaterial = PosSettings.getInstance().isRawMaterialEnabled();
        taxOpen = getResources().getBoolean(R.bool.is_taxOpen);
        hasPreferenceFlag = RootApplication.getIxsaliaPreferenceManager()
                .hasPreferenceFlag();
        // 是否允许负库存
        negativeStockAllowed = PosSettings.getInstance().isNegativeStockAllowed();
        //查询参数
        PermissionChecker checker = new PermissionChecker(getActivity());
        // The array must hold at least six entries, and entries 1, 3 and 5 must not be null,
        // because each is unboxed into a boolean field. The checker is closed right after reading.
        Boolean[] permissionFlags = checker.getPermissionFlags();
        checker.close();
        // 库存自动转化
        hasStockAutomaticConversion = permissionFlags[1];
        // 库存资产
        bHasStockPrice = permissionFlags[3];
        // 库存盘点
        hasStockCheck = permissionFlags[5];
    }

    /**
     * Does nothing while the presenter is null. A count of 0 or less hides the center text; a
     * count of 3 shows "3" followed by the tax activity string.
     */
    private void updateTaxView() {
        if (productTaxPresenter != null) {
            if (productTaxPresenter.getTaxCount() <= 0) {
                taxView.setCenterVisibility(View.GONE);
            } else {
                taxView.setCenterVisibility(View.VISIBLE);
                taxView.setCenterText(String.valueOf(productTaxPresenter.getTaxCount()) + getString(R.string.pos_product_tax_activity));
            }
        }
    }

    public SettingProductFragment() {
    }

    /**
     * Shown only after the negative stock switch is turned on; it has a single acknowledge button,
     * and the listener built with this fragment receives its events.
     */
    private void showNegativeInventoryWarning() {
        ConfirmDialog mConfirmDialog = new ConfirmDialog(getActivity(), 3, new SettingProductNoOpDialogListener(this));
        mConfirmDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        mConfirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.turning_negative_inventory_will_cause_system_lags));
        mConfirmDialog.setPositiveText(getString(com.ixsalia.vip.R.string.button_got_it));
        mConfirmDialog.show();
    }

    /**
     * Stores prohibit-selling as false first, then checks the network off the UI thread;
     * NetworkCheckTask stores it as true again if the check returns false.
     */
    final void uploadConfigData() {
        PosSettings.getInstance().setProhibitSellingEnabled(false);
        new NetworkCheckTask().execute();
    }

    /**
     * In AsyncTask, onPreExecute and onPostExecute run on the UI thread around doInBackground, so
     * the waiting dialog covers the whole check.
     */
    private class NetworkCheckTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected void onPostExecute(Boolean netState) {
            mWaitingDialog.dismiss();
            super.onPostExecute(netState);
            // If the network is reachable, the negative stock row is left unchecked. Otherwise the
            // row is checked again, prohibit-selling is stored as true and a toast reports the
            // failure.
            if (netState) {
                ll_negative_stock.setCheckedState(false);
            } else {
                ll_negative_stock.setCheckedState(true);
                PosSettings.getInstance().setProhibitSellingEnabled(true);
                ToastUtil.show(getString(R.string.open_fail_to_check_network));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a worker thread, so the network check does not block the UI.
            return ToastUtil.checkNetwork();
        }
    }

    private void initViews(View rootView){
        mWaitingDialog = new WaitingDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it before the check finishes and the switch
        // state is settled.
        mWaitingDialog.setCancelable(false);

        // Its listener receives this fragment; the dialog is only shown later, when
        // prohibit-selling is turned off in mode 1.
        negativeStockWarningDialog = new ConfirmDialog(getContext(),new SettingProductUploadDialogListener(SettingProductFragment.this));
        negativeStockWarningDialog.setTitle(R.string.pos_dialog_title_prompt);
        negativeStockWarningDialog.setMessage(getString(com.ixsalia.sapphire.R.string.negative_stock_warning));


        View productLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.product_l);
        int productSum = this.getProductCount(getActivity());
        RowLayoutView product = (RowLayoutView) productLayout.findViewById(R.id.product);
        // With 25 products the row shows "25" followed by the unit string; with 0 it shows empty
        // text.
        product.setCenterText((productSum > 0 ? (productSum + this.getString(R.string.pos_barcode_unit)) : ""));
        product.setOnClickListener(new WindowLauncher(getActivity(), RetailProductList.class, "1200"));
        productLayout.findViewById(com.ixsalia.sapphire.R.id.ll_product_unit).setOnClickListener(new WindowLauncher(getActivity(), ProductUnitListActivity.class));
        // The attribute, new attribute and meal set rows use permission-gated listener classes
        // that also take this fragment, unlike the plain WindowLauncher rows.
        productLayout.findViewById(com.ixsalia.sapphire.R.id.attribute).setOnClickListener(new PermissionGatedProductIntent(SettingProductFragment.this, getActivity(), ProductAttributeRule.class));
        productLayout.findViewById(com.ixsalia.sapphire.R.id.llNewAttribute).setOnClickListener(new PermissionGatedProductIntentV2(SettingProductFragment.this, getActivity(), AttributeList.class));
        productLayout.findViewById(com.ixsalia.sapphire.R.id.mealset).setOnClickListener(new PermissionGatedProductIntentV3(SettingProductFragment.this, getActivity(), MealSetActivity.class));


        int   pos_setting_line = 1;
        View rl                = rootView.findViewById(com.ixsalia.sapphire.R.id.rawmaterial_l);
        // The raw material and raw material history rows are wired only when raw material is
        // enabled.
        if (hasRawMaterial) {
            rl.setVisibility(View.VISIBLE);
            rl.findViewById(com.ixsalia.sapphire.R.id.rawmaterial).setOnClickListener(new WindowLauncher(getActivity(), RawMaterialListActivity.class));
            rl.findViewById(com.ixsalia.sapphire.R.id.rawmaterial_history).setOnClickListener(new WindowLauncher(getActivity(), RawMaterialReportActivity.class));

            pos_setting_line++;
        } else {
            rl.setVisibility(View.GONE);
        }
        // This local taxView is the container layout; the field this.taxView is the RowLayoutView
        // inside it, and only the field is used by updateTaxView.
        final View taxView = rootView.findViewById(com.ixsalia.sapphire.R.id.tax_l);
        if (taxOpen){
            taxView.setVisibility(View.VISIBLE);
            this.taxView = (RowLayoutView) taxView.findViewById(com.ixsalia.sapphire.R.id.tax);
            this.taxView.setOnClickListener( v -> {
                TrackViewHelper.trackViewOnClick(v);
                startActivityForResult(new Intent(getActivity(), ProductTaxRuleActivity.class),taxRuleRequestCode);
            });
            // Created only when tax is open, so updateTaxView and the tax branch of
            // onActivityResult do nothing otherwise.
            productTaxPresenter = new ProductTaxPresenter(getActivity());
            updateTaxView();
            pos_setting_line++;
            if (pos_setting_line == 1)
                taxView.findViewById(com.ixsalia.sapphire.R.id.line_2).setVisibility(View.GONE);
        } else {
            taxView.setVisibility(View.GONE);
        }

        View stockCheckLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_stock_check_waring);
        View stockCheckView = stockCheckLayout.findViewById(com.ixsalia.sapphire.R.id.ll_stockCheck);
        View stockAutoConvertView = productLayout.findViewById(com.ixsalia.sapphire.R.id.ll_stock_automatic_conversion);

        // Visibility follows the permission flags, while the click listeners below are attached
        // regardless.
        stockCheckView.setVisibility(hasStockCheck? View.VISIBLE : View.GONE);
        stockAutoConvertView.setVisibility(hasStockAutomaticConversion? View.VISIBLE : View.GONE);

        stockCheckView.setOnClickListener(new WindowLauncher(getActivity(), ProductStockInventoryActivity.class));
        stockCheckLayout.findViewById(com.ixsalia.sapphire.R.id.ll_stock_inventory_audit).setOnClickListener(new WindowLauncher(getActivity(),PendCheckActivity.class));
        stockCheckLayout.findViewById(com.ixsalia.sapphire.R.id.ll_stock_warning).setOnClickListener(new WindowLauncher(getActivity(), StockWarningActivity.class));
        stockCheckLayout.findViewById(com.ixsalia.sapphire.R.id.ll_guarantee_period_warning).setOnClickListener(new WindowLauncher(getActivity(), GuaranteePeriodWarnActivity.class));

        RowLayoutView prohibitSelling = (RowLayoutView) rootView.findViewById(com.ixsalia.sapphire.R.id.ll_prohibit_selling_to_negative_inventory);
        // The prohibit-selling row appears only when stock warning is on and negative stock mode
        // is 1; its initial checked state is the stored setting.
        if (RootApplication.getIxsaliaPreferenceManager().isStockWarningEnabled() && PosSettings.getInstance().getNegativeStockMode() == 1) {
            prohibitSelling.setCallback(PosSettings.getInstance().isProhibitSelling(), new ProhibitSellingSwitchListener(this));
        } else {
            prohibitSelling.setVisibility(View.GONE);
        }
        View stockExceptionSms = stockCheckLayout.findViewById(com.ixsalia.sapphire.R.id.ll_stock_exception_sms);
        // Shown only when stock warning is enabled, but wired in every case.
        stockExceptionSms.setVisibility(RootApplication.getIxsaliaPreferenceManager().isStockWarningEnabled()?View.VISIBLE:View.GONE);
        stockExceptionSms.setOnClickListener(new WindowLauncher(getActivity(),StockExceptionSmsActivity.class));
        stockAutoConvertView.setOnClickListener(new WindowLauncher(getActivity(), StockAutomaticConversionActivity.class));
        productLayout.findViewById(com.ixsalia.sapphire.R.id.ll_deposit_product_stock).setOnClickListener(new WindowLauncher(getActivity(), DepositStockActivity.class));
        // This row is changed only when the resource flag is true; otherwise it keeps whatever
        // visibility the layout gives it.
        if (getActivity().getResources().getBoolean(com.ixsalia.vip.R.bool.is_service_charge_open)) {
            View mServiceCharge = rootView.findViewById(com.ixsalia.sapphire.R.id.pos_product_service_charge_l);
            mServiceCharge.setVisibility(View.VISIBLE);
            mServiceCharge.setOnClickListener(new WindowLauncher(getActivity(), ServiceChargeActivity.class, null));
        }

        rootView.findViewById(com.ixsalia.sapphire.R.id.ll_stock_query)
                .setOnClickListener(new WindowLauncher(getActivity(), ProductStockQueryActivity.class));
        ll_negative_stock = (RowLayoutView) rootView.findViewById(com.ixsalia.sapphire.R.id.ll_negative_stock);
        // The initial state comes from negativeStockAllowed; the row's visibility is decided in
        // onResume from the negative stock mode, not here.
        ll_negative_stock.setCallback(negativeStockAllowed, new NegativeStockSwitchListener(this));
        negativeStockLine1 = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_negative_stock_line_1);

        View ll_supplier = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_supplier);
        ll_supplier.setOnClickListener(new WindowLauncher(getActivity(), SupplierListActivity.class));
        costPriceModeView = (RowLayoutView) rootView.findViewById(com.ixsalia.sapphire.R.id.cost_price_mode_l);
        costPriceModeView.setCenterText(PosSettings.getInstance().getCostPriceModeText());
        costPriceModeView.setOnClickListener(new StartActivityClickListener(getActivity(), CostPriceModeActivity.class));
        // 商品自定义编码
        View autoCode = rootView.findViewById(com.ixsalia.sapphire.R.id.autoCode_l);
        autoCode.setOnClickListener(new StartActivityClickListener(getActivity(), SettingAutoCode.class));
        RowLayoutView barcodeUploadRowView = (RowLayoutView) rootView.findViewById(com.ixsalia.sapphire.R.id.barcode_upload_l);
        // Checked only when the stored state is exactly 1, so any other stored value shows as off.
        barcodeUploadRowView.setCallback(PosSettings.getInstance().getBarcodeUploadState() == 1, SettingProductFragment::onBarcodeUploadChanged);
    }

    // 条码上传开关: 开启存 1, 关闭存 0
    static void onBarcodeUploadChanged(RowLayoutView view, boolean checkState) {
        PosSettings.getInstance().setBarcodeUploadState(checkState ? 1 : 0);
    }

    /**
     * Stores the new state at once. Only turning the switch on shows the warning; turning it off
     * shows nothing.
     */
    public void onNegativeStockChanged(RowLayoutView view, boolean checkState) {
        PosSettings.getInstance().setNegativeStockEnabled(checkState);
        if (checkState) {
            showNegativeInventoryWarning();
        }
    }

    /**
     * In mode 1, turning the switch off stores nothing and only shows the confirm dialog, whose
     * listener handles what follows. Turning it on, or any change in other modes, is stored
     * immediately.
     */
    public void onProhibitSellingChanged(RowLayoutView view,boolean checkState) {
        if (PosSettings.getInstance().getNegativeStockMode() == 1) {
            if (!checkState) {
                negativeStockWarningDialog.show();
            } else {
                PosSettings.getInstance().setProhibitSellingEnabled(checkState);
            }
        } else {
            PosSettings.getInstance().setProhibitSellingEnabled(checkState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the tax rule screen refreshes the tax count; cancels and other
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case taxRuleRequestCode:
                    updateTaxView();
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(com.ixsalia.sapphire.R.layout.pos_setting_product, null);
        // Flags are loaded before initViews because initViews decides row visibility from them.
        loadStockFlags();
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the superclass.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 1 hides both the negative stock row and its line, and any other mode shows both.
        // These are read on every resume, so a mode changed elsewhere shows up on return.
        ll_negative_stock.setVisibility(PosSettings.getInstance().getNegativeStockMode() == 1 ? View.GONE : View.VISIBLE);
        negativeStockLine1.setVisibility(PosSettings.getInstance().getNegativeStockMode() != 1 ? View.VISIBLE : View.GONE);
        // Re-read so that a cost price mode changed on another screen is shown when the user comes
        // back.
        costPriceModeView.setCenterText(PosSettings.getInstance().getCostPriceModeText());
    }

    @Override
    public void onStart() {
        // Adds nothing beyond the superclass.
        super.onStart();
    }
}
