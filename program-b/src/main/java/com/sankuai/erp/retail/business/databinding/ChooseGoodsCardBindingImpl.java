/*
 * Connects the goods-card layout to AbstractGoodsCardBinding. A static table maps eleven view ids
 * to slots 1 to 11, mapBindings fills a twelve-slot array with the root at slot 0, and the array
 * constructor hands each slot to the matching superclass field. The binding declares no variables
 * and observes nothing, so setVariable, onFieldChange and executeBindings only deal with the
 * single dirty flag. The views are reached through the superclass fields.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class ChooseGoodsCardBindingImpl extends AbstractGoodsCardBinding {
    /**
     * This static redirect handle is used by every PatchProxy check in this class, while the
     * superclass constructor checks its own changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect32;
    @Nullable
    private static ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static SparseIntArray viewIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect32, true, "862fb539a173d8e24343bc346d6e658f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect32, true, "862fb539a173d8e24343bc346d6e658f", new Class[0], Void.TYPE);
        } else {
            includes = null;
            // Slot numbers must match the indexes read in the array constructor. For example,
            // R.id.go_setting goes to slot 11, which becomes goSettingButton, and R.id.empty_view
            // goes to slot 8, which becomes emptyLayout.
            viewIds = new SparseIntArray();
            viewIds.put(R.id.rv_goods_card_category, 1);
            viewIds.put(R.id.v_goods_card_shadow, 2);
            viewIds.put(R.id.setting_img, 3);
            viewIds.put(R.id.rv_goods_card_goods, 4);
            viewIds.put(R.id.rv_goods_page_num, 5);
            viewIds.put(R.id.goods_empty_tip_layout, 6);
            viewIds.put(R.id.goods_empty_tip, 7);
            viewIds.put(R.id.empty_view, 8);
            viewIds.put(R.id.textView36, 9);
            viewIds.put(R.id.textView37, 10);
            viewIds.put(R.id.go_setting, 11);
        }
    }

    private long dirtyFlags;

    public ChooseGoodsCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 covers the root at slot 0 plus the eleven ids in viewIds, so adding a
        // view needs both a new table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12 /* numBindings */, includes, viewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect32, false, "a54a378b6348dc40333a2a56ea2444f8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect32, false, "a54a378b6348dc40333a2a56ea2444f8", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ChooseGoodsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. The slot order follows the superclass parameter list, not
        // the id table: 0 root, 8 empty layout, 11 go-setting text, 7 tip, 6 tip layout, 1, 4 and
        // 5 for the category, goods and page-number lists, 3 image, 9 header, 10 subtitle and 2
        // shadow.
        super(bindingComponent, root, 0
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.support.constraint.ConstraintLayout) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (com.sankuai.erp.base.service.ui.widget.ErpRecyclerView) bindings[1]
                , (com.sankuai.erp.base.service.ui.widget.ErpRecyclerView) bindings[4]
                , (com.sankuai.erp.base.service.ui.widget.ErpRecyclerView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.view.View) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect32, false, "5e284e52d58ae4eefc8877d85b4d5736", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect32, false, "5e284e52d58ae4eefc8877d85b4d5736", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The flag starts as all ones, and invalidateAll then reduces it to 0x1.
        this.dirtyFlags = -1L;
        // Only the root's tag is cleared here; the other eleven views were found through viewIds.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect32, false, "5544828c1bbffa1e900bbd69493c2c0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect32, false, "5544828c1bbffa1e900bbd69493c2c0b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x1 is the only flag this class uses, and it marks a full refresh.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect32, false, "86131abb2d19ce93c68802b9ee802e68", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect32, false, "86131abb2d19ce93c68802b9ee802e68", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Returns true from construction or invalidateAll until executeBindings clears the
            // flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, since 0 was passed to the superclass, so no id matches and
        // the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect32, false, "8459836fe91048491033312f0d6ddcd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect32, false, "8459836fe91048491033312f0d6ddcd5", new Class[0], Void.TYPE);
            return;
        }
        // Only clears the pending flag without touching any view, so hasPendingBindings returns
        // false after this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
