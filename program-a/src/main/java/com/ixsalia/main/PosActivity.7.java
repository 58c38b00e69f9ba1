package com.ixsalia.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.Nullable;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.hardware.HardwareInitializer;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.member.NfcHelper;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.pos.NumberKeyboardListener;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.industry.weiorder.TakeOutGuideActivity;
import com.ixsalia.pos.industry.weiorder.WeshopApi;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.product.StockWarningActivity;
import com.ixsalia.product.StockWarningCache;
import com.ixsalia.product.StockWarningChecker;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.report.ui.TransactionReport;
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.takeaway.ConcretePosMainTakeOut;
import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewPageRecyclerView;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.date.DateFormats;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosActivity extends PosManagerActivity
		implements
			ProductView,
			ProductOperationListener,
			TextToSpeech.OnInitListener,
			PosActivityDyCouponFragment.CertificateProductListener
{
    private boolean bHasWarning;
    DualScreenService dualScreenService;
    ScanClearEditText et_search;
    private IconFontToggleButton iKeyboard;
    private boolean isSelectMember;
    ImageCheckBox iv_keyBoard;
    NumberKeyboardListener kocl;
    private IconDotTextView lMyOrder;
    private IconDotTextView lTagPrint;
    private View llKeyboard;
    private View llOpenCashBox;
    private IconDotTextView llStockManage;
    private View llWarningHint;
    private View ll_keyBoard;
    private View ll_warning_info_one;
    private View ll_warning_info_three;
    private View ll_warning_info_two;
    private View ll_weight_top;
    private Handler mOnCreateHandler;
    PosSettingEntity posSettingEntity;
    DualScreenPresentation presentation;
    private View product_body_c;
    View rSettlementMessage;
    private View rlNetworkHelp;
    private View rlPrintTag;
    private View rlSettlement;
    private View rlWeightInfo;
    private NewPageRecyclerView rvProductList;
    SelectedProductAdapter selectedAdapter;
    View settlementFinishButton;
    TagLabelPresenter tagTemplatePrintManager;
    TextView tvDataNeedDownLoad;
    private TextView tvKeyboardHint;
    ToggleButton tvNoNameProduct;
    private TextView tv_Check;
    TextView tv_current_item_weight;
    private TextView tv_top_weight;
    private TextView tv_weight;
    View tv_weight_rounding;
    private View vHasPriceHeader;
    private View vNotHasPriceHeader;
    private NfcHelper nfcReadCard = null;
    private LazyValue<ProductFilterDialog> keycodeSearchFilterDialogLazy =
            new PosKeyboardHintHolder(this);
    private LazyValue<WeChatBindingDialog> upgradeToIndividualMerchantDialog =
            new PosHolderInitializer(this);
    private CompositeDisposable destroyDisposable = new CompositeDisposable();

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
                    .show(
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
        destroyDisposable.b(
                r
                        .a(
                                () ->
                                        HardwareInitializer.initialize(getApplicationContext()))
                        .b(Schedulers.Cwa())
                        .a(AndroidSchedulers.mainThread())
                        .a((Consumer<Boolean>) o -> {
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
        destroyDisposable.b(
                r
                .a(() -> {
                    ScaleEntity v = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
                    if (!v.isOpenWeigh()) {
                        // ScaleEntity is copied with only the first flag changed. All other scale
                        // settings are carried over unchanged.
                        ScaleEntity scaleEntity = v.copy(
                                true,
                                v.isOpenPosScale(),
                                v.isOpenSocketPosScale(),
                                v.getScaleCompanyType(),
                                v.getScaleCompanyAddress(),
                                v.getScaleSocketDevice(),
                                v.getScaleSocketAlias(),
                                v.getIdentifier()
                        );
                        RootApplication.getIxsaliaPreferenceManager().setScaleEntity(scaleEntity);
                        PosSettings.getInstance().setOpenWeigh(true);
                        return "";
                    } else {
                        return "";
                    }
                })
                .b(Schedulers.Cwa())
                .a(AndroidSchedulers.mainThread())
                .a((Consumer<String>) o -> clickWeighButton(), (Consumer<Throwable>) throwable -> printErrorMessage(throwable)));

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
            presentation.setFinishBannerSelected(!settlementFinishButton.isSelected());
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

            destroyDisposable.b(
                    r
                            .a(
                                    () -> {
                                        // Settings are read off the main thread. The views are
                                        // only touched in the consumer below, on the main thread.
                                        int foodPrinting =
                                                PosSettings.getInstance().getFoodPrinting();
                                        boolean isAdvertising =
                                                PosSettings.getInstance().isAdvertising();
                                        return Pair.create(foodPrinting, isAdvertising);
                                    })
                            .b(Schedulers.Cwa())
                            .a(AndroidSchedulers.mainThread())
                            .a(new Consumer<Pair>() {

                                @Override
                                public void accept(Pair pair) throws Exception {
                                    showRxPosSelectHeader((int) (pair.first));
                                    // The adapter learns of the presentation only after the header
                                    // mode is applied.
                                    selectedAdapter.setPresentation(presentation);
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
        llStockManage.showDot(StockWarningCache.getWarningProducts().size() > 0);
        StockWarningChecker.check(this);
        bHasWarning = RootApplication.getIxsaliaPreferenceManager().hasStockWarning();
        setStockWarningView();
        // Stock management shows only when stock is on and the user may manage stock.
        llStockManage.setVisibility(posSettingEntity.isStockOn() && posSettingEntity.getPermissionUserEntity().canManageStock ? View.VISIBLE : View.GONE);
        tvNoNameProduct.setVisibility(posSettingEntity.getPermissionUserEntity().canSellNoNameProduct ? View.VISIBLE : View.GONE);
        initPromotion();
    }

}
