/*
 * Binds a pay guide screen whose root holds a container with an included guide layout, a content
 * text view and a title view. The static block describes the five-slot view array that mapBindings
 * fills, and the array constructor copies those slots into fields. Dirty flags record what
 * executeBindings must redo: bit 2 marks a full rebind and bit 1 a whole-object change reported by
 * the included binding. Invalidation, pending checks and the lifecycle owner are all passed down
 * to the included binding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class PayGuideBinding extends PayGuideBaseBinding {
    public static ChangeQuickRedirect patchRedirect6;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    private LinearLayout rootLayout;
    /**
     * Bit 1: the included binding reported a change; bit 2: a full rebind was requested.
     * executeBindings clears it under the lock.
     */
    private long dirtyFlags;
    private LinearLayout guideContainer;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect6, true, "08ed3e8abeeed9256a90c58e18f677bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect6, true, "08ed3e8abeeed9256a90c58e18f677bc", new Class[0], Void.TYPE);
        } else {
            // Five slots: 0 root, 1 container, 2 content text, 3 included binding, 4 title. The
            // include declared here sits inside slot 1 and is stored in slot 3.
            includedLayouts = new ViewDataBinding.IncludedLayouts(5);
            includedLayouts.setIncludes(1, new String[]{"business_layout_enable_online_pay_guide"}, new int[]{3}, new int[]{R.layout.business_layout_enable_online_pay_guide});
            viewIdMap = new SparseIntArray();
            // The title is found by its id rather than by a tag, and is stored in slot 4.
            viewIdMap.put(R.id.tv_title, 4);
        }
    }

    public PayGuideBinding(DataBindingComponent bindingComponent, View root) {
        // All view mapping and field setup happen in the array constructor before this body runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect6, false, "3c0d569b47c92a29eaf6e2fe1827501c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect6, false, "3c0d569b47c92a29eaf6e2fe1827501c", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public PayGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observed slot, local field 0, which onFieldChange treats
        // as the included binding. The slot order follows the static block.
        super(bindingComponent, root, 1, (PayGuideBaseBinding2) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect6, false, "ff5e6be79c4cb509b204fd383aa51db4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect6, false, "ff5e6be79c4cb509b204fd383aa51db4", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set here until invalidateAll below replaces them with the full-rebind bit.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings located the bound views through their layout tags; the tags are cleared once
        // the views are captured.
        this.rootLayout.setTag((Object) null);
        this.guideContainer = (LinearLayout) bindings[1];
        this.guideContainer.setTag((Object) null);
        this.tvContent.setTag((Object) null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, "63be09b22049134b063b4db770e2fb5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect6, false, "63be09b22049134b063b4db770e2fb5c", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assignment, not OR: a pending bit 1 is dropped, which is harmless because
            // executeBindings runs the included binding on every pass anyway.
            this.dirtyFlags = 2;
        }
        // The included binding is invalidated as well, so its whole state is rebound on the next
        // pass.
        this.guideBaseBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, "40434bc1ec1f712dab532db095988b04", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect6, false, "40434bc1ec1f712dab532db095988b04", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Pending if this binding has any dirty bit; otherwise the included binding is asked,
            // and that check runs outside the lock.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (!this.guideBaseBinding.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, patchRedirect6, false, "3c1ea7cdf617bc978ee53298426d9e67", 4611686018427387904L, new Class[]{LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, patchRedirect6, false, "3c1ea7cdf617bc978ee53298426d9e67", new Class[]{LifecycleOwner.class}, Void.TYPE);
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        this.guideBaseBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect6, false, "8aef9e596fb163d3b5eccf9d276542e9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect6, false, "8aef9e596fb163d3b5eccf9d276542e9", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only local field 0, the included binding, is observed; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onPayGuideChange((PayGuideBaseBinding2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onPayGuideChange(PayGuideBaseBinding2 PayGuide, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{PayGuide, new Integer(fieldId)}, this, patchRedirect6, false, "dfef157bc6ce46c61b4ae4c2fe72b09b", 4611686018427387904L, new Class[]{PayGuideBaseBinding2.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{PayGuide, new Integer(fieldId)}, this, patchRedirect6, false, "dfef157bc6ce46c61b4ae4c2fe72b09b", new Class[]{PayGuideBaseBinding2.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, "487c7e9d5200e39f005e1f9ca0452e10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect6, false, "487c7e9d5200e39f005e1f9ca0452e10", new Class[0], Void.TYPE);
            return;
        }
        long j;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a change that arrives
            // during binding sets fresh bits for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 is only set by invalidateAll, so the press alpha is applied on full rebinds.
        if ((j & 2) != 0) {
            ViewBindingAdapters.setPressAlpha(this.tvContent, 0.5f);
        }
        // Runs whatever the dirty bits are, letting the included binding execute its own pending
        // work.
        executeBindingsOn(this.guideBaseBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything; no step in
        // executeBindings reads a variable.
        return true;
    }
}
