/*
 * Dialog for creating or editing an automatic conversion between a big-package product, a
 * small-package product and a conversion number. Two rows launch RetailProductList for a result.
 * selectBigProduct and selectSmallProduct take a picked name and id, check it on a background
 * thread through ProductRepository, and restore the earlier pick if it is refused. save validates
 * the form, sends it with repository.queryProduct and notifies the ConversionListener on success.
 * Deleting goes through ConfirmDeleteListener, which reads this dialog's package-private fields,
 * and showForEdit fills the form from a list row and records the original big id.
 */
package com.ixsalia.product.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.product.data.ProductRepository;
import com.ixsalia.product.models.ProductBindingModel;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AutomaticConversionDialog extends Dialog implements View.OnClickListener {

    private EditText et_qty;
    private TextView btn_save;
    private TextView btn_cancel;
    TextView btn_delete;
    private View productNameLayout;
    private TextView tv_big_product;
    private TextView tv_small_product;
    private View productBarcodeLayout;
    /**
     * Holds the big id the form was opened with by showForEdit. It stays null for a new conversion
     * and is sent to the server as oldBigProductId.
     */
    private String originalBigProductId;

    /**
     * Package-private so that ConfirmDeleteListener can read the id to delete.
     */
    String bigProductId;
    String bigProductName;
    private String smallProductId;
    String smallProductName;
    protected long[] productIDs = new long[0];
    Context mContext;
    private Activity mActivity;
    /**
     * Holds the row passed to showForEdit, keyed by bigId, smallId, bigName, smallName and num.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();

    private ProductBindingModel productModel;
    private WaitingDialog waitingDialog;

    /**
     * Package-private for ConfirmDeleteListener; it picks local or remote storage on its first
     * call.
     */
    ProductRepository repository;

    public AutomaticConversionDialog(Context context, Activity activity) {
        super(context, R.style.pos_dialog);
        mContext = context;
        mActivity = activity;
        setContentView(View.inflate(mContext, com.ixsalia.sapphire.R.layout.dialog_automatic_conversion_product, null),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
        initEvent();

        productModel = new ProductBindingModel(mContext);
        repository = new ProductRepository(mContext);
    }

    private void initEvent() {
        // Both rows open the same product list with the same extras; only the request code
        // differs, 1002 for the name row and 1001 for the barcode row.
        productNameLayout.setOnClickListener(new ProductNameLauncher(this, mActivity, RetailProductList.class, 1002));

        productBarcodeLayout.setOnClickListener(new ProductBarcodeLauncher(this, mActivity, RetailProductList.class, 1001));
    }

    private void initView() {
        et_qty = (EditText) findViewById(com.ixsalia.sapphire.R.id.et_change_num);
        btn_save = (TextView) findViewById(com.ixsalia.meituan.R.id.btn_save);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        tv_big_product = (TextView) findViewById(com.ixsalia.sapphire.R.id.tv_big_product);
        tv_small_product = (TextView) findViewById(com.ixsalia.sapphire.R.id.tv_small_product);
        productNameLayout = findViewById(com.ixsalia.sapphire.R.id.ll_product_name);
        productBarcodeLayout = findViewById(com.ixsalia.sapphire.R.id.ll_product_barcode);

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    /**
     * 保存自動換算
     */
    private void save() {
        ToastUtil.hideKeyboard(mContext, et_qty);
        // Save stays disabled while checks and the request run. Every early return and the failure
        // branch re-enable it, while success closes the dialog instead.
        btn_save.setClickable(false);

        String convertNum = et_qty.getText().toString().trim();
        double qty = ToastUtil.parseDouble(convertNum);

        if (TextUtils.isEmpty(bigProductId)) {
            ToastUtil.showShortToast(com.ixsalia.sapphire.R.string.pos_please_select_big_package_product);
            btn_save.setClickable(true);
            return;
        } else if (TextUtils.isEmpty(smallProductId)) {
            ToastUtil.showShortToast(com.ixsalia.sapphire.R.string.pos_please_select_small_package_product);
            btn_save.setClickable(true);
            return;
        } else if (qty <= 1) {
            ToastUtil.showShortToast(com.ixsalia.sapphire.R.string.pos_convert_num_not_null);
            btn_save.setClickable(true);
            return;
        }

        // Saving is blocked only when there is no network and offline mode is also off.
        if (!NetworkUtil.isNetworkAvailable(mContext) && !PosSettings.getInstance().isOfflineMode()) {
            ToastUtil.showShortToast(R.string.pos_can_not_use_normally);
            btn_save.setClickable(true);
            return;
        }


        showProgress();
        // The request runs on the io scheduler; the result is handled on the main thread.
        Observable.create(
                (ObservableOnSubscribe<LqkResponse>) emitter -> emitter.onNext(repository.queryProduct(originalBigProductId, bigProductId, smallProductId, convertNum))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseObject -> {
            hideProgress();
            if (responseObject.getIsSuccess()) {
                if (listener != null) listener.onUpdate();
                // In local mode, the big product id is also passed to SyncManager2.deleteProduct
                // after a successful save.
                if (PosSettings.getInstance().getDataSourceMode() == 0) {
                    SyncManager2.INSTANCE.deleteProduct((StringUtils.parseLong(bigProductId)));
                }
                ToastUtil.showToast(mContext, R.string.pos_product_updated);
                cancel();
            } else {
                // Code -4 clears both picks and their labels so the user must choose again. Code
                // -5 shows a fixed failure text, and any other code, including -1 from an
                // exception, shows the response message.
                if (responseObject.getErrorCode() == -4) {
                    tv_small_product.setText("");
                    tv_big_product.setText("");
                    smallProductId = "";
                    bigProductId = "";
                    ToastUtil.showShortToast(com.ixsalia.sapphire.R.string.pos_convert_opposite);
                } else if (responseObject.getErrorCode() == -5) {
                    ToastUtil.showShortToast(com.ixsalia.sapphire.R.string.pos_product_updated_fail);
                } else {
                    ToastUtil.showMessage(responseObject.getMessage());
                }
                btn_save.setClickable(true);
            }
        });
    }

    /**
     * Must follow showProgress, because waitingDialog is only created there. hide keeps the same
     * WaitingDialog for reuse.
     */
    final void hideProgress() {
        waitingDialog.hide();
    }

    final void showProgress() {
        if (waitingDialog == null)
            waitingDialog = new WaitingDialog(mContext);
        waitingDialog.show();
    }

    public void selectBigProduct(String name, String productID) {
        // The previous id is saved before it is overwritten so the callback can restore it if the
        // new pick is refused.
        String pBigProductId = bigProductId;
        bigProductId = productID;
        bigProductName = name;
        // The same-product check compares against the small pick as it stands when this method is
        // called, not when the check returns.
        boolean same = TextUtils.equals(productID, smallProductId);
        showProgress();
        Observable.create(
            (ObservableOnSubscribe<Boolean>) emitter -> emitter.onNext(repository.updateProduct(productID, "bigProduct"))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isUsed -> {
            hideProgress();
            // The label still shows the earlier accepted name here. An empty label means there was
            // no earlier pick, so a refused pick leaves the id empty instead of restoring it.
            // Example: after A is accepted and B is found used, the id returns to A and the label
            // keeps A.
            String pBigProductName = tv_big_product.getText().toString().trim();
            if (same) {
                ToastUtil.showToast(mContext, com.ixsalia.sapphire.R.string.pos_convert_product_not_allow_same);
            }
            if (isUsed) {
                if (TextUtils.isEmpty(pBigProductName)) {
                    bigProductId = "";
                }
                ToastUtil.showTip(mContext, String.format(mContext.getString(com.ixsalia.sapphire.R.string.pos_product_already_used_big_package), bigProductName));
            }
            // A same or already-used pick reverts the label and the id to the earlier pick;
            // otherwise the new name is shown.
            if (same || isUsed) {
                bigProductId = TextUtils.isEmpty(pBigProductName) ? "" : pBigProductId;
            }
            bigProductName = same || isUsed ? pBigProductName : bigProductName;
            tv_big_product.setText(bigProductName);
        });
    }

    public void selectSmallProduct(String name, String productID) {
        // This mirrors selectBigProduct for the small package, checking with operation
        // smallProduct and comparing against the current big id.
        String pSmallProductId = smallProductId;
        smallProductId = productID;
        smallProductName = name;
        boolean same = TextUtils.equals(bigProductId, productID);
        showProgress();
        Observable.create(
            (ObservableOnSubscribe<Boolean>) emitter -> emitter.onNext(repository.updateProduct(productID, "smallProduct"))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isUsed -> {
            hideProgress();
            String pSmallProductName = tv_small_product.getText().toString().trim();
            if (same) {
                ToastUtil.showToast(mContext, com.ixsalia.sapphire.R.string.pos_convert_product_not_allow_same);
            }
            if (isUsed) {
                if (TextUtils.isEmpty(pSmallProductName)) {
                    smallProductId = "";
                }
                ToastUtil.showTip(mContext, String.format(mContext.getString(com.ixsalia.sapphire.R.string.pos_product_already_used_small_package), smallProductName));
            }
            if (same || isUsed) {
                smallProductId = TextUtils.isEmpty(pSmallProductName) ? "" : pSmallProductId;
            }
            smallProductName = same || isUsed ? pSmallProductName : smallProductName;
            tv_small_product.setText(smallProductName);
        });
    }

    /**
     * Package-private so ConfirmDeleteListener can call onDelete. It may be null, and both places
     * that use it check for that first.
     */
    ConversionListener listener;

    /**
     * Notified when a conversion has been saved or deleted.
     */
    public interface ConversionListener {
        void onUpdate();

        void onDelete();
    }

    public void showOnTop() {
        // Anchors the window at the top, at full width and content height. Taps outside the window
        // no longer close it.
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_top);
        ToastUtil.hideKeyboard(mContext, et_qty);
        show();
    }

    @Override
    public void cancel() {
        // 关闭虚拟键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window was never built; otherwise its token is
        // needed to hide the soft keyboard before the dialog closes.
        if (view != null) {
            InputMethodManager inputManager =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.cancel();
    }

    @Override
    public void onClick(View view) {
        // btn_save's id comes from a different R class than the other buttons, so this comparison
        // uses the same class as initView.
        TrackViewHelper.trackViewOnClick(view);
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == com.ixsalia.meituan.R.id.btn_save) {
            save();
        } else if (id == R.id.btn_delete) {
            delete();
        }
    }

    private void delete() {
        // The delete button stays disabled until ConfirmDeleteListener re-enables it on cancel or
        // after a successful delete.
        btn_delete.setClickable(false);
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new ConfirmDeleteListener(this));
        confirmDialog.setCancelVisible(true);
        confirmDialog.setTitle(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_title_confirm));
        confirmDialog.setMessage(mContext.getString(com.ixsalia.sapphire.R.string.pos_confirm_delete_hint_msg));
        confirmDialog.setConfirmText(mContext.getString(com.ixsalia.sapphire.R.string.product_status_deleted));
        confirmDialog.setCancelText(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_cancel));
        confirmDialog.show();
    }

    public void showForEdit(HashMap<String, String> hashMap) {
        mHashMap = hashMap;
        // Only ids, labels and the number are filled here; the select methods read the earlier
        // names back from the labels.
        bigProductId = mHashMap.get("bigId");
        smallProductId = mHashMap.get("smallId");
        tv_big_product.setText(mHashMap.get("bigName"));
        tv_small_product.setText(mHashMap.get("smallName"));
        et_qty.setText(mHashMap.get("num"));
        // The delete button is only shown when an existing conversion is being edited.
        btn_delete.setVisibility(View.VISIBLE);
        // Recorded when the form is filled, so save can tell the server which conversion is being
        // replaced even if the big product is changed.
        originalBigProductId = bigProductId;
        showOnTop();
    }

    public void setListener(ConversionListener listener) {
        this.listener = listener;
    }
}
