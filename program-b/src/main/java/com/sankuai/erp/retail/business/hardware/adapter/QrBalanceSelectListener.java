/*
 * Adds the QrBalanceItem returned by a QrBalanceDialog to a QrBalanceAdapter.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;
import com.sankuai.erp.retail.business.hardware.dialog.QrBalanceDialog;

public final class QrBalanceSelectListener implements QrBalanceDialog.ResultCallback {

	private final QrBalanceAdapter delegate;

	public QrBalanceSelectListener(final QrBalanceAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onResult(final QrBalanceItem item) {
		// Nothing here checks for null or duplicates; the item goes to addItem exactly as the
		// dialog returned it.
		delegate.addItem(item);
	}
}
