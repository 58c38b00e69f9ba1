/*
 * Concrete binding for the delete-mode tile. A static id table lets mapBindings find the layout's
 * views in a four-slot array, and the constructors pass those to GoodsModeBaseBinding. setTagValue
 * and setTextValue store values and raise dirty bits. executeBindings then copies and clears those
 * bits under the object lock and applies only the changed values to modeLabel's tag and text.
 * invalidateAll, hasPendingBindings and both setters share the single dirtyFlags word, so a new
 * variable would need its own bit and matching masks.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;

public class GoodsModeDeleteBinding extends GoodsModeBaseBinding {
    /**
     * Redirect slot for PatchProxy; the numbered name keeps it apart from the inherited
     * patchRedirect of GoodsModeBaseBinding.
     */
    public static ChangeQuickRedirect patchRedirect25;
    /**
     * Null because the layout embeds no other binding layouts.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots of the bindings array: constraintLayout to 2 and goods_mode_delete to
     * 3. The root takes slot 0, and slot 1, the label, is not listed here and is found by its tag.
     */
    private static SparseIntArray sparseViewIds;
    private ConstraintLayout rootLayout;
    /**
     * Pending-change mask shared by the setters, invalidateAll, hasPendingBindings and
     * executeBindings; those methods touch it only inside synchronized(this).
     */
    private long dirtyFlags;

    static {
        // When a patch is reported for the static initializer, the table setup in the else branch
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], null, GoodsModeDeleteBinding.patchRedirect25, true, "d3849b7a71424155384e7e88afd88f46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, GoodsModeDeleteBinding.patchRedirect25, true, "d3849b7a71424155384e7e88afd88f46", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            (sparseViewIds = new SparseIntArray()).put(R.id.constraintLayout, 2);
            GoodsModeDeleteBinding.sparseViewIds.put(R.id.goods_mode_delete, 3);
        }
    }

    public GoodsModeDeleteBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 4 is the number of slots mapBindings fills, matching indices 0 to 3 read by the
        // three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, GoodsModeDeleteBinding.includedLayouts, GoodsModeDeleteBinding.sparseViewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, GoodsModeDeleteBinding.patchRedirect25, false, "20329db459024f5972d7fac9162efac5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, GoodsModeDeleteBinding.patchRedirect25, false, "20329db459024f5972d7fac9162efac5", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public GoodsModeDeleteBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2 is the ConstraintLayout, slot 3 the ImageView and slot 1 the label, passed in the
        // base constructor's layout, image, label order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, GoodsModeDeleteBinding.patchRedirect25, false, "0f6630cc291d4c269c52742d961bae71", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, GoodsModeDeleteBinding.patchRedirect25, false, "0f6630cc291d4c269c52742d961bae71", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set first, then invalidateAll narrows the mask to bit 2, so the first
        // executeBindings writes both the tag and the text.
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        // Tags on the root and the label are cleared once lookup is done; setTagValue later puts
        // its own value into the label's tag.
        this.modeLabel.setTag((Object) null);
        // Attaches this binding to the root view so it can be found from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsModeDeleteBinding.patchRedirect25, false, "16509713df7ac4fc9f0043518363677a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, GoodsModeDeleteBinding.patchRedirect25, false, "16509713df7ac4fc9f0043518363677a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs. Bit 2 alone passes both the 0x5 tag mask and the 0x6 text
            // mask, so the setter bits would add nothing.
            this.dirtyFlags = 4L;
        }
        // Schedules executeBindings for later instead of running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsModeDeleteBinding.patchRedirect25, false, "56278d8e80566a359d33dc1fe1bccc02", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, GoodsModeDeleteBinding.patchRedirect25, false, "56278d8e80566a359d33dc1fe1bccc02", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True from construction until the first executeBindings clears the mask, and again
            // after any setter runs.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, GoodsModeDeleteBinding.patchRedirect25, false, "4c7d51cd5958bcb9f7f0350ce863baea", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, GoodsModeDeleteBinding.patchRedirect25, false, "4c7d51cd5958bcb9f7f0350ce863baea", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean handled = true;
        // Ids come from BR2, and any other id returns false to tell the caller this binding
        // ignored it. A non-String value for either id throws ClassCastException.
        if (BR2.tagValue == variableId) {
            this.setTagValue((String) variable);
        } else if (BR2.textValue == variableId) {
            this.setTextValue((String) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setTagValue(final String tagValue) {
        if (PatchProxy.isSupport(new Object[]{tagValue}, this, GoodsModeDeleteBinding.patchRedirect25, false, "5d515ac48b0e4e87ebfda0fdab65a937", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagValue}, this, GoodsModeDeleteBinding.patchRedirect25, false, "5d515ac48b0e4e87ebfda0fdab65a937", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.tagValue = tagValue;
        synchronized (this) {
            // Bit 0 is caught only by the 0x5 mask in executeBindings, so just the tag is
            // reapplied.
            this.dirtyFlags |= 0x1L;
        }
        // Observers of the bindable tagValue property are told before the label changes, because
        // the rebind is only requested afterwards.
        this.notifyPropertyChanged(BR2.tagValue);
        super.requestRebind();
    }

    public void setTextValue(final String textValue) {
        if (PatchProxy.isSupport(new Object[]{textValue}, this, GoodsModeDeleteBinding.patchRedirect25, false, "46bafe5c7955ff880d9b89744a349737", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textValue}, this, GoodsModeDeleteBinding.patchRedirect25, false, "46bafe5c7955ff880d9b89744a349737", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.textValue = textValue;
        synchronized (this) {
            // Bit 1 falls only in the 0x6 mask, so a text change leaves the tag alone.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR2.textValue);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsModeDeleteBinding.patchRedirect25, false, "7cd3e5ab2448fb76501c6d902a046441", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, GoodsModeDeleteBinding.patchRedirect25, false, "7cd3e5ab2448fb76501c6d902a046441", new Class[0], Void.TYPE);
        } else {
            final long dirtyFlags;
            synchronized (this) {
                // Copying and zeroing in one locked step means a setter running during this pass
                // sets a fresh bit for the next pass instead of being lost.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }
            final String tagValue = this.tagValue;
            final String textValue = this.textValue;
            // bit 0: tag value changed, bit 1: text value changed, bit 2: full invalidation
            final long textFlags = dirtyFlags & 0x6L;
            // Example: after invalidateAll the mask is 4, so 4 & 5 = 4 and 4 & 6 = 4, and both
            // branches run. After only setTextValue the mask is 2, so 2 & 5 = 0 and only the text
            // is set.
            if ((dirtyFlags & 0x5L) != 0x0L) {
                this.modeLabel.setTag((Object) tagValue);
            }
            if (textFlags != 0L) {
                TextViewBindingAdapter.setText(this.modeLabel, textValue);
            }
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
