/*
 * Concrete binding for the category selection dialog: it wires the close, cancel and confirm views
 * to a GoodsCategorySelectListViewModel and keeps the confirm button enabled only while the view
 * model's hasSelection LiveData holds true. Setters and change callbacks only set bits in
 * dirtyFlags and call requestRebind. executeBindings later takes and clears those bits under the
 * same lock and applies just the work they select. Clicks go through ClickListener objects built
 * with this binding and a source id, and handleClick switches on that id to call the current view
 * model: confirm goes to confirmSelection, while close and cancel both go to cancel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class GoodsCategorySelectDialogBindingImpl extends GoodsCategorySelectDialogBinding implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 4 and 5 are found by view id. Slots 0 to 3 are not listed, so mapBindings locates them
     * through their binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "80dc4a28adcaa5d44ef371d586641ecb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "80dc4a28adcaa5d44ef371d586641ecb", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds.put(R.id.textView35, 4);
            sViewsWithIds.put(R.id.category_list, 5);
        }
    }

    /**
     * Bit 0x1 means hasSelection reported a change, 0x2 means a new view model and 0x4 means a
     * full rebind. Outside the constructor it is read and written only under synchronized(this).
     */
    private long dirtyFlags;
    private FrameLayout rootLayout;
    /**
     * Each listener carries the source id that handleClick switches on: 3 for the confirm button,
     * 2 for cancel and 1 for close.
     */
    private View.OnClickListener clearListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;

    public GoodsCategorySelectDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots match the indices 0 to 5 that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3c5e036023cf33db4dabb2104276bbe7", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3c5e036023cf33db4dabb2104276bbe7", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public GoodsCategorySelectDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, the only observed field, which executeBindings
        // registers for hasSelection.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (com.sankuai.erp.base.service.ui.widget.ErpRecyclerView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "99712fe4bdac8085399f58a5ea496ab0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "99712fe4bdac8085399f58a5ea496ab0", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The -1 is replaced at once by invalidateAll below with 0x4, which still falls inside
        // both masks in executeBindings, so the first pass does all of its work.
        this.dirtyFlags = -1;
        this.closeButton.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // listeners
        this.clearListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 3);
        this.cancelListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        this.closeListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "229800a92eaede9ce6f4dcd6b59b8c2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "229800a92eaede9ce6f4dcd6b59b8c2a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                // This is an assignment, not an OR: any pending bits are replaced by 0x4. Nothing
                // is lost because executeBindings treats 0x4 as part of both of its masks.
                dirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a012e6a3ee78a7687e94f9aec31a8a8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a012e6a3ee78a7687e94f9aec31a8a8", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "b19309a4c895bd61c20221f831dd198f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "b19309a4c895bd61c20221f831dd198f", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Generic entry point keyed by BR ids. Only BR.viewModel is accepted; any other id returns
        // false, which tells the caller that the variable does not belong to this layout. A value
        // of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (com.sankuai.erp.retail.business.BR.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "b273662e432ebc3df6ff31fa8534c1c7", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "b273662e432ebc3df6ff31fa8534c1c7", new Class[]{com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is ORed in so that bits already pending, such as a LiveData change, survive.
            // notifyPropertyChanged then tells observers of this binding that viewModel changed
            // before the rebind is requested.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "aed1bba29299c389e570c814e568b2eb", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "aed1bba29299c389e570c814e568b2eb", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 0 is the one that executeBindings registers through updateLiveDataRegistration(0,
        // ...). No other slot exists, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> LoadingChanged, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LoadingChanged, new Integer(fieldId)}, this, changeQuickRedirect, false, "819bf7bdb49d60856e0c2b4c659c793c", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{LoadingChanged, new Integer(fieldId)}, this, changeQuickRedirect, false, "819bf7bdb49d60856e0c2b4c659c793c", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        switch (fieldId) {
            // LiveData changes arrive with BR._all, so only that id sets bit 0x1; returning true
            // asks the binding to rebind.
            case BR._all :
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cff292abcaa651c3efc8689a047d646f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cff292abcaa651c3efc8689a047d646f", new Class[0], Void.TYPE);
            return;
        }
        // The bits are copied and cleared in one locked step, so a bit that another thread sets
        // after the copy stays set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> loadingContentDialog = null;
        boolean viewModelBooleanTrueI = false;
        com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelHasSelectionGetValue = null;

        // Mask 0x7 covers all three bits, so a LiveData change, a new view model and a full rebind
        // each refresh the confirm button. Example: after setViewModel only 0x2 is set. 0x2 & 0x7
        // is nonzero, so hasSelection is read again, but 0x2 & 0x4 is zero, so the listeners are
        // left as they were.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasSelection
                    loadingContentDialog = viewModel.hasSelection;
                }
                // This runs even when the view model is null. Registering null in slot 0 drops the
                // observation of an earlier view model's LiveData, and registering the current one
                // keeps slot 0 in step with it.
                updateLiveDataRegistration(0, loadingContentDialog);


                if (loadingContentDialog != null) {
                    // read viewModel.hasSelection.getValue()
                    viewModelHasSelectionGetValue = loadingContentDialog.getValue();
                }


                // read safeUnbox(viewModel.hasSelection.getValue())
                viewModelBooleanTrueI = ViewDataBinding.safeUnbox(viewModelHasSelectionGetValue);
        }
        // The listeners and setPressAlpha calls change only on a full rebind. They do not depend
        // on the view model, because handleClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(this.closeListener);
            ViewBindingAdapters.setPressAlpha(this.cancelButton, 0.5f);
            this.cancelButton.setOnClickListener(this.cancelListener);
            ViewBindingAdapters.setPressAlpha(this.confirmButton, 0.5f);
            this.confirmButton.setOnClickListener(this.clearListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.confirmButton.setEnabled(viewModelBooleanTrueI);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads this.viewModel when the click happens and ignores the click if it is
        // null, so clicks before setViewModel do nothing.
        switch(sourceId) {
            case 3: {
                boolean viewModelJavaLangObjectNull = false;
                com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.confirmSelection();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancel();
                }
                break;
            }
            // Source id 1 comes from closeButton, and it calls cancel just as the cancel button
            // does.
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancel();
                }
                break;
            }
        }
    }
}
