/*
 * Binds one GoodsPickerDialog.ListItem to a picker row of five views: a container, a spacer, a
 * name text, a subtitle text and a divider. setState and invalidateAll set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object's lock and,
 * if bit 1 or bit 2 was set, rewrites the text and visibility of four of the views. An item of
 * type 0 shows only its category name, and any other type shows the goods name with the spacer and
 * divider. Every public method first lets PatchProxy take over the call.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.ui.dialog.GoodsPickerDialog;

public class GoodsItemBinding extends GoodsDialogStateBinding {
    /**
     * Hook for this class's PatchProxy checks, separate from the patchRedirect inherited from
     * GoodsDialogStateBinding.
     */
    public static ChangeQuickRedirect patchRedirect4;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private FrameLayout container;
    /**
     * Bit 1 marks a new state and bit 2 a full invalidation; executeBindings reads and clears
     * both.
     */
    private long dirtyFlags;
    private View divider;
    private TextView nameView;
    private Space spacer;
    private TextView subtitleView;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect4, true, "ba5b68745bd768eaab8c8f0ab0bc304e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect4, true, "ba5b68745bd768eaab8c8f0ab0bc304e", new Class[0], Void.TYPE);
        }
        // Both are null, so mapBindings receives no included layouts and no id map for this row.
        includedLayouts = null;
        viewIdMap = null;
    }

    public GoodsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects five views into an array, indexed 0 to 4, for the three-argument constructor;
        // the PatchProxy check here runs only after that constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect4, false, "a4dfc322437d72f29408fb1814cf88ca", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect4, false, "a4dfc322437d72f29408fb1814cf88ca", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public GoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, which is why onFieldChange has nothing to observe.
        super(bindingComponent, root, 0);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect4, false, "5c561b7616edf88a186fb42e66f846a5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect4, false, "5c561b7616edf88a186fb42e66f846a5", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The -1 is overwritten at once by invalidateAll below, which sets only bit 2.
        this.dirtyFlags = -1;
        this.container = (FrameLayout) bindings[0];
        this.container.setTag((Object) null);
        this.spacer = (Space) bindings[1];
        this.spacer.setTag((Object) null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag((Object) null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag((Object) null);
        this.divider = (View) bindings[4];
        this.divider.setTag((Object) null);
        // setRootTag attaches this binding to the root view, and invalidateAll schedules the first
        // executeBindings, so the row is filled even before setState is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "65cd524f1f18e76653bd9799bbd7e236", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "65cd524f1f18e76653bd9799bbd7e236", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending bit 1; bit 2 alone still passes the
            // mask of 3 in executeBindings, so everything is rebound.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "16163347c928b56b04e9635b9b8444e3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "16163347c928b56b04e9635b9b8444e3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while any dirty bit is waiting for executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(variableId), variable}, this, patchRedirect4, false, "b8c7ce641a1e9dec0b82cf38e85ac7b4", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(variableId), variable}, this, patchRedirect4, false, "b8c7ce641a1e9dec0b82cf38e85ac7b4", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the id BR.state is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.state != variableId) {
            variableSet = false;
        } else {
            setState((GoodsPickerDialog.ListItem) variable);
        }
        return variableSet;
    }

    @Override
    public void setState(GoodsPickerDialog.ListItem state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect4, false, "71082994052fc1fbf24a3a9249381578", 4611686018427387904L, new Class[]{GoodsPickerDialog.ListItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect4, false, "71082994052fc1fbf24a3a9249381578", new Class[]{GoodsPickerDialog.ListItem.class}, Void.TYPE);
            return;
        }
        // state is stored before the bit is set under the lock, so an executeBindings that sees
        // the bit also reads this state.
        this.state = state;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // notifyPropertyChanged informs listeners of the bindable state, and requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "2cf227f42cdefa3155482c1b8df9705d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "2cf227f42cdefa3155482c1b8df9705d", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setState that arrives
            // during binding leaves its bit set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GoodsPickerDialog.ListItem state = this.state;
        // Masks bits 1 and 2; if neither was set, no view is touched at the end.
        long stateDirtyFlags = dirtyFlags & 3L;
        String stateGoodsName = null;
        String stateCategoryName;
        Goods stateGoods;
        int categoryVisibility;
        int goodsVisibility;
        boolean stateGoodsIsNull;
        if (stateDirtyFlags != 0L) {
            int stateType;
            if (state != null) {
                stateType = state.type;
                stateGoods = state.goods;
                stateCategoryName = state.categoryName;
            } else {
                stateCategoryName = null;
                stateGoods = null;
                // A null state is treated like type 0, so it renders as a category row with no
                // text.
                stateType = 0;
            }
            stateGoodsIsNull = true;
            boolean stateIsCategory;
            if (stateType == 0) {
                stateIsCategory = true;
            } else {
                stateIsCategory = false;
            }
            if (stateGoods != null) {
                stateGoodsIsNull = false;
            }
            if (stateDirtyFlags != 0L) {
                if (stateIsCategory) {
                    // Bits 4 to 128 only record which branch this pass took; of these, only bit 16
                    // is read later.
                    dirtyFlags = dirtyFlags | 8L | 128L;
                } else {
                    dirtyFlags = dirtyFlags | 4L | 64L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (stateGoodsIsNull) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // A category row hides the goods views and shows the category text instead
            if (stateIsCategory) {
                goodsVisibility = 8;
            } else {
                goodsVisibility = 0;
            }
            // Example: type 0 with categoryName "Fruit" gives goodsVisibility 8 (View.GONE) and
            // categoryVisibility 0 (View.VISIBLE), so only the subtitle shows "Fruit"; type 1 with
            // goods named "Milk" gives the reverse, showing "Milk".
            categoryVisibility = stateIsCategory ? 0 : 8;
        } else {
            stateCategoryName = null;
            stateGoods = null;
            categoryVisibility = 0;
            goodsVisibility = 0;
            stateGoodsIsNull = false;
        }
        // Bit 16 is set only when the item has a goods, so getName is called only on a non-null
        // Goods.
        String goodsName = (dirtyFlags & 16L) != 0L && stateGoods != null ? stateGoods.getName() : null;
        long bindDirtyFlags = dirtyFlags & 3L;
        if (bindDirtyFlags != 0L && !stateGoodsIsNull) {
            stateGoodsName = goodsName;
        }
        if (bindDirtyFlags != 0L) {
            this.spacer.setVisibility(goodsVisibility);
            // A category row gets a null name, which clears any text left from an earlier goods
            // item; a goods row's subtitle still receives that item's categoryName but is hidden.
            TextViewBindingAdapter.setText(this.nameView, stateGoodsName);
            this.nameView.setVisibility(goodsVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, stateCategoryName);
            this.subtitleView.setVisibility(categoryVisibility);
            this.divider.setVisibility(goodsVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding was built with a local field count of 0 and observes
        // no fields.
        return false;
    }
}
