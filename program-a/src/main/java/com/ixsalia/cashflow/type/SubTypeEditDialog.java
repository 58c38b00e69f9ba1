/*
 * Reuses the create layout to edit an existing sub-type. It retitles the dialog, hides two blank
 * layout rows, shows a delete button, and fills the name and type label from the entity. Views are
 * found and filled before listeners attach. Cancel, delete and save are handled by separate
 * listeners that read subTypeID, typeID, nameEdit and callback from here. The type label stays
 * fixed, since no picker is attached to it.
 */
package com.ixsalia.cashflow.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * 流水类别对话框编辑修改dialog
 *
 */
class SubTypeEditDialog extends BaseLayoutDialog {

    private View cancel;
    private View sure;
    ActivityRoot mActivity;
    /**
     * Copied from the entity in initData; the delete and update listeners act on these ids.
     */
    long subTypeID;
    long typeID;
    EditText nameEdit;
    SubTypeEditCallback callback;
    CashFlowSubTypeEntity subTypeEntity;
    private View delete;
    private TextView typeTv;
    private View cashflow_type_blank_1_l;
    private View cashflow_type_blank_2_l;

    SubTypeEditDialog(ActivityRoot activity, CashFlowSubTypeEntity subTypeEntity) {
        super(activity, R.layout.dialog_cashflow_sub_type_create);
        applyTopWindowStyle();

        mActivity = activity;
        this.subTypeEntity = subTypeEntity;
        setViews();
        initData();
        setListens();
    }

    final void showMessageAndClear(String message) {
        ToastUtil.showToast(mActivity, message);
        ToastUtil.clearEditText(nameEdit);
        ToastUtil.showSoftInput(mActivity, nameEdit);
    }

    private void setListens() {
        cancel.setOnClickListener(new EditCancelClickListener(this));
        delete.setOnClickListener(new DeleteSubTypeListener(this));
        sure.setOnClickListener(new UpdateSubTypeListener(this));
    }

    private void setViews() {

        TextView title = findViewById(androidx.media.R.id.title);
        title.setText(R.string.cashflow_sub_type_edit_title);
        nameEdit = findViewById(com.ixsalia.db.R.id.name);
        typeTv = findViewById(com.ixsalia.vip.R.id.type);
        cancel = findViewById(com.ixsalia.db.R.id.cancel);
        cashflow_type_blank_1_l = findViewById(R.id.cashflow_type_blank_1_l);
        cashflow_type_blank_2_l = findViewById(R.id.cashflow_type_blank_2_l);
        // INVISIBLE hides these rows but keeps the space they take in the layout.
        cashflow_type_blank_1_l.setVisibility(View.INVISIBLE);
        cashflow_type_blank_2_l.setVisibility(View.INVISIBLE);
        delete = findViewById(com.ixsalia.db.R.id.delete);
        // The shared layout's delete button is made visible here for edit mode.
        delete.setVisibility(View.VISIBLE);
        sure = findViewById(com.ixsalia.db.R.id.sure);
    }

    public void initData() {
        subTypeID = subTypeEntity.getID();
        typeID = subTypeEntity.getTypeID();
        typeTv.setText(getTypeNameByID(typeID));
        nameEdit.setText(subTypeEntity.getName());
    }

    public void setCallBack(SubTypeEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns "Expense" for 300001L and "Income" for any other id, so 300002 gives "Income".
     */
    private String getTypeNameByID(long id) {
        if (id == 300001L) {
            return "Expense";
        } else {
            return "Income";
        }
    }

    /**
     * Same shape as the create callback. The delete and update listeners both pass an empty name.
     */
    interface SubTypeEditCallback {
        void onSuccess(long subtypeid, String name, long typeid);

        void onFailure(String message);
    }
}
