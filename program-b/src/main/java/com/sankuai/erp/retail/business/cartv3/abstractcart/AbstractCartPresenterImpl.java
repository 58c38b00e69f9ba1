/*
 * Base cart presenter that holds one AbstractCart, supplied through setCart, and an attached view.
 * It turns add, remove, count and clear requests into cart changes followed by view refreshes.
 * addItem either raises the count of a matching entry or appends the item. increaseCount and
 * decreaseCount rely on the item's own increment and decrement, and fall back to a toast or to
 * removal when those return false. Most operations return silently when no view is attached, so
 * attachView should come first; addItem needs only a cart.
 */
package com.sankuai.erp.retail.business.cartv3.abstractcart;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCart;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;

public abstract class AbstractCartPresenterImpl
        implements AbstractCartContract.AbstractCartPresenter {

    private AbstractCart<AbstractCartItem> cart;

    protected AbstractCartContract.AbstractCartView view;

    @Override
    public void attachView(AbstractCartContract.AbstractCartView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void addItem(AbstractCartItem item) {
        if (cart == null) {
            return;
        }
        // -2 tells the view that no existing row changed, and it stays -2 whenever the item is
        // appended.
        int changedPosition = -2;
        // A duplicate is merged into the existing entry only when the cart says not to add anyway.
        // On that path increaseCount refreshes the view itself, and the refresh below then runs as
        // well.
        if (cart.containsItem(item) && !cart.addAnyway(item)) {
            changedPosition = cart.getIndexOfItem(item);
            final AbstractCartItem oldItem = cart.getItemWithIndex(changedPosition);
            increaseCount(oldItem, 1);
        } else {
            cart.addItem(item);
        }
        if (view != null) {
            view.refreshUI(item, changedPosition);
        }
    }

    public void removeItem(AbstractCartItem item) {
        if (view == null) {
            return;
        }
        cart.removeItem(item);
        // If the selected index still falls inside the row count the view reports, the position
        // becomes -2. For example, selected 1 with 2 rows gives -2, while selected 2 with 2 rows
        // passes 2 on.
        int selectedPosition = view.getSelectedPosition();
        // 当选中的的是原本位置
        if (selectedPosition < view.getItemCountFromUI()) {
            selectedPosition = -2;
        }
        view.refreshUI(null, selectedPosition);
    }

    public void increaseCount(AbstractCartItem item, double increment) {
        if (view == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // A false from increment() is treated as reaching the count limit, so a toast is shown and
        // the view is not refreshed.
        if (item.increment()) {
            int index = cart.getIndexOfItem(item);
            updateItem(item);
            view.refreshUI(item, index);
        } else {
            UiUtils.showFormattedToast(R.string.business_cart_count_limit);
        }

    }

    public void decreaseCount(AbstractCartItem item, double decrement) {
        if (view == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // When decrement() returns false the item is taken out through removeItem, which also
        // refreshes the view.
        if (!item.decrement()) {
            removeItem(item);
        } else {
            int index = cart.getIndexOfItem(item);
            updateItem(item);
            view.refreshUI(item, index);
        }
    }

    @Override
    public void clear() {
        if (view == null) {
            return;
        }
        cart.clearCart();
        view.refreshUI();
    }

    @Override
    public AbstractCart getCart() {
        return cart;
    }

    /**
     * setCart is the only place the cart is assigned; until it is called, addItem does nothing.
     */
    public <T extends AbstractCart> void setCart(T cart) {
        this.cart = cart;
    }
}
