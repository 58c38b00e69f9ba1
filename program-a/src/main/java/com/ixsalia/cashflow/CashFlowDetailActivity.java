/*
 * Shows one stored cash-flow record for editing and writes changes back. onCreate binds the views,
 * then loads the record whose id arrives in the intent extras into the fields and into oldEntity,
 * then wires the click listeners. Saving checks the input, updates the row with the current time,
 * queues a sync entry and sets RESULT_OK. Leaving by back or the back key compares the fields with
 * oldEntity and asks for confirmation only when something differs.
 */
package com.ixsalia.cashflow;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.dao.CashFlowDeleter;
import com.ixsalia.cashflow.entity.CashFlowEntity;
import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.List;

public class CashFlowDetailActivity extends ActivityRoot {

    private EditText amountEt;
    private EditText remarkEt;
    /**
     * Id of the record being edited; it stays 0 when the intent carries no extras.
     */
    long id = 0;
    long typeID;
    /**
     * 0 means no subtype is chosen, which beforeSave refuses.
     */
    long subTypeID;
    TextView typeTv;
    TextView subTypeTv;
    private View cashflow_detail_type_l;
    private View cashflow_detail_sub_type_l;
    MultiSelectDialog<CashFlowTypeEntity> typeDialog;
    MultiSelectDialog<CashFlowSubTypeEntity> subtypeDialog;
    List<CashFlowTypeEntity> list;
    List<CashFlowSubTypeEntity> subTypeList;
    private View back;
    private View save;
    private View delete;
    /**
     * The record as loaded in initData; isChanged compares the current fields against it.
     */
    private CashFlowEntity oldEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.activity_cashflow_detail);
        // Views must be bound before initData fills them. setListens runs last because it loads
        // subtypes for the typeID that initData read from the record.
        setViews();
        initData();
        setListens();
    }

    final void backClick() {
        // When nothing differs from the loaded record, the activity just finishes; otherwise the
        // confirm dialog's listener decides whether to save.
        if (isChanged()) {                        //如果更改后保存
            ConfirmDialog confirm = new ConfirmDialog(CashFlowDetailActivity.this, new DetailSaveDialogListener(CashFlowDetailActivity.this));
            confirm.setTitle(getString(R.string.cashflow_detail_confirm));
            confirm.setMessage(getString(R.string.cashflow_detail_save_message));
            confirm.setPositiveButtonText(getString(R.string.cashflow_detail_save));
            confirm.setNegativeButtonText(getString(R.string.cashflow_detail_cancel));
            confirm.show();
        } else {
            finish();

        }
    }

    /**
     * Checks run in order and stop at the first failure, so an empty amount is reported before a
     * missing subtype. Only emptiness is checked here; parsing the number happens in saveDocument.
     */
    private boolean beforeSave() {
        if ("".equals(amountEt.getText().toString())) {
            amountEt.requestFocus();
            ToastUtils.INSTANCE.showToast(CashFlowDetailActivity.this, getString(R.string.cashflow_detail_save_no_amount_input_message));
            return false;
        } else if (subTypeID == 0) {
            ToastUtils.INSTANCE.showToast(CashFlowDetailActivity.this, getString(R.string.cashflow_detail_create_subtype_message));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens a DAO for a single query and closes it before returning. Callers pass a type id as
     * text (typeID + ""), not a display name.
     */
    final List<CashFlowSubTypeEntity> getSubTypeList(String typeName) {
        CashFlowDao dao = new CashFlowDao(CashFlowDetailActivity.this);
        List<CashFlowSubTypeEntity> subList = dao.getSubTypeList(typeName);
        dao.close();
        return subList;
    }

    /**
     * Any one difference is enough. The amount is compared as text with the stored amount's string
     * form, so a stored 12.5 retyped as 12.50 counts as changed although the value is equal.
     */
    private boolean isChanged() {
        if (typeID != oldEntity.getTypeID()) {
            return true;
        } else if (subTypeID != oldEntity.getSubTypeID()) {
            return true;
        } else if (!amountEt.getText().toString().equals(oldEntity.getAmount() + "")) {
            return true;
        } else if (!remarkEt.getText().toString().equals(oldEntity.getRemark())) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when validation passes, the amount parses and the update succeeds; every
     * path that opens the deleter closes it.
     */
    final boolean saveDocument() {
        if (!beforeSave()) {
            return false;
        } else {
            CashFlowDeleter dr = new CashFlowDeleter(CashFlowDetailActivity.this);
            String subName = subTypeTv.getText().toString();
            double amount = 0;
            // Text that is not empty but not a number is logged and the save is refused.
            try {
                amount = Double.parseDouble(amountEt.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                dr.close();
                amountEt.requestFocus();
                ToastUtils.INSTANCE.showToast(CashFlowDetailActivity.this, getString(R.string.cashflow_detail_save_no_amount_input_message));
                return false;
            }
            String remark = remarkEt.getText().toString();
            // The edit time, not the record's earlier time, is written with the update.
            long datetime = System.currentTimeMillis();
            boolean flag = dr.update(id, amount, typeID, subTypeID, subName, datetime, remark);
            dr.close();
            // RESULT_OK is set only on this branch, after the row was updated and a sync entry
            // queued.
            if (flag) {
                ToastUtils.INSTANCE.showToast(CashFlowDetailActivity.this, getString(R.string.ui_201406_stream_cost_update_suc));
                // 同步start
                SyncManager2.INSTANCE.queueStringCheck(id, "修改Cash Flow", 6);
                // 同步end
                setResult(RESULT_OK);
                return true;
            } else {
                ToastUtils.INSTANCE.showToast(CashFlowDetailActivity.this, getString(R.string.ui_201406_stream_cost_update_fail));
                return false;
            }
        }
    }

    private void setListens() {
        back.setOnClickListener(new DetailBackClickListener(CashFlowDetailActivity.this));
        cashflow_detail_type_l.setOnClickListener(new DetailTypeClickListener(CashFlowDetailActivity.this));
        // Replaces the subtype list that initData built for the first type with the subtypes of
        // the record's own type.
        subTypeList = getSubTypeList(typeID + "");
        cashflow_detail_sub_type_l.setOnClickListener(new DetailSubTypeClickListener(CashFlowDetailActivity.this));
        save.setOnClickListener(new DetailSaveClickListener(CashFlowDetailActivity.this));
        delete.setOnClickListener(new DetailDeleteClickListener(CashFlowDetailActivity.this));
    }

    private void setViews() {
        save = findViewById(com.ixsalia.db.R.id.save);
        back = findViewById(com.ixsalia.vip.R.id.back);
        cashflow_detail_type_l = findViewById(R.id.cashflow_detail_type_l);
        cashflow_detail_sub_type_l = findViewById(R.id.cashflow_detail_sub_type_l);
        typeTv = findViewById(com.ixsalia.vip.R.id.type);
        typeTv.setFocusable(true);
        typeTv.setFocusableInTouchMode(true);
        // Focusing the type label at startup keeps the initial focus off the amount and remark
        // fields.
        typeTv.requestFocus();
        subTypeTv = findViewById(R.id.subtype);
        amountEt = findViewById(R.id.amount);
        amountEt.setFilters(InputFilterUtil.createFilters(99));
        // Select-all on focus lets typing replace the existing value instead of appending to it.
        amountEt.setSelectAllOnFocus(true);
        remarkEt = findViewById(R.id.remark);
        remarkEt.setSelectAllOnFocus(true);
        delete = findViewById(com.ixsalia.db.R.id.delete);
    }

    public void initData() {
        list = CashFlowDao.getTypeList();
        // Assumes the type list is not empty. This first-type subtype list is overwritten later in
        // setListens.
        subTypeList = getSubTypeList(list.get(0).getID() + "");
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            id = bd.getLong("id");

            CashFlowDeleter deleter = new CashFlowDeleter(CashFlowDetailActivity.this);
            CashFlowEntity dr = deleter.queryById(id);
            deleter.close();
            // Keeps the loaded record as the baseline for isChanged.
            oldEntity = dr;

            System.out.println(dr.toString());
            System.out.println("oldEntity value is:" + oldEntity.toString());
            typeID = dr.getTypeID();
            subTypeID = dr.getSubTypeID();
            typeTv.setText(getTypeNameByID(typeID));
            subTypeTv.setText(dr.getSubTypeName());
            amountEt.setText(dr.getAmount() + "");
            remarkEt.setText(dr.getRemark());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to backClick. Every key, back included, is reported as false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backClick();
                break;
        }
        return false;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Only the id 300002 yields Income; every other id, including 0, shows Expense.
     */
    private String getTypeNameByID(long id) {
        if (id == 300002) {
            return "Income";
        }
        return "Expense";
    }

}
