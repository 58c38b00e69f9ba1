/*
 * Drives a dialog that creates a member. It wraps a MemberEditViewModel holding the form,
 * republishes that model's submitEnable, and on submit turns the form into a MemberCreate request
 * sent through MemberRepo. Results and cancellation reach the view through the AddMemberHandler
 * returned by getCallbackImpl. setRepo must run before submit, since mRepo has no other assignment
 * and submit calls it directly. The form starts from a freshly constructed MemberDetail with
 * member levels loaded.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberCreate;
import com.sankuai.erp.member.sdk.data.bean.MemberCreateRespBody;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberMD5;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(callbackInterface = MemberAddDialogViewModel.AddMemberHandler.class)
public class MemberAddDialogViewModel extends CallbackViewModel<MemberAddDialogViewModel.AddMemberHandler> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of every form value read by createMemberReq; setMemberEditViewModel swaps it out and
     * rebuilds submitEnable to match.
     */
    public MemberEditViewModel editViewModel;
    private MemberRepo mRepo;
    /**
     * Mirrors editViewModel.submitEnable unchanged. Because it becomes a new LiveData each time
     * editViewModel is replaced, views must observe the current instance after such a swap.
     */
    public LiveData<Boolean> submitEnable;

    public interface AddMemberHandler extends ICallback {
        void handleAddFail(String message);

        void handleAddSuccess(MemberCreateRespBody memberCreateRespBody);

        void handleCancel();

        void handleInvalidInput();
    }

    public MemberAddDialogViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be5315540dd419df477cb19a3018e880", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be5315540dd419df477cb19a3018e880", new Class[0], Void.TYPE);
            return;
        }
        this.editViewModel = new MemberEditViewModel();
        // Transformations.map only forwards values while the mapped LiveData has an active
        // observer, and this lambda returns each value as is.
        this.submitEnable = Transformations.map(this.editViewModel.submitEnable, (Boolean bool) -> {
            if (PatchProxy.isSupport(new Object[]{bool}, null, changeQuickRedirect, true, "ade3c3cbf35dc288073d39b1782bfb3d", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{bool}, null, changeQuickRedirect, true, "ade3c3cbf35dc288073d39b1782bfb3d", new Class[]{Boolean.class}, Boolean.class);
            }
            return bool;
        });
        this.editViewModel.loadMember(new MemberDetail());
        this.editViewModel.loadLevels();
    }

    public void setMemberEditViewModel(MemberEditViewModel memberEditViewModel) {
        if (PatchProxy.isSupport(new Object[]{memberEditViewModel}, this, changeQuickRedirect, false, "c6b2732c196eb93711a6b159d268b422", 4611686018427387904L, new Class[]{MemberEditViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberEditViewModel}, this, changeQuickRedirect, false, "c6b2732c196eb93711a6b159d268b422", new Class[]{MemberEditViewModel.class}, Void.TYPE);
            return;
        }
        // The supplied model gets levels and a fresh MemberDetail loaded, and submitEnable is
        // rebuilt so it follows this model rather than the one built in the constructor.
        this.editViewModel = memberEditViewModel;
        this.editViewModel.loadLevels();
        this.editViewModel.loadMember(new MemberDetail());
        this.submitEnable = Transformations.map(this.editViewModel.submitEnable, (Boolean bool) -> {
            if (PatchProxy.isSupport(new Object[]{bool}, null, changeQuickRedirect, true, "53a45f7fceb67c81427a3e420d15bdca", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{bool}, null, changeQuickRedirect, true, "53a45f7fceb67c81427a3e420d15bdca", new Class[]{Boolean.class}, Boolean.class);
            }
            return bool;
        });
    }

    public void submit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d993f644967075e82a6641368d81d87f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d993f644967075e82a6641368d81d87f", new Class[]{View.class}, Void.TYPE);
        } else if (this.editViewModel.readyToSubmit()) {
        } else {
            // Records the click with this page's key before the request is sent, so it is logged
            // whatever the outcome.
            LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_46kdrntx", null, "c_lxqxyv2o");
            // The request is built from the form values at click time. Every value the returned
            // LiveData delivers is handed to handleAddSuccess, and observeForever registers the
            // observer without a lifecycle owner, so it receives values even when no view is
            // active.
            this.mRepo.createMemberWithBill(createMemberReq(this.editViewModel)).observeForever(memberCreateRespBody -> {
                if (PatchProxy.isSupport(new Object[]{memberCreateRespBody}, this, changeQuickRedirect, false, "ef8da9eca9ede2ace2be8873f4ee924b", 4611686018427387904L, new Class[]{MemberCreateRespBody.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{memberCreateRespBody}, this, changeQuickRedirect, false, "ef8da9eca9ede2ace2be8873f4ee924b", new Class[]{MemberCreateRespBody.class}, Void.TYPE);
                } else {
                    getCallbackImpl().handleAddSuccess(memberCreateRespBody);
                }
            });
        }
    }

    /**
     * Must be called before submit, which calls createMemberWithBill on this field.
     */
    public void setRepo(MemberRepo memberRepo) {
        this.mRepo = memberRepo;
    }

    public void cancel(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "291e6d2765e854d244b6c4059c9b9bff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "291e6d2765e854d244b6c4059c9b9bff", new Class[]{View.class}, Void.TYPE);
        } else {
            // Cancellation is passed straight to the callback; no form state is cleared here.
            getCallbackImpl().handleCancel();
        }
    }

    private MemberCreate createMemberReq(MemberEditViewModel memberEditViewModel) {
        if (PatchProxy.isSupport(new Object[]{memberEditViewModel}, this, changeQuickRedirect, false, "f00e6b67327bbcfc659e9c3d89306622", 4611686018427387904L, new Class[]{MemberEditViewModel.class}, MemberCreate.class)) {
            return (MemberCreate) PatchProxy.accessDispatch(new Object[]{memberEditViewModel}, this, changeQuickRedirect, false, "f00e6b67327bbcfc659e9c3d89306622", new Class[]{MemberEditViewModel.class}, MemberCreate.class);
        }
        // Copies the form into a request. Name, mobile and card number are taken as is and may be
        // null. Birthday, gender and level id are set only when present, otherwise MemberCreate
        // keeps its own values.
        MemberCreate memberCreate = new MemberCreate();
        memberCreate.name = memberEditViewModel.name.getValue();
        memberCreate.mobile = memberEditViewModel.phone.getValue();
        memberCreate.cardNO = memberEditViewModel.cardNo.getValue();
        if (!(memberEditViewModel.birthday == null || memberEditViewModel.birthday.getValue() == null)) {
            memberCreate.birthday = memberEditViewModel.birthday.getValue().longValue();
        }
        if (!(memberEditViewModel.gender == null || memberEditViewModel.gender.getValue() == null)) {
            memberCreate.gender = memberEditViewModel.gender.getValue().intValue();
        }
        if (memberEditViewModel.curLevel.getValue() != null) {
            memberCreate.memberLevelId = memberEditViewModel.curLevel.getValue().id;
        }
        // String.valueOf turns a null password into the text "null", which is then hashed.
        // getBytes uses the platform default charset, so a non-ASCII password is hashed in that
        // encoding.
        memberCreate.payPwd = MemberMD5.getMessageDigest(String.valueOf(memberEditViewModel.password.getValue()).getBytes());
        return memberCreate;
    }
}
