/*
 * Pushes a DialogViewModel's texts into a numeric keypad layout, keeping four text views and two
 * visibilities in step with the model. setViewModel and the model's change callbacks only record
 * which values are stale, as bits in mDirtyFlags, and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock, calls only the getters whose bits are set
 * and writes the matching views. The constructors find the views through mapBindings and the
 * static id table, then force a full first pass by invalidating everything. Each method first
 * checks PatchProxy, which can run a registered patch in place of its body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.DialogViewModel;
import com.sankuai.erp.retail.business.ui.widget.NumberKeyBoard;

/**
 * Databinding流程中的model,数字键盘
 */
public class NumberKeyBoardBindingImpl extends NumberKeyBoardBinding {

    /**
     * Stays null, so mapBindings is told there are no included layouts to resolve.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that executeBindings never writes to their slot in the bindings array.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Redirect that every PatchProxy check in this class consults; it is separate from the
     * parent's patchRedirect.
     */
    public static ChangeQuickRedirect patchRedirect26;

    /*flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.price
        flag 2 (0x4L): viewModel.amount
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.tip
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): tip is not empty
        flag 7 (0x80L): tip is empty
        flag 8 (0x100L): title is not null
        flag 9 (0x200L): title is null
    flag mapping end*/
    private long mDirtyFlags;

    /**
     * Root ConstraintLayout from slot 0; it is used only to clear its tag in the constructor.
     */
    private ConstraintLayout mboundView0;

    static {
        // If a patch is registered for the static initializer, it runs instead and the id table
        // below is not built.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect26, true, "1ea546f8ba69c9c8c5d4631b668a3392", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect26, true, "1ea546f8ba69c9c8c5d4631b668a3392", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slots 5 to 8 are found by id, and slots 0 to 4 are the bound views the constructor
            // untags, so mapBindings must size the array to 9.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_close, 5);
            sViewsWithIds.put(R.id.quick_layout, 6);
            sViewsWithIds.put(R.id.top_line, 7);
            sViewsWithIds.put(R.id.numberKeyBoard, 8);
        }
    }

    public NumberKeyBoardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the 9-slot array. All setup happens in the
        // three-argument constructor, so the patch check below runs only after it is done.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect26, false, "2a245b53933aba3ee8eb26979408b843", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect26, false, "2a245b53933aba3ee8eb26979408b843", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public NumberKeyBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view model is the single observed object, so the local field count is 1. Slot order
        // must match the parent's parameters: 4 tipView, 5 closeIcon, 8 keyBoard, 2 amountView, 6
        // quickLayout, 3 nameView, 1 priceView, 7 topLine.
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (NumberKeyBoard) bindings[8]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[7]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect26, false, "b53ca5954b36c1de1202447d66fa1b1c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect26, false, "b53ca5954b36c1de1202447d66fa1b1c", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // invalidateAll assigns rather than ORs, so this -1 is replaced at once by 0x20. Every
        // mask in executeBindings includes 0x20, so the first pass writes every bound view.
        this.mDirtyFlags = -1L;
        // Removes the tags mapBindings used to locate these bound views, leaving each view's tag
        // null.
        this.tipView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amountView.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect26, false, "2b275a257e229e7367c94f2c083062dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect26, false, "2b275a257e229e7367c94f2c083062dd", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Earlier pending bits are discarded, because 0x20 on its own makes every section of
            // executeBindings run.
            mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of writing views immediately, so several changes in a
        // row are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect26, false, "f45535c3971bb66c474e68ebfec96e12", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect26, false, "f45535c3971bb66c474e68ebfec96e12", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any set bit, including invalidate-all, means executeBindings still has views to
            // write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Object[] objArr = {new Integer(variableId), variable};
        if (PatchProxy.isSupport(objArr, this, patchRedirect26, false, "bc3b431eaf47d75e52a0e912e69a47c2", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect26, false, "bc3b431eaf47d75e52a0e912e69a47c2", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR2.viewModel is handled, and any other id returns false. A value that is not a
        // DialogViewModel fails the cast with ClassCastException.
        if (BR2.viewModel == variableId) {
            setViewModel((DialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DialogViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect26, false, "340571c59d0f48e0a3b22164033212fd", 4611686018427387904L, new Class[]{DialogViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect26, false, "340571c59d0f48e0a3b22164033212fd", new Class[]{DialogViewModel.class}, Void.TYPE);
            return;
        }
        // Moves observation slot 0 to the new model, so its property callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model refreshes all four
            // texts and both visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect26, false, "d224341d4e2be8cbb3aab1688a897aac", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect26, false, "d224341d4e2be8cbb3aab1688a897aac", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 0 is the only registered observable, so any other slot id returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((DialogViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(DialogViewModel viewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect26, false, "968460238e63c82f8908834918ffd4e2", 4611686018427387904L, new Class[]{DialogViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect26, false, "968460238e63c82f8908834918ffd4e2", new Class[]{DialogViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        // A change to all properties marks only bit 0x1, which executeBindings treats as stale for
        // every view. The checks below mark narrower bits: for example, BR.c sets 0x10 and
        // refreshes only tipView.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == com.android.databinding.library.baseAdapters.BR.f) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        // Either of these two ids sets bit 0x4, which refreshes amountView through getDisplayText.
        if (fieldId == com.android.databinding.library.baseAdapters.BR.b || fieldId == com.android.databinding.library.baseAdapters.BR.j) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == com.android.databinding.library.baseAdapters.BR.e) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == com.android.databinding.library.baseAdapters.BR.c) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        // Other ids leave the flags untouched and return false, so no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect26, false, "ab901e4dcd857b6e823180998f58c565", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect26, false, "ab901e4dcd857b6e823180998f58c565", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock the setters use, so a change that arrives
        // while views are being written sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpannableString viewModelTip = null;
        int viewModelTipVisibility = 0;
        DialogViewModel viewModel = this.viewModel;
        boolean viewModelTitleNameNull = false;
        SpannableString viewModelTitleName = null;
        String viewModelTitlePriceValue = null;
        int viewModelTitleNameNull1AndroidDatabindingViewDataBindingSafeUnboxVie = 0;
        boolean viewModelTipEmpty = false;
        SpannableString viewModelTitleAmount = null;

        // 0x3f covers bits 0x1 through 0x20. Each group below has its own mask: 0x29 =
        // 0x20|0x8|0x1, 0x23 = 0x20|0x2|0x1, 0x25 = 0x20|0x4|0x1 and 0x31 = 0x20|0x10|0x1. A group
        // therefore refreshes on its own property bit, on a new model or on a full invalidate.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {
                // With a null model the title stays null, so nameView gets null text and is set to
                // GONE.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleName = viewModel.getTopText();
                }


                viewModelTitleNameNull = (viewModelTitleName) == (null);
                if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModelTitleNameNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // Only null hides nameView. For example, getTopText returning an empty
                // SpannableString still gives VISIBLE.
                viewModelTitleNameNull1AndroidDatabindingViewDataBindingSafeUnboxVie = ((viewModelTitleNameNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.price
                    viewModelTitlePriceValue = viewModel.getHeadline();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelTitleAmount = viewModel.getDisplayText();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tip
                    viewModelTip = viewModel.getBottomText();
                }


                // Unlike the title, the tip hides on empty as well as on null, because
                // TextUtils.isEmpty is true for both; an empty SpannableString makes tipView GONE.
                viewModelTipEmpty = TextUtils.isEmpty(viewModelTip);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelTipEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                viewModelTipVisibility = ((viewModelTipEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // The writes come after all the reads and reuse the same masks, so only groups whose
        // inputs were read are touched. For example, flags of 0x4 alone run only the amountView
        // write.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tipView, viewModelTip);
            this.tipView.setVisibility(viewModelTipVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.amountView, viewModelTitleAmount);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelTitleName);
            this.nameView.setVisibility(viewModelTitleNameNull1AndroidDatabindingViewDataBindingSafeUnboxVie);
        }
        // Receives getHeadline's String, or null when there is no model.
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, viewModelTitlePriceValue);
        }
    }

}
