/*
 * Builds a dialog for entering a new cash flow record. The constructor binds the views, loads the
 * type list and preselects its first type together with that type's first subtype, then attaches
 * listeners to the type row, the subtype row, and the confirm and cancel buttons. The chosen IDs
 * are kept in typeID and subTypeID, and the amount and remark stay in their edit fields. The
 * caller registers a CreateDialogListener for the save and message callbacks.
 */
package com.ixsalia.cashflow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.util.InputFilterUtil;

import java.util.List;

class CashFlowCreateDialog extends BaseLayoutDialog {

    TextView typeTv;
    TextView subTypeTv;
    EditText amountEt;
    EditText remarkEt;
    private View cancel;
    private View sure;
    private View cashflow_type_l;
    private View cashflow_sub_type_l;
    MultiSelectDialog typeDialog;
    MultiSelectDialog<CashFlowSubTypeEntity> subtypeDialog;
    final ActivityRoot mActivity;
    //账户 分类 子分类
    long typeID;
    /**
     * Stays 0 when the first type has no subtypes, because initData only overwrites it for a
     * non-empty subtype list.
     */
    long subTypeID = 0;
    List<CashFlowTypeEntity> list; //帐户集合
    List<CashFlowSubTypeEntity> subTypeList;//手工收支
    CreateDialogListener createListener;

    CashFlowCreateDialog(ActivityRoot activity) {
        super(activity, R.layout.dialog_cashflow_create);
        applyTopWindowStyle();
        mActivity = activity;
        // setViews has to run first because initData writes into typeTv and subTypeTv, and
        // setListens needs the row and button views that setViews looks up.
        setViews();
        initData();
        setListens();
    }

    /**
     * Opens a DAO on the activity, queries subtypes by the type ID given as a string (type 3 is
     * passed as "3"), and closes the DAO before returning the list.
     */
    final List<CashFlowSubTypeEntity> getSubTypeList(String typeID) {
        CashFlowDao cashFlowDao = new CashFlowDao(mActivity);
        List<CashFlowSubTypeEntity> list = cashFlowDao.getSubTypeList(typeID);
        cashFlowDao.close();
        return list;
    }

    private void initData() {
        // 查询现金流类型
        list = CashFlowDao.getTypeList();
        // Needs at least one type, because with an empty list get(0) throws
        // IndexOutOfBoundsException.
        subTypeList = getSubTypeList("" + list.get(0).getID());
        typeID = list.get(0).getID();
        // With no subtypes, the subtype label keeps its layout text and subTypeID keeps 0.
        if (subTypeList.size() > 0) {
            subTypeID = subTypeList.get(0).getID();
            subTypeTv.setText(subTypeList.get(0).getName());
        }
        typeTv.setText(list.get(0).getName());
    }

    private void setListens() {
        cashflow_type_l.setOnClickListener(new TypeClickListener(this));

        //类型和手工收支类型
        cashflow_sub_type_l.setOnClickListener(new SubTypeClickListener(this));
        sure.setOnClickListener(new SaveClickListener(this));
        cancel.setOnClickListener(new DismissClickListener(this));
    }

    private void setViews() {
        ((TextView) findViewById(androidx.media.R.id.title)).setText(R.string.cashflow_create_title);
        cashflow_type_l = findViewById(R.id.cashflow_type_l);
        cashflow_sub_type_l = findViewById(R.id.cashflow_sub_type_l);
        typeTv = (TextView) findViewById(com.ixsalia.vip.R.id.type);
        subTypeTv = (TextView) findViewById(R.id.subtype);
        amountEt = (EditText) findViewById(R.id.amount);
        amountEt.setFilters(InputFilterUtil.getAmountFilters(99));
        // Focus starts on the amount field, and its content is fully selected on focus, so typing
        // replaces it.
        amountEt.requestFocus();
        amountEt.setSelectAllOnFocus(true);
        remarkEt = (EditText) findViewById(R.id.remark);
        remarkEt.setSelectAllOnFocus(true);
        cancel = findViewById(com.ixsalia.db.R.id.cancel);
        sure = findViewById(com.ixsalia.db.R.id.sure);
    }

    public void setCreateListener(CreateDialogListener createListener) {
        this.createListener = createListener;
    }

    interface CreateDialogListener {
        void onSaved(long typeId, long subtypeId, long typeID, String amount);

        void onMessage(String message);
    }

}
