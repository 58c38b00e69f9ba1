/*
 * Drives a member password payment dialog and reports each outcome to the view through the
 * PasswordPayHandler callback. reset, justPay and confirm first require a logged-in member;
 * otherwise they show a toast and close the dialog. confirm sends the typed password, together
 * with the logged-in member's customerId, to the repo for verification. It calls confirmed only on
 * a positive result. setDataSource must supply the repo before confirm can verify anything.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdVerifyReq;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

/**
 * 会员密码支付
 */
@ViewModelCallBack(callbackInterface = MemberPasswordPayViewModel.PasswordPayHandler.class)
public class MemberPasswordPayViewModel extends CallbackViewModel<MemberPasswordPayViewModel.PasswordPayHandler> {

    public interface PasswordPayHandler extends ICallback {

        /**
         * 重置
         */
        void reset();

        /**
         * 密码校验通过
         */
        void confirmed();

        /**
         * 忽略密码支付
         */
        void justPay();

        void close();
    }

    public MemberRepo mRepo;

    public MutableLiveData<String> password;

    public MutableLiveData<String> memberInfo;

    public MemberPasswordPayViewModel() {
        password = new MutableLiveData<>();
        memberInfo = new MutableLiveData<>();
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        // Unlike the other actions, closing does not require a logged-in member.
        getCallbackImpl().close();
    }

    /**
     * 重置弹窗
     */
    public void reset() {
        if (noLoginMember()) {
            return;
        }
        getCallbackImpl().reset();
    }

    /**
     * 忽略密码支付
     */
    public void justPay() {
        if (noLoginMember()) {
            return;
        }
        getCallbackImpl().justPay();
    }

    /**
     * 确定密码
     */
    public void confirm() {
        if (noLoginMember()) {
            return;
        }

        String pwd = password.getValue();

        if (TextUtils.isEmpty(pwd)) {
            BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_pay_please_input_password));
            return;
        }

        Member member = LoginMemberService.get().getLoginMember();

        // Returns silently, with no toast, when either the member or the repo is missing.
        if (member == null || mRepo == null) {
            return;
        }

        // A null response or a false result counts as a wrong password: it only shows a toast and
        // leaves the dialog open.
        mRepo.verifyPassword(MemberPwdVerifyReq.create(member.customerId, pwd)).observeForever(rsp -> {
            if (rsp == null || !rsp.getResult()) {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_pay_password_error));
            } else {
                getCallbackImpl().confirmed();
            }
        });
    }

    /**
     * Returns true after showing a toast and closing the dialog when nobody is logged in, so
     * callers only need to return.
     */
    private boolean noLoginMember() {
        if (LoginMemberService.get().isLogin()) {
            return false;
        }
        BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_pay_please_login_first));
        getCallbackImpl().close();
        return true;
    }

    public void setDataSource(MemberRepo repo) {
        mRepo = repo;
    }


}
