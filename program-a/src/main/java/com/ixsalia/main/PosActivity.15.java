package com.ixsalia.main;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.entity.PromotionResult;
import com.ixsalia.hardware.HardwareMonitorDialog;
import com.ixsalia.main.adapter.NewPosMainProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.pos.QuickCreateProductDialog;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.setting.MerchantCollectionAccountPaymentActivity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewLqkPageView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.toast.ToastUtils;
import java.util.ArrayList;
import java.util.Map;

public class PosActivity extends PosManagerActivity implements ProductView, TextToSpeech.OnInitListener, ProductOperationListener,
		PosActivityDyCouponFragment.CertificateProductListener {
	ProductTypePanel productTypeAdapter;
	NewPosMainProductAdapter posMainProductAdapter;

	LazyValue<PayQrDialog> settlementDialog = new SettlementDialogHolder(this);
	LazyValue<PosActivityRapidSettlementDialog> rapidSettlementDialog = new RapidSettlementDialogLazy(this);

	com.ixsalia.main.poscache.PosSettingEntity posSettingEntity;
	ProductTypeEntity selectedProductTypeEntitys;
	private boolean scaleCodeAmountProduct;// 判断当前是否扫描称重条码已添加
	private NewLqkPageView pageNum;
	TextView tv_current_item_weight;
	TextView cashSettlementButton;
	View tv_weight_rounding;
	TextView rapidSettlementButton;
	View llRapidSettlement;

	private ConfirmDialog onlyWarningDialog;

	View settlementFinishButton;
	DualScreenPresentation presentation;

	double singleTotalWeight = 0.0;// 连续称重前提下的前一包商品的重量
	long nowContinuousWeighingTime = 0;// 当前连续称重的批次时间

	ScanClearEditText et_search;
	ProductPresenter2 mPresenter;
	private View noType;
	private WaitingDialog waitingDialog;
	PromotionDataLoader mPromotionPresenter;
	SelectedProductAdapter selectedAdapter;
	/**
	 * 标识是否有库存预警
	 */
	private boolean bHasWarning = false;

	Context mContext;
	boolean isSalesOrder;
	PromotionResult posActivityPromotionEntity;
	com.ixsalia.util.anim.NumberAnimator currentProductNa;
	private ListView selectedListView;
	private String threadNameLast;

	QuickCreateProductDialog productQuickCreateDialog = null;
	QuickCreateProductDialog.OnProductCreatedListener callBack = new QuickCreateProductCallback(this);
	private View rlWeightInfo;
	private TextView tvExperienceAScanCodePayment;
    /**
     * 称重状态：0 正常称重，1 秤未连接，2 秤已断开，-1 秤未打开
     */
    int weightInfoState = 0;
    double mWeight;
    com.ixsalia.order.entity.OrderHeader editingPendingOrder = null;
	private io.reactivex.disposables.CompositeDisposable destroyDisposable = new io.reactivex.disposables.CompositeDisposable();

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
		ConfirmDialog leftRight2MessageDialog = new ConfirmDialog(activity, 3, new FirstPaySuccessDialogListener(this));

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
		ConfirmDialog leftRightMessageDialog = new ConfirmDialog(activity, new PayInfoTipListener(this, payType, activity));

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
		ConfirmDialog leftRightMessageDialog = new ConfirmDialog(activity, new SendSmsFailTipListener(this, activity));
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

	private TextView hardwareMonitorLabel;
	private View hardwareMonitorRedDot;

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
                setWeightText("秤已断开");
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
				ToastUtils.INSTANCE.showToast(com.ixsalia.sapphire.R.string.weight_abnormal);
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
				ToastUtils.INSTANCE.showToast(com.ixsalia.sapphire.R.string.pos_product_weight_extra_bigger_than_weight);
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
		com.ixsalia.db.config.IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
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
		if (ToastUtil.isNeedBinding()) {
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
			destroyDisposable.b(OrderQuantityLimitManager.INSTANCE.checkAsync(new RapidSettlementListener(this, verificationCode, backGroundSettlement, autoRapidPrint)));
		}
	}

    private void setConfiguration(com.ixsalia.main.poscache.PosCacheProductEntity posCacheProductEntity) {
    }

    private class DataLoadThread extends Thread {

		@Override
		public void run() {
			super.run();
			// The most recent loader thread records its name, and getData receives it as well.
			threadNameLast = this.getName();

			getData(this.getName());
		}
	}

	public class StockWaringReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as no warning.
			bHasWarning = intent.getBooleanExtra("bHasWarning", false);
			setStockWarningView();
			ToastUtil.println("bHasWarning" + bHasWarning);
		}
	}

	public class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as 0 messages left.
			int smsQuantityLeft = intent.getIntExtra("SMS_QUANTITY_LEFT", 0);
			showSmsWarningDialog(smsQuantityLeft);
		}
	}

	public class ScaleReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The scale is stopped only while its reading is still active.
			if (!NewScaleModel.INSTANCE.isReadDisposed()) {
				tryStopScale(4);
			}
		}
	}

	public class BarcodeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!NewScaleModel.INSTANCE.isReadDisposed()) {
				tryStopScale(5);
			}
		}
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
