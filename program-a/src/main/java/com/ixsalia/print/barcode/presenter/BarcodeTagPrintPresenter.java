/*
 * Drives the barcode label print screen. It loads the selected tag template in the background,
 * searches products by code, and passes the chosen product and the current scale weight to the
 * TagPrintView. A search ends in a toast when nothing matches, in a direct setupData for one
 * match, or in a selection dialog whose listener calls setupData. Weighing follows the lifecycle:
 * onResume starts it in weight mode, onPause resets the scale, and the receiver registered by
 * regUsbReceiver reconnects on attach. onDestroy unregisters that receiver, and Android throws if
 * regUsbReceiver was never called.
 */
package com.ixsalia.print.barcode.presenter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.print.SelectListAdapter;
import com.ixsalia.print.barcode.TagPrintView;
import com.ixsalia.print.selflabel.model2.TagTemplateListDataSource;
import com.ixsalia.print.selflabel.model.proxy.TagTemplateListDataSourceProxy;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.product.dialog.QtyReasonDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import hugo.weaving.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BarcodeTagPrintPresenter {

    private final TagPrintHelper settingManager;
    /**
     * Package-visible so the price callback can show its message with it.
     */
    ActivityRoot mContext;

    /**
     * True between onResume and onPause; the USB receiver reconnects only while it is set.
     */
    boolean resumed;

    /**
     * Registered by regUsbReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver USBReceiver = new TagPresenterUsbReceiver(this);

    /**
     * Last search result. PresenterSelectListener indexes it by the picked dialog row, which lines
     * up because the rows are built in list order.
     */
    ArrayList<ProductEntity> productList;
    /**
     * Set only when a search finds several products; the select listener dismisses it.
     */
    SelectDialog selectDialog;
    SelectDialog.ChoiceListener selectListener = new PresenterSelectListener(this);

    private TagTemplateListDataSource defaultTemplateModel;
    /**
     * Latest scale weight, written by WeightRefreshListener on each change and used for the
     * previews in setupData and the price callback; it is 0.0 until the first reading.
     */
    double mWeight;
    TagPrintView mView;
    /**
     * Decides whether weighing starts on resume and whether dialog rows show the scale code or the
     * barcode.
     */
    private boolean isWeight;

    public BarcodeTagPrintPresenter(ActivityRoot context, TagPrintView mView) {
        this.mView = mView;
        this.mContext = context;
        settingManager = TagPrintHelper.getInstance(mContext);
        defaultTemplateModel =  new TagTemplateListDataSourceProxy(mContext);
    }

    public void setWeightMode(boolean isWeight) {
        this.isWeight = isWeight;
    }

    /**
     * The selected template is read on the io scheduler and handed to the view on the main thread.
     */
    public void loadDefaultTemplate() {
        Single.fromCallable((Callable<TagTemplateListItemEntity>) defaultTemplateModel::getSelectedItem)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((selectedItem) -> {
                    if (selectedItem != null) {
                        mView.setDefaultTemplate(selectedItem);
                    }
                });
    }

    @DebugLog
    public void startWeighing() {
        // Runs once, because the initialised flag is set first. The default barcode settings are
        // written only when no format was stored before: mark "99" and an 18-letter format made of
        // 2 d, 5 s, 5 z, 5 e and 1 c, the runs BarcodeStringBuilder fills, with 2 price and 2
        // weight decimals.
        if (!PosSettings.getInstance().isScaleSettingsInitialized()) {
            // 初始化用户的电子秤设置
            PosSettings.getInstance().setScaleSettingsInitialized(true);
            if (!PosSettings.getInstance().isBarcodeFormatSet()) {
                PosSettings.getInstance().setBarcodeMark("99");
                PosSettings.getInstance().setBarcodeFormat("ddssssszzzzzeeeeec");
                PosSettings.getInstance().setPriceDecimals(2);
                PosSettings.getInstance().setWeightDecimals(2);
            }
        }

        // 重量监听
        NewScaleModel.INSTANCE.setScaleCallback(new WeightRefreshListener(BarcodeTagPrintPresenter.this));

        // 获取usb的pos秤开关
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        boolean isOpenWeighKey = scaleEntity.isOpenWeigh();
        final boolean isOpenPosScale = scaleEntity.isOpenPosScale();
        final boolean isOpenSocketPosScale = scaleEntity.isOpenSocketPosScale();

        // 串口秤和Socket秤 绘断开过，表明需要重连
        if (NewScaleModel.INSTANCE.isReadDisposed()) {
            // All of this runs only when the scale model reports its reader disposed, so a live
            // reader is left alone. At most one scale kind is opened, checked in the order serial,
            // socket, then the USB weighing key.
            if (isOpenPosScale) {
                // 串口秤没有开启读取数据线程时，进行读取数据
                NewScaleModel.INSTANCE.openSerialScale();
            } else if (isOpenSocketPosScale) {
                // socket电子秤没有开启读取数据线程时，进行读取数据
                NewScaleModel.INSTANCE.openSocketScale();
            } else if (isOpenWeighKey) {
                // Re-stores the scale entity with isOpenWeigh true and every other field
                // unchanged, and mirrors the flag into PosSettings, before connecting.
                ScaleEntity updatedScaleEntity = scaleEntity.copy(
                        /* isOpenWeigh = */true,
                        /* isOpenPosScale = */ scaleEntity.isOpenPosScale(),
                        /* isOpenSocketPosScale = */ scaleEntity.isOpenSocketPosScale(),
                        /* ScaleCompanyType = */ scaleEntity.getScaleCompanyType(),
                        /* ScaleCompanyAddress = */scaleEntity.getScaleCompanyAddress(),
                        /* ScaleSocketDevice = */scaleEntity.getScaleSocketDevice(),
                        /* ScaleSocketAlias = */ scaleEntity.getScaleSocketAlias(),
                        /* identifier = */ scaleEntity.getIdentifier()
                );
                RootApplication.getIxsaliaPreferenceManager().setScaleEntity(updatedScaleEntity);
                PosSettings.getInstance().setOpenWeigh(true);
                TrackLogger.INSTANCE.trackInfoLog("TagTemplatePrintPresenter", "重新连接通讯秤2");
                NewScaleModel.INSTANCE.connectScale("clickWeighButton");
            }
        }
    }

    public void onDestroy() {
        mContext.unregisterReceiver(USBReceiver);
    }

    public void onPause() {
        // The scale is reset and resumed is cleared, so a USB attach during the pause does not
        // reconnect.
        NewScaleModel.INSTANCE.resetAll(1, "TagTemplatePrintPresenter");
        resumed = false;

    }

    public void onResume() {
        resumed = true;
        // In weight mode each resume goes through startWeighing again, which reinstalls the scale
        // callback.
        if (isWeight) {
            startWeighing();
        }
    }

    public void query( String productCode) {
        // The search result is copied into a new list, the snapshot that dialog positions index.
        productList = new ArrayList<>(new RetailProductBusinessModel(mContext).searchProducts(productCode, true));
        if (productList.size() == 0) {
            ToastUtil.showToast(R.string.pos_product_code_no_product);
        } else if (productList.size() == 1) {
            setupData(productList.get(0));
        } else {
            // Rows carry "name" and "code" keys, which the adapter shows as its left and right
            // columns.
            List<Map<String, Object>> list = buildDialogItems(productList, isWeight);
            SelectListAdapter adapter = new SelectListAdapter(mContext, list, selectListener);
            adapter.setLeftKey("name");
            adapter.setRightKey("code");

            selectDialog = new SelectDialog<>(mContext);
            selectDialog.setWidthRatio(0.4);
            selectDialog.setAdapter(adapter);
            selectDialog.setAutoDismiss(true);
            selectDialog.show();
        }
    }

    public void regUsbReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mContext.registerReceiver(USBReceiver, intentFilter);
    }

    public void setupData(ProductEntity product) {
        // For price type 1, a price dialog opens prefilled with the stored price. The preview
        // below is shown at once with the current price, and PresenterPriceEditCallback refreshes
        // it after a save.
        if (product.getPriceType() == 1) {
            QtyReasonDialog qtyReasonDialog = new QtyReasonDialog(mContext, String.valueOf(product.getPrice()),
                    com.ixsalia.sapphire.R.layout.dialog_barcode_tag_product
            );
            qtyReasonDialog.setQtyText(mContext.getString(com.ixsalia.sapphire.R.string.current_price));
            qtyReasonDialog.showDialog();
            qtyReasonDialog.setCallback(new PresenterPriceEditCallback(this, product));
        }
        mView.setSearchViewText(product.getName());
        mView.refreshNewProductPreview(mWeight, product);
    }

    /**
     * In weight mode the code column shows the scale code from getnSpareField3, otherwise the
     * barcode.
     */
    private List<Map<String, Object>> buildDialogItems(ArrayList<ProductEntity> productEntityList, boolean isWeight) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int k = 0; k < productEntityList.size(); k++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", productEntityList.get(k).name);
            if (!isWeight) {
                item.put("code", productEntityList.get(k).barcode);
            } else {
                item.put("code", String.valueOf(productEntityList.get(k).getnSpareField3()));
            }
            items.add(item);
        }
        return items;
    }

}
