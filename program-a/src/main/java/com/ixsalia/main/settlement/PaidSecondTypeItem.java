/*
 * A second payment method chosen at checkout, built on the parent pay-type record and listed in a
 * selection dialog. It adds submit-button text and barcode and QR flags, which join the parent
 * fields when items are compared for equality. A shared sentinel with pay type -1 stands for no
 * method.
 */
package com.ixsalia.main.settlement;

import android.text.Html;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

/**
 * 收银：第二种收款方式实体
 */

public class PaidSecondTypeItem extends PosActivityPayTypeItem implements ISelectItemEntity {

    /** 无支付方式 */
    public static final PaidSecondTypeItem PAID_SECOND_TYPE_ITEM_NONE = new PaidSecondTypeItem(-1, 0, "", 0L);

    public int submitButtonStringID = R.string.pos_main_pay_finish; //提交按钮文字
    public boolean isBarcodePay; //是否为条码支付
    public boolean isQRCodePay; //是否为二维码支付

    /**
     * 构造一个收款方式实体。
     */
    public PaidSecondTypeItem(int payTypeID, double amount, String name, long spareField1) {
        super(payTypeID, amount, name, spareField1);
    }

    /**
     * Treats both null and any item whose pay type is -1, such as the shared no-method sentinel,
     * as having no payment method.
     */
    public static boolean isNull(PaidSecondTypeItem paidSecondTypeItem) {
        if (paidSecondTypeItem == null) {
            return true;
        }

        return paidSecondTypeItem.payTypeID == -1;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PaidSecondTypeItem)) return false;
        if (!super.equals(object)) return false;
        if (this.isBarcodePay != ((PaidSecondTypeItem) object).isBarcodePay) return false;
        if (this.isQRCodePay != ((PaidSecondTypeItem) object).isQRCodePay) return false;
        if (this.submitButtonStringID != ((PaidSecondTypeItem) object).submitButtonStringID) return false;
        return true;
    }
    @Override
    public int hashCode() {
        // Hashes only the three fields added here, so items that are equal still share a hash; for
        // example, barcode true, QR false and string ID s give (1*31+0)*31+s = 961+s.
        return ((isBarcodePay ? 1 : 0) * 31 + (isQRCodePay ? 1 : 0)) * 31 + submitButtonStringID;
    }

    @Override
    public long getIdOfItem() {
        // 支付方式10013时以备用字段作为ID
        return payTypeID == 10013 ? nSpareField1: payTypeID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return Html.fromHtml("<u>" + name + "</u>");
    }

}
