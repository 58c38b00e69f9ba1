/*
 * Binds a close-icon layout to a BuyMaterialDialog so that tapping the icon calls the dialog's
 * onCloseClick. setDialog, or setVariable with BR2.dialog, stores the dialog and sets dirty bit
 * 0x1, while invalidateAll sets 0x2; a rebind then runs executeBindings, which takes and clears
 * the bits under the lock and wires the ImageView's click listener whenever mask 0x3 matches. One
 * DialogClickListener is created lazily and reused, and its dialog reference is replaced on each
 * pass.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.ui.dialog.BuyMaterialDialog;

public class DialogCloseBinding extends DialogBaseBinding {
    public static ChangeQuickRedirect changeRedirect2;

    /**
     * With no included layouts and no id map, mapBindings finds both views through their binding
     * tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect2, true, "93f94b3e314bd6e45c52be1997823b9b", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeRedirect2, true, "93f94b3e314bd6e45c52be1997823b9b",
                        new Class[0], Void.TYPE);
        } else {    
        }
    }
    private ImageView iconView;
    /**
     * Pending-change bits: 0x1 for a new dialog, 0x2 for full invalidation; the setters and
     * executeBindings touch them inside synchronized(this).
     */
    private long dirtyFlags;
    private LinearLayout rootLayout;
    private DialogClickListener clickListener;

    public DialogCloseBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 2 gives an array whose slot 0 is the root LinearLayout and slot 1 the
        // ImageView, used by the three-argument constructor; the PatchProxy check below runs only
        // after that constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeRedirect2, false, "badf9a27b6b8a2aabd78811f7b44bc78", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeRedirect2, false, "badf9a27b6b8a2aabd78811f7b44bc78",
        new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);

            return;
        }    }
    public DialogCloseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeRedirect2, false, "83f1d28ebe187ee0f75a4d87bc0c8f78", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeRedirect2, false, "83f1d28ebe187ee0f75a4d87bc0c8f78",
        new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);

            return;
        }    this.dirtyFlags = -1L;
        // The casts throw ClassCastException if the layout puts other view types in these slots.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x2, so the first executeBindings sees only
        // the invalidation bit, which still passes the 0x3 test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "bd32e5c9a99c9ecf14c77333733b8de3", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "bd32e5c9a99c9ecf14c77333733b8de3",
        new Class[0], Void.TYPE);

            return;
        }    synchronized(this) {
                // Plain assignment absorbs any pending 0x1 bit, which loses nothing because 0x2
                // passes the same 0x3 test.
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "36c95d0b926a0e3d6881bf6ab5f5368b", 4611686018427387904L,
                new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "36c95d0b926a0e3d6881bf6ab5f5368b",
            new Class[0], Boolean.TYPE);
        } else {
            synchronized(this) {
                // True from setDialog or invalidateAll until the next executeBindings zeroes the
                // flags.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeRedirect2, false, "5c91cba30c8897200def83c1abee1964", 4611686018427387904L,
                new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeRedirect2, false, "5c91cba30c8897200def83c1abee1964",
            new Class[]{int.class, Object.class}, Boolean.TYPE);
        }    if (BR2.dialog == variableId) {
                // Only BR2.dialog is accepted; a value that is not a BuyMaterialDialog throws
                // ClassCastException, and any other id returns false without changing state.
                setDialog((BuyMaterialDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(BuyMaterialDialog Dialog) {
        if (PatchProxy.isSupport(new Object[]{Dialog}, this, changeRedirect2, false, "36fdfad1bb585c363ad2602a4f08887f", 4611686018427387904L,
                new Class[]{BuyMaterialDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Dialog}, this, changeRedirect2, false, "36fdfad1bb585c363ad2602a4f08887f",
        new Class[]{BuyMaterialDialog.class}, Void.TYPE);

            return;
        }    this.dialog = Dialog;
        synchronized(this) {
            // Bit 0x1 tells executeBindings that the dialog changed; observers of BR2.dialog are
            // notified before the rebind is requested.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "b732ff4eacfac258bd959c918b6e2ef1", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "b732ff4eacfac258bd959c918b6e2ef1",
        new Class[0], Void.TYPE);

            return;
        }    long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setDialog that arrives during the view
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BuyMaterialDialog currentDialog = null;
        android.view.View.OnClickListener closeClickListener = null;

        currentDialog = dialog;

        if ((dirtyFlags & 0x3L) != 0) {



            if (currentDialog != null) {
                // Example: after setDialog(d) the snapshot is 0x1 and d is non-null, so the shared
                // listener is pointed at d and returned; with a null dialog the listener stays
                // null.
                closeClickListener = (((clickListener == null) ? (clickListener = new DialogClickListener()) : clickListener)).withDialog(currentDialog);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null dialog this passes null and removes any earlier click handler from the
            // icon.
            this.iconView.setOnClickListener(closeClickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never
        // trigger a rebind.
        return false;
    }
    // Listener Stub Implementations

    public static class DialogClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeRedirect;

        private BuyMaterialDialog dialog;

        public DialogClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "32c2cc980c0648d4c4357656b94a7a2d", 6917529027641081856L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "32c2cc980c0648d4c4357656b94a7a2d",
        new Class[0], Void.TYPE);

                return;
            }        }
        public DialogClickListener withDialog(BuyMaterialDialog dialog) {
            this.dialog = dialog;
            // Returns null for a null dialog so that callers install no listener; the stored
            // reference is replaced even then.
            return (dialog == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the dialog from the latest withDialog, which executeBindings only ever
            // sets to a non-null dialog.
            if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "31cb72704acb28c2a2b028aaabd127b2", 4611686018427387906L,
                    new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "31cb72704acb28c2a2b028aaabd127b2",
        new Class[]{View.class}, Void.TYPE);

                return;
            }        this.dialog.onCloseClick(view);
        }
    }
    }
