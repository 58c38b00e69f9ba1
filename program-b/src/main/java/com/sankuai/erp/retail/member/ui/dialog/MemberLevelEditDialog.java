/*
 * Shows an edit form for one member level and acts on what its view model reports back. The level
 * arrives through setLevel, possibly before the view exists. onCreateView builds the view model,
 * registers this fragment as its LevelEditHandler and hands it the level and a repository. The
 * view model then calls back here to ask for delete, disable or submit-and-enable confirmation, or
 * to report that an edit, delete or enable change finished. Each finished action closes the dialog
 * and asks the activity-wide level setting view model to reload, so the level list behind the
 * dialog shows the change.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberLevelEditDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.ui.base.dialog.ConfirmDialog;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelEditDialogViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelSettingViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

public class MemberLevelEditDialog extends BaseDialogFragment implements MemberLevelEditDialogViewModel.LevelEditHandler {

    /**
     * Patch hook checked at the top of every method: when PatchProxy.isSupport reports a patch,
     * the call and its arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exists only between onCreateView and onDetach; setLevel checks it for null so it can be
     * called before the view is built.
     */
    private MemberLevelEditDialogViewModel mViewModel;
    /**
     * Holds the level until onCreateView can pass it on; it is not kept in a Bundle, and onDetach
     * clears it, so a re-attached dialog needs setLevel again.
     */
    private MemberLevel mMemberLevel;

    public MemberLevelEditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3612ad587382292b40f3c84b7a6aab5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3612ad587382292b40f3c84b7a6aab5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9d181aec17ced8b4f9dcbc7fa2314608", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9d181aec17ced8b4f9dcbc7fa2314608", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // attachToRoot is false because the fragment framework adds the returned root view to
            // the dialog window itself.
            MemberLevelEditDialogBinding binding = MemberLevelEditDialogBinding.inflate(inflater, container, false);
            // Without a lifecycle owner the binding would not observe the view model's LiveData,
            // and the form would not update when values change.
            binding.setLifecycleOwner(this);
            // Scoped to this fragment, so the edit state lives and dies with the dialog, unlike
            // the activity-scoped view model used in notifyLevelChange.
            mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberLevelEditDialogViewModel.class);
            // From here on the view model drives the handle* methods below.
            mViewModel.setCallback(this);
            // Uses whatever setLevel stored earlier; a later setLevel call reaches the view model
            // directly instead.
            mViewModel.setData(mMemberLevel);
            mViewModel.setRepo(new MemberRepo(this, getNetworkUIHandler()));
            binding.setVm(mViewModel);
            return binding.getRoot();
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "102ba73a78005e2dd7f3d9e226883342", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "102ba73a78005e2dd7f3d9e226883342", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Dropping both references means any later setLevel only stores the level until a new
        // onCreateView runs.
        mViewModel = null;
        mMemberLevel = null;
    }

    public void setLevel(MemberLevel level) {
        if (PatchProxy.isSupport(new Object[]{level}, this, changeQuickRedirect, false, "07ad359f68660e4f41c5e5533399ec5d", 4611686018427387904L, new Class[]{MemberLevel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{level}, this, changeQuickRedirect, false, "07ad359f68660e4f41c5e5533399ec5d", new Class[]{MemberLevel.class}, Void.TYPE);
            return;
        }
        mMemberLevel = level;
        // Before onCreateView the level is only stored; onCreateView forwards it once the view
        // model exists.
        if (mViewModel != null) {
            mViewModel.setData(mMemberLevel);
        }
    }

    @Override
    public void handleCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca3bd4959f25dfea8036b28b0d64547a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca3bd4959f25dfea8036b28b0d64547a", new Class[0], Void.TYPE);
        } else {
            dismiss();
        }
    }

    @Override
    public void handleEditComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44c8e5c5f54845f9578a8d26f45afef1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44c8e5c5f54845f9578a8d26f45afef1", new Class[0], Void.TYPE);
            return;
        }
        // The dialog closes first, and notifyLevelChange then reloads through the hosting
        // activity, which getActivity still returns at this point.
        dismiss();
        notifyLevelChange();
    }

    @Override
    public void handleDeleteComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e13e2af5c50c343a2573c1d8f6dcbd8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e13e2af5c50c343a2573c1d8f6dcbd8f", new Class[0], Void.TYPE);
            return;
        }
        // Confirms the delete to the user before the dialog closes and the list reloads.
        MemberAppUtil.longToast("删除成功");
        dismiss();
        notifyLevelChange();
    }

    @Override
    public void handleEnableStateChange(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30d4376d04e5f73305b7372ea1bb859c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30d4376d04e5f73305b7372ea1bb859c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Reloads before dismissing, the reverse of the other completion handlers; the toast text
        // follows the new state, enabled or disabled.
        notifyLevelChange();
        MemberAppUtil.longToast(enable ? "等级已启用" : "等级已停用");
        dismiss();
    }

    private void notifyLevelChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef13a51e801c15068c55535912e1c31e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef13a51e801c15068c55535912e1c31e", new Class[0], Void.TYPE);
            return;
        }
        // A detached fragment has no activity, and then the reload is skipped.
        FragmentActivity act = getActivity();
        if (act == null) {
            return;
        }
        // Activity-scoped, so this is the same instance the level setting screen holds, and
        // loadData refreshes the list it shows.
        MemberLevelSettingViewModel viewModel = ViewModelProviders.of(act).get(MemberLevelSettingViewModel.class);
        viewModel.loadData();
    }

    @Override
    public void handleDeleteConfirm(MutableLiveData<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "e7f9c18d49d05a79432b6983452e9f33", 4611686018427387904L, new Class[]{MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "e7f9c18d49d05a79432b6983452e9f33", new Class[]{MutableLiveData.class}, Void.TYPE);
            return;
        }
        // The callback LiveData comes from the view model and is handed on to ConfirmDialog
        // unchanged, so the view model is the one that acts on the answer.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setData(MemberAppUtil.getString(R.string.member_level_delete_confirm), "", MemberAppUtil.getString(R.string.member_cancel),
                MemberAppUtil.getString(R.string.member_confirm), callback);
        // Shown through this fragment's own FragmentManager, so the confirmation opens over the
        // edit dialog rather than replacing it.
        dialog.show(getFragmentManager(), "handleDeleteConfirm");
    }

    @Override
    public void handleDisableConfirm(MutableLiveData<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "f3c968e27147392588e80893409ddd63", 4611686018427387904L, new Class[]{MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "f3c968e27147392588e80893409ddd63", new Class[]{MutableLiveData.class}, Void.TYPE);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog();
        // Unlike the delete prompt, this one carries an extra tip text and its own confirm button
        // label.
        dialog.setData(MemberAppUtil.getString(R.string.member_level_disable_confirm), MemberAppUtil.getString(R.string.member_level_disable_tip),
                MemberAppUtil.getString(R.string.member_cancel), MemberAppUtil.getString(R.string.member_level_disable_ok), callback);
        dialog.show(getFragmentManager(), "handleDeleteConfirm");
    }

    @Override
    public void handleSubmitAndEnableConfirm(MutableLiveData<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "8bdc29d8b938728ba47e3024b26c07b5", 4611686018427387904L, new Class[]{MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "8bdc29d8b938728ba47e3024b26c07b5", new Class[]{MutableLiveData.class}, Void.TYPE);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog();
        // Asks, after the edit is finished, whether to also enable the level; the two button
        // labels are the enable-no and enable choices.
        dialog.setData(MemberAppUtil.getString(R.string.member_level_edit_complete), MemberAppUtil.getString(R.string.member_level_enable_confirm),
                MemberAppUtil.getString(R.string.member_level_enable_no), MemberAppUtil.getString(R.string.member_level_enable), callback);
        dialog.show(getFragmentManager(), "handleDeleteConfirm");
    }
}
