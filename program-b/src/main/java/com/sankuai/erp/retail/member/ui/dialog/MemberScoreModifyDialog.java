/*
 * Dialog fragment for entering a member's point amount and a remark, bound to a
 * MemberModifyScoreViewModel that it creates in onCreateView. The caller stores the member detail
 * and current score with setDetail, and onCreateView copies them into the model and subscribes to
 * its LiveData. The model's uiActions commands are executed against mHandler, which shows toasts
 * and loading, changes the amount limit, or closes the dialog. On success it refreshes the
 * activity-scoped list and detail view models and the logged-in member's points. onStart sizes the
 * window and opens the keyboard on the amount field.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberModifyScoreDialogBinding;
import com.sankuai.erp.retail.business.utils.LengthLimitInputFilter;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.utils.MemberKeyboardUtil;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

/**
 * 改积分弹窗
 */
public class MemberScoreModifyDialog extends BaseDialogFragment {
    /**
     * Checked by every PatchProxy guard in this class; the anonymous handler declares its own
     * copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until onCreateView inflates it, and stays null if that call returns early with no
     * activity.
     */
    public MemberModifyScoreDialogBinding binding = null;
    /**
     * Set only by setDetail and read once in onCreateView, where it is pushed into the view model.
     */
    private MemberDetail mDetail = null;
    private String score;
    /**
     * Assigned in onCreateView; mHandler's showLoading and dismissLoading dereference it, so they
     * work only after the view is created.
     */
    private MemberNetworkRequestUIHandler requestUIHandler;

    /**
     * Receives every command the view model posts to uiActions, through execCommand.
     */
    private MemberModifyScoreViewModel.ModifyHandler mHandler;

    public MemberScoreModifyDialog() {
        // When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the return
        // skips the body; the same guard opens every method here except setDetail.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "590eee1e8d3714f00b3e22b69c1a44fd", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "590eee1e8d3714f00b3e22b69c1a44fd", new Class[0], void.class);
            return;
        }
        // Each callback forwards to this dialog: toasts through BusinessDelegate, loading through
        // requestUIHandler, and success through notifyRechargeSuccess.
        mHandler = new MemberModifyScoreViewModel.ModifyHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void toast(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                        "84af77421c839cb3c1326e1bae863f6c", 4611686018427387904L,
                        new Class[]{String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                            "84af77421c839cb3c1326e1bae863f6c", new Class[]{String.class}, void.class);
                    return;
                }
                BusinessDelegate.shortToast(message);
            }

            @Override
            public void close() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "53a4deb8d16df3d6dd742a69ffa46f83", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "53a4deb8d16df3d6dd742a69ffa46f83", new Class[0], void.class);
                    return;
                }
                MemberScoreModifyDialog.this.close();
            }

            @Override
            public void showLoading() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "2a266e1d3d6413e74b05c80926a69137", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "2a266e1d3d6413e74b05c80926a69137", new Class[0], void.class);
                    return;
                }
                requestUIHandler.showLoading();
            }

            @Override
            public void dismissLoading() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "81042b041f5d720b5e555a2e6f21b7de", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "81042b041f5d720b5e555a2e6f21b7de", new Class[0], void.class);
                    return;
                }
                requestUIHandler.dismissLoading();
            }

            @Override
            public void setAmountMax(int max) {
                if (PatchProxy.isSupport(new Object[]{new Integer(max)}, this, changeQuickRedirect, false,
                        "e06d9d94d4c541553252c8dc8750d6cb", 4611686018427387904L,
                        new Class[]{int.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(max)}, this, changeQuickRedirect, false,
                            "e06d9d94d4c541553252c8dc8750d6cb", new Class[]{int.class}, void.class);
                    return;
                }
                // Re-applies the same decimal filter that onCreateView sets with a cap of 99999,
                // now with the model's cap and still 0 decimal places. For example,
                // setAmountMax(500) limits entry to whole numbers up to 500.
                MemberAppUtil.replaceEditTextDecimalDigits(binding.scoreAmount, 0,
                        max, MemberAppUtil.getString(R.string.member_modify_max));
            }

            @Override
            public void processModifySuccess(MemberAssets assets, String remark) {
                if (PatchProxy.isSupport(new Object[]{assets, remark}, this, changeQuickRedirect, false,
                        "cde9de76fdf7ddbbe1382493b4053e45", 4611686018427387904L,
                        new Class[]{MemberAssets.class, String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{assets, remark}, this, changeQuickRedirect, false,
                            "cde9de76fdf7ddbbe1382493b4053e45", new Class[]{MemberAssets.class, String.class}, void.class);
                    return;
                }
                notifyRechargeSuccess(assets, remark);
            }
        };
    }

    private void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0d629bc7369dd33fc7b1df0eac3de93d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0d629bc7369dd33fc7b1df0eac3de93d", new Class[0], void.class);
            return;
        }
        // The keyboard is hidden before dismissing. dismissAllowingStateLoss lets the dismissal go
        // through even after the fragment's state has been saved, where a plain dismiss would
        // throw.
        hideKeyboard();
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4cddc67778738031edbc933ce0ddb42e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4cddc67778738031edbc933ce0ddb42e", new Class[0], void.class);
            return;
        }
        super.onStart();
        // getDialog() is used without a null check, so onStart relies on the fragment being shown
        // as a dialog.
        Window window = getDialog().getWindow();
        // The -2 passed as height is ViewGroup.LayoutParams.WRAP_CONTENT.
        if (window != null) {
            // 固定宽度，高度自适应
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300), -2);
        }

        // 打开输入窗口
        if (binding != null) {
            // Posting with a 50 ms delay defers the keyboard request to a later turn of the
            // message loop, after onStart returns. The binding check above means no request is
            // posted when onCreateView returned null.
            binding.getRoot().postDelayed(() -> openKeyboardDelayed(), 50L);
        }
    }

    public final void openKeyboardDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b84fd2ed5cc3f5fa903e4d5dab9cfd5c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b84fd2ed5cc3f5fa903e4d5dab9cfd5c", new Class[0], void.class);
            return;
        }
        // Only reached through the post in onStart, which runs only when binding is non-null.
        MemberKeyboardUtil.openKeyboard(getContext(), binding.scoreAmount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "1c2a396dd67f397ad429dd75f3d1fd5f", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "1c2a396dd67f397ad429dd75f3d1fd5f",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // With no activity nothing is inflated, no model is created and binding stays null, which
        // onStart checks for.
        if (getActivity() == null) {
            return null;
        }
        // A click event is logged under this page's generated key each time the view is built.
        LoggerDelegate.writeModelClick(
                MemberAppUtil.generatePageInfoKey(this),
                "b_6n1c7jdg", null, "c_65w1klsc");
        // This must happen before any model command can reach mHandler's loading callbacks.
        requestUIHandler = getNetworkUIHandler();
        binding = MemberModifyScoreDialogBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        //输入框添加长度过滤器
        InputFilter[] filters = {new LengthLimitInputFilter(20)};
        binding.remark.setFilters(filters);
        //积分输入框自定义检测小数位
        MemberAppUtil.replaceEditTextDecimalDigits(binding.scoreAmount, 0,
                99999.0, MemberAppUtil.getString(R.string.member_modify_max));
        // The model is scoped to this fragment, unlike the activity-scoped models used in
        // notifyRechargeSuccess, so it is shared only with this dialog.
        MemberModifyScoreViewModel model = ViewModelProviders.of(this).get(MemberModifyScoreViewModel.class);
        // setDetail must be called before the view is created. Its values reach the model only
        // here, and they are not written to the Bundle, so a recreated dialog keeps the values
        // the model still holds.
        if (mDetail != null || score != null) {
            // Both values are written when either one is set, so a null detail paired with a score
            // overwrites the model's detail with null.
            model.memberDetail.setValue(mDetail);
            model.point.setValue(score);
        }
        // Observers use this fragment as lifecycle owner, so they stop when it is destroyed.
        model.uiActions.observe(this, command -> execCommand(command));
        model.amountStr.observe(this, value -> updateScoreHint(value));
        model.isShowMinus.observe(this, value -> updateScoreFixedText(value));
        model.remark.observe(this, value -> updateRemarkHint(value));
        // The layout reads its bindings from the same model instance that the observers above
        // watch.
        binding.setVm(model);
        return binding.getRoot();
    }

    /**
     * vmCommand分发处理
     *
     * @param command
     */
    private void execCommand(VMCommandLiveData.LiveCommand command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false,
                "403b41420d73483ba80e42a91d1b429b", 4611686018427387904L,
                new Class[]{VMCommandLiveData.LiveCommand.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false,
                    "403b41420d73483ba80e42a91d1b429b", new Class[]{VMCommandLiveData.LiveCommand.class}, void.class);
            return;
        }
        // The command decides which ModifyHandler callback to invoke.
        command.exec(mHandler);
    }

    private void updateScoreHint(String amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, this, changeQuickRedirect, false,
                "b498a7590df5638c6bd7338b1e2773fd", 4611686018427387904L,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{amount}, this, changeQuickRedirect, false,
                    "b498a7590df5638c6bd7338b1e2773fd", new Class[]{String.class}, void.class);
            return;
        }
        // TextUtils.isEmpty treats null as empty, so a cleared or unset amount brings the tip
        // back.
        if (!TextUtils.isEmpty(amount)) {
            //当有值的时候， 去掉hint, 显示正常的editText
            binding.scoreAmount.setHint("");
        } else {
            //没有值的时候显示默认值
            binding.scoreAmount.setHint(MemberAppUtil.getString(R.string.member_modify_amount_tip));
        }
    }

    private void updateScoreFixedText(Boolean isMinus) {
        if (PatchProxy.isSupport(new Object[]{isMinus}, this, changeQuickRedirect, false,
                "5e20015237cb1cdf76642cae948f1f10", 4611686018427387904L,
                new Class[]{Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{isMinus}, this, changeQuickRedirect, false,
                    "5e20015237cb1cdf76642cae948f1f10", new Class[]{Boolean.class}, void.class);
            return;
        }
        // A null value leaves the previous fixed text unchanged. For example, true prefixes the
        // field with "-" and a later false removes it.
        if (isMinus == null) {
            return;
        }
        if (isMinus) {
            //增加额外固定内容
            binding.scoreAmount.setFixedText("-");
        } else {
            //去掉额外内容
            binding.scoreAmount.setFixedText("");
        }
    }

    private void updateRemarkHint(String remark) {
        if (PatchProxy.isSupport(new Object[]{remark}, this, changeQuickRedirect, false,
                "fcde4a2b4a632ca6ab628b44a926f144", 4611686018427387904L,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{remark}, this, changeQuickRedirect, false,
                    "fcde4a2b4a632ca6ab628b44a926f144", new Class[]{String.class}, void.class);
            return;
        }
        // This is the reverse of updateScoreHint: an empty or null remark shows the tip, and any
        // text clears it.
        if (TextUtils.isEmpty(remark)) {
            binding.remark.setHint(MemberAppUtil.getString(R.string.member_modify_sum_tip));
        } else {
            binding.remark.setHint("");
        }
    }

    /**
     * A plain assignment with no guard or validation. Calling it after onCreateView changes only
     * these fields, not the model the view is bound to.
     */
    public void setDetail(MemberDetail detail, String score) {
        mDetail = detail;
        this.score = score;
    }

    /**
     * 修改成功后的业务逻辑(update memberDetail assets and refresh list)
     */
    public void notifyRechargeSuccess(MemberAssets assets, String remark) {
        if (PatchProxy.isSupport(new Object[]{assets, remark}, this, changeQuickRedirect, false,
                "80ec3e4fce88b0936094781b9ada2d8d", 4611686018427387904L,
                new Class[]{MemberAssets.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{assets, remark}, this, changeQuickRedirect, false,
                    "80ec3e4fce88b0936094781b9ada2d8d", new Class[]{MemberAssets.class, String.class}, void.class);
            return;
        }
        // Both models are fetched from the activity with CallbackViewModelFactory.
        // ViewModelProviders returns the instance already stored for that activity, so the list
        // and detail screens see the refresh. The point is stored as text; for example, a
        // getPoint() of 120 becomes "120".
        if (getActivity() != null) {
            //刷新列表
            ViewModelProviders.of(getActivity(), new CallbackViewModelFactory())
                    .get(MemberListViewModel.class)
                    .refreshList();
            //刷新会员详情.
            ViewModelProviders.of(getActivity(), new CallbackViewModelFactory())
                    .get(MemberDetailViewModel.class)
                    .point.setValue(String.valueOf(assets.getPoint()));
        }
        // This runs even when the activity is gone and the two refreshes above were skipped.
        LoginMemberService.get().setMemberPoint(assets.getPoint(), remark);
    }
}
