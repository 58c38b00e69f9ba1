package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.ixsalia.BindingStatusDialog;
import com.ixsalia.CertificationDialog;
import com.ixsalia.PaymentBindingDialog;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.sync.SyncSuccessCallback;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.entity.ProductStockInfoEntity;
import com.ixsalia.entity.PromotionResult;
import com.ixsalia.hardware.HardwareMonitorDialog;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.main.promotion.PosSelectPromotionDialog;
import com.ixsalia.main.settlement.SettlementController;
import com.ixsalia.member.NfcHelper;
import com.ixsalia.member.UsbCardReader;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.pos.NumberKeyboardListener;
import com.ixsalia.pos.QuickCreateProductDialog;
import com.ixsalia.pos.VipEntityReader;
import com.ixsalia.pos.hold.HoldOrderDialog;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.monitor.FailedJobDialog;
import com.ixsalia.print.monitor.FailedJobMonitor;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.ImportLoadingDialog;
import com.ixsalia.product.ProductAttributeDialog;
import com.ixsalia.product.datasource.ProductPresenter;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.ReturnedInfoDialog;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewLqkPageView;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewPageRecyclerView;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.SoundPlayer;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.animation.NumberAnimation;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {
    private static final String TAG = "PosActivity";
    public static final int PAGE_MAX_NUM_SIZE = 5;
    public static final int PAGE_NUM_SIZE = 1;

    ProductTypePanel productTypeAdapter;

    NewPosMainProductAdapter posMainProductAdapter;

    ProductListAdapter mPosRetailResultListBaseAdapter;

    SelectedProductAdapter selectedAdapter;

    ListView lvSearchedProductList;

    private View viewType;
    private View product_body_c;

    double mWeight;// 称的重量

    ProductPresenter2 mPresenter;
    ProductPresenter mEditPresenter;
    TagLabelPresenter tagTemplatePrintManager;
    private DyCouponSharedViewModel dyCouponSharedViewModel;
    private IconDotTextView dyCouponButton;

    private TextView tvSumAmount;
    private TextView tvSumQty;
    NumberAnimation currentProductNa;
    NumberAnimation na;
    double singleTotalWeight = 0.0;
    long nowContinuousWeighingTime = 0L;
    long readTime = 0L;

    /**
     * Formats weights to three decimals; 1.5 becomes "1.500".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    @Deprecated
    private UsbCardReader usbReadCard;

    private WaitingDialog mWaitingDialog;

    private BarcodeReceiver mBarcodeReceiver;
    private ScaleReceiver mScaleReceiver;
    private StockWaringReceiver mStockWaringReceiver;
    private SmsReceiver smsReceiver;

    private View rlSettlement; // 结算按钮区
    View vip_l;
    private TextView tv_Check;
    boolean isConfirm = false;
    private boolean returnChecked;
    private TextToSpeech textToSpeech;
    boolean topViewShowing = false;
    boolean bIsTextConfirm = false;
    int nTopViewStatus = 0;
    private TextView tv_weight;

    TextView tv_current_item_weight;
    private TextView tv_top_weight;
    private ArrayList<PrinterSelection> mSelections;
    private static final int nPageSize = 10;
    private boolean memberFlag;
    private final static int ordinaryOrder = 0;
    private final static int nProductSelected = 2;
    private final static int mealOrder = 4;
    private View noType;
    private RadioGroup tagRadioGroup;
    private View sale_return_button_cancel;
    private View vipCardReaderStatus;
    private View return_mode;
    private View rl_stock_mode;
    private View rl_tag_print;
    private View rlPrintTag;

    private NewPageRecyclerView rvProductList;
    private ListView selectedListView;

    IconDotTextView llMore;
    private View tareButton;
    private View zeroButton;
    private IconDotTextView lTagPrint;
    boolean isChangeTakeOrdersCount;
    private ConfirmDialog checkBarcodeBrandDialog;
    private ConfirmDialog onlyWarningDialog;
    ConfirmDialog smsWarningDialog;
    ConfirmDialog pcd;
    private IconDotTextView takeOrdersCountButton;
    public boolean weightRounding;
    private boolean isAiQuery;
    View tv_weight_rounding;
    private TextView tvTagTotalQty;
    private int cacheFirstIdentification;
    Disposable autoBackUpSubscribe;
    private String cacheProductIds;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //活动提供数据
    PromotionDataLoader mPromotionPresenter;
    PromotionResult posActivityPromotionEntity;
    OrderPromotionInfo posActivitySettlementDialogEntity;
    PosSelectPromotionDialog promotionDialog;
    private TextView mTvPromotionAmount;
    private TextView mTvPromotionName;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    PosSelectVipDialog vipDialog;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private ReturnedInfoDialog infoDialog;

    // 打印机
    private PrintManager printManager;
    private float printerShowTextSize;
    private TextView[] printerTextViews;
    private View[] printerViews;

    private boolean isOpenWeigh;
    private View weigh_button_Manual;
    private View vip_info;

    // 当前扫描输入的条码字符
    String sBarcode = "";
    SoundPlayer sound;

    private boolean currentMemberPrice;

    int productLongClickPosition;

    private TextView tvKeyboardHint;
    /** 称的稳定值 */
    double nextWeightStableValue = 0.0;
    /** 称的稳定值是否固定变化 */
    boolean isSameTheWeightStable = false;
    /**
     * Starts true, so the scale counts as stable until a reading says otherwise.
     */
    boolean isTheWeightStable = true;
    private int readTheWeightStableTimes = 0;
    DualScreenPresentation presentation;
    DualScreenService dualScreenService;
    BroadcastReceiver csReplyReceiver = new CustomerServiceReplyReceiver(this);
    long payMark;

    String newReplyVersion = null;
    private NfcHelper nfcReadCard = null;
    private ImportLoadingDialog dataDownLoadLoadingWaitDialog;
    private boolean isFirstLoadRapid = true;
    /** 是否播报商品名称 语音播报 */
    private boolean isVoiceBroadcastProductName = false;
    private int curDecimalPoint;
    private boolean isChangeDecimalPoint;
    /**
     * These dialogs are built by their holders on first get(), not when the activity is created.
     */
    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);
    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);
    LazyValue<WeChatBindingDialog> bindingWechatDialog = new PosActivityBindingHolder(this);
    private LazyValue<ProductFilterDialog> keycodeSearchFilterDialogLazy = new PosKeyboardHintHolder(this);
    private LazyValue<PaymentBindingDialog> chainMobilePayBindHintDialog = new PosLazyHolder(this);
    private LazyValue<BindingStatusDialog> chainMobileWechatCertificationDialog = new LazyQueryHolder(this);
    private LazyValue<CertificationDialog> wechatCertificationDialog = new DialogLazyHolder(this);
    private LazyValue<BindingStatusDialog> chainMobileAlipayCertificationDialog = new PosActivityQueryHolder(this);
    private LazyValue<CertificationDialog> alipayCertificationDialog = new PosDialogLazyHolder(this);
    private LazyValue<WeChatBindingDialog> upgradeToIndividualMerchantDialog = new PosHolderInitializer(this);
    private LazyValue<ProductAttributeDialog> selectMandatoryAttributeDialogLazy = new PosProductSelectorInitializer(this);

    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra is shown as 0 messages left.
            int quantityLeft = intent.getIntExtra("SMS_QUANTITY_LEFT", 0);
            showSmsWarningDialog(quantityLeft);
        }
    }

    public class BarcodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A barcode broadcast stops the scale only while a scale read is still active; if the
            // read is already disposed it does nothing.
            if (!NewScaleModel.INSTANCE.isReadDisposed()) {
                tryStopScale(5);
            }
        }

    }

    public class ScaleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A scale broadcast stops the scale only while a read is still active.
            if (!NewScaleModel.INSTANCE.isReadDisposed()) {
                tryStopScale(4);
            }
        }

    }

    public class StockWaringReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra clears the stock warning, because the default is
            // false.
            bHasWarning = intent.getBooleanExtra("bHasWarning", false);
            setStockWarningView();
            ToastUtil.println("bHasWarning" + bHasWarning);
        }

    }

    int weightInfoState = 0;
    private boolean isOpenSocketPosScale;

    ///////////////////////////////////////////////////////////////////////////////////////

    View product_delete_button, rSettlementMessage;
    private TextView vipPhone;
    private TextView vipBalance;
    private IconDotTextView titleL;
    private IconDotTextView lMyOrder;
    private IconDotTextView settings;
    private IconDotTextView takeAway;
    private RelativeLayout settlementButton;
    private IconDotTextView product_supplier_remark;
    private View llOpenCashBox;
    TextView tvBanner;
    TextView rapidSettlementButton;
    TextView cashSettlementButton;
    View settlementFinishButton;
    View settleInfo;
    private TextView tvExperienceAScanCodePayment;

    ScanClearEditText et_search;
    private IconFontToggleButton iKeyboard;
    ImageCheckBox iv_keyBoard;
    private View ll_keyBoard;
    private View llKeyboard;
    private View ll_weight_top;

    private View llWarningHint;
    private View ll_warning_info_one;
    private View ll_warning_info_two;
    private View ll_warning_info_three;
    private View lmdc_tag_product_empty_button;
    private View vNotHasPriceHeader;
    private View vHasPriceHeader;

    private UnknownProductDialog scanKeyBoardPopWindow;
    private View v_vip_line;
    private String threadNameLast;
    private View printNodata;
    private int nPage = 0;
    private View rlWeightInfo;
    private View llOptionWeight;
    private IconDotTextView llBack;
    View llRapidSettlement;
    private IconDotTextView llStockManage;
    private NewLqkPageView pageNum;
    private WaitingDialog waitingDialog;
    FailedJobMonitor monitor;
    private FailedJobDialog kitchenPrintFailedDialog;

    private static final int QUERY_LOCAL_BARCODE = 1;
    private static final int QUERY_SERVER_BARCODE = 2;

    private boolean hasBarcode = true;
    private static final int PRODUCT_PAGE_SIZE = 16;

    private static final int REQUEST_CODE_CREATE = 101;
    private static final int REQUEST_CODE_UPDATE = 102;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private PosActivityProductQuery posActivityProductQuery;
    private ProductSearchDialog searchProductDialog;

    private TextView hardwareMonitorLabel;
    private View hardwareMonitorRedDot;
    boolean isChangeDataAll;
    boolean isChangeDataAttribute;
    boolean isChangeDataCardReade;
    boolean isChangeDataPayType;
    boolean isChangeDataPrinter;
    boolean isChangeDataProduct;
    boolean isChangeDataProductType;
    boolean isChangeDataProductTypeUnDiscount;
    boolean isChangeDataVip;
    boolean isChangeDataVipOnline;
    boolean isChangeMainAuxiliaryScreensShowPrice;
    private boolean isChangeMemberPriceState;
    boolean isChangeProductNumberLines;
    Boolean isEditPendingOrder;
    private boolean isSelectMember;
    boolean isShowing;
    NumberKeyboardListener kocl;
    Context mContext;
    private Handler mOnCreateHandler;
    private PosMoreDialog posMoreDialog;
    PosSettingEntity posSettingEntity;
    private View product_tag_delete_button;
    ViewGroup producttype_body;
    private boolean scaleCodeAmountProduct;
    private View searchResult;
    ProductTypeEntity selectedProductTypeEntitys;
    TextView tvConfirm;
    TextView tvDataNeedDownLoad;
    ToggleButton tvNoNameProduct;
    private TextView tvTitle;
    private View vProductNew;
    private View vipNoSelected;
    HashMap<String, ProductStockInfoEntity> serverProductStock = null;
    private boolean bInitialBarcodeEditText = true;
    /**
     * -1 means no product is selected.
     */
    private int nProductSelectedIndex = -1;
    private boolean hasShownPrinterStatusAbnormalDialog = false;
    private String keyboardSearchText = "";
    boolean hasNewReply = false;
    boolean resumed = false;
    private List<PosProductItem> data = new ArrayList<>();
    private ProductEntity cacheProductEntity = null;
    /**
     * Holds subscriptions that live as long as the activity.
     */
    private CompositeDisposable destroyDisposable = new CompositeDisposable();
    private SettlementController rapidSettlementRepository = null;
    SyncSuccessCallback syncSuccessCallback = new PosSyncSuccessCallback(this);
    ConfirmDialog dialog = null;
    ConfirmDialog printConfirmDialog = null;
    ConfirmDialog continuousWeighingError = null;
    TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    AdapterView.OnItemClickListener oclPosSelectListener = new PosSelectItemClickListener(this);
    QuickCreateProductDialog productQuickCreateDialog = null;
    QuickCreateProductDialog.Callback callBack = new QuickCreateProductCallback(this);
    Handler barcodeHandler = new BarcodeHandler(this);
    ConfirmDialog productStockShortageDialog = null;
    BroadcastReceiver changeDataReceiver = new ChangeDataReceiver(this);
    BroadcastReceiver takeAwayReceiver = new TakeAwayReceiver(this);
    BroadcastReceiver USBReceiver = new UsbReceiver(this);
    BroadcastReceiver accountReceiver = new AccountReceiver(this);
    /**
     * Only a connect event notifies the hardware monitor. Both connect and disconnect update the
     * matching selected printer session, if one exists. The printer state view is always refreshed
     * on the main thread, so this observer can be called from any thread.
     */
    private PrintManager.ConnectionObserver mConnectionObserver = (printerName, connected) -> {
        if (connected) {
            HardwareMonitorDialog.onPrinterConnected(this, printerName);
        }
        PrinterSession printerSession = findSelectedPrinter(printerName);
        if (printerSession != null) {
            printerSession.setConnected(connected);
        }
        ThreadUtils.runInMainThread(() -> updatePrinterState());
    };
    HoldOrderCallback holdOrderCallback = new PosHoldOrderCallback(this);
    HoldOrderDialog mPosHoldDialog = null;
    ArrayChoiceDialog textSelectDialog = null;
    BroadcastReceiver otherReceiver = new OtherReceiver(this);
    private final long checkTakeoutPeriod;
    String lastWeixinCheckedStrJson;
    String lastKoubeiCheckedStrJson;
    String lastWeiXinEatInCheckedStrJson;
    String lastMeiTuanCheckedStrJson;
    String lastPhoneOrderCheckedStrJson;
    String lastElemeCheckedStrJson;
    String lastEbCheckedStrJson;
    Runnable checkTakeout;

    public PosActivity() {
        // Takeout orders are checked every 60000 ms, which is one minute.
        checkTakeoutPeriod = 60000L;
        // All last-checked JSON snapshots start as null, so the first check has nothing earlier to
        // compare against.
        lastWeixinCheckedStrJson = null;
        lastKoubeiCheckedStrJson = null;
        lastWeiXinEatInCheckedStrJson = null;
        lastMeiTuanCheckedStrJson = null;
        lastPhoneOrderCheckedStrJson = null;
        lastElemeCheckedStrJson = null;
        lastEbCheckedStrJson = null;
        checkTakeout = new CheckTakeoutRunnable(this);
    }

    /**
     * An invalid barcode shows a toast and adds nothing. A valid one is turned into a product and
     * added through the normal add path.
     */
    final void addNoBarcodeProduct(String barcode, boolean isWeightProduct) {
        if (!ToastUtil.isValidBarcode(barcode)) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_no_barcode_error);
            return;
        }
        ProductEntity product = getProduct(barcode);
        // The weight flag is only ever switched on here, never cleared.
        if (isWeightProduct) {
            product.setWeightFlag(true);
        }
        addProductInList(product);
    }

    /**
     * When showWeightDialog is true the product is not added yet; the weigh dialog receives it,
     * wrapped as a POS entity if needed.
     */
    private void addProductDirectlyOrShowWeightDialog(ProductEntity entity, boolean showWeightDialog) {
        if (showWeightDialog) {
            PosActivityProductEntity posEntity = entity instanceof PosActivityProductEntity
                    ? (PosActivityProductEntity) entity : createPosActivityProductEntity(entity, true);
            selectedAdapter.showWeighDialog(posEntity);
        } else {
            addProductToList(entity);
        }
    }

    /**
     * Checks run in a fixed order. A blocked add to a pending order stops first. Tag mode records
     * the product and then falls through to the steps below. Stock mode adds and returns, so stock
     * items never reach the price or weight prompts.
     */
    private void addProductInList(ProductEntity entity) {
        // Adding is refused only while a pending order is being edited (editingPendingOrder set),
        // isEditPendingOrder is Boolean.FALSE, and the setting forbids adding dishes.
        if (posSettingEntity.isAddDishesForbidden() && isEditPendingOrder == Boolean.FALSE && editingPendingOrder != null) {
            playAddProductFailed();
            showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title),
                    getString(com.ixsalia.sapphire.R.string.adding_dishes_is_not_supported));
            return;
        }
        if (isTagMode()) {
            // A product ID may appear only once in tag mode. A duplicate plays the failure sound,
            // shows a warning and adds nothing.
            if (getStockProductIDs().contains(entity.getID())) {
                playAddProductFailed();
                showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title),
                        getString(com.ixsalia.sapphire.R.string.pos_check_product_already_selected));
                return;
            }
            // The ID is recorded before the product goes to the tag print manager, so a second
            // scan of the same product is rejected. There is no return after this block, so the
            // product also goes through the add steps below.
            getStockProductIDs().add(entity.ID);
            tagTemplatePrintManager.addProduct(entity);
        }
        if (isStockMode()) {
            // Stock mode rejects a product whose ID is already in getStockProductIDs(). This
            // branch does not add the ID to that list itself.
            if (getStockProductIDs().contains(entity.getID())) {
                playAddProductFailed();
                showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title),
                        getString(com.ixsalia.sapphire.R.string.pos_check_product_already_selected));
                return;
            }
            // Non-POS entities are wrapped before being handed to the adapter; POS entities are
            // passed through as they are.
            PosActivityProductEntity posEntity = entity instanceof PosActivityProductEntity
                    ? (PosActivityProductEntity) entity : createPosActivityProductEntity(entity, true);
            selectedAdapter.addStockProduct(posEntity, getStockMode(), getStockOrderNo(), false, getHasStockPricePermission());
            return;
        }
        // The weight panel counts as active only when it is visible, weightInfoState is 0, and the
        // current product is not a scale-code amount product.
        boolean weightInfoShowing = rlWeightInfo.getVisibility() == View.VISIBLE && weightInfoState == 0 && !scaleCodeAmountProduct;
        // 需要称重且当前没有读到重量时，弹出称重框
        boolean showWeightDialog = (posSettingEntity.getWeighMode() == 0 || entity.isWeightFlag())
                && weightInfoShowing
                && !posSettingEntity.isAutoWeigh()
                && (isOpenQianFeng() ? getWeight() < 0.0 : getWeight() <= 0.0)
                && entity.isWeightFlag();
        // A price type of 1 always opens the price input dialog first. In that branch the weight
        // prompt computed above is not used.
        if (entity.getPriceType() == 1) {
            PosActivityProductEntity posEntity = entity instanceof PosActivityProductEntity
                    ? (PosActivityProductEntity) entity : createPosActivityProductEntity(entity, true);
            selectedAdapter.showPriceInputDialog(posEntity);
        } else {
            checkAttributeAndAddProduct(entity, showWeightDialog);
        }
    }

    final void addProductToList(ProductEntity entity) {
        addProductToList(entity, null);
    }

    /**
     * The settlement area is refreshed after every add so totals follow the list.
     */
    final void addProductToSelectedList(PosActivityProductEntity entity, boolean selected) {
        selectedAdapter.addProductToSelectedList(entity, selected);
        updateSettleRL();
    }

    @Deprecated
    final void afterUpdateVip() {
        // Nothing happens unless the settlement dialog already holds a member.
        if (settlementDialog.get().getVipEntity() != null) {
            // Offline members are read again from the local table so the settlement gets current
            // data. Online members reuse the entity already held by the dialog.
            if (!RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
                Schedulers.Cwa().scheduleDirect(() -> {
                    VipTableModel vipTableModel = new VipTableModel(this);
                    Cursor cursor = vipTableModel.queryVipById(settlementDialog.get().getVipEntity().ID);
                    // If the member row is gone, the settlement member is cleared to null.
                    if (cursor.moveToFirst()) {
                        VipEntity vipEntity = VipEntityReader.fromCursor(cursor);
                        runOnUiThread(() -> {
                            // The activity may finish while the query runs, so results are applied
                            // only if it is still alive.
                            if (!isFinishing()) {
                                // A visible settlement dialog is updated in place; otherwise the
                                // member is set for its next showing.
                                if (settlementDialog.get().isShowing()) {
                                    updateVipToSettlement(vipEntity, false);
                                } else {
                                    setVipToSettlement(vipEntity, false);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            if (!isFinishing()) {
                                setVipToSettlement(null, false);
                            }
                        });
                    }
                    // The cursor and table model are closed after the result has been posted,
                    // whether or not a row was found.
                    cursor.close();
                    vipTableModel.close();
                });
            } else {
                AppLogger.INSTANCE.debug("afterUpdateVip", "" + settlementDialog.get().getVipEntity().balance);
                if (settlementDialog.get().isShowing()) {
                    updateVipToSettlement(settlementDialog.get().getVipEntity(), false);
                } else {
                    setVipToSettlement(settlementDialog.get().getVipEntity(), false);
                }
            }
        }
    }

    /**
     * The flag records that a bind was requested, so the connection can be unbound later.
     */
    private void bindDualScreenService() {
        {
            Intent intent = new Intent(this, DualScreenService.class);
            bindService(intent, dualScreenConnection, BIND_AUTO_CREATE);
            dualScreenServiceBounded = true;
        }
    }

    private boolean dualScreenServiceBounded = false;
    private ServiceConnection dualScreenConnection = new DualScreenServiceConnection(this);

    boolean jumpWeChatSettlement;

    /**
     * Member ranks are loaded through the scheduler so the calling thread does not wait for them.
     */
    private void cacheMemberRanks() {
        //在后台线程缓存会员等级信息
        Schedulers.Cwa().scheduleDirect(() -> MemberSettings.getInstance().loadMemberRanks());
    }

    /**
     * The pending order reference is cleared before the list is emptied, and the list footer is
     * then hidden.
     */
    private void cancelPendingOrder() {
        setPendingOrderNull();
        selectedAdapter.clearAllItems(true);
        selectedAdapter.setFooterVisible(false);
    }

    /**
     * The choice dialog is built once and reused. Its only entry returns to home, and it is shown
     * only if it is not already visible.
     */
    private void chainPromptBeforeQuit() {
        if (null == textSelectDialog) {
            CharSequence[] txTypeList = new CharSequence[] {
                    getString(com.ixsalia.sapphire.R.string.simply_exit)};
            textSelectDialog = new ArrayChoiceDialog(this, txTypeList, (choiceDialog, position, text) -> {
                jumpToHome();
            });
            textSelectDialog.setTitle(com.ixsalia.db.R.string.pos_product_please_select);
            textSelectDialog.setShowSelected(false);
        }
        if (!textSelectDialog.isShowing()) {
            textSelectDialog.show();
        }
        return;
    }

    /**
     * The rounding choice is stored on the field before the checked row is updated from the scale.
     */
    private void changProductNum(boolean weightRounding) {
        int checkPosition = selectedAdapter.getCheckedProductIndex();
        ToastUtil.println("键盘修改商品数量" + checkPosition);
        this.weightRounding = weightRounding;
        selectedAdapter.updateWeightFromScale(checkPosition, weightRounding);
    }

    private void changProductPrice() {
        // Price editing goes through a permission check for the checked row.
        int checkPosition = selectedAdapter.getCheckedProductIndex();
        ToastUtil.println("键盘修改商品价格" + checkPosition);
        selectedAdapter.checkPermissionAndEdit(checkPosition);
    }

    private TextView vipPoints;
    private View product_empty_button;

    boolean bQueryProductFinish;
    boolean isPendingSettlement;// 是否是待结单
    boolean isSalesOrder;
    OrderHeader editingPendingOrder = null;// 待结单记录

    private View rlNetworkHelp;
    private boolean bHasWarning;
}
