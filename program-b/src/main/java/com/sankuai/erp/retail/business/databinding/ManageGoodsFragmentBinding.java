/*
 * Keeps the views of a goods list screen in step with a GoodsHomeViewModel and sends three button
 * clicks to a ManageGoodsFragment. Setters and observable callbacks only OR bits into mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits, reads the view model's
 * observables and registers them in slots 0 to 5. It then writes text and visibility only to views
 * whose inputs changed. Bits 0x1 to 0x800 name inputs, while higher bits are set during a pass to
 * record which way each condition went. Each overriding method first offers its call to PatchProxy
 * and skips its own body when PatchProxy takes it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.fragment.ManageGoodsFragment;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class ManageGoodsFragmentBinding extends ManageGoodsBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {
    /**
     * Passed to each PatchProxy check below; when PatchProxy.isSupport is true the call goes to
     * accessDispatch instead and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect40;
    /**
     * No included layouts are used, so this stays null and is handed to mapBindings as such.
     */
    private static ViewDataBinding.IncludedLayouts sIncludedLayouts;

    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array that mapBindings
     * fills.
     */
    private static SparseIntArray sViewIds;

    static {
        // If PatchProxy takes the static initialiser, the two tables below are not filled here.
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect40, true,
                "c33888098ccd2bab39d1103cf4894ed1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect40, true,
                    "c33888098ccd2bab39d1103cf4894ed1", new Class[0], Void.TYPE);
        } else {
            sIncludedLayouts = null;
            sViewIds = new SparseIntArray();
            // Slots 10 and 11 are read by the three-argument constructor as the ErpRecyclerView
            // and the TextView passed to the superclass.
            sViewIds.put(R.id.list_goods, 10);
            sViewIds.put(R.id.add_goods_when_empty, 11);
        }
    }

    /**
     * Pending-change bits, read and written only under synchronized(this): 0x1 sortMode, 0x2
     * empty, 0x4 totalCount, 0x8 selectedCategory, 0x10 searchKeyword, 0x20 displayState as a
     * whole, 0x40 fragment, 0x80 viewModel, 0x100 isSort, 0x200 isCategoryMode and 0x400 isAllMode
     * of the display state, 0x800 everything.
     */
    private long mDirtyFlags;
    /**
     * Search tip text, visible only while the display state reports filtered mode.
     */
    private TextView mboundView1;
    /**
     * Category name and goods count line, hidden while the display state reports filtered mode.
     */
    private TextView mboundView2;
    /**
     * Taken from slot 4; shown pressed at alpha 0.5 and its click reaches fragment.reloadGoods
     * through mCallback91.
     */
    private TextView mboundView3;
    /**
     * Taken from slot 5; visible only when the list is empty and the display state is in filtered
     * mode.
     */
    private TextView mboundView4;
    /**
     * The three listeners carry source ids 1, 2 and 3, which handleClick switches on.
     */
    private View.OnClickListener mCallback91;
    private View.OnClickListener mCallback92;
    private View.OnClickListener mCallback93;
    /**
     * Gets the same visibility as mboundView4, since both are derived from isFilteredMode under
     * the same empty condition.
     */
    private LinearLayout mboundView6;
    /**
     * Category bar; visible together with viewShadow only in edit mode outside filtered mode.
     */
    private LinearLayout mboundView7;
    /**
     * Its click reaches fragment.onCancel through mCallback92.
     */
    private TextView mboundView8;
    /**
     * Action button: shows either the confirm text or the sort-mode action text, and its click
     * reaches fragment.onConfirmClick through mCallback93.
     */
    private TextView mboundView9;

    /**
     * mapBindings walks the root view and fills a 12-slot array, indices 0 to 11, which the next
     * constructor unpacks.
     */
    public ManageGoodsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludedLayouts, sViewIds));
        // This check runs only after the delegated constructor has already built the whole
        // binding.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect40, false,
                "e86271c9dc12101e7b7b569a338a8028", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect40, false,
                    "e86271c9dc12101e7b7b569a338a8028", new Class[]{DataBindingComponent.class, View.class},
                    Void.TYPE);
            return;
        }
    }

    public ManageGoodsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the localFieldId values 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6
                , (TextView) bindings[11]
                , (LinearLayout) bindings[0]
                , (ErpRecyclerView) bindings[10]
                , (View) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect40, false,
                "283197fd1b0bbc871146cec7f127804b", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect40,
                    false, "283197fd1b0bbc871146cec7f127804b",
                    new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; invalidateAll at the end replaces this with 0x800.
        this.mDirtyFlags = -1L;
        // Clears the binding tag each view carried from the layout once the view is held in a
        // field.
        this.contentLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[5];
        this.mboundView4.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.viewShadow.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        this.setRootTag(root);
        // listeners
        this.mCallback91 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        this.mCallback92 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        this.mCallback93 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 3);
        // Schedules the first full pass that fills every view.
        invalidateAll();
    }

    /**
     * Assigns 0x800 rather than ORing it, which is enough because every input mask in
     * executeBindings contains 0x800, so the next pass recomputes and rewrites all views.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect40, false,
                "14a33caad8150cc8ce3d32f70cb15fcd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect40, false,
                    "14a33caad8150cc8ce3d32f70cb15fcd", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, including bit 0x40 from setFragment, which by itself
        // changes no view.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect40, false,
                "7c4283e60d9fb7789e2f2402967e0223", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect40, false,
                    "7c4283e60d9fb7789e2f2402967e0223", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Routes layout variable ids to the typed setters; a known id with a value of the wrong type
     * fails at the cast, and an unknown id returns false so the caller can tell this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect40, false,
                "21d3555c928460bc23e8ece4ffe22c88", 4611686018427387904L,
                new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this,
                    changeQuickRedirect40, false, "21d3555c928460bc23e8ece4ffe22c88",
                    new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((ManageGoodsFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((GoodsHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(ManageGoodsFragment Fragment) {
        // Bit 0x40 is in none of the masks tested by executeBindings, so this only schedules an
        // empty pass; the fragment is read from mFragment at click time.
        if (PatchProxy.isSupport(new Object[]{Fragment}, this, changeQuickRedirect40, false,
                "331aac7aad79e12834331c9974352853", 4611686018427387904L,
                new Class[]{ManageGoodsFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Fragment}, this, changeQuickRedirect40, false,
                    "331aac7aad79e12834331c9974352853", new Class[]{ManageGoodsFragment.class}, Void.TYPE);
            return;
        }
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding see that the variable changed, apart from the view
        // rewrite.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(GoodsHomeViewModel ViewModel) {
        // Bit 0x80 is in every input mask, so a new view model makes the next pass re-read all its
        // observables and move each registration slot to them; a null view model leaves every
        // value at its default.
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect40, false,
                "0c87eaaa8b0964f9fcf29379ad6c6e0e", 4611686018427387904L,
                new Class[]{GoodsHomeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect40, false,
                    "0c87eaaa8b0964f9fcf29379ad6c6e0e", new Class[]{GoodsHomeViewModel.class}, Void.TYPE);
            return;
        }
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this,
                changeQuickRedirect40, false, "cc6ebef18449ea1bfb7b73af1a1ae8af", 4611686018427387904L,
                new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object,
                    new Integer(fieldId)}, this, changeQuickRedirect40, false,
                    "cc6ebef18449ea1bfb7b73af1a1ae8af", new Class[]{Integer.TYPE, Object.class, Integer.TYPE},
                    Boolean.TYPE);
        }
        // localFieldId is the slot number given to updateRegistration in executeBindings, so slot
        // and cast must stay in step: 0 sortMode, 1 empty, 2 totalCount, 3 selectedCategory, 4
        // searchKeyword, 5 displayState; any other slot returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelSortMode((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeViewModelTotalCount((ObservableLong) object, fieldId);
            }
            case 3: {
                return onChangeViewModelSelectedCategory(
                        (android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory>) object,
                        fieldId);
            }
            case 4: {
                return onChangeViewModelSearchKeyword(
                        (android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 5: {
                return onChangeViewModelDisplayState((GoodsHomeViewModel.DisplayState) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only a whole-value notice (BR._all, which a plain set on the observable sends) marks bit
     * 0x1; any other field id returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelSortMode(ObservableInt ViewModelSortMode, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelSortMode, new Integer(fieldId)}, this, changeQuickRedirect40, false,
                "d3bc4835af604b9de921d7713c1cbd56", 4611686018427387904L,
                new Class[]{ObservableInt.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModelSortMode, new Integer(fieldId)}, this,
                    changeQuickRedirect40, false, "d3bc4835af604b9de921d7713c1cbd56",
                    new Class[]{ObservableInt.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Whole-value notices mark bit 0x2, which drives the empty panels through mask 0x8a2.
     */
    private boolean onChangeViewModelEmpty(ObservableBoolean ViewModelEmpty, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelEmpty, new Integer(fieldId)}, this, changeQuickRedirect40, false,
                "44e85375d1910b0db72a0501913e6114", 4611686018427387904L,
                new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModelEmpty, new Integer(fieldId)}, this,
                    changeQuickRedirect40, false, "44e85375d1910b0db72a0501913e6114",
                    new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Whole-value notices mark bit 0x4; the count feeds both the category count line and the
     * search tip.
     */
    private boolean onChangeViewModelTotalCount(ObservableLong ViewModelTotalCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelTotalCount, new Integer(fieldId)}, this, changeQuickRedirect40, false,
                "5e9e785d7e69ebe358d84d88105a9c5d", 4611686018427387904L,
                new Class[]{ObservableLong.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModelTotalCount, new Integer(fieldId)}, this,
                    changeQuickRedirect40, false, "5e9e785d7e69ebe358d84d88105a9c5d",
                    new Class[]{ObservableLong.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Whole-value notices mark bit 0x8, which only redoes the category count text under mask
     * 0x88c.
     */
    private boolean onChangeViewModelSelectedCategory(
            ObservableField<GoodsCategory> ViewModelSelectedCategory, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelSelectedCategory, new Integer(fieldId)}, this,
                changeQuickRedirect40, false, "8c311a42cb04d3d17804704ea00f3cfd", 4611686018427387904L,
                new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModelSelectedCategory, new Integer(fieldId)},
                    this, changeQuickRedirect40, false, "8c311a42cb04d3d17804704ea00f3cfd",
                    new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Whole-value notices mark bit 0x10, which redoes the search tip under mask 0x894.
     */
    private boolean onChangeViewModelSearchKeyword(
            ObservableField<String> ViewModelSearchKeyword, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelSearchKeyword, new Integer(fieldId)}, this, changeQuickRedirect40,
                false, "2d15ab96ed5a9f7eaba092e3828e3ae4", 4611686018427387904L,
                new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModelSearchKeyword, new Integer(fieldId)}, this,
                    changeQuickRedirect40, false, "2d15ab96ed5a9f7eaba092e3828e3ae4",
                    new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike the other handlers, this one tells property ids apart, so a change to one property
     * rewrites only the views that depend on it. For example, an isAllMode notice sets 0x400,
     * which is in masks 0xfa1 and 0xca1 but not 0x9a0 or 0xba0, so only the action button text is
     * redone.
     */
    private boolean onChangeViewModelDisplayState(GoodsHomeViewModel.DisplayState ViewModelDisplayState,
            int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelDisplayState, new Integer(fieldId)}, this, changeQuickRedirect40,
                false, "e8b0ddc76dddf7805f9e5fa25b4ca1cb", 4611686018427387904L,
                new Class[]{GoodsHomeViewModel.DisplayState.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ViewModelDisplayState, new Integer(fieldId)}, this,
                    changeQuickRedirect40, false, "e8b0ddc76dddf7805f9e5fa25b4ca1cb",
                    new Class[]{GoodsHomeViewModel.DisplayState.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == BR.isSort) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == BR.isCategoryMode) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == BR.isAllMode) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect40, false,
                "2a63b5072662df76300fdf7bdab1386e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect40, false,
                    "2a63b5072662df76300fdf7bdab1386e", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means any change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageGoodsFragment fragment = mFragment;
        GoodsHomeViewModel viewModel = mViewModel;
        boolean viewModelEmptyGet;
        boolean viewModelSearchKeywordEmpty;
        int categoryGoodsCountVisibility;
        int searchTipVisibility;
        boolean displayStateIsAllMode;
        boolean displayStateIsCategoryMode;
        ObservableLong viewModelTotalCount;
        String categoryGoodsCountText;
        boolean displayStateIsSort;
        GoodsHomeViewModel.DisplayState viewModelDisplayState;
        long viewModelTotalCountGet;

        // 0xfbf is every input bit except 0x40, so a pass caused only by setFragment skips all
        // computing and writing.
        if ((dirtyFlags & 0xfbfL) != 0) {
            // Runs for bits 0x2, 0x20, 0x80 and 0x800; the true branch sets 0x20000 and 0x800000,
            // which the later empty-panel and bar steps test.
            if ((dirtyFlags & 0x8a2L) != 0) {
                ObservableBoolean viewModelEmpty = viewModel != null ? viewModel.empty : null;
                // Moves slot 1's observer to the current observable, so later changes to it reach
                // onFieldChange as slot 1.
                updateRegistration(1, viewModelEmpty);

                // A missing view model or observable counts as not empty.
                viewModelEmptyGet = viewModelEmpty != null ? viewModelEmpty.get() : false;
                if (viewModelEmptyGet) {
                    dirtyFlags |= 0x20000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x10000L | 0x400000L;
                }
            } else {
                viewModelEmptyGet = false;
            }
            // Runs for bits 0x4, 0x8, 0x80 and 0x800; the count string receives the category name
            // and the count as format arguments, which are null and 0 when no category or no view
            // model is present.
            if ((dirtyFlags & 0x88cL) != 0) {
                ObservableField<GoodsCategory> viewModelSelectedCategory;
                if (viewModel != null) {
                    viewModelTotalCount = viewModel.totalCount;
                    viewModelSelectedCategory = viewModel.selectedCategory;
                } else {
                    viewModelTotalCount = null;
                    viewModelSelectedCategory = null;
                }
                updateRegistration(2, viewModelTotalCount);
                updateRegistration(3, viewModelSelectedCategory);

                viewModelTotalCountGet = viewModelTotalCount != null ? viewModelTotalCount.get() : 0L;
                GoodsCategory viewModelSelectedCategoryGet =
                        viewModelSelectedCategory != null ? viewModelSelectedCategory.get() : null;
                String viewModelSelectedCategoryGetName =
                        viewModelSelectedCategoryGet != null ? viewModelSelectedCategoryGet.getName() : null;
                categoryGoodsCountText = this.mboundView2.getResources().getString(
                        R.string.business_goods_category_goods_count, viewModelSelectedCategoryGetName,
                        Long.valueOf(viewModelTotalCountGet));
            } else {
                viewModelTotalCountGet = 0L;
                viewModelTotalCount = null;
                categoryGoodsCountText = null;
            }
            // Runs for bits 0x4, 0x10, 0x80 and 0x800; totalCount is included because the
            // non-empty search tip embeds the count.
            if ((dirtyFlags & 0x894L) != 0) {
                ObservableField<String> viewModelSearchKeyword = viewModel != null ? viewModel.searchKeyword : null;
                updateRegistration(4, viewModelSearchKeyword);

                // TextUtils.isEmpty treats null and "" alike, so a missing keyword counts as
                // empty; bit 0x4000000 marks a non-empty keyword and gates the count-based tip
                // below.
                viewModelSearchKeywordEmpty =
                        TextUtils.isEmpty(viewModelSearchKeyword != null ? viewModelSearchKeyword.get() : null);
                if (viewModelSearchKeywordEmpty) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            } else {
                viewModelSearchKeywordEmpty = false;
            }
            // Runs when any display state bit, sortMode, the view model or a full refresh is
            // pending; sortMode is included because it feeds the action text that depends on
            // isAllMode.
            if ((dirtyFlags & 0xfa1L) != 0) {
                viewModelDisplayState = viewModel != null ? viewModel.displayState : null;
                updateRegistration(5, viewModelDisplayState);

                if ((dirtyFlags & 0x9a0L) != 0) {
                    // displayStateIsSort holds isFilteredMode(): when true, the search tip is
                    // VISIBLE and the category count GONE, otherwise the reverse.
                    displayStateIsSort = viewModelDisplayState != null ? viewModelDisplayState.isFilteredMode() : false;
                    if (displayStateIsSort) {
                        dirtyFlags |= 0x2000000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x1000000L | 0x40000000L;
                    }
                    categoryGoodsCountVisibility = displayStateIsSort ? View.GONE : View.VISIBLE;
                    searchTipVisibility = displayStateIsSort ? View.VISIBLE : View.GONE;
                } else {
                    displayStateIsSort = false;
                    // These zeros equal View.VISIBLE, but they are never written because the
                    // visibility writes use the same mask 0x9a0.
                    categoryGoodsCountVisibility = 0;
                    searchTipVisibility = 0;
                }
                if ((dirtyFlags & 0xca1L) != 0) {
                    // Bit 0x2000 marks all mode and gates the sortMode read and its action text
                    // below.
                    displayStateIsAllMode =
                            viewModelDisplayState != null ? viewModelDisplayState.isAllMode() : false;
                    if (displayStateIsAllMode) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                } else {
                    displayStateIsAllMode = false;
                }
                // 0xba0 includes isSort (0x100) as well as isCategoryMode (0x200), because the bar
                // depends on both.
                // The cancel/confirm bar serves the batch mode and the goods-choosing modes alike
                // (isEditMode: 3 and 4; 5 is filtered and hides it below).
                if ((dirtyFlags & 0xba0L) != 0) {
                    // displayStateIsCategoryMode holds isEditMode(); bit 0x200000000 marks it true
                    // and gates the category bar step.
                    displayStateIsCategoryMode =
                            viewModelDisplayState != null ? viewModelDisplayState.isEditMode() : false;
                    if (displayStateIsCategoryMode) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                } else {
                    displayStateIsCategoryMode = false;
                }
            } else {
                displayStateIsSort = false;
                categoryGoodsCountVisibility = 0;
                searchTipVisibility = 0;
                displayStateIsAllMode = false;
                displayStateIsCategoryMode = false;
                viewModelDisplayState = null;
            }
        } else {
            // Only bit 0x40 can reach here, and no write below fires for it, so these defaults
            // never reach a view.
            viewModelEmptyGet = false;
            displayStateIsSort = false;
            viewModelSearchKeywordEmpty = false;
            categoryGoodsCountVisibility = 0;
            searchTipVisibility = 0;
            displayStateIsAllMode = false;
            displayStateIsCategoryMode = false;
            viewModelTotalCountGet = 0L;
            viewModelTotalCount = null;
            categoryGoodsCountText = null;
            viewModelDisplayState = null;
        }

        // sort mode 1 shows the batch move action, any other the delete action
        String sortModeActionText;
        // sortMode is read and registered in slot 0 only while the display state is in all mode;
        // in other modes slot 0 is left as it was in this pass.
        if ((dirtyFlags & 0x2000L) != 0) {
            ObservableInt viewModelSortMode = viewModel != null ? viewModel.sortMode : null;
            updateRegistration(0, viewModelSortMode);

            // A missing observable reads as 0, so it yields the delete text; for example, sortMode
            // 1 gives the batch move text and 2 gives delete.
            boolean sortModeIsBatchMove = (viewModelSortMode != null ? viewModelSortMode.get() : 0) == 1;
            if (sortModeIsBatchMove) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
            sortModeActionText = this.mboundView9.getResources().getString(
                    sortModeIsBatchMove ? R.string.business_goods_batch_move : R.string.business_goods_delete_goods);
        } else {
            sortModeActionText = null;
        }

        // Starts true and is cleared by each condition that fails, so the bar shows only if all of
        // them hold.
        boolean categoryBarShown = true;
        String searchTipText;
        // Only for a non-empty keyword; totalCount is re-read because the block above may not have
        // run. For example, a keyword with a count of 12 formats the search tip with 12.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (viewModel != null) {
                viewModelTotalCount = viewModel.totalCount;
            }
            updateRegistration(2, viewModelTotalCount);
            if (viewModelTotalCount != null) {
                viewModelTotalCountGet = viewModelTotalCount.get();
            }
            searchTipText = this.mboundView1.getResources().getString(R.string.business_goods_search_tip,
                    Long.valueOf(viewModelTotalCountGet));
        } else {
            searchTipText = null;
        }

        boolean emptyAndSort;
        boolean emptyAndFilteredMode;
        // 0x200820000 covers edit mode true and list empty true; the display state is re-read
        // since its block above may have been skipped.
        if ((dirtyFlags & 0x200820000L) != 0) {
            if (viewModel != null) {
                viewModelDisplayState = viewModel.displayState;
            }
            updateRegistration(5, viewModelDisplayState);

            // Filtered mode only counts toward this panel when the list is empty (bit 0x20000).
            emptyAndFilteredMode = ((dirtyFlags & 0x20000L) != 0 && viewModelDisplayState != null)
                    ? viewModelDisplayState.isFilteredMode() : false;
            // In edit mode the bar stays shown unless filtered mode is on; the branch bits for the
            // filtered result are set again to match.
            if ((dirtyFlags & 0x200000000L) != 0) {
                if (viewModelDisplayState != null) {
                    displayStateIsSort = viewModelDisplayState.isFilteredMode();
                }
                if ((dirtyFlags & 0x9a0L) != 0) {
                    if (displayStateIsSort) {
                        dirtyFlags |= 0x2000000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x1000000L | 0x40000000L;
                    }
                }
                if (displayStateIsSort) {
                    categoryBarShown = false;
                }
            } else {
                categoryBarShown = false;
            }
            // Uses the same empty bit source and the same isFilteredMode call as
            // emptyAndFilteredMode, so the two panels always agree.
            emptyAndSort = ((dirtyFlags & 0x800000L) != 0 && viewModelDisplayState != null)
                    ? viewModelDisplayState.isFilteredMode() : false;
        } else {
            emptyAndSort = false;
            categoryBarShown = false;
            emptyAndFilteredMode = false;
        }

        // Outside all mode the button shows the confirm text; in all mode it shows the sortMode
        // text, for example batch move when sortMode is 1.
        String actionButtonText = (dirtyFlags & 0xca1L) != 0
                ? (!displayStateIsAllMode
                        ? this.mboundView9.getResources().getString(R.string.business_goods_confirm)
                        : sortModeActionText)
                : null;

        int filteredEmptyVisibility;
        int sortEmptyVisibility;
        // A non-empty list forces both panels GONE; for example, empty and filtered gives VISIBLE
        // for mboundView4 and mboundView6, while empty and not filtered gives GONE for both.
        if ((dirtyFlags & 0x8a2L) != 0) {
            if (!viewModelEmptyGet) {
                emptyAndFilteredMode = false;
                emptyAndSort = false;
            }
            if (emptyAndFilteredMode) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
            if (emptyAndSort) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
            filteredEmptyVisibility = emptyAndFilteredMode ? View.VISIBLE : View.GONE;
            sortEmptyVisibility = emptyAndSort ? View.VISIBLE : View.GONE;
        } else {
            filteredEmptyVisibility = 0;
            sortEmptyVisibility = 0;
        }

        // An empty keyword replaces the count-based tip with the empty-keyword tip; a non-empty
        // keyword keeps the text built at the earlier step.
        if ((dirtyFlags & 0x894L) != 0) {
            if (viewModelSearchKeywordEmpty) {
                searchTipText = this.mboundView1.getResources().getString(R.string.business_goods_search_tip_empty);
            }
        } else {
            searchTipText = null;
        }

        int categoryBarVisibility;
        // Trace: edit mode and not filtered gives VISIBLE; edit mode and filtered, or not edit
        // mode, gives GONE.
        if ((dirtyFlags & 0xba0L) != 0) {
            if (!displayStateIsCategoryMode) {
                categoryBarShown = false;
            }
            if (categoryBarShown) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
            categoryBarVisibility = categoryBarShown ? View.VISIBLE : View.GONE;
        } else {
            categoryBarVisibility = 0;
        }

        // batch bindings
        if ((dirtyFlags & 0x894L) != 0) {
            // Written under the same mask 0x894 that built searchTipText, so a null from the
            // skipped branch is never set.
            TextViewBindingAdapter.setText(this.mboundView1, searchTipText);
        }
        if ((dirtyFlags & 0x9a0L) != 0) {
            this.mboundView1.setVisibility(searchTipVisibility);
            this.mboundView2.setVisibility(categoryGoodsCountVisibility);
        }
        if ((dirtyFlags & 0x88cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, categoryGoodsCountText);
        }
        // The listeners and the press alpha never change, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x800L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.mboundView3, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView3, mCallback91, 0);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView8, mCallback92, 0);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView9, mCallback93, 0);
        }
        if ((dirtyFlags & 0x8a2L) != 0) {
            // Both panels are written from the same empty-and-filtered result computed under
            // 0x8a2.
            this.mboundView4.setVisibility(filteredEmptyVisibility);
            this.mboundView6.setVisibility(sortEmptyVisibility);
        }
        if ((dirtyFlags & 0xba0L) != 0) {
            this.mboundView7.setVisibility(categoryBarVisibility);
            // The shadow always follows the category bar's visibility.
            this.viewShadow.setVisibility(categoryBarVisibility);
        }
        if ((dirtyFlags & 0xca1L) != 0) {
            // Written under 0xca1, the mask that built actionButtonText.
            TextViewBindingAdapter.setText(this.mboundView9, actionButtonText);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ClickListener was built with. mFragment is read at click time,
        // so a fragment set after binding is used without a rebind. While no fragment is set, each
        // click is ignored.
        switch (sourceId) {
            // Source 1 is mboundView3 through mCallback91.
            case 1: {
                // fragment
                ManageGoodsFragment fragment = mFragment;
                // fragment.reloadGoods
                boolean fragmentJavaLangObjectNull = false;

                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);


                if (fragmentJavaLangObjectNull) {


                    fragment.reloadGoods();
                }
                break;
            }
            // Source 2 is mboundView8 through mCallback92.
            case 2: {
                // fragment
                ManageGoodsFragment fragment = mFragment;
                // fragment.onCancel
                boolean fragmentJavaLangObjectNull = false;

                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);


                if (fragmentJavaLangObjectNull) {


                    fragment.onCancel();
                }
                break;
            }
            // Source 3 is mboundView9 through mCallback93; it calls onConfirmClick whether the
            // button shows the confirm text or the sortMode text.
            case 3: {
                // fragment
                ManageGoodsFragment fragment = mFragment;
                // fragment.onConfirmClick
                boolean fragmentJavaLangObjectNull = false;

                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);


                if (fragmentJavaLangObjectNull) {


                    fragment.onConfirmClick();
                }
                break;
            }
        }
    }
}
