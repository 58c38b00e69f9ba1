/*
 * A member list screen: it inflates a data-bound list, wires a MemberListAdapter to it, and binds
 * both to a MemberListViewModel kept at activity scope. The fragment registers itself as that view
 * model's OnClickHandler, so the view model's actions come back here as handle* calls: add,
 * search, import, loading start and end, and detail refresh. createView must run before initView
 * and the handlers, because it creates mViewModel and mAdapter. Search swaps this fragment for the
 * search fragment in the same manager, after first clearing the shared MemberDetailViewModel.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberListAdapter;
import com.sankuai.erp.retail.member.databinding.MemberListBinding;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.ui.dialog.MemberAddDialog;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

import java.util.HashMap;
import java.util.Map;

public class MemberListFragment extends BaseFragment implements MemberListViewModel.OnClickHandler {

    /**
     * Static hook passed to every PatchProxy check in this class, so PatchProxy can decide per
     * method whether a replacement body should run instead of the one written here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in createView and null before it; handlerRefreshDetail checks for null because the
     * view model may call back before or without a created view.
     */
    private MemberListAdapter mAdapter;

    /**
     * Activity-scoped, so any fragment of the same activity that asks
     * ViewModelProviders.of(getActivity()) for MemberListViewModel gets this same instance and
     * sees the same members and selection.
     */
    private MemberListViewModel mViewModel;

    public MemberListFragment() {
        // When PatchProxy reports a replacement for this constructor, it runs through
        // accessDispatch; with nothing after it, the constructor body is empty either way.
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "a6828f15ae56d655fc5aa185d5ba0c62",
                6917529027641081856L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "a6828f15ae56d655fc5aa185d5ba0c62",
                    new Class[]{},
                    void.class);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a replacement is registered, its View is returned as is and none of the binding,
        // adapter or observer setup below takes place.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                "afe0061be9529ff3875a774f1a410829",
                4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    false,
                    "afe0061be9529ff3875a774f1a410829",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself; attaching here too would add it twice.
        MemberListBinding binding = MemberListBinding.inflate(inflater, container, false);
        // Without a lifecycle owner, LiveData expressions in the layout would not update the bound
        // views.
        binding.setLifecycleOwner(this);
        // The fragment is passed to the adapter in its role as the OnClickHandler.
        mAdapter = new MemberListAdapter(getActivity(), this);
        binding.memberList.setAdapter(mAdapter);
        // Both animations are turned off, so each submitList diff or selection change redraws rows
        // at once instead of animating them.
        binding.memberList.setAnimation(null);
        binding.memberList.setItemAnimator(null);
        // CallbackViewModelFactory builds the instance the first time the activity asks for it.
        // Later calls from this or other fragments return the stored one.
        mViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberListViewModel.class);
        // setCallback runs on every view creation, so the activity-scoped view model always calls
        // back into the fragment whose view was created last.
        mViewModel.setCallback(this);
        // Each new members list is diffed by the adapter through submitList. Observing with the
        // fragment as owner stops delivery once the fragment is no longer active.
        mViewModel.members.observe(this, mAdapter::submitList);
        // The selection is copied into the adapter's own LiveData, so rows can highlight the
        // selected member without reading the view model directly.
        mViewModel.selectedId.observe(this, selectedId -> mAdapter.selectedId.setValue(selectedId));
        // Lets layout expressions read view model state and call its click methods, which end in
        // the handle* methods below.
        binding.setVm(mViewModel);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view},
                this,
                changeQuickRedirect,
                false,
                "1014adfde2a982b38f12bb869f222dbf",
                4611686018427387904L,
                new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view},
                    this,
                    changeQuickRedirect,
                    false,
                    "1014adfde2a982b38f12bb869f222dbf",
                    new Class[]{View.class},
                    void.class);
            return;
        }
        // Relies on mViewModel from createView; calling this before createView would throw a
        // NullPointerException.
        mViewModel.loadSummaryData();
    }

    /**
     * 新建会员
     */
    @Override
    public void handleAddMember() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "a5c49a15ba4cf498055351a4e52eb60e",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "a5c49a15ba4cf498055351a4e52eb60e",
                    new Class[]{},
                    void.class);
            return;
        }
        // getFragmentManager returns null while the fragment is detached; in that case no dialog
        // or toast is shown.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // The add dialog opens only when the security rule check passes; otherwise a toast
            // explains that the rule is unavailable.
            if (MemberSecurityService.get().verifyRuleAvailable()) {
                new MemberAddDialog().show(manager, "MemberAddDialog");
            } else {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_error_rule_unvailable));
            }
        }

        // The click is logged with the current poi_id even when the manager was null or the rule
        // check failed.
        Map<String, Object> addPhoneMap = new HashMap<>();
        addPhoneMap.put("poi_id", BusinessDelegate.poiId());
        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_ym45kikl", addPhoneMap, "c_65w1klsc");
    }

    @Override
    public void handleSearch() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "999399b0763ac39b3fa7c0a4b0da756c",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "999399b0763ac39b3fa7c0a4b0da756c",
                    new Class[]{},
                    void.class);
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            //清除详情
            ViewModelProviders.of(getActivity()).get(MemberDetailViewModel.class).setNewDetail(new MemberDetail());
            // The search fragment must already exist under this id in the same manager. A single
            // transaction shows it and hides this list, so the list keeps its state for when it is
            // shown again.
            Fragment search = manager.findFragmentById(R.id.member_search_fragment);
            manager.beginTransaction()
                    .show(search)
                    .hide(this)
                    .commit();
        }
    }

    @Override
    public void handleImport() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "27bc33259521efdaf8587460cc252792",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "27bc33259521efdaf8587460cc252792",
                    new Class[]{},
                    void.class);
            return;
        }
        // Opening the import dialog is left entirely to BusinessDelegate, which receives the
        // current manager as is.
        BusinessDelegate.showImportDialog(getFragmentManager());

    }

    @Override
    public void handleLoading() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "81c21aae67302d9b11af1f10fc58d14f",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "81c21aae67302d9b11af1f10fc58d14f",
                    new Class[]{},
                    void.class);
            return;
        }
        // Paired with handleLoadingFinish: the view model signals the start of a load here and its
        // end there.
        showLoading();
    }

    @Override
    public void handleLoadingFinish() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "b0336192e5ab4cd243898447a6557761",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "b0336192e5ab4cd243898447a6557761",
                    new Class[]{},
                    void.class);
            return;
        }
        // Switches the BaseFragment display back from the loading state to the inflated content.
        showContent();
    }

    @Override
    public void handlerRefreshDetail() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "288201965a13710c9ac6ede1e782dfda",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "288201965a13710c9ac6ede1e782dfda",
                    new Class[]{},
                    void.class);
            return;
        }
        if (mAdapter != null) {
            // Redraws detail-dependent rows after the view model reports a change in the current
            // member's detail.
            mAdapter.refreshDetail();
        }
    }
}
