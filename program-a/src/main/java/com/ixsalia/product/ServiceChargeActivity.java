/*
 * Edits the service charge settings kept in PosSettings: the on/off switch, the percentage of the
 * bill total, and the taxes applied to the charge. onCreate builds the view, then setType
 * configures the fields, then setInits loads the taxes and saved tax IDs before filling the
 * screen. save validates the percentage and writes everything back. isChanged compares the screen
 * with PosSettings so that leaving can ask before discarding edits.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.PosSettings;
import com.ixsalia.config.AppConfig;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.EditTextHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

import static com.ixsalia.util.StringUtils.isNull;
import static com.ixsalia.util.StringUtils.parseDouble;
import static com.ixsalia.util.ToastUtil.showStringRes;

public class ServiceChargeActivity extends ActivityRoot {



    ServiceChargeView content;
    /**
     * Collects saved tax IDs that match no loaded tax; it is rebuilt on each getHideProductTypeID
     * call.
     */
    StringBuilder taxHidesID;
    MultiSelectDialog<TaxEntity> taxDialog;//税选择的对话框

    /**
     * Comma-separated selected tax IDs, set from the saved value by setTitleName, compared by
     * isChanged and written by save.
     */
    String taxIDs = ""; // 已经选择的税ID


    TitleBar2 titleBar;


    public static class ServiceChargeView extends ViewHolder<ViewGroup> {
        public CheckBoxLayoutInMainSetting serverChargeCheckBox;
        public View taxLayout;
        public EditTextHolder totalAmount = new EditTextHolder(com.ixsalia.sapphire.R.id.layout_by_bill_total_amount);
        public TextView taxNamesText;

        public ServiceChargeView(int viewId, View root){
            super(viewId);
            serverChargeCheckBox = (CheckBoxLayoutInMainSetting) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.cbl_enable_server_charge);
            taxLayout = ViewUtils.findViewInView(root,  com.ixsalia.sapphire.R.id.pos_product_applicable_tax_l);
            taxNamesText = (TextView) ViewUtils.findViewInView(root,  com.ixsalia.sapphire.R.id.tv_taxs);
        }

        /**
         * Inflates the layout, makes it the activity's content and wraps it, so it must run before
         * anything reads these views.
         */
        public static ServiceChargeView create(Activity activity) {
            final View root = LayoutInflater.from(activity).inflate(com.ixsalia.sapphire.R.layout.pos_product_service_charge, null);
            activity.setContentView(root);
            final ServiceChargeView serviceChargeView = new ServiceChargeView(android.R.id.content, root);
            serviceChargeView.init(root);
            return serviceChargeView;
        }
    }

    private ArrayList<TaxEntity> listTaxInfo;
    /**
     * Splits taxIDs and tests each entry against the string form of every loaded tax ID. Matches
     * are joined into the returned string and the rest go into taxHidesID. For taxIDs "3,7" with
     * loaded IDs 3 and 5, it returns "3" and leaves "7" in taxHidesID. listTaxInfo must already be
     * loaded.
     */
    private String getHideProductTypeID() {

        taxHidesID = new StringBuilder();
        String[] taxIdArray = taxIDs.split(",");
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < taxIdArray.length; i++){
            boolean isSelTax = false;
            for (int j = 0; j < listTaxInfo.size(); j++) {
                if (taxIdArray[i].equals("" + listTaxInfo.get(j).getId())) {
                    isSelTax = true;
                    break;
                }
            }
            if (!isSelTax) {
                taxHidesID = getStringBuilder(taxHidesID,taxIdArray[i]);
            }else {
                sb = getStringBuilder(sb,taxIdArray[i]);

            }
        }

        return sb.toString();
    }
    public StringBuilder getStringBuilder(StringBuilder builder, String taxId) {
        // A comma goes before the ID unless isNull holds for the builder's current text, so the
        // first ID has none.
        builder
                .append((isNull(builder.toString()) ? "" : ",") + taxId);
        return builder;
    }
    /**
     * 得到税信息及已选择的服务费税ID
     */
    private void getProductTypeData() {
        // setInits calls this before building the dialog and the tax names, because both read the
        // fields it fills.
        ProductTaxPresenter productTaxPresenter = new ProductTaxPresenter(ServiceChargeActivity.this);
        listTaxInfo = productTaxPresenter.getTaxes(true);
        taxIDs = PosSettings.getInstance().getServiceChargeTax();
    }

    /**
     * 获得已选择且仍存在的税ID
     *
     * @return 税ID
     */
    final long[] getProductTypeIDs() {
        // Callers get this empty array when no tax is saved or no saved ID matches a loaded tax.
        long[] ids = new long[0];
        if (!isNull(taxIDs)) {

            String hideProductTypeID = getHideProductTypeID();
            if (!isNull(hideProductTypeID)) {
                String[] split = hideProductTypeID.split(",");
                ids = new long[split.length];
                for (int i = 0; i < split.length; i++) {
                    ids[i] = Long.valueOf(split[i]);
                }
            }
        }
        return ids;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this
        // precedes create, and TitleBar2 comes after.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = ServiceChargeView.create(this);
        titleBar = TitleBar2.create(this);
        setType();
        setInits();
    }

    private void setInits() {

        titleBar.btnBack.setOnClickListener(new ServiceChargeBackListener(this));

        getProductTypeData();
        // The check at the end of this method can hide the row again.
        if(null != listTaxInfo && listTaxInfo.size() > 0){
            this.content.taxLayout.setVisibility(View.VISIBLE);
        }
        // The dialog uses the same list, so its items match the IDs compared by setTitleName and
        // getHideProductTypeID.
        taxDialog = new MultiSelectDialog<>(this, listTaxInfo,new ServiceChargeTaxListener(this));
        content.taxLayout.setOnClickListener(new TaxDialogOpenListener(this));

        titleBar.btnRight.setOnClickListener(onClickSaveTaxListener);

        this.content.serverChargeCheckBox.setChecked(PosSettings.getInstance().isServiceChargeEnabled());
        this.content.totalAmount.editText.getView().setText(PosSettings.getInstance().getServiceChargePercent()+"");
        StringBuffer oldTaxNames = new StringBuffer();
        // This also resets taxIDs to the saved value, so isChanged starts with matching tax IDs.
        setTitleName(PosSettings.getInstance().getServiceChargeTax(),oldTaxNames);
        content.taxNamesText.setText(oldTaxNames.toString());
        // With no taxes or the tax feature off, the tax row is hidden and the switch row takes the
        // background the tax row would otherwise get.
        if (listTaxInfo == null || listTaxInfo.size() == 0 || !AppConfig.getInstance().isTaxFeatureEnabled()) {
            content.serverChargeCheckBox.setBackgroundResource(R.drawable.pos_down_sixteenth_state_item_background_retail);
            content.taxLayout.setVisibility(View.GONE);
        } else {
            content.taxLayout.setBackgroundResource(R.drawable.pos_down_sixteenth_state_item_background_retail);
        }
    }
    /**
     * Sets taxIDs to taxIds, or to "" when isNull holds. It appends the name of each loaded tax
     * whose ID string is among the entries, with commas between names. Names follow listTaxInfo
     * order, so taxIds "5,3" with loaded taxes 3 VAT and 5 GST gives "VAT,GST".
     */
    private StringBuffer setTitleName(String taxIds, StringBuffer oldTaxNames) {
        if(isNull(taxIds)){
            this.taxIDs = "";
        }else {
            this.taxIDs = taxIds;
            int sumSelTax = 0;
            for (int i = 0; i < listTaxInfo.size(); i++) {
                boolean isSameTaxId = Arrays.asList(this.taxIDs.split(",")).contains("" + listTaxInfo
                        .get(i).getId());
                if (isSameTaxId) {
                    if (sumSelTax != 0) {
                        oldTaxNames.append(",");
                    }
                    sumSelTax++;
                    String taxName = listTaxInfo.get(i).getsName();
                    oldTaxNames.append(taxName);
                }
            }
        }
        return oldTaxNames;
    }

    private void setType() {
        titleBar.tvTitle.setText(getString(R.string.pos_product_service_charge));
        titleBar.btnRight.setText(getString(R.string.save));
        titleBar.btnRightExtra.setVisibility(View.GONE);
         //按单总金额以及百分比
        this.content.totalAmount.tvLeft.getView().setText(getString(com.ixsalia.sapphire.R.string.pos_product_by_bill_total_amount));
        this.content.totalAmount.unitView.getView().setTextColor(getResources().getColor(R.color.edit_text_color_retail));
        this.content.totalAmount.unitView.getView().setText("%");
        this.content.totalAmount.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.content.totalAmount.editText.getView().setFilters(InputFilterUtil.getDecimalFilters(3, 2));

        this.content.totalAmount.getView().setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
        this.content.serverChargeCheckBox.setFocusable(true);
        this.content.serverChargeCheckBox.setFocusableInTouchMode(true);
        this.content.serverChargeCheckBox.requestFocus();
        this.content.serverChargeCheckBox.setBackgroundResource(R.drawable.pos_updown_sixteenth_state_item_background_retail);

    }


    public void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                new ServiceChargeConfirmListener(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        confirmDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        confirmDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }

    /**
     * Returns false when the percentage is empty or outside 0 to 100 inclusive, after showing a
     * toast and focusing the field. For example, "100.5" fails, while "0" and "100" pass.
     * Otherwise it stores the tax IDs, tax names, percentage and switch state, shows a success
     * toast, hides the keyboard and returns true.
     */
    final boolean save() {
        String charge = this.content.totalAmount.editText.getView().getText().toString();

        if (isNull(charge)){
            showStringRes(R.string.pos_product_tax_percentage_charge_not_null);
            this.content.totalAmount.editText.getView().requestFocus();
            return false;
        }
        if (!(Double.valueOf(charge) >= 0 &&
                Double.valueOf(charge) <= 100)) {
            showStringRes(R.string.pos_product_tax_percentage_range_charges);
            this.content.totalAmount.editText.getView().requestFocus();
            return false;
        }
        String taxName;
        PosSettings.getInstance().setServiceChargeTax(taxIDs);
        taxName = this.content.taxNamesText.getText().toString();
        if (!isNull(taxName)){
            // Names are stored with slashes, so "VAT,GST" is saved as "VAT/GST".
            taxName = taxName.replace(",","/");
        }
        PosSettings.getInstance().setServiceChargeTaxName(taxName);


        PosSettings.getInstance().setServiceChargePercent(parseDouble(charge));

        PosSettings.getInstance().setServiceChargeEnabled(this.content.serverChargeCheckBox.isChecked());
            ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_save_success);
         ToastUtil.hideKeyboard(this,this.content.totalAmount.editText.getView());

            return true;

    }


    View.OnClickListener onClickSaveTaxListener = new ServiceChargeSaveListener(this);


    /**
     * Reports a change if the tax IDs, the switch or the percentage differs from PosSettings,
     * checked in that order. IDs are compared as exact strings, so "3,5" against "5,3" counts as
     * changed. The percentage is compared as a number, so "10.50" equals a stored 10.5.
     */
    public boolean isChanged() {
            // A null on either side becomes "", so equals can run and a missing saved value
            // matches an empty selection.
            if (taxIDs == null) {
                taxIDs = "";
            }
           String taxString = PosSettings.getInstance().getServiceChargeTax();
            if (taxString == null) {
                taxString = "";
            }
            if (!taxIDs.equals(taxString)) {
                return true;
            }

            if (content.serverChargeCheckBox.isChecked() != PosSettings.getInstance().isServiceChargeEnabled())
            {
                return true;
            }

            if (parseDouble(content.totalAmount.editText.getView().getText().toString())!=PosSettings.getInstance().getServiceChargePercent()){
                return true;
            }
            return false;
    }

    @Override
    public void onBackPressed() {


            // With unsaved edits, the confirm dialog opens instead of the activity closing.
            if (isChanged()) {
                showConfirmDialog();
            } else {
                finish();
        }
    }


}
