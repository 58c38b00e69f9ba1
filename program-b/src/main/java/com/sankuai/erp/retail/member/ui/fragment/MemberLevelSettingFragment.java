/*
 * Builds the member-level settings screen, a four-column grid of levels fed by the activity-scoped
 * MemberLevelSettingViewModel. createView hands the view model a MemberRepo, wires the grid
 * adapter to the view model's levels LiveData, and then asks it to load data, so results that
 * arrive later reach the adapter. Methods with a PatchProxy check defer to a patch when one is
 * registered.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberLevelAdapter;
import com.sankuai.erp.retail.member.databinding.MemberLevelSettingBinding;
import com.sankuai.erp.retail.member.ui.GridSpacingItemDecoration;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelSettingViewModel;

import java.util.List;

/**
 * 会员等级啊Fragment
 */
public class MemberLevelSettingFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberLevelSettingFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6be128a33f3fe0075165d8bfb79737c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6be128a33f3fe0075165d8bfb79737c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "2a968c24349999d18f35f7b2d775659f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "2a968c24349999d18f35f7b2d775659f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        // Uses the default provider factory with activity scope, so the same view model, and the
        // levels it holds, outlive recreation of this fragment's view within that activity.
        MemberLevelSettingViewModel viewModel = ViewModelProviders.of(getActivity()).get(MemberLevelSettingViewModel.class);
        viewModel.setRepo(new MemberRepo(this, getNetworkRequestUIHandler()));

        MemberLevelSettingBinding binding = MemberLevelSettingBinding.inflate(layoutInflater, viewGroup, false);
        // The span count of 4 must match the 4 given to GridSpacingItemDecoration, which spaces
        // the items by the dp_10 dimension in pixels.
        MemberLevelAdapter memberLevelAdapter = new MemberLevelAdapter(getActivity());
        binding.memberLevelList.setAdapter(memberLevelAdapter);
        binding.memberLevelList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.memberLevelList.addItemDecoration(new GridSpacingItemDecoration(4, MemberAppUtil.getResources().getDimensionPixelSize(R.dimen.dp_10), false));

        MutableLiveData<List<MemberLevel>> levels = viewModel.levels;
        // Each new levels list is handed to the adapter's setData; the observer is tied to this
        // fragment's lifecycle and is registered before loadData starts.
        levels.observe(this, memberLevelAdapter::setData);

        // Runs on every createView, so each recreated view loads the levels again.
        viewModel.loadData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21bd48ae69d8fc3a9558d64d41e58fa5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21bd48ae69d8fc3a9558d64d41e58fa5", new Class[0], Void.TYPE);
            return;
        }
        // Only forwards to super unless a patch replaces this method.
        super.onResume();
    }

    @Override
    public void initView(View view) {
    }
}
