/*
 * Backs a set-or-modify password dialog. The reset, confirm and close buttons only forward to the
 * matching PasswordSetHandler method. modifyPassword is the one path that reaches the repository.
 * It needs a MemberRepo from setDataSource and a member in mMemberDetail, sends the member's
 * customerId with the old and new passwords, and reports by toast. It calls success only when the
 * result is true. title, subTitle, showReset and inputs hold state for the bound view and are not
 * written here.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdSetReq;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(callbackInterface = MemberPasswordSetViewModel.PasswordSetHandler.class)
public class MemberPasswordSetViewModel extends CallbackViewModel<MemberPasswordSetViewModel.PasswordSetHandler> {

    /**
     * Observable so the bound layout updates when rows are added or removed.
     */
    public ObservableList<EditItemViewModel> inputs;
    public MutableLiveData<String> title;
    public MutableLiveData<String> subTitle;
    public MutableLiveData<Boolean> showReset;
    public MutableLiveData<MemberDetail> mMemberDetail;

    public MemberPasswordSetViewModel() {
        inputs = new ObservableArrayList<>();
        title = new MutableLiveData<>();
        subTitle = new MutableLiveData<>();
        showReset = new MutableLiveData<>();
        mMemberDetail = new MutableLiveData<>();
    }

    /**
     * 重新设置密码按钮
     */
    public void reset() {
        getCallbackImpl().resetPassword();
    }

    /**
     * 确定按钮
     */
    public void confirm() {
        // Does not contact the repository; a request is sent only by modifyPassword.
        getCallbackImpl().confirm();
    }

    /**
     * 关闭
     */
    public void close() {
        getCallbackImpl().close();
    }

    /**
     * 设置数据源MemberRepo
     *
     * @param repo MemberRepo
     */
    public void setDataSource(MemberRepo repo) {
        // modifyPassword checks this field and returns quietly if it was never set.
        this.mRepo = repo;
    }

    public MemberRepo mRepo;

    public void setPassword(String password) {

    }

    public void modifyPassword(String oldPassword, String newPassword) {
        // Both early returns give no toast and no callback, so the caller gets no signal when the
        // repo or member is missing.
        if (null == mRepo){
            return;
        }
        MemberDetail memberDetail = mMemberDetail.getValue();
        if (memberDetail == null) {
            return;
        }

        mRepo.setPassword(MemberPwdSetReq.create(memberDetail.customerId, oldPassword, newPassword)).observeForever(pwdResponse -> {
            // A null response counts as a failure. On failure only a toast is shown, and no
            // handler method is called.
            if (pwdResponse != null && pwdResponse.getResult()) {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_set_password_modification_succeeded));
                // 密码修改成功
                getCallbackImpl().success();
            } else {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_password_set_failed_to_modify_password));
            }
        });

    }


    /**
     * PasswordSetHandler
     */
    public interface PasswordSetHandler extends ICallback {
        /**
         * Fired by the confirm button.
         */
        void confirm();

        /**
         * Fired by the reset button.
         */
        void resetPassword();

        void close();

        /**
         * Fired only by a modifyPassword whose response result is true.
         */
        void success();
    }

}
