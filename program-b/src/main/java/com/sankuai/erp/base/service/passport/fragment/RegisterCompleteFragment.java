/*
 * Shows the registration-complete screen. createView inflates a data-bound layout, reports a page
 * view, obtains a RegisterCompleteViewModel through the callback factory and registers this
 * fragment as that model's callback. When the view is initialised, a user who holds a token
 * triggers completeRegistration; otherwise the completing flag is posted as true. navigateHome,
 * reached through the callback interface, reports a click, then either logs out or starts login
 * depending on the token, and finishes the host activity. initView dereferences the viewModel
 * field, so it relies on createView having assigned it first.
 */
package com.sankuai.erp.base.service.passport.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.databinding.RegisterCompleteBinding;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.viewmodel.RegisterCompleteViewModel;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;

/**
 * 注册完成
 */

public class RegisterCompleteFragment extends BaseFragment implements RegisterCompleteViewModel.RegisterCompleteCallback {

    /**
     * viewModel
     */
    public RegisterCompleteViewModel viewModel;

    /**
     * 创建视图
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RegisterCompleteBinding binding = RegisterCompleteBinding.inflate(inflater, container, false);
        // Lets LiveData values bound in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        trackPageView();
        viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(RegisterCompleteViewModel.class);
        viewModel.setCallback(this);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    private void trackPageView() {
        // The same page key is registered against the activity and then reported as a page view
        // for this fragment.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(getActivity()), "c_eco_xci3cz0z");
        StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_eco_xci3cz0z", null);
    }

    @Override
    public void onBackPressed() {
        // Records the back-click event, then keeps the default back behaviour.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_z21rqhwe_mc", null, "c_eco_xci3cz0z");
        super.onBackPressed();
    }

    /**
     * 初始化view信息
     */
    @Override
    public void initView(View view) {
        if (PassportManager.hasToken()) {
            viewModel.completeRegistration(getContext());
        } else {
            // postValue queues the update to the main thread rather than setting it synchronously.
            viewModel.completing.postValue(true);
        }
    }

    @Override
    public void navigateHome() {
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_hn1rkxwt_mc", null, "c_eco_xci3cz0z");
        // With a token, the session is reset and logged out; without one, the login flow is
        // started instead.
        if (PassportManager.hasToken()) {
            PassportManager.reset();
            PassportManager.logout();
        } else {
            PassportManager.startLogin(getActivity());
        }
        // getActivity can return null once the fragment is detached, so finishing is guarded.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
