package com.ixsalia.barcode;

import android.os.Bundle;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans one barcode, saves its text as the last scan result and closes. The torch button flips a
 * flag that this activity keeps.
 */
public class BarcodeScannerActivity extends ActivityRoot {

    ZXingScannerView mScannerView;

    ZXingScannerView.ResultHandler mResultHandler = new ScanResultHandler(this);

    private boolean mFlash;



    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentViewSetNoTitle(R.layout.activity_barcode_scanner);

        mScannerView = (ZXingScannerView) findViewById(R.id.scannerView);

        mScannerView.setResultHandler(mResultHandler);

        findViewById(R.id.light).setOnClickListener(new FlashToggleListener(this));
    }

    @Override public void onPause() {
        super.onPause();

        mScannerView.stopCamera();
    }

    @Override public void onResume() {
        super.onResume();

        // The same handler instance is passed again on every resume, before startCamera is called.
        mScannerView.setResultHandler(mResultHandler);

        mScannerView.startCamera();
    }

    final void toggleFlash() {
        // mFlash starts false, so the first tap passes true to setFlash.
        mFlash = !mFlash;
        mScannerView.setFlash(mFlash);
    }
}
