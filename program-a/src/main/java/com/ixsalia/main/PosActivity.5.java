package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentTransaction;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.base.DbHelper;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.hardware.HardwareMonitorDialog;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.latency.NetworkLatencyDialog;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.poscache.PosCacheEntity;
import com.ixsalia.main.poscache.PosCacheProductEntity;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.settlement.PaidSecondTypeItem;
import com.ixsalia.main.settlement.SettlementController;
import com.ixsalia.member.NfcHelper;
import com.ixsalia.member.select.OfflineVipSelectDialog;
import com.ixsalia.member.select.OnlineVipSelectDialog;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.product.ImportLoadingDialog;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.report.onlinepay.OnlinePayReportActivity;
import com.ixsalia.scale.ScaleManager;
import com.ixsalia.sync.download.SyncManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewLqkPageView;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewPageRecyclerView;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.animation.NumberAnimation;
import com.ixsalia.util.getui.GeTuiManager;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.util.HtmlPageManager;
import com.ixsalia.util.network.util.HttpEventListener;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 收银界面
 */
public class PosActivity extends PosManagerActivity implements ProductView,
        ProductOperationListener, TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {

    /**
     * 打开秤
     */
    private boolean isOpenWeigh;
    /**
     * 打开秤--网口秤
     */
    private boolean isOpenSocketPosScale;

    private int curDecimalPoint;
    /**
     * 数据是否全部改变
     */
    boolean isChangeDataAll;

    ImageCheckBox iv_keyBoard;
    TextView cashSettlementButton;
    /**
     * 重量
     */
    double mWeight;

    ListView lvSearchedProductList;

    /**
     * 重量动画
     */
    NumberAnimation na;
    NumberAnimation currentProductNa;

    DualScreenPresentation presentation;

    TagLabelPresenter tagTemplatePrintManager;

    PosSelectVipDialog vipDialog;


    /**
     * 购物车商品列表
     */
    SelectedProductAdapter selectedAdapter;


    /**
     * 分类adapter
     */
    ProductTypePanel productTypeAdapter;


    View settlementFinishButton;
    TextView tvDataNeedDownLoad;
    ToggleButton tvNoNameProduct;
    PosSettingEntity posSettingEntity;
    View tv_weight_rounding;

    private View searchResult;

    private View product_body_c;

    private View rlNetworkHelp;

    private TextView tv_weight;
    private TextView tv_top_weight;
    ScanClearEditText et_search;
    private RelativeLayout settlementButton;
    TextView tv_current_item_weight;
    private NewPageRecyclerView rvProductList;
    TextView rapidSettlementButton;
    View rSettlementMessage;
    private NewLqkPageView pageNum;
    /**
     * Stays null on devices without NFC support.
     */
    private NfcHelper nfcReadCard = null;
    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);
    View vip_l;

    private ArrayList<PrinterSelection> mSelections;
    private View rlWeightInfo;
    private View noType;

    private View ll_keyBoard;

    private View llOpenCashBox;
    private ProductSearchPanel posActivityProductQuery;
    private IconDotTextView takeAway;
    private View llOptionWeight;
    private boolean bInitialBarcodeEditText = true;
    private ImportLoadingDialog dataDownLoadLoadingWaitDialog;

    private CompositeDisposable destroyDisposable = new CompositeDisposable();
    //[start]快速结账定义
    private SettlementController rapidSettlementRepository = null;
    ConfirmDialog dialog = null;
//    [end]快速结账定义

    PromotionDataLoader mPromotionPresenter;

    /**
     * 处理Enter键事件
     */
    private void handleEnterKeyEvent(KeyEvent event){
        // Only ACTION_UP is handled, so one key press acts once even though both down and up
        // events arrive.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        // The text is read once, before any reset below, so scanBarcode later gets what was typed
        // even after initValueAfterSettlement runs.
        final String searchText = getSearchText();
        // The URL check comes first, so a scanned link opens a web page instead of being treated
        // as a barcode or payment code.
        if (ToastUtil.isUrl(searchText)) { // 检测到URI则自动跳转
            final Intent intent = new Intent(PosActivity.this, SimpleWebViewActivity.class);
            intent.putExtra("url", searchText);
            intent.putExtra("title", getString(com.ixsalia.meituan.R.string.ui_titlebar_back));
            startActivity(intent);
            setSearchText("");
        } else if (searchResult.getVisibility() == View.VISIBLE) {
            // getCheckedItemPosition counts header rows, so they are subtracted to get the row
            // index without headers before the click is replayed.
            int position = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount();
            lvSearchedProductList.performItemClick(null, position, 0);
        } else if (!TextUtils.isEmpty(searchText)
                && isDefaultMode()
                && posSettingEntity.isScanCodeRapidSettlement()
                && settlementFinishButton.getVisibility() == View.GONE
                && PayHelper.INSTANCE.getAuthCodeType(searchText) > 0
                && PosControl.isShowRapid()
        ) {
            // A member attached to the rapid settlement dialog is refused scan payment only when
            // business mode is 1 and member scan pay is turned off.
            final VipEntity vipEntity = rapidSettlementDialog.get().getVipEntity();
            if (vipEntity != null
                    && vipEntity.ID > 0
                    && getIxsaliaPreferenceManager().getBusinessMode() ==1
                    && !RootApplication.getIxsaliaPreferenceManager().isMemberScanPayAllowed()
            ) {
                ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.members_are_not_allowed_to_scan_qr_code_to_pay);
                return;
            }

            // The search box is cleared after rapid settlement so the next scan starts empty.
            clientRapidSettlement(true, searchText, false, true);
            et_search.setText("");
        } else {
            // When settlement has not finished, Enter acts as the settle button. Otherwise the
            // previous order is reset and the text is scanned as a barcode.
            if (settlementFinishButton.getVisibility() == View.GONE) {
                settlementButton.performClick();
            } else {
                // The flag is false only for the duration of this reset call and is restored right
                // after it, whatever the call does with it.
                bInitialBarcodeEditText = false;
                initValueAfterSettlement(false, false);
                bInitialBarcodeEditText = true;
                if (TextUtils.isEmpty(searchText)) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.pos_main_enter_barcode_firstly);
                }
                // Selecting all lets the next scan overwrite the current text.
                et_search.selectAll();
                scanBarcode(searchText);
            }
        }
    }

    private void handleOtherKeyEvent(KeyEvent event){
        // Every shortcut fires on key release only.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_F6: // 会员
                    vip_l.performClick();
                    break;
                case KeyEvent.KEYCODE_FORWARD_DEL: // 删除
                    deleteProduct();
                    break;
                case KeyEvent.KEYCODE_F1: // 改数量
                    // Quantity and price changes need a product in the cart; the weight key has no
                    // such check.
                    if (hasSelectProduct()) {
                        changProductNum(false);
                    }
                    break;
                case KeyEvent.KEYCODE_F3: // 称重
                    keyEventWeightButton();
                    break;
                case KeyEvent.KEYCODE_F2: // 改单价
                    if (hasSelectProduct()) {
                        changProductPrice();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    et_search.requestFocus();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    et_search.requestFocus();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    selectUp();
                    et_search.requestFocus();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    selectDown();
                    et_search.requestFocus();
                    break;

                case KeyEvent.KEYCODE_F11: { // 外带
                    takeAway.performClick();
                    break;
                }
                case KeyEvent.KEYCODE_F12: { // 开钱箱
                    // The cash box shortcut works only for users with the openCashBox permission.
                    if (posSettingEntity.getPermissionUserEntity().openCashBox){
                        llOpenCashBox.performClick();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_ESCAPE:
                    // Escape closes the search results first. It jumps home only under the China
                    // Mobile config.
                    if (searchResult.getVisibility() == View.VISIBLE) {
                        toggleTopView(false);
                    } else if (AppConfig.getInstance().isChinaMobile()) {
                        jumpToHome();
                    }
                    break;
                case KeyEvent.KEYCODE_SPACE:
                    if (AppConfig.getInstance().isChinaMobile() && rapidSettlementButton.getVisibility() == View.VISIBLE) {
                        rapidSettlementButton.performClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both intersections are computed. The result is false only when both are empty.
     */
    private boolean hasExpiredOrders(JSONObject apiOrders, JSONObject orders) throws JSONException {
        Set<Long> diff = intersectOrders(apiOrders, orders, false);
        Set<Long> same = intersectOrders(apiOrders, orders, true);
        return diff.size() > 0 || same.size() > 0;
    }

    private boolean hasSelectProduct() {
        // An empty cart shows a toast and returns false, so callers skip their action.
        if (selectedAdapter.getSelectedProducts().size() == 0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
            return false;
        }
        return true;
    }

    final void hideQueryProductView() {
        // The product body is restored only if the query panel was actually showing.
        if (posActivityProductQuery != null
                && posActivityProductQuery.isShowing()) {
            posActivityProductQuery.hide();
            product_body_c.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        rvProductList = this.findViewById(com.ixsalia.vip.R.id.recyclerView);
        pageNum = this.findViewById(com.ixsalia.sapphire.R.id.page_num);
        noType = findViewById(com.ixsalia.sapphire.R.id.product_body_notype);
        // 配置动画执行器
        rvProductList.disableItemAnimations();
        // The adapters are set up before the page listener is attached.
        updateProductAdapterLine(false);
        changeProductAdapter(false, false);
        // 设置页码改变事件监听器
        pageNum.setPageChangeListener(new ProductPageChangeListener(this));
    }

    /**
     * 初始化自动秤
     */
    private void initAutoScale() {
        ScaleManager.INSTANCE.logDebug("initAutoScale", " getMReadWeightListener :" + (ScaleManager.INSTANCE.getScaleCallback() == null));
        // The listener is registered once. The weight is reset to 0 only when no callback existed
        // yet.
        if (null == ScaleManager.INSTANCE.getScaleCallback()) {//秤数据监听
            mWeight = 0;
            updateWeightInfoState(1);
            ScaleManager.INSTANCE.logDebug("initAutoScale", "weight_nodata set VISIBLE");
            ScaleManager.INSTANCE.setScaleCallback(new WeightReadListener(this));
        }

        initAutoScaleThread();
    }

    /**
     * While reading is disposed, the scale is reopened by type: communication scale first, then
     * socket scale, and a serial scale whenever neither flag is set.
     */
    private void initAutoScaleThread() {
        if (ScaleManager.INSTANCE.isReadDisposed()) {
            if (isOpenWeigh) {
                TrackLogger.INSTANCE.trackInfoLog("PosActivity", "重新连接通讯秤");
                ScaleManager.INSTANCE.connectScale("onStart");
            } else if (isOpenSocketPosScale) {//网口秤
                ScaleManager.INSTANCE.openSocketScale();
            }else {//串口秤
                ScaleManager.INSTANCE.openSerialScale();
            }
        } else {
            // While reading is still alive, only the communication scale is reconnected, and only
            // if it reports not open.
            if (isOpenWeigh && !ScaleManager.INSTANCE.isOpen()) {
                TrackLogger.INSTANCE.trackInfoLog("PosActivity", "重新连接通讯秤1");
                ScaleManager.INSTANCE.connectScale("onStart");
            }
        }
    }

    /**
     * 缓存打印机并刷新其连接状态
     */
    final void initCachedPrinters() {
        PrintUsageManager printUsageManager = PrintUsageManager.getInstance(this);
        PrintManager printerManager = PrintManager.INSTANCE;
        mSelections = printUsageManager.getPrinterSelections();
        // With no printer selections nothing is refreshed. Otherwise each printer's connected flag
        // is updated from the print manager.
        if (mSelections == null) {
            return;
        }
        for (PrinterSelection selection : mSelections) {
            PrinterInfo printer = selection.getPrinter();
            printer.setConnected(printerManager.isConnected(printer));
        }
    }

    /**
     * 初始化快速结账的支付方式
     */
    private void initCashPay(){
        // Rapid settlement always builds a single cash payment for the whole amount, and
        // payTypeList is ignored. The last callback re-enables the cash button and hides the
        // waiting dialog.
        rapidSettlementRepository = new SettlementController(this,
                (amount, payTypeList)->new PaidSecondTypeItem(
                        10001,
                        amount,
                        getString(com.ixsalia.sapphire.R.string.pos_pay_cash),
                        0L
                ),
                (entity, success)-> {settlementFinish(entity, success);return null;},
                (bShow)-> {showWaitingDialog(bShow);return null;},
                ()->{
                    cashSettlementButton.setEnabled(true);
                    showWaitingDialog(false);
                    return null;}
        );
    }

    private void initChannelMessage() {
        // The holder's callback is replaced after the synchronous call returns and before the
        // asynchronous one starts; keep this order if either call moves.
        SyncHelper.syncWithDraChannel(SyncCallbackHolder.INSTANCE);
        SyncCallbackHolder.INSTANCE.setCallback(new ChannelMessageCallback(this));
        SyncHelper.asyncWithDraChannel(SyncCallbackHolder.INSTANCE);
        // 初始化个推
        GeTuiManager.INSTANCE.init(getApplicationContext());
    }

    private void initDefaultValue() {
        isChangeDataAll = true;
        curDecimalPoint = RootApplication.dbVersion;
    }

    private void initFrament() {
        FragmentTransaction transaction = getSupportFragmentManager()
            .beginTransaction()
            .add(new PosActivityDyCouponFragment(), PosActivityDyCouponFragment.Companion.getFragmentTag());

        // On API 19 and lower the commit may lose state; on newer versions commit() throws
        // IllegalStateException if the activity state has already been saved.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Request logging is wired only while the preference is on. The log file name is the shop id,
     * a slash, then the device id, with ".html" appended.
     */
    private void initHttpRequestLog() {
        if (RootApplication.getIxsaliaPreferenceManager().isHttpRequestLogEnabled()) {
            HtmlPageManager.INSTANCE.getLogFileNames()
                    .add(RootApplication.getIxsaliaPreferenceManager().getShopId() + "/" + SyncHelper.getDeviceID() + ".html");
            HtmlPageManager.INSTANCE.setRequestLogger(TrackLogger.INSTANCE::trackHttpRequestInfo);
            HttpEventListener.Companion.setRequestLogger(TrackLogger.INSTANCE::trackHttpRequestInfo);
        }
    }

    @SuppressLint("CheckResult")
    private void initListenerEvent() {
        // A tap anywhere on the row toggles the keyboard box.
        ll_keyBoard.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            iv_keyBoard.performClick();
        });

        // The box is reset before its listener is attached, so this reset never shows or hides the
        // query view.
        iv_keyBoard.setChecked(false);
        iv_keyBoard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if(posSettingEntity.isQueryProductViewMode()){
                    showQueryProductView();
                }else {
                    showSearchProductDialog();
                }
            } else {
                // Unchecking in dialog mode does nothing here.
                if(posSettingEntity.isQueryProductViewMode()){
                    hideQueryProductView();
                }
            }
        });

        tv_weight_rounding.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (hasSelectProduct()) {
                changProductNum(true);
            }
        });

        tv_weight.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            jumpToWeightSettingPage();
        });
        tv_top_weight.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            jumpToWeightSettingPage();
        });
        tv_current_item_weight.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            jumpToWeightSettingPage();
        });
        tvNoNameProduct.setOnCheckedChangeListener((v, isChecked) -> {
            TrackViewHelper.trackViewOnClick(v);
            if (isChecked) {
                shopUnknownProductWindow(tvNoNameProduct, false);
            } else {
                closeUnknownProductPopWindow();
            }
        });

        // Animated values are divided by 1000 before rounding. For example, 1250 is shown as 1.25.
        na = new NumberAnimation(weight -> {
            if (getWeightTextView() != null) {
                setWeightText(getWeightSpannable(ProductUnitUtil.INSTANCE.round(weight / 1000d,0)));
            }
        });
        currentProductNa = new NumberAnimation(weight -> {
            if (tv_current_item_weight != null) {
                double ds = ProductUnitUtil.INSTANCE.round(weight / 1000d,0);
                tv_current_item_weight.setText(getWeightSpannable(ds));
            }
        });

        tvDataNeedDownLoad.setOnClickListener((v)-> {
            TrackViewHelper.trackViewOnClick(v);
            // An empty tag only reloads product types. A non-empty tag is used as the download
            // key.
            if (StringUtils.isNull((String) v.getTag())) {
                tvDataNeedDownLoad.setVisibility(View.GONE);
                productTypeAdapter.loadProductTypes();
            } else {
                dataDownLoadLoadingWaitDialog = new ImportLoadingDialog(this);
                dataDownLoadLoadingWaitDialog.setLoadingText(getString(com.ixsalia.sapphire.R.string.data_down_ing));
                dataDownLoadLoadingWaitDialog.show();
                //下载
                final SyncManager syncManager = new SyncManager(getApplicationContext());
                // The subscription is kept in destroyDisposable together with the other background
                // jobs started here.
                destroyDisposable.b(r.a(()-> {
                    syncManager.getSyncConfig().init();
                    syncManager.setBeforeSyncAction(()->AppUtil.init(getApplicationContext()));
                    syncManager.getSyncConfig().setForceSync(true);
                    syncManager.getSyncConfig().setSyncType("download_transaction");
                    // Data is downloaded for the window from DATA_DOWNLOAD_PERIOD_MILLIS before
                    // now up to now.
                    return syncManager.download((String) v.getTag()
                        ,System.currentTimeMillis() -  DbHelper.DATA_DOWNLOAD_PERIOD_MILLIS
                        ,System.currentTimeMillis()
                        ,false);
                })
                // ↓新线程↓
                .b(Schedulers.Cwa())
                // ↓主线程↓
                .a(AndroidSchedulers.mainThread())
                .a(result->{
                    if (result) {
                        ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.data_download_success);
                        tvDataNeedDownLoad.setVisibility(View.GONE);
                        productTypeAdapter.loadProductTypes();
                    } else {
                        ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.data_down_fail);
                    }
                    // The loading dialog is dismissed on success, on failure and on error alike.
                    dataDownLoadLoadingWaitDialog.dismiss();
                },error->{
                    printErrorMessage(error);
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.data_down_fail);
                    dataDownLoadLoadingWaitDialog.dismiss();
                }));
            }
        });

        this.rSettlementMessage.setOnClickListener(v ->{
            TrackViewHelper.trackViewOnClick(v);
            rSettlementMessage.setVisibility(View.GONE);
            startActivity(new Intent(this, OnlinePayReportActivity.class));
        });

        rlNetworkHelp.setOnClickListener((v) -> {
            TrackViewHelper.trackViewOnClick(v);
            Dialog networkLatencyDialog = new NetworkLatencyDialog(this);
            // The latency time and shown flag are cleared before the visibility is re-evaluated,
            // so the help view updates from the reset values.
            networkLatencyDialog.setOnDismissListener((dialog) -> {
                RootApplication.getIxsaliaPreferenceManager().setNetworkLatencyTime(0L);
                RootApplication.getIxsaliaPreferenceManager().setNetworkLatencyShown(false);
                updateNetworkLatencySolutionVisibility();
            });
            networkLatencyDialog.show();
        });

        tagTemplatePrintManager.initListener();

        findViewById(com.ixsalia.sapphire.R.id.print_button_l).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            HardwareMonitorDialog.show(this);
        });
    }

    @Deprecated
    final void initMemberDialog() {
        // The online or offline dialog is chosen from the member preference at call time. Both get
        // the same selection listener.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            AppLogger.INSTANCE.info("getBusinessMode","" + RootApplication.getIxsaliaPreferenceManager().getBusinessMode());
            vipDialog = new OnlineVipSelectDialog(this);
        } else {
            AppLogger.INSTANCE.info("getBusinessMode","" + RootApplication.getIxsaliaPreferenceManager().getBusinessMode());
            vipDialog = new OfflineVipSelectDialog(this);
        }
        vipDialog.setOnVipSelectedListener(new PosVipSelectListener(this));
    }

    private void initNfc() {
        if (ToastUtil.isNfcSupported()) {
            nfcReadCard = new NfcHelper(this);
        }
    }

    private void initPermission() {
        // With no permission entity, neither the adapter nor the activity permission is set. The
        // adapter is updated only if it already exists.
        if (posSettingEntity.getPermissionUserEntity() != null) {
            if (selectedAdapter != null) {
                selectedAdapter.setPriceOnlyFlag(posSettingEntity.getPermissionUserEntity().priceOnlyFlag);
                selectedAdapter.setUseBatchPrice(posSettingEntity.getPermissionUserEntity().useBatchPrice);
                selectedAdapter.setHasStockPricePermission(posSettingEntity.getPermissionUserEntity().hasStockPrice);
            }
            setHasStockPricePermission(posSettingEntity.getPermissionUserEntity().hasStockPrice);
        }
    }

    private void initPosSetting() {
        // The loading flag and waiting dialog are set before the background job. The error path
        // below clears both.
        setOnCreateLoadData(true);
        showWaitingDialog(true);


        destroyDisposable.b(r.a(()->{
            // 初始化是否播报商品
            initTextToSpeech();

            // posSettingEntity is assigned on the background thread and is first used on the main
            // thread in the success callback.
            posSettingEntity = new PosSettingEntity();
            PosControl.appendCreatePosSettingEntity(posSettingEntity);
            PosControl.appendStartPosSettingEntity(posSettingEntity);
            // 商品基础数据
            PosCacheProductEntity posCacheProductEntity = PosControl.getPosCacheProductEntity (posSettingEntity.getProductSetting().getSortType(), 1);
            return new PosCacheEntity(posCacheProductEntity);
        })
        // ↓新线程↓
        .b(Schedulers.Cwa())
        // ↓主线程↓
        .a(AndroidSchedulers.mainThread())
        .a(posCacheEntity->{
            // 初始化商品，分类
            initProductTypeAndProduct (posCacheEntity);
            // 基本布局
            initViewAndData();
        },error->{
            showWaitingDialog(false);
            setOnCreateLoadData(false);
            printErrorMessage(error);
        }));
    }

    private void initPresentation() {
        presentation.content.setDiscountVisible(false);
        presentation.content.setVipInfoVisible(false);
        presentation.content.setPaidInfoVisible(false);
        presentation.setFinishBannerVisible(false);
    }

    private void initProductTypeAndProduct (PosCacheEntity posCacheEntity) {
        initAdapter(); // 商品列表
        initTypeAdapter(); // 分类面板
        loadTypeData (posCacheEntity);
    }

    /**
     * 初始化促销
     */
    final void initPromotion() {
        mPromotionPresenter.setCallBack(new PromotionListener(this));
    }

    final void initScale() {
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        isOpenWeigh = scaleEntity.isOpenWeigh();
        boolean isOpenPosScale = scaleEntity.isOpenPosScale();
        isOpenSocketPosScale = scaleEntity.isOpenSocketPosScale();
        // With no scale of any kind, writing to the scale is disabled and the weight shown is 0
        // when the info row stays hidden.
        if (!isOpenWeigh && !isOpenPosScale && !isOpenSocketPosScale) {
            ScaleManager.INSTANCE.setWriteEnabled(false);
            if (posSettingEntity.isFirstShowWeightInfo()) {
                updateWeightInfoState(-1);
                rlWeightInfo.setVisibility(View.VISIBLE);
            } else {
                rlWeightInfo.setVisibility(View.GONE);
                Spannable weightSpannable = getWeightSpannable(0);
                setWeightText(weightSpannable);
                tv_current_item_weight.setText(weightSpannable);
            }
        } else {
            // && binds tighter than ||, so this reads as default mode, or tag mode with an order
            // type of 2.
            if (isDefaultMode() || isTagMode() && selectedAdapter.getOrderType() == 2) {
                rlWeightInfo.setVisibility(View.VISIBLE);
            }
            // Writing is enabled only for a POS scale that is a ratio scale with tare zero display
            // on.
            ScaleManager.INSTANCE.setWriteEnabled(isOpenPosScale && ScaleManager.INSTANCE.isRatioScale() && posSettingEntity.isShowTareZero());
            initAutoScale();
        }
        // This runs after both branches, so the row always follows the write flag just set.
        if (ScaleManager.INSTANCE.isWriteEnabled()) {
            llOptionWeight.setVisibility(View.VISIBLE);
        } else {
            llOptionWeight.setVisibility(View.GONE);
        }
    }

}
