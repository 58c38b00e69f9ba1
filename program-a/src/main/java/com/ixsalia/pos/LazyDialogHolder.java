/*
 * Builds the QR code tip dialog for PayTypeSelectSpecific in init, using that screen's activity as
 * its context.
 */
package com.ixsalia.pos;

import com.ixsalia.ui.dialog.QrCodeTipDialog;
import com.ixsalia.util.LazyValue;

class LazyDialogHolder extends LazyValue<QrCodeTipDialog> {
    final PayTypeSelectSpecific selectSpecific;

    LazyDialogHolder(PayTypeSelectSpecific selectSpecific) {
        this.selectSpecific = selectSpecific;
    }

    @Override
    protected QrCodeTipDialog init() {
        return new QrCodeTipDialog(selectSpecific.getActivity());
    }
}
