/*
 * Wraps the pricing Tax type so a tax rate can be listed and picked in an entity selection dialog,
 * and adds an enabled/closed flag and an add-on versus included price mode. The getters forward to
 * Tax's own fields. Equality compares id, type, name and percent only, so the closed flag, the
 * price mode and the selection state are ignored. Service-charge membership is looked up in the
 * shop settings.
 */
package com.ixsalia.product.models;

import app.data.settings.ShopSettings;
import com.ixsalia.pricecalculation.entity.Tax;
import com.ixsalia.ui.dialog.EntitySelectDialog;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class TaxEntity extends Tax implements EntitySelectDialog.ISelectItemEntity, Cloneable, Serializable {
    public static final int TAX_OPEN = 0;	//0 启用
    public static final int TAX_CLOSE = 1;	//1 非启用

    public static final int ADD_PRICE = 0;	//0 加价
    public static final int INCULDE_PRICE = 1;	//1 含价
    private int nIsClosed;
    private int applicableItems;
    public boolean isSelected;


    /**
     * Defaults to tax type 0, TAX_OPEN and ADD_PRICE.
     */
    public TaxEntity(long id, String taxName, double taxPercent) {
        this(id, taxName, taxPercent, 0, TAX_OPEN, ADD_PRICE);
    }

    public TaxEntity(long id, String taxName, double taxPercent, int nIsClosed) {
        this(id, taxName, taxPercent, 0, nIsClosed, ADD_PRICE);
    }

    /**
     * applicableItems takes ADD_PRICE or INCULDE_PRICE here, since the shorter constructors pass
     * ADD_PRICE in that slot.
     */
    public TaxEntity(long id, String taxName, double taxPercent, int nType, int nIsClosed, int applicableItems) {
        super(id, taxName, taxPercent, nType);
        this.nIsClosed = nIsClosed;
        this.applicableItems = applicableItems;
    }

    @Override
    public long getIdOfItem() {
        return getId();
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return getTaxName();
    }

    @Override
    public CharSequence getTextOfTextView() {
        return getTaxName();
    }

    public double getfValue() {
        return getTaxPercent();
    }

    public String getsName() {
        return getTaxName();
    }

    public int getnType() {
        return getTaxType();
    }

    /**
     * True means enabled: the stored flag is compared with TAX_OPEN (0), so a stored 1 gives
     * false.
     */
    public boolean getnIsClosed() {
        return this.nIsClosed == 0;
    }

    public int getApplicableItems() {
        return applicableItems;
    }

    /**
     * 判断当前税收 是否有服务费
     * @param tax 当前税
     */
    public boolean isHasServerChargeTax(String tax) {
        String serviceChargeTax = ShopSettings.getInstance().getServiceChargeTax();
        if (StringUtils.isNull(serviceChargeTax)) {
            return false;
        }
        // This is a substring test, so "VAT" matches a setting such as "VAT,GST".
        return serviceChargeTax.contains(tax);
    }

    @Override
    protected TaxEntity clone() throws CloneNotSupportedException {
        // The object is copied field by field.
        return (TaxEntity) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TaxEntity))
            return false;
        TaxEntity taxEntity = (TaxEntity) o;
        if (!(getId() == taxEntity.getId()))
            return false;
        if (!(getnType() == taxEntity.getnType()))
            return false;
        if (!(getTaxName().equals(taxEntity.getTaxName())))
            return false;
        if (!(getTaxPercent() == taxEntity.getTaxPercent()))
            return false;
        return true;
    }
}
