/*
 * Edits one tax rule, or creates a new one when the starting intent has no SELECTED_TAX_KEY extra
 * and taxid stays -1. onCreate builds the TaxEditContent views and the title bar, setType styles
 * the two input rows, and setListeners picks the mode, loads every product into data and wires the
 * click listeners. The ProductPricingInfo setters fill the fields and also record baseline values,
 * which checkValueChange compares with the current input. Product choices return through
 * onActivityResult: a new rule's selection goes to productID, while an edited rule's selection is
 * diffed against taxProducts into add and delete arrays that save passes to updateTax.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.EditTextHolder;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ProductTaxRuleEditActivity extends ActivityRoot implements ProductPricingInfo {

    public static final String SELECTED_TAX_KEY = "taxid";
    /**
     * Request codes for the product picker: Add_PRODUCT for a new rule's selection and
     * CHANGE_PRODUCT for an existing rule's; onActivityResult dispatches on them.
     */
    private final int Add_PRODUCT = 1;
    private final int CHANGE_PRODUCT = 2;
    /**
     * Passed to DeleteConfirmListener as addOrClear when back is pressed with unsaved edits.
     */
    private final int SAVE_TAX = 3;
    private final int nDeleteTax = 4;
    TitleBar2 titleBar;
    TaxEditContent content;
    /**
     * Product ids for a new rule: every product by default, then whatever an Add_PRODUCT result
     * returns.
     */
    long[] productID;
    /**
     * Product ids the edited rule already had; checkProductidUpdate compares them with
     * updateProductId to find additions and removals.
     */
    long[] taxProducts;
    long taxid;
    /**
     * Current pricing mode, which setItemsPricing keeps at 0 or 1; getItemsPricing returns it as
     * text.
     */
    int itemPricing;
    ProductTaxPresenter productTaxPresenter;
    /**
     * Only ever set to true, by checkProductidUpdate, when the product selection differs from
     * taxProducts.
     */
    private boolean isChangeApplicable;
    /**
     * mPercentage, mName, mEnable and mPricing hold the values last pushed through the setters and
     * form the baseline for checkValueChange.
     */
    private double mPercentage;
    private String mName;
    private int mEnable;
    private int mPricing;
    /**
     * Holds the edit screen's views, all looked up under the inflated root; the name and
     * percentage rows are holders bound by id, and the rest are direct view references.
     */
    public static class TaxEditContent extends ViewHolder<ViewGroup> {

        public PrinterEditHolder nameRow = new PrinterEditHolder(com.ixsalia.sapphire.R.id.layout_tax_name);
        public EditTextHolder percentageRow = new EditTextHolder(com.ixsalia.sapphire.R.id.layout_tax_percentage);

        public CheckBoxLayoutInMainSetting enableCheckBox;
        private TextView applicableText;
        TextView pricingText;
        private View applicableLayout;
        private View pricingLayout;
        private Button deleteButton;

        public TaxEditContent(int resId, View root) {
            super(resId);
            enableCheckBox = (CheckBoxLayoutInMainSetting) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.cbl_enable_tax);
            applicableText = (TextView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_tax_applicable_text);
            pricingText = (TextView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_tax_pricing_text);
            applicableLayout = ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.ll_tax_applicable);
            pricingLayout = ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.ll_tax_pricing);
            deleteButton = (Button) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.bt_tax_delete);
        }

        /**
         * Inflates the layout, installs it as the activity's content and wraps it under
         * android.R.id.content, so it has to run after any window feature request.
         */
        public static TaxEditContent create(Activity target) {
            final View root = LayoutInflater.from(target).inflate(com.ixsalia.sapphire.R.layout.pos_product_tax_edite, null);
            target.setContentView(root);
            TaxEditContent res = new TaxEditContent(android.R.id.content, root);
            res.init(root);
            return res;
        }
    }

    /**
     * Every product returned by queryProducts, each a map with an "id" entry; its size is the
     * total at which the applicable text reads as all.
     */
    private ArrayList<HashMap<String, String>> data;
    View.OnClickListener onClickSaveTaxListener = new SaveClickListener(this);

    /**
     * Opens RetailProductList in selection mode and passes productIDs as an extra; the answer
     * arrives in onActivityResult under requestCode as "IDs" and "names" extras.
     */
    final void GoToProductList(int requestCode, long[] productIDs) {
        Intent intent = new Intent(this, RetailProductList.class);
        intent.putExtra(RetailProductList.SELECT_PRODUCT_KEY, true);
        intent.putExtra(RetailProductList.SELECT_GET_PRODUCT_NAME, true);
        intent.putExtra("productIDs", productIDs);
        intent.putExtra("isTax", true);
        intent.putExtra("hasMealSet", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Ids to attach and detach when an existing rule is updated; only checkProductidUpdate sets
     * them.
     */
    private long[] updateaddProductId;
    private long[] updateDeleteProductId;
    long[] updateProductId;

    /**
     * Computes the two set differences with linear scans, so taxProducts and updateProductId must
     * both be set. Example: taxProducts [1, 2, 3] and updateProductId [2, 3, 4] build "1," and
     * "4,", which become [1] and [4], and the selection is marked as changed.
     */
    private void checkProductidUpdate() {
        final String taxProductStr = Arrays.toString(taxProducts);
        final String updateproductstr = Arrays.toString(updateProductId);
        final StringBuilder deleteproduct = new StringBuilder();
        for (long id : taxProducts) {

            if (!containsId(updateProductId, id))
                deleteproduct.append(id).append(",");
        }
        updateDeleteProductId = splictString(deleteproduct);

        final StringBuilder addProduct = new StringBuilder();
        for (long id : updateProductId) {

            if (!containsId(taxProducts, id))
                addProduct.append(id).append(",");
        }

        updateaddProductId = splictString(addProduct);

        // Only an actual difference sets the flag; reselecting the same products leaves it as it
        // was.
        if (0 < updateDeleteProductId.length || 0 < updateaddProductId.length)
            isChangeApplicable = true;
    }

    /**
     * Plain linear search, so each diff costs one scan of ids per element of the other array.
     */
    private static boolean containsId(long[] ids, long id) {
        for (long value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any difference from the baselines counts: enable state, trimmed name, percentage value,
     * product selection or pricing mode. An empty percentage counts as a change and ends the chain
     * before Double.valueOf can parse it. The comparison is numeric, so a baseline of 5.0 and a
     * field of "5.00" give 0 and no change. mName is dereferenced, and callers run this only when
     * taxid is not -1.
     */
    private boolean checkValueChange() {
        return mEnable != Integer.parseInt(getEnable())
                || !mName.equals(getName())
                || StringUtils.isNull(getFValue())
                || mPercentage- Double.valueOf(getFValue()) != 0
                || isChangeApplicable
                || mPricing != itemPricing;
    }

    /**
     * Shows the "all" string when count equals the number of products, and otherwise the count:
     * with 10 products, 10 shows all and 4 shows "4".
     */
    private void setApplicableText(int count) {
        if (data.size() == count) {
            content.applicableText.setText(getResources().getString(R.string.pos_product_tax_all));
        } else {
            content.applicableText.setText(String.valueOf(count));
        }
    }
    
    private void setListeners() {

        titleBar.btnBack.setOnClickListener(new TaxRuleEditBackListener(this));
        content.pricingLayout.setOnClickListener(new PricingModeClickListener(this));
        // A missing extra yields -1, which every later taxid check treats as create mode.
        taxid = getIntent().getLongExtra(SELECTED_TAX_KEY, -1);
        productTaxPresenter = new ProductTaxPresenter(this);
        final RetailProductBusinessModel productModel = new RetailProductBusinessModel(this);
        // Loads the whole product list once; its size is the threshold for the "all" text.
        data = productModel.queryProducts(null, "", null, null, false);
        if (taxid != -1) {//update
            titleBar.tvTitle.setText(R.string.pos_product_tax_updatetax);
            // Edit mode moves the initial focus to the enable checkbox instead of the name field
            // that setType focused.
            content.enableCheckBox.setFocusable(true);
            content.enableCheckBox.setFocusableInTouchMode(true);
            content.enableCheckBox.requestFocus();
            // Hands this activity to the presenter as the ProductPricingInfo target for the stored
            // rule.
            productTaxPresenter.loadTax(taxid, this);
            content.deleteButton.setVisibility(View.VISIBLE);
            content.deleteButton.setOnClickListener(new ProductTaxRuleDeleteClickListener(this));
            content.applicableLayout.setOnClickListener(new ProductTaxRuleProductClickListener(this));
        } else {//creat

            // Defaults go through the setters, so the baselines match the fields: 0 percent,
            // enabled and pricing mode 0.
            setFValue("0");
            //默认为启用
            setEnable(true);
            setItemsPricing(0);

            // A new rule starts out applying to every product, so the applicable text shows all.
            setLongShopId(data);

            setApplicableText(data.size());

            content.applicableLayout.setOnClickListener(new ProductTaxProductsClickListener(this));
        }

        titleBar.saveButton.setOnClickListener(onClickSaveTaxListener);

    }

    /**
     * Parses each map's "id" into productID in list order; a missing or non-numeric id throws
     * NumberFormatException.
     */
    private void setLongShopId(ArrayList<HashMap<String, String>> data) {
        int size = data.size();
        productID = new long[size];
        for (int i = 0; i < size; i++) {
            HashMap<String, String> item = data.get(i);
            productID[i] = Long.parseLong(item.get("id"));
        }

    }

    private void setType() {
        // The title starts as the new-tax text and setListeners overwrites it in edit mode, so
        // this method must run first.
        titleBar.tvTitle.setText(getString(R.string.pos_product_tax_newtax));
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.rightButton.setVisibility(View.GONE);

        content.nameRow.tvLeft.getView().setText(getString(R.string.pos_product_tax_name));
        content.nameRow.getView().setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.nameRow.editText.getView().requestFocus();

        content.percentageRow.tvLeft.getView().setText(getString(R.string.pos_product_tax_percentage));
        content.percentageRow.unitView.getView().setTextColor(getResources().getColor(R.color.edit_text_color_retail));
        content.percentageRow.unitView.getView().setText("%");
        // Numeric keyboard with a decimal point; save still checks the range.
        content.percentageRow.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.percentageRow.editText.getView().setFilters(InputFilterUtil.createInputFilters(3, 1));
        content.percentageRow.getView().setBackgroundResource(R.drawable.pos_down_sixteenth_state_item_background_retail);
    }

    /**
     * The string parameters are the dialog's title, message and button texts; addOrClear goes to
     * DeleteConfirmListener, which handles the answer.
     */
    final void showExitingDialog(String title, String message, String positiveListener, String negativeListener, int addOrClear) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new DeleteConfirmListener(this,addOrClear));
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveText(positiveListener);
        confirmDialog.setNegativeText(negativeListener);
        confirmDialog.show();
    }

    // 选中为启用（"0"），否则为停用（"1"）
    @Override
    public String getEnable() {
        return content.enableCheckBox.isChecked() ? "0" : "1";
    }

    @Override
    public String getFValue() {
        // Trimmed, so input that is only blanks reads as empty.
        return content.percentageRow.editText.getView().getText().toString().trim();
    }

    @Override
    public String getItemsPricing() {
        // Returns "0" or "1", the normalised itemPricing.
        return "" + itemPricing;
    }

    @Override
    public String getName() {
        return content.nameRow.editText.getView().getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Add_PRODUCT keeps the picked ids for a new rule and ignores the result if either the ids
        // or the names are missing; CHANGE_PRODUCT replaces the edited selection and recomputes
        // the add and delete diffs.
        switch (requestCode) {
            case Add_PRODUCT:
                long[] productIDs = data.getLongArrayExtra("IDs");
                String[] productName = data.getStringArrayExtra("names");
                if (productIDs == null || productName == null) {
                    return;
                }
                productID = productIDs;
                setApplicableText(productID.length);
                break;
            case CHANGE_PRODUCT:
                updateProductId = data.getLongArrayExtra("IDs");
                setApplicableText(updateProductId.length);
                checkProductidUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The taxid test comes first, so a new rule never asks to save and checkValueChange runs
        // only for a loaded rule.
        if (taxid != -1 && checkValueChange()) {
            showExitingDialog(getString(R.string.pos_quit_save_hint_dialog_title), getString(R.string.pos_quit_save_hint_dialog_msg), getString(R.string.pos_quit_save_hint_dialog_sure),getString(R.string.pos_quit_save_hint_dialog_cancel),SAVE_TAX);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before TaxEditContent.create, which calls setContentView; Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = TaxEditContent.create(this);
        titleBar = TitleBar2.create(this);

        setType();
        setListeners();
    }

    /**
     * Checks the name first, then that a percentage is present, then the range 0 to 300 inclusive:
     * "300" passes, while "300.5" and "-1" fail. Each failure shows a toast, focuses the field and
     * returns without finishing.
     */
    public void save(long[] productIDs) {
        String name = getName();
        if (StringUtils.isNull(name)) {
            ToastUtil.showToast(R.string.pos_product_tax_name_not_null);
            content.nameRow.editText.getView().requestFocus();
            return;
        }
        String percentage = getFValue();
        if (StringUtils.isNull(percentage)) {
            ToastUtil.showToast(R.string.pos_product_tax_percentage_not_null);
            content.percentageRow.editText.getView().requestFocus();
            return;
        }

        if (Double.valueOf(percentage) < 0 || Double.valueOf(percentage) > 300) {
            ToastUtil.showToast(R.string.pos_product_tax_percentage_range);
            content.percentageRow.editText.getView().requestFocus();
            return;
        }

        // Edit mode writes only when something changed, yet it finishes with RESULT_OK in both
        // cases.
        if (taxid != -1) {
            if (checkValueChange()) {
                // A name match is rejected only when the name differs from the loaded one, since
                // an unchanged name matches the rule itself.
                if (productTaxPresenter.isNameExists(name) && !mName.equals(getName())) {
                    ToastUtil.showToast(R.string.pos_product_tax_name_not_same);
                    content.nameRow.editText.getView().requestFocus();
                    return;
                } else {
                    // Sends the precomputed product diffs rather than the whole selection,
                    // together with this activity.
                    productTaxPresenter.updateTax(taxid, updateaddProductId, updateDeleteProductId, this);
                }
            }
            setResult(Activity.RESULT_OK, getIntent());
            this.finish();
        } else {
            // A new rule's name must not match any existing rule's name.
            if (productTaxPresenter.isNameExists(name)) {
                ToastUtil.showToastText(getResources().getString(R.string.pos_product_tax_name_not_same));
                content.nameRow.editText.getView().requestFocus();
                return;
            }

            productTaxPresenter.addTax(productIDs, this);
            // When ProductTaxRuleActivity started this screen, RESULT_OK makes it reload its list.
            setResult(Activity.RESULT_OK, getIntent());
            this.finish();
        }
    }
    /**
     * Same rule as setApplicableText: a count equal to the product total shows all, and any other
     * count shows the number.
     */
    @Override
    public void setApplicableItems(int itemsCount) {
        int allIteam = data.size();
        if (allIteam == itemsCount) {
            content.applicableText.setText(getResources().getString(R.string.pos_product_tax_all));
        } else {
            content.applicableText.setText(String.valueOf(itemsCount));
        }
    }

    @Override
    public void setEnable(boolean enable) {
        if (enable) {
            mEnable = 0;
        } else {
            mEnable = 1;
        }
        content.enableCheckBox.setChecked(enable);

    }

    @Override
    public void setFValue(String mfValue) {
        // Parsed before the field is set, so non-numeric text throws and leaves the field
        // unchanged.
        mPercentage = Double.parseDouble(mfValue);
        content.percentageRow.editText.getView().setText(mfValue);

    }

    @Override
    public void setItemsPricing(int itemsPricing) {
        mPricing = itemsPricing;
        if (itemsPricing == 0) {
            itemPricing = 0;
            content.pricingText.setText(getResources().getString(R.string.pos_product_tax_price_add));
        } else {
            itemPricing = 1;
            content.pricingText.setText(getResources().getString(R.string.pos_product_tax_price_include));
        }
    }

    @Override
    public void setName(String mName) {
        // Baseline name used by checkValueChange and by save's duplicate-name check.
        this.mName = mName;
        content.nameRow.editText.getView().setText(mName);

    }

    /**
     * Turns an id list such as "1,2," into [1, 2], because String.split drops the trailing empty
     * piece; an empty builder gives an empty array.
     */
    public long[] splictString(StringBuilder valueStr) {
        if (!StringUtils.isNull(valueStr.toString())) {
            String[] split = valueStr.toString().split(",");
            long[] taxProducts = new long[split.length];
            for (int i = 0; i < split.length; i++) {
                taxProducts[i] = Long.parseLong(split[i]);
            }
            return taxProducts;

        } else {
            return new long[]{};
        }
    }
}
