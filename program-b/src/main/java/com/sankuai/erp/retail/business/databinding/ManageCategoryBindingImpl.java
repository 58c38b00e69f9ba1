/*
 * Binds the category management layout to a GoodsHomeViewModel and a ManageCategoryFragment. The
 * text view is hidden while the view model's loading LiveData holds true, and its clicks are sent
 * to the fragment. Setters and the LiveData observer OR bits into mDirtyFlags under the object
 * lock. executeBindings copies and clears those bits, moves the observer to the current loading
 * LiveData and updates the text view's visibility. Press alpha and the no-double-click listener
 * are installed only on a full rebind. The observer sits in local field slot 0 and reports changes
 * back through onFieldChange and onLoadingChanged.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;

/**
 * Implements ClickHandler so that the ClickListener built in the constructor with source id 1
 * calls back into handleClick.
 */
public class ManageCategoryBindingImpl extends ManageCategoryBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7f440c58a47b3521213c5c4e8e06d4f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7f440c58a47b3521213c5c4e8e06d4f4", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // Only the list is found by layout id. The root layout and the text view fill slots 0
            // and 1, which makes up the three slots passed to mapBindings.
            sViewsWithIds.put(R.id.elv_manage_category_list, 2);
        }
    }
    // views
    private android.widget.LinearLayout mboundView0;
    // listeners
    private View.OnClickListener mCallback1;
    // Dirty flags
    private  long mDirtyFlags ;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading.get() is false
        flag 5 (0x20L): viewModel.loading.get() is true
    flag mapping end*/

    public ManageCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9c5d5ac229f109d69a909ed0e6dcf644", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9c5d5ac229f109d69a909ed0e6dcf644", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public ManageCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the one observable is the loading LiveData, tracked as
        // local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ExpandableListView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "fdaf16c4fe0d4e2b2de08ea95b97ad9b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "fdaf16c4fe0d4e2b2de08ea95b97ad9b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set until the invalidateAll call at the end of this constructor narrows
        // them to 0x8, so the binding reads as pending from the start.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d5023a9a6c8315daea4bb6ae1823fb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d5023a9a6c8315daea4bb6ae1823fb8", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Bit 0x8 alone is enough for a first pass, because executeBindings tests it in
                // the visibility mask 0xd as well as the listener mask 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18f2801ebe2f129c46bf3cf748f3bcce", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18f2801ebe2f129c46bf3cf748f3bcce", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any set bit counts as pending, even a fragment-only change (0x2) that no view
            // depends on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "971d76664d9e8952239cf0a9a55a670e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "971d76664d9e8952239cf0a9a55a670e", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // The fragment is matched by BR2.presenter, and setFragment announces its change under
        // that id too, so a variable set with BR2.presenter reaches setFragment.
        if (BR2.presenter == variableId) {
            setFragment((com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment) variable);
        }
        else if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel) variable);
        }
        else {
            // Returns false for any other id, so the caller knows the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment Fragment) {
        if (PatchProxy.isSupport(new Object[]{Fragment}, this, changeQuickRedirect, false, "9c76badfdaa9046ea29e7d7c6295e3f4", 4611686018427387904L, new Class[]{ManageCategoryFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Fragment}, this, changeQuickRedirect, false, "9c76badfdaa9046ea29e7d7c6295e3f4", new Class[]{ManageCategoryFragment.class}, Void.TYPE);
            return;
        }
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings, so no view is updated;
            // handleClick reads the fragment when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "3b5c5c16b554e13b19132068803ec5d8", 4611686018427387904L, new Class[]{GoodsHomeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "3b5c5c16b554e13b19132068803ec5d8", new Class[]{GoodsHomeViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xd, so the next pass reads loading from the new view model
            // and moves the observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "70154c35c5a8ae707b8a90d522a55d4a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "70154c35c5a8ae707b8a90d522a55d4a", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Local field 0 is the loading LiveData registered in executeBindings. Returning true
        // makes ViewDataBinding schedule a rebind; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(android.arch.lifecycle.MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModelLoading, fieldId}, this, changeQuickRedirect, false, "aaf5a5516a65277f95124c611522035b", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{viewModelLoading, fieldId}, this, changeQuickRedirect, false, "aaf5a5516a65277f95124c611522035b", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a whole-object change, signalled with BR2._all, marks bit 0x1 and asks for a
        // rebind; any other field id is ignored.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dcd2d0da8440101e3d876b0f3debb6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dcd2d0da8440101e3d876b0f3debb6e", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means bits set by another thread
            // during this pass wait for the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment fragment = this.fragment;
        android.arch.lifecycle.MutableLiveData<Boolean> viewModelLoading = null;
        com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel viewModel = this.viewModel;
        // Starts as 0, which is View.VISIBLE, so the text view stays visible unless loading is
        // read as true.
        int textViewVisibility = 0;

        boolean viewModelLoadingGet = false;

        // Mask 0xd covers loading (0x1), viewModel (0x4) and full rebind (0x8); only a change to
        // the fragment (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.loading;
            }
            // This is called even with null, so replacing the view model with null, or with one
            // whose loading is null, removes the observer from the old LiveData.
            updateLiveDataRegistration(0, viewModelLoading);


            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = safeUnbox(viewModelLoading.getValue());
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read viewModelLoading.get() ? View.GONE : View.VISIBLE
            textViewVisibility = ((viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only on a full rebind, because the press alpha and the listener depend on no
        // variable.
        if ((dirtyFlags & 0x8L) != 0) {
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.textView, 0.5f);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.textView, mCallback1, 0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.textView.setVisibility(textViewVisibility);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.sankuai.erp.retail.business.goods.fragment.ManageCategoryFragment fragment = this.fragment;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // A click that arrives before a fragment is set, or after it has been set to null, is
        // ignored. sourceId is not checked because this layout has only one listener.
        if (fragmentJavaLangObjectNull) {
            fragment.addRootCategory();
        }
    }
}
