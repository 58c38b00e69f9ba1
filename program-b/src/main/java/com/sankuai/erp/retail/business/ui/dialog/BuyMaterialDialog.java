/*
 * Shows a dialog for buying consumables, built from a data-binding layout, that reports a page
 * view each time it starts and a click event before it closes. Every method first asks PatchProxy
 * whether patchRedirect takes over the call; when it does, the dispatched code runs instead and
 * the rest of the method is skipped. A touch outside closes the dialog, and so does onCloseClick,
 * which reports the click and then dismisses.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.DialogBaseBinding;

/**
 * 购买耗材弹框
 */
public class BuyMaterialDialog extends KeyAwareDialog {
    /**
     * Static redirect hook read by the PatchProxy check at the top of each method in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    public BuyMaterialDialog(Context context) {
        super(context);
        // The patch check can only come after super(context), because Java requires the superclass
        // constructor call to be the first statement.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f53ae6af8bda90eda63bb701a6ae3d9b", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f53ae6af8bda90eda63bb701a6ae3d9b", new Class[]{Context.class}, void.class);
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "0240ddfb7ac31c2c4e18e2cb3b09b179", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "0240ddfb7ac31c2c4e18e2cb3b09b179", new Class[]{Bundle.class}, void.class);
            return;
        }

        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToParent false, because the root becomes the
        // dialog's whole content view on the next line rather than joining an existing hierarchy.
        DialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_buy_material, null, false);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        // Hands this dialog to the binding so expressions in the layout can reach its public
        // methods.
        binding.setDialog(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dcf7d93d9c2c74a220cea3b37001cc7f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dcf7d93d9c2c74a220cea3b37001cc7f", new Class[0], void.class);
            return;
        }

        super.onStart();
        // All three calls use the same generated page key, so the page info and the default
        // channel are registered for that key before the page view is reported under it.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_vse3vmrc");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
        StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_vse3vmrc", null);
    }

    public void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e93b8cf5aa7db7f77006b33e1b5c632e", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e93b8cf5aa7db7f77006b33e1b5c632e", new Class[]{View.class}, void.class);
            return;
        }

        // The click is reported under the same page id as the page view in onStart, and before
        // super.dismiss(), so it is sent while the dialog is still showing.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_prie4je8", null, "c_vse3vmrc");
        super.dismiss();
    }
}
