/*
 * Receives each decoded barcode from the scanner view, resumes the preview with the activity's own
 * handler, stores the decoded text as the last scan result in preferences, then finishes the
 * scanner activity.
 */
package com.ixsalia.barcode;

import com.google.zxing.Result;
import com.ixsalia.basic.RootApplication;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

class ScanResultHandler implements ZXingScannerView.ResultHandler {
    final BarcodeScannerActivity activity;

    ScanResultHandler(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override public void handleResult(Result result) {
        activity.mScannerView.resumeCameraPreview(activity.mResultHandler);
        RootApplication.getIxsaliaPreferenceManager().setLastScanResult(result.getText());

        activity.finish();
    }
}
