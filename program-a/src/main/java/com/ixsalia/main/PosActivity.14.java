package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.ixsalia.CertificationDialog;
import com.ixsalia.PaymentBindingDialog;
import com.ixsalia.BindingStatusDialog;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.sync.SyncManager;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.db.preferences.IxsaliaPreferenceManager;
import com.ixsalia.entity.InstanceHolder;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.member.NfcHelper;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.pos.ReprintActivity;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedJobMonitor;
import com.ixsalia.print.util.escprinter.EscPrinterDriver;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.AutomaticWarningManager;
import com.ixsalia.product.ProductAttributeDialog;
import com.ixsalia.product.scheduler.CacheScheduler;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.common.StringHelper;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.message.request.LqkRequestMessageService;
import com.ixsalia.models.TableModel;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.usbdevice.UsbInputDeviceManager;
import com.ixsalia.wallet.WalletService;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main cash-register screen. It handles the text-to-speech init callback, product list results,
 * product sort and drop-off results, and certificate product queries.
 */
public class PosActivity extends PosManagerActivity implements 
        TextToSpeech.OnInitListener,ProductView,ProductOperationListener,PosActivityDyCouponFragment.CertificateProductListener {
	private NfcHelper nfcReadCard = null;

    LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);

    LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);

	/**
	 * 绑定微信支付热敏提示框
	 */
	private LazyValue<WeChatBindingDialog> bindingWechatDialog = new PosActivityBindingHolder(this);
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

    /**
     * Holds the last keyboard filter text passed to queryProductByFilter.
     */
    private String keyboardSearchText = "";

	BroadcastReceiver changeDataReceiver = new PosActivityReceiver(this);

	BroadcastReceiver takeAwayReceiver = new TakeOutNumsReceiver(this);

    private SmsReceiver smsReceiver;

    BroadcastReceiver accountReceiver = new AccountChangeReceiver(this);

    BroadcastReceiver otherReceiver = new PosStatusReceiver(this);

	BroadcastReceiver csReplyReceiver = new CustomerServiceReplyReceiver(this); //客服回复广播

    /**
     * True only between onResume and onPause.
     */
    boolean resumed = false;

    private View vHasPriceHeader, vNotHasPriceHeader;

	FailedJobMonitor monitor;
	double mWeight;
	/**
	 * True only between onStart and onStop.
	 */
	boolean isShowing;

    private PrintManager printManager;

    /**
     * Stores its own name in threadNameLast before loading and passes the same name to getData.
     */
    private class DataLoadThread extends Thread{
        @Override
        public void run() {
            super.run();
            threadNameLast=getName();
            getData(getName());
        }
    }

    DualScreenPresentation presentation;
	NewPosMainProductAdapter posMainProductAdapter;

    private TextToSpeech textToSpeech;

    private Handler mOnCreateHandler;
	private TextView[] printerTextViews;

    ProductPresenter2 mPresenter;

    private ProductEntity cacheProductEntity = null;

    /**
     * Cleared in onDestroy, which cancels wallet queries still running.
     */
    private CompositeDisposable destroyDisposable = new CompositeDisposable();

    private BarcodeReceiver mBarcodeReceiver;
    private ScaleReceiver mScaleReceiver;

    private boolean isAiQuery;

    private StockWaringReceiver mStockWaringReceiver;
    /**
     * Set to false once the rapid settlement hint has been shown.
     */
    private boolean isFirstLoadRapid = true;

	ProductTypePanel productTypeAdapter;
	SelectedProductAdapter selectedAdapter;
	/**
	 * Both weight flags gate automatic adding in setNewProductData.
	 */
	boolean isTheWeightStable = true;
	boolean isSameTheWeightStable = false;
	private ListView selectedListView;

	ScanClearEditText et_search;
	View llRapidSettlement;
	Context mContext;
	PosSettingEntity posSettingEntity;
	TextView rapidSettlementButton;
	PosSelectVipDialog vipDialog;
	TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	Handler barcodeHandler = new BarcodeHandler(this);
	Runnable checkTakeout;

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
	    SyncCallbackHolder.INSTANCE.setCallback(null);
	    SyncHelper.syncWithDraChannel(SyncCallbackHolder.INSTANCE);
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
		com.zhuge.analysis.b.a_2.getInstance().init(this);
		//个推
		PushManager.getInstance().initialize(getApplicationContext());

        // Printers reconnect only when the failed-job event asks for it.
        FailedJobBroadcaster.getInstance().setObserver(event -> {
            if (event.shouldConnect()) {
                connectPrinters();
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
        	if(ToastUtil.isNeedBinding()){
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
	 * Runs on the Schedulers.Cwa() scheduler. The message id is saved only after a "result" that
	 * parses as true. A failed post, bad JSON or false result leaves it unsaved, and any exception
	 * is only logged.
	 */
	public void queryServerMessage(long lMessageID) {
		final long messageId = lMessageID;
		Schedulers.Cwa().scheduleDirect(() -> {
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("message_id", messageId);
				params.put("version", 1);
				params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());

				NetworkClient client = new NetworkClient();
				String result = client.post(client.buildParams(params), ServerUrls.INSTANCE.interfaceMessage(), 1);
				TrackLogger.INSTANCE.trackInfoLog("queryServerMessage", messageId + " " + result);
				if (!StringHelper.isNull(result)) {
					JSONObject resultObject = new JSONObject(result);
					if (resultObject.has("result")
							&& StringHelper.parseBooleanOrFalse(resultObject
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
		Schedulers.Cwa()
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
						String result = client.post(client.buildParams(params), ServerUrls.INSTANCE.interfaceMessageRate(), 1);
						TrackLogger.INSTANCE.trackInfoLog("requestMessageServiceRequestRate", result);
						if (!StringHelper.isNull(result)) {
							JSONObject resultObject = new JSONObject(result);
							if (resultObject.has("rate")) { //循环检查服务的时间间隔
								int rate = StringHelper.parseInt(resultObject.getString("rate"));
								RootApplication.getIxsaliaPreferenceManager().setMessageRequestRate(rate);
								LqkRequestMessageService.Companion.setRequestRate(rate);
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
		destroyDisposable.b(
			r.a(WalletService::queryAccount)
				.b(Schedulers.Cwa())
				.a(AndroidSchedulers.mainThread())
				.a(walletResult -> clientRapidSettlement(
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
}
