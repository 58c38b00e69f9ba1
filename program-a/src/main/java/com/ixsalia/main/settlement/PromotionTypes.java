package com.ixsalia.main.settlement;

import android.widget.TextView;

import com.ixsalia.entity.PayTypeEntity;

/**
 * The pay type the settlement dialog works with: its type id, the specific online channel, the
 * label of the paid field and of the submit button.
 */
public class PromotionTypes {

    /**
     * Told when the cashier picks a pay type.
     */
    public interface Callback {
        void onSelected(PromotionTypes type);
    }

    public int payTypeID;
    public long specificPayTypeID;
    public String paidString;
    public int submitButtonStringID;
    public int textIconfont;
    public String title;
    /**
     * The view that shows the type's name, when one is shown.
     */
    public TextView name;

    public PromotionTypes(int payTypeID, String title, String paidString, int submitButtonStringID, long specificPayTypeID) {
        this.payTypeID = payTypeID;
        this.title = title;
        this.paidString = paidString;
        this.submitButtonStringID = submitButtonStringID;
        this.specificPayTypeID = specificPayTypeID;
    }

    public static PromotionTypes from(PayTypeEntity entity) {
        PromotionTypes type = new PromotionTypes(entity.accountID, entity.name, entity.paidString,
                entity.submitButtonStringID, entity.specificPayTypeID);
        type.textIconfont = entity.textIconfont;
        return type;
    }
}
