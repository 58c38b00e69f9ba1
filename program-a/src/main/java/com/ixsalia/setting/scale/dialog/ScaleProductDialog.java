/*
 * Edits and saves the scale settings of one product: scale code, PLU, hot key and sale price.
 * showProduct binds an entity into the fields, pins the window to the top of the screen and fills
 * in a suggested PLU. The save button builds a fresh entity from the typed values. In offline mode
 * it is checked against local tables and then saved; online it gets format checks only and is then
 * uploaded, and a hot-key conflict reported by the upload opens a confirm dialog. A successful
 * local save writes the price, scale code and spare fields, then pushes the product to the scales,
 * while "not send" clears the hot key and marks the product's scale state as 2.
 */
package com.ixsalia.setting.scale.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;

import org.jetbrains.annotations.Nullable;

/**
 * The dialog holds the product being edited in scaleProduct and the values last bound into the
 * fields in the old* fields, and several package-visible fields are handed to helper objects that
 * receive this dialog.
 */
public class ScaleProductDialog extends Dialog implements View.OnClickListener {
    private Button btn_not_send;
    private TextView tv_product_name;
    private EditText et_product_sale_price;
    EditText et_product_hot_key;
    EditText et_product_num;
    private EditText et_product_plu;

    /**
     * Apart from oldScaleCode, the old* values stay null until bindEntity runs; saveEntity calls
     * equals on oldSalePrice, so a product must be bound through showProduct or showNewProduct
     * before any save.
     */
    private String oldScaleCode = "";
    private String oldPlu;
    private String oldHotKey;
    private String oldSalePrice;
    @Nullable
    ScaleProductDialogListener mCallBack;
    Activity mContext;
    private WaitingDialog waitingDialog;
    BarScaleProductEntity scaleProduct;
    /**
     * Id of the other product that already uses the chosen hot key, set by validateOffline just
     * before the conflict dialog opens.
     */
    long existID;
    /**
     * When true, the not-send button is visible, clicks on the product name row are ignored and no
     * PLU is fetched.
     */
    boolean showNotSend;
    /**
     * Attached to the PLU field only, and detached by bindEntity while it writes the bound values.
     */
    TextWatcher mTextWatcher = new ScaleTextWatcher(this);
    /**
     * Hot key that caused the offline conflict, kept alongside existID.
     */
    String conflictHotKey;

    public ScaleProductDialog(Activity context, @Nullable ScaleProductDialogListener listener) {
        super(context, R.style.pos_dialog);
        mContext = context;
        mCallBack = listener;

        setContentView(
                View.inflate(mContext, com.ixsalia.sapphire.R.layout.dialog_barcode_scale_product, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );

        initView();
    }


    /**
     * Keeps the product out of the scales: the spare-field PLU is set to null and the hot key to
     * "0", and the scale state becomes "2" in the product table. The same hot key and state are
     * mirrored on the in-memory entity, and the listener is told only after the dialog closes.
     */
    private void saveWithoutSending() {
        ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
        productSpareFieldModel.updateSpareFields(scaleProduct.getId() + "", null, "0");
        productSpareFieldModel.close();
        RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(mContext);
        retailProductBusinessModel.updateScaleState(scaleProduct.getId(), "2");
        retailProductBusinessModel.close();
        // Without a network the change stays local, and no sync thread is started.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            new RetailProductBusinessModel.ProductSyncThread(mContext, scaleProduct.getId() + "").start();
        }

        scaleProduct.setHotKey(0);
        scaleProduct.setState(2);
        closeDialog();

        if (mCallBack != null) {
            mCallBack.onNotSend();
        }
    }

    /**
     * @param force in offline mode, save even when validation fails
     * */
    final void saveProduct(boolean force) {
        // All inputs are trimmed; the entity below parses them with StringUtils.parseInt, so
        // whitespace never reaches the parser.
        String scaleCode = et_product_num.getText().toString().trim();
        String plu = et_product_plu.getText().toString().trim();
        String hotKey = et_product_hot_key.getText().toString().trim();
        // A blank hot key becomes "0"; online, validateInput then rejects it with the
        // hot-key-not-zero message instead of the generic empty check.
        if (TextUtils.isEmpty(hotKey)) {
            hotKey = "0";
        }
        String salePrice = et_product_sale_price.getText().toString().trim();

        long id;
        // Nothing can be saved until a product has been chosen, so only a toast is shown.
        if (scaleProduct == null) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_select_product);
            return;

        } else {
            id = scaleProduct.getId();
        }
        String sign = scaleProduct.getBarcode();
        String name = scaleProduct.getProductName();
        int unit = scaleProduct.getCountUnit();
        long productUnit = scaleProduct.getUnitId();

        // Barcode, name, unit and ids come from the bound product and the rest from the fields, so
        // scaleProduct itself changes only after saveEntity succeeds.
        BarScaleProductEntity product = new BarScaleProductEntity.ProductBuilder()
                .withBarcode(sign)
                .withProductName(name)
                .withId(id)
                .withCountUnit(unit)
                .withPlu(StringUtils.parseInt(plu))
                .withHotKey(StringUtils.parseInt(hotKey))
                .withUnitId(productUnit)
                .withScaleCode(StringUtils.parseInt(scaleCode))
                .withSalePrice(salePrice)
                .build();
        // Offline, the checks also cover uniqueness in the local tables, and force saves even when
        // they fail. Online, hot-key clashes come back from the upload, which is first tried with
        // conflict flag 0.
        if (PosSettings.getInstance().isOfflineMode()) {
            if (validateOffline(product) || force) {
                saveEntity(product);
            }
        } else {
            if (validateInput(scaleCode, plu, salePrice, hotKey)) {
                sendToScale(product, 0);
            }
        }

    }

    /**
     * View ids come from several R classes, so each lookup must use the class that owns its layout
     * id.
     */
    private void initView() {
        View llProductName = findViewById(com.ixsalia.sapphire.R.id.ll_product_name);
        tv_product_name = findViewById(com.ixsalia.vip.R.id.tv_product_name);

        et_product_num = findViewById(com.ixsalia.sapphire.R.id.et_product_num);
        et_product_plu = findViewById(com.ixsalia.sapphire.R.id.et_product_plu);
        et_product_sale_price = findViewById(com.ixsalia.sapphire.R.id.et_product_sale_price);
        et_product_hot_key = findViewById(com.ixsalia.sapphire.R.id.et_product_hot_key);
        Button btn_save_send = findViewById(com.ixsalia.sapphire.R.id.btn_save_send);
        btn_not_send = findViewById(com.ixsalia.sapphire.R.id.btn_not_send);
        Button btn_cancel = findViewById(R.id.btn_cancel);

        btn_save_send.setOnClickListener(this);
        btn_not_send.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // While the not-send mode is showing, the product cannot be switched from this row.
        llProductName.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (showNotSend) {
                return;
            }
            if (mCallBack != null) {
                mCallBack.onProductNameClick();
            }
        });

        // The sale price field is given a maximum-value input filter of 9999.
        et_product_sale_price.setFilters(InputFilterUtil.maxValueFilters(9999));
    }

    /**
     * Routed through cancel so the soft keyboard is hidden as well.
     */
    final void closeDialog() {
        cancel();
    }

    /**
     * Offline, the suggestion is the spare-field row count plus one; for example, 41 rows suggest
     * PLU 42. Online, the repository supplies it behind a waiting dialog, and a failure shows its
     * message only when the message is not null.
     */
    private void fetchNextPlu() {

        if (PosSettings.getInstance().isOfflineMode()) {
            ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
            int count = productSpareFieldModel.countAll() + 1;
            productSpareFieldModel.close();
            fillPlu(count);
        } else {
            showWaitingDialog();
            ScaleProductRepository.INSTANCE.fetchPluList((success, plu, errorMsg) -> {
                hideWaitingDialog();
                if (success) {
                    fillPlu(plu);
                } else {
                    if (!StringUtils.isNull(errorMsg)) {
                        ToastUtil.showToast(errorMsg);
                    }
                }
                // The callback returns null because the repository's lambda type requires a return
                // value.
                return null;
            });
        }
    }

    private void setEditTextSelection(EditText editText) {
        editText.requestFocus();
        editText.setSelection(0);
    }

    /**
     * The suggestion is written only while the field parses to 0, so a bound "0" is replaced but a
     * typed "15" is kept.
     */
    private void fillPlu(int plu) {
        if (StringUtils.parseLong(et_product_plu.getText().toString()) == 0) {
            et_product_plu.setText(plu + "");
            et_product_plu.requestFocus();
            et_product_plu.selectAll();
        }
    }

    @Override
    public void cancel() {
        // peekDecorView returns null when the window's decor has not been created yet, and then
        // there is no keyboard to hide.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Every click is first reported to the tracking helper and then dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int i = v.getId();
        if (i == com.ixsalia.sapphire.R.id.btn_not_send) {
            saveWithoutSending();

        } else if (i == R.id.btn_cancel) {
            closeDialog();

        } else if (i == com.ixsalia.sapphire.R.id.btn_save_send) {
            saveProduct(false);

        }
    }

    /**
     * The waiting dialog is skipped once the activity is finished. It is created once as
     * non-cancelable and reused, so the user cannot dismiss it while a request is pending.
     */
    protected void showWaitingDialog() {
        if (ToastUtil.isActivityFinished(mContext)) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(mContext);
            waitingDialog.setCancelable(false);
        }

        if (waitingDialog != null) {
            waitingDialog.show();
        }
    }

    /**
     * A null product binds the empty name and the defaults "", "0", "0" and "0.00". When onlyUI is
     * true, only the name and the price (with oldSalePrice) are written, so the typed scale code,
     * PLU and hot key are left as they are.
     */
    private void bindEntity(@Nullable BarScaleProductEntity product, boolean onlyUI) {
        String productName = "";
        String scale_code = "";
        String plu = "0";
        String hotKey = "0";
        String salePrice = "0.00";

        if (product != null) {
            productName = product.getProductName();
            scale_code = product.getScaleCode() + "";
            plu = product.getPlu() + "";
            hotKey = product.getHotKey() + "";
            salePrice = product.getSalePrice();
        }
        tv_product_name.setText(productName);

        if (!onlyUI) {
            // Detaching first keeps the watcher from reacting to these writes.
            et_product_plu.removeTextChangedListener(mTextWatcher);
            oldScaleCode = scale_code;
            et_product_num.setText(scale_code);
            oldPlu = plu;
            et_product_plu.setText(plu);
            oldHotKey = hotKey;
            et_product_hot_key.setText(hotKey);
            et_product_plu.addTextChangedListener(mTextWatcher);
        }
        oldSalePrice = salePrice;
        et_product_sale_price.setText(salePrice);

        // The PLU field ends up focused with its text selected, so typing replaces the bound
        // value.
        et_product_plu.requestFocus();
        et_product_plu.selectAll();
    }

    /**
     * Runs the checks in order: scale code present, non-zero and unused by other products, then
     * PLU present and unused, then price present, and last hot-key conflicts. Each failure shows a
     * toast and focuses the offending field, and every model opened is closed before returning.
     */
    private boolean validateOffline(BarScaleProductEntity product) {
        String scale_code = product.getScaleCode() + "";
        String plu = product.getPlu() + "";
        String salePrice = product.getSalePrice();
        String hotKey = product.getHotKey() + "";
        long productID = product.getId();
        if (TextUtils.isEmpty(scale_code)) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_barcode_scale_code_not_null);
            setEditTextSelection(et_product_num);
            return false;

        } else if (ToastUtil.isZero(scale_code)) {//判断电子秤号是否为0
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_product_not_zero);
            setEditTextSelection(et_product_num);
            return false;

        } else {
            ProductTableModel productTableModel = new ProductTableModel(mContext);
            // The current product's id is passed so its own scale code does not count as a clash.
            if (productTableModel.existsByColumn(scale_code, productID + "")) {//判断电子秤号是否已经存在
                if (!ToastUtil.isZero(scale_code)) {
                    ToastUtil.showToast(mContext.getString(R.string.pos_product_exit_scale_code));
                    setEditTextSelection(et_product_num);
                    productTableModel.close();
                    return false;
                }
            }
            productTableModel.close();
        }
        if (TextUtils.isEmpty(plu)) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null);
            setEditTextSelection(et_product_plu);
            return false;
        } else {
            // As above, the current id is passed so the product's own PLU is not treated as taken.
            ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
            //校验plu是否存在
            if (productSpareFieldModel.isPluExist(plu, productID + "")) {
                ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_product_exit_plu);
                setEditTextSelection(et_product_plu);
                productSpareFieldModel.close();
                return false;
            }
            productSpareFieldModel.close();
        }


        if (TextUtils.isEmpty(salePrice)) {
            setEditTextSelection(et_product_sale_price);
            ToastUtil.showToastRes(R.string.pos_product_productprice_not_null);
            return false;
        }

        {
            // A result of -1 means no other product holds this hot key. Any other id is stored,
            // the conflict dialog opens with false, and the save waits for the user's choice.
            ProductSpareFieldModel spareFieldModel = new ProductSpareFieldModel(mContext);
            long proId = spareFieldModel.findIdBySpareField2(hotKey, productID + "");
            spareFieldModel.close();
            if (proId != -1) {
                existID = proId;
                conflictHotKey = hotKey;
                showHotKeyConflict(false, product);
                return false;
            }
        }
        return true;
    }


    /**
     * Checks format only: no database lookups are made here. For example, PLU "007" parses to 7
     * and passes, while "0" fails with the same message as an empty PLU.
     */
    public boolean validateInput(String scale_code, String plu, String salePrice,
                                 String hotKey) {
        if (TextUtils.isEmpty(scale_code)) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_barcode_scale_code_not_null);
            setEditTextSelection(et_product_num);
            return false;

        } else if (ToastUtil.isZero(scale_code)) {//判断电子秤号是否为0
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_product_not_zero);
            setEditTextSelection(et_product_num);
            return false;

        }

        if (TextUtils.isEmpty(plu)) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null);
            setEditTextSelection(et_product_plu);
            return false;

        } else if (StringUtils.parseInt(plu) == 0) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null);
            setEditTextSelection(et_product_plu);
            return false;
        }

        // The hot key must be non-null and non-zero online; the offline path has no such check.
        if (StringUtils.isNull(hotKey) || ToastUtil.isZero(hotKey)) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_hot_key_not_zero);
            setEditTextSelection(et_product_hot_key);
            return false;

        } else if (TextUtils.isEmpty(salePrice)) {
            setEditTextSelection(et_product_sale_price);
            ToastUtil.showToastRes(R.string.pos_product_productprice_not_null);
            return false;
        }
        return true;
    }

    /**
     * The flag is stored before bindEntity and show run. The next PLU is fetched after binding, so
     * fillPlu sees the bound PLU and only replaces a zero.
     */
    public void showProduct(@Nullable BarScaleProductEntity p, boolean showNotSend) {
        scaleProduct = p;
        this.showNotSend = showNotSend;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The dialog spans the width at the top
            // of the screen.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.dialog_top);
        }

        btn_not_send.setVisibility(
                showNotSend ? View.VISIBLE : View.GONE
        );
        bindEntity(p, false);
        show();

        if (!showNotSend) {
            fetchNextPlu();
        }
    }

    /**
     * hotKeysConflict is 0 on the first upload. When the upload succeeds with 1, updateSpareField2
     * is called with the product's hot key and "0" before the local save. Errors other than
     * -500003 only close the waiting dialog.
     */
    void sendToScale(BarScaleProductEntity product, int hotKeysConflict) {
        showWaitingDialog();

        ScaleProductRepository.INSTANCE.uploadProduct(product, hotKeysConflict, (success, errorCode) -> {
            hideWaitingDialog();
            if (success) {

                if (hotKeysConflict == 1) {
                    ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
                    productSpareFieldModel.updateSpareField2(product.getHotKey() + "", "0");
                    productSpareFieldModel.close();
                }
                saveEntity(product);
            } else if (errorCode == -500003) {//热键冲突
                showHotKeyConflict(true, product);
            }
            return null;
        });


    }


    /**
     * Writes the formatted price and the scale code to the product table first, and the spare
     * fields only if that write succeeded. result is reassigned by updateSpareFields but not by
     * insertRecord, so a failed update stops the toast and the send to the scales.
     */
    private void saveEntity(BarScaleProductEntity product) {
        boolean result = false;
        RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(mContext);
        result = retailProductBusinessModel.updatePriceAndScaleCode(scaleProduct.getId(), ToastUtil.formatAmount(product.getSalePrice(), true, false), product.getScaleCode() + "");
        retailProductBusinessModel.close();

        if (result) {
            // The broadcast is sent only when the saved price string equals the one bound into the
            // dialog.
            if (oldSalePrice.equals(product.getSalePrice())) {
                mContext.sendBroadcast(new Intent("pos_activity_change_data_product"));
            }
            ProductSpareFieldModel sparseFieldRedisService = new ProductSpareFieldModel(mContext);
            if (sparseFieldRedisService.hasRecord(product.getId() + "")) {
                result = sparseFieldRedisService.updateSpareFields(product.getId() + "", product.getPlu() + "", product.getHotKey() + "");
            } else {
                sparseFieldRedisService.insertRecord(product.getId() + "",
                        product.getPlu() + "",
                        product.getHotKey() + "",
                        product.getCountUnit() == 1 ? 1 : 0
                );
            }
            sparseFieldRedisService.close();
        }


        if (result) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.successfully_saved);

            // The stored price is formatted the same way as the database write, so the in-memory
            // entity matches the table.
            scaleProduct.setHotKey(product.getHotKey());
            scaleProduct.setSalePrice(ToastUtil.formatAmount(product.getSalePrice(), true, false));
            scaleProduct.setScaleCode(product.getScaleCode());
            scaleProduct.setPlu(product.getPlu());
            scaleProduct.setCountUnit(product.getCountUnit());

            ScaleManager.getInstance(mContext).sendProductToScales(product.getId() + "", scaleProduct, new SendCallback(this));

        }

    }

    /**
     * plu is true when called from the online upload and false from offline validation, and it is
     * passed along to the callback with the pending entity.
     */
    private void showHotKeyConflict(boolean plu, BarScaleProductEntity product) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new ProductActionCallback(this, plu, product));
        confirmDialog.setTitle(mContext.getString(R.string.crash_m_dialog_t));
        confirmDialog.setMessage(mContext.getString(com.ixsalia.sapphire.R.string.pos_same_hotkey_handle));
        confirmDialog.setCancelText(mContext.getString(com.ixsalia.sapphire.R.string.pos_not_cover_other_product_hotket));
        confirmDialog.setConfirmText(mContext.getString(com.ixsalia.sapphire.R.string.pos_cover_other_product_hotket));
        confirmDialog.show();
    }

    /**
     * A product that already has both a scale code and a PLU above 0 is refused. Otherwise it
     * replaces scaleProduct but only rebinds the name and price, keeping the values already typed.
     */
    public void showNewProduct(BarScaleProductEntity product) {
        if (product.getScaleCode() > 0 && product.getPlu() > 0) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_select_barcode_product_already_exist);
        } else {
            scaleProduct = product;
            bindEntity(product, true);
        }

    }

    /**
     * The dialog calls onProductNameClick from the name row and onNotSend after the dialog closes.
     */
    public interface ScaleProductDialogListener {
        void onProductNameClick();

        void onPluFetched(int plu);

        void onNotSend();

        void onSaved(boolean success);
    }
}
