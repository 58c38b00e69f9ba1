/*
 * Drives the point-of-sale cart list: productData holds the lines, getView draws each one, and
 * every change runs through a refresh chain that rebuilds per-type totals, reprices the whole
 * order in recalculateTotals and writes the summary views, customer display and second screen.
 * When the callback reports sales mode, productPromotionStates and memberPromotionMap track each
 * product's quantity and promotion, so rows can be split or merged under half-price,
 * discount-price and discount promotions; otherwise a single promotion applies. Gift rows are
 * added and removed beside the lines that earn them. The constructor attaches the header and the
 * adapter, and setSummaryViews must be called before any total is shown.
 */
package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.ixsalia.db.PosSettings;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.GiftProductEntity;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.pricecalculation.entity.OrderDiscountSet;
import com.ixsalia.db.pricecalculation.entity.OrderPromotionInfoEntity;
import com.ixsalia.db.pricecalculation.entity.PromotionDiscount;
import com.ixsalia.db.pricecalculation.entity.PromotionSet;
import com.ixsalia.db.pricecalculation.logic.Order;
import com.ixsalia.db.pricecalculation.logic.OrderPrice;
import com.ixsalia.db.pricecalculation.logic.OrderProductEntity;
import com.ixsalia.db.pricecalculation.logic.OrderTypeEntity2;
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.ProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotionprice.PromotionTypeUtil;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.db.util.LogSwitch;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.entity.PromotionResult;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.poscache.SettingEntity;
import com.ixsalia.pos.hardware.DisplaySettingRepository;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.product.dialog.SelectBatchDialog;
import com.ixsalia.product.dialog.SelectSupplierDialog;
import com.ixsalia.product.dialog.StockNumDialog;
import com.ixsalia.product.models.SupplierEntity;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.promotion.pricing.PromotionCalculator;
import com.ixsalia.promotion.data.entity.SelectProductInfo;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.GradeInputDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.view.CustomerRelativeCheckLayout;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.logger.Logger2;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectedProductAdapter extends BaseAdapter {
    /**
     * When true, checkStockEnough lets a line through even when the available stock is below the
     * required quantity.
     */
    public boolean allowNegativeStock;
    private boolean footerVisible;
    private boolean showBarcode;
    /**
     * Made visible by updatePaidAmount only while the change is non-zero, and hidden again when it
     * is zero.
     */
    private TextView oddChangeView; // 找零金额框
    /**
     * The most recent dialog built by showGiftSelectDialog; the earlier ones wait in
     * giftDialogQueue until their turn comes.
     */
    @Nullable
    private MultiSelectDialog giftSelectDialog;
    /**
     * Set by setPromotionResult; getPromotionEntities reads its list from it and returns null
     * while it is unset.
     */
    private PromotionResult promotionCollection;
    private int priceMode;
    /**
     * Offers the gift rows built by applySinglePromotion; the row the cashier picks is passed to
     * GiftProductSelectListener.
     */
    private MultiSelectDialog<PosActivityProductEntity> giftProductDialog;
    /**
     * Written on every recalculateTotals run: the total that gift-amount payment may cover, plus
     * the promotion amounts that also allow it.
     */
    public double sumAmountAllowGiftPay;
    public double orderPromotionAmountAllowGiftPay;
    /**
     * The order total after discounts, as priced by recalculateTotals; this is the figure the
     * summary, the customer display and the second screen show.
     */
    public double totalDiscount;
    public double totalDiscountAllowPromotion;
    public double priceAdjustment;
    public int unusedCounter;
    /**
     * Service charge figures are copied from the priced order and from the settings on each
     * recalculateTotals run.
     */
    public double amountServiceCharge;
    public double serviceChargeRatio;
    private boolean takingPendingOrder;
    private boolean pendingOrderLoaded;
    private boolean lastProduct;
    /**
     * Handed to every PosActivityProductEntity this class builds, including gift rows and split
     * rows, so it must be set before any of those are made.
     */
    private AttributePriceRuleSetting attributePriceRuleSetting;
    //是否存在待完成的赠送dialog
    public boolean pendingGiftDialogShown;
    /**
     * Set by recalculateProductTotals when a line outside all promotions has a summed sales volume
     * that differs from its buy-gift volume.
     */
    public boolean hasPromotionSales;
    /**
     * Sum over non-negative lines of their extraCoupon value (see getExtraCoupon) times their
     * quantity.
     */
    public double extraCouponAmount;
    /**
     * memberPointAmount and nonMemberPointAmount split the tax-inclusive amounts of non-negative
     * lines by whether each line takes part in member points.
     */
    public double memberPointAmount;
    public double nonMemberPointAmount;
    /**
     * Zeroed whenever order gift rows are removed, and when a deleted line was an order gift row.
     */
    public double formBuyOrderGiftAmount;
    public boolean isOpenMemberPrice;
    private boolean isSaleOrder;
    public boolean isSelectMember;
    private TextView promotionTextView;
    /**
     * Stored by setPromotionEntities and returned by getPromotionList; resetPromotionsAndRefresh
     * sets it back to null.
     */
    private List<PromotionEntity> promotionList;
    private TextView taxTextView;
    /**
     * Created the first time a return quantity is edited and reused on every later opening.
     */
    private GradeInputDialog mGradeDialog;
    /**
     * Only filled by setSummaryViews when the tax resource flag is on; it stays null otherwise.
     */
    private String taxLabel;
    /**
     * Null when no second screen is attached; every use in this class checks it first.
     */
    @Nullable
    DualScreenPresentation dualScreenDisplay;
    /**
     * Tax-exclusive order promotion total. recalculateTotals rebuilds it from zero, and the value
     * of any order gift rows added afterwards is then added on top.
     */
    public double orderPromotionAmount;
    /**
     * Sum of getDiscountAmount over buy-gift and discount lines, set at the end of
     * recalculateProductTotals.
     */
    public double productPromotionAmount;
    /**
     * Order promotions used in sales mode, while promotionEntity is the single promotion used
     * otherwise; resetPromotionsAndRefresh nulls both.
     */
    public List<PromotionEntity> promotionEntities;
    public PromotionEntity promotionEntity;
    /**
     * Item count shown in the summary; a weighed line counts as one item whatever its weight.
     */
    public double qty;
    public String serviceChargeName;
    private TextView sumAmount;
    public double sumAmountContainTaxOfAddPrice;
    public double sumAmountOfNoTax;
    public double sumAmountOfNoTaxAllowPromotion;
    SelectSupplierDialog supplierDialog;
    StockNumDialog priceEditDialog;
    private TextView tvTagTotalQty;
    SelectBatchDialog batchDialog;
    public double unJoinProductPromotionAmount;
    private VipEntity vipEntity;
    /**
     * Passed to the edit dialog for a single opening, then reset to false by editCheckedProduct.
     */
    private boolean weightRounding;
    private boolean footerShown;
    public boolean memberMode;
    private Logger2 logger = new Logger2(SelectedProductAdapter.class.getName());
    /**
     * Type id, as a string, under which lines of type 500000 are grouped when the callback asks
     * for the default type.
     */
    private String defaultProductTypeID = "";
    /**
     * The lines the list shows, in display order; an index here is the checked list position minus
     * the header row count.
     */
    final ArrayList<PosActivityProductEntity> productData = new ArrayList<>();
    /**
     * Gift rows added by expandBuyGiftProducts, kept so that removeBuyGiftProducts can find and
     * drop them again.
     */
    private final ArrayList<PosActivityProductEntity> buyGiftList = new ArrayList<>();
    //待确认记录
    private final ArrayList<PosActivityProductEntity> pendingRecordList = new ArrayList<>();
    /**
     * Per product id, the product promotions it may take; PromotionCalculator reads it to choose
     * and look up a promotion, and an entry is dropped with its state entry when the product's
     * quantity reaches zero.
     */
    private final HashMap<Long, ArrayList<ProductPromotionEntity>> memberPromotionMap = new HashMap<>();
    /**
     * Per product id, the running quantity and amount plus the used half-price and discount-price
     * quantities across all of its rows; only kept up in sales mode.
     */
    final HashMap<Long, SelectProductInfo> productPromotionStates = new HashMap<>();
    private boolean mFooterEnabled = true;
    /**
     * Gift choice dialogs waiting their turn; the head of the queue is the one on screen, and
     * dismissNextGiftDialog removes it and shows the next.
     */
    public List<MultiSelectDialog> giftDialogQueue = new ArrayList<>();
    /**
     * False while a queued gift dialog is on screen, so newly made dialogs are only queued and not
     * shown.
     */
    private boolean giftDialogAllowed = true;
    /**
     * Promotion name and formatted amount for the summary line; the line only shows when both are
     * non-empty.
     */
    private String mTvPromotionName = "";
    private String mTvPromotionAmount = "";
    private double promotionDiscount = 0.0;
    /**
     * When false, refreshList and the gift dialog cancel path skip asking the callback to rerun
     * promotions.
     */
    private boolean promotionRefreshEnabled = true;
    /**
     * Set when new promotions are handed in and cleared after the next recalculateTotals, so their
     * gift rows or gift dialog are built only once.
     */
    private boolean isNewPromotion = false;
    private boolean onlinePromotion = false;
    private boolean discountChanged = false;
    /**
     * Doubles as the row view type; types 1, 2 and 3 change which row buttons show, and type 3
     * hides amounts when stock price permission is missing.
     */
    private int orderType = 0;
    /**
     * When false, the price field can only be focused for lines whose price type is 1.
     */
    boolean useBatchPrice = false;
    /**
     * Checked only together with order type 3, where its absence hides amounts in rows and the
     * summary.
     */
    boolean hasStockPricePermission = false;
    boolean priceOnlyFlag = false;
    /**
     * When true, a weight update first asks for confirmation through a dialog before reading the
     * scale.
     */
    boolean weightConfirmRequired = false;
    public HashMap<Long, Double> productTypeSalesVolumesMap = new HashMap<>();
    public HashMap<Long, OrderTypeEntity2> productTypeAmountMap = new HashMap<>();
    /**
     * Weight confirmation dialog, created on first need and reused afterwards.
     */
    ConfirmDialog dialog = null;
    ActivityRoot mActivity;
    SelectedProductCallback mCallback;
    private SettingEntity adapterConfig;
    /**
     * Told onComplete when a delete leaves lines in the cart but none with a positive quantity.
     */
    private ActionCallback parentCallback;
    private ListView selectedListView;
    /**
     * Pending-order footer: attached while the footer flag is off, the cart has lines, it is a
     * sale order, and both footerShown and mFooterEnabled are true.
     */
    private View footerView;
    //取消待确认订单页面
    private View cancelPendingFooter;
    /**
     * Add-dish footer, used by the footer-flag path when the callback is not in sales mode.
     */
    private View addDishFooterView;
    private LinearLayout addDishCompleteButton;
    /**
     * Currency symbol put before every money text; onSymbolChanged reads it again.
     */
    private String symbol;
    private ProductAttributeDialog productSearchPanel;
    private SelectedEditProductDialog productEditDialog;

    /**
     * Builds the three footers and the two dialogs, then adds a header row and makes this the
     * list's adapter. With the header added before setAdapter, every list position is offset by
     * the header count, which getCheckedProductIndex and selectProductPosition account for.
     */
    public SelectedProductAdapter(ActivityRoot mActivity, ActionCallback actionCallback, ListView selectedListView,
            SettingEntity adapterConfig, SelectedProductCallback mCallback) {
        this.mActivity = mActivity;
        this.mCallback = mCallback;
        this.adapterConfig = adapterConfig;
        parentCallback = actionCallback;
        defaultProductTypeID = ToastUtil.getDefaultProductTypeId();
        // Starts at order type 0 without notifying, since nothing has been drawn yet.
        setOrderType(false, 0);
        this.selectedListView = selectedListView;

        footerView = View.inflate(mActivity, R.layout.pos_activity_selected_footer, null);
        footerView.setClickable(true);
        footerView.findViewById(R.id.pending_order_button).setOnClickListener(new ProductClickListener(this));

        cancelPendingFooter = View.inflate(mActivity, R.layout.pos_activity_cancel_selected_footer, null);
        LinearLayout mButtonCancelPendingOrder = (LinearLayout) cancelPendingFooter.findViewById(R.id.ll_cancel_pending_order_button);
        mButtonCancelPendingOrder.setOnClickListener(new OuterClickListener(this, actionCallback));

        addDishFooterView = View.inflate(mActivity, R.layout.pos_activity_add_dish_footer, null);
        LinearLayout addDishCancelButton = (LinearLayout) addDishFooterView.findViewById(R.id.ll_add_dish_cancel);
        addDishCancelButton.setOnClickListener(new PayClickListener(this, actionCallback));
        addDishCompleteButton = (LinearLayout) addDishFooterView.findViewById(R.id.ll_add_dish_complete);
        addDishCompleteButton.setOnClickListener(new ProductDetailClickListener(this));

        symbol = RootApplication.getCurrencySymbol2();

        // One listener object serves both the attribute panel and the edit dialog, so both report
        // back the same way.
        ProductOperationListener productOperationListener = new ProductOperationListener(this, mCallback, adapterConfig);
        productSearchPanel = new ProductAttributeDialog(this.mActivity, productOperationListener);
        productEditDialog = new SelectedEditProductDialog(mActivity, productOperationListener, new ArrayList<>());
        productEditDialog.setOnDismissListener(new DialogDismissListener(this));

        // The header must be added before setAdapter below, so that the list wraps this adapter
        // together with the header row.
        View headerView = View.inflate(this.mActivity, com.ixsalia.db.R.layout.listview_headview_10500, null);
        headerView.setClickable(true);
        this.selectedListView.addHeaderView(headerView);
        this.selectedListView.setAdapter(this);
        // Single choice lets the checked row stand for the line that the row buttons, dialogs and
        // delete all act on.
        this.selectedListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.selectedListView.setOnItemClickListener(new TrackingItemClickListener(this));
    }

    /**
     * Sales-mode follow-up to pricing: builds gift rows for the buy-product (type 5) and
     * order-amount (type 4) gift promotions among promotionEntities, then fills the summary
     * promotion text. It returns the amount rounded through the money formatter when there is any
     * discount or deduction; otherwise the text is cleared and the amount is returned unchanged.
     * It runs inside recalculateTotals, and refreshListAfterChange, which it calls for each gift,
     * does not reprice.
     */
    private double applyPromotionEntities(double promotionAmount) {
        PromotionEntity giftByProductPromotion = null;
        PromotionEntity giftByAmountPromotion = null;
        double deductAmount = 0.0;
        // Only the last promotion of type 4 and the last of type 5 are kept, while the deduction
        // amounts of all promotions are summed.
        for (PromotionEntity item : promotionEntities) {
            if (4 == item.getPromotionType()) {
                giftByAmountPromotion = item;
            } else if (5 == item.getPromotionType()) {
                giftByProductPromotion = item;
            }
            deductAmount += item.getDeductAmount();
        }
        // Old order gift rows are removed first so rebuilding does not add them twice; if that
        // empties the cart, the footer is updated.
        boolean hadProducts = !productData.isEmpty();
        removeFormBuyOrderGifts();
        boolean empty = productData.isEmpty();
        if (hadProducts && empty) {
            updateFooterVisibility();
        }
        // 买指定商品送商品
        if (giftByProductPromotion != null && 5 == giftByProductPromotion.getPromotionType() && isNewPromotion) {
            // Type 5: each listed gift product that is also in the cart is checked against its own
            // buy number, by index into the parallel arrays.
            GiftProductEntity giftProduct = giftByProductPromotion.getGiftProduct();
            if (giftProduct != null) {
                long[] productIds = giftProduct.getGiftProductIds();
                double[] buyNums = giftProduct.getBuyNums();
                double[] giftNums = giftProduct.getGiftNums();
                double[] giftTotalNums = giftProduct.getGiftTotalNums();
                double[] usedGiftNums = giftProduct.getUsedGiftNums();
                HashMap<Long, SelectProductInfo> states = getProductPromotionStates();
                int reached = 0;
                for (int i = 0; i < productIds.length; i++) {
                    long productId = productIds[i];
                    if (states.containsKey(productId)) {
                        SelectProductInfo info = states.get(productId);
                        if (reached == 0) {
                            reached = info.getProductQty() >= buyNums[i] ? 1 : 0;
                        }
                    }
                }
                // A listed product earns gifts only when its cart quantity reaches its buy number.
                if (productIds != null && productIds.length > 0) {
                    for (int i = 0; i < productIds.length; i++) {
                        long productId = productIds[i];
                        if (states.containsKey(productId)) {
                            SelectProductInfo info = states.get(productId);
                            if (!(info.getProductQty() < buyNums[i])) {
                                int times;
                                // Cyclic promotions give one set per whole multiple of the buy
                                // number: a quantity of 7 with a buy number of 3 gives times 2;
                                // non-cyclic ones give one set.
                                if (giftByProductPromotion.isCyclicCalc()) {
                                    times = (int) (info.getProductQty() / buyNums[i]);
                                } else {
                                    times = 1;
                                }
                                double giftQty = giftNums[i] * times;
                                // A positive total cap limits the gift to what is left of it: with
                                // gift number 1, times 2, cap 5 and 4 already used, giftQty
                                // becomes 1. A cap of zero or less means no limit.
                                if (!(giftTotalNums[i] <= 0.0)) {
                                    double remaining = giftTotalNums[i] - usedGiftNums[i];
                                    if (!(remaining > giftQty)) {
                                        giftQty = remaining;
                                    }
                                }
                                // Nothing left to give skips this product.
                                if (!(giftQty > 0.0)) {
                                    continue;
                                }
                                // The gift is the bought product itself, loaded by its id.
                                List<ProductEntity> products = new ProductBusinessModel(mActivity)
                                        .getProductsByIds(new long[]{productId});
                                GiftAndDiscountProductInfoEntity.Builder infoBuilder = new GiftAndDiscountProductInfoEntity.Builder();
                                infoBuilder.setGiftNum(giftQty);
                                infoBuilder.setGiftTotalNum(giftTotalNums[i]);
                                GiftAndDiscountProductInfoEntity giftInfo = infoBuilder.build();
                                ArrayList<GiftAndDiscountProductInfoEntity> giftInfoList = new ArrayList<>();
                                giftInfoList.add(giftInfo);
                                PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder promotionBuilder = new PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder();
                                promotionBuilder.withGiftAndDiscountProductInfoEntities(giftInfoList);
                                promotionBuilder.withGiftProduct(true);
                                promotionBuilder.withProductPromotion(true);
                                promotionBuilder.withPromotionID(giftByProductPromotion.getID());
                                promotionBuilder.withOrderGiftProduct(true);
                                PosActivityProductPromotionEntity giftPromotion = promotionBuilder.build();
                                List<PosActivityProductEntity> giftProducts = new ArrayList<>();
                                for (ProductEntity product : products) {
                                    // The promotion's extra charge is spread over the gift
                                    // quantity to give the gift unit price; the product carries
                                    // that price while the row is built, and the row's price is
                                    // then set back to the original.
                                    double giftPrice = giftByProductPromotion.getAddAmount() / giftQty;
                                    double price = product.getPrice();
                                    product.setPrice(giftPrice);
                                    PosActivityProductEntity giftEntity = new PosActivityProductEntity(product,
                                            attributePriceRuleSetting);
                                    product.setMemberPrice(giftPrice);
                                    giftEntity.setPrice(price);
                                    // Taxes are loaded without repricing because
                                    // calculationValueAmount runs below once quantity and gift
                                    // price are set.
                                    loadTaxList(giftEntity, false);
                                    giftEntity.setSalesVolumes(giftQty);
                                    giftEntity.setGiftPrice(giftPrice);
                                    giftEntity.setPosActivityProductPromotionEntity(giftPromotion);
                                    giftEntity.calculationValueAmount();
                                    giftProducts.add(giftEntity);
                                }
                                // Only the first built row is added to the cart.
                                PosActivityProductEntity firstGift = giftProducts.get(0);
                                productData.add(firstGift);
                                // Selection moves to the last positive line, the list is redrawn,
                                // and the gift's saving is added to the order promotion totals,
                                // the gift-pay total only when the row allows gift payment.
                                selectProductPosition(false, 0);
                                refreshListAfterChange(true, firstGift);
                                orderPromotionAmount += getDiscountAmount(firstGift);
                                orderPromotionAmountAllowGiftPay += firstGift.isAllowedGiftAmountPay() ? getDiscountAmount(firstGift) : 0.0;
                            }
                        }
                    }
                }
            }
        }
        // 满额送商品
        if (giftByAmountPromotion != null && 4 == giftByAmountPromotion.getPromotionType() && isNewPromotion) {
            // Type 4: gifts depend on the qualifying amount instead of the quantity of a product.
            GiftProductEntity giftProduct = giftByAmountPromotion.getGiftProduct();
            if (giftProduct != null) {
                long[] productIds = giftProduct.getGiftProductIds();
                if (productIds != null && productIds.length > 0) {
                    // The first value from computeDiscountTotals is taken as the qualifying
                    // amount; cyclic promotions give one set per whole multiple of the minimum buy
                    // amount.
                    double[] typeAmounts = PromotionCalculator.INSTANCE.computeDiscountTotals(giftByAmountPromotion,
                            productTypeSalesVolumesMap, productTypeAmountMap);
                    int times;
                    if (giftByAmountPromotion.isCyclicCalc()) {
                        times = (int) (typeAmounts[0] / giftByAmountPromotion.getMinBuyAmount());
                    } else {
                        times = 1;
                    }
                    double giftQty;
                    // A total cap of zero or less gives gift amount times times; otherwise the
                    // result is limited to the cap minus what was already used.
                    if (giftProduct.getGiftProductTotalNum() <= 0.0) {
                        giftQty = giftByAmountPromotion.getGiftAmount() * times;
                    } else {
                        double remaining = giftProduct.getGiftProductTotalNum() - giftProduct.getUsedGiftTotalNum();
                        if (remaining < giftByAmountPromotion.getGiftAmount() * times) {
                            giftQty = giftProduct.getGiftProductTotalNum() - giftProduct.getUsedGiftTotalNum();
                        } else {
                            giftQty = giftByAmountPromotion.getGiftAmount() * times;
                        }
                    }
                    // All gift product ids are loaded, but only the first resulting row is added
                    // below.
                    List<ProductEntity> products = new ProductBusinessModel(mActivity).getProductsByIds(productIds);
                    GiftAndDiscountProductInfoEntity.Builder infoBuilder = new GiftAndDiscountProductInfoEntity.Builder();
                    infoBuilder.setGiftNum(giftQty);
                    infoBuilder.setGiftTotalNum(giftByAmountPromotion.getGiftProductTotalNum());
                    GiftAndDiscountProductInfoEntity giftInfo = infoBuilder.build();
                    ArrayList<GiftAndDiscountProductInfoEntity> giftInfoList = new ArrayList<>();
                    giftInfoList.add(giftInfo);
                    PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder promotionBuilder = new PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder();
                    promotionBuilder.withGiftAndDiscountProductInfoEntities(giftInfoList);
                    promotionBuilder.withGiftProduct(true);
                    promotionBuilder.withProductPromotion(true);
                    promotionBuilder.withPromotionID(giftByAmountPromotion.getID());
                    promotionBuilder.withOrderGiftProduct(true);
                    PosActivityProductPromotionEntity giftPromotion = promotionBuilder.build();
                    List<PosActivityProductEntity> giftProducts = new ArrayList<>();
                    for (ProductEntity product : products) {
                        double giftPrice = giftByAmountPromotion.getAddAmount() / giftQty;
                        double price = product.getPrice();
                        product.setPrice(giftPrice);
                        PosActivityProductEntity giftEntity = new PosActivityProductEntity(product,
                                attributePriceRuleSetting);
                        product.setMemberPrice(giftPrice);
                        giftEntity.setPrice(price);
                        loadTaxList(giftEntity, false);
                        giftEntity.setSalesVolumes(giftQty);
                        giftEntity.setGiftPrice(giftPrice);
                        giftEntity.setPosActivityProductPromotionEntity(giftPromotion);
                        giftEntity.calculationValueAmount();
                        giftProducts.add(giftEntity);
                    }
                    PosActivityProductEntity firstGift = giftProducts.get(0);
                    productData.add(firstGift);
                    selectProductPosition(false, 0);
                    refreshListAfterChange(true, firstGift);
                    orderPromotionAmount += getDiscountAmount(firstGift);
                    orderPromotionAmountAllowGiftPay += firstGift.isAllowedGiftAmountPay() ? getDiscountAmount(firstGift) : 0.0;
                }
            }
        }
        // When both the amount and the deductions are zero or negative, the summary promotion text
        // is cleared. Otherwise the amount is shown with the currency symbol, and the returned
        // value is the amount rounded through the same formatter.
        if (!(promotionAmount > 0.0) && !(deductAmount > 0.0)) {
            clearPromotionInfo();
        } else {
            String amountText = symbol + ToastUtil.formatMoney(mActivity, Double.valueOf(promotionAmount), true);
            promotionAmount = ToastUtil.toDouble(ToastUtil.formatNumber(Double.valueOf(promotionAmount), true, false));
            mTvPromotionAmount = ToastUtil.styleAmount(amountText).toString();
            promotionDiscount = promotionAmount;
            StringBuilder builder = new StringBuilder();
            // Only promotion types 1 and 2 are named in the summary line, joined with commas.
            for (PromotionEntity item : promotionEntities) {
                if (item.getPromotionType() != 2 && item.getPromotionType() != 1) {
                    continue;
                }
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(item.getName());
            }
            mTvPromotionName = builder.toString();
        }
        return promotionAmount;
    }

    /**
     * Non-sales-mode counterpart for the single promotionEntity. A new type 4 promotion builds one
     * gift row per gift product and lets the cashier pick one in a dialog instead of adding it
     * directly. The summary text is then set as in applyPromotionEntities, using this promotion's
     * name.
     */
    private double applySinglePromotion(double promotionAmount) {
        double deductAmount = promotionEntity.getDeductAmount();
        if (4 == promotionEntity.getPromotionType() && isNewPromotion) {
            GiftProductEntity giftProduct = promotionEntity.getGiftProduct();
            if (giftProduct != null) {
                long[] productIds = giftProduct.getGiftProductIds();
                if (productIds != null && productIds.length > 0) {
                    // Every gift row gets the same fixed gift quantity, and the extra charge
                    // divided by it gives the gift unit price.
                    double giftProductNum = giftProduct.getGiftProductNum();
                    List<ProductEntity> products = new ProductBusinessModel(mActivity).getProductsByIds(productIds);
                    GiftAndDiscountProductInfoEntity.Builder infoBuilder = new GiftAndDiscountProductInfoEntity.Builder();
                    infoBuilder.setGiftNum(giftProductNum);
                    infoBuilder.setGiftTotalNum(promotionEntity.getGiftProductTotalNum());
                    GiftAndDiscountProductInfoEntity giftInfo = infoBuilder.build();
                    ArrayList<GiftAndDiscountProductInfoEntity> giftInfoList = new ArrayList<>();
                    giftInfoList.add(giftInfo);
                    PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder promotionBuilder = new PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder();
                    promotionBuilder.withGiftAndDiscountProductInfoEntities(giftInfoList);
                    promotionBuilder.withGiftProduct(true);
                    promotionBuilder.withProductPromotion(true);
                    promotionBuilder.withPromotionID(promotionEntity.getID());
                    promotionBuilder.withOrderGiftProduct(true);
                    PosActivityProductPromotionEntity giftPromotion = promotionBuilder.build();
                    List<PosActivityProductEntity> giftProducts = new ArrayList<>();
                    for (ProductEntity product : products) {
                        double giftPrice = promotionEntity.getAddAmount() / giftProductNum;
                        double price = product.getPrice();
                        product.setPrice(giftPrice);
                        PosActivityProductEntity giftEntity = new PosActivityProductEntity(product,
                                attributePriceRuleSetting);
                        product.setMemberPrice(giftPrice);
                        giftEntity.setPrice(price);
                        loadTaxList(giftEntity, false);
                        giftEntity.setSalesVolumes(giftProductNum);
                        giftEntity.setGiftPrice(giftPrice);
                        giftEntity.setPosActivityProductPromotionEntity(giftPromotion);
                        giftEntity.calculationValueAmount();
                        giftProducts.add(giftEntity);
                    }
                    giftProductDialog = new MultiSelectDialog<>(mActivity, giftProducts, new GiftProductSelectListener(this));
                    // The cashier must choose or cancel; touching outside the dialog does not
                    // close it.
                    giftProductDialog.setCanceledOnTouchOutside(false);
                    giftProductDialog.show();
                }
            }
        }
        if (!(promotionAmount > 0.0) && !(deductAmount > 0.0)) {
            clearPromotionInfo();
        } else {
            String amountText = symbol + ToastUtil.formatMoney(mActivity, Double.valueOf(promotionAmount), true);
            promotionAmount = ToastUtil.toDouble(ToastUtil.formatNumber(Double.valueOf(promotionAmount), true, false));
            mTvPromotionAmount = ToastUtil.styleAmount(amountText).toString();
            promotionDiscount = promotionAmount;
            mTvPromotionName = promotionEntity.getName();
        }
        return promotionAmount;
    }

    /**
     * Quantity a discount-price promotion still allows for a product: its gift number, capped by
     * total minus buy number when the total is positive. Example: total 10, buy number 8, gift
     * number 3 gives 2. Returns 0 when the product has no matching promotion.
     */
    private double getAvailableGiftQty(long productId, long promotionId) {
        ProductPromotionEntity selectedGiftProduct = PromotionCalculator.INSTANCE.findPromotion(
                memberPromotionMap.get(Long.valueOf(productId)),
                promotionId
        );
        if (selectedGiftProduct == null) {
            return 0.0;
        }
        if (selectedGiftProduct.getGiftTotalNum() <= 0.0) {
            return selectedGiftProduct.getGiftNum();
        }
        if (selectedGiftProduct.getGiftTotalNum() - selectedGiftProduct.getBuyNum() < selectedGiftProduct.getGiftNum()) {
            return selectedGiftProduct.getGiftTotalNum() - selectedGiftProduct.getBuyNum();
        }
        return selectedGiftProduct.getGiftNum();
    }

    /**
     * Opens the edit dialog for the checked line, refusing gift rows, meal set children and
     * pending-order lines with a toast. With autoFocusPrice the price field gets focus, which
     * needs batch price mode or a line of price type 1.
     */
    private void editCheckedProduct(boolean autoFocusPrice) {
        int index = getCheckedProductIndex();
        if (index < 0) {
            return;
        }
        PosActivityProductEntity product = productData.get(index);
        if (product == null) {
            ToastUtil.println("点击选中的商品时，是空白。这里不会进来");
            return;
        }
        //赠送商品不允许操作
        if (product.isGiftProduct()) {
            ToastUtil.showResToast(R.string.pos_product_gift_product_no_operable);
            return;
        }
        if (product.isProductOfMealSet()) {// 如果是套餐下的子商品
            ToastUtil.showResToast(R.string.pos_product_mealset_product_no_operable);
            return;
        }
        if (product.isFromPendingOrder()) {
            ToastUtil.showResToast(R.string.pos_hold_edit_tip);
            return;
        }
        if (autoFocusPrice) {
            if (!useBatchPrice && product.getPriceType() != 1) {
                ToastUtil.showResToast(com.ixsalia.db.R.string.pos_no_access_mainSetting);
            } else {
                productEditDialog.showEditProductWithPriceFocus(null, product, useBatchPrice, weightRounding, priceOnlyFlag);
            }
        } else {
            productEditDialog.showEditProduct(null, product, useBatchPrice, weightRounding, priceOnlyFlag);
        }
        // weightRounding applies to this one opening only.
        weightRounding = false;
    }

    /**
     * Walks every line to rebuild the item count, coupon and point amounts, and the per-type
     * amount and volume maps used by order gift promotions. Lines under a product promotion,
     * member price or buy-gift stay out of the type maps; their saving goes into
     * productPromotionAmount instead. Negative (returned) lines add to no count or amount, but
     * still create their type entry when outside promotions.
     */
    private void recalculateProductTotals() {
        qty = 0.0;
        extraCouponAmount = 0.0;
        memberPointAmount = 0.0;
        nonMemberPointAmount = 0.0;
        productTypeSalesVolumesMap.clear();
        productTypeAmountMap.clear();
        hasPromotionSales = false;
        boolean useDefaultType = mCallback.useDefaultProductType();
        double productDiscount = 0.0;
        for (PosActivityProductEntity entity : productData) {
            double salesVolumes = entity.getSalesVolumes();
            long typeId;
            // 类别500000的商品按默认类别统计
            if (useDefaultType && entity.getTypeID() == 500000L) {
                // Lines of type 500000 are grouped under the default type when the callback asks
                // for it.
                typeId = StringUtils.parseLong(defaultProductTypeID);
            } else {
                typeId = entity.getTypeID();
            }
            // Returned lines, with negative quantity, are left out of counts, points and coupons.
            if (salesVolumes >= 0.0) {
                if (entity.isPartInMemberPoint()) {
                    memberPointAmount += entity.getAmountContainTaxOfAddPrice();
                } else {
                    nonMemberPointAmount += entity.getAmountContainTaxOfAddPrice();
                }
                // A weighed line counts as one item: a line weighing 2.5 adds 1 to qty.
                if (entity.isWeightFlag()) {
                    qty += 1.0;
                } else {
                    qty += salesVolumes;
                }
                double extraCoupon = getExtraCoupon(entity);
                extraCouponAmount += extraCoupon * entity.getSalesVolumes();
            }
            OrderTypeEntity2 typeAmount;
            if (productTypeAmountMap.containsKey(typeId)) {
                typeAmount = productTypeAmountMap.get(typeId);
            } else {
                typeAmount = new OrderTypeEntity2();
            }
            double typeVolume;
            if (productTypeSalesVolumesMap.containsKey(typeId)) {
                typeVolume = productTypeSalesVolumesMap.get(typeId).doubleValue();
            } else {
                typeVolume = 0.0;
            }
            double joinProductGiftSalesVolume = entity.getJoinProductGiftSalesVolume();
            boolean withoutPromotion;
            // In sales mode the promotion stored in the product's state entry takes precedence
            // over the row's own when an entry exists.
            if (mCallback.isSalesMode()) {
                SelectProductInfo info = productPromotionStates.get(entity.ID);
                PosActivityProductPromotionEntity posActivityProductPromotionEntity;
                if (info == null) {
                    posActivityProductPromotionEntity = entity.getPosActivityProductPromotionEntity();
                } else {
                    posActivityProductPromotionEntity = info.getProductPromotionEntity();
                }
                // A line counts as outside promotions only when it has no product or gift
                // promotion, no member price and no volume used toward a buy-gift.
                withoutPromotion = !(posActivityProductPromotionEntity != null
                        && (posActivityProductPromotionEntity.isProductPromotion()
                        || posActivityProductPromotionEntity.isGiftProduct()) || entity.isUseMemberPrice()
                        || joinProductGiftSalesVolume != 0.0);
            } else {
                withoutPromotion = !entity.isProductPromotion() && !entity.isGiftProduct() && !entity.isUseMemberPrice()
                        && joinProductGiftSalesVolume == 0.0;
            }
            if (withoutPromotion) {
                if (salesVolumes >= 0.0) {
                    typeAmount.setAmount(ToastUtil.add(Double.valueOf(typeAmount.getAmount()), Double.valueOf(entity.getAmountOfNoTax())));
                    typeAmount.getProductList().add(new OrderProductEntity(entity.getID(), entity.getAmountOfNoTax(),
                            entity.isAllowedGiftAmountPay()));
                    typeVolume = ToastUtil.add(Double.valueOf(typeVolume), Double.valueOf(entity.getSalesVolumes()));
                    // When the line's summed sales volume differs from its buy-gift volume,
                    // hasPromotionSales is set.
                    if (entity.getSumSalesVolumes() - joinProductGiftSalesVolume != 0.0) {
                        hasPromotionSales = true;
                    }
                }
                productTypeSalesVolumesMap.put(typeId, typeVolume);
                productTypeAmountMap.put(typeId, typeAmount);
            } else if (entity.isFormBuyProductGift() || entity.isDiscountOrDiscountPriceProduct()) {
                productDiscount += getDiscountAmount(entity);
            }
        }
        productPromotionAmount = productDiscount;
    }

    /**
     * Empties the summary promotion line; updateSummaryViews hides the line when either text is
     * empty.
     */
    private void clearPromotionInfo() {
        mTvPromotionAmount = "";
        mTvPromotionName = "";
        promotionDiscount = 0.0;
    }

    /**
     * Dismisses, releases and forgets the price dialog and drops its listener; showPriceEditDialog
     * calls this so each opening gets a new dialog.
     */
    private void releasePriceDialog() {
        if (null != priceEditDialog) {
            if (priceEditDialog.isShowing()) {
                priceEditDialog.dismiss();
            }
            priceEditDialog.release();
            priceEditDialog.setListener((StockNumDialog.StockNumListener) null);
            priceEditDialog = null;
        }
    }

    /**
     * Removes gift rows added for order promotions. Outside sales mode only the first such row is
     * removed; in sales mode all of them are, adjusting the check as each goes.
     */
    final void removeFormBuyOrderGifts() {
        formBuyOrderGiftAmount = 0.0;
        if (!mCallback.isSalesMode()) {
            for (int i = 0; i < productData.size(); i++) {
                if (productData.get(i).isFormBuyOrderGift()) {
                    productData.remove(i);
                    return;
                }
            }
            return;
        }
        Iterator<PosActivityProductEntity> iterator = productData.iterator();
        while (iterator.hasNext()) {
            PosActivityProductEntity item = iterator.next();
            if (item.isFormBuyOrderGift()) {
                int index = productData.indexOf(item);
                // Checked list position turned into a productData index by subtracting the header
                // rows.
                int selected = selectedListView.getCheckedItemPosition() - selectedListView.getHeaderViewsCount();
                // 被移除的赠品在选中项之前时，选中位置前移
                if (selected >= 0 && selected < getCount() && selected > index && index >= 0) {
                    // When the checked row lies after the removed gift, the check moves to the
                    // gift's index, which after removal holds the row that followed the gift.
                    // Example: rows A, G, B, C with C checked and G at index 1 leaves B checked.
                    selectedListView.setItemChecked(selectedListView.getCheckedItemPosition() - (selected - index), true);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Chooses which footer, if any, the list carries. With footerVisible on, sales mode shows the
     * cancel-pending footer when settlement state is FALSE and enables checkout when it is TRUE;
     * outside sales mode the add-dish footer is used. With the flag off, the pending-order footer
     * shows for a non-empty sale order when footerShown and mFooterEnabled are on. A footer is
     * only added when none is attached.
     */
    private void updateFooterVisibility() {
        if (isFooterVisible()) {
            if (mCallback.isSalesMode()) {
                if (getCount() > 0 && isSaleOrder) {
                    // Settlement state is a Boolean that may be null; null matches neither of
                    // these two branches.
                    if (mCallback.getSettlementState() == Boolean.TRUE) {
                        mCallback.setCheckoutEnabled(true);
                    } else if (mCallback.getSettlementState() == Boolean.FALSE && selectedListView.getFooterViewsCount() == 0) {
                        selectedListView.addFooterView(cancelPendingFooter);
                    }
                } else if (selectedListView.getFooterViewsCount() > 0) {
                    selectedListView.removeFooterView(cancelPendingFooter);
                    setFooterVisible(false);
                } else if (mCallback.getSettlementState() == null || getCount() == 0) {
                    mCallback.setCheckoutEnabled(false);
                    setFooterVisible(false);
                }
            } else if (getCount() > 0 && isSaleOrder) {
                if (selectedListView.getFooterViewsCount() == 0) {
                    selectedListView.addFooterView(addDishFooterView);
                }
            } else if (selectedListView.getFooterViewsCount() > 0) {
                selectedListView.removeFooterView(addDishFooterView);
                setFooterVisible(false);
            }
        } else if (getCount() > 0 && footerShown && isSaleOrder && mFooterEnabled) {
            if (selectedListView.getFooterViewsCount() == 0) {
                selectedListView.addFooterView(footerView);
            }
        } else if (selectedListView.getFooterViewsCount() > 0) {
            selectedListView.removeFooterView(footerView);
        }
    }

    /**
     * Drops the head of the gift dialog queue and shows the next one; once the queue is empty, new
     * gift dialogs may show at once again.
     */
    private void dismissNextGiftDialog() {
        if (giftDialogQueue.size() > 0) {
            giftDialogQueue.remove(0);
            if (giftDialogQueue.size() > 0) {
                giftDialogQueue.get(0).show();
            } else {
                giftDialogAllowed = true;
            }
        }
    }

    /**
     * Asks for a return quantity for the checked line, prefilled with its current quantity;
     * HoldNumberInputListener receives the entry.
     */
    private void showReturnQuantityDialog() {
        int index = getCheckedProductIndex();
        if (index < 0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.pos_please_select_product);
            return;
        }
        PosActivityProductEntity product = productData.get(index);
        if (null == mGradeDialog) {
            mGradeDialog = new GradeInputDialog(mActivity, 2, mActivity.getString(R.string.pos_return_noquantity));
            mGradeDialog.setListener(new HoldNumberInputListener(this));
        }
        mGradeDialog.setValue(product.getSalesVolumesString());
        mGradeDialog.show();
    }

    /**
     * Standard refresh after a change: rebuild line totals, let the callback rerun promotions when
     * there are lines and it is enabled, then price the order and redraw the summary, including
     * the customer display.
     */
    final void refreshList() {
        recalculateProductTotals();
        if (productData.size() > 0 && promotionRefreshEnabled) {
            mCallback.onPromotionsRecalculated();
        }
        recalculateTotals(true, true);
    }

    /**
     * True when the cart has lines; otherwise a toast asks the cashier to select an item.
     */
    private boolean hasSelectProduct() {
        if (getProducts().size() == 0) {
            ToastUtil.showResToast(R.string.pos_select_item);
            return false;
        }
        return true;
    }

    /**
     * True only when the scale is switched on and its company type is 1; updateSelectProductWeight
     * then accepts a zero weight.
     */
    private boolean isOpenQianFeng() {
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        return scaleEntity.isOpenPosScale() && scaleEntity.getScaleCompanyType() == 1;
    }

    /**
     * A product whose name equals the no-name string is an open item: it is never merged, and it
     * gets fresh volume builders instead.
     */
    private boolean isNamedProduct(ProductEntity productItem) {
        return !mActivity.getString(R.string.pos_product_no_name).equals(productItem.getName());
    }

    /**
     * Writes the totals to the cart summary, the customer display and the second screen. Amounts
     * show as "-" for order type 3 without stock price permission, and the customer display then
     * shows 0. It ends by telling the callback, first that the cart is empty when it is.
     */
    private void updateSummaryViews(boolean includeRedPad, boolean updateHardware) {
        String total = symbol + ToastUtil.formatMoney(mActivity, Double.valueOf(totalDiscount), true);
        boolean amountVisible = !(orderType == 3 && !hasStockPricePermission);
        String totalQty = ToastUtil.formatQty(qty);
        String promotionText;
        // The promotion line needs both a name and an amount.
        if (!StringUtils.isNull(mTvPromotionName) && !StringUtils.isNull(mTvPromotionAmount)) {
            promotionText = mTvPromotionName + " discount " + mTvPromotionAmount;
        } else {
            promotionText = "";
        }
        // Sale orders show the plain total; others pass it through styleAmount.
        if (!amountVisible) {
            sumAmount.setText("-");
        } else if (isSaleOrder) {
            sumAmount.setText(String.format("%s items, %s", totalQty, total));
        } else {
            sumAmount.setText(String.format("%s items, %s", totalQty, ToastUtil.styleAmount(total)));
        }
        promotionTextView.setText(promotionText);
        promotionTextView.setVisibility(StringUtils.isNull(promotionText) ? View.GONE : View.VISIBLE);
        tvTagTotalQty.setText("Total " + totalQty + " items");
        // The customer display is only written when both flags are true.
        if (includeRedPad && updateHardware) {
            if (amountVisible) {
                DisplaySettingRepository.INSTANCE.getTotalDisplay().display(ToastUtil.formatPrice(totalDiscount));
            } else {
                DisplaySettingRepository.INSTANCE.getTotalDisplay().display("0");
            }
        }
        DualScreenPresentation dualScreenDisplay = this.dualScreenDisplay;
        if (dualScreenDisplay != null) {
            dualScreenDisplay.updateTime();
            if (amountVisible) {
                // The second screen shows the absolute value, so a negative return total appears
                // without its sign.
                double amount = Math.abs(totalDiscount);
                this.dualScreenDisplay.setAmountText(String.format("%s", RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(amount)));
            } else {
                this.dualScreenDisplay.setAmountText("-");
            }
            this.dualScreenDisplay.setQtyText(String.format("Total %s items", totalQty));
            if (!StringUtils.isNull(mTvPromotionName) && !StringUtils.isNull(mTvPromotionAmount)) {
                this.dualScreenDisplay.setDeductionText(mTvPromotionName + " discount " + mTvPromotionAmount);
            } else {
                this.dualScreenDisplay.hideDeductionNew();
            }
        }
        if (getProducts().size() == 0) {
            mCallback.onItemsEmpty();
        }
        mCallback.onSummaryUpdated();
    }

    /**
     * For a line under a buy-gift promotion, adds one gift row per rule it qualifies for, working
     * through the rules in order with what is left of the selected quantity. Example: selected 7
     * with rule buy 3 get 1 and total 5 gives times 2, a gift of 2 (the smaller of 2 and 5), 6
     * units used and 1 unit carried to the next rule. The used units are summed into the line's
     * join-gift volume.
     */
    final void expandBuyGiftProducts(PosActivityProductEntity mPosActivityProductEntity) {
        PosActivityProductPromotionEntity posActivityProductPromotionEntity = mPosActivityProductEntity.getPosActivityProductPromotionEntity();
        if (posActivityProductPromotionEntity != null) {
            if (!posActivityProductPromotionEntity.isBuyGiftProduct()) {
                return;
            }
            double num = ToastUtil.toDouble(mPosActivityProductEntity.getSelectedSalesVolumes().toString());
            ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList =
                    posActivityProductPromotionEntity.getGiftAndDiscountProductInfoEntityArrayList();
            StringBuilder itemUseGiftNum = mPosActivityProductEntity.getJoinProductGiftSalesVolumes();
            double joinGiftCounter = 0.0;
            int index = 0;
            for (GiftAndDiscountProductInfoEntity mGiftAndDiscountProductInfoEntity : giftAndDiscountProductInfoEntityArrayList) {
                // Each gift row gets its own clone of the promotion, because createBuyGiftProduct
                // changes the promotion it is given.
                PosActivityProductPromotionEntity mPosActivityProductPromotionEntity =
                        posActivityProductPromotionEntity.clone();
                // A rule qualifies only when it is a buy-gift rule, the remaining quantity reaches
                // its buy number, and its total is positive.
                if (mPosActivityProductPromotionEntity.isBuyGiftProduct() && mGiftAndDiscountProductInfoEntity.isBuyGiftProduct()
                        && num >= mGiftAndDiscountProductInfoEntity.getBuyNum()
                        && mGiftAndDiscountProductInfoEntity.getGiftTotalNum() > 0.0) {
                    double buyGiftRule = num / mGiftAndDiscountProductInfoEntity.getBuyNum();
                    // times is the whole number of buy multiples in the remaining quantity.
                    int times = buyGiftRule > 0.0 ? (int) Math.floor(buyGiftRule) : 1;
                    double finalGiftNum = mGiftAndDiscountProductInfoEntity.getGiftTotalNum();
                    double ruleGiftNum = mGiftAndDiscountProductInfoEntity.getGiftNum() * times;
                    if (!(finalGiftNum < ruleGiftNum)) {
                        finalGiftNum = ruleGiftNum;
                    }
                    // The remainder after whole multiples is what the next rule may use.
                    num %= mGiftAndDiscountProductInfoEntity.getBuyNum();
                    double usedGiftNum = mGiftAndDiscountProductInfoEntity.getBuyNum() * times;
                    PosActivityProductEntity mAddGiftProductEntity = createBuyGiftProduct(
                            mPosActivityProductEntity,
                            index,
                            mGiftAndDiscountProductInfoEntity,
                            mPosActivityProductPromotionEntity,
                            finalGiftNum,
                            new StringBuilder().append(usedGiftNum));
                    productData.add(mAddGiftProductEntity);
                    buyGiftList.add(mAddGiftProductEntity);
                    joinGiftCounter += usedGiftNum;
                }
                index++;
            }
            // The line's join-gift builder is cleared and refilled in place instead of being
            // replaced.
            itemUseGiftNum.delete(0, itemUseGiftNum.length());
            StringBuilder joinGiftText = itemUseGiftNum.append(joinGiftCounter);
            AppLogger.INSTANCE.debugMessage(mPosActivityProductEntity.getName() + "\n join gift total number is " + joinGiftText.toString());
            selectProductPosition(false, 0);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies a pending-order line into pendingRecordList with quantity -1, keeping its time, item
     * number and oid, so deleteCheckedProduct can match it again by oid and display name and count
     * it further down.
     */
    private void addPendingRecord(PosActivityProductEntity product) {
        PosActivityProductEntity pp = new PosActivityProductEntity(product, attributePriceRuleSetting);
        pp.setSalesVolumes(-1.0);
        pp.setDateTime(product.getDateTime());
        pp.setsItemNo(product.getsItemNo());
        pp.setOid(product.getOid());
        pendingRecordList.add(pp);
    }

    /**
     * Reads extraCoupon from the JSON in spare field 1 for non-gift lines of a sale order; an
     * empty field, a missing key or JSON that fails to parse gives 0.
     */
    private double getExtraCoupon(PosActivityProductEntity product) {
        boolean applicable = !product.isGiftProduct() && isSaleOrder;
        double extraCoupon = 0.0;
        if (applicable) {
            String spareField = product.getsSpareField1();
            if (!TextUtils.isEmpty(spareField)) {
                try {
                    extraCoupon = new JSONObject(spareField).optDouble("extraCoupon", 0.0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return extraCoupon;
    }

    /**
     * Saving of one line before tax. For discount and discount-price lines it is the tax-free
     * price times quantity minus the rounded tax-free amount: price 10, 3 units and amount 24 give
     * 6. For gift lines it is price minus old sales price, without tax, times quantity. All other
     * lines give 0.
     */
    final double getDiscountAmount(PosActivityProductEntity product) {
        double amount;
        if (product.isDiscountOrDiscountPriceProduct()) {
            amount = product.getValueRemoveTax(product.getPrice()) * product.getSalesVolumes()
                    - ToastUtil.roundAmount(Double.valueOf(product.getAmountOfNoTax()));
            AppLogger.INSTANCE.debugMessage(product.getName() + ": 特价、折扣 商品优惠金额：" + amount);
        } else if (product.isGiftProduct()) {
            amount = product.getValueRemoveTax(product.getPrice() - product.getOldSalesPrice()) * product.getSalesVolumes();
            AppLogger.INSTANCE.debugMessage(product.getName() + ": 赠送 商品优惠金额：" + amount);
        } else {
            amount = 0.0;
        }
        return amount;
    }

    /**
     * Created once and reused, and only shown when not already showing;
     * ProductWeightDialogListener handles the answer.
     */
    private void showUpdateWeighConfirmDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity, new ProductWeightDialogListener(this));
            dialog.setTitle(mActivity.getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
            dialog.setMessage(mActivity.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
            dialog.setConfirmText(mActivity.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
            dialog.setCancelText(mActivity.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Subtracts the given row's join-gift volume from the first row in productData with the same
     * product id, then stops.
     */
    private void reduceJoinGiftVolume(PosActivityProductEntity product) {
        double joinVolume = product.getJoinProductGiftSalesVolume();
        for (PosActivityProductEntity temProduct : productData) {
            if (temProduct.ID == product.ID) {
                temProduct.setJoinProductGiftSalesVolume(ToastUtil.toQtyBuilder(Double.valueOf(temProduct.getJoinProductGiftSalesVolume()
                        - joinVolume)));
                break;
            }
        }
    }

    /**
     * Removes every buy-gift row of the given product's id from both productData and buyGiftList,
     * first taking its join-gift volume off the matching line.
     */
    final void removeBuyGiftProducts(PosActivityProductEntity product) {
        for (int i = 0; i < buyGiftList.size(); i++) {
            for (int j = 0; j < productData.size(); j++) {
                PosActivityProductEntity item = productData.get(j);
                if (i < buyGiftList.size()) {
                    PosActivityProductEntity giftItem = buyGiftList.get(i);
                    if (product.getID() == item.getID() && giftItem.isFormBuyProductGift()
                            && item.isFormBuyProductGift()) {
                        reduceJoinGiftVolume(item);
                        productData.remove(j);
                        // j steps back after a removal so the row that moved into its place is not
                        // skipped; the bound on i is checked again because buyGiftList shrinks
                        // inside the loop.
                        j--;
                        buyGiftList.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Takes the current scale weight as the checked line's quantity. A negative weight is refused,
     * and zero is only accepted when isOpenQianFeng holds.
     */
    final void updateSelectProductWeight() {
        double weight = NewScaleModel.INSTANCE.getWeight();
        if (weight == 0.0) {
            if (isOpenQianFeng()) {
                setSelectedProductQty(weight);
            } else {
                ToastUtil.showResToast(R.string.weight_abnormal);
            }
        } else if (weight < 0.0) {
            ToastUtil.showResToast(R.string.weight_abnormal);
        } else {
            setSelectedProductQty(weight);
        }
    }

    /**
     * Empties the cart: resets promotions, clears every list and map including pending records,
     * resets the settlement state and redraws. Does nothing when the cart is already empty. The
     * argument decides whether the customer display is written.
     */
    void clearAllItems(boolean onItemRemoved) {
        if (getCount() > 0) {
            mCallback.onItemsEmpty();
            resetPromotionsAndRefresh(onItemRemoved);
            buyGiftList.clear();
            productTypeSalesVolumesMap.clear();
            productData.clear();
            memberPromotionMap.clear();
            productPromotionStates.clear();
            pendingRecordList.clear();
            clearPromotionInfo();
            qty = 0.0;
            mCallback.setSettlementState((Boolean) null);
            mCallback.onItemsCleared();
            recalculateTotals(true, onItemRemoved);
            refreshListAfterChange(false, null);
        }
    }

    /**
     * Empties lines and promotion maps like clearAllItems, after resetting promotions, but keeps
     * pendingRecordList, leaves the settlement state alone and neither notifies the callback nor
     * redraws once cleared.
     */
    void clearItemsKeepPromotions(boolean isOnlyDeleteProducts) {
        if (getCount() > 0) {
            resetPromotionsAndRefresh(isOnlyDeleteProducts);
            buyGiftList.clear();
            productTypeSalesVolumesMap.clear();
            productData.clear();
            memberPromotionMap.clear();
            productPromotionStates.clear();
            clearPromotionInfo();
            qty = 0.0;
        }
    }

    /**
     * Forgets all order promotions, removes their gift rows, redraws the list when lines remain
     * and reprices; allowOutSide is passed on as the customer display flag.
     */
    public void resetPromotionsAndRefresh(boolean allowOutSide) {
        promotionList = null;
        promotionEntity = null;
        promotionEntities = null;
        clearPromotionInfo();
        removeFormBuyOrderGifts();
        if (productData.size() > 0) {
            refreshListAfterChange(false, null);
        }
        recalculateTotals(true, allowOutSide);
    }

    /**
     * Turning this off keeps the pending-order footer from being attached; returns this for
     * chaining.
     */
    public SelectedProductAdapter setPendingFooterEnabled(boolean enabled) {
        this.mFooterEnabled = enabled;
        return this;
    }

    public void setPromotionRefreshEnabled(boolean enabled) {
        promotionRefreshEnabled = enabled;
    }

    public void setTakingPendingOrder(boolean takingPendingOrder) {
        this.takingPendingOrder = takingPendingOrder;
    }

    public void setPendingOrderLoaded(boolean pendingOrderLoaded) {
        this.pendingOrderLoaded = pendingOrderLoaded;
    }

    /**
     * Set just before the last line of a taken pending order is added.
     */
    public void setLastProduct(boolean lastProduct) {
        this.lastProduct = lastProduct;
    }

    /**
     * Opens the edit dialog in weigh mode for a product not yet in the list; confirming adds it.
     */
    public void showWeighDialog(PosActivityProductEntity product) {
        productEditDialog.showEditProduct(null, product, useBatchPrice, true, true, priceOnlyFlag);
    }

    /**
     * Opens the edit dialog with the price focused for a product whose price must be entered;
     * confirming adds it at the entered price.
     */
    public void showPriceInputDialog(PosActivityProductEntity product) {
        productEditDialog.showEditProduct(null, product, true, product.isWeightFlag(), true, priceOnlyFlag);
        productEditDialog.setPriceFocusPending(true);
    }

    /**
     * Redraws the rows and the totals after the price display setting changed.
     */
    public void updatePriceDisplay(boolean updateHardware) {
        notifyDataSetChanged();
        updateSummaryViews(true, updateHardware);
    }

    public ArrayList<PosActivityProductEntity> getBuyGiftList() {
        return buyGiftList;
    }

    /**
     * Adds the gift the user picked in the gift product dialog, as the sales-mode path adds its
     * first gift.
     */
    final void addSelectedGift(PosActivityProductEntity gift) {
        productData.add(gift);
        selectProductPosition(false, 0);
        refreshListAfterChange(true, gift);
        refreshList();
    }

    public void setUseBatchPrice(boolean isUseBatchPrice) {
        useBatchPrice = isUseBatchPrice;
    }

    public void setPriceOnlyFlag(boolean priceOnlyFlag) {
        this.priceOnlyFlag = priceOnlyFlag;
    }

    public void setSelectMember(boolean isSelectMember) {
        this.isSelectMember = isSelectMember;
    }

    public SelectedProductAdapter setAllowNegativeStock(boolean enabled) {
        allowNegativeStock = enabled;
        return this;
    }

    public SelectedProductAdapter setWeightConfirmRequired(boolean enabled) {
        this.weightConfirmRequired = enabled;
        return this;
    }

    public void setFooterShown(boolean show) {
        this.footerShown = show;
        updateFooterVisibility();
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

    public void setOpenMemberPrice(boolean isOpenMemberPrice) {
        this.isOpenMemberPrice = isOpenMemberPrice;
    }

    public SelectedProductAdapter setMemberMode(boolean memberMode) {
        this.memberMode = memberMode;
        return this;
    }

    public void setSaleOrder(boolean saleOrder) {
        this.isSaleOrder = saleOrder;
    }

    /**
     * Whether settling needs a positive total quantity sold: only a sale order does, since a
     * return's quantities are negative.
     */
    public boolean isCheckSalesVolume() {
        return isSaleOrder;
    }

    /**
     * Whether the cart's promotions come from the online ones; read when the local ones are
     * switched off.
     */
    public void setOnlinePromotion(boolean enabled) {
        onlinePromotion = enabled;
    }

    /**
     * Local promotions switched off: those applied to the cart and their gift rows are dropped and
     * the totals worked out again; with online promotions on, the cart then asks for those through
     * the callback.
     */
    public void setLocalPromotion(boolean enabled) {
        if (!enabled) {
            resetPromotionsAndRefresh(false);
            if (onlinePromotion) {
                mCallback.onPromotionsRecalculated();
            }
        }
    }

    /**
     * A line whose attributes were chosen again: its amount is worked out anew and the list and
     * totals redrawn. A product that is not in the list yet is added.
     */
    public void updateProduct(PosActivityProductEntity product) {
        if (!productData.contains(product)) {
            addProductToSelectedList(product, false);
            return;
        }
        product.calculationValueAmount();
        refreshListAfterChange(false, product);
        recalculateTotals(true, true);
    }

    /**
     * Returns false once close has cleared the callback; otherwise the callback's value, which may
     * be null.
     */
    public Boolean getSettlementState() {
        SelectedProductCallback mCallback = this.mCallback;
        if (mCallback == null) {
            return false;
        }
        return mCallback.getSettlementState();
    }

    /**
     * Reformats every line's amounts, reprices, redraws the rows and has both dialogs redo their
     * formats; onSymbolChanged calls this after a currency symbol change.
     */
    public void reformatAndRefresh() {
        for (PosActivityProductEntity product : productData) {
            product.formatAmount();
        }
        recalculateTotals(true, true);
        notifyDataSetChanged();
        productEditDialog.refreshFormat();
        productSearchPanel.refreshFormat();
    }

    public void dismissEditDialog() {
        productEditDialog.dismiss();
    }

    public boolean isEditDialogShowing() {
        return productEditDialog.isShowing();
    }

    /**
     * Entry point for a new line. Named products are first offered to the merge methods, and when
     * none merges, the line gets its taxes, is appended, is recorded in promotion state and is
     * selected. Gift rows from promotions are not selected.
     */
    public void addProductToSelectedList(PosActivityProductEntity productItem, boolean isAutoScan) {
        // A scanned product whose member price differs from its sales price switches to member
        // price, which turns off its product promotion flags.
        if (isAutoScan && productItem.getSalesPrice() != productItem.getMemberPrice()) {
            productItem.setUseMemberPrice(true);
            productItem.calculationValueAmount(); // 会员价覆盖促销价
            PosActivityProductPromotionEntity posActivityProductPromotionEntity =
                    productItem.getPosActivityProductPromotionEntity();
            if (null != posActivityProductPromotionEntity && productItem.isUseMemberPrice()) {
                posActivityProductPromotionEntity.setProductPromotion(false);
                posActivityProductPromotionEntity.setDiscountPriceProduct(false);
                posActivityProductPromotionEntity.setDiscountProduct(false);
            }
        }
        // The line is logged as JSON only when the add-product log switch is on.
        if (LogSwitch.INSTANCE.isAddProductLogEnabled()) {
            TrackLogger.INSTANCE.trackInfoLog("addProduct->" + mCallback.getOrderMode(),
                    productItem != null ? new Gson().toJson(productItem) : null);
        }
        if (!productItem.isDyProduct()) { // 非抖音套餐相关的商品
            if (isNamedProduct(productItem)) {
                // Member mode keeps lines separate: the merge methods then refuse to merge.
                boolean isVipMode = this.memberMode;
                if (mCallback.isSalesMode()) {
                    if (mergeSameProductWithPromotion(isVipMode, productItem, true)) {
                        return;
                    }
                } else if (mergeSameProduct(isVipMode, productItem)) {
                    return;
                }
            } else {
                // Open items start their own volume builders: selected volume equal to the
                // quantity and a join-gift volume of zero.
                StringBuilder selectedVolumes = new StringBuilder().append(productItem.getSalesVolumes());
                productItem.setJoinProductGiftSalesVolume(new StringBuilder().append(0));
                productItem.setSelectedSalesVolumes(selectedVolumes);
            }
        }
        loadTaxInfo(productItem);
        productData.add(productItem);
        // The state update may split the line into a promoted part and a plain part, which is why
        // it runs after the line is appended.
        updatePromotionState(productItem, true);
        PosActivityProductPromotionEntity posActivityProductPromotionEntity = productItem.getPosActivityProductPromotionEntity();
        boolean isPromotionGift = posActivityProductPromotionEntity != null
                && posActivityProductPromotionEntity.isGiftProduct();
        // Promotion gift rows are not selected, so the selection stays where it was.
        if (!isPromotionGift) {
            selectProductPosition(false, 0);
        }
        refreshListAfterChange(true, productItem);
        refreshList();
    }

    public List<PromotionEntity> getPromotionList() {
        return promotionList;
    }

    /**
     * Breaks the links to the callbacks and dialogs when the screen goes away; later calls that
     * use mCallback would fail, except getSettlementState, which checks it.
     */
    public void close() {
        this.mCallback = null;
        parentCallback = null;
        batchDialog = null;
        if (null != supplierDialog) {
            supplierDialog.release();
            supplierDialog = null;
        }
        releasePriceDialog();
        if (null != productEditDialog) {
            productEditDialog.release();
            productEditDialog = null;
        }
        productSearchPanel = null;
    }

    public ArrayList<PosActivityProductEntity> getPendingRecords() {
        return pendingRecordList;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Removes, or counts down by one, the checked line. Returned lines and meal set children
     * cannot be deleted. A pending-order line with more than one unit loses one unit, its meal set
     * children follow, and the deduction is kept in pendingRecordList; otherwise the line and its
     * meal set children are removed, promotion state is reduced, selection moves on and the order
     * is repriced. autoInput is passed to the delete log.
     */
    public void deleteCheckedProduct(int autoInput) {
        int selectedIndex = getCheckedProductIndex();
        int orderMode = mCallback.getOrderMode();
        if (selectedIndex < 0) {
            return;
        }
        PosActivityProductEntity product = productData.get(selectedIndex);
        double salesVolumes = product.getSalesVolumes();
        if (salesVolumes < 0.0) {// 退品
            ToastUtils.INSTANCE.showMessageRes(mActivity, R.string.pos_product_not_delete_dish);
            return;
        }

        if (product.isProductOfMealSet()) {
            ToastUtil.showResToast(R.string.pos_product_mealset_product_no_operable);
            return;
        }
        // Line value at sales price, taken off the line's summed sales amount in the log branch
        // below.
        double discount = product.getSalesPrice() * product.getSalesVolumes();
        mCallback.onProductRemoved(product.ID);
        boolean isDeleteLog = false;
        // Sale-order lines that are not gifts, not from a pending order and have an id are logged
        // here in order modes 0 and 1, and the line's summed totals are reduced by the whole line.
        if (isSaleOrder && !product.isGiftProduct() && !product.isFromPendingOrder() && product.getID() != 0L) {
            if (orderMode == 0 || orderMode == 1) {
                // 记录删除商品日志
                PosControl.productDeleteOperationLog(product, autoInput);
            }
            product.setSumSalesVolumes(product.getSumSalesVolumes() - salesVolumes);
            product.setSumSalesAmount(product.getSumSalesAmount() - discount);
            isDeleteLog = true;
        }

        // Tracks whether a record for this line already exists in pendingRecordList.
        boolean isFindPosition = false;// 是否在待确认记录中找到该商品的位置
        int index = -1;
        // A pending-order line looks for its record by oid and display name; a match counts down
        // the record and the line's totals by one unit.
        if (pendingRecordList.size() > 0 && product.isFromPendingOrder()) {
            for (int i = 0; i < pendingRecordList.size(); i++) {
                if (pendingRecordList.get(i).getOid() == product.getOid() && pendingRecordList.get(i).nameOfListShow.equals(product.nameOfListShow)) {
                    PosActivityProductEntity pp = pendingRecordList.get(i);
                    pp.setSalesVolumes(pp.getSalesVolumes() - 1.0);
                    product.setSumSalesVolumes(product.getSumSalesVolumes() - 1.0);
                    product.setSumSalesAmount(product.getSumSalesAmount() - product.getSalesPrice() * 1.0);
                    isFindPosition = true;
                    index = i;
                    break;
                }
            }
        }

        // With no record yet, one is appended with quantity -1, and index points at it.
        if (!isFindPosition && product.isFromPendingOrder()) {
            index = pendingRecordList.size();
            addPendingRecord(product);
        }

        // 商品数量大于1的删除
        if (product.isFromPendingOrder() && salesVolumes > 1.0) {
            // The line keeps all but one unit and is repriced.
            product.setSalesVolumes(salesVolumes - 1.0);
            product.calculationValueAmount();

            if (product.isMealSet()) {// 套餐下的子商品同时变化
                // Meal set children follow their parent directly in productData and take the
                // parent's new quantity. The child at offset k after the parent is matched with
                // the record at offset k after the parent's record.
                int i = selectedIndex + 1;
                while (true) {
                    PosActivityProductEntity posActivityProductEntity;
                    if (i < getCount()) {
                        posActivityProductEntity = productData.get(i);
                    } else {
                        break;
                    }

                    if (posActivityProductEntity.isProductOfMealSet()) {
                        posActivityProductEntity.setSalesVolumes(product.getSalesVolumes());
                        posActivityProductEntity.calculationValueAmount();
                        if (isFindPosition) {
                            pendingRecordList.get(index + i - selectedIndex).setSalesVolumes(pendingRecordList.get(index + i - selectedIndex).getSalesVolumes() - 1.0);
                        } else {
                            addPendingRecord(posActivityProductEntity);
                        }
                    } else {
                        break;
                    }
                    i++;
                }
            }

            refreshList();
            notifyDataSetChanged();
            return;
        }

        // 记录删除商品的数据
        if (!isDeleteLog && (orderMode == 0 || orderMode == 1) && !product.isFromPendingOrder()) {
            // Lines not logged above are logged here in order modes 0 and 1, unless they came from
            // a pending order.
            PosControl.productDeleteOperationLog(product, autoInput);
        }

        // The line is taken out and its quantity removed from the promotion state before its
        // children are handled.
        PosActivityProductEntity productEntity = productData.remove(selectedIndex);
        removeProductPromotionState(productEntity, productEntity.getSalesVolumes());

        if (product.isFromPendingOrder()) {
            // A pending-order line removed entirely marks its record as deleted in full.
            pendingRecordList.get(index).setDeleteAll(true);
        }

        int mI = 1;// 套餐子商品在待确认记录中的偏移
        if (productEntity.isMealSet()) {
            while (true) {
                PosActivityProductEntity entity;
                // After each remove the next child has shifted into selectedIndex, so the same
                // index is read until a row that is not a child appears.
                if (selectedIndex < getCount()) {
                    entity = productData.get(selectedIndex);
                } else {
                    break;
                }

                if (entity.isProductOfMealSet()) {
                    if (isFindPosition && product.isFromPendingOrder()) {
                        pendingRecordList.get(index + mI).setSalesVolumes(pendingRecordList.get(index + mI).getSalesVolumes() - 1.0);
                        pendingRecordList.get(index + mI).setDeleteAll(true);
                        mI++;
                    } else if (product.isFromPendingOrder()) {
                        addPendingRecord(entity);
                    }
                    productData.remove(selectedIndex);
                } else {
                    break;
                }
            }
        }
        mCallback.onItemDeleted(productEntity, productData);
        ToastUtil.println("删除一个商品后，刷新后，选中的是第几个：" + selectedListView.getCheckedItemPosition());
        // When the deleted row was the last one, the last positive line is selected; otherwise the
        // search starts forward from the same position, with the header rows added to get a list
        // position.
        if (selectedIndex >= getCount()) {
            selectProductPosition(false, 0);
        } else {
            selectProductPosition(true, selectedIndex + selectedListView.getHeaderViewsCount());
        }

        refreshListAfterChange(false, product);
        // A deleted buy-gift row hands its join-gift volume back through reduceJoinGiftVolume.
        if (product.isFormBuyProductGift()) {
            reduceJoinGiftVolume(product);
        }
        if (product.isFormBuyOrderGift()) {
            formBuyOrderGiftAmount = 0.0;
        }
        refreshList();
        // Positive quantities are summed; when lines remain but none of them is positive, the
        // parent callback is told.
        double tempUserNum = 0.0;
        for (PosActivityProductEntity entity : productData) {
            if (entity.getSalesVolumes() > 0.0) {
                tempUserNum += entity.getSalesVolumes();
            }
        }
        // An emptied cart also drops its buy-gift list and its promotions.
        if (productData.size() == 0) {
            buyGiftList.clear();
            resetPromotionsAndRefresh(true);
            clearPromotionInfo();
        }
        if (tempUserNum == 0.0 && productData.size() > 0) {
            parentCallback.onComplete();
        }
        mCallback.onOrderChanged();
    }

    public ArrayList<PosActivityProductEntity> getProducts() {
        return productData;
    }

    /**
     * Order type 3 edits through the callback instead of the dialog. The permission is checked
     * first, so without permission nothing is opened.
     */
    public void checkPermissionAndEdit(int checkVipPri) {
        PermissionChecker permissionChecker = new PermissionChecker(RootApplication.getApplication());
        boolean hasAuthority = permissionChecker.hasPermission(90027);
        permissionChecker.close();
        if (!hasAuthority) {
            ToastUtil.showResToast(com.ixsalia.db.R.string.pos_no_permission);
            return;
        }
        if (orderType == 3) {
            int index = getCheckedProductIndex();
            if (index >= 0) {
                PosActivityProductEntity entity = productData.get(index);
                mCallback.onEditProduct(entity);
            }
        } else {
            editCheckedProduct(true);
        }
        // The price field is asked for focus after either path, even when nothing was opened.
        productEditDialog.focusPriceAndSelect();
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    /**
     * 获取已选择的商品
     *
     * @return 如失败或未选择商品返回负1，否则返回已选商品的索引值
     */
    public int getCheckedProductIndex() {
        int index = selectedListView.getCheckedItemPosition() - selectedListView.getHeaderViewsCount();
        if (index >= 0 && index < getCount()) {
            return index;
        }
        // Every caller that receives -1 has already shown this toast.
        ToastUtil.showToast(mActivity, R.string.pos_select_item);
        return -1;
    }

    @Override
    public int getCount() {
        return productData.size();
    }

    /**
     * Every row uses orderType as its view type, so after an order type change getView rebuilds
     * recycled rows whose holder was made for another type.
     */
    @Override
    public int getItemViewType(int position) {
        return orderType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when its holder was made for the current type; otherwise a
        // new row is inflated and its child views cached in a ProductViewHolder.
        int showType = getItemViewType(position);
        ToastUtil.init(mActivity);
        if (null == convertView || (convertView.getTag() instanceof ProductViewHolder && ((ProductViewHolder) convertView.getTag()).showType != showType)) {
            convertView = View.inflate(mActivity, R.layout.pos_activity_selected_check_item, null);
            TextView productBarcode = convertView.findViewById(com.ixsalia.vip.R.id.product_barcode);
            TextView productName = convertView.findViewById(com.ixsalia.db.R.id.product_name);
            if (!AppConfig.getInstance().isChinaMobile()) {
                productName.setMaxLines(3);
            }
            TextView attributeName = convertView.findViewById(com.ixsalia.vip.R.id.attribute_name);
            TextView productQuantity = convertView.findViewById(com.ixsalia.vip.R.id.product_quantity);
            TextView productAmount = convertView.findViewById(com.ixsalia.vip.R.id.product_amount);
            TextView lackView = convertView.findViewById(R.id.tv_lack);
            TextView promotionInfo = convertView.findViewById(R.id.tv_promotion_info);
            TextView deleteView = convertView.findViewById(R.id.tv_delete_product);
            TextView updatePriceView = convertView.findViewById(R.id.tv_update_product_price);
            TextView updateQtyView = convertView.findViewById(R.id.tv_update_product_qty);
            TextView originPrice = convertView.findViewById(R.id.tv_origin_price);
            TextView originTotal = convertView.findViewById(R.id.tv_origin_total);
            TextView unitView = convertView.findViewById(R.id.product_quantity_unit);
            View weightExtraView = convertView.findViewById(R.id.rl_product_weight_extra_info);
            TextView weightExtraValueView = convertView.findViewById(R.id.tv_weight_extra_value);
            View optionView = convertView.findViewById(R.id.rl_option);
            convertView.setTag(new ProductViewHolder(showType, productName, attributeName, productQuantity, productAmount, productBarcode, promotionInfo, deleteView, updatePriceView, updateQtyView, originPrice, originTotal, optionView, lackView, unitView, weightExtraView, weightExtraValueView));
        }
        bindView(convertView, getItem(position), showType, parent);
        return convertView;
    }

    public VipEntity getVipEntity() {
        return vipEntity;
    }

    public ArrayList<PromotionEntity> getPromotionEntities() {
        PromotionResult promotionResult = promotionCollection;
        return promotionResult == null ? null : promotionResult.getPromotionEntities();
    }

    public HashMap<Long, ArrayList<ProductPromotionEntity>> getMemberPromotionMap() {
        return memberPromotionMap;
    }

    public HashMap<Long, SelectProductInfo> getProductPromotionStates() {
        return productPromotionStates;
    }

    public SettingEntity getAdapterConfig() {
        return adapterConfig;
    }

    public boolean isPromotionRefreshEnabled() {
        return promotionRefreshEnabled;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void refreshProductEditPanel() {
        productSearchPanel.loadAttributes(true, false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The second screen shows products only when there are lines and the order mode is neither
        // 2 nor 3.
        if (dualScreenDisplay != null) {
            int orderMode = mCallback.getOrderMode();
            dualScreenDisplay.setProductsVisible(orderMode != 2 && orderMode != 3 && productData.size() > 0);
            dualScreenDisplay.content.lv.smoothScrollToPosition(Integer.MAX_VALUE);
        }
    }

    /**
     * Picks up the new currency symbol, then reformats, reprices and lets promotions rerun through
     * refreshList.
     */
    public void onSymbolChanged() {
        symbol = RootApplication.getCurrencySymbol2();
        reformatAndRefresh();
        refreshList();
    }

    public void setPromotionEntities(List<PromotionEntity> promotionEntities) {
        promotionList = promotionEntities;
    }

    public void setAttributePriceRuleSetting(AttributePriceRuleSetting attributePriceRuleSetting) {
        this.attributePriceRuleSetting = attributePriceRuleSetting;
    }

    public void setHasStockPricePermission(boolean hasStockPricePermission) {
        this.hasStockPricePermission = hasStockPricePermission;
    }

    public void setVipEntity(VipEntity vipentity) {
        vipEntity = vipentity;
    }

    /**
     * Forwards a scale reading to the edit dialog; does nothing once close has dropped the dialog.
     */
    public void updateEditDialogValue(double value) {
        SelectedEditProductDialog productEditDialog = this.productEditDialog;
        if (productEditDialog != null) {
            productEditDialog.updateWeightFromScale(value);
        }
    }

    public SelectedProductAdapter setPriceAdjustment(double priceAdjustment) {
        this.priceAdjustment = priceAdjustment;
        return this;
    }

    public void setUnJoinProductPromotionAmount(double unJoinProductPromotionAmount) {
        this.unJoinProductPromotionAmount = unJoinProductPromotionAmount;
    }

    /**
     * A weight from the scale is converted to the line's unit before use.
     */
    public void setSelectedProductQty(double qty) {
        updateSelectedProductQty(qty, true);
    }

    /**
     * Sales-mode promotion matching for one product id after its quantity changed.
     * PromotionCalculator picks the promotion the product should have now; when it differs from
     * the one in the state entry, switchPromotion moves the rows across. When it is the same,
     * half-price and discount-price promotions compare the quantity they may cover with what is
     * used, and split, merge or trim rows to match; a discount promotion covers the whole row
     * unless its price was changed by hand.
     */
    private void applyProductPromotion(PosActivityProductEntity product, boolean isAdd) {
        if (memberPromotionMap.containsKey(product.ID)) {
            SelectProductInfo info = productPromotionStates.get(product.ID);
            if (info == null) {
                return;
            }
            PosActivityProductPromotionEntity matchedPromotion;
            // While settlement state is TRUE no promotion is matched, so any current one is
            // removed.
            if (getSettlementState() == Boolean.TRUE) {
                matchedPromotion = null;
            } else {
                matchedPromotion = PromotionCalculator.INSTANCE.selectPromotion(memberPromotionMap, productPromotionStates, product.ID, getVipEntity());
            }
            PosActivityProductPromotionEntity currentPromotion = info.getProductPromotionEntity();
            if (currentPromotion == null) {
                if (matchedPromotion == null) {
                    return;
                }
                switchPromotion(product.getID(), null, matchedPromotion);
                info.setProductPromotionEntity(matchedPromotion);
                return;
            }
            if (matchedPromotion == null) {
                switchPromotion(product.getID(), currentPromotion, null);
                info.setProductPromotionEntity(null);
                return;
            }
            // Same promotion id means only the covered quantities need correcting.
            boolean samePromotion = currentPromotion.getPromotionID() == matchedPromotion.getPromotionID();
            if (currentPromotion.isHalfPriceProduct()) {
                if (samePromotion) {
                    // Half-price units still free: getHalfPriceQty minus those already used.
                    double remaining = getHalfPriceQty(info) - info.getUseProductHalfPriceQty();
                    double salesVolumes = product.getSalesVolumes();
                    if (remaining != 0.0 && !product.isChangePrice()) {
                        if (remaining > 0.0) {
                            if (isAdd) {
                                // Free units on an added row: a row already carrying a promotion
                                // is trimmed; a plain row larger than the free count is split so
                                // the free units go to a promoted copy. Example: 5 units and none
                                // used give 2 free, so a plain row of 5 keeps 3 and a copy of 2
                                // gets half price.
                                if (product.getPosActivityProductPromotionEntity() != null) {
                                    trimHalfPriceProducts(product, info, false);
                                } else if (remaining < salesVolumes) {
                                    double usedQty = info.getUseProductHalfPriceQty();
                                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() + remaining);
                                    PosActivityProductEntity splitProduct = splitHalfPriceProduct(currentPromotion, product,
                                            salesVolumes - remaining, remaining);
                                    // The first promoted part is appended as its own row; later
                                    // ones may merge into an existing promoted row.
                                    if (usedQty == 0.0) {
                                        productData.add(splitProduct);
                                    } else {
                                        addOrMergeProduct(splitProduct, false);
                                    }
                                } else if (remaining == salesVolumes) {
                                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() + remaining);
                                    product.setPosActivityProductPromotionEntity(matchedPromotion);
                                    product.calculationValueAmount();
                                } else {
                                    trimHalfPriceProducts(product, info, false);
                                }
                            } else {
                                // Not an add: applyPromotion lays the whole promotion out again
                                // for this product.
                                applyPromotion(product.getID(), info.getProductPromotionEntity());
                            }
                        } else if (product.getPosActivityProductPromotionEntity() == null) {
                            trimHalfPriceProducts(product, info, true);
                        } else {
                            trimHalfPriceProducts(product, info, false);
                        }
                    } else {
                        // No free units, or a price changed by hand: this row loses the promotion.
                        product.setPosActivityProductPromotionEntity(null);
                        product.calculationValueAmount();
                    }
                } else {
                    switchPromotion(product.getID(), currentPromotion, matchedPromotion);
                }
            } else if (currentPromotion.isDiscountPriceProduct()) {
                if (samePromotion) {
                    // Free units are the promotion's remaining allowance minus what rows already
                    // use.
                    double availableQty = getAvailableGiftQty(product.getID(), currentPromotion.getPromotionID());
                    double usedQty = info.getUseProductDiscountPriceQty();
                    double remaining = availableQty - usedQty;
                    double salesVolumes = product.getSalesVolumes();
                    if (remaining != 0.0 && !product.isChangePrice()) {
                        if (remaining > 0.0) {
                            if (isAdd) {
                                // On add, the whole row takes the promotion and all of its
                                // quantity counts as used.
                                info.setUseProductDiscountPriceQty(info.getUseProductDiscountPriceQty() + salesVolumes);
                                product.setPosActivityProductPromotionEntity(currentPromotion);
                                product.calculationValueAmount();
                            } else {
                                applyPromotion(product.getID(), info.getProductPromotionEntity());
                            }
                        } else {
                            // Over the allowance, the excess is split off as a plain row and the
                            // used count drops by it. Example: allowance 3, used 5, row of 4:
                            // excess 2, the row keeps 2 promoted and a plain row of 2 is added or
                            // merged.
                            double exceededQty = -remaining;
                            if (exceededQty < salesVolumes) {
                                info.setUseProductDiscountPriceQty(usedQty - exceededQty);
                                addOrMergeProduct(splitDiscountPriceProduct(currentPromotion, product, exceededQty, salesVolumes - exceededQty), true);
                            }
                        }
                    } else {
                        product.setPosActivityProductPromotionEntity(null);
                        product.calculationValueAmount();
                    }
                } else {
                    switchPromotion(product.getID(), currentPromotion, matchedPromotion);
                }
            } else if (currentPromotion.isDiscountProduct()) {
                if (samePromotion) {
                    // A discount follows the row unless its price was changed by hand.
                    if (product.isChangePrice()) {
                        product.setPosActivityProductPromotionEntity(null);
                        product.calculationValueAmount();
                    } else {
                        product.setPosActivityProductPromotionEntity(currentPromotion);
                        product.calculationValueAmount();
                    }
                } else {
                    switchPromotion(product.getID(), currentPromotion, matchedPromotion);
                }
            }
        }
    }

    /**
     * Adds a split-off row, merging it into a matching row when the merge rules allow; updateState
     * decides whether a merge also corrects the promotion state.
     */
    private void addOrMergeProduct(PosActivityProductEntity product, boolean updateState) {
        if (mergeSameProductWithPromotion(memberMode, product, updateState)) {
            return;
        }
        productData.add(product);
    }

    /**
     * When a line's promotion offers more than one choice and is not ignored, buy-gift only or
     * under member price, queues a dialog to pick one. Picking copies the choice onto the
     * promotion and reprices the line; cancelling marks the promotion ignored so it is not offered
     * again. Either way the next queued dialog is shown, and only one shows at a time.
     */
    private void showGiftSelectDialog(final PosActivityProductEntity mPosActivityProductEntity) {
        final PosActivityProductPromotionEntity posActivityProductPromotionEntity
                = mPosActivityProductEntity.getPosActivityProductPromotionEntity();
        if (posActivityProductPromotionEntity != null && !posActivityProductPromotionEntity.isHasIgnorePromotion()
                && !posActivityProductPromotionEntity.isOnlyBuyGift() && !mPosActivityProductEntity.isUseMemberPrice()) {
            //多个优惠的时候 需要让客户选择
            List<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntities
                    = posActivityProductPromotionEntity.getGiftAndDiscountProductInfoEntityArrayList();
            if (giftAndDiscountProductInfoEntities != null && giftAndDiscountProductInfoEntities.size() > 1) {
                giftSelectDialog = new MultiSelectDialog<GiftAndDiscountProductInfoEntity>(
                        mActivity, giftAndDiscountProductInfoEntities, (selectDialog, position, item) -> {
                    ToastUtil.showTextToast(item.getPromotionName());
                    posActivityProductPromotionEntity.setDiscountProduct(item.isDiscountProduct());
                    posActivityProductPromotionEntity.setDiscountPriceProduct(item.isDiscountPriceProduct());
                    posActivityProductPromotionEntity.setBuyGiftProduct(item.isBuyGiftProduct());
                    posActivityProductPromotionEntity.setDiscountProductInfoPosition(position);
                    posActivityProductPromotionEntity.setPromotionID(item.getPromotionID());
                    // A buy-gift choice is not a product promotion; the other kinds are.
                    posActivityProductPromotionEntity.setProductPromotion(!item.isBuyGiftProduct());
                    mPosActivityProductEntity.setReCalculationValueAmount(true);
                    mPosActivityProductEntity.calculationValueAmount(mPosActivityProductEntity.isScaleCodeAmountProduct());
                    refreshListAfterChange(true, mPosActivityProductEntity);
                    refreshList();
                    dismissNextGiftDialog();
                });
                giftSelectDialog.setOnCancelListener(dialogInterface -> {
                    posActivityProductPromotionEntity.setHasIgnorePromotion(true);
                    dismissNextGiftDialog();
                    // Promotions rerun on cancel only once no gift dialog is left pending.
                    if (giftDialogQueue.size() == 0) {
                        pendingGiftDialogShown = false;
                    }
                    if (productData.size() > 0 && promotionRefreshEnabled && !pendingGiftDialogShown) {
                        mCallback.onPromotionsRecalculated();
                    }
                });
                giftSelectDialog.setTitle(mPosActivityProductEntity.getName());
                giftSelectDialog.setShowSelected(false);
                giftSelectDialog.setCanceledOnTouchOutside(false);
                giftDialogQueue.add(giftSelectDialog);
                if (giftDialogAllowed) {
                    pendingGiftDialogShown = true;
                    giftSelectDialog.show();
                    giftDialogAllowed = false;
                }
            }
        }
    }

    /**
     * Opens the dialog for price editing and asks it to focus the price once shown.
     */
    public void editProductPrice(PosActivityProductEntity product) {
        productEditDialog.showEditProductForPrice(null, product, useBatchPrice, weightRounding, true, priceOnlyFlag);
        productEditDialog.setPriceFocusPending(true);
    }

    public void editProductPriceAlt(PosActivityProductEntity product) {
        productEditDialog.showEditProductForPriceOnly(null, product, useBatchPrice, weightRounding, true, true, priceOnlyFlag);
    }

    @Override
    public PosActivityProductEntity getItem(int position) {
        return productData.get(position);
    }

    /**
     * Opens the edit dialog for the checked line with the given rounding flag and focuses the
     * quantity. Errors while opening are printed and reported, and focus is still requested.
     */
    public void updateWeightFromScale(int index, boolean weightRounding) {
        this.weightRounding = weightRounding;
        try {
            int checkedProductIndex = getCheckedProductIndex();
            if (checkedProductIndex >= 0) {
                getItem(checkedProductIndex);
                editCheckedProduct(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.reportException(e);
        }
        productEditDialog.focusQtyAndSelect();
    }

    /**
     * Sales-mode promotion refresh: works out member price use again for every non-gift line, then
     * rebuilds totals and asks the callback to rerun promotions. A line that already used member
     * price keeps it even when its member and sales prices are equal.
     */
    private void refreshMemberPrices(PromotionDataLoader loader, boolean includeRedPad) {
        boolean useMemberPrice = isOpenMemberPrice && isSelectMember;
        for (PosActivityProductEntity product : (ArrayList<PosActivityProductEntity>) productData.clone()) {
            if (!product.isGiftProduct()) {
                product.setUseMemberPrice(useMemberPrice
                        && (product.getMemberPrice() != product.getSalesPrice() || product.isUseMemberPrice()));
                product.calculationValueAmount();
            }
        }
        selectProductPosition(false, 0);
        recalculateProductTotals();
        if (productData.size() > 0) {
            mCallback.onPromotionsRecalculated();
        }
        recalculateTotals(includeRedPad, true);
    }

    /**
     * Refuses with a toast when available stock is below the required quantity, unless the order
     * mode is 5 or negative stock is allowed.
     */
    final boolean checkStockEnough(double required, double available, int orderMode) {
        if (available < required && orderMode != 5 && !allowNegativeStock) {
            ToastUtil.showResToast(R.string.pos_product_qty_not_enough);
            return false;
        }
        return true;
    }

    private void loadTaxInfo(PosActivityProductEntity product) {
        loadTaxList(product, true);
    }

    /**
     * When the tax resource flag is on, loads the product's taxes from the tax table;
     * pending-order lines are left as they are. recalculate reprices the line straight away.
     */
    private void loadTaxList(PosActivityProductEntity product, boolean recalculate) {
        if (mActivity.getResources().getBoolean(com.ixsalia.db.R.bool.is_taxOpen) && !product.isFromPendingOrder()) {
            TaxTable taxTable = new TaxTable(mActivity);
            product.setTaxList(taxTable.getTaxesByProduct(product.ID, null));
            taxTable.close();
            if (recalculate) {
                product.calculationValueAmount();
            }
        }
    }

    public void setOrderType(boolean needNotify, int orderTypeInt) {
        orderType = orderTypeInt;
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Marked new so the next recalculateTotals builds their gift rows once.
     */
    public void setNewPromotionEntities(List<PromotionEntity> promotionEntities) {
        isNewPromotion = true;
        this.promotionEntities = promotionEntities;
    }

    /**
     * Non-sales-mode refresh: each positive line of a sale order has its product promotion looked
     * up again and loses its old buy-gift rows. Member price then overrides promotions where it
     * applies, and lines without it either queue a choice dialog or regain buy-gift rows. Order
     * promotions are then reset and the order repriced.
     */
    private void refreshPromotionsLegacy(PromotionDataLoader loader, boolean includeRedPad) {
        boolean useMemberPrice = isOpenMemberPrice && isSelectMember;
        // A shallow copy is iterated because removeBuyGiftProducts and expandBuyGiftProducts add
        // and remove rows of productData during the loop.
        for (PosActivityProductEntity product : (ArrayList<PosActivityProductEntity>) productData.clone()) {
            if (!product.isGiftProduct()) {
                if (isSaleOrder && product.getSalesVolumes() > 0.0) {
                    product.setPosActivityProductPromotionEntity(loader.getProductPromotion(product.getID(), product.getTypeID(), 0.0, 0.0,
                            getVipEntity()));
                    removeBuyGiftProducts(product);
                }
                boolean applyMemberPrice = useMemberPrice && product.getMemberPrice() != product.getSalesPrice();
                product.setUseMemberPrice(applyMemberPrice);
                product.calculationValueAmount();
                if (applyMemberPrice) {
                    PosActivityProductPromotionEntity posActivityProductPromotionEntity = product.getPosActivityProductPromotionEntity();
                    if (posActivityProductPromotionEntity != null && product.isUseMemberPrice()) {
                        posActivityProductPromotionEntity.setProductPromotion(false);
                        posActivityProductPromotionEntity.setDiscountPriceProduct(false);
                        posActivityProductPromotionEntity.setDiscountProduct(false);
                    }
                }
                if (!product.isUseMemberPrice()) {
                    if (product.hasMultiProductPromotion()) {
                        showGiftSelectDialog(product);
                        // A line waiting for a choice does not expand its buy-gifts now.
                        continue;
                    }
                    if (product.isBuyGiftProduct()) {
                        expandBuyGiftProducts(product);
                    }
                }
            }
        }
        resetPromotionsAndRefresh(false);
        selectProductPosition(false, 0);
        recalculateProductTotals();
        if (productData.size() > 0) {
            mCallback.onPromotionsRecalculated();
        }
        recalculateTotals(includeRedPad, true);
    }

    /**
     * Opens a fresh stock dialog for a line. Types 2 and 6 prefill the price with the sales price
     * when editing or the stock price when adding; other types prefill the sales price only when
     * editing. Editing also prefills quantity, supplier, date and batch.
     */
    public void showPriceEditDialog(PosActivityProductEntity product, int type, String extra, boolean isEdit, boolean dialogOption) {
        // Releasing first means the null check below always creates a new dialog.
        releasePriceDialog();
        if (priceEditDialog == null) {
            priceEditDialog = new StockNumDialog(mActivity, dialogOption);
        }
        priceEditDialog.setListener(new ProductEditCallback(this, product, type, extra));
        String emptyText = "";
        String priceText;
        if (type != 6 && type != 2) {
            priceText = isEdit ? "" + product.getSalesPrice() : "";
        } else {
            double price = isEdit ? product.getSalesPrice() : product.getStockPrice();
            priceText = new StringBuilder().append(price).append("").toString();
        }
        priceEditDialog.open("" + product.getID(), product.getName(), product.getBarcode(), isEdit ? "" + product.getSalesVolumes() : emptyText, priceText, isEdit,
                isEdit ? new SupplierEntity(Long.valueOf(product.getSupplierId()), 0L, product.getSupplierName(), null, null)
                        : null, isEdit ? product.getDateTime() : 0L, type, product.isGuaranteePeriodOpen(), product.getBatchId());
    }

    /**
     * Prices the whole order and publishes the results. Discount and promotion sets come from
     * promotionEntities in sales mode and from promotionEntity otherwise. Order promotion amounts
     * are summed over the discount and reduced-discount lists, and the tax-exclusive sums are
     * taken off the order's tax-free totals. New promotions then get their gift rows once,
     * sales-mode lines get their type discount percentage, and the summary views are redrawn.
     */
    public void recalculateTotals(boolean includeRedPad, boolean updateHardware) {
        Order order = new Order();
        OrderDiscountSet orderDiscountSet = new OrderDiscountSet();
        PromotionSet promotionSet = new PromotionSet();
        if (mCallback.isSalesMode()) {
            if (promotionEntities != null) {
                List<PromotionEntity> list = new ArrayList<>();
                list.addAll(promotionEntities);
                orderDiscountSet = PromotionCalculator.INSTANCE.buildOrderDiscount(list);
                promotionSet = PromotionCalculator.INSTANCE.buildPromotionSet(list);
            }
        } else if (promotionEntity != null) {
            List<PromotionEntity> list = new ArrayList<>();
            list.add(promotionEntity);
            orderDiscountSet = PromotionTypeUtil.buildOrderDiscountSet(list);
            promotionSet = PromotionTypeUtil.buildPromotionSet(list);
        }
        order.init(productData, orderDiscountSet, promotionSet);
        order.calculationOrderPrice(isSaleOrder);
        OrderPrice orderPrice = order.getOrderPrice();
        totalDiscount = orderPrice.calculationActualDiscountPromotion();
        totalDiscountAllowPromotion = orderPrice.calculationActualDiscountPromotionAllowPromotion();
        List orderDiscountInfo = orderPrice.getOrderDiscountInfo();
        List orderReducedDiscountInfo = orderPrice.getOrderReducedDiscountInfo();
        double promotionAmount = 0.0;
        // Reset before summing; gift rows added by applyPromotionEntities below add to it again.
        orderPromotionAmount = 0.0;
        orderPromotionAmountAllowGiftPay = 0.0;
        double promotionAmountAllowGiftPay = 0.0;
        for (OrderPromotionInfoEntity info : (List<OrderPromotionInfoEntity>) orderDiscountInfo) {
            promotionAmount += info.getPromotionAmount();
            promotionAmountAllowGiftPay += info.getPromotionAmountAllowGiftPay();
            orderPromotionAmount += info.getPromotionNotIncludeTaxAmount();
            orderPromotionAmountAllowGiftPay += info.getPromotionNotIncludeTaxAmountAllowGiftPay();
        }
        for (OrderPromotionInfoEntity info : (List<OrderPromotionInfoEntity>) orderReducedDiscountInfo) {
            promotionAmount += info.getPromotionAmount();
            promotionAmountAllowGiftPay += info.getPromotionAmountAllowGiftPay();
            orderPromotionAmount += info.getPromotionNotIncludeTaxAmount();
            orderPromotionAmountAllowGiftPay += info.getPromotionNotIncludeTaxAmountAllowGiftPay();
        }
        sumAmountOfNoTax = orderPrice.getSumAmountOfNoTax() - orderPromotionAmount;
        sumAmountOfNoTaxAllowPromotion = orderPrice.getSumAmountOfNoTaxAllowPromotion() - orderPromotionAmountAllowGiftPay;
        // The tax-inclusive total adds the order promotion amount back onto totalDiscount, and
        // likewise for the gift-pay figures.
        sumAmountContainTaxOfAddPrice = totalDiscount + promotionAmount;
        sumAmountAllowGiftPay = totalDiscountAllowPromotion + promotionAmountAllowGiftPay;
        serviceChargeName = order.getOrderPrice().getServiceChargeTaxName();
        amountServiceCharge = order.getOrderPrice().getAmountServiceChargeDiscount();
        serviceChargeRatio = PosSettings.getInstance().getServiceChargeRate();
        if (mCallback.isSalesMode()) {
            if (promotionEntities != null) {
                applyPromotionEntities(orderPromotionAmount);
                // Cleared so gift rows are built only once per new promotion set.
                isNewPromotion = false;
            }
        } else if (promotionEntity != null) {
            applySinglePromotion(orderPromotionAmount);
            isNewPromotion = false;
        }
        if (mCallback.isSalesMode()) {
            ArrayList<PromotionDiscount> orderReducedDiscount = orderPrice.getOrderReducedDiscount();
            ArrayList<PromotionDiscount> orderDiscount = orderPrice.getOrderDiscount();
            for (PosActivityProductEntity product : productData) {
                // Each line starts at 100 percent, and each type discount covering its type
                // multiplies in when the line has no product promotion. Example: 90 then 80 gives
                // 100, 90, then 72.
                product.setPromotionDiscount(Double.valueOf(100.0));
                for (PromotionDiscount discount : orderReducedDiscount) {
                    HashMap<Long, Double> typeDiscountMap = discount.getDiscountMap();
                    if (typeDiscountMap.containsKey(product.typeID) && product.getPosActivityProductPromotionEntity() == null) {
                        product.setPromotionDiscount(Double.valueOf(product.getPromotionDiscount().doubleValue() / 100.0
                                * typeDiscountMap.get(Long.valueOf(product.typeID)).doubleValue() / 100.0 * 100.0));
                    }
                }
                for (PromotionDiscount discount : orderDiscount) {
                    HashMap<Long, Double> typeDiscountMap = discount.getDiscountMap();
                    if (typeDiscountMap.containsKey(product.typeID) && product.getPosActivityProductPromotionEntity() == null) {
                        product.setPromotionDiscount(Double.valueOf(product.getPromotionDiscount().doubleValue() / 100.0
                                * typeDiscountMap.get(Long.valueOf(product.typeID)).doubleValue() / 100.0 * 100.0));
                    }
                }
            }
        }
        updateSummaryViews(includeRedPad, updateHardware);
    }

    /**
     * Reruns matching after a removal, only for products whose state entry holds a promotion, and
     * only when this row carries one or the promotion is half-price.
     */
    private void refreshProductPromotion(PosActivityProductEntity product, boolean isAdd) {
        SelectProductInfo info = productPromotionStates.get(product.ID);
        if (info == null) {
            return;
        }
        if (info.getProductPromotionEntity() == null) {
            return;
        }
        if (product.getPosActivityProductPromotionEntity() == null && !info.getProductPromotionEntity().isHalfPriceProduct()) {
            return;
        }
        applyProductPromotion(product, isAdd);
    }

    /**
     * Lays a promotion out over one product's rows from scratch. Half-price and discount-price
     * used counts restart at zero and are rebuilt row by row, splitting the row that crosses the
     * limit; a discount promotion goes on the product and on any related products
     * PromotionCalculator returns. Hand-priced rows of any product lose their promotion. The split
     * row is added after the loop, as productData cannot change during the for-each.
     */
    private void applyPromotion(long productId, @NonNull PosActivityProductPromotionEntity promotion) {
        boolean isDiscountPriceProduct = promotion.isDiscountPriceProduct();
        boolean isDiscountProduct = promotion.isDiscountProduct();
        boolean isHalfPriceProduct = promotion.isHalfPriceProduct();
        SelectProductInfo info = productPromotionStates.get(productId);
        ProductPromotionEntity promotionInfo = PromotionCalculator.INSTANCE.findPromotion(memberPromotionMap.get(Long.valueOf(productId)), promotion.getPromotionID());
        double giftNum;
        ArrayList<Long> relatedProductIds;
        if (isHalfPriceProduct) {
            info.setUseProductHalfPriceQty(0.0);
            relatedProductIds = null;
            giftNum = 0.0;
        } else if (isDiscountPriceProduct) {
            giftNum = promotionInfo.getGiftNum();
            info.setUseProductDiscountPriceQty(0.0);
            relatedProductIds = null;
        } else {
            if (isDiscountProduct) {
                relatedProductIds = PromotionCalculator.INSTANCE.getRelatedProductIds(memberPromotionMap, productPromotionStates, productId, promotionInfo);
            } else {
                relatedProductIds = null;
            }
            giftNum = 0.0;
        }
        PosActivityProductEntity splitProduct = null;
        for (PosActivityProductEntity product : productData) {
            if (product.isChangePrice()) {
                product.removeProductPromotionEntity();
                product.calculationValueAmount();
            } else if (isHalfPriceProduct) {
                if (productId == product.ID) {
                    // Example: 5 units and none used give 2 free, so a row of 3 keeps 1 plain and
                    // a copy of 2 gets half price.
                    double remaining = getHalfPriceQty(info) - info.getUseProductHalfPriceQty();
                    if (remaining == 0.0) {
                        product.setPosActivityProductPromotionEntity(null);
                        product.calculationValueAmount();
                    } else if (remaining > 0.0) {
                        double salesVolumes = product.getSalesVolumes();
                        if (remaining < salesVolumes) {
                            info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() + remaining);
                            splitProduct = splitHalfPriceProduct(promotion, product, salesVolumes - remaining, remaining);
                        } else {
                            product.setPosActivityProductPromotionEntity(promotion);
                            product.calculationValueAmount();
                            info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() + product.getSalesVolumes());
                        }
                    } else {
                        // Used exceeds free: with an excess smaller than the row, the row keeps
                        // the excess as plain and a copy of the rest gets the promotion.
                        double salesVolumes = product.getSalesVolumes();
                        double exceededQty = -remaining;
                        if (exceededQty < salesVolumes) {
                            double keptQty = salesVolumes - exceededQty;
                            info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() + keptQty);
                            splitProduct = splitHalfPriceProduct(promotion, product, salesVolumes - keptQty, keptQty);
                        }
                    }
                }
            } else if (isDiscountProduct) {
                long id = product.ID;
                // Related product ids may widen the discount to other products' rows, and each
                // changed row also records the promotion in its state entry.
                if (productId == id || relatedProductIds != null && relatedProductIds.contains(id)) {
                    product.setPosActivityProductPromotionEntity(promotion);
                    product.calculationValueAmount();
                    productPromotionStates.get(product.ID).setProductPromotionEntity(promotion);
                }
            } else if (isDiscountPriceProduct && productId == product.ID) {
                // The same split rules as half price, measured against the promotion's gift
                // number.
                double remaining = giftNum - info.getUseProductDiscountPriceQty();
                if (remaining == 0.0) {
                    product.setPosActivityProductPromotionEntity(null);
                    product.calculationValueAmount();
                } else if (remaining > 0.0) {
                    double salesVolumes = product.getSalesVolumes();
                    if (remaining < salesVolumes) {
                        info.setUseProductDiscountPriceQty(info.getUseProductDiscountPriceQty() + remaining);
                        splitProduct = splitDiscountPriceProduct(promotion, product, salesVolumes - remaining, remaining);
                    } else {
                        product.setPosActivityProductPromotionEntity(promotion);
                        product.calculationValueAmount();
                        info.setUseProductDiscountPriceQty(info.getUseProductDiscountPriceQty() + product.getSalesVolumes());
                        info.setProductPromotionEntity(promotion);
                    }
                } else {
                    double salesVolumes = product.getSalesVolumes();
                    double exceededQty = -remaining;
                    if (exceededQty < salesVolumes) {
                        double keptQty = salesVolumes - exceededQty;
                        info.setUseProductDiscountPriceQty(info.getUseProductDiscountPriceQty() + keptQty);
                        splitProduct = splitDiscountPriceProduct(promotion, product, salesVolumes - keptQty, keptQty);
                    }
                }
            }
        }
        // Merging follows the sales-mode rules, with the state corrected on merge.
        if (splitProduct != null) {
            addOrMergeProduct(splitProduct, true);
        }
    }

    /**
     * Receives the summary views and prices once so they show current values; the tax view and
     * label are kept only when the tax flag is on.
     */
    public void setSummaryViews(@NonNull TextView sumAmount, TextView taxTextView, TextView promotionTextView, @NotNull TextView oddChangeView, TextView tvTagTotalQty) {
        this.promotionTextView = promotionTextView;
        this.tvTagTotalQty = tvTagTotalQty;
        this.sumAmount = sumAmount;
        this.oddChangeView = oddChangeView;
        if (mActivity.getResources().getBoolean(com.ixsalia.db.R.bool.is_taxOpen)) {
            this.taxTextView = taxTextView;
            taxLabel = mActivity.getString(R.string.pos_activity_settlement_tax) + " ";
        }
        recalculateTotals(true, true);
    }

    /**
     * Sales mode refreshes member prices and lets the callback rerun promotions; otherwise product
     * promotions are looked up again line by line.
     */
    public void refreshPromotions(PromotionDataLoader loader, boolean includeRedPad) {
        if (mCallback.isSalesMode()) {
            refreshMemberPrices(loader, includeRedPad);
        } else {
            refreshPromotionsLegacy(loader, includeRedPad);
        }
    }

    /**
     * Sales-mode bookkeeping for a row added, or taken away as a copy with negative quantity:
     * quantity and value go into the state entry first, then matching runs. Outside sales mode
     * nothing is tracked.
     */
    void updatePromotionState(PosActivityProductEntity product, boolean isAdd) {
        if (mCallback.isSalesMode()) {
            updateProductQtyState(product, isAdd);
            if (isAdd) {
                applyProductPromotion(product, true);
            } else {
                refreshProductPromotion(product, false);
            }
        }
    }

    /**
     * Adds the row's quantity and value to its product's state entry, creating the entry when
     * absent. A negative row being added counts as zero, while a removal passes its negative
     * quantity through. Hand-priced rows change nothing in an existing entry. Value uses member
     * price when a member is set, otherwise the product price, or getPrice for a new entry.
     */
    private void updateProductQtyState(PosActivityProductEntity product, boolean isAdd) {
        double qtyChange = !(product.getSalesVolumes() < 0.0) || !isAdd ? product.getSalesVolumes() : 0.0;
        if (productPromotionStates.containsKey(product.ID)) {
            SelectProductInfo info = productPromotionStates.get(product.ID);
            if (!product.isChangePrice()) {
                info.setProductQty(info.getProductQty() + qtyChange);
                if (getVipEntity() == null) {
                    info.setProductAmount(info.getProductAmount() + product.getProductPrice() * qtyChange);
                } else {
                    info.setProductAmount(info.getProductAmount() + product.getMemberPrice() * qtyChange);
                }
            }
        } else {
            SelectProductInfo info = new SelectProductInfo(product.ID, product.typeID, qtyChange,
                    (getVipEntity() == null ? product.getPrice() : product.getMemberPrice()) * qtyChange);
            productPromotionStates.put(product.ID, info);
        }
    }

    /**
     * Cuts rows of one product until a target quantity has been taken away. With removePromoted
     * the target is the units outside half price and half-price rows are cut; otherwise the target
     * is the used half-price count, plain rows are cut and the used count drops as well. The used
     * count is first set to the target, and each cut also lowers the product quantity.
     */
    private void trimHalfPriceProducts(PosActivityProductEntity product, SelectProductInfo info, boolean removePromoted) {
        double remaining;
        if (removePromoted) {
            remaining = info.getProductQty() - info.getUseProductHalfPriceQty();
        } else {
            remaining = info.getUseProductHalfPriceQty();
        }
        info.setUseProductHalfPriceQty(remaining);
        Iterator<PosActivityProductEntity> iterator = productData.iterator();
        while (iterator.hasNext()) {
            PosActivityProductEntity item = iterator.next();
            boolean matches;
            if (removePromoted) {
                matches = !(item.getID() != product.getID() || item.getPosActivityProductPromotionEntity() == null
                        || !item.getPosActivityProductPromotionEntity().isHalfPriceProduct());
            } else {
                matches = !(item.getID() != product.getID() || item.getPosActivityProductPromotionEntity() != null);
            }
            if (!matches) {
                continue;
            }
            // Rows smaller than what is left are removed whole; the row that reaches the target is
            // removed or shortened, and the loop then stops.
            if (item.getSalesVolumes() < remaining) {
                if (!removePromoted) {
                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() - item.getSalesVolumes());
                }
                info.setProductQty(info.getProductQty() - item.getSalesVolumes());
                iterator.remove();
                remaining -= item.getSalesVolumes();
                continue;
            }
            if (item.getSalesVolumes() == remaining) {
                if (!removePromoted) {
                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() - item.getSalesVolumes());
                }
                info.setProductQty(info.getProductQty() - item.getSalesVolumes());
                iterator.remove();
            } else {
                info.setProductQty(info.getProductQty() - item.getSalesVolumes() + remaining);
                if (!removePromoted) {
                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() - item.getSalesVolumes() + remaining);
                }
                item.setSalesVolumes(remaining);
                item.calculationValueAmount();
            }
            break;
        }
    }

    /**
     * Light refresh after a row changes: footer, item count callback and redraw, without
     * repricing. For a non-gift, non-member-price line of a sale order, its buy-gift rows are
     * rebuilt from its current quantity.
     */
    void refreshListAfterChange(boolean added, PosActivityProductEntity product) {
        updateFooterVisibility();
        mCallback.onItemCountChanged(getCount());
        notifyDataSetChanged();
        if (product != null && !product.isGiftProduct() && !product.isUseMemberPrice() && isSaleOrder) {
            removeBuyGiftProducts(product);
            expandBuyGiftProducts(product);
        }
    }

    public void setPromotionResult(PromotionResult promotionResult) {
        this.promotionCollection = promotionResult;
    }

    /**
     * Moves a product from one promotion to another by removing the old and applying the new; with
     * neither, every row of the product loses its promotion without being repriced.
     */
    private void switchPromotion(long productId, PosActivityProductPromotionEntity oldPromotion, PosActivityProductPromotionEntity newPromotion) {
        if (oldPromotion == null && newPromotion == null) {
            for (PosActivityProductEntity product : productData) {
                if (productId == product.ID) {
                    product.setPosActivityProductPromotionEntity(null);
                }
            }
        } else if (oldPromotion != null && newPromotion == null) {
            removePromotion(productId, oldPromotion);
        } else if (oldPromotion == null && newPromotion != null) {
            applyPromotion(productId, newPromotion);
        } else {
            removePromotion(productId, oldPromotion);
            applyPromotion(productId, newPromotion);
        }
    }

    /**
     * Shrinks the row to promotedQty under the promotion and returns a plain copy holding
     * remainingQty for the caller to add. Example: a row of 5 split with 2 and 3 keeps 3 promoted
     * and returns 2 plain. The copy receives the row's attribute rules and volume builders.
     */
    @NonNull
    private PosActivityProductEntity splitDiscountPriceProduct(PosActivityProductPromotionEntity promotion, PosActivityProductEntity product,
            double remainingQty, double promotedQty) {
        product.setSalesVolumes(promotedQty);
        product.setPosActivityProductPromotionEntity(promotion);
        product.calculationValueAmount();
        PosActivityProductEntity splitProduct = new PosActivityProductEntity(product, attributePriceRuleSetting, null);
        splitProduct.setSalesVolumes(remainingQty);
        splitProduct.setProductAttributeRuleEntities(product.getProductAttributeRuleEntities());
        splitProduct.setSelectedSalesVolumes(product.getSelectedSalesVolumes());
        splitProduct.setSelectedSalesAmount(product.getSelectedSalesAmount());
        splitProduct.setJoinProductGiftSalesVolume(product.getJoinProductGiftSalesVolume());
        splitProduct.setPosActivityProductPromotionEntity(null);
        splitProduct.calculationValueAmount();
        return splitProduct;
    }

    private void removePromotion(long productId, PosActivityProductPromotionEntity posActivityProductPromotionEntity) {
        boolean productIsDiscountPriceProduct = posActivityProductPromotionEntity.isDiscountPriceProduct();
        boolean productIsDiscountProduct = posActivityProductPromotionEntity.isDiscountProduct();
        boolean isHalfPriceProduct = posActivityProductPromotionEntity.isHalfPriceProduct();
        // 清除当前促销商品的优惠
        for (PosActivityProductEntity product : productData) {
            // Half-price and discount promotions are taken off every row carrying the same
            // promotion id, whatever its product; a discount-price promotion only comes off the
            // product's own rows.
            if (isHalfPriceProduct) {
                if (product.getPosActivityProductPromotionEntity() != null) {
                    if (posActivityProductPromotionEntity.getPromotionID() == product.getPosActivityProductPromotionEntity().getPromotionID()) {
                        product.setPosActivityProductPromotionEntity(null);
                        product.calculationValueAmount();
                    }
                }
            } else if (productIsDiscountProduct) {
                if (product.getPosActivityProductPromotionEntity() != null) {
                    if (posActivityProductPromotionEntity.getPromotionID() == product
                            .getPosActivityProductPromotionEntity().getPromotionID()) {
                        product.setPosActivityProductPromotionEntity(null);
                        product.calculationValueAmount();
                    }
                }
            } else if (productIsDiscountPriceProduct && productId == product.ID) {
                product.setPosActivityProductPromotionEntity(null);
                product.calculationValueAmount();
            }
        }
    }

    /**
     * Shows the amount paid in the summary and the change on the customer display, the change view
     * and the second screen. Does nothing before setSummaryViews has supplied the views.
     */
    public void updatePaidAmount(double amount, double change) {
        if (sumAmount == null) {
            return;
        }
        String amountText = symbol + ToastUtil.formatMoney(mActivity, Double.valueOf(amount), true);
        if (isSaleOrder) {
            sumAmount.setText(amountText);
        } else {
            sumAmount.setText(ToastUtil.styleAmount(amountText));
        }
        DisplaySettingRepository.INSTANCE.getChangeDisplay().display(ToastUtil.formatPrice(change));
        // The change view is hidden when the change is zero.
        if (!ToastUtil.isZero(change)) {
            String changeText = mActivity.getString(R.string.pos_pay_odd_change_title) + " " + ToastUtil.formatPrice(change);
            oddChangeView.setVisibility(View.VISIBLE);
            oddChangeView.setText(changeText);
        } else {
            oddChangeView.setVisibility(View.GONE);
        }
        DualScreenPresentation dualScreenDisplay = this.dualScreenDisplay;
        if (dualScreenDisplay != null) {
            dualScreenDisplay.setChange(change);
        }
    }

    /**
     * Non-sales-mode merge. Finds a positive, non-weighed, non-gift row of the same product and,
     * unless keepSeparate is set, the row came from a pending order or the attributes differ, adds
     * the new quantity and amount to it and returns true. When nothing merges, the line may queue
     * a choice dialog, gets fresh builders if it has none, and false is returned.
     */
    private boolean mergeSameProduct(boolean keepSeparate, PosActivityProductEntity product) {
        double salesVolumes = product.getSalesVolumes();
        double amount = product.getAmount();
        boolean matchedBefore = false;
        for (PosActivityProductEntity existing : productData) {
            // Only positive new lines merge, and only into positive rows that are not weighed.
            if (salesVolumes > 0.0
                    && (existing.ID == product.ID && existing.getSalesVolumes() > 0.0 && !existing.isWeightFlag())) {
                PosActivityProductPromotionEntity posActivityProductPromotionEntity = existing.getPosActivityProductPromotionEntity();
                if (posActivityProductPromotionEntity == null || !posActivityProductPromotionEntity.isGiftProduct()) {
                    StringBuilder selectedSalesVolumes = existing.getSelectedSalesVolumes();
                    StringBuilder joinProductGiftSalesVolumes = existing.getJoinProductGiftSalesVolumes();
                    double newVolumes = existing.getSalesVolumes() + salesVolumes;
                    double newAmount = ToastUtil.add(Double.valueOf(existing.getAmount()), Double.valueOf(amount));
                    double selectedVolumes = ToastUtil.toDouble(selectedSalesVolumes.toString()) + salesVolumes;
                    boolean noAiSid = StringUtils.isNull(product.getAiSid());
                    // AI recognition data moves to the existing row only when that row has none.
                    if (StringUtils.isNull(existing.getAiSid()) && !noAiSid) {
                        existing.setAiSid(product.getAiSid());
                        existing.setAiWeight(product.getAiWeight());
                        existing.setAiRecognitionTime(product.getAiRecognitionTime());
                    }
                    // Only the first matching row has its selected volume raised: existing 2 plus
                    // new 3 gives 5. Its builders and any discount promotion are passed to the new
                    // line even when no merge follows.
                    if (!matchedBefore) {
                        selectedSalesVolumes.delete(0, selectedSalesVolumes.length());
                        selectedSalesVolumes.append(selectedVolumes);
                        existing.setSelectedSalesVolumes(selectedSalesVolumes);
                        product.setJoinProductGiftSalesVolume(joinProductGiftSalesVolumes);
                        product.setSelectedSalesVolumes(selectedSalesVolumes);
                        if (posActivityProductPromotionEntity != null) {
                            if (posActivityProductPromotionEntity.isHasIgnorePromotion()) {
                                product.setPosActivityProductPromotionEntity(posActivityProductPromotionEntity);
                            }
                            if (posActivityProductPromotionEntity.isDiscountOrDiscountPriceProduct()) {
                                product.setPosActivityProductPromotionEntity(posActivityProductPromotionEntity);
                                product.setReCalculationValueAmount(true);
                                product.calculationValueAmount(existing.isScaleCodeAmountProduct());
                            }
                        }
                    }
                    // Rows are joined only when attribute names match exactly as text.
                    if (!keepSeparate && !existing.isFromPendingOrder() && existing.getAttributeRuleNames().toString()
                            .equals(product.getAttributeRuleNames().toString())) {
                        existing.setSalesVolumes(newVolumes);
                        existing.setAmount(newAmount);
                        existing.calculationValueAmount(existing.isScaleCodeAmountProduct());
                        refreshListAfterChange(true, existing);
                        refreshList();
                        return true;
                    }
                }
                matchedBefore = true;
            }
        }
        // No merge happened, so the line may need its promotion choice.
        showGiftSelectDialog(product);
        if (product.getSelectedSalesVolumes() == null) {
            StringBuilder selectedVolumes = new StringBuilder().append(salesVolumes);
            product.setJoinProductGiftSalesVolume(new StringBuilder().append(0));
            product.setSelectedSalesVolumes(selectedVolumes);
        }
        return false;
    }

    /**
     * Units half price may cover. When half the quantity reaches the used count, it is the floor
     * of half: quantity 5 gives 2. Otherwise it is quantity minus used: quantity 3 with 2 used
     * gives 1.
     */
    private double getHalfPriceQty(SelectProductInfo info) {
        if (info.getProductQty() / 2.0 >= info.getUseProductHalfPriceQty()) {
            return Math.floor(info.getProductQty() / 2.0);
        }
        return info.getProductQty() - info.getUseProductHalfPriceQty();
    }

    /**
     * Reverse of the discount-price split: the row keeps remainingQty with no promotion, and the
     * returned copy gets promotedQty under the half-price promotion.
     */
    @NonNull
    private PosActivityProductEntity splitHalfPriceProduct(PosActivityProductPromotionEntity promotion, PosActivityProductEntity product,
            double remainingQty, double promotedQty) {
        product.setSalesVolumes(remainingQty);
        product.setPosActivityProductPromotionEntity(null);
        product.calculationValueAmount();
        PosActivityProductEntity splitProduct = new PosActivityProductEntity(product, attributePriceRuleSetting, null);
        splitProduct.setSalesVolumes(promotedQty);
        splitProduct.setProductAttributeRuleEntities(product.getProductAttributeRuleEntities());
        splitProduct.setSelectedSalesVolumes(product.getSelectedSalesVolumes());
        splitProduct.setSelectedSalesAmount(product.getSelectedSalesAmount());
        splitProduct.setJoinProductGiftSalesVolume(product.getJoinProductGiftSalesVolume());
        splitProduct.setPosActivityProductPromotionEntity(promotion);
        splitProduct.calculationValueAmount();
        return splitProduct;
    }

    /**
     * Sales-mode merge with the same matching rules and two extra refusals: the row's
     * discount-price allowance is used up, or exactly one of the two lines carries a half-price
     * promotion. With updateState, the row's old quantity and value are taken out of the state
     * before merging and the merged row is counted back in, so nothing is counted twice.
     */
    private boolean mergeSameProductWithPromotion(boolean keepSeparate, PosActivityProductEntity product, boolean updateState) {
        double salesVolumes = product.getSalesVolumes();
        double amount = product.getAmount();
        boolean matchedBefore = false;
        for (PosActivityProductEntity existing : productData) {
            if (salesVolumes > 0.0
                    && (existing.ID == product.ID && existing.getSalesVolumes() > 0.0 && !existing.isWeightFlag())) {
                PosActivityProductPromotionEntity posActivityProductPromotionEntity = existing.getPosActivityProductPromotionEntity();
                if (posActivityProductPromotionEntity == null || !posActivityProductPromotionEntity.isGiftProduct()) {
                    StringBuilder selectedSalesVolumes = existing.getSelectedSalesVolumes();
                    StringBuilder joinProductGiftSalesVolumes = existing.getJoinProductGiftSalesVolumes();
                    double newVolumes = existing.getSalesVolumes() + salesVolumes;
                    double newAmount = ToastUtil.add(Double.valueOf(existing.getAmount()), Double.valueOf(amount));
                    double selectedVolumes = ToastUtil.toDouble(selectedSalesVolumes) + salesVolumes;
                    boolean noAiSid = StringUtils.isNull(product.getAiSid());
                    if (StringUtils.isNull(existing.getAiSid()) && !noAiSid) {
                        existing.setAiSid(product.getAiSid());
                        existing.setAiWeight(product.getAiWeight());
                        existing.setAiRecognitionTime(product.getAiRecognitionTime());
                    }
                    if (!matchedBefore) {
                        selectedSalesVolumes.delete(0, selectedSalesVolumes.length());
                        selectedSalesVolumes.append(selectedVolumes);
                        existing.setSelectedSalesVolumes(selectedSalesVolumes);
                        product.setJoinProductGiftSalesVolume(joinProductGiftSalesVolumes);
                        product.setSelectedSalesVolumes(selectedSalesVolumes);
                    }
                    PosActivityProductPromotionEntity existingPromotion = existing.getPosActivityProductPromotionEntity();
                    // A row whose discount-price allowance is used up keeps new units apart.
                    boolean discountPriceUsedUp = existingPromotion != null
                            && existingPromotion.isDiscountPriceProduct()
                            && isDiscountPriceGiftUsedUp(existing, existingPromotion.getPromotionID());
                    // True when exactly one of the row and the new line carries a half-price
                    // promotion.
                    boolean halfPriceMismatch = existingPromotion == null
                            && product.getPosActivityProductPromotionEntity() != null
                            && product.getPosActivityProductPromotionEntity().isHalfPriceProduct()
                            || product.getPosActivityProductPromotionEntity() == null
                            && existingPromotion != null
                            && existingPromotion.isHalfPriceProduct();
                    boolean cannotMerge = discountPriceUsedUp || halfPriceMismatch;
                    if (!keepSeparate && !existing.isFromPendingOrder() && existing.getAttributeRuleNames().toString()
                            .equals(product.getAttributeRuleNames().toString()) && !cannotMerge) {
                        // The used half-price or discount-price count falls with the row's
                        // quantity, since updatePromotionState counts the merged row again.
                        if (updateState) {
                            // 先撤销原有行在促销状态中的数量和金额，合并后重新计入
                            SelectProductInfo info = productPromotionStates.get(existing.ID);
                            if (existingPromotion != null) {
                                if (existingPromotion.isHalfPriceProduct()) {
                                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() - existing.getSalesVolumes());
                                } else if (existingPromotion.isDiscountPriceProduct()) {
                                    info.setUseProductDiscountPriceQty(info.getUseProductDiscountPriceQty() - existing.getSalesVolumes());
                                }
                            }
                            info.setProductQty(info.getProductQty() - existing.getSalesVolumes());
                            if (getVipEntity() == null) {
                                info.setProductAmount(info.getProductAmount() - existing.getProductPrice() * existing.getSalesVolumes());
                            } else {
                                info.setProductAmount(info.getProductAmount() - existing.getMemberPrice() * existing.getSalesVolumes());
                            }
                        }
                        existing.setSalesVolumes(newVolumes);
                        existing.setAmount(newAmount);
                        existing.calculationValueAmount(existing.isScaleCodeAmountProduct());
                        refreshListAfterChange(true, existing);
                        if (updateState) {
                            updatePromotionState(existing, true);
                        }
                        refreshList();
                        return true;
                    }
                }
                matchedBefore = true;
            }
        }
        showGiftSelectDialog(product);
        if (product.getSelectedSalesVolumes() == null) {
            StringBuilder selectedVolumes = new StringBuilder().append(salesVolumes);
            product.setJoinProductGiftSalesVolume(new StringBuilder().append(0));
            product.setSelectedSalesVolumes(selectedVolumes);
        }
        return false;
    }

    /**
     * Takes a removed row out of the state: used half-price or discount-price counts drop by
     * removedQty, then a clone with negative quantity goes through updatePromotionState so
     * quantity and value fall and matching reruns. An entry reaching zero quantity is dropped
     * along with its promotion list. Errors are printed and swallowed.
     */
    private void removeProductPromotionState(PosActivityProductEntity product, double removedQty) {
        try {
            PosActivityProductEntity removedCopy = product.clone();
            removedCopy.setSalesVolumes(-removedQty);
            boolean tracked = productPromotionStates.containsKey(product.ID);
            PosActivityProductPromotionEntity posActivityProductPromotionEntity = removedCopy.getPosActivityProductPromotionEntity();
            if (posActivityProductPromotionEntity != null) {
                if (tracked && posActivityProductPromotionEntity.isHalfPriceProduct()) {
                    SelectProductInfo info = productPromotionStates.get(product.ID);
                    info.setUseProductHalfPriceQty(info.getUseProductHalfPriceQty() - removedQty);
                } else if (tracked && posActivityProductPromotionEntity.isDiscountPriceProduct()) {
                    SelectProductInfo info = productPromotionStates.get(product.ID);
                    info.setUseProductDiscountPriceQty(info.getUseProductDiscountPriceQty() - removedQty);
                }
            }
            // The clone, not the removed row, carries the negative quantity, so the removed row
            // itself is left unchanged.
            updatePromotionState(removedCopy, false);
            if (tracked) {
                SelectProductInfo info = productPromotionStates.get(product.ID);
                if (info.getProductQty() <= 0.0) {
                    productPromotionStates.remove(Long.valueOf(info.getProductId()));
                    memberPromotionMap.remove(Long.valueOf(info.getProductId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks a row in the list, using positions from the list's own adapter, which include the
     * header. With fromPosition the search runs forward from the given position for the first
     * positive line; otherwise, or when none is found, backward from the end. Meal set children
     * and null items are skipped.
     */
    public void selectProductPosition(boolean fromPosition, int position) {
        ListAdapter adapter = selectedListView.getAdapter();
        int lastIndex = adapter.getCount() - 1;
        if (lastIndex >= 0) {
            int selected = -1;
            int foundIndex = -1;
            boolean found = false;
            // 优先从指定位置向后找数量大于0的商品
            if (fromPosition) {
                // The first candidate seen is kept in case no positive line turns up.
                for (; position <= lastIndex; position++) {
                    PosActivityProductEntity item = (PosActivityProductEntity) adapter.getItem(position);
                    if (item != null && !item.isProductOfMealSet()) {
                        if (selected < 0) {
                            selected = position;
                        }
                        if (item.getSalesVolumes() > 0.0) {
                            foundIndex = position;
                            found = true;
                            break;
                        }
                    }
                }
            }
            // 否则从末尾向前找
            if (!found) {
                // Backward from the last row, again keeping the first candidate as the fallback.
                for (int i = lastIndex; i >= 0; i--) {
                    PosActivityProductEntity item = (PosActivityProductEntity) adapter.getItem(i);
                    if (item != null && !item.isProductOfMealSet()) {
                        if (selected < 0) {
                            selected = i;
                        }
                        if (item.getSalesVolumes() > 0.0) {
                            foundIndex = i;
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (found) {
                selected = foundIndex;
            }
            // A gift row is never checked: the method returns and the previous check stays.
            if (selected <= lastIndex && selected >= 0) {
                PosActivityProductEntity item = (PosActivityProductEntity) adapter.getItem(selected);
                if (item.getPosActivityProductPromotionEntity() != null
                        && item.getPosActivityProductPromotionEntity().isGiftProduct()) {
                    return;
                }
            }
            selectedListView.setItemChecked(selected, true);
            ToastUtil.println("商品选择列表初始化位置：" + selected);
            // Backward searches also scroll to the end of the list.
            if (!fromPosition) {
                selectedListView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * True when the units under the product's discount-price promotion already reach its gift
     * number.
     */
    public boolean isDiscountPriceGiftUsedUp(PosActivityProductEntity product, long promotionId) {
        SelectProductInfo info = productPromotionStates.get(product.ID);
        return PromotionCalculator.INSTANCE.findPromotion(memberPromotionMap.get(Long.valueOf(product.ID)), promotionId).getGiftNum() <= info.getUseProductDiscountPriceQty();
    }

    /**
     * Builds a buy-gift row for a line: a copy at the line's sales and stock prices, given the
     * gift quantity, the used-unit count and the line's taxes. The promotion clone passed in is
     * marked as a gift and product promotion for the rule at the given position.
     */
    @NonNull
    private PosActivityProductEntity createBuyGiftProduct(PosActivityProductEntity productEntity, int position,
            GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity,
            PosActivityProductPromotionEntity posActivityProductPromotionEntity, double num, StringBuilder usedQty) {
        ProductEntity.Builder builder = new ProductEntity.Builder(productEntity);
        builder.setPrice(productEntity.getSalesPrice());
        builder.setStockPrice(productEntity.getStockPrice());
        ProductEntity temp = builder.build();
        double sales = temp.getPrice();
        // The price is zeroed while the row is built, then the sales price is set back on the row
        // with a gift price of 0.
        temp.setPrice(0.0);
        PosActivityProductEntity mPosActivityProductEntity =
                new PosActivityProductEntity(temp, attributePriceRuleSetting, posActivityProductPromotionEntity);
        mPosActivityProductEntity.setPrice(sales);
        mPosActivityProductEntity.setSalesVolumes(num);
        mPosActivityProductEntity.setJoinProductGiftSalesVolume(usedQty);
        mPosActivityProductEntity.setGiftPrice(0.0);
        mPosActivityProductEntity.setTaxList(productEntity.getTaxList());
        posActivityProductPromotionEntity.setPromotionID(giftAndDiscountProductInfoEntity.getPromotionID());
        posActivityProductPromotionEntity.setGiftProduct(true);
        posActivityProductPromotionEntity.setProductPromotion(true);
        posActivityProductPromotionEntity.setDiscountProductInfoPosition(position);
        mPosActivityProductEntity.calculationValueAmount(false);
        return mPosActivityProductEntity;
    }

    /**
     * Fills one row from its line: name with a promotion icon, attributes, quantity and unit,
     * amount, unit price, struck-through original total, weight extra and row buttons. Rows from a
     * pending order and meal set children are disabled. The buttons act on the checked line, not
     * on the row they sit in.
     */
    @SuppressLint("SetTextI18n")
    private void bindView(View rootView, PosActivityProductEntity product, int showType, ViewGroup parent) {
        if (rootView == null) {
            notifyDataSetChanged();
            return;
        }
        rootView.setEnabled(!product.isFromPendingOrder() && !product.isProductOfMealSet());
        if (rootView instanceof CustomerRelativeCheckLayout) {
            CustomerRelativeCheckLayout customerRelativeCheckLayout = (CustomerRelativeCheckLayout) rootView;
            customerRelativeCheckLayout.setSaleMode(this.isSaleOrder);
            // On check, the option strip shows and buttons follow the holder type: type 1 quantity
            // only, type 2 quantity only for weighed lines, type 3 price only. In sales mode a
            // gift row or a FALSE settlement state hides them all; otherwise both show.
            customerRelativeCheckLayout.setOnCheckedListener((selectRootView, checked) -> {
                ProductViewHolder holder = (ProductViewHolder) selectRootView.getTag();
                holder.optionView.setVisibility(checked ? View.VISIBLE : View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
                Object tag = holder.updateQtyView.getTag();
                boolean isGift = false;
                if (tag != null && tag instanceof PosActivityProductEntity
                        && ((PosActivityProductEntity) tag).getPosActivityProductPromotionEntity() != null
                        && ((PosActivityProductEntity) tag).getPosActivityProductPromotionEntity().isGiftProduct()) {
                    isGift = true;
                }
                boolean isBottomBtnNeedShow = false;
                if (holder.showType == 1) {
                    holder.updatePriceView.setVisibility(View.GONE);
                    holder.updateQtyView.setVisibility(View.VISIBLE);
                    isBottomBtnNeedShow = true;
                } else if (holder.showType == 2) {
                    holder.updatePriceView.setVisibility(View.GONE);
                    holder.updateQtyView.setVisibility(holder.weightType ? View.VISIBLE : View.GONE);
                    isBottomBtnNeedShow = true;
                } else if (holder.showType == 3) {
                    holder.updatePriceView.setVisibility(View.VISIBLE);
                    holder.updateQtyView.setVisibility(View.GONE);
                    isBottomBtnNeedShow = true;
                } else if (mCallback.isSalesMode() && (getSettlementState() == Boolean.FALSE || isGift)) {
                    holder.deleteView.setVisibility(View.GONE);
                    holder.updatePriceView.setVisibility(View.GONE);
                    holder.updateQtyView.setVisibility(View.GONE);
                } else {
                    holder.updatePriceView.setVisibility(View.VISIBLE);
                    holder.updateQtyView.setVisibility(View.VISIBLE);
                    isBottomBtnNeedShow = true;
                }
                if (checked) {
                    mCallback.setRowControlsVisible(isBottomBtnNeedShow);
                }
            });
        }
        ProductViewHolder holder = (ProductViewHolder) rootView.getTag();
        // Type 3 relabels the price button, and amounts are hidden when stock price permission is
        // missing.
        boolean priceEnabled = holder.showType == 3;
        holder.updatePriceView.setText(priceEnabled ? com.ixsalia.db.R.string.pos_product_update : R.string.change_price);
        boolean productAmountVisible = !(priceEnabled && !hasStockPricePermission);

        holder.product_barcode.setVisibility(showBarcode ? View.VISIBLE : View.GONE);
        holder.product_barcode.setText(product.barcode);
        holder.product_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, adapterConfig.getProductNameTextSize());
        holder.lackView.setVisibility(product.isProductStockSufficient() ? View.GONE : View.VISIBLE);

        // The icon follows the promotion kind; discount and gift rows show their original total.
        int id = -1;
        if (product.getPosActivityProductPromotionEntity() == null) {
            holder.originTotalView.setVisibility(View.INVISIBLE);
            holder.promotionInfoView.setVisibility(View.GONE);
        } else if (product.getPosActivityProductPromotionEntity().isDiscountProduct()) {
            holder.originTotalView.setVisibility(View.VISIBLE);
            id = R.drawable.ic_main_product_discount;
        } else if (product.getPosActivityProductPromotionEntity().isDiscountPriceProduct()) {
            holder.originTotalView.setVisibility(View.VISIBLE);
            id = R.drawable.ic_main_product_discount;
        } else if (product.getPosActivityProductPromotionEntity().isGiftProduct()) {
            holder.originTotalView.setVisibility(View.VISIBLE);
            id = R.drawable.ic_main_product_gift;
        } else {
            holder.promotionInfoView.setVisibility(View.GONE);
            holder.originTotalView.setVisibility(View.INVISIBLE);
        }

        SpanUtils spanUtils = SpanUtils.with(holder.product_name);
        if (id != -1) {
            spanUtils.appendImage(mActivity.getResources().getDrawable(id), 2);
        }
        String appendName = product.nameOfListShow;
        spanUtils.append(product.isDyProductNotMealsetProduct()
                ? appendName + "[" + mActivity.getString(com.ixsalia.vip.R.string.pos_tag_dy_coupon) + "]"
                : appendName);
        spanUtils.create();

        StringBuilder productAttrRuleString = product.getAttributeRuleNames();
        if (productAttrRuleString.length() == 0) {
            holder.attribute_name.setVisibility(View.GONE);
        } else {
            holder.attribute_name.setVisibility(View.VISIBLE);
            holder.attribute_name.setText(productAttrRuleString);
        }
        double salesVolumes;
        // The quantity is parsed from its display text; text that fails to parse shows as 0.
        try {
            salesVolumes = Double.valueOf(product.getSalesVolumesString());
        } catch (Exception e) {
            e.printStackTrace();
            salesVolumes = 0.0;
        }

        // 商品的金额（单价*数量）
        if (isSaleOrder) {
            holder.product_amount.setText(productAmountVisible ? product.getAmountString() : "-");
        } else {
            holder.product_amount.setText(productAmountVisible ? ToastUtil.styleAmount(product.getAmountString()) : "-");
        }
        // Returns show their quantity without sign and a return label in place of the amount.
        if (salesVolumes < 0.0) {
            salesVolumes = -salesVolumes;
            holder.product_amount.setText(mActivity.getString(com.ixsalia.vip.R.string.pos_retreat_food));
        }

        // %s prints the Double's default text, so 2 units show as x2.0.
        String quantityString = String.format("x%s", Double.valueOf(salesVolumes));
        String productUnitname = product.getUnitName();
        holder.product_quantity.setText(quantityString);
        if (TextUtils.isEmpty(productUnitname)) {
            holder.unitView.setVisibility(View.GONE);
        } else {
            holder.unitView.setText(productUnitname);
            holder.unitView.setVisibility(View.VISIBLE);
        }

        // 重量额外金额展示
        double amountOfExtra = ProductUnitUtil.INSTANCE.getWeightExtraAmount(product, adapterConfig.getWeightExtraValue(), adapterConfig.getBarcodeScaleWeightUnitId(), adapterConfig.getProductWeightExtraSetting());
        // The weight extra row shows only when the extra amount is positive.
        String amountOfWeightStr = ProductUnitUtil.INSTANCE.getWeightExtraUnit(product, adapterConfig.getBarcodeScaleWeightUnitId(), ProductUnitUtil.INSTANCE.getWeightUnit());
        if (amountOfExtra > 0.0) {
            holder.weightExtraView.setVisibility(View.VISIBLE);
            holder.weightExtraValueView.setText(amountOfExtra + amountOfWeightStr);
        } else {
            holder.weightExtraView.setVisibility(View.GONE);
        }

        // Delete always acts on the checked line and passes 1 to the delete log.
        holder.deleteView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            deleteCheckedProduct(1);
        });

        // Order type 3 edits through the callback; other types open the edit dialog with the price
        // focused.
        holder.updatePriceView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (showType == 3) {
                int index = getCheckedProductIndex();
                if (index >= 0) {
                    PosActivityProductEntity entity = productData.get(index);
                    mCallback.onEditProduct(entity);
                }
            } else {
                editCheckedProduct(true);
            }
        });

        // Unit price, followed by "/unit" when the line has a unit name.
        if (StringUtils.isNull(productUnitname)) {
            holder.productPrice.setText(productAmountVisible ?
                    RootApplication.getCurrencySymbol2() + ToastUtil.formatPrice(product.getSalesPrice())
                    : "-");
        } else {
            holder.productPrice.setText(productAmountVisible ?
                    RootApplication.getCurrencySymbol2() + ToastUtil.formatPrice(product.getSalesPrice()) + "/" + productUnitname
                    : "-");
        }

        // The original total shows when base plus attribute price times quantity, rounded and
        // formatted, differs from the line amount, except on type 3 rows. A parent tagged with
        // is_rx_dual set true hides it for lines whose price was changed.
        if (StringUtils.parseDouble(ToastUtil.formatPrice(ToastUtil.roundPrice((product.getPrice() + product.getProductAttributeAmount()) * salesVolumes)))
                != StringUtils.parseDouble(ToastUtil.formatPrice(product.getAmount())) && !priceEnabled) {
            // 商品结算过程中需要改价的，要隐藏原价
            if (product.isChangeProductPrice() && parent != null && parent.getTag(R.id.is_rx_dual) != null
                    && StringUtils.parseBooleanSafe("" + parent.getTag(R.id.is_rx_dual))) {
                holder.originTotalView.setVisibility(View.INVISIBLE);
            } else {
                holder.originTotalView.setVisibility(View.VISIBLE);
            }
            holder.originTotalView.setText(RootApplication.getCurrencySymbol2() + ToastUtil.formatPrice(product.getPrice() * salesVolumes));
        }
        holder.originTotalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.originTotalView.getPaint().setAntiAlias(true);//抗锯齿

        // Assigns and tests in one step, so the holder remembers whether the line is weighed for
        // the type 2 check listener.
        if (holder.weightType = product.isWeightFlag()) {
            holder.updateQtyView.setText(R.string.take_weight);
        } else {
            holder.updateQtyView.setText(R.string.change_the_quantity);
        }

        // The line is kept on the button's tag so the click listener below can read it back.
        holder.updateQtyView.setTag(product);
        // Return quantity for type 1, scale weight for weighed lines (after confirmation when
        // required), otherwise the edit dialog.
        holder.updateQtyView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            Object tag = holder.updateQtyView.getTag();
            if (tag != null && tag instanceof PosActivityProductEntity) {
                if (holder.showType == 1) {
                    showReturnQuantityDialog();
                } else if (((PosActivityProductEntity) tag).isWeightFlag()) {
                    if (hasSelectProduct()) {
                        if (weightConfirmRequired) {
                            showUpdateWeighConfirmDialog();
                        } else {
                            updateSelectProductWeight();
                        }
                    }
                } else {
                    editCheckedProduct(false);
                }
            }
        });
    }

    /**
     * Sets the checked line's quantity, optionally converting a weight to the line's unit. The
     * weight extra is taken off before storing, the summed sales totals move by the change, the
     * scale is sent the quantity and price, meal set children take the parent's quantity, and the
     * order is refreshed. Meal set children and pending-order lines are refused.
     */
    public void updateSelectedProductQty(double qty, boolean convertUnit) {
        int index = getCheckedProductIndex();
        if (index >= 0) {
            PosActivityProductEntity product = productData.get(index);
            if (convertUnit) {
                qty = ProductUnitUtil.INSTANCE.convertWeight(qty, product.getUnitId());
            }
            double amountOfExtra = ProductUnitUtil.INSTANCE.getWeightExtraAmount(product, adapterConfig.getWeightExtraValue(), adapterConfig.getBarcodeScaleWeightUnitId(), adapterConfig.getProductWeightExtraSetting());
            double qtyChange = qty - product.getSalesVolumes();
            if (product.isProductOfMealSet()) {
                ToastUtil.showResToast(R.string.pos_product_mealset_product_no_operable);
                return;
            }
            if (product.isFromPendingOrder()) {
                ToastUtil.showResToast(R.string.pos_hold_edit_tip);
                return;
            }
            // Summed sales totals move by the change only for non-gift lines that have an id.
            if (!product.isGiftProduct() && product.ID != 0L) {
                product.setSumSalesVolumes(product.getSumSalesVolumes() + qtyChange);
                product.setSumSalesAmount(product.getSumSalesAmount() + qtyChange * product.getSalesPrice());
            }
            // The stored quantity excludes the weight extra, while the scale is sent the full
            // quantity.
            product.setSalesVolumes(qty - amountOfExtra);
            product.calculationValueAmount();
            NewScaleModel.INSTANCE.sendAmountFrame(qty, product.getSalesPrice());
            // Children directly after the parent take its new quantity, stopping at the first row
            // that is not a child.
            if (product.isMealSet()) {
                int lastIndexOf = productData.lastIndexOf(product);
                if (lastIndexOf >= 0) {
                    while (true) {
                        lastIndexOf++;
                        if (lastIndexOf >= getCount()) {
                            break;
                        }
                        PosActivityProductEntity item = getItem(lastIndexOf);
                        if (!item.isProductOfMealSet()) {
                            break;
                        }
                        item.setSalesVolumes(product.getSalesVolumes());
                    }
                }
            }
            notifyDataSetChanged();
            refreshList();
        }
    }

    /**
     * Non-sales-mode promotion, marked new so recalculateTotals builds its gift dialog only once.
     */
    public void setSinglePromotion(PromotionEntity promotionEntity) {
        isNewPromotion = true;
        this.promotionEntity = promotionEntity;
    }

    /**
     * Drops the second screen once its service is gone.
     */
    public void detachDualScreen() {
        this.dualScreenDisplay = null;
    }

    /**
     * Starts the second screen at an amount of zero and zero items.
     */
    public void setDualScreenDisplay(@NonNull DualScreenPresentation dualScreen) {
        this.dualScreenDisplay = dualScreen;
        this.dualScreenDisplay.setAmount(0.0);
        this.dualScreenDisplay.setQtyText("Total 0 items");
    }

    public void setReserved(boolean reserved) {
    }

    public void clearReserved() {
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * What the hosting screen supplies: mode and settlement state queries, plus notices when
     * lines, totals and promotions change. isSalesMode chooses between the two promotion paths
     * throughout this class.
     */
    interface SelectedProductCallback {
        void onItemsCleared();

        void onConfirmed(boolean saveOrder);

        void onOrderChanged();

        /**
         * TRUE, FALSE or null; this class compares the result against Boolean.TRUE and
         * Boolean.FALSE by reference.
         */
        Boolean getSettlementState();

        int getOrderMode();

        boolean useDefaultProductType();

        void onItemAdded(PosActivityProductEntity product);

        void onItemQtyChanged(PosActivityProductEntity product, double previousQty);

        void onItemDeleted(PosActivityProductEntity product, ArrayList<PosActivityProductEntity> productEntities);

        void onItemSelected(PosActivityProductEntity product);

        void setSettlementState(Boolean settlementState);

        void checkServerProductStock();

        void onEditProduct(PosActivityProductEntity product);

        void setRowControlsVisible(boolean visible);

        boolean isSalesMode();

        void setCheckoutEnabled(boolean enabled);

        void onSummaryUpdated();

        void onProductListChanged(ArrayList<PosActivityProductEntity> productData);

        void onItemCountChanged(int count);

        void onItemsEmpty();

        void onProductRemoved(long productId);

        void onPromotionsRecalculated();

        /**
         * The line editor opened (true) or closed (false). The main screen keeps no state for it,
         * so by default nothing happens.
         */
        default void setBusy(boolean busy) {
        }
    }

    /**
     * Child views of one row, cached in the row's tag; showType is the type the row was built for,
     * and weightType is refreshed on every bind.
     */
    private static class ProductViewHolder {
        boolean weightType;
        int showType;
        TextView product_barcode;
        TextView product_name;
        TextView attribute_name;
        TextView product_quantity;
        TextView product_amount;
        TextView promotionInfoView;
        TextView deleteView;
        TextView updatePriceView;
        TextView updateQtyView;
        TextView productPrice;
        TextView originTotalView;
        View optionView;// 存放删除，更新价格，更新数量的View
        TextView lackView;
        TextView unitView;
        View weightExtraView;
        TextView weightExtraValueView;

        public ProductViewHolder(int showType, TextView product_name, TextView attribute_name, TextView product_quantity,
                                 TextView product_amount, TextView product_barcode, TextView promotionInfo, TextView deleteView, TextView updatePriceView, TextView updateQtyView,
                                 TextView productPrice, TextView originTotalView, View optionView, TextView lackView,
                                 TextView unitView, View weightExtraView, TextView weightExtraValueView) {
            this.showType = showType;
            this.product_barcode = product_barcode;
            this.product_name = product_name;
            this.attribute_name = attribute_name;
            this.product_quantity = product_quantity;
            this.product_amount = product_amount;
            this.promotionInfoView = promotionInfo;
            this.deleteView = deleteView;
            this.updatePriceView = updatePriceView;
            this.updateQtyView = updateQtyView;
            this.productPrice = productPrice;
            this.originTotalView = originTotalView;
            this.optionView = optionView;
            this.lackView = lackView;
            this.unitView = unitView;
            this.weightExtraView = weightExtraView;
            this.weightExtraValueView = weightExtraValueView;
        }
    }
}
