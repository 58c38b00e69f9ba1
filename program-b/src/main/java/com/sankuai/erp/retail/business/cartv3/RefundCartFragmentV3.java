/*
 * Adapts the shared cart fragment for refunds. It hides the save-cart and get-cart controls,
 * builds its presenter over a Cart created with the refund flag, and subscribes to four refund bus
 * keys. Through consumer wrappers, those keys clear the cart, add a searched AccountGoods, look up
 * a scanned code, or set the checkout-visibility flag. Each cart change is republished on the
 * refund-changed key. Pressing checkout posts false on the show-goods-card key that initReceiver
 * also subscribes to, so the fragment feeds its own subscription.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;

public class RefundCartFragmentV3 extends BaseCartFragmentV3 implements Serializable {
    /**
     * Static patch hook that PatchProxy.isSupport checks at the top of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RefundCartFragmentV3() {
        // The constructor body only consults the patch hook. With no patch installed, construction
        // is just the base fragment's default setup.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d60fbd89a40352a0b6174134e464b77c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d60fbd89a40352a0b6174134e464b77c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d2747881b8a223a6e5f28baf2c3d8ca2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d2747881b8a223a6e5f28baf2c3d8ca2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The base view setup runs first. Only afterwards are the save-cart and get-cart controls
        // set to GONE, so this override changes their visibility last.
        super.initView(view);
        this.mSaveCart.setVisibility(View.GONE);
        this.mGetCart.setVisibility(View.GONE);
    }

    @Override
    public void initReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19e6453a2389079e51147ed02bd020ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19e6453a2389079e51147ed02bd020ee", new Class[0], Void.TYPE);
            return;
        }
        // The base subscriptions are kept, and the four refund keys are added on top. Only the
        // payed and show-goods-card streams use observeOn(mainThread). The search and add streams
        // are delivered on whatever thread posts them. Each stream has its own error consumer.
        super.initReceiver();
        EventBus.register(this, "event_key_refund_payed").observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(new RefundCartObjectConsumer(this), ErrorToastConsumer.INSTANCE));
        EventBus.register(this, "event_key_refund_search_item", AccountGoods.class).subscribe(EventBus.subscribe(new RefundCartGoodsConsumer(this), ErrorTraceConsumer.INSTANCE));
        EventBus.register(this, "event_key_refund_cart_add", String.class).subscribe(EventBus.subscribe(new RefundCartStringConsumer(this), ErrorNotifyConsumer.INSTANCE));
        EventBus.register(this, "event_key_refund_show_goods_card_fragment", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(new RefundCartBooleanConsumer(this), ErrorDisplayConsumer.INSTANCE));
    }

    public final void onRefundPayed(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "1f4429d2f4f33517ae4acb2c2f6a7f05", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "1f4429d2f4f33517ae4acb2c2f6a7f05", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A completed refund payment empties the cart through the presenter. The payload
            // itself is ignored.
            getPresenter().clear();
        }
    }

    public final void onRefundSearchItem(AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, changeQuickRedirect, false, "5bcbd7cd23364370092112496dd5d0a0", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, changeQuickRedirect, false, "5bcbd7cd23364370092112496dd5d0a0", new Class[]{AccountGoods.class}, Void.TYPE);
        } else {
            // Uses the presenter field that createPresenter assigns. The searched goods go into
            // the cart directly.
            this.presenter.addItem(accountGoods);
        }
    }

    public final void onRefundCartAdd(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "aa5e84aa9396e8ec9fc82413c63cbc47", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "aa5e84aa9396e8ec9fc82413c63cbc47", new Class[]{String.class}, Void.TYPE);
        } else {
            // Passes the raw code to the presenter's lookup. Nothing is added to the cart directly
            // here.
            this.presenter.searchGoodsByCode(code);
        }
    }

    public final void onRefundCheckoutVisible(Boolean bool) {
        if (PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "fafea26c307075ca7422c19809b37e95", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "fafea26c307075ca7422c19809b37e95", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // The flag is stored first, then updateAccountUI is called, so the refresh runs after the
        // new value is set. A null Boolean is stored as it is.
        this.mIsShowCheckout = bool;
        updateAccountUI();
    }

    /**
     * Intentionally empty: a refund cart triggers no promotion refresh.
     */
    @Override
    public void notifyPromotionRefresh() {
    }

    @Override
    public void postCartChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d027376972afe50752a473653cf8c110", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d027376972afe50752a473653cf8c110", new Class[0], Void.TYPE);
            return;
        }
        // Posts the presenter's current cart on the refund-specific key, then calls
        // requestGoodsListFocus after every change.
        EventBus.post("event_key_refund_changed", getPresenter().getCart());
        requestGoodsListFocus();
    }

    @Override
    public String getCheckOutText(String price) {
        // Formats the given price into the refund checkout string resource. For example, a price
        // of "12.50" becomes that resource with 12.50 substituted as its argument.
        return PatchProxy.isSupport(new Object[]{price}, this, changeQuickRedirect, false, "e7ce3893b76951820ffb8837924579b8", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{price}, this, changeQuickRedirect, false, "e7ce3893b76951820ffb8837924579b8", new Class[]{String.class}, String.class) : AppUtils.getString(R.string.business_cart_refund_checkout_price, price);
    }

    @Override
    public void initCartEmptyView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "669d8d46f5db5204390f580c3eecf779", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "669d8d46f5db5204390f580c3eecf779", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Cashier mode 1 shows the standard empty text and image. Any other mode uses the touch
        // image and picks the text by catalogue size. With at least one goods item, the refund
        // touch hint is shown and the image stays visible. With zero goods, the no-goods text is
        // shown and the image is hidden. For example, mode 2 with 0 goods gives the no-goods text
        // and a GONE image.
        TextView textView = (TextView) view.findViewById(R.id.cart_empty_view_desc);
        ImageView imageView = (ImageView) view.findViewById(R.id.cart_empty_view_iv);
        // The image is made visible up front, because only the zero-goods branch hides it. A view
        // reused after that branch therefore gets its image back.
        imageView.setVisibility(View.VISIBLE);
        if (CashierSettings.getInstance().getCashierMode() == 1) {
            textView.setText(AppUtils.getString(R.string.business_cart_empty, new Object[0]));
            imageView.setImageResource(R.drawable.business_cart_empty);
            return;
        }
        imageView.setImageResource(R.drawable.business_cart_empty_mode_touch);
        if (GoodsManager.getInstance().getGoodsCount() > 0) {
            textView.setText(AppUtils.getString(R.string.business_refund_cart_empty_cashier_mode_touch, new Object[0]));
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        textView.setText(AppUtils.getString(R.string.business_cart_empty_cashier_mode_touch_no_goods, new Object[0]));
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onClickCheckout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b6e2b577a218f77b35354c12ac2dab0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b6e2b577a218f77b35354c12ac2dab0", new Class[0], Void.TYPE);
        } else {
            // Checkout on a refund cart starts no payment here. It posts false on the
            // show-goods-card key, which this fragment's own subscription receives on the main
            // thread.
            EventBus.post("event_key_refund_show_goods_card_fragment", false);
        }
    }

    @Override
    public AbstractCartContract.AbstractCartPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a257f9e77ad52f454f5b5e961ce5459f", 4611686018427387904L, new Class[0], AbstractCartContract.AbstractCartPresenter.class)) {
            return (AbstractCartContract.AbstractCartPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a257f9e77ad52f454f5b5e961ce5459f", new Class[0], AbstractCartContract.AbstractCartPresenter.class);
        }
        // The Cart receives isRefundPage(), which is true here, and the presenter also receives
        // true. The presenter is stored in the field before it is returned, so onRefundSearchItem
        // and onRefundCartAdd use the same object.
        this.presenter = new CartPresenter(new Cart(this, isRefundPage()), true);
        return this.presenter;
    }

    @Override
    public boolean isRefundPage() {
        // Always true. createPresenter passes this value into the Cart it builds.
        return true;
    }
}
