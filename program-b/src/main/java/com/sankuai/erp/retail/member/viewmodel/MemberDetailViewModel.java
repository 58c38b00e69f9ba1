/*
 * Backs a member detail screen with LiveData fields that the view can observe, and turns the
 * screen's clicks into calls on an OnClickHandler callback. The caller supplies a MemberRepo
 * through setDataSource and then calls loadMemberDetail. The repository's detail LiveData is
 * watched with observeForever, and each emitted detail is spread by setNewDetail into name, card
 * number, gender, assets, frozen state and dialog style. Click and action methods read the cached
 * memberDetail value and forward to the callback. The observer is replaced on each reload and
 * removed in onCleared. refreshAssetIfLogin can later overwrite points and assets from the
 * logged-in member.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberGender;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

/**
 * Click methods forward to whatever getCallbackImpl returns, and the annotation names
 * OnClickHandler as that callback's interface; view-facing state lives only in the public LiveData
 * fields below.
 */
@ViewModelCallBack(callbackInterface = MemberDetailViewModel.OnClickHandler.class)
public class MemberDetailViewModel extends CallbackViewModel<MemberDetailViewModel.OnClickHandler> {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; no code here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MutableLiveData<MemberDetail> memberDetail;
    public MutableLiveData<String> memberName;
    public MutableLiveData<String> memberGender;
    public MutableLiveData<Boolean> memberFrozen;
    public MutableLiveData<Boolean> isDialogStyle;
    public MutableLiveData<Boolean> isSwitchBtnChecked;
    public MutableLiveData<String> point;
    public MutableLiveData<Long> assets;
    public MutableLiveData<String> cardNo;
    private MemberRepo mRepo;
    private LiveData mDetailSource;
    private Observer mDetailObserver;

    public MemberDetailViewModel() {
        // When isSupport reports true, accessDispatch runs in place of the body and the return
        // skips all field setup, so every LiveData field stays null in that case.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5660c5e518bb0109b352d8570014c32", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5660c5e518bb0109b352d8570014c32", new Class[0], Void.TYPE);
            return;
        }
        this.memberDetail = new MutableLiveData<>();
        this.memberName = new MutableLiveData<>();
        this.memberGender = new MutableLiveData<>();
        this.memberFrozen = new MutableLiveData<>();
        this.isDialogStyle = new MutableLiveData<>();
        this.isSwitchBtnChecked = new MutableLiveData<>();
        this.point = new MutableLiveData<>();
        this.assets = new MutableLiveData<>();
        this.cardNo = new MutableLiveData<>();
    }

    /**
     * Has to be called before loadMemberDetail, because the private overload dereferences mRepo
     * without a null check; it has no PatchProxy guard.
     */
    public void setDataSource(MemberRepo repo) {
        this.mRepo = repo;
    }

    public void loadMemberDetail(String customerId, String cardNo, long score) {
        // The same guard pattern recurs in the other methods: a true result from isSupport means
        // accessDispatch handles the call and the normal body does not run.
        if (PatchProxy.isSupport(new Object[]{customerId, cardNo, new Long(score)}, this, changeQuickRedirect, false, "c0edfccf47619312aeb65f1062ea2de6", 4611686018427387904L, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customerId, cardNo, new Long(score)}, this, changeQuickRedirect, false, "c0edfccf47619312aeb65f1062ea2de6", new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Points are published before the repository lookup starts, so the score appears at once;
        // for example a score of 120 becomes the string "120". refreshAssetIfLogin may replace it
        // later with the logged-in member's points.
        this.point.setValue(String.valueOf(score));
        loadMemberDetail(customerId, cardNo);
    }

    private void loadMemberDetail(String customerId, String cardNo) {
        if (PatchProxy.isSupport(new Object[]{customerId, cardNo}, this, changeQuickRedirect, false, "7046edf27473db32c06544d5d9fde093", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customerId, cardNo}, this, changeQuickRedirect, false, "7046edf27473db32c06544d5d9fde093", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // observeForever needs no lifecycle owner, so updates keep arriving while no view is
            // active. Each call to this method replaces the observer of the previous call. Every
            // value emitted, null included, goes to setNewDetail.
            if (this.mDetailSource != null) {
                // Detaching the earlier observer stops a source for a previously requested member
                // from pushing its detail into this screen after a reload.
                this.mDetailSource.removeObserver(this.mDetailObserver);
            }
            // The returned LiveData is the only source of detail values; nothing else here calls
            // setNewDetail except through the observer below, though callers may call it directly.
            this.mDetailSource = this.mRepo.getMemberDetail(customerId, cardNo);
            // The raw Observer receives Object, so the value is cast to MemberDetail before it
            // reaches setNewDetail.
            this.mDetailObserver = o -> setNewDetail((MemberDetail) o);
            this.mDetailSource.observeForever(this.mDetailObserver);
        }
    }

    @Override
    public void onCleared() {
        // Observers added with observeForever are not removed by LiveData on their own, so without
        // this step the repository's LiveData would keep a reference to this view model and keep
        // calling it after it is cleared.
        super.onCleared();
        if (this.mDetailSource != null) {
            this.mDetailSource.removeObserver(this.mDetailObserver);
            this.mDetailSource = null;
            this.mDetailObserver = null;
        }
    }

    /**
     * Calling this with true before any detail arrives keeps the dialog style on, because
     * setNewDetail only writes false when the current value is null or false.
     */
    public void setDialogStyle(boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7063e21924b898386c3f209b4ffc264b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7063e21924b898386c3f209b4ffc264b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.isDialogStyle.setValue(Boolean.valueOf(showDialog));
        }
    }

    /**
     * A null detail leaves every member field at its previous value, but the dialog-style default
     * below still runs.
     */
    public void setNewDetail(MemberDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "05b6ec32e30cd6554a44d12f4088d1bf", 4611686018427387904L, new Class[]{MemberDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "05b6ec32e30cd6554a44d12f4088d1bf", new Class[]{MemberDetail.class}, Void.TYPE);
            return;
        }
        if (detail != null) {
            this.memberDetail.setValue(detail);
            this.memberName.setValue(detail.name);
            // Only card members expose memberNo; for any other member cardNo becomes the empty
            // string, which replaces a number left from an earlier detail.
            if (detail.isCardMember()) {
                this.cardNo.setValue(detail.memberNo);
            } else {
                this.cardNo.setValue("");
            }
            // The gender code on the detail is turned into display text by
            // MemberGender.getGenderName rather than shown raw.
            this.memberGender.setValue(MemberGender.getGenderName(detail.gender));
            this.assets.setValue(detail.asset);
            // Frozen is true only when status equals 2; any other status, for example 1, gives
            // false.
            this.memberFrozen.setValue(Boolean.valueOf(detail.status == 2));
        }
        // Default to the non-dialog style unless it was explicitly enabled
        if (this.isDialogStyle.getValue() != null && this.isDialogStyle.getValue().booleanValue()) {
            return;
        }
        this.isDialogStyle.setValue(false);
    }

    public void close(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ca7c33553969e5b0fe6633e25f231c00", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ca7c33553969e5b0fe6633e25f231c00", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The click is logged with a page key built from this view model before the callback is
        // asked to close.
        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_3mdxx5j8", null, "c_lxqxyv2o");
        getCallbackImpl().handleClose();
    }

    public void more(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "11130b55f2b39daf9f9475dad0de1391", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "11130b55f2b39daf9f9475dad0de1391", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passes the clicked view through to the handler; unlike close, nothing is logged.
            getCallbackImpl().handleMore(v);
        }
    }

    public void unregister(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "39d25c143b161a86d7109097727b51ff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "39d25c143b161a86d7109097727b51ff", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleUnRegister();
        }
    }

    public void edit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fda535a2b076d8383a28ce19e8c03f29", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fda535a2b076d8383a28ce19e8c03f29", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleEdit();
        }
    }

    public void freeze(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "030228857ff2e42627dabb1d47e338f8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "030228857ff2e42627dabb1d47e338f8", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleFreeze();
        }
    }

    public void unfreeze(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "16175103744f356f1a09515eabff8e9e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "16175103744f356f1a09515eabff8e9e", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleUnfreeze();
        }
    }

    public void recharge(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "819cec32c8f20269e80bec5d23932f7b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "819cec32c8f20269e80bec5d23932f7b", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleRecharge();
        }
    }

    /**
     * Only forwards the switch state; this method does not write isSwitchBtnChecked.
     */
    public void useMemberPrice(boolean isSwitchBtnChecked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSwitchBtnChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7c6eae67158a6b98a08dff978f48ec75", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSwitchBtnChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7c6eae67158a6b98a08dff978f48ec75", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            getCallbackImpl().handleUseMemberPrice(isSwitchBtnChecked);
        }
    }

    public void refreshAssetIfLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04d3bf178b9cbc73bb9471bda395c91a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04d3bf178b9cbc73bb9471bda395c91a", new Class[0], Void.TYPE);
        } else if (this.memberDetail.getValue() == null) {
        } else {
            if (LoginMemberService.get().isLogin()) {
                try {
                    Member login = LoginMemberService.get().getLoginMember();
                    // TextUtils.equals treats two nulls as equal and one null as unequal. The
                    // refresh applies only to the member on screen: with "c1" loaded and "c2"
                    // logged in, points and assets are left as they are.
                    if (TextUtils.equals(login.customerId, this.memberDetail.getValue().customerId)) {
                        this.point.setValue(String.valueOf(login.point));
                        // An exception thrown anywhere in this block, for instance a
                        // NullPointerException from a null login member or null memberAssets, is
                        // caught and leaves points and assets unchanged.
                        this.assets.setValue(Long.valueOf(login.memberAssets.getAsset()));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void modifyScore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34f9808898052905a2d0cc99bf4f75ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34f9808898052905a2d0cc99bf4f75ec", new Class[0], Void.TYPE);
        } else if (this.memberDetail.getValue() == null) {
            // Without a loaded detail there is no member to change, so the user gets a toast
            // instead of a callback.
            BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_modify_error));
        } else {
            // Passes the current points string, which came either from loadMemberDetail's score or
            // from the last refreshAssetIfLogin.
            getCallbackImpl().handleModifyScore(this.memberDetail.getValue(), this.point.getValue());
        }
    }

    public void modifyPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3425a76d78f55b3cc7b545b49b1e036d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3425a76d78f55b3cc7b545b49b1e036d", new Class[0], Void.TYPE);
        } else {
            getCallbackImpl().handleModifyPassword();
        }
    }

    public void goMemberBillPoint(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d025a2f14f572917738d2bb0b8d782f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d025a2f14f572917738d2bb0b8d782f6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both bill methods read the cached detail and do nothing when none has arrived yet.
        MemberDetail detail = this.memberDetail.getValue();
        if (detail != null) {
            // goMemberBillPoint passes bill type 2 and goMemberBillAsset passes 1, each with the
            // same cached detail.
            getCallbackImpl().handleGoMemberBill(2, detail);
        }
    }

    public void goMemberBillAsset(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bb3dd788a4dd7e32e9dc711025a44d86", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bb3dd788a4dd7e32e9dc711025a44d86", new Class[]{View.class}, Void.TYPE);
            return;
        }
        MemberDetail detail = this.memberDetail.getValue();
        if (detail != null) {
            getCallbackImpl().handleGoMemberBill(1, detail);
        }
    }

    /**
     * Implemented by the screen that hosts this view model. The click and action methods above
     * call these handlers, each after its own guard and null checks.
     */
    public interface OnClickHandler extends ICallback {
        void handleClose();

        void handleEdit();

        void handleFreeze();

        void handleGoMemberBill(int billType, MemberDetail memberDetail);

        void handleLoadDetailFailed(String message);

        void handleModifyPassword();

        /**
         * Receives the detail together with the points text as shown, not a number parsed from it.
         */
        void handleModifyScore(MemberDetail memberDetail, String point);

        void handleMore(View view);

        void handleRecharge();

        void handleUnRegister();

        void handleUnfreeze();

        void handleUseMemberPrice(boolean checked);
    }
}
