/*
 * Asks the user whether to save changes before leaving. The layout's bindings drive a
 * dialog-scoped MemberSavePromptDialogViewModel, which calls back into handleSave or handleCancel.
 * Save closes the dialog and submits through the activity-scoped MemberPointRuleViewModel. Cancel
 * closes the dialog and finishes the host activity.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.databinding.MemberSaveBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberPointRuleViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * 保存提示dialog
 */
public class MemberSavePromptDialog extends BaseDialogFragment implements MemberSavePromptDialogViewModel.SaveHandle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberSavePromptDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f53ad24ba29935f2803e71731b8311d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f53ad24ba29935f2803e71731b8311d", new Class[0], Void.TYPE);
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "0e9fc4a19901ade3675c142125632031", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "0e9fc4a19901ade3675c142125632031", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false; the returned root is handed to the dialog as its content.
        MemberSaveBinding inflate = MemberSaveBinding.inflate(layoutInflater, viewGroup, false);
        // With a lifecycle owner set, LiveData in the bound ViewModel updates the views only while
        // this fragment is active.
        inflate.setLifecycleOwner(this);
        // Scoped to this dialog, so a new ViewModel is created per dialog instance; setCallback
        // registers this fragment to receive the save and cancel actions.
        MemberSavePromptDialogViewModel memberSavePromptDialogViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberSavePromptDialogViewModel.class);
        memberSavePromptDialogViewModel.setCallback(this);
        inflate.setMember(memberSavePromptDialogViewModel);
        return inflate.getRoot();
    }

    @Override // com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel.SaveHandle
    public void handleSave() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e28099c37a33a70d90d8765269e74b83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e28099c37a33a70d90d8765269e74b83", new Class[0], Void.TYPE);
            return;
        }
        dismiss();
        // The ViewModel is fetched from the activity scope, so submit acts on the same instance
        // any other caller using that activity scope holds.
        ViewModelProviders.of(getActivity(), null).get(MemberPointRuleViewModel.class).submit(null);
    }

    @Override // com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel.SaveHandle
    public void handleCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7baf277415b9f82dae51b56f468ee3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7baf277415b9f82dae51b56f468ee3d", new Class[0], Void.TYPE);
            return;
        }
        dismiss();
        // Finishing the activity leaves the screen without saving; the null check skips this when
        // the fragment is no longer attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
