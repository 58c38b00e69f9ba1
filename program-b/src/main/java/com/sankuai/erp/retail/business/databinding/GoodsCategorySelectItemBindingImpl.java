/*
 * Keeps one category row in step with its data. setGoodsCategory and setSelected each store a
 * value, mark its dirty bit and request a rebind; executeBindings later takes the accumulated bits
 * and pushes only the affected values into the views. Bit 0x1 stands for the category, 0x2 for the
 * selection and 0x4 for a full invalidation, which the constructor triggers so that the first pass
 * writes both views. The category supplies the TextView's text and its tag (the category id), and
 * the selection drives the CheckBox. setVariable routes generic BR2 variable ids to the two
 * setters.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;

public class GoodsCategorySelectItemBindingImpl extends GoodsCategorySelectItemBinding {

    /**
     * Consulted by every method here in place of the superclass's redirect field.
     */
    public static ChangeQuickRedirect redirect3;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    /**
     * Holds the pending bits 0x1, 0x2 and 0x4; read and written under this object's lock.
     */
    private long mDirtyFlags;
    private ConstraintLayout mboundView0;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect3, true, "2d8285b177f07491e2d20e12e440cc37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect3, true, "2d8285b177f07491e2d20e12e440cc37", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public GoodsCategorySelectItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 is the TextView and 2 is the CheckBox,
        // matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, redirect3, false, "baa2d5cc4ae710a07ce7519c938f42e1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, redirect3, false, "baa2d5cc4ae710a07ce7519c938f42e1", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public GoodsCategorySelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect3, false, "87c71907658783b3fa0bfe8eba18d9de", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect3, false, "87c71907658783b3fa0bfe8eba18d9de", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // initialize
        this.mDirtyFlags = -1;
        this.checkBox.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Sets 0x4 so that the first executeBindings writes both the checkbox and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect3, false, "f60da2e9588c30ddb7dca7feaed98c18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect3, false, "f60da2e9588c30ddb7dca7feaed98c18", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                // Overwrites any pending bits with 0x4, which both masks in executeBindings
                // include, so the next pass rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect3, false, "d619fad9883b63719dd1bc4c0ded6b38", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect3, false, "d619fad9883b63719dd1bc4c0ded6b38", new Class[0], Boolean.TYPE);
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
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, redirect3, false, "459dd5e8e3539980e13055755387526d", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, redirect3, false, "459dd5e8e3539980e13055755387526d", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Returns false for any id other than goodsCategory or selected, telling the caller the
        // variable was not consumed.
        boolean variableSet = true;
        if (BR2.goodsCategory == variableId) {
            // The cast throws ClassCastException if the value is not a GoodsCategory.
            setGoodsCategory((com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory) variable);
        }
        else if (BR2.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGoodsCategory(com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory GoodsCategory) {
        if (PatchProxy.isSupport(new Object[]{GoodsCategory}, this, redirect3, false, "53f48ed1f9576010baa26fe71a4d89b8", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{GoodsCategory}, this, redirect3, false, "53f48ed1f9576010baa26fe71a4d89b8", new Class[]{com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory.class}, Void.TYPE);
            return;
        }
        // The value is stored before the bit is raised under the lock, so any pass that picks up
        // the bit also reads this value.
        this.mGoodsCategory = GoodsCategory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the goodsCategory property changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR2.goodsCategory);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        if (PatchProxy.isSupport(new Object[]{Selected}, this, redirect3, false, "b8d8eaa0e6d54491f0b6de668d69e5d2", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Selected}, this, redirect3, false, "b8d8eaa0e6d54491f0b6de668d69e5d2", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        this.mSelected = Selected;
        synchronized(this) {
            // Raises only the selection bit. For example, after setSelected alone the flags are
            // 0x2, so the next pass updates the checkbox but not the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.selected);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect3, false, "f7e6fe6cea2cf730035ff6513868b1a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect3, false, "f7e6fe6cea2cf730035ff6513868b1a1", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing together means setters called during this pass mark bits for
            // the following pass.
            mDirtyFlags = 0;
        }
        // The fields are read after the flags snapshot, so each pass uses the latest stored
        // values.
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory goodsCategory = mGoodsCategory;
        Boolean selected = mSelected;
        java.lang.String goodsCategoryName = null;
        Long goodsCategoryId = null;
        boolean selectedBoolean = false;
    
        // 0x5 covers the category bit and the full-invalidation bit. Flags of 0x2 give 0x2 & 0x5 =
        // 0 and skip the text, while 0x1 or 0x4 enter.
        if ((dirtyFlags & 0x5L) != 0) {
    
                // With a null category, the name and id stay null, so the text and tag below are
                // both set to null.
                if (goodsCategory != null) {
                    // read goodsCategory.name
                    goodsCategoryName = goodsCategory.getName();
                    // read goodsCategory.id
                    goodsCategoryId = goodsCategory.getId();
                }
        }
        // 0x6 covers the selection bit and full invalidation; safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 0x6L) != 0) {
                // read ViewDataBinding.safeUnbox(selected)
                selectedBoolean = ViewDataBinding.safeUnbox(selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The view's tag carries the category id (a Long) alongside the displayed name.
            this.textView.setTag(goodsCategoryId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, goodsCategoryName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field change reaches here and none triggers
        // a rebind.
        return false;
    }
}
