/*
 * One cash-flow item as selection dialogs show it; they read its id and name through the
 * ISelectItemEntity methods.
 */
package com.ixsalia.cashflow.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

/**
 * 收支项目: a user-defined cash-flow item under one type (income or expense).
 */
public class CashFlowSubTypeEntity implements ISelectItemEntity {
    private final long id;
    private final String name;
    /**
     * The nFieldType of the item's row, which is its type's id; 0 for the "all" entries that
     * CashFlowReport adds.
     */
    private final long typeID;

    public CashFlowSubTypeEntity(long id, String name, long typeID) {
        this.id = id;
        this.name = name;
        this.typeID = typeID;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTypeID() {
        return typeID;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    /**
     * The dialog row and the bound text view show the same name.
     */
    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }
}
