/*
 * Binds a tip-dialog layout to a BaseTipDialog: the dialog's instructions fill the title text, and
 * a click on the icon calls the dialog's onCancel with the clicked view. The two-argument
 * constructor fills a four-slot views array with mapBindings and passes it on. The array
 * constructor keeps the views, marks everything dirty and requests a rebind. setVariable or
 * setDialog store the dialog and set a bit in pendingFlags; executeBindings later takes and clears
 * those bits under the lock and writes to the views only when a relevant bit is set.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.dialog.BaseTipDialog;

public class DialogBinding extends HardwareDialogBinding {

    /**
     * Redirect handed to PatchProxy.isSupport at the top of every method here; when isSupport
     * returns true, accessDispatch does the call's work instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect8;

    private static ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Gives the view with id fl_container slot 3 of the bindings array; slots 0 to 2 are filled by
     * mapBindings from the layout's binding tags.
     */
    private static SparseIntArray viewIdToIndex;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect8, true, "6314caf356c18eeea51e5950c2fef9c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect8, true, "6314caf356c18eeea51e5950c2fef9c1", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdToIndex = new SparseIntArray();
            viewIdToIndex.put(R.id.fl_container, 3);
        }
    }

    private LinearLayout rootLayout;

    private ImageView iconView;

    /**
     * Dirty bits: 0x1 means the dialog was replaced and 0x2 means everything was invalidated.
     * executeBindings tests them together with the mask 0x3.
     */
    private long pendingFlags;
    public DialogBinding(DataBindingComponent dataBindingComponent, View root) {
        // 4 is the size of the bindings array, covering slots 0 to 3 as read by the array
        // constructor.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includedLayouts, viewIdToIndex));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root}, this, patchRedirect8, false, "ee589305d98a10b22eb148ec45444c86", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root}, this, patchRedirect8, false, "ee589305d98a10b22eb148ec45444c86", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }
    public DialogBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable field is tracked (onFieldChange
        // always returns false). The container from slot 3 and the text view from slot 1 go to the
        // superclass.
        super(dataBindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, bindings}, this, patchRedirect8, false, "14336dba2b4363c0a714b98f4ed091e3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, bindings}, this, patchRedirect8, false, "14336dba2b4363c0a714b98f4ed091e3", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit, but the invalidateAll call at the end of this constructor replaces it
        // with 0x2.
        this.pendingFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        // Links this binding to the root view, so the library can find the binding from the view.
        setRootTag(root);
        // invalidate all binding expressions
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "73921c5510e495df546718b47ae409ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "73921c5510e495df546718b47ae409ca", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Plain assignment rather than OR: an earlier 0x1 is dropped, but 0x2 alone still
                // passes the 0x3 mask, so the full update runs.
                pendingFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "03bedbc37e3a00c56ea47afb32f354f4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "03bedbc37e3a00c56ea47afb32f354f4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // flags.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect8, false, "a3126a614e8aa8cc871e7641fe7f82d2", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect8, false, "a3126a614e8aa8cc871e7641fe7f82d2", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the BR2.dialog id is handled, and the cast throws ClassCastException for a value
        // that is not a BaseTipDialog. Any other id returns false, so the caller can tell the
        // variable was not taken.
        if (BR2.dialog == variableId) {
            setDialog((BaseTipDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(BaseTipDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect8, false, "06fe4184e43f2917bc35bcc3ccc38f8d", 4611686018427387904L, new Class[]{BaseTipDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect8, false, "06fe4184e43f2917bc35bcc3ccc38f8d", new Class[]{BaseTipDialog.class}, Void.TYPE);
            return;
        }
        // A null dialog is accepted; the next executeBindings then removes the icon's click
        // listener and sets the title text to null.
        this.dialog = dialog;
        synchronized(this) {
                // The OR runs under the same lock that executeBindings holds while it reads and
                // clears the flags, so this bit is not lost.
                pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "378302949611d4e7261070c47e925a6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "378302949611d4e7261070c47e925a6e", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a setDialog call made during this pass
            // sets a fresh bit, and that bit is handled on the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // BaseTipDialog
        BaseTipDialog baseTipDialog = this.dialog;
        // Example: after setDialog, pendingFlags is 0x1, and 0x1 & 0x3 = 1, so the views are
        // updated. After invalidateAll it is 0x2, which gives the same result.
        long dialogDirtyFlags = dirtyFlags & 0x3L;
        // BaseTipDialog != null ? listener bound to it : null
        DialogClickListener iconClickListener = null;
        // baseTipDialog.getInstructions()
        java.lang.String baseTipDialogInstructions;

        // When the bits are set but the dialog is null, both values stay null. That clears the
        // icon's listener and the title text.
        if (dialogDirtyFlags != 0 && baseTipDialog != null) {
            DialogClickListener reusedListener;
            // One DialogClickListener is created on the first pass and kept in clickHandler; later
            // passes only point it at the current dialog.
            if (clickHandler == null) {
                reusedListener = new DialogClickListener();
                clickHandler = reusedListener;
            } else {
                reusedListener = clickHandler;
            }
            // withDialog returns the listener itself here, because the dialog was checked to be
            // non-null.
            iconClickListener = reusedListener.withDialog(baseTipDialog);
            // read baseTipDialog.getInstructions()
            baseTipDialogInstructions = baseTipDialog.getInstructions();
        } else {
            baseTipDialogInstructions = null;
        }
        // batch finished

        if (dialogDirtyFlags != 0) {
            // api target 1

            this.iconView.setOnClickListener(iconClickListener);
            // The title shows baseTipDialog.getInstructions(), or null when the dialog is null.
            TextViewBindingAdapter.setText(this.titleView, baseTipDialogInstructions);
        }
    }
    /**
     * Keeps the dialog last passed to withDialog and forwards each click to that dialog's
     * onCancel.
     */
    public static class DialogClickListener implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect patchRedirect;
        private BaseTipDialog dialog;
        public DialogClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "411a1cb9a4801571b956a56aaf3b5312", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "411a1cb9a4801571b956a56aaf3b5312", new Class[0], Void.TYPE);
            }
        }

        public DialogClickListener withDialog(BaseTipDialog dialog) {
            this.dialog = dialog;
            // Returning null for a null dialog lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return (dialog == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e93554d8de8cf46ad8d932067e14a56a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e93554d8de8cf46ad8d932067e14a56a", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The binding installs this listener only after withDialog has been given a non-null
            // dialog.
            this.dialog.onCancel(view);
        }
    }

    /**
     * Created lazily in executeBindings and reused on later passes.
     */
    private DialogClickListener clickHandler;

}
