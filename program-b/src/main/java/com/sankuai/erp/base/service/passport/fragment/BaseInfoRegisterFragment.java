/*
 * Collects phone, SMS code and password for the first registration step through a data-bound view
 * model, and forwards the view model's send-code and submit callbacks to a register presenter.
 * createView must run before either callback, because it creates both the presenter and the view
 * model that they read. The presenter reports back through the inner RegisterCallback. A sent code
 * starts the view model's countdown and a failure shows a toast. A success clears the local
 * session, hands a RegisterUser to PassportManager and replaces this screen with
 * PoiInfoRegisterFragment in the register container.
 */
package com.sankuai.erp.base.service.passport.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.component.register.RegisterPresenter;
import com.meituan.epassport.component.register.RegisterView;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.databinding.RegisterBaseInfoBinding;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.RegisterUser;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.viewmodel.BaseInfoViewModel;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;

public class BaseInfoRegisterFragment extends BaseFragment implements BaseInfoViewModel.BaseInfoCallback {
    /**
     * Scoped to this fragment through ViewModelProviders, so the same instance survives
     * configuration changes while the fragment's ViewModelStore lives; it also calls back into
     * this fragment.
     */
    private BaseInfoViewModel viewModel;
    private RegisterPresenter registerPresenter;

    @Override
    public void initView(View rootView) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is built before the view model, and its callback reads viewModel only when
        // a result arrives, by which time createView has set it.
        registerPresenter = new RegisterPresenter(new RegisterCallback());

        reportPageView();

        // attachToRoot is false because the root is returned to the caller, which attaches it.
        RegisterBaseInfoBinding binding = RegisterBaseInfoBinding.inflate(inflater, container, false);
        // Gives the binding a lifecycle, so LiveData values bound in the layout refresh the views
        // as they change.
        binding.setLifecycleOwner(this);
        viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2())
                .get(BaseInfoViewModel.class);
        viewModel.setCallback(this);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    private void reportPageView() {
        //统计注册页面
        com.meituan.android.common.statistics.Statistics.addPageInfo(AppUtil.generatePageInfoKey(getActivity()), "c_tygi7qze");
        StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_tygi7qze", null);

    }

    @Override
    public void onSendCode(String phone) {
        StatisticsReporter.reportClick(
                AppUtil.generatePageInfoKey(this),
                "b_eco_9zyc390b_mc",
                null,
                "c_eco_0me07ko8"
        );

        registerPresenter.sendSmsCode(viewModel.phone.getValue());
    }

    @Override
    public void onSubmitted() {
        StatisticsReporter.reportClick(
                AppUtil.generatePageInfoKey(this),
                "b_eco_rg1w9wob_mc",
                null,
                "c_eco_0me07ko8"
        );

        // Sends the current LiveData values; a field that was never set is passed as null.
        registerPresenter.register(
                viewModel.phone.getValue(),
                viewModel.smsCode.getValue(),
                viewModel.password.getValue()
        );
    }

    /**
     * Receives the presenter's results; the loading and controller-view hooks are left empty, so
     * this screen shows no progress UI of its own.
     */
    private class RegisterCallback implements RegisterView {
        @Override
        public void showLoading() {

        }

        @Override
        public void dismissLoading() {

        }

        @Override
        public int mode() {
            return 0;
        }

        @Override
        public void onPostSuccess(Object res) {
            // The success payload is cast to User, so any other type would throw
            // ClassCastException here.
            onUserLoaded((User) res);
        }

        @Override
        public void onPostFailure(EpassportException ex) {
            UiUtils.showToastLong(ex.getShowMessage());
        }

        @Override
        public void onSmsCodeSent() {
            // The countdown starts only once the presenter confirms the code was sent, not when
            // the button is tapped.
            viewModel.startCountdown(60, 1000);
        }

        @Override
        public void addControllerView(View view) {
            //ignore
        }

        @Override
        public FragmentManager getOwnerFragmentManager() {
            // getFragmentManager returns null while the fragment is detached, and onUserLoaded
            // skips the screen switch in that case.
            return getFragmentManager();
        }

        @Override
        public FragmentActivity getActivity() {
            // Qualified with the outer class because this inner method has the same name and would
            // otherwise call itself.
            return BaseInfoRegisterFragment.this.getActivity();
        }

        public void onUserLoaded(User user) {
            //login success
            PassportManager.clearLocalSession();
            RegisterUser registerUser = new RegisterUser();
            registerUser.token = user.getAccessToken();
            registerUser.account = user.getLogin();
            // The password comes from the form's view model; the token, login and part key come
            // from the server's User.
            registerUser.pwd = viewModel.password.getValue();
            registerUser.tenantNo = user.getPartKey();
            PassportManager.submitRegistration(registerUser);

            FragmentManager fragmentManager = getOwnerFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            // commitAllowingStateLoss lets the switch go through even after the host has saved its
            // state, though the change may then be lost on restore.
            fragmentManager.beginTransaction()
                    .replace(R.id.register_fragment_container, new PoiInfoRegisterFragment())
                    .commitAllowingStateLoss();
        }
    }
}
