/*
 * Builds one stock document from products the user scans or picks, using one of three modes held
 * in mMode as 5, 6 or 2. Each product passes through a quantity dialog and becomes a row of string
 * fields in mList. The rows are written to StockManageCache after every change and reloaded at
 * start, where totalList holds them and feeds mList fifty at a time. The mode picks the order
 * number prefix, the BusinessHandler inside StockManageHelper, the totals panel and the
 * negative-stock check. A barcode with no local match may go to a background thread that tries a
 * bundled barcode database, then a server, and posts to barcodeHandler, which opens product
 * creation. Submitting runs buildStockData on a worker thread and reports through handler.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.auth.PermissionManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.main.PosRetailResultListBaseAdapter;
import com.ixsalia.main.ProductGridAdapter;
import com.ixsalia.main.ProductTypeAdapter;
import com.ixsalia.main.SearchProductDialog;
import com.ixsalia.pos.KeyboardClickListener;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.product.adapter.StockManageAdapter;
import com.ixsalia.product.barcode.BarcodeDatabase;
import com.ixsalia.product.barcode.DatabaseFiles;
import com.ixsalia.product.dialog.RemarkDialog;
import com.ixsalia.product.dialog.SelectBatchDialog;
import com.ixsalia.product.dialog.SelectSupplierDialog;
import com.ixsalia.product.dialog.StockManageNumDialog;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.models.SupplierEntity;
import com.ixsalia.product.presenter.StockManagePresenter;
import com.ixsalia.product.retail.ProductDialogEntity;
import com.ixsalia.product.importer.BusinessHandler;
import com.ixsalia.product.importer.datasource.InboundHandler;
import com.ixsalia.product.importer.datasource.LossHandler;
import com.ixsalia.product.importer.datasource.OutboundHandler;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.ViewUtil;
import com.ixsalia.ui.dialog.PromptDialog;
import com.ixsalia.ui.dialog.TwoButtonDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.CommonUtil;
import com.ixsalia.util.EditTextUtil;
import com.ixsalia.util.FormatUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.RequestTimer;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.digest.md5.Md5;
import com.ixsalia.util.encrypt.EncryptUtil;
import com.ixsalia.util.log.LogUtil;
import com.ixsalia.util.ToastUtil;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 库存入库、出库、损溢的添加单据的一整个页面
 */
@DebugLog
public class StockManageActivity extends ActivityRoot implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Request code for the product creation screen; onActivityResult resets the barcode input and
     * the lookup flag only for this code.
     */
    private static final int REQUEST_CODE_CREATE = 101;
    private static final int REQUEST_CODE_UPDATE = 102;
    static final String TAG = StockManageActivity.class.getSimpleName();
    /**
     * Rows per page, used both for the first fill of mList and for each load-more step.
     */
    private static final int PAGE_SIZE = 50;
    StockManageHelper mManager;
    Context mContext;
    /**
     * Holds 5, 6 or 2, written by StockManageHelper.setStockManage (and first read from the cache
     * in initOrderNo). Only mode 5 shows totals, allows the server barcode lookup and skips the
     * negative-stock check.
     */
    int mMode;
    boolean mIsPrint;
    /**
     * Barcode of the latest lookup; getData reads it on the worker thread, so it must be set
     * before queryBarcodeLibrary starts the thread.
     */
    String sBarcode;

    /**
     * Name of the newest barcode lookup thread, or "" once the waiting dialog is dismissed.
     * volatile because the UI thread writes it and the worker thread compares against it.
     */
    private volatile String threadNameLast;

    TextView tv_orderNo;

    /**
     * Its clickable state also guards submission: confirmOrEnd disables it before endOperation and
     * handler enables it again, so a second press cannot submit twice.
     */
    View deleteButton;

    /**
     * Remark sent with the document by buildStockData; kept in preferences so it survives until
     * exit or clearView.
     */
    String mRemark;
    ImageCheckBox iv_keyBoard;

    StockManageAdapter mAdapter;

    /**
     * Message codes for barcodeHandler; the local code carries a String array of barcode and name,
     * the server code carries a list of maps.
     */
    private final static int QUERY_LOCAL_BARCODE = 1;
    private final static int QUERY_SERVER_BARCODE = 2;
    LoadingDialog progressDialog;
    TwoButtonDialog psDialog;
    TwoButtonDialog psd;
    ScanClearEditText etProductInput, et_search;
    /**
     * Index of the last page of totalList shown in mList; 0 means only the first PAGE_SIZE rows
     * are shown.
     */
    int page;
    TextView spinner;
    /**
     * Mode labels indexed by mode index 0, 1, 2 (modes 5, 6, 2); resolved once from the
     * application when the class loads.
     */
    static final String[] ANDROID_VERSIONS = {RootApplication.getApplication().getString(R.string.pos_stock_manage_in_mode),
            RootApplication.getApplication().getString(R.string.pos_stock_manage_out_mode),
            RootApplication.getApplication().getString(R.string.pos_stock_manage_loss_mode)};
    /**
     * Rows shown and submitted; each map holds nProductID, sBarcode, sProductName, nProductQty,
     * fStockPrice, mMode, sOrderNo and, from the quantity dialog, amount.
     */
    List<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();

    private TextView tvConfirm;
    private RecyclerView mRecyclerView;
    private View rlSettle;

    /**
     * Whether the search result panel is shown; toggleTopView returns early when asked for the
     * state it already has.
     */
    boolean topViewShowing = false;

    PosRetailResultListBaseAdapter mPosRetailResultListBaseAdapter;
    ProductTypeAdapter productTypeAdapter;
    ProductGridAdapter productAdapter;
    String orderNo;
    /**
     * 当前选中的列表下标
     */
    int newSelect;
    /**
     * 以前选中的列表下标
     */
    int oldSelect;
    /**
     * Values for nTopViewStatus; the initial 0 matches none of them, so the first
     * switchTopViewStatus call always applies.
     */
    private static final int nProductEdit = 1;
    private static final int nProductSelected = 2;
    private static final int nProductNew = 3;
    /**
     * While the panel is shown, confirmOrEnd ignores the confirm action when this is 1 or 3.
     */
    int nTopViewStatus = 0;

    /**
     * Result page for mPresenter.queryProducts; scanBarcode resets it to 0 and asks for that page
     * only.
     */
    int nPage = 0;
    /**
     * All cached rows read at start; load-more copies pages from it, and saveSelectedCache writes
     * back the rows of it not yet paged into mList.
     */
    List<HashMap<String, String>> totalList = new ArrayList<HashMap<String, String>>();

    ListView lvSearchedProductList;
    private View rl_search_product;
    KeyboardClickListener kocl;
    private View ll_keyBoard;
    /**
     * True when the cash register mode is 0; picks the scan-only layout, the scan input box and
     * the newline handling in the text watcher.
     */
    private boolean isOnlyScan;
    private View rl_scan;
    private View productL;
    private ViewGroup producttype_body;
    private View viewTypeNodataAdd;
    /**
     * The input that lookups read and the on-screen keypad writes: etProductInput in scan-only
     * mode, et_search otherwise.
     */
    ScanClearEditText tempEditText;
    private TextView tv_main_product_name;
    private TextView tv_main_barcode;
    private TextView tv_remark;
    ScanKeyBoardPopWindow scanKeyBoardPopWindow;
    View noType;
    SearchProductDialog searchProductDialog;

    StockManagePresenter mPresenter;
    ProductEntity mTempProduct;

    StockManageNumDialog stockManageNumDialog;
    SelectSupplierDialog supplierDialog;
    private boolean hasEditProductPermission;
    /**
     * Filled by initPermission before super.onCreate, so it is ready for setAdapter and the
     * quantity dialog.
     */
    boolean hasStockPricePermission = false;

    private WaitingDialog mWaitingDialog;
    private RemarkDialog mRemarkDialog;
    SelectBatchDialog selectBatchDialog;

    private ProductTypeDialog typeDialog;

    private View searchResult;
    private View vProductNew;
    private View vSearchedProductList;
    private TextView tvTitle;

    private TextView tvTotalCount;
    private TextView tvTotalAmount;
    private View rlTotalInfo;

    // 从服务器查询条码库完毕
    boolean bQueryProductFinish;
    /**
     * True while a lookup waits for the user (list choice or product creation); confirmOrEnd then
     * looks up the input text instead of submitting.
     */
    boolean isProductSelecting = false;

    ArrayList<HashMap<String, Object>> arrProducts = new ArrayList<>();

    /**
     * One client reused for every server barcode query; calls on it run synchronously on the
     * lookup thread.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Left button only dismisses psDialog when it is showing; the right button does nothing.
     */
    TwoButtonDialog.OnButtonClickListener selectFileListeners = new TwoButtonDialog.OnButtonClickListener() {
        @Override
        public void onRightBtnListener(View v) {
        }

        @Override
        public void onLeftBtnListener(View v) {
            if (psDialog != null && psDialog.isShowing())
                psDialog.dismiss();
        }
    };

    /**
     * Same handling as selectFileListeners, but for psd.
     */
    TwoButtonDialog.OnButtonClickListener selectListeners = new TwoButtonDialog.OnButtonClickListener() {
        @Override
        public void onRightBtnListener(View v) {
        }

        @Override
        public void onLeftBtnListener(View v) {
            if (psd != null && psd.isShowing())
                psd.dismiss();
        }
    };

    // 提交单据完成后的处理
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Re-enables the submit guard set in confirmOrEnd, whatever the result.
            deleteButton.setClickable(true);
            // A null result becomes "", and an empty result shows no toast.
            String str = msg.obj == null ? "" : msg.obj.toString();
            if (!str.equals(""))
                mManager.showMsg(str);
        }
    };

    /**
     * Takes the tapped search result as the current product, closes the panel (which also clears
     * isProductSelecting) and opens the quantity dialog unless that product is already listed.
     */
    AdapterView.OnItemClickListener oclPosSelectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProductEntity productEntity = (ProductEntity) mPosRetailResultListBaseAdapter.getItem(position);
            if (productEntity != null) {
                mTempProduct = productEntity;
                toggleTopView(false);
                updateTempProduct();
            }
        }
    };

    // 条码库查询结果的处理
    Handler barcodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWaitingDialog != null && mWaitingDialog.isShowing())
                mWaitingDialog.dismiss();
            String barcode = null;
            String productName = null;
            switch (msg.what) {
                // Local hit: the array holds the scanned barcode and the name found in the bundled
                // database.
                case QUERY_LOCAL_BARCODE:
                    String[] result = (String[]) msg.obj;
                    barcode = result[0];
                    productName = result[1];
                    break;
                // Server hit: only the first map is used; an empty or null list leaves both values
                // null and leads to the not-found toast.
                case QUERY_SERVER_BARCODE:
                    ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) msg.obj;
                    if (list != null && list.size() > 0) {
                        HashMap<String, Object> hm = list.get(0);
                        productName = (hm.get("pdProduct_Name") + "").trim();
                        barcode = hm.get("pdProduct_Bar_Code") + "";
                    }
                    break;
            }
            // The input is cleared before both outcomes, so the next scan starts empty.
            initialBarcodeEditText();
            // Both a name and a barcode are needed to open product creation.
            if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(barcode)) {
                ToastUtil.INSTANCE.show(mContext, com.ixsalia.vip.R.string.pos_main_no_this_product);
            } else {
                createProduct(barcode, productName);
            }
        }
    };

    /**
     * Order matters: permissions are read before anything uses them; initSp sets isOnlyScan before
     * initView picks tempEditText; initView creates the keypad listener that
     * settingCashRegisterMode retargets and the views initOrderNo writes; initManager must precede
     * initData because initOrderNo calls mManager; setAdapter needs mList filled;
     * settingCashRegisterMode looks up ll_keyBoard before initListenerEvent attaches its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化权限
        initPermission();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_manage);
        mContext = this;
        mPresenter = new StockManagePresenter(mContext);
        initSp();
        initManager();
        initView();
        settingCashRegisterMode();
        initData();
        setAdapter();
        updateConfirm();
        initListenerEvent();
        showProductType();
        // Needs mAdapter, so it comes after setAdapter.
        updateQtyAndAmount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the order number prefix by mMode; any other mode leaves orderNo unchanged. Callers
     * must set mMode first, as the spinner handlers do through setStockManage.
     */
    final void getOrderNo() {
        switch (mMode) {
            case 2:
                orderNo = CommonUtil.generateOrderNo("SH", new Date());
                break;
            case 5:
                orderNo = CommonUtil.generateOrderNo("RK", new Date());
                break;
            case 6:
                orderNo = CommonUtil.generateOrderNo("CK", new Date());
                break;
        }
    }

    private void initListenerEvent() {
        // Unchecked before the listener is attached, so no dialog opens at start.
        iv_keyBoard.setChecked(false);
        // Checking the toggle opens the search dialog; the dialog's dismiss listener unchecks it
        // again.
        iv_keyBoard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showSearchProductDialog();
            }
        });

        ll_keyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyPosWindow(v);
            }
        });
    }

    /**
     * The dialog is built once. A scanned barcode goes to scanBarcode; an edit callback loads the
     * product by id and opens the quantity dialog. On dismiss the dialog is reset, the toggle
     * unchecked and focus returned to the input.
     */
    final void showSearchProductDialog() {
        if (searchProductDialog == null) {
            searchProductDialog = new SearchProductDialog(this);
            searchProductDialog.setOnSearchListener(new SearchProductDialog.OnSearchListener() {
                @Override
                public void onScanBarcode(String barcodeContent) {
                    scanBarcode(barcodeContent);
                }

                @Override
                public void onEdit(String productId) {
                    mTempProduct = mPresenter.getProductById(productId);
                    updateTempProduct();
                }
            });
            searchProductDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    searchProductDialog.reset();
                    iv_keyBoard.setChecked(false);
                    tempEditText.requestFocus();
                }
            });
        }
        searchProductDialog.showDialog();
    }

    /**
     * The popup is built once with the keypad listener and the input current at that time. Its top
     * is the view's screen y minus the popup height, so it sits right above the view: a view at y
     * 600 with a 400 high popup puts the popup at y 200.
     */
    private void showKeyPosWindow(View v) {
        if (scanKeyBoardPopWindow == null) {
            scanKeyBoardPopWindow = new ScanKeyBoardPopWindow(this, kocl, tempEditText);
        }
        int[] locations = new int[2];
        // 获取模块在屏幕中的位置
        v.getLocationOnScreen(locations);
        scanKeyBoardPopWindow.showAtLocation(v, 0, locations[0],
                locations[1] - scanKeyBoardPopWindow.getHeight());
    }

    /**
     * Reads the remark and print flag from preferences, the layout mode from PosConfig, and the
     * edit permission from index 1 of the sub-system access array; the PermissionManager is closed
     * right after reading.
     */
    private void initSp() {
        mRemark = RootApplication.getIxsaliaPreferenceManager().getStockRemark();
        mIsPrint = RootApplication.getIxsaliaPreferenceManager().isStockPrint();
        isOnlyScan = PosConfig.getInstance().getCashRegisterMode() == 0;

        //取出“编辑/删除”商品权限是否有效
        PermissionManager auth = new PermissionManager(StockManageActivity.this);
        Boolean[] subSystemAccess = auth.getSubSystemAccess();
        auth.close();
        hasEditProductPermission = subSystemAccess[1];
    }

    /**
     * Product types are redrawn only when the adapter reports changed data and the layout shows
     * them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (productTypeAdapter.isDataChanged()) {
            if (!isOnlyScan) {
                productTypeAdapter.setShowing(!isOnlyScan);
                productTypeAdapter.showProductTypes();
            }
        }
    }

    /**
     * Tags let the shared KeyboardClickListener tell the keys apart. Keys 2 to 9 also show their
     * letters as a smaller second line in a separate colour.
     */
    private void initKeyboardViews() {
        Button keyNum7 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber7);
        keyNum7.setTag("ixsalia_number_7");
        Button keyNum8 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber8);
        keyNum8.setTag("ixsalia_number_8");
        Button keyNum9 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber9);
        keyNum9.setTag("ixsalia_number_9");
        Button keyNum4 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber4);
        keyNum4.setTag("ixsalia_number_4");
        Button keyNum5 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber5);
        keyNum5.setTag("ixsalia_number_5");
        Button keyNum6 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber6);
        keyNum6.setTag("ixsalia_number_6");
        Button keyNum1 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber1);
        keyNum1.setTag("ixsalia_number_1");
        Button keyNum2 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber2);
        keyNum2.setTag("ixsalia_number_2");
        Button keyNum3 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber3);
        keyNum3.setTag("ixsalia_number_3");
        Button keyNum0 = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumber0);
        keyNum0.setTag("ixsalia_number_0");
        Button keyDor = (Button) findViewById(com.ixsalia.vip.R.id.btnPosPayNumberDot);
        keyDor.setTag("ixsalia_number_dot");
        final View keyBack = findViewById(com.ixsalia.vip.R.id.btnPosPayNumberBack);
        keyBack.setTag("ixsalia_number_back");

        keyNum2.setText(FormatUtil.createSpannable("2\nABC","ABC",12,0xff999999));
        keyNum3.setText(FormatUtil.createSpannable("3\nDEF","DEF",12,0xff999999));
        keyNum4.setText(FormatUtil.createSpannable("4\nGHI","GHI",12,0xff999999));
        keyNum5.setText(FormatUtil.createSpannable("5\nJKL","JKL",12,0xff999999));
        keyNum6.setText(FormatUtil.createSpannable("6\nMNO","MNO",12,0xff999999));
        keyNum7.setText(FormatUtil.createSpannable("7\nPQRS","PQRS",12,0xff999999));
        keyNum8.setText(FormatUtil.createSpannable("8\nTUV","TUV",12,0xff999999));
        keyNum9.setText(FormatUtil.createSpannable("9\nWXYZ","WXYZ",12,0xff999999));

        kocl = new KeyboardClickListener();
        // The keypad's next key acts like the confirm button.
        kocl.setOnNextListener(() -> confirmOrEnd());
        // Points the keypad at the current input; settingCashRegisterMode and toggleTopView point
        // it again later.
        kocl.setEditText(tempEditText);

        keyNum7.setOnClickListener(kocl);
        keyNum8.setOnClickListener(kocl);
        keyNum9.setOnClickListener(kocl);

        keyNum4.setOnClickListener(kocl);
        keyNum5.setOnClickListener(kocl);
        keyNum6.setOnClickListener(kocl);

        keyNum1.setOnClickListener(kocl);
        keyNum2.setOnClickListener(kocl);
        keyNum3.setOnClickListener(kocl);

        keyNum0.setOnClickListener(kocl);
        keyDor.setOnClickListener(kocl);
        keyBack.setOnClickListener(kocl);
    }

    private void initManager() {
        mManager = new StockManageHelper(mContext);
    }

    /**
     * Runs before super.onCreate, so it uses the application context instead of the activity.
     */
    private void initPermission() {
        PermissionManager subSystemAccessAuth = new PermissionManager(RootApplication.getApplication());
        //是否有进货价权限
        hasStockPricePermission = subSystemAccessAuth.hasPermission(90022);
        subSystemAccessAuth.close();
    }

    /**
     * Moves the cached rows into totalList and shows at most the first page: 30 cached rows are
     * all shown, 120 cached rows show rows 0 to 49.
     */
    private void initData() {
        List<HashMap<String, String>> hmTemp = StockManageCache.loadSelectedList();
        if (totalList != null) {
            totalList.addAll(hmTemp);
            if (totalList.size() <= PAGE_SIZE) {
                mList.addAll(totalList);
            } else {
                mList.addAll(totalList.subList(page * PAGE_SIZE, PAGE_SIZE));
            }
        }
        // The order number and mode come from the first shown row, so this must follow the fill of
        // mList.
        initOrderNo();
    }

    /**
     * In scan-only mode the product type area is hidden, so nothing is drawn.
     */
    public void showProductType() {
        if (!isOnlyScan)
            productTypeAdapter.showProductTypes();
    }

    /**
     * An empty list starts a new document in mode 5 (index 0). Otherwise the order number and mode
     * come from the first cached row, so a resumed document keeps them: 6 maps to index 1, and any
     * other value to index 2. setStockManage then sets mMode again from the index, so a cached
     * mode of 2 gives index 2 and mode 2 again.
     */
    private void initOrderNo() {
        int modeIndex = 0;
        if (mList.size() == 0) {
            orderNo = CommonUtil.generateOrderNo("RK", new Date());
            mMode = 5;
        } else {
            orderNo = mList.get(0).get("sOrderNo");
            mMode = CommonUtil.parseInt(mList.get(0).get("mMode"));
            switch (mMode) {
                case 5:
                    break;
                case 6:
                    modeIndex = 1;
                    break;
                default:
                    modeIndex = 2;
                    break;
            }

        }
        // Uses the mMode just restored or set above.
        showTotalInfoByMode();
        mManager.setStockManage(modeIndex);
        tv_orderNo.setText(orderNo);
        spinner.setText(ANDROID_VERSIONS[modeIndex]);
    }

    /**
     * Finds the views and wires the print toggle, the mode spinner, the scan text watcher, the
     * keypad, the search result scroll styling and the product type and product grid adapters.
     */
    private void initView() {
        etProductInput = (ScanClearEditText) findViewById(R.id.etProductInput);
        et_search = (ScanClearEditText) findViewById(com.ixsalia.vip.R.id.et_search);
        ImageCheckBox cbPrint = (ImageCheckBox) findViewById(R.id.cbPrint);
        rlSettle = findViewById(R.id.rlSettle);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        mRecyclerView = (RecyclerView) findViewById(R.id.product_body_selected);
        tv_remark = (TextView) findViewById(com.ixsalia.meituan.R.id.tv_remark);
        tv_orderNo = (TextView) findViewById(R.id.tv_orderId);
        View remark_button = findViewById(R.id.remark_button);
        deleteButton = findViewById(R.id.product_delete_button);

        deleteButton.setOnClickListener(this);
        remark_button.setOnClickListener(this);

        rlSettle.setSelected(true);
        rlSettle.setOnClickListener(this);
        spinner = (TextView) findViewById(R.id.spinner);

        productL = ViewUtil.find(this, com.ixsalia.vip.R.id.product_body_l);

        iv_keyBoard = (ImageCheckBox) ViewUtil.find(this, R.id.iv_keyBoard);

        // Chosen here because the text watcher and keypad below need an input;
        // settingCashRegisterMode chooses it again later.
        tempEditText = isOnlyScan ? etProductInput : et_search;

        rl_search_product = ViewUtil.find(this, R.id.rl_search_product);

        View horizontalLine = ViewUtil.find(this, R.id.horizontalLine);

        tv_main_product_name = (TextView) ViewUtil.find(this, R.id.tv_main_product_name);
        tv_main_barcode = (TextView) ViewUtil.find(this, R.id.tv_main_barcode);

        View verticalLine_top = ViewUtil.find(this, R.id.verticalLine_top);
        rl_scan = ViewUtil.find(this, R.id.rl_scan);

        verticalLine_top.setVisibility(isOnlyScan ? View.GONE : View.VISIBLE);

        // The line spans the whole width in scan-only mode and only the left part when the product
        // area is shown.
        ViewUtil.setViewWidth(this, horizontalLine, isOnlyScan ? 1024 : 400);

        cbPrint.setChecked(mIsPrint);

        // Soft keyboards stay hidden on both inputs; text comes from the scanner or the on-screen
        // keypad.
        EditTextUtil.disableSoftInput(etProductInput);
        EditTextUtil.disableSoftInput(et_search);
        cbPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsPrint = isChecked;
            RootApplication.getIxsaliaPreferenceManager().setStockPrint(mIsPrint);
        });

        // With rows present, changing mode must be confirmed because it clears them. With none,
        // the mode moves to the next index in the cycle 5, 6, 2, 5: mMode 6 is index 1, next is
        // index 2, which sets mode 2 and a new order number.
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.size() > 0) {
                    // 已选商品不为空时，提示切换模式将删除所有已选商品
                    showExitingDialog(false);
                } else {
                    int modeIndex = mMode == 5 ? 0 : (mMode == 6 ? 1 : 2);
                    int nextIndex = (modeIndex + 1) % ANDROID_VERSIONS.length;
                    // setStockManage must run before getOrderNo, which reads the mMode it sets.
                    mManager.setStockManage(nextIndex);
                    spinner.setText(ANDROID_VERSIONS[nextIndex]);
                    getOrderNo();
                    tv_orderNo.setText(orderNo);
                    showTotalInfoByMode();
                }
            }
        });

        // Only the input chosen above gets the watcher.
        setScanInputTextChangedListener(tempEditText);
        initKeyboardViews();

        searchResult = findViewById(R.id.searchResult);
        vProductNew = findViewById(R.id.vProductNew);
        vSearchedProductList = findViewById(R.id.vSearchedProductList);
        tvTitle = (TextView) findViewById(com.ixsalia.vip.R.id.tvTitle);
        lvSearchedProductList = (ListView) findViewById(R.id.lvSearchedProductList);
        // Picks the list and new-button backgrounds by scroll position: whole list visible,
        // scrolled to the bottom, at the top, or in between.
        lvSearchedProductList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && visibleItemCount == totalItemCount) {
                    vSearchedProductList.setBackgroundResource(R.drawable.pos_stock_manage_item_selected_s);
                    vProductNew.setBackgroundResource(R.drawable.pos_stock_manage_item_new_e);
                } else if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    vSearchedProductList.setBackgroundResource(R.drawable.pos_stock_manage_item_selected);
                    vProductNew.setBackgroundResource(R.drawable.pos_stock_manage_item_new_e);
                } else if (firstVisibleItem == 0) {
                    vSearchedProductList.setBackgroundResource(R.drawable.pos_stock_manage_item_selected_s);
                    vProductNew.setBackgroundResource(R.drawable.pos_stock_manage_item_new);
                } else {
                    vSearchedProductList.setBackgroundResource(R.drawable.pos_stock_manage_item_selected);
                    vProductNew.setBackgroundResource(R.drawable.pos_stock_manage_item_new);
                }
            }
        });

        setRemark(mRemark);

        producttype_body = (ViewGroup) findViewById(R.id.producttype_body);
        viewTypeNodataAdd = findViewById(R.id.product_type_nodata_add);

        noType = productL.findViewById(R.id.product_body_notype);
        // Both callbacks open ProductTypeActivity for a result; onActivityResult refreshes the
        // types when it reports that one was created.
        productTypeAdapter = new ProductTypeAdapter(this, viewTypeNodataAdd, () -> {
            Intent intent = new Intent(StockManageActivity.this, ProductTypeActivity.class);
            startActivityForResult(intent, ProductTypeAdapter.REQUEST_CODE_FOR_PRODUCT_TYPE);
        }, () -> {
            Intent intent = new Intent(StockManageActivity.this, ProductTypeActivity.class);
            startActivityForResult(intent, ProductTypeAdapter.REQUEST_CODE_FOR_PRODUCT_TYPE);
        });
        producttype_body.addView(productTypeAdapter.getView());

        GridView productGrid = (GridView) productL.findViewById(com.ixsalia.vip.R.id.product_body);
        // The empty-grid callback opens the same product type screen.
        productAdapter = new ProductGridAdapter(this, productTypeAdapter, productGrid, findViewById(com.ixsalia.vip.R.id.product_query_l), () -> {
            // 点击空Grid回调
            Intent intent = new Intent(StockManageActivity.this, ProductTypeActivity.class);
            startActivityForResult(intent, ProductTypeAdapter.REQUEST_CODE_FOR_PRODUCT_TYPE);
        });
        productAdapter.setStockMode(true);

        productTypeAdapter.setEditPermission(hasEditProductPermission);
        productAdapter.setEditPermission(hasEditProductPermission);

        tvTotalCount = (TextView) findViewById(R.id.tv_total_count);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        rlTotalInfo = findViewById(R.id.rl_total_info);
    }

    /**
     * Sets up the selected list: the last row starts selected (-1 when empty), and load-more is
     * closed at once when fewer than PAGE_SIZE rows are shown, as all cached rows then fit.
     */
    private void setAdapter() {
        View emptyView = getLayoutInflater().inflate(R.layout.pos_stock_manage_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_no_data = (TextView) emptyView.findViewById(com.ixsalia.meituan.R.id.tv_no_data);
        tv_no_data.setText(R.string.pos_stock_manage_check_product_hint);

        mAdapter = new StockManageAdapter(mList,hasStockPricePermission);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setEmptyView(emptyView);

        newSelect = oldSelect = (mList.size() - 1);
        mAdapter.setSelectedPosition(newSelect);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnlyScan(isOnlyScan);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (mList.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        }
        // Totals are recomputed on inserts and item changes; removals are not observed here, so
        // the delete click calls updateQtyAndAmount itself.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateQtyAndAmount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateQtyAndAmount();
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return super.onInterceptTouchEvent(rv, e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                super.onTouchEvent(rv, e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                super.onRequestDisallowInterceptTouchEvent(disallowIntercept);
            }
        });

    }

    /**
     * The previous row is redrawn to drop its highlight, and the new row's index is the list size
     * before adding: with 3 rows the new row is index 3. Totals, scroll position and cache are
     * then updated.
     */
    final void addProductInList(HashMap<String, String> hm) {
        oldSelect = newSelect;
        mAdapter.notifyItemChanged(oldSelect);
        newSelect = mList.size();
        mAdapter.setSelectedPosition(newSelect);
        mAdapter.addData(hm);
        updateQtyAndAmount();
        mRecyclerView.scrollToPosition(mList.size() - 1);
        saveSelectedCache();
    }

    /**
     * Saves the shown rows plus the cached rows not yet paged in. With 120 cached rows and page 0,
     * loaded is 50, so mList plus rows 50 to 119 are saved; once all are loaded, nothing is added.
     */
    private void saveSelectedCache() {
        List<HashMap<String, String>> all = new ArrayList<HashMap<String, String>>(mList);
        int loaded = Math.min(PAGE_SIZE * (page + 1), totalList.size());
        all.addAll(totalList.subList(loaded, totalList.size()));
        StockManageCache.saveSelectedList(all);
    }

    /**
     * Builds a row from mTempProduct's own quantity and stock price; unlike rows from the quantity
     * dialog it has no amount field.
     */
    private void afterCreateProduct() {
        if (mTempProduct != null) {
            double quantity = mTempProduct.getQuantity();
            HashMap<String, String> hm = new HashMap<>();
            String barcode = mTempProduct.getBarcode();
            double stockPrice = mTempProduct.getStockPrice();
            hm.put("nProductID", String.valueOf(mTempProduct.getID()));
            hm.put("sBarcode", TextUtils.isEmpty(barcode) ? getString(R.string.pos_barcode_none) : barcode);
            hm.put("sProductName", mTempProduct.getName());
            hm.put("nProductQty", CommonUtil.formatNumber(Double.valueOf(quantity), false, false));
            hm.put("fStockPrice", CommonUtil.formatNumber(Double.valueOf(stockPrice), false, false));
            hm.put("mMode", "" + mMode);
            hm.put("sOrderNo", orderNo);
            addProductInList(hm);
        }
    }

    /**
     * No-op on an empty list. Removes the selected row and selects the one before it: with 5 rows
     * and row 4 selected, row 3 is selected next; removing row 0 keeps 0, which is then the next
     * row.
     */
    final void deleteSelect() {
        LogUtil.INSTANCE.debug(TAG, "删除前选中的是" + newSelect + "共" + mList.size());
        if (mList.size() == 0)
            return;
        mAdapter.remove(newSelect);

        if (newSelect != 0) {
            newSelect--;
        } else {
            newSelect = 0;
        }
        oldSelect = newSelect;
        mAdapter.setSelectedPosition(newSelect);
        mAdapter.notifyItemChanged(newSelect);
        saveSelectedCache();
        LogUtil.INSTANCE.debug(TAG, "删除后选中的是" + newSelect + "共" + mList.size());
    }

    /**
     * Each click is tracked before it is handled.
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.remark_button:
                showRemarkDialog();
                break;
            case R.id.product_delete_button:
                deleteSelect();
                // Row removal is not seen by the adapter observer, so totals are refreshed here.
                updateQtyAndAmount();
                break;
            case R.id.rlSettle:
                confirmOrEnd();
                break;
        }
    }

    /**
     * With rows present the user must confirm; otherwise the stored remark is cleared before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (mList.size() > 0) {
            showExitingDialog(true);
        } else {
            RootApplication.getIxsaliaPreferenceManager().setStockRemark("");
            finish();
        }
    }

    /**
     * param:isExit：退出商品管理
     */
    private void showExitingDialog(final boolean isExit) {
        // For exit, confirm clears the remark and finishes but leaves the cached rows, so they
        // come back next time. For a mode change, it clears both lists and the cache, then moves
        // to the next mode just as the spinner does with an empty list.
        PromptDialog dialog = new PromptDialog(StockManageActivity.this, new PromptDialog.OnPromptListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                if (isExit) {
                    RootApplication.getIxsaliaPreferenceManager().setStockRemark("");
                    finish();
                } else {
                    mList.clear();
                    totalList.clear();
                    mAdapter.notifyDataSetChanged();
                    StockManageCache.saveSelectedList(mList);
                    int modeIndex = mMode == 5 ? 0 : (mMode == 6 ? 1 : 2);
                    int nextIndex = (modeIndex + 1) % ANDROID_VERSIONS.length;
                    mManager.setStockManage(nextIndex);
                    spinner.setText(ANDROID_VERSIONS[nextIndex]);
                    getOrderNo();
                    tv_orderNo.setText(orderNo);
                    showTotalInfoByMode();
                    updateConfirm();
                }
            }
        });
        dialog.setTitle(getString(com.ixsalia.eleme.R.string.pos_dialog_title_prompt));
        dialog.setMessage(getString(isExit ? R.string.pos_product_stock_manage_exit_dialog_info : R.string.pos_stock_manage_chang_mode_hint));
        // In the mode-change case the right button shows the first two characters of the current
        // spinner label.
        dialog.setRightButtonText(isExit ? getString(R.string.pos_product_warning_exit_dialog_right) : spinner.getText().toString().substring(0, 2));
        dialog.setLeftButtonText(isExit ? getString(R.string.R_string_pos_product_warning_exit_dialog_left) : getString(R.string.pos_dialog_cancel));
        dialog.show();
    }

    /**
     * The dialog is reused; the submit listener is set on each show. A submitted remark updates
     * the label and is saved to preferences.
     */
    private void showRemarkDialog() {
        if (mRemarkDialog == null) {
            mRemarkDialog = new RemarkDialog(mContext);
        }

        mRemarkDialog.setOnSubmitListener(remark -> {
            mRemark = remark;
            setRemark(mRemark);
            RootApplication.getIxsaliaPreferenceManager().setStockRemark(mRemark);
        });
        mRemarkDialog.show(mRemark);
    }


    /**
     * Switches between the scan-only layout and the layout with product types, grid and keypad,
     * closing the keypad popup if it is open and moving focus and the keypad to the matching
     * input.
     */
    private void settingCashRegisterMode() {
        rl_search_product.setVisibility(isOnlyScan ? View.GONE : View.VISIBLE);

        if (scanKeyBoardPopWindow != null && scanKeyBoardPopWindow.isShowing() && !isFinishing()) {
            scanKeyBoardPopWindow.dismiss();
        }

        if (isOnlyScan) {
            etProductInput.requestFocus();
            tempEditText = etProductInput;
        } else {
            et_search.requestFocus();
            tempEditText = et_search;
        }
        kocl.setEditText(tempEditText);
        tv_main_barcode.setVisibility(isOnlyScan ? View.VISIBLE : View.GONE);
        tv_orderNo.setVisibility(isOnlyScan ? View.VISIBLE : View.GONE);

        viewTypeNodataAdd.setVisibility(isOnlyScan ? View.GONE : View.VISIBLE);

        rl_scan.setVisibility(isOnlyScan ? View.VISIBLE : View.GONE);
        producttype_body.setVisibility(isOnlyScan ? View.GONE : View.VISIBLE);
        productL.setVisibility(isOnlyScan ? View.GONE : View.VISIBLE);

        ViewUtil.setViewWidth(this, tv_main_product_name, isOnlyScan ? 273 : 200);
        // ll_keyBoard is first found here, which is why this runs before initListenerEvent.
        ll_keyBoard = ViewUtil.find(this, R.id.ll_keyBoard);
        ll_keyBoard.setVisibility(isOnlyScan ? View.GONE : View.VISIBLE);
    }


    /**
     * During a lookup the button is active with the confirm label; otherwise it is inactive with
     * no rows, and active with the end label when rows exist.
     */
    final void updateConfirm() {
        if (isProductSelecting) {
            rlSettle.setActivated(true);
            tvConfirm.setText(R.string.pos_stock_manage_confirm);
        } else {
            if (mList.size() == 0) {
                rlSettle.setActivated(false);
                tvConfirm.setText(R.string.pos_stock_manage_confirm);
            } else {
                rlSettle.setActivated(true);
                tvConfirm.setText(R.string.pos_stock_manage_end);
            }
        }
    }

    /**
     * During a lookup, confirm looks up the input text, unless the panel shows status 1 or 3.
     * Otherwise it submits the document, once only until handler enables the delete button again.
     */
    final void confirmOrEnd() {
        if (isProductSelecting) {
            if (topViewShowing) {
                if (1 == nTopViewStatus) {
                    return;
                }
                if (3 == nTopViewStatus) {
                    return;
                }
            }
            String sBarcodeTmp = tempEditText.getText().toString().trim();
            // Empty input shows a toast and keeps isProductSelecting as it is.
            if (TextUtils.isEmpty(sBarcodeTmp)) {
                ToastUtil.INSTANCE.show(mContext, com.ixsalia.vip.R.string.pos_main_input_firstly);
                tempEditText.setText("");
                return;
            }
            isProductSelecting = false;
            scanBarcode(sBarcodeTmp);
        } else {
            if (mList.size() == 0) {
                CommonUtil.showToast(R.string.pos_select_item);
                return;
            }
            if (deleteButton.isClickable()) {
                deleteButton.setClickable(false);
                endOperation();
            }
        }
    }

    /**
     * Needs mTempProduct set. A product with no barcode gets the placeholder text, so the
     * duplicate check compares the same text stored in rows. A new product opens the quantity
     * dialog with empty quantity and price, no supplier and batch and expiry 0.
     */
    final void updateTempProduct() {
        final String barcode = TextUtils.isEmpty(mTempProduct.getBarcode()) ? getString(R.string.pos_barcode_none) : mTempProduct.getBarcode();
        final String productName = mTempProduct.getName();
        final String productId = "" + mTempProduct.getID();
        if (!isSelected(barcode, productName)) {
            showEditDialog(productId, productName, barcode, "", "", null, false,
                    mTempProduct.isGuaranteePeriodOpen(), 0L, 0L);
        }
    }

    /**
     * Clears the remark, both row lists and the cache, so the next document starts empty.
     */
    public void clearView() {
        getIxsaliaPreferenceManager().setStockRemark("");
        mRemark = "";
        setRemark(mRemark);
        mList.clear();
        totalList.clear();
        mAdapter.notifyDataSetChanged();
        StockManageCache.saveSelectedList(mList);
    }

    /**
     * Runs on the lookup thread; synchronized, so lookups run one after another. The bundled
     * barcode database is tried first; without a name there, the server is asked. Every server
     * failure still yields an empty list under the server code, so the handler shows the not-found
     * toast.
     */
    private synchronized void getData(String barcodeThreadName) {
        // Opens the bundled database file in the app's database directory, with the raw resource
        // as its source, and closes it right after the query.
        BarcodeDatabase barcodeSqlite = new BarcodeDatabase(StockManageActivity.this, DatabaseFiles.getDirectory(StockManageActivity.this) + "barcode.db", R.raw.barcode);
        String branchName = barcodeSqlite.queryProductName(sBarcode);
        barcodeSqlite.close();
        Message msg = new Message();

        ArrayList<HashMap<String, Object>> hmList = new ArrayList<HashMap<String, Object>>();

        if (branchName != null) {
            msg.what = QUERY_LOCAL_BARCODE;
            msg.obj = new String[]{sBarcode, branchName};
        } else {
            // The server is given a hash of the barcode appended to the query URL, not the barcode
            // text.
            String urlPath = RootUrlParameter.BARCODE_QUERY_URL + Md5.INSTANCE.hash(sBarcode);
            long startTime = RequestTimer.now();
            LogUtil.INSTANCE.debug("getData", "server");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlPath);
            Request request = requestBuilder.build();
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    // The body is decrypted before it is parsed as a JSON list of maps; a null
                    // parse leaves the list empty.
                    String backJson = EncryptUtil.INSTANCE.decrypt(response.body().string());
                    ArrayList<HashMap<String, Object>> hmTemp = JsonUtil.toMapList(backJson);
                    if (hmTemp != null) {
                        hmList.addAll(hmTemp);
                    }
                    msg.obj = hmList;
                    msg.what = QUERY_SERVER_BARCODE;
                } else {
                    response.close();
                    msg.obj = hmList;
                    msg.what = QUERY_SERVER_BARCODE;
                }
                // Timing is recorded only when the call returns without an exception.
                RequestTimer.record(urlPath, startTime);
            } catch (Exception e) {
                msg.obj = hmList;
                msg.what = QUERY_SERVER_BARCODE;
            }
        }
        // The result is posted only while the waiting dialog is up and this thread is still the
        // newest lookup; otherwise it is dropped.
        if (getWaitingDialog().isShowing()) {
            if (barcodeThreadName.equals(threadNameLast))
                barcodeHandler.sendMessage(msg);
        }

    }

    /**
     * Maps a mode index to a handler and writes the outer mMode: index 0 gives InboundHandler and
     * mode 5, 1 gives OutboundHandler and mode 6, 2 gives LossHandler and mode 2.
     */
    class StockManageHelper {
        private BusinessHandler stockManage;
        private Context mContext;

        StockManageHelper(Context c) {
            mContext = c;
        }

        void setStockManage(int nType) {
            switch (nType) {
                case 0:
                    stockManage = new InboundHandler(mContext);
                    mMode = 5;
                    break;
                case 1:
                    stockManage = new OutboundHandler(mContext);
                    mMode = 6;
                    break;
                case 2:
                    stockManage = new LossHandler(mContext);
                    mMode = 2;
                    break;
            }
            stockManage.setMode(mMode);
        }

        /**
         * Called from endOperation's worker thread; the returned string is shown by handler.
         */
        public String buildStockData(List<HashMap<String, String>> hmList) {
            return stockManage.saveProducts(hmList, mRemark);
        }

        public void showMsg(String msg) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Opens the product edit screen in create mode with the found barcode and name and default
     * fields. isProductSelecting stays true until onActivityResult receives an OK result for
     * REQUEST_CODE_CREATE.
     */
    final void createProduct(String barcode, String productName) {
        isProductSelecting = true;
        ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
        builder.sProductID(null);
        builder.sProductName(productName);
        builder.sBarcode(barcode);
        builder.sPrice(null);
        builder.sQty(null);
        builder.nShowWhere(2);
        builder.fStockPrice("0");
        builder.type("500000");
        builder.fVipPrice("0");
        builder.hotKey("");
        builder.priceType("0");
        builder.weight("true");
        builder.barcodeScaleOpen(false);
        builder.isStockManage(true);
        builder.warnStock(null);
        builder.warnStockOpen2(false);
        builder.plu("0");
        builder.scaleCode("");
        ProductDialogEntity entity = builder.build();

        Intent intent = new Intent(StockManageActivity.this, ProductEditActivity.class);
        intent.putExtra("sProductAttributes", entity);
        intent.putExtra("isCreate", true);
        startActivityForResult(intent, REQUEST_CODE_CREATE);
    }

    /**
     * 重写扫描硬件返回到键盘上东西
     */
    private void setScanInputTextChangedListener(final ScanClearEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isOnlyScan) {
                    if (editable.toString().contains("\n")) {
                        String barcode = editable.toString();
                        editText.setText(barcode.substring(0, barcode.length() - 1));
                        editText.setSelection(editable.length() - 1);

                        scanBarcode(barcode.substring(0, barcode.length() - 1));
                    }
                }
            }
        });
    }

    /**
     * Hides the search result panel, which also resets the lookup flag and the input.
     */
    public void close(View view) {
        toggleTopView(false);
    }

    /**
     * Clears the input, resets the keypad's state and gives focus back, ready for the next scan.
     */
    final void initialBarcodeEditText() {
        tempEditText.setText("");
        kocl.init();
        tempEditText.requestFocus();
    }

    /**
     * A product counts as listed when both barcode and name match a row of mList; the toast is
     * shown here, so callers only need the result.
     */
    private boolean isSelected(String mBarcode, String mProductName) {
        for (HashMap<String, String> map : mList) {
            String mBarcode2 = map.get("sBarcode");
            String mProductName2 = map.get("sProductName");
            if (TextUtil.equals(mBarcode, mBarcode2) && TextUtil.equals(mProductName, mProductName2)) {
                CommonUtil.showToast(R.string.pos_stock_manage_already_select);
                return true;
            }
        }
        return false;
    }

    /**
     * 扫描条码
     *
     * @param sBarcode
     */
    private void scanBarcode(String sBarcode) {
        nPage = 0;
        this.sBarcode = sBarcode;
        ArrayList<ProductEntity> list = mPresenter.queryProducts(this.sBarcode, nPage);
        nPage++;

        int size = list.size();
        // With zero or one result no choice is needed, so an open panel is closed.
        if (size == 0 || size == 1) {
            if (topViewShowing) {
                toggleTopView(false);
            }
        }

        if (size == 0) {
            if (this.sBarcode.length() < 8 || mMode != 5) {
                ToastUtil.INSTANCE.show(mContext, com.ixsalia.vip.R.string.pos_main_no_this_product);
                isProductSelecting = false;
                tempEditText.setText("");
                updateConfirm();
            } else {
                // 到服务器查询条码库
                queryBarcodeLibrary();
            }
        } else if (size == 1) {
            mTempProduct = list.get(0);
            initialBarcodeEditText();
            updateTempProduct();
        } else {
            isProductSelecting = true;
            switchTopViewStatus(nProductSelected);
            mPosRetailResultListBaseAdapter = new PosRetailResultListBaseAdapter(StockManageActivity.this, list);
            lvSearchedProductList.setAdapter(mPosRetailResultListBaseAdapter);
            lvSearchedProductList.setOnItemClickListener(oclPosSelectListener);
            toggleTopView(true);
        }
    }

    /**
     * 从服务器查询条码库
     */
    private void queryBarcodeLibrary() {
        WaitingDialog getStockInfoDialog = getWaitingDialog();
        getStockInfoDialog.show();
        BarcodeQueryThread queryThread = new BarcodeQueryThread();
        threadNameLast = queryThread.getName();
        queryThread.start();
    }

    /**
     * Showing slides the panel down from one screen height above and fades it in over 300 ms.
     * Hiding first clears the lookup state, the confirm label and the input, then starts the
     * reverse animation and hides the view at once.
     */
    final void toggleTopView(boolean topViewShowing) {
        if (this.topViewShowing == topViewShowing) {
            return;
        }
        this.topViewShowing = topViewShowing;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        if (topViewShowing) {// 整个搜索Layout显示出来
            searchResult.setVisibility(View.VISIBLE);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(300);
            TranslateAnimation trans = new TranslateAnimation(0, 0, -size.y, 0);
            trans.setDuration(300);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(trans);
            set.addAnimation(alpha);
            searchResult.startAnimation(set);
        } else {
            isProductSelecting = false;
            updateConfirm();
            initialBarcodeEditText();
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(300);
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -size.y);
            trans.setDuration(300);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(trans);
            set.addAnimation(alpha);
            searchResult.startAnimation(set);
            searchResult.setVisibility(View.GONE);
            // The keypad is pointed back at the main input when the panel closes.
            kocl.setEditText(tempEditText);
        }
    }

    /**
     * 顶部搜索区域的显示，按条码的有几个
     *
     * @param status
     */
    private void switchTopViewStatus(int status) {
        if (nTopViewStatus == status) {
            return;
        }
        nTopViewStatus = status;
        switch (status) {
            case nProductEdit:
                // 搜索结果列表收缩
                vSearchedProductList.setVisibility(View.GONE);
                tvTitle.setText(com.ixsalia.vip.R.string.pos_product_editor);
                break;
            case nProductSelected:
                // 搜索结果列表展开，新建按钮收起
                vSearchedProductList.setVisibility(View.VISIBLE);
                vProductNew.setVisibility(View.GONE);
                tvTitle.setText(com.ixsalia.vip.R.string.pos_search_results);
                break;
            case nProductNew:
                // 搜索结果列表展开，新建按钮展开
                vSearchedProductList.setVisibility(View.VISIBLE);
                vProductNew.setVisibility(View.VISIBLE);
                tvTitle.setText(com.ixsalia.vip.R.string.pos_search_results);
                break;
        }
    }

    /**
     * Only OK results are handled, and data is read without a null check. Products are refreshed
     * for every request code, product types only when a type was created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data.getBooleanExtra("hasCreateProductType", false)) {
            productTypeAdapter.refreshProductTypes();
        }
        productAdapter.refreshProducts();
        if (requestCode == REQUEST_CODE_CREATE) {
            initialBarcodeEditText();
            if (isProductSelecting) {
                isProductSelecting = false;
                updateConfirm();
            }
        }
    }

    /**
     * The dialog is built once with the stock price permission. The submit listener is replaced on
     * each call so it holds this call's product id. A submit that passes the stock check adds a
     * row with the amount field, clears the input and closes the panel.
     */
    final void showEditDialog(String sProductID, String sProductName, String sBarcode,
                                String sProductQty, String sProductPrice, SupplierEntity supplierEntity, boolean isVip,
                                boolean guaranteePeriodOpen, long batchId, long expiraTime
    ) {
        if (stockManageNumDialog == null) {
            stockManageNumDialog = new StockManageNumDialog(mContext,hasStockPricePermission);
        }

        stockManageNumDialog.setOnSubmitListener(new StockManageNumDialog.OnSubmitListener() {
            @Override
            public void submit(String productName, String barcode, double qty, double stockPrice, double amount, double stockQty) {
                //添加商品到已选列表
                if (!checkNegativeQty(qty, stockQty))
                    return;

                HashMap<String, String> hm = new HashMap<>();
                hm.put("nProductID", sProductID);
                hm.put("sBarcode", TextUtils.isEmpty(barcode) ? getString(R.string.pos_barcode_none) : barcode);
                hm.put("sProductName", productName);
                hm.put("nProductQty", CommonUtil.formatNumber(qty, false, false));
                hm.put("fStockPrice", CommonUtil.formatNumber(stockPrice, false, false));
                hm.put("amount", CommonUtil.formatNumber(amount, true, false));
                hm.put("mMode", mMode + "");
                hm.put("sOrderNo", orderNo);
                addProductInList(hm);

                initialBarcodeEditText();
                toggleTopView(false);
            }

        });
        stockManageNumDialog.show(sProductID, sProductName, sBarcode, sProductQty, sProductPrice,
                isVip, supplierEntity, batchId, mMode,guaranteePeriodOpen,expiraTime);

    }

    /**
     * Rejects a quantity above available stock only outside mode 5 and when negative stock is not
     * allowed: in mode 6 with 3 in stock, asking for 5 shows a toast and returns false. Mode 5
     * always passes.
     */
    final boolean checkNegativeQty(double currentQty, double allQty) {
        boolean bStokeNegativeProduct = PosConfig.getInstance().isAllowNegativeStock();
        if (allQty < currentQty && mMode != 5 && !bStokeNegativeProduct) {
            CommonUtil.showToast(R.string.pos_product_qty_not_enough);
            return false;
        }
        return true;
    }

    /**
     * One thread per lookup; its name, set when the thread is constructed, is the key compared
     * with threadNameLast.
     */
    private class BarcodeQueryThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Only the most recently started lookup may deliver a result: getData posts its
            // message only when its thread name still equals threadNameLast. Starting a newer
            // lookup overwrites it, so an older thread's reply is dropped.
            getData(getName());
        }
    }

    /**
     * Built once. Any dismissal, after a result or by the user, clears threadNameLast, so a lookup
     * still running has its result dropped.
     */
    final WaitingDialog getWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(StockManageActivity.this);
            mWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    threadNameLast = "";
                }
            });
        }
        return mWaitingDialog;
    }


    /**
     * Shows the plain label and colour without a remark, and the remarked label in the highlight
     * colour with one.
     */
    final void setRemark(String remark) {
        if (TextUtils.isEmpty(remark)) {
            tv_remark.setText(R.string.remark);
            tv_remark.setTextColor(getResources().getColor(com.ixsalia.vip.R.color.main_text_color_retail));
        } else {
            tv_remark.setText(R.string.remarked);
            tv_remark.setTextColor(getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500));
        }
    }

    /**
     * Only mode 5 shows totals. Sums quantity and amount over all adapter rows: quantities "2" and
     * "3.5" with amounts "10" and "7" show 5.5 and 17 after formatting. Other modes keep the zero
     * text set by showTotalInfoByMode.
     */
    public void updateQtyAndAmount() {
        if (mMode == 5) {
            double nTotalQty = 0, nTotalAmount = 0;
            List<HashMap<String, String>> list = mAdapter.getData();
            String formatQty = "0.00", formatAmount = "0.00";
            for (HashMap<String, String> map : list) {
                nTotalQty += FormatUtil.parseDouble(map.get("nProductQty"));
                nTotalAmount += FormatUtil.parseDouble(map.get("amount"));
            }
            formatQty = CommonUtil.formatNumber(Double.valueOf(nTotalQty), false, false);
            formatAmount = CommonUtil.formatNumber(Double.valueOf(nTotalAmount), true, false);


            tvTotalCount.setText(String.format(getString(R.string.total_qty), formatQty));
            tvTotalAmount.setText(String.format(getString(R.string.total_product_amount), formatAmount));

        }
    }

    /**
     * 根据不同模式进行不同显示
     */
    final void showTotalInfoByMode() {
        if (mMode == 5) {
            rlTotalInfo.setVisibility(View.VISIBLE);
        } else {
            rlTotalInfo.setVisibility(View.GONE);
            tvTotalCount.setText(String.format(getString(R.string.total_qty), "0.00"));
            tvTotalAmount.setText(String.format(getString(R.string.pos_report_shfit_head_amount), "0.00"));
        }
    }

    /**
     * Shows a progress dialog and builds the document from mList on a new thread; handler closes
     * the dialog and shows the result.
     */
    private void endOperation() {
        progressDialog = new LoadingDialog(mContext);
        progressDialog.setMessage(getString(R.string.pos_operate_loading));
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = mManager.buildStockData(mList);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * On key-up of an Enter key or left Ctrl, the trimmed input is looked up. The text is selected
     * first, so the next scan or keypress replaces it. The event is always passed on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((CommonUtil.isEnterKey(event.getKeyCode())
                || event.getKeyCode() == KeyEvent.KEYCODE_CTRL_LEFT)
                && event.getAction() == KeyEvent.ACTION_UP) {
            String sBarcodeTmp = tempEditText.getText().toString().trim();
            if (TextUtils.isEmpty(sBarcodeTmp)) {
                CommonUtil.showToast(com.ixsalia.vip.R.string.pos_main_enter_barcode_firstly);
                return super.dispatchKeyEvent(event);
            }
            tempEditText.selectAll();
            scanBarcode(sBarcodeTmp);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onLoadMoreRequested() {
        // page counts pages already shown. For example, with 120 cached rows, page 1 adds rows 50
        // to 100, page 2 adds rows 100 to 120, and page 3 starts at 150, past the end, so loading
        // ends.
        // The append is deferred to the next UI message instead of running inside the adapter's
        // own load-more callback. page moves on only there, so a save in between still keeps the
        // next page's cached rows.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                page++;
                int start = PAGE_SIZE * page;
                if (start < totalList.size()) {
                    // Appends the next slice of totalList and lets the adapter ask for more again.
                    mAdapter.addData(totalList.subList(start, Math.min(start + PAGE_SIZE, totalList.size())));
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });

    }

}
