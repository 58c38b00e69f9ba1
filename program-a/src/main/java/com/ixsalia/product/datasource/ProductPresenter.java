/*
 * Passes product create, save and delete requests from the product screen to a ProductWriteRouter,
 * which is given this presenter as its callback. The callback methods relay each result to the
 * ProductOperationListener view. Successful create, update and delete also send a
 * "pos_activity_change_data_product" broadcast. Deletion is confirmed through a lazily built
 * ConfirmDialog whose DeleteDialogListener reaches back into repository and deleteDialog.
 */
package com.ixsalia.product.datasource;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.BarcodeCacheManager;
import com.ixsalia.product.callback.ProductOperationCallback;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.repository.ProductWriteRepository;
import com.ixsalia.product.repository.contract.ProductWriteRouter;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringUtils;

/**
 * Presenter routing product write operations to the repository
 * and delegating result callbacks to ProductOperationListener (Fragment).
 */
@SuppressWarnings("ConstantConditions")
public class ProductPresenter implements ProductOperationCallback {

    /**
     * Package-visible so that DeleteDialogListener can run the confirmed delete.
     */
    ProductWriteRepository repository;
    private Activity mContext;
    private ProductOperationListener mView;

    /**
     * Created on the first showDeleteDialog call and kept afterwards; DeleteDialogListener cancels
     * it.
     */
    ConfirmDialog deleteDialog;

    public ProductPresenter(Activity context, ProductOperationListener productView) {
        mContext = context;
        this.mView = productView;

        repository = new ProductWriteRouter(context, this);
    }

    /**
     * Build lazy delete confirmation dialog.
     */
    private ConfirmDialog buildDeleteDialog(final String barcode, final String productName) {
        // Built only while null, so every later call returns the first dialog, together with the
        // barcode and name its listener was created with.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mContext,
                    new DeleteDialogListener(this, barcode, productName));
            // The delete content text, with the delete-part substring in bold.
            SpannableStringBuilder strBuider = StringUtils.boldSubstring(
                    mContext.getString(R.string.pos_product_delete_content),
                    mContext.getString(R.string.pos_product_delete_part));
            deleteDialog.setMessage(strBuider);
        }
        return deleteDialog;
    }

    public void releaseRepository() {
        repository.reload();
    }
    
    public void showDeleteDialog(String barcode, String productName) {
        buildDeleteDialog(barcode, productName).show();
    }

    @Override
    public void onVerifyResult(boolean result) {

    }

    /**
     * Forwards the maximum PLU value to the view.
     *
     * @param digital maximum PLU string
     */
    @Override
    public void onNameError(String digital) {
        // The string is converted with StringUtils.parseLong before it reaches the view.
        mView.onUpdateProductMaxPlu(StringUtils.parseLong(digital));
    }

    @Override
    public void onAfterCreateBarcodeScaleAttribute(ProductDialogEntity productDialogEntity) {
        mView.onAfterCreateBarcodeScaleAttribute(productDialogEntity);
    }

    @Override
    public void onCreateProductSuccess(ProductEntity productEntity) {
        mView.onCreateProductSuccess(productEntity);
        // Components listening for this action learn that product data changed; it is sent after
        // the view has been updated.
        mContext.sendBroadcast(new Intent("pos_activity_change_data_product"));
    }

    @Override
    public void onDeleteProductSuccess(String plu, String productName) {
        mView.onDeleteProductSuccess(plu, productName);
        mContext.sendBroadcast(new Intent("pos_activity_change_data_product"));
    }

    @Override
    public void onExist(String barcode) {
        mView.onExist(barcode);
    }

    @Override
    public void onUpdateProductSuccess(ProductEntity productEntity) {
        mView.onUpdateProductSuccess(productEntity);
        mContext.sendBroadcast(new Intent("pos_activity_change_data_product"));
    }

    public void saveProduct(boolean saveAndAdd, final ProductDialogEntity isModify) {
        repository.addProductChecked(saveAndAdd, isModify);
    }

    public void removeProduct(ProductEntity mInputEntity) {
        // Removal goes through the shared BarcodeCacheManager's checkAndUploadBarcode rather than
        // through the write repository.
        BarcodeCacheManager.getInstance(mContext).checkAndUploadBarcode(mInputEntity);
    }

    public void createProduct(ProductDialogEntity productDialogEntity) {
        // Unlike saveProduct's addProductChecked, addProduct takes no save-and-add flag.
        repository.addProduct(productDialogEntity);
    }
}
