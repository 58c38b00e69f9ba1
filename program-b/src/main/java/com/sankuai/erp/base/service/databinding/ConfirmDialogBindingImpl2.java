/*
 * Concrete confirm-dialog binding that records which inputs changed as bits in mDirtyFlags, then
 * in executeBindings pushes only the affected values into the views. It observes four
 * MutableLiveData fields of the view model as local slots 0–3: confirmText, hintText, inputText
 * and cancelText. A change reported through onFieldChange sets that slot's bit (1, 2, 4, 8),
 * setViewModel adds bit 16 and invalidateAll resets the flags to 32, and the last two request a
 * rebind. Clicks on the confirm and cancel views pass through two PositionClickListener instances
 * into onPositionClick, which calls the view model's onConfirm or onCancel. Every read and write
 * of mDirtyFlags holds the instance lock.
 */
package com.sankuai.erp.base.service.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.BR2;
import com.sankuai.erp.base.service.generated.callback.PositionClickListener;
import com.sankuai.erp.base.service.passport.ViewTouchHelper;
import com.sankuai.erp.base.service.ui.dialog.viewmodel.ConfirmDialogViewModel;

public class ConfirmDialogBindingImpl2 extends ConfirmDialogBinding2 implements PositionClickListener.PositionClickCallback {
    /**
     * Separate static redirect hook that every method here checks, distinct from the base class's
     * changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect2;
    /**
     * Left null by the static initializer, so mapBindings receives no included layouts and no id
     * map.
     */
    private static IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    /**
     * Confirm-view listener, created with id 1.
     */
    private View.OnClickListener mCallback18;
    /**
     * Cancel-view listener, created with id 2.
     */
    private View.OnClickListener mCallback19;
    /**
     * Bits: 1 confirmText, 2 hintText, 4 inputText, 8 cancelText, 16 view model replaced, 32 full
     * invalidation; executeBindings clears them all at once.
     */
    private long mDirtyFlags;
    /**
     * Root FrameLayout, taken from slot 0 of the mapped views.
     */
    private FrameLayout mboundView0;

    public ConfirmDialogBindingImpl2(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects the layout's 5 tagged views into an array indexed 0–4, which the
        // three-argument constructor unpacks.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect2, false, "043444f2f5e72e16631eddc4fd0114fb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect2, false, "043444f2f5e72e16631eddc4fd0114fb", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public ConfirmDialogBindingImpl2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Array layout: [0] root, [1] hintText, [2] editText, [3] confirmText, [4] cancelText; 4
        // is the number of observed LiveData slots.
        super(dataBindingComponent, view, 4, (EditText) objArr[2], (TextView) objArr[1], (TextView) objArr[3], (TextView) objArr[4]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect2, false, "bcfaf26f371258df703ef5f5f0412919", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect2, false, "bcfaf26f371258df703ef5f5f0412919", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set until invalidateAll below replaces them with 32.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) objArr[0];
        // mapBindings has already found these views through their tags, so the tags are cleared;
        // setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.editText.setTag(null);
        this.hintText.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(view);
        // The ids are passed back to onPositionClick to tell the two buttons apart.
        this.mCallback19 = new PositionClickListener(this, 2);
        this.mCallback18 = new PositionClickListener(this, 1);
        // Queues the first executeBindings; bit 32 is the only path that attaches the click
        // listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "ec0ef4ee9698b79edefae73892e2f963", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "ec0ef4ee9698b79edefae73892e2f963", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This is a plain assignment that drops any pending bits. That is harmless because
            // every mask tested in executeBindings (49, 50, 52, 56, 32) includes 32, so all views
            // refresh.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "89ee3da7f18241f03ef34563ccc69c7e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "89ee3da7f18241f03ef34563ccc69c7e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Stays true from any dirty bit until executeBindings snapshots and zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int i, Object obj) {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect2, false, "d3e66a501f5ec6362fc13e082894af8a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect2, false, "d3e66a501f5ec6362fc13e082894af8a", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the BR2.viewModel id is accepted; any other id leaves the binding untouched and
        // returns false. A value of the wrong type makes the cast throw ClassCastException.
        if (BR2.viewModel == i) {
            setViewModel((ConfirmDialogViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setViewModel(ConfirmDialogViewModel confirmDialogViewModel) {
        if (PatchProxy.isSupport(new Object[]{confirmDialogViewModel}, this, changeQuickRedirect2, false, "31fcf9b69ac44fa960e6cb7c2a124141", 4611686018427387904L, new Class[]{ConfirmDialogViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{confirmDialogViewModel}, this, changeQuickRedirect2, false, "31fcf9b69ac44fa960e6cb7c2a124141", new Class[]{ConfirmDialogViewModel.class}, Void.TYPE);
            return;
        }
        // The field is written before the flag, so a rebind triggered by this call reads the new
        // view model. Bit 16 is part of masks 49, 50, 52 and 56, so all four text groups are
        // re-read and re-registered.
        this.mViewModel = confirmDialogViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies observers of the @Bindable property, then schedules executeBindings.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    /**
     * i is the slot number given to updateLiveDataRegistration and i2 is the property id.
     * Returning true makes the framework schedule a rebind, and unknown slots return false.
     */
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj, new Integer(i2)}, this, changeQuickRedirect2, false, "214abba141f5a078c00640f307d90651", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj, new Integer(i2)}, this, changeQuickRedirect2, false, "214abba141f5a078c00640f307d90651", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == 0) {
            return onConfirmTextChanged((MutableLiveData) obj, i2);
        } else {
            switch (i) {
                case 1:
                    return onHintTextChanged((MutableLiveData) obj, i2);
                case 2:
                    return onCancelTextChanged((MutableLiveData) obj, i2);
                case 3:
                    return onExtraTextChanged((MutableLiveData) obj, i2);
                default:
                    return false;
            }
        }
    }

    /**
     * Slot 0, registered for the view model's confirmText. Only the whole-object change id
     * BR2._all sets bit 1; any other id is ignored.
     */
    private boolean onConfirmTextChanged(MutableLiveData<String> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "0465c1900a053622617b315ceec2fda9", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "0465c1900a053622617b315ceec2fda9", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 1, registered for hintText; BR2._all sets bit 2.
     */
    private boolean onHintTextChanged(MutableLiveData<String> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "98a1e0e79a06978353097fb30fb9cda3", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "98a1e0e79a06978353097fb30fb9cda3", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 2, which executeBindings registers for the view model's inputText, so bit 4 refreshes
     * editText.
     */
    private boolean onCancelTextChanged(MutableLiveData<String> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "1ef6576bb5bf26b8a642537cd683c3e4", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "1ef6576bb5bf26b8a642537cd683c3e4", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 3, which executeBindings registers for cancelText; BR2._all sets bit 8.
     */
    private boolean onExtraTextChanged(MutableLiveData<String> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "daa79b3808283486fa240b15474a1017", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect2, false, "daa79b3808283486fa240b15474a1017", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    public void executeBindings() {
        long j;
        String str2;
        int i;
        String str3;
        String str4;
        int i2;
        int i3;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "e4a9f0377c39f00ca95feab64c61f405", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "e4a9f0377c39f00ca95feab64c61f405", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and zeroed under the lock, so a change reported while the views
        // update sets a fresh bit for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConfirmDialogViewModel confirmDialogViewModel = this.mViewModel;
        String str5 = null;
        // 63 covers bits 1–32. When none is set, every value stays null or 0 and no view is
        // touched below.
        if ((63 & j) != 0) {
            // 49 = 32|16|1: confirm text is re-read on full invalidation, on a view model swap, or
            // when its own LiveData changes.
            if ((49 & j) != 0) {
                MutableLiveData<String> lVar = null;
                if (confirmDialogViewModel != null) {
                    lVar = confirmDialogViewModel.confirmText;
                }
                // Points slot 0 at the current view model's LiveData, or unregisters it when there
                // is none, so a swapped-in view model's changes are observed.
                updateLiveDataRegistration(0, lVar);
                if (lVar != null) {
                    str3 = lVar.getValue();
                } else {
                    str3 = null;
                }
            } else {
                str3 = null;
            }
            if ((j & 50) != 0) {
                MutableLiveData<String> lVar2 = null;
                if (confirmDialogViewModel != null) {
                    lVar2 = confirmDialogViewModel.hintText;
                }
                updateLiveDataRegistration(1, lVar2);
                if (lVar2 != null) {
                    str2 = lVar2.getValue();
                } else {
                    str2 = null;
                }
                // TextUtils.isEmpty is true for null or "", so a missing view model or empty hint
                // hides the hint view with View.GONE (8). For example, "abc" keeps it VISIBLE (0).
                boolean isEmpty = TextUtils.isEmpty(str2);
                if ((50 & j) != 0) {
                    // Record which branch of the emptiness check was taken.
                    j |= isEmpty ? 512 : 256;
                }
                if (isEmpty) {
                    i = 8;
                } else {
                    i = 0;
                }
            } else {
                i = 0;
                str2 = null;
            }
            // 52 = 32|16|4; inputText fills editText and hides it when empty, the same as the
            // hint.
            if ((j & 52) != 0) {
                MutableLiveData<String> lVar3 = null;
                if (confirmDialogViewModel != null) {
                    lVar3 = confirmDialogViewModel.inputText;
                }
                updateLiveDataRegistration(2, lVar3);
                if (lVar3 != null) {
                    str4 = lVar3.getValue();
                } else {
                    str4 = null;
                }
                boolean isEmpty2 = TextUtils.isEmpty(str4);
                if ((j & 52) != 0) {
                    j |= isEmpty2 ? 128 : 64;
                }
                if (isEmpty2) {
                    i3 = 8;
                } else {
                    i3 = 0;
                }
                i2 = i3;
            } else {
                i2 = 0;
                str4 = null;
            }
            // 56 = 32|16|8. str5 starts as null, so a null view model or null LiveData blanks the
            // cancel text.
            if ((j & 56) != 0) {
                MutableLiveData<String> lVar4 = null;
                if (confirmDialogViewModel != null) {
                    lVar4 = confirmDialogViewModel.cancelText;
                }
                updateLiveDataRegistration(3, lVar4);
                if (lVar4 != null) {
                    str5 = lVar4.getValue();
                }
            }
        } else {
            // Nothing is dirty here, and the view updates below are guarded by the same bits, so
            // none of them runs.
            str5 = null;
            str3 = null;
            str2 = null;
            i = 0;
            i2 = 0;
            str4 = null;
        }
        if ((j & 52) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, str4);
            this.editText.setVisibility(i2);
        }
        if ((50 & j) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, str2);
            this.hintText.setVisibility(i);
        }
        // Bit 32 comes only from invalidateAll, so listeners and the 0.5 press alpha are attached
        // once per full invalidation, not on each view model swap.
        if ((32 & j) != 0) {
            this.confirmText.setOnClickListener(this.mCallback18);
            ViewTouchHelper.setPressAlpha(this.confirmText, 0.5f);
            this.cancelText.setOnClickListener(this.mCallback19);
            ViewTouchHelper.setPressAlpha(this.cancelText, 0.5f);
        }
        if ((49 & j) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, str3);
        }
        if ((j & 56) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, str5);
        }
    }

    @Override
    public final void onPositionClick(int i, View view) {
        boolean z = false;
        switch (i) {
            // Id 1 is mCallback18 on confirmText.
            case 1:
                ConfirmDialogViewModel confirmDialogViewModel = this.mViewModel;
                if (confirmDialogViewModel != null) {
                    z = true;
                }
                if (z) {
                    confirmDialogViewModel.onConfirm();
                    return;
                }
                return;
            // Id 2 is mCallback19 on cancelText.
            case 2:
                ConfirmDialogViewModel confirmDialogViewModel2 = this.mViewModel;
                if (confirmDialogViewModel2 != null) {
                    z = true;
                }
                if (z) {
                    confirmDialogViewModel2.onCancel();
                    return;
                }
                return;
            default:
                return;
        }
    }

    static {
        // The class-level redirect is checked before the static fields are set; without it, both
        // stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "66ddf03c10f99a172a96e3624ead11f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "66ddf03c10f99a172a96e3624ead11f6", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = null;
        }
    }
}
