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
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import androidx.annotation.NonNull;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncManager;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.db.util.FileLogWriter;
import com.ixsalia.db.util.SyncLogUtil;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog;
import com.ixsalia.main.onlineswitch.SwitchOnlineDialog;
import com.ixsalia.meituan.TakeawayPayHelper;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.AttributeHelper;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.sync.view.Sync;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.upload.record.MissedRecordHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.NumberUtil;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.util.network.HttpRequestHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.hold.HoldOrderPrintData;
import com.ixsalia.pos.hold.HoldSoundPlayer;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.AutoAddPrinterManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.usage.kitchen.model.KitchenPrinter;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.product.NewProductEditActivity;
import com.ixsalia.product.scheduler.CacheScheduler;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.setting.scale.UsbScaleManager;
import com.ixsalia.usbdevice.UsbInputDeviceManager;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.message.request.LqkRequestMessageService;
import java.util.Date;
import android.annotation.TargetApi;
import android.media.MediaRouter;
import android.os.Build;
import android.os.Message;
import android.text.Spannable;
import android.view.Display;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.entity.PosProductImageEntity;
import com.ixsalia.db.entity.VipPasswordEntity;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.entity.PushMessage;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.member.FilterParams;
import com.ixsalia.member.query.MemberQueryParams;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.help.NewsFetcher;
import com.ixsalia.product.ProductImageLoader;
import com.ixsalia.product.barcode.BarcodeDbOperator;
import com.ixsalia.product.barcode.DbPathUtils;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.util.CouponCodeHelper;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.filter.ServiceLocator;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.JsonUtils;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Triple;
import org.json.JSONArray;
import org.json.JSONException;
import android.app.Dialog;
import android.view.KeyEvent;
import androidx.fragment.app.FragmentTransaction;
import com.ixsalia.db.base.DbHelper;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.main.latency.NetworkLatencyDialog;
import com.ixsalia.main.poscache.PosCacheEntity;
import com.ixsalia.main.poscache.PosCacheProductEntity;
import com.ixsalia.main.settlement.PaidSecondTypeItem;
import com.ixsalia.member.select.OfflineVipSelectDialog;
import com.ixsalia.member.select.OnlineVipSelectDialog;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.report.onlinepay.OnlinePayReportActivity;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.getui.GeTuiManager;
import com.ixsalia.util.network.util.HtmlPageManager;
import com.ixsalia.util.network.util.HttpEventListener;
import java.util.Set;
import com.ixsalia.main.poscache.SettingEntity;
import com.ixsalia.network.receiver.NetworkStateMonitor;
import com.ixsalia.takeaway.TakeOutHelper;
import com.ixsalia.util.toast.InputMethodUtils;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.hardware.HardwareInitializer;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.industry.weiorder.TakeOutGuideActivity;
import com.ixsalia.pos.industry.weiorder.WeshopApi;
import com.ixsalia.product.StockWarningActivity;
import com.ixsalia.product.StockWarningCache;
import com.ixsalia.product.StockWarningChecker;
import com.ixsalia.report.ui.TransactionReport;
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.takeaway.ConcretePosMainTakeOut;
import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.date.DateFormats;
import java.util.LinkedHashSet;
import android.widget.PopupWindow;
import com.ixsalia.db.config.DeviceConfigModel;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.models.TableModel;
import com.ixsalia.thirdpay2.PayInfoDialog;
import com.ixsalia.pos.DeliveryPlatformHelper;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.scale.ScaleLogger;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.GradeInputDialog;
import com.ixsalia.util.ParseUtil;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import com.ixsalia.PayResultHelper;
import com.ixsalia.network.PeriodicTaskScheduler;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.wallet.WalletService;
import android.graphics.Paint;
import android.view.Gravity;
import androidx.annotation.WorkerThread;
import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.notify.HoldOrderNotifier;
import com.ixsalia.pos.PosPayDialog;
import com.ixsalia.util.device.DeviceUtil;
import android.text.Spanned;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import com.ixsalia.milestone.inputFeedback;
import com.ixsalia.setting.MerchantCollectionAccountPaymentActivity;
import com.ixsalia.setting.productsyle.ProductPageStyleSettingActivity;
import com.ixsalia.takeaway.TakeOrderStatusCounter;
import com.ixsalia.ui.HintPopup;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.TextUtil;
import com.ixsalia.version.api.VersionApi;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import androidx.recyclerview.widget.GridLayoutManager;
import com.ixsalia.db.entity.CertificatesV2;
import com.ixsalia.pos.order.OrderBusinessModel;
import com.ixsalia.print.cardreader.CardReaderSelection;
import com.ixsalia.print.cardreader.CardReaderManager;
import com.ixsalia.print.cardreader.UsbCardReaderManager;
import com.ixsalia.product.StockCache;
import java.util.HashSet;
import android.view.MotionEvent;
import androidx.lifecycle.ViewModelProvider;
import com.ixsalia.util.DateUtil;
import com.ixsalia.pos.VipEntityConverter;
import com.ixsalia.product.ai.AiProductLearner;
import com.ixsalia.util.text.ByteOrderHelper;
import com.igexin.sdk.PushManager;
import com.ixsalia.entity.InstanceHolder;
import com.ixsalia.pos.ReprintActivity;
import com.ixsalia.print.util.escprinter.EscPrinterDriver;
import com.ixsalia.product.AutomaticWarningManager;
import com.umeng.analytics.MobclickAgent;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import org.jetbrains.annotations.NotNull;
import android.text.Html;

public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {
    private static final String TAG = "PosActivity";
    public static final int PAGE_MAX_NUM_SIZE = 5;
    public static final int PAGE_NUM_SIZE = 1;


    /**
     * 分类adapter
     */
    ProductTypePanel productTypeAdapter;

    // adapter
    NewPosMainProductAdapter posMainProductAdapter;

    ProductListAdapter mPosRetailResultListBaseAdapter;
    /*ListView中的adapter*/
    SelectedProductAdapter selectedAdapter;

    ListView lvSearchedProductList;

    private View viewType;
    private View product_body_c;

    /**
     * 要称重的不规格重量
     */
    double mWeight;

    // presenter - 业务类的操作封装在presenter里
    ProductPresenter2 mPresenter;
    /*商品编辑界面的presenter*/
    ProductPresenter mEditPresenter;
    /*模板打印*/
    TagLabelPresenter tagTemplatePrintManager;
    private DyCouponSharedViewModel dyCouponSharedViewModel;
    private IconDotTextView dyCouponButton;

    private TextView tvSumAmount;
    private TextView tvSumQty;
    NumberAnimation currentProductNa;

    /**
     * 重量动画
     */
    NumberAnimation na;

	double singleTotalWeight = 0.0;// 连续称重前提下的前一包商品的重量
	long nowContinuousWeighingTime = 0;// 当前连续称重的批次时间
    long readTime = 0L;

    /**
     * Formats weights to three decimals; 1.5 becomes "1.500".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    //执行读卡操作类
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


    /**
     * 是否确认操作
     */
    boolean isConfirm = false;
    private boolean returnChecked;

    //用于播报
    private TextToSpeech textToSpeech;
    boolean topViewShowing = false;

    boolean bIsTextConfirm = false;// 判断是说否结算还是确定的标志位
    int nTopViewStatus = 0;
    private TextView tv_weight;

    TextView tv_current_item_weight;
    private TextView tv_top_weight;

    // data cache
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

    /**
     * 右下角显示商品的ListView
     */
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


    /**
     * 打开秤
     */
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

	BroadcastReceiver csReplyReceiver = new CustomerServiceReplyReceiver(this); //客服回复广播
    /**
     * 支付验证中的支付id
     */
    long payMark;

    String newReplyVersion = null;
    /**
     * Stays null on devices without NFC support.
     */
    private NfcHelper nfcReadCard = null;
    private ImportLoadingDialog dataDownLoadLoadingWaitDialog;
    /**
     * Set to false once the rapid settlement hint has been shown.
     */
    private boolean isFirstLoadRapid = true;
    /** 是否播报商品名称 语音播报 */
    private boolean isVoiceBroadcastProductName = false;
    // view info
    private int curDecimalPoint;// 当前小数点位数
    private boolean isChangeDecimalPoint;
    /**
     * These dialogs are built by their holders on first get(), not when the activity is created.
     */
    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);
    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);

	/**
	 * 绑定微信支付热敏提示框
	 */
	LazyValue<WeChatBindingDialog> bindingWechatDialog = new PosActivityBindingHolder(this);
	//   扫描枪输入提示框
	private LazyValue<ProductFilterDialog> keycodeSearchFilterDialogLazy = new PosKeyboardHintHolder(this);

	/**
	 * 连锁 移动支付绑定提示框
	 */
	private LazyValue<PaymentBindingDialog> chainMobilePayBindHintDialog = new PosLazyHolder(this);

    /**
     * 连锁 总店 微信认证
     */
    private LazyValue<BindingStatusDialog> chainMobileWechatCertificationDialog = new LazyQueryHolder(this);
    private LazyValue<CertificationDialog> wechatCertificationDialog = new DialogLazyHolder(this);

    /**
     * 连锁 总店 支付宝认证
     */
    private LazyValue<BindingStatusDialog> chainMobileAlipayCertificationDialog = new PosActivityQueryHolder(this);
    private LazyValue<CertificationDialog> alipayCertificationDialog = new PosDialogLazyHolder(this);
    private LazyValue<WeChatBindingDialog> upgradeToIndividualMerchantDialog = new PosHolderInitializer(this);
    // 选择必填属性弹窗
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
    /**
     * 称重状态：0 正常称重，1 秤未连接，2 秤已断开，-1 秤未打开
     */
    int weightInfoState = 0;
    /**
     * 打开秤--网口秤
     */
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
    /**
     * 打印失败提示
     */
    TextView tvBanner;
    TextView rapidSettlementButton;
    TextView cashSettlementButton;
    View settlementFinishButton;
    View settleInfo;
    private TextView tvExperienceAScanCodePayment; //免费体验扫码收银

    ScanClearEditText et_search;
    private IconFontToggleButton iKeyboard;
    ImageCheckBox iv_keyBoard;
    private View ll_keyBoard;
    private View llKeyboard;
    private View ll_weight_top;

    private View llWarningHint;
    private View ll_warning_info_one;//打印机异常提示
    private View ll_warning_info_two;//网络异常提示
    private View ll_warning_info_three;//厨打异常提示
    private View lmdc_tag_product_empty_button;

    private View vHasPriceHeader, vNotHasPriceHeader;

    private UnknownProductDialog scanKeyBoardPopWindow;
    private View v_vip_line;
    private String threadNameLast;
    private View printNodata;
    private int nPage = 0;
    private View rlWeightInfo;
    /**
     * 电子秤位置选择
     */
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
    private ProductSearchPanel posActivityProductQuery;
    private ProductSearchDialog searchProductDialog;

    private TextView hardwareMonitorLabel;
    private View hardwareMonitorRedDot;
    /**
     * 数据是否全部改变
     */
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
    /**
     * 是否为编辑挂单
     */
    Boolean isEditPendingOrder;
    private boolean isSelectMember;
	/**
	 * True only between onStart and onStop.
	 */
	boolean isShowing;
    NumberKeyboardListener kocl;
    Context mContext;
    private Handler mOnCreateHandler;
    private MoreMenuDialog posMoreDialog;
    PosSettingEntity posSettingEntity;
    private View product_tag_delete_button;
    ViewGroup producttype_body;
	private boolean scaleCodeAmountProduct;// 判断当前是否扫描称重条码已添加
    private View searchResult;
    ProductTypeEntity selectedProductTypeEntitys;
    TextView tvConfirm;
    TextView tvDataNeedDownLoad;
    ToggleButton tvNoNameProduct;
    private TextView tvTitle;
    /**
     * 新建产品
     */
    private View vProductNew;
    private View vipNoSelected;

    /*服务器的stock库存*/
    HashMap<String, ProductStockInfoEntity> serverProductStock = null;
    /**
     * When true, the search field is reset each time settlement values are reset.
     */
    private boolean bInitialBarcodeEditText = true; //是否在加载完数据后重置et_search焦点
    /**
     * -1 means no product is selected.
     */
    private int nProductSelectedIndex = -1;
    private boolean hasShownPrinterStatusAbnormalDialog = false;

    /**
     * Holds the last keyboard filter text passed to queryProductByFilter.
     */
    private String keyboardSearchText = "";
    boolean hasNewReply = false;

    /**
     * True only between onResume and onPause.
     */
    boolean resumed = false;

    private List<ProductItemWrapper> data = new ArrayList<>();
    private ProductEntity cacheProductEntity = null;

    /**
     * Cleared in onDestroy, which cancels wallet queries still running.
     */
    private CompositeDisposable destroyDisposable = new CompositeDisposable();
    //[start]快速结账定义
    private SettlementController rapidSettlementRepository = null;

    SyncSuccessCallback syncSuccessCallback = new SyncResultListener(this);
    ConfirmDialog dialog = null;
    ConfirmDialog printConfirmDialog = null;
    ConfirmDialog continuousWeighingError = null;

    /**
     * Registered on et_search in initValue().
     */
    TextWatcher searchTextWatcher = new ScanInputWatcher(this);
    AdapterView.OnItemClickListener oclPosSelectListener = new ProductItemClickListener2(this);
    QuickCreateProductDialog productQuickCreateDialog = null;
    QuickCreateProductDialog.OnProductCreatedListener callBack = new ProductCreateListener(this);
    Handler barcodeHandler = new ProductQueryHandler(this);
    ConfirmDialog productStockShortageDialog = null;

	BroadcastReceiver changeDataReceiver = new PosActivityReceiver(this);

	BroadcastReceiver takeAwayReceiver = new TakeOutNumsReceiver(this);
    BroadcastReceiver USBReceiver = new UsbStateReceiver(this);

    BroadcastReceiver accountReceiver = new AccountChangeReceiver(this);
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
    OrderActionCallback holdOrderCallback = new PendingOrderListener(this);
    HoldOrderDialog mPosHoldDialog = null;
    ArrayChoiceDialog textSelectDialog = null;

    BroadcastReceiver otherReceiver = new PosStatusReceiver(this);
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
            selectedAdapter.showPriceEditDialog(posEntity, getStockMode(), getStockOrderNo(), false, getHasStockPricePermission());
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
                Schedulers.io().scheduleDirect(() -> {
                    VipTableModel vipTableModel = new VipTableModel(this);
                    Cursor cursor = vipTableModel.findById(settlementDialog.get().getVipEntity().ID);
                    // If the member row is gone, the settlement member is cleared to null.
                    if (cursor.moveToFirst()) {
                        VipEntity vipEntity = VipEntityConverter.fromCursor(cursor);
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
        Schedulers.io().scheduleDirect(() -> MemberSettings.getInstance().loadMemberRanks());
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

    NumberAnimation operationHelper;

    /**
     * 更换展示屏内容
     */
    final void changeDualScreen() {
        AdvertManager advertManager = AdvertManager.Companion.newInstance();
        // In both branches nothing happens when no presentation is attached.
        if (posSettingEntity.isDualScreenAdvert()) {
            if (DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.ContentController controller = DualScreenPresentation.getReference().getController();
                controller.stopRotation();
                controller.showAdvert();
            }
        } else {
            if (DualScreenPresentation.getReference() != null) {
                // The shop ID is read and the preference manager closed before the screen is
                // switched.
                IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                String nShopID = mIxsaliaPreferenceManager.getShopId();
                mIxsaliaPreferenceManager.close();
                DualScreenPresentation.getReference().getController().showMainPage();
                DualScreenPresentation.getReference().getController().startRotationByTime(nShopID);
                // An IllegalArgumentException from stopping the timer is only logged; the main
                // page is already shown by then.
                try {
                    advertManager.requireExperienceBusiness().stopTimerTask();
                } catch (IllegalArgumentException e) {
                    printErrorMessage(e);
                }
            }
        }
    }

    /**
     * 将会员价 改为原价
     */
    final void changeMemberPriceToPrice() {
        // Prices switch only when VIP pricing applies; otherwise the call does nothing.
        if (isUserVipPrice()) {
            changeSelectMember(false);
            refreshProductInfo(true);
        }
    }

    /**
     * 将网络模式设为1，并在后台同步保存
     */
    private void changeOnLineMode() {
        // Does nothing once a network mode is set, so an existing choice is never overwritten.
        // In-memory settings change at once; the stored ones follow in the block below.
        if (posSettingEntity.getHasNetworkMode()){
            return;
        }
        posSettingEntity.setNetworkMode(1);
        posSettingEntity.setNegativeStockOn(true);
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            PosSettings.getInstance().setNetworkMode(1);
            PosSettings.getInstance().setNegativeStockEnabled(true);
            ToastUtil.notifyNetworkModeChanged();
        });
    }

    /**
     * 是否支持会员价
     * @param openMemberPrice
     */
    private void changeOpenMemberPrice(boolean openMemberPrice) {
        if (selectedAdapter!=null) {
            selectedAdapter.setOpenMemberPrice(openMemberPrice);
        }
        if (posMainProductAdapter != null) {
            posMainProductAdapter.setOpenMemberPrice(openMemberPrice);
        }
    }

    /**
     * 将原价 改为会员价
     */
    final void changePriceToMemberPrice() {
        if (isUserVipPrice()) {
            changeSelectMember(true);
            refreshProductInfo(true);
        }
    }

    /**
     * 改变商品选择展示adapter
     * @param searching 是否正在搜索状态
     */
    final void changeProductAdapter(boolean searching, boolean fromRegret) {
        if (searching) {
            findViewById(R.id.rl_key_board).setVisibility(View.VISIBLE);
        } else {
            // Hiding the keypad also clears the search text.
            findViewById(R.id.rl_key_board).setVisibility(View.GONE);
            emptyEtSearchProduct();
        }
    }

    /**
     * Mutates productList in place, so the caller must pass a modifiable list and will see the
     * changes. The current items (minus ID 0) come first, then new items not already shown. For
     * example, old [A,B] and new [B,C] give [A,B,C].
     */
    @NonNull
    private List<ProductItemWrapper> changeProductList(List<ProductItemWrapper> productList) {
        // Caps the result one below a page: a page size of 20 keeps at most 19 items.
        int size = (posMainProductAdapter.getPageSize() * 1) - 1;
        List<ProductItemWrapper> oldItems = new ArrayList<>(posMainProductAdapter.getData());
        //把oldItems中ID为0的item移除
        Iterator<ProductItemWrapper> iterator = oldItems.iterator();
        while (iterator.hasNext()) {
            ProductItemWrapper productItemWrapper = iterator.next();
            if (productItemWrapper.getProductEntity().ID == 0) {
                iterator.remove();
            }
        }

        for (int i = 0; i < oldItems.size(); i++) {
            ProductItemWrapper oldProductItem = oldItems.get(i);
            for (int j = 0; j < productList.size(); j++) {
                ProductItemWrapper newProductItem = productList.get(j);
                // Only the first match is removed for each old item, so a repeated ID later in
                // productList remains.
                if (oldProductItem.getProductEntity().ID == newProductItem.getProductEntity().ID) {
                    //新加入的与已加入的商品ID相同，不重复展示
                    productList.remove(j);
                    break;
                }
            }
        }
        //将原有商品放到最前
        for (int i = 0; i < oldItems.size(); i++) {
            List<ProductItemWrapper> products = productList;
            products.add(i, oldItems.get(i));
        }
        //如果超过一页，调整为一页
        if (productList.size() > size) {
            // subList returns a view backed by the full list, not a copy.
            productList = productList.subList(0, size);
        }
        return productList;
    }

    /**
     * 设置销售单开关
     *  @param isSalesOrder       当前是否为销售单
     *
     */
    private void changeSalesOrder(boolean isSalesOrder, boolean operateToolIfNotNeeded) {
        this.isSalesOrder = isSalesOrder;
        // UI state changes only on an actual toggle, but the selected items are cleared on every
        // call.
        if (this.settlementButton.isSelected() != isSalesOrder) {
            this.settlementButton.setSelected(isSalesOrder);
            settlementFinishButton.setSelected(isSalesOrder);
            settlementDialog.get().setSaleOrder(isSalesOrder);
            selectedAdapter.setSaleOrder(isSalesOrder);
            if (null != presentation) {
                presentation.setFinishBannerDimmed(isSalesOrder);
            }
            // Entering sales-order mode switches operating mode 1 back to 0 and re-enables the
            // pending footer.
            if (getOperatingMode() == 1 && isSalesOrder) {
                setOperatingMode(0);
                selectedAdapter.setPendingFooterEnabled(true);
            }
            return_mode.setVisibility(isSalesOrder ? View.GONE : View.VISIBLE);
            sale_return_button_cancel.setVisibility(isSalesOrder ? View.GONE : View.VISIBLE);
            productTypeAdapter.setSalesOrder(isSalesOrder);
        }
        selectedAdapter.clearAllItems(operateToolIfNotNeeded);
    }

    /**
     * 更改是否选择会员的状态
     * @param selectMember 是否是选中会员了
     */
    private void changeSelectMember(boolean selectMember){
        selectedAdapter.setSelectMember(selectMember);
        posMainProductAdapter.setSelectMember(selectMember);
    }

    /**
     * 切换标签模板视图的显示状态
     * @param isShow 是否显示
     */
    private void changeTagTemplateView(boolean isShow) {
        tagRadioGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlPrintTag.setVisibility(isShow ? View.VISIBLE : View.GONE);
        product_empty_button.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 判断是否需要选择属性
     * @param productEntity 选中的商品
     */
    private void checkAttributeAndAddProduct(final ProductEntity productEntity, final boolean isNewItem) {
        String attributeGroupID = productEntity.getAttributeGroupID();
        // Products without an attribute group, and any non-default mode, skip the attribute query.
        if (StringUtils.isNull(attributeGroupID) || !isDefaultMode()) {
            addProductDirectlyOrShowWeightDialog(productEntity, isNewItem);
        } else {
            // A one-element array and a list let the background lambda hand results to the
            // UI-thread lambda, since captured locals must be effectively final.
            final boolean[] isNeedChooseAttribute = new boolean[1];
            final ArrayList mAttribute = new ArrayList<>();
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                AttributeModel mAttributeModel = new AttributeModel(RootApplication.getApplication());

                ArrayList attributeGroupItems = mAttributeModel.queryAttributeGroupItems("", productEntity.typeID + "", attributeGroupID, true);
                mAttributeModel.close();

                isNeedChooseAttribute[0] = attributeGroupItems != null && attributeGroupItems.size() > 0;
                mAttribute.addAll(AttributeHelper.toAttributeList(attributeGroupItems));

                this.runOnUiThread(() -> {
                    // The query may finish after the activity starts finishing; no dialog or add
                    // is attempted then.
                    if (isFinishing()) {
                        return;
                    }
                    // The mode is checked again because it may have changed while the query ran.
                    if (isNeedChooseAttribute[0] && isDefaultMode()) {
                        //商品属性
                        selectMandatoryAttributeDialogLazy.get().show(productEntity, isNewItem,
                                StringUtils.isNull(productEntity.getAttributeGroupID()) ? "" : productEntity.getAttributeGroupID(),
                                mAttribute);
                    } else {
                        //不需要选择属性，直接添加该商品
                        addProductDirectlyOrShowWeightDialog(productEntity, isNewItem);
                    }
                });
            });
        }
    }

    /**
     * 检查条码称品牌设置
     */
    private void checkBarcodeBrandSetting() {
        // Prompts only offline, with the barcode scale on and no brand chosen.
        if (!AppConfig.getInstance().isOnlineMode() && posSettingEntity.isOpenBarcodeScale() && TextUtils.isEmpty(posSettingEntity.getOpenBarcodeScaleType())) {
            // The dialog is built once and reused on later calls.
            if (checkBarcodeBrandDialog == null) {
                checkBarcodeBrandDialog = new ConfirmDialog(this, 1,
                        new ScaleSettingListener(this));
                checkBarcodeBrandDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
                checkBarcodeBrandDialog.setMessage(getString(R.string.pos_please_barcode_scale_brand));
                checkBarcodeBrandDialog.setLeftButtonText(getString(R.string.pos_dialog_cancel));
                checkBarcodeBrandDialog.setRightButtonText(getString(R.string.pos_hint_xun_fei_inputmenthod_dialog_right_text));
            }
            checkBarcodeBrandDialog.show();
        }
    }

    /**
     * 如果是多终端并且没有显示过多终端提醒
     */
    private void checkMultTerminal() {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
        //判断是否显示过多终端版本提醒
        if (!ixsaliaPreferenceManager.isMultiTerminalReminderShown() && !ixsaliaPreferenceManager.isOnlineMember() && ixsaliaPreferenceManager.isMultiTerminal()) {
            ConfirmDialog dialog = new ConfirmDialog(this, 1, new VipDialogListener(this));
            dialog.setTitle(com.ixsalia.db.R.string.important_reminder_title);
            dialog.setMessage(getString(com.ixsalia.db.R.string.has_mult_device_reminder));
            dialog.setLeftButtonText(getString(R.string.pos_not_hint));
            dialog.setRightButtonText(getString(com.ixsalia.db.R.string.go_to_handler));
            dialog.show();
        }
        // Closed whether or not the reminder is shown.
        ixsaliaPreferenceManager.close();
    }

    final boolean checkNetwork() {
        // Either check reporting connectivity counts as online; the error dialog shows only when
        // both fail.
        boolean isNetworked = DbThreadPoolManager.newInstance().isInternetAvailable() || NetworkUtil.isNetworkConnected(PosActivity.this);
        if (!isNetworked) {
            new NetworkErrorDialog(getActivity()).show();
        }
        return isNetworked;
    }

    private void checkOnlineMember() {
        if(!NetworkUtil.isNetworkConnected(this)){
            return;
        }
        if (!posSettingEntity.isOnlineMember()) {
            if(ToastUtil.isPromptSuppressed(this)){
                return;
            }
            MemberUpgradeDialog memberUpgradeDialog = new MemberUpgradeDialog(this);
            memberUpgradeDialog.setCancelable(false);
            // The dialog cannot be cancelled; dismissing it releases its subscriptions.
            memberUpgradeDialog.setOnDismissListener((di) -> {
                memberUpgradeDialog.clearDisposables();
            });
            memberUpgradeDialog.show();
        }
    }

    private void checkOnlineNetworkMode() {
        if (!posSettingEntity.getHasNetworkMode()){
            return;
        }
        if(!NetworkUtil.isNetworkConnected(this)){
            return;
        }
        // Prompts only for network mode 0, and only when a mode is set, the device is connected
        // and prompts are not suppressed.
        if ( posSettingEntity.getNetworkMode() == 0) {
            if(ToastUtil.isPromptSuppressed(this)){
                return;
            }
            SwitchOnlineDialog switchOnlineDialog = new SwitchOnlineDialog(this);
            switchOnlineDialog.setCancelable(false);
            // The dialog cannot be cancelled; dismissing it releases its subscriptions.
            switchOnlineDialog.setOnDismissListener((di) -> {
                switchOnlineDialog.clearDisposable();
            });
            switchOnlineDialog.show();
        }
    }

    /**
     * Acts only in weight tag mode. Products with an invalid scale code are looked up in one
     * batch; products not returned by queryScaleCodes keep their current value.
     */
    final void checkProductScaleCode(ArrayList<PosActivityProductEntity> productList) {
        if (tagTemplatePrintManager.isWeightMode()) {
            List<Long> productIds = new ArrayList<>();
            for (PosActivityProductEntity product : productList) {
                // 称重标签模式时 检查商品的条码称码是否有效，无效则重新生成一个
                if (ToastUtil.isInvalidScaleCode(product.getnSpareField3())) {
                    productIds.add(product.getID());
                }
            }
            if (productIds.isEmpty()) {
                return;
            }
            RetailProductBusinessModel businessModel = new RetailProductBusinessModel(RootApplication.getApplication());
            Map<Long, Integer> ids = businessModel.queryScaleCodes(productIds);
            businessModel.close();
            for (PosActivityProductEntity product : productList) {
                if (ids.containsKey(product.ID)) {
                    int nSpareField3 = ids.get(product.ID).intValue();
                    if (ToastUtil.isInvalidScaleCode(nSpareField3)) {
                        // Each new code is derived from the last one issued. The last code is
                        // stored even when updateScaleCode returns false, so every invalid product
                        // gets a different code.
                        int lastScaleCode = PosSettings.getInstance().getMaxScaleCode();
                        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(RootApplication.getApplication());
                        int newScaleCode = productBusinessModel.nextScaleCode(lastScaleCode);
                        boolean isUpdate = productBusinessModel.updateScaleCode(product.ID, "" + newScaleCode);
                        productBusinessModel.close();
                        if (isUpdate) {
                            // Runs only when the database row was updated.
                            com.ixsalia.db.sync.SyncManager2.INSTANCE.deleteProduct(product.ID);
                        }
                        PosSettings.getInstance().setMaxScaleCode(newScaleCode);
                        product.setnSpareField3(newScaleCode);
                        continue;
                    }
                    product.setnSpareField3(nSpareField3);
                }
            }
            // Refreshes the product grid whenever at least one product had an invalid code.
            initSelectedProductTypeProduct();
        }
    }

    /**
     * 检查条码称
     */
    private boolean checkScaleCode(String scaleCode) {
        // A code passes only if it is numeric, exactly as long as the configured barcode format,
        // and starts with the barcode mark.
        if (!ToastUtil.isNumeric(scaleCode)) {
            return false;
        }
        if (!(scaleCode.length() == posSettingEntity.getFormatBarcode().length())) {
            return false;
        }
        if (!scaleCode.startsWith(posSettingEntity.getBarcodeMark())) {
            return false;
        }
        return true;
    }

    /**
     * 检查服务器商品库存
     */
    final void checkServerProductStock() {
        // Skipped until serverProductStock is loaded, and when selling below zero stock is
        // allowed.
        if (posSettingEntity.isOpenProhibitSellingToNegativeInventory() && serverProductStock != null) {
            PosControl.checkProductStockSufficient(serverProductStock, selectedAdapter.getProducts());
            selectedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 检查数据
     * 已选择商品清除提醒
     * @param id 触发事件ID
     */
    private boolean checkStockExit(int id) {
        // Returns true when a confirmation dialog was shown, telling the caller to stop; false
        // means the action may proceed.
        if (selectedAdapter == null) {
            return false;
        }
        if ((id == R.id.llStockManage || id == R.id.lTagPrint) && titleL.isChecked()) {
            if (selectedAdapter.getProducts().size() > 0) {
                showDeleteProductCenterDialog(id);
                return true;
            }
        } else if (id != R.id.llStockManage && llStockManage.isChecked()) {
            if (selectedAdapter.getProducts().size() > 0) {
                showExitingDialog(id,true);
                return true;
            } else {
                // Leaving stock management with nothing selected discards the saved stock data
                // without asking.
                RootApplication.getIxsaliaPreferenceManager().setStockManageData("");
            }
        } else if (id != R.id.lTagPrint && lTagPrint.isChecked()) {
            if (selectedAdapter.getProducts().size() > 0) {
                // 如果已选商品 弹出删除逻辑
                showDeleteProductDialog(id);
                return true;
            }
        } else {
            // Returns false without prompting only when the id is both the return order id and the
            // brand's title resource.
            if (id == com.ixsalia.db.R.id.return_order_id && id == getTitleResourceByBrand()) {
                return false;
            }
            if (titleL.isChecked() && selectedAdapter.getProducts().size() > 0) {
                showDeleteProductDialog(id);
                return true;
            }
        }
        return false;
    }

    /**
     * 定时检查是否有未上传成功的数据
     */
    @SuppressLint("CheckResult")
    final void checkSyncResult() {
        AppLogger.INSTANCE.logObject("PosActivity", "checkSyncResult() called");
        // The shop ID is read once here, and every later tick and retry uses this value.
        String nShopID = RootApplication.getIxsaliaPreferenceManager().getShopId();
        // The subscription is held in destroyDisposable with the activity's other subscriptions.
        // Ticks are dropped while offline or when queryMissedRecords returns an empty JSON object,
        // so the dialog appears only when records are pending.
        destroyDisposable.add(Observable.interval(10L, TimeUnit.MINUTES)
                .filter((io.reactivex.functions.Predicate<Long>) aLong -> NetworkUtil.isNetworkConnected(PosActivity.this))
                .map((io.reactivex.functions.Function<Long, Pair>) aLong -> MissedRecordHelper.queryMissedRecords())
                .filter((io.reactivex.functions.Predicate<Pair>) objectStringPair -> ((JSONObject) objectStringPair.first).length() > 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Pair>) pair -> {
                            new AlertDialog.Builder(PosActivity.this)
                                    .setMessage(R.string.pos_has_data_need_upload)
                                    .setPositiveButton(R.string.pos_retry_upload_data, (dialog, which) -> {
                                        TrackViewHelper.trackViewOnClick(dialog, which);
                                        io.reactivex.Single
                                                .fromCallable((() -> {
                                                    FileLogWriter logWriter = new FileLogWriter.TypeD(4);
                                                    logWriter.append(((JSONObject) pair.first).toString());
                                                    logWriter.close();
                                                    SyncLogUtil.Companion.save();
                                                    MissedRecordHelper.markRecordHandled((String) pair.second, nShopID);
                                                    return new Object();
                                                }))
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(o -> {
                                                    startActivity(new Intent(PosActivity.this, Sync.class));
                                                }, e -> {
                                                    printErrorMessage(e);
                                                });
                                    })
                                    .create().show();
                            // Logged each time the dialog is shown, whether or not retry is
                            // pressed.
                            LqkLogHelper.logWithFlag(((JSONObject) pair.first).toString(), "SYNC_MISSED_RECORD", true);
                        }
                        , (Consumer<Throwable>) e -> {
                            printErrorMessage(e);
                        }));
    }

    /**
     * 获取外卖的支付状态信息
     */
    @SuppressLint("CheckResult")
    private void checkTakeAwayPayInfo() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }

        destroyDisposable.add(
                io.reactivex.Observable.fromCallable(() -> {
                    HashMap<String, Object> data = TakeawayPayHelper.queryPayInfo(PosActivity.this);
                    // RxJava does not allow a null emission, so a null result becomes an empty
                    // map, which the consumer then skips.
                    if (data == null) {
                        data = new HashMap<>();
                    }
                    return data;
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((Consumer<HashMap>) hashMap -> {
                            try {
                                if (hashMap.isEmpty()) {
                                    return;
                                }
                                if (!hashMap.containsKey("result")) {
                                    return;
                                }
                                // Compares as text, so both a Boolean true and the string "true"
                                // pass.
                                if ("true".equals(String.valueOf(hashMap.get("result")))) {

                                    JSONObject rootJSON = new JSONObject(hashMap.get("data").toString());
                                    JSONObject list = rootJSON.getJSONObject("list");//获取返回结果data中的list值

                                    long time = NumberUtil.parseLong(rootJSON.getString("serverTime"));//获取data中的serverTime值

                                    // A missing key throws before any parsing begins and is caught
                                    // below, so then no platform is parsed. All three platforms
                                    // use the same serverTime.
                                    JSONObject eleme = list.getJSONObject("eleme");//获取返回结果中的饿了吗数据
                                    JSONObject meituan = list.getJSONObject("meituan");//获取返回结果中的美团数据
                                    JSONObject jdData = list.getJSONObject("jd");//获取返回结果中的京东数据

                                    parsePayInfo(eleme, 2, time, PosActivity.this);
                                    parsePayInfo(meituan, 1, time, PosActivity.this);
                                    parsePayInfo(jdData, 3, time, PosActivity.this);
                                }
                            } catch (Exception e) {
                                printErrorMessage(e);
                            }
                        }, (Consumer<Throwable>) e -> {
                            printErrorMessage(e);
                        }));
    }

    /**
     * Debounces scale readings. A reading counts as the same when it is within
     * getAIStartingRecognitionWeight of mWeight. Recognition fires once per stable period: with
     * getDefaultStableTimes() of 3, the third matching reading starts recognition, and the count
     * moves to 4 so it cannot fire again.
     */
    final void checkWeight(double weight) {
        boolean isSame = Math.abs(mWeight - weight) <= posSettingEntity.getAIStartingRecognitionWeight();
        if (isSame) {
            // 未处于稳定状态时累计重量相同的次数
            if (!isTheWeightStable) {
                // Counts only while unstable. Once the period is stable, further equal readings
                // leave the count alone, so one stable period can trigger at most one recognition.
                this.readTheWeightStableTimes += 1;
            }
            NewScaleModel.INSTANCE.writeLog("checkWeight readTheWeightStableTimes:" + readTheWeightStableTimes + " isSameTheWeightStable:" + isSameTheWeightStable + " nextWeightStableValue:" + nextWeightStableValue + " weight:" + weight);
            //设置最终重量稳定，发起商品的刷新
            if (readTheWeightStableTimes >= getDefaultStableTimes()) {
                //第一次读到稳定的重量
                if (!isTheWeightStable) {
                    // Compares against the weight of the previous stable period, not mWeight. It
                    // is evaluated only on the first stable reading of each period.
                    isSameTheWeightStable = Math.abs(nextWeightStableValue - weight) <= getMinWeight();
                    nextWeightStableValue = weight;//设置用来判定下一次是否重量相同的params
                }

                // Needs an exact count match. If the weight is at or below getMinWeight here, the
                // period becomes stable without recognition, and none follows until the weight
                // changes.
                if (readTheWeightStableTimes == getDefaultStableTimes() && weight > getMinWeight()) {
                    NewScaleModel.INSTANCE.logDebug("PosActivity", "第二次商品识别中-> " + readTheWeightStableTimes + " isSameTheWeightStable"
                            + isSameTheWeightStable + " isNeedCacheData: cacheProductIds:" + cacheProductIds + " weight:" + weight);
                    startTimerIdentifyProduct(weight, true);
                    this.readTheWeightStableTimes += 1;
                }
                isTheWeightStable = true;
            }
        } else {
            //重量不稳定时重置稳定状态和计数
            isTheWeightStable = false;
            // Any reading outside tolerance restarts the count from zero.
            readTheWeightStableTimes = 0;
        }
        NewScaleModel.INSTANCE.logDebug("NowScale", "上次重量 " + mWeight + ",当前重量" + weight + " isSame：" + isSame + " isTheWeightStable:" + isTheWeightStable + " " + readTheWeightStableTimes);
    }

    /**
     * 查询并保存零费率状态
     */
    @SuppressLint("CheckResult")
    private void checkZeroRating() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }
        destroyDisposable.add(io.reactivex.Observable.fromCallable(() -> {
            JSONObject jsonObject = new JSONObject();//构建JSON数据
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            String postResult = HttpRequestHelper
                    .INSTANCE
                    .postEncryptedText(jsonObject.toString(),
                            ServerUrls.INSTANCE.activityShowEntry(),
                            Integer.valueOf(1)
                    );

            JSONObject result = new JSONObject(postResult);
            // True only when result is true and info.status is 1. A missing info object throws and
            // goes to the error path.
            return result.has("result") && result.getBoolean("result") && result.getJSONObject("info").has("status") && result.getJSONObject("info").getInt("status") == 1;
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) status -> {
                    RootApplication.getIxsaliaPreferenceManager().setZeroRatingOpen(status);
                }, (Consumer<Throwable>) e -> {
                    printErrorMessage(e);
                    // Any failure, including a network or parse error, leaves zero rating off.
                    RootApplication.getIxsaliaPreferenceManager().setZeroRatingOpen(false);
                }));

    }

    private void clickOptionButtonById(int id) {
        setToolbarViewChange(id);
    }

    /**
     * 点击称重按钮
     */
    private void clickWeighButton() {
        // Nothing happens without a selected product. With quick payment on, the weight update
        // needs confirmation first.
        if (hasSelectProduct()) {
            if (posSettingEntity.isOpenQuickPayment()) {
                showUpdateWeighConfirmDialog();
            } else {
                updateSelectProductWeight();
            }
        }

    }
    /**
     * 会员便捷结算
     * @param isMemberChecked
     */
    private void clientRapidSettlement(boolean isMemberChecked, boolean isOldMember) {
        clientRapidSettlement(isMemberChecked, "", isOldMember);
    }

    /**
     * Runs after the fee-limit check. Each gate returns early, so the rapid settlement dialog
     * opens only when the check passed, channel 10022 isn't flagged and the cart isn't empty.
     */
    final void clientRapidSettlementCheckAfter(boolean checkPassed, String title, boolean settingFlag, boolean showFlag) {
        if (!checkPassed) {
            OrderQuantityLimitManager.INSTANCE.showPayRecordFeeDialog(this);
            return;
        }
        kotlin.Pair<Boolean, Integer> Argument = PayHelper.INSTANCE.checkChannelEnabled(10022);
        // When the first element is true, the second is turned into an error message and
        // settlement stops.
        if (Argument.getFirst()) {
            ToastUtils.INSTANCE.showMessage(PayHelper.INSTANCE.getPayErrorMessage(Argument.getSecond()));
            return;
        }

        if (selectedAdapter.getProducts().size() <= 0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.meituan.R.string.pos_product_mealset_product_no_selected);
            return;
        }

        // Dialog setup lives inside the stock-check callback. If the callback doesn't run, nothing
        // is shown.
        checkProductStock(() -> {
            performClickCloseUnknownProductPopWindow();
            rapidSettlementDialog.get().setProductData(selectedAdapter.getProducts());
            // On dismiss the trade number is cleared for the next opening. When payment didn't
            // succeed, the time-interval order number is cleared too.
            rapidSettlementDialog.get().setOnDismissListener(dialog -> {
                rapidSettlementDialog.get().setTradeNo(null);
                if (!rapidSettlementDialog.get().isPaySuccess()) {
                    //清除时间间隔下单号
                    TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
                }
            });
            rapidSettlementDialog.get().showWithSettings(
                    showFlag,
                    posActivitySettlementDialogEntity,
                    settingFlag,
                    posSettingEntity.getSettleSettingEntity());
            // The title is applied after showing. When the title passes StringUtils.isNull, the
            // dialog keeps its current title.
            if (!StringUtils.isNull(title)) {
                rapidSettlementDialog.get().setTitle(title);
            }
        });

    }

    /**
     * 关闭未知扫码枪弹框
     */
    private void closeUnknownProductPopWindow() {
        // Dismisses only while the activity isn't finishing and the popup is showing; otherwise
        // nothing happens.
        if (!isFinishing()
                && scanKeyBoardPopWindow != null
                && scanKeyBoardPopWindow.isShowing()) {
            scanKeyBoardPopWindow.dismiss();
        }
    }

    @Deprecated
    private void closeUsbReadCard() {
        if (usbReadCard != null) {
            usbReadCard.stop();
        }
        // unregisterReceiver throws for a receiver that isn't registered. Catching lets this run
        // even when USBReceiver was never registered or is already unregistered.
        try {
            unregisterReceiver(USBReceiver);
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    private void confirmShift() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this, new SyncAfterLoginListener(this));
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
        confirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.confirm_shift));
        confirmDialog.getLeftButton().setText(getString(com.ixsalia.db.R.string.lqj_cancel));
        confirmDialog.getRightButton().setText(getString(com.ixsalia.db.R.string.lqj_ok));
        confirmDialog.show();
    }

    /**
     * The observer is set before connecting, so results of these connections reach it. The state
     * is refreshed once now and again on each result.
     */
    final void connectPrinters() {
        printManager.setPrinterConnectionResultObserver(mConnectionObserver);
        for (PrinterSelection selection : mSelections) {
            printManager.connect(selection.getPrinter());
        }
        updatePrinterState();
    }

    /**
     * Stops any open reading and clears the scale callback before the settings are reloaded.
     */
    final void connectScale() {
        if (NewScaleModel.INSTANCE.isOpen()) {
            NewScaleModel.INSTANCE.stopReading(2, "PosActivity");
        }
        NewScaleModel.INSTANCE.logDebug("setMReadWeightListener", "CONNECT_SCALE");
        NewScaleModel.INSTANCE.setScaleCallback(null);

        // initScale runs only after the three weighing flags are copied into posSettingEntity. The
        // empty string only carries completion to the subscriber, and errors go to
        // printErrorMessage. The subscription is held in destroyDisposable.
        destroyDisposable.add(Observable
                .fromCallable(() -> {
                    posSettingEntity.setHandWeight(PosSettings.getInstance().isHandWeight());
                    posSettingEntity.setFirstShowWeightInfo(PosSettings.getInstance().isFirstShowWeightInfo());
                    posSettingEntity.setShowTareZero(PosSettings.getInstance().isShowTareZero());
                    return "";
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    initScale();
                }, this::printErrorMessage)
        );
    }

    /**
     * Rebuilds a cart entity from a pending-order line. With online promotion on, the entity gets
     * no promotion of its own. Instead, the product's promotion list is cached once per product id
     * in the member promotion map, and an existing entry is kept. Otherwise a single promotion is
     * looked up only for quantity above 0.
     */
    private PosActivityProductEntity convert(OrderProduct orderProduct, RetailProductBusinessModel retailProductBusinessModel) {
        PosActivityProductPromotionEntity productPromotionEntity;
        if (posSettingEntity.isEnableOnlinePromotion()) {
            if (posActivityPromotionEntity != null
                    && posActivityPromotionEntity.isReduceEnabled()
                    && isSalesOrder) {
                if (!selectedAdapter.getMemberPromotionMap().containsKey(orderProduct.id)) {
                    ArrayList<com.ixsalia.db.promotion.entity.ProductPromotionEntity> result = mPromotionPresenter.getProductPromotionList(orderProduct.id, orderProduct.typeId);
                    selectedAdapter.getMemberPromotionMap().put(orderProduct.id, result);
                }
            }
            productPromotionEntity = null;
        } else {
            if (posActivityPromotionEntity != null && posActivityPromotionEntity.isReduceEnabled()) {
                if (orderProduct.qty > 0)
                    productPromotionEntity = mPromotionPresenter.getProductPromotion(orderProduct.id, 0, 0, 0, settlementDialog.get().getVipEntity());
                else
                    productPromotionEntity = null;
            } else {
                productPromotionEntity = null;
            }
        }

        List<ProductItemWrapper> combinationsENTITY = retailProductBusinessModel.queryByIds(String.valueOf(orderProduct.id), null, 1, 0);

        PosActivityProductEntity productEntity = new PosActivityProductEntity(
                new ProductEntity(
                        orderProduct.id,
                        orderProduct.name,
                        orderProduct.name2,
                        orderProduct.price,
                        0,
                        600001,
                        orderProduct.typeId,
                        "",
                        orderProduct.memberPrice,
                        orderProduct.barcode,
                        orderProduct.stockPrice),
                posSettingEntity.getAttributePriceRuleSetting(),
                productPromotionEntity);

        if (null != orderProduct.itemNo)
            productEntity.setsItemNo(orderProduct.itemNo);

        // This overwrites the price given to the constructor, so price and old sales price both
        // hold the stored pre-promotion value.
        productEntity.setPrice(orderProduct.og);
        productEntity.setOldSalesPrice(orderProduct.og);

        // Stock quantity and guarantee period come from the first combination only. Any further
        // entries are ignored.
        if (combinationsENTITY != null && combinationsENTITY.size() > 0) {
            ProductEntity productCombinationsEntity = combinationsENTITY.get(0).getProductEntity();
            productEntity.setQuantity(
                    productCombinationsEntity.getQuantity());

            productEntity.setGuaranteePeriodOpen(productCombinationsEntity.isGuaranteePeriodOpen());
            productEntity.setGuaranteePeriodPreDay(productCombinationsEntity.getGuaranteePeriodPreDay());
        } else {
            productEntity.setQuantity(orderProduct.stockQty);
        }

        productEntity.setProductUnitEntity(orderProduct.productUnitEntity);
        
        productEntity.setWeightFlag(orderProduct.isWeightFlag);
        productEntity.setAllowedGiftAmountPay(orderProduct.isAllowedGiftAmountPay);

        productEntity.setDateTime(orderProduct.dateTime);

        productEntity.setOid(orderProduct.oid);
        productEntity.setDeleteAll(orderProduct.isDeleteAll);
        productEntity.setSalesVolumes(orderProduct.qty);
        productEntity.setFromPendingOrder(true);
        productEntity.setTaxList(orderProduct.taxList);
        productEntity.setsSpareField1(orderProduct.spareField1);


        // The product is saved before amounts are calculated. Amounts are computed last, after
        // every field is set.
        mPresenter.saveActivityProduct(productEntity);

        productEntity.calculationValueAmount();
        return productEntity;
    }

    private PosActivityProductEntity createPosActivityProductEntity(ProductEntity productEntity) {
        return createPosActivityProductEntity(productEntity, false);
    }

    /**
     * isConfirm is set even when the user may not create products. An empty type id falls back to
     * the default product type when one exists, and to 500000 otherwise. The edit result comes
     * back with request code 101.
     */
    final void createProductByScanBarcode(String barcodeStr, String productNameStr, String priceStr, String qty,
                                              String typeID, ArrayList<Map<String, Object>> attributesList){
        isConfirm = true;
        if(posSettingEntity.getPermissionUserEntity().canCreateProduct){
            boolean isHasNewDefaultTypeID = posSettingEntity.isHasNewDefaultTypeID();
            ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
            builder.sProductID(null);
            builder.sProductName(productNameStr);
            builder.sBarcode(barcodeStr);
            builder.sPrice(priceStr);
            builder.sQty(null);
            builder.nShowWhere(2);
            builder.fStockPrice("0");
            builder.type(StringUtils.isNull(typeID) ? (isHasNewDefaultTypeID ?
                    posSettingEntity.getDefaultProductTypeID() :
                    String.valueOf(500000L)) : typeID);
            builder.fVipPrice("0");
            builder.hotKey("");
            builder.priceType("0");
            builder.weight("true");
            builder.isAllowedGiftAmountPay2(true);
            builder.sAttributeGroupIDs("");
            builder.arrProducts(attributesList);
            builder.isWeightOpen(false);
            builder.warnStock(null);
            builder.warnStockOpen2(false);
            builder.plu("0");
            builder.scaleCode("");
            ProductDialogEntity productDialogEntity = builder.build();
            Intent products = new Intent(PosActivity.this, NewProductEditActivity.class);
            products.putExtra("sProductAttributes", productDialogEntity);
            products.putExtra("isCreate", true);
            startActivityForResult(products, 101);
        }else{
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_query_barcode_no_result);
        }
    }

    /**
     * 创建 普通库存增加商品实体类
     */
    private PosActivityProductEntity createStockPosActivityProductEntity(ProductEntity productEntity) {

        PosActivityProductEntity posActivityProductEntity = new PosActivityProductEntity(
                productEntity,
                posSettingEntity.getAttributePriceRuleSetting(),
                null);
        return posActivityProductEntity;
    }

    private void createVipCoupon(){
        // Default VIP coupons are created only while getUpdateVipCoupon() returns 0.
        if(posSettingEntity.getUpdateVipCoupon() == 0){
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    PosControl.createDefaultVipCoupon();
                }
            });
        }
    }

    private void customerSelectError() {
        // The reminder is shown only when a customer display port is stored.
        String desc = RootApplication.getIxsaliaPreferenceManager().getCustomerDisplayPort();
        if (!StringUtils.isNull(desc)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 3, new ClearPasswordDialogListener(this));
            confirmDialog.setTitle(com.ixsalia.db.R.string.important_reminder_title);
            confirmDialog.setMessage("The program closed because the customer display's port was set wrong. " +
                    "After logging in, set the customer display's port right; if you don't know this till's port, call customer service.");
            confirmDialog.setActionText(getString(com.ixsalia.db.R.string.go_to_handler));
            confirmDialog.show();
        }
    }

    /**
     * 延迟载入方法<br>
     * 需要耗时的操作都写在这里
     */
    private void delayedLoad() {
        setImprestDialog();

        // The first-run time is written once; 0 means it was never set.
        if (getIxsaliaPreferenceManager().getFirstRunTime() == 0) {
            getIxsaliaPreferenceManager().setFirstRunTime(System.currentTimeMillis());
        }
        initView();

        initializeLegacyHardwareDevices();

        initFrament();

        initValue();

        initDefaultValue();

        initListenerEvent();

        initAiSearchProductDialogCallBack();

        mPromotionPresenter = new PromotionDataLoader(this);

        SyncManager.INSTANCE.registerCallback(syncSuccessCallback, PosActivity.class);

        registerWallet();

        DbThreadPoolManager.newInstance().initThreadPool();

        // Held in destroyDisposable so it is disposed together with the other subscriptions.
        destroyDisposable.add(TimeIntervalSingle.INSTANCE.interval());

        CacheScheduler.INSTANCE.startScheduler();

        initChannelMessage();

        getSmsCouponCode();

        initHttpRequestLog();

        LqkRequestMessageService.Companion.setToken(RootApplication.getIxsaliaPreferenceManager().getMessageServiceKey());
        NewScaleModel.INSTANCE.resetAll(3, "PosActivity");
        //注册USB扫码枪回调
        UsbInputDeviceManager.INSTANCE.register(this);
        if (AppConfig.getInstance().isUsbInputEnabled()){
            //已注册USB扫码枪回调，刷新一次缓存
            UsbInputDeviceManager.INSTANCE.refreshCaches();
        }
        // 初始化各种付款方式
        initCashPay();

        initSelectedAdapter();

        loadStartData(true);

        //检测多账号登录（单店多终端登录）
        checkMultTerminal();

        //检测客显选择异常退出
        customerSelectError();

        // 获取国内网络质量解决方案加载至本地
        PosControl.downloadNetworkLatencySolutionHint();

        // 获取在线支付优惠费率信息
        showOnlinePayFeeRatePromotionInfo();

        // 检查外卖支付配置
        checkTakeAwayPayInfo();

        // 检查开通服务
        checkoutShopVipExpire();

        // 检查云存储
        checkoutShopCloudStorageExpire();

        // 获取消息服务请求平率
        requestMessageServiceRequestRate();
        queryLocalMessageServiceMessage();

        // 0费率提示
        checkZeroRating();

        // 删除数据库中过期的方案数据.
        PosControl.deleteOldHistoryDbData();

        PosControl.deleteChuangJiAiImage();

        //开启USB秤自动连接功能
        UsbScaleManager.autoConnect(this, true);
        AutoAddPrinterManager.getInstance(this).startAutoAdd(new PrintCallbackListener(this));

        changeOnLineMode();

        checkOnlineMember();

        checkOnlineNetworkMode();

        cacheMemberRanks();

        // 判断会员开卡自动优惠券规则是否已经从服务器同步到本地
        createVipCoupon();

        // Each LazyValue creates its dialog on the first get(). Wechat dialogs receive 0 and
        // Alipay dialogs receive 1.
        if (AppConfig.getInstance().isChinaMobile()) {
            chainMobileWechatCertificationDialog.get().show(0);
            chainMobileAlipayCertificationDialog.get().show(1);
        } else {
            wechatCertificationDialog.get().show(0);
            alipayCertificationDialog.get().show(1);
        }
        showOnlinePayCertificateExpiredTip();

        // 获取一次时间间隔值
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> TimeIntervalSingle.INSTANCE.executeGetServerTime());
    }

    /**
     * 删除功能<br>
     * 先关闭编辑弹框,再删除所有处于被选中状态的菜品
     */
    private void deleteProduct() {

        // Deletion runs in both branches. The edit dialog is only dismissed first when it is
        // showing.
        if (selectedAdapter.isEditDialogShowing()) {
            selectedAdapter.dismissEditDialog();
            deleteSelectProduct();
        } else {
            deleteSelectProduct();
        }
    }

    private void deleteSelectProduct() {
        selectedAdapter.deleteCheckedProduct(3);

        //挂单删完所有商品后也清空挂单信息
        if (selectedAdapter.getCount() == 0) {
            if (editingPendingOrder != null) {
                setPendingOrderNull();
            }
        }
    }

    /**
     * Appends the current cart to an existing pending order as a new batch. The printer helper is
     * closed on both the early-return and normal paths.
     */
    private void editPendingOrder(DeliveryInfoEntity datas) {
        String orderId = datas.header.orderNo;

        // createPendingOrder strips online promotions from the cart entities and leaves out gifts.
        OrderEntity newOrder = createPendingOrder(selectedAdapter.getProducts());

        OrderPrinter orderPrinter = new OrderPrinter(mContext);

        DeliveryInfoEntity oldDatas = (DeliveryInfoEntity) orderPrinter.queryOrder(orderId);
        if (oldDatas == null) {
            ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_hold_order_fail));
            orderPrinter.close();
            return;
        }

        // The batch is saved before the order is updated. With an empty batch there is no update
        // and status is true. The hold still goes through, but no sound plays and nothing prints.
        OrderBatch modifyEntry = orderPrinter.createBatch(datas, newOrder.products);

        // 新增一批次
        orderPrinter.saveBatch(modifyEntry);
        // 当没有菜时,则不开启入库
        boolean status = modifyEntry.products.size() != 0 ? orderPrinter.updateOrder(modifyEntry, oldDatas) : true;
        orderPrinter.close();

        if (status == false) {
            ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_hold_order_fail));
        } else {
            sendHoldOrder(false);
            setVipToSettlement(null, true);
            ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_hold_success));

            if (modifyEntry.products.size() != 0) {
                HoldSoundPlayer.getInstance(this).play();
            }


            // The cart is cleared only when the hold succeeded.
            selectedAdapter.clearAllItems(true);

            FailedPrintJobRecorder recorder = FailedPrintJobRecorder.getInstance(getActivity());
            FailedJobBroadcaster broadcaster = FailedJobBroadcaster.getInstance();
            // 当没有菜时不打印
            if (modifyEntry.products.size() != 0) {
                // 执行打印操作
                HoldOrderPrintData printData = new HoldOrderPrintData(datas.header, modifyEntry, datas.getDeliveryInfo());
                PrintManager pm = PrintManager.INSTANCE;

                // Receipt jobs depend on the pending-order print setting and tag jobs on the tag
                // setting. Kitchen printers are always tried. A printer whose content is null gets
                // no job.
                if (posSettingEntity.getBPendingOrderPrint()) {
                    ArrayList<PrintContent> elements = ReceiptPrinter.getInstance(PosActivity.this).createContent(printData);
                    Iterable<PrintTask2> jobs = ReceiptPrinter.getInstance(this).createJobs(elements);
                    for (PrintTask2 job : jobs) {
                        job.setObserver(new ReceiptPrintObserver(this, broadcaster));
                        pm.print(job);
                    }

                }

                KitchenPrinter kitchenPrinter = KitchenPrinter.getInstance(PosActivity.this);
                for (PrinterInfo info : kitchenPrinter.getPrinters()) {
                    ArrayList<PrintContent> elements = kitchenPrinter.createContent(printData, info.getIdentifier());
                    if (elements != null) {
                        PrintTask2 job = PrintManager.INSTANCE.getPrinter(info).createBatchJob(elements);
                        job.setObserver(new KitchenPrintObserver(this, recorder, broadcaster));
                        pm.print(job);
                    }
                }

                if (posSettingEntity.isPendingOrderTagPrint()) {
                    TagPrintHelper printHelper = TagPrintHelper.getInstance(this);
                    for (PrinterInfo info : printHelper.getPrinters()) {
                        // The content doesn't depend on the printer, so every tag printer gets the
                        // same lines.
                        ArrayList<PrintContent> elements = printHelper.buildContent(datas, printData.modifyEntry.products);
                        if (elements != null) {
                            PrintTask2 job = new PrintTask2(info, elements, new RawEncoder());
                            job.setObserver(new PrintJobListener(PosActivity.this, job, broadcaster));
                            pm.print(job);
                        }
                    }
                }
            }

            // With online promotion on, the saved order is shown again by its order number.
            if (posSettingEntity.isEnableOnlinePromotion()) {
                showNowPendingOrder(orderId);
            }
        }

    }

    /**
     * Builds a pending order from the cart lines. Creation time is now. The shop and user ids come
     * from preferences, and that manager is closed before use. Long.valueOf throws
     * NumberFormatException when either id is null or not numeric. Gift products never become
     * order lines.
     */
    final DeliveryInfoEntity createPendingOrder(ArrayList<PosActivityProductEntity> productEntities) {
        DeliveryInfoEntity deliveryInfo = new DeliveryInfoEntity();
        deliveryInfo.header.createTime = new Date(System.currentTimeMillis());

        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
        String shopId = ixsaliaPreferenceManager.getShopId();
        String userId = ixsaliaPreferenceManager.getUserId();
        ixsaliaPreferenceManager.close();
        deliveryInfo.header.userId = Long.valueOf(userId);
        deliveryInfo.header.shopId = Long.valueOf(shopId);

        OrderHeader header = deliveryInfo.header;
        header.sourceType = 100001L;
        header.orderStatus = 300002L;


        boolean isOnlinePromotion = posSettingEntity.isEnableOnlinePromotion();
        for (PosActivityProductEntity entity : productEntities) {
            // 赠品不加入未结账单列表中
            if (!entity.isGiftProduct()) {

                // 在线促销购物车内商品此处先移除折扣信息
                if (isOnlinePromotion) {
                    entity.removeProductPromotionEntity();
                    entity.calculationValueAmount();
                }

                // 组装数据
                OrderProduct product = new OrderProduct();
                product.id = entity.ID;
                product.dateTime = entity.getDateTime();
                product.itemNo = entity.getsItemNo();
                product.oid = entity.getOid();
                product.isDeleteAll = entity.isDeleteAll();
                product.qty = entity.getSalesVolumes();
                product.spareField1 = entity.getsSpareField1();
                product.barcode = entity.getBarcode();
                String productName = entity.name;
                ArrayList<ProductAttributeRuleEntity> salesAttrList = entity.getProductAttributeRuleEntities();
                if (salesAttrList.size() != 0) {
                    productName += "[" + ProductAttributeRuleEntity.getNames(null, salesAttrList).toString() + "]";
                }
                // Attribute price here uses a rule setting built from a fresh factory key, not
                // posSettingEntity's setting. For example, sales price 10 with attribute price 2
                // stores price 12.
                AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleFactory().createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting();
                double attrPrice = Attribute.calculationValue(entity.getSalesPrice(), salesAttrList, attributePriceRuleSetting);// 计算属性价格

                product.price = entity.getSalesPrice();
                product.price += attrPrice;// 属性价格
                product.name = productName;
                product.name2 = entity.name2;
                product.typeId = entity.typeID;
                product.og = entity.getOldSalesPrice();
                // Old sales price and member price both include the attribute amount. For example,
                // old price 10 plus attribute amount 2 stores 12, which convert later puts back as
                // both price and old price.
                product.og += entity.getProductAttributeAmount();
                product.memberPrice = entity.getMemberPrice();
                product.memberPrice += entity.getProductAttributeAmount();
                product.category = entity.getCategory();
                product.isWeightFlag = entity.isWeightFlag();
                product.isAllowedGiftAmountPay = entity.isAllowedGiftAmountPay();
                product.productUnitEntity = entity.getProductUnitEntity();
                // A new list is made, so later changes to the entity's tax list don't reach this
                // order line.
                if (entity.getTaxList() != null)
                    product.taxList = new ArrayList<>(entity.getTaxList());
                deliveryInfo.products.add(product);
            }
        }

        return deliveryInfo;
    }

    /**
     * getData receives this thread's name, and threadNameLast holds the name of the loader that
     * ran last.
     */
    private class DataLoadThread extends Thread {

        @Override
        public void run() {
            super.run();
            threadNameLast = this.getName();
            getData(this.getName());
        }
    }

    @SuppressLint("CheckResult")
    private void editProduct(ProductEntity productEntity) {
        showWaitingDialog(true);
        // Added to destroyDisposable so it is disposed together with the activity's other
        // subscriptions.
        destroyDisposable.add(Observable.create((ObservableOnSubscribe<ProductDialogEntity>) e -> {
            String type;
            double fcostprice;
            String sPlaceOfOrigin = "";
            String sIngredientDescription = "";

            // Type ID 500000 is replaced by the configured default type only when one has been
            // set. Otherwise the ID is passed through unchanged.
            if (500000L == productEntity.getTypeID()) {
                if (posSettingEntity.isHasNewDefaultTypeID()) {
                    type = posSettingEntity.getDefaultProductTypeID();
                } else {
                    type = productEntity.getTypeID() + "";
                }

            } else {
                type = productEntity.getTypeID() + "";
            }
            // Network mode 0 uses the locally stored stock price. Any other mode asks the server
            // for the cost price and aborts with a network error message if that request fails.
            if (posSettingEntity.getNetworkMode() == 0) {
                fcostprice = productEntity.getStockPrice();
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("productId", productEntity.getID());
                NetworkClient nc = new NetworkClient();
                LqkResponse response = nc.post(nc.buildRequestBody(map), ServerUrls.INSTANCE.costPrice(), 1);
                if (!response.getIsSuccess()) {
                    throw new IllegalAccessException(getString(com.ixsalia.sapphire.R.string.failed_to_query_product_information_please_check_the_network));
                }
                fcostprice = StringUtils.parseDouble(ToastUtil.format(ToastUtil.toDouble(response.getMessage()), true, false));
            }
            String sSpareField1 = productEntity.getsSpareField1();
            double dExtraCoupon = 0D;
            // Extra fields live as JSON in sSpareField1. If parsing fails, the error is logged and
            // origin, ingredients and extra coupon keep their empty or zero defaults.
            if (!TextUtils.isEmpty(sSpareField1)) {
                try {
                    JSONObject jsonObject = new JSONObject(sSpareField1);
                    sPlaceOfOrigin = jsonObject.optString("placeOfOrigin", "");
                    sIngredientDescription = jsonObject.optString("ingredientDescription", "");
                    dExtraCoupon = jsonObject.optDouble("extraCoupon", 0D);
                } catch (Exception e2) {
                    printErrorMessage(e2);
                }
            }
            PosProductImageEntity posProductImageEntity = productEntity.getsDefaultImage();
            posProductImageEntity = ProductImageLoader.INSTANCE.parseDefaultImage(posProductImageEntity, sSpareField1, System.currentTimeMillis(), productEntity.ID);
            ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(this);
            ProductDialogEntity productDialogEntity = productSpareFieldModel.queryProductDialogEntity(productEntity.ID + "");
            productSpareFieldModel.close();
            ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
            builder.sProductID(productEntity.ID + "");
            builder.sProductName(productEntity.name);
            builder.sProductName2(productEntity.name2);
            builder.sBarcode(productEntity.barcode);
            builder.sPrice(ToastUtil.formatPrice(productEntity.getPrice()));
            builder.sQty(ToastUtil.formatDecimal(productEntity.getQuantity(), 3));
            builder.nShowWhere(5);
            // Stock price and cost price are both filled from the same looked-up cost.
            builder.fStockPrice(ToastUtil.formatPrice(fcostprice));
            builder.fCostPrice(ToastUtil.formatPrice(fcostprice));
            builder.type(type);
            builder.fVipPrice(ToastUtil.formatPrice(productEntity.getMemberPrice()));
            builder.hotKey(productDialogEntity.getHotKey());
            builder.priceType(productDialogEntity.getPriceType());
            builder.weight(String.valueOf(productEntity.isWeightFlag()));
            builder.weightExtra(String.valueOf(productEntity.getWeightExtra()));
            builder.isWeightOpen(productDialogEntity.isWeightOpen());
            builder.plu(productDialogEntity.getPlu());
            builder.productOrigin(sPlaceOfOrigin);
            builder.ingredientDescription(sIngredientDescription);
            builder.productSpecification(productDialogEntity.getProductSpecification());
            builder.extraCoupon(dExtraCoupon);
            builder.guaranteePeriod(productDialogEntity.getGuaranteePeriod());
            builder.guaranteePeriodOpen(productDialogEntity.isGuaranteePeriodOpen());
            builder.guaranteePeriodPreDay(productDialogEntity.getGuaranteePeriodPreDay());
            builder.partInMemberPoint(productEntity.isPartInMemberPoint());
            builder.scaleCode(productEntity.getnSpareField3() + "");
            builder.warnStock(productEntity.getWarnStock() + "");
            builder.isAllowedGiftAmountPay2(productEntity.isAllowedGiftAmountPay());
            builder.sAttributeGroupIDs(productEntity.getAttributeGroupID());
            builder.imageUrl(posProductImageEntity != null ? posProductImageEntity.getImagePath() : null);
            builder.imageUrlCreateTime(posProductImageEntity != null ? posProductImageEntity.getImageKey() : System.currentTimeMillis());
            builder.productUnitEntity(productEntity.getProductUnitEntity());
            builder.warnStockOpen2(productEntity.isWarnStockOpen());
            e.onNext(builder.build());
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productDialogEntity -> {
                    showWaitingDialog(false);
                    Intent intent = new Intent(this, NewProductEditActivity.class);
                    intent.putExtra("sProductAttributes", productDialogEntity);
                    intent.putExtra("isCreate", false);
                    startActivityForResult(intent, 102);
                }, throwable -> {
                    showWaitingDialog(false);
                    printErrorMessage(throwable);
                    ToastUtils.INSTANCE.showMessage(throwable.getMessage());
                }));
    }


    final void emptyAi() {
        // The timer is stopped before the pending recognition is cancelled.
        stopTimerIdentifyProduct();
        cancelIdentifyProduct();
    }

    private PrinterSession findSelectedPrinter(String number) {
        PrinterSession printer = null;
        for (PrinterSelection selection : mSelections) {
            // The first printer whose identifier equals number wins. Null is returned when no
            // selection matches.
            if (number.equals(selection.getPrinter().getIdentifier())) {
                printer = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                break;
            }
        }
        return printer;
    }

    private void freeReturn() {
        ButtonTrackHelper.trackEvent(this,"退货模式");
        // Switches to the opposite mode of the settlement button's current selection.
        boolean isSalesOrder = !settlementButton.isSelected();
        changeSalesOrder(isSalesOrder, true);
    }

    private void getChannelMessage(String jsonMessage) {
        if (TextUtils.isEmpty(jsonMessage))
            return;
        try {
            // A malformed array throws here, so no message is shown at all. Entries that are not
            // objects are skipped.
            JSONArray jsonArray = new JSONArray(jsonMessage);
            List<PushMessage> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    PushMessage pushMessage = PushMessage.fromJson(jsonObject.toString());
                    data.add(pushMessage);
                }
            }
            for (PushMessage pushMessage : data) {
                showOneMessage(pushMessage);
            }
        } catch (JSONException e) {
            printErrorMessage(e);
        }
    }

    /**
     * Synchronized so that overlapping lookups never share the barcode database at the same time.
     */
    private synchronized void getData(String currentThreadName) {
        BarcodeDbOperator barcodeDBHelper = new BarcodeDbOperator(this, DbPathUtils.getBarcodeDir(this) + "barcode.db", com.ixsalia.sapphire.R.raw.barcode);
        Pair pair = barcodeDBHelper.getProductInfoByBarcode(sBarcode);
        barcodeDBHelper.close();
        String productName = null;
        String productId = null;
        if (pair != null) {
            productId = pair.first + "";
            productName = pair.second + "";
        }


        Message message = new Message();
        if (productId != null) {

            // what 1 is a hit in the local barcode database, and obj holds barcode, product ID and
            // name. what 2 carries the server lookup result instead.
            message.what = 1;
            message.obj = new String[]{sBarcode, productId, productName};
        } else {

            // do server query
            AppLogger.INSTANCE.info("getData", "server");
            message.obj = PosControl.getProductInfoByBarcode(sBarcode).second;
            message.what = 2;
        }
        // Results are only delivered if the waiting dialog is still open and this is the most
        // recent query thread. A slower, older lookup is dropped instead of overwriting a newer
        // one.
        if (getWaitingDialog().isShowing() && currentThreadName.equals(threadNameLast)) {
            barcodeHandler.sendMessage(message);
        }
    }

    private int getDefaultStableTimes() {
        return posSettingEntity.getWeightStabilityCheck();
    }

    final String getKeyboardSearchText() {
        return keyboardSearchText;
    }


    @NonNull
    final String getShowProductTypeIds() {
        // Search state 0 means no type filter, so an empty list is returned.
        if (getSearchAllProductByState() == 0) {
            return "";
        }
        try {
            ArrayList<ProductTypeEntity> typeList = productTypeAdapter.getTypeList();
            StringBuilder typeIds = new StringBuilder();
            for (ProductTypeEntity productTypeEntity : typeList) {
                // Null entries and type ID 0 are skipped, and the rest are joined with commas,
                // such as "3,7,12".
                if (productTypeEntity != null && productTypeEntity.ID != 0) {
                    if (typeIds.length() != 0) {
                        typeIds.append(",");
                    }
                    typeIds.append(productTypeEntity.ID);
                }
            }
            return typeIds.toString();
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            return "";
        }
    }

    /**
     * 获取对应的使用短信的优惠券码
     *
     */
    @SuppressLint("CheckResult")
    private void getSmsCouponCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        } catch (JSONException e) {
            printErrorMessage(e);
        }
        destroyDisposable.add(Observable.fromCallable(() -> HttpRequestHelper.INSTANCE.postEncryptedEntity(jsonObject.toString(), ServerUrls.INSTANCE.smsBase(), 1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LqkResponse>) response -> {
                    if (response.isSuccess()) {
                        ArrayList<HashMap<String, Object>> dataMaps = JsonUtils.toObjectMapList(response.getMessage());
                        // Acts only when the first returned entry has a couponCode.
                        if (dataMaps != null && !dataMaps.isEmpty() && dataMaps.get(0).containsKey("couponCode")) {
                            //使用短信的优惠券码对应的是100017
                            String COUPON_CODE_SMS = "100017";
                            // The coupon is handled only when the check reports false.
                            CouponCodeHelper.checkCouponCode(COUPON_CODE_SMS, aBoolean -> {
                                if (!aBoolean)
                                    CouponCodeHelper.handleCouponCode(COUPON_CODE_SMS);
                            });
                        }
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // 请求失败
                    printErrorMessage(throwable);
                }));
    }

    @TargetApi(17)
    private Display getPresentationDisplay() {
        // Presentation displays need API 17. Below that, or with no live-video route selected,
        // there is no second display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final MediaRouter mediaRouter = (MediaRouter) ServiceLocator.getService(PosActivity.this, MEDIA_ROUTER_SERVICE);
            MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            return route != null ? route.getPresentationDisplay() : null;
        } else {
            return null;
        }
    }

    private ProductEntity getProduct(String sBarcode) {
        // Placeholder product: ID 0, a no-name label, the no-barcode text, and the given value
        // passed as the last argument.
        return getProduct(0L, getString(com.ixsalia.sapphire.R.string.pos_product_no_name), getString(com.ixsalia.db.R.string.pos_no_barcode), sBarcode);
    }

    final ArrayList<ProductEntity> getProductInfoByBarcode() {
        RetailProductBusinessModel productSql = new RetailProductBusinessModel(this);
        // Exact barcode match first, falling back to a substring keyword search. Both fetch pages
        // of 10 at the current page.
        ArrayList<ProductEntity> list = productSql.queryByBarcode(sBarcode, 10, nPage);
        if (list == null || list.isEmpty()) {
            String barcode = "%" + sBarcode + "%";
            list = productSql.searchByKeyword(barcode, 10, nPage);
        }

        productSql.close();
        // Advances after every call, so the next call returns the following page of the same
        // search.
        nPage++;
        return list;
    }

    @SuppressLint("LongLogTag")
    private PosActivityProductEntity getProductInfoByScaleCode(String scaleCode) {
        AppLogger.INSTANCE.info("getProductInfoByScaleCode", scaleCode);
        String formatStr = posSettingEntity.getFormatBarcode();
        RetailProductBusinessModel productSql = new RetailProductBusinessModel(this);
        PosActivityProductEntity resultProductEntity = null;
        // The format string marks fields by letter: the run of 's' gives the product code, 'z' the
        // weight and 'e' the amount. Each field is cut from scaleCode at the same positions, from
        // the first to the last index of its letter. For example, format "ssssseeeee" with code
        // "0012300450" yields product code "00123" and amount digits "00450". The format must
        // contain 's', and scaleCode must be at least as long as the format.
        String productSeries = scaleCode.substring(formatStr.indexOf("s"), formatStr.lastIndexOf("s") + 1);
        boolean hasWeight = formatStr.contains("z");
        boolean hasAmount = formatStr.contains("e");
        // Product code "00000" with an amount field means no catalogue product. A product with ID
        // 0 is built that carries only the amount. With amount decimals 2, the digits "00450"
        // become 4.5, and all zeros become 0.
        if ("00000".equals(productSeries) && hasAmount) {
            // 编码为00000时没有对应商品，返回一个商品ID为0、只带金额的商品
            String priceStr = scaleCode.substring(formatStr.indexOf("e"), formatStr.lastIndexOf("e") + 1).replaceFirst("^0*", "");    // 去除左侧的0
            return createPosActivityProductEntity(getProduct(String.valueOf(TextUtils.isEmpty(priceStr) ? 0 : ToastUtil.toDouble(priceStr) / Math.pow(10, posSettingEntity.getAmountDecimal()))));
        }
        ProductEntity productEntity = productSql.getProductByScaleCode(productSeries);
        productSql.close();

        if (productEntity != null) {
            resultProductEntity = createPosActivityProductEntity(productEntity);
            boolean measurement = productEntity.isWeightFlag();
            double kg;
            if (hasWeight) {
                String weightStr = scaleCode.substring(formatStr.indexOf("z"), formatStr.lastIndexOf("z") + 1).replaceFirst("^0*", "");
                // A weighed product's digits are scaled by the weight decimal setting, so "01250"
                // with 3 decimals gives 1.25. For any other product the digits are taken as a
                // whole count.
                if (measurement) {
                    kg = ToastUtil.toDouble(weightStr) / Math.pow(10, posSettingEntity.getWeightDecimal());
                } else {
                    kg = ToastUtil.toDouble(weightStr);
                }
                // Converts the scale weight into the product's own unit before it is stored as the
                // sales volume.
                double unitKg = ProductUnitUtil.INSTANCE.convertWeight(kg, productEntity.getUnitId(), true, false);
                // When the code carries both weight and amount, the scale's amount is kept as
                // given. The quantity is rounded to 3 decimals and the price type is reset to 0.
                if (hasAmount) {
                    String priceStr = scaleCode.substring(formatStr.indexOf("e"), formatStr.lastIndexOf("e") + 1).replaceFirst("^0*", "");    // 去除左侧的0
                    double price = ToastUtil.toDouble(priceStr) / Math.pow(10, posSettingEntity.getAmountDecimal());
                    resultProductEntity.setSalesVolumes(ToastUtil.toDouble(ToastUtil.format(unitKg, false, false, 3)));
                    resultProductEntity.setAmount(price);
                    resultProductEntity.calculationValueAmount(true);
                    resultProductEntity.setPriceType(0);
                    // Every path that matches a product sets this flag.
                    scaleCodeAmountProduct = true;
                } else {
                    resultProductEntity.setSalesVolumes(ToastUtil.toDouble(ToastUtil.format(kg, false, false)));
                    resultProductEntity.calculationValueAmount();
                    scaleCodeAmountProduct = true;
                }
            } else {
                // No weight field, so the code's amount is divided by the unit price to get a
                // quantity. Here kg holds that amount, not a weight.
                String priceStr = scaleCode.substring(formatStr.indexOf("e"), formatStr.lastIndexOf("e") + 1).replaceFirst("^0*", "");
                kg = ToastUtil.toDouble(priceStr) / Math.pow(10, posSettingEntity.getAmountDecimal());
                // A zero unit price would divide by zero, so the quantity falls back to 1. For
                // example, amount 12.00 at price 4.00 gives quantity 3.000.
                double qty = resultProductEntity.getPrice() == 0 ? 1 : kg / resultProductEntity.getPrice();

                resultProductEntity.setSalesVolumes(ToastUtil.toDouble(ToastUtil.format(qty, false, false, 3)));

                // The sales price is recomputed from the rounded quantity, so that quantity times
                // price matches the scanned amount.
                resultProductEntity.setSalesPrice(ToastUtil.toDouble(ToastUtil.format(kg / qty, true, false)));

                resultProductEntity.setAmount(kg);
                scaleCodeAmountProduct = true;
                resultProductEntity.calculationValueAmount();
            }
        }
        return resultProductEntity;
    }

    private MemberRankDiscount getMemberRankDiscount(long nMemberRankID) {
        SettingTableModel tableModel = new SettingTableModel(this);
        MemberRankDiscount memberRankDiscount = tableModel.getMemberRankDiscount(nMemberRankID);
        tableModel.close();
        return memberRankDiscount;
    }

    final double getMinWeight(){
        // Converts the configured starting recognition weight with unit ID 0.
        return ProductUnitUtil.INSTANCE.toUnitWeight(posSettingEntity.getAIStartingRecognitionWeight(), 0L);
    }

    /**
     * 获取新闻条数
     */
    private void getNewsCount() {
        long lastTime = getIxsaliaPreferenceManager().getLastNewsTime();

        NewsFetcher newsFetcher = new NewsFetcher(new NewsHandler(this));
        newsFetcher.setLastTime(lastTime);
    }

    /**
     * The first value reports whether the server answered with results, and the second is the
     * match count. A VipEntity is filled in only when exactly one member matched. An empty reply,
     * a failed result or no matches give (false, 0, VIP_ENTITY_NONE). Several matches give (true,
     * count, VIP_ENTITY_NONE).
     */
    private Triple<Boolean, Integer, VipEntity> getOnlineVipEntity(String phoneorcard) {
        ArrayList<Map<String, String>> dataList = new ArrayList<>();
        String result;
        FilterParams filterParams = new FilterParams();
        filterParams.setOrderBy(" sNumber ");
        filterParams.setFilter("%" + phoneorcard + "%");
        HashMap<String, String> queryParams = MemberQueryParams.create(0, filterParams);
        // Member type 4 is sent when members may only be found by card, 5 otherwise. The filter
        // matches the input anywhere in the field.
        queryParams.put("bpartner_type", (posSettingEntity.isMemberOnlyReadCard() ? 4 : 5) + "");
        result = HttpUtil.post(RootApplication.getIxsaliaPreferenceManager().isNewMemberApi() ? ServerUrls.INSTANCE.listMembers() : ServerUrls.INSTANCE.memberList(), RootApplication.getApplication().getApplicationContext(), queryParams);
        if (!TextUtils.isEmpty(result)) {
            HashMap<String, Object> map = JsonUtils.toMap(result);
            if (map.containsKey("result") && "TRUE".equals(String.valueOf(map.get("result")))) {
                dataList = JsonUtils.toMapList(map.get("message"));
                if (dataList.isEmpty()) {
                    return new Triple<>(false, 0, VipEntity.VIP_ENTITY_NONE);
                }
                if (dataList.size() == 1) {
                    Map<String, String> tempMap = dataList.get(0);
                    VipEntity vipEntity = new VipEntity();
                    vipEntity.ID = com.ixsalia.util.toast.StringUtils.parseLong(tempMap.get("_id"));
                    vipEntity.name = tempMap.get("sName");
                    vipEntity.phone = tempMap.get("sContactMobilePhone");
                    vipEntity.discount = com.ixsalia.util.toast.StringUtils.INSTANCE.parseDouble(tempMap.get("fDiscount"));
                    vipEntity.balance = com.ixsalia.util.toast.StringUtils.INSTANCE.parseDouble(tempMap.get("fAmount"));
                    vipEntity.card = tempMap.get("sNumber");
                    vipEntity.point = com.ixsalia.util.toast.StringUtils.parseLong(tempMap.get("fPoints"));
                    vipEntity.vipPasswordEntity = new VipPasswordEntity(tempMap.get("sSpareField3"));
                    vipEntity.belongShopID = com.ixsalia.util.toast.StringUtils.parseInt(tempMap.get("nBelongShopID"));
                    vipEntity.remark = tempMap.get("sField1");
                    vipEntity.endTime = tempMap.get("fSpareField3");
                    result = tempMap.get("nBPartnerType");
                    // A missing member type is read as level 0. A non-numeric value would make
                    // parseLong throw.
                    if (TextUtils.isEmpty(result)) {
                        result = "0";
                    }
                    vipEntity.levelNumber = Long.parseLong(result);
                    vipEntity.levelName = tempMap.get("sBPartnerTypeName");
                    vipEntity.status=tempMap.get("nSpareField1");
                    return new Triple<>(true, 1, vipEntity);
                } else {
                    return new Triple<>(true, dataList.size(), VipEntity.VIP_ENTITY_NONE);
                }
            }
        }
        return new Triple<>(false, 0, VipEntity.VIP_ENTITY_NONE);
    }

    private String getPayBankCard() {
        String bankCard = DbUtils.INSTANCE.getIxsaliaPreferenceManager().getBankCard();
        // An unset card shows the localized unknown-state text.
        if (StringUtils.isNull(bankCard)) {
            return getString(com.ixsalia.vip.R.string.diagnose_state_unknown);
        }
        // Only the last four characters are shown, so "6222021234" becomes "1234". A card of four
        // characters or fewer is returned as is.
        if (bankCard.length() <= 4) {
            return bankCard;
        }
        return bankCard.substring(bankCard.length() - 4);
    }

    final double getWeight() {
        return getWeight(mWeight);
    }

    private Spannable getWeightSpannable(double weight) {
        String text = decimalFormat.format(weight) + " " + ProductUnitUtil.INSTANCE.getWeightUnitName();
        // The last two characters, the unit suffix when the unit name has two letters, are drawn
        // at half size.
        return HtmlFormatter.buildSizeSpannable(text, new float[]{1, 0.5f}, new int[]{text.length() - 2, text.length()});
    }

    final WaitingDialog getWaitingDialog() {
        // Created lazily on first use, so the dismiss listener is attached only once.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(this);
            mWaitingDialog.setOnDismissListener(new ProductQueryDismissListener(this));
        }
        return mWaitingDialog;
    }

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
                && posSettingEntity.isOpenQuickPayment()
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
        if (selectedAdapter.getProducts().size() == 0) {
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
        NewScaleModel.INSTANCE.logDebug("initAutoScale", " getMReadWeightListener :" + (NewScaleModel.INSTANCE.getScaleCallback() == null));
        // The listener is registered once. The weight is reset to 0 only when no callback existed
        // yet.
        if (null == NewScaleModel.INSTANCE.getScaleCallback()) {//秤数据监听
            mWeight = 0;
            updateWeightInfoState(1);
            NewScaleModel.INSTANCE.logDebug("initAutoScale", "weight_nodata set VISIBLE");
            NewScaleModel.INSTANCE.setScaleCallback(new WeightReadListener(this));
        }

        initAutoScaleThread();
    }

    /**
     * While reading is disposed, the scale is reopened by type: communication scale first, then
     * socket scale, and a serial scale whenever neither flag is set.
     */
    private void initAutoScaleThread() {
        if (NewScaleModel.INSTANCE.isReadDisposed()) {
            if (isOpenWeigh) {
                TrackLogger.INSTANCE.trackInfoLog("PosActivity", "重新连接通讯秤");
                NewScaleModel.INSTANCE.connectScale("onStart");
            } else if (isOpenSocketPosScale) {//网口秤
                NewScaleModel.INSTANCE.openSocketScale();
            }else {//串口秤
                NewScaleModel.INSTANCE.openSerialScale();
            }
        } else {
            // While reading is still alive, only the communication scale is reconnected, and only
            // if it reports not open.
            if (isOpenWeigh && !NewScaleModel.INSTANCE.isOpen()) {
                TrackLogger.INSTANCE.trackInfoLog("PosActivity", "重新连接通讯秤1");
                NewScaleModel.INSTANCE.connectScale("onStart");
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
        SyncHelper.syncWithThirdChannel(SyncCallbackHolder.INSTANCE);
        SyncCallbackHolder.INSTANCE.setCallBack(new PosActivityRef(this));
        SyncHelper.asyncWithThirdChannel(SyncCallbackHolder.INSTANCE);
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
            .add(new PosActivityDyCouponFragment(), PosActivityDyCouponFragment.Companion.getTag());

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
            HtmlPageManager.INSTANCE.getPages()
                    .add(RootApplication.getIxsaliaPreferenceManager().getShopId() + "/" + SyncHelper.getDeviceID() + ".html");
            HtmlPageManager.INSTANCE.setPageListener(TrackLogger.INSTANCE::trackHttpRequestInfo);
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
                if(posSettingEntity.isOpenRetailQueryProduct()){
                    showQueryProductView();
                }else {
                    showSearchProductDialog();
                }
            } else {
                // Unchecking in dialog mode does nothing here.
                if(posSettingEntity.isOpenRetailQueryProduct()){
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
                final com.ixsalia.sync.manager.SyncManager syncManager = new com.ixsalia.sync.manager.SyncManager(getApplicationContext());
                // The subscription is kept in destroyDisposable together with the other background
                // jobs started here.
                destroyDisposable.add(Observable.fromCallable(()-> {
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
                .subscribeOn(Schedulers.io())
                // ↓主线程↓
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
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
        vipDialog.setOnVipSelectedListener(new VipSelectListener(this));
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


        destroyDisposable.add(Observable.fromCallable(()->{
            // 初始化是否播报商品
            initTextToSpeech();

            // posSettingEntity is assigned on the background thread and is first used on the main
            // thread in the success callback.
            posSettingEntity = new PosSettingEntity();
            PosControl.appendCreatePosSettingEntity(posSettingEntity);
            PosControl.appendStartPosSettingEntity(posSettingEntity);
            // 商品基础数据
            PosCacheProductEntity posCacheProductEntity = PosControl.getPosCacheProductEntity (posSettingEntity.getProductSetting().getProductNumberLines(), 1);
            return new PosCacheEntity(posCacheProductEntity);
        })
        // ↓新线程↓
        .subscribeOn(Schedulers.io())
        // ↓主线程↓
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(posCacheEntity->{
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
            NewScaleModel.INSTANCE.setWriteEnabled(false);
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
            NewScaleModel.INSTANCE.setWriteEnabled(isOpenPosScale && NewScaleModel.INSTANCE.isRatioScale() && posSettingEntity.isShowTareZero());
            initAutoScale();
        }
        // This runs after both branches, so the row always follows the write flag just set.
        if (NewScaleModel.INSTANCE.getWriteEnabled()) {
            llOptionWeight.setVisibility(View.VISIBLE);
        } else {
            llOptionWeight.setVisibility(View.GONE);
        }
    }

    private void initSelectedAdapter() {
        selectedListView = findViewById(R.id.product_body_selected);
        selectedAdapter = new SelectedProductAdapter(
                this,
                this::cancelPendingOrder,
                selectedListView,
                new SettingEntity(
                        posSettingEntity.getCartProductNameTextSize(),
                        posSettingEntity.getScaleProductRange(),
                        posSettingEntity.getProductWeightExtraSetting(),
                        posSettingEntity.getWeightExtraValue(),
                        posSettingEntity.getBarcodeScaleWeightUnitId()),
                new PosActivityListener(this)
        );
        selectedAdapter.setHasStockPricePermission(posSettingEntity.getPermissionUserEntity().hasStockPrice);
        selectedAdapter.setUseBatchPrice(posSettingEntity.getPermissionUserEntity().useBatchPrice);
        selectedAdapter.setPriceOnlyFlag(posSettingEntity.getPermissionUserEntity().hasEditPermission);
        selectedAdapter.setAttributePriceRuleSetting(posSettingEntity.getAttributePriceRuleSetting());
        // The summary TextViews are found in initValue(), so that must run first or null views get
        // bound; the second slot is always null.
        selectedAdapter.setSummaryViews(tvSumAmount, null, tvSumQty,tv_Check, tvTagTotalQty);
        // The cart starts empty.
        onChangeHasProduct(false);
        // This reads settlementFinishButton, which is also found in initValue().
        initValueAfterSettlement(true, true);
        checkBarcodeBrandSetting();
        //此方法必须在bindSummaryViews()后调用
        initWeightInfo();
        clickOptionButtonById(getTitleResourceByBrand());
    }

    /**
     * Passes null to the overload.
     */
    final void initSelectedProductTypeProduct() {
        initSelectedProductTypeProduct(null);
    }

    /**
     * 启动数据加载线程
     */
    private void initStartData() {
        if (getOnCreateLoadData()) {
            // 已经初始化数据
            return;
        }
        // The flag is set before the background load and cleared in both the success and error
        // handlers, so neither the flag nor the waiting dialog stays stuck after a failure.
        setOnStartLoadData(true);
        showWaitingDialog(true);

        // The subscription is kept in destroyDisposable along with the activity's other
        // subscriptions.
        destroyDisposable.add(Observable.fromCallable(() -> {
                    TimeIntervalSingle.INSTANCE.checkAllTimer();

                    PosControl.appendStartPosSettingEntity(posSettingEntity);

                    // The result is always true; only completion matters to the success handler.
                    return true;
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Boolean>) success -> {
                                    // Start data is loaded before the flag is cleared and the
                                    // dialog hidden.
                                    loadStartData(false);
                                    setOnStartLoadData(false);// 设置为初始化了
                                    showWaitingDialog(false);
                                },
                                (Consumer<Throwable>) error -> {
                                    setOnStartLoadData(false);// 设置为初始化了
                                    showWaitingDialog(false);
                                    printErrorMessage(error);
                                }
                        )
        );


    }

    /**
     * 初始化播报
     */
    private void initTextToSpeech() {
        // Only one engine is created; repeat calls reuse it, and onInit is delivered to this
        // activity.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }
    }

    private void initTypeAdapter() {
        producttype_body = (ViewGroup) findViewById(R.id.producttype_body);
        viewType = findViewById(R.id.product_type_nodata_add);
        productTypeAdapter=new ProductTypePanel(
                this,
                viewType,
                posSettingEntity.getProductTypeSettingEntity(),
                new ProductTypeListener(this),
                new AttributeListLauncher(this));

        // Category long-press is enabled only with edit permission, and the add button only when
        // own diet is allowed.
        productTypeAdapter.setLongClickEnabled(posSettingEntity.getPermissionUserEntity().hasEditPermission);
        productTypeAdapter.setShowAddButton(posSettingEntity.isAllowOwnDiet());
        producttype_body.addView(productTypeAdapter.getProductTypeBody());

        setPosProductTypeAdapter(productTypeAdapter);
    }
    /**
     * 初始化一些控件的参数值，非全局变量
     */
    private void initValue() {
        kocl = new NumberKeyboardListener();
        titleL = (IconDotTextView) findViewById(getTitleResourceByBrand());
        titleL.setVisibility(View.VISIBLE);
        // Returning true consumes the long press so the normal title click does not fire as well;
        // if checkStockExit() returns true, the switch to return mode is skipped.
        titleL.setOnLongClickListener(v -> {
            //长按退货切换回来
            if (checkStockExit(com.ixsalia.db.R.id.return_order_id))
                return true;
            clickOptionButtonById(com.ixsalia.db.R.id.return_order_id);
            return true;
        });
        View toolBar = findViewById(R.id.i_tool_bar);
        View titleView = toolBar.findViewById(getTitleResourceByBrand());
        setLatestNews(0);
        titleView.setOnClickListener(this);
        takeAway = toolBar.findViewById(R.id.WeiXinFrame);
        takeAway.setVisibility(AppConfig.getInstance().isHideTakeAway() ? View.GONE : View.VISIBLE);
        takeAway.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            jumpToTakeAway();
        });

        showTakeOutNums();

        //钱箱
        llOpenCashBox = findViewById(R.id.llOpenCashBox);
        // The cash box button starts hidden.
        llOpenCashBox.setVisibility(View.GONE);
        llOpenCashBox.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            openCashBox();
        });
        llBack = (IconDotTextView) toolBar.findViewById(R.id.llBack);
        // The back button is shown only under the China Mobile configuration.
        if (AppConfig.getInstance().isChinaMobile()) {
            llBack.setVisibility(View.VISIBLE);
            llBack.setOnClickListener(new HomeClickListener(this));
        }
        settings = (IconDotTextView) toolBar.findViewById(R.id.llSetting);
        settings.setOnClickListener(new SettingsClickListener(this));

        llMore = toolBar.findViewById(R.id.llMore);
        llMore.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showMoreDialog();
        });

        et_search = (ScanClearEditText) findViewById(R.id.et_search_product_bottom);
        et_search.addTextChangedListener(searchTextWatcher);
        // The field takes scanner input, so the soft keyboard is kept from showing.
        InputMethodUtils.INSTANCE.disableSoftInput(getWindow(), et_search);

        rl_stock_mode = findViewById(R.id.rl_stock_mode);
        View bottomOperation = findViewById(R.id.bottom_operation);
        product_supplier_remark = (IconDotTextView) findViewById(R.id.product_supplier_remark);
        dyCouponButton = (IconDotTextView) findViewById(R.id.dy_coupon_button);

        //标签打印按钮
        rl_tag_print = findViewById(R.id.rl_tag_print);
        product_supplier_remark.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showRemarkDialog();
        });
        initStockView(product_supplier_remark, findViewById(R.id.ll_spinner), rl_tag_print);
        //查看进销存
        initStockListener();

        lmdc_tag_product_empty_button = findViewById(R.id.lmdc_tag_product_empty_button);//清空全部
        lmdc_tag_product_empty_button.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Stock IDs, the tag template product and the cart items are all cleared together so
            // tag printing keeps no stale product.
            getStockProductIDs().clear();
            tagTemplatePrintManager.setProduct(null);
            selectedAdapter.clearAllItems(true);
        });
        product_tag_delete_button = findViewById(R.id.product_tag_delete_button); //  删除单个品类
        product_tag_delete_button.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            deleteProduct();
        });
        product_delete_button = findViewById(R.id.product_delete_button); //  删除单个产品
        product_delete_button.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            //此处拦截移除用户对后添加的逻辑操作 编辑二维码支付的线上优惠订单
            if (posSettingEntity.isEnableOnlinePromotion() && isEditPendingOrder == Boolean.FALSE) {
                ToastUtils.INSTANCE.showStringRes(R.string.adding_dishes_is_not_supported);
                return;
            }
            deleteProduct();
        });
        product_empty_button = findViewById(R.id.product_empty_button); //  清空全部
        product_empty_button.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);

            // The log is written before clearing because it reads the selected products; only
            // default or return mode with at least one item is logged.
            if ((isDefaultMode() || isReturnMode())  && selectedAdapter.getCount() > 0)
                PosControl.productAllDeleteOperationLog(selectedAdapter.getProducts(), 3);
            //记录日志
            getStockProductIDs().clear();
            selectedAdapter.clearAllItems(true);
        });

        takeOrdersCountButton = findViewById(R.id.take_orders_button); // 挂单
        takeOrdersCountButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showPosHoldDialog();
        });


        llOptionWeight = findViewById(R.id.ll_option_weight);
        zeroButton = findViewById(R.id.zero_button);
        zeroButton.setOnClickListener(new ScaleClickListener(this));

        zeroButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            NewScaleModel.INSTANCE.sendZero();
        });
        tareButton = findViewById(R.id.tare_button);
        tareButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            NewScaleModel.INSTANCE.sendTare();
        });

        return_mode = findViewById(R.id.rl_return_mode);
        sale_return_button_cancel = findViewById(R.id.sale_return_button_cancel);

        /**
         * 打印机错误
         */
        monitor = FailedPrintJobRecorder.getInstance(this);
        monitor.setListener(new FailedPrintJobListener2(this));
        kitchenPrintFailedDialog = new FailedJobDialog(this);

        tvBanner = (TextView) findViewById(R.id.banner);
        tvBanner.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (kitchenPrintFailedDialog != null) kitchenPrintFailedDialog.show();
        });
        // Leaving return mode resets the order to sales, drops the member, sets order type 0 and
        // operating mode 0, in that order.
        sale_return_button_cancel.setOnClickListener(v -> {//不要移除
            TrackViewHelper.trackViewOnClick(v);
            changeSalesOrder(true, true);
            setVipToSettlement(null, false);
            selectedAdapter.setOrderType(true, 0);
            updateDefaultExperienceAScanCodePaymentViewVisibility();
            setOperatingMode(0);//不要移除

        });
        findViewById(R.id.bottom_operation_left);//不要移除
        //----------------------
        settlementButton=(RelativeLayout)findViewById(R.id.rlSettle);//不要移除
        settlementButton.setOnClickListener(new ConfirmClickListener(this));
        //----------------------
        tvExperienceAScanCodePayment=findViewById(R.id.tv_experience_a_scan_code_payment);
        llRapidSettlement=findViewById(R.id.ll_rapid_settlement);
        cashSettlementButton=findViewById(R.id.cash_settlement_button);
        rapidSettlementButton=findViewById(R.id.rapid_settlement_button);
        showPosMainPayType();
        settleInfo=findViewById(R.id.settleInfo);//不要移除
        tvSumAmount=(TextView)findViewById(R.id.tvSumAmount);//不要移除
        tvSumQty=(TextView)findViewById(R.id.tvSumQty);
        tvTagTotalQty = (TextView) findViewById(R.id.tv_tag_total_qty);
        searchResult=findViewById(R.id.searchResult);
        vProductNew=findViewById(R.id.vProductNew);
        tvTitle=(TextView)findViewById(com.ixsalia.db.R.id.tvTitle);//不要移除
        lvSearchedProductList = (ListView) findViewById(R.id.lvSearchedProductList);  //产品搜索列表栏
        lvSearchedProductList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvSearchedProductList.setOnItemSelectedListener(new SearchItemSelectedListener(this));
        lvSearchedProductList.setOnScrollListener(new ProductListScrollListener(this));
        tagRadioGroup = findViewById(R.id.rgTagInfo);
        // Retail labels hide the weight panel and use order type 1; weighing prepackaged labels
        // show it and use order type 2; any other id changes nothing.
        tagRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_retail_label) {
                rlWeightInfo.setVisibility(View.GONE);
                selectedAdapter.setOrderType(true, 1);
            } else if (checkedId == R.id.rb_weighing_prepackaged_label) {
                showRlWeightInfoView();
                selectedAdapter.setOrderType(true, 2);
            }
        });
        cashSettlementButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The button is disabled before submitting so a second tap cannot submit the same cart
            // again; it is re-enabled only when submitSettlement returns false, and on success it
            // stays disabled.
            cashSettlementButton.setEnabled(false);

            rapidSettlementRepository.setSettlementConfig(posSettingEntity.getSettleSettingEntity());
            rapidSettlementRepository.setProductData(selectedAdapter.getProducts());
            rapidSettlementRepository.setPayMark(posActivitySettlementDialogEntity.getPayMark());
            rapidSettlementRepository.setTableNumber(posActivitySettlementDialogEntity);
            rapidSettlementRepository.setRoundingEnabled(posSettingEntity.getSettleSettingEntity().isAmountRounding());
            // This path opens no settlement dialog, so rounding starts at 0.0 and no dialog is
            // attached before initSettlement() builds the settlement.
            rapidSettlementRepository.setAmountRounding(0.0);
            rapidSettlementRepository.setSettlementDialog(null);
            rapidSettlementRepository.setSettlementDialogEntity(posActivitySettlementDialogEntity);
            rapidSettlementRepository.initSettlement();


            if (!rapidSettlementRepository.submitSettlement(ToastUtil.createOrderNo
                    (true, new Date())))
            {
                cashSettlementButton.setEnabled(true);
            }
        });
        rapidSettlementButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);

            // While a pending order with online promotion is being edited, this button cancels
            // that order instead of settling it.
            if (isEditPendingOrder == Boolean.TRUE && posSettingEntity.isEnableOnlinePromotion()) {
                cancelPendingOrder();
                return;
            }

            // In tag mode the button leaves tag template mode and nothing is settled.
            if (isTagMode()) {
                changeTagTemplateMode(false);
                return;
            }

            // get() builds the rapid settlement dialog on first use; only its member is read here.
            VipEntity vipDescription = rapidSettlementDialog.get().getVipEntity();
            // A member with ID > 0 in business mode 1 blocks scan-code payment unless isMemberScanPayAllowed() returns
            // true; without a member the payment goes ahead.
            if (
                    vipDescription != null
                            && vipDescription.ID > 0
                            && getIxsaliaPreferenceManager().getBusinessMode() == 1
                            && !RootApplication.getIxsaliaPreferenceManager().isMemberScanPayAllowed()
            ) {
                ToastUtils.INSTANCE.showStringRes(R.string.members_are_not_allowed_to_scan_qr_code_to_pay);
            } else {
                clientRapidSettlement(true, false);
            }
        });
        // Same tag-mode and member checks as the rapid button, but without the pending-order
        // cancel and with true as the second argument.
        tvExperienceAScanCodePayment.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (isTagMode()) {
                changeTagTemplateMode(false);
                return;
            }

            VipEntity vipDescription = rapidSettlementDialog.get().getVipEntity();
            if (
                    vipDescription != null
                            && vipDescription.ID > 0
                            && getIxsaliaPreferenceManager().getBusinessMode() == 1
                            && !RootApplication.getIxsaliaPreferenceManager().isMemberScanPayAllowed()
            ) {
                ToastUtils.INSTANCE.showStringRes(R.string.members_are_not_allowed_to_scan_qr_code_to_pay);
            } else {
                clientRapidSettlement(true, true);
            }
        });
        View printButtonLayout = bottomOperation.findViewById(R.id.print_button_l);
        View printer1 = printButtonLayout.findViewById(R.id.printer1);//不要移除

        View tv_kitchen_machine = printButtonLayout.findViewById(R.id.tv_kitchen_machine);//不要移除

        View printer2 = printButtonLayout.findViewById(R.id.printer2);
        View printer3 = printButtonLayout.findViewById(R.id.printer3);

        printNodata = printButtonLayout.findViewById(R.id.print_nodata);
        hardwareMonitorRedDot = printButtonLayout.findViewById(R.id.hardware_monitor_red_dot);
        hardwareMonitorLabel = printButtonLayout.findViewById(R.id.hardware_monitor_label);

        // printerViews and printerTextViews list the same four views in the same order, so one
        // index names the same printer in both; each must be a TextView or the casts fail.
        printerViews = new View[]{printer1, tv_kitchen_machine, printer2, printer3};
        // The first printer's text size is kept as the reference size.
        printerShowTextSize = ((TextView) printer1).getTextSize();
        printManager = PrintManager.INSTANCE;

        printerTextViews = new TextView[]{(TextView) printer1, (TextView) tv_kitchen_machine,
                (TextView) printer2, (TextView) printer3};

        //会员选择
        initMemberDialog();

        vip_l = findViewById(R.id.vip_l);//不要移除
        // No member is selected at start.
        vip_l.setTag(R.id.pos_activity_vip_selected, false);
        vip_l.setOnClickListener(new VipToggleClickListener(this));
        vip_info = vip_l.findViewById(R.id.vip_info);
        vipPhone = vip_info.findViewById(R.id.vip_phone_value);
        vipBalance = vip_info.findViewById(R.id.vip_balance_value);
        vipPoints = vip_info.findViewById(R.id.vip_points_value);
        vipNoSelected = vip_l.findViewById(R.id.vip_noselected);//不要移除
        vipCardReaderStatus = vipNoSelected.findViewById(R.id.vip_card_reader_status);//不要移除

        regReceiver();
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);//不要移除
        settleInfo = findViewById(R.id.settleInfo);//不要移除

        settlementFinishButton = findViewById(R.id.settlement_finish);


        // 双屏机异显
        setupDualscreen();//不要移除

        showPosSelectHeader();


        NetworkStateMonitor receiver = NetworkStateMonitor.getInstance();
        // 60 * 60 * 1000 = 3,600,000, one hour in milliseconds.
        receiver.init(getApplicationContext(), 60 * 60 * 1000);
        receiver.start();

        registerDevice();
        registerReceiver();
        registerSmsReceiver();
        registerStockWaringReceiver();

        registerBarcodeReceiver();
        registerScaleReceiver();

        //刷新外卖订单信息
        TakeOutHelper.refreshTakeOutOrders();
        initStockListener();

        // Observing with the activity as lifecycle owner ties the observer to this activity's
        // lifecycle.
        dyCouponSharedViewModel.getBUseMode().observe(this, new DouyinVisibilityObserver(this));
    }

    /**
     * 更新结算，退出结算，重置参与结算的值
     */
    final void initValueAfterSettlement(boolean isSettlingFinished, boolean clearExperienceAScanCodePaymentTip) {
        // Switches back to a sales order whenever settling finished or the finish button is still
        // showing, then hides that button.
        if (isSettlingFinished || settlementFinishButton.getVisibility() != View.GONE) {
            changeSalesOrder(true, clearExperienceAScanCodePaymentTip);
            settlementFinishButton.setVisibility(View.GONE);
        }
        // When settlement is left without finishing, the member is cleared and the member panel
        // reset with a 0 balance.
        if (!isSettlingFinished) {
            setVipToSettlement(null, false);
            updateMemberInfo(null, 0D);
        }
        // presentation is set only when a second display is in use; its banner is selected when
        // the finish button is not.
        if (presentation != null) {
            initPermission();
            presentation.setFinishBannerDimmed(settlementFinishButton.isSelected());
        }
        // The search field is reset only while bInitialBarcodeEditText is true.
        if (bInitialBarcodeEditText) {
            initialBarcodeEditText();
        }
        //设置结算
        updateSettleRL();
    }

    private void initView(){
        llKeyboard = findViewById(com.ixsalia.sapphire.R.id.ll_keyboard);
        iKeyboard = (IconFontToggleButton) findViewById(com.ixsalia.sapphire.R.id.i_keyboard);
        tvKeyboardHint = (TextView) findViewById(com.ixsalia.sapphire.R.id.tv_keyboard_hint);
        llWarningHint = findViewById(com.ixsalia.sapphire.R.id.stock_warning);
        llWarningHint.setOnClickListener(new StartActivityClickListener(this, StockWarningActivity.class));
        ll_warning_info_one = findViewById(com.ixsalia.sapphire.R.id.ll_warning_info_one);
        ll_warning_info_two = findViewById(com.ixsalia.sapphire.R.id.ll_warning_info_two);
        ll_warning_info_three = findViewById(com.ixsalia.sapphire.R.id.ll_warning_info_three);
        lMyOrder = (IconDotTextView) findViewById(com.ixsalia.sapphire.R.id.lMyOrder);
        lTagPrint = (IconDotTextView) findViewById(com.ixsalia.sapphire.R.id.lTagPrint);
        llStockManage = (IconDotTextView) findViewById(com.ixsalia.sapphire.R.id.llStockManage);
        lMyOrder.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            Intent intent = new Intent(PosActivity.this, TransactionReport.class);
            startActivity(intent);
        });
        lTagPrint.setOnClickListener(this);
        llStockManage.setOnClickListener(this);
        llOpenCashBox = ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.llOpenCashBox);
        iv_keyBoard = (ImageCheckBox) ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.iv_keyBoard);
        tv_weight = (TextView) ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.tv_weight);
        tv_top_weight = (TextView) ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.tv_top_weight);
		ll_weight_top = ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.ll_weight_top);
		tv_current_item_weight = (TextView) ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.tv_current_item_weight);
		rlWeightInfo = ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.rlWeightInfo);
		tv_weight_rounding = ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.sapphire.R.id.tv_weight_rounding);
        ll_keyBoard = ViewUtils.findViewInActivity(PosActivity.this, com.ixsalia.meituan.R.id.ll_keyBoard);
        tv_Check = (TextView) findViewById(com.ixsalia.sapphire.R.id.tv_Check);
        product_body_c = findViewById(com.ixsalia.sapphire.R.id.product_body_c);
        tvNoNameProduct = (ToggleButton) findViewById(com.ixsalia.sapphire.R.id.tv_no_name_product);
        tvDataNeedDownLoad = (TextView) findViewById(com.ixsalia.sapphire.R.id.tvDataNeedDownLoad);
        rSettlementMessage = findViewById(com.ixsalia.sapphire.R.id.r_settlement_message);
        vNotHasPriceHeader = findViewById(com.ixsalia.vip.R.id.ll_not_has_price_header);
        vHasPriceHeader = findViewById(com.ixsalia.vip.R.id.ll_has_price_header);
        rlNetworkHelp = findViewById(com.ixsalia.sapphire.R.id.rl_click_to_view_network_help);
        rlPrintTag = findViewById(com.ixsalia.sapphire.R.id.rl_tag);
        rlSettlement = findViewById(com.ixsalia.sapphire.R.id.rl_settlement);
		tagTemplatePrintManager = new TagLabelPresenter(findViewById(com.ixsalia.sapphire.R.id.i_select_item), this, new WeightHost(this));
        llKeyboard.setOnClickListener(new ToggleClickListener(this, getActivity(), iKeyboard));
        // A long press opens the search filter dialog, built on first use, with the current hint
        // mode and state.
        llKeyboard.setOnLongClickListener(v -> {
            keycodeSearchFilterDialogLazy.get().show(getSearchAllProductByMode(), getSearchAllProductByState());
            return true;
        });
        setKeyboardHint(RootApplication.getIxsaliaPreferenceManager().getKeyboardHintMode(),
                RootApplication.getIxsaliaPreferenceManager().getKeyboardHintState());
        setIncludeView(findViewById(com.ixsalia.sapphire.R.id.ll_query),
                (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.llShopType),
                findViewById(com.ixsalia.sapphire.R.id.ll_reidentify),
                findViewById(com.ixsalia.sapphire.R.id.v_clear),
                (EditText) findViewById(com.ixsalia.sapphire.R.id.et_ai_query),
                (ViewGroup) findViewById(com.ixsalia.db.R.id.myKeyBoard));

        if(PosControl.isShowUpgradeToIndividualMerchantDialog()){
            // The server message marks warnings with color="red". That is swapped for the skin's
            // caveat color so it matches the theme.
            String message = RootApplication.getIxsaliaPreferenceManager().getUpgradeMerchantMessage().replace("color=\"red\"", "color=\"" + HtmlFormatter.ColorSpan.toColorHex(SkinHelper.getSkinColor(getApplicationContext(), com.ixsalia.db.R.color.caveat_text_color_retail)) + "\"");
            upgradeToIndividualMerchantDialog
                    .get()
                    .showWithQrCode(
                            0,
                            RootApplication.getIxsaliaPreferenceManager().getUpgradeMerchantTitle(),
                            getString(com.ixsalia.sapphire.R.string.payment_merchant_upgrade),
                            message);
        }
    }


    private void initViewAndData() {
        mOnCreateHandler = new Handler();
        // post() waits for the product list to be attached and laid out. The extra 50 ms delay
        // lets the first frame draw before the heavy load. The loading flag and the waiting dialog
        // are cleared only after delayedLoad.
        rvProductList.post(
                () ->
                        mOnCreateHandler.postDelayed(
                                () -> {
                                    delayedLoad();
                                    setOnCreateLoadData(false);
                                    showWaitingDialog(false);
                                },
                                50));
    }

	final void initialBarcodeEditText() {
        // The search text is cleared before the keyboard listener is reset, then focus returns to
        // the search field for the next scan.
        setSearchText("");
		kocl.init();
		et_search.requestFocus();
	}

    private void initializeLegacyHardwareDevices() {
        // Hardware setup runs off the main thread. The indicator is refreshed on the main thread,
        // and only when setup reports true. Errors are only logged.
        destroyDisposable.add(
                Observable
                        .fromCallable(
                                () ->
                                        HardwareInitializer.initialize(getApplicationContext()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Boolean>) o -> {
                            if (o) {
                                updateHardwareMonitorIndicator();
                            }
                        }, (Consumer<Throwable>) throwable -> printErrorMessage(throwable)));
    }

    /**
     * 求指定操作类型的id交集, 适用于已挂单或已删除单.
     */
    private Set<Long> intersectOrders(@Nullable JSONObject source,
                                      @Nullable JSONObject compare,
                                      boolean isDelete) throws JSONException {

        Set<Long> results = new LinkedHashSet<>();

        // 已挂单
        if (!isDelete) {

            Set<Long> orderIds = new LinkedHashSet<>();
            Set<Long> needDeleteOrderIds = new LinkedHashSet<>();
            if (source != null && source.has("pending")) {
                JSONArray orderArray = source.getJSONArray("pending");
                for (int j = 0; j < orderArray.length(); j++) {
                    orderIds.add(orderArray.getJSONObject(j).getLong("order_id"));
                }
            }

            if (compare != null && compare.has("pending")) {
                JSONArray needDeleteOrderArray = compare.getJSONArray("pending");
                for (int j = 0; j < needDeleteOrderArray.length(); j++) {
                    needDeleteOrderIds.add(needDeleteOrderArray.getJSONObject(j).getLong("order_id"));
                }
            }

            orderIds.retainAll(needDeleteOrderIds);

            results.addAll(orderIds);

            // 已删除单
        } else {

            Set<Long> orderIds = new LinkedHashSet<>();
            Set<Long> needDeleteOrderIds = new LinkedHashSet<>();

            if (source != null && source.has("refund")) {
                JSONArray orderArray = source.getJSONArray("refund");
                for (int j = 0; j < orderArray.length(); j++) {
                    orderIds.add(orderArray.getJSONObject(j).getLong("order_id"));
                }
            }

            if (compare != null && compare.has("refund")) {
                JSONArray needDeleteOrderArray = compare.getJSONArray("refund");
                for (int j = 0; j < needDeleteOrderArray.length(); j++) {
                    needDeleteOrderIds.add(needDeleteOrderArray.getJSONObject(j).getLong("order_id"));
                }
            }

            orderIds.retainAll(needDeleteOrderIds);

            results.addAll(orderIds);
        }
        return results;
    }

    /**
     * Returns true after starting the downloader when a resync or reload is pending. The caller
     * should then stop its own flow.
     */
    private boolean isNeedClose() {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = getIxsaliaPreferenceManager();
        if (ixsaliaPreferenceManager.isNeedResyncData() || ixsaliaPreferenceManager.isNeedReloadData()) {

            Intent intent  = new Intent();
            intent.setClass(this, PosDownloaderAfterLogin.class);
            if (ixsaliaPreferenceManager.isNeedResyncData()) {
                intent.putExtra("SyncIntentExtraName", 2);
            }
            // Both extras share one key, so when both flags are set, reload (1) overwrites resync
            // (2). Keep this block after the resync one.
            if (ixsaliaPreferenceManager.isNeedReloadData()) {
                intent.putExtra("SyncIntentExtraName", 1);
                try {
                    // Only a full reload stops the dual screen service. A failure to stop is
                    // logged and does not abort the restart.
                    stopService(new Intent(this, DualScreenService.class));
                } catch (Exception e) {
                    printErrorMessage(e);
                }
            }
            // Both flags are cleared before the downloader starts, so the next check does not
            // launch it again.
            ixsaliaPreferenceManager.setNeedResyncData(false);
            ixsaliaPreferenceManager.setNeedReloadData(false);
            DeviceHelper.reset();
            tryStopScale(1);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean isNfcNotEmpty() {
        // NFC is usable only when the helper exists and holds an adapter.
        return nfcReadCard != null && nfcReadCard.nfcAdapter != null;
    }


    /**
     * Rate limit per amount, stored as "lastTime,count,money". A different amount resets the
     * record to count 1 and allows the request. For the same amount, the request is refused once
     * count reaches 3, when the clock is earlier than the stored time, or when the stored time is
     * today. Otherwise the count goes up by one. Example: stored "t,2,10.0", then 10.0 asked on a
     * later day writes "now,3,10.0" and allows it. The next 10.0 request is refused. A record
     * without exactly three parts, or any parse error, allows the request and writes nothing.
     */
    private static boolean isNotCanRequest(double money) {
        try {
            String info = RootApplication.getIxsaliaPreferenceManager().getRequestLimitRecord();
            String[] strs = info.split(",");
            if (strs != null && strs.length == 3) {
                long lastRequestTime = StringUtils.parseLong(strs[0]);
                int todayRequestCount = StringUtils.parseInt(strs[1]);
                double lastMoney = StringUtils.parseDouble(strs[2]);
                long now = System.currentTimeMillis();
                // A changed amount always wins, even past the count limit, because the record is
                // overwritten here first.
                if (lastMoney != money) {
                    RootApplication.getIxsaliaPreferenceManager().setRequestLimitRecord(now + "," + 1 + "," + money);
                    return false;
                }
                if (todayRequestCount >= 3) {
                    return true;
                }
                // A clock set back before the stored time blocks, so the limit can't be dodged by
                // changing the date.
                if (now < lastRequestTime) {
                    return true;
                }
                if (DateFormats.isSameDay(lastRequestTime, now)) {
                    return true;
                }
                RootApplication.getIxsaliaPreferenceManager().setRequestLimitRecord(now + "," + (todayRequestCount + 1) + "," + money);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.reportException(e);
        }
        return false;
    }

    private boolean isOpenQianFeng() {
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        // Requires the POS scale to be on and the scale company type to be 1.
        return scaleEntity.isOpenPosScale() && scaleEntity.getScaleCompanyType() == 1;
    }

	/**
	 * Member price applies only when the setting is on and a member is selected.
	 */
	final boolean isUserVipPrice() {
		return posSettingEntity.isOpenMemberPrice() && isSelectMember;
	}

	final void jumpToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed to start the launcher's task from here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转到外卖页面
     */

    private void jumpToTakeAway() {
        // Timers are checked before leaving for the takeout screen.
        TimeIntervalSingle.INSTANCE.checkAllTimer();

        final WeshopSettings weshopSettings = WeshopApi.getInstance(this).getWeshopSettings();
        final boolean haveLoginWeshop = TakeOrderProcessor.getLoginAccount(this) != null;
        final boolean isFoodPrinter = getIxsaliaPreferenceManager().isFoodPrinter();
        // Any one of these opens the takeout screen with all four permissions granted. Otherwise
        // the setup guide is shown.
        if (weshopSettings.isWeshopEnabled() || haveLoginWeshop || isFoodPrinter) {
            Intent intentToTakeAwayActivity = new Intent(this, ConcretePosMainTakeOut.class);
            Bundle bundleToTakeAwayActivity = new Bundle();
            bundleToTakeAwayActivity.putSerializable("userPermission", new PermissionEntity(
                    true, true, true, true));
            intentToTakeAwayActivity.putExtras(bundleToTakeAwayActivity);
            startActivity(intentToTakeAwayActivity);
        } else {
            Intent takeOutGuide = new Intent(this, TakeOutGuideActivity.class);
            startActivity(takeOutGuide);
        }
    }

	private void jumpToWeightSettingPage() {
		// The first-show flag is cleared both in stored settings and in the cached entity, so the
		// weight hint is not shown again this session.
		if (posSettingEntity.isFirstShowWeightInfo()) {
			PosSettings.getInstance()
					.setFirstShowWeightInfo(false);
			posSettingEntity.setFirstShowWeightInfo(false);
		}
		startActivity(new Intent(PosActivity.this, CommunicationScaleSettingActivity.class));
	}

    private void keyEventWeightButton() {
        destroyDisposable.add(
                Observable
                .fromCallable(() -> {
                    ScaleEntity storedScale = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
                    if (!storedScale.isOpenWeigh()) {
                        // ScaleEntity is copied with only the first flag changed. All other scale
                        // settings are carried over unchanged.
                        ScaleEntity scaleEntity = storedScale.copy(
                                true,
                                storedScale.isOpenPosScale(),
                                storedScale.isOpenSocketPosScale(),
                                storedScale.getScaleCompanyType(),
                                storedScale.getScaleCompanyAddress(),
                                storedScale.getScaleSocketDevice(),
                                storedScale.getScaleSocketAlias(),
                                storedScale.getIdentifier()
                        );
                        RootApplication.getIxsaliaPreferenceManager().setScaleEntity(scaleEntity);
                        PosSettings.getInstance().setOpenWeigh(true);
                        return "";
                    } else {
                        return "";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) o -> clickWeighButton(), (Consumer<Throwable>) throwable -> printErrorMessage(throwable)));

    }


    /**
     * 绑定副屏服务
     *
     * @param service
     */
    final void loadDualScreenService(IBinder service) {
        // If the binder is of another type, an earlier dualScreenService is kept and reused.
        if (service instanceof DualScreenService.DualScreenBinder) {
            DualScreenService.DualScreenBinder binder = (DualScreenService.DualScreenBinder) service;
            dualScreenService = binder.getService();
        }
        if (dualScreenService != null) {
            presentation = dualScreenService.getPresentation();
            initPresentation();
            // The customer display's finish banner uses the opposite of the local settlement
            // button's selected state.
            presentation.setFinishBannerDimmed(settlementFinishButton.isSelected());
            // The tag is set before the adapter so the shared adapter can tell this list from the
            // main one.
            presentation.content.lv.setTag(com.ixsalia.sapphire.R.id.is_rx_dual, true);
            presentation.content.lv.setAdapter(selectedAdapter);
            View headerView = View.inflate(this, com.ixsalia.vip.R.layout.pos_select_product_header, null);
            presentation.content.headerContainer.addView(headerView);
            // These header views replace the presentation's own fields so showRxPosSelectHeader
            // can switch price and no-price headers on the second screen as well.
            presentation.content.vHasPriceHeader = headerView.findViewById(com.ixsalia.vip.R.id.ll_has_price_header);
            presentation.content.vNotHasPriceHeader = headerView.findViewById(com.ixsalia.vip.R.id.ll_not_has_price_header);

            destroyDisposable.add(
                    Observable
                            .fromCallable(
                                    () -> {
                                        // Settings are read off the main thread. The views are
                                        // only touched in the consumer below, on the main thread.
                                        int foodPrinting =
                                                PosSettings.getInstance().getFoodPrinting();
                                        boolean isAdvertising =
                                                PosSettings.getInstance().isAdvertising();
                                        return Pair.create(foodPrinting, isAdvertising);
                                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Pair>() {

                                @Override
                                public void accept(Pair pair) throws Exception {
                                    showRxPosSelectHeader((int) (pair.first));
                                    // The adapter learns of the presentation only after the header
                                    // mode is applied.
                                    selectedAdapter.setDualScreenDisplay(presentation);
                                    if ((boolean) pair.second) {
                                        presentation
                                                .getController()
                                                .startAdvertising();
                                    } else {
                                        IxsaliaPreferenceManager ixsaliaPreferenceManager =
                                                new IxsaliaPreferenceManager(getActivity());
                                        String shopId =
                                                ixsaliaPreferenceManager
                                                        .getShopId();
                                        ixsaliaPreferenceManager
                                                .close();
                                        presentation
                                                .getController()
                                                .stopAdvertising();
                                        // The shop id is set after advertising stops, so the idle
                                        // screen can show shop content.
                                        presentation
                                                .getController()
                                                .setShopId(shopId);
                                    }
                                    presentation.loadShopName();
                                    presentation.loadShopLogo();
                                    presentation.showMemberBarcode(RootApplication.getIxsaliaPreferenceManager().isShowMemberBarcode());
                                }
                            }, new Consumer<Throwable>() {

                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    printErrorMessage(throwable);
                                }
                            }));
        }
    }

    private void loadResumeData() {
        initPermission();
        // The dot reflects the cached warnings before StockWarningChecker.check runs. The warning
        // view uses the stored flag read afterwards.
        llStockManage.setDotVisible(StockWarningCache.getWarningProducts().size() > 0);
        StockWarningChecker.check(this);
        bHasWarning = RootApplication.getIxsaliaPreferenceManager().isHasStockWarning();
        setStockWarningView();
        // Stock management shows only when stock is on and the user may manage stock.
        llStockManage.setVisibility(posSettingEntity.isStockOn() && posSettingEntity.getPermissionUserEntity().canManageStock ? View.VISIBLE : View.GONE);
        tvNoNameProduct.setVisibility(posSettingEntity.getPermissionUserEntity().canSellNoNameProduct ? View.VISIBLE : View.GONE);
        initPromotion();
    }

    /**
     * Applies the current settings and consumes the change flags set elsewhere. Each flag is reset
     * once handled. When bIsOpenCaseAfter is true, the product type data is not reloaded.
     */
    private void loadStartData(boolean bIsOpenCaseAfter) {

        if (!bIsOpenCaseAfter) {
            loadTypeData(null);
        }
        selectedAdapter.setFooterShown(posSettingEntity.getOpenPendingOrderEnabled());
        selectedAdapter.setMemberMode(posSettingEntity.isSameProductBranchDisplay());
        selectedAdapter.setAllowNegativeStock(posSettingEntity.isNegativeStockOn());
        selectedAdapter.setOpenMemberPrice(posSettingEntity.isOpenMemberPrice());

        // 小数点若有变化，要刷新POS商品、已选商品的价格显示，刷新购物车
        ToastUtil.println("这里是收银界面，之前的小数点：" + curDecimalPoint + ",现在的小数点位数：" + RootApplication.dbVersion);
        // curDecimalPoint is compared with RootApplication.dbVersion and then set to it. The next
        // call therefore reports a change only when that value moves again.
        isChangeDecimalPoint = curDecimalPoint != RootApplication.dbVersion;
        if (isChangeDecimalPoint) {
            curDecimalPoint = RootApplication.dbVersion;
        }

        // A member price toggle forces a product reload and a price refresh. currentMemberPrice is
        // updated after the comparison so the next call compares against the new state.
        if (currentMemberPrice != posSettingEntity.isOpenMemberPrice()) {
            isChangeDataProduct = true;
            isChangeMemberPriceState = true;
        }
        currentMemberPrice = posSettingEntity.isOpenMemberPrice();

        if (isChangeProductNumberLines) { // POS页面显示列数有变化时
            updateProductAdapterLine(true);
        }

        boolean isRefreshProduct = false;
        // When bIsOpenCaseAfter is true, type and product reloads are skipped. Only the empty-view
        // check below runs for it.
        if ((isChangeDataAll || isChangeDataProductType) && !bIsOpenCaseAfter) {
            productTypeAdapter.setColumnCount(posSettingEntity.getProductTypeSettingEntity().getProductTypeSelectRowCount());
            productTypeAdapter.reload();
            isRefreshProduct = true;
            ToastUtil.println("修改了全部数据，或者商品类型数据");
        } else if (isChangeDataProduct && !bIsOpenCaseAfter) {
            initSelectedProductTypeProduct();
            isRefreshProduct = true;
            ToastUtil.println("修改了商品数据");
        }
        if ((!productTypeAdapter.isProductTypeVisible() && isRefreshProduct) || bIsOpenCaseAfter) {
            if (productTypeAdapter.isListEmpty()) {
                productTypeAdapter.setShowEmptyView(true);
                productTypeAdapter.reload();
            }
        }
        // 切换会员价状态，刷新商品信息
        if (isChangeMemberPriceState) {
            isChangeMemberPriceState = false;
            refreshProductInfo(false);
        }
        // 小数点若有变化，要刷新POS商品、已选商品的价格显示，刷新购物车
        if (isChangeDecimalPoint) { // 刷新购物车、POS商品、结账Dialog
            isChangeDecimalPoint = false;
            ToastUtil.println("修改了小数点位数");
            // If the products were already reloaded above, they are not refreshed a second time
            // here.
            if (!isRefreshProduct) {
                posMainProductAdapter.refreshProductData();
            }
            selectedAdapter.reformatAndRefresh();
            settlementDialog.get().refreshAmountFormat();
            refreshVipInfo();
        }

        // 如果修改了属性，对应该修改已选的属性
        if (isChangeDataAll || isChangeDataAttribute) {
            isChangeDataAttribute = false;
            selectedAdapter.refreshProductEditPanel();
        }

        if (isChangeMainAuxiliaryScreensShowPrice) {
            isChangeMainAuxiliaryScreensShowPrice = false;
            showPosSelectHeader();
            selectedAdapter.updatePriceDisplay(true);
        }

        if (isChangeDataAll || isChangeDataVipOnline) {
            isChangeDataVipOnline = false;
            setVipToSettlement(null, false);
            initMemberDialog();
        }
        if (isChangeDataAll || isChangeDataVip) { // 修改会员查询时，需要调用
            isChangeDataVip = false;
            afterUpdateVip();
        }
        if (isChangeDataAll || isChangeDataPayType) {
            isChangeDataPayType = false;
            settlementDialog.get().refreshPayTypes();
        }
        // Unlike the other change flags, printers are re-read and reconnected on every call, so
        // the printer flag is simply cleared.
        isChangeDataPrinter = false;
        initCachedPrinters();
        connectPrinters();
        if (isChangeDataAll || isChangeDataCardReade) {
            isChangeDataCardReade = false;
            updateCardReaderState();
        }

        if (isChangeDataAll || isChangeTakeOrdersCount) {
            isChangeTakeOrdersCount = false;
            updateTakeOrdersCount();
        }

        // These flags are cleared only here, after every block above has read them. Clearing
        // isChangeDataAll earlier would skip the attribute, member, pay type, card reader and
        // take-order refreshes.
        this.isChangeProductNumberLines = false;
        this.isChangeDataAll = false;
        this.isChangeDataProductType = false;
        this.isChangeDataProduct = false;

        ScaleLogger.INSTANCE.log("Pos Start", " posSettingEntity.isAutoAddProduct()" + posSettingEntity.isAutoAddProduct() +
                "; posSettingEntity.isOpenContinuousWeighing():" + posSettingEntity.isOpenContinuousWeighing() +
                ";isOpenQuickPayment:"+posSettingEntity.isOpenQuickPayment()+
                ";aIStartingRecognitionWeight:"+posSettingEntity.getAIStartingRecognitionWeight()+
                ";weightStabilityCheck:"+posSettingEntity.getWeightStabilityCheck()
        );

        if (null != selectedAdapter) {
            selectedAdapter.setWeightConfirmRequired(posSettingEntity.isOpenContinuousWeighing());
        }
        FailedPrintJobRecorder.getInstance(getActivity()).refresh();
        updateFailedKitchenJobBanner();

        if (null != presentation) {
            // The dual screen list shares selectedAdapter with the main cart and is tagged as a
            // dual screen list.
            presentation.content.lv.setTag(com.ixsalia.sapphire.R.id.is_rx_dual, true);
            presentation.content.lv.setAdapter(selectedAdapter);
            presentation.setFinishBannerDimmed(settlementFinishButton.isSelected());

            // The presentation is attached only when peek returns a dialog.
            if (null != settlementDialog.peek()) {
                settlementDialog.get().attachPresentation(presentation, false);
            }
        }

        initScale();

        // 连续称重时显示称重栏
        ll_weight_top.setVisibility(posSettingEntity.isOpenContinuousWeighing() ? View.VISIBLE : View.GONE);
        tv_weight.setVisibility(posSettingEntity.isOpenContinuousWeighing() ? View.GONE : View.VISIBLE);

        // checkTakeout is posted to the content view, so it runs on the main thread after the
        // current message.
        getContentView().post(checkTakeout);

        loadResumeData();
        loadCamera();
    }

    /**
     * The product type panel is refilled only when it is empty or currently showing types. A null
     * cache entity passes null to refreshWithData.
     */
    private void loadTypeData(PosCacheEntity posCacheEntity) {

        posMainProductAdapter.setOpenMemberPrice(posSettingEntity.isOpenMemberPrice());

        productTypeAdapter.setLongClickEnabled(posSettingEntity.getPermissionUserEntity().allowEditProduct);
        productTypeAdapter.setShowAddButton(posSettingEntity.isAllowOwnDiet());

        if (productTypeAdapter.isListEmpty() || productTypeAdapter.isProductTypeVisible()) {
            productTypeAdapter.setProductTypeVisible(false);
            productTypeAdapter.refreshWithData(posCacheEntity == null ? null : posCacheEntity.getPosCacheProductEntity());
        }

    }

    /**
     * 根据已选商品生成结账信息并交给结账对话框
     */
    final void newPosActivitySettlementEntity() {
        // Without a pending order, payMark is reset to 0, so a new order does not carry the mark
        // of the previous one.
        final String tableNumber;
        if (editingPendingOrder != null) {
            tableNumber = editingPendingOrder.tableNumber;
        } else {
            tableNumber = null;
            payMark = 0;
        }

        OrderPromotionInfo.OrderPromotionInfoBuilder orderInfoEntityBuilder = new OrderPromotionInfo.OrderPromotionInfoBuilder();
        orderInfoEntityBuilder.withPayMark(payMark);
        orderInfoEntityBuilder.withTableNumber(tableNumber);
        orderInfoEntityBuilder.withSumAmountContainTaxOfAddPrice(selectedAdapter.sumAmountContainTaxOfAddPrice);
        orderInfoEntityBuilder.withServiceChargeName(selectedAdapter.serviceChargeName);
        orderInfoEntityBuilder.withAmountServiceCharge(selectedAdapter.amountServiceCharge);
        orderInfoEntityBuilder.withSumAmountOfNoTax(selectedAdapter.sumAmountOfNoTax);
        orderInfoEntityBuilder.withProductAmountWithGift(selectedAdapter.sumAmountOfNoTaxAllowPromotion);
        orderInfoEntityBuilder.withAmountBeforeTax(selectedAdapter.totalDiscount);
        orderInfoEntityBuilder.withSumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay(selectedAdapter.totalDiscountAllowPromotion);
        orderInfoEntityBuilder.withServiceChargeRatio(selectedAdapter.serviceChargeRatio);
        orderInfoEntityBuilder.withOrderPromotionAmount(selectedAdapter.orderPromotionAmount);
        orderInfoEntityBuilder.withPromotionAmountAllowGiftPay(selectedAdapter.orderPromotionAmountAllowGiftPay);
        orderInfoEntityBuilder.withUnJoinProductPromotionAmount(selectedAdapter.unJoinProductPromotionAmount);
        orderInfoEntityBuilder.withAmountAfterPromotion(selectedAdapter.priceAdjustment);
        orderInfoEntityBuilder.withProductPromotionAmount(selectedAdapter.productPromotionAmount);
        orderInfoEntityBuilder.withAmountAfterCoupon(selectedAdapter.unusedCounter);

        orderInfoEntityBuilder.withPromotionEntity(selectedAdapter.promotionEntity);
        orderInfoEntityBuilder.withPromotionEntities(selectedAdapter.promotionEntities);
        orderInfoEntityBuilder.withProductSumSalesVolume(selectedAdapter.qty);
        // Formatting and then parsing again keeps only the decimal places that formatAmount shows.
        orderInfoEntityBuilder.withProductSumExtraCoupon(ToastUtil.parseDouble(ToastUtil.formatAmount(selectedAdapter.extraCouponAmount)));
        // The ratio is the member point amount over the total of member and non-member amounts.
        // For example, member 30 and non-member 70 give 30 / 100.
        orderInfoEntityBuilder.withPriceRatio(selectedAdapter.memberPointAmount / (selectedAdapter.nonMemberPointAmount + selectedAdapter.memberPointAmount));

        posActivitySettlementDialogEntity = orderInfoEntityBuilder.build();

        settlementDialog.get().setSettleSetting(posSettingEntity.getSettleSettingEntity());
        settlementDialog.get().setSettlementEntity(posActivitySettlementDialogEntity);
    }

    /**
     * 快速结账弹窗
     */
    final PosActivityRapidSettlementDialog newRapidSettlementDialog() {
        com.ixsalia.util.log.AppLogger.INSTANCE.logObject(TAG, "newRapidSettlementDialog() called");
        PosActivityRapidSettlementDialog dialog = new PosActivityRapidSettlementDialog(this, new PosSettlementCallback(this));
        // Dismissing the rapid settlement dialog resets the pay state on the dual screen, but only
        // when a presentation reference exists.
        dialog.setOnDismissListener(dismissedDialog -> {
            if (DualScreenPresentation.getReference() != null)
                DualScreenPresentation.getReference().getController().resetPayState();
        });
        return dialog;
    }

    /**
     * 结账对话框
     */
    final PayQrDialog newSettlementDialog() {
        com.ixsalia.util.log.AppLogger.INSTANCE.logObject(TAG, "newSettlementDialog() called");
        return new PayQrDialog(this, posSettingEntity.getSettleSettingEntity(), dyCouponSharedViewModel, selectedAdapter.getProducts(), new SettlementListener(this));
    }

    /**
     * Index 0 holds receipt printers, 1 kitchen, 2 tag, and 3 receipt plus tag. Index 3 exists
     * only when receipt tags are enabled, so callers must check the array length. A printer with
     * several usages is added to several lists. mSelections is replaced on every call.
     */
    private ArrayList<PrinterSession>[] obtainPrinters() {
        final ArrayList<PrinterSession>[] printers;
        if (AppConfig.getInstance().isReceiptTagEnabled()) {
            printers = new ArrayList[]{
                    new ArrayList<PrinterSession>(),// 小票打印机
                    new ArrayList<PrinterSession>(),// 厨打打印机
                    new ArrayList<PrinterSession>(),// 标签打印机
                    new ArrayList<PrinterSession>()// 小票和标签复用

            };

            mSelections = PrintUsageManager.getInstance(this).getSelections();

            for (PrinterSelection selection : mSelections) {
                PrinterSession printer = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                for (PrinterUsage2 usage : selection.getUsages()) {
                    switch (usage) {
                        case RECEIPT:
                            printers[0].add(printer);
                            break;

                        case KITCHEN:
                            printers[1].add(printer);
                            break;

                        case TAG:
                            printers[2].add(printer);
                            break;

                        case RECEIPT_TAG:
                            printers[3].add(printer);
                            break;

                        default:
                            break;
                    }
                }
            }

        } else {
            printers = new ArrayList[]{
                    new ArrayList<PrinterSession>(),// 小票打印机
                    new ArrayList<PrinterSession>(),// 厨打打印机
                    new ArrayList<PrinterSession>(),// 标签打印机
            };

            mSelections = PrintUsageManager.getInstance(this).getSelections();

            for (PrinterSelection selection : mSelections) {
                PrinterSession printer = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                for (PrinterUsage2 usage : selection.getUsages()) {
                    switch (usage) {
                        case RECEIPT:
                            printers[0].add(printer);
                            break;

                        case KITCHEN:
                            printers[1].add(printer);
                            break;

                        case TAG:
                            printers[2].add(printer);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
        return printers;
    }

    /**
     * With the footer shown, a non-empty selection in which no product has sales volume above 0
     * disables settlement. In that case the pending order and dual screen are left as they are;
     * only a truly empty selection leaves the pending order.
     */
    final void onChangeHasProduct(boolean hasProduct) {
        boolean noSalesVolume = false;
        if (selectedAdapter.isFooterVisible()) {
            boolean hasSoldProduct = false;
            for (PosActivityProductEntity entity : selectedAdapter.getProducts()) {
                if (entity.getSalesVolumes() > 0) {
                    hasSoldProduct = true;
                    break;
                }
            }
            if (!hasSoldProduct && selectedAdapter.getProducts().size() > 0) {// 已选商品没有售出数量时不能结账
                hasProduct = false;
                noSalesVolume = true;
            }
        }

        settlementButton.setActivated(hasProduct);

        if (!hasProduct && !noSalesVolume) {
            // 没产品，退出悬挂单
            if (editingPendingOrder != null) {
                setPendingOrderNull();
            }
            if (presentation != null) {
                initPresentation();
                presentation.setFinishBannerDimmed(settlementFinishButton.isSelected());
            }
        }
    }

    /**
     * 打开钱箱方法
     */
    final void openCashBox() {
        DeviceConfigModel configModel = new DeviceConfigModel(this);
        //串口
        String serialPort = configModel.getSerialPort();
        String kIndex = configModel.getDeviceModelCode();
        configModel.close();
        // The cash box is opened by printing a spacer to both the receipt and tag printers. This
        // happens only when the device model code is "150001" or no serial port is set. The config
        // model is closed before printing.
        if ("150001".equals(kIndex) || "".equals(serialPort)) {
            PrintContent.Builder builder = new PrintContent.Builder();
            builder.addSpacer();
            final PrintContent printContent = builder.build();
            ReceiptPrinter.getInstance(PosActivity.this).print(printContent);
            TagPrintHelper.getInstance(PosActivity.this).print(printContent);
            ToastUtil.recordCashBoxOpened();
        }
    }

    /**
     * The charge info is handled in its own try block, so a failure there does not stop the notice
     * and binding steps. Any exception is only logged.
     */
    private void parsePayInfo(final JSONObject jsonObject, final int posId, final long serverTimeMillis, final ActivityRoot root2) {
        // 计费type、过期时间
        if (jsonObject.has("chargeInfo")) {
            try {
                String chargeInfoId = jsonObject.getString("chargeInfo");
                DeliveryPlatformHelper.INSTANCE.setChargingInfo(posId, chargeInfoId);
            } catch (Exception e) {
                printErrorMessage(e);
            }
        }
        try {
            if (DeliveryPlatformHelper.INSTANCE.isTollEnabled(posId) && jsonObject.has("isShowNotice") && ParseUtil.parseBooleanOrFalse(jsonObject.getString("isShowNotice"))) {
                PayInfoDialog payInfoDialog = new PayInfoDialog(root2, posId, () -> {
                    DeliveryPlatformHelper.INSTANCE.openPlatformActivity(posId, root2);
                });
                payInfoDialog.show();
                // After the notice dialog is shown, the platform option extra is set to false.
                DeliveryPlatformHelper.INSTANCE.setPlatformOptionExtra(posId, false);

            }

            // A missing or false isBind turns the platform option off. When isBind is true, the
            // option is turned on even when expireTime is missing, and in that case no reminder is
            // shown.
            if (jsonObject.has("isBind") && ParseUtil.parseBooleanOrFalse(jsonObject.getString("isBind"))) {
                long expireTimeMillis = 0;
                if (jsonObject.has("expireTime")) {
                    expireTimeMillis = ParseUtil.parseLong(jsonObject.getString("expireTime"));
                    final long remainingTimeToExpire = expireTimeMillis - serverTimeMillis;
                    // 剩余不足8天、剩余第15天或第30天时做到期提醒
                    if (serverTimeMillis <= expireTimeMillis && (remainingTimeToExpire < 8L * 86400000L || (31L * 86400000L > remainingTimeToExpire && remainingTimeToExpire >= 30L * 86400000L || 16L * 86400000L > remainingTimeToExpire && remainingTimeToExpire >= 15L * 86400000L))) {
                        // Integer division drops the fraction, so 7.9 days left shows as 7 and
                        // 15.5 days shows as 15.
                        final long remainingDays = remainingTimeToExpire / 86400000L;
                        showPayInfoTip(getString(DeliveryPlatformHelper.INSTANCE.getStillServiceResId(posId),
                                remainingDays + ""), root2, posId);
                    }
                }
                DeliveryPlatformHelper.INSTANCE.setPlatformOption(posId, true);
            } else
                DeliveryPlatformHelper.INSTANCE.setPlatformOption(posId, false);
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    /**
     * 生成一个新的悬挂单的按钮
     */
    private void pendOrder() {
        // A new pending order first asks for a number via the dialog. Otherwise the current cart
        // replaces the order being edited, keeping its order number and table number.
        if (editingPendingOrder == null) {//生成一个新单
            GradeInputDialog dialog = new GradeInputDialog(getActivity(),
                    2,
                    getString(com.ixsalia.sapphire.R.string.pos_main_hold_number_please_enter));
            dialog.setListener(new TableNumberDialogListener(this));
            dialog.show();
        } else {//用新生成的单替换正在编辑的悬挂单
            // 会员价改为原价
            changeMemberPriceToPrice();

            //把新生成的数据和旧的同步一下
            DeliveryInfoEntity deliveryInfoEntity = createPendingOrder(selectedAdapter.getProducts());
            deliveryInfoEntity.header.orderNo = editingPendingOrder.orderNo;
            deliveryInfoEntity.header.tableNumber = editingPendingOrder.tableNumber;

            // The editing order is cleared before editPendingOrder runs with the rebuilt entity.
            setPendingOrderNull();

            //把新生成的数据替换旧的数据
            editPendingOrder(deliveryInfoEntity);
        }
    }

    final void performClickCloseUnknownProductPopWindow() {
        // Nothing is done while the activity is finishing. Otherwise the open popup is closed by
        // clicking the toggle button that controls it.
        if (isFinishing()) {
            return;
        }
        PopupWindow popupWindow = scanKeyBoardPopWindow;
        if (null != popupWindow && popupWindow.isShowing()) {
            tvNoNameProduct.performClick();
        }
    }

    private void playAddProductFailed() {
        // Voice mode rules: the error beep plays in every mode except 0, the success beep plays
        // only in mode 2, and mode 1 speaks the product name. In mode 1 the fallback to
        // playAddProductSuccess plays nothing, because that method returns unless the mode is 2.
        if (posSettingEntity.getVoiceMode() != 0) {
            if (sound == null) {
                sound = new SoundPlayer(this);
            }
            sound.play(com.ixsalia.db.R.raw.beep_error);
        }
    }

    private void playAddProductSuccess() {
        if (posSettingEntity.getVoiceMode() != 2) {
            return;
        }
        if (sound == null) {
            sound = new SoundPlayer(this);
        }
        sound.play(com.ixsalia.db.R.raw.beep_success2);
    }

    private void playProductAddSound(ProductEntity productEntity) {
        int sound = posSettingEntity.getVoiceMode();
        if (1 == sound) {
            playProductName(productEntity.name);
        } else {
            playAddProductSuccess();
        }
    }

    private void playProductName(final String productName) {
        if (StringUtils.isNull(productName)) {
            return;
        }
        if (null != textToSpeech && RootApplication.getIxsaliaPreferenceManager().isSpeakProductName()) {
            // QUEUE_FLUSH drops any product name still being spoken, so only the latest product is
            // heard.
            textToSpeech.speak(productName, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            playAddProductSuccess();
        }
    }

    final void posFinish() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.putExtra("SyncIntentExtraName", 1);
        // setFlags replaces every flag on the intent with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish is skipped if the activity is already finishing.
        if (!this.isFinishing()) {
            finish();
        }
    }

    final void posShutDown() {
        try {
            PosStateManager.getInstance().clear();
            Intent intent = new Intent();
            intent.setClass(this, PosDownloaderAfterLogin.class);
            intent.putExtra("SyncIntentExtraName", 1);
            startActivity(intent);
            DeviceHelper.release();

            tryStopScale(3);
        } catch (final Exception e) {
            printErrorMessage(e);
        }
        // finish runs even when one of the shutdown steps throws.
        finish();
    }

    final void printErrorMessage(final Throwable e) {
        e.printStackTrace();
        TrackLogger.INSTANCE.reportException(e);
    }


    private void productSortTop(ProductEntity product, int productType, CharSequence menuTitle) {
        // The choice compares the menu title with the localized sort_top text. Any other title
        // cancels the sort to top.
        if (menuTitle.equals(getString(com.ixsalia.sapphire.R.string.sort_top))) {
            mPresenter.sortProductToTop(product, productType);
        } else {
            mPresenter.cancelSortToTop(product, productType);
        }
    }

    /**
     * 退出前弹出确认框
     */
    final void promptBeforeQuit() {
        pcd = new ConfirmDialog(PosActivity.this, new ShutDownDialogListener(this));
        pcd.setOnKeyListener(new PosKeyListener(this));
        pcd.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
        pcd.setContent(getString(com.ixsalia.sapphire.R.string.pos_shut_down));
        pcd.getCancelButton().setText(getString(com.ixsalia.db.R.string.lqj_cancel));
        pcd.getOkButton().setText(getString(com.ixsalia.db.R.string.lqj_ok));

        pcd.show();
    }

    private void queryBarcodeLibrary() {
        getWaitingDialog().show();
        DataLoadThread dataLoadThread = new DataLoadThread();
        dataLoadThread.start();

    }

    // 去查询本地是否有未接收的消息
    private void queryLocalMessageServiceMessage() {
        // The unread messages are read from the local table in the Rx chain, and the results are
        // handled on the main thread. Each message's second value is parsed as a long id to query
        // the server. On error, the has-local-message flag is cleared. The subscription is held in
        // destroyDisposable.
        destroyDisposable.add(Observable.fromCallable(() -> {
            TableModel tableModel = new TableModel(RootApplication.getApplication());
            List<Pair<Long, String>> messageList = tableModel.getUnreadMessages();
            tableModel.close();
            return messageList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<Pair<Long, String>>>) messageBeen -> {
                    for (Pair<Long, String> messageItem : messageBeen) {
                        queryServerMessage(ParseUtil.parseLong(messageItem.second));
                    }
                }, (Consumer<Throwable>) throwable -> {
            printErrorMessage(throwable);
            RootApplication.getIxsaliaPreferenceManager().setHasLocalMessage(false);
        }));
    }

    @SuppressLint("CheckResult")
    final void readedCard(final String cardNumber) {
        ToastUtil.println("读取到的卡号是：" + cardNumber);
        final VipEntity oldVip = settlementDialog.get().getVipEntity();
        // && binds tighter than ||, so this returns on an empty number or on the card already
        // attached to the current member. Reading the same card again does not reload it. A null
        // cardNumber throws here.
        if (cardNumber.isEmpty() || oldVip != null && cardNumber.equals(oldVip.card)) {
            return;
        }
        destroyDisposable.add(Observable.fromCallable(()->{
            //加载会员信息.联网或断网
            if(RootApplication.getIxsaliaPreferenceManager().isOnlineMember()){
                return getOnlineVipEntity(cardNumber);
            }
                return getLocalVipEntity(cardNumber);
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Triple<Boolean, Integer, VipEntity>>) triple -> {
                        boolean readCardSuccess = triple.getFirst();
                        if (readCardSuccess) {
                            // The result holds lookup success, a match value and the member. Only
                            // a match value of 1 uses the member directly; any other value asks
                            // the user to choose.
                            int match = triple.getSecond();
                            if (match == 1) {//卡号匹配，用户使用真实会员卡
                                VipEntity vipEntity = triple.getThird();
                                // endTime must parse as a long after formatting, or this throws.
                                final long memberEndTime = Long.parseLong(NumberFormatter
                                        .INSTANCE.formatNumberString(vipEntity.endTime, false));
                                // The lock status is checked before expiry, so a locked card never
                                // shows the expiry message. status must not be null.
                                if ((vipEntity.status).equals("380003")) {
                                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.meituan.R.string.pos_member_card_lock);
                                } else if (!VipEntity.isMemberEffective(System.currentTimeMillis(), memberEndTime)) {
                                    ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.db.R.string.vip) +
                                            getString(com.ixsalia.util.R.string.member_expired));
                                } else {
                                    setVipToSettlement(vipEntity, false);
                                }
                            } else {//卡号匹配多个会员
                                showMemberSelectionDialog();
                            }
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_return_member_get_fail);
                        }
                    }, (Consumer<Throwable>) this::printErrorMessage));
    }

    /**
     * With renewItem true only the product page is refreshed. Otherwise cart promotions are
     * applied again, passing true while the settlement dialog is hidden.
     */
    private void refreshProductInfo(boolean renewItem) {
        posMainProductAdapter.refreshCurrentPage();
        if (!renewItem) {
            selectedAdapter.refreshPromotions(mPromotionPresenter, !settlementDialog.get().isShowing());
            selectedAdapter.notifyDataSetChanged();
            newPosActivitySettlementEntity();
        }
    }

    /**
     * Drops all per-item promotions and rebuilds the cart so promotions are worked out again from
     * scratch. Items are collected before the cart is cleared below. Gift items are not collected,
     * so they are never re-added here.
     */
    private void refreshProductPromotion() {
        ArrayList<PosActivityProductEntity> products = new ArrayList<>();
        for(PosActivityProductEntity posActivityProductEntity : selectedAdapter.getProducts()){
            if(!posActivityProductEntity.isGiftProduct()) {
                posActivityProductEntity.removeProductPromotionEntity();
                posActivityProductEntity.calculationValueAmount();
                products.add(posActivityProductEntity);
            }
        }

        selectedAdapter.clearItemsKeepPromotions(true);

        for(PosActivityProductEntity posActivityProductEntity : products){
            // Member promotions are cached per product ID only for sales orders with reduce
            // enabled. An ID already in the map keeps its first entry.
            if(posActivityPromotionEntity!=null && posActivityPromotionEntity.isReduceEnabled()
                    && isSalesOrder  && !selectedAdapter.getMemberPromotionMap().containsKey(posActivityProductEntity.getID())){
                selectedAdapter.getMemberPromotionMap().put(posActivityProductEntity.getID(),
                        mPromotionPresenter.getProductPromotionList(posActivityProductEntity.getID(), posActivityProductEntity.getTypeID()));
            }

            addProductToSelectedList(posActivityProductEntity, isUserVipPrice());
        }
    }

    final void refreshVipInfo(){
        final VipEntity vipEntity = settlementDialog.get().getVipEntity();

        // With no member only the placeholder is shown, and the old phone, balance and points
        // texts are left as they are.
        if (vipEntity == null) {
            vipNoSelected.setVisibility(View.VISIBLE);
        } else {
            vipNoSelected.setVisibility(View.GONE);

            vipPhone.setText(StringUtils.formatPhoneOrTruncate(vipEntity.phone, 999));
            vipBalance.setText(ToastUtil.formatNumber(null, Double.valueOf(vipEntity.balance), true, true));
            vipPoints.setText(ToastUtil.formatNumber(null, Long.valueOf(vipEntity.point), false, true));
        }
    }

    @Deprecated
    private void regReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("action_usb_card_read_once");
        intentFilter.addAction("com.ixsalia.USB_PERMISSION");
        intentFilter.addAction("pos_activity_change_data_cardreader");
        intentFilter.addAction("com.ixsalia.usbdevice.action.INPUT_DEVICE_CHANGED");
        registerReceiver(USBReceiver, intentFilter);
        // Registration only reports later changes, so the current USB state is shown right away.
        showUsbState();
    }

    /**
     * Spreads shops across the hour by shop ID. For example, ID "7205" gives offset 5, and 3
     * seconds into the hour gives a comparison of -1. A shop ID that is not numeric throws from
     * parseInt.
     */
    private  void registAutoBackup(){
        int offset = 0;
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        if (!TextUtils.isEmpty(shopId)) {
            offset = Integer.parseInt(shopId) % 3600;
        }
        long millis = System.currentTimeMillis();
        long val = TimeUnit.MILLISECONDS.toSeconds(millis);
        // 当前小时内的秒数与按店铺错开的偏移量比较
        long time = val % 3600;
        long offsetSeconds = offset;
        int comparison = time < offsetSeconds ? -1 : time == offsetSeconds ? 0 : 1;
    }

    private void registerBarcodeReceiver(){
        // The receiver instance is created once and reused on every registration.
        if(mBarcodeReceiver==null){
            mBarcodeReceiver = new BarcodeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BARCODE_RECEIVER");
        registerReceiver(mBarcodeReceiver,intentFilter);
    }

    private void registerDevice(){
        PeriodicTaskScheduler scheduler = PeriodicTaskScheduler.getInstance();
        // The interval is one hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
        scheduler.configure(getApplicationContext(), 1000L * 60 * 60);
        scheduler.start();
    }

    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pos_activity_change_data_all");
        intentFilter.addAction("pos_activity_change_data_product");
        intentFilter.addAction("pos_activity_change_data_producttype");
        intentFilter.addAction("pos_activity_change_product_lines");
        intentFilter.addAction("pos_activity_change_data_producttype_undiscount");
        intentFilter.addAction("pos_activity_change_data_attribute");
        intentFilter.addAction("CHANGE_PRODUCT_VIP_PRICE_SHOW");
        intentFilter.addAction("CHANGE_PRODUCT_SIZE");
        intentFilter.addAction("CHANGE_PRODUCT_PRICE_SIZE");
        intentFilter.addAction("CHANGE_PRODUCT_TYPE_SIZE");
        intentFilter.addAction("pos_activity_change_data_vip");
        intentFilter.addAction("pos_activity_change_data_vip_online");
        intentFilter.addAction("change_member_recharge_default_online_payment");
        intentFilter.addAction("pos_activity_change_data_paytype");
        intentFilter.addAction("pos_activity_change_data_printer");
        intentFilter.addAction("pos_activity_change_data_takeorderscount");
        intentFilter.addAction("setScanMode");
        intentFilter.addAction("pos_activity_change_query_product");
        intentFilter.addAction("pos_activity_change_promotion");
        intentFilter.addAction("change_has_default_type_id");
        intentFilter.addAction("have_data_need_down");
        intentFilter.addAction("pos_activity_network_disconnection");
        intentFilter.addAction("pos_activity_network_resume");
        intentFilter.addAction("update_back_up_setting");
        intentFilter.addAction("change_scale_open_log");
        intentFilter.addAction("change_skip_weight_check");
        intentFilter.addAction("change_open_voice_broadcast_product_name");
        intentFilter.addAction("show_settlement_message");
        intentFilter.addAction("change_main_auxiliary_screens_show_price");
        intentFilter.addAction("pos_shut_down");
        intentFilter.addAction("accept_customer_message_notification");
        intentFilter.addAction("SMS_FAILED");
        intentFilter.addAction("android.intent.action.newServerMessage");
        intentFilter.addAction("NEED_INIT_AI");
        intentFilter.addAction("UPDATE_CURRENCY_SYMBOL");
        intentFilter.addAction("CHANGE_SCALE_PRODUCT_RANGE");
        intentFilter.addAction("CHANGE_SCALE_WEIGHT_EXTRA_SETTING");
        intentFilter.addAction("CHANGE_SCALE_WEIGHT_EXTRA_VALUE");
        intentFilter.addAction("CHANGE_PRODUCT_BARCODE_SCALE_UNIT_ID");
        intentFilter.addAction("CHANGE_CART_PRODUCT_NAME_SIZE");
        intentFilter.addAction("CHANGE_PROMOTION_ONLINE");
        intentFilter.addAction("CONNECT_SCALE");
        intentFilter.addAction("CHANGE_POS_MAIN_PAYMENT_SHOW");
        intentFilter.addAction("first_online_pay_success");

        registerReceiver(changeDataReceiver, intentFilter);

        //注册外卖单广播
        registerReceiver(takeAwayReceiver,new IntentFilter("MainTakeOutBroadReceiver"));

        registerReceiver(accountReceiver, new IntentFilter("pos_change_account"));
        //注册其他广播
        try {
            IntentFilter otherIntentFilter = new IntentFilter("action_openbox");
            otherIntentFilter.addAction("change_dual_screen_advert_pay");
            otherIntentFilter.addAction("AD_APP_DEFAULT_IMAGE");
            otherIntentFilter.addAction("CHANGE_DUAL_SCREEN_LOAD_STRATEGY");
            otherIntentFilter.addAction("android.intent.action.POSSTATUSCHANGE");
            registerReceiver(otherReceiver, otherIntentFilter);
        }catch (Exception e){
            printErrorMessage(e);
        }
        //客户消息回复
        registerReceiver(csReplyReceiver, new IntentFilter("customer_service_reply"));
    }

    private void registerScaleReceiver(){
        if(mScaleReceiver==null){
            mScaleReceiver = new ScaleReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SCALE_RECEIVER");
        registerReceiver(mScaleReceiver,intentFilter);
    }

    private void registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SMS_QUANTITY_LEFT_RECEIVER");
        registerReceiver(smsReceiver, intentFilter);
    }



    private void registerStockWaringReceiver() {
        if (mStockWaringReceiver == null) {
            mStockWaringReceiver = new StockWaringReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOCK_WARING_RECEIVER");
        registerReceiver(mStockWaringReceiver, intentFilter);
    }

    private void registerWallet(){
        // When the helper is off, no callback is registered and only a sync is started.
        if (AppConfig.getInstance().isWalletHelperEnabled()) {
            PayResultHelper.register(RootApplication.getApplication(), new WalletCallbackAdapter(this));
        } else {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> WalletService.sync());
        }
    }

   private void releaseTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // The field is nulled so repeated calls do nothing.
            textToSpeech = null;
        }
    }

    /**
     * The cart grid shows 5 products per page. The total count is lowered first, then one of three
     * cases runs. The first case is the first slot of page 1. The second is the last product
     * overall, found as (page - 1) * 5 + position == getPageCount() - 1, e.g. page 3, position 2
     * gives 12, matching a count of 13. Every other case just reloads the current page.
     */
    private void removeProduct(int position) {
        List<ProductItemWrapper> data = posMainProductAdapter.getData();

        pageNum.reduceTotalItemCount();

        if (pageNum.getSelectedPageNum().getPageNumber() == 1 && pageNum.getSelectedPageNum().getPosition() == 0) {
            posMainProductAdapter.removeProductAt(position, true);
        } else if ((pageNum.getSelectedPageNum().getPageNumber() - 1) * 5 + pageNum.getSelectedPageNum().getPosition() == pageNum.getPageCount()-1) {
            // A positive ID in the second entry means the page still has a real product after this
            // one, so the item is removed in place. This check needs at least two entries in the
            // data.
            if (data.get(1).getProductEntity().getID() > 0) {
                posMainProductAdapter.removeProductAt(position, true);
            } else { //删除的是最后一个商品，翻页。
                // The removed item was the last one on its page, so the count is fetched again for
                // the selected type, the indicator is refreshed and the previous page is selected.
                destroyDisposable.add(Observable.fromCallable(() -> mPresenter.countProductsByType(selectedProductTypeEntitys.ID) + 1)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Integer>) totalCount -> {
                            updateProductTotalCount(totalCount);
                            pageNum.refreshIndicator();
                            pageNum.selectPreviousPage();
                        }, (Consumer<Throwable>) throwable -> {
                            TrackLogger.INSTANCE.reportException(throwable);
                        }));
            }
        } else {
            pageNum.reselectCurrentPage();
        }
    }

    private void saveEditingPendingOrder(DeliveryInfoEntity result) {
        editingPendingOrder = result.header;
    }

    /**
     * 保存新预订单
     */
    final void saveNewPendingOrder(DeliveryInfoEntity result) {
        OrderPrinter orderPrinter = new OrderPrinter(this);

        boolean saved = orderPrinter.saveOrder(result, System.currentTimeMillis());

        orderPrinter.close();

        if (!saved) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_hold_order_fail);
        } else {
            sendHoldOrder(true);

            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_hold_success);

            HoldSoundPlayer.getInstance(this).play();

            selectedAdapter.clearAllItems(true);
            setVipToSettlement(null, true);

            FailedPrintJobRecorder jobRecorder = FailedPrintJobRecorder.getInstance(this);

            FailedJobBroadcaster jobBroadcaster = FailedJobBroadcaster.getInstance();
            PrintManager printManager= PrintManager.INSTANCE;
            //打印回执
            if (posSettingEntity.getBPendingOrderPrint() && !AppConfig.getInstance().isTakeoutEnabled()) {
                com.ixsalia.print.usage.receipt.model.ReceiptPrinter receiptPrinter=com.ixsalia.print.usage.receipt.model.ReceiptPrinter.getInstance(this);
                ArrayList<PrintContent> jobContent=receiptPrinter.buildPendingContent(result);
                //拆分多个打印单内容
                for (PrintTask2 printTask2:receiptPrinter.splitTasks(jobContent)){
                    printTask2.setObserver(new PrintStatusListener3(this,printTask2,jobBroadcaster));
                    printManager.print(printTask2);
                }

            }

            //打印订单
            com.ixsalia.print.usage.kitchen.model.KitchenPrinter kitchenPrintHelper=com.ixsalia.print.usage.kitchen.model.KitchenPrinter.getInstance(this);
            // Kitchen tickets print on every kitchen printer that gets content for its identifier.
            // Null content skips that printer.
            for (PrinterInfo printer:kitchenPrintHelper.getPrinters()){
                ArrayList<PrintContent> kiretInfo=kitchenPrintHelper.buildContent(result.merge(),printer.getIdentifier());
                if(kiretInfo!=null){
                    PrintTask2 printTask2=PrintManager.INSTANCE.getPrinter(printer).createBatchJob(kiretInfo);
                    printTask2.setObserver(new PrintStatusListener4(this,jobRecorder,jobBroadcaster));
                    printManager.print(printTask2);
                }
            }

            //打印标签
            if (posSettingEntity.isPendingOrderTagPrint()) {
                com.ixsalia.print.usage.tag.model.TagPrintHelper tagPrintHelper=com.ixsalia.print.usage.tag.model.TagPrintHelper.getInstance(this);
                for (PrinterInfo printer:tagPrintHelper.getPrinters()){
                    ArrayList<PrintContent> jobContent=tagPrintHelper.buildContent(result,result.merge().products);
                    if(jobContent!=null){
                        PrintTask2 printTask2=new PrintTask2(printer,jobContent,new RawEncoder());
                        printTask2.setObserver((task, status) -> {
                            jobBroadcaster.notifyJobFailed(printTask2);
                            // The failure toast shows once the task is finished with any status
                            // other than 4.
                            if(printTask2.isFinished()&&status!=4){
                                ThreadUtils.runInMainThread(new PrintFailedToast(this));
                            }
                        });
                        printManager.print(printTask2);
                    }
                }
            }
        }
    }

    final void savePendingOrder() {
        // Compares against the Boolean.FALSE instance, so a null flag never blocks. With online
        // promotion on, adding items to an order that is already being edited is refused.
        if (posSettingEntity.isEnableOnlinePromotion() && isEditPendingOrder == Boolean.FALSE && editingPendingOrder != null) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.adding_dishes_is_not_supported);
            return;
        }
        // The flag is cleared before the empty-cart check, so it is used up even when nothing is
        // held.
        isEditPendingOrder = null;
        if(selectedAdapter.getProducts().size()==0)
            return;
        pendOrder();
    }

    private void saveReturnedInfo() {
        // The dialog is built once. Its callback stores the info before freeReturn runs. It is
        // only shown when not already visible, so it never opens twice.
        if (infoDialog == null) {
            infoDialog = new ReturnedInfoDialog(this, info -> {
                settlementDialog.get().setReturnedInfo(info);
                freeReturn();
            });
        }
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }

    /**
     * getProductInfoByBarcode takes no argument, so sBarcode and nPage must be set before it is
     * called.
     */
    final void scanBarcode(String barcode) {
        nPage = 0;
        sBarcode = barcode;
        ArrayList<ProductEntity> products = getProductInfoByBarcode();
        //商品数量 0：未找到商品 1：唯一商品 2及以上：多个商品
        int size = products.size();
        //唯一结果的条码只是包含扫描内容时，按多个商品处理
        if (size == 1 && !products.get(0).barcode.contains(barcode)) {
            size = 2;
        }
        // With zero or one result there is nothing to pick from, so an open result list is closed.
        if ((size == 0 || size == 1) && topViewShowing) {
            toggleTopView(false);
        }
        if (size == 0) {
            // Weighed-label barcodes are tried only when no product matched and the barcode scale
            // setting is on.
            if (checkScaleCode(barcode) && posSettingEntity.isOpenBarcodeScale()) {
                PosActivityProductEntity productEntity = getProductInfoByScaleCode(barcode);

                if (productEntity != null) {

                    updateAiReidentifyProductAndAdd(productEntity);

                    scaleCodeAmountProduct = false;

                    initialBarcodeEditText();//重置editText
                } else {
                    showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title), getString(com.ixsalia.db.R.string.pos_main_no_this_product));
                    playAddProductFailed();

                    isConfirm = false;
                    setSearchText("");

                    updateSettleRL();
                }
            } else if (barcode.length() >= 8 && posSettingEntity.getPermissionUserEntity().barcodeLibraryEnabled) {
                queryBarcodeLibrary();
            } else {
                showWarningMessageDialog(getString(com.ixsalia.db.R.string.pos_main_no_this_product_title), getString(com.ixsalia.db.R.string.pos_main_no_this_product));
                playAddProductFailed();

                isConfirm = false;
                setSearchText("");

                updateSettleRL();
            }
        } else if (size == 1) {
            updateAiReidentifyProductAndAdd(products.get(0));
            initialBarcodeEditText();
        } else {
            // With several matches the list becomes the confirm target, and its first row is
            // checked so keys and scans can act on it at once.
            isConfirm = true;

            switchTopViewStatus(2);
            //列表显示结果
            mPosRetailResultListBaseAdapter = new ProductListAdapter(this, products);
            lvSearchedProductList.setAdapter(mPosRetailResultListBaseAdapter);
            lvSearchedProductList.setOnItemClickListener(oclPosSelectListener);
            nProductSelectedIndex = 0;
            lvSearchedProductList.setItemChecked(nProductSelectedIndex, true);
            toggleTopView(true);
        }
    }


    private void selectDown() {
        if (searchResult.getVisibility() == View.VISIBLE) {
            if (mPosRetailResultListBaseAdapter == null) {
                return;
            }
            // Stops at the last result, so the index never runs past the adapter.
            if (nProductSelectedIndex == mPosRetailResultListBaseAdapter.getCount() - 1) {
                return;
            }

            // This is the next row's index counted without headers. With nothing checked (-1) and
            // no headers it is -1 - 0 + 1 = 0, so the first row gets checked.
            int count = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount()+1;
            // Once the selection moves past the first row, row 0 is unchecked here.
            if (count > 0) {
                lvSearchedProductList.setItemChecked(0,false);
            }
            lvSearchedProductList.setItemChecked(count,true);
            nProductSelectedIndex = count;
        } else {
            int checkedProductIndex = selectedAdapter.getCheckedProductIndex();
            if (checkedProductIndex == selectedAdapter.getCount() - 1) {
                return;
            }
            // Adding 2 moves down one row, while selectUp uses the index as is to move up, so list
            // positions run one ahead of the product index.
            selectedListView.setItemChecked(checkedProductIndex + 2, true);
        }
    }

    private void selectUp() {

        if (searchResult.getVisibility() == View.VISIBLE) {
            int checkedIndex = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount();
            if (checkedIndex == 0) {
                return;
            }
            lvSearchedProductList.setItemChecked(checkedIndex - 1, true);
            nProductSelectedIndex = checkedIndex - 1;
        } else {
            int checkedProductIndex = selectedAdapter.getCheckedProductIndex();
            // Already on the first item, so there is nothing above it.
            if (checkedProductIndex == 0) {
                return;
            }
            selectedListView.setItemChecked(checkedProductIndex, true);
        }

    }

    private void sendHoldOrder(boolean addOne) {
        int orderCount;
        try {
            // A missing or non-Integer tag falls back to a count of 0 instead of aborting the
            // notification.
            orderCount = (Integer) takeOrdersCountButton.getTag();
        } catch (Exception e) {
            printErrorMessage(e);
            orderCount = 0;
        }
        // addOne includes the order being held now in the count that is sent.
        if (addOne) {
            orderCount++;
        }
        double totalAmount = 0.0;
        double totalQuantity = 0.0;
        for (PosActivityProductEntity product : selectedAdapter.getProducts()) {
            totalAmount += product.getAmount();
            totalQuantity += product.getSalesVolumes();
        }
        // Values go out as Java double strings, for example 12.5 and 3.0.
        HoldOrderNotifier.notifyHoldOrder(this, "" + totalAmount, "" + totalQuantity, "" + orderCount);
    }


    private void shopUnknownProductWindow(View view, boolean isExport) {
        // The dialog and its price listener are created only once and reused on later calls.
        if (scanKeyBoardPopWindow == null) {
            scanKeyBoardPopWindow = new UnknownProductDialog(this);
            scanKeyBoardPopWindow.setPriceListener(new NoBarcodeProductListener(this));
        }
        // A pending weight greater than 0 opens the weighing entry. Otherwise the unknown name
        // entry opens.
        if (mWeight > 0) {
            scanKeyBoardPopWindow.selectWeighing();
        } else {
            scanKeyBoardPopWindow.selectUnknownName();
        }
        if (isExport) {
            // As a drop-down it is moved 260dp to the left and 10px up from the anchor.
            scanKeyBoardPopWindow.showAsDropDown(view, -DeviceUtil.INSTANCE.dpToPx(this, 260.0F), -10);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Shows above the anchor at its left edge. With the view top at 900 and a popup height
            // of 400, y = 900 - 400 + 57 - 10 = 547.
            scanKeyBoardPopWindow.showAtLocation(view, 0, location[0], location[1] - scanKeyBoardPopWindow.getHeight() + 57 - 10);
        }
    }


    private void setToolbarViewChange(int id) {

        // Leaving return mode puts the order back to sales and drops the selected member before
        // the new tab is set up.
        if (id != com.ixsalia.db.R.id.return_order_id) {//切换退货时

            if (returnChecked) {
                changeSalesOrder(true, true);
                setVipToSettlement(null, false);
            }
        }

        // Leaving tag print clears the collected stock product IDs and turns off the tag template
        // view and mode.
        if (id != com.ixsalia.sapphire.R.id.lTagPrint) {//切换标签打印时
            if (lTagPrint.isChecked()) {
                vip_l.setVisibility(View.VISIBLE);

                getStockProductIDs().clear();
                changeTagTemplateView(false);
                changeTagTemplateMode(false);
            }
        } else {
            vip_l.setVisibility(View.GONE);
            changeTagTemplateView(true);
            updateExperienceAScanCodePaymentViewVisibility();
            // Operating modes set here are 0 sales, 1 return, 2 stock and 3 tag print.
            setOperatingMode(3);
            changeTagTemplateMode(true);
        }


        // Leaving stock management hides its extra rows and shows the hold order count again.
        if (id != com.ixsalia.sapphire.R.id.llStockManage) {//切换进销存时
            if (llStockManage.isChecked()) {
                vip_l.setVisibility(View.VISIBLE);

                rl_stock_mode.setVisibility(View.GONE);
                rl_tag_print.setVisibility(View.GONE);
                product_supplier_remark.setVisibility(View.GONE);
                updateTakeOrdersCount();
            }
        } else {
            rlWeightInfo.setVisibility(View.GONE);
            vip_l.setVisibility(View.GONE);
            rl_stock_mode.setVisibility(View.VISIBLE);
            rl_tag_print.setVisibility(View.VISIBLE);
            product_supplier_remark.setVisibility(View.VISIBLE);

            takeOrdersCountButton.setVisibility(View.GONE);
        }


        //选中商品流水样式
        selectedAdapter.setPendingFooterEnabled(id == getTitleResourceByBrand());

        //清除已选商品的Data，清空流水
        selectedAdapter.clearAllItems(true);


        if (id == getTitleResourceByBrand() || id == com.ixsalia.db.R.id.return_order_id) {

            showRlWeightInfoView();

            if (id == getTitleResourceByBrand()) {
                selectedAdapter.setOrderType(true, 0);
                updateDefaultExperienceAScanCodePaymentViewVisibility();
                setOperatingMode(0);
            } else if (id == com.ixsalia.db.R.id.return_order_id) {
                updateExperienceAScanCodePaymentViewVisibility();
                setOperatingMode(1);
                freeReturn();
            }
        } else if (id == com.ixsalia.sapphire.R.id.llStockManage) {
            updateExperienceAScanCodePaymentViewVisibility();
            setOperatingMode(2);
            selectedAdapter.setOrderType(true, 3);
            loadStock();
        } else {
            rlWeightInfo.setVisibility(View.GONE);
        }


        // This has to stay after the mode checks above. returnChecked and the isChecked() calls
        // there must still report the tab being left, and setDouyinButtonVisible below reads
        // titleL after it has been updated here.
        setToolbarCheck(id);
        updateConfirmButton();

        setDouyinButtonVisible(dyCouponSharedViewModel.getDialogTab());
    }

    /**
     * dialogTab is unboxed and must not be null. The button only shows on the main tab, when
     * dialogTab is not 1 and the coupon setting is on.
     */
    final void setDouyinButtonVisible(Integer dialogTab) {
        if (titleL.isChecked()){
            if (dialogTab == 1) {
                dyCouponButton.setVisibility(View.GONE);
            } else {
                dyCouponButton.setVisibility(posSettingEntity.isOpenDouYinConpon() ?View.VISIBLE:View.GONE);
            }
        } else {
            dyCouponButton.setVisibility(View.GONE);
        }
    }

    final void setExperienceAScanCodePaymentViewVisibility(boolean visibility) {
        if (visibility) {
            tvExperienceAScanCodePayment.setVisibility(View.VISIBLE);
        } else {
            tvExperienceAScanCodePayment.setVisibility(View.GONE);
        }

    }

    /**
     * 备用金设置
     */
    private void setImprestDialog() {
        String userId = getIxsaliaPreferenceManager().getUserId();
        boolean isImprestRequired = getIxsaliaPreferenceManager().isImprestRequired(userId);
        //0代表没有设置过备用金
        double imprestAmount = StringUtils.parseDouble(getIxsaliaPreferenceManager().getImprestAmount());
        // The prompt only appears when no imprest is recorded and this user is required to enter
        // one.
        if (0.0 == imprestAmount && isImprestRequired) {
            long imprestTime = System.currentTimeMillis() - 1;
            getIxsaliaPreferenceManager().setImprestTime(imprestTime);
            AppLogger.INSTANCE.info("填写备用金上班时间", "员工ID" + userId + "setImprestDialog() called" + imprestTime);
            PosPayDialog posImprestDialog = new PosPayDialog(this, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);
            posImprestDialog.setContentView(View.inflate(this, com.ixsalia.sapphire.R.layout.pos_imprest_10500, null));
            posImprestDialog.show();

        }

        // The shown flag is reset whether or not the dialog appeared.
        getIxsaliaPreferenceManager().setImprestShown(false, userId);

    }

    /**
     * Any selectMode other than 0 or 1 gets the weighing-only hint. Mode and keyboard state are
     * applied after the hint text.
     */
    final void setKeyboardHint(int selectMode, int keyBoardState) {
        if (selectMode == 0) {//全部商品
            tvKeyboardHint.setText(com.ixsalia.sapphire.R.string.search_all_goods);
        } else if (selectMode == 1) {//称重商品
            tvKeyboardHint.setText(com.ixsalia.sapphire.R.string.search_weighing_product);
        } else {
            tvKeyboardHint.setText(com.ixsalia.sapphire.R.string.search_weighing_product_only);
        }

        setSearchAllProductByMode(selectMode);

        setSearchAllProductByState(keyBoardState);
    }

    /**
     * 此处主要设置待处理订单的数字及可见性。
     */
    final void setLatestNews(int latestNewsNumber) {

        // Counts above 99 are capped. 100 shows "99+".
        titleL.setDotText(latestNewsNumber > 99 ? "99+" : String.valueOf(latestNewsNumber));

        // Zero or negative counts hide the dot, although its text is still set.
        if (latestNewsNumber <= 0) {
            titleL.setDotVisible(false);
        } else {
            titleL.setDotVisible(true);
        }

    }

    /**
     * Activated is only ever set to true here, so a button that is later hidden keeps its earlier
     * activated state. Selected is always set.
     */
    private void setPayButton(boolean visible, TextView payButton, int titleId) {
        if (visible) {
            payButton.setActivated(true);
        }

        payButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        payButton.setText(titleId);

        payButton.setSelected(true);
    }

    /**
     * isEditPendingOrder is a Boolean, so null counts as a third state next to true and false.
     */
    final void setPendingOrderNull() {
        editingPendingOrder = null;
        isEditPendingOrder = null;
    }

    private void setStockWarningView() {
        // The hint only shows when there is a warning and the user has stock warnings enabled.
        if (bHasWarning && posSettingEntity.getPermissionUserEntity().stockWarningEnabled) {
            llWarningHint.setVisibility(View.VISIBLE);
        } else {
            llWarningHint.setVisibility(View.GONE);
        }

        ll_warning_info_one.setVisibility(View.GONE);
        // Activated and selected are true exactly when there is no warning.
        llWarningHint.setActivated(!bHasWarning);
        llWarningHint.setSelected(!bHasWarning);
    }

    private void setToolbarCheck(int id) {

        llMore.setChecked(id == com.ixsalia.sapphire.R.id.llMore);

        returnChecked = id == com.ixsalia.db.R.id.return_order_id; //退货

        llStockManage.setChecked(id == com.ixsalia.sapphire.R.id.llStockManage);      //进销存


        lTagPrint.setChecked(id == com.ixsalia.sapphire.R.id.lTagPrint); //标签打印


        takeAway.setChecked(id == com.ixsalia.sapphire.R.id.WeiXinFrame); //外卖


        settings.setChecked(id == com.ixsalia.sapphire.R.id.llSetting); //设置


        // The main title stays checked on both the sales tab and the return tab.
        titleL.setChecked(id == getTitleResourceByBrand() || id == com.ixsalia.db.R.id.return_order_id);

    }

    /**
     * 显示支付通道费率优惠弹窗
     *
     * @param discountFeeRate 折扣费率
     */
    private void showOnlinePayDiscountFeeRateDialog(double discountFeeRate) {
        // Returns without showing anything when isNotCanRequest rejects the rate.
        if (isNotCanRequest(discountFeeRate)) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), 3, new NoOpDialogCallback(this));
        confirmDialog.setTitleWithSize(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_discount_title), 28f);
        confirmDialog.setTitleCentered();
        confirmDialog.setDetailMessage(String.format(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_discount_message), discountFeeRate));
        //第一行文字，即通道费的折扣
        confirmDialog.addValueLine(String.format(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_discount_value), discountFeeRate), getResources().getDimension(com.ixsalia.db.R.dimen.dp_80), getResources().getColor(com.ixsalia.db.R.color.caveat_text_color_retail));
        confirmDialog.setValueGravity(Gravity.CENTER);
        //第二行行文字，即原价
        confirmDialog.addValueLine(String.format(getString(com.ixsalia.vip.R.string.pay_online_fee_rate_original_value), 3.8d), getResources().getDimension(com.ixsalia.db.R.dimen.dp_32), getResources().getColor(com.ixsalia.db.R.color.info_text_color_retail), Paint.STRIKE_THRU_TEXT_FLAG);
        confirmDialog.setOriginalGravity(Gravity.CENTER);
        confirmDialog.setSingleButtonText(getString(com.ixsalia.db.R.string.i_got_it));
        confirmDialog.setDimAmount(0.45);
        confirmDialog.show();
    }

    /**
     * 显示支付通道费率优惠弹窗
     */
    private void showOnlinePayFeeRatePromotionInfo() {
        destroyDisposable.add(Observable.fromCallable(() -> PosControl.getOnlinePayFeeRate()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<JSONObject>) jsonObject -> {
            TrackLogger.INSTANCE.trackInfoLog("showOnlinePayFeeRatePromotionInfo", jsonObject.toString());
            try {
                // A reply needs a "message" object and "result" true. A missing key or wrong type
                // throws JSONException, which is logged below.
                if (!jsonObject.has("message")) {
                    return;
                }

                if (!jsonObject.getBoolean("result")) {
                    return;  //接口访问失败
                }

                JSONObject jsonObjectMessage = (JSONObject) jsonObject.get("message");
                boolean isJoinedActivity = jsonObjectMessage.getBoolean("isJoinedActivity");
                // The dialog only shows when the merchant has joined the activity.
                if (isJoinedActivity) {
                    showOnlinePayDiscountFeeRateDialog(jsonObjectMessage.getDouble("joinedActivityRate"));
                }
            } catch (Exception e) {
                printErrorMessage(e);
            }

        }, (Consumer<Throwable>) e -> {
            printErrorMessage(e);
        }));
    }


    final void setVipToSettlement(VipEntity vipEntity, boolean fromVip) {//选择或放弃会员
        if (vipEntity == null) {
            vip_l.setTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected, false);
            isSelectMember = false;
            changeSelectMember(false);
            memberFlag = isSelectMember;
        } else {
            vip_l.setTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected, true);
            isSelectMember = true;
            changeSelectMember(true);
            memberFlag = isSelectMember;

            // For members that are not online, the passed entity is changed in place. The discount
            // is reset to 100 and then replaced by the rank discount when one is found for
            // levelNumber.
            if (!RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
                vipEntity.discount = 100;
                MemberRankDiscount memberRankDiscount = getMemberRankDiscount(vipEntity.levelNumber);
                if (memberRankDiscount != null) {
                    vipEntity.levelName = memberRankDiscount.getRankName();
                    vipEntity.discount = memberRankDiscount.getRankDiscount();
                }
            }

            ToastUtil.println("选中会员时的折扣：" + vipEntity.discount);
        }

        selectedAdapter.setVipEntity(vipEntity);

        updateMemberInfo(vipEntity, 0.0);
        // Product prices are only recalculated while the settlement dialog is closed.
        if (!settlementDialog.get().isShowing()) {
            if (posSettingEntity.isEnableOnlinePromotion()) {
                refreshProductPromotion();
            }
            refreshProductInfo(fromVip);
        }
        // Both settlement dialogs get the same entity, including null when the member is cleared.
        settlementDialog.get().setVipEntity(vipEntity);
        rapidSettlementDialog.get().setVipEntity(vipEntity);

        if (vipEntity != null) {
            TrackLogger.INSTANCE.trackSelectVip(vipEntity);
        }

        refreshVipInfo();
    }

    @Deprecated
    final void showMemberSelectionDialog() {
        VipEntity vipEntity = settlementDialog.get().getVipEntity();
        // Nothing happens when vipDialog is null. Otherwise the current settlement member is
        // preselected or the selection is cleared.
        if (vipDialog != null) {
            if (vipEntity != null) {
                vipDialog.setCardNumber(vipEntity.card);
            } else {
                vipDialog.clearSelection();
            }
            vipDialog.show();
        }
    }

    private void showChainMobilePayBindHintDialog() {
        if (!chainMobilePayBindHintDialog.get().isShowing()) {
            chainMobilePayBindHintDialog.get().show();
        }
    }

    private void showMoreDialog() {
        if (posMoreDialog == null) {
            posMoreDialog = new MoreMenuDialog(this, com.ixsalia.db.R.style.dialog_fullscreenTranslucent, new HelpLinkHandler(this));
        }
        // Permission is applied on every call, so changes made after the dialog was created still
        // take effect.
        posMoreDialog.setOpenCashVisible(posSettingEntity.getPermissionUserEntity().openCashBox);
        if (!posMoreDialog.isShowing()) {
            posMoreDialog.show();
        }
    }

    private void showNowPendingOrder(String orderNo) {
        destroyDisposable.add(Observable.fromCallable(() -> {
            OrderPrinter tableModel = new OrderPrinter(this);
            DeliveryInfoEntity pendingOrder = (DeliveryInfoEntity) tableModel.queryOrder(orderNo);
            tableModel.close();
            return pendingOrder;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<DeliveryInfoEntity>) pendingOrder -> {
            takePendingOrder(pendingOrder, true);
        }, (Consumer<Throwable>) TrackLogger.INSTANCE::reportException));
    }

    @WorkerThread
    final void showOneMessage(PushMessage message) {
        // Notices (0) and announcements (1) show only when their id is newer than the last one
        // stored. Type 2 always shows, and other types never do.
        if (message.getType().intValue() == 0 && message.getId() > PosSettings.getInstance().getLatestNoticeId()
                || message.getType().intValue() == 1 && message.getId() > PosSettings.getInstance().getLatestAnnouncementId()
                || message.getType().intValue() == 2) {
            // This runs off the main thread, so the UI work is posted.
            runOnUiThread(new ShowMessageDialogTask(this, message));
        }
    }

    private void showPosHoldDialog() {
        if (mPosHoldDialog == null) {
            mPosHoldDialog = new HoldOrderDialog(this);
            mPosHoldDialog.setHoldOrderCallback(holdOrderCallback);
        }
        // The editing order number is set or cleared on every show, so a value from an earlier
        // edit does not linger.
        if (editingPendingOrder != null) {
            mPosHoldDialog.setEditingOrderNo(editingPendingOrder.orderNo);
        } else {
            mPosHoldDialog.setEditingOrderNo(null);
        }
        mPosHoldDialog.show(posSettingEntity.isEnableOnlinePromotion());
    }

    final void settingAutoBackUp() {
        // The earlier timer is disposed first, so repeated calls never stack backups and turning
        // the setting off stops them.
        if (autoBackUpSubscribe != null) {
            if (!autoBackUpSubscribe.isDisposed()) {
                autoBackUpSubscribe.dispose();
            }
            destroyDisposable.remove(autoBackUpSubscribe);
        }
        if (RootApplication.getIxsaliaPreferenceManager().isAutoBackUpEnabled()) {
            // 自动备份的间隔，以小时计
            long intervalHours = RootApplication.getIxsaliaPreferenceManager().getAutoBackUpIntervalHours();
            autoBackUpSubscribe = Observable.interval(intervalHours, intervalHours, TimeUnit.HOURS, io.reactivex.schedulers.Schedulers.io())
                    .map((io.reactivex.functions.Function<Long, String>) tick -> {
                        return BackUpFileHelper.backUp();
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Consumer<String>) result -> {}, (Consumer<Throwable>) e -> {
                        printErrorMessage(e);
                    });
            destroyDisposable.add(autoBackUpSubscribe);
        }
    }

    final void settlementFinish(final PosActivitySettementEntity entity, boolean openCashBox) {
        if (DualScreenPresentation.getReference() != null) {
            DualScreenPresentation.getReference().getController().finishSettlement();
        }
        // The hold dialog is only closed when the settled order came from a pending order.
        if (isPendingSettlement && mPosHoldDialog != null) {
            mPosHoldDialog.dismiss();
        }
        // 0 means no payment is waiting for verification.
        payMark = 0;

        refreshVipInfo();

        double changeTotal = 0.0;
        // Change is summed over all tenders. Tenders giving 2.5 and 0 show 2.5.
        for (PosActivityPayTypeItem payType : entity.payTypeList) {
            changeTotal += payType.change;
        }
        selectedAdapter.updatePaidAmount(entity.receivedAmount, changeTotal);

        updateMemberInfo(entity.vipEntity, entity.preferentialAmount);

        if (openCashBox) {
            openCashBox();
        }

        settlementFinish();
    }

    /**
     * 初始化副屏
     */
    private void setupDualscreen(){
        // The service is started and bound only when a second screen is connected.
        if (DualScreenService.isSecondScreenConnected(getActivity())){
            getActivity().startService(new Intent(getActivity(), DualScreenService.class));
            bindDualScreenService();
            PosControl.deviceRegister(false);
        }
    }

    /**
     * 显示支付通道资质过期提示
     */
    private void showOnlinePayCertificateExpiredTip() {
        final boolean certificateIdExpired = RootApplication.getIxsaliaPreferenceManager().isCertificateIdExpired();
        final boolean businessLicenseExpired = RootApplication.getIxsaliaPreferenceManager().isBusinessLicenseExpired();
        // Nothing is shown unless the ID certificate or the business license has expired. The
        // message names whichever ones did.
        if (!certificateIdExpired && !businessLicenseExpired) {
            return;
        }
        final String expireInfo;
        if (certificateIdExpired && businessLicenseExpired) {
            expireInfo = getString(com.ixsalia.sapphire.R.string.online_pay_certificate_id_and_business_license);
        } else if (certificateIdExpired) {
            expireInfo = getString(com.ixsalia.sapphire.R.string.online_pay_certificate_id_card);
        } else {
            expireInfo = getString(com.ixsalia.sapphire.R.string.online_pay_certificate_business_license);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, 1,
                new MerchantCollectionClickListener(this));
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        confirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.online_pay_certificate_expired_tip, expireInfo));
        confirmDialog.setCancelText(getString(com.ixsalia.db.R.string.lqj_cancel));
        confirmDialog.setConfirmText(getString(com.ixsalia.db.R.string.go_to_handler));
        confirmDialog.show();
    }

    private void setWeightText(CharSequence text) {
        // Both weight labels always show the same text.
        tv_weight.setText(text);
        tv_top_weight.setText(text);
    }


    /**
     * Built once and reused. It is shown only while the activity is not finishing and the dialog
     * is not already up, so repeated triggers never stack it.
     */
    private void showProductContinuousWeighingErrorDialog() {
        if (continuousWeighingError == null) {
            continuousWeighingError = new ConfirmDialog(this, 3, new SingleWeightDialogListener(this));
            continuousWeighingError.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
            continuousWeighingError.setMessage(getString(com.ixsalia.sapphire.R.string.please_confirm_whether_the_products_are_consistent));
            continuousWeighingError.setSingleButtonText(getString(com.ixsalia.sapphire.R.string.pos_main_dialog_kown));
        }
        if (continuousWeighingError != null && !isFinishing() && !continuousWeighingError.isShowing()) {
            continuousWeighingError.show();
        }
    }

    /**
     * Price mode 0 shows the header without a price column; any other mode shows the priced
     * header. The dual screen mirrors the choice.
     */
    private void showPosSelectHeader() {
        int priceMode = com.ixsalia.db.PosSettings.getInstance().getPriceMode();
        if (priceMode == 0) {
            vNotHasPriceHeader.setVisibility(View.VISIBLE);
            vHasPriceHeader.setVisibility(View.GONE);
        } else {
            vNotHasPriceHeader.setVisibility(View.GONE);
            vHasPriceHeader.setVisibility(View.VISIBLE);
        }
        showRxPosSelectHeader(priceMode);
    }

    private void showProductHint(View parent) {
        // Rapid repeated taps are ignored so popups do not pile up.
        if(ToastUtil.isFastClick(this)){
            return;
        }
        Spanned spanned = HtmlFormatter.format("%s<br>%s", new String[]{
                getString(com.ixsalia.sapphire.R.string.pos_hint_product_click),
                getString(com.ixsalia.sapphire.R.string.pos_hint_product_click_other)
        },
                new HtmlFormatter.ColorSpan[]{
                        HtmlFormatter.ColorSpan.fromColor(ContextCompat.getColor(PosActivity.this, com.ixsalia.db.R.color.text_main_black)),
                        HtmlFormatter.ColorSpan.fromColor(ContextCompat.getColor(PosActivity.this, com.ixsalia.db.R.color.text_main_black))});
        ProductHintDialog pwHitOtherProduct = new ProductHintDialog(PosActivity.this, spanned, 130, 180, com.ixsalia.sapphire.R.drawable.hint_popup_backgroundup);
        pwHitOtherProduct.showAsDropDown(parent, DeviceUtil.INSTANCE.dpToPx(this, 200f), DeviceUtil.INSTANCE.dpToPx(this, 20f));
        // Closing the hint clears its flag in preferences; the manager is closed right after use.
        pwHitOtherProduct.setOnDismissListener(() -> {
            IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(mContext);
            manager.clearHintFlag();
            manager.close();
        });
    }


    final void showProductOperationDialog(final ProductEntity entity, final int productPosition) {
        CharSequence edit = getText(com.ixsalia.db.R.string.pos_takeaway_edit);
        String sortTop = getString(com.ixsalia.sapphire.R.string.sort_top);
        String cancelSortTop = getString(com.ixsalia.sapphire.R.string.cancel_sort_top);
        CharSequence blocked = getText(com.ixsalia.sapphire.R.string.product_status_blocked);
        CharSequence resetAi = getText(com.ixsalia.sapphire.R.string.reset_ai_recognition);
        CharSequence styleSetting = getText(com.ixsalia.sapphire.R.string.style_setting);
        boolean canUseAI = posSettingEntity.isCanUseAI();

        // first row: product not on top, second row: product on top
        CharSequence[][] data = {
                canUseAI ? new CharSequence[]{sortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{sortTop, blocked, styleSetting},
                canUseAI ? new CharSequence[]{cancelSortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{cancelSortTop, blocked}};
        CharSequence[][] dataWithEdit = {
                canUseAI ? new CharSequence[]{edit, sortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{edit, sortTop, blocked, styleSetting},
                canUseAI ? new CharSequence[]{edit, cancelSortTop, blocked, styleSetting, resetAi}
                        : new CharSequence[]{edit, cancelSortTop, blocked, styleSetting}};

        // The menu is dataWithEdit only when priceOnlyFlag is set, so the switch below tests the
        // same flag. With edit, positions run edit=0, sort=1, blocked=2, style=3, reset AI=4;
        // without edit, each shifts down by one. Keep the switch cases in step with the arrays.
        final SelectDialog2<CharSequence> selectDialog = new ArrayChoiceDialog(getActivity(),
                !posSettingEntity.getPermissionUserEntity().priceOnlyFlag ? data : dataWithEdit, (dialog, position, item) -> {
            if (posSettingEntity.getPermissionUserEntity().priceOnlyFlag) {
                switch (position) {
                    case 0:
                        if (posSettingEntity.isAllowOwnDiet()) {
                            editProduct(entity);
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_under_the_designated_recipe_no_right_to_operate);
                        }
                        break;
                    case 1:
                        productSortTop(entity, productPosition, item);
                        break;
                    case 2:
                        if (posSettingEntity.isAllowOwnDiet()) {
                            mPresenter.dropOffProduct(entity, productPosition);
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_under_the_designated_recipe_no_right_to_operate);
                        }
                        break;
                    case 3:
                        startActivity(new Intent(this, ProductPageStyleSettingActivity.class));
                        break;
                    case 4:
                        deleteAiRegisteredProductID(entity.getID(), entity.getName());
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        productSortTop(entity, productPosition, item);
                        break;
                    case 1:
                        if (posSettingEntity.isAllowOwnDiet()) {
                            mPresenter.dropOffProduct(entity, productPosition);
                        } else {
                            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_under_the_designated_recipe_no_right_to_operate);
                        }
                        break;
                    case 2:
                        startActivity(new Intent(this, ProductPageStyleSettingActivity.class));
                        break;
                    case 3:
                        deleteAiRegisteredProductID(entity.getID(), entity.getName());
                        break;

                }

            }
        });
        // Rows of the choice array follow the product's top state: topSort below 1 selects row 0,
        // whose sort entry is sortTop; anything else selects row 1 with cancelSortTop.
        // productSortTop gets the clicked label as item.
        if (entity.getTopSort() < 1) {
            selectDialog.selectPosition(0);
        } else {
            selectDialog.selectPosition(1);
        }
        selectDialog.setShowSelected(false);
        selectDialog.show();
    }

    /**
     * Same reuse rule as the weighing error dialog: build once, show only if not finishing and not
     * already showing.
     */
    private void showProductStockShortageDialog() {
        if (productStockShortageDialog == null) {
            productStockShortageDialog = new ConfirmDialog(this, 3, new NoOpDialogCallbackTwo(this));
            productStockShortageDialog.setTitle(com.ixsalia.db.R.string.lqj_exit_all);
            productStockShortageDialog.setMessage(getString(com.ixsalia.sapphire.R.string.some_items_are_out_of_stock));
            productStockShortageDialog.setSingleButtonText(getString(com.ixsalia.sapphire.R.string.pos_main_dialog_kown));
        }
        if (!isFinishing() && !productStockShortageDialog.isShowing()) {
            productStockShortageDialog.show();
        }
    }

    private void showPromotionDialog() {
        if (promotionDialog == null) {
            // After a promotion choice, the list is refreshed, selection reset to the first line,
            // totals recalculated and the settlement entity rebuilt, in that order.
            promotionDialog = new PosSelectPromotionDialog(this, (dialog, selectedSetId, selected) -> {
                selectedAdapter.notifyDataSetChanged();
                selectedAdapter.selectProductPosition(false, 0);
                selectedAdapter.recalculateTotals(true, true);
                newPosActivitySettlementEntity();
            });
        }

        // Promotion sets and products are pushed on every call, so a reused dialog still reflects
        // the current cart.
        promotionDialog.setPromotionSets(selectedAdapter.getProducts(), selectedAdapter.getBuyGiftList(), null);
        if (!promotionDialog.isShowing()) {
            // Member pricing is passed as true only when member price is off and a VIP is
            // attached.
            promotionDialog.showWithData(
                    selectedAdapter.getVipEntity(),
                    !posSettingEntity.isOpenMemberPrice() && selectedAdapter.getVipEntity() != null,
                    0, "86003", !isSalesOrder);
        }
    }

    private void showQueryProductView() {
        // The panel is created once; the product body stays hidden while it is shown.
        if (posActivityProductQuery == null) {
            posActivityProductQuery = new ProductSearchPanel(this, findViewById(com.ixsalia.vip.R.id.product_query_l),
                    et_search, new ProductQueryListener(this));
        }
        posActivityProductQuery.show();
        product_body_c.setVisibility(View.GONE);
    }


    private void showRapidHit(View parent) {
        if(ToastUtil.isFastClick(this)){
            return;
        }
        Spanned spanned = com.ixsalia.util.text.ByteOrderHelper.format("%s<br>%s", new String[]{
                        getString(com.ixsalia.sapphire.R.string.support_alipay_and_wechat_payment),
                        getString(com.ixsalia.sapphire.R.string.support_rapid_pay)},
                new com.ixsalia.util.text.ByteOrderHelper.ColorHelper[]{
                        com.ixsalia.util.text.ByteOrderHelper.ColorHelper.fromColor(ContextCompat.getColor(PosActivity.this,
                                com.ixsalia.db.R.color.text_main_black)), com.ixsalia.util.text.ByteOrderHelper.ColorHelper.fromColor(ContextCompat.getColor(PosActivity.this, com.ixsalia.db.R.color.text_main_black))});
        HintPopup pwPayment = new HintPopup(this, spanned, 130, 230, com.ixsalia.db.R.drawable.hint_popup_backgroundbottom);
        // Neither outside touches nor focus are taken, so the popup leaves the screen beneath
        // usable.
        pwPayment.setOutsideTouchable(false);
        pwPayment.setFocusable(false);
        pwPayment.showAsDropDown(parent, DeviceUtil.INSTANCE.dpToPx(this, -100.0f), 0);
        // Dismissing leads to the China Mobile binding hint on that build, otherwise to the
        // merchant collection account screen.
        pwPayment.setOnDismissListener(() -> {
            if(AppConfig.getInstance().isChinaMobile()) {
                showChainMobilePayBindHintDialog();
            } else {
                startActivity(new Intent(this, MerchantCollectionAccountPaymentActivity.class));
            }
        });
    }

    private void showRlWeightInfoView() {
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        boolean isOpenWeigh = scaleEntity.isOpenWeigh();
        boolean isOpenPosScale = scaleEntity.isOpenPosScale();
        // The weight panel shows when either weighing or the POS scale is enabled.
        if (!isOpenWeigh && !isOpenPosScale) {
            rlWeightInfo.setVisibility(View.GONE);
        } else {
            rlWeightInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Nothing is mirrored unless a dual screen service is present.
     */
    private void showRxPosSelectHeader(int priceMode) {
        if (dualScreenService != null) {
            if (presentation.content.vNotHasPriceHeader != null && presentation.content.vHasPriceHeader != null) {
                if (priceMode == 0) {
                    if (presentation.content.vNotHasPriceHeader != null) {
                        presentation.content.vNotHasPriceHeader.setVisibility(View.VISIBLE);
                    }
                    if (presentation.content.vHasPriceHeader != null) {
                        presentation.content.vHasPriceHeader.setVisibility(View.GONE);
                    }
                } else {
                    if (presentation.content.vNotHasPriceHeader != null) {
                        presentation.content.vNotHasPriceHeader.setVisibility(View.GONE);
                    }
                    if (presentation.content.vHasPriceHeader != null) {
                        presentation.content.vHasPriceHeader.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void showSearchProductDialog() {
        // The window is set not to resize and to keep the keyboard hidden before the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (searchProductDialog == null) {
            searchProductDialog = new ProductSearchDialog(this);
            searchProductDialog.setCallBack(new ProductSelectCallback(this));
            // Dismissal clears the search text and unchecks the keyboard toggle, so the next open
            // starts fresh.
            searchProductDialog.setOnDismissListener(dialog -> {
                searchProductDialog.clearSearch();
                iv_keyBoard.setChecked(false);
            });
        }
        searchProductDialog.showSearchDialog();

    }

    final void showSettlementDialog() {
        // Comparing with Boolean.TRUE by identity works because takePendingOrder assigns an
        // autoboxed boolean, which is always the cached Boolean.TRUE or Boolean.FALSE. A null
        // field, before any pending order is taken, counts as false. In pending-order mode an
        // edited pending order is saved here instead of settled.
        if (isEditPendingOrder == Boolean.TRUE && posSettingEntity.getOpenPendingOrderEnabled()) {
            savePendingOrder();
            return;
        }
        AppLogger.INSTANCE.debug("ScanGunKeyEventHelper", "showSettlementDialog: ");
        performClickCloseUnknownProductPopWindow();
        // This runs before showSettlement, which receives posActivitySettlementDialogEntity.
        newPosActivitySettlementEntity();
        if (presentation != null) {
            settlementDialog.get().setPresentation(presentation, true);
        }
        settlementDialog.get().initSettlement();
        // On dismiss, coupon state, dialog data and the ignored settlement order number are all
        // reset, so the next settlement starts empty.
        settlementDialog.get().setOnDismissListener(dialogInterface -> {
            dyCouponSharedViewModel.reset();
            settlementDialog.get().clearData();
            settlementDialog.get().resetState();
            TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
        });
        // jumpWeChatSettlement is one-shot: it is cleared once passed on, so the next settlement
        // opens without the jump.
        if (jumpWeChatSettlement) {
            settlementDialog.get().setJumpWeChatSettlement(true);
            jumpWeChatSettlement = false;
        } else {
            settlementDialog.get().setJumpWeChatSettlement(false);
        }
        settlementDialog.get().showSettlement(posActivitySettlementDialogEntity, posSettingEntity.isSettlementOptionEnabled());
    }

    /**
     * The count is pending plus completed take-out orders. A negative result leaves the badge
     * untouched, 0 hides the dot, and values over 99 are capped in the text: 42 shows "42", 150
     * shows "99+".
     */
    final void showTakeOutNums() {

        destroyDisposable.add(
                Observable.fromCallable(() -> {
                    final TakeOrderStatusCounter statusCounter = TakeOutHelper.countOrdersByStatus();
                    return statusCounter.getPendingCount() + statusCounter.getCompletedCount();
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(orderCount -> {
                            if (orderCount < 0) {
                                return;
                            }
                            takeAway.setDotVisible(orderCount != 0);

                            String numbers = orderCount +"";
                            if(orderCount > 99){
                                numbers = "99+";
                            }

                            takeAway.setDotText(numbers);
                        }, error -> printErrorMessage(error))
        );
    }

    private void switchTopViewStatus(int newViewStatus) {
        // Acts only when the requested status differs from nTopViewStatus.
        if (nTopViewStatus != newViewStatus) {
            vProductNew.setVisibility(View.GONE);
            tvTitle.setText(com.ixsalia.db.R.string.pos_search_results);
        }
    }

    private void showSmsWarningDialog(int leftCount) {
        ConfirmDialog.ConfirmDialogListener listener = new SmsWarningDialogListener(this, leftCount);

        String content;
        // Package id "150001" gets a two-button dialog with a buy option; any other package gets a
        // single acknowledge button. A new dialog replaces the field on every call.
        if ("150001".equals(RootApplication.getIxsaliaPreferenceManager().getSmsPackageId())) {
            smsWarningDialog = new ConfirmDialog(this, listener);
            smsWarningDialog.setCancelText(this.getString(com.ixsalia.vip.R.string.button_got_it));
            smsWarningDialog.setConfirmText(this.getString(com.ixsalia.meituan.R.string.button_to_buy));
            content = String.format(getResources().getString(com.ixsalia.vip.R.string.sms_is_need_buy), leftCount);
        } else {
            smsWarningDialog = new ConfirmDialog(this, 3, null);
            smsWarningDialog.setSingleButtonText(getString(com.ixsalia.vip.R.string.button_got_it));
            content = String.format(getResources().getString(com.ixsalia.vip.R.string.sms_quantity_left_warning), leftCount);
        }

        // An exhausted count overrides the message from either branch.
        if (leftCount == 0) {
            content = this.getString(com.ixsalia.vip.R.string.sms_has_been_exhausted);
        }
        smsWarningDialog.setTitle(this.getString(com.ixsalia.meituan.R.string.sms_warning));
        smsWarningDialog.setMessage(content);
        smsWarningDialog.show();
    }

    final void startFeedback() {
        if (AppConfig.getInstance().isDisabled() || AppConfig.getInstance().isRestricted()
                || AppConfig.getInstance().isLimited() || AppConfig.getInstance().isHiddenFeedback()
                || AppConfig.getInstance().isOff()) {
            showWaitingDialog(true);

            String version;
            // A pending reply with a known version sends that version and consumes the flag;
            // otherwise the app version code is used.
            if (hasNewReply) {
                if (newReplyVersion != null) {
                    version = newReplyVersion;
                    hasNewReply =  false;
                } else {
                    version = String.valueOf(AppVersionUtil.getVersionCode());
                }
            } else {
                version = String.valueOf(AppVersionUtil.getVersionCode());
            }

            VersionApi versionApi = new VersionApi();
            EvaluationCheckCallback checkCallback = new EvaluationCheckCallback(this, version);
            // The badge on "more" is cleared before the request goes out.
            llMore.setDotVisible(false);
            versionApi.fetchTopicMessages(checkCallback, version);
        } else {
            startActivity(new Intent(this, inputFeedback.class));
        }
    }

    final void showTooManyPrintsDialog(int quantity) {
        // The dialog is built once, but the message is rebuilt on every call so it always shows
        // the current quantity.
        if (printConfirmDialog == null) {
            printConfirmDialog = new ConfirmDialog(this, new PosPrintDialogListener(this));
        }
        printConfirmDialog.setTitle(com.ixsalia.db.R.string.important_reminder_title);
        printConfirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.confirm_the_number_of_prints, quantity + ""));
        printConfirmDialog.setCancelText(getString(com.ixsalia.sapphire.R.string.pos_dialog_cancel));
        printConfirmDialog.setConfirmText(getString(com.ixsalia.sapphire.R.string.pos_convert_confirm));
        printConfirmDialog.show();
    }
    /**
     * Built once; later calls only show it again if it is hidden.
     */
    private void showUpdateWeighConfirmDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(this, new WeightDialogListener(this));
            dialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
            dialog.setMessage(getString(com.ixsalia.sapphire.R.string.continuous_weighing_mode_msg));
            dialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            dialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    final void showUsbState() {
        updateCardReaderState();
        updatePrinterState();
    }

    final void takePendingOrder(DeliveryInfoEntity pendingOrder, boolean takeOnly) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        selectedAdapter.setTakingPendingOrder(true);
        isPendingSettlement = false;
        // Taking an order only (takeOnly true) leaves isEditPendingOrder false, so settlement
        // proceeds normally instead of saving the order back.
        isEditPendingOrder = !takeOnly;
        changeSalesOrder(true, true);
        if (pendingOrder != null) {
            // lines with a negative quantity carry no price
            for (int index = 0; index < pendingOrder.products.size(); index++) {
                if (pendingOrder.products.get(index).qty < 0.0) {
                    pendingOrder.products.get(index).price = 0.0;
                    pendingOrder.products.get(index).og = 0.0;
                    pendingOrder.products.get(index).finalPrice = 0.0;
                    pendingOrder.products.get(index).memberPrice = 0.0;
                }
            }
            // Grouped lines follow the same rule: a negative quantity zeroes all four prices.
            Iterator<OrderBatch> iterator = pendingOrder.packages.iterator();
            while (iterator.hasNext()) {
                for (OrderProduct product : iterator.next().products) {
                    if (product.qty < 0.0) {
                        product.price = 0.0;
                        product.og = 0.0;
                        product.finalPrice = 0.0;
                        product.memberPrice = 0.0;
                    }
                }
            }
        }
        // A non-empty paymentData on the header sets payMark to 4, otherwise 0.
        if (!TextUtil.isNull(pendingOrder.header.paymentData)) {
            payMark = 4L;
        } else {
            payMark = 0L;
        }
        saveEditingPendingOrder(pendingOrder);
        selectedAdapter.setPendingOrderLoaded(true);
        setVipToSettlement(null, true);
        // setLastProduct becomes true only just before the final line of the whole order is added.
        // With 3 ungrouped products and no groups, that is before the third. With groups of 1 and
        // 2 products, it is before the second product of the second group, and ungrouped products
        // never trigger it.
        selectedAdapter.setLastProduct(false);
        int productCount = 0;
        for (OrderProduct product : pendingOrder.products) {
            productCount++;
            if (pendingOrder.packages.size() == 0 && productCount == pendingOrder.products.size()) {
                selectedAdapter.setLastProduct(true);
            }
            selectedAdapter.addProductToSelectedList(convert(product, model), isUserVipPrice());
        }
        int groupCount = 0;
        for (OrderBatch group : pendingOrder.packages) {
            groupCount++;
            int groupProductCount = 0;
            for (OrderProduct product : group.products) {
                groupProductCount++;
                if (groupCount == pendingOrder.packages.size() && groupProductCount == group.products.size()) {
                    selectedAdapter.setLastProduct(true);
                }
                selectedAdapter.addProductToSelectedList(convert(product, model), isUserVipPrice());
            }
        }
        if (posSettingEntity.getOpenPendingOrderEnabled()) {
            refreshProductInfo(true);
        }
        updateSettleRL();
        // The model is closed only after every convert call above has used it.
        model.close();
        try {
            // Scrolling to count + 1, one past the last index, brings the list to its end. A
            // failure here is only logged, so loading the order still completes.
            selectedListView.smoothScrollToPosition(selectedAdapter.getCount() + 1);
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    private void toggleBarcode(int keyCode, boolean keyDown) {
        // An open top view is closed before the barcode state flips.
        if (topViewShowing) {
            toggleTopView(false);
        }
        hasBarcode = !hasBarcode;
        AppLogger.INSTANCE.debug("KeyToggle", "" + keyCode);
    }

    /**
     * 搜索窗口隐藏或弹出
     */
    final void toggleTopView(boolean isShow) {
        // Repeating the current state is ignored, so the slide animation never replays.
        if(topViewShowing == isShow){
            return;
        }
        topViewShowing = isShow;
        // The screen height is the slide distance, so the panel moves in from, or out to, fully
        // above the screen.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        if (topViewShowing) {
            searchResult.setVisibility(View.VISIBLE);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);//设置动画持续时间
            final TranslateAnimation translateAnimation= new TranslateAnimation(0f, 0f, -point.y, 0f);
            translateAnimation.setDuration(300);
            AnimationSet animationSet=new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            searchResult.startAnimation(animationSet);
        } else {
            // Hiding the panel clears the confirm state, refreshes the settle button and resets
            // the barcode field before the animation starts.
            isConfirm = false;
            updateSettleRL();
            initialBarcodeEditText();
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);//设置动画持续时间
            final TranslateAnimation translateAnimation= new TranslateAnimation(0f, 0f, 0f, -point.y);
            translateAnimation.setDuration(300);
            AnimationSet animationSet=new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            searchResult.startAnimation(animationSet);
            searchResult.setVisibility(View.GONE);
            // Number keyboard input goes back to the main search field once the panel is gone.
            kocl.bindEditText(et_search);
        }
    }

    @Override
    public void addAiQueryProduct() {
        if (!posSettingEntity.isAutoAddProduct()) {
            return;
        }
        boolean isHasProduct = mWeight > getMinWeight();
        NewScaleModel.INSTANCE.logDebug("PosActivity", "addAiQueryProduct isHasProduct :" + isHasProduct + " posSettingEntity.isAutoAddProduct():" + posSettingEntity.isAutoAddProduct() + " isTheWeightStable:" + isTheWeightStable + "  isSameTheWeightStable:" + isSameTheWeightStable + "   isAiQuery:" + isAiQuery+" "+(null == cacheProductEntity?"名称为空": cacheProductEntity.name));
        // Adds only once per AI query: a cached result must exist, the weight must be stable, it
        // must not be the same stable reading as before, and it must exceed the minimum.
        if (isAiQuery && cacheProductEntity != null && isTheWeightStable && !isSameTheWeightStable && isHasProduct && posSettingEntity.isAutoAddProduct()) {
            // Flag and cache are cleared so the same recognition result is never added twice.
            isAiQuery = false;
            updateAiReidentifyProductAndAdd(cacheProductEntity);
            cacheProductEntity = null;
        }
    }

    private void ttsParam() {
        if (textToSpeech != null) {
            textToSpeech.setPitch(1.4f);  //调节音高，值越大声音越尖，值越小声音越低沉，默认为1
            textToSpeech.setSpeechRate(1.2f);//调节的是语速，值越大语速越快，值越小语速越慢
        }
    }

    private void unbindDualScreenService() {
        // The flag prevents a second unbind; unbindService throws IllegalArgumentException for a
        // connection that is not bound.
        if (dualScreenServiceBounded) {
            unbindService(dualScreenConnection);
            dualScreenServiceBounded = false;
        }
    }

    final void updateAiReidentifyProductAndAdd(ProductEntity productEntity) {
        // Only default mode without an AI read goes through re-identification with the current
        // image, sid and weight. Every other mode adds directly.
        if(isDefaultMode() && !isAiRead()) {
            updateReidentifyProduct(productEntity, getMIdentificationSelectionBitmap(), getMSid(), getMWeight());
        } else {
            addProductInList(productEntity);
        }
    }

    @SuppressLint("CheckResult")
    final void updateTakeOrdersCount() {
        // The count runs inside the callable. A database failure is logged and yields 0, which
        // hides the badge.
        destroyDisposable.add(Observable.fromCallable(() -> {
            int count = 0;
            // try-with-resources closes the model even when counting throws.
            try (OrderBusinessModel businessModel = new OrderBusinessModel(this)) {
                count = businessModel.countActiveOrders();
            } catch (Exception e) {
                printErrorMessage(e);
            }
            return count;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(count -> {
            if (count == 0) {
                takeOrdersCountButton.setVisibility(View.GONE);
            } else {
                String text;
                takeOrdersCountButton.setVisibility(View.VISIBLE);
                // The badge text is capped, e.g. 150 shows "99+".
                text = count > 99 ? "99+" : "" + count;
                takeOrdersCountButton.setDotText(text);
                takeOrdersCountButton.setDotVisible(true);
            }
        }, e -> {
            printErrorMessage(e);
        }));
    }

    /**
     * 每分钟更新下异常信息
     */
    private void updateAllStateInterval() {
        // Subscribed into destroyDisposable so the periodic refresh is disposed with the other
        // subscriptions.
        destroyDisposable.add(Observable.interval(1L, TimeUnit.MINUTES, io.reactivex.schedulers.Schedulers.io()).subscribe(aLong -> updateAllState(this)));
    }

    private void updateAllState(Context context) {
        FailedPrintJobRecorder.getInstance(context).refresh();
        updateFailedKitchenJobBanner();
        updateTakeOrdersCount();
    }

    final void tryStopScale(int reason) {
        NewScaleModel.INSTANCE.stopReading(reason, "PosActivity");
    }

    private void updateReidentifyProduct(@Nullable ProductEntity productEntity,Bitmap bitmap, String sid, Double weight) {
        // Without a captured image there is nothing to attach AI data to, so the product is added
        // as is.
        if(null == bitmap) {
            addProductInList(productEntity);
            return;
        }
        NewScaleModel.INSTANCE.writeLog("uploadProductInfoToAi sid：" + sid + " weight：+" + weight+" productId:"+productEntity.getID());
        // With auto-add on, the recognition data is stamped on the entity and the image is saved
        // locally; otherwise it is uploaded right away.
        if (posSettingEntity.isAutoAddProduct()) {
            // sid and weight are normalised to "" and 0 so the file name never contains "null".
            if (StringUtils.isNull(sid)) {
                sid = "";
            }
            if (weight == null) {
                weight = 0D;
            }
            productEntity.setAiSid(sid);
            productEntity.setAiRecognitionTime(System.currentTimeMillis());
            productEntity.setAiWeight(weight);
            // File name joins id, sid, whole weight and time, e.g. id 12, sid "s1", weight 0.35,
            // time 1700000000000 gives "12s101700000000000". intValue drops the fraction, so
            // weights under 1 contribute 0.
            String imagePath= getAiImageBasePath() + "/" + productEntity.getID() + sid + weight.intValue() + productEntity.getAiRecognitionTime();
            // The image is written on an Rx scheduler so the caller does not wait on file I/O.
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> saveImageFile(imagePath, bitmap));

        } else {
            uploadProductInfoToAi(productEntity,sid, weight, bitmap);
        }

        // Both branches end by adding the product to the cart.
        addProductInList(productEntity);
    }

    final void updateSelectProductWeight() {
        double weight = NewScaleModel.INSTANCE.getWeight();
        // A zero reading is accepted only when isOpenQianFeng() is true; otherwise it is reported
        // as abnormal.
        if (weight == 0.0) {
            if (isOpenQianFeng()) {
                selectedAdapter.setSelectedProductQty(weight);
            } else {
                ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.weight_abnormal);
            }
        } else if (weight < 0.0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.weight_abnormal);
        } else {
            selectedAdapter.setSelectedProductQty(weight);
        }
    }

    /**
     * 根据确认状态和购物车内容刷新结算按钮
     */
    final void updateSettleRL() {
        if (isConfirm) {
            settlementButton.setActivated(true);
            settleInfo.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(com.ixsalia.db.R.string.soft_keyboard_ok_bt);
            bIsTextConfirm = true;
        } else {
            bIsTextConfirm = false;
            // An empty cart deactivates the button and shows the confirm text.
            if (selectedAdapter.getCount() == 0) {
                settlementButton.setActivated(false);
                settleInfo.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
            } else if (isEditPendingOrder != Boolean.TRUE) {
                settlementButton.setActivated(true);
                // Tag and stock modes never show the amount summary, only the confirm text.
                if (!isTagMode() && !isStockMode()) {
                    settleInfo.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);
                } else {
                    settleInfo.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void addCertificateProductToList(@NonNull ProductEntity productEntity, @NonNull CertificatesV2 certificatesV2) {
        addProductToSelectedList(createPosActivityProductEntity(productEntity) , false);
    }

    @Override
    public void addNewProductData(List<ProductItemWrapper> list, int page, boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            posMainProductAdapter.setPageItems(list, false);
        } else {
            posMainProductAdapter.setPageItems(list, false);
        }
    }

    @Override
    public void addSecondProductData(List<ProductItemWrapper> list, int reIdentification) {
        NewScaleModel.INSTANCE.logDebug("addProductData", "" + list.size());
        int size = posMainProductAdapter.getData().size();
        // Refill only runs when the grid holds exactly 16 cells (the default 4x4 layout) and the
        // result belongs to a different re-identification round; any other case appends through
        // the adapter.
        if (size == 16 && reIdentification != getReIdentification()) {
            if (list != null && !list.isEmpty()) {
                list.size();
                // 从第一个空位开始填入新商品，跳过已显示的商品
                Set<Long> shownIds = new HashSet<>();
                int emptyIndex = -1;
                // Only item types 0 and 3 carry a product. Ids are collected up to the first cell
                // whose product id is 0, which marks an empty slot.
                for (int index = 0; index < size; index++) {
                    ProductItemWrapper item = posMainProductAdapter.getData().get(index);
                    int itemType = item.getItemType();
                    if (itemType == 0 || itemType == 3) {
                        long id = item.getProductEntity().getID();
                        if (id == 0L) {
                            emptyIndex = index;
                            break;
                        }
                        shownIds.add(id);
                    }
                }
                if (emptyIndex >= 0) {
                    for (ProductItemWrapper item : list) {
                        int nextIndex = emptyIndex + 1;
                        // Products already shown are skipped. Cells after the first empty one are
                        // overwritten in order, e.g. first empty at index 13 gives room for at
                        // most 3 new products (13, 14, 15).
                        if (nextIndex <= size && !shownIds.contains(item.getProductEntity().getID())) {
                            posMainProductAdapter.getData().set(emptyIndex, item);
                            posMainProductAdapter.notifyItemChanged(emptyIndex);
                            emptyIndex = nextIndex;
                        }
                    }
                }
                return;
            }
        } else {
            posMainProductAdapter.setPageItems(list, true);
        }
    }

    @Override
    public void addStockProduct(@NonNull ProductEntity productEntity, int mode, @NonNull String orderNo, double salesVolume,
            double salesPrice, long batchId, long dateTime) {
        PosActivityProductEntity stockProduct = createStockPosActivityProductEntity(productEntity);
        stockProduct.setSalesVolumes(salesVolume);
        stockProduct.setSalesPrice(salesPrice);
        // The original price starts equal to the sales price.
        stockProduct.setOldSalesPrice(salesPrice);
        stockProduct.setsOrderNo(orderNo);
        stockProduct.setMode(mode);
        stockProduct.setBatchId(batchId);
        // The amount is calculated only after volume and price are set.
        stockProduct.calculationValueAmount();
        stockProduct.setDateTime(dateTime);
        addProductToSelectedList(stockProduct, isUserVipPrice());
        // Records the product as coming from stock.
        getStockProductIDs().add(productEntity.ID);
    }

    @Override
    public boolean beforeCloseActivity() {
        // China Mobile builds get the chain variant of the quit prompt.
        if (AppConfig.getInstance().isChinaMobile()) {
            chainPromptBeforeQuit();
        } else {
            promptBeforeQuit();
        }
        return true;
    }

    /**
     * 更新确定或者结算
     */
    private void updateConfirmButton() {
        showPosMainPayType();
        if (isTagMode()) {//打标签模式
            rapidSettlementButton.setText(com.ixsalia.sapphire.R.string.exit_printing);
            tagTemplatePrintManager.loadTagEntities();
            settlementButton.setActivated(true);
            settleInfo.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            vip_l.setVisibility(View.GONE);
            tvConfirm.setText(com.ixsalia.sapphire.R.string.print_label);
        } else if (isStockMode()) {
            settlementButton.setActivated(true);
            settleInfo.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            vip_l.setVisibility(View.GONE);
            tvConfirm.setText(com.ixsalia.db.R.string.pos_paytype_group_verification_finish);
        } else {//销售模式
            vip_l.setVisibility(View.VISIBLE);
            tvConfirm.setText(com.ixsalia.sapphire.R.string.pos_sales_settle_title);
            updateSettleRL();
        }
        llStockManage.setDotVisible(StockCache.getStockList().size() > 0);
    }

    private void updateVipToSettlement(@NonNull VipEntity vipEntity , boolean isNeedPrint) {
        selectedAdapter.setVipEntity(vipEntity);//保存到adapter相应的数据结构中

        // get() creates each dialog if needed, so both settlement dialogs carry the same member.
        settlementDialog.get().setVipEntity(vipEntity);
        rapidSettlementDialog.get().setVipEntity(vipEntity);

        //埋点
        if (vipEntity != null) {
            TrackLogger.INSTANCE.trackSelectVip(vipEntity);
        }

        //更新会员信息
        refreshVipInfo();

    }

    private void updateDefaultExperienceAScanCodePaymentViewVisibility() {
        // In every mode except 0 the scan-code payment view follows the global setting.
        // updateExperienceAScanCodePaymentViewVisibility hides it for mode 0.
        if (getOperatingMode() != 0) {
            setExperienceAScanCodePaymentViewVisibility(ToastUtil.isScanCodePaymentEnabled());
        }
    }

    /**
     * 更新网络延迟提示解决方案是否可见
     */
    private void updateNetworkLatencySolutionVisibility() {
        if(null == rlNetworkHelp){
            return;
        }
        if (RootApplication.getIxsaliaPreferenceManager().isNetworkHelpEnabled()) {
            //后台允许才启用
            rlNetworkHelp.setVisibility(View.VISIBLE);
        }else{
            rlNetworkHelp.setVisibility(View.GONE);
        }
    }

    final void updateFailedKitchenJobBanner() {
        // Banner work is posted to the main thread because the periodic refresh may call this from
        // a background scheduler.
        ThreadUtils.runInMainThread(new KitchenStatusUpdater(this));
    }

    public void changeTagTemplateMode(boolean isTagTemplate) {
        // Order type 1 is the tag template, 0 the normal order.
        selectedAdapter.setOrderType(true, isTagTemplate ? 1 : 0);
        posMainProductAdapter.notifyDataSetChanged();
        tagRadioGroup.check(com.ixsalia.sapphire.R.id.rb_retail_label);
        tagTemplatePrintManager.initData();
    }

    /**
     * 读取打印机连接状态并刷新硬件监控
     */
    private void updatePrinterState() {
        // Any failure while reading printer sessions is logged so the periodic refresh keeps
        // running.
        try {
            for (ArrayList<PrinterSession> printerSessions : obtainPrinters()) {
                for (PrinterSession printerSession : printerSessions) {
                    HardwareMonitorDialog.setDeviceEnabled(
                            this,
                            printerSession.getPrinterInfo().getIdentifier(),
                            printerSession.isConnected()
                    );
                }
            }

            printNodata.setVisibility(View.VISIBLE);
            ll_warning_info_one.setVisibility(View.GONE);
            ll_warning_info_two.setVisibility(View.GONE);
            ll_warning_info_three.setVisibility(View.GONE);
            updateHardwareMonitorIndicator();
        } catch (Exception e) {
            printErrorMessage(e);
        }
    }

    private void updateProductAdapterLine(boolean isInitData) {
        if (StringUtils.isNull(posSettingEntity.getProductSetting().getProductNumberLines())) {
            // No layout setting falls back to a 4x4 grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false);
            rvProductList.setLayoutManager(gridLayoutManager);
            posMainProductAdapter = new NewPosMainProductAdapter(data, 4,4, posSettingEntity.isShowMemberPrice(), posSettingEntity.getProductSetting().getProductTextSize(), posSettingEntity.getProductSetting().getProductPriceTextSize());
        }else {
            // Layout is stored as "AxB", e.g. "5x4". In a horizontal GridLayoutManager the span
            // count (5) is the number of rows. Anything not splitting into two parts falls back to
            // 4x4.
            String[] split = posSettingEntity.getProductSetting().getProductNumberLines().split("x");
            if (split.length == 2) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, StringUtils.parseInt(split[0]), GridLayoutManager.HORIZONTAL, false);
                rvProductList.setLayoutManager(gridLayoutManager);
                posMainProductAdapter = new NewPosMainProductAdapter(data, StringUtils.parseInt(split[0]),StringUtils.parseInt(split[1]), posSettingEntity.isShowMemberPrice(), posSettingEntity.getProductSetting().getProductTextSize(), posSettingEntity.getProductSetting().getProductPriceTextSize());
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false);
                rvProductList.setLayoutManager(gridLayoutManager);
                posMainProductAdapter = new NewPosMainProductAdapter(data, 4,4, posSettingEntity.isShowMemberPrice(), posSettingEntity.getProductSetting().getProductTextSize(), posSettingEntity.getProductSetting().getProductPriceTextSize());
            }
        }
        // A new adapter is built on every call, so load-more and click listeners must be attached
        // again here.
        posMainProductAdapter.bindToRecyclerView(rvProductList);
        posMainProductAdapter.setEnableLoadMore(false);
        posMainProductAdapter.setOnItemClickListener(new ProductGridClickListener(this));
        posMainProductAdapter.setOnItemLongClickListener(new ProductItemLongClickListener(this));
        if (isInitData) {
            initSelectedProductTypeProduct();
        }
    }

    final void updateMemberInfo(VipEntity member, Double surplusMoney) {
        DualScreenPresentation presentation = DualScreenPresentation.getReference();
        // With no dual screen presentation active, member details are not shown anywhere.
        if (null == presentation) {
            return;
        }
        presentation.setMemberInfo(member, surplusMoney);
    }

    @Deprecated
    private void updateCardReaderState() {
        ArrayList<CardReaderSelection> usbCardReaderSelections = CardReaderManager.getInstance(this).getUsbCardReaderSelections();
        boolean isConnected = true;

        if(!usbCardReaderSelections.isEmpty()) {
            UsbCardReaderManager manager = UsbCardReaderManager.getInstance(this);

            vipCardReaderStatus.setVisibility(View.VISIBLE);

            for (CardReaderSelection selection : usbCardReaderSelections) {
                // A reader without USB permission is marked disabled and a connection is
                // requested. The status is active only when every reader has permission.
                boolean enabled = manager.hasPermission2(selection.getReader());
                HardwareMonitorDialog.setDeviceEnabledState(this, selection.getReader().getIdentifier(), enabled);
                if(!enabled) {
                    isConnected = false;
                    manager.connectDevice(selection.getReader());
                }
            }

            if(isConnected) {
                vipCardReaderStatus.setActivated(true);
            } else {
                vipCardReaderStatus.setActivated(false);
            }
        } else {
            vipCardReaderStatus.setVisibility(View.GONE);
        }
        updateHardwareMonitorIndicator();

        if(null == usbReadCard) {
            usbReadCard = UsbCardReader.getInstance();
        }
        // The reader is initialised again on every call before reading starts or stops.
        usbReadCard.init(this, 3000L, null);

        // 只有存在读卡器且全部连接时才开始读卡
        if(!usbCardReaderSelections.isEmpty() && isConnected && UsbCardReader.isReadCardEnabled(this)) {
            usbReadCard.startReading();
        } else {
            usbReadCard.stop();
        }
    }

    private void updateExperienceAScanCodePaymentViewVisibility() {
        if (getOperatingMode() == 0) {
            this.setExperienceAScanCodePaymentViewVisibility(false);
        }
    }

    @SuppressLint("CheckResult")
    public void checkProductStock(final OnCompleteCallback callable) {
        // The callback runs only when the check is disabled, no selected product needs tracking,
        // or the server reports enough stock. An empty cart, no network, a failed query or an
        // exception end without calling it.
        if (!posSettingEntity.isOpenProhibitSellingToNegativeInventory()) {
            callable.onComplete();
            return;
        }
        if (selectedAdapter.getProducts().size() <= 0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.meituan.R.string.pos_product_mealset_product_no_selected);
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        final ArrayList<PosActivityProductEntity> data = selectedAdapter.getProducts();
        final HashMap<Long, Double> productMap = PosControl.getSelectProductIdsMap(data);
        if (productMap.isEmpty()) {
            callable.onComplete();
            return;
        }
        final String productStr = PosControl.getSelectProductIdsStr(productMap);
        if (waitingDialog != null) {
            waitingDialog.show();
        }

        destroyDisposable.add(
                Observable.fromCallable(() -> PosControl.queryProductStock(productStr))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(responseSync -> {
                            // The waiting dialog is hidden first on both the success and the error
                            // path, so it never stays open after the query ends.
                            if (null != waitingDialog) {
                                waitingDialog.hide();
                            }
                            if (responseSync.isSuccess()) {
                                //OK,库存查询成功
                                try {
                                    // serverProductStock is kept on the activity, so it holds the
                                    // result of the most recent successful query.
                                    serverProductStock = PosControl.getServerProductStock(responseSync, productMap);
                                    // True means some product is short. The adapter is refreshed
                                    // so the rows reflect the updated stock flags, the shortage
                                    // dialog opens, and checkout does not continue.
                                    if (PosControl.updateProductStockSufficient(serverProductStock, data)) {
                                        selectedAdapter.notifyDataSetChanged();
                                        showProductStockShortageDialog();
                                    } else {
                                        callable.onComplete();
                                    }
                                } catch (Exception ex) {
                                    ToastUtils.INSTANCE.showMessage("2131827733:" + ex.getMessage());
                                }
                            } else {
                                ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.product_stock_query_failed);
                            }
                        }, throwable -> {

                            if (null != waitingDialog) {
                                waitingDialog.hide();
                            }

                            ToastUtils.INSTANCE.showMessage("2131827733:" + throwable.getMessage());
                            printErrorMessage(throwable);
                        })
        );


    }

    /* 检测重量是否有更新 */
    public boolean checkSelectProduct(ProductEntity info) {
        if (posSettingEntity.isSkipWeightCheck()){
            return true;
        }

        // When the scale product range is anything but 1, every product goes through the stability
        // check, not just weighed ones.
        if (info.isWeightFlag() || posSettingEntity.getScaleProductRange() != 1) {
            if (!this.isTheWeightStable) {
                // An unstable reading blocks selection only for 10 seconds after readTime. After
                // that the reading is treated as stable and the flag is reset. Math.abs makes a
                // clock that moved backwards count by its distance too.
                if (Math.abs(System.currentTimeMillis() - this.readTime) < 10000) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_wait_for_the_weight_to_stabilize);
                    return false;
                } else {
                    this.isTheWeightStable = true;
                }
            }
        }
        return true;
    }

    @Override
    public void clickToolbarCheck(int id) {
        // Id 0 means no option, so it is ignored.
        if (id != 0) {
            clickOptionButtonById(id);
        }
    }

    public void checkoutShopCloudStorageExpire() {
        IxsaliaPreferenceManager sharedPreferences = RootApplication.getIxsaliaPreferenceManager();
        long cloudStorageExpireTime = sharedPreferences.getCloudStorageExpireTime();
        {
            long now = sharedPreferences.getCurrentTime();
            // Days are multiples of 86400000 ms. The popup shows for under 8 days left
            // (691200000), for 30 to under 31 days (2592000000 to 2678400000), or for 15 to under
            // 16 days (1296000000 to 1382400000). Nothing shows once now is past the expiry time.
            long timeLeft = cloudStorageExpireTime - now;

            // Pos弹窗提示进入后，
            // 如果会员区剩余时间小于8天和（小于31天并大于等于30天）和（小于15天并大于等于14天）时，有一项满足就弹出弹窗；
            if (now <= cloudStorageExpireTime && (timeLeft < 691200000L || timeLeft < 2678400000L && timeLeft >= 2592000000L || timeLeft < 1382400000L && timeLeft >= 1296000000L)) {
                // Integer division truncates the day count, so 7.9 days left displays as 7 and
                // anything under one day displays as 0.
                showShopVipPayInfoTip(getString(com.ixsalia.sapphire.R.string.cloud_storage_still_service, "" + timeLeft / 86400000L), 1, this);
            }
        }
    }

    public void checkoutShopVipExpire() {
        if (!AppConfig.getInstance().isShopVipEnabled()) {
            return;
        }
        IxsaliaPreferenceManager sharedPreferences = RootApplication.getIxsaliaPreferenceManager();
        long vipExpireTime = sharedPreferences.getShopVipExpireTime();
        {
            long now = sharedPreferences.getCurrentTime();
            // Same windows as the cloud storage check, so 8, 30 to 31 and 15 to 16 days left
            // trigger the popup.
            long timeLeft = vipExpireTime - now;

            // Pos弹窗提示进入后，
            // 如果会员区剩余时间小于8天和（小于31天并大于等于30天）和（小于15天并大于等于14天）时，有一项满足就弹出弹窗；
            if (now <= vipExpireTime && (timeLeft < 691200000L || timeLeft < 2678400000L && timeLeft >= 2592000000L || timeLeft < 1382400000L && timeLeft >= 1296000000L)) {
                // The string resource's literal color="red" attribute is replaced with the skin's
                // caveat color as hex. If the resource lacks that exact text, the color stays
                // unchanged.
                showShopVipPayInfoTip(getString(com.ixsalia.sapphire.R.string.acceleration_package_still_service, "" + timeLeft / 86400000L).replace("color=\"red\"",
                        "color=\"" + ByteOrderHelper.ColorHelper.toColorHex(SkinHelper.getSkinColor(getApplicationContext(), com.ixsalia.db.R.color.caveat_text_color_retail)) + "\""), 0, this);
            }
        }
    }

    @Override
    public void clearSelectProductData() {
        selectedAdapter.clearAllItems(true);
    }

    public void close(View v) {
        toggleTopView(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KeyEvent.keyCodeToString(event.getKeyCode());
        if (ToastUtil.isEnterKey(event.getKeyCode())
                || (event.getKeyCode() == KeyEvent.KEYCODE_CTRL_LEFT)) {
            handleEnterKeyEvent(event);
        } else {
            handleOtherKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while the finish button is visible resets the settlement state before the
        // touch is dispatched.
        if (settlementFinishButton != null
                && settlementFinishButton.getVisibility() == View.VISIBLE)
            initValueAfterSettlement(false, true);
        return super.dispatchTouchEvent(ev);
    }


    public int getCheckedProductIndex() {
        /* 获取listView中选中的行 */
        int position = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount();
        if (position >= 0 && position < lvSearchedProductList.getCount()) {
            return position;
        } else {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
            return -1;
        }

    }

    /**
     * First is whether the query ran, second is the match count, third is an entity only when
     * exactly one row matched. Any exception yields (false, 0, VIP_ENTITY_NONE).
     */
    public Triple<Boolean, Integer, VipEntity> getLocalVipEntity(String text) {
        try {
            VipTableModel vipTableModel = new VipTableModel(getActivity());
            Cursor c = vipTableModel.queryPageWithLimit(
                    "%" + text + "%", 5, 1);
            int count = c.getCount();
            if (count == 1) {
                c.moveToNext();
                VipEntity vipInfo = VipEntityConverter.fromCursor(c);
                // The status is the nSpareField1 integer stored as text.
                vipInfo.status = c.getInt(c.getColumnIndex("nSpareField1")) + "";
                c.close();
                vipTableModel.close();
                return new Triple<>(true, 1, vipInfo);
            } else {
                c.close();
                vipTableModel.close();
                return new Triple<>(true, count, VipEntity.VIP_ENTITY_NONE);
            }
        } catch (Exception e) {
            printErrorMessage(e);
            return new Triple<>(false, 0, VipEntity.VIP_ENTITY_NONE);

        }
    }

    public String getSearchText() {
        return et_search.getText().toString().trim();
    }

    /**
     * 获取已选商品数据
     */
    @NonNull
    @Override
    public ArrayList<PosActivityProductEntity> getSelectProductData() {
        // Before the adapter exists an empty list is returned, never null.
        if (selectedAdapter == null) {
                       return new ArrayList<>();
        } else {
            return selectedAdapter.getProducts();
        }
    }

    public int getTitleResourceByBrand() {
        if (AppConfig.getInstance().isChinaMobile()) {
            return com.ixsalia.sapphire.R.id.title_l_logo;
        } else {
            return com.ixsalia.meituan.R.id.title_l;
        }

    }

    public TextView getWeightTextView() {
        // In continuous weighing mode the weight is shown in the top view.
        if (posSettingEntity.isOpenContinuousWeighing()) {
            return this.tv_top_weight;
        } else {
            return this.tv_weight;
        }
    }

    public void initAiSearchProductDialogCallBack() {
        setCallBack(new WeightListener(this));
    }

    public void initWeightInfo() {
        if (posSettingEntity.isFirstShowWeightInfo()) {
            updateWeightInfoState(-1);
            rlWeightInfo.setVisibility(View.VISIBLE);
        } else {
            rlWeightInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether pending orders contain expired ones, plus a string. If either input is
     * empty, the string is the stored expired-orders value, not the pending orders. Null becomes
     * "".
     */
    public Pair<Boolean, String> isHasExpiredOrder(IxsaliaPreferenceManager preferenceManager, String expiredOrdersKey, String checkoutString) {
        String s = preferenceManager.getString(expiredOrdersKey);
        boolean z = false;
        if (!TextUtils.isEmpty(checkoutString) && !TextUtils.isEmpty(s)) {//当未过付单和最新的付单都不为空时，才进行对比
            try {
                // itemOld is parsed only so that a malformed stored value throws and leaves the
                // flag false.
                JSONObject itemOld = new JSONObject(s);
                JSONObject itemNew = new JSONObject(checkoutString);
                s = preferenceManager.getPendingOrders();
                if (!TextUtils.isEmpty(s)) {
                    z = hasExpiredOrders(new JSONObject(s), itemNew);
                }
            } catch (JSONException exception) {
                printErrorMessage(exception);
            }
        }
        return Pair.create(z, StringUtils.isNull(s) ? "" : s);
    }

    @Override
    public void notifyDataSetChangedSelectProductData() {
        if (selectedAdapter == null) {
            return;
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201:
                if (resultCode != RESULT_OK) {
                    return;
                }
                //检查会员状态
                if (null != vipDialog && vipDialog.isShowing()) {
                    // A missing vipId extra gives 0.
                    long vipId=data.getLongExtra("vipId",0);
                    vipDialog.selectVipById(vipId);
                }
                break;
            case 202:
                if (resultCode != RESULT_OK) {
                    return;
                }
                //检查会员状态
                if (null != vipDialog && vipDialog.isShowing()) {
                    long vipId=data.getLongExtra("vipId",0);
                    vipDialog.selectVipById(vipId);
                }

                break;

            case 300:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // 会员功能
                boolean needRefresh = data.getBooleanExtra("extra_need_refresh", false);
                if (null != vipDialog && vipDialog.isShowing() && needRefresh) {
                    vipDialog.refreshMemberList();
                }
                break;
            // This case runs whatever the result code is.
            case 101:// 编辑商品产生的信息
                initialBarcodeEditText();// 条码relativelayout初始化
                if (isConfirm) {
                    isConfirm = false;
                    updateSettleRL();
                }
                // 更新左侧点餐页面
                initSelectedProductTypeProduct();
                break;
            case 102:// 点击菜牌上边弹出的提示信息编辑商品产生的信息
                // The update refresh runs before removal at the long-clicked
                // position.
                if (resultCode == RESULT_OK) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    boolean isUpdate = data.getBooleanExtra("isUpdate", false);

                    if (isUpdate) {
                        // 更新左侧点餐页面
                        initSelectedProductTypeProduct();
                    }
                    if (isDelete) {
                        removeProduct(productLongClickPosition);
                    }
                }
                break;
            // Both template print results are forwarded with their original request and result
            // codes.
            case 103:
            case 104:
                tagTemplatePrintManager.onActivityResult(requestCode, resultCode, data);
                break;
            case 107:
                if (productTypeAdapter != null) {
                    productTypeAdapter.initAllAttributeList();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only IconDotTextView options are handled. A view that is already checked is ignored with
        // a toast.
        if (!(view instanceof IconDotTextView)) {
            ToastUtils.INSTANCE.showMessage("Can't be selected");
            return;
        } else if (((IconDotTextView) view).isChecked()) {//已选中
            ToastUtils.INSTANCE.showMessage("Already selected");
            return;
        }

        int id = view.getId();

        // When checkStockExit returns true, the option is not applied.
        if (checkStockExit(id)) return;

        this.clickOptionButtonById(id);
    }

    @Override
    protected void onCreate(Bundle onSaveInstance) {
        TrackLogger.INSTANCE.trackInfoLog(PosActivity.class.getSimpleName(),  "[登录] " + "开始PosActivity. 当前时间: " + DateUtil.getCurrentTime());

        RootApplication.clearSymbol();
        super.onCreate(onSaveInstance);
        AiProductLearner.INSTANCE.setLearningEnabled(true);
        mContext = this;
        System.currentTimeMillis();

        setContentView(com.ixsalia.sapphire.R.layout.activity_retail_main);

        System.currentTimeMillis();
        // The ViewModel is scoped to this activity, so fragments that request it from the activity
        // get the same instance.
        dyCouponSharedViewModel = new ViewModelProvider(this).get(DyCouponSharedViewModel.class);

        mPresenter = new ProductPresenter2(this, this);
        mEditPresenter = new ProductPresenter(this, this);

        initNfc();
        initPosSetting();
        // The failed-job banner and take-order count refresh each minute (nothing started it).
        updateAllStateInterval();
    }


    @Override
    public void onCreateProductSuccess(ProductEntity productEntity) {
        showWaitingDialog(false);
        // productQuickCreateDialog must already exist when creation succeeds, since it is
        // dismissed without a null check.
        productQuickCreateDialog.dismiss();
        ToastUtil.show(this, com.ixsalia.sapphire.R.string.pos_product_create_success);
        initialBarcodeEditText();// 条码relativelayout初始化
        // isConfirm is cleared before the settle area is redrawn, so the redraw sees the
        // unconfirmed state.
        if (isConfirm) {
            isConfirm = false;
            updateSettleRL();
        }
        // 更新左侧点餐页面
        initSelectedProductTypeProduct();
        updateAiReidentifyProductAndAdd(productEntity);
    }

    /**
     * Listeners and handler messages are cleared before super.onDestroy(). Adapters, dialogs and
     * receivers are released after it.
     */
    @Override
    protected void onDestroy() {
    	AutomaticWarningManager.onActivityDestroyed(this);
        EscPrinterDriver.INSTANCE.closePrinter();
	    if (monitor != null) {
		    monitor.setListener(null);
	    }
        printerTextViews = null;
        if (isNfcNotEmpty()) {
	        nfcReadCard.close();
        }

	    if (et_search != null) {
		    et_search.removeTextChangedListener(searchTextWatcher);
	    }
		searchTextWatcher = null;
	    SyncManager.INSTANCE.unregister(PosActivity.class);
	    SyncCallbackHolder.INSTANCE.setCallBack(null);
	    SyncHelper.syncWithThirdChannel(SyncCallbackHolder.INSTANCE);
        if (printManager != null) {
            printManager.setPrinterConnectionResultObserver(null);
        }
        // Drops pending barcode messages so none reach this activity after destroy.
        barcodeHandler.removeCallbacksAndMessages(null);
		if (mOnCreateHandler != null) {
			mOnCreateHandler.removeCallbacksAndMessages(null);
			mOnCreateHandler = null;
		}
		releaseTextToSpeech();
        super.onDestroy();

	    if (productTypeAdapter != null) {
		    productTypeAdapter.onShown();
		    productTypeAdapter.close();
		    productTypeAdapter = null;
	    }
	    if (selectedAdapter != null) {
		    selectedAdapter.close();
		    selectedAdapter = null;
	    }
	    // Each holder is emptied and then nulled. The null checks keep a repeated call from
	    // failing.
	    if (settlementDialog != null) {
		    settlementDialog.set(null);
		    settlementDialog = null;
	    }
	    if (rapidSettlementDialog != null) {
		    // The dialog is closed before its holder is emptied.
		    rapidSettlementDialog.get().close();
		    rapidSettlementDialog.set(null);
		    rapidSettlementDialog = null;
	    }
	    if (bindingWechatDialog != null) {
		    bindingWechatDialog.set(null);
		    bindingWechatDialog = null;
	    }
	    if (keycodeSearchFilterDialogLazy != null) {
		    keycodeSearchFilterDialogLazy.set(null);
		    keycodeSearchFilterDialogLazy = null;
	    }
	    if (chainMobilePayBindHintDialog != null) {
		    chainMobilePayBindHintDialog.set(null);
		    chainMobilePayBindHintDialog = null;
	    }
        if (chainMobileWechatCertificationDialog != null) {
            chainMobileWechatCertificationDialog.set(null);
            chainMobileWechatCertificationDialog = null;
        }
        if (wechatCertificationDialog != null) {
            wechatCertificationDialog.set(null);
            wechatCertificationDialog = null;
        }
        if (chainMobileAlipayCertificationDialog != null) {
            chainMobileAlipayCertificationDialog.set(null);
            chainMobileAlipayCertificationDialog = null;
        }
        if (alipayCertificationDialog != null) {
            alipayCertificationDialog.set(null);
            alipayCertificationDialog = null;
        }
        if (upgradeToIndividualMerchantDialog != null) {
            upgradeToIndividualMerchantDialog.set(null);
            upgradeToIndividualMerchantDialog = null;
        }
	    if (selectMandatoryAttributeDialogLazy != null) {
		    selectMandatoryAttributeDialogLazy.set(null);
		    selectMandatoryAttributeDialogLazy = null;
	    }
	    if (presentation != null) {
		    presentation.content.lv.setAdapter(null);
		    presentation.content.llPosSelectHeader.removeAllViews();
		    presentation.content.vHasPriceHeader = null;
		    presentation.content.vNotHasPriceHeader = null;
	    }
	    if (selectedListView != null) {
		    selectedListView.setAdapter(null);
	    }
	    NewScaleModel.INSTANCE.setScaleCallback(null);
        destroyDisposable.clear();
	    CacheScheduler.INSTANCE.destroy();
        // All receivers share one try. unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered, and every call after the throwing one is then skipped.
        try {
            unregisterReceiver(changeDataReceiver);
        	unregisterReceiver(takeAwayReceiver);
        	unregisterReceiver(smsReceiver);
	        unregisterReceiver(accountReceiver);
			unregisterReceiver(otherReceiver);
			unregisterReceiver(mStockWaringReceiver);
			unregisterReceiver(mBarcodeReceiver);
			unregisterReceiver(csReplyReceiver);
			unregisterReceiver(mScaleReceiver);
        } catch (Exception e) {
            printErrorMessage(e);
        }
	    unbindDualScreenService();//解除绑定
	    closeUsbReadCard();//关闭USB读卡器
	    InstanceHolder.clearInstance();//把一些实例释放一下
	    NewScaleModel.INSTANCE.resetAll(4, "PosActivity");
	    DbThreadPoolManager.newInstance().close();
        UsbInputDeviceManager.INSTANCE.unregister();
        // The socket is released only when the socket config is enabled.
        if (ToastUtil.getSocketConfig().isEnable()) {
	        RootApplication.getApplication().releaseSocket();
        }
    }
    
    /**
     * Hides the waiting dialog in both cases. When StringUtils.isNull reports the result as null,
     * a generic failure message is shown instead of the returned text.
     */
    @Override
    public void onExist(String result) {
		showWaitingDialog(false);
		if (StringUtils.isNull(result)) {
			ToastUtil.show(this, com.ixsalia.sapphire.R.string.pos_user_fail);
		} else {
			ToastUtil.show(result);
		}
    }

    /**
     * Nothing is stored unless init succeeded. ttsParam runs whatever setLanguage returns.
     */
    @Override
    public void onInit(int status) {
        TrackLogger.INSTANCE.trackInfoLog("onInit", "语音包初始化:" + status);
        if (status == TextToSpeech.SUCCESS) {//初始化成功
            int result = textToSpeech.setLanguage(Locale.CHINA);
            ttsParam();
            TrackLogger.INSTANCE.trackInfoLog("onInit", "语音包setLanguage:" + result);
            // Only missing data or an unsupported language marks speech as unavailable. Every
            // other setLanguage result marks it as available.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {//这几种情况代表问题
                RootApplication.getIxsaliaPreferenceManager().setTtsAvailable(false);
                AppLogger.INSTANCE.logObject("onInit", "语音包丢失或语音不支持");
            }else {
                RootApplication.getIxsaliaPreferenceManager().setTtsAvailable(true);
            }
        }
    }

    /**
     * With NFC, a tag goes to the member dialog if it is showing, else to readedCard, and the
     * activity's intent is not replaced. Without NFC the new intent is stored so getIntent returns
     * it.
     */
    @Override
    protected void onNewIntent(Intent iNewIntent) {
        super.onNewIntent(iNewIntent);
        if (isNfcNotEmpty()) {
            try {
                String id = NfcHelper.getTagId(iNewIntent);
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.onCardRead(id);
                }else {
	                readedCard(id);
                }
            } catch (UnsupportedEncodingException e) {
                printErrorMessage(e);
            }
        }else {
            setIntent(iNewIntent);
        }
    }
    /**
     * Foreground dispatch is disabled before super.onPause(). It pairs with the enable call in
     * onResume.
     */
    @Override
    protected void onPause() {		
    	AutomaticWarningManager.onActivityDestroyed(this);
		resumed = false;

        if (isNfcNotEmpty()) {
	        nfcReadCard.nfcAdapter.disableForegroundDispatch(this);
        }

        MobclickAgent.onPause(this);

        super.onPause();

		// The observer is set again in onResume, so failed print jobs are only watched while the
		// screen is resumed.
		FailedJobBroadcaster.getInstance().setObserver(null);
    }

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
        AutomaticWarningManager.onActivityResumed(this);
		resumed = true;

		TrackLogger.INSTANCE.trackInfoLog("onResume", "start");

		// Resume data loads only when neither onCreate nor onStart has flagged a load.
		if (!getOnCreateLoadData() && !getOnStartLoadData()) {
			loadResumeData();
		}

        if (isNfcNotEmpty()) {
	        nfcReadCard.nfcAdapter.enableForegroundDispatch(this,
			        nfcReadCard.pendingIntent, nfcReadCard.techFilters, nfcReadCard.techLists);
        }

		MobclickAgent.onResume(this);
		com.zhuge.analysis.stat.ZhugeSDK.getInstance().init(this);
		//个推
		PushManager.getInstance().initialize(getApplicationContext());

        // Printers reconnect only when the failed-job event asks for it. Failures are reported on
        // the print thread, and the reconnect refreshes the main screen's hardware indicator.
        FailedJobBroadcaster.getInstance().setObserver(event -> {
            if (event.shouldConnect()) {
                runOnUiThread(this::connectPrinters);
            }
        });

		updateHardwareMonitorIndicator();

		TrackLogger.INSTANCE.trackInfoLog("onResume", "end");
	}



	/**
	 * initFullMode runs before super.onStart(). When the screen must close, initStartData is
	 * skipped.
	 */
	@Override
	protected void onStart() {
		TrackLogger.INSTANCE.trackInfoLog("PosStart", Integer.toHexString(hashCode()));
		isShowing = true;
		ToastUtil.attach(this);
		refreshCalib();	// 刷新校准信息

		initFullMode(true);
		super.onStart();
		if (isNeedClose()) {
			finish();
			return;
		}
		initStartData();
		TrackLogger.INSTANCE.trackInfoLog("PosStart", "end");
	}

	@Override
	protected void onStop() {
		isShowing = false;
		// Stops any pending takeout check once the screen is hidden.
		getContentView().removeCallbacks(checkTakeout);
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
        // The hint is shown at most once per activity instance. The flag only clears when binding
        // is needed, so a later focus change can still show it.
        if (isFirstLoadRapid && llRapidSettlement != null && llRapidSettlement.getVisibility() == View.VISIBLE && hasFocus && RootApplication.getIxsaliaPreferenceManager()
                .isShowRapidSettlementHint()) {
        	if(PosControl.isNeedBinding()){
        		isFirstLoadRapid = false;
        		showRapidHit(rapidSettlementButton);
        	}
        }
        updateNetworkLatencySolutionVisibility();
		TimeIntervalSingle.INSTANCE.checkAllTimer();
	}

	/**
	 * Toggles the selected state of the clicked view.
	 */
	public void oncl(View v) {
		v.setSelected(!v.isSelected());
	}

	@Override
	public void productCancelSortTopSuccess(int index) {
		initSelectedProductTypeProduct();
	}

	/**
	 * The hint dialog appears unless the user disabled it. The product is removed in either case.
	 */
	@Override
	public void productDropOffSuccess(int index) {
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(mContext);
        boolean dropOffAlertDialogQ = lpm.isDropOffHintDisabled();
        // Closed right after reading, because the manager is created only for this check.
        lpm.close();
        if (!dropOffAlertDialogQ) {
            ConfirmDialog dropOffAlertDialog = new ConfirmDialog(mContext, 3, new ConfirmDialogListener2(this));
            dropOffAlertDialog.setTitle(mContext.getString(com.ixsalia.db.R.string.crash_m_dialog_t));
            dropOffAlertDialog.setContent(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_hint_set_product_top_sort_success));
            dropOffAlertDialog.setConfirmText(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_send_set_product_top_sort_success_text));
            dropOffAlertDialog.show();
        }
		removeProduct(index);
	}

	@Override
    public void queryProductByFilter(@NotNull String filterCodeOrStars, int filterType) {
        keyboardSearchText = filterCodeOrStars;
	    String showProductTypeIds = getShowProductTypeIds();
	    // Always asks for the first page, indexes 0 to pageSize - 1. With a page size of 20 that
	    // is rows 0 to 19.
	    mPresenter.loadProductsByFilter(
	            filterCodeOrStars,
	            true,
	            0,
			    posMainProductAdapter.getPageSize() * 1 - 1,
	            false,
	            false,
		        filterType,
		        true,
			    showProductTypeIds
        );
		// The category panel is set to an entity with id 0 and an empty name, then redrawn.
		productTypeAdapter.setSelectedType(new ProductTypeEntity(0L, ""));
		productTypeAdapter.redrawPage();
    }
	
	/**
	 * Loads only when mWeight is strictly greater than the minimum weight. At or below it the
	 * request is dropped and the page is left unchanged.
	 */
	@Override
	public void queryProductByProductIds(@NotNull String productIds, int sortType, boolean sortAsc, boolean hasProductStock) {
		NewScaleModel.INSTANCE.logDebug("PosActivity", "queryProductByProductIds " + productIds+" "+mWeight);
		if (mWeight > getMinWeight()) {
			mPresenter.loadProductsByIds(
					productIds,
					true,
					0,
					posMainProductAdapter.getPageSize() * 1 - 1,
					false,
					false,
					sortType,
					sortAsc,
					posMainProductAdapter.getPageSize(),
					hasProductStock
			);
			productTypeAdapter.setSelectedType(new ProductTypeEntity(0L, ""));
			productTypeAdapter.redrawPage();
		}
	}
	
	/**
	 * Runs on the Schedulers.io() scheduler. The message id is saved only after a "result" that
	 * parses as true. A failed post, bad JSON or false result leaves it unsaved, and any exception
	 * is only logged.
	 */
	public void queryServerMessage(long lMessageID) {
		final long messageId = lMessageID;
		Schedulers.io().scheduleDirect(() -> {
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("message_id", messageId);
				params.put("version", 1);
				params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());

				NetworkClient client = new NetworkClient();
				String result = client.postForString(client.buildParams(params), ServerUrls.INSTANCE.interfaceMessage(), 1);
				TrackLogger.INSTANCE.trackInfoLog("queryServerMessage", messageId + " " + result);
				if (!com.ixsalia.util.toast.StringUtils.isNull(result)) {
					JSONObject resultObject = new JSONObject(result);
					if (resultObject.has("result")
							&& com.ixsalia.util.toast.StringUtils.parseBooleanOrFalse(resultObject
							.getString("result"))) {
						JSONObject jsonMsg = resultObject
								.getJSONObject("data");
						// The single "data" object is wrapped into a one-element array for
						// getChannelMessage.
						JSONArray jsonMsgArr = new JSONArray();
						jsonMsgArr.put(jsonMsg);
						getChannelMessage(jsonMsgArr.toString()); // 获取服务器消息

						TableModel tableModel = new TableModel(RootApplication
								.getApplication());
						tableModel.saveMessageId(messageId + "");
						tableModel.close();
					}
				}
			} catch (Exception e) {
				printErrorMessage(e);
			}
		});
	}

	public void rePrint() {
		startActivity(ReprintActivity.Companion.newIntent(getActivity()));
	}

	/**
	 * Returns early when offline. If "rate" is absent, the stored rate and the service rate stay
	 * as they were.
	 */
	@SuppressLint("CheckResult")
	public void requestMessageServiceRequestRate() {
		Schedulers.io()
				.scheduleDirect(() -> {
					if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
						TrackLogger.INSTANCE.trackInfoLog("requestMessageServiceRequestRate", "网络异常");
						return;
					}

					try {
						HashMap<String, Object> params = new HashMap<>();
						params.put("version", 1);
						params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
						NetworkClient client = new NetworkClient();
						String result = client.postForString(client.buildParams(params), ServerUrls.INSTANCE.interfaceMessageRate(), 1);
						TrackLogger.INSTANCE.trackInfoLog("requestMessageServiceRequestRate", result);
						if (!com.ixsalia.util.toast.StringUtils.isNull(result)) {
							JSONObject resultObject = new JSONObject(result);
							if (resultObject.has("rate")) { //循环检查服务的时间间隔
								int rate = com.ixsalia.util.toast.StringUtils.parseInt(resultObject.getString("rate"));
								RootApplication.getIxsaliaPreferenceManager().setMessageRequestRate(rate);
								LqkRequestMessageService.Companion.updateRequestRange(rate);
							}
						}
					} catch (Exception e) {
						printErrorMessage(e);
					}
				});
	}

	/**
	 * The subscription goes into destroyDisposable, which onDestroy clears, so no callback arrives
	 * after destroy. The query result is not used: clientRapidSettlement always receives false and
	 * needPinCheck.
	 */
	@SuppressLint("CheckResult")
	public void requestWalletAccount(boolean needPinCheck) {
		destroyDisposable.add(
			Observable.fromCallable(WalletService::queryAccount)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(walletResult -> clientRapidSettlement(
						false,
						needPinCheck
				), this::printErrorMessage)
		);
	}

    /**
     * Shows the product page first, then may auto-add. Auto-add needs every condition true: an AI
     * query, auto-add on, exactly one product, stable weight not flagged as the same reading,
     * weight strictly above the minimum, and productMatch.
     */
    @Override
    public void setNewProductData(List<ProductItemWrapper>  productList, boolean isAIQuery, boolean productMatch, boolean isNeedChangeVirtualProduct) {
        if (isNeedChangeVirtualProduct) {
            productList = changeProductList(productList);
        }

        isAiQuery = isAIQuery;
		NewScaleModel.INSTANCE.logDebug("PosActivity", "setNewProductData start "+(productList != null ? productList.size() : 0));
        boolean weightOver = mWeight > getMinWeight();
        // Only a single-product result is cached. Any other size, or a null list, clears the
        // cache, so a stale product is never auto-added.
        if (posSettingEntity.isAutoAddProduct() && productList != null && productList.size() == 1) {
            cacheProductEntity = productList.get(0).getProductEntity();
        } else {
            cacheProductEntity = null;
        }
        posMainProductAdapter.setPageItems(productList, true);
		NewScaleModel.INSTANCE.logDebug("PosActivity", "addAiQueryProduct setNewProductData in progress :" + weightOver
                        + " posSettingEntity.isAutoAddProduct():" + posSettingEntity.isAutoAddProduct()
                        + " isTheWeightStable:" + isTheWeightStable
                        + "  isSameTheWeightStable:" + isSameTheWeightStable
                        + "  isCanAiAutoAdd:" + productMatch
                        + "  isAiQuery:" + isAIQuery
                        + " "+(cacheProductEntity != null ? cacheProductEntity.name:"名称为空"));
        if (isAIQuery
                && cacheProductEntity != null
                && isTheWeightStable
                && !isSameTheWeightStable
                && weightOver
                && posSettingEntity.isAutoAddProduct()
                && productMatch
        ) {
			NewScaleModel.INSTANCE.logDebug("PosActivity", "addAiQueryProduct  addProduct " + (cacheProductEntity != null ? cacheProductEntity.name:"名称为空"));
            updateAiReidentifyProductAndAdd(cacheProductEntity);
            // Cleared after adding so the same result cannot be added twice.
            cacheProductEntity = null;
        }
		NewScaleModel.INSTANCE.logDebug("PosActivity", "setNewProductData end");
    }

	@Override
	public void setProductSortTopSuccess(int pageNumber) {
		posMainProductAdapter.moveProductToTop(pageNumber);
	}

	/**
	 * 设置搜索内容
	 * @param content 搜索内容
	 */
	public void setSearchText(String content) {
		this.et_search.setText(content);
	}

	/**
	 * 一次付费在线支付成功提示
	 */
	public void showFirstOnlinePaySuccessInfo(ActivityRoot activity) {
		ConfirmDialog leftRight2MessageDialog = new ConfirmDialog(activity, 3, new NoOpDialogCallbackThree(this));

		leftRight2MessageDialog.setTitle(getString(com.ixsalia.sapphire.R.string.pay_online_first_success_title));
		// The bank card text is formatted into an HTML string and rendered with flags 0.
		leftRight2MessageDialog.setMessage(Html.fromHtml(String.format(getString(com.ixsalia.vip.R.string.first_pay_success), getPayBankCard()), 0));
		leftRight2MessageDialog.setIconRes(com.ixsalia.db.R.drawable.assets_qr);
		leftRight2MessageDialog.setConfirmText(getString(com.ixsalia.db.R.string.i_got_it));
		leftRight2MessageDialog.setDimAmount(0.45);
		leftRight2MessageDialog.show();
	}

	@Override
	public void showMsg(String text) {
		ToastUtils.INSTANCE.showMessage(text);
	}

	/**
	 * 付费提示
	 */
	public void showPayInfoTip(String titile, ActivityRoot activity, int payType) {
		ConfirmDialog leftRightMessageDialog = new ConfirmDialog(activity, new ActivityDialogCallback(this, payType, activity));

		leftRightMessageDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
		leftRightMessageDialog.getLeftButton().setText(getString(com.ixsalia.sapphire.R.string.later_processing));
		leftRightMessageDialog.getRightButton().setText(getString(com.ixsalia.vip.R.string.to_pay));
		leftRightMessageDialog.setContent(titile);
		leftRightMessageDialog.show();
	}

	/**
	 * pos销售：刷新收银按钮区域
	 */
	public void showPosMainPayType() {
		// The pay area may not be inflated yet, and then there is nothing to refresh.
		if (llRapidSettlement == null) {
			return;
		}
		if (this.isTagMode() || this.isStockMode()) {
			// INVISIBLE keeps the area's layout space in tag and stock modes.
			llRapidSettlement.setVisibility(View.INVISIBLE);
		} else {
			int mainPayType = View.INVISIBLE;
			boolean showSettlementButton = RootApplication.getIxsaliaPreferenceManager().isCashPayEnabled();
			setPayButton(showSettlementButton, cashSettlementButton, com.ixsalia.db.R.string.pos_main_pay_payment_cash);
			boolean showRapidButton = PosControl.isShowPosMainRapid();
			setPayButton(showRapidButton, rapidSettlementButton, com.ixsalia.vip.R.string.pos_sweep_code_payment);
			// The area is shown if at least one of the two pay buttons is enabled.
			if (showRapidButton || showSettlementButton) {
				mainPayType = View.VISIBLE;
			}
			llRapidSettlement.setVisibility(mainPayType);
		}
		// The experience view is only re-evaluated while it is visible.
		if (tvExperienceAScanCodePayment.getVisibility() == View.VISIBLE) {
			setExperienceAScanCodePaymentViewVisibility(ToastUtil.isExperienceScanCodeAvailable());
		}
	}

	public void showQuickCreateProductDialog(String barcodes, String productName, String productSpec, ArrayList<Map<String, Object>> proTypeList) {
		// The dialog is created once and reused, with the callback attached at creation.
		if (productQuickCreateDialog == null) {
			productQuickCreateDialog = new QuickCreateProductDialog(this);
			productQuickCreateDialog.setListener(callBack);
		}
		// It is shown only while the activity is alive and not already showing. Without a new
		// default type ID, the fixed ID 500000 is passed as text.
		if (!this.isFinishing() && !productQuickCreateDialog.isShowing()) {
			productQuickCreateDialog.showProduct(
					barcodes,
					productName,
					productSpec,
					proTypeList,
					posSettingEntity.isHasNewDefaultTypeID() ?
							posSettingEntity.getDefaultProductTypeID() :
							String.valueOf(500000L));
		}
	}

	/**
	 * 短信发送失败提示
	 */
	public void showSendSMSFailTip(ActivityRoot activity) {
		ConfirmDialog leftRightMessageDialog = new ConfirmDialog(activity, new OpenSmsTaskCallback(this, activity));
		leftRightMessageDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
		leftRightMessageDialog.getLeftButton().setText(getString(com.ixsalia.sapphire.R.string.later_processing));
		leftRightMessageDialog.getRightButton().setText(getString(com.ixsalia.db.R.string.go_to_detail));
		leftRightMessageDialog.setMessage(getString(com.ixsalia.vip.R.string.pos_send_sms_end_tip));
		leftRightMessageDialog.show();
	}

	/**
	 * 店铺会员付费提示
	 */
	public void showShopVipPayInfoTip(String titile, int payType, ActivityRoot activity) {
		ConfirmDialog leftRightMessageDialog = new ConfirmDialog(activity, new AccelerationBuyListener(this, activity, payType));

		leftRightMessageDialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
		leftRightMessageDialog.getLeftButton().setText(getString(com.ixsalia.sapphire.R.string.later_processing));
		leftRightMessageDialog.getRightButton().setText(getString(com.ixsalia.vip.R.string.to_pay));
		leftRightMessageDialog.setContent(titile);
		leftRightMessageDialog.show();
	}

	protected void showWaitingDialog(boolean show) {
		// Nothing is shown or hidden once the context is no longer valid.
		if (ToastUtil.isContextInvalid(this)) {
			return;
		}
		if (show) {
			// Created once, not cancelable by the user, and only cancel() removes it.
			if (waitingDialog == null) {
				waitingDialog = new WaitingDialog(this);
				waitingDialog.setCancelable(false);
			}
			if (!waitingDialog.isShowing()) {
				waitingDialog.show();
			}
		} else if (waitingDialog != null) {
			waitingDialog.cancel();
		}
	}

	public void showWarningMessageDialog(String msg, String shopName) {
		// The warning dialog is reused, so each call overwrites the title and message.
		if (onlyWarningDialog == null) {
			onlyWarningDialog = new ConfirmDialog(mContext, 3, new NoopDialogListener(this));
		}
		onlyWarningDialog.setTitle(msg);
		onlyWarningDialog.setMessage(shopName);
		onlyWarningDialog.setConfirmText(mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_send_set_product_top_sort_success_text));
		onlyWarningDialog.show();
	}

	public void updateHardwareMonitorIndicator() {
		// The indicator views may be absent, and then the update is skipped.
		if (hardwareMonitorRedDot == null || hardwareMonitorLabel == null) {
			return;
		}
		boolean hasUnconnectedDevice = HardwareMonitorDialog.hasUnconnectedDevice(this);
		hardwareMonitorRedDot.setVisibility(hasUnconnectedDevice ? View.VISIBLE : View.GONE);
		hardwareMonitorLabel.setText(hasUnconnectedDevice ? com.ixsalia.sapphire.R.string.hardware_abnormal : com.ixsalia.sapphire.R.string.pos_main_print_setting);
	}

	@Override
	public void updateProductTotalCount(int count) {
		pageNum.setTotalItemCount(count, posMainProductAdapter.getPageSize());
	}

    /**
     * @param state 称重状态：0 正常称重，1 秤未连接，2 秤已断开，-1 秤未打开
     */
    public void updateWeightInfoState(int state) {
        NewScaleModel.INSTANCE.logDebug("NowScale", "updateWeightInfoState: " + state);
        // The state is stored before the switch because addProductToList reads it. Any value
        // outside 0, 1, 2 and -1 is stored but leaves the views unchanged.
        weightInfoState = state;

        // Activated and selected together mark the panel: 0 clears both, 1 and -1 set both, and 2
        // sets only activated.
        switch (state) {
            case 0: {
                rlWeightInfo.setActivated(false);
                rlWeightInfo.setSelected(false);
                Spannable weightString = getWeightSpannable(0.0);
                setWeightText(weightString);
                tv_current_item_weight.setText(weightString);
                tv_weight_rounding.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                rlWeightInfo.setActivated(true);
                rlWeightInfo.setSelected(true);
                setWeightText(getString(com.ixsalia.sapphire.R.string.pos_please_connect_scale));
                tv_current_item_weight.setText("");
                tv_weight_rounding.setVisibility(View.GONE);
                break;
            }

            case 2: {
                rlWeightInfo.setActivated(true);
                rlWeightInfo.setSelected(false);
                setWeightText("Scale disconnected");
                tv_current_item_weight.setText("");
                tv_weight_rounding.setVisibility(View.GONE);
                break;
            }

            case -1: {
                rlWeightInfo.setActivated(true);
                rlWeightInfo.setSelected(true);
                setWeightText(getString(com.ixsalia.sapphire.R.string.pos_please_open_scale));
                tv_current_item_weight.setText("");
                tv_weight_rounding.setVisibility(View.GONE);
                break;
            }
        }
    }

	/**
	 * 收款成功
	 */
	final void settlementFinish() {
		this.initSelectedProductTypeProduct();
		settlementFinishButton.setVisibility(View.VISIBLE);
		if (presentation != null) {
			presentation.setFinishBannerVisible(true);
		}
		// A pending order that was being edited is cancelled once its sale is settled, and the
		// reference is cleared so it is not cancelled twice.
		if (this.editingPendingOrder != null) {
			com.ixsalia.pos.order.OrderBusinessModel orderBusinessModel = new com.ixsalia.pos.order.OrderBusinessModel(this);
			orderBusinessModel.cancelOrder(this.editingPendingOrder.orderNo);
			orderBusinessModel.close();
			this.setPendingOrderNull();
		}
		TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();// 如果使用过无时间间隔的单次验证，则此时清空无时间间隔记录。
		// After settlement the scan-code experience view is hidden while its tip has not yet been
		// shown.
		if (tvExperienceAScanCodePayment != null && tvExperienceAScanCodePayment.getVisibility() == View.VISIBLE && !RootApplication.getIxsaliaPreferenceManager().isScanCodeTipShown()) {
			setExperienceAScanCodePaymentViewVisibility(false);
		}
	}

	/**
	 * 添加商品到已选列表
	 */
	final void addProductToList(ProductEntity product, ArrayList<ProductAttributeRuleEntity> attrRuleWrapped) {
		// Adding is ignored while either settlement dialog is open, so the cart cannot change
		// while a payment is being taken.
		if (this.settlementDialog.get().isShowing() || rapidSettlementDialog.get().isShowing()) {
			return;
		}
		PosActivityProductEntity currentSelectedProduct;
		boolean hitInCache;
		if (product instanceof PosActivityProductEntity) {
			currentSelectedProduct = (PosActivityProductEntity) product;
			hitInCache = true;
		} else {
			hitInCache = false;
			currentSelectedProduct = createPosActivityProductEntity(product);
		}
		if (attrRuleWrapped != null) {
			currentSelectedProduct.setProductAttributeRuleEntities(attrRuleWrapped);
			currentSelectedProduct.calculationValueAmount();
		}
		if (this.isTagMode()) {
			currentSelectedProduct.setnSpareField3(product.getnSpareField3());
		}
		// Weighing applies only when the weight panel is visible, the scale state is 0 (normal)
		// and no weight-barcode product has just been added.
		boolean floatingState = rlWeightInfo.getVisibility() == View.VISIBLE && weightInfoState == 0
				&& !scaleCodeAmountProduct;
		// A scale product range of 0 puts every product in range; any other value limits weighing
		// to products with the weight flag.
		boolean productIsInRange = (posSettingEntity.getScaleProductRange() == 0) || product.isWeightFlag();
		// A product that is already a PosActivityProductEntity (hitInCache) keeps its own sales
		// volume, and hand-weight mode also skips the scale reading.
		if (productIsInRange
				&& floatingState && !posSettingEntity.isHandWeight()
				&& !hitInCache) {//判断商品是否称重
			// With isOpenQianFeng() a reading of exactly 0 is accepted and only a negative one is
			// an error; otherwise 0 also counts as an error.
			final boolean isError = isOpenQianFeng() ? getWeight() < 0 : getWeight() <= 0;
			if (isError && product.isWeightFlag()){
				ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.weight_abnormal);
			}
			double nowTotalWeight = getWeight();
			// 将称重重量转换为商品单位下的数量
			double weightUnitInProductUnits = ProductUnitUtil.INSTANCE.toUnitWeight(nowTotalWeight, product.getUnitId());
			// 获取包装毛重
			double packAgeGross = ProductUnitUtil.INSTANCE.calculateWeightThreshold(
					product,
					posSettingEntity.getScaleProductRange(),
					posSettingEntity.getProductWeightExtraSetting(),
					posSettingEntity.getWeightExtraValue()
			);
			//当前重量不大于包装毛重
			if (product.isWeightFlag() && !isError && weightUnitInProductUnits <= packAgeGross) {
				if (getStockProductIDs().contains(product.getID())) {
					getStockProductIDs().remove(product.getID());
				}
				playAddProductFailed();
				ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_product_weight_extra_bigger_than_weight);
				return;
			}
			// The volume is net of the package gross, e.g. 1.25 converted minus 0.05 gives 1.20;
			// an error reading falls back to a volume of 1.
			currentSelectedProduct.setSalesVolumes(isError ? 1 : weightUnitInProductUnits - packAgeGross);
			currentSelectedProduct.setProductScalesWeight(nowTotalWeight);
			if (posSettingEntity.isOpenContinuousWeighing()) {// 添加连续称重
				currentSelectedProduct.setWeightBatchID(nowContinuousWeighingTime);
				// The weight goes to the animator scaled by 1000 and truncated to int, e.g. 1.2345
				// becomes 1234.
				currentProductNa.animateValue((int) (nowTotalWeight * 1000), 0, tv_current_item_weight);
			}
			currentSelectedProduct.calculationValueAmount();
			// The scale frame carries the converted reading before the package gross is
			// subtracted, while the cart line holds the net volume.
			NewScaleModel.INSTANCE.sendAmountFrame(currentSelectedProduct.getSalesPrice(), weightUnitInProductUnits);
		} else {
			NewScaleModel.INSTANCE.sendAmountFrame(currentSelectedProduct.getSalesPrice(), currentSelectedProduct.getSalesVolumes());
		}
		this.addProductToSelectedList(currentSelectedProduct, this.isUserVipPrice());

		// With no type selected, or a type whose ID is 0, the product grid is reset to one empty
		// page after the add.
		if (productTypeAdapter != null
				&& (productTypeAdapter.getSelectedType() == null || productTypeAdapter.getSelectedType().ID == 0)) {
			pageNum.setTotalItemCount(1, posMainProductAdapter.getPageSize());
			posMainProductAdapter.setPageItems(new ArrayList<>(), true);
		}
		emptyEtSearchProduct();
		com.ixsalia.db.preference.IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
		boolean shown = ixsaliaPreferenceManager.isProductHintShown();
		// The preference manager is closed straight after reading the hint flag.
		ixsaliaPreferenceManager.close();
		if (!shown) {
			// The view for row 0 of the selected list is built here so the first-use hint has an
			// anchor. It is shown in a post, so it runs after the current layout pass.
			final View productViewForHint = selectedListView.getAdapter().getView(0, null, selectedListView);
			rlWeightInfo.post(() -> showProductHint(productViewForHint));
		}
        emptyAi();
		if (product.isWeightFlag()) {
			// This reading becomes the baseline that getWeight subtracts on the next continuous
			// weighing.
			singleTotalWeight = mWeight;// 将该包连续称重商品的总重量赋值给连续称重的上一次重量
		}
		checkServerProductStock();
		playProductAddSound(product);
	}

	/**
	 * Tag and stock modes never attach a promotion. withoutPromotion is only checked when online
	 * promotion is off.
	 */
	final PosActivityProductEntity createPosActivityProductEntity(ProductEntity product, boolean withoutPromotion) {
		PosActivityProductEntity result;
		final PosActivityProductPromotionEntity posActivityProductPromotionEntity;
		if (!isTagMode() && !this.isStockMode()) {
			// With online promotion, member promotions are loaded into the adapter's map once per
			// product ID, and only for sales orders. The line entity itself gets no promotion.
			if (posSettingEntity.isEnableOnlinePromotion()) {
				if (posActivityPromotionEntity != null && posActivityPromotionEntity.isReduceEnabled()) {
					if (isSalesOrder) {
						if (!selectedAdapter.getMemberPromotionMap().containsKey(product.getID())) {
							selectedAdapter.getMemberPromotionMap().put(product.getID(), mPromotionPresenter.getProductPromotionList(product.getID(), product.getTypeID()));
						}
					}
					posActivityProductPromotionEntity = null;
				} else {
					posActivityProductPromotionEntity = null;
				}
			} else {
				if (withoutPromotion) {
					return new PosActivityProductEntity(product, posSettingEntity.getAttributePriceRuleSetting());
				} else {
					// Offline, a per-product promotion is looked up only for sales orders with
					// reduction enabled, using the member held by the settlement dialog.
					if ((posActivityPromotionEntity != null) && posActivityPromotionEntity.isReduceEnabled()) {

						if (isSalesOrder) {
							posActivityProductPromotionEntity = mPromotionPresenter.getProductPromotion(
									product.getID(),
									0L,
									0,
									0,
									settlementDialog.get().getVipEntity());
						} else {
							posActivityProductPromotionEntity = null;
						}
					} else {
						posActivityProductPromotionEntity = null;
					}
				}
			}
		} else {
			posActivityProductPromotionEntity = null;
		}
		result = new PosActivityProductEntity(product, posSettingEntity.getAttributePriceRuleSetting(), posActivityProductPromotionEntity);
		return result;
	}

	/**
	 * 根据名称和价格构造临时商品
	 */
	private ProductEntity getProduct(long productId, String productName, String remark, String priceText) {
		// The parsed price text fills both price arguments.
		return new ProductEntity(productId, productName, "", ToastUtil.parseDouble(priceText), 0.0, 600001, 500000L, "",
				ToastUtil.parseDouble(priceText), remark, 0.0);
	}

    /**
     * 连续称重时返回与上一包商品重量的差值，否则返回本次称重重量
     */
    private double getWeight(double presenterWeight) {
        if (!posSettingEntity.isOpenContinuousWeighing()) {
            // 不是连续称重模式，直接返回本次称重重量
            return presenterWeight;
        } else {// 是连续称重模式，获取本次加入购物车的实际重量
            // In continuous weighing only the increase counts, e.g. previous 1.5 and current 2.1
            // give 0.6; a reading below the previous one gives 0.
            return singleTotalWeight <= presenterWeight ?
                    presenterWeight - singleTotalWeight :
                    0;
        }
    }

	final void initSelectedProductTypeProduct(com.ixsalia.main.poscache.PosCacheProductEntity posCacheProductEntity) {
		if (selectedProductTypeEntitys != null) {
			// Without cache data the first page is loaded, indices 0 to pageSize - 1, e.g. 0 to 19
			// for a page size of 20.
			if (posCacheProductEntity == null)
				mPresenter.loadProductsByType(selectedProductTypeEntitys, true, 0, posMainProductAdapter.getPageSize() * 1 - 1, false,
						true, true);
			else {
				// Cached data fills the grid directly, with no load.
				pageNum.setTotalItemCount(posCacheProductEntity.getTotalSize(), posMainProductAdapter.getPageSize());
				// 设置界面数据
				setNewProductData(posCacheProductEntity.getProductEntities(), false, false, false);
			}
			noType.setVisibility(View.GONE);
			pageNum.setVisibility(View.VISIBLE);
		} else {
			pageNum.setVisibility(View.INVISIBLE);
			noType.setVisibility(View.VISIBLE);
			posMainProductAdapter.resetWithEmptyItem(false);
		}
	}

	private void clientRapidSettlement(boolean hasFocus, String verificationCode, boolean backGroundSettlement) {
		this.clientRapidSettlement(hasFocus, verificationCode, backGroundSettlement, false);
	}

	/**
	 * 收款 --- 立刻结算；未绑定收款账户时先引导绑定
	 */
	private void clientRapidSettlement(boolean hasFocus, String verificationCode, boolean backGroundSettlement, boolean autoRapidPrint) {
		// Nothing happens without a network connection.
		if (!checkNetwork()) {
			return;
		}
		// An unbound collection account must be bound first. With focus the wallet account is
		// requested; otherwise the user is sent to bind it.
		if (PosControl.isNeedBinding()) {
			if (hasFocus) {
				requestWalletAccount(backGroundSettlement);
			} else {
				if (AppConfig.getInstance().isChinaMobile()) {
					showChainMobilePayBindHintDialog();
				} else {
                    startActivity(new Intent(PosActivity.this, MerchantCollectionAccountPaymentActivity.class));
				}
			}
		} else {
			// The order quantity limit is checked asynchronously, and RapidSettlementListener
			// carries the settlement on from there.
			destroyDisposable.add(OrderQuantityLimitManager.INSTANCE.checkAsync(new RapidSettlementListener(this, verificationCode, backGroundSettlement, autoRapidPrint)));
		}
	}

    private void setConfiguration(com.ixsalia.main.poscache.PosCacheProductEntity posCacheProductEntity) {
    }

	@Override
	public void onDeleteProductSuccess(String productID, String specId) {

	}

	@Override
	public void onUpdateProductSuccess(ProductEntity productEntity) {

	}

	@Override
	public void onAfterCreateBarcodeScaleAttribute(ProductDialogEntity productDialogEntity) {

	}

	@Override
	public void onUpdateProductMaxPlu(long itemNo) {

	}

	@Override
	public void clearView() {

	}
}
