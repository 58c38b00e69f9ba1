package com.ixsalia.main;

import android.speech.tts.TextToSpeech;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.poscache.SettingEntity;
import com.ixsalia.main.settlement.SettlementController;
import com.ixsalia.network.receiver.NetworkStateMonitor;
import com.ixsalia.pos.NumberKeyboardListener;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.monitor.FailedJobDialog;
import com.ixsalia.print.monitor.FailedJobMonitor;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.takeaway.TakeOutHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.InputMethodUtils;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.r;
import java.util.Date;

public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener,
        PosActivityDyCouponFragment.CertificateProductListener {
    PosActivitySettlementDialogEntity posActivitySettlementDialogEntity;
    SelectedProductAdapter selectedAdapter;
    TagLabelPresenter tagTemplatePrintManager;
    NumberKeyboardListener kocl;
    View product_delete_button;
    TextView rapidSettlementButton;
    View settleInfo;
    DualScreenPresentation presentation;
    private PrintManager printManager;
    TextView tvConfirm;
    private View vip_info;
    private TextView vipBalance;
    private TextView vipPoints;
    private TextView vipPhone;
    private View vipNoSelected;
    View vip_l;
    FailedJobMonitor monitor;
    private IconDotTextView dyCouponButton;
    private DyCouponSharedViewModel dyCouponSharedViewModel;
    PosSettingEntity posSettingEntity;
    private RelativeLayout settlementButton;
    TextView cashSettlementButton;
    View llRapidSettlement;
    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);
    ListView lvSearchedProductList;
    private ListView selectedListView;
    ScanClearEditText et_search;
    private View tareButton;
    private View zeroButton;
    private View vProductNew;
    private TextView tvSumAmount;
    private TextView tvSumQty;
    private TextView tvTagTotalQty;
    ViewGroup producttype_body;
    private TextView tvTitle;
    private IconDotTextView titleL;
    private IconDotTextView llBack;
    private IconDotTextView settings;
    ProductTypePanel productTypeAdapter;
    private View viewType;
    /**
     * 电子秤位置选择
     */
    private View llOptionWeight;

    private TextView[] printerTextViews;
    private float printerShowTextSize;
    private View[] printerViews;

    //用于播报
    private TextToSpeech textToSpeech;
    private View llOpenCashBox;
    private View vipCardReaderStatus;
    /**
     * 是否为编辑挂单
     */
    Boolean isEditPendingOrder;
    private RadioGroup tagRadioGroup;
    private View rl_tag_print;

    private View rl_stock_mode;
    private IconDotTextView takeAway;
    private IconDotTextView takeOrdersCountButton;
    private View searchResult;
    /**
     * 打印失败提示
     */
    TextView tvBanner;
    private View printNodata;
    private View hardwareMonitorRedDot;
    private TextView hardwareMonitorLabel;
    private FailedJobDialog kitchenPrintFailedDialog;
    private View lmdc_tag_product_empty_button;
    private View product_tag_delete_button;
    private View rlWeightInfo;
    private TextView tv_Check;
    private View return_mode;
    private View sale_return_button_cancel;
    private IconDotTextView product_supplier_remark;
    private View product_empty_button;
    IconDotTextView llMore;
    /**
     * When true, the search field is reset each time settlement values are reset.
     */
    private boolean bInitialBarcodeEditText = true; //是否在加载完数据后重置et_search焦点
    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();
    private TextView tvExperienceAScanCodePayment; //免费体验扫码收银
    private SettlementController rapidSettlementRepository = null;
    View settlementFinishButton;

    /**
     * Registered on et_search in initValue().
     */
    TextWatcher searchTextWatcher = new ScanInputWatcher(this);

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
        selectedAdapter.bindSummaryViews(tvSumAmount, null, tvSumQty,tv_Check, tvTagTotalQty);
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
        destroyDisposable.b(r.a(() -> {
                    TimeIntervalSingle.INSTANCE.checkAllTimer();

                    PosControl.appendStartPosSettingEntity(posSettingEntity);

                    // The result is always true; only completion matters to the success handler.
                    return true;
                })
                        .b(io.reactivex.f.b_2.Cwa())
                        .a(AndroidSchedulers.mainThread())
                        .a((Consumer<Boolean>) success -> {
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
        InputMethodUtils.disableSoftInput(et_search);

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
                PosControl.productAllDeleteOperationLog(selectedAdapter.getSelectedProducts(), 3);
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
            rapidSettlementRepository.setProductData(selectedAdapter.getSelectedProducts());
            rapidSettlementRepository.setPayMark(posActivitySettlementDialogEntity.getPayMark());
            rapidSettlementRepository.setTableNumber(posActivitySettlementDialogEntity);
            rapidSettlementRepository.setRoundingEnabled(posSettingEntity.getSettleSettingEntity().isRoundingEnabled());
            // This path opens no settlement dialog, so rounding starts at 0.0 and no dialog is
            // attached before initSettlement() builds the settlement.
            rapidSettlementRepository.setAmountRounding(0.0);
            rapidSettlementRepository.setSettlementDialog(null);
            rapidSettlementRepository.setSettlementDialogEntity(posActivitySettlementDialogEntity);
            rapidSettlementRepository.initSettlement();


            if (!rapidSettlementRepository.submitSettlement(ToastUtil.formatDate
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
            // A member with ID > 0 in business mode 1 blocks scan-code payment unless hP() returns
            // true; without a member the payment goes ahead.
            if (
                    vipDescription != null
                            && vipDescription.ID > 0
                            && getIxsaliaPreferenceManager().getBusinessMode() == 1
                            && !RootApplication.getIxsaliaPreferenceManager().hP()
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
                            && !RootApplication.getIxsaliaPreferenceManager().hP()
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
        dyCouponSharedViewModel.getBUseMode().observe(this, new DyCouponModeObserver(this));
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
            presentation.setFinishBannerSelected(!settlementFinishButton.isSelected());
        }
        // The search field is reset only while bInitialBarcodeEditText is true.
        if (bInitialBarcodeEditText) {
            initialBarcodeEditText();
        }
        //设置结算
        updateSettleRL();
    }


}
