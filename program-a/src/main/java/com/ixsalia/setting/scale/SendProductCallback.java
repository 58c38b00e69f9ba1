/*
 * Receives per-device results from TcpUtil while one product is sent to the barcode scales in
 * sendList; each tag is an index into that list. Each success or error shows a toast that names
 * the device, and each error also refreshes the product through ScaleManager. The last index alone
 * triggers the wrap-up. That covers onSendResult and onReceived on the ScaleCallback, updating the
 * product's scale state, syncing the product when a network is available, and printing a receipt
 * for it.
 */
package com.ixsalia.setting.scale;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.util.TcpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SendProductCallback implements TcpUtil.SendCallback {
    final ScaleManager scaleManager;
    final ScaleCallback callback;
    final ArrayList sendList;
    final String productId;
    final BarScaleProductEntity productEntity;

    SendProductCallback(ScaleManager scaleManager, ScaleCallback v, ArrayList sendList, String productId, BarScaleProductEntity productEntity) {
        this.scaleManager = scaleManager;
        this.callback = v;
        this.sendList = sendList;
        this.productId = productId;
        this.productEntity = productEntity;
    }

    @Override
    public void onSuccess(final int tag) {
        TrackLogger.INSTANCE.trackBarcodeLog("SCO",
                "发送成功设备顺序号" + tag);
        // The toast is posted through ThreadUtils.runInMainThread, and the device name comes from
        // casting the sendList entry at tag to BarcodeScaleEntity.
        ThreadUtils.runInMainThread(() ->
                ToastUtil.showToastText(String.format(scaleManager.mContext.getString(R.string.pos_send_product_success), ((BarcodeScaleEntity) sendList.get(tag)).getName())));

        // The final steps run only when the device at the last index succeeds: with three scales,
        // only tag 2 triggers them, and they are skipped if that device fails.
        if (tag == sendList.size() - 1) {
            if (callback != null) {
                callback.onSendResult(tag);
            }

            final RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(scaleManager.mContext);
            // productId is parsed as a long for the database update, while the sync thread below
            // takes it as a string.
            retailProductBusinessModel.updateScaleState(ToastUtil.parseLong(productId), "0");
            retailProductBusinessModel.close();

            if (NetworkUtil.isNetworkAvailable(scaleManager.mContext)) {
                new RetailProductBusinessModel.ProductSyncThread(scaleManager.mContext, productId + "").start();
            }

            ReceiptPrinter printer = ReceiptPrinter.getInstance(scaleManager.mContext);
            printer.print(printer.buildPrintContent(productEntity, scaleManager.mContext));
        }
    }

    @Override
    public void onFinish(int tag) {
        // onReceived is forwarded only for the last index.
        if (tag == sendList.size() - 1) {
            if (callback != null) {
                callback.onReceived(tag);
            }
        }
    }

    @Override
    public void onError(final int tag) {
        // Copied to a local so that the lambda posted to the main thread can check and use it.
        final ScaleCallback localCallback = callback;
        ThreadUtils.runInMainThread(() -> {
                    if (localCallback != null) {
                        localCallback.onError(tag);
                    }
                    ToastUtil.showToastText(String.format(scaleManager.mContext.getString(R.string.pos_send_product_fail), ((BarcodeScaleEntity) sendList.get(tag)).getName()));
                }
        );
        // Runs on the calling thread, once for each failed device, outside the posted lambda.
        scaleManager.refreshRetailProduct(productId);
    }

    @Override
    public void onFail(final List<String> failDevice) {
    }
}
