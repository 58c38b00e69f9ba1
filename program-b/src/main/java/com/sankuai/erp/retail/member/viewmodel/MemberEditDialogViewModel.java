/*
 * Backs a member edit dialog. setData stores the member and fills the form held in editViewModel.
 * submit checks the form, copies it onto the stored detail and sends it through the repository,
 * and results reach the dialog through EditMemberHandlers. When a physical-card member's card
 * number changes, a card-change request goes first, and the detail update is sent only after it
 * succeeds. setData must run before submit does anything, setRepo before submit reaches a
 * repository call, and after an update the detail and chosen level are also stored in
 * LoginMemberService.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberChangeCard;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.utils.MemberNumberUtils;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(
    callbackInterface = MemberEditDialogViewModel.EditMemberHandlers.class
)
public class MemberEditDialogViewModel extends CallbackViewModel<MemberEditDialogViewModel.EditMemberHandlers> {

    /**
     * Static hook read by every PatchProxy check below; when a check reports a patch for a method,
     * the call is dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the form fields that submit reads (phone, name, gender, birthday, cardNo, curLevel);
     * created in the constructor and replaceable through setEditViewModel.
     */
    public MemberEditViewModel editViewModel;
    private MemberRepo mRepo;
    /**
     * Member being edited, taken from getClone() in setData; submit writes form values into it and
     * sends it, and returns at once while it is still null.
     */
    private MemberDetail originDetail;

    public MemberEditDialogViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "674ebbcb7be3506dae635f19e32f3bad",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "674ebbcb7be3506dae635f19e32f3bad", new Class[0], Void.TYPE);
        } else {
            editViewModel = new MemberEditViewModel();
        }
    }

    public void setData(MemberDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "e3d96820a9c18d91a79c6dd1dde9d75f",
                4611686018427387904L, new Class[]{MemberDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "e3d96820a9c18d91a79c6dd1dde9d75f", new Class[]{MemberDetail.class}, Void.TYPE);
            return;
        }
        // A null detail leaves nothing to edit, so the dialog is told to cancel instead of loading
        // the form.
        if (detail != null) {
            this.originDetail = detail.getClone();
            editViewModel.loadMember(detail);
            editViewModel.loadLevels();
        } else {
            getCallbackImpl().handleCancel();
        }
    }

    public void setEditViewModel(MemberEditViewModel editViewModel) {
        this.editViewModel = editViewModel;
    }

    public void submit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dfa92c481124cabbe827310a1ebcb2de",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dfa92c481124cabbe827310a1ebcb2de", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (originDetail == null) {
            return;
        }
        if (editViewModel.readyToSubmit()) {
            return;
        }
        // An invalid phone is let through only when it equals the stored mobile, so an untouched
        // phone never blocks saving; the name check below always applies.
        if (!editViewModel.isValidPhoneNum()) {
            if (!TextUtils.equals(editViewModel.phone.getValue(), originDetail.mobile)) {
                getCallbackImpl().handleInvalidContent();
                return;
            }

        }
        if (!editViewModel.isValidName()) {
            getCallbackImpl().handleInvalidContent();
            return;
        }

        // Form values are copied before the card logic, which may then overwrite memberNo,
        // physicalCardNo and memberType.
        prepareMemberDetail();

        // Captured before memberNo can be replaced, so the update is addressed by the old number:
        // a member A whose field now reads B is sent as updateMemberDetail(A, detail with memberNo
        // B).
        String memberNo = originDetail.memberNo;
        //判断卡号是否修改
        if (!TextUtils.equals(editViewModel.cardNo.getValue(), originDetail.memberNo)) {
            //物理卡会员修改磁条卡号
            if (originDetail.isCardMember()) {
                MemberChangeCard card = new MemberChangeCard();
                card.customerId = MemberNumberUtils.parseLong(originDetail.customerId, 0L);
                card.memberNo = originDetail.memberNo;
                card.newMemberNo = editViewModel.cardNo.getValue();
                // Type 2 when the card number field was cleared, type 1 when a new number was
                // entered.
                if (TextUtils.isEmpty(editViewModel.cardNo.getValue())) {
                    card.type = 2;
                } else {
                    card.type = 1;
                }
                // The detail update runs only when the card change emits true; a false or null
                // result ends the flow with no handler call.
                mRepo.changeMemberCard(card).observeForever(success -> {
                    if (success != null && success) {
                        // Cleared field, e.g. member A with an empty field: physicalCardNo becomes
                        // "", memberType 5 and memberNo stays A; otherwise the new number becomes
                        // both physicalCardNo and memberNo with memberType 2.
                        if (TextUtils.isEmpty(editViewModel.cardNo.getValue())) {
                            originDetail.physicalCardNo = "";
                            originDetail.memberType = 5;
                        } else {
                            originDetail.physicalCardNo = editViewModel.cardNo.getValue();
                            originDetail.memberType = 2;
                            originDetail.memberNo = editViewModel.cardNo.getValue();
                        }
                        updateMemberDetail(memberNo, originDetail);
                    }
                });
                // Returns so the update is not sent here as well; for this case it is sent only
                // from the observer above.
                return;
            } else {
                // For a member that is not a card member, a cleared field changes nothing, while a
                // new number is set locally and goes out with the update below.
                if (!TextUtils.isEmpty(editViewModel.cardNo.getValue())) {
                originDetail.physicalCardNo = editViewModel.cardNo.getValue();
                originDetail.memberNo = editViewModel.cardNo.getValue();
                originDetail.memberType = 2;
                }
            }
        }
        updateMemberDetail(memberNo, originDetail);
    }

    /**
     * Sends the detail keyed by memberNo and its customerId; on any emission it reports success,
     * then restores mobile from the phone field (prepareMemberDetail may have set it to null) and
     * stores the detail and a copy of the selected level in LoginMemberService.
     */
    private void updateMemberDetail(String memberNo, MemberDetail detail) {
        if (PatchProxy.isSupport(new Object[]{memberNo, detail}, this, changeQuickRedirect, false, "5f6739d0fdc726162f90cfcba0d2178e", 4611686018427387904L, new Class[]{String.class, MemberDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberNo, detail}, this, changeQuickRedirect, false, "5f6739d0fdc726162f90cfcba0d2178e", new Class[]{String.class, MemberDetail.class}, Void.TYPE);
            return;
        }
        mRepo.updateMemberDetail(memberNo, detail, detail.customerId).observeForever((result) -> {
            getCallbackImpl().handleSuccess(detail);
            detail.mobile = editViewModel.phone.getValue();
            LoginMemberService.get().setLoginMemberDetail(detail);
            if (editViewModel.curLevel.getValue() != null) {
                // Only discount, name, id and campaignDesc are carried into the stored level.
                MemberLevel level = new MemberLevel();
                level.discount = editViewModel.curLevel.getValue().discount;
                level.name = editViewModel.curLevel.getValue().name;
                level.id = editViewModel.curLevel.getValue().id;
                level.campaignDesc = editViewModel.curLevel.getValue().campaignDesc;
                LoginMemberService.get().setMemberLevel(detail.customerId, level);
            }
        });
    }

    public void cancel(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ea9e416c5e670610de84bc806bdbc707",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ea9e416c5e670610de84bc806bdbc707", new Class[]{View.class}, Void.TYPE);
            return;
        }
        getCallbackImpl().handleCancel();
    }

    /**
     * Gender, name and birthday are always overwritten from the form; the level fields only when a
     * level is selected, otherwise the stored ones stay.
     */
    private void prepareMemberDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecbd467074e2ecadd4ceb4bd5281e5c8",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecbd467074e2ecadd4ceb4bd5281e5c8", new Class[0], Void.TYPE);
            return;
        }
        originDetail.gender = editViewModel.gender.getValue();
        originDetail.name = editViewModel.name.getValue();
        originDetail.birthday = editViewModel.birthday.getValue();

        // mobile holds the new phone only when it differs from the stored one and is null when the
        // two match; updateMemberDetail puts the phone value back once the update emits.
        if (!TextUtils.equals(editViewModel.phone.getValue(), originDetail.mobile)) {
            originDetail.mobile = editViewModel.phone.getValue();
        } else {
            originDetail.mobile = null;
        }
        if (editViewModel.curLevel.getValue() != null) {
            originDetail.memberLevel = editViewModel.curLevel.getValue().id;
            originDetail.memberLevelDesc = editViewModel.curLevel.getValue().name;
            originDetail.discount = editViewModel.curLevel.getValue().discount;
            originDetail.campaignDesc = editViewModel.curLevel.getValue().campaignDesc;
        }
    }

    public void setRepo(MemberRepo repo) {
        this.mRepo = repo;
    }

    /**
     * handleSuccess receives the sent detail, handleCancel serves both a null detail in setData
     * and cancel, and handleInvalidContent serves a failed phone or name check.
     */
    public interface EditMemberHandlers extends ICallback {
        void handleSuccess(MemberDetail detail);

        void handleCancel();

        void handleInvalidContent();
    }
}
