/*
 * Backs a dialog that adds a member level. The form lives in memberEditViewModel, setExp supplies
 * the experience threshold, and addMember builds the level and sends it through the repository set
 * by setRepo. Completion and cancel reach the dialog through MemberLevelAddHandler.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(
    callbackInterface = MemberLevelAddDialogViewModel.MemberLevelAddHandler.class
)
public class MemberLevelAddDialogViewModel extends CallbackViewModel<MemberLevelAddDialogViewModel.MemberLevelAddHandler> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Form whose getLevel() supplies the level object that addMember fills in and sends.
     */
    public MemberLevelEditViewModel memberEditViewModel;
    /**
     * Experience threshold written into the new level; 0 until setExp is called.
     */
    private int mExp;
    private MemberRepo mRepo;

    public MemberLevelAddDialogViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "460dfbb7aa6ce6cfee2482d1620b8cad",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "460dfbb7aa6ce6cfee2482d1620b8cad", new Class[0], Void.TYPE);
            return;
        }
        memberEditViewModel = new MemberLevelEditViewModel();
        mExp = 0;
    }

    public void setRepo(MemberRepo repo) {
        this.mRepo = repo;
    }

    public void setExp(int mExp) {
        this.mExp = mExp;
    }

    public void addMember() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccaeecd23fd3a96e45aa70a9211ff031",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccaeecd23fd3a96e45aa70a9211ff031", new Class[0], Void.TYPE);
            return;
        }
        MemberLevel level = memberEditViewModel.getLevel();
        // The id is forced to 0 and expThreshold taken from mExp, whatever the form held: after
        // setExp(500) the level goes out with id 0 and expThreshold 500.
        level.id = 0;
        level.expThreshold = mExp;
        // handleAddComplete fires on each emission of the add request, whatever value it carries.
        mRepo.addMemberLevel(level).observeForever(t -> getCallbackImpl().handleAddComplete());
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cba905f86d2e173c256642329105eac0",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cba905f86d2e173c256642329105eac0", new Class[0], Void.TYPE);
            return;
        }
        getCallbackImpl().handleCancel();
    }

    /**
     * Outcomes of the dialog: the add finished, or the user cancelled.
     */
    public interface MemberLevelAddHandler extends ICallback {
        void handleAddComplete();

        void handleCancel();
    }
}
