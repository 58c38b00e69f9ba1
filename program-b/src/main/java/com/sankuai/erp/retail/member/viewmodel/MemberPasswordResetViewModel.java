/*
 * Backs a password-reset dialog. The caller supplies a MemberRepo through setDataSource and a
 * member through mMemberDetail. confirm then asks the repository to reset that member's password
 * by customerId, and reports the outcome both by toast and through the PasswordPayHandler
 * callback. cancel is passed straight to the callback, and getMemberPhone formats the member's
 * mobile for display.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(callbackInterface = MemberPasswordResetViewModel.PasswordPayHandler.class)
public class MemberPasswordResetViewModel extends CallbackViewModel<MemberPasswordResetViewModel.PasswordPayHandler> {

    public MutableLiveData<String> subTitle;
    /**
     * The member whose password is reset. While it is empty, confirm does nothing and
     * getMemberPhone formats an empty mobile.
     */
    public MutableLiveData<MemberDetail> mMemberDetail;

    public MemberPasswordResetViewModel() {
        subTitle = new MutableLiveData<>();
        mMemberDetail = new MutableLiveData<>();
    }

    /**
     * 取消按钮
     */
    public void cancel() {
        getCallbackImpl().cancel();
    }

    /**
     * 确定按钮（发送密码重置短信)
     */
    public void confirm() {
        MemberDetail memberDetail = mMemberDetail.getValue();
        // Without a member there is no customerId to send, so the press is ignored and no callback
        // fires.
        if (memberDetail == null) {
            return;
        }
        // 发送短信重置密码
        mRepo.resetPassword(memberDetail.customerId).observeForever(response -> {
            // A null response counts as a failure, so each response leads to exactly one of
            // success or fail.
            if (response != null && response.getResult()) {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_reset_the_password_has_been_sent));
                getCallbackImpl().success();
            } else {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_reset_fail_in_send));
                getCallbackImpl().fail();
            }
        });
    }

    /**
     * 设置数据源MemberRepo
     *
     * @param repo MemberRepo
     */
    public void setDataSource(MemberRepo repo) {
        // confirm reads mRepo without a null check, so this must be called before confirm.
        this.mRepo = repo;
    }

    public MemberRepo mRepo;

    /**
     * Reads the current member on every call, so the result reflects mMemberDetail only at call
     * time.
     */
    public String getMemberPhone() {
        MemberDetail memberDetail = mMemberDetail.getValue();
        //加密手机号
        return MemberUtil.getEncryptPhone(memberDetail != null ? memberDetail.mobile : "");
    }


    /**
     * 密码支付CallBack
     */
    public interface PasswordPayHandler extends ICallback {
        /**
         * Called after the repository reports a true result.
         */
        void success();

        /**
         * Called on a null response or a false result.
         */
        void fail();

        void cancel();
    }


}
