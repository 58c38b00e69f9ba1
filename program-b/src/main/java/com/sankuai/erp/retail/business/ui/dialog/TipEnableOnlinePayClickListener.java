/*
 * Forwards every click it receives to the onDismissClick method of the TipEnableOnlinePayDialog
 * given to its constructor.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class TipEnableOnlinePayClickListener implements View.OnClickListener
{
	private final TipEnableOnlinePayDialog dialog;
    
    public TipEnableOnlinePayClickListener(TipEnableOnlinePayDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.onDismissClick(v);
    }
}
