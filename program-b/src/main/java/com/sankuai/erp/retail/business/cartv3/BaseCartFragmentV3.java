/*
 * Runs the shared cart screen of a retail point of sale. It inflates the cart layout, binds the
 * action buttons and the goods list to a CartPresenter, and redraws totals, the promotion label,
 * the gift row and the held-order badge whenever refreshUI runs. Clicks, event-bus keys and D-pad
 * keys all feed the same paths: most bus handlers act only while this fragment or its parent is
 * visible, and they work by simulating a click on a visible button, so onClick's lock and activity
 * checks still apply. The presenter must already be assigned when initView runs, because initView
 * gives it a new Cart straight away. Held orders come from CartManager3 and are restored into the
 * presenter, and a held order with a customer id starts a member login behind a loading dialog.
 * Subclasses supply refund mode, the empty view, the checkout text and the checkout action.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.utils.ToastUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.ui.widget.common.AdapterItemClickListener;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.exception.MemberEmptyException;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.CartGoodsAdapter;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartFragment;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;
import com.sankuai.erp.retail.business.cartv3.manager.CartDialogManager;
import com.sankuai.erp.retail.business.cartv3.manager.CartQuantityGuard;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.manager.CartManager3;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.GetCartDialog;
import com.sankuai.erp.retail.business.ui.widget.BubbleTextView;
import com.sankuai.erp.retail.business.ui.widget.KeyEventListView;
import com.sankuai.erp.retail.business.utils.DecimalFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Discription: 购物车页面基类，V3 版本
 */
public abstract class BaseCartFragmentV3 extends AbstractCartFragment implements View.OnClickListener, CartPresenterTypes.PresenterContract {

    /**
     * Sentinel meaning "no target row". refreshUI() passes it, and updateListViewUI then keeps the
     * current selection unless it has fallen past the end, and it skips the delayed scroll.
     */
    public static final int UNKNOW = -1;
    /**
     * Sentinel that makes refreshUI select and scroll to the last row instead of looking up the
     * item's index in the cart.
     */
    public static final int INDEX_LAST_ITEM = -2;

    /**
     * States used by updateCartState. STATE_NONE is only the starting value: the computed state is
     * always EMPTY or FULL, so the first call always applies visibility.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_FULL = 2;
    protected TextView mClearCart;
    protected TextView mOpenDrawer;
    protected TextView mTempGoods;
    protected TextView mSaveCart;
    protected BubbleTextView mGetCart;
    protected TextView mCartPrice;
    protected TextView mOriginalPrice;
    protected TextView mCartCheckout;
    protected TextView mPromoLabel;
    /**
     * 最大商品数量
     */
    public static final int MAX_GOODS_COUNT = 999;

    /**
     * Text put into the pay-success toast shown when the screen is locked and clicked. A null or
     * empty value shows no toast, but the click is still dropped.
     */
    protected String mPayTip;
    /**
     * When true, the checkout button is shown with the amount and the price line shows only the
     * item count. When false, the button is gone and the price line shows both count and amount.
     */
    protected boolean mIsShowCheckout;
    protected CartPresenter presenter;

    private CartGoodsAdapter mGoodsAdapter;
    private KeyEventListView mListView;
    private View mEmptyView;
    /**
     * Last empty/full state applied to the views, so updateCartState changes visibility only when
     * the state flips.
     */
    private int mState = STATE_NONE;
    private LoadingDialog mLoadingDialog;
    /**
     * Subscription to the held-cart stream. It only refreshes the badge and is released in
     * onDestroyView.
     */
    private Subscription mCartsSubscription;
    /**
     * While true, onClick and list-row clicks do nothing beyond logging or the pay tip toast.
     */
    protected boolean mIsLocked = false;
    protected boolean isHidden;

    /**
     * Receives the plus and minus buttons inside adapter rows and forwards them to onGoodsOperate.
     */
    private CartGoodsAdapter.OnGoodsActionListener mOnGoodsOperateListener =
            (view, position, goods) -> onGoodsOperate(view, position, goods);

    /**
     * CartHelper starts enabled. It is switched off while held-order dialogs are open or after the
     * scanner-dismissal event, and switched back on when those close or the scanner-employment
     * event arrives.
     */
    public BaseCartFragmentV3() {
        CartHelper.setEnabled(true);
    }

    @NonNull
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the root of the binding is used; no binding variables are set here.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_cart, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(@NonNull View view) {
        // The new Cart must be in place before the adapter is built below, because the adapter
        // reads the cart back through getPresenter().
        presenter.setCart(new Cart(this, isRefundPage()));

        mClearCart = (TextView) view.findViewById(R.id.clear);
        mClearCart.setOnClickListener(this);

        mOpenDrawer = (TextView) view.findViewById(R.id.open_drawer);
        mOpenDrawer.setOnClickListener(this);

        mTempGoods = (TextView) view.findViewById(R.id.temp_goods);
        mTempGoods.setOnClickListener(this);

        mSaveCart = (TextView) view.findViewById(R.id.save_cart);
        mSaveCart.setOnClickListener(this);

        mGetCart = (BubbleTextView) view.findViewById(R.id.get_cart);
        mGetCart.setOnClickListener(this);

        mCartPrice = (TextView) view.findViewById(R.id.cart_price);
        mOriginalPrice = (TextView) view.findViewById(R.id.original_price);
        mCartCheckout = (TextView) view.findViewById(R.id.cart_checkout_tv);
        mCartCheckout.setOnClickListener(this);

        mPromoLabel = (TextView) view.findViewById(R.id.promo_label);
        mPromoLabel.setOnClickListener(this);
        // ORs the strike-through flag into the existing paint flags so the original price is drawn
        // crossed out without losing other flags.
        mOriginalPrice.getPaint().setFlags(mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mEmptyView = view.findViewById(R.id.cart_empty_view);

        mListView = (KeyEventListView) view.findViewById(R.id.listview);
        // Single choice mode is set, but the highlighted row is tracked by the adapter's own
        // selected position.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mGoodsAdapter = new CartGoodsAdapter(getContext(), (Cart) getPresenter().getCart());
        mGoodsAdapter.setOnGoodsActionListener(mOnGoodsOperateListener);
        mListView.setAdapter(mGoodsAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setFocusable(true);

        // Up and down keys released on the list move the adapter selection through mKeyUpCallback.
        mListView.setKeyUpCallback(mKeyUpCallback);
        initCartEmptyView(mEmptyView);

        // Totals, bus receivers and the empty state are set up before subscribing to held carts,
        // so the first badge update finds the views ready.
        updateAccountUI();
        initReceiver();
        updateCartState();

        // 获取数据完毕时再刷新ui
        mCartsSubscription = CartManager3.getInstance().observeCarts().subscribe(Observables.create(carts -> onCartsChanged(carts)));

    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before super so the held-cart stream stops calling updateDotUI on views
        // that are being torn down. The field is nulled so a second call does nothing.
        if (mCartsSubscription != null) {
            mCartsSubscription.unsubscribe();
            mCartsSubscription = null;
        }
        super.onDestroyView();
    }

    // 刷新挂单数量角标
    public final void onCartsChanged(List<Cart> carts) {
        // Only the badge count changes; the carts list itself is not read.
        updateDotUI();
    }

    public abstract void initCartEmptyView(View view);

    /**
     * Picks a cart when more than one order is held; the listener is given this fragment so it can
     * restore the chosen cart.
     */
    private GetCartDialog.CartConfirmListener mOnCartSelectorListener = new CartSaveDialogListener(this);
    /**
     * When the picker closes, CartHelper is re-enabled and the badge is refreshed, since a held
     * cart may have been taken out.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = dialog -> {
        CartHelper.setEnabled(true);
        updateDotUI();
    };

    public abstract boolean isRefundPage();

    @Override
    public void onClick(View v) {
        // 界面锁定时不响应点击
        if (mIsLocked) {
            // The click is dropped whether or not the toast appears, and it returns before the
            // search-close event at the end of this method.
            Logger.logError("BaseCartFragmentV3", "当前界面已锁定！");
            if (!TextUtils.isEmpty(mPayTip)) {
                UiUtils.showToast(getString(R.string.business_cart_pay_success_tip, mPayTip));
            }
            return;
        }
        // Every branch below may open a dialog on the activity, so clicks arriving while it
        // finishes or after it is destroyed are ignored.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        // One page key is computed per click and shared by whichever statistics report runs below.
        String pageKey = AppUtil.generatePageInfoKey(this);
        int id = v.getId();
        if (R.id.clear == id) {
            CartDialogManager.getInstance().showClearCartDialog(getActivity(), (Cart) presenter.getCart(), presenter);
            StatisticsReporter.reportClick(pageKey, "b_hz0qdiok", null, "c_lxqxyv2o");
        } else if (R.id.temp_goods == id) {
            PayTimingTracker.getInstance().startTemporaryGoods();
            CartDialogManager.getInstance().showTempPriceDialog(getContext(), presenter);
            Map<String, Object> clc = new HashMap<>();
            clc.put("poi_id", PassportManager.getUserName());
            StatisticsReporter.reportClick(pageKey, "b_2we6moz7", clc, "c_lxqxyv2o");
        } else if (R.id.save_cart == id) {
            // Also reached from the store-order bus event, which clicks this button only when it
            // is visible.
            presenter.saveOrder();
            Map<String, Object> pia = new HashMap<>();
            pia.put("poi_id", PassportManager.getUserName());
            StatisticsReporter.reportClick(pageKey, "b_bf6koxgp", pia, "c_lxqxyv2o");
        } else if (R.id.get_cart == id) {
            PayTimingTracker.getInstance().startTakeOrder();
            // Takes a held order back; which dialog appears, if any, depends on the held count and
            // the current cart (see getCarts).
            getCarts();
            Map<String, Object> pic = new HashMap<>();
            pic.put("poi_id", PassportManager.getUserName());
            StatisticsReporter.reportClick(pageKey, "b_mgxml3tl", pic, "c_lxqxyv2o");
        } else if (R.id.open_drawer == id) {
            // The open-drawer button only calls clearTempData on the presenter, plus the
            // statistics report.
            presenter.clearTempData();
            Map<String, Object> ocd = new HashMap<>();
            ocd.put("poi_id", PassportManager.getUserName());
            StatisticsReporter.reportClick(pageKey, "b_ui8wpglj", ocd, "c_lxqxyv2o");
        } else if (R.id.promo_label == id) {
            CartDialogManager.getInstance().showPromotionDialog(getContext(), this, (Cart) presenter.getCart());
            StatisticsReporter.reportClick(pageKey, "b_qn25a1wy", null, "c_lxqxyv2o");
        } else if (R.id.cart_checkout_tv == id) {
            // Checkout behaviour belongs to the subclass; no statistics are reported here for it.
            onClickCheckout();
        }

        // 每次点击后，都尝试通知关闭掉搜索框
        EventBus.postEmpty("event_key_close_search");
    }

    /**
     * Reached only from the change-prices bus event. Selection and canModifyPrice are checked
     * before asking for permission, so no permission request is made for a missing or promotional
     * row.
     */
    private void modifyPrice() {
        AccountGoods goods = mGoodsAdapter.getSelectedGoods();
        if (goods == null) {
            ToastUtil.show(getContext(), "请选择商品");
            return;
        }
        if (!goods.canModifyPrice()) {
            ToastUtil.show(getContext(), "活动商品不支持改价");
            return;
        }

        if (getActivity() == null) {
            return;
        }
        // The permission result arrives later. The goods captured here are what the dialog edits,
        // even if the selection changes meanwhile, and errors go to ThrowableLogAction7.
        new PermissionRequest(getActivity()).requestPermission("POS_INDEX_MODIFY_AMOUNT").subscribe(isGranted -> {
            BaseCartFragmentV3.this.onModifyPriceResult(goods, isGranted);
        }, ThrowableLogAction7.instance);
        // Reported as soon as permission is requested, whether or not it is later granted.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_3l44qjcm", null, "c_lxqxyv2o");

        // 每次点击后，都尝试通知关闭掉搜索框
        EventBus.postEmpty("event_key_close_search");
    }

    public final void onModifyPriceResult(AccountGoods goods, Boolean isGranted) {
        // A denied permission ends silently, with no toast.
        if (!isGranted) {
            return;
        }

        CartDialogManager.getInstance().showModifyPriceDialog(getActivity(), presenter, goods);
    }

    @Override
    public void refreshUI(AbstractCartItem item, int position) {
        updateCartGift(((Cart) getPresenter().getCart()).getGiftsPitchOn());
        updateListViewUI(position != INDEX_LAST_ITEM
                ? ((Cart) getPresenter().getCart()).getIndexOfAccountGoodsInList((AccountGoods) item, false)
                : position);
        updatePromoUI();
        updateCartState();
        updateAccountUI();
        updateDotUI();
        postCartChanged();
    }

    /**
     * Shows the cart's chosen gift in give_container, or hides that container when there is none.
     * Its child views are looked up on every call because they are not kept in fields, and nothing
     * happens once the fragment's view is gone.
     */
    private void updateCartGift(@Nullable AccountGoods goods) {
        if (getView() == null) {
            return;
        }

        View giveContainer = getView().findViewById(R.id.give_container);

        if (goods == null) {
            giveContainer.setVisibility(View.GONE);
            return;
        }

        giveContainer.setVisibility(View.VISIBLE);
        TextView giveGoodsName = giveContainer.findViewById(R.id.give_goods_name);
        TextView giveGoodsCount = giveContainer.findViewById(R.id.give_goods_count);
        giveGoodsName.setText(goods.getName());

        TextView originalPrice = giveContainer.findViewById(R.id.give_original_price);
        TextView currentPrice = giveContainer.findViewById(R.id.give_current_price);
        // Same strike-through treatment as the cart's original price. The text is set, but the
        // view is hidden a few lines below.
        originalPrice.getPaint().setFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        originalPrice.setText(AppUtils.getString2(R.string.business_cart_goods_item_price, MoneyUtils.formatCents(goods.getSellingPrice(), false)));
        currentPrice.setText(AppUtils.getString2(R.string.business_cart_goods_item_price, MoneyUtils.formatCents(goods.getCurrentPrice(), false)));

        if (goods.getCanWeigh()) {
            giveGoodsName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtils.getDrawable(R.drawable.business_label_weight), null);
        } else {
            giveGoodsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Only the current unit price and the line total stay visible for the gift.
        originalPrice.setVisibility(View.GONE);

        // 设置合计价格、数量
        TextView giveCurrentTotalPriceTV = giveContainer.findViewById(R.id.give_current_total_price);
        // Weighable gifts keep a fractional count, and the total is price times count passed
        // through roundDouble with 0 places, then cast to long cents. For example, 1299 × 0.35 is
        // 454.65 before rounding.
        if (goods.getCanWeigh()) {
            // A missing unit leaves no suffix, so the count shows as a bare number.
            String unit = goods.getUnit() != null ? goods.getUnit().getName() : "";
            giveGoodsCount.setText(String.format("%s%s", DecimalFormatUtil.formatNumber(goods.getCount()), unit));
            giveCurrentTotalPriceTV.setText(AppUtils.getString2(R.string.business_cart_goods_item_price,
                    MoneyUtils.formatCents((long) NumberUtils.roundDouble(goods.getCurrentPrice() * goods.getCount(), 0), false)));
        } else {
            // Non-weighable counts are truncated to int for both the label and the total. For
            // example, count 3.0 at 500 cents shows "3" and 1500 cents.
            giveGoodsCount.setText(String.valueOf((int) goods.getCount()));
            giveCurrentTotalPriceTV.setText(AppUtils.getString2(R.string.business_cart_goods_item_price,
                    MoneyUtils.formatCents(goods.getCurrentPrice() * ((int) goods.getCount()), false)));
        }
    }

    /**
     * With no promotion options, the label is INVISIBLE, so it keeps its layout space. Otherwise
     * it shows the chosen promotion's title, or the "no promotion" text when none is chosen. Every
     * call also asks the dialog manager to dismiss the gift dialog for this cart.
     */
    private void updatePromoUI() {
        // 展示数据
        Cart cart = (Cart) getPresenter().getCart();
        if (ListUtils.isEmpty(cart.getPromoOpt())) {
            mPromoLabel.setVisibility(View.INVISIBLE);
        } else {
            if (cart.getPromoPitchOn() == null) {
                mPromoLabel.setText("不使用优惠");
            } else {
                mPromoLabel.setText(cart.getPromoPitchOn().getTitle());
            }
            mPromoLabel.setVisibility(View.VISIBLE);
        }
        CartDialogManager.getInstance().dismissGiftDialog(cart);
    }

    @Override
    public int getSelectedPosition() {
        // The selected row lives only in the adapter, so the presenter reads UI selection through
        // these two methods.
        return mGoodsAdapter.getSelectedPosition();
    }

    @Override
    public int getItemCountFromUI() {
        return mGoodsAdapter.getCount();
    }

    /**
     * Returns the same object as getSelectedGoods, typed as the abstract cart item.
     */
    public AbstractCartItem getSelectedCartItem() {
        return getSelectedGoods();
    }

    @Override
    public void refreshUI() {
        // Passing UNKNOW keeps the current selection, unless it now points past the end, and skips
        // the delayed scroll.
        refreshUI(null, UNKNOW);
    }

    /**
     * Registers this fragment for bus keys, each with its own error handler. The two scanner keys
     * toggle CartHelper, and the next three act on the selected row. initReceiver2 adds the button
     * shortcuts.
     */
    public void initReceiver() {
        EventBus.register(this, "event_key_scanner_dismissal")
                .subscribe(EventBus.subscribe(
                        ignore -> {
                            onScannerDismissed(ignore);
                        },
                        ThrowableHandlerAction.INSTANCE));

        EventBus.register(this, "event_key_scanner_employment")
                .subscribe(EventBus.subscribe(
                        ignore -> {
                            onScannerEmployed(ignore);
                        },
                        ThrowableReportAction.INSTANCE));

        EventBus.register(this, "event_key_change_cart_num")
                .subscribe(EventBus.subscribe(event -> onGoodsClickRequested(event), ErrorHandlerConsumer.INSTANCE));

        EventBus.register(this, "event_key_change_cart_prices")
                .subscribe(EventBus.subscribe(event -> onModifyPriceRequested(event), ThrowableLogAction1.instance));

        EventBus.register(this, "event_key_change_weight")
                .subscribe(EventBus.subscribe(event -> onEBalanceUpdated(event), ThrowableLogAction2.instance));

        initReceiver2();
    }

    /**
     * Static because it touches only the shared CartHelper flag and not this fragment.
     */
    public static final void onScannerDismissed(Object ignore) {
        CartHelper.setEnabled(false);
    }

    public static final void onScannerEmployed(Object ignore) {
        CartHelper.setEnabled(true);
    }

    /**
     * Reopens the edit dialog by simulating a click on the selected row, so the lock check in
     * mOnItemClickListener still applies. Nothing happens when no row is selected or the screen is
     * hidden.
     */
    public final void onGoodsClickRequested(Object event) {
        if (!isCurrentFragmentVisible()) {
            return;
        }
        if (mGoodsAdapter.getSelectedGoods() != null) {
            mListView.performItemClick(null, mGoodsAdapter.getSelectedPosition(), -1);
        }
    }

    public final void onModifyPriceRequested(Object event) {
        if (!isCurrentFragmentVisible()) {
            return;
        }
        // modifyPrice repeats this selection check and also checks canModifyPrice.
        if (mGoodsAdapter.getSelectedGoods() != null) {
            modifyPrice();
        }
    }

    /**
     * With a connected scale and a selected weighable row, replaces that row's count with the
     * scale reading and then redraws. Non-weighable rows, a disconnected scale or a null reading
     * change nothing.
     */
    public final void onEBalanceUpdated(Object event) {
        if (isCurrentFragmentVisible()) {
            AccountGoods g = mGoodsAdapter.getSelectedGoods();
            if (g == null || !g.getCanWeigh()) {
                return;
            }

            if (!EBalanceManager.getInstance().isConnected()) {
                return;
            }
            EBalanceReading reading = EBalanceManager.getInstance().getReading();
            if (reading != null) {
                // A weight string that cannot be parsed becomes a count of 0 instead of throwing;
                // "0.350" becomes 0.35.
                g.setCount(NumberUtils.parseDoubleOrDefault(reading.weight, 0));
                refreshUI(null, mGoodsAdapter.getSelectedPosition());
            }
        }
    }

    /**
     * Shortcut events trigger the matching button with performClick, so only visible buttons react
     * and onClick's lock, activity and statistics steps all run.
     */
    private void initReceiver2() {
        EventBus.register(this, "event_key_store_order")
                .subscribe(EventBus.subscribe(event -> onStoreOrderRequested(event), ThrowableLogAction3.instance));

        EventBus.register(this, "event_key_get_order")
                .subscribe(EventBus.subscribe(event -> onGetOrderRequested(event), ThrowableLogAction4.instance));

        EventBus.register(this, "event_key_temp_goods")
                .subscribe(EventBus.subscribe(event -> onTempGoodsRequested(event), ThrowableLogAction5.instance));

        EventBus.register(this, "event_key_open_money_box")
                .subscribe(EventBus.subscribe(event -> onOpenDrawerRequested(event), ThrowableLogAction6.instance));
    }

    public final void onStoreOrderRequested(Object event) {
        if (!isCurrentFragmentVisible()) {
            return;
        }
        // A hidden button means the action is unavailable on this screen, so the event is ignored.
        if (mSaveCart.getVisibility() == View.VISIBLE) {
            mSaveCart.performClick();
        }
    }

    public final void onGetOrderRequested(Object event) {
        if (!isCurrentFragmentVisible()) {
            return;
        }
        if (mGetCart.getVisibility() == View.VISIBLE) {
            mGetCart.performClick();
        }
    }

    public final void onTempGoodsRequested(Object event) {
        if (!isCurrentFragmentVisible()) {
            return;
        }
        if (mTempGoods.getVisibility() == View.VISIBLE) {
            mTempGoods.performClick();
        }
    }

    public final void onOpenDrawerRequested(Object event) {
        if (!isCurrentFragmentVisible()) {
            return;
        }
        if (mOpenDrawer.getVisibility() == View.VISIBLE) {
            mOpenDrawer.performClick();
        }
    }

    /**
     * Requests list focus first so later D-pad keys reach mKeyUpCallback, then checks the lock,
     * moves the selection, refreshes totals and opens the edit dialog for the new row.
     */
    private AdapterItemClickListener mOnItemClickListener = new AdapterItemClickListener() {
        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            mListView.requestFocus();

            // 锁屏后点击列表，提示锁屏状态
            if (mIsLocked) {
                if (!TextUtils.isEmpty(mPayTip)) {
                    UiUtils.showToast(getString(R.string.business_cart_pay_success_tip, mPayTip));
                }
                return;
            }

            // Selection is stored in the adapter; notifyDataSetChanged redraws the highlight on
            // both the old and the new row.
            mGoodsAdapter.setSelectedPosition(position);
            mGoodsAdapter.notifyDataSetChanged();

            // 更新数量
            updateAccountUI();

            CartDialogManager.getInstance().showGoodsEditDialog((Cart) presenter.getCart(), mGoodsAdapter.getSelectedGoods(),
                    false, presenter, getFragmentManager());
        }
    };

    /**
     * Redraws the totals bar from the presenter's cart, and does nothing when there is no cart.
     * Amounts are in cents and formatted by MoneyUtils. Every non-empty call logs either a smell
     * event for a negative total or a normal event.
     */
    public void updateAccountUI() {
        if (getPresenter().getCart() == null) {
            return;
        }

        if (!isCartEmpty()) {
            int count = getPresenter().getCart().getTotalCount();

            // 展示结果金额
            mCartPrice.setVisibility(View.VISIBLE);
            long amount = ((Cart) getPresenter().getCart()).getTotalPrice();
            long originalAmount = ((Cart) getPresenter().getCart()).getOriginalPrice();

            if (amount < 0) {
                BusinessLogger.defaultInstance.logSmellWithDetails("cart_add_goods", "101", "购物车计算结账金额<0");
            } else {
                BusinessLogger.defaultInstance.logNormalWithExtra("cart_add_goods", "101");
            }

            String amountStr = MoneyUtils.formatCents(amount, false);

            String cartPriceText = mIsShowCheckout ? AppUtils.getString2(R.string.business_cart_goods_item_sum, count) :
                    AppUtils.getString2(R.string.business_cart_goods_item_price_sum, count, amountStr);

            mCartPrice.setText(cartPriceText);
            mCartCheckout.setText(getCheckOutText(amountStr));
            mCartCheckout.setVisibility(mIsShowCheckout ? View.VISIBLE : View.GONE);
            // The original price shows only when it differs from the final amount. For example, an
            // original of 2000 cents against a total of 1800 shows the struck-through original;
            // equal amounts hide it.
            mOriginalPrice.setVisibility(originalAmount != amount ? View.VISIBLE : View.GONE);
            mOriginalPrice.setText(String.format("￥%s", MoneyUtils.formatCents(originalAmount, false)));

            mClearCart.setVisibility(View.VISIBLE);
        } else {
            // The price line becomes INVISIBLE to keep its space, while the other controls
            // collapse with GONE.
            mCartPrice.setVisibility(View.INVISIBLE);
            mOriginalPrice.setVisibility(View.GONE);
            mCartCheckout.setVisibility(View.GONE);
            mClearCart.setVisibility(View.GONE);
        }
    }

    private boolean isCurrentFragmentVisible() {
        // When nested, the parent's visibility decides, so bus events are ignored while another
        // screen covers this one.
        return getParentFragment() != null ? getParentFragment().isVisible() : this.isVisible();
    }

    /**
     * Receives the already formatted amount string and returns the checkout button label.
     */
    public abstract String getCheckOutText(String text);

    public abstract void onClickCheckout();

    private boolean isCartEmpty() {
        // Empty is judged by total count (at most 0), not by the number of rows.
        return getPresenter().getCart().getTotalCount() <= 0;
    }

    /**
     * Moves the selection by one row, stopping at either end. Up and down return true even at the
     * ends, so the key is treated as handled; all other keys return false.
     */
    private KeyEventListView.KeyUpCallback mKeyUpCallback = new KeyEventListView.KeyUpCallback() {
        @Override
        public boolean handleKeyUp(int keyCode, KeyEvent event) {
            Logger.logDebug("CartFragmentV3", "onKeyUp: " + keyCode);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    int pos = mGoodsAdapter.getSelectedPosition();
                    if (pos > 0) {
                        mGoodsAdapter.setSelectedPosition(--pos);
                        mGoodsAdapter.notifyDataSetChanged();
                        updateAccountUI();
                    }
                    mListView.requestFocus();
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    pos = mGoodsAdapter.getSelectedPosition();
                    // With 5 rows and the selection on index 4, down leaves the selection where it
                    // is.
                    if (pos < mGoodsAdapter.getCount() - 1) {
                        mGoodsAdapter.setSelectedPosition(++pos);
                        mGoodsAdapter.notifyDataSetChanged();
                        updateAccountUI();
                    }
                    mListView.requestFocus();
                    return true;

                default:
            }
            return false;
        }
    };

    /**
     * Update the items of list view UI.
     *
     * @param index the target item index in the list view
     */
    private void updateListViewUI(int index) {
        // A valid index selects that row. UNKNOW reselects the last row only when the selection
        // has run past the end, for example index 3 with 3 rows after a removal becomes 2.
        // INDEX_LAST_ITEM always selects the last row, which gives -1 for an empty list.
        if (index >= 0 && index < mGoodsAdapter.getCount()) {
            // select the to be add/update goods
            mGoodsAdapter.setSelectedPosition(index);

        } else if (index == UNKNOW && mGoodsAdapter.getSelectedPosition() >= mGoodsAdapter.getCount() || index == INDEX_LAST_ITEM) {
            // select the last goods
            mGoodsAdapter.setSelectedPosition(mGoodsAdapter.getCount() - 1);
        }

        // The cart is handed to the adapter again because the presenter may now hold a different
        // Cart, for example after a held order is restored.
        mGoodsAdapter.setCart((Cart) getPresenter().getCart());
        mGoodsAdapter.notifyDataSetChanged();

        if (index != UNKNOW) {
            // Scrolling waits 50 ms so the list has laid out the new data before setSelection
            // runs. UNKNOW refreshes do not scroll.
            AppUtils.postToUiThreadDelayed(this::scrollToSelected, 50);
        }
    }

    public final void scrollToSelected() {
        mListView.setSelection(mGoodsAdapter.getSelectedPosition());
    }

    /**
     * 更新拿单按钮上的挂单数量
     */
    private void updateDotUI() {
        // The badge number is simply the count of held orders in CartManager3.
        mGetCart.setBubbleNumber(CartManager3.getInstance().getCount());
    }

    public AccountGoods getSelectedGoods() {
        return mGoodsAdapter.getSelectedGoods();
    }

    /**
     * Update the empty cart UI
     */
    public void updateCartState() {
        // Empty versus full is decided by the adapter's row count. The list becomes INVISIBLE
        // rather than GONE when empty.
        int state = mGoodsAdapter.getCount() <= 0 ? STATE_EMPTY : STATE_FULL;
        if (state == mState) {
            return;
        }

        mState = state;
        if (mState == STATE_EMPTY) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decrement passes the row straight to the presenter. Increment rejects a null row and goods
     * from a weight barcode, showing the guard's message, and otherwise adds 1.
     */
    public final void onGoodsOperate(View view, int pos, AccountGoods g) {
        if (view.getId() == R.id.decrement_goods) {
            presenter.decreaseCount(g, 1);
        } else if (view.getId() == R.id.increment_goods) {
            if (g == null) {
                return;
            }

            if (g.isWeighBarcode()) {
                CartQuantityGuard.getInstance().showUnsupportedQuantityEdit();
                return;
            }
            presenter.increaseCount(g, 1);
        }
    }

    /**
     * Restores a held cart: binds it to this fragment and refund mode, makes it the presenter's
     * cart, gives it to the adapter, refreshes all rows, then logs in its member. A null cart is
     * ignored.
     */
    public void setCartFromSave(Cart cart) {
        if (cart == null) {
            return;
        }

        cart.initCartManager(this, isRefundPage());
        presenter.setCart(cart);
        mGoodsAdapter.setCart((Cart) getPresenter().getCart());

        // Update cart UI
        presenter.refreshAllItems();

        // Login member
        loginMember(cart);
    }

    /**
     * Runs only when the cart has a customer id. The result is handled on the main thread, and
     * both outcomes dismiss the loading dialog.
     */
    private void loginMember(Cart cart) {
        if (TextUtils.isEmpty(cart.getCustomerId())) {
            return;
        }

        this.showLoading(AppUtils.getString2(R.string.business_member_login_loading));
        MemberServiceLoader.loadService().login(cart.getMemberMobile(), cart.getCustomerId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(member -> {
                    this.onMemberLoaded(cart, member);
                }, this::loginMemberFailed);
    }

    public final void onMemberLoaded(Cart cart, Member member) {
        loginMemberSuccess(member, cart.getCustomerId());
    }

    /**
     * A null member ends quietly. A member whose customer id differs from the cart's is logged out
     * again, with the unregistered-member toast.
     */
    private void loginMemberSuccess(Member member, String customerId) {
        dismissLoading();

        if (member == null) {
            return;
        }

        if (!TextUtils.equals(member.customerId, customerId)) {
            MemberServiceLoader.loadService().logout();
            UiUtils.showToast(AppUtils.getString2(R.string.business_member_unregisted));
        }
    }

    private void loginMemberFailed(Throwable throwable) {
        dismissLoading();
        UiUtils.showToast(getMemberErrorMessage(throwable, AppUtils.getString2(R.string.business_member_neterror)));
    }

    /**
     * Returns def for a null throwable. The exact class MemberEmptyException gives the
     * unregistered text; its subclasses are not matched. Otherwise the member service's message is
     * used, except that one specific network-failure text is replaced by this app's network-error
     * resource.
     */
    public static String getMemberErrorMessage(Throwable throwable, String def) {
        if (throwable == null) {
            return def;
        }

        if (throwable.getClass() == MemberEmptyException.class) {
            return AppUtils.getString2(R.string.business_member_unregisted);
        }

        String message = MemberServiceLoader.loadService().getMemberErrorMessage(throwable, def);
        if ("联网失败，请检查您的网络状态是否正常".equals(message)) {
            message = AppUtils.getString2(R.string.business_member_neterror);
        }
        return message;
    }

    /**
     * The dialog is created once, on first use, and reused with a new message. Nothing is shown
     * without a context.
     */
    private void showLoading(String msg) {
        if (this.getContext() == null) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this.getContext());
        }

        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 拿单
     */
    private void getCarts() {
        // With held orders and a non-empty current cart, shows only a tip dialog whose confirm
        // just closes it. With an empty cart and two or more held orders, opens the picker. With
        // exactly one held order, restores it directly from index count - 1, which is 0.
        // CartHelper stays disabled while either dialog is open.
        if (CartManager3.getInstance().getCount() > 0) {
            if (getPresenter().getCart().getItemCount() > 0) {
                CartHelper.setEnabled(false);
                BusinessDialog.create(2).setConfirmListener(BaseCartFragmentV3::onCartDialogClick)
                        .setContentWithColor(AppUtils.getString2(R.string.business_cart_get_cart_tip), AppUtils.getColor(R.color.widgetTitleColor))
                        .setDismissListener(BaseCartFragmentV3::onCartDialogDismissed).build(getActivity());
            } else if (CartManager3.getInstance().getCount() > 1) {
                CartHelper.setEnabled(false);
                GetCartDialog getCartDialog = new GetCartDialog();
                getCartDialog.setCallback(mOnCartSelectorListener);
                getCartDialog.setDismissListener(mOnDismissListener);
                getCartDialog.show(getFragmentManager(), "cart");
            } else {
                setCartFromSave(CartManager3.getInstance().removeCart(CartManager3.getInstance().getCount() - 1));
                updateDotUI();
            }
        } else {
            UiUtils.showFormattedToast(R.string.business_cart_no_carts);
        }
    }

    /**
     * Confirming only closes the tip dialog; the dismiss listener then re-enables CartHelper.
     */
    public static final void onCartDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static final void onCartDialogDismissed(DialogInterface dlg) {
        CartHelper.setEnabled(true);
    }

    public void requestGoodsListFocus() {
        // Focus is requested only when the list exists and is shown, and any exception is printed
        // and swallowed.
        if (mListView != null && mListView.isShown()) {
            try {
                mListView.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook called at the end of every refreshUI, for subclasses that must react to cart
     * changes.
     */
    public void postCartChanged() {

    }

    public abstract void notifyPromotionRefresh();


}
