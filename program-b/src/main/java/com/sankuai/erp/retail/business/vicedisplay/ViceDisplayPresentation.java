/*
 * Drives a customer-facing secondary display: an ad carousel fills the screen while the cart is
 * empty, and once goods arrive an order view replaces it, with the shop logo, name, clock, goods,
 * discounts and totals. onCreate sizes the window, inflates the layout, wires the goods and
 * discount observers and loads ads and shop data. It also starts two self-rescheduling loops on
 * the ad layout's handler: a clock tick every second and an ad rotation every five seconds.
 * Settlement updates flow through onSettlementChanged into the checkout, goods and discount views,
 * and the observers push counts and discount totals into the checkout summary. A completion page
 * suspends those updates for two seconds, and dismiss unhooks the listeners and cancels every
 * posted runnable.
 */
package com.sankuai.erp.retail.business.vicedisplay;

import android.app.Presentation;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.time.SyncedClock;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.DeviceModels;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.data.bean.screen.ImageItem;
import com.sankuai.erp.retail.business.data.bean.settle.SettlementItem;
import com.sankuai.erp.retail.business.data.manager.ScreenImageManager;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.ui.widget.CheckoutCompletionLayout;
import com.sankuai.erp.retail.business.ui.widget.CheckoutLayout;
import com.sankuai.erp.retail.business.ui.widget.DiscountLayout;
import com.sankuai.erp.retail.business.ui.widget.SmartLinearLayout;
import com.sankuai.erp.retail.business.vicedisplay.adapter.CheckoutGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 机具副屏
 */

public class ViceDisplayPresentation extends Presentation implements ScreenImageManager.ImageListener {

    /**
     * Clock tick interval in milliseconds; it is also the base of the completion-page delay, 2 *
     * 1000 = 2000 ms.
     */
    static final long REFRESH_PERIOD = 1000L;
    /**
     * Milliseconds each ad stays on screen before rotateAd shows the next one.
     */
    private static final int AD_ROTATE_TIME = 5000;

    private LinearLayout orderListLayout;
    private RelativeLayout adLayout;
    private ImageView loopAdView;
    private ImageView shopLogoView;
    private TextView shopNameView;
    private TextView dateView;
    private RecyclerView orderListView;
    private DiscountLayout discountLayout;
    private CheckoutLayout checkoutLayout;
    private CheckoutCompletionLayout checkoutCompletionLayout;
    private SmartLinearLayout smartLayout;
    private CheckoutGoodsAdapter orderListAdapter;

    /**
     * Posted by refreshDate; when run it calls refreshClock, which calls refreshDate again, so the
     * clock keeps ticking until dismiss removes it.
     */
    private Runnable clockRunnable = new ClockRefreshTask(this);
    /**
     * Posted two periods after showCheckoutCompletion and removed in dismiss.
     */
    private Runnable hideCompletionRunnable;
    /**
     * While true, settlement, goods and discount updates are dropped so the completion page is not
     * overwritten.
     */
    private boolean checkoutCompleted;
    /*循环轮播*/
    private int adIndex = 0;
    /**
     * Mixed list of ad images: Uri entries from user images, or one Integer drawable resource for
     * the default ad. After loadAdSources it holds at least one entry.
     */
    private List<Object> adSources = new ArrayList<>();
    /**
     * Uses the same self-rescheduling pattern as the clock: rotateAd posts it, and it calls
     * rotateAdFromTask, which runs rotateAd again.
     */
    private Runnable adRotateRunnable = new AdRotateTask(this);

    /**
     * Ad layout padding, captured once before showAdLayout zeroes it so that showOrderInfo can put
     * it back; null until savePadding runs.
     */
    private Padding savedPadding;

    public ViceDisplayPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        // A single instance is kept so the same object posted by showCheckoutCompletion can be
        // removed in dismiss.
        hideCompletionRunnable = new RefreshViceDisplayTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window before the layout is inflated into it.
        bindViews();
        setContentView(R.layout.business_dialog_pos_presentation);
        initViews();
        // Must follow initViews, because it uses the orderListView found there.
        setupOrderList();
        initStatus();
        // Registered after the views exist, since onImagesChanged reloads ad sources; it is
        // removed in dismiss.
        ScreenImageManager.getInstance().addListener(this);
        // Starts the rotation loop; initStatus has just filled adSources, so the first image
        // appears at once.
        rotateAd();
    }

    private void bindViews() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getDisplay().getRealMetrics(metrics);
            // The window takes the display's real pixel size, except on the one device model
            // checked here, which gets a fixed size.
            attributes.width = DeviceModels.isAlpsS21() ? 480 : metrics.widthPixels;
            attributes.height = DeviceModels.isAlpsS21() ? 275 : metrics.heightPixels;
            window.setAttributes(attributes);
        }
    }

    public void initStatus() {
        Logger.logDebug("PosPresentation", "initStatus");

        Logger.logDebug("PosPresentation", "PassportManager.getPoiId()==" + PassportManager.getDeviceId());

        PeripheralLogger.logViceScreen("initStatus:");
        // rotateAd in onCreate depends on adSources being filled here.
        loadAdSources();
        loadShopLogo();
        loadShopName();
        // Shows the current time and starts the one-second clock loop.
        refreshDate();
        // Posted through the ad layout's message queue, so it runs after the current call chain
        // returns rather than inline.
        adLayout.post(new ClearViceDisplayTask(this));
    }

    /**
     * 保存内边距并展示广告界面
     */
    public final void refreshAll() {
        // Padding must be saved before showAdLayout sets it to zero; otherwise showOrderInfo would
        // have nothing to restore.
        savePadding();
        showAdLayout();
    }

    private void initViews() {
        orderListLayout = findViewById(R.id.layout_order_list);
        adLayout = findViewById(R.id.layout_ad);
        loopAdView = findViewById(R.id.iv_loop_ad);
        shopLogoView = findViewById(R.id.iv_shop_logo);
        shopNameView = findViewById(R.id.tv_shop_name);
        dateView = findViewById(R.id.tv_date);
        orderListView = findViewById(R.id.rv_order_list);
        discountLayout = findViewById(R.id.layout_discount);
        // This observer keeps the checkout's discount price in step with the discount list.
        discountLayout.registerAdapterObserver(discountObserver);
        checkoutLayout = findViewById(R.id.layout_checkout);
        checkoutCompletionLayout = findViewById(R.id.layout_checkout_completion);
        smartLayout = findViewById(R.id.layout_smart);
    }

    private void setupOrderList() {
        orderListView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListAdapter = new CheckoutGoodsAdapter();
        orderListView.setAdapter(orderListAdapter);
        // Each data change in the adapter pushes the goods count into the checkout layout.
        orderListAdapter.registerAdapterDataObserver(orderListObserver);
    }

    /**
     * 真实数据
     */
    public void onSettlementChanged(SettlementItem settlementItem) {
        // Updates are ignored while the completion page is showing; the logged reason tells which
        // check stopped them.
        if (settlementItem == null || checkoutCompleted) {
            PeripheralLogger.logViceScreen("onGoodsOrDiscountsChange:"
                    + (checkoutCompleted ? "checkoutCompletion" : "settlementItem == null"));
            return;
        }

        PeripheralLogger.logViceScreen(settlementItem.toString());
        // The order is price first, then goods (which also switches between the ad and order
        // views), then discounts.
        updateReceivablePrice(settlementItem.dueCharges);

        Cart cart = settlementItem.cart;
        if (cart != null) {
            updateGoodsList(cart.getAllAccountGoods());
        }
        List<OrderDiscountItem> discountItems = settlementItem.discountItems;
        if (discountItems != null) {
            List<OrderDiscountItem> totalDiscounts = new ArrayList<>();
            for (OrderDiscountItem discountItem : discountItems) {
                if (discountItem != null && discountItem.isTotal) {
                    totalDiscounts.add(discountItem);
                }
            }
            // Total-level discounts are removed in place from the settlement's own list, so only
            // the non-total entries reach the discount layout, and the caller's list no longer
            // holds them. Example: [A(total), B, C] leaves [B, C].
            discountItems.removeAll(totalDiscounts);
            updateDiscounts(discountItems);
        }
    }

    /**
     * 更新应收价格
     */
    private void updateReceivablePrice(long price) {
        if (checkoutLayout != null) {
            checkoutLayout.setReceivablePrice(price);
        }
    }

    /**
     * 更新商品列表
     */
    private void updateGoodsList(List<AccountGoods> accountGoodsList) {
        // A null list or the completion state both leave the current goods list untouched.
        if (accountGoodsList == null || checkoutCompleted) {
            Logger.logDebug("PosPresentation", "checkoutList == null");
            return;
        }

        Logger.logDebug("PosPresentation", "checkoutList->goods:" + accountGoodsList.size());
        Logger.logDebug("PosPresentation", "checkoutList->discounts:" + accountGoodsList.size());
        Logger.logDebug("PosPresentation", "checkoutList->completion:" + checkoutCompleted);
        if (orderListAdapter != null) {
            orderListAdapter.setGoods(accountGoodsList, true);
        }

        // An empty list switches back to the ad view, and any goods switch to the order view.
        updateOrderListVisibility();
    }

    private RecyclerView.AdapterDataObserver orderListObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Skipped while completion is shown; hideCheckoutCompletion clears the flag before
            // emptying the list, so the count then follows the new contents.
            if (checkoutLayout != null && !checkoutCompleted) {
                checkoutLayout.setGoodsAmount(orderListAdapter.getTotalCount());
            }
        }
    };

    /**
     * 更新优惠列表
     */
    private void updateDiscounts(List<OrderDiscountItem> discounts) {
        if (discounts == null || checkoutCompleted) {
            return;
        }

        //refresh discounts
        if (discountLayout != null) {
            discountLayout.setDiscounts(discounts, true);
        }
    }

    private RecyclerView.AdapterDataObserver discountObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Unlike the goods observer, this runs even while the completion page is shown.
            if (checkoutLayout != null) {
                checkoutLayout.setDiscountPrice(discountLayout.getTotalDiscountPrice());
            }
        }
    };

    /**
     * 根据商品数量决定显示什么
     */
    private void updateOrderListVisibility() {
        // Example: 3 goods rows show the order view, while 0 rows or no adapter yet show the ad
        // view.
        if (orderListAdapter != null && orderListAdapter.getItemCount() > 0) {
            //订单详情>广告页
            showOrderInfo();
        } else {
            //广告页>订单详情
            showAdLayout();
        }
    }

    /**
     * 显示结账完成页面
     */
    public void showCheckoutCompletion() {
        // The flag is set first, so any settlement arriving after this point is dropped.
        checkoutCompleted = true;
        checkoutCompletionLayout.setVisibility(View.VISIBLE);
        smartLayout.setVisibility(View.GONE);
        // After 2 * REFRESH_PERIOD = 2000 ms, hideCompletionRunnable runs on the ad layout's
        // handler.
        adLayout.postDelayed(hideCompletionRunnable, 2 * REFRESH_PERIOD);
    }

    /**
     * 隐藏结账完成页面
     */
    private void hideCheckoutCompletion() {
        smartLayout.setVisibility(View.VISIBLE);
        checkoutCompletionLayout.setVisibility(View.GONE);
        // The flag must be cleared before the two updates below, because both return early while
        // it is true and the lists would stay filled.
        checkoutCompleted = false;
        // Empty lists clear the goods and discounts, leaving the ad view showing.
        updateGoodsList(new ArrayList<AccountGoods>());
        updateDiscounts(new ArrayList<OrderDiscountItem>());
        updateOrderListVisibility();
    }

    /**
     * 加载店铺Logo
     */
    private void loadShopLogo() {
        String logoUrl = PoiStatusStore.getInstance().getPoiLogo();
        // With no logo URL, the logo view keeps whatever it already shows.
        if (!TextUtils.isEmpty(logoUrl)) {
            if (logoUrl.startsWith("//")) {
                logoUrl = "https:" + logoUrl;
            }

            MTImageLoader.builderFor(getContext())
                    .setUrl(logoUrl)
                    .into(shopLogoView);
        }
    }

    /**
     * 店铺名称
     */
    private void loadShopName() {
        Logger.logInfo("PosPresentation", "setShopName: " + PoiStatusStore.getInstance().getPoiName());
        shopNameView.setText(PoiStatusStore.getInstance().getPoiName());
    }

    /**
     * 刷新时间
     */
    private void refreshDate() {
        // Only minutes are shown, so most one-second ticks set the same text again.
        String timeStr = DateUtils.formatTime(SyncedClock.currentTimeMillis(), "yyyy.MM.dd HH:mm");
        dateView.setText(timeStr);
        // Reposting here is what makes the clock repeat; dismiss removes the pending post.
        adLayout.postDelayed(clockRunnable, REFRESH_PERIOD);
    }

    private void savePadding() {
        // Only the first call records padding; later calls would see the zeros set by showAdLayout
        // and must not overwrite the originals.
        if (savedPadding == null) {
            savedPadding = new Padding();
            savedPadding.left = adLayout.getPaddingLeft();
            savedPadding.right = adLayout.getPaddingRight();
            savedPadding.top = adLayout.getPaddingTop();
            savedPadding.bottom = adLayout.getPaddingBottom();
        }
    }

    /**
     * 展示固定广告界面
     */
    private void showAdLayout() {
        orderListLayout.setVisibility(View.GONE);
        shopLogoView.setVisibility(View.GONE);
        shopNameView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);

        // Padding is removed and the image stretched to fill the layout, so the ad covers the
        // whole area.
        adLayout.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams layoutParams = loopAdView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        loopAdView.setLayoutParams(layoutParams);
        loopAdView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 展示订单详情页面
     */
    private void showOrderInfo() {
        orderListLayout.setVisibility(View.VISIBLE);
        shopLogoView.setVisibility(View.VISIBLE);
        shopNameView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);

        // Restores the padding only if savePadding has run; otherwise the ad layout keeps its
        // current padding, which may be zero.
        if (savedPadding != null) {
            adLayout.setPadding(savedPadding.left, savedPadding.top, savedPadding.right, savedPadding.bottom);
        }
        // Only the scale type changes here, aligning the image to the top-start for the order
        // view.
        loopAdView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    /**
     * 轮播
     */
    private void rotateAd() {
        // With an empty list nothing is shown, but the loop is still rescheduled below.
        if (adIndex < adSources.size()) {
            // Shows the current entry and advances the index. Example with 3 sources: successive
            // calls show 0, 1 and 2, then the index reaches 3 and resets to 0.
            Object adSource = adSources.get(adIndex++);
            if (adSource instanceof Uri) {
                loopAdView.setImageURI((Uri) adSource);
            } else if (adSource instanceof Integer) {
                loopAdView.setImageResource((Integer) adSource);
            }
        }
        // 图片列表变短后下标可能越界，此时从头开始
        if (adIndex >= adSources.size()) {
            adIndex = 0;
        }
        // Rescheduled unconditionally, so rotation runs until dismiss removes the callback.
        adLayout.postDelayed(adRotateRunnable, AD_ROTATE_TIME);
    }

    /**
     * 加载轮播图片
     */
    private void loadAdSources() {
        loadAdUrlsFromUser();
        // Falls back to the welcome drawable, so the carousel never has zero entries.
        if (ListUtils.isEmpty(adSources)) {
            loadDefaultAd();
        }
    }

    private void loadAdUrlsFromUser() {
        // Clearing first makes a reload replace the list rather than append to it.
        adSources.clear();
        List<ImageItem> images = ScreenImageManager.getInstance().getImages();
        Logger.logDebug("PosPresentation", "loadAdUrlsFromUser-->" + (images != null ? images.size() : 0));
        PeripheralLogger.logViceScreen("loadAdUrlsFromUser:size" + (images == null ? 0 : images.size()));

        if (!ListUtils.isEmpty(images)) {
            for (ImageItem item : images) {
                // Null items and items with an empty URI are skipped.
                if (item != null && !TextUtils.isEmpty(item.uri)) {
                    adSources.add(Uri.parse(item.uri));
                    PeripheralLogger.logViceScreen("loadAdUrlsFromUser:" + item.uri);
                }
            }
        }
    }

    private void loadDefaultAd() {
        adSources.clear();
        adSources.add(R.drawable.business_bg_welcome_vice_display);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops image changes from reloading ads for a dismissed screen.
        ScreenImageManager.getInstance().removeListener(this);

        if (discountLayout != null) {
            discountLayout.unregisterAdapterObserver(discountObserver);
        }
        if (orderListAdapter != null) {
            orderListAdapter.unregisterAdapterDataObserver(orderListObserver);
        }

        // Reset so that a later showing starts with settlement updates accepted.
        checkoutCompleted = false;

        // adLayout is null if dismiss runs before onCreate has bound the views.
        if (adLayout != null) {
            // Removing all three posted runnables ends the clock and rotation loops and cancels a
            // pending completion hide.
            adLayout.removeCallbacks(hideCompletionRunnable);
            adLayout.removeCallbacks(clockRunnable);
            adLayout.removeCallbacks(adRotateRunnable);
        }
    }

    @Override
    public void onImagesChanged(List<ImageItem> images) {
        // The passed list is not used; sources are re-read from the manager. adIndex is kept, so
        // rotation continues from its current position in the new list.
        loadAdSources();
    }

    /**
     * Public wrapper so that a task object outside this class can trigger the private hide.
     */
    public final void hideCheckoutCompletionFromTask() {
        hideCheckoutCompletion();
    }

    /**
     * Called by ClockRefreshTask; the repeat relies on refreshDate reposting that task.
     */
    public final void refreshClock() {
        refreshDate();
    }

    /**
     * Called by AdRotateTask once per rotation period.
     */
    public final void rotateAdFromTask() {
        rotateAd();
    }

    /**
     * Holds the ad layout's original padding, written by savePadding and read by showOrderInfo.
     */
    class Padding {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }
}
