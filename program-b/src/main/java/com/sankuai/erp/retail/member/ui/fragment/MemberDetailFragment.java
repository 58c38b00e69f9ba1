/*
 * Shows one member's details through a data-bound layout and turns the view model's click and load
 * callbacks into dialogs, a popup, a bill screen, toasts and click logs. createView gets the
 * activity-scoped MemberDetailViewModel, gives it a MemberRepo data source and a
 * MemberDetailHandler callback, then binds it to the inflated layout. The handler runs later, when
 * the view model calls it, and reads the fragment's viewModel field, so it depends on createView
 * having run first. Most methods first ask PatchProxy whether a patch is registered for them and,
 * if so, hand the call to that patch.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.databinding.MemberDetailBinding;
import com.sankuai.erp.retail.member.ui.MemberBillActivity;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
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
 * 会员详情Fragment
 */
public class MemberDetailFragment extends BaseFragment {

    /**
     * Patch hook passed to every PatchProxy check in this class; the checks use it to decide
     * whether a patch runs instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in createView and read by the inner handler; it stays null until the first view is
     * created, a case handleStatistic guards against.
     */
    private MemberDetailViewModel viewModel;

    public MemberDetailFragment() {
        // When a patch handles the constructor it is dispatched here, and construction continues
        // afterwards because there is no return.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8bd77c1ca740f6b830152f7dff1d478", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8bd77c1ca740f6b830152f7dff1d478", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // If a patch is registered, its returned View is used and none of the view model or
        // binding setup below runs.
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "19885e5685aa191292edeac0e32cd437", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "19885e5685aa191292edeac0e32cd437", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Scoped to the activity, so every fragment of the same activity that asks for
        // MemberDetailViewModel gets this one instance; CallbackViewModelFactory builds it the
        // first time.
        viewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberDetailViewModel.class);
        // The data source and the callback are set again on each view creation, so each later
        // creation replaces what an earlier view of this fragment installed.
        viewModel.setDataSource(new MemberRepo(this, getNetworkRequestUIHandler()));
        viewModel.setCallback(new MemberDetailHandler());

        // Inflated without attaching to viewGroup; the root is returned to the caller to attach.
        MemberDetailBinding binding = MemberDetailBinding.inflate(layoutInflater, viewGroup, false);

        // Without a lifecycle owner, LiveData fields used in the layout would not push their
        // updates into the bound views.
        binding.setLifecycleOwner(this);
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
    }

    /**
     * Receives the view model's callbacks for clicks and load results; as an inner class it
     * reaches the fragment's viewModel field and its fragment managers.
     */
    private class MemberDetailHandler implements MemberDetailViewModel.OnClickHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        public MemberDetailHandler() {
            if (PatchProxy.isSupport(new Object[]{MemberDetailFragment.this}, this, changeQuickRedirect, false, "f4cdd8aa16423d23d4b32e1d566068ef", 6917529027641081856L, new Class[]{MemberDetailFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberDetailFragment.this}, this, changeQuickRedirect, false, "f4cdd8aa16423d23d4b32e1d566068ef", new Class[]{MemberDetailFragment.class}, Void.TYPE);
            }
        }

        /**
         * Logs a click whose custom JSON carries the current member's customerId as member_id.
         * Nothing is logged when viewModel or its memberDetail value is null, and any exception
         * from building the JSON or writing the log is caught and dropped, so the click that
         * triggered it goes on. The page key is generated from this handler object, not from the
         * fragment.
         */
        private void handleStatistic(String event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "cfe21aabe19cc26022149914897cc006", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "cfe21aabe19cc26022149914897cc006", new Class[]{String.class}, Void.TYPE);
                return;
            }
            if (viewModel != null) {
                MemberDetail detail = viewModel.memberDetail.getValue();
                if (detail != null) {
                    try {
                        Map<String, Object> infoMap = new HashMap<>();
                        JSONObject custom = new JSONObject();
                        custom.put("member_id", detail.customerId);
                        infoMap.put("custom", custom);
                        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), event, infoMap, "c_mnu1ukmh");
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        public void handleUseMemberPrice(boolean useMemberPrice) {
        }

        @Override
        public void handleUnRegister() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "802b5f27adc3227e4d7b0ab5ac616e18", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "802b5f27adc3227e4d7b0ab5ac616e18", new Class[0], Void.TYPE);
                return;
            }
            // Passes the current memberDetail value as it stands, which may be null, and shows the
            // dialog on the child fragment manager, so the dialog belongs to this fragment rather
            // than to its host.
            MemberUnRegisterDialog.newInstance(viewModel.memberDetail.getValue())
                    .show(getChildFragmentManager(), "MemberUnRegisterDialog");
        }

        @Override
        public void handleEdit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37e25559fb1148f9ce9b206a9823e867", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37e25559fb1148f9ce9b206a9823e867", new Class[0], Void.TYPE);
                return;
            }
            // The edit dialog is created with no arguments; the click is then logged with the
            // member id through handleStatistic.
            new MemberEditDialog().show(getFragmentManager(), "MemberEditDialog");
            handleStatistic("b_k7lp0ahn");
        }

        @Override
        public void handleClose() {
        }

        @Override
        public void handleFreeze() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a329a4cbf0e948e14ddf930289ffd303", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a329a4cbf0e948e14ddf930289ffd303", new Class[0], Void.TYPE);
                return;
            }
            // Shown on the fragment's own manager; the click log that follows carries poi_id from
            // BusinessDelegate rather than the member id.
            new MemberFreezeDialog().show(getFragmentManager(), "MemberFreezeDialog");

            Map<String, Object> valLab = new HashMap<>();
            valLab.put("poi_id", BusinessDelegate.poiId());
            LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_ax3sgigh", valLab, "c_65w1klsc");
        }

        @Override
        public void handleUnfreeze() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "882df489f2f20754c321b7de1e29e169", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "882df489f2f20754c321b7de1e29e169", new Class[0], Void.TYPE);
                return;
            }
            // Unlike freeze and recharge, unfreeze writes no click log.
            new MemberUnfreezeDialog().show(getFragmentManager(), "MemberUnfreezeDialog");
        }

        @Override
        public void handleRecharge() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ee5dbd01da7adf0b828e28763aa09c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ee5dbd01da7adf0b828e28763aa09c9", new Class[0], Void.TYPE);
                return;
            }
            // Same pattern as handleFreeze: show the dialog, then log the click with poi_id under
            // its own event key.
            new MemberRechargeDialog().show(getFragmentManager(), "MemberRechargeDialog");

            Map<String, Object> valLab = new HashMap<>();
            valLab.put("poi_id", BusinessDelegate.poiId());
            LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_yk17cua5", valLab, "c_65w1klsc");
        }

        @Override
        public void handleMore(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "26eaff36156910f2bd235f799b261891", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "26eaff36156910f2bd235f799b261891", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The popup is anchored to the tapped view and receives the shared view model
            // instance.
            new MemberDetailOperaPw(view, viewModel).show();
        }

        @Override
        public void handleLoadDetailFailed(String errMsg) {
            if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, "04f6c6e90d080446001b0130b84ea2ba", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{errMsg}, this, changeQuickRedirect, false, "04f6c6e90d080446001b0130b84ea2ba", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // The load error text is shown as a long toast.
            MemberAppUtil.longToast(errMsg);
        }

        @Override
        public void handleGoMemberBill(int type, MemberDetail memberDetail) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), memberDetail}, this, changeQuickRedirect, false, "91ce16f86dee3f1196afdc18eb9bf01c", 4611686018427387904L, new Class[]{Integer.TYPE, MemberDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), memberDetail}, this, changeQuickRedirect, false, "91ce16f86dee3f1196afdc18eb9bf01c", new Class[]{Integer.TYPE, MemberDetail.class}, Void.TYPE);
                return;
            }
            // getContext() is null once the fragment is detached, and in that case the bill screen
            // is not opened.
            if (getContext() != null) {
                MemberBillActivity.request(type, memberDetail, getContext());
            }
        }

        @Override
        public void handleModifyScore(MemberDetail memberDetail, String uuid) {
            if (PatchProxy.isSupport(new Object[]{memberDetail, uuid}, this, changeQuickRedirect, false, "03b04c2e3c8d62db42e2365585b90618", 4611686018427387904L, new Class[]{MemberDetail.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{memberDetail, uuid}, this, changeQuickRedirect, false, "03b04c2e3c8d62db42e2365585b90618", new Class[]{MemberDetail.class, String.class}, Void.TYPE);
                return;
            }
            // The detail and uuid are set on the dialog before show is called.
            MemberScoreModifyDialog memberScoreModifyDialog = new MemberScoreModifyDialog();
            memberScoreModifyDialog.setDetail(memberDetail, uuid);
            memberScoreModifyDialog.show(getFragmentManager(), "MemberScoreModifyDialog");
        }

        @Override
        public void handleModifyPassword() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "839db6ab7fdd3ccc1ee7e426d3a9bcfd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "839db6ab7fdd3ccc1ee7e426d3a9bcfd", new Class[0], Void.TYPE);
                return;
            }
            // Delegates to MemberSecurityService on the child fragment manager with null as the
            // second argument, then logs the click with the member id.
            MemberSecurityService.get().modifyPassword(getChildFragmentManager(), null);
            handleStatistic("b_vdeuijfm");
        }
    }
}
