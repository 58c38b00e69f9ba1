/*
 * Hosts the screen for creating or editing one product, with two tabs that swap a base fragment
 * and an expand fragment in one container. Both fragments edit the same ProductDialogEntity from
 * the intent in place. A copy taken in onCreate serves as the reference for price checks and as
 * the blank template for "save and next". Each save path runs the fragment's checkData, then the
 * guarantee-period check, then the price check (a confirm dialog when it fails), and then calls
 * ProductPresenter. The presenter reports back through the ProductCreateCallback methods, which
 * set the activity result and either finish or reset the form. The title buttons are disabled
 * while a save is pending and re-enabled on every failure path.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.product.callback.ProductCreateCallback;
import com.ixsalia.product.datasource.ProductPresenter;
import com.ixsalia.product.ai.AIActivity;
import com.ixsalia.product.fragment.BaseProductEditFragment;
import com.ixsalia.product.fragment.ExpandProductEditFragment;
import com.ixsalia.product.fragment2.ProductBaseView;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.fragment2.TitleBarHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.setting.scale.communication.CalibEntity;
import com.ixsalia.setting.scale.communication.CalibrationSettingsActivity;
import com.ixsalia.setting.scale.util.BitmapBinder;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.edittext.DialogProvider;
import com.ixsalia.util.ClickFilter;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

public class ProductEditActivity extends AIActivity implements View.OnClickListener, ProductOperationListener, ProductCreateCallback {

    private static final String TAG = "ProductEditActivity";

    //tab栏view
    private View[] tabView;
    //当前fragment
    Fragment currentFragment = null;
    FragmentManager fragmentManager;
    private final static int FRAGMENT_BASE_PRODUCT = 1;
    private final static int FRAGMENT_EXPAND_PRODUCT = 2;
    //菜品编辑信息
    ProductDialogEntity sProductAttributes;
    private boolean isCreate;
    /**
     * Stored by createProduct(boolean) so that onCreateProductSuccess knows whether to reset the
     * form or finish.
     */
    private boolean isNext;
    private TitleBarHolder layoutProductEditTitle;
    private boolean hasCreateProductType;
    private Context mContext;
    /**
     * The three auto fields hold the codes the presenter generated. They are written back to
     * PosSettings only if the saved product still uses them.
     */
    private int autoScaleCode;
    private int autoPlu;
    private int autoHotKey;
    private CalibEntity calibEntity;
    private Bitmap selectBitmap;
    ProductPresenter mPresenter;
    /**
     * This snapshot is taken after setDefaultValue, so later resets also carry the warning-stock
     * defaults.
     */
    private ProductDialogEntity cacheProductDialogEntity;

    private Bitmap productBitmap;
    /**
     * Scale weight read when the photo result arrives, sent later with productBitmap for AI
     * identification.
     */
    private double nowProductWeight = 0;
    private static final int TAKE_PRODUCT_REQUEST_CODE = 0x66;

    @Override
    public void autoCreateScaleCodeResult(int code) {
        // Stored only here and compared in onAfterCreateBarcodeScaleAttribute once the product
        // exists.
        this.autoScaleCode = code;
    }

    @Override
    public void autoCreatePluResult(int plu) {
        this.autoPlu = plu;
    }

    @Override
    public void autoCreateHotKeyResult(int hotKey) {
        this.autoHotKey = hotKey;

    }
    @Override
    public void toTakeProductPhotos() {
        // Opens the calibration screen in operation mode 1. The photo and calibration data come
        // back in onActivityResult under TAKE_PRODUCT_REQUEST_CODE.
        Intent intent = new Intent(this, CalibrationSettingsActivity.class);
        intent.putExtra("operation_mode", 1);
        startActivityForResultByGetCalib(intent, TAKE_PRODUCT_REQUEST_CODE);
    }
    //设置完成按钮是否可以点击
    final void setTitleRightButtonClickable(boolean clickable){
        // Both buttons are toggled together, so only one save or delete request can be started at
        // a time.
        layoutProductEditTitle.rightOneButton.setClickable(clickable);
        layoutProductEditTitle.rightTwoButton.setClickable(clickable);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_product_edit);
        layoutProductEditTitle = TitleBarHolder.create(this);
        mContext=this;
        Intent intent = getIntent();
        // Create mode is the default when the extra is absent.
        isCreate = intent.getBooleanExtra("isCreate", true);
        sProductAttributes = (ProductDialogEntity) intent.getSerializableExtra("sProductAttributes");
        // The order matters: defaults are applied before the snapshot is copied, and the title
        // holder must exist before initView and initTitle use it. fragmentManager must be set
        // before replaceFragment.
        setDefaultValue();
        cacheProductDialogEntity = ProductDialogEntity.toBuilder(sProductAttributes).build();
        initView();
        initTitle();
        fragmentManager = getSupportFragmentManager();
        replaceFragment(FRAGMENT_BASE_PRODUCT);
        mPresenter = new ProductPresenter(this, this);
    }

    private void setDefaultValue() {
        // Only new products get warning stock switched on with threshold "0". Existing products
        // keep their stored values.
        if (isCreate) {
            if (sProductAttributes != null) {
                //默认开启预警库存
                sProductAttributes.setWarnStockOpen(true);
                sProductAttributes.setWarnStock("0");
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //获取按键事件
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only confirm keys that arrive as key-up events reach this branch. Every event is
            // still passed to super at the end.
            if (ToastUtil.isConfirmKey(event.getKeyCode())) {
                boolean isBarCodeScannerRecognized = false;
                InputDevice device = event.getDevice();
                // isVirtual needs API 16; below that any device passes this part of the test.
                if (device != null && (Build.VERSION.SDK_INT >= 16 ? !device.isVirtual() : true) && DialogProvider.isExternalDevice(device)) {
                    String deviceName = device.getName();
                    // The flag is set only for an external device whose name contains "Keyboard"
                    // and none of the four listed names.
                    if (deviceName.contains("Keyboard") && !deviceName.contains("HID FS Keyboard")
                            && !deviceName.contains("BarCode Scanner HID Keyboard")
                            && !deviceName.contains("USB HID Keyboard")
                            && !deviceName.contains("WCM HIDKeyboard")) {
                        isBarCodeScannerRecognized = true;
                    }
                }
                //检查是点击了保存button
                try {
                    // For such a device, a confirm key clicks the right-hand save or confirm
                    // button, unless a click happened within the last 1000 ms.
                    if (isBarCodeScannerRecognized && !ClickFilter.isRapidClick(1000)) {
                        layoutProductEditTitle.rightTwoButton.performClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("error,please retry!");
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL&&!isCreate) {
                if (!ClickFilter.isRapidClick(1000)) {
                    layoutProductEditTitle.rightOneButton.performClick();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case TAKE_PRODUCT_REQUEST_CODE:
                try {
                    // A null data intent or missing extras throws here. That is caught below and
                    // reported, so a broken result only loses the photo.
                    BitmapBinder cb = (BitmapBinder) data.getExtras().getBinder("take_bitmap");
                    productBitmap = cb.getBitmap();
                    // The weight is read at return time, not at capture time, and kept for the
                    // later AI upload.
                    nowProductWeight = NewScaleModel.INSTANCE.getWeight();
                    calibEntity = (CalibEntity) data.getSerializableExtra("calib_entity");
                    // Only a ProductBaseView fragment can display the photo. Otherwise the values
                    // are just kept for upload.
                    if (currentFragment instanceof ProductBaseView) {
                        ((ProductBaseView) currentFragment).setProductBitmap(productBitmap, calibEntity);
                    }
                } catch (Exception e) {
                    TrackLogger.INSTANCE.reportException(e);
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    //初始化fragment
    final void replaceFragment(int fragment) {
        FragmentRoot fragmentRoot = null;
        switch (fragment) {
            case FRAGMENT_BASE_PRODUCT:
                // Both fragments get the same live entity, so edits in one tab are visible when
                // the other is rebuilt.
                fragmentRoot = BaseProductEditFragment.newInstance(sProductAttributes, isCreate);
                break;
            case FRAGMENT_EXPAND_PRODUCT:
                fragmentRoot = ExpandProductEditFragment.newInstance(sProductAttributes, isCreate);
                break;
            default:
                break;
        }
        // Reached only for an unknown fragment constant. Nothing is committed and currentFragment
        // stays as it was.
        if (fragmentRoot == null) {
            AppLogger.INSTANCE.info(TAG, "create fragment failed?");
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (fragment) {
            case FRAGMENT_BASE_PRODUCT:
                fragmentTransaction.replace(R.id.fragment_container, fragmentRoot);
                break;
            case FRAGMENT_EXPAND_PRODUCT:
                fragmentTransaction.replace(R.id.fragment_container, fragmentRoot);
                break;
            default:
                AppLogger.INSTANCE.info(TAG, "Wrong argument: %d", fragment);
                break;
        }

        // commitAllowingStateLoss does not throw if state was already saved, for example when this
        // runs after a save callback. The commit is asynchronous, so currentFragment points at the
        // new fragment before it is attached.
        fragmentTransaction.commitAllowingStateLoss();
        //记录当前fragment
        currentFragment = fragmentRoot;
    }

    //初始化控件
    private void initView() {
        layoutProductEditTitle.baseInfoTab.setOnClickListener(this);
        layoutProductEditTitle.expandInfoTab.setOnClickListener(this);
        // tabView is the set that onChangeTabSelected iterates to keep exactly one tab selected.
        tabView = new View[]{layoutProductEditTitle.baseInfoTab, layoutProductEditTitle.expandInfoTab};
        layoutProductEditTitle.baseInfoTab.setSelected(true);
    }

    private void initDefaultData() {
        if (currentFragment instanceof ProductBaseView) {
            ((ProductBaseView) currentFragment).initDefaultData();
        }
    }

    private void initTitle() {
        layoutProductEditTitle.tabLayout.setVisibility(View.VISIBLE);
        // In create mode the buttons are Save and "save and next". In edit mode they are Delete
        // and Confirm.
        layoutProductEditTitle.titleText.setText(getString(isCreate ? R.string.pos_edit_product_new_create : R.string.pos_edit_product_update));
        layoutProductEditTitle.rightOneButton.setText(getString(isCreate ? R.string.pos_edit_product_new_save : R.string.pos_edit_product_delete));
        layoutProductEditTitle.rightTwoButton.setText(getString(isCreate ? R.string.pos_edit_product_new_next_save : R.string.pos_edit_product_new_confirm));
        layoutProductEditTitle.rightOneButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            //保存或者删除
            if (isCreate) {
                // Only the create path disables the buttons here. Delete leaves them enabled while
                // the presenter's dialog is shown.
                setTitleRightButtonClickable(false);
                createProduct(false);
            } else {
                deleteProduct();
            }
        });
        layoutProductEditTitle.rightTwoButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            //下一步保存或者更新菜品
            setTitleRightButtonClickable(false);
            if (isCreate) {
                createProduct(true);
            } else {
                updateProduct();
            }
        });
        // Forward-delete pressed while this button has focus acts as a click. Returning false lets
        // the key event continue to other handlers.
        layoutProductEditTitle.rightOneButton.setOnKeyListener((v, keyCode, event) -> {
            if (ClickFilter.isRapidClick(1000))
                return false;
            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                layoutProductEditTitle.rightOneButton.performClick();

            }
            return false;
        });
        //不展示保存下一个按钮
        if (sProductAttributes.getnShowWhere() == 2 || sProductAttributes.isStockManage()) {
            layoutProductEditTitle.rightTwoButton.setVisibility(View.GONE);
        }
    }

    private void createProduct(boolean isNext) {
        // Stored before validation so both the direct path and the deferred checkData callback see
        // it.
        this.isNext = isNext;
        if (!(currentFragment instanceof ProductBaseView)) {
            setTitleRightButtonClickable(true);
            return;
        }
        // If checkData returns false it may later call the no-argument createProduct through the
        // callback. That path repeats only the guarantee-period check.
        if (((ProductBaseView) currentFragment).checkData(sProductAttributes, this::createProduct)) {
            if (!checkGuaranteePeriod()) {
                return;
            }
            if (((ProductBaseView) currentFragment).isCheckPriceAndSalesPrice(cacheProductDialogEntity)) {
                createProduct();
            } else {
                // A failed price check asks the user through showTip. ProductEditCallbackAdapter
                // receives the answer.
                showTip(new ProductEditCallbackAdapter(this));
            }
        } else {
            setTitleRightButtonClickable(true);
        }
    }

    /**
     * Implemented by the tip callbacks passed to showTip, which receive the user's yes or no on
     * the price dialog.
     */
    public interface TipCallback {
        void confirm();

        void cancel();
    }

    private boolean checkGuaranteePeriod(){
        if (sProductAttributes != null) {
            //保质期预警不能超过保质期默认值
            if (sProductAttributes.isGuaranteePeriodOpen()) {
                // Example: a period of 30 with a pre-warning of 31 fails, while 30 with 30 passes.
                // On failure the buttons are re-enabled, because the caller returns without
                // saving.
                if (sProductAttributes.getGuaranteePeriodPreDay() > sProductAttributes.getGuaranteePeriod()) {
                    ToastUtil.showToast(R.string.guarantee_period_pre_day_not_more_than_period);
                    setTitleRightButtonClickable(true);
                    return false;
                }
            }
        }
        return true;
    }

    final void createProduct() {
        if (sProductAttributes != null) {
            if (!checkGuaranteePeriod()) {
                return;
            }
            long time = System.currentTimeMillis();
            // The new product id is the current time in milliseconds as a string. The same number
            // names the uploaded image, so the id and image URL match.
            sProductAttributes.sProductID("" + time);
            updateProductImage(time);
            // The result comes back through onCreateProductSuccess or onExist.
            mPresenter.saveProduct(isNext, sProductAttributes);
        }
    }

    final void onChangeTabSelected(View v) {
        for (View tv : tabView) {
            // Selects v and deselects the other tab.
            tv.setSelected(ObjectUtils.equals(tv, v));
        }
    }


    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_tab_base_info:
                //基础设置
                if (v.isSelected()) return;
                if (!(currentFragment instanceof ProductBaseView)) return;
                // The tab switches either right away, if checkData passes, or later through the
                // callback. Both paths do the same steps.
                if (((ProductBaseView) currentFragment).checkData(sProductAttributes, () -> {
                    onChangeTabSelected(v);
                    replaceFragment(FRAGMENT_BASE_PRODUCT);
                })) {
                    onChangeTabSelected(v);
                    replaceFragment(FRAGMENT_BASE_PRODUCT);
                }
                break;
            case R.id.tv_tab_expand_info:
                //拓展设置
                if (v.isSelected()) return;
                if (!(currentFragment instanceof ProductBaseView)) return;
                if (((ProductBaseView) currentFragment).checkData(sProductAttributes, () -> {
                    // Moving to the expand tab also needs the price check, and a failed check
                    // first asks through the tip dialog.
                    if (((ProductBaseView) currentFragment).isCheckPriceAndSalesPrice(cacheProductDialogEntity)) {
                        onChangeTabSelected(v);
                        replaceFragment(FRAGMENT_EXPAND_PRODUCT);
                    } else {
                        showTip(new ProductEditTabCallback(this, v));
                    }
                })) {
                    if (((ProductBaseView) currentFragment).isCheckPriceAndSalesPrice(cacheProductDialogEntity)) {
                        onChangeTabSelected(v);
                        replaceFragment(FRAGMENT_EXPAND_PRODUCT);
                    } else {
                        showTip(new ProductEditTabSwitchCallback(this, v));
                    }
                }
                break;
            default:
                break;
        }
    }

    //出售价小于成本价提示
    private void showTip(TipCallback tipCallback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ProductEditDialogListener(this, tipCallback));
        // The dialog cannot be dismissed with back, so one of the two buttons must answer it.
        // ProductEditDialogListener forwards that answer to tipCallback.
        confirmDialog.setCancelable(false);
        confirmDialog.setTitle(getString(R.string.purchases_new_exit_all));
        confirmDialog.setMessageText(getString(R.string.check_stock_price_and_price));
        confirmDialog.setConfirmText(getString(R.string.pos_alipay_yes));
        confirmDialog.setCancelText(getString(R.string.pos_alipay_no));
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void deleteProduct() {
        // The presenter shows the confirmation and reports success through onDeleteProductSuccess.
        mPresenter.showDeleteDialog(sProductAttributes.getsProductID(), sProductAttributes.getsProductName());
    }



    @Override
    public void onBackPressed() {
        // Leaving by back still returns RESULT_OK when a product type was created during this
        // session, so the caller can tell.
        if (hasCreateProductType) {
            Intent intent = new Intent();
            intent.putExtra("hasCreateProductType", true);
            setResult(RESULT_OK, intent);

        }
        super.onBackPressed();

    }

    @Override
    public void onDeleteProductSuccess(String productID, String productName) {
        //删除ai识别的id号
        if (ToastUtil.isCanUseAI()) {
            // The product id is parsed back to a number to remove the AI-recognition entry for
            // this product.
            deleteAiRegisteredProductID(StringUtils.parseLong(productID), productName);
        }
        Intent intent = new Intent();
        //删除的id号
        intent.putExtra("sProductID", productID);
        // The caller tells delete, update and create apart by these flags: create sets neither.
        intent.putExtra("isDelete", true);
        intent.putExtra("isUpdate", false);
        setResult(RESULT_OK, intent);
        finish();
        ToastUtil.show(ProductEditActivity.this, R.string.pos_product_deleted);
    }

    public void updateProduct() {
        // This mirrors createProduct(boolean), but keeps the existing id and sends the entity to
        // mPresenter.createProduct, which reports back through onUpdateProductSuccess. Here the
        // deferred callback path also runs the price check.
        if (!(currentFragment instanceof ProductBaseView)) {
            setTitleRightButtonClickable(true);
            return;
        }
        if (((ProductBaseView) currentFragment).checkData(sProductAttributes, () -> {
            if (sProductAttributes != null) {
                if (!checkGuaranteePeriod()) {
                    return;
                }
                if (((ProductBaseView) currentFragment).isCheckPriceAndSalesPrice(cacheProductDialogEntity)) {
                    // The image is named after the existing product id so the URL stays tied to
                    // this product.
                    updateProductImage(StringUtils.parseLong(sProductAttributes.getsProductID()));
                    mPresenter.createProduct(sProductAttributes);
                } else {
                    showTip(new ProductEditFocusListener(this));
                }
            }
        })) {
            if (!checkGuaranteePeriod()) {
                return;
            }
            if (((ProductBaseView) currentFragment).isCheckPriceAndSalesPrice(cacheProductDialogEntity)) {
                updateProductImage(StringUtils.parseLong(sProductAttributes.getsProductID()));
                mPresenter.createProduct(sProductAttributes);
            } else {
                showTip(new ProductEditSaveListener(this));
            }
        } else {
            setTitleRightButtonClickable(true);
        }
    }

    void updateProductImage(long productId) {
        // The URL is set only when the fragment has upload enabled and a bitmap was picked through
        // updateProductImage(Bitmap). Example: id 42 gives the CDN base followed by "products/",
        // the shop id, "/42.png".
        if (((ProductBaseView) currentFragment).isOpenUploadProduct() && selectBitmap != null) {
            final String imageUrl = DomainConfig.INSTANCE.getImageCdnUrl()+"products/"
                    + RootApplication.getIxsaliaPreferenceManager().getShopId()
                    + "/"
                    + productId
                    +".png";
            sProductAttributes.setImageUrl(imageUrl);
            // Records when the URL was assigned, using the time of the save, not of the upload.
            sProductAttributes.setImageUrlCreateTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onUpdateProductMaxPlu(long maxPlu) {

    }

    @Override
    public void hasCreateProductType() {
        // Only sets the flag. It is reported to the caller in onBackPressed.
        hasCreateProductType = true;
    }

    @Override
    public void onUpdateProductSuccess(ProductEntity updatedProduct) {
        // The upload and AI identification run before the result is set and the activity finishes.
        updateProductImageAndIdentityProduct(updatedProduct);
        Intent intent = new Intent();
        intent.putExtra("productAttributes", updatedProduct);
        intent.putExtra("isDelete", false);
        intent.putExtra("isUpdate", true);
        setResult(RESULT_OK, intent);
        finish();
        ToastUtil.show(ProductEditActivity.this, R.string.pos_product_updated);
    }

    @Override
    public void updateProductImage(Bitmap bitmap) {
        // Keeps the chosen picture until the save path builds its URL and uploads it.
        selectBitmap = bitmap;
    }

    @Override
    public void onCreateProductSuccess(ProductEntity updatedProduct) {
        // For a barcode of eight or more characters while barcode mode is 1, the presenter's
        // removeProduct is called with the saved product.
        if (updatedProduct.getBarcode().length()>=8
                && PosSettings.getInstance().getBarcodeMode() == 1){
            mPresenter.removeProduct(updatedProduct);
        }
        Intent intent = new Intent();
        intent.putExtra("productAttributes", updatedProduct);
        setResult(RESULT_OK, intent);
        ToastUtil.show(ProductEditActivity.this, R.string.pos_product_create_success);
        updateProductImageAndIdentityProduct(updatedProduct);
        if (isNext) {
            setTitleRightButtonClickable(true);
            // The form is reset from a new copy of the snapshot, so the snapshot itself stays
            // clean for the next round. The tabs are reset by hand and the base fragment is
            // rebuilt on the new entity.
            sProductAttributes = ProductDialogEntity.toBuilder(cacheProductDialogEntity).build();
            layoutProductEditTitle.baseInfoTab.setSelected(true);
            layoutProductEditTitle.expandInfoTab.setSelected(false);
            replaceFragment(FRAGMENT_BASE_PRODUCT);
        } else {
            // Without "next", the result set above is returned and the screen closes. The buttons
            // stay disabled until then.
            finish();
        }
    }


    @Override
    public void onExist(String info) {
        // The presenter rejected the save. The buttons are re-enabled so the user can correct the
        // input and retry.
        setTitleRightButtonClickable(true);
        ToastUtil.show(info);
    }

    private void updateProductImageAndIdentityProduct(ProductEntity updatedProduct) {
        if (ToastUtil.isCanUseAI()) {
            //上传菜品信息
            if (productBitmap != null) {
                identifyProductAndUploadProductInfo(productBitmap, updatedProduct, nowProductWeight);
            }
        }
        if (((ProductBaseView) currentFragment).isOpenUploadProduct() &&  selectBitmap != null) {
            uploadProductImage(updatedProduct, selectBitmap);
        }
    }

    @Override
    public void onAfterCreateBarcodeScaleAttribute(ProductDialogEntity createdProduct) {
        if (autoScaleCode == ToastUtil.parseInt(createdProduct.getScaleCode())&&autoScaleCode!=0) {
            PosSettings.getInstance().setScaleCode(autoScaleCode);
        }
        if (autoPlu == ToastUtil.parseInt(createdProduct.getPlu())&&autoPlu!=0) {

            PosSettings.getInstance().setPlu(autoPlu);
        }
        if (autoHotKey == ToastUtil.parseInt(createdProduct.getHotKey())&&autoHotKey!=0) {

            PosSettings.getInstance().setHotKey(autoHotKey);
        }
    }

    @Override
    @NonNull
    public String getChildName() {
        return "ProductEditActivity";
    }



}
