/*
 * Shows a StockHoardingRule's skuName and expectedSaleableTime in two TextViews inside a
 * LinearLayout root. setStockHoardingRule stores the rule, sets a dirty bit and requests a rebind.
 * executeBindings later takes the bits and copies both fields into the views. The rule itself is
 * not observed, so edits to its fields reach the screen only after the setter is called again or
 * invalidateAll runs. Each method except onFieldChange first asks PatchProxy whether to hand the
 * call elsewhere.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;

public class StockHoardingRuleBindingImpl extends StockHoardingRuleBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both tables are null because the layout has no included layouts and no id-only views to map.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "77d728c06d9cf3b5f746093877c542c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "77d728c06d9cf3b5f746093877c542c3", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }
    private LinearLayout mboundView0;
    /**
     * The two text views are kept privately here, taken from slots 1 and 2 of the mapped views.
     */
    private TextView skuNameView;
    private TextView saleableTimeView;

    public StockHoardingRuleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers 3 views: the root LinearLayout at 0, the sku name at 1 and the
        // saleable time at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        // Runs only after the three-argument constructor has done all view setup, so a redirect
        // here cannot skip it.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3c8c05abf3678fc75241aac8c60f28e1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3c8c05abf3678fc75241aac8c60f28e1", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public StockHoardingRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "47fa519e01064b735c9482e412be6292", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "47fa519e01064b735c9482e412be6292", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // invalidateAll at the end of this constructor overwrites this with 0x2 and schedules the
        // first pass.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skuNameView = (TextView) bindings[1];
        this.skuNameView.setTag(null);
        this.saleableTimeView = (TextView) bindings[2];
        this.saleableTimeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ed54093a5c08b7ea5829d2d7dc65913", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ed54093a5c08b7ea5829d2d7dc65913", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Sets only the full-refresh bit, replacing any pending 0x1. 0x2 still passes the
                // 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "270cb011a0b073bb569a17b95adf0eb4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "270cb011a0b073bb569a17b95adf0eb4", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "76f2314b27166937ffaeb66f4729004d", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "76f2314b27166937ffaeb66f4729004d", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Accepts only the rule variable id, and any other id returns false. A null rule is stored
        // and later gives both text views null text.
        if (BR2.stockHoardingRule == variableId) {
            setStockHoardingRule((StockHoardingRule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStockHoardingRule(StockHoardingRule StockHoardingRule) {
        if (PatchProxy.isSupport(new Object[]{StockHoardingRule}, this, changeQuickRedirect, false, "7cb0e415e1cf8a2f4535ae9dffac204b", 4611686018427387904L, new Class[]{StockHoardingRule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{StockHoardingRule}, this, changeQuickRedirect, false, "7cb0e415e1cf8a2f4535ae9dffac204b", new Class[]{StockHoardingRule.class}, Void.TYPE);
            return;
        }
        // There is no updateRegistration call, so the rule is stored without a listener on it.
        this.stockHoardingRule = StockHoardingRule;
        synchronized(this) {
            // Bit 0x1 means a new rule was set. It is ORed under the same lock that
            // executeBindings uses when it takes the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.stockHoardingRule);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no field was registered for observation.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68062441d8de473cc3d7e0b94fb7fe9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68062441d8de473cc3d7e0b94fb7fe9e", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step. A setter call during the pass sets new
        // bits and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stockHoardingRuleExpectedSaleableTime = null;
        java.lang.String stockHoardingRuleSkuName = null;
            StockHoardingRule stockHoardingRule = this.stockHoardingRule;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so both fields
        // are read. With a null rule each value stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            stockHoardingRuleExpectedSaleableTime = null != stockHoardingRule ? stockHoardingRule.expectedSaleableTime : null;
            stockHoardingRuleSkuName = null != stockHoardingRule ? stockHoardingRule.skuName : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The fields are read directly, not through getters, and are passed on as they are,
            // null included.
            TextViewBindingAdapter.setText(this.skuNameView, stockHoardingRuleSkuName);
            TextViewBindingAdapter.setText(this.saleableTimeView, stockHoardingRuleExpectedSaleableTime);
        }
    }
    /**
     * Dirty bits guarded by this object's lock: 0x1 for a new rule, 0x2 for a full refresh.
     */
    private  long mDirtyFlags;
}
