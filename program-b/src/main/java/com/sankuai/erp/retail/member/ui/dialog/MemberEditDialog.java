/*
 * Shows a dialog for editing a member's details. onCreateView creates a fragment-scoped
 * MemberEditDialogViewModel and connects it to the activity-scoped MemberEditViewModel, to the
 * member detail currently held by the activity's MemberDetailViewModel, to a repo and to a
 * callback handler, then binds the layout. Commands posted to the edit view model's uiActions run
 * against uiHandler, which resizes the dialog window and marks invalid input fields. A successful
 * save updates the activity's detail, refreshes the member list and patches the logged-in member's
 * cached copy. Dismissing clears the current level on the shared edit view model.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberEditDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * 修改会员信息弹框
 */
public class MemberEditDialog extends BaseDialogFragment {

    /**
     * Activity-scoped, so it outlives this dialog. It is kept in a field so onDismiss can reset
     * its level state, and it stays null until onCreateView runs.
     */
    private MemberEditViewModel editViewModel;

    /**
     * Held so showWarning can reach the input views. It is null until onCreateView runs, and
     * showWarning checks for that.
     */
    private MemberEditDialogBinding mBinding;

    public MemberEditDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MemberEditDialogViewModel viewModel =
                ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberEditDialogViewModel.class);

        editViewModel =
                ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberEditViewModel.class);
        // Password editing is switched off on every view creation, because the activity-scoped
        // model can still hold the value from an earlier use of the dialog.
        editViewModel.enablePassword.setValue(false);
        viewModel.setCallback(new MemberEditHandler());
        viewModel.setRepo(new MemberRepo(this, getNetworkUIHandler()));
        viewModel.setEditViewModel(editViewModel);
        // Only the LiveData's current value is passed, so later changes to the activity's detail
        // do not reach this dialog. This lookup uses the default factory, not
        // CallbackViewModelFactory.
        viewModel.setData(
                ViewModelProviders.of(getActivity()).get(MemberDetailViewModel.class).memberDetail.getValue());

        mBinding = MemberEditDialogBinding.inflate(inflater, container, false);
        mBinding.setVm(viewModel);
        mBinding.setLifecycleOwner(this);
        // The observer is bound to this fragment's lifecycle, so commands are delivered only while
        // it is started and the observer is removed when it is destroyed.
        viewModel.editViewModel.uiActions.observe(this, liveCommand -> {
            liveCommand.exec(this.uiHandler);
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers a dismissal that happens before onCreateView has assigned the field.
        if (editViewModel != null) {
            editViewModel.clearCurLevel();
        }
    }

    /**
     * Receives the dialog view model's three outcomes: invalid input, a saved detail, or cancel.
     */
    private class MemberEditHandler implements MemberEditDialogViewModel.EditMemberHandlers {

        @Override
        public void handleInvalidContent() {
            MemberAppUtil.longToast(MemberAppUtil.getString(R.string.member_invalid_input));
        }

        @Override
        public void handleSuccess(MemberDetail memberDetail) {
            MemberAppUtil.longToast("修改成功");
            FragmentActivity activity;
            // The fragment may already be detached when the save result arrives. In that case the
            // activity view models are not updated, but the rest of the handler still runs.
            if ((activity = getActivity()) != null) {
                ViewModelProviders.of(activity, new CallbackViewModelFactory()).get(MemberDetailViewModel.class).setNewDetail(memberDetail);
                ViewModelProviders.of(activity, new CallbackViewModelFactory()).get(MemberListViewModel.class)
                        .refreshList();
            }
            // The cached fields are patched only when the edited member is the one currently
            // logged in. An empty mobile or an empty card number leaves the matching cached values
            // unchanged.
            if (LoginMemberService.get().isLogin() && LoginMemberService.get()
                    .getLoginMember().customerId.equals(memberDetail.customerId)) {
                if (!TextUtils.isEmpty(memberDetail.mobile)) {
                    LoginMemberService.get().getLoginMember().mobile = memberDetail.mobile;
                    LoginMemberService.get().getLoginMember().memberDetail.mobile = memberDetail.mobile;
                }
                if (!TextUtils.isEmpty(memberDetail.physicalCardNo)) {
                    // A non-empty physical card number sets the cached member type to 2 and makes
                    // the card number the cached member number.
                    LoginMemberService.get().getLoginMember().memberDetail.memberType = 2;
                    LoginMemberService.get().getLoginMember().memberDetail.memberNo = memberDetail.physicalCardNo;
                }
            }
            hideKeyboard();
            dismiss();
        }

        @Override
        public void handleCancel() {
            hideKeyboard();
            dismiss();
        }

    }

    /**
     * Runs the commands that the shared edit view model emits through uiActions.
     */
    public MemberEditViewModel.LevelWindowChangedHandler uiHandler = new MemberEditViewModel.LevelWindowChangedHandler() {
        @Override
        public void onShow(boolean isMemberEdit) {
            hideKeyboard();
            // The transparent background and the fixed dp_250 height apply only in member-edit
            // mode. Otherwise the window size is left as it is.
            if (isMemberEdit) {
                //给dialog一个适中高度
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, MemberAppUtil.getDimensionPixelOffset(R.dimen.dp_250));
            }
        }

        // Resets the height that onShow may have fixed, so the dialog sizes to its content again.
        @Override
        public void onHide() {
            //将lp设回wrap_content
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void showWarning(int editType) {
            if (mBinding == null) {
                return;
            }
            // editType 1 flags the phone input and 2 flags the name input. Any other value is
            // ignored.
            switch (editType) {
                case 1:
                    mBinding.memberInfoEdit.memberPhoneInput.showWarning();
                    break;
                case 2:
                    mBinding.memberInfoEdit.memberNameInput.showWarning();
                    break;
                default:
                    break;
            }
        }

        // This dialog takes no action for this command.
        @Override
        public void readCartClick() {

        }
    };

}
