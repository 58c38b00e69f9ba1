/*
 * Binds an OrderDishItemBean to a four-view layout made of a root ConstraintLayout and count, name
 * and price texts. setOrderDishItem or invalidateAll sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings snapshots and clears the bits, reads the item once, builds the three
 * strings and writes all three views. Bit 0x1 means a new item and bit 0x2 a full refresh, and
 * both fall in the 0x3 mask. No observable fields are registered, so changes inside the same bean
 * show only after the setter or invalidateAll runs again.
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
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;

public class OrderDishItemBinding extends AbstractOrderDishItemBinding {

    /**
     * Redirect for this class's own methods; the inherited patchRedirect covers only the parent
     * constructor.
     */
    public static ChangeQuickRedirect patchRedirect14;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 for a new item and 0x2 for a full
     * refresh. Only executeBindings clears them.
     */
    private long mDirtyFlags;
    /**
     * Root layout, kept so that its binding tag can be cleared in the constructor.
     */
    private ConstraintLayout mboundView0;

    static {
        // Without a patch, the layout has no included layouts and no id-only views, so mapBindings
        // collects only the tagged views.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect14, true, "5d0a189590195d0a66ecbebc8ee70105", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect14, true, "5d0a189590195d0a66ecbebc8ee70105", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public OrderDishItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 4 views by index: 0 the root, 1 the name, 2 the count, 3 the price.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        // This check runs only after the three-argument constructor has already bound the views
        // and requested the first bind.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect14, false, "02390bbc8dfa7f4234ad9e160a7da140", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect14, false, "02390bbc8dfa7f4234ad9e160a7da140", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderDishItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes count, name and price in that order, which is why the
        // indices go 2, 1, 3 and not 1, 2, 3.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect14, false, "0759c8307a921f754f4d435844fc6946", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect14, false, "0759c8307a921f754f4d435844fc6946", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty during setup; invalidateAll then replaces it with the refresh
        // bit 0x2.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tags left by inflation on the four looked-up views; setRootTag then
        // ties the root to this binding.
        this.mboundView0.setTag(null);
        this.countView.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // Schedules the first bind so all three texts are written even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, "d97359340961a16033d055a19b46432a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, "d97359340961a16033d055a19b46432a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns instead of ORing; the refresh bit alone already covers every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, "63302c1eed94b66d08c5c73bba3f7536", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, "63302c1eed94b66d08c5c73bba3f7536", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from a set or invalidate until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect14, false, "98ad2a788ee71be3ea6ec43abee9b160", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect14, false, "98ad2a788ee71be3ea6ec43abee9b160", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Any id other than BR.orderDishItem returns false. A value of the wrong type throws
        // ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.orderDishItem == variableId) {
            setOrderDishItem((com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrderDishItem(com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean orderDishItem) {
        if (PatchProxy.isSupport(new Object[]{orderDishItem}, this, patchRedirect14, false, "07f9cc6f90c524ee2ca6df6d734f4c99", 4611686018427387904L, new Class[]{OrderDishItemBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderDishItem}, this, patchRedirect14, false, "07f9cc6f90c524ee2ca6df6d734f4c99", new Class[]{OrderDishItemBean.class}, Void.TYPE);
            return;
        }
        // The field is written before the dirty bit and the rebind request, so the bind that
        // follows reads the new item.
        this.orderDishItem = orderDishItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orderDishItem);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist here (localFieldCount 0), so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, "3d215df840a39705a2935bb995e85de3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, "3d215df840a39705a2935bb995e85de3", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during the bind schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int orderDishItemCount = 0;
        java.lang.String googleAndroidDatabindingUtilSafeUnboxOrderDishItemPrice = null;
        java.lang.String orderDishItemSpecs = null;
        java.lang.String orderDishItemName = null;
        java.lang.String jAVATYPEOrderDishItemName = null;
        // Primitive defaults of 0 remain when the item is null, so the count shows "0" after its
        // prefix and the price is formatted from 0.
        long orderDishItemPrice = 0;
        com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean orderDishItem = this.orderDishItem;
        java.lang.String orderDishItemCountView = null;
        java.lang.String orderDishItemPriceView = null;

        // Example: count 3, price 1500, name "Tea", specs "Large". The count text is the
        // business_number string followed by "3". The price text is the business_rmb string
        // followed by MoneyUtils.formatCents(1500, false). The name text is "TeaLarge", with no
        // separator between name and specs.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is called once per bind, and the local copies feed every string
                // built below.
                if (orderDishItem != null) {
                    // read orderDishItem.name
                    orderDishItemName = orderDishItem.getName();
                    // read orderDishItem.specs
                    orderDishItemSpecs = orderDishItem.getSpecs();
                    // read orderDishItem.price
                    orderDishItemPrice = orderDishItem.getPrice();
                    // read orderDishItem.count
                    orderDishItemCount = orderDishItem.getCount();
                }


                // read orderDishItem.name + orderDishItem.specs
                jAVATYPEOrderDishItemName = orderDishItemName + orderDishItemSpecs;
                // format orderDishItem.price
                googleAndroidDatabindingUtilSafeUnboxOrderDishItemPrice = com.sankuai.erp.base.platform.util.MoneyUtils.formatCents(orderDishItemPrice, false);
                // read String.valueOf(orderDishItem.count)
                orderDishItemCountView = java.lang.String.valueOf(orderDishItemCount);


                // read (priceView.getResources().getString(R.string.business_rmb)) + googleAndroidDatabindingUtilSafeUnboxOrderDishItemPrice
                orderDishItemPriceView = (priceView.getResources().getString(R.string.business_rmb)) + googleAndroidDatabindingUtilSafeUnboxOrderDishItemPrice;
                // read (countView.getResources().getString(R.string.business_number)) + orderDishItemCountView
                orderDishItemCountView = (countView.getResources().getString(R.string.business_number)) + orderDishItemCountView;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are written together, because any pending bit falls inside the 0x3
            // mask.
            TextViewBindingAdapter.setText(this.countView, orderDishItemCountView);
            TextViewBindingAdapter.setText(this.nameView, jAVATYPEOrderDishItemName);
            TextViewBindingAdapter.setText(this.priceView, orderDishItemPriceView);
        }
    }

}
