/*
 * Concrete binding that shows an ObservableFormModel's text in the pay-code keyboard's valueText.
 * mapBindings fills a six-slot array from the inflated tree: the root ConstraintLayout at 0,
 * valueText at 1, and the four views registered in the static table at 2 to 5. setViewModel
 * registers the model as observable slot 0; a change to it comes back through onFieldChange and
 * onViewModelChange as dirty bits. executeBindings consumes those bits and pushes the text into
 * valueText. mDirtyFlags is always read and written under this object's lock.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.PayCodeNumberKeyBoard;
import com.sankuai.erp.retail.business.viewmodel.ObservableFormModel;

public class PayCodeKeyboardBindingImpl extends PayCodeKeyboardBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new or wholly changed view model, 0x2 a change to its text property and 0x4
     * a full rebind; -1 during construction.
     */
    private long mDirtyFlags;
    @NonNull
    private ConstraintLayout rootLayout;

    static {
        // Runs once at class load. Unless a PatchProxy replacement takes over, it maps the ids of
        // the title, close icon, top line and keyboard to indices 2 to 5.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "177dc1143f327bc0012dd9ccad515bea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "177dc1143f327bc0012dd9ccad515bea", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Indices 0 and 1 are not listed: 0 is the root and 1 is valueText, which the
            // constructor reads from bindings[1] because it carries a binding expression.
            sViewsWithIds.put(R.id.title, 2);
            sViewsWithIds.put(R.id.iv_close, 3);
            sViewsWithIds.put(R.id.top_line, 4);
            sViewsWithIds.put(R.id.numberKeyBoard, 5);
        }
    }

    public PayCodeKeyboardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6 must cover the highest mapped index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                "e8594181505713e070bffba48209d48b", 6917529027641081856L, new Class[]{DataBindingComponent
                .class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                    "e8594181505713e070bffba48209d48b", new Class[]{DataBindingComponent.class, View.class},
                    Void.TYPE);
            return;
        }
    }

    public PayCodeKeyboardBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Local field count 1 reserves one observable slot, index 0, used by updateRegistration in
        // setViewModel; each array slot is cast to the type the base constructor expects.
        super(bindingComponent, root, 1
                , (TextView) bindings[1], (ImageView) bindings[3], (PayCodeNumberKeyBoard) bindings[5], (TextView) bindings[2], (View) bindings[4]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                "f9b6f0218b339422f1c89d5f6c862622", 6917529027641081856L, new Class[]{DataBindingComponent
                .class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect,
                    false, "f9b6f0218b339422f1c89d5f6c862622",
                    new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set only briefly; invalidateAll below replaces them with 0x4.
        this.mDirtyFlags = -1;
        // Clears valueText's layout tag now that mapBindings has located it; this needs the base
        // constructor to have assigned valueText.
        this.valueText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "57949794c21e1140ec715a97b8b09eaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "57949794c21e1140ec715a97b8b09eaf", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Sets only the full-rebind bit; because executeBindings tests the mask 0x7, this
            // alone is enough to refresh valueText.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "335503c9f705220186f4d842f22f39a5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "335503c9f705220186f4d842f22f39a5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect,
                false, "654ea3f746d497f783a4db24f467dfea", 4611686018427387904L, new Class[]{int.class,
                        Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this,
                    changeQuickRedirect, false, "654ea3f746d497f783a4db24f467dfea",
                    new Class[]{int.class, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only BR2.viewModel is accepted; any other id leaves the binding untouched and returns
        // false.
        if (BR2.viewModel == variableId) {
            setViewModel((ObservableFormModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ObservableFormModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false,
                "712f0ff459d05894da96ad86a753835a", 4611686018427387904L, new Class[]{ObservableFormModel
                .class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false,
                    "712f0ff459d05894da96ad86a753835a", new Class[]{ObservableFormModel.class}, Void.TYPE);
            return;
        }
        // Observes the new model in slot 0, replacing any earlier registration; with null, nothing
        // is observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ed rather than assigned, so bits set earlier but not yet consumed are kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the viewModel property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this,
                changeQuickRedirect, false, "6519e58520e7760a0c878365bbaa691d", 4611686018427387904L,
                new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object,
                    new Integer(fieldId)}, this, changeQuickRedirect, false,
                    "6519e58520e7760a0c878365bbaa691d", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        // Slot 0 is the only registered observable, so any other localFieldId returns false and no
        // rebind follows.
        switch (localFieldId) {
            case 0:
                return onViewModelChange((ObservableFormModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChange(ObservableFormModel ObservableFormModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableFormModel, new Integer(fieldId)}, this,
                changeQuickRedirect, false, "e5bcc618e573baf61004b5119a680457", 4611686018427387904L,
                new Class[]{ObservableFormModel.class, int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ObservableFormModel, new Integer(fieldId)},
                    this, changeQuickRedirect, false, "e5bcc618e573baf61004b5119a680457",
                    new Class[]{ObservableFormModel.class, int.class}, Boolean.TYPE)).booleanValue();
        }
        // BR2._all means every property may have changed; it raises 0x1, the same bit a new model
        // sets.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Example: after the model notifies BR2.text, 0x2 is set and true is returned; the next
        // executeBindings sees 0x2 & 0x7 != 0 and refreshes valueText.
        if (fieldId == BR2.text) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Returning false for other property ids leaves the flags unchanged and triggers no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0da58a4ea837c9b66b36a94899a2a20a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0da58a4ea837c9b66b36a94899a2a20a", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Reads and clears the flags in one locked step, so a change that arrives during this pass
        // sets bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableFormModel viewModel = this.viewModel;
        java.lang.String viewModelText = null;

        // 0x1: view model, 0x2: its text, 0x4: full rebind
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            // getText runs only with a non-null model; with no model, viewModelText stays null.
            viewModelText = viewModel.getText();
        }
        // Any of the three bits refreshes the view; with a null model this writes null, clearing
        // the text shown.
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the library's TextViewBindingAdapter.setText rather than calling
            // valueText.setText directly.
            TextViewBindingAdapter.setText(this.valueText, viewModelText);
        }
    }
}
