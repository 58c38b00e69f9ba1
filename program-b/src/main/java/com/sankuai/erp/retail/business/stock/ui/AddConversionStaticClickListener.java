/*
 * Stateless click listener whose single shared instance routes any dialog button press, dialog and
 * index, to the static AddConversionDialog.dismissOnClick.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.content.DialogInterface;

public final class AddConversionStaticClickListener  implements DialogInterface.OnClickListener{

    public final static DialogInterface.OnClickListener instance = new AddConversionStaticClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddConversionDialog.dismissOnClick(dialog,which);
    }
}
