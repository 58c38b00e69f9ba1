/*
 * Binding for the edit-mode tile that wires views but binds no variables. The static id table maps
 * constraintLayout and img_goods_mode_edit to slots 1 and 2 of a three-slot array, and the
 * constructor passes those to ConstraintImageBinding. invalidateAll marks one dirty bit and
 * requests a rebind, and executeBindings only clears it, so pending state returns to none without
 * any view being written. It follows the layout of GoodsModeDeleteBinding, with patch redirects,
 * an id table and a dirty mask, but has no setters.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class GoodsModeEditBinding extends ConstraintImageBinding {
    /**
     * Redirect slot read by PatchProxy at the start of each method here.
     */
    public static ChangeQuickRedirect patchRedirect24;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Only the two child ids are listed; the root itself occupies slot 0 of the bindings array.
     */
    private static SparseIntArray sparseViewIds;
    private ConstraintLayout rootLayout3;
    /**
     * Apart from the initial -1, only bit 0 is used: invalidateAll sets it and executeBindings
     * clears it.
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, GoodsModeEditBinding.patchRedirect24, true, "5efee2743bdac0007e708c25edf70097", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, GoodsModeEditBinding.patchRedirect24, true, "5efee2743bdac0007e708c25edf70097", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            (sparseViewIds = new SparseIntArray()).put(R.id.constraintLayout, 1);
            GoodsModeEditBinding.sparseViewIds.put(R.id.img_goods_mode_edit, 2);
        }
    }

    public GoodsModeEditBinding(final DataBindingComponent bindingComponent, final View root) {
        // Three slots: root, constraintLayout and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, GoodsModeEditBinding.includedLayouts, GoodsModeEditBinding.sparseViewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, GoodsModeEditBinding.patchRedirect24, false, "03493bbec86f22ff30fe8fd73a924860", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, GoodsModeEditBinding.patchRedirect24, false, "03493bbec86f22ff30fe8fd73a924860", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public GoodsModeEditBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 becomes the ConstraintLayout and slot 2 the ImageView, passed in that order after
        // a local field count of 0.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, GoodsModeEditBinding.patchRedirect24, false, "4f2b92432faa1a5e561ab0a0d48c8acd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, GoodsModeEditBinding.patchRedirect24, false, "4f2b92432faa1a5e561ab0a0d48c8acd", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts fully dirty; invalidateAll immediately replaces this with 1.
        this.dirtyFlags = -1L;
        (this.rootLayout3 = (ConstraintLayout) bindings[0]).setTag((Object) null);
        // Attaches this binding to the root view so it can be found from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsModeEditBinding.patchRedirect24, false, "00801732226af8fb98613d6ea5318e0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, GoodsModeEditBinding.patchRedirect24, false, "00801732226af8fb98613d6ea5318e0a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // A single bit is enough because there are no variables whose changes need telling
            // apart.
            this.dirtyFlags = 1L;
        }
        // Defers the actual pass to executeBindings.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsModeEditBinding.patchRedirect24, false, "5e9c70905dbe4230e82077bcdfcd54f5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, GoodsModeEditBinding.patchRedirect24, false, "5e9c70905dbe4230e82077bcdfcd54f5", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsModeEditBinding.patchRedirect24, false, "4affe2a3c8c509ee3d9ff597d702e187", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, GoodsModeEditBinding.patchRedirect24, false, "4affe2a3c8c509ee3d9ff597d702e187", new Class[0], Void.TYPE);
        } else {
            synchronized (this) {
                // Zeroing the mask under the lock is the whole pass here; with no variables,
                // nothing is written to the views.
                final long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so a change is never handled.
        return false;
    }
}
