/*
 * Binds a PayItemViewModel to a pay-type tile made of an image, a title text and a root
 * ConstraintLayout whose background marks selection. Unlike plain bean bindings, the model is
 * observed: setViewModel registers it in slot 0, and its checked and title property changes reach
 * onFieldChange and then onViewModelChanged. Those set dirty bits that cause a rebind.
 * executeBindings snapshots the bits, reads the icon, name and checked state, and uses bit masks
 * to choose between rebinding the image and rebinding the text and background. The image and text
 * fields come from ProductBaseBinding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;

public class ServicePayTypeBinding extends ProductBaseBinding {

    /**
     * Redirect for this class's own methods, checked by PatchProxy before each body runs.
     */
    public static ChangeQuickRedirect patchRedirect12;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 for a new model or checked change,
     * 0x2 for a title change, 0x4 for a full refresh.
     */
    private long mDirtyFlags;
    /**
     * Root layout; it is also the view that gets the selection background.
     */
    private ConstraintLayout mboundView0;

    static {
        // Without a patch, the layout has no included layouts and no id-only views, so mapBindings
        // collects only the tagged views.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect12, true, "4aeb05bb201aadf45088e6394a74f712", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect12, true, "4aeb05bb201aadf45088e6394a74f712", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public ServicePayTypeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 3 views by index: 0 the root, 1 the image, 2 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect12, false, "1463f760f07517b33418e00b8e4a5263", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect12, false, "1463f760f07517b33418e00b8e4a5263", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ServicePayTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot, which setViewModel fills with
        // slot id 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect12, false, "f9584e1695d0cec8d68c0c367482ea75", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect12, false, "f9584e1695d0cec8d68c0c367482ea75", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty during setup; invalidateAll then replaces it with 0x4.
        this.mDirtyFlags = -1;
        // Clears the binding tags left by inflation on the looked-up views; setRootTag then ties
        // the root to this binding.
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the tile is drawn even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, "f8cbe9158211193f35a4c5d8efda9f86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, "f8cbe9158211193f35a4c5d8efda9f86", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x4 lies inside both the 0x5 and the 0x7 masks, so a full refresh rebinds the image,
            // the text and the background.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, "36b064043e32075c8a0a4ac0f65961b8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, "36b064043e32075c8a0a4ac0f65961b8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from a set, a model property change or an invalidate until the next
            // executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect12, false, "45cdc2827d9275f62e535acd54c5bbef", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect12, false, "45cdc2827d9275f62e535acd54c5bbef", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Any id other than BR.viewModel returns false. A value that is not a PayItemViewModel
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.PayItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect12, false, "c5ab2b37a42c107d038d2606c1f379d1", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect12, false, "c5ab2b37a42c107d038d2606c1f379d1", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // Registration comes before the field write, so property changes of the new model are
        // routed to onFieldChange with slot id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Shares bit 0x1 with the checked property, so a new model rebinds the image as well
            // as the text and background.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect12, false, "e214e2644c26f3e3ca491d2e68d9cfc1", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect12, false, "e214e2644c26f3e3ca491d2e68d9cfc1", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only slot 0 exists, so every other slot id returns false.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((com.sankuai.erp.retail.business.viewmodel.PayItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.sankuai.erp.retail.business.viewmodel.PayItemViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect12, false, "83ef89a2666734c34d00d0404e0f0677", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.viewmodel.PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, patchRedirect12, false, "83ef89a2666734c34d00d0404e0f0677", new Class[]{com.sankuai.erp.retail.business.viewmodel.PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // A checked change sets 0x1, which the image mask 0x5 includes, so the image is rebound
        // along with the text and background.
        if (fieldId == BR.checked) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A title change sets only 0x2, which lies outside the image mask, so just the text and
        // background are rebound.
        if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids of the model return false, so they do not cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, "bf53409fa431b94d34b8f55bb4b31b21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, "bf53409fa431b94d34b8f55bb4b31b21", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a property change during the bind schedules
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // With a null model these defaults stand: icon 0, null title and unchecked, which gives a
        // null background.
        int viewModelImageSrc = 0;
        boolean viewModelChecked = false;
        com.sankuai.erp.retail.business.viewmodel.PayItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        Drawable viewModelCheckedImageViewAndroidColorDrawableServicePayTypeSelectedImageViewImageViewScaleNone = null;

        // Mask 0x5 (view model, checked or full) drives the image. Mask 0x7 (any bit) drives the
        // text and background.
        if ((dirtyFlags & 0x7L) != 0) {


                // Icon and name are read only when a model exists; checked is read just below and
                // falls back to false for null.
                if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
                    // read viewModel.imageSrc
                    viewModelImageSrc = viewModel.getIconRes();
                    // read viewModel.title
                    viewModelTitle = viewModel.getName();
                }
                // read viewModel.checked
                viewModelChecked = viewModel == null ? false : viewModel.isChecked();
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.checked ? @drawable/service_pay_type_selected : null
                viewModelCheckedImageViewAndroidColorDrawableServicePayTypeSelectedImageViewImageViewScaleNone = viewModelChecked ? getDrawableFromResource(mboundView0, R.drawable.service_pay_type_selected) : null;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after only a title change the bits are 0x2, and 0x2 & 0x5 is 0, so the
            // image is left as is. After a checked change the bits are 0x1, and all three are
            // rebound.
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setImageSrc(this.image, viewModelImageSrc);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.text, viewModelTitle);
            // When checked, the service_pay_type_selected drawable is loaded through mboundView0's
            // resources. Otherwise the background is set to null, which removes any earlier
            // selection highlight.
            ViewBindingAdapter.setBackground(this.mboundView0, viewModelCheckedImageViewAndroidColorDrawableServicePayTypeSelectedImageViewImageViewScaleNone);
        }
    }

}
