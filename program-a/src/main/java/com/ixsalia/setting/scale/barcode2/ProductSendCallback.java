/*
 * Receives the TcpUtil outcome of sending one product batch to one scale and relays it through the
 * manager's listener. onSuccess and onError record state 0 or 1. onFail flags the products named
 * in the failure messages, and onFinish prints the batch, stores state as the products' scale
 * state and reports it. Because state starts at 0, a finish with no earlier onSuccess or onError
 * reports 0, and when both ran, the later one decides.
 */
package com.ixsalia.setting.scale.barcode2;

import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.util.TcpUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.List;

class ProductSendCallback implements TcpUtil.SendCallback {

    final ScaleProductManager manager;
    final BarcodeScaleEntity entity;
    /**
     * This is a raw list, and onFail and onFinish treat every element as a BarScaleProductEntity.
     */
    final List products;
    private int state;// 0 - 成功 1 - 失败
    final ScaleManager scaleManager;

    ProductSendCallback(ScaleProductManager manager, BarcodeScaleEntity entity, List products, ScaleManager scaleManager) {
        this.manager = manager;
        this.entity = entity;
        this.products = products;
        this.scaleManager = scaleManager;
    }

    @Override
    public void onSuccess(int code) {
        if (manager.mListener != null) {
            manager.mListener.onSuccessMessage(String.format(manager.mContext.getString(R.string.pos_send_product_success), this.entity.getName()));
        }
        state = 0;
    }

    @Override
    public void onFail(List<String> message) {
        // A null or empty message list returns early, so the listener's onFail is not called in
        // that case.
        if (message == null || message.size() <= 0) {
            return;
        }
        for (int j = 0; j < message.size(); j++) {
            for (int i = 0; i < products.size(); i++) {
                Object object = products.get(i);
                // The PLU is read from the three characters at indices 3 to 5 of each message, so
                // a message shorter than 6 characters throws here.
                String plu = message.get(j).substring(3, 6);
                // Only the first product with a matching PLU is flagged and refreshed; later
                // products with the same PLU stay as they are.
                if (((BarScaleProductEntity) object).getPlu() == ToastUtil.parseInt(plu)) {
                    ((BarScaleProductEntity) object).setState(1);
                    scaleManager.refreshRetailProduct(String.valueOf(((BarScaleProductEntity) object).getId()));
                    break;
                }
            }
        }
        if (manager.mListener != null) {
            manager.mListener.onFail(message);
        }
    }

    @Override
    public void onFinish(int code) {
        // The receipt covers the whole batch, whether or not any product failed.
        ReceiptPrinter printer = ReceiptPrinter.getInstance(manager.mContext);
        printer.print(printer.buildPrintContent(products, manager.mContext));
        AppLogger.INSTANCE.errorMessage("\u6279\u91cf\u5bfc\u5165\u6210\u529f" + code);
        RetailProductBusinessModel model = new RetailProductBusinessModel(manager.mContext);
        // The int state becomes the string "0" or "1" for the stored scale state.
        model.updateScaleState(products, state + "");
        model.close();
        if (manager.mListener != null) {
            manager.mListener.onImportFinished(state);
        }
    }

    @Override
    public void onError(int code) {
        if (manager.mListener != null) {
            manager.mListener.onErrorMessage(String.format(manager.mContext.getString(R.string.pos_send_product_fail), this.entity.getName()));
        }
        state = 1;
    }
}
