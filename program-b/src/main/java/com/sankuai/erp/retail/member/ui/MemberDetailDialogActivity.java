/*
 * Shows the logged-in member's details as a fixed-size, dialog-styled activity that the router
 * opens at "/retail/member/detail". onCreate gets a MemberDetailViewModel from
 * CallbackViewModelFactory, attaches a MemberDetailHandler as its click callback and binds the
 * member_detail layout to it. It then seeds the model with the login member's detail, points and
 * member-price switch state from LoginMemberService. The handler turns each click into a dialog, a
 * popup, the bill screen or a finish() call, and logs some clicks through LoggerDelegate. onResume
 * refreshes assets and closes the screen once no member is logged in.
 */
package com.sankuai.erp.retail.member.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberDetailBinding;
import com.sankuai.erp.retail.member.ui.dialog.MemberEditDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberFreezeDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberRechargeDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberScoreModifyDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberUnRegisterDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberUnfreezeDialog;
import com.sankuai.erp.retail.member.ui.widget.MemberDetailOperaPw;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The router annotation maps this path to the activity, so other modules can open it by path
 * rather than by class.
 */
@Route("/retail/member/detail")
public class MemberDetailDialogActivity extends AppCompatActivity {

    /**
     * Passed to every PatchProxy check in the activity, so an installed patch can take over a
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate runs, which is why onResume and handleStatistic check it before use.
     */
    public MemberDetailViewModel viewModel;
    /**
     * Set in onCreate; onStart reads it without a null check and relies on the lifecycle calling
     * onCreate first.
     */
    public MemberDetailBinding binding;

    public MemberDetailDialogActivity() {
        // Unlike the other checks, this branch has no return, so construction carries on whether
        // or not a patch ran.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ba6a722d4047721adb62103ba1e2addb", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ba6a722d4047721adb62103ba1e2addb", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void onResume() {
        // When PatchProxy reports a patch for this method, accessDispatch runs the patch and the
        // return skips the body below; every checked method in both classes follows this pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8109d39f290700a2f1b68b48a0464ff5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8109d39f290700a2f1b68b48a0464ff5", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The refresh is requested before the login check below, so it is still issued when this
        // resume ends up closing the activity.
        if (viewModel != null) {
            viewModel.refreshAssetIfLogin();
        }
        // Closes the dialog when no member is logged in any more, so it never shows a member whose
        // session has ended.
        if (!LoginMemberService.get().isLogin()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a020787d955f995d45e8059b9071869a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a020787d955f995d45e8059b9071869a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        //Model层
        viewModel = ViewModelProviders.of(this,
                new CallbackViewModelFactory()).get(MemberDetailViewModel.class);

        //Controller层
        MemberDetailHandler mHandler = new MemberDetailHandler();
        // The handler is attached before the binding is created, so clicks from the bound layout
        // always find a callback.
        viewModel.setCallback(mHandler);

        // Inflates member_detail as the activity content and returns the generated binding for it.
        binding = DataBindingUtil.setContentView(this, R.layout.member_detail);
        // Without a lifecycle owner, LiveData fields such as point and isSwitchBtnChecked would
        // not push updates into the views.
        binding.setLifecycleOwner(this);

        binding.setVm(viewModel);

        //设置为dialog的风格
        viewModel.setDialogStyle(true);

        // The detail comes from the login session, not from intent extras, so the screen always
        // shows the currently logged-in member.
        viewModel.setNewDetail(LoginMemberService.get().getLoginMemberDetail());
        try {
            // The number is turned into a string by concatenation, e.g. 120 becomes "120"; any
            // exception, such as a null login member, is swallowed and point keeps its previous
            // value.
            viewModel.point.setValue(LoginMemberService.get().getLoginMember().point + "");
        } catch (Exception e) {
            //ignore
        }
        // Forces the bound views to update now instead of on the next frame, so the first drawn
        // frame already holds the member data.
        binding.executePendingBindings();

        //初始化会员价开关状态
        viewModel.isSwitchBtnChecked.setValue(LoginMemberService.get().useMemberPrice());
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f71c457cdf4052f6803631c9998749c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f71c457cdf4052f6803631c9998749c8", new Class[0], Void.TYPE);
            return;
        }
        // Runs on every start and overrides the size set in the layout XML before the next layout
        // pass.
        super.onStart();
        //固定根布局的宽高
        binding.getRoot().getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp_300);
        binding.getRoot().getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_282);
    }

    /**
     * 会员详情的点击处理及充值成功后的回调
     */
    private class MemberDetailHandler implements MemberRechargeDialog.OnRechargeSuccessCallback, MemberDetailViewModel.OnClickHandler {
        /**
         * The inner class's own patch hook, separate from the activity's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public MemberDetailHandler() {
            // As in the activity constructor, there is no return, so construction continues after
            // a dispatched patch.
            if (PatchProxy.isSupport(new Object[]{MemberDetailDialogActivity.this}, this, changeQuickRedirect, false, "4f3753ab1bf18734508a79d0483e34c3", 6917529027641081856L, new Class[]{MemberDetailDialogActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberDetailDialogActivity.this}, this, changeQuickRedirect, false, "4f3753ab1bf18734508a79d0483e34c3", new Class[]{MemberDetailDialogActivity.class}, Void.TYPE);
            }
        }

        /**
         * A failed detail load is ignored here, and this method has no patch check.
         */
        @Override
        public void handleLoadDetailFailed(String message) {
        }

        @Override
        public void handleEdit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "788ded3be656b2f04cf8a3edc3aaf356", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "788ded3be656b2f04cf8a3edc3aaf356", new Class[0], Void.TYPE);
                return;
            }
            // Each dialog uses its class name as the fragment tag.
            new MemberEditDialog().show(getSupportFragmentManager(), "MemberEditDialog");
            // The click is logged after the dialog is shown, with the member id attached by
            // handleStatistic.
            handleStatistic("b_k7lp0ahn");
        }

        @Override
        public void handleFreeze() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8e56254b46599ccbf7e0cab27d4e5f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8e56254b46599ccbf7e0cab27d4e5f0", new Class[0], Void.TYPE);
                return;
            }
            // Unlike edit, freezing logs no statistics.
            new MemberFreezeDialog().show(getSupportFragmentManager(), "MemberFreezeDialog");
        }

        @Override
        public void handleMore(View bindView) {
            if (PatchProxy.isSupport(new Object[]{bindView}, this, changeQuickRedirect, false, "4917c5e132e4f0c7ba6f06dc33f17553", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bindView}, this, changeQuickRedirect, false, "4917c5e132e4f0c7ba6f06dc33f17553", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The popup is anchored to the tapped view and shares the view model, so its menu
            // actions go back through the same callback.
            new MemberDetailOperaPw(bindView, viewModel).show();
        }

        @Override
        public void handleUnRegister() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d61f68802f48e0760dc28b18abe0cfba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d61f68802f48e0760dc28b18abe0cfba", new Class[0], Void.TYPE);
                return;
            }
            // Passes whatever detail the LiveData holds at click time, which is null if none has
            // been set.
            MemberUnRegisterDialog.newInstance(viewModel.memberDetail.getValue()).show(getSupportFragmentManager(), "MemberUnRegisterDialog");
        }

        @Override
        public void handleUnfreeze() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f11954fe33462299a577184d24796cef", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f11954fe33462299a577184d24796cef", new Class[0], Void.TYPE);
                return;
            }
            new MemberUnfreezeDialog().show(getSupportFragmentManager(), "MemberUnfreezeDialog");
        }

        @Override
        public void handleRecharge() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "656ddd9886d2335f3c45186e184c4b22", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "656ddd9886d2335f3c45186e184c4b22", new Class[0], Void.TYPE);
                return;
            }
            MemberRechargeDialog dialog = new MemberRechargeDialog();
            // Registering this handler makes onRechargeSuccess close the detail screen after a
            // successful recharge.
            dialog.setRechargeCallback(this);
            dialog.show(getSupportFragmentManager(), "MemberRechargeDialog");
            // The page key is built from the handler instance, not from the activity.
            LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                    "b_6pm74c2a",
                    null,
                    "c_lxqxyv2o");
        }

        @Override
        public void handleUseMemberPrice(boolean value) {
            if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3da1d6ad64c34d7548758af9cc8df670", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3da1d6ad64c34d7548758af9cc8df670", new Class[]{boolean.class}, Void.TYPE);
                return;
            }
            // The choice is stored in the login service, which onCreate reads back to set the
            // switch; only turning it on is logged.
            LoginMemberService.get().setUserMemberPrice(value);
            if (value) {
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                        "b_09eyxoqy",
                        null,
                        "c_lxqxyv2o");
            }
        }

        @Override
        public void handleGoMemberBill(int type, MemberDetail detail) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type), detail}, this, changeQuickRedirect, false, "46bee009d36a3f134e9e86829e3db27a", 4611686018427387904L, new Class[]{Integer.TYPE, MemberDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(type), detail}, this, changeQuickRedirect, false, "46bee009d36a3f134e9e86829e3db27a", new Class[]{Integer.TYPE, MemberDetail.class}, Void.TYPE);
                return;
            }
            // Type 2 and type 1 log different click ids; any other type logs nothing but still
            // opens the bill screen.
            if (type == 2) {
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                        "b_58lnqg78",
                        null,
                        "c_lxqxyv2o");
            } else if (type == 1) {
                LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                        "b_ll5shhzj",
                        null,
                        "c_lxqxyv2o");
            }
            // The outer activity is passed as the starting context for the bill screen.
            MemberBillActivity.request(type, detail, MemberDetailDialogActivity.this);
        }

        @Override
        public void handleModifyScore(MemberDetail detail, String point) {
            if (PatchProxy.isSupport(new Object[]{detail, point}, this, changeQuickRedirect, false, "04e06fcee8b487f10ad8c33e10a91fd9", 4611686018427387904L, new Class[]{MemberDetail.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{detail, point}, this, changeQuickRedirect, false, "04e06fcee8b487f10ad8c33e10a91fd9", new Class[]{MemberDetail.class, String.class}, Void.TYPE);
                return;
            }
            MemberScoreModifyDialog dialog = new MemberScoreModifyDialog();
            // The detail and points must be set before show(), since the dialog is created with
            // whatever values it holds then.
            dialog.setDetail(detail, point);
            dialog.show(getSupportFragmentManager(), "MemberScoreModifyDialog");
        }

        @Override
        public void handleModifyPassword() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d70ab5bec446772f4a6d61a375cb6c1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d70ab5bec446772f4a6d61a375cb6c1e", new Class[0], Void.TYPE);
                return;
            }
            // The second argument is passed as null.
            MemberSecurityService.get().modifyPassword(getSupportFragmentManager(), null);
            handleStatistic("b_vdeuijfm");
        }

        @Override
        public void onRechargeSuccess() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc119d93df9f1b3640ab7f90ccf18630", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc119d93df9f1b3640ab7f90ccf18630", new Class[0], Void.TYPE);
                return;
            }
            //充值成功后直接关闭会员详情
            finish();
        }

        @Override
        public void handleClose() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60e5312ac471f442ccfbc7b9744f663f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60e5312ac471f442ccfbc7b9744f663f", new Class[0], Void.TYPE);
                return;
            }
            // Closing needs no cleanup here; the next open of the route builds a fresh activity.
            finish();
        }

        /**
         * Logs a click carrying the member id, e.g. customerId 42 gives the custom map {"custom":
         * {"member_id": 42}}, under page id c_mnu1ukmh; it does nothing when the view model or
         * detail is null, and any exception while building the JSON or logging is swallowed.
         */
        private void handleStatistic(String modelId) {
            if (PatchProxy.isSupport(new Object[]{modelId}, this, changeQuickRedirect, false, "ec0b2fd904966f028f8c10bd755c5664", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{modelId}, this, changeQuickRedirect, false, "ec0b2fd904966f028f8c10bd755c5664", new Class[]{String.class}, Void.TYPE);
                return;
            }
            if (viewModel != null) {
                MemberDetail detail = viewModel.memberDetail.getValue();
                if (detail != null) {
                    try {
                        Map<String, Object> customMap = new HashMap<>();
                        JSONObject jObject = new JSONObject();
                        jObject.put("member_id", detail.customerId);
                        customMap.put("custom", jObject);
                        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                                modelId,
                                customMap,
                                "c_mnu1ukmh");
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }
    }
}
