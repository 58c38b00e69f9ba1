/*
 * Binds one product's details to a stock item layout. setViewModel registers the
 * ObservableProductInfo in observer slot 0, and onChangeViewModel turns each property change the
 * model reports into its own dirty bit. executeBindings takes and clears the bits under the lock,
 * re-reads only the getters whose bits are set and writes them into the views. getName goes into
 * unitText, getCode and getDescription into the TextViews at binding indices 2 and 3, and
 * isEnabled sets the visibility of stockText. The view fields and mViewModel come from
 * AbstractStockItemBinding, and every method first lets a Robust patch take over through
 * PatchProxy.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;

public class StockInfoBindingImpl extends AbstractStockItemBinding {

    public static ChangeQuickRedirect changeQuickRedirect52;
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the four views found by resource id to binding indices 5 to 8, leaving indices 0 to
        // 4 for the views the layout tags for binding. The table is filled only when no patch
        // takes over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect52, true, "fc8f071856437dde5346c4ecfddf59c2", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect52, true, "fc8f071856437dde5346c4ecfddf59c2", new Class[0],
                    Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();

            sViewsWithIds.put(R.id.business_stock_info, 5);
            sViewsWithIds.put(R.id.cost_container, 6);
            sViewsWithIds.put(R.id.textViewMore, 7);
            sViewsWithIds.put(R.id.stock_more_href, 8);

        }
    }

    /**
     * Bits kept here: 0x1 whole model, 0x2, 0x4, 0x8 and 0x10 single properties, 0x20 full
     * refresh. The field is accessed only inside synchronized(this).
     */
    private long mDirtyFlags;
    private TextView mboundView2;
    private TextView mboundView3;

    public StockInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8, as laid out by sViewsWithIds and the layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect52, false, "9162abe2ae4146a78375b98d8d560e15", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect52, false, "9162abe2ae4146a78375b98d8d560e15", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public StockInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives a single observer slot, used for the model object itself rather
        // than for its fields.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect52, false, "8414892c9dd6c46e6de1a03ddd9fc7f4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect52, false, "8414892c9dd6c46e6de1a03ddd9fc7f4", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks everything dirty; invalidateAll below replaces it with 0x20.
        this.mDirtyFlags = -1L;
        // Clears the binding marker on each tagged view this class writes to, after mapBindings
        // has used it.
        this.unitText.setTag(null);
        this.stockText.setTag(null);
        this.weighLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be looked up from there.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect52, false, "df7ec1f9bbc10777e47fa1bc30c9c7eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect52, false, "df7ec1f9bbc10777e47fa1bc30c9c7eb", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x20 is part of every view mask in executeBindings (0x31, 0x25, 0x23, 0x29), so it
            // refreshes all four views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect52, false, "02b59a28640a3c5a2639ca0c4bcef7b2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect52, false, "02b59a28640a3c5a2639ca0c4bcef7b2", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect52, false, "92344d5b97f6d6ad340ae3d65b4db927", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect52, false, "92344d5b97f6d6ad340ae3d65b4db927", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR2.viewModel is accepted. null clears the model, and an object of another type
        // fails the cast.
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect52, false, "ccc703d25bd0e9ffc84e3a6661b6f5f7", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect52, false, "ccc703d25bd0e9ffc84e3a6661b6f5f7", new Class[]{com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo.class}, Void.TYPE);
            return;
        }
        // Registering first replaces the listener on any previous model, so that model's
        // notifications stop reaching onFieldChange. null only unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 is in every view mask, so a new model refreshes all four views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect52, false, "73b9d8a0e3ac50ce14f80f3f2e150863", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect52, false, "73b9d8a0e3ac50ce14f80f3f2e150863", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // The only slot is 0, which holds the model registered in setViewModel.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect52, false, "02738e4f620444d3bb8b6c36f5b6c583", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect52, false, "02738e4f620444d3bb8b6c36f5b6c583", new Class[]{com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo.class, Integer.TYPE}, Boolean.TYPE);
        }
        // A _all notification dirties everything through 0x1, while each named property sets one
        // bit that exactly one view mask contains. Example: BR.h sets 0x2, which only 0x23
        // contains, so only unitText is rewritten from getName. Unknown ids return false and
        // trigger no rebind.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.android.databinding.library.baseAdapters.BR.h) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.android.databinding.library.baseAdapters.BR.g) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.android.databinding.library.baseAdapters.BR.i) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.android.databinding.library.baseAdapters.BR.d) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect52, false, "a9432b7e51ee5c073ab1350c457948bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect52, false, "a9432b7e51ee5c073ab1350c457948bc", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        int viewModelIsHasLicencejava0ViewVISIBLEViewGONE = 0;
        boolean viewModelIsHasLicencejava0 = false;
        java.lang.String viewModelUnitJavalangString = null;
        java.lang.String viewModelStocksJavalangString = null;
        java.lang.String viewModelStockDetailJavalangString = null;

        // Copy and clear under the lock, so changes reported during this pass land in the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the pass uses one model throughout.
        com.sankuai.erp.retail.business.stock.viewmodel.ObservableProductInfo viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is 0x1, 0x10 or 0x20. A null model counts as not enabled, which gives GONE. The
            // nested test repeats the outer mask, and the 0x40 and 0x80 bits only record the
            // branch in the local copy.
            if ((dirtyFlags & 0x31L) != 0) {

                // read viewModel.isEnabled()
                viewModelIsHasLicencejava0 = ((viewModel != null) ? viewModel.isEnabled() : false);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelIsHasLicencejava0) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.isEnabled() ? View.VISIBLE : View.GONE
                viewModelIsHasLicencejava0ViewVISIBLEViewGONE = ((viewModelIsHasLicencejava0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x25 is 0x1, 0x4 or 0x20. The local named after stocks holds getCode, which is
            // written to the TextView at index 2.
            if ((dirtyFlags & 0x25L) != 0) {

                // read viewModel.getCode()
                viewModelStocksJavalangString = ((viewModel != null) ? viewModel.getCode() : null);
            }
            // 0x23 is 0x1, 0x2 or 0x20. The local named after unit holds getName, which is written
            // to unitText.
            if ((dirtyFlags & 0x23L) != 0) {

                // read viewModel.getName()
                viewModelUnitJavalangString = ((viewModel != null) ? viewModel.getName() : null);
            }
            // 0x29 is 0x1, 0x8 or 0x20. getDescription is written to the TextView at index 3.
            if ((dirtyFlags & 0x29L) != 0) {

                // read viewModel.getDescription()
                viewModelStockDetailJavalangString = ((viewModel != null) ? viewModel.getDescription() : null);
            }
        }
        // Each write uses the same mask as its read, so a null default that was not recomputed is
        // never written.
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.unitText, viewModelUnitJavalangString);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // stockText is shown when isEnabled is true and removed from the layout (GONE)
            // otherwise.
            this.stockText.setVisibility(viewModelIsHasLicencejava0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelStocksJavalangString);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelStockDetailJavalangString);
        }
    }
}
