/*
 * Binds the print dialog layout to a PluPrintDialog. Cancel, confirm and select-row clicks reach
 * handleClick through ClickListener objects, which call dismiss, confirmPrint or onOverLimit on
 * the current dialog. The select row's selected state mirrors the dialog's printEnabled
 * ObservableBoolean. Setters and observable callbacks only set bits in dirtyFlags and request a
 * rebind; executeBindings then reads and clears the bits under the object lock and updates only
 * the views whose inputs changed. Every method but handleClick first asks PatchProxy whether a
 * patch replaces it, and if so forwards the call and skips its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.hardware.dialog.PluPrintDialog;

public class HardwareDialogBinding2 extends HardwareDialogBaseBinding implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray idToIndex;

    static {
        // If a patch takes over this block, both tables remain null; otherwise the views with ids
        // layout_container and iv_close are mapped to slots 4 and 5 of the array that mapBindings
        // fills.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "110baa906edde1b148ef663abf4894d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "110baa906edde1b148ef663abf4894d1", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            idToIndex = new SparseIntArray();
            idToIndex.put(R.id.layout_container, 4);
            idToIndex.put(R.id.iv_close, 5);
        }
    }

    /**
     * Bit 1 means printEnabled reported a change, bit 2 means setDialog ran and bit 4 asks for a
     * full rebind; the constructor's -1 is replaced by 4 when invalidateAll runs at its end.
     */
    private long dirtyFlags;
    private TextView cancelText;
    private TextView confirmText;
    /**
     * Created once in the constructor and attached only on a full rebind; each one carries the id
     * that handleClick switches on.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener selectListener;

    public HardwareDialogBinding2(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a 6-slot array from the inflated view tree; the next constructor reads
        // slots 0 to 3 as actionLayout, selectLayout, cancelText and confirmText, and slots 4 and
        // 5 come from idToIndex.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, includedLayouts, idToIndex));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "b0a16e59a94d8f910ae134146f37340a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "b0a16e59a94d8f910ae134146f37340a", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public HardwareDialogBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Passes 1 as the observed local field count, matching the single registration slot 0 used
        // for printEnabled, and hands the base class slot 5 as the close image, 4 as the
        // container, 0 as the action row and 1 as the select row.
        super(dataBindingComponent, view, 1, (ImageView) bindings[5], (LinearLayout) bindings[4], (LinearLayout) bindings[0], (LinearLayout) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "7d8abe599dba5397911dd179d8e4fbc4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "7d8abe599dba5397911dd179d8e4fbc4", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.dirtyFlags = -1L;
        // Tags on the bound views are cleared and setRootTag ties the root view to this binding
        // before the first rebind is queued.
        this.actionLayout.setTag(null);
        this.cancelText = (TextView) bindings[2];
        this.cancelText.setTag(null);
        this.confirmText = (TextView) bindings[3];
        this.confirmText.setTag(null);
        this.selectLayout.setTag(null);
        setRootTag(view);
        // Ids 2, 3 and 1 are the cases handleClick uses for cancel, confirm and select, so
        // changing an id here means changing its case there.
        this.cancelListener = new ClickListener(this, 2);
        this.confirmListener = new ClickListener(this, 3);
        this.selectListener = new ClickListener(this, 1);
        // Sets dirtyFlags to 4, so the first executeBindings attaches the listeners and reads
        // printEnabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae89a4ac542d17305a1740eda38d03f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae89a4ac542d17305a1740eda38d03f9", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns instead of ORing, which drops pending bits 1 and 2; 4 still covers them
            // because executeBindings checks both flags & 7 and flags & 4.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df2b27ade63ffbce1dba5e3772529d76", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df2b27ade63ffbce1dba5e3772529d76", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any set bit counts as pending until executeBindings resets the field to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Returns true only for BR2.dialog; any other id returns false, and a non-PluPrintDialog
        // value for that id fails the cast with ClassCastException.
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "039e3936ba0a5f0f675375afd92e34ea", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "039e3936ba0a5f0f675375afd92e34ea", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.dialog == i) {
            setDialog((PluPrintDialog) obj);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setDialog(PluPrintDialog pluPrintDialog) {
        if (PatchProxy.isSupport(new Object[]{pluPrintDialog}, this, changeQuickRedirect, false, "3790682b5fa8d06f2c35fb44a72adeb2", 4611686018427387904L, new Class[]{PluPrintDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pluPrintDialog}, this, changeQuickRedirect, false, "3790682b5fa8d06f2c35fb44a72adeb2", new Class[]{PluPrintDialog.class}, Void.TYPE);
            return;
        }
        // The dialog is stored before bit 2 is set so the rebind reads the new value. For example,
        // after setDialog alone flags is 2: 2 & 7 re-reads printEnabled, while 2 & 4 is 0, so the
        // click listeners are left as they are.
        this.dialog = pluPrintDialog;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "1856509ea7007ccf09829e64eee02aeb", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "1856509ea7007ccf09829e64eee02aeb", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != 0) {
            return false;
        } else {
            return onSelectedChange((ObservableBoolean) obj, fieldId);
        }
    }

    private boolean onSelectedChange(ObservableBoolean observableBoolean, int i) {
        if (PatchProxy.isSupport(new Object[]{observableBoolean, new Integer(i)}, this, changeQuickRedirect, false, "b5d589c40a8d811c4630f979bddaf08d", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{observableBoolean, new Integer(i)}, this, changeQuickRedirect, false, "b5d589c40a8d811c4630f979bddaf08d", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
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
        ObservableBoolean observableBoolean;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "770134409c3a6dc80d6a1d25b2181521", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "770134409c3a6dc80d6a1d25b2181521", new Class[0], Void.TYPE);
            return;
        }
        long flags;
        // Snapshot and reset share the lock, so bits set by a setter during this pass go to the
        // next pass rather than being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean selected = false;
        PluPrintDialog pluPrintDialog = this.dialog;
        long selectedChanged = flags & 7;
        if (selectedChanged != 0) {
            if (pluPrintDialog != null) {
                observableBoolean = pluPrintDialog.printEnabled;
            } else {
                observableBoolean = null;
            }
            // Moves slot 0 to the current dialog's printEnabled, or clears it when there is no
            // dialog, so later toggles reach onFieldChange. With a null dialog or null
            // printEnabled, selected stays false.
            updateRegistration(0, observableBoolean);
            if (observableBoolean != null) {
                selected = observableBoolean.get();
            }
        }
        // Click listeners only need to be attached when all bindings were invalidated
        if ((flags & 4) != 0) {
            this.cancelText.setOnClickListener(this.cancelListener);
            this.confirmText.setOnClickListener(this.confirmListener);
            this.selectLayout.setOnClickListener(this.selectListener);
        }
        // Every bit this class sets lies within 7, so any pass with a set bit reapplies the
        // selected state, after the listeners are attached.
        if (selectedChanged != 0) {
            this.selectLayout.setSelected(selected);
        }
    }

    @Override
    public final void handleClick(int i, View view) {
        // Reads this.dialog at click time, so a dialog set after the listeners were attached is
        // still used; with no dialog a click does nothing. Id 1 (select) calls onOverLimit, 2
        // (cancel) dismiss and 3 (confirm) confirmPrint; other ids are ignored.
        boolean hasDialog = false;
        switch (i) {
            case 1:
                PluPrintDialog selectDialog = this.dialog;
                if (selectDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    selectDialog.onOverLimit();
                    return;
                }
                return;
            case 2:
                PluPrintDialog cancelDialog = this.dialog;
                if (cancelDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    cancelDialog.dismiss();
                    return;
                }
                return;
            case 3:
                PluPrintDialog confirmDialog = this.dialog;
                if (confirmDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    confirmDialog.confirmPrint();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
