/*
 * Shows a prompt from a data-bound layout and sizes its window as a share of the screen.
 * showDialog is the entry point: it ignores a null manager and otherwise shows a new instance,
 * tagged with the class's simple name. onCreateView puts a TipEnableOnlinePayClickListener on the
 * title view and sets the lifecycle owner. onStart then sizes the window and sets how the dialog
 * can be cancelled, and onDismissClick closes it.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.PayGuideBaseBinding;

public class TipEnableOnlinePayDialog extends BaseDialogFragment {
    /**
     * When PatchProxy.isSupport returns true for a method, PatchProxy.accessDispatch runs in its
     * place and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Used as the fragment tag in showDialog. showDialog does not look for an existing fragment
     * under this tag before adding a new one.
     */
    private static final String TAG = TipEnableOnlinePayDialog.class.getSimpleName();

    public TipEnableOnlinePayDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e7bd83018f1329896d1cf532b0a3fd6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e7bd83018f1329896d1cf532b0a3fd6", new Class[0], Void.TYPE);
        }
    }

    public static void showDialog(FragmentManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, patchRedirect, true, "dc8986c6432e50e1dbf585b0ed1e65d4", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager}, null, patchRedirect, true, "dc8986c6432e50e1dbf585b0ed1e65d4", new Class[]{FragmentManager.class}, Void.TYPE);
            return;
        } else if (manager == null) {
            return;
        }
        TipEnableOnlinePayDialog dialog = new TipEnableOnlinePayDialog();
        dialog.show(manager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "8e99516fa4723877ff8cdbc70622d5e7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "8e99516fa4723877ff8cdbc70622d5e7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        PayGuideBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_dialog_tip_enable_online_pay, container, false);
        // Only the title view gets a click listener here, and that listener receives this
        // fragment.
        binding.tvTitle.setOnClickListener(new TipEnableOnlinePayClickListener(this));
        // With a lifecycle owner set, LiveData used in the layout's bindings updates the views
        // while this fragment is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    public final void onDismissClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "db7bdaa4641e4b83e979f40c1bd1d22a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "db7bdaa4641e4b83e979f40c1bd1d22a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Closes through the fragment, so the fragment manager removes the fragment as well as
            // the dialog.
            dismiss();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1fdbd6cfc65901eb91eae21ecbed2025", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1fdbd6cfc65901eb91eae21ecbed2025", new Class[0], Void.TYPE);
            return;
        }
        // DialogFragment.onStart shows the dialog, so the sizing below applies to the window that
        // is already displayed.
        super.onStart();

        // Any exception in this block is swallowed, including one from a null dialog. The dialog
        // then keeps its default size and cancel settings.
        try {
            final Dialog dialog = getDialog();
            final Window window = dialog.getWindow();
            // Without a context or window, both the sizing and the cancel settings are skipped.
            // Past this check the window becomes 65% of the screen width and 90% of its height,
            // with casts that truncate: on a 1366x768 screen that gives 887 by 691 px.
            if (getContext() == null || window == null) {
                return;
            }
            // 按屏幕比例设置宽高
            window.setLayout((int) (0.65 * getContext().getResources().getDisplayMetrics().widthPixels), (int) (0.9 * getContext().getResources().getDisplayMetrics().heightPixels));

            // The back key can cancel the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "5bbc88021d037130916f0ba3ba5002f0", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "5bbc88021d037130916f0ba3ba5002f0", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Only calls super; all of the view setup happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }
}
