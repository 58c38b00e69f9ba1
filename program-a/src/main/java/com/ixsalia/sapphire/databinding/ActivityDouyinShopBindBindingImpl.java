/*
 * Binds the shop-binding screen: seven ids map to slots 1 to 7, the matching views are cast and
 * passed to the parent, and the root is kept as a FrameLayout. No layout value is bound, so the
 * dirty flag only marks that a rebind is due, and executeBindings clears it.
 */
package com.ixsalia.sapphire.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.db.R;

public class ActivityDouyinShopBindBindingImpl extends ActivityDouyinShopBindBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers set the cast order below; for example, iv_dou_yin_bind_qr goes to slot
        // 7, which becomes ivDouYinBindQr.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.layout_dou_yin_bind, 2);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.tv_douyin_bind_default_shop_name, 3);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.tv_douyin_bind_default_shop_id, 4);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.pos_mobile_website, 5);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.layout_dou_yin_unbind, 6);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.iv_dou_yin_bind_qr, 7);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivityDouyinShopBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDouyinShopBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence the 0. The slot order here must follow the
        // parent constructor's parameter order, or views land in the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; once set here, it keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored and every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
