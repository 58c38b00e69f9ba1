/*
 * Binds the name of a GoodsCategory into a TextView inside a FrameLayout root. Setting the
 * variable, directly or through setVariable with BR2.goodsCategory, stores it, sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the instance lock
 * and copies the name into the text view. Bit 0x1 marks a new category and 0x2 a full invalidate,
 * and either one refreshes the text. Each method first asks PatchProxy whether a redirect replaces
 * its body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

public class GoodsCategoryBinding extends GoodsCategoryBindingBase  {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are left null: there are no included layouts and no views found by id, so mapBindings
     * finds the two views by their binding tags alone.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIds;
    static {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "221660cdda07353ce63fc45619ba2eac",4611686018427387904L, new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "221660cdda07353ce63fc45619ba2eac", new Class[]{}, Void.TYPE);
        } else {
            includedLayouts = null;
            viewIds = null;
        }
    }
    
    private long dirtyFlags;
    private FrameLayout containerLayout;
    private TextView nameText;

    public GoodsCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills two slots, index 0 the FrameLayout root and index 1 the name TextView,
        // which the three-argument constructor reads by these indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "93469aae4dbdcbc6c329337c64992769",6917529027641081856L, new Class[]{DataBindingComponent.class, View.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "93469aae4dbdcbc6c329337c64992769", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public GoodsCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "e39e25586e2be4096d68ec4affb32631",6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "e39e25586e2be4096d68ec4affb32631", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set until invalidateAll, called below, overwrites them with 0x2.
        this.dirtyFlags = -1;
        this.containerLayout = (FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the view.
        this.containerLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dac671b0b418f77f4048304665a71829",4611686018427387904L, new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "dac671b0b418f77f4048304665a71829", new Class[]{}, Void.TYPE);
        } else {
            synchronized(this) {
                    // This assigns rather than ORs, so a pending 0x1 bit becomes 0x2, which still
                    // passes the 0x3 test in executeBindings.
                    dirtyFlags = 0x2L;
            }
            // requestRebind schedules executeBindings for later instead of running it now.
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "239946fb3fc3e285da392160ca909822",4611686018427387904L, new Class[]{},boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "239946fb3fc3e285da392160ca909822", new Class[]{}, boolean.class);
        } else {
            synchronized(this) {
                // Stays true while any dirty bit waits for executeBindings, which clears them all.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "fa15efda9ad75252f8ef754f2bde8199",4611686018427387904L, new Class[]{int.class, Object.class},boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "fa15efda9ad75252f8ef754f2bde8199", new Class[]{int.class, Object.class}, boolean.class);
        } else {
            boolean variableSet = true;
            // Only the goodsCategory id is handled; any other id returns false, telling the caller
            // this layout has no such variable.
            if (BR2.goodsCategory == variableId) {
                // An object that is not a GoodsCategory throws ClassCastException here.
                setGoodsCategory((GoodsCategory) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }
    }

    @Override
    public void setGoodsCategory(GoodsCategory GoodsCategory) {
        if (PatchProxy.isSupport(new Object[]{GoodsCategory}, this, changeQuickRedirect, false, "647a9f5880f5b27f7a2438c1650fe05f",4611686018427387904L, new Class[]{GoodsCategory.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{GoodsCategory}, this, changeQuickRedirect, false, "647a9f5880f5b27f7a2438c1650fe05f", new Class[]{GoodsCategory.class}, Void.TYPE);
        } else {
            // The field is declared in GoodsCategoryBindingBase; it is written before the dirty
            // bit so that the next executeBindings reads the new value.
            this.mgoodsCategory = GoodsCategory;
            synchronized(this) {
                // The lock matches the one in executeBindings, which reads and clears the flags in
                // a single step.
                dirtyFlags |= 0x1L;
            }
            // Tells property observers of this binding that goodsCategory changed.
            notifyPropertyChanged(BR2.goodsCategory);
            super.requestRebind();
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4b0133d69499a2a6a432d8b9c8c9b7ed",4611686018427387904L, new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4b0133d69499a2a6a432d8b9c8c9b7ed", new Class[]{}, Void.TYPE);
        } else {
            long dirtyFlags = 0;
            synchronized(this) {
                // Snapshot and reset happen together, so a setter running during binding sets a
                // fresh bit and triggers another pass rather than being lost.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            GoodsCategory goodsCategory = this.mgoodsCategory;
            String goodsCategoryName = null;

            // Example: after setGoodsCategory alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the
            // name is read; with flags 0 nothing is done.
            if ((dirtyFlags & 0x3L) != 0) {
                    // A null category leaves goodsCategoryName null, and that null is passed to
                    // the text view.
                    if (goodsCategory != null) {
                        // read goodsCategory.name
                        goodsCategoryName = goodsCategory.getName();
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.nameText, goodsCategoryName);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so this always reports no
        // change.
        return false;
    }
}
