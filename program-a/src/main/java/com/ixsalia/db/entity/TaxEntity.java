/*
 * Extends the base tax record with an open or closed state, the items it applies to, and a UI
 * selection flag. This lets taxes be listed in the entity selection dialog. The short getters are
 * aliases over the base class accessors. isHasServerChargeTax checks a tax name against the
 * service-charge setting from PosSettings. equals and hashCode compare only id, type and name, and
 * equals also compares the percentage.
 */
package com.ixsalia.db.entity;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;

/**
 * 税金表
 */
public class TaxEntity extends Tax implements ISelectItemEntity, Cloneable, Serializable {
    /**
     * Values stored in nIsClosed: 0 means the tax is in use and 1 means it is switched off.
     */
    public static final int TAX_OPEN = 0;
    public static final int TAX_CLOSE = 1;
    /**
     * Values passed to the base class as the tax type. They are kept apart from the open/closed
     * values even though both use 0 and 1.
     */
    public static final int ADD_PRICE = 0;
    public static final int INCULDE_PRICE = 1;

    public boolean isSelected;

    private int nIsClosed;
    private int applicableItems;

    /**
     * Defaults to an add-to-price tax that is open and has applicableItems 0.
     */
    public TaxEntity(long id, String taxName, double taxPercent) {
        this(id, taxName, taxPercent, ADD_PRICE, TAX_OPEN, 0);
    }

    public TaxEntity(long id, String taxName, double taxPercent, int nIsClosed) {
        this(id, taxName, taxPercent, ADD_PRICE, nIsClosed, 0);
    }

    public TaxEntity(long id, String taxName, double taxPercent, int nType, int nIsClosed, int applicableItems) {
        super(id, taxName, taxPercent, nType);
        this.nIsClosed = nIsClosed;
        this.applicableItems = applicableItems;
    }

    public String getsName() {
        return getTaxName();
    }

    public double getfValue() {
        return getTaxPercent();
    }

    public int getnType() {
        return getTaxType();
    }

    /**
     * Returns true only when nIsClosed equals TAX_OPEN (0). A stored 1 returns false.
     */
    public boolean getnIsClosed() {
        return nIsClosed == TAX_OPEN;
    }

    public int getApplicableItems() {
        return applicableItems;
    }

    /**
     * Reads the global setting on every call and ignores this entity's own fields. It matches by
     * substring, so a tax name appearing anywhere inside the setting string counts. An empty
     * taxName matches any non-null setting.
     */
    public boolean isHasServerChargeTax(String taxName) {
        String tax = PosSettings.getInstance().getServiceChargeTax();
        if (StringUtils.isNull(tax)) {
            return false;
        } else {
            return tax.contains(taxName);
        }
    }

    @Override
    protected TaxEntity clone() throws CloneNotSupportedException {
        // Narrows the return type so callers get a TaxEntity without casting.
        return (TaxEntity) super.clone();
    }

    @Override
    public long getIdOfItem() {
        return getId();
    }

    @Override
    public CharSequence getTextOfTextView() {
        return getTaxName();
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return getTaxName();
    }

    @Override
    public boolean equals(Object o) {
        // Casts o directly before comparing id, type, name and exact percentage. nIsClosed,
        // applicableItems and isSelected do not take part.
        TaxEntity taxEntity = (TaxEntity) o;
        if (getId() != taxEntity.getId()) return false;
        if (getnType() != taxEntity.getnType()) return false;
        if (!getTaxName().equals(taxEntity.getTaxName())) return false;
        if (getTaxPercent() != taxEntity.getTaxPercent()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses id, type and name but not the percentage. Objects that equals treats as equal still
        // get the same hash.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getnType();
        result = 31 * result + (getTaxName() != null ? getTaxName().hashCode() : 0);
        return result;
    }
}
