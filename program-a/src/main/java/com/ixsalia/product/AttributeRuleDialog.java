/*
 * Builds and runs the dialog that creates, edits or deletes a product attribute rule made of a
 * name, a rule type, an optional value and a set of product category IDs. Five parallel arrays
 * (names, short names, labels, default values, codes) are all read by selectedIndex, so they must
 * line up entry for entry. bindRule fills the views and shows the dialog. save then checks the
 * input in getInputValues, inserts or updates through AttributeModel, calls the listener and
 * broadcasts a change. Saving and deleting go ahead only in offline mode or with a network
 * connection, and the category list must be loaded before any category text or ID array is built.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 新增/编辑商品属性对话框
 */
public class AttributeRuleDialog extends BaseLayoutDialog {
    /**
     * Kept alongside mActivity and used for the network checks and for building the category
     * dialog.
     */
    private Activity mContext;
    SelectDialog typeDialog;
    TextView typeText;
    TextView classifyText;
    EditText tvName;
    View valueLayout;
    TextView valueText;
    TextView valueLabel;
    private String[] typeNames;
    String[] typeShortNames;
    String[] typeLabels;
    String[] typeValues;
    /**
     * Type codes from ProductAttributeRuleEntity. Code "2" hides the value row, and code "3" turns
     * the value into a percentage from 0 to 100.
     */
    String[] typeCodes;
    /**
     * Index into all five type arrays. As an int field it starts at 0, and bindRule keeps the old
     * value when a type code is not found.
     */
    int selectedIndex;
    String typeValue;
    /**
     * Comma-separated category IDs chosen for the rule. Empty means every category, as
     * getProductTypeIDs shows.
     */
    String typeIds;
    View sign;
    // 规则序号，为空表示新建
    String ruleId;
    // 确认是否删除
    ConfirmDialog deleteDialog;
    /**
     * Categories loaded by getProductTypeData. getProductTypeIDs and setTitleName read this list,
     * so it must be filled before they run.
     */
    ArrayList<ProductTypeEntity> productTypes;

    private View delete;
    // 商品分类选择对话框
    MultiSelectDialog productTypeDialog;
    /**
     * Optional; save calls it only when it is set.
     */
    AttributeRuleListener listener;

    /**
     * Callbacks fired by save after the database call, with success carrying the insert or update
     * result.
     */
    public interface AttributeRuleListener {
        void onRuleCreated(boolean success, String ruleId, String name, String value, String description);

        void onRuleCreatedWithTypes(boolean success, String ruleId, String name, String value, String description, String valueType);

        /**
         * 更新规则
         */
        void onRuleUpdated(boolean success, String ruleId, String name, String value, String description, String valueType);
    }

    /**
     * Loads the type arrays and categories and wires every click listener to this dialog, but
     * leaves the fields empty. bindRule must run before the dialog shows useful content.
     */
    public AttributeRuleDialog(Activity context) {
        super(context, R.layout.pos_product_attribute_rule_dialog);
        this.mContext = context;
        applyTopWindowStyle();
        tvTitle = mView.findViewById(androidx.media.R.id.title);
        typeText = mView.findViewById(R.id.type);
        classifyText = mView.findViewById(R.id.classify);

        typeNames = context.getResources().getStringArray(R.array.pos_product_attribute_rule_type_typeNames);
        typeShortNames = context.getResources().getStringArray(R.array.pos_product_attribute_rule_type_typeNames_short);
        typeLabels = context.getResources().getStringArray(R.array.pos_product_attribute_rule_type_lab);
        typeValues = context.getResources().getStringArray(R.array.pos_product_attribute_rule_type_value);
        typeCodes = ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_OF_REAIL;
        // The type picker is created once here with the full names, and its choices come back
        // through AttributeRuleTypeChoiceListener.
        typeDialog = new SelectDialog<>(mActivity, typeNames, new AttributeRuleTypeChoiceListener(this));

        // Runs before any category text is built because it fills productTypes.
        initProductTypeDialog();

        final View typeL = mView.findViewById(R.id.type_l);
        typeL.setOnClickListener(new TypeDialogOpenListener(this));

        final View classifyL = mView.findViewById(R.id.classify_l);
        classifyL.setOnClickListener(new ProductTypeSelectListener2(this));


        tvName = mView.findViewById(R.id.name);
        // Tapping anywhere in the name row forwards to the name field.
        mView.findViewById(R.id.name_l).setOnClickListener(new SelectableClickListener(mActivity, tvName));

        valueLayout = mView.findViewById(R.id.value_l);
        valueText = valueLayout.findViewById(R.id.value);
        valueLabel = valueLayout.findViewById(R.id.value_lab);
        sign = valueLayout.findViewById(R.id.sign);
        // Tapping anywhere in the value row forwards to the value field.
        valueLayout.setOnClickListener(new SelectableClickListener(mActivity, valueText));

        // 取消/确定按钮
        mView.findViewById(R.id.canal).setOnClickListener(new CancelClickListener3(this));
        mView.findViewById(R.id.save).setOnClickListener(new SaveClickListener3(this));
        // 是否删除
        delete = mView.findViewById(R.id.delete);
        // bindRule hides this button for new rules.
        delete.setOnClickListener(new ProductActionClickListener(this));
    }

    /**
     * 显示出错信息，焦点定位到名称输入框上<br>
     * 在此仅要求在新建/更新规则时候使用
     * @param message
     */
    private void showErrorAndFocusName(String message) {
        ToastUtil.toastMessage(mActivity, message);
        // Selecting all the name text lets the user retype it at once after a failed insert or
        // update.
        ToastUtil.selectAllText(tvName);
        ToastUtil.showSoftInput(mActivity, tvName);
    }

    /**
     * 删除规则
     */
    final void confirmDelete() {
        // Deletion is offered only in offline mode or when the network is up; otherwise a hint to
        // check the network is shown.
        if (PosSettings.getInstance().isOfflineMode() || NetworkUtil.isNetworkAvailable(mContext)) {
            getDeleteDialog().show();
        } else {
            ToastUtil.toastRes(com.ixsalia.db.R.string.please_check_network);
        }
    }

    private ConfirmDialog getDeleteDialog() {
        // Built lazily on first use and then reused for later deletes.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, new ProductTypeDeleteListener(this));
            deleteDialog.setMessageText(mActivity.getString(com.ixsalia.db.R.string.pos_product_attribute_rule_delete_text));
        }
        return deleteDialog;
    }

    /**
     * 新增、修改、删除规则后，需要通知外界
     */
    private void notifyDataChanged() {
        // Any receiver registered for this action string is told that rules changed. It is called
        // only after a successful insert, update or delete.
        Intent intent = new Intent("pos_activity_change_data_attribute");
        mActivity.sendBroadcast(intent);
    }

    private void getProductTypeData() {
        ProductTypeTable typeTable = new ProductTypeTable(mActivity);
        productTypes = typeTable.getTypeList(true, null);
        // The table is closed as soon as the list has been read.
        typeTable.close();
    }

    /**
     * 获取所有选中类型的id列表，没有选择具体类型时候全部全选
     *
     * @return long[]
     */
    final long[] getProductTypeIDs() {
        long[] types;
        // With no stored IDs, every loaded category is returned. For typeIds "3,7" the result is
        // {3, 7}. Long.valueOf throws NumberFormatException if any piece is not a whole number, so
        // typeIds must hold only numbers and commas.
        if (StringUtils.isNull(typeIds)) {
            types = new long[productTypes.size()];
            for (int i = 0; i < productTypes.size(); i++) {
                types[i] = productTypes.get(i).ID;
            }
        } else {
            String[] temps = typeIds.split(",");
            types = new long[temps.length];

            for (int i = 0; i < temps.length; i++) {
                types[i] = Long.valueOf(temps[i]);
            }
        }
        return types;
    }

    /**
     * 确定时获取输入框的值
     *
     * @return 正确返回{@code String[]{ 规则名称, 规则类型代码, 规则值, 类型id串}}，错误返回null
     */
    private String[] getInputValues() {
        String name = tvName.getText().toString().trim();
        // After trimming, the name must be non-empty and must not contain an apostrophe. Either
        // failure shows its own message, refocuses the name field and returns null.
        if (name.length() == 0 || name.contains("'")) {
            if (name.length() == 0) {
                ToastUtil.toastResource(mActivity, com.ixsalia.db.R.string.pos_product_attribute_rule_no_name);
            } else {
                ToastUtil.toastResource(mActivity, com.ixsalia.db.R.string.pos_product_name_error);
            }
            tvName.requestFocus();
            ToastUtil.showSoftInput(mActivity, tvName);
            return null;
        }

        // Stays "0" when the value row is hidden, which bindRule does for type code "2".
        String value = "0";

        String type = typeCodes[selectedIndex];
        // Passed through unchanged, so an empty string reaches the database when no category was
        // picked.
        String ids = typeIds;
        if (valueLayout.getVisibility() == View.VISIBLE) {
            value = valueText.getText().toString().trim();
            String error = null;
            if (value.length() == 0) {
                error = valueLabel.getText() + " " + mActivity.getString(com.ixsalia.db.R.string.pos_product_attribute_rule_no_value);
            } else if (type.equals("3")) {
                // Unparseable text becomes -1, so it fails the range check just as 150 does; 0,
                // 12.5 and 100 pass.
                double percent = StringUtils.parseDoubleOrDefault(value, -1);
                if (percent < 0 || percent > 100) {
                    error = mActivity.getString(com.ixsalia.db.R.string.pos_product_attribute_rule_value_error0_100);
                }
            }
            if (error != null) {
                ToastUtil.toastMessage(mActivity, error);
                valueText.requestFocus();
                ToastUtil.showSoftInput(mActivity, valueText);
                return null;
            }
        }
        return new String[]{name, type, value, ids};
    }

    final void initProductTypeDialog() {
        getProductTypeData();
        // productTypes must already be loaded here, since the dialog is built from it.
        productTypeDialog = new MultiSelectDialog(mContext, productTypes, new TaxProductSelectListener(this));
    }
    /**
     * 新建/保存商品属性规则
     */
    final boolean save() {
        // Returns true once the input passes validation and the network check, whether or not the
        // database call succeeded. False means invalid input or no connection.
        if (PosSettings.getInstance().isOfflineMode() || NetworkUtil.isNetworkAvailable(mContext)) {
            String[] inputs = getInputValues();
            if (inputs == null) {
                return false;
            }
            String name = inputs[0];
            String type = inputs[1];
            String value = inputs[2];
            String ids = inputs[3];

            AttributeModel model = new AttributeModel(mActivity);
            boolean result;
            if (ruleId == null) {
                // A new rule takes the current time in milliseconds as its ID. This local variable
                // exists only inside this block.
                String ruleId = "" + System.currentTimeMillis();
                result = model.insertRule(ruleId, name, type, value, ids);
                if (listener != null) {
                    listener.onRuleCreatedWithTypes(result, ruleId, name, type, ids, value);
                }
            } else {
                result = model.updateRule(ruleId, name, type, value, ids);
                if (listener != null) {
                    listener.onRuleUpdated(result, ruleId, name, type, ids, value);
                }
            }
            // On success the change is broadcast and the dialog closes. On failure it stays open
            // with the model's error message and the name selected for editing.
            if (result) {
                notifyDataChanged();
                // This reads the field, not the local ID made above, so it is still null for a new
                // rule and the created message is chosen.
                if (ruleId == null) {
                    ToastUtil.toastResource(mActivity, com.ixsalia.db.R.string.pos_product_created);
                } else {
                    ToastUtil.toastResource(mActivity, com.ixsalia.db.R.string.pos_product_updated);
                }
                cancel();
            } else {
                showErrorAndFocusName(model.getErrorMessage());
            }

            // The model is closed on both paths, after its error message has been read.
            model.close();
            return true;
        } else {
            ToastUtil.toastRes(com.ixsalia.db.R.string.please_check_network);
        }
        return false;
    }

    /**
     * Stores ids into typeIds as a side effect and appends a category label to titles. The label
     * is the all-categories text when StringUtils.isNull judges ids null, or when its piece count
     * equals the number of loaded categories. Otherwise it is the matching names joined by commas
     * in productTypes order.
     */
    private StringBuffer setTitleName(String ids ,StringBuffer titles) {
        if (StringUtils.isNull(ids)) {
            typeIds = "";
            titles.append(mActivity.getString(com.ixsalia.db.R.string.pos_product_tax_all));
        } else {
            typeIds = ids;
            String[] idsStrings = ids.split(",");
            int length = idsStrings.length;
            if (length == productTypes.size()) {
                titles.append(mActivity.getString(com.ixsalia.db.R.string.pos_product_tax_all));
            } else {
                int count = 0;
                for (int i = 0; i < productTypes.size(); i++) {
                    // Wrapping both sides in commas matches whole IDs only. For typeIds "2,15" the
                    // test string ",2,15," contains ",2," and ",15," but not ",1,".
                    if (("," + typeIds + ",").contains("," + productTypes.get(i).ID + ",")) {
                        if (count != 0) {
                            titles.append(",");
                        }
                        count++;
                        titles.append(productTypes.get(i).name);
                    }

                }
            }

        }
        return titles;
    }

    /**
     * Does no network check itself, because confirmDelete gates it. The change is broadcast only
     * when the model reports success.
     */
    protected boolean delete() {
        AttributeModel model = new AttributeModel(mActivity);
        boolean result = model.delete(ruleId);
        model.close();
        if (result) {
            notifyDataChanged();
        }
        return result;
    }

    /**
     * Shows the dialog as it stands. bindRule fills every view before calling super.show(), so
     * calling show directly reuses whatever the last bind left.
     */
    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    /**
     * 显示对话框
     *
     * @param ruleId 规则序号为空表示新建
     * @param name   规则名称
     * @param type   规则类型代码
     * @param value  规则值
     */
    public void bindRule(String ruleId, String name, String type, String value, String valueType) {
        // A null ruleId sets up a new rule, with the add title, the default value from typeValues
        // and the delete button hidden. A type code not found in typeCodes keeps typeValue as
        // given but leaves selectedIndex unchanged.
        this.ruleId = ruleId;
        tvName.setText(name);
        // Filters are cleared before the value is set because TextView applies input filters to
        // setText as well. The 99-character limit is restored afterwards, so only later edits are
        // capped.
        InputFilter[] filters = new InputFilter[]{
        };
        valueText.setFilters(filters);
        if (type != null) {
            typeValue = type;
            for (int i = 0; i < typeCodes.length; i++) {
                if (type.equals(typeCodes[i])) {
                    selectedIndex = i;
                    break;
                }
            }
        } else {
            selectedIndex = 0;
            typeValue = typeCodes[selectedIndex];
        }
        if (ruleId == null) {
            tvTitle.setText(com.ixsalia.db.R.string.pos_product_attribute_rule_add);
            tvName.requestFocus();
            delete.setVisibility(View.GONE);
            valueText.setText(typeValues[selectedIndex]);
        } else {
            delete.setVisibility(View.VISIBLE);
            valueText.setText(value);
            tvTitle.setText(com.ixsalia.db.R.string.pos_product_attribute_rule_update);
            tvTitle.requestFocus();
        }
        valueText.setFilters(InputFilterUtil.lengthFilters(99));
        StringBuffer stringBuffer=new StringBuffer();
        // Also sets typeIds from valueType, so a later save keeps the rule's categories.
        setTitleName(valueType,stringBuffer);
        typeText.setText(typeShortNames[selectedIndex]);
        classifyText.setText(stringBuffer.toString());

        valueLabel.setText(typeLabels[selectedIndex]);
        // Code "3" shows the sign next to the value. Code "2" hides the value row, which makes
        // getInputValues store "0".
        if (typeCodes[selectedIndex].equals("3")) {
            sign.setVisibility(View.VISIBLE);
        } else {
            sign.setVisibility(View.GONE);
        }
        if (typeCodes[selectedIndex].equals("2")) {
            valueLayout.setVisibility(View.GONE);
        } else {
            valueLayout.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    public void setRuleListener(AttributeRuleListener listener) {
        this.listener = listener;
    }
}
