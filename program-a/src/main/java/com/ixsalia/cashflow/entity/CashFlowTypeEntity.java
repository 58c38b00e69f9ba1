/*
 * One cash-flow type for the report's type filter dialog. CashFlowDao.getTypeList builds the two
 * real types from its TYPE_ constants, and the report adds one more with id 0 meaning all.
 */
package com.ixsalia.cashflow.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

/**
 * 收支类型: a cash-flow direction, 300001 for income and 300002 for expense.
 */
public class CashFlowTypeEntity implements ISelectItemEntity {
    private final long id;
    private final String name;

    public CashFlowTypeEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The selection id is the type id, which CashFlowReport passes to the model as typeID.
     */
    @Override
    public long getIdOfItem() {
        return id;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }
}
