package com.sankuai.erp.retail.business.hardware.adapter;

import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;
import com.sankuai.erp.retail.business.hardware.dialog.QrBalanceDialog;

/**
 * Each result returned by the QR balance dialog is added to the delegate as is.
 */
public final class QrBalanceSelectListener implements QrBalanceDialog.QrBalanceDialogListener {

	private final QrBalanceDelegate delegate;

	public QrBalanceSelectListener(final QrBalanceDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onResult(final QrBalanceItem item) {
		delegate.addItem(item);
	}
}
