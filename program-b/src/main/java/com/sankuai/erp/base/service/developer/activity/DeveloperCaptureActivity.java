/*
 * Opens a camera QR-code reader and returns the first non-empty decoded text to the calling
 * activity with RESULT_OK, under the RESULT_TEXT extra, then closes. onCreate builds the reader
 * view and registers the read listener. onResume and onPause then start and stop the camera and
 * decoding, so scanning runs only while the screen is in the foreground. The mReaderView field is
 * shared by these lifecycle methods and is set in onCreate, which must run before onResume uses
 * it. Each method except onQRCodeNotFound first lets an installed PatchProxy redirect replace its
 * body.
 */
package com.sankuai.erp.base.service.developer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.qrcode.view.QRCodeReaderView;
import com.sankuai.erp.component.router.annotation.Route;

@Route("/retail/developer/DeveloperCaptureActivity")
public class DeveloperCaptureActivity extends BaseActivity {
    /**
     * This is the Intent extra key under which the scanned text is returned. Callers must read the
     * result with this same key.
     */
    public static final String RESULT_TEXT = "RESULT_TEXT";
    public static ChangeQuickRedirect changeQuickRedirect;

    private QRCodeReaderView mReaderView;

    public DeveloperCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb01c57aa930a5dee8cb763171fe4cbe", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb01c57aa930a5dee8cb763171fe4cbe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9910b02c3df3e319e7e719618b4c636", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9910b02c3df3e319e7e719618b4c636", new Class[]{Bundle.class}, Void.TYPE);
            // The early return skips the layout, reader and listener setup below, so mReaderView
            // stays null unless the patch sets it.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_developer_capture);
        mReaderView = (QRCodeReaderView) findViewById(R.id.crv_capture_content);
        // The camera is only set up here. It is started later, in onResume through
        // startReadQrCode.
        mReaderView.initCamera();
        //关闭闪光灯
        mReaderView.setTorchEnabled(false);
        mReaderView.setAutofocusInterval(1000L);
        mReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                if (PatchProxy.isSupport(new Object[]{text, points}, this, changeQuickRedirect, false, "fc059f613d6668434318f7131674fcbe", 4611686018427387904L, new Class[]{String.class, PointF[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{text, points}, this, changeQuickRedirect, false, "fc059f613d6668434318f7131674fcbe", new Class[]{String.class, PointF[].class}, Void.TYPE);
                    return;
                }
                // Null or empty text is ignored and scanning goes on. A non-empty result is
                // returned, finish closes the screen, and onPause then stops the camera.
                if (!TextUtils.isEmpty(text)) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_TEXT, text);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }

            }

            // Frames without a code are ignored, so scanning simply continues.
            @Override
            public void onQRCodeNotFound() {

            }
        });
    }

    private void startReadQrCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f47f17664ad143f36db555c50cae75aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f47f17664ad143f36db555c50cae75aa", new Class[0], Void.TYPE);
            return;
        }
        // Stopping before starting means a repeated onResume restarts the camera from a stopped
        // state rather than starting it twice.
        mReaderView.stopCamera();
        mReaderView.startCamera();
        mReaderView.setQRDecodingEnabled(true);
    }

    private void stopReadQrCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43f35ef501de86f63cb9c091268464a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43f35ef501de86f63cb9c091268464a7", new Class[0], Void.TYPE);
            return;
        }
        // Decoding is switched off before the camera stops, the reverse of the order used in
        // startReadQrCode.
        mReaderView.setQRDecodingEnabled(false);
        mReaderView.stopCamera();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f39bd49b231746f052a049ce2afd012b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f39bd49b231746f052a049ce2afd012b", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // This runs after super.onResume, so the camera restarts each time the screen returns to
        // the foreground, including the first show after onCreate.
        startReadQrCode();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e0139c3e02147bdfc03f81ba0656ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e0139c3e02147bdfc03f81ba0656ac", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // This releases the camera whenever the screen leaves the foreground, including after
        // finish on a successful read.
        stopReadQrCode();
    }

}
