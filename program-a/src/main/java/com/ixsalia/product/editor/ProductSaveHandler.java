/*
 * Writes product changes to the local database on the calling thread and reports outcomes through
 * a ProductOperationCallback. Adding and editing share one path. They write the product row, store
 * the weight extra in the ext2 table and save the spare-field attributes. When enabled, they push
 * the product to barcode scales, then notify the listener. Finally they start a ProductSyncTask
 * when the device is online and the sync status is 0. Each public operation wraps its work in
 * showWaitingDialog and hideWaitingDialog, and both do nothing once ToastUtil.isActivityFinished
 * reports the activity finished. Scale send errors come back through ScaleSendFailCallback or
 * ScaleSendUpdateCallback, which call showSendFailDialog.
 */
package com.ixsalia.product.editor;

import android.app.Activity;
import android.view.WindowManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.businessmodel.ProductExt2Model;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.product.callback.ProductOperationCallback;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.repository.ProductWriteRepository;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

/**
 * 商品保存工具类
 */
public class ProductSaveHandler implements ProductWriteRepository {
    protected Activity mContext;
    /**
     * Created on first use and reused for every later operation.
     */
    protected WaitingDialog waitingDialog;
    /**
     * Read by subclasses and the package's scale callbacks as well as by this class.
     */
    protected ProductOperationCallback listener;

    public ProductSaveHandler(Activity context, ProductOperationCallback productSaveUnit) {
        listener = productSaveUnit;
        mContext = context;
    }

    /**
     * 保存商品基础数据
     *
     * @param productDialogEntity 要保存的商品
     */
    @Override
    public void addProductChecked(boolean directExit, ProductDialogEntity productDialogEntity) {
        showWaitingDialog();
        int result = 0;
        boolean sendToScale = false;
        RetailProductBusinessModel productModel = new RetailProductBusinessModel(mContext);
        // Every later step depends on this insert; if it fails, only the error is reported.
        final boolean preSuccessfulInsert = productModel.insertProduct(productDialogEntity);
        if (preSuccessfulInsert) {
            ProductExt2Model ext2Model = new ProductExt2Model(mContext);
            // 保存productext2
            ext2Model.insertProductExt2(productDialogEntity.getsProductID(), productDialogEntity.getsWeightExtra());

            ext2Model.close();

            // 检测传输秤使能
            sendToScale = productDialogEntity.isBarcodeScaleTransmission();
            // Sending to scales needs both the global barcode-scale setting and the product's own
            // transmission flag.
            sendToScale = PosSettings.getInstance().isBarcodeScaleEnabled() && sendToScale;
            final boolean openWeight = productDialogEntity.isWeightOpen();
            // On success the model is closed here; on failure it is closed only after its error
            // message has been read.
            productModel.close();

            // This value becomes the second sync code, so an insert always syncs with {1, 1}.
            result = 1;
            ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
            // 保存扩展属性
            productSpareFieldModel.insertEntity(productDialogEntity);
            productSpareFieldModel.close();

            if (sendToScale) {
                String plu = productDialogEntity.getPlu();
                String hotKey = productDialogEntity.getHotKey();
                BarScaleProductEntity.ProductBuilder productBuilder = new BarScaleProductEntity.ProductBuilder();
                productBuilder.withBarcode(productDialogEntity.getsBarcode());
                productBuilder.withProductName(productDialogEntity.getsProductName());
                // Products without a unit entity send unit id 0.
                productBuilder.withUnitId(productDialogEntity.getProductUnitEntity() == null ? 0 : productDialogEntity.getProductUnitEntity().getId());
                // Weighed products send count unit 1 and all others send 2.
                productBuilder.withCountUnit(openWeight ? 1 : 2);
                productBuilder.withSalePrice(ToastUtil.formatPrice(productDialogEntity.getsPrice(), true, false));
                productBuilder.withHotKey(ToastUtil.parseInt(hotKey));
                productBuilder.withPlu(ToastUtil.parseInt(plu));
                productBuilder.withScaleCode(ToastUtil.parseInt(productDialogEntity.getScaleCode()));
                productBuilder.withWeightExtra(ToastUtil.toDouble(productDialogEntity.getsWeightExtra()));
                productBuilder.withExpiryDay(productDialogEntity.getGuaranteePeriod());
                BarScaleProductEntity entity = productBuilder.build();
                ScaleManager scaleManager = ScaleManager.getInstance(mContext);
                //send
                scaleManager.sendProductToScales(productDialogEntity.getsProductID(), entity, new ScaleSendFailCallback(this));
                // The listener is told right after the send call and does not wait for any reply
                // from the scale.
                listener.onAfterCreateBarcodeScaleAttribute(productDialogEntity);
            }
        } else {
            // The error message is read before close so that it is still available.
            listener.onExist(productModel.getErrorMessage());
            productModel.close();
        }
        if (preSuccessfulInsert) {
            listener.onCreateProductSuccess(productDialogEntity.toProductEntity());
            // Starts a sync only when the network is available and the sync status is 0; otherwise
            // the product stays local only.
            if (NetworkUtil.isNetworkAvailable(mContext) && PosSettings.getInstance().getSyncStatus() == 0) {
                RetailProductBusinessModel.ProductSyncTask productSyncTask = new RetailProductBusinessModel.ProductSyncTask(mContext, productDialogEntity.getsProductID(),
                        new int[]{1, result});
                productSyncTask.start();
            }
        }
        hideWaitingDialog();
    }

    /**
     * 获取新的 PLU 编号
     */
    @Override
    public void reload() {
        // Reports the spare-field record count plus one as a string through onNameError; for
        // example, 7 records give "8".
        ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
        int typeCount = productSpareFieldModel.countAll();
        productSpareFieldModel.close();

        listener.onNameError((typeCount + 1) + "");
    }

    public void hideWaitingDialog() {
        // Also safe to call before any dialog was created, since waitingDialog starts out null.
        if (ToastUtil.isActivityFinished(mContext)) {
            return;
        }
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 删除商品
     */
    @Override
    public void updateField(String name, String argValue) {
        // name must be a decimal product id, or Long.parseLong throws NumberFormatException.
        // argValue is only forwarded to onDeleteProductSuccess, and a failed delete produces no
        // callback.
        showWaitingDialog();

        boolean result = false;
        RetailProductBusinessModel productModel = new RetailProductBusinessModel(mContext);
        result = productModel.deleteProducts(new long[]{Long.parseLong(name)});
        productModel.close();

        if (result) {
            listener.onDeleteProductSuccess(name, argValue);
        }
        hideWaitingDialog();
    }

    /**
     * Built once, on the first failure that passes the preference check, and reused after that.
     */
    protected ConfirmDialog sendFailDialog;
    /**
     * Created along with the handler and bound to it, so confirming opens the scale list from this
     * handler's activity.
     */
    private ConfirmDialog.ConfirmDialogListener clickListeners = new ScaleDialogClickListener(this);

    /**
     * Shows the dialog only when the preference manager allows it. It is built on the application
     * context with the TYPE_SYSTEM_ALERT window type, so it does not rely on the activity's window
     * token.
     */
    protected void showSendFailDialog() {
        if (ToastUtil.isActivityFinished(mContext)) {
            return;
        }
        if (RootApplication.getIxsaliaPreferenceManager().shouldShowSendFailDialog()) {
            if (sendFailDialog == null) {
                sendFailDialog = new ConfirmDialog(mContext.getApplicationContext(), 2, clickListeners);
                sendFailDialog.setTitle(mContext.getString(R.string.crash_m_dialog_t));
                sendFailDialog.setMessage(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_hint_send_fail_product_to_scale));
                sendFailDialog.setRightText(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_send_fail_product_to_scale_right_text));
                sendFailDialog.setLeftText(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_send_fail_product_to_scale_left_text));
                sendFailDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            sendFailDialog.show();
        }
    }

    /**
     * The dialog cannot be cancelled by the user and is shown only when it is not already up, so
     * repeated calls stack nothing.
     */
    public void showWaitingDialog() {
        if (ToastUtil.isActivityFinished(mContext)) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(mContext);
            waitingDialog.setCancelable(false);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /**
     * 保存商品基本信息与扩展信息
     */
    @Override
    public void addProduct(ProductDialogEntity productDialogEntity) {
        showWaitingDialog();

        RetailProductBusinessModel productModel = new RetailProductBusinessModel(mContext);
        // Everything after this depends on the update succeeding; on failure only the error
        // message is reported.
        final boolean productUpdateSuccessful = productModel.updateProduct(productDialogEntity);
        boolean sendToScale;
        int resutl = 2;
        String sProductID = productDialogEntity.getsProductID();
        if (productUpdateSuccessful) {
            productModel.close();

            ProductExt2Model ext2Model = new ProductExt2Model(mContext);
            // 保存productext2
            ext2Model.saveProductExt2(sProductID, productDialogEntity.getsWeightExtra());
            ext2Model.close();

            sendToScale = productDialogEntity.isBarcodeScaleTransmission();
            sendToScale = PosSettings.getInstance().isBarcodeScaleEnabled() && sendToScale;
            final boolean openWeight = productDialogEntity.isWeightOpen();
            ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
            // Spare fields are updated when a record exists (code 2) and inserted otherwise (code
            // 1). For example, a product with no spare-field row yet syncs with {2, 1}.
            if (productSpareFieldModel.hasRecord(sProductID)) {
                resutl = 2;
                productSpareFieldModel.updateEntity(productDialogEntity);
            } else {
                resutl = 1;
                productSpareFieldModel.insertEntity(productDialogEntity);
            }
            productSpareFieldModel.close();

            if (sendToScale) {
                BarScaleProductEntity.ProductBuilder productBuilder = new BarScaleProductEntity.ProductBuilder();
                productBuilder.withBarcode(productDialogEntity.getsBarcode());
                productBuilder.withProductName(productDialogEntity.getsProductName());
                productBuilder.withUnitId(productDialogEntity.getProductUnitEntity() == null ? 0 : productDialogEntity.getProductUnitEntity().getId());
                productBuilder.withCountUnit(openWeight ? 1 : 2);
                productBuilder.withSalePrice(ToastUtil.formatPrice(productDialogEntity.getsPrice(), true, false));
                productBuilder.withHotKey(ToastUtil.parseInt(productDialogEntity.getHotKey()));
                productBuilder.withPlu(ToastUtil.parseInt(productDialogEntity.getPlu()));
                productBuilder.withScaleCode(ToastUtil.parseInt(productDialogEntity.getScaleCode()));
                productBuilder.withWeightExtra(ToastUtil.toDouble(productDialogEntity.getsWeightExtra()));
                productBuilder.withExpiryDay(productDialogEntity.getGuaranteePeriod());
                final BarScaleProductEntity barScaleProductEntity = productBuilder.build();
                // Reports false before sending; ScaleSendUpdateCallback reports true once the
                // scale replies.
                listener.onVerifyResult(false);
                ScaleManager scaleManager = ScaleManager.getInstance(mContext);
                scaleManager.sendProductToScales(sProductID, barScaleProductEntity, new ScaleSendUpdateCallback(this));
                listener.onAfterCreateBarcodeScaleAttribute(productDialogEntity);
            }
        } else {
            // The error message is read before close.
            listener.onExist(productModel.getErrorMessage());
            productModel.close();
        }
        if (productUpdateSuccessful) {
            listener.onUpdateProductSuccess(productDialogEntity.toProductEntity());
            // Sync codes are {2, resutl}, using the spare-field result chosen above.
            if (NetworkUtil.isNetworkAvailable(mContext) && PosSettings.getInstance().getSyncStatus() == 0) {
                RetailProductBusinessModel.ProductSyncTask productSyncTask =
                        new RetailProductBusinessModel.ProductSyncTask(mContext, sProductID, new int[]{2, resutl});
                productSyncTask.start();
            }
        }
        hideWaitingDialog();

    }
}
