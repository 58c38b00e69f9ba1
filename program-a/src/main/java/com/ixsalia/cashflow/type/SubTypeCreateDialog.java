/*
 * Dialog for creating a sub-type, with a name field, a type label that opens a type picker, and
 * cancel and save buttons. The button listeners read this dialog's package-private fields. The
 * constructor finds views, attaches listeners and loads the type list, in that order. Callers then
 * use setType to preset the type and setCallBack to receive the result.
 */
package com.ixsalia.cashflow.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.List;

/**
 * 流水类别对话框创建dialog
 *
 */
class SubTypeCreateDialog extends BaseLayoutDialog {
    private View cancel;
    private View sure;
    ActivityRoot mActivity;
    /**
     * Type the new sub-type is saved under; it is changed by setType and by TypeSelectListener.
     */
    long typeID;
    EditText nameEdit;
    TextView typeTv;
    /**
     * Types loaded by initData; the picker opened from the type label shows this list.
     */
    List<CashFlowTypeEntity> list;
    SubTypeCreateCallback callback;
    MultiSelectDialog typeDialog;

    SubTypeCreateDialog(ActivityRoot activity) {
        super(activity, R.layout.dialog_cashflow_sub_type_create);
        applyTopWindowStyle();
        mActivity = activity;
        setViews();
        setListens();
        initData();
    }

    /**
     * Used when a name is rejected: shows the message, empties the field and brings the soft
     * keyboard back onto it.
     */
    final void showMessageAndClear(String message) {
        ToastUtil.showToast(mActivity, message);
        ToastUtil.clearEditText(nameEdit);
        ToastUtil.showSoftInput(mActivity, nameEdit);
    }

    private void setListens() {
        typeTv.setOnClickListener(new OpenTypeDialogListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        sure.setOnClickListener(new SaveSubTypeListener(this));
    }

    private void setViews() {
        nameEdit = (EditText) findViewById(com.ixsalia.db.R.id.name);
        nameEdit.requestFocus();
        typeTv = (TextView) findViewById(com.ixsalia.vip.R.id.type);
        cancel = findViewById(com.ixsalia.db.R.id.cancel);
        sure = findViewById(com.ixsalia.db.R.id.sure);
    }

    public void initData() {
        // The type list must be non-empty for get(0). typeID is set to the fixed value 300001L
        // here, and AddTypeClickListener then overrides both the label and the id through setType.
        list = CashFlowDao.getTypeList();
        typeTv.setText(list.get(0).getName());
        typeID = 300001L;
    }

    void setType(long typeID, String typeName) {
        this.typeID = typeID;
        typeTv.setText(typeName);
    }

    public void setCallBack(SubTypeCreateCallback callback) {
        this.callback = callback;
    }

    interface SubTypeCreateCallback {
        void onSuccess(long subtypeid, String name, long typeid);

        void onFailure(String message);
    }
}
