/*
 * Forwards every click it receives to the onCancelClick method of the TopLevelCategoryPickDialog
 * given to its constructor.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class TopLevelCategoryPickClickListener implements View.OnClickListener
{
	private final TopLevelCategoryPickDialog dialog;
    
    public TopLevelCategoryPickClickListener(TopLevelCategoryPickDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.onCancelClick(v);
    }
}
