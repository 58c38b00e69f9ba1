/*
 * Settings screen for the cashier's main mode. onCreate gets a MainModeSettingViewModel and
 * subscribes to two of its LiveData streams. One carries mode indexes, which go into
 * CashierSettings. The other carries action strings, and action_show_category_dialog opens
 * GoodsCategorySelectDialog. createView then binds the same view model to the layout, so it relies
 * on onCreate having already set viewModel.
 */
package com.sankuai.erp.retail.business.cashier.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.NonNullObserver;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.dialog.GoodsCategorySelectDialog;
import com.sankuai.erp.retail.business.cashier.viewmodel.MainModeSettingViewModel;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.databinding.MainModeSettingBinding;

public class MainModeSettingFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and shared by the two observers and the layout binding built in
     * createView.
     */
    private MainModeSettingViewModel viewModel;

    public MainModeSettingFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c84b9c9ee0807dc2a5618e688b73425", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c84b9c9ee0807dc2a5618e688b73425", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "14b450a80cb120b8bf72d814688a3f31", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "14b450a80cb120b8bf72d814688a3f31", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Uses the default ViewModelProvider factory, unlike the odd and category screens, which
        // pass CallbackViewModelFactory2; the instance is keyed to this fragment, so it outlives
        // recreation of the view.
        this.viewModel = ViewModelProviders.of(this).get(MainModeSettingViewModel.class);
        // Observers are bound once per fragment instance here, so recreating the view does not add more.
        // Each emitted mode index is written straight to CashierSettings, so changing the
        // selection saves it at once.
        this.viewModel.modeIndexLive.observe(this, new NonNullObserver<Integer>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onValue(Integer integer) {
                // When a patch is registered for onValue, it runs in place of saving the mode.
                if (PatchProxy.isSupport(new Object[]{integer}, this, quickRedirect, false, "70f27f07494d2adf3012eb963e2bc4c6", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{integer}, this, quickRedirect, false, "70f27f07494d2adf3012eb963e2bc4c6", new Class[]{Integer.class}, Void.TYPE);
                } else {
                    // The emitted Integer is unboxed directly with intValue and stored as the
                    // cashier mode.
                    CashierSettings.getInstance().setCashierMode(integer.intValue());
                }
            }
        });
        // Actions arrive as plain strings; any string other than action_show_category_dialog is
        // ignored.
        this.viewModel.actionLive.observe(this, new NonNullObserver<String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onValue(String action) {
                if (PatchProxy.isSupport(new Object[]{action}, this, quickRedirect, false, "3b9ea271b262c3a81c22de3be4e5d6eb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{action}, this, quickRedirect, false, "3b9ea271b262c3a81c22de3be4e5d6eb", new Class[]{String.class}, Void.TYPE);
                } else if ("action_show_category_dialog".equals(action)) {
                    // Shown through the child fragment manager, so the dialog belongs to this
                    // fragment, and tagged with the dialog class's simple name; each matching
                    // action shows a new dialog instance.
                    new GoodsCategorySelectDialog().show(MainModeSettingFragment.this.getChildFragmentManager(), GoodsCategorySelectDialog.class.getSimpleName());
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b988915ad2f9df84a8afcf80f5cdaa26", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b988915ad2f9df84a8afcf80f5cdaa26", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated without attaching to container; the fragment framework adds the returned root.
        MainModeSettingBinding binding = (MainModeSettingBinding) DataBindingUtil.inflate(inflater, R.layout.business_fragment_cashier_main_mode_setting, container, false);
        binding.setLifecycleOwner(this);
        // viewModel must already be set by onCreate, or the layout is bound to null.
        binding.setViewModel(this.viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ed4a11d01628bab277304a0d897985a5", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ed4a11d01628bab277304a0d897985a5", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Left empty: setup happens in onCreate and createView.
     */
    @Override
    public void initView(View rootView) {
    }
}
