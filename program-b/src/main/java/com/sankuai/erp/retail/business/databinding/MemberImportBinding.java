/*
 * Binds the member-import dialog layout to a MemberImportViewModel, keeping the views in step with
 * the model's importUrl and email LiveData. Text typed into the email field is pushed back into
 * the email LiveData, and two clicks are routed to the model. Each change only sets bits in
 * mDirtyFlags under the object's lock and asks for a rebind; executeBindings later takes and
 * clears those bits and refreshes just the views they cover. The two listener classes are created
 * once and re-pointed at whichever model is current. Methods first ask PatchProxy whether a
 * replacement exists and, if one does, forward to it instead of running their body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.ViewTouchHelper;
import com.sankuai.erp.base.service.ui.widget.EmailAutoCompleteTextView;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.member.MemberImportViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class MemberImportBinding extends MemberImportDialogBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because no included layouts are mapped; mapBindings receives it as is.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array; it is filled in the static block below.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Kept between rebinds, so a new model re-targets the same listener object instead of
     * allocating another.
     */
    private ImageClickListener imageClickListener;
    private SecondClickListener secondClickListener;
    private InverseBindingListener emailInverseBindingListener;
    /**
     * Bit set of pending work, read and written under synchronized (this) everywhere except the
     * constructor's initial assignment.
     */
    private long mDirtyFlags;

    public MemberImportBinding(DataBindingComponent component, View view) {
        // mapBindings fills a 9-slot array in which slots 5 to 8 are the views listed in
        // sViewsWithIds. The PatchProxy check below runs only after this delegate constructor has
        // finished, including its invalidateAll.
        this(component, view, mapBindings(component, view, 9, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, changeQuickRedirect, false, "abbf4cb1f338b92fb8ff3fba99cd869e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, changeQuickRedirect, false, "abbf4cb1f338b92fb8ff3fba99cd869e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberImportBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots are reordered to the superclass's parameter order; for example, slot 1 is passed
        // as the ImageView and slot 0 as the RelativeLayout. The 2 is the count of observed
        // LiveData fields, matching local ids 0 and 1 in onFieldChange.
        super(component, view, 2, (ImageView)bindings[1], (View)bindings[8], (TextView)bindings[6], (TextView)bindings[2], (TextView)bindings[7], (EmailAutoCompleteTextView)bindings[3], (TextView)bindings[4], (RelativeLayout)bindings[0], (TextView)bindings[5]);
        // If PatchProxy takes over here, the inverse listener, dirty flags, tag clearing and
        // invalidateAll below never run.
        if (PatchProxy.isSupport(new Object[]{component, view, bindings}, this, changeQuickRedirect, false, "ceafc1623b2fac7fc68efa2a2c0ec5ad", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, bindings}, this, changeQuickRedirect, false, "ceafc1623b2fac7fc68efa2a2c0ec5ad", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Reverse direction of the email binding: the text watcher installed in executeBindings
        // calls this, and it copies the email field's current text into the model.
        this.emailInverseBindingListener = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6c72a383b0ade325881c6fa41a3506f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6c72a383b0ade325881c6fa41a3506f", new Class[0], Void.TYPE);
                    return;
                }
                String textString = TextViewBindingAdapter.getTextString(MemberImportBinding.this.emailInput);
                MemberImportViewModel viewModel = MemberImportBinding.this.viewModel;
                // With no model, or a model whose email LiveData is null, the typed text is
                // dropped rather than stored.
                if (viewModel != null) {
                    android.arch.lifecycle.MutableLiveData<String> email = viewModel.email;
                    if (email != null) {
                        // Setting the value makes the LiveData registered as local field 1 report
                        // a change, which marks bit 2 and leads to emailInput being rewritten from
                        // the model.
                        email.setValue(textString);
                    }
                }
            }
        };
        // All bits set, so hasPendingBindings is true even before invalidateAll narrows the flags
        // to 8.
        this.mDirtyFlags = -1L;
        // Tags on the five bound views are reset to null now that mapping has used them; the root
        // view gets the binding tag through setRootTag.
        this.backIcon.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.emailInput.setTag((Object)null);
        this.hintText.setTag((Object)null);
        this.footerLayout.setTag((Object)null);
        this.setRootTag(view);
        // Schedules the first full bind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a21721a5f1976dd6d2e1769b59974794", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a21721a5f1976dd6d2e1769b59974794", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone is enough: every mask tested in
            // executeBindings includes 8, so one pass refreshes the listeners, both texts and the
            // one-time setup.
            this.mDirtyFlags = 8L;
        }

        // Defers the view updates to a later executeBindings pass instead of running them here.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d67f6cb0b8a1f72786bd7abe4dc3b44", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d67f6cb0b8a1f72786bd7abe4dc3b44", new Class[0], Boolean.TYPE);
        } else {
            synchronized (this) {
                // True from construction until executeBindings clears the flags, and again once a
                // setter or a LiveData change sets a bit.
                return this.mDirtyFlags != 0L;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "1d27d6de64fecfacf2f058627fa84805", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "1d27d6de64fecfacf2f058627fa84805", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        } else {
            boolean handled = true;
            // Only the viewModel variable is accepted; any other id returns false, so the caller
            // knows it was not applied. A matching id with a value that is not a
            // MemberImportViewModel throws ClassCastException.
            if (BR2.viewModel == variableId) {
                this.setViewModel((MemberImportViewModel)variable);
            } else {
                handled = false;
            }

            return handled;
        }
    }

    @Override
    public void setViewModel(MemberImportViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "5ad7d61f2f094d343380715ef1b64d6b", 4611686018427387904L, new Class[]{MemberImportViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "5ad7d61f2f094d343380715ef1b64d6b", new Class[]{MemberImportViewModel.class}, Void.TYPE);
        } else {
            // Stored before the flag is set, so the rebind the flag triggers reads the new model;
            // null is accepted and clears the listeners and texts on the next pass.
            this.viewModel = viewModel;
            synchronized (this) {
                // Bit 4 matches masks 12, 13 and 14 but not 8, so the next pass re-registers both
                // LiveData fields and rebinds both listeners without repeating the touch-area and
                // text-watcher setup.
                this.mDirtyFlags |= 4L;
            }

            // Tells observers of this binding that its viewModel property changed, then schedules
            // the rebind.
            this.notifyPropertyChanged(BR2.viewModel);
            super.requestRebind();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "f6a9d9319dc5e84dc7a6dc44250b8e9f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "f6a9d9319dc5e84dc7a6dc44250b8e9f", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        } else {
            // Local ids are the slots given to updateLiveDataRegistration: 0 holds importUrl and 1
            // holds email; any other id is ignored.
            switch(localFieldId) {
                case 0:
                    return this.onTitleChanged((android.arch.lifecycle.MutableLiveData) object, fieldId);
                case 1:
                    return this.onEmailChanged((android.arch.lifecycle.MutableLiveData) object, fieldId);
                default:
                    return false;
            }
        }
    }

    private boolean onTitleChanged(android.arch.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{liveData, new Integer(fieldId)}, this, changeQuickRedirect, false, "e9e16a1e1d757b8cc0565d94e6629efb", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{liveData, new Integer(fieldId)}, this, changeQuickRedirect, false, "e9e16a1e1d757b8cc0565d94e6629efb", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 1 stands for local field 0, which executeBindings registers to the model's
                // importUrl; the next pass only rewrites subtitleText.
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onEmailChanged(android.arch.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{liveData, new Integer(fieldId)}, this, changeQuickRedirect, false, "330f7cefbd0e5677637108341d19ec07", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{liveData, new Integer(fieldId)}, this, changeQuickRedirect, false, "330f7cefbd0e5677637108341d19ec07", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                // Bit 2 stands for local field 1, the model's email; the next pass only rewrites
                // emailInput.
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a4bef760467b3a040af2ca300ab2bde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a4bef760467b3a040af2ca300ab2bde", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Dirty bits: 1 import url, 2 email, 4 view model, 8 one-time bindings
        MemberImportViewModel viewModel = this.viewModel;
        String importUrlValue = null;
        android.arch.lifecycle.MutableLiveData<String> importUrl = null;
        String emailValue = null;
        ImageClickListener imageListener = null;
        SecondClickListener secondListener = null;
        // Worked masks: flags 1 match only 13 and 15, so only subtitleText is reread, and flags 2
        // match only 14 and 15, so only emailInput is. Flags 4 match 12, 13 and 14, and flags 8
        // match every mask.
        if ((dirtyFlags & 15L) != 0L) {
            // Listeners are built only when a model exists; without one, both locals stay null and
            // the views lose their click handlers below.
            if ((dirtyFlags & 12L) != 0L && viewModel != null) {
                if (this.imageClickListener == null) {
                    this.imageClickListener = new ImageClickListener();
                }

                // setViewModel returns the same cached listener, now pointing at the current
                // model.
                imageListener = this.imageClickListener.setViewModel(viewModel);
                if (this.secondClickListener == null) {
                    this.secondClickListener = new SecondClickListener();
                }

                secondListener = this.secondClickListener.setViewModel(viewModel);
            }

            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    importUrl = viewModel.importUrl;
                }

                // Called even when importUrl is null, so any earlier registration on slot 0 is
                // replaced or dropped and observation follows the current model.
                this.updateLiveDataRegistration(0, importUrl);
                if (importUrl != null) {
                    importUrlValue = importUrl.getValue();
                }
            }

            android.arch.lifecycle.MutableLiveData<String> email = null;
            if ((dirtyFlags & 14L) != 0L) {
                if (viewModel != null) {
                    email = viewModel.email;
                }

                // As with slot 0, re-registering slot 1 ties observation to the current model's
                // email or drops it.
                this.updateLiveDataRegistration(1, email);
                if (email != null) {
                    emailValue = email.getValue();
                }
            }
        }
        if((dirtyFlags & 12L) != 0L) {
            this.backIcon.setOnClickListener(imageListener);
            // The hint text gets its click handler through a binding adapter rather than
            // setOnClickListener; the 0 is passed through as given.
            ViewBindingAdapters.setOnNoDoubleClick(this.hintText, secondListener, 0);
        }
        if((dirtyFlags & 8L) != 0L) {
            // One-time setup, run only when bit 8 is set: it widens the back icon's touch area by
            // a 15dp dimension that getDimension resolves to pixels, and it installs the text
            // watcher that calls emailInverseBindingListener.
            ViewTouchHelper.setExpandTouchArea(this.backIcon, this.backIcon.getResources().getDimension(R.dimen.dp_15));
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.emailInverseBindingListener);
        }
        if((dirtyFlags & 13L) != 0L) {
            // A null value, from a missing model, LiveData or value, is passed on as is.
            TextViewBindingAdapter.setText(this.subtitleText, importUrlValue);
        }
        if((dirtyFlags & 14L) != 0L) {
            // Writes the model's email into the same field the inverse listener reads from, which
            // closes the two-way binding.
            TextViewBindingAdapter.setText(this.emailInput, emailValue);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "54f34e41bf50b7958678d102c3117e51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "54f34e41bf50b7958678d102c3117e51", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slot numbers 5 to 8 match the bindings indices read in the constructor: 5 title, 6
            // import tips, 7 mail, 8 divider.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.title, 5);
            sViewsWithIds.put(R.id.importTips, 6);
            sViewsWithIds.put(R.id.mail, 7);
            sViewsWithIds.put(R.id.divider, 8);
        }

    }

    /**
     * Click handler set on hintText that forwards the click to the model's onSendClick.
     */
    public static class SecondClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberImportViewModel viewModel;

        public SecondClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24c26b87a1adba5451e75f8652c4c38d", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24c26b87a1adba5451e75f8652c4c38d", new Class[0], Void.TYPE);
            }
        }

        public SecondClickListener setViewModel(MemberImportViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model lets executeBindings clear the handler instead of
            // installing one that would call through a null model.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a964259d7fe17d68676becbecc2f0536", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a964259d7fe17d68676becbecc2f0536", new Class[]{View.class}, Void.TYPE);
            } else {
                // Uses the model last given to setViewModel; executeBindings installs this
                // listener only while that model is non-null.
                this.viewModel.onSendClick(view);
            }
        }
    }

    /**
     * Installed on backIcon; it forwards clicks to the model's onImportClick.
     */
    public static class ImageClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberImportViewModel viewModel;

        public ImageClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6375f38460fc90b44558749e33b55cd9", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6375f38460fc90b44558749e33b55cd9", new Class[0], Void.TYPE);
            }
        }

        public ImageClickListener setViewModel(MemberImportViewModel viewModel) {
            this.viewModel = viewModel;
            // Same null rule as in SecondClickListener: a null model yields null so the handler is
            // cleared.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c8f9e12a96f0b12168519487c8fe8e2d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c8f9e12a96f0b12168519487c8fe8e2d", new Class[]{View.class}, Void.TYPE);
            } else {
                this.viewModel.onImportClick(view);
            }
        }
    }
}
