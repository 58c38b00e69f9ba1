/*
 * Drives a dialog that edits one member level. It holds the level passed to setData, mirrors that
 * level's state into LiveData for the view, and sends edits, enable or disable changes and
 * deletion to a MemberRepo. When a step needs the user's consent, the code hands one of three
 * private LiveData to the LevelEditHandler, which asks the user and posts the answer back.
 * Observers registered in the constructor then carry the operation on. setData and setRepo must
 * run before submit, setStatus or the delete confirmation, because those read mMemberLevel and
 * mRepo without checks.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

/**
 * The annotation names the interface that getCallbackImpl returns, so each user-facing step here
 * is delegated to a LevelEditHandler.
 */
@ViewModelCallBack(callbackInterface = MemberLevelEditDialogViewModel.LevelEditHandler.class)
public class MemberLevelEditDialogViewModel extends CallbackViewModel<MemberLevelEditDialogViewModel.LevelEditHandler> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view implements this. The three confirm methods receive a LiveData and are expected to
     * set true or false on it once the user answers.
     */
    public interface LevelEditHandler extends ICallback {
        void handleCancel();
        void handleEditComplete();
        void handleDeleteComplete();
        /**
         * Setting true saves the edit and enables the level, setting false saves it but keeps it
         * disabled, and setting null or nothing does nothing.
         */
        void handleSubmitAndEnableConfirm(MutableLiveData<Boolean> result);
        void handleDisableConfirm(MutableLiveData<Boolean> result);
        void handleDeleteConfirm(MutableLiveData<Boolean> result);
        void handleEnableStateChange(boolean isEnabled);
    }

    /**
     * Values stored in MemberLevel.status. setData treats any status other than 1 as not enabled.
     */
    private static final int LEVEL_STATUS_ENABLE = 1;
    private static final int LEVEL_STATUS_DISABLE = 2;

    /**
     * The same instance given to setData. submit, setEnableState and doSubmit change its fields in
     * place before sending it to the repository.
     */
    private MemberLevel mMemberLevel;
    private MemberRepo mRepo;

    /**
     * Holds the editable name and discount. submit copies only those two fields back from its
     * getLevel result.
     */
    public MemberLevelEditViewModel memberEditViewModel;
    /**
     * View-facing flags, filled by setData: whether the level has members, whether it is enabled,
     * and whether it is the default level.
     */
    public MutableLiveData<Boolean> hasMember;
    public MutableLiveData<Boolean> enabled;
    public MutableLiveData<Boolean> isDefault;

    /**
     * Reply channels passed to the handler's confirm methods. Each is observed for the whole life
     * of this object, so every answer posted on them starts the matching action.
     */
    private MutableLiveData<Boolean> deleteConfirmResult;
    private MutableLiveData<Boolean> disableConfirmResult;
    private MutableLiveData<Boolean> submitAndEnableResult;

    public MemberLevelEditDialogViewModel() {
        // When PatchProxy reports a patch for this method, accessDispatch runs in place of the
        // body. The same guard opens every method and lambda below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0171202e25279df469e639e46a529c3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0171202e25279df469e639e46a529c3", new Class[0], Void.TYPE);
        } else {
            memberEditViewModel = new MemberLevelEditViewModel();
            this.hasMember = new MutableLiveData<>();
            this.enabled = new MutableLiveData<>();
            this.isDefault = new MutableLiveData<>();
            this.deleteConfirmResult = new MutableLiveData<>();
            this.disableConfirmResult = new MutableLiveData<>();
            this.submitAndEnableResult = new MutableLiveData<>();
            // Defaults shown before setData runs: no members, enabled, not default.
            this.hasMember.setValue(false);
            this.enabled.setValue(true);
            this.isDefault.setValue(false);

            // Answers of the confirm dialogs shown by the handler
            this.deleteConfirmResult.observeForever(result -> {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "9b38b8825d4543f24b14558f1b524993", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "9b38b8825d4543f24b14558f1b524993", new Class[]{Boolean.class}, Void.TYPE);
                } else if (result != null && result) {
                    delete();
                }
            });
            // A true answer to the disable prompt stores status 2. A false or null answer leaves
            // the level unchanged.
            this.disableConfirmResult.observeForever(result -> {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c9f6d212e4501803997a5d2122b17bd2", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c9f6d212e4501803997a5d2122b17bd2", new Class[]{Boolean.class}, Void.TYPE);
                } else if (result != null && result) {
                    setEnableState(false);
                }
            });
            this.submitAndEnableResult.observeForever(result -> {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "4645ddb0219a510400fb349e807c4f14", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "4645ddb0219a510400fb349e807c4f14", new Class[]{Boolean.class}, Void.TYPE);
                } else if (result != null) {
                    // Unlike the other two channels, false here still saves the edit, just with
                    // the disabled status.
                    if (result) {
                        doSubmit(LEVEL_STATUS_ENABLE);
                    } else {
                        doSubmit(LEVEL_STATUS_DISABLE);
                    }
                }
            });
        }
    }

    /**
     * A null level is ignored, so the previous level and flags stay as they were. Example: status
     * 1, memberCount 3 and defaultLevel 1 set enabled, hasMember and isDefault all to true.
     */
    public void setData(MemberLevel level) {
        if (PatchProxy.isSupport(new Object[]{level}, this, changeQuickRedirect, false, "203ce5644e930babb0e2bf2498d55af1", 4611686018427387904L, new Class[]{MemberLevel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{level}, this, changeQuickRedirect, false, "203ce5644e930babb0e2bf2498d55af1", new Class[]{MemberLevel.class}, Void.TYPE);
            return;
        }
        if (level != null) {
            mMemberLevel = level;
            enabled.setValue(level.status == LEVEL_STATUS_ENABLE);
            hasMember.setValue(level.memberCount > 0);
            memberEditViewModel.setData(level);

            // Only the value 1 counts as default. Any other value gives false.
            boolean isDefaultLevel = (level.defaultLevel == 1);
            isDefault.setValue(isDefaultLevel);
        }
    }

    public void setRepo(MemberRepo repo) {
        mRepo = repo;
    }

    /**
     * Closing the dialog is left to the handler, and nothing is saved.
     */
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b7a18b3b2f2b90a360c9af6516b54c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b7a18b3b2f2b90a360c9af6516b54c6", new Class[0], Void.TYPE);
        } else {
            getCallbackImpl().handleCancel();
        }
    }

    /**
     * An enabled level is saved at once. A disabled one first asks the handler whether to enable
     * it, and the save happens later in the submitAndEnableResult observer.
     */
    public void submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9eaa797e70163fe66935f73a856fc9b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9eaa797e70163fe66935f73a856fc9b6", new Class[0], Void.TYPE);
            return;
        }
        // The name and discount are copied into mMemberLevel before the branch, so the confirmed
        // path below saves these edited values too.
        MemberLevel level = memberEditViewModel.getLevel();
        mMemberLevel.name = level.name;
        mMemberLevel.discount = level.discount;
        // The status tested is the stored one on mMemberLevel, not the enabled LiveData.
        if (mMemberLevel.status == LEVEL_STATUS_ENABLE) {
            doSubmit(LEVEL_STATUS_ENABLE);
        } else{
            getCallbackImpl().handleSubmitAndEnableConfirm(submitAndEnableResult);
        }

    }

    /**
     * Sets the status, saves the whole level and, on any emitted result, reports completion and
     * pushes the level to LoginMemberService.
     */
    private void doSubmit(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "c06d785d875c15897b47b2474b4f527d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "c06d785d875c15897b47b2474b4f527d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mMemberLevel.status = status;
            // The lambda does not look at the emitted Boolean, so completion is reported for
            // whatever value the repository emits.
            mRepo.updateMemberLevel(mMemberLevel).observeForever(result -> {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "38a60e49c78bd609ba24e0ce697924d0", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "38a60e49c78bd609ba24e0ce697924d0", new Class[]{Boolean.class}, Void.TYPE);
                } else {
                    getCallbackImpl().handleEditComplete();
                    LoginMemberService.get().setMemberLevel(mMemberLevel);
                }
            });
        }
    }

    /**
     * Toggles the enabled flag. Disabling needs a confirmation and enabling does not. Example:
     * with enabled true, the handler gets disableConfirmResult, and a true answer leads to
     * setEnableState(false).
     */
    public void setStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0fc5a34dd1423c6e2e8838893634a45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0fc5a34dd1423c6e2e8838893634a45", new Class[0], Void.TYPE);
        } else {
            // The value is read from the LiveData that setData and setEnableState keep in step
            // with the level.
            boolean isEnabled = enabled.getValue();
            if (isEnabled) {
                //disable
                getCallbackImpl().handleDisableConfirm(disableConfirmResult);
            } else{
                //enable
                setEnableState(true);
            }
        }


    }

    /**
     * The actual delete runs only when the handler posts true on deleteConfirmResult.
     */
    public void showDeleteConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd1d8b505c09a754fc5e653df9582051", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd1d8b505c09a754fc5e653df9582051", new Class[0], Void.TYPE);
        } else {
            getCallbackImpl().handleDeleteConfirm(deleteConfirmResult);
        }
    }

    /**
     * Reached only from the deleteConfirmResult observer. Completion is reported on any result the
     * repository emits.
     */
    private void delete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d814ddee7589400b1d202ba301fbe23f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d814ddee7589400b1d202ba301fbe23f", new Class[0], Void.TYPE);
        } else {
            mRepo.deleteMemberLevel(mMemberLevel).observeForever(result -> {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "652f28775d163e8059bca510be4c82ec", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "652f28775d163e8059bca510be4c82ec", new Class[]{Boolean.class}, Void.TYPE);
                } else {
                    getCallbackImpl().handleDeleteComplete();
                }
            });
        }
    }

    /**
     * Unlike doSubmit, this saves only a status change: the edited name and discount are not
     * copied here.
     */
    private void setEnableState(boolean isEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "461c351fedd64718d9e24cf758c1ab14", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "461c351fedd64718d9e24cf758c1ab14", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isEnable) {
            mMemberLevel.status = LEVEL_STATUS_ENABLE;
        } else {
            mMemberLevel.status = LEVEL_STATUS_DISABLE;
        }

        // The enabled LiveData changes only after the repository emits, so the view keeps showing
        // the old state until the update answers.
        mRepo.updateMemberLevel(mMemberLevel).observeForever(result -> {
            if (PatchProxy.isSupport(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "ccf4ee057748749a21ba881d6efb9a97", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "ccf4ee057748749a21ba881d6efb9a97", new Class[]{Boolean.TYPE, Boolean.class}, Void.TYPE);
                return;
            }
            // isEnable is the value captured when the request started, not the emitted result.
            enabled.setValue(isEnable);
            getCallbackImpl().handleEnableStateChange(isEnable);
        });
    }
}
