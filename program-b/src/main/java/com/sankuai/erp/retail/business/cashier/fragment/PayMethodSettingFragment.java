/*
 * Settings screen for enabling online pay. It only inflates a data-binding layout and reports a
 * page view. No view model or binding variables are set from this class.
 */
package com.sankuai.erp.retail.business.cashier.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;

public class PayMethodSettingFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayMethodSettingFragment() {
        // When a patch is registered for the constructor, PatchProxy runs it; otherwise the body
        // does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c619b7587ce6ba60bfc4ac1d10786c9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c619b7587ce6ba60bfc4ac1d10786c9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "198f010aca588d436d50a95758690a0d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "198f010aca588d436d50a95758690a0d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Held as a plain ViewDataBinding because no generated binding members are used. The
        // lifecycle owner is still set, so LiveData expressions inside the layout can update.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_cashier_enable_online_pay, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "e5232d4ec16595ddab5d2fcff95e8311", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "e5232d4ec16595ddab5d2fcff95e8311", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reports a view event each time initView runs, keyed by the page info key that
            // AppUtil builds from this fragment, on the same page id the odd settings screen
            // reports under.
            StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "eco_b_g8xitkb1", null, "c_we4ic3n4");
        }
    }
}
