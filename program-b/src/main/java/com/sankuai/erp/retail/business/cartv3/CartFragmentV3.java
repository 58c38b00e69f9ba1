/*
 * Drives the sales cart (never the refund cart) by building a CartPresenter over a new Cart and
 * routing bus events, member events and user actions into it. initReceiver subscribes handler
 * objects to EventBus keys and adds a member observer; each handler is given this fragment, whose
 * public final methods take the event data. State inherited from the base class is shared by these
 * paths: presenter, the lock flag with its pay tip, the hidden flag and the checkout flag.
 * onDestroy removes the member observer that initReceiver added.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;

import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;

public class CartFragmentV3 extends BaseCartFragmentV3 {

    /**
     * Built once in the constructor so that the very instance added in initReceiver is the one
     * removed in onDestroy.
     */
    private Observer memberObserver;

    public CartFragmentV3() {
        memberObserver = new CartFragmentObserver(this);
    }

    @Override
    public AbstractCartContract.AbstractCartPresenter createPresenter() {
        return createCartPresenter();
    }

    @Override
    public boolean isRefundPage() {
        return false;
    }

    public final void onMemberEvent(Observable observable, Object data) {
        // Only the use-price and level-changed events refresh the items; any other data, null
        // included, leaves the cart as it is.
        if ((data != null && MemberEventConstant.MEMBER_EVENT_USE_PRICE.equals(data))
                || MemberEventConstant.MEMBER_EVENT_LEVEL_CHANGED.equals(data)) {
            presenter.refreshAllItems();
        }
    }

    public AbstractCartContract.AbstractCartPresenter createCartPresenter() {
        // Sets the presenter field as well as returning it, so createPresenter and direct callers
        // share one presenter; the Cart is built with isRefundPage(), which is false here.
        presenter = new CartPresenter(new Cart(this, isRefundPage()), false);
        return presenter;
    }

    @Override
    public void onClickCheckout() {
        // This key is also subscribed with a Boolean in initReceiver, so the click reaches this
        // fragment's own Boolean handler with false.
        EventBus.post("event_key_cart_show_goods_card_fragment", false);
    }

    /**
     * 促销活动变化通知购物车刷新.
     */
    @Override
    public void notifyPromotionRefresh() {
        // The refresh is skipped while hidden or while CartHelper is disabled; onHiddenChanged
        // calls this again when the fragment is shown.
        if (!isHidden && CartHelper.isEnabled()) {
            presenter.refreshAllItems();
        }
    }

    @Override
    public String getCheckOutText(String price) {
        return AppUtils.getString(R.string.business_cart_checkout_price, price);
    }

    @Override
    public void initCartEmptyView(View view) {
        TextView desc = view.findViewById(R.id.cart_empty_view_desc);
        ImageView emptyImg = view.findViewById(R.id.cart_empty_view_iv);
        // Mode 1 is cashier mode, where the image is always shown; in touch mode the text and the
        // image depend on whether any goods are loaded.
        if (CashierSettings.getInstance().getCashierMode() == 1) {
            //收银员模式
            desc.setText(AppUtils.getString(R.string.business_cart_empty_cashier_mode_default));
            emptyImg.setVisibility(View.VISIBLE);
            emptyImg.setImageResource(R.drawable.business_cart_empty);
        } else {
            //触屏模式
            emptyImg.setImageResource(R.drawable.business_cart_empty_mode_touch);
            if (GoodsManager.getInstance().getGoodsCount() > 0) {
                desc.setText(AppUtils.getString(R.string.business_cart_empty_cashier_mode_touch));
                emptyImg.setVisibility(View.VISIBLE);
            } else {
                desc.setText(AppUtils.getString(R.string.business_cart_empty_cashier_mode_touch_no_goods));
                emptyImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initReceiver() {
        // The base receivers are registered first, then this class adds its own keys.
        super.initReceiver();
        EventBus.register(this, "event_key_order_payed")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new CartFragmentUpdateAction(this), ExceptionLogAction.INSTANCE));
        // Unlike the other keys, this one and the cart-add key do not switch to the main thread,
        // so their handlers run on the thread that posted.
        EventBus.register(this, "event_key_cart_search_item", AccountGoods.class)
                .subscribe(EventBus.subscribe(new CartAccountGoodsConsumer(this), ErrorLogConsumer.INSTANCE));
        EventBus.register(this, "event_key_cart_add", String.class)
                .subscribe(EventBus.subscribe(new CartStringConsumer(this), ErrorLogSubscriber.INSTANCE));
        EventBus.register(this, "event_key_add_goods_changed", Goods.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new CartGoodsConsumer(this), ErrorReportConsumer.INSTANCE));
        EventBus.register(this, "event_key_cart_show_goods_card_fragment", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new CartBooleanConsumer(this), ThrowableLogAction.INSTANCE));
        EventBus.register(this, "event_key_member_login")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new CartFragmentRefreshAction(this), ErrorReportAction.INSTANCE));
        EventBus.register(this, "event_key_member_logout")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new CartFragmentLoadAction(this), ErrorHandlerAction.INSTANCE));
        // Paired with removeMemberEventObserver in onDestroy.
        MemberServiceLoader.loadService().addMemberEventObserver(memberObserver);
    }

    public final void onPaymentConfigChanged(Object data) {
        // The cart is cleared before both timing reports are sent.
        getPresenter().clear();
        PayTimingTracker.getInstance().reportRefund(getContext());
        PayTimingTracker.getInstance().reportPaymentOrder(getContext());
    }

    public final void addAccountGoods(AccountGoods accountGoods) {
        // While locked, the item is dropped and the error is logged; a toast follows only when a
        // pay tip is set.
        if (mIsLocked) {
            Logger.logError("CartFragmentV3", "当前界面已锁定！");
            if (!TextUtils.isEmpty(mPayTip)) {
                UiUtils.showToast(getString(R.string.business_cart_pay_success_tip, mPayTip));
            }
            return;
        }
        presenter.addItem(accountGoods);
    }

    public final void onCartAddRequested(String scanCode) {
        LogUtils.logWarn("CartFragmentV3", "RxBus透传EVENT_KEY_CART_ADD");
        // The same lock guard as addAccountGoods; the scanned code is passed on only when the
        // screen is unlocked.
        if (mIsLocked) {
            Logger.logError("CartFragmentV3", "当前界面已锁定！");
            if (!TextUtils.isEmpty(mPayTip)) {
                UiUtils.showToast(getString(R.string.business_cart_pay_success_tip, mPayTip));
            }
            return;
        }
        presenter.searchGoodsByCode(scanCode);
    }

    /**
     * 将商品加入购物车
     *
     * @param goods 添加的商品
     */
    public final void addGoods(Goods goods) {
        // Wraps the plain goods item and hands it to the same presenter.addItem used by
        // addAccountGoods.
        presenter.addItem(new AccountGoods(goods));
    }

    /**
     * 设置结算按钮是否显示
     */
    public final void setShowCheckout(Boolean isShowCheckout) {
        mIsShowCheckout = isShowCheckout;
        // Redraws the account area so that the new flag takes effect at once.
        updateAccountUI();
    }

    public final void onPromotionEvent(Object data) {
        notifyPromotionRefresh();
    }

    public final void onRefreshPromotion(Object data) {
        notifyPromotionRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the refresh so that notifyPromotionRefresh sees the new value; when the
        // fragment is shown, promotions missed while it was hidden are applied.
        isHidden = hidden;
        if (hidden) {
            return;
        }
        notifyPromotionRefresh();
    }

    @Override
    public void postCartChanged() {
        LogUtils.logWarn("CartFragmentV3", "RxBus透传EVENT_KEY_CART_CHANGED,mCart:" + getPresenter().getCart().toString());
        // Other listeners receive the presenter's current Cart object; after posting, focus goes
        // back to the goods list.
        EventBus.post("event_key_cart_changed", getPresenter().getCart());
        requestGoodsListFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must be the instance that was added, or the observer would stay registered.
        MemberServiceLoader.loadService().removeMemberEventObserver(memberObserver);
    }

    public void refreshCart() {
        // Only clears the presenter's cart, with no timing reports, unlike onPaymentConfigChanged.
        getPresenter().clear();
    }
}
