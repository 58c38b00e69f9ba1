/*
 * Shows one AccountGoods in a ConstraintLayout that holds a name TextView and a price TextView.
 * setAccountGoods and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under a lock, then writes the name and the formatted peek
 * price. Every method except onFieldChange, and the static initializer too, first asks PatchProxy
 * about changeQuickRedirect54 and dispatches there when a redirect exists.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public class AccountGoodsBinding extends AccountGoodsBaseBinding {
    public static ChangeQuickRedirect changeQuickRedirect54;
    /**
     * Both are passed to mapBindings as null: the layout has no included layouts and no views
     * collected by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect54, true, "1ed2497642c45676dd5bfd23ecf92838", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect54, true, "1ed2497642c45676dd5bfd23ecf92838", new Class[0], Void.TYPE);
        }
    }

    private ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks newly set goods and bit 0x2 a full invalidation; every read and write happens
     * inside synchronized(this).
     */
    private long mDirtyFlags;

    public AccountGoodsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array from the root's view tree: index 0 is the
        // ConstraintLayout, 1 the name view and 2 the price view. The redirect check below runs
        // only after the delegated constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect54, false, "57cfacdb08254b819f9afb3d79acbff5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect54, false, "57cfacdb08254b819f9afb3d79acbff5", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }

    }

    public AccountGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observables are registered, and onFieldChange returns
        // false for everything.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect54, false, "8947e46b260382a1575eb82f0e5953d4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect54, false, "8947e46b260382a1575eb82f0e5953d4", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1L briefly marks every bit; invalidateAll at the end of the constructor replaces it
        // with 0x2.
        mDirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        this.nameText.setTag(null);
        this.priceText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it, so a pending 0x1 is replaced. Because executeBindings
     * tests the mask 0x3, either bit still rewrites both views.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect54, false, "61211efa8461fbcd09d4d71ffbab3d2f", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect54, false, "61211efa8461fbcd09d4d71ffbab3d2f", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several changes
        // made before the next pass collapse into one update.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect54, false, "fd02cc43d0e37ac7c05a846f2ac9a62a", 4611686018427387904L, new Class[0], Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect54, false, "fd02cc43d0e37ac7c05a846f2ac9a62a", new Class[0], Boolean.TYPE);
        }

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect54, false, "6c40abd7e870164f97cb0e760bfbd7b3", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect54, false, "6c40abd7e870164f97cb0e760bfbd7b3", new Class[]{int.class, Object.class}, boolean.class);
        }

        boolean variableSet = true;
        // Only BR.accountGoods is accepted; any other id returns false and changes nothing. A
        // value that is not an AccountGoods fails the cast with ClassCastException.
        if (BR.accountGoods == variableId) {
            setAccountGoods((AccountGoods) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccountGoods(AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, changeQuickRedirect54, false, "55f3cefe91ed2820bd780e768b902b72", 4611686018427387904L,
                new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, changeQuickRedirect54,
                    false, "55f3cefe91ed2820bd780e768b902b72", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // The goods are stored before the dirty bit is set, so the scheduled pass reads the new
        // value. Null is allowed and clears the name and formats a price of 0.
        this.accountGoods = accountGoods;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.accountGoods);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect54, false, "3ab2b8fb875c43dbfa4537bf705f990e", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect54, false, "3ab2b8fb875c43dbfa4537bf705f990e", new Class[0], Void.TYPE);
            return;
        }

        long dirtyFlags = 0;
        String priceText = null;
        String nameText = null;
        synchronized (this) {
            // Snapshot and clear under the lock: a setAccountGoods that arrives during this pass
            // sets its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountGoods accountGoods = this.accountGoods;

        // Example: after setAccountGoods alone, 0x1 & 0x3 = 0x1, which is nonzero, so both texts
        // are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            long orderPeekPrice;
            if (accountGoods != null) {
                orderPeekPrice = accountGoods.getOrderPeekPrice();
                nameText = accountGoods.getName();
            } else {
                nameText = null;
                // With no goods the name is null and the price falls back to 0 before formatting.
                orderPeekPrice = 0L;
            }
            priceText = MoneyUtils.formatMoney(orderPeekPrice, false);
        }

        if((dirtyFlags & 0x3L) != 0){
            // 赋值
            TextViewBindingAdapter.setText(this.nameText, nameText);
            TextViewBindingAdapter.setText(this.priceText, priceText);
        }
    }

}
