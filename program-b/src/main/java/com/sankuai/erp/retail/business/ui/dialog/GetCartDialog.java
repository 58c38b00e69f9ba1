/*
 * Dialog that lists the carts held by CartManager3 and lets the operator take one back or remove
 * one. Tapping a row marks it selected in CartListAdapter and shows that cart's goods and member
 * details. The confirm button removes the selected cart from CartManager3 and passes it to the
 * CartConfirmListener; the cancel button removes it without handing it over and moves the
 * selection on. Listeners built in the constructor are attached in onViewCreated, and onDismiss
 * drops the confirm callback but keeps the dismiss listener.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.base.service.ui.widget.ErpListView;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.AccountGoodsAdapter;
import com.sankuai.erp.retail.business.adapter.CartListAdapter;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.manager.CartManager3;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;

public class GetCartDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from this dialog in the constructor; besides handling list taps it is called directly
     * after a cart is removed, to select the next one.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private AccountGoodsAdapter goodsAdapter;
    private ErpListView cartListView;
    /**
     * Kept for the Enter key; null until onViewCreated runs.
     */
    private View confirmButton;
    private View memberInfoView;
    private TextView memberNameView;
    private TextView memberMobileView;
    private RecyclerView goodsListView;
    /**
     * Holds the selected-row index that confirm, cancel and onViewCreated read; the cart itself is
     * fetched from CartManager3 by that index.
     */
    private CartListAdapter cartAdapter;
    private TextView titleView;
    /**
     * Set through setCallback and cleared on every dismissal.
     */
    private CartConfirmListener callback;
    /**
     * Told of each dismissal after the dialog's own handling; unlike callback it is never cleared.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener clickListener;

    public interface CartConfirmListener {
        void onCartConfirmed(Cart cart);
    }

    public GetCartDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7198be826b2c3263a4c171428f413e2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7198be826b2c3263a4c171428f413e2", new Class[0], Void.TYPE);
            return;
        }
        // Created before any view exists, so onViewCreated can attach these same instances.
        this.clickListener = new GetCartDialogClickListener(this);
        this.itemClickListener = new GetCartDialogItemClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; any id other than confirm and cancel just dismisses the
     * dialog.
     */
    public final void onButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd4cdde9dbe896fd8f01734df9bd611a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd4cdde9dbe896fd8f01734df9bd611a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (R.id.carts_confirm == id) {
            try {
                // The cart leaves CartManager3 before the callback runs, so it is gone even if the
                // callback throws. With no callback the cart stays in CartManager3 and the dialog
                // still closes.
                int selectedPosition = this.cartAdapter.getSelectedPosition();
                if (this.callback != null) {
                    Cart cart = CartManager3.getInstance().removeCart(selectedPosition);
                    this.callback.onCartConfirmed(cart);
                    this.cartAdapter.notifyDataSetChanged();
                }
                // An exception before this line leaves the dialog open and skips the timing report
                // and success log.
                dismissAllowingStateLoss();
                PayTimingTracker.getInstance().reportTakeOrder(getContext());
                BusinessLogger.defaultInstance.logNormalWithExtra("cart_get_order", "103");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logError(e);
                BusinessLogger.defaultInstance.logSmellWithDetails("cart_get_order", "103", "取单异常;" + e.getMessage());
            }
        } else if (R.id.carts_cancel == id) {
            // The removed cart is not passed to any listener.
            int removedPosition = this.cartAdapter.getSelectedPosition();
            CartManager3.getInstance().removeCart(removedPosition);
            this.cartAdapter.notifyDataSetChanged();
            // Chooses the next row from the adapter count after removal: with 3 rows left,
            // removing position 2 gives 2, the new last row, and removing position 1 gives 0. When
            // no carts remain the value is unused, as the dialog is dismissed instead.
            int nextPosition = removedPosition >= this.cartAdapter.getCount() - 1 ? this.cartAdapter.getCount() - 1 : 0;
            if (CartManager3.getInstance().getCount() > 0) {
                // Calls the item-click listener as if row nextPosition had been tapped, with a
                // null view and id 0.
                this.itemClickListener.onItemClick(this.cartListView, null, nextPosition, 0L);
            } else {
                dismissAllowingStateLoss();
            }
            // The title shows the remaining cart count and is refreshed on every cancel, including
            // the one that empties the list.
            this.titleView.setText(AppUtils.getString(R.string.business_get_cart_dialog_title, new Object[]{Integer.valueOf(CartManager3.getInstance().getCount())}));
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The selection is stored and redrawn first; if CartManager3 returns no cart for the position,
     * the member row and goods list keep showing the previous cart.
     */
    public final void onCartItemClick(AdapterView adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "0dcf87f0c8d93e7971b20ec70feec2f0", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "0dcf87f0c8d93e7971b20ec70feec2f0", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.cartAdapter.setSelectedPosition(position);
        this.cartAdapter.notifyDataSetChanged();
        Cart cart = CartManager3.getInstance().getCart(position);
        if (cart != null) {
            showMember(cart);
            this.goodsAdapter.setGoods(cart.getAllAccountGoods());
        }
    }

    /**
     * The member row is shown only when the cart has a member mobile number, which appears masked
     * by NumberUtils.maskPhoneNumber along with the member name; a null cart changes nothing.
     */
    private void showMember(Cart cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, changeQuickRedirect, false, "34bc1c6e3f8968e307318d18e1fda495", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, changeQuickRedirect, false, "34bc1c6e3f8968e307318d18e1fda495", new Class[]{Cart.class}, Void.TYPE);
        } else if (cart == null) {
        } else {
            if (TextUtils.isEmpty(cart.getMemberMobile())) {
                this.memberInfoView.setVisibility(View.GONE);
            } else {
                this.memberInfoView.setVisibility(View.VISIBLE);
                this.memberMobileView.setText(NumberUtils.maskPhoneNumber(cart.getMemberMobile()));
                this.memberNameView.setText(cart.getMemberName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "27973d7ddf438cb4f6a220d137c88d07", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "27973d7ddf438cb4f6a220d137c88d07", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // requestWindowFeature must run before the dialog's content is set, which is why it comes
        // ahead of the inflate.
        getDialog().requestWindowFeature(1);
        return layoutInflater.inflate(R.layout.business_get_cart, viewGroup, false);
    }

    @Override
    public boolean onCustomKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "c89286ae639f89de3492371850cc647b", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "c89286ae639f89de3492371850cc647b", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Enter clicks the confirm button, so it takes the same path as a tap, and Escape
        // dismisses. True is returned for every key code, including keys neither branch handles.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Before onViewCreated there is no button, so Enter does nothing.
            if (this.confirmButton != null) {
                this.confirmButton.performClick();
            }
        } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            dismiss();
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "d232e38320eda9d8ffcce513cfa6363e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "d232e38320eda9d8ffcce513cfa6363e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        this.cartListView = (ErpListView) view.findViewById(R.id.cart_listView);
        this.cartAdapter = new CartListAdapter(getContext());
        this.cartListView.setAdapter(this.cartAdapter);
        this.goodsListView = (RecyclerView) view.findViewById(R.id.goods_listView);
        // The close button shares the click listener with confirm and cancel.
        this.cartListView.setOnItemClickListener(this.itemClickListener);
        this.confirmButton = view.findViewById(R.id.carts_confirm);
        this.memberInfoView = view.findViewById(R.id.member_info);
        this.memberNameView = (TextView) view.findViewById(R.id.member_name);
        this.memberMobileView = (TextView) view.findViewById(R.id.member_mobile);
        view.findViewById(R.id.carts_cancel).setOnClickListener(this.clickListener);
        view.findViewById(R.id.carts_confirm).setOnClickListener(this.clickListener);
        view.findViewById(R.id.cart_close).setOnClickListener(this.clickListener);
        // The adapter's starting selection decides which cart's member and goods show first;
        // nothing is shown if CartManager3 has no cart at that index.
        int selectedPosition = this.cartAdapter.getSelectedPosition();
        this.goodsAdapter = new AccountGoodsAdapter();
        this.goodsListView.setAdapter(this.goodsAdapter);
        Cart cart = CartManager3.getInstance().getCart(selectedPosition);
        if (cart != null) {
            showMember(cart);
            this.goodsAdapter.setGoods(cart.getAllAccountGoods());
        }
        // The title is looked up after the first cart is shown; showMember and setGoods do not
        // touch it.
        this.titleView = (TextView) view.findViewById(R.id.cart_title);
        this.titleView.setText(AppUtils.getString(R.string.business_get_cart_dialog_title, new Object[]{Integer.valueOf(CartManager3.getInstance().getCount())}));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "3c72c24a69b3f6389fe947cfb4f6ed8b", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "3c72c24a69b3f6389fe947cfb4f6ed8b", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Parent handling first, then the confirm callback is dropped so no later confirm can
        // reach it, then the outside dismiss listener is told.
        super.onDismiss(dialogInterface);
        if (this.callback != null) {
            this.callback = null;
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7ace24ebdb117773f7be89822997826", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7ace24ebdb117773f7be89822997826", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        // No resize when the dialog has no window or the fragment has no context.
        if (window == null || getContext() == null) {
            return;
        }
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getContext().getResources().getDisplayMetrics().heightPixels;
        // Width is 44% of the screen; height is 72% below 5 carts and 88% from 5 up. On a 1920 by
        // 1080 screen the int casts give 844 by 777 or 844 by 950 pixels. The size is chosen when
        // onStart runs, not after each removal.
        if (CartManager3.getInstance().getCount() < 5) {
            window.setLayout((int) (widthPixels * 0.44f), (int) (heightPixels * 0.72f));
        } else {
            window.setLayout((int) (widthPixels * 0.44f), (int) (heightPixels * 0.88f));
        }
    }

    /**
     * Kept across dismissals and called from onDismiss.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Cleared on dismissal, so it must be set again for each showing that should hand a cart over.
     */
    public void setCallback(CartConfirmListener cartConfirmListener) {
        this.callback = cartConfirmListener;
    }
}
