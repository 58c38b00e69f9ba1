/*
 * Forwards every click it receives to the onOkClick method of the TopLevelCategoryPickDialog given
 * to its constructor.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class TopLevelCategoryDeleteClickListener implements View.OnClickListener
{
	private final TopLevelCategoryPickDialog dialog;
    
    public TopLevelCategoryDeleteClickListener(TopLevelCategoryPickDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.onOkClick(v);
    }
}
