/*
 * Connects the scale product screen to ScaleProductManager. Load, print and send requests show a
 * wait view and start an async query, and the listener callbacks hide that view and pass the
 * results on. onSearchResult picks the target scales from ScaleManager: none, exactly one, or a
 * SelectDialog for several. selectedDevices and psDialog are shared with
 * ProductDeviceSelectListener, which edits the selection and imports on confirm.
 */
package com.ixsalia.setting.scale.presenter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.barcode2.ScaleProductManager;
import com.ixsalia.setting.scale.contract.BarScaleProductView;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScaleProductPresenter implements ScaleProductManager.ScaleProductListener {
    private BarScaleProductView mView;
    ScaleProductManager model;
    Context mContext;
    /**
     * Scales chosen in the dialog; filled with every scale when the dialog opens, then toggled by
     * ProductDeviceSelectListener.
     */
    List<BarcodeScaleEntity> selectedDevices = new ArrayList<>();
    SelectDialog psDialog;

    public ScaleProductPresenter(Context mContext, BarScaleProductView mView) {
        this.mView = mView;
        this.mContext = mContext;
        model = new ScaleProductManager(mContext, this);
    }

    public void loadProducts(int pageNumber, int pageSize, String keyword, boolean isRefresh) {
        mView.showFirstLoadingView();
        model.loadPageAsync(pageNumber, pageSize, keyword, isRefresh);
    }

    /**
     * Printing and sending both use queryProductsAsync; only the wait view shown differs.
     */
    public void printProducts(int pageNumber, int pageSize, String keyword, boolean isRefresh) {
        mView.showPrintWaitView();
        model.queryProductsAsync(pageNumber, pageSize, keyword, isRefresh);
    }

    public void sendProducts(int pageNumber, int pageSize, String keyword, boolean isRefresh) {
        mView.showSendWaitView();
        model.queryProductsAsync(pageNumber, pageSize, keyword, isRefresh);
    }

    @Override
    public void onAllLoaded(ArrayList<BarScaleProductEntity> list) {

    }

    @Override
    public void onDataLoaded(ArrayList<BarScaleProductEntity> list) {
        mView.hideFirstLoadingView();
        mView.refresh(list);
    }

    @Override
    public void onErrorMessage(String message) {
        mView.showMsg(message);
    }

    @Override
    public void onSuccessMessage(String message) {
        mView.showMsg(message);
    }

    @Override
    public void onImportFinished(int resultCode) {
        mView.hideSendWaitView();
        mView.refreshALLState(resultCode);
    }

    @Override
    public void onHasMoreChanged(boolean hasMore) {
        mView.loadComplete(hasMore);
    }

    @Override
    public void onPageLoaded(ArrayList<BarScaleProductEntity> list) {
        mView.hideFirstLoadingView();
        mView.load(list);
    }

    @Override
    public void onPrintData(ArrayList<BarScaleProductEntity> list) {
        // Printing ends here: the print wait view closes and the products are queued in the
        // manager.
        mView.hidePrintWaitView();
        model.addToPrintQueue(list);
    }

    @Override
    public void onFail(List<String> msgs) {
        mView.onFail(msgs);
    }

    @Override
    public void onSearchResult(final ArrayList<BarScaleProductEntity> list) {
        final List<BarcodeScaleEntity> devices = ScaleManager.getInstance(mContext).getList();
        // Cleared first so that a previous dialog's choices do not carry over.
        selectedDevices.clear();
        // With no scale the send ends with a toast, and the products are still passed to
        // markProductsSynced.
        if (devices.size() == 0) {
            mView.hideSendWaitView();
            ToastUtil.showMessage(String.format(mContext.getString(R.string.pos_send_product_fail), mContext.getString(R.string.pos_send_product_no_scale)));
            model.markProductsSynced(list);
        } else if (devices.size() == 1) {
            // A single scale is used directly at index 0, without a dialog.
            model.importToScale(list, devices.get(0), 0);
        } else if (devices.size() >= 1) {
            // With two or more scales every one starts selected, so confirming at once sends to
            // all of them.
            String[] scaleArray = new String[devices.size()];

            HashMap<String, Integer> mapScale = new HashMap<String, Integer>();
            // Scales with the same name share one map key, and the last index wins.
            for (int i = 0; i < devices.size(); i++) {
                //将指定的秤名称放入数组scale中
                BarcodeScaleEntity entity = devices.get(i);
                scaleArray[i] = entity.getName();
                //将指定的秤名称放入一个HashMap对象中
                mapScale.put(entity.getName(), i);
                selectedDevices.add(entity);
            }
            // The listener gets the same devices list, so dialog positions map back to entities.
            ProductDeviceSelectListener choiceListener = new ProductDeviceSelectListener(this, devices, list);

            //创建一个选择框（列表框）
            psDialog = new SelectDialog<String>(mContext, scaleArray, choiceListener, true, true, mapScale);
            //如果有选中项，则将右侧按钮设置成“确定”，否则设置成“取消”
            if (!mapScale.isEmpty()) {
                TextView cancelBtn = psDialog.getRightButton();
                cancelBtn.setText(mContext.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            }
            psDialog.setOnCancelListener(dialog -> {
                //如果取消选择打印或发送秤商品，则取消等待动画
                mView.hideSendWaitView();
            });
            psDialog.setWidth(500);
            psDialog.setSelect(-1);
            psDialog.setGravity(Gravity.CENTER);
            psDialog.setTitle(mContext.getString(R.string.pos_select_one_device_to_send_product));
            psDialog.show();
        }
    }
}
