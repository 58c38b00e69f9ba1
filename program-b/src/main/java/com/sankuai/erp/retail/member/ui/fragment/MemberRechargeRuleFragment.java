/*
 * Shows the member recharge rules as a four-column grid. createView gets a view model scoped to
 * the activity and sends its network commands to the fragment's request UI handler. It then binds
 * the view model's rules LiveData to the grid adapter and starts the first load.
 * onClickErrorAction repeats that load. viewModel is set only in createView, so code that can run
 * earlier has to check it for null.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberRechargeRuleAdapter;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRulesBinding;
import com.sankuai.erp.retail.member.ui.GridSpacingItemDecoration;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRuleViewModel;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

public class MemberRechargeRuleFragment extends BaseFragment {
    /**
     * Robust hot-patch hook. In every method, when PatchProxy.isSupport reports a patch for that
     * method, the call goes to the patch; where a return follows, the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until createView runs. It is scoped to the activity, so other fragments of the same
     * activity that ask for MemberRechargeRuleViewModel get this same instance.
     */
    public MemberRechargeRuleViewModel viewModel;

    public MemberRechargeRuleFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aceb7050c084bfb1cd8a54f64175723", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aceb7050c084bfb1cd8a54f64175723", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ae5e2a6b70799f443caaa5492bdca119", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ae5e2a6b70799f443caaa5492bdca119", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Scoping to getActivity() lets the instance and its loaded rules outlive this fragment's
        // view; a new view reuses them.
        viewModel = ViewModelProviders.of(getActivity()).get(MemberRechargeRuleViewModel.class);
        MemberNetworkRequestUIHandler networkRequestUIHandler = getNetworkRequestUIHandler();
        // Each command the view model emits is run against the fragment's network request UI
        // handler, so that handler drives the request's UI. Because the fragment is the lifecycle
        // owner, commands are delivered only while the fragment is at least started.
        viewModel.getNetworkCommands().observe(this, (command) -> {
            if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "3c81a87e2829deb8664a39fd3d9076f8", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "3c81a87e2829deb8664a39fd3d9076f8", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
            } else if (PatchProxy.isSupport(new Object[]{networkRequestUIHandler, command}, null, changeQuickRedirect, true, "4b8f7a8e8760ad66d03582623b252512", 4611686018427387904L, new Class[]{MemberNetworkRequestUIHandler.class, VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{networkRequestUIHandler, command}, null, changeQuickRedirect, true, "4b8f7a8e8760ad66d03582623b252512", new Class[]{MemberNetworkRequestUIHandler.class, VMCommandLiveData.LiveCommand.class}, Void.TYPE);
            } else
                command.exec(networkRequestUIHandler);
        });
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        MemberRechargeRulesBinding binding = MemberRechargeRulesBinding.inflate(inflater, container, false);
        MemberRechargeRuleAdapter adapter = new MemberRechargeRuleAdapter(getActivity());
        binding.memberRechargeRuleList.setAdapter(adapter);
        // The span count of 4 must match the first argument of the item decoration below, or the
        // spacing is worked out for the wrong number of columns.
        binding.memberRechargeRuleList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.memberRechargeRuleList.addItemDecoration(new GridSpacingItemDecoration(4, MemberAppUtil.getResources().getDimensionPixelSize(R.dimen.dp_10), false));
        // Every new rules value replaces the adapter's data through setData. The observer stops
        // when the fragment's lifecycle ends.
        viewModel.rules.observe(this, adapter::setData);
        // Runs each time the view is created, so a recreated view fetches the rules again instead
        // of relying only on cached values.
        viewModel.loadRules();
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {

    }

    /**
     * 点击错误动作时的处理
     */
    @Override
    public void onClickErrorAction() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da4b305d9f4fbedc12e29c98711b1db4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da4b305d9f4fbedc12e29c98711b1db4", new Class[0], Void.TYPE);
            return;
        }
        // The error action can fire before createView has assigned viewModel; without this check
        // the retry would throw.
        if (viewModel != null) {
            viewModel.loadRules();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32e3879529ef8aabc2c0209dabbc5bfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32e3879529ef8aabc2c0209dabbc5bfb", new Class[0], Void.TYPE);
            return;
        }
        // Only delegates to the base class; this fragment has no resume work of its own.
        super.onResume();
    }
}
