/*
 * Settings screen for the two odd options, handled in code as type 0 (first row) and type 1
 * (second row). createView inflates and keeps the binding. initView then loads the option labels,
 * gets a CashierOddSettingViewModel, asks it to fetch the current config, and builds the
 * ChooseOddTypePw popup. Tapping a row reports an edit event. If the user holds
 * ADMIN_ODDMENT_SETTING, the tap also marks the row enabled and opens the popup at that row's
 * current value. A value picked in the popup goes to the view model's modifyOddConfig, and closing
 * the popup clears the row's enabled flag.
 */
package com.sankuai.erp.retail.business.cashier.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.viewmodel.CashierOddSettingViewModel;
import com.sankuai.erp.retail.business.databinding.CashierOddSettingBinding;
import com.sankuai.erp.retail.business.ui.pw.ChooseOddTypePw;

import java.util.Arrays;
import java.util.List;

public class CashierOddSettingFragment extends BaseFragment implements CashierOddSettingViewModel.OddSettingCallback, ChooseOddTypePw.OddTypeSelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the static block to this class's simple name and used as the Logger tag.
     */
    private static String logTag;
    private CashierOddSettingBinding binding;
    private CashierOddSettingViewModel viewModel;
    private ChooseOddTypePw oddTypePopup;
    private List<String> oddTypes;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dad45851b0c940ef7cf2310c7d5e88c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dad45851b0c940ef7cf2310c7d5e88c9", new Class[0], Void.TYPE);
        } else {
            logTag = CashierOddSettingFragment.class.getSimpleName();
        }
    }

    public CashierOddSettingFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d506f3a90d85fdba722640aff9aa14e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d506f3a90d85fdba722640aff9aa14e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9fae0cd399cfded1f74aea1b378bd369", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9fae0cd399cfded1f74aea1b378bd369", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Kept in a field because initView and onOddTypeSelected read it after this method
        // returns.
        this.binding = (CashierOddSettingBinding) DataBindingUtil.inflate(inflater, R.layout.business_fragment_cashier_odd_setting, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "c39566f1671503a6d374196612cad098", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "c39566f1671503a6d374196612cad098", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // If createView produced no binding, initView does nothing, and viewModel and oddTypePopup
        // stay null.
        if (this.binding != null) {
            // Popup labels read from a string-array resource; Arrays.asList wraps them in a
            // fixed-size list.
            this.oddTypes = Arrays.asList(AppUtils.getResources2().getStringArray(R.array.business_cashier_setting_odd_type));
            this.viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(CashierOddSettingViewModel.class);
            // The callback is set before fetchOddConfig, so the view model already has it when the
            // fetch starts.
            this.viewModel.setCallback(this);
            this.viewModel.fetchOddConfig();
            this.binding.setViewModel(this.viewModel);
            // With the fragment as lifecycle owner, layout expressions on the view model's
            // LiveData fields update while it is active.
            this.binding.setLifecycleOwner(this);
            // The popup needs a live activity; if the activity is gone, finishing or destroyed, no
            // popup is built and oddTypePopup stays null.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            // Built at most once per fragment instance, anchored first at mIconPrimary, with this
            // fragment as its listener.
            if (this.oddTypePopup == null) {
                this.oddTypePopup = new ChooseOddTypePw(getActivity(), this.binding.mIconPrimary, this);
            }
        }
    }

    @Override
    public void onOddTypeSelected(int oddType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(oddType)}, this, changeQuickRedirect, false, "c59cd885be8502afdde3d9150eaf74cd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(oddType)}, this, changeQuickRedirect, false, "c59cd885be8502afdde3d9150eaf74cd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        String pageKey = AppUtil.generatePageInfoKey(this);
        // Each type reports an edit event under its own key on the same page, and the report comes
        // before the permission check, so users without the permission still produce it.
        if (oddType == 0) {
            StatisticsReporter.reportEdit(pageKey, "b_neru2cea", null, "c_we4ic3n4");
        } else if (oddType == 1) {
            StatisticsReporter.reportEdit(pageKey, "b_f69i0uao", null, "c_we4ic3n4");
        }
        // Without ADMIN_ODDMENT_SETTING, no row is enabled and no popup opens.
        if (PermissionManager.getInstance().checkPermission("ADMIN_ODDMENT_SETTING")) {
            if (oddType == 0) {
                this.viewModel.firstOddEnabled.setValue(true);
                // Needs firstOddValue to hold a non-null Integer for intValue and oddTypePopup to
                // have been built in initView; the popup opens at the current value, anchored at
                // the first row's icon.
                this.oddTypePopup.showOddTypes(this.oddTypes, this.viewModel.firstOddValue.getValue().intValue(), this.binding.mIconPrimary, oddType);
            } else if (oddType == 1) {
                this.viewModel.secondOddEnabled.setValue(true);
                // Same as the first row but reads secondOddValue and anchors at mIconSecondary.
                this.oddTypePopup.showOddTypes(this.oddTypes, this.viewModel.secondOddValue.getValue().intValue(), this.binding.mIconSecondary, oddType);
            }
        }
    }

    @Override
    public void onOddTypeSelected(int type, int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Integer(value)}, this, changeQuickRedirect, false, "3f59a88d572612ee7c2da43959f8807b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Integer(value)}, this, changeQuickRedirect, false, "3f59a88d572612ee7c2da43959f8807b", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The choice is written through Logger.logError under logTag before the view model is
        // called.
        Logger.logError(logTag, "choose: " + type + " position: " + value);
        this.viewModel.modifyOddConfig(type, value);
    }

    @Override
    public void onOddTypeDismissed(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "a08095519ad2b05e2e98e5ac3d0644e4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "a08095519ad2b05e2e98e5ac3d0644e4", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (type == 0) {
            this.viewModel.firstOddEnabled.setValue(false);
        } else if (type == 1) {
            this.viewModel.secondOddEnabled.setValue(false);
        }
    }
}
