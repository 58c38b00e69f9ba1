/*
 * DigitsKeyListener for the product detail dialog that accepts only the characters in the
 * qrcodeChar string resource.
 */
package com.ixsalia.product;

import android.text.method.DigitsKeyListener;

import com.ixsalia.infrastructure.R;

class QrCodeKeyListener extends DigitsKeyListener {
    final ProductDetailDialog dialog;

    QrCodeKeyListener(ProductDetailDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Read from the dialog's context on every call.
     */
    protected char[] getAcceptedChars() {
        return this.dialog.getContext().getString(R.string.qrcodeChar).toCharArray();
    }

    public int getInputType() {
        return 128;
    }
}
