/*
 * A full-screen dialog, anchored at the top, for counting the stock of one product. showProduct
 * fills the views from an entity and picks a mode. A verifiable entity opens read-only with delete
 * shown, and its save button calls reset to re-enter the count. Any other entity saves the typed
 * quantity and the chosen reason through StockOperations. The reason popup, its adapter and its
 * listeners share reasonItems, reasonIndex and typeWindow with this dialog. Every subscription is
 * collected in one container that cancel clears.
 */
package com.ixsalia.product.checkproduct;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductStockEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.HtmlFormatter.ColorSpan;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.List;

public class ProductStockDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    EditText et_qty;
    TextView et_reason;
    private TextView btn_save;
    private TextView btn_delete;
    private TextView btn_cancel;
    private TextView name;
    private TextView et_old_qty;

    /**
     * True when the save button stores the typed quantity; false when it calls reset for a
     * verifiable product instead.
     */
    private boolean isSave;
    /**
     * All reason labels in resource order; an index into this array is the value stored as the
     * entity's sort order.
     */
    private String[] mItems;
    /**
     * Index into mItems, not into reasonItems, of the chosen reason; save writes it to the
     * entity's sort order.
     */
    int reasonIndex;
    private ProductStockEntity productEntity;
    private StockOperations actions;
    /**
     * Collects every subscription made here; cancel clears it, so late results no longer run their
     * callbacks on a closed dialog.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Built on the first showTypes and reused afterwards.
     */
    PopupWindow typeWindow;
    /**
     * Pairs of label and original mItems index, with indexes 1 and 7 left out; the popup shows
     * this list. Example: popup position 1 holds index 2.
     */
    List<Pair<String, Integer>> reasonItems = new ArrayList<>();

    public ProductStockDialog(Context context) {
        super(context, R.style.pos_dialog);
        this.mContext = context;
        View view = View.inflate(mContext, com.ixsalia.sapphire.R.layout.dialog_product_stock_inventory, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialog_top);

        // The width is the display width and the height matches the parent, so the dialog covers
        // the screen from the top.
        Display display = window.getWindowManager().getDefaultDisplay();
        // 为获取屏幕宽、高
        WindowManager.LayoutParams params = window.getAttributes();
        // 获取对话框当前的参数值
        params.width = display.getWidth();
        // 宽度设置为屏幕
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度设置为屏幕
        window.setAttributes(params); // 设置生效


        et_qty = (EditText) findViewById(com.ixsalia.sapphire.R.id.et_qty);
        et_old_qty = (TextView) findViewById(com.ixsalia.sapphire.R.id.et_old_qty);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_save = (TextView) findViewById(com.ixsalia.meituan.R.id.btn_save);
        et_reason = (TextView) findViewById(com.ixsalia.sapphire.R.id.et_reason);
        name = (TextView) findViewById(R.id.name);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        et_reason.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        // 加载盘点原因
        mItems = mContext.getResources().getStringArray(com.ixsalia.sapphire.R.array.check_product_reason);
        // 跳过索引为1和7的原因
        for (int i = 0; i < mItems.length; i++) {
            // Keeping the original index in each pair lets a popup selection map back to mItems
            // across the gaps.
            if (!(i == 1 || i == 7)) {
                Pair<String, Integer> ii = new Pair<>(mItems[i], i);
                reasonItems.add(ii);
            }
        }

        setListener();
    }

    /**
     * Delete stays disabled until removeProduct reports back; true closes the dialog, and false or
     * an error re-enables the button.
     */
    private void deleteProduct() {
        btn_delete.setClickable(false);
        if (actions != null) {
            ConnectableObservable<Boolean> booleanO = actions.removeProduct(productEntity);
            disposable.add(booleanO.observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                if (success) {
                    cancel();
                }
                btn_delete.setClickable(true);
            }, e -> {
                btn_delete.setClickable(true);
                e.printStackTrace();
            }, () -> {
            }));
            // Connect only after subscribing, so the result emitted by the connectable stream
            // reaches the subscriber instead of going out before anyone listens.
            booleanO.connect();
        }
    }

    private ListAdapter getTypeAdapter() {
        // Each row is 48dp, converted to pixels for the adapter.
        int itemHeight = DeviceUtil.INSTANCE.dpToPx(mContext, 48f);
        return new TypeAdapter(this, itemHeight);
    }

    /**
     * Passes in offline mode or when a network is available; otherwise it shows a toast and
     * returns false, which blocks delete and save.
     */
    private boolean onlineModeNetWorkOk() {
        if (PosSettings.getInstance().isOfflineMode() || NetworkUtil.isNetworkAvailable(mContext)) {
            return true;
        }
        ToastUtil.showToast(R.string.please_check_network);
        return false;
    }

    /**
     * Puts a verified product back into entry mode with an empty quantity and the first reason.
     * Save is re-enabled once getStock completes or fails.
     */
    private void reset() {
        // Setting isSave here means the next save click stores a count instead of resetting again.
        isSave = true;
        btn_save.setClickable(false);

        btn_save.setText(R.string.pos_product_dialog_save);
        et_qty.setEnabled(true);
        et_qty.setText("");
        et_reason.setText(mItems[0]);
        reasonIndex = 0;
        if (actions != null) {
            // The fetched stock is shown with three decimals in the old quantity field.
            Observable<Double> rStock = actions.getStock(productEntity.getProductID());
            disposable.add(rStock.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(prodcutStock -> et_old_qty.setText(ToastUtil.formatNumber(prodcutStock, 3)),
                            throwable -> {
                                btn_save.setClickable(true);
                                throwable.printStackTrace();
                            },
                            () -> {
                                btn_save.setClickable(true);
                            }));
        }
    }

    private void save() {
        // Disabled at once so a double tap can't submit twice; each exit path below turns it back
        // on, except a successful save, which closes the dialog.
        btn_save.setClickable(false);
        String qtyStr = et_qty.getText().toString().trim();
        if (TextUtils.isEmpty(qtyStr)) {
            btn_save.setClickable(true);
            ToastUtil.showToast(R.string.pos_product_productqty_not_null);
            return;
        }
        // The trimmed text is known to be non-empty here; ToastUtil does the parsing.
        double qty = ToastUtil.parseDouble(qtyStr);
        productEntity.setQuantity(qty);
        if (actions != null) {
            // The sort order carries the reason's mItems index; showProduct reads it back to pick
            // the label.
            productEntity.setSortOrder(reasonIndex);
            ConnectableObservable<Boolean> booleanO = actions.saveProduct(productEntity);
            disposable.add(booleanO.observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                if (success) {
                    cancel();
                }
                btn_save.setClickable(true);
            }, e -> {
                btn_save.setClickable(true);
                e.printStackTrace();
            }, () -> {
            }));
            booleanO.connect();
        }
    }

    private void setListener() {

        et_qty.setOnFocusChangeListener(new QtyFocusListener(this));
    }

    private void showTypes() {
        ToastUtil.hideKeyboard(mContext, getCurrentFocus());
        // The popup is built once; later calls only rebind its list's click listener and adapter.
        if (typeWindow == null) {
            View view = View.inflate(this.mContext, com.ixsalia.sapphire.R.layout.producttype_window, null);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new TypeWindowCancelListener(this));

            typeWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            typeWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            typeWindow.setAnimationStyle(R.style.PopupAnimation);// 动画效果
        }

        View contentView = typeWindow.getContentView();
        ListView listView = (ListView) contentView.findViewById(com.ixsalia.sapphire.R.id.lvType);
        listView.setOnItemClickListener(new TypeItemClickListener(this));
        ListAdapter adapter = getTypeAdapter();
        // More than five reasons caps the list at 240dp so it scrolls; five or fewer take the
        // other height branch.
        if (adapter.getCount() > 5) {
            listView.getLayoutParams().height = DeviceUtil.INSTANCE.dpToPx(mContext, 240f);
        } else {
            listView.getLayoutParams().height = DeviceUtil.INSTANCE.dpToPx(mContext, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listView.setAdapter(adapter);
        // Drops the list down just below the reason field.
        typeWindow.showAsDropDown(findViewById(com.ixsalia.sapphire.R.id.et_reason));
    }

    @Override
    public void cancel() {
        // Hides the soft keyboard while the window still exists, then closes and clears the
        // subscriptions.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputmanger = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
        disposable.clear();
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);

        switch (view.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_delete:
                if (onlineModeNetWorkOk())
                    deleteProduct();
                break;
            // On a verifiable product this button reads verify-again and calls reset; after that,
            // clicks save the count.
            case com.ixsalia.meituan.R.id.btn_save:
                if (onlineModeNetWorkOk())
                    if (isSave)
                        save();
                    else
                        reset();
                break;
            case com.ixsalia.sapphire.R.id.et_reason:
                showTypes();
                break;
        }
    }

    public void showProduct(ProductStockEntity entity) {
        productEntity = entity;
        Spanned product = HtmlFormatter.format("%s %s", new String[]{productEntity.getProductName(), String.format("(%s)", productEntity.getProductBarcode())}, new ColorSpan[]{ColorSpan.ofColor(mContext.getResources().getColor(R.color.text_main_black)), ColorSpan.ofColor(mContext.getResources().getColor(R.color.lightgrey_lable))});
        name.setText(product);

        // A verifiable entity opens with quantity entry disabled until reset turns it back on.
        et_qty.setEnabled(!productEntity.isVerifiable());
        et_qty.setText(productEntity.getQuantityString());
        et_qty.requestFocus();
        et_qty.selectAll();
        et_old_qty.setText(productEntity.getBaseQuantityString());
        // getSortOrder must be a valid mItems index, since it picks the label directly.
        et_reason.setText(mItems[productEntity.getSortOrder()]);
        btn_delete.setVisibility(productEntity.isVerifiable() ? View.VISIBLE : View.GONE);
        btn_save.setText(productEntity.isVerifiable() ? com.ixsalia.sapphire.R.string.pos_product_verifiable_again : R.string.pos_product_dialog_save);
        // isSave is the inverse of isVerifiable, matching the button text chosen just above.
        isSave = !productEntity.isVerifiable();

        et_qty.setSelectAllOnFocus(true);
        et_qty.selectAll();
        show();
    }

    /**
     * Save, delete and stock lookup reach storage only once actions are set; without them, clicks
     * change only the dialog's own state.
     */
    public void setActions(StockOperations actions) {
        this.actions = actions;
    }

    /**
     * Save and remove return connectable streams that the dialog connects after subscribing, and
     * an emitted true closes the dialog; getStock emits the current quantity for a product ID.
     */
    public interface StockOperations {
        ConnectableObservable<Boolean> saveProduct(ProductStockEntity productEntity);

        ConnectableObservable<Boolean> removeProduct(ProductStockEntity productEntity);

        Observable<Double> getStock(long productID);
    }
}
