/*
 * Runs the retail product screen: a type list on the left chooses which product type is shown, a
 * search box and status spinner narrow the query, and a paged horizontal list shows one page of
 * products at a time. onCreate reads the caller's selection flags, permissions and local settings,
 * then finds the views and wires listeners, seeds the checked-product map and loads the first page
 * through initProductList. State shared by the listeners includes typeID, checkedProductList, the
 * select-all pair selectAllProductsInType/selectAllTypeID, pAdapter and the latest page model.
 * Editing, creating, importing and attribute work happen in other activities, and onActivityResult
 * patches or reloads the list when they return. In selection mode the screen stays in multi-select
 * and hands the chosen IDs back to the caller, or prints them when the print flag is set.
 */
package com.ixsalia.product.retail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.attribute.AttributeList;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.PosProductImageEntity;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.industry.setting.MailExportDialog;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.product.ExportProductActivity;
import com.ixsalia.product.NewProductEditActivity;
import com.ixsalia.product.ProductImageLoader;
import com.ixsalia.product.ProductTypeDialog;
import com.ixsalia.product.models.ProductExcelManager;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FloatButton;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ExportSelectAdapter;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SpinnerDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.edittext.InputScanClearEditText;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.ListSizeUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.mail.MailSender;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailProductList extends ActivityRoot {
    /**
     * Request code for the import screen; onActivityResult answers it by rebuilding the whole UI.
     * The attribute list screen uses the literal 107 instead of a named constant.
     */
    private final int importRequestCode = 1;
    private static final int REQUEST_CODE_CREATE = 101;
    private static final int REQUEST_CODE_UPDATE = 102;
    /**
     * Filter with nothing between its two wildcards; productChanged treats any filterTxt longer
     * than these 2 characters as a real search.
     */
    private static final String INIT_FILTER = "%%";
    /**
     * Page size given to the pager when it computes the page count; nPageSize, also 100, is the
     * page size set on the list itself.
     */
    private static final int PRODUCT_PAGE_SIZE = 100;
    /**
     * Intent extra keys read in onCreate; SELECTED_PRODUCT_COUNT_KEY is written into the result
     * bundle instead.
     */
    public static final String SELECT_SINGLE_PRODUCT_KEY = "singleProduct";
    public static final String SELECT_PRODUCT_KEY = "selectProduct";
    public static final String SELECT_GET_PRODUCT_NAME = "isGetProductName";
    public static final String SELECT_SINGLE_BARCODE_PRODUCT_KEY = "barcodeProduct";
    public static final String SELECTED_PRODUCT_COUNT_KEY = "selectedProductCount";
    public static final String SELECT_SINGLE_CHECK_PRODUCT_TO_PRINT = "checkProductToPrint";
    public static final String SELECTED_PRODUCTIDS_KEY = "productIDs";
    public static final int PAGE_NUM_SIZE = 5;
    /**
     * productChanged compares its length with 2, and afterCreateProduct compares it with
     * INIT_FILTER to tell whether a search is active.
     */
    String filterTxt = INIT_FILTER;//查询关键字
    private int nBeforePosition = 0;
    /**
     * Row index of the product last opened for editing, set by getProductAttributes and used by
     * afterUpdateProduct and removeProduct after the editor returns.
     */
    private int nEditPosition;
    private boolean isReloadList = false;
    ArrayList<String> removeItems = new ArrayList<>();
    /**
     * bHasProduct ends up true only when permission 90004 is granted and mAllowOwnDiet is set, so
     * initPermission must run after mAllowOwnDiet is read.
     */
    boolean bHasProduct, bHasStockQty = true, canChangeProduct;
    private boolean bHasStockPrice;
    private boolean bHasVipPrice = false, bhasProductsInlocal;
    private int nPageSize = 100;
    private long nProductID;
    TextView mailSendFail;
    private View processing_batch, batch_operation, batch_operation_l, addType, addTypeLine, rl_right, btn_import_export;
    private View confirm_right;
    private FloatButton btn_create_product;
    private TextView tv_no_product, tv_create_title;
    private View firstView;
    private Button move, delete;
    private TextView batch_canal, batch_select_all;
    private RetailProductTypeListView typeListView;
    private LinearLayout ll_blank;
    private LinearLayout ll_product, pos_auto_listview_outer;
    private HorizontalLqkPageView pageNum;
    HorizontalRetailProductListView lv_product;
    private ScanClearEditText et_query;
    private InputScanClearEditText et_input_query;
    ProductListAdapter pAdapter;
    ProductTypeAdapter typeAdapter;
    /**
     * 0 selects the type row at position 1; the create listener turns it into type "500000".
     * selectAllTypeID is -1 whenever no type-wide select-all is active.
     */
    long typeID = 0;
    long selectAllTypeID = -1;
    private String sAttributeGroupIDs = "";
    private String defaultProductTypeID = "";
    /**
     * Cleared when the USB export screen is started, so the next onResume skips refreshing the
     * type adapter once and then sets it back to true.
     */
    private boolean isNeedUpdate = true;
    /** 是否允许开启私房菜 */
    private boolean mAllowOwnDiet;

    boolean isSelectSingleProduct, isSelectProducts, isSelectBarcodeProducts;
    private boolean isGetProductName, isConfirmingSelection;
    /**
     * IDs already selected by the caller; onCreate puts them into checkedProductList with null
     * values before the first page loads.
     */
    private long[] selectedProductIDFromFilter;
    /**
     * Only counts together with selectAllTypeID == typeID; every check in this class tests both,
     * so the flag stops applying as soon as another type is shown.
     */
    boolean selectAllProductsInType;
    private boolean checkProductToPrint;
    /**
     * Product ID to row values, kept across pages and type changes. Values are null for IDs taken
     * from the intent, and clearSelectedProductsInCurrentType skips such entries.
     */
    HashMap<Long, Map<String, String>> checkedProductList;
    /**
     * Passed to every page query and count query; afterUpdateProduct drops an edited row when this
     * array's length is not 3 and the row's status changed.
     */
    int[] productStatus;

    ProductTypeDialog typeDialog;

    View.OnClickListener updateClickListener = new TypeTagClickListener(this);

    TextWatcher product_query_Watcher = new ProductQueryWatcher(this);

    /**
     * Hides the keyboard and opens the editor with an empty product. With typeID 0 the new product
     * gets type "500000" and no attribute groups; otherwise it gets the current type and its saved
     * group IDs. The saved product comes back under REQUEST_CODE_CREATE.
     */
    View.OnClickListener btn_create_product_lsn = view -> {
        TrackViewHelper.trackViewOnClick(view);

        ((InputMethodManager) getEditTextByType().getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        String sTypeId;
        String attributeGroupIds = "";
        if (typeID == 0) {
            sTypeId = "500000";
        } else {
            sTypeId = typeID + "";
            if (!StringUtils.isNull(sAttributeGroupIDs)) {
                attributeGroupIds = sAttributeGroupIDs;
            }
        }
        ProductDialogEntity productAttributes = new ProductDialogEntity.Builder()
                .sProductID(null)
                .sProductName(null)
                .sBarcode(null)
                .sPrice(null)
                .sQty("0")
                .nShowWhere(1)
                .fStockPrice("0")
                .type(sTypeId)
                .fVipPrice("")
                .hotKey("")
                .priceType("0")
                .weight("true")
                .isAllowedGiftAmountPay2(true)
                .sAttributeGroupIDs(attributeGroupIds)
                .isWeightOpen(false)
                .scaleCode("")
                .plu("0")
                .build();
        Intent intent = new Intent(RetailProductList.this, NewProductEditActivity.class);
        intent.putExtra("sProductAttributes", productAttributes);
        intent.putExtra("isCreate", true);
        startActivityForResult(intent, REQUEST_CODE_CREATE);
    };

    View.OnClickListener btn_import_export_lsn = view -> {
        TrackViewHelper.trackViewOnClick(view);
        showPopUpWindow(view);
    };
    AdapterView.OnItemClickListener s_listView_Lsn = new ProductItemClickListener(this);

    /**
     * Uses fields filled by getComponentsInThisView, so onCreate calls it second; it also finds
     * firstView, which initProductList needs later.
     */
    private void getAllListenerEvents() {
        // 描述: 启用多选模式时，若LoadMore，触发 onCheckedChange
        lv_product.setOnLoadLsn(() -> {
            if (pAdapter.isBatchOpen()) {
                pAdapter.recountChecked();
                onCheckedChange();
            }
        });
        btn_create_product.setOnClickListener(btn_create_product_lsn);
        btn_import_export.setOnClickListener(btn_import_export_lsn);
        lv_product.setOnItemClickListener(s_listView_Lsn);
        et_query.addTextChangedListener(product_query_Watcher);
        et_input_query.addTextChangedListener(product_query_Watcher);
        firstView = findViewById(com.ixsalia.meituan.R.id.first_blank_item);
        // Column views in the blank rows follow the same permission and setting flags as the real
        // product columns.
        setLineVi(bHasStockPrice, com.ixsalia.sapphire.R.id.tv_stock_price);
        setLineVi(bHasStockQty, com.ixsalia.sapphire.R.id.tv_product_qty);
        setLineVi(bHasVipPrice, com.ixsalia.sapphire.R.id.tv_vip_price);
    }

    /**
     * Finds the main views in an order that matters: lv_product comes from the pager, so pageNum
     * must be found first, and initTypeList and intiBatch attach listeners to views looked up
     * here.
     */
    private void getComponentsInThisView() {
        btn_create_product = findViewById(com.ixsalia.sapphire.R.id.btn_create_product);
        // 通用分页
        pageNum = findViewById(com.ixsalia.sapphire.R.id.page_num);
        ll_blank = findViewById(com.ixsalia.meituan.R.id.ll_blank_views);
        ll_product = findViewById(com.ixsalia.meituan.R.id.ll_product);
        // 分页中包含的横向商品列表
        lv_product = pageNum.getRecyclerView();
        lv_product.setPageSize(nPageSize);
        tv_create_title = findViewById(com.ixsalia.sapphire.R.id.tv_create_title);
        et_query = findViewById(com.ixsalia.meituan.R.id.et_query);
        et_input_query = findViewById(com.ixsalia.sapphire.R.id.et_input_query);
        tv_no_product = findViewById(com.ixsalia.sapphire.R.id.tv_no_product);
        btn_import_export = findViewById(com.ixsalia.sapphire.R.id.btn_import_export);
        // 左侧商品种类列表
        initTypeList();
        intiBatch();
        // A stored barcode upload state of -1 opens a half-width confirm dialog whose answer is
        // handled by ModeSwitchDialogListener.
        if(PosSettings.getInstance().getBarcodeUploadState()==-1){
            barcodeUploadDialog = new ConfirmDialog(this, new ModeSwitchDialogListener(this));
            barcodeUploadDialog.setTitle(getString(R.string.barcode_upload_title));
            barcodeUploadDialog.setContent(getString(R.string.barcode_upload_message));
            barcodeUploadDialog.setLeftButtonText(getString(R.string.barcode_upload_cancel));
            barcodeUploadDialog.setRightButtonText(getString(R.string.barcode_upload_ok));
            barcodeUploadDialog.setWidthRatio(0.5);
            barcodeUploadDialog.show();
        }
        Spinner et_product_status = findViewById(com.ixsalia.sapphire.R.id.sp_product_status);
        String[] status = getResources().getStringArray(com.ixsalia.sapphire.R.array.product_status);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.item_spinselect, status);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        et_product_status.setAdapter(statusAdapter);
        // Status spinner rows come from the product_status array; setSelection(0) starts on its
        // first entry.
        et_product_status.setOnItemSelectedListener(new ProductStatusSelectListener(this));
        et_product_status.setSelection(0);
    }

    /**
     * Tag stored as the "address" of the mail row in setExport and matched in clickExportType; the
     * USB row carries null instead.
     */
    protected final String exportTypeMail = "mail";
    private WaitingDialog exportDialog;
    PopupWindow sendToMail;

    /**
     * Receives what 0 from MailExportThread; its obj holds an error text, or null after a
     * successful send.
     */
    protected Handler handler = new MailSendHandler(this);
    SpinnerDialog exportSelectDialog;
    ArrayList<HashMap<String, String>> exportSelectData;
    private ExportSelectAdapter exportSelectAdapter;

    /** 导出类型点击事件 */
    final void clickExportType(String exportType) {
        if (exportType == null) {
            //导出到U盘
            Intent it = new Intent(this, ExportProductActivity.class);
            startActivity(it);
            isNeedUpdate = false;
            if (null != exportSelectDialog){
                exportSelectDialog.dismiss();
            }
        } else if (ObjectUtils.equals(exportType, exportTypeMail)) {
            //发送到电子邮箱
            if (sendToMail == null) {
                View pop = View.inflate(this, R.layout.pos_export_mail, null);
                final TextView address = (TextView) pop.findViewById(R.id.address);
                final TextView domain = (TextView) pop.findViewById(R.id.domain);
                mailSendFail = (TextView) pop.findViewById(R.id.tvError);
                boolean showDomain;
                // The domain picker is hidden for the overseas build or when the mail domain is
                // configured as hidden; only the address field is then used.
                boolean isShowIndustry = AppConfig.getInstance().isOverseasVersion() || AppConfig.getInstance().isMailDomainHidden();
                if (isShowIndustry) {
                    showDomain = false;
                } else {
                    showDomain = true;
                }
                if (showDomain) {//显示email域名地址
                    String[] all_mails;
                    // The resource flag picks between the two domain lists; the first entry is the
                    // default when nothing has been saved.
                    if (getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)){
                        all_mails = getResources().getStringArray(R.array.pos_mail_address);
                    }else {
                        all_mails = getResources().getStringArray(R.array.pos_mail_address_foreign);
                    }

                    // Saved address parts: index 0 fills the local part and index 1 the domain.
                    // Null means nothing saved, so the field is cleared, focused and the keyboard
                    // shown.
                    String[] temp = getIxsaliaPreferenceManager().getSavedMailAddressParts();
                    if (temp != null) {
                        address.setText(temp[0]);
                        domain.setText(temp[1]);
                        pop.requestFocus();
                    } else {
                        address.setText("");
                        address.requestFocus();
                        domain.setText(all_mails[0]);
                        ToastUtil.showKeyboard(RetailProductList.this,
                                address);
                    }

                    //电子邮箱域名
                    final SelectDialog<String> selectDialog = new SelectDialog<String>(RetailProductList.this, all_mails,
                            new SelectTextListener(this, domain, all_mails));
                    domain.setOnClickListener(new DialogShowClickListener(this, selectDialog));
                } else {
                    domain.setVisibility(View.GONE);
                }
                // A focusable popup; with a background drawable set and outside touch on, a tap
                // outside closes it.
                sendToMail = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                sendToMail.setBackgroundDrawable(new ColorDrawable());
                sendToMail.setOutsideTouchable(true);
                //发送
                pop.findViewById(R.id.send).setOnClickListener(new SendMailClickListener(this, address, showDomain, domain));
                pop.findViewById(R.id.canal).setOnClickListener(new DismissClickListener(this));
            }
            Rect rect = new Rect();
            View popRoot = exportSelectDialog.getContentView();
            popRoot.getGlobalVisibleRect(rect);
            int x = rect.right;
            int y = rect.top;
            // The error text from the last failed send is cleared each time the popup opens.
            mailSendFail.setText(null);
            sendToMail.showAtLocation(popRoot, Gravity.CENTER, x, y);
        }
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is shown on a closing window. The
     * dialog is created once and cannot be cancelled by the user; a false call before any show
     * does nothing.
     */
    protected void showWaitingDialog(boolean bool) {
        if (ToastUtil.isActivityFinishing(RetailProductList.this)){
            return;
        }
        if (bool) {
            if (exportDialog == null) {
                exportDialog = new WaitingDialog(this);
                exportDialog.setCancelable(false);
            }
            if (!exportDialog.isShowing()) {
                exportDialog.show();
            }
        } else {
            if (exportDialog != null) {
                exportDialog.cancel();
            }
        }
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        // Runs before the views are built because initTypeList gives bHasProduct to the type
        // adapter and initTitle and productChanged read these flags.
        bHasStockQty = getIxsaliaPreferenceManager().isShowStockQty();
        // 描述: 是否显示会员价（本地开关）
        bHasVipPrice = !PosSettings.getInstance().isVipPriceHidden();

        canChangeProduct = "1200".equals(getIxsaliaPreferenceManager().getWindowID());
        // 判断操作权限
        PermissionChecker permissionChecker = new PermissionChecker(this);
        bHasProduct = permissionChecker.hasPermission(90004);

        bHasStockPrice = permissionChecker.hasPermission(90022);
        // The checker is closed once both permissions are read; nothing else in the class uses it.
        permissionChecker.close();
        bHasProduct = bHasProduct && mAllowOwnDiet;
    }

    /**
     * Column name chosen in the search spinner, taken from arrayFilter; getEditTextByType uses it
     * to decide which search box is visible.
     */
    String filter;
    String[] arrayFilter;

    /** 初始化搜索框提示信息 */
    private void initSearchMessage() {
        // Index 0 of the spinner searches by barcode and index 1 by product name; searchFields,
        // searchHints and arrayFilter must keep the same order.
        Spinner et_product_query = findViewById(com.ixsalia.sapphire.R.id.sp_product_query);
        String[] searchFields = new String[]{getString(com.ixsalia.sapphire.R.string.product_search_filter_barcode), getString(com.ixsalia.sapphire.R.string.product_search_filter_product_name)};
        String[] searchHints = new String[]{getString(com.ixsalia.sapphire.R.string.product_search_filter_barcode_hint), getString(com.ixsalia.sapphire.R.string.product_search_filter_product_name_hint)};
        arrayFilter = new String[]{"sBarcode", "sProductName"};

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinselect, searchFields);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        et_product_query.setAdapter(statusAdapter);
        et_product_query.setOnItemSelectedListener(new FilterSelectedListener(this, searchHints));
        et_product_query.setSelection(0);
        // Set directly so the next line picks the barcode box and its hint without waiting for the
        // spinner's listener.
        filter = arrayFilter[0];
        EditText pre = getEditTextByType();
        pre.setHint(searchHints[0]);
        pre.requestFocus();
    }

    /**
     * 初始化批量操作
     */
    private void initSelectBatchStatus() {
        // Opens batch mode on the adapter if it exists, then refreshes the select-all text and
        // button states.
        if (pAdapter != null)
            pAdapter.setOpenBatchOperation(true);
        onCheckedChange();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // Users without edit rights lose the add-type entry, import/export, batch entry and create
        // button.
        if (!canChangeProduct || !bHasProduct){
            addType.setVisibility(View.INVISIBLE);
            addTypeLine.setVisibility(View.INVISIBLE);
            btn_import_export.setVisibility(View.GONE);
            batch_operation.setVisibility(View.GONE);
            btn_create_product.setVisibility(View.GONE);
        }
        // 选择多个商品时进入批量选择状态
        if (isSelectProducts && !isSelectSingleProduct) {
            initSelectBatchStatus();
            lv_product.notifyData();
            processing_batch.setVisibility(isHaveBatch ? View.VISIBLE : View.GONE);
            confirm_right = findViewById(R.id.confirm_right);
            confirm_right.setVisibility(View.VISIBLE);
            confirm_right.setOnClickListener(new SureClickListener(this));
        }
    }

    private boolean isHaveBatch;
    private RetailProductBusinessModel pageModel;
    private String[] pageArgs;
    private boolean pageReLoad;

    /**
     * 初始化商品list
     *
     * @param reLoad 是否要加载总页数等信息
     */
    final void initProductList(String replaceFilter, final boolean reLoad) {
        if (!bhasProductsInlocal) {
            return;
        }
        if (reLoad) {
            lv_product.initData();
            nProductID = -1;
            isReloadList = true;
        } else {
            isReloadList = false;
        }
        lv_product.setButtonFloat(btn_create_product);
        final RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(this);
        // 分页查询语句
        String query = retailProductBusinessModel.getPageQuerySql(productStatus, 2, typeID);
        //分页查询参数
        final String[] arrays = retailProductBusinessModel.getQueryArgs(replaceFilter);
        // 数据列表数组
        final String[] lst = new String[]{"sBarcode", "sProductName",
                "fSalePrice", "nStockQty", "fStockPrice", "nProductType",
                "fDiscountSalePrice", "nSpareField3", "nSpareField4",
                "sSpareField1", "nSpareField5", "nProductStatus",
                "sSpareField5", "fSpareField3", "fSpareField4","nProductUnit","sDefaultImage","updateTime"
                , "weightExtra"
        };
        // The list is told about select-all only when the type-wide selection belongs to the type
        // now shown.
        lv_product.setSelectAllProducts(selectAllProductsInType && selectAllTypeID == typeID);
        lv_product.setData(this, query, arrays, lst, checkedProductList);
        // 查询数据的条数
        pageNum.setTotalItemCount(retailProductBusinessModel.getProductCount(productStatus, typeID, replaceFilter), PRODUCT_PAGE_SIZE);
        // The first blank row is shown or hidden depending on how many rows the page holds, as
        // ListSizeUtils decides.
        if (ListSizeUtils.needsBlankItem(lv_product.getList().size())) {
            firstView.setVisibility(View.VISIBLE);
        } else {
            firstView.setVisibility(View.GONE);
        }
        // The previous model is closed only after its replacement has run its queries; the newest
        // one stays open for page callbacks and is closed in onDestroy.
        if (pageModel != null) {
            pageModel.close();
        }
        pageModel = retailProductBusinessModel;
        pageArgs = arrays;
        pageReLoad = reLoad;
        // The adapter is built once. Its page callback uses the model, the query args and the
        // reLoad flag of the latest call; later calls only hand it the new list.
        if (pAdapter == null) {
            //第一次进入的时候进行适配器的初始化
            pAdapter = new ProductListAdapter(this, lv_product.getList(), lv_product, bHasStockPrice,
                    (nCurrentPageOnRight) -> {
                        // Uses the reLoad flag saved by the most recent initProductList call, not
                        // the one from the call that built the adapter.
                        if (pageReLoad) {
                            lv_product.initData();
                            nProductID = -1;
                            isReloadList = true;
                        }
                        String queryData = pageModel.getPageQuerySql(productStatus, nCurrentPageOnRight, typeID);
                        lv_product.setData(RetailProductList.this, queryData, pageArgs, lst, checkedProductList);
                        productChanged();
                        if (pAdapter != null) {
                            pAdapter.notifyDataSetChanged();
                        }
                        lv_product.initTouch();
                    });
            // 若在选择产品模式，则直接开启批量操作
            if (isSelectProducts && !isSelectSingleProduct) {
                pAdapter.setOpenBatchOperation(true);
            }
        } else {
            // Later loads keep the same adapter and give it the new list, so its checked state and
            // page callback survive.
            pAdapter.setData(lv_product.getList());
        }
        lv_product.setAdapter(pAdapter);
        productChanged();
        lv_product.initTouch();
    }

    /**
     * Opens a type picker over every row in the type adapter; null checked IDs stop it. The picked
     * index goes to moveSelectedProductsToType through RetailSelectionCallback.
     */
    private void batchMove() {
        long[] productIDs = pAdapter.getCheckedIds();
        if (productIDs == null)
            return;
        ArrayList<HashMap<String, String>> listItem = new ArrayList<>(typeAdapter.getData());
        String[] typeArray = new String[listItem.size()];
        for (int i = 0; i < typeArray.length; i++) {
            typeArray[i] = (listItem.get(i).get("name"));
        }
        new SelectDialog<>(this, typeArray, new RetailSelectionCallback(this, listItem, productIDs)).show();
    }

    /**
     * Moves the IDs to the picked row's "id" and, on success, selects that type in the list,
     * falling back to the default position when findPositionById returns a negative value. The
     * batch bar is hidden and the create button shown whether or not the move worked.
     */
    public void moveSelectedProductsToType(ArrayList<HashMap<String, String>> listItem, long[] productIDs, int which){
        String typeName = listItem.get(which).get("id");
        RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(this);
        boolean ifSuccess = retailProductBusinessModel.moveProductsToType(productIDs, typeName);
        retailProductBusinessModel.close();
        if (ifSuccess) {
            ToastUtil.showToast(this, R.string.pos_product_updated);
            int typeSize = typeAdapter.findPositionById("" + typeName);
            if (typeSize < 0) {
                typeSize = typeAdapter.getDefaultSelectedPosition();
            }
            performItemClickInTypeListView(typeSize);
        } else {
            ToastUtil.showToast(this, R.string.pos_product_batch_fail);
        }
        processing_batch.setVisibility(View.GONE);
        btn_create_product.setVisibility(View.VISIBLE);
    }

    private ConfirmDialog barcodeUploadDialog;

    /**
     * 初始化商品项所选择的类型
     */
    private void initTypeList() {
        addTypeLine = findViewById(R.id.line);
        addType = findViewById(com.ixsalia.sapphire.R.id.addType);
        addType.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            showTypeDialog(null);
        });

        typeListView = findViewById(com.ixsalia.vip.R.id.type_body);
        typeAdapter = new ProductTypeAdapter(this, typeListView, bHasProduct, updateClickListener, isSelectProducts);
        typeListView.setAdapter(typeAdapter);
        typeListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        typeListView.setItemChecked(typeAdapter.getDefaultSelectedPosition() - 1, true);
        typeListView.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            BaseAdapter adapter = ToastUtil.getBaseAdapter(typeListView);
            HashMap<String, String> holder;
            // Header rows come before adapter rows, so the adapter index is the list position
            // minus the header count; a negative value means a header was clicked.
            if (position - typeListView.getHeaderViewsCount() < 0) {
                holder = null;
            } else {
                holder = (HashMap<String, String>) adapter.getItem(position - typeListView.getHeaderViewsCount());
            }
            // Clicks sent by performItemClickInTypeListView pass a null view, so this tag lookup
            // only helps for real taps.
            if (holder == null && view != null) {
                holder = (HashMap<String, String>) view.getTag();
            }
            long newTypeId = -1L;
            if (holder != null) {
                String sId = holder.get("id");
                newTypeId = StringUtils.parseLong(sId);
            }
            // 描述: 如果没有找到匹配的tag，多半是`全部`或`无分类`二项
            //       通过position的位置帮着判断一下
            if (newTypeId < 0) {
                AppLogger.INSTANCE.debugMessage("position=" + position);
                if (position == 1) {
                    newTypeId = 0;
                } else if (position == 2) {
                    newTypeId = 500000;
                }
            }

            // 更新每次点击 全部,无分类 条目时同时更新品种ID
            if (newTypeId >= 0) {
                // 描述: 若：已进行过品种全选，但选择新品种，则先把全选的商品记录下来
                if (selectAllProductsInType && selectAllTypeID != newTypeId) {
                    lv_product.materializeAllSelectedProducts();
                }
                typeID = newTypeId;
                // Leaving the type that was selected as a whole drops the select-all state.
                if (selectAllTypeID != typeID) {
                    selectAllProductsInType = false;
                    selectAllTypeID = -1;
                    lv_product.setSelectAllProducts(false);
                }
                if (holder != null) {
                    sAttributeGroupIDs = "" + holder.get("attributeGroupIDs");
                }
            }
            // 批量操作
            if (isSelectProducts) {
                if (!isSelectSingleProduct) {
                    initSelectBatchStatus();
                    updateSelectionClearButtons();
                    setLineVi(false, com.ixsalia.sapphire.R.id.tv_stock_price);
                }
            } else {
                setOpenBatchOperation(false);
            }

            if (!bhasProductsInlocal) {
                return;
            }
            AppLogger.INSTANCE.debugMessage( btn_create_product.isShow + "");
            if (!btn_create_product.isShow) {
                btn_create_product.show();
            }
            showProductListUI();
            // Reloads the first page of the new type with the wildcard filter and a full reset.
            if (newTypeId >= 0) {
                typeID = newTypeId;
                if (holder != null) {
                    sAttributeGroupIDs = "" + holder.get("attributeGroupIDs");
                }
                initProductList(INIT_FILTER, true);
                AppLogger.INSTANCE.debugMessage("更新商品列表");
            }
        });
    }

    /**
     * Chooses the empty-list message by filterTxt length: "%%" (length 2) gives the no-product
     * text, while "%a%" (length 3) gives the not-found text. The batch entry is shown only when
     * the list has rows and the user has edit rights.
     */
    private void productChanged() {
        if (lv_product.getList().size() == 0) {
            if (filterTxt.length() > 2) {
                tv_no_product.setText(R.string.pos_product_not_find);
            } else {
                tv_no_product.setText(R.string.pos_no_product);
            }
        }

        if (lv_product.getList().size() == 0) {
            ll_product.setVisibility(View.GONE);
            AppLogger.INSTANCE.debugMessage("ll_product GONE");
            tv_no_product.setVisibility(View.VISIBLE);
            batch_operation.setVisibility(View.GONE);
        } else {
            if (bHasProduct && canChangeProduct) {
                batch_operation.setVisibility(View.VISIBLE);
            }
            ll_product.setVisibility(View.VISIBLE);
            tv_no_product.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the create button to the bottom-right corner; setMargins takes pixels, so the offsets
     * are 100 px from the right and 36 px from the bottom.
     */
    private void showProductListUI() {
        ll_product.setVisibility(View.VISIBLE);
        AppLogger.INSTANCE.debugMessage( "ll_product VISIBLE");
        tv_create_title.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                btn_create_product.getLayoutParams().width,
                btn_create_product.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 100, 36);
        btn_create_product.setLayoutParams(layoutParams);
        btn_create_product.setAttributes();
    }

    /**
     * Centres the create button above the create title; the title's ID is set again so the ABOVE
     * rule has a matching anchor.
     */
    private void showCreateUI() {
        ll_product.setVisibility(View.GONE);
        tv_create_title.setVisibility(View.VISIBLE);
        tv_create_title.setId(com.ixsalia.sapphire.R.id.tv_create_title);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                btn_create_product.getLayoutParams().width,
                btn_create_product.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.ABOVE, com.ixsalia.sapphire.R.id.tv_create_title);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btn_create_product.setLayoutParams(layoutParams);
        btn_create_product.setAttributes();
    }

    PopupWindow popupWindow;

    @SuppressLint("InflateParams")
    private void showPopUpWindow(View anchorview) {
        // 获取自定义布局文件的视图
        if (popupWindow == null) {
            final int width, height;
            View customView = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_product_import_export_menu, null);
            customView.findViewById(R.id.btn_import).setOnClickListener(new ImportProductClickListener(this));
            customView
                    .findViewById(com.ixsalia.sapphire.R.id.btn_export)
                    .setOnClickListener(new ExportClickListener(this));
            // 创建PopupWindow
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(customView, width, height, true);

            // 设置popwindow动画
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
        }

        Rect rect = new Rect();
        anchorview.getGlobalVisibleRect(rect);
        int x = rect.right;
        int y = rect.top;
        int popRootX = DeviceUtil.INSTANCE.dpToPx(this, -130.0f);
        int popRootY = DeviceUtil.INSTANCE.dpToPx(this, -60.0f);
        popupWindow.showAsDropDown(anchorview, popRootX, popRootY);
    }

    /**
     * Switches batch mode on or off: the batch bar and the create button swap places, and the
     * right-hand panel hides while batch mode is on. The stock price column is switched only for
     * users who may see it. pAdapter may still be null before the first list load.
     */
    private void setOpenBatchOperation(boolean open) {
        if (open) {
            processing_batch.setVisibility(View.VISIBLE);
            btn_create_product.setVisibility(View.GONE);
            if (canChangeProduct && bHasProduct){
                batch_operation_l.setVisibility(View.VISIBLE);
            }
            rl_right.setVisibility(View.GONE);
        } else {
            processing_batch.setVisibility(View.GONE);
            if (canChangeProduct && bHasProduct){
                btn_create_product.setVisibility(View.VISIBLE);
            }
            batch_operation_l.setVisibility(View.GONE);
            rl_right.setVisibility(View.VISIBLE);
        }
        // 有进价权限时才切换进价列的显示
        if (bHasStockPrice) {
            setLineVi(!open, com.ixsalia.sapphire.R.id.tv_stock_price);
        }
        if (pAdapter != null) {
            pAdapter.setOpenBatchOperation(open);
        }
        onCheckedChange();
    }

    /**
     * Copies the list into an array; null gives an empty array.
     */
    public String[] getStringArray(ArrayList<String> strList) {
        String[] strArray;
        if (strList != null) {
            int size = strList.size();
            strArray = new String[size];
            for (int i = 0; i < size; i++) {
                strArray[i] = strList.get(i);
            }
        } else {
            strArray = new String[]{};
        }
        return strArray;
    }

    /**
     * Unboxes each element into a primitive array; null gives an empty array.
     */
    public long[] getLongArray(ArrayList<Long> longList) {
        long[] longArray;
        if (longList != null) {
            int size = longList.size();
            longArray = new long[size];
            for (int i = 0; i < size; i++) {
                longArray[i] = longList.get(i);
            }
        } else {
            longArray = new long[]{};
        }
        return longArray;
    }

    ConfirmDialog beforeBatchDeleteDialog;
    long[] checkedProductIDs;

    /**
     * The dialog is created once, but the IDs are stored on every call so
     * BatchDeleteDialogListener works on the latest selection.
     */
    private ConfirmDialog getBeforeBatchDeleteDialog(long[] idList) {
        checkedProductIDs = idList;
        if (beforeBatchDeleteDialog == null) {
            beforeBatchDeleteDialog = new ConfirmDialog(RetailProductList.this, new BatchDeleteDialogListener(this));
            beforeBatchDeleteDialog.setContent(getString(R.string.pos_product_batch_delete_prompt));
        }
        return beforeBatchDeleteDialog;
    }

    // 点击确定按钮操作
    final void onClickSure() {
        // 描述: 打印勾选的商品
        if (checkProductToPrint) {
            ReceiptPrinter single = ReceiptPrinter.getInstance(this);
            if (checkedProductList.size() == 0) {
                return;
            }
            if (PrintUsageManager.getInstance(this).getReceiptPrinters().size() == 0) {
                ToastUtil.toast(com.ixsalia.sapphire.R.string.pos_please_connect_receiptr);
            } else {
                ToastUtil.toast(com.ixsalia.sapphire.R.string.pos_check_product_toast_print);
                single.print(single.buildProductContent(checkedProductList), null);
            }
            finish();
            return;
        }
        // 描述: 为防止用户快速点击确定（这种操作导致数据被插入了两次），限制一下处理并屏蔽一下UI
        if (isConfirmingSelection) {
            return;
        }
        isConfirmingSelection = true;
        if (null != confirm_right) {
            confirm_right.setEnabled(false);
        }
        // 描述: 显示 waitingDialog，给用户一个明显的提示
        showWaitingDialog(true);
        // 描述: 延迟100毫秒来处理，以给等待框一个显示的时间
        getWindow().getDecorView().postDelayed(
                this::completeProductSelection,
                100
        );
    }

    /**
     * Builds the result from checkedProductList. A type-wide select-all is first turned into
     * explicit entries, every ID is returned, and at most 3 names are collected from entries that
     * have values. Example: 5 checked products give a count of 5, 5 IDs and the names of the first
     * 3 entries in the map's iteration order. The finally block resets the guard and dialog even
     * when building fails.
     */
    private void completeProductSelection() {
        try {
            boolean checkedAllProductInType = selectAllProductsInType && selectAllTypeID == typeID;
            if (checkedAllProductInType) {
                lv_product.materializeAllSelectedProducts();
            }
            ArrayList<Long> longArrayList = new ArrayList<>();
            ArrayList<String> stringArrayList = new ArrayList<>();
            //checkedProductList用获得所选取的产品的相关信息
            for (long id : checkedProductList.keySet()) {
                Map<String, String> values = checkedProductList.get(id);
                longArrayList.add(id);
                if (values != null && stringArrayList.size() < 3) {
                    stringArrayList.add(values.get("sProductName"));
                }
            }
            //把值放到新的Intent中去
            Bundle mBundle = new Bundle();
            mBundle.putInt(SELECTED_PRODUCT_COUNT_KEY, checkedProductList.size());
            if (isGetProductName) {
                //全选模式下，不需要返回商品名称
                mBundle.putStringArray("names", checkedAllProductInType ? new String[]{} : getStringArray(stringArrayList));
            }
            mBundle.putLongArray("IDs", getLongArray(longArrayList));
            Intent intent = new Intent();
            intent.putExtras(mBundle);
            RetailProductList.this.setResult(RESULT_OK, intent);

            finish();
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            ToastUtil.toast(R.string.pos_product_batch_fail);
        } finally {
            showWaitingDialog(false);
            isConfirmingSelection = false;
            if(null != confirm_right) {
                confirm_right.setEnabled(true);
            }
        }
    }

    /**
     * 导出文件
     */
    final void exportFile() {
        if (PosSettings.getInstance().getProductExportMode() == 1) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.toast(R.string.pos_report_export_mail_no_network);
            } else {
                MailExportDialog mailAddressDialog = new MailExportDialog(RetailProductList.this, new ExportDownloadCallback(this));
                mailAddressDialog.show();
                mailAddressDialog.focusInput();
            }
        } else {
            setExport();
            popupWindow.dismiss();
        }
    }

    private boolean hasProductsInlocal() {
        int dataCount = 0;
        DatabaseRestorer databaseRestorer = new DatabaseRestorer(this);
        RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(this);
        String querySql = retailProductBusinessModel.getProductQuerySql(INIT_FILTER, 1);
        if (querySql != null) {
            Cursor cursor = databaseRestorer.queryPage(querySql, retailProductBusinessModel.getQueryArgs(INIT_FILTER), 10, 0);
            dataCount = cursor.getCount();
            cursor.close();
            retailProductBusinessModel.close();
        }
        return dataCount > 0;
    }

    /**
     * Clears the search boxes without firing the watcher, then shows the list layout and loads the
     * first page with a full reset.
     */
    final void initUI() {
        clearEtQuery();
        bhasProductsInlocal =true;
        if (bhasProductsInlocal) {
            showProductListUI();
            initProductList(INIT_FILTER, true);
        } else {
            showCreateUI();
            batch_operation.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog's callback opens the attribute list with request code 107; onActivityResult then
     * makes the dialog reload its attribute list.
     */
    private void initTypeDialog() {
        typeDialog = new ProductTypeDialog(this, () -> {
            Intent intent = new Intent(getActivity(), AttributeList.class);
            intent.putExtra("isActivityResult", true);
            startActivityForResult(intent, 107);
        });

        typeDialog.setListener(new TypeDialogCallback(this));
    }

    /**
     * A null map opens the dialog to create a type; a row map opens it to edit that row, where an
     * isShowOnCash of "0" is passed as true.
     */
    final void showTypeDialog(HashMap<String, String> map) {
        if (typeDialog == null) {
            initTypeDialog();
        }
        if (map == null) {
            typeDialog.showForEdit(null, null, "", true);
        } else {
            typeDialog.showWithGroups(map.get("id"), map.get("name"), "", "0".equals(map.get("isShowOnCash")),
                    map.get("attributeGroupIDs"));
        }
    }

    /**
     * Each watcher is detached while its box is cleared so the code-driven change does not start a
     * new query.
     */
    private void clearEtQuery() {
        et_query.removeTextChangedListener(product_query_Watcher);
        et_query.setText("");
        et_query.addTextChangedListener(product_query_Watcher);
        et_input_query.removeTextChangedListener(product_query_Watcher);
        et_input_query.setText("");
        et_input_query.addTextChangedListener(product_query_Watcher);

    }

    /**
     * The two export rows are built once: the USB row carries a null address and the mail row
     * carries exportTypeMail, which is how clickExportType tells them apart. The chooser fills the
     * screen with a root a quarter of its width, for example 480 px on a 1920 px wide display.
     */
    final void setExport() {
        if (exportSelectData == null) {
            exportSelectData = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", getString(R.string.pos_report_export_to_u));
            map.put("state", null);
            map.put("address", null);
            exportSelectData.add(map);
            //电子邮件
            map = new HashMap<String, String>();
            map.put("name", getString(R.string.pos_report_export_to_mail));
            map.put("state", null);
            map.put("address", exportTypeMail);
            exportSelectData.add(map);
        }
        if (exportSelectDialog == null) {
            exportSelectAdapter = new ExportSelectAdapter(this, exportSelectData,
                    R.layout.pos_choose_item, new String[]{"name", "state"},
                    new int[]{R.id.spinner_text, R.id.spinner_right});
            exportSelectDialog = new SpinnerDialog(this, false);
            exportSelectDialog.setAdapter(exportSelectAdapter);
            exportSelectDialog.getListView().setOnItemClickListener(new ExportTypeItemClickListener(this));
            exportSelectDialog.setTitle(R.string.pos_report_export_to);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            exportSelectDialog.setWidth(dm.widthPixels);
            exportSelectDialog.setHeight(dm.heightPixels);
            exportSelectDialog.setRootWidth(dm.widthPixels / 4);
        }
        exportSelectAdapter.notifyDataSetChanged();
        exportSelectDialog.show();
    }

    /**
     * Removes the current type's products from checkedProductList. Type 0 clears the whole map.
     * For other types an entry goes when its type equals typeID; when typeID is 500000 or the
     * default type ID, entries of type 500000, 0 or empty also go. Example: typeID 500000 removes
     * a product with an empty type, while typeID 12 keeps a product of type 500000. Entries with
     * null values are kept.
     */
    private void clearSelectedProductsInCurrentType() {
        if (typeID == 0) {
            checkedProductList.clear();
            return;
        }

        Iterator<Map.Entry<Long, Map<String, String>>> iterator = checkedProductList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Map<String, String>> idAndProduct = iterator.next();
            Map<String, String> product = idAndProduct.getValue();
            if (product == null) {
                continue;
            }

            String sKey = product.get("nProductType");
            long productTypeID = ToastUtil.parseLong(sKey);

            boolean bNotDefTypeId = 500000L != typeID && !String.valueOf(typeID).equals(defaultProductTypeID);

            if (typeID != productTypeID) {
                //产品没有品种或者默认品种会被放到没有分类中去
                if (bNotDefTypeId
                        || !(productTypeID == 500000L || productTypeID == 500000L || productTypeID == 0 || TextUtils.isEmpty(sKey))) {
                    continue;
                }
            }
            iterator.remove();
        }
    }

    /**
     * Wires the batch bar. In multi-select mode "move" becomes clear-selection and the delete
     * button takes over as the select-all button, so the listener set below lands on it; otherwise
     * move and delete start the batch actions. The pager's page listener is also set here.
     */
    private void intiBatch() {
        rl_right = findViewById(com.ixsalia.wallet.R.id.rl_right);
        batch_operation_l = findViewById(com.ixsalia.vip.R.id.batch_operation_l);
        //取消的按钮
        batch_canal = (TextView) findViewById(com.ixsalia.vip.R.id.batch_canal);
        batch_canal.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            setOpenBatchOperation(false);
            lv_product.notifyData();
        });
        //全选
        batch_select_all = (TextView) findViewById(com.ixsalia.vip.R.id.batch_select_all);
        //入口
        batch_operation = findViewById(com.ixsalia.vip.R.id.batch_operation);
        processing_batch = findViewById(com.ixsalia.sapphire.R.id.processing_batch);
        batch_operation.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            setOpenBatchOperation(true);
            lv_product.notifyData();
        });
        move = findViewById(com.ixsalia.sapphire.R.id.move);
        delete = findViewById(R.id.delete);

        if (isSelectProducts){
            if (!isSelectSingleProduct) {
                move.setText(com.ixsalia.sapphire.R.string.pos_clear_select_product);
                move.setOnClickListener(view -> {
                    TrackViewHelper.trackViewOnClick(view);
                    clearAllSelectedProducts();
                });
                // The layout's own select-all box is left without words or a listener here: hidden.
                batch_select_all.setVisibility(View.GONE);
                batch_select_all = delete;
                batch_select_all.setEnabled(true);
            }
        }else{
            move.setOnClickListener(view -> {
                TrackViewHelper.trackViewOnClick(view);
                batchMove();
            });
            delete.setOnClickListener(view -> {
                TrackViewHelper.trackViewOnClick(view);
                goBatchDelete();
            });
        }
        //全选 操作！
        batch_select_all.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            boolean checkedAllProductInType = selectAllProductsInType && selectAllTypeID == typeID;
            if (!checkedAllProductInType && !pAdapter.isAllChecked()) {
                // 描述: 若当前品种全选
                selectAllProductsInType = true;
                selectAllTypeID = typeID;
                lv_product.setSelectAllProducts(true);
                pAdapter.checkItem(null);

                for (Map<String, String> product : pAdapter.data) {
                    checkedProductList.put(ToastUtil.parseLong(product.get("_id")), product);
                }
            } else {
                // 描述: 若已全选，则取消全选
                if (checkedAllProductInType) {
                    lv_product.materializeAllSelectedProducts();
                    // 描述: 清除当前品类下的已选商品
                    clearSelectedProductsInCurrentType();
                } else {
                    // 描述: 清空多选列表中当前分页的商品
                    for (Map<String, String> product : pAdapter.data) {
                        checkedProductList.remove(ToastUtil.parseLong(product.get("_id")));
                    }
                }
                selectAllProductsInType = false;
                selectAllTypeID = -1;
                lv_product.setSelectAllProducts(false);
                pAdapter.uncheckItem(null);
            }
            onCheckedChange();
            lv_product.notifyData();
        });
        updateSelectionClearButtons();

        pageNum.setPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Only in multi-select mode: both buttons are shown and labelled as clear-selection and
     * select-all.
     */
    private void updateSelectionClearButtons() {
        if (isSelectProducts && !isSelectSingleProduct) {
            if (move != null && delete != null) {
                move.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                move.setText(com.ixsalia.sapphire.R.string.pos_clear_select_product);
                delete.setText(R.string.pos_product_batch_select_all);
            }
        }
    }

    /**
     * Drops every selection, including IDs seeded from the intent, and refreshes the texts and
     * rows.
     */
    private void clearAllSelectedProducts() {
        selectAllProductsInType = false;
        selectAllTypeID = -1;
        lv_product.setSelectAllProducts(false);
        checkedProductList.clear();
        pAdapter.uncheckItem(null);
        onCheckedChange();
        lv_product.notifyData();
    }

    /**
     * Null checked IDs mean there is nothing to delete; otherwise the confirm dialog opens, and
     * its listener reads the IDs stored by getBeforeBatchDeleteDialog.
     */
    private void goBatchDelete() {
        long[] checkedProductIDs = pAdapter.getCheckedIds();
        AppLogger.INSTANCE.debugMessage( Arrays.toString(checkedProductIDs));
        if (checkedProductIDs == null)
            return;
        getBeforeBatchDeleteDialog(checkedProductIDs).show();
    }

    /**
     * Applies only to et_query: it returns true when the touch falls outside the box's rectangle
     * in the window, with the edges counted as outside. Every other view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v == et_query)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击位置在输入框之外时隐藏
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * The dialog is created once; its text and button label are set again before each show.
     */
    public void showWarningDialog() {
        if (mWarningDialog == null) {
            mWarningDialog = new ConfirmDialog(this, 3, new EmptyDialogListener(this));
        }
        mWarningDialog.setContent(getString(com.ixsalia.sapphire.R.string.please_use_web_client_import_product));
        mWarningDialog.setSingleButtonText(getString(R.string.pos_dialog_button_ok));
        if (mWarningDialog != null) {
            mWarningDialog.show();
        }
    }

    private ConfirmDialog mWarningDialog;

    /**
     * Switches the visible search box as a side effect: name search shows et_input_query and
     * removes et_query from the layout, while barcode search shows et_query and hides
     * et_input_query but keeps its space.
     */
    public ScanClearEditText getEditTextByType() {
        if (filter != null) {
            if (filter.equals("sProductName")){
                et_query.setVisibility(View.GONE);
                et_input_query.setVisibility(View.VISIBLE);
                return et_input_query;
            }
        }
        et_input_query.setVisibility(View.INVISIBLE);
        et_query.setVisibility(View.VISIBLE);
        return et_query;
    }

    /** 批量操作中全选文本及按钮状态的设置 */
    public void onCheckedChange() {
        if (!bhasProductsInlocal) {
            delete.setEnabled(false);
            move.setEnabled(false);
            return;
        }
        if (pAdapter == null) {
            return;
        }

        if (isSelectProducts) {
            // 描述: 是否已经全选
            boolean checkedAllProductInType = selectAllProductsInType && selectAllTypeID == typeID;
            // 描述: 当已全选时，显示“不全选”字串
            batch_select_all.setText(checkedAllProductInType
                    ? R.string.pos_product_batch_select_notall
                    : R.string.pos_product_batch_select_all);
        } else if (pAdapter.isAllChecked()) {
            batch_select_all.setText(R.string.pos_product_batch_select_notall);
        } else {
            batch_select_all.setText(R.string.pos_product_batch_select_all);
        }
        if (pAdapter.checkedCount > 0) {
            delete.setEnabled(true);
            move.setEnabled(true);
        } else {
            if (!isSelectProducts) {
                delete.setEnabled(false);
                move.setEnabled(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.INSTANCE.debugMessage( "onCreate");
        // 自定义标题
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_product_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.sapphire.R.layout.pos_product_title);

        Intent intent = getIntent();
        isSelectSingleProduct = intent.getBooleanExtra(SELECT_SINGLE_PRODUCT_KEY, false);
        isSelectProducts = intent.getBooleanExtra(SELECT_PRODUCT_KEY, false);
        isSelectBarcodeProducts = intent.getBooleanExtra(SELECT_SINGLE_BARCODE_PRODUCT_KEY, false);
        isGetProductName = intent.getBooleanExtra(SELECT_GET_PRODUCT_NAME, false);
        selectedProductIDFromFilter = intent.getLongArrayExtra(SELECTED_PRODUCTIDS_KEY);
        isHaveBatch = intent.getBooleanExtra("isHaveBatch",true);
        checkProductToPrint = intent.getBooleanExtra(SELECT_SINGLE_CHECK_PRODUCT_TO_PRINT, false);

        defaultProductTypeID = ToastUtil.getDefaultProductTypeID();
        // 是否允许开启私房菜
        mAllowOwnDiet = PosSettings.getInstance().isAllowOwnDiet();

        initPermission();

        setTitleTextView(com.ixsalia.sapphire.R.string.mainmenu_product_management);
        getComponentsInThisView();
        getAllListenerEvents();

        // 在选择模式下不允许直接编辑产品
        canChangeProduct = !isSelectProducts;

        initSearchMessage();
        checkedProductList = new HashMap<>();

        // Caller IDs are added without row data; completeProductSelection returns them even if
        // they are never shown.
        if (selectedProductIDFromFilter != null) {
            for (int i = 0; i < selectedProductIDFromFilter.length; i++) {
                // 这里不缓存商品本身的值，只记录id
                checkedProductList.put(selectedProductIDFromFilter[i], null);
            }
        }

        initUI();
        initTitle();
    }

    @Override
    protected void onDestroy() {
        // Closes the list and the last page model kept for page callbacks.
        lv_product.close();
        if (pageModel != null) {
            pageModel.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 refreshes the type dialog's attributes, import rebuilds the whole UI, and create and
        // update change the list in place only when the editor returned RESULT_OK.
        switch (requestCode) {
            case 107: {
                if (null != typeDialog) {
                    typeDialog.initAllAttributeList();
                }
                break;
            }
            case importRequestCode: {
                // 导入返回
                initUI();
                break;
            }
            case REQUEST_CODE_CREATE: {
                // 新建商品保存后返回到这里
                if (resultCode == RESULT_OK) {
                    // Only a saved ProductEntity leads to afterCreateProduct; a missing extra
                    // leaves the list unchanged.
                    ProductEntity productEntity = (ProductEntity) data.getSerializableExtra("productAttributes");
                    if (productEntity != null) {
                        afterCreateProduct(productEntity);
                    }
                }
                break;
            }
            case REQUEST_CODE_UPDATE:
                //保存   修改商品信息界面   返回到这里
                if (resultCode == RESULT_OK) {
                    afterUpdateProduct(data);
                }
                break;
        }
    }

    /**
     * Applies the editor's result to the row at nEditPosition. A delete removes it. An update
     * removes it when its status no longer fits a status filter; otherwise its values are merged
     * into the row in place and the row is dropped if it left a specific type. Example: viewing
     * type 12, a product moved to type 15 disappears from the list.
     */
    private void afterUpdateProduct(Intent data) {
        boolean isDelete = data.getBooleanExtra("isDelete", false);
        boolean isUpdate = data.getBooleanExtra("isUpdate", false);
        if (isDelete) {
            removeProduct();
        }

        if (isUpdate && !lv_product.getList().isEmpty()) {
            if(lv_product.getList().size()>nEditPosition){
                Map<String, String> item = lv_product.getList().get(nEditPosition);
                ProductEntity productEntity = (ProductEntity) data.getSerializableExtra("productAttributes");
                if (productStatus.length != 3 && ToastUtil.parseInt(item.get("nProductStatus")) != productEntity.status) {
                    removeProduct();
                } else {
                    lv_product.addRemoveItem(productEntity.getID() + "",productEntity.getBarcode() , 1);

                    // Checked again because addRemoveItem has just run on the same list.
                    if (nEditPosition >= lv_product.getList().size()) {
                        return;
                    }

                    HashMap<String, String> newMap = productEntityToHashMap(productEntity);
                    for (Map.Entry<String, String> mapEntry : newMap.entrySet()) {
                        item.put(mapEntry.getKey(), mapEntry.getValue());
                    }

                    String productType = newMap.get("nProductType");
                    int size = lv_product.getList().size();
                    if (typeID > 0 && !productType.equals(typeID + "") && size > 0) {//品种发生改变时从当前列表移除
                        if (nEditPosition >= 0 && nEditPosition < size) {
                            lv_product.getList().remove(nEditPosition);
                        }
                    }

                    // Transcript mode 0 keeps the list from scrolling itself when the data
                    // changes.
                    lv_product.setTranscriptMode(0);
                    lv_product.notifyData();

                    if (lv_product.getList().size() == 0) {
                        productChanged();
                    }
                }
            }

        }
    }

    /**
     * 修改产品
     *
     * @param position
     */
    @SuppressLint("CheckResult")
    final void editProduct(int position) {
        showWaitingDialog(true);
        Observable.<ProductDialogEntity>create(emitter -> {
            boolean offlineMode = PosSettings.getInstance().isOfflineMode();
            String stockPrice;
            if (!offlineMode) {
                // 在线时从服务器查询商品进价
                Map<String, String> item = lv_product.getList().get(position);
                HashMap<String, String> params = new HashMap<>();
                params.put("productId", "" + item.get("_id"));
                NetworkClient networkClient = new NetworkClient();
                LqkResponse result = networkClient.post(networkClient.buildRequestBody(params),
                        ServerUrls.INSTANCE.costPrice(), 1);
                if (!result.getIsSuccess()) {
                    throw new IllegalAccessException(getString(com.ixsalia.sapphire.R.string.failed_to_query_product_information_please_check_the_network));
                }
                stockPrice = "" + StringUtils.parseDouble(ToastUtil.formatAmount(
                        Double.valueOf(ToastUtil.getDouble(result.getMessage())), true, false));
            } else {
                stockPrice = "0";
            }
            emitter.onNext(getProductAttributes(position, 4, stockPrice, offlineMode));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(productAttributes -> {
            showWaitingDialog(false);
            Intent intent = new Intent(RetailProductList.this, NewProductEditActivity.class);
            intent.putExtra("sProductAttributes", productAttributes);
            intent.putExtra("isCreate", false);
            startActivityForResult(intent, REQUEST_CODE_UPDATE);
        }, e -> {
            showWaitingDialog(false);
            TrackLogger.INSTANCE.reportException(e);
            ToastUtils.INSTANCE.showMessage(e.getMessage());
        });
    }

    /**
     * 获取产品的属性用于进行各属性值相关动作
     */
    final ProductDialogEntity getProductAttributes(int position, int showWhere, String stockPrice, boolean isOffline) {
        nEditPosition = position;
        Map<String, String> item = lv_product.getList().get(position);
        String sProductID = "" + Long.valueOf("" + item.get("_id"));
        String sProductName = "" + item.get("sProductName");
        String sProductName2 = item.get("sSpareField5");
        String sProductBarcode = "" + item.get("sBarcode");
        String sProductPrice = "" + item.get("fStockPrice");
        String sType = "" + item.get("nProductType");

        // Example: row type "500000" with a default type ID "3" that the type adapter contains
        // gives type "3"; a default type not in the adapter keeps "500000".
        String productType = String.valueOf(500000L).equals(sType) && typeAdapter.findPositionById(defaultProductTypeID) >= 0
                ? defaultProductTypeID : sType;
        String sPrice = ToastUtil.formatPrice(this, "" + item.get("fSalePrice"), true);
        String qty = ToastUtil.formatQuantity("" + item.get("nStockQty"), false, false, 3);
        String sVipPrice = ToastUtil.formatPrice(this, "" + item.get("fDiscountSalePrice"), true);

        String scaleCode = item.get("nSpareField3");
        String weightFlag = item.get("weightFlag");//是否是称重商品
        String weightExtra = ToastUtil.formatQuantity("" + item.get("weightExtra"), false, false, 3);

        //　产品预警库存
        boolean warnStockOpen = ToastUtil.parseInt(item.get("fSpareField3")) == 1;
        String sWarnStock = ToastUtil.formatQuantity("" + item.get("fSpareField4"), false, false, 3);

        RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(this);
        Pair<String, ProductUnitEntity> stringProductUnitEntityPair = retailProductBusinessModel.queryAdditionalInfoAndUnit(sProductID);
        retailProductBusinessModel.close();
        String productOrigin = "";
        String ingredientDescription = "";
        double extraCoupon = 0;
        // Bad JSON is printed and ignored, leaving origin and ingredients empty and the extra
        // coupon 0.
        if (!TextUtils.isEmpty(stringProductUnitEntityPair.first)) {
            try {
                JSONObject additional = new JSONObject(stringProductUnitEntityPair.first);
                productOrigin = additional.optString("placeOfOrigin", "");
                ingredientDescription = additional.optString("ingredientDescription", "");
                extraCoupon = additional.optDouble("extraCoupon", 0.0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(this);
        ProductDialogEntity entity = productSpareFieldModel.queryProductDialogEntity(sProductID);
        productSpareFieldModel.close();
        // 默认图片
        PosProductImageEntity imageEntity = new PosProductImageEntity();
        long productId = ToastUtil.parseLong(sProductID);
        imageEntity.setProductID(productId);
        imageEntity.setImagePath(item.get("sDefaultImage"));
        imageEntity.setImageKey(ToastUtil.parseLong(item.get("updateTime")));
        PosProductImageEntity posProductImageEntity = ProductImageLoader.INSTANCE.parseDefaultImage(imageEntity,
                item.get("sSpareField1"), System.currentTimeMillis(), productId);

        return new ProductDialogEntity.Builder()
                .sProductID(sProductID)
                .sProductName(sProductName)
                .sProductName2(sProductName2)
                .sBarcode(sProductBarcode)
                .sPrice(sPrice)
                .sQty(qty)
                .nShowWhere(showWhere)
                .fStockPrice(isOffline ? sProductPrice : stockPrice)
                .fCostPrice(isOffline ? sProductPrice : stockPrice)
                .type(productType)
                .fVipPrice(sVipPrice)
                .hotKey(entity.getHotKey())
                .priceType(entity.getPriceType())
                .weight(weightFlag)
                .isWeightOpen(entity.isWeightOpen())
                .weightExtra(weightExtra)
                .plu(entity.getPlu())
                .scaleCode(scaleCode)
                .productSpecification(entity.getProductSpecification())
                .guaranteePeriod(entity.getGuaranteePeriod())
                .guaranteePeriodOpen(entity.isGuaranteePeriodOpen())
                .guaranteePeriodPreDay(entity.getGuaranteePeriodPreDay())
                .imageUrl(posProductImageEntity != null ? posProductImageEntity.getImagePath() : null)
                .imageUrlCreateTime(posProductImageEntity != null ? posProductImageEntity.getImageKey() : System.currentTimeMillis())
                .productOrigin(productOrigin)
                .extraCoupon(extraCoupon)
                .partInMemberPoint(entity.isPartInMemberPoint())
                .isAllowedGiftAmountPay2(entity.isAllowedGiftAmountPay())
                .productStatus(ToastUtil.parseInt(item.get("nProductStatus")))
                .ingredientDescription(ingredientDescription)
                .warnStock(sWarnStock)
                .sAttributeGroupIDs(entity.getsAttributeGroupIDs())
                .productUnitEntity(stringProductUnitEntityPair.second)
                .warnStockOpen2(warnStockOpen)
                .build();
    }

    /**
     * Removes the edited row when its index is still in range. It then re-selects the current type
     * to reload the list, or rebuilds the UI once the list is empty.
     */
    private void removeProduct() {
        lv_product.setTranscriptMode(0);
        int size = lv_product.getList().size();
        if (size > 0) {
            if (nEditPosition >= 0 && nEditPosition < size) {
                lv_product.getList().remove(nEditPosition);
            }
        }

        lv_product.setTranscriptMode(0);
        lv_product.notifyData();

        // 列表中还有商品时，重新选中当前品种
        if (lv_product.getList().size() > 0) {
            int nPosition = typeAdapter.findPositionById("" + typeID);
            performItemClickInTypeListView(nPosition);
        } else { //已经删除完毕
            initUI();
        }
    }

    /**
     * Positions below getDefaultSelectedPosition() - 1 are ignored. It closes batch mode and then
     * calls the type list's click handler with a null view, so the row map must come from the
     * adapter, before marking the row checked.
     */
    final void performItemClickInTypeListView(int position) {
        if (position >= typeAdapter.getDefaultSelectedPosition() - 1) {
            if (pAdapter != null)
                pAdapter.setOpenBatchOperation(false);//关闭批量操作
            typeListView.getOnItemClickListener().onItemClick(typeListView, null, position, 0);
            typeListView.setItemChecked(position, true);
            typeListView.setSelection(position);
        }
    }

    // 商品详情页新建商品保存后触发
    private void afterCreateProduct(ProductEntity productEntity) {
        HashMap<String, String> map = productEntityToHashMap(productEntity);

        if (bhasProductsInlocal == false) {
            initUI();
        } else {
            lv_product.getList().add(0, map);
            lv_product.addRemoveItem(productEntity.getID()+"",productEntity.getBarcode() , 0);
            int nOldSize = lv_product.getList().size();
            if (nOldSize == 1 && INIT_FILTER.equals(filterTxt)) {
                initUI();
            } else {
                lv_product.setTranscriptMode(0);
                lv_product.notifyData();
                lv_product.setListViewPos(0);
                int nPosition;
                String type = productEntity.getTypeID() + "";
                nPosition = typeAdapter.findPositionById(type);
                performItemClickInTypeListView(nPosition);
            }
        }
    }

    @NonNull
    private HashMap<String, String> productEntityToHashMap(ProductEntity productEntity) {
        HashMap<String, String> map = new HashMap<>();

        map.put("_id",productEntity.getID()+"");
        map.put("sProductName",productEntity.getName()+"");
        map.put("sBarcode",productEntity.getBarcode()+"");
        map.put("fStockPrice",productEntity.getStockPrice()+"");
        map.put("nProductType",productEntity.getTypeID()+"");
        map.put("fSalePrice",productEntity.getPrice()+"");
        map.put("weightExtra",productEntity.getWeightExtra()+"");
        map.put("nStockQty",productEntity.getQuantity()+"");
        map.put("fDiscountSalePrice",productEntity.getMemberPrice()+"");
        map.put("nSpareField3",productEntity.getnSpareField3()+"");
        map.put("nSpareField4",productEntity.getPriceType()+"");
        map.put("nProductStatus",productEntity.getStatus()+"");
        map.put("fSpareField3",productEntity.getWarnStock()+"");
        map.put("fSpareField4",(productEntity.isWarnStockOpen()? 1:0)+"");

        return map;
    }

    @Override
    protected void onResume() {
        if (isNeedUpdate) {
            AppLogger.INSTANCE.debugMessage( "onResume");
            MobclickAgent.onResume(this);
            typeAdapter.updateData();
        } else {
            isNeedUpdate = true;
        }
        super.onResume();
    }

    private void updatePinyin() {
        new BusinessModelThread(this).start();
    }

    /**
     * Shows or hides the view with this ID in every child of ll_blank; any exception, such as a
     * child without that view, ends the loop and is only printed.
     */
    private void setLineVi(boolean isCharge, int id) {
        try {
            int nChildCount = ll_blank.getChildCount();
            AppLogger.INSTANCE.debugMessage("nChildCount=" + nChildCount);
            int visibility = isCharge ? View.VISIBLE : View.GONE;
            View chileView;
            for (int i = 0; i < nChildCount; i++) {
                chileView = ll_blank.getChildAt(i);
                chileView.findViewById(id).setVisibility(visibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 导出商品数据并通过邮件发送 */
    class MailExportThread extends Thread {
        private String mailAddress;

        MailExportThread(String mailAddress) {
            this.mailAddress = mailAddress;
        }

        @Override
        public void run() {
            super.run();
            ProductExcelManager productExcelManager = new ProductExcelManager(RetailProductList.this);
            productExcelManager.createExportFileName(RetailProductList.this.getString(R.string.pos_product_product_title));
            String message = null;
            String title = RetailProductList.this.getString(R.string.pos_product_product_title);
            File file = productExcelManager.buildExportFile(title
                    , ProductExcelManager.title
                    , RetailProductList.this.getString(com.ixsalia.sapphire.R.string.pos_import_product_description));
            // A null file reports an export failure; a false result from sendMail reports a send
            // failure.
            if (file == null) {
                message = RetailProductList.this.getString(R.string.pos_report_export_u_fail);
            } else if (!MailSender.INSTANCE.sendMail(
                    new String[]{mailAddress}
                    , RetailProductList.this.getString(com.ixsalia.sapphire.R.string.pos_report_export_mail_title_product)
                    , RetailProductList.this.getString(com.ixsalia.sapphire.R.string.pos_mail_appendix_product_data)
                    , new String[]{file.getAbsolutePath()})) {
                message = RetailProductList.this.getString(R.string.pos_report_export_mail_send_fail);
            }
            if (message == null)//表示发送成功
            {
                //存储
                RetailProductList.this.getIxsaliaPreferenceManager().saveMailAddress(mailAddress);
            }
            // Message 0 goes to MailSendHandler on the main thread; a null obj means the send
            // worked.
            RetailProductList.this.handler.obtainMessage(0, message).sendToTarget();
        }
    }


}
