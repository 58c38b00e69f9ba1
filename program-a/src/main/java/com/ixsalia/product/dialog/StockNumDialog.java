/*
 * Shows a dialog at the top of the screen for entering a product's stock quantity and hands the
 * values to a StockNumListener. Depending on mode and permission, it also shows cost price,
 * amount, supplier, batch and produced date. The constructor inflates the layout, finds the views
 * and wires listeners once. Each open call then resets the session state, decides which rows are
 * visible and how wide the quantity field is, and shows the dialog. Supplier and batch choices
 * come back through setSupplier and setBatch, and save reads them. Save, delete and the cancel
 * button all close through the overridden cancel, which hides the soft keyboard first.
 */
package com.ixsalia.product.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.util.DateUtil;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.product.models.BatchEntity;
import com.ixsalia.product.models.SupplierEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NoTitleMessageDialog;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;

public class StockNumDialog extends Dialog implements View.OnClickListener {

    /**
     * Read by FixCostPriceClickListener to build its warning dialog and fetch strings.
     */
    Context mContext;
    private TextView btn_save;
    private TextView btn_cancel;
    private TextView btn_delete;
    EditText et_qty;
    EditText et_price;
    EditText etAmount;
    /**
     * Set through setListener. Save and delete skip it when it is null, but the supplier and batch
     * rows call it directly.
     */
    private StockNumListener listener;
    /**
     * Chosen on each open. It decides which listener method save calls and whether the delete
     * button is shown.
     */
    private boolean editing;
    private TextView et_supplier_name;
    private SupplierEntity supplierEntity;
    private View ll_supplier;
    private View ll_product_amount;
    private View ll_product_price;
    private TextView tv_last_cost_price_title;
    private TextView et_batch;
    private View ll_batch;
    /**
     * The batch picked through setBatch during this session; open resets it to null.
     */
    private BatchEntity batch;
    /**
     * The batch id passed to open, used by save when no batch was picked.
     */
    private long openedBatchId;
    private TextView tv_product_name;
    /**
     * 非离线模式时为 true
     */
    private final boolean offlineMode;
    /**
     * 是否开启了保质期
     */
    private boolean guaranteePeriodOpen;
    /**
     * 生产的日期
     */
    long producedDate;
    /**
     * 进货模式
     */
    private int mMode;
    /**
     * 生产日期
     */
    TextView producedDateView;
    private View ll_product_produced_date;
    private TextView tvHintBatch;

    //是否有查看进货单价、进货金额的权限
    boolean hasStockPricePermission;

    public StockNumDialog(Context context, boolean hasStockPricePermission) {
        super(context, R.style.pos_dialog);
        mContext = context;
        this.hasStockPricePermission = hasStockPricePermission;
        // Holds the negation of the settings' offline flag; initView and open use it to pick rows
        // and widths.
        offlineMode = !PosSettings.getInstance().isOfflineMode();
        View view = View.inflate(mContext, com.ixsalia.sapphire.R.layout.dialog_stock_manage_num, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
        setListeners();

    }

    /**
     * Runs once from the constructor, so the views found here last for the dialog's whole life.
     * Open changes their visibility, text and widths and may replace the price and amount click
     * listeners.
     */
    private void initView() {
        btn_save = findViewById(com.ixsalia.meituan.R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_delete = findViewById(R.id.btn_delete);
        et_qty = findViewById(com.ixsalia.sapphire.R.id.et_product_num);
        et_price = findViewById(com.ixsalia.sapphire.R.id.et_product_price);
        etAmount = findViewById(com.ixsalia.sapphire.R.id.et_product_amount);
        et_supplier_name = findViewById(com.ixsalia.sapphire.R.id.et_supplier);
        tv_last_cost_price_title = findViewById(com.ixsalia.sapphire.R.id.tv_last_cost_price_title);
        tv_product_name = findViewById(com.ixsalia.vip.R.id.tv_product_name);
        ll_product_price = findViewById(com.ixsalia.sapphire.R.id.ll_product_price);
        ll_product_amount = findViewById(com.ixsalia.sapphire.R.id.ll_product_amount);
        ll_supplier = findViewById(com.ixsalia.sapphire.R.id.ll_supplier);
        ll_batch = findViewById(com.ixsalia.sapphire.R.id.ll_batch);
        et_batch = findViewById(com.ixsalia.sapphire.R.id.et_batch);
        tvHintBatch = findViewById(com.ixsalia.sapphire.R.id.tvHintBatch);
        producedDateView = findViewById(com.ixsalia.sapphire.R.id.et_produced_date);
        ll_product_produced_date = findViewById(com.ixsalia.sapphire.R.id.ll_product_produced_date);

        // Without price permission, the quantity field is 200dp wide when offlineMode is true and
        // 450dp otherwise. Every branch of open sets the width again, so this only holds until the
        // first open.
        if(!hasStockPricePermission){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_qty.getLayoutParams();
            layoutParams.width = DeviceUtil.INSTANCE.dp2px(getContext(), offlineMode ? 200f : 450f);
            et_qty.setLayoutParams(layoutParams);
        }

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        et_qty.setFilters(InputFilterUtil.decimalFilters(99, 3));
        et_price.setFilters(InputFilterUtil.decimalFilters(9999, 2));
        etAmount.setFilters(InputFilterUtil.maxValueFilters(9999));
        // Open makes these rows visible only in its permission-and-mode-5 branch, so for users
        // without permission they stay hidden.
        if(!hasStockPricePermission){
            ll_product_price.setVisibility(View.GONE);
            ll_product_amount.setVisibility(View.GONE);
        }

        //保质期
        if (producedDate != 0) {
            producedDateView.setTag(producedDate);
            producedDateView.setText(com.ixsalia.util.DateUtil.formatDate(producedDate));
        } else {
            producedDateView.setText("");
        }

        // A new date picker is built on each tap and anchored to producedDateView. Its result
        // comes back through a DateSelectListener that is given this dialog.
        producedDateView.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            NoTitleMessageDialog noTitleMessageDialog = new NoTitleMessageDialog(mContext, producedDateView, RootApplication.getApplication().getString(R.string.pos_pos_SimpleDF_Day));

            noTitleMessageDialog.setCallback(new DateSelectListener(this));
            noTitleMessageDialog.showFor(producedDateView);
        });
    }

    private void save() {
        // Only the quantity is validated; price and amount go to the listener as parsed.
        double num = ToastUtil.toDouble(et_qty.getText().toString().trim());
        double price = ToastUtil.toDouble(et_price.getText().toString().trim());
        double amount = ToastUtil.toDouble(etAmount.getText().toString().trim());       //进货金额
        // A quantity of zero or less shows a toast and returns before cancel, so the dialog stays
        // open for correction.
        if (num <= 0) {
            ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_stock_mange_num_than_zero);
            return;
        }
        long supplierId = 0;
        String supplierName = "";
        // The batch id passed to open is the default, and a batch picked through setBatch replaces
        // it below. The supplier id falls back to 0 when the entity or its id is null.
        long batchId = openedBatchId;
        if (null != supplierEntity) {
            supplierId = supplierEntity.getId() == null ? 0 : supplierEntity.getId();
            supplierName = supplierEntity.getName();
        }
        // In mode 5 with the guarantee period on, a produced date of 0 means none was chosen, so
        // saving is blocked with a toast.
        if (mMode == 5 && guaranteePeriodOpen) {
            if (producedDate == 0) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_stock_mange_select_producted_date);
                return;
            }
        }
        if (null != listener) {
            // Example: opened with batchId 12 and then given a batch with id 30 through setBatch,
            // the listener receives 30; without a setBatch call since open it receives 12.
            if (null != batch) {
                batchId = batch.getBatchId();
            }
            // Editing sessions call onSave without the guarantee flag; new entries call
            // onSaveWithGuarantee, which also carries guaranteePeriodOpen.
            if (editing) {
                listener.onSave(num, price, amount, supplierId, supplierName, producedDate, batchId);
            } else {
                listener.onSaveWithGuarantee(num, price, amount, supplierId, supplierName, producedDate, batchId, guaranteePeriodOpen);
            }
        }
        // Closes even when no listener is set, in which case the entered values are dropped.
        cancel();
    }

    private void setListeners() {
        // Runs once at construction, using the cost price mode read at that moment. In mode 0 this
        // attaches price and amount click listeners, and open then replaces them with
        // costPriceClickListener.
        if (PosSettings.getInstance().getCostPriceMode() == 0) {
            etAmount.setOnClickListener(new ProductEditClickListener(this));
            et_price.setOnClickListener(new ProductEditCancelListener(this));
        }

        // The watchers stay attached across sessions, so the setText calls in open and in the cost
        // price callback also pass through them.
        et_price.addTextChangedListener(new PriceTextWatcher(this));
        et_qty.addTextChangedListener(new QtyTextWatcher(this));
        etAmount.addTextChangedListener(new AmountTextWatcher(this));
        // Both rows forward straight to the listener, so setListener has to be called before they
        // can be tapped.
        ll_supplier.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            listener.onSupplierClick();
        });
        ll_batch.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            listener.onBatchClick();
        });
    }

    private ConfirmDialog costWarnDialog;

    /**
     * The warning dialog is built on first use and reused afterwards. Release dismisses it and
     * drops the reference, so the next call builds a new one.
     */
    public void showFixCostPriceWarning() {
        if (costWarnDialog == null) {
            costWarnDialog = new ConfirmDialog(mContext, 3, new ConfirmEmptyListener(this));
            costWarnDialog.setMessage(mContext.getString(R.string.change_fix_cost_price_warning));
            costWarnDialog.setConfirmText(mContext.getString(R.string.tip_knew));
        }
        costWarnDialog.show();
    }

    @Override
    public void cancel() {
        // peekDecorView returns null when the decor view has not been created; then there is no
        // window token to hide the keyboard from. Save and delete both end here, so every button
        // exit hides the keyboard.
        View v = this.getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.cancel();
    }

    /**
     * Created lazily by FixCostPriceClickListener and cleared by release.
     */
    ConfirmDialog fixCostWarnDialog;
    /**
     * Built during field initialisation, before the constructor body runs. Open attaches it to the
     * price and amount fields when price editing is locked.
     */
    View.OnClickListener costPriceClickListener = new FixCostPriceClickListener(this);
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // btn_save is matched through com.ixsalia.meituan.R, as in initView, while cancel and
        // delete use com.ixsalia.db.R. Each id must come from the same R class used in the lookup,
        // or the click matches no branch.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == R.id.btn_delete) {
            delete();
        } else if (id == com.ixsalia.meituan.R.id.btn_save) {
            save();
        }
    }

    /**
     * The listener is told before the dialog closes; with no listener, delete only closes the
     * dialog.
     */
    private void delete() {
        if (null != listener) {
            listener.onDelete();
        }
        cancel();
    }


    public interface StockNumListener {
        void onSave(double num, double price, double amount, long supplierId, String supplierName, long producedDate, long banchId);

        void onSaveWithGuarantee(double num, double price, double amount, long supplierId, String supplierName, long producedDate, long banchId, boolean guaranteePeriodOpen);

        void onDelete();

        void onSupplierClick();

        void onBatchClick();
    }

    /**
     * Dismisses both warning dialogs and drops them; each is rebuilt lazily on its next use.
     */
    public void release() {
        if (null != costWarnDialog) {
            costWarnDialog.dismiss();
            costWarnDialog = null;
        }
        if (null != fixCostWarnDialog) {
            fixCostWarnDialog.dismiss();
            fixCostWarnDialog = null;
        }
    }

    /**
     * @param product_id         商品ID
     * @param product_name       商品名称
     * @param unit               商品单位
     * @param num                产品数量
     * @param price              产品进货价格
     * @param editing            是否为编辑
     * @param supplierEntity     供应商信息
     * @param producedDate       生产的日期,用于保质期
     * @param mMode              收货模式
     * @param guaranteePeriodOpen 是否开启了保质期
     * @param batchId            批次ID
     */
    public void open(String product_id, String product_name, String unit, String num, String price, boolean editing, SupplierEntity supplierEntity, long producedDate, int mMode, boolean guaranteePeriodOpen, long batchId) {
        // All session state is replaced before any view is touched, so a reused dialog carries
        // over nothing from the previous product: no mode, date, supplier, editing flag or batch.
        this.mMode = mMode;
        this.guaranteePeriodOpen = guaranteePeriodOpen;
        this.producedDate = producedDate;
        et_qty.requestFocus();
        et_qty.selectAll();
        this.supplierEntity = supplierEntity;
        this.editing = editing;
        // A batch picked in an earlier session is dropped, so save falls back to openedBatchId
        // until setBatch is called again.
        this.batch = null;
        this.openedBatchId = batchId;
        //进货单价、进货金额为空时显示空字符串
        etAmount.setText("");
        // A non-empty price is parsed and reformatted with formatMoney; an empty one leaves the
        // field blank.
        et_price.setText(TextUtils.isEmpty(price) ? "" : ToastUtil.formatMoney(getContext(), ToastUtil.toDouble(price), true));
        et_qty.setText(!TextUtils.isEmpty(num) ? num : "");
        // Selected again because setText replaced the text selected above, so typing overwrites
        // the preset quantity.
        et_qty.selectAll();

        if (supplierEntity != null) {
            //供应商为空时不显示任何字符
            et_supplier_name.setText(!TextUtils.isEmpty(supplierEntity.getName()) ? supplierEntity.getName() : "");
        } else {
            et_supplier_name.setText("");
        }

        //有权限且模式为5时显示进价、进货金额和供应商
        if (hasStockPricePermission && mMode == 5) {
            // Only with price permission in mode 5 are price, amount and supplier shown. The batch
            // row and its hint are hidden, and the quantity field shrinks to 100dp.
            ll_product_price.setVisibility(View.VISIBLE);
            ll_product_amount.setVisibility(View.VISIBLE);
            ll_supplier.setVisibility(View.VISIBLE);
            ll_batch.setVisibility(View.GONE);
            ll_product_produced_date.setVisibility(guaranteePeriodOpen ? View.VISIBLE : View.GONE);
            if (producedDate!=0) {
                producedDateView.setText(DateUtil.formatDate(producedDate));
            }else{
                producedDateView.setText("");
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_qty.getLayoutParams();
            layoutParams.width = DeviceUtil.INSTANCE.dp2px(getContext(), 100f);
            et_qty.setLayoutParams(layoutParams);
            tvHintBatch.setVisibility(View.GONE);
        } else {
            // Price and amount are hidden here; the produced date row appears only in mode 5 with
            // the guarantee period on.
            ll_product_price.setVisibility(View.GONE);
            if (mMode != 5) {
                ll_product_produced_date.setVisibility(View.GONE);
            } else {
                ll_product_produced_date.setVisibility(guaranteePeriodOpen ? View.VISIBLE : View.GONE);
                producedDateView.setText(producedDate != 0 ? DateUtil.formatDate(producedDate) : "");
            }
            ll_product_amount.setVisibility(View.GONE);
            // Example: with no permission, mode 5, the guarantee period on and offlineMode true,
            // the batch row and hint show, supplier is hidden and the width is 200dp. The same
            // case with the guarantee period off takes the mode 5 branch instead and shows
            // supplier at 450dp.
            if (offlineMode && guaranteePeriodOpen) {
                ll_supplier.setVisibility(View.GONE);
                ll_batch.setVisibility(View.VISIBLE);
                tvHintBatch.setVisibility(View.VISIBLE);
                // A batch id of 0 means there is no batch, so the field is left empty instead of
                // showing 0.
                if (batchId != 0L) {
                    et_batch.setText(batchId + "");
                } else {
                    et_batch.setText("");
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_qty.getLayoutParams();
                layoutParams.width = DeviceUtil.INSTANCE.dp2px(getContext(), 200f);
                et_qty.setLayoutParams(layoutParams);
            } else if (mMode == 5) {
                ll_batch.setVisibility(View.GONE);
                ll_supplier.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_qty.getLayoutParams();
                layoutParams.width = DeviceUtil.INSTANCE.dp2px(getContext(), 450f);
                et_qty.setLayoutParams(layoutParams);
            } else {
                ll_batch.setVisibility(View.VISIBLE);
                ll_supplier.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_qty.getLayoutParams();
                layoutParams.width = DeviceUtil.INSTANCE.dp2px(getContext(), 200f);
                et_qty.setLayoutParams(layoutParams);
            }
        }


        // Delete is offered only in editing sessions, the same sessions in which save calls
        // onSave.
        btn_delete.setVisibility(editing ? View.VISIBLE : View.GONE);
        setCanceledOnTouchOutside(false);
        // Placement at the top, width and the dialog_top animation are applied on every open, just
        // before show.
        Window window = getWindow();
        if(window!=null) {
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full window width.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialog_top);
        }
        // For example, a product named Milk with unit box shows Milk/box.
        tv_product_name.setText(product_name + "/" + unit);

        //判断是否有变价权限
        if (PosSettings.getInstance().getCostPriceMode() != 0 && hasStockPricePermission) {
            //有变价权限
            PosSettings.getInstance().getCostPriceMode();
        } else {
            //没有变价权限 使用最后进货价
            et_price.setFocusable(false);
            // This branch runs when the cost price mode is 0 or price permission is missing. Both
            // fields stop taking focus, and their taps go to costPriceClickListener, which shows
            // the fixed-cost warning instead of allowing typing.
            etAmount.setFocusable(false);
            et_price.setOnClickListener(costPriceClickListener);
            etAmount.setOnClickListener(costPriceClickListener);

            // The last cost price is looked up on an io thread and written on the main thread. In
            // offline settings it comes from the local product record; otherwise productId is
            // posted to the cost price endpoint.
            Observable.create((ObservableOnSubscribe<Double>) e -> {
                double costPrice = 0;
                if (PosSettings.getInstance().isOfflineMode()) {
                    costPrice = new ProductBusinessModel(mContext).getProductById(product_id).getCostPrice();
                } else {
                    HashMap<String, Object> tempMap = new HashMap<>();
                    tempMap.put("productId", product_id);
                    NetworkClient networkClient = new NetworkClient();
                    String req = networkClient.buildParams(tempMap);
                    LqkResponse lqkResponse = networkClient.post(req, ServerUrls.INSTANCE.costPrice(), 1);
                    // An unsuccessful response leaves costPrice at 0, which is still emitted and
                    // shown formatted. On success the message is parsed, rounded through
                    // formatNumber and parsed back to a double.
                    if (lqkResponse.getIsSuccess()) {
                        costPrice = StringUtils.parseDouble(ToastUtil.formatNumber(ToastUtil.toDouble(lqkResponse.getMessage()), true, false));
                    }
                }
                // Exactly one value is emitted. An exception thrown above reaches the empty error
                // consumer, which leaves the price field as open set it.
                e.onNext(costPrice);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Double>) aDouble ->
                    et_price.setText(ToastUtil.formatMoney(getContext(), ToastUtil.doubleValue(aDouble), true)),
                    (Consumer<Throwable>) throwable -> {
                    });

        }
        // The dialog can become visible before the cost price arrives; the price field is then
        // filled in afterwards.
        show();
    }

    /**
     * Replaces the supplier that save sends and shows its name. The entity must not be null, since
     * its name is read directly.
     */
    public void setSupplier(SupplierEntity supplierEntity) {
        this.supplierEntity = supplierEntity;
        et_supplier_name.setText(supplierEntity.getName());
    }

    public void setListener(StockNumListener listener) {
        this.listener = listener;
    }

    /**
     * The picked batch overrides openedBatchId in save until the next open resets it; its id is
     * shown as text.
     */
    public void setBatch(BatchEntity batch) {
        this.batch = batch;
        et_batch.setText(batch.getBatchId() + "");
    }
}
