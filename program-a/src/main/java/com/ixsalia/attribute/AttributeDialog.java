/*
 * Dialog for adding or editing one product attribute: a name, a value, a group, and two toggles
 * for default selection and multiple selection. showForEntity fills the form, picks the create or
 * update button bar from entity.id and arranges the rows through reorderViews before showing. The
 * save buttons run create or update, which validate with collectInput, look up the chosen group in
 * groupList and write through one AttributeModel transaction. For a default in a single-choice
 * group they also clear the other defaults with updateDefaultRule. Each outcome goes to Callback2,
 * and saveSelectedGroup keeps the chosen group index in preferences.
 */
package com.ixsalia.attribute;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.InputMethodUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 这个dialog用于：1，新增属性。2，修改属性。
 */
public class AttributeDialog extends BaseLayoutDialog {

    /**
     * Groups passed to showForEntity; create and update search it for the entry whose ID equals
     * groupId and return false, writing nothing and showing nothing, when none matches.
     */
    private ArrayList<SpecificationAttributesEntity> groupList;

    /**
     * Package-private together with the form fields, groupId, attributeId and deleteDialog,
     * because AttributeDeleteDialogListener reads them; callback may be null and is checked before
     * each use.
     */
    Callback2 callback;
    private View llAttributeName;
    EditText etAttributeName;
    private View llAttributeType;
    EditText etAttributeValue;
    private ViewGroup llDefaultSelect;
    IconFontToggleButton icDefaultSelect;
    private ViewGroup llAllowMultipleSelect;
    IconFontToggleButton icAllowMultipleSelect;
    private View llAttributeGroup;
    private TextView tvAttributeGroup;
    private SelectDialog typeDialog;
    /**
     * Parallel arrays: groupNames[i] labels the group whose ID text is groupIds[i]. They are
     * rebuilt only when showForEntity gets a group list and group choice is allowed, and while
     * groupNames is null the group row ignores clicks.
     */
    private String[] groupNames;
    private String[] groupIds;
    /**
     * Group ID as text; null or empty makes collectInput reject the form.
     */
    String groupId;
    /**
     * Text of entity.id, so "0" for a new attribute; update and delete use it, while create makes
     * a fresh id instead.
     */
    String attributeId;
    /**
     * Position of groupId in groupIds, or -1 when it is not found; it preselects the selection
     * dialog and is what saveSelectedGroup stores.
     */
    private int groupIndex;
    ConfirmDialog deleteDialog;
    private View createButtons;
    private View updateButtons;
    private View deleteButton;
    private TextView tvAttributeType;

    public AttributeDialog(Activity activity) {
        super(activity, R.layout.pos_attribute_dialog);
        applyTopWindowStyle();

        View ll = mView.findViewById(R.id.parameter);
        tvTitle = ((TextView) ll.findViewById(R.id.title));
        attributeInfoLayout = (ViewGroup) ll.findViewById(R.id.attribute_info);
        // formViews records the rows in their layout order; reorderViews relies on that order to
        // decide where a re-added row goes.
        formViews = new ArrayList<View>();

        llAttributeName = attributeInfoLayout.findViewById(R.id.llAttributeName);
        etAttributeName = (EditText) llAttributeName.findViewById(R.id.etAttributeName);
        llAttributeName.setOnClickListener(new SelectableClickListener(mActivity, etAttributeName));
        formViews.add(llAttributeName);

        llAttributeType = attributeInfoLayout.findViewById(R.id.llAttributeType);
        tvAttributeType = (TextView) llAttributeType.findViewById(R.id.tvAttributeType);
        etAttributeValue = (EditText) llAttributeType.findViewById(R.id.etAttributeValue);
        llAttributeType.setOnClickListener(new SelectableClickListener(mActivity, etAttributeValue));
        formViews.add(llAttributeType);

        llAttributeGroup = attributeInfoLayout.findViewById(R.id.llAttributeGroup);
        tvAttributeGroup = (TextView) llAttributeGroup.findViewById(R.id.tvAttributeGroup);
        llAttributeGroup.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Focus moves to the title before the list opens, taking it off the text inputs.
            tvTitle.requestFocus();
            String[] groupNames = this.groupNames;
            if (groupNames != null) {
                typeDialog = new SelectDialog(mActivity, groupNames, new AttributeGroupChoiceListener(this));
                // groupIndex can be -1 here when the current group was not found among the groups.
                typeDialog.setSelect(groupIndex);
                typeDialog.show();
            }
        });
        formViews.add(llAttributeGroup);

        llDefaultSelect = (ViewGroup) attributeInfoLayout.findViewById(R.id.llDefaultSelect);
        icDefaultSelect = (IconFontToggleButton) llDefaultSelect.findViewById(R.id.icDefaultSelect);
        llDefaultSelect.setOnClickListener(new SelectableClickListener(mActivity, icDefaultSelect));
        formViews.add(llDefaultSelect);

        llAllowMultipleSelect = (ViewGroup) attributeInfoLayout.findViewById(R.id.llAllowMultipleSelect);
        icAllowMultipleSelect = (IconFontToggleButton) llAllowMultipleSelect.findViewById(R.id.icAllowMultipleSelect);
        llAllowMultipleSelect.setOnClickListener(new SelectableClickListener(mActivity, icAllowMultipleSelect));
        formViews.add(llAllowMultipleSelect);

        createButtons = mView.findViewById(R.id.attribute_create_bottom);
        mView.findViewById(R.id.attribute_create_canal).setOnClickListener((v -> {
            TrackViewHelper.trackViewOnClick(v);
            cancel();
        }));
        mView.findViewById(R.id.attribute_create_save).setOnClickListener((v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Plain save closes the dialog on success; save-and-new below keeps it open for
            // another entry.
            create(false);
        }));
        mView.findViewById(R.id.attribute_create_save_new).setOnClickListener((v -> {
            TrackViewHelper.trackViewOnClick(v);
            create(true);
        }));

        updateButtons = mView.findViewById(R.id.attribute_update_bottom);
        mView.findViewById(R.id.canal).setOnClickListener((v -> {
            TrackViewHelper.trackViewOnClick(v);
            cancel();
        }));
        mView.findViewById(R.id.sure).setOnClickListener((v -> {
            TrackViewHelper.trackViewOnClick(v);
            update();
        }));
        deleteButton = updateButtons.findViewById(R.id.delete);
        // Delete goes through a confirmation whose listener calls delete().
        deleteButton.setOnClickListener((v -> {
            TrackViewHelper.trackViewOnClick(v);
            showDeleteDialog();
        }));
    }

    /**
     * Used after a failed database write: shows the model's message, then focuses the name field
     * and opens the keyboard there.
     */
    private void showErrorAndFocus(String title) {
        ToastUtils.INSTANCE.showToast(mActivity, title);
        EditText v = etAttributeName;
        ToastUtil.focusInput(v);
        InputMethodUtils.INSTANCE.showKeyboard(mActivity, v);
    }

    private void showDeleteDialog() {
        getDeleteDialog().show();
    }

    /**
     * Built on first use and reused afterwards; AttributeDeleteDialogListener closes it through
     * this field.
     */
    private ConfirmDialog getDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, new AttributeDeleteDialogListener(this));
            deleteDialog.setMessage(mActivity.getString(R.string.pos_product_dialog_before_delete_taste_text));
        }
        return deleteDialog;
    }

    /**
     * 校验输入，返回 {名称, 值, 分组id}，不合法时返回null
     */
    private String[] collectInput() {
        String name = etAttributeName.getText().toString().trim();
        // The trimmed name must be non-empty and contain no single quote. For example, "  Sweet  "
        // passes as "Sweet", while "Chef's" is rejected with the name-error message; both
        // rejections return focus and the keyboard to the name.
        if (name.length() == 0 || name.contains("'")) {
            if (name.length() == 0) {
                ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_attribute_name_not_null);
            } else {
                ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_name_error);
            }
            etAttributeName.requestFocus();
            InputMethodUtils.INSTANCE.showKeyboard(mActivity, etAttributeName);
            return null;
        }
        // A group must be chosen; unlike the name check, this one opens no keyboard.
        if (groupId == null || groupId.length() == 0) {
            ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_attribute_group_please_select);
            return null;
        }
        // The value is null when its input has been detached from the layout, otherwise its
        // trimmed text; callers read only the first two entries and take groupId from the field.
        return new String[]{name, etAttributeValue.getParent() != null ? etAttributeValue.getText().toString().trim() : null, groupId};
    }

    /**
     * Stores groupIndex, which may be -1, through a preference manager opened and closed for this
     * call.
     */
    final void saveSelectedGroup() {
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mActivity);
        mIxsaliaPreferenceManager.setAttributeGroupIndex(groupIndex);
        mIxsaliaPreferenceManager.close();
    }

    /**
     * Walks formViews in order, keeping displayIndex at the count of wanted rows already attached,
     * so a missing wanted row is inserted at that position and the list order is kept. A row
     * counts as attached if it has any parent, and an attached row that is not wanted is removed
     * from that parent. Example: rows A, B, C with A and C attached and all three wanted: A raises
     * the index to 1, B is added at 1, and C raises it to 3, giving A, B, C.
     */
    private void reorderViews(ArrayList<View> displayViews) {
        int displayIndex = 0;
        for (View v : formViews) {
            ViewParent parent = v.getParent();
            boolean displayed = parent != null;
            boolean display = displayViews.contains(v);
            if (displayed && display) {
                displayIndex++;
            } else if (displayed) {
                ((ViewGroup) parent).removeView(v);
            } else if (display) {
                attributeInfoLayout.addView(v, displayIndex);
                displayIndex++;
            }
        }
    }

    private boolean create(boolean andAnother) {
        String[] inputs = collectInput();
        if (inputs == null) {
            return false;
        }
        String name = inputs[0];
        String value = inputs[1];
        // The new id is the current millisecond clock value as decimal text; the same value goes
        // to the insert, the default clearing and the callback.
        String newId = "" + System.currentTimeMillis();
        boolean isDefaultSelect = icDefaultSelect.isChecked();
        boolean isAllowMultiSelect = icAllowMultipleSelect.isChecked();

        // The selected group is found by parsing groupId to a long and comparing it with each
        // entry's ID; without a match, create returns false with no message and no callback.
        SpecificationAttributesEntity group = CollectionUtils.findFirst(
                groupList,
                group1 -> StringUtils.parseLong(groupId) == group1.getGroupID()
        );
        if (group == null) {
            return false;
        }
        AttributeModel mProDB = new AttributeModel(mActivity);
        mProDB.beginTransaction();
        boolean ret = mProDB.insertAttribute(newId, name, groupId, value, icDefaultSelect.isChecked(), icAllowMultipleSelect.isChecked());
        // Only a new default in a single-choice group clears the other defaults. After a
        // successful insert, ret becomes the result of updateDefaultRule.
        if (ret && isDefaultSelect && !group.isMultipleSelect()) {
            mProDB.prepareDefaultReset();
            ret = updateDefaultRule(groupId, newId, mProDB);
        }
        // The transaction is marked successful only when the insert and any default clearing all
        // returned true, and it is ended either way.
        if (ret) {
            mProDB.setTransactionSuccessful();
        }
        mProDB.endTransaction();
        // The callback hears about failures too, and runs before the success toast or the closing.
        if (callback != null) {
            callback.onCreated(ret, newId, name, groupId, value, isDefaultSelect, isAllowMultiSelect);
        }
        if (ret) {
            ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_created);
            saveSelectedGroup();
            // Save-and-new clears only the name and value; the group and both toggles keep their
            // state for the next entry.
            if (andAnother) {
                etAttributeName.setText("");
                etAttributeValue.setText("");
                etAttributeName.requestFocus();
                InputMethodUtils.INSTANCE.showKeyboard(mActivity, etAttributeName);
            } else {
                cancel();
            }
        } else {
            // The model's error text is read here, before close, which comes last.
            showErrorAndFocus(mProDB.getErrorMessage());
        }
        mProDB.close();
        return ret;
    }

    /**
     * Mirrors create but rewrites the existing attributeId, and on success it always closes the
     * dialog, since there is no save-and-new path.
     */
    private boolean update() {
        String[] inputs = collectInput();
        if (inputs == null) {
            return false;
        }
        String name = inputs[0];
        String value = inputs[1];
        boolean isDefaultSelect = icDefaultSelect.isChecked();
        boolean isAllowMultiSelect = icAllowMultipleSelect.isChecked();

        SpecificationAttributesEntity group = CollectionUtils.findFirst(
                groupList,
                group1 -> StringUtils.parseLong(groupId) == group1.getGroupID()
        );
        if (group == null) {
            return false;
        }
        AttributeModel mProDB = new AttributeModel(mActivity);
        mProDB.beginTransaction();
        boolean ret = mProDB.updateAttribute(attributeId, name, groupId, value, isDefaultSelect, isAllowMultiSelect);
        if (ret && isDefaultSelect && !group.isMultipleSelect()) {
            mProDB.prepareDefaultReset();
            ret = updateDefaultRule(groupId, attributeId, mProDB);
        }
        if (ret) {
            mProDB.setTransactionSuccessful();
        }
        mProDB.endTransaction();
        if (callback != null) {
            callback.onUpdated(ret, attributeId, name, groupId, value, isDefaultSelect, isAllowMultiSelect);
        }
        if (ret) {
            saveSelectedGroup();
            cancel();
            ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_updated);
        } else {
            showErrorAndFocus(mProDB.getErrorMessage());
        }
        mProDB.close();
        return ret;
    }

    /**
     * 选择类别
     */
    public void selectGroup(int index) {
        // Expects a position valid for the arrays built in showForEntity; it sets groupIndex,
        // groupId and the shown group name together.
        groupIndex = index;
        groupId = groupIds[index];
        tvAttributeGroup.setText(groupNames[index]);
    }

    /**
     * 删除
     */
    protected boolean delete() {

        // attributeId goes through Long.parseLong, so non-numeric text throws before the model is
        // opened; this method shows its own success or failure toast.
        long id = Long.parseLong(attributeId);
        AttributeModel mProDB = new AttributeModel(mActivity);
        boolean succeed = mProDB.delete("" + id);
        if (succeed) {
            ToastUtils.INSTANCE.showStringRes(R.string.pos_product_deleted);
        } else {
            ToastUtils.INSTANCE.showStringRes(R.string.pos_product_batch_fail);
        }
        mProDB.close();
        return succeed;
    }

    /**
     * showForEntity does not go through this override; it prepares the form and calls super.show()
     * itself.
     */
    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    private ArrayList<View> formViews;
    private ViewGroup attributeInfoLayout;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Each method receives the success flag and the values as they stood when the action ran;
     * productInfoId carries the attribute id.
     */
    public interface Callback2 {
        void onDeleted(boolean success, String productInfoId,
                       String productName, String groupId, String value,
                       boolean isDefaultSelect, boolean isAllowMultiSelect);

        void onCreated(boolean success, String productInfoId,
                       String productName, String groupId, String value,
                       boolean isDefaultSelect, boolean isAllowMultiSelect);

        void onUpdated(boolean success, String productInfoId,
                       String productName, String groupId, String value,
                       boolean isDefaultSelect, boolean isAllowMultiSelect);
    }

    /**
     * 显示新增（id为0）或修改属性的界面
     */
    public void showForEntity(ProductAttributeRuleEntity entity, String currentGroupId, String currentGroupName,
                              ArrayList<SpecificationAttributesEntity> groupList, boolean hasGroupChoice) {
        // Entity id 0 selects create mode, with the create buttons and focus on the name; any
        // other id selects edit mode. The delete button is shown only for ids above 0.
        ArrayList<View> displayViews = new ArrayList<>();
        displayViews.add(llAttributeName);
        displayViews.add(llAttributeGroup);

        {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mActivity);
            // The stored group index read here is later set to -1 and then to the position of
            // currentGroupId.
            groupIndex = preferenceManager.getAttributeGroupIndex();
            preferenceManager.close();
        }

        this.groupList = groupList;

        attributeId = "" + entity.id;
        etAttributeName.setText(entity.name);
        if (entity.id == 0L) {
            tvTitle.setText(R.string.pos_product_attribute_add);
            createButtons.setVisibility(View.VISIBLE);
            updateButtons.setVisibility(View.GONE);

            etAttributeName.requestFocus();
        } else {
            tvTitle.setText(R.string.pos_product_attribute_update);
            createButtons.setVisibility(View.GONE);
            updateButtons.setVisibility(View.VISIBLE);

            // In edit mode, focus is cleared from whatever held it and the title is made
            // focusable, so the title can take focus instead of an input.
            View currFocus = getCurrentFocus();
            if (currFocus != null) {
                currFocus.clearFocus();
            }
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
        }

        groupId = currentGroupId;
        // A null group shows the please-select text, and saving is refused until a group is
        // chosen.
        if (groupId == null) {
            tvAttributeGroup.setText(R.string.pos_product_please_select);
        } else {
            tvAttributeGroup.setText(currentGroupName);
        }
        groupIndex = -1;
        // Example: groups with IDs 3 and 5 and currentGroupId "5" give groupIds {"3","5"} and
        // groupIndex 1; a currentGroupId that matches none leaves -1.
        if (groupList != null && hasGroupChoice) {
            int size = groupList.size();
            groupNames = new String[size];
            groupIds = new String[size];
            for (int i = 0; i < groupList.size(); i++) {
                SpecificationAttributesEntity group = groupList.get(i);
                groupNames[i] = group.getGroupName();
                groupIds[i] = "" + group.getGroupID();
                if (groupIds[i].equals(currentGroupId)) {
                    groupIndex = i;
                }
            }
        }
        if (entity.id > 0L) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // All five rows are wanted on every call, so reorderViews re-adds any row that is
        // detached.
        displayViews.add(llAttributeType);
        icDefaultSelect.setChecked(entity.isDefaultSelect);
        displayViews.add(llDefaultSelect);
        icAllowMultipleSelect.setChecked(entity.isAllowMultipleSelect);
        displayViews.add(llAllowMultipleSelect);

        etAttributeValue.setText("" + entity.value);
        reorderViews(displayViews);
        super.show();
    }

    /**
     * 取消同一分组内其他属性的默认选中
     */
    private boolean updateDefaultRule(String groupId, String attributeId, AttributeModel attributeModel) {
        // Reads the group's rules with a separate model on the application context, then rewrites
        // every other rule marked default through the caller's transactional model, turning off
        // only the default flag. It returns false at the first failed rewrite, and true when none
        // fails or none needs changing. Example: with rules 10 and 12 marked default, saving 11 as
        // default rewrites 10 and 12.
        AttributeModel helper = new AttributeModel(RootApplication.getApplication());
        ArrayList<ProductAttributeRuleEntity> ruleList = helper.getRules(groupId, "", null);
        helper.close();
        for (ProductAttributeRuleEntity rule : ruleList) {
            if (rule.id != StringUtils.parseLong(attributeId) && rule.isDefaultSelect) {
                boolean ret = attributeModel.updateAttribute("" + rule.id, rule.name, "" + rule.groupTypeID, "" + rule.value, false, rule.isAllowMultipleSelect);
                if (!ret) {
                    return false;
                }
            }
        }
        return true;
    }

}
