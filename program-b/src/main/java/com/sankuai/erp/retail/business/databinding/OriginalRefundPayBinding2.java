/*
 * Binds an OriginalRefundPayViewModel to the refund payment section of a layout: points texts, a
 * confirm view and a rounding toggle container. Each change source owns a bit in mDirtyFlags: the
 * five observed fields take 0x1 to 0x10 by their local field ids 0 to 4, the view model itself
 * takes 0x20 and a full refresh takes 0x40. setViewModel, invalidateAll and the onFieldChange
 * handlers only set bits and request a rebind. executeBindings later takes and clears the bits
 * under the lock, re-reads the parts whose masks match, re-registers observers on the current
 * model's fields and writes to the views. Clicks flow back the other way: the confirm view calls
 * onConfirmClick through ConfirmClickListener, and the container calls onRoundingToggle through
 * handleClick.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundPayViewModel;
import com.sankuai.erp.retail.business.ui.widget.PayTypeRecyclerView;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * 原单退支付部分的Binding
 */
public class OriginalRefundPayBinding2 extends OriginalRefundPayBinding implements ClickListener.ClickHandler {

    /**
     * Shared by every PatchProxy check in this class and its static block; a supported patch
     * replaces the body of the method it guards.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the remark and pay type list view ids to slots 5 and 6 of the array that mapBindings
     * fills.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only inside synchronized (this). Bits 0x1 to 0x40 mark
     * what changed; bits from 0x80 upward are set only inside executeBindings to record which
     * branch a value took.
     */
    private long mDirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1c6a05eb1323ba8f99e8f13cd2edc13a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1c6a05eb1323ba8f99e8f13cd2edc13a", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.original_refund_remark, 5);
            sViewsWithIds.put(R.id.list_pay_type, 6);
        }
    }

    /**
     * Root layout taken from slot 0 of the bindings array.
     */
    private LinearLayout mboundView0;
    /**
     * Built once in the constructor around this handler and attached to containerLayout on a full
     * refresh.
     */
    private View.OnClickListener mCallback3;
    /**
     * Cached confirm listener, created at the first rebind that has a non-null model and
     * afterwards only retargeted through withViewModel.
     */
    private OriginalRefundPayBinding2.ConfirmClickListener mViewModelOnConfirmClickAndroidViewViewOnClickListener;

    public OriginalRefundPayBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills an array of 7 views, indexed 0 to 6, which the next
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "96fedbb3802c1463643ad204da6dc67f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "96fedbb3802c1463643ad204da6dc67f", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OriginalRefundPayBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local field ids 0 to 4 used in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 5, (TextView) bindings[3], (PayTypeRecyclerView) bindings[6],
                (EditText) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (LinearLayout) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "4a6f367e89d016fd1f8b9575e40640c9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "4a6f367e89d016fd1f8b9575e40640c9", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty; invalidateAll below then narrows this to 0x40, which still sends
        // every block of executeBindings down its read path.
        this.mDirtyFlags = -1L;
        this.totalTextView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.containerLayout.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // listeners
        this.mCallback3 = new ClickListener(this, 1);
        // Schedules the first rebind so the views are filled once the pending binding runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1400ee1f3dcc8c2eb6834bb6cfabcc4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1400ee1f3dcc8c2eb6834bb6cfabcc4a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs: 0x40 alone selects every block in executeBindings, because
            // each of its masks includes 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1f9158d68a4e78d3a83866e42b0f9477", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1f9158d68a4e78d3a83866e42b0f9477", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any bit, including one from invalidateAll or setViewModel, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, patchRedirect, false, "fd37513a2e6e4c9f9f0d5783f4ac30a7", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, patchRedirect, false, "fd37513a2e6e4c9f9f0d5783f4ac30a7", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Only the viewModel id is accepted; any other id returns false so the caller knows
            // the variable does not belong to this binding. A value of the wrong type fails the
            // cast with ClassCastException.
            boolean variableSet = true;
            if (BR2.viewModel == variableId) {
                setViewModel((OriginalRefundPayViewModel) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }
    }

    @Override
    public void setViewModel(OriginalRefundPayViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect, false, "bb30484243aa3dd27c1dd77f6eec4866", 4611686018427387904L, new Class[]{OriginalRefundPayViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect, false, "bb30484243aa3dd27c1dd77f6eec4866", new Class[]{OriginalRefundPayViewModel.class}, Void.TYPE);
            return;
        }
        // The field is written before the lock is taken; bit 0x20 then makes executeBindings
        // re-read every model-backed value, since each data mask includes 0x20.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, "516599d9b029dcc57fa5ca94be1f210e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, "516599d9b029dcc57fa5ca94be1f210e", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            // Local field ids are the slots passed to updateLiveDataRegistration and
            // updateRegistration in executeBindings: 0 grantPointEmpty, 1 showPointInfo, 2
            // confirmEnabled, 3 grantPoint, 4 roundingEnabled. An unknown id returns false.
            switch (localFieldId) {
                case 0:
                    return onHasRefundChanged((MutableLiveData<Boolean>) object, fieldId);
                case 1:
                    return onDoneChanged((MutableLiveData<Boolean>) object, fieldId);
                case 2:
                    return onSelectedChanged((MutableLiveData<Boolean>) object, fieldId);
                case 3:
                    return onPointsChanged((MutableLiveData<Long>) object, fieldId);
                case 4:
                    return onPayTypeChanged((ObservableBoolean) object, fieldId);
            }
            return false;
        }
    }

    private boolean onHasRefundChanged(MutableLiveData<Boolean> XFieldObservable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "d2c45a7f3b5895d639e2b93de50f9b05", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "d2c45a7f3b5895d639e2b93de50f9b05", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only a whole-object change (BR2._all) sets bit 0x1, which belongs to local field 0,
        // grantPointEmpty; any other field id leaves the flags untouched and returns false.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDoneChanged(MutableLiveData<Boolean> XFieldObservable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "f942d21b7c3a1066a00caa4c8dd9dbf0", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "f942d21b7c3a1066a00caa4c8dd9dbf0", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Bit 0x2 belongs to local field 1, showPointInfo, so a change re-runs only the blocks
        // whose masks include 0x2.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(MutableLiveData<Boolean> XFieldObservable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "17af23182491853661a7e0492261d846", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "17af23182491853661a7e0492261d846", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Bit 0x4 belongs to local field 2, confirmEnabled, which drives the background, enabled
        // state and text of secondTextView.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPointsChanged(MutableLiveData<Long> XFieldObservable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "82f295c76267cef03afa7d79a2aa3e24", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{XFieldObservable, fieldId}, this, patchRedirect, false, "82f295c76267cef03afa7d79a2aa3e24", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Bit 0x8 belongs to local field 3, the Long grantPoint; only the points text of
        // totalTextView depends on it.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPayTypeChanged(ObservableBoolean ObservableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableField, fieldId}, this, patchRedirect, false, "85bab33584bc975add8bb5a6fb0d81f2", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ObservableField, fieldId}, this, patchRedirect, false, "85bab33584bc975add8bb5a6fb0d81f2", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Bit 0x10 belongs to local field 4, the ObservableBoolean roundingEnabled, which sets the
        // selected state of containerLayout.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8a5f54f680033826055fdf94eec9e754", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8a5f54f680033826055fdf94eec9e754", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during the rest of
        // this method sets fresh bits and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every block below works on the same model even if setViewModel
        // runs meanwhile.
        OriginalRefundPayViewModel viewModel = mViewModel;
        OriginalRefundPayBinding2.ConfirmClickListener viewModelOnConfirmClickListener;
        int viewModelGrantPointEmptyVisibility;
        int viewModelShowPointInfoVisibility;
        String viewModelPointInfo;
        boolean viewModelConfirmEnabledValue;
        String viewModelGrantPointText;
        Drawable viewModelConfirmEnabledBackground;
        boolean viewModelConfirmEnabledNot;
        boolean viewModelRoundingEnabledGet;

        // 0x7f covers the seven change bits. With none set, the else branch gives every value its
        // default, and every view write below is skipped because each write mask lies within 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Point info and the confirm listener depend only on the model itself (0x20) or a full
            // refresh (0x40). With a null model both stay null, so the confirm view's
            // no-double-click listener is set to null.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelPointInfo = viewModel.getPointInfo();
                OriginalRefundPayBinding2.ConfirmClickListener confirmClickListener;
                // The listener is created once and reused; withViewModel points it at the current
                // model and returns it.
                if (mViewModelOnConfirmClickAndroidViewViewOnClickListener == null) {
                    confirmClickListener = new OriginalRefundPayBinding2.ConfirmClickListener();
                    mViewModelOnConfirmClickAndroidViewViewOnClickListener = confirmClickListener;
                } else {
                    confirmClickListener = mViewModelOnConfirmClickAndroidViewViewOnClickListener;
                }
                viewModelOnConfirmClickListener = confirmClickListener.withViewModel(viewModel);
            } else {
                viewModelOnConfirmClickListener = null;
                viewModelPointInfo = null;
            }

            // 0x61 means full refresh, model change or a grantPointEmpty change. Example: a
            // grantPoint change alone gives flags 0x8, and 0x8 & 0x61 is 0, so this block and its
            // observer registration are skipped.
            long grantPointEmptyDirtyFlags = dirtyFlags & 0x61L;
            if (grantPointEmptyDirtyFlags != 0) {
                MutableLiveData<Boolean> viewModelGrantPointEmpty = (viewModel != null) ? viewModel.grantPointEmpty : null;
                // Re-registering slot 0 moves the observer to the current model's LiveData, or
                // drops it when the model or field is null, so changes from an earlier model stop
                // arriving.
                updateLiveDataRegistration(0, viewModelGrantPointEmpty);
                // safeUnbox turns a null value or a missing LiveData into false.
                boolean viewModelGrantPointEmptyValue = ViewDataBinding.safeUnbox(viewModelGrantPointEmpty != null ? viewModelGrantPointEmpty.getValue() : null);
                if (grantPointEmptyDirtyFlags != 0) {
                    dirtyFlags = viewModelGrantPointEmptyValue ? dirtyFlags | 0x400L : dirtyFlags | 0x200L;
                }
                // true hides totalTextView with GONE; false or null shows it.
                viewModelGrantPointEmptyVisibility = viewModelGrantPointEmptyValue ? View.GONE : View.VISIBLE;
            } else {
                viewModelGrantPointEmptyVisibility = 0;
            }

            // 0x62 means full refresh, model change or a showPointInfo change (slot 1). A true
            // value hides firstTextView; false or null shows it.
            long showPointInfoDirtyFlags = dirtyFlags & 0x62L;
            if (showPointInfoDirtyFlags != 0) {
                MutableLiveData<Boolean> viewModelShowPointInfo = (viewModel != null) ? viewModel.showPointInfo : null;
                updateLiveDataRegistration(1, viewModelShowPointInfo);
                boolean viewModelShowPointInfoValue = ViewDataBinding.safeUnbox(viewModelShowPointInfo != null ? viewModelShowPointInfo.getValue() : null);
                if (showPointInfoDirtyFlags != 0) {
                    dirtyFlags = viewModelShowPointInfoValue ? dirtyFlags | 0x10000L : dirtyFlags | 0x8000L;
                }
                viewModelShowPointInfoVisibility = viewModelShowPointInfoValue ? View.GONE : View.VISIBLE;
            } else {
                viewModelShowPointInfoVisibility = 0;
            }

            // 0x64 means full refresh, model change or a confirmEnabled change (slot 2). Example:
            // confirmEnabled false sets branch bits 0x80, 0x800 and 0x2000, and the 0x800 bit is
            // what later lets getConfirmText() be called.
            long confirmEnabledDirtyFlags = dirtyFlags & 0x64L;
            if (confirmEnabledDirtyFlags != 0) {
                MutableLiveData<Boolean> viewModelConfirmEnabled = (viewModel != null) ? viewModel.confirmEnabled : null;
                updateLiveDataRegistration(2, viewModelConfirmEnabled);
                viewModelConfirmEnabledValue = ViewDataBinding.safeUnbox(viewModelConfirmEnabled != null ? viewModelConfirmEnabled.getValue() : null);
                if (confirmEnabledDirtyFlags != 0) {
                    dirtyFlags = viewModelConfirmEnabledValue ? dirtyFlags | 0x100L | 0x1000L | 0x4000L
                            : dirtyFlags | 0x80L | 0x800L | 0x2000L;
                }
                // true picks business_bg_confirm_btn_disable and false picks
                // business_bg_confirm_btn; the enabled state is the negation computed next.
                viewModelConfirmEnabledBackground = viewModelConfirmEnabledValue
                        ? getDrawableFromResource(secondTextView, R.drawable.business_bg_confirm_btn_disable)
                        : getDrawableFromResource(secondTextView, R.drawable.business_bg_confirm_btn);
                viewModelConfirmEnabledNot = !viewModelConfirmEnabledValue;
            } else {
                viewModelConfirmEnabledBackground = null;
                viewModelConfirmEnabledValue = false;
                viewModelConfirmEnabledNot = false;
            }

            // 0x68 means full refresh, model change or a grantPoint change (slot 3). The Long,
            // which may be null, is passed as the format argument of the give-point string, read
            // through totalTextView's resources.
            if ((dirtyFlags & 0x68L) != 0) {
                MutableLiveData<Long> viewModelGrantPoint = (viewModel != null) ? viewModel.grantPoint : null;
                updateLiveDataRegistration(3, viewModelGrantPoint);
                Long viewModelGrantPointValue = viewModelGrantPoint != null ? viewModelGrantPoint.getValue() : null;
                viewModelGrantPointText = totalTextView.getResources().getString(R.string.business_original_refund_give_point_info, viewModelGrantPointValue);
            } else {
                viewModelGrantPointText = null;
            }

            // 0x70 means full refresh, model change or a roundingEnabled change (slot 4); it uses
            // updateRegistration because the field is an ObservableBoolean, not LiveData, and a
            // missing field reads as false.
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelRoundingEnabled = (viewModel != null) ? viewModel.roundingEnabled : null;
                updateRegistration(4, viewModelRoundingEnabled);
                viewModelRoundingEnabledGet = viewModelRoundingEnabled != null ? viewModelRoundingEnabled.get() : false;
            } else {
                viewModelRoundingEnabledGet = false;
            }
        } else {
            viewModelOnConfirmClickListener = null;
            viewModelGrantPointEmptyVisibility = 0;
            viewModelShowPointInfoVisibility = 0;
            viewModelPointInfo = null;
            viewModelConfirmEnabledValue = false;
            viewModelGrantPointText = null;
            viewModelConfirmEnabledBackground = null;
            viewModelConfirmEnabledNot = false;
            viewModelRoundingEnabledGet = false;
        }
        // batch finished
        String viewModelConfirmText = ((dirtyFlags & 0x800L) != 0 && viewModel != null) ? viewModel.getConfirmText() : null;
        long confirmTextDirtyFlags = dirtyFlags & 0x64L;
        // When confirmEnabled was re-read and is true, the default confirm string replaces the
        // model text; when it was not re-read in this pass the text stays null and the write at
        // the end is skipped.
        if (confirmTextDirtyFlags != 0) {
            if (viewModelConfirmEnabledValue) {
                viewModelConfirmText = secondTextView.getResources().getString(R.string.business_original_refund_refund_confirm_default);
            }
        } else {
            viewModelConfirmText = null;
        }
        // Each write is guarded by the same mask that computed its value, so a view is touched
        // only when one of its inputs changed.
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.totalTextView, viewModelGrantPointText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.totalTextView.setVisibility(viewModelGrantPointEmptyVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.firstTextView, viewModelPointInfo);
            ViewBindingAdapters.setOnNoDoubleClick(this.secondTextView,
                viewModelOnConfirmClickListener, 0);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.firstTextView.setVisibility(viewModelShowPointInfoVisibility);
        }
        // Guarded by 0x40 alone: the press alpha and the rounding click listener do not depend on
        // the model, so they are set on a full refresh and not on model or field changes.
        if ((dirtyFlags & 0x40L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.secondTextView, 0.5F);
            this.containerLayout.setOnClickListener(this.mCallback3);
        }
        if (confirmTextDirtyFlags != 0) {
            ViewBindingAdapter.setBackground(this.secondTextView, viewModelConfirmEnabledBackground);
            // setEnabled gets the negated confirmEnabled value, so true disables the view.
            this.secondTextView.setEnabled(viewModelConfirmEnabledNot);
            TextViewBindingAdapter.setText(this.secondTextView, viewModelConfirmText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The selected state follows roundingEnabled and is false when the model or field is
            // null.
            this.containerLayout.setSelected(viewModelRoundingEnabledGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the current model at click time; with no model the click does nothing, and neither
        // sourceId nor the clicked view is used.
        OriginalRefundPayViewModel viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            viewModel.onRoundingToggle();
        }
    }

    /**
     * Reusable OnClickListener that forwards clicks on the confirm view to the model it was last
     * given.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect patchRedirect;
        private OriginalRefundPayViewModel mViewModel;

        public ConfirmClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e4eda4e98dfa7367e7919e531804935", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e4eda4e98dfa7367e7919e531804935", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returning null for a null model lets the caller clear the click listener rather than
         * attach this one with no model.
         */
        public OriginalRefundPayBinding2.ConfirmClickListener withViewModel(OriginalRefundPayViewModel value) {
            this.mViewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // With a supported patch, the patched handler runs and the model is not called.
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "bc3fb35e0a9c3a3d48d4b4b72516d400", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "bc3fb35e0a9c3a3d48d4b4b72516d400", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Calls the model stored by the latest withViewModel; executeBindings attaches this
            // listener only after passing it a non-null model.
            mViewModel.onConfirmClick(arg0);
        }
    }
}
