/*
 * Hosts the over-stock screens as child fragments inside a container layout and shows a loading
 * dialog on request. It takes StockOverViewModel from the host activity, so other fragments in
 * that activity share the same navigation and events LiveData. Navigation values go to
 * OverStockTextObserver, while the event strings "show_loading" and "dismiss_loading" open or
 * close the dialog. initView posts the warning tag as the first navigation value, and
 * switchFragment replaces the child shown in R.id.fragment_content by tag.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.viewmodel.NonNullObserver;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.BaseFrameBinding;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;

import java.util.Objects;

public class OverStockFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity-scoped model set in onCreate; it stays null until then, which initView checks.
     */
    private StockOverViewModel viewModel;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public OverStockFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4abd8222c19ba63b4b8dd54f31169615",
                               6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4abd8222c19ba63b4b8dd54f31169615",
                                      new Class[0], void.class);
        }
    }

    /**
     * Static forwarders that the events observer in onCreate calls to reach the private dialog
     * methods.
     */
    public static void showLoading(final OverStockFragment fragment) {
        fragment.showLoadingDialog();
    }

    public static void dismissLoading(final OverStockFragment fragment) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, "427a42cd7a5a0ff68bc6726f2e02f35d",
                               4611686018427387904L, new Class[] { Bundle.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                                      "427a42cd7a5a0ff68bc6726f2e02f35d", new Class[] { Bundle.class }, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // requireNonNull throws NullPointerException if the fragment has no activity yet; scoping
        // the model to the activity rather than this fragment is what lets sibling fragments share
        // it.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(StockOverViewModel.class);
        // Both observers are bound to this fragment's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        viewModel.navigation.observe(this, new OverStockTextObserver(this));
        viewModel.events.observe(this, new NonNullObserver<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValue(String value) {
                if (PatchProxy.isSupport(new Object[] { value }, this, changeQuickRedirect, false, "bc965d172c36353f9d7e11976d4d6f32",
                                       4611686018427387904L, new Class[] { String.class }, void.class)) {
                    PatchProxy.accessDispatch(new Object[] { value }, this, changeQuickRedirect, false,
                                              "bc965d172c36353f9d7e11976d4d6f32", new Class[] { String.class }, void.class);
                    return;
                }
                // Any string other than the two cases below is ignored.
                switch (value) {
                    case "show_loading":
                        showLoading(OverStockFragment.this);
                        break;
                    case "dismiss_loading":
                        dismissLoading(OverStockFragment.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { inflater, container, savedInstanceState }, this, changeQuickRedirect, false,
                               "0765d9269a9e22efbe1dbcd40169a383", 4611686018427387904L,
                               new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class)) {
            return (View) PatchProxy
                    .accessDispatch(new Object[] { inflater, container, savedInstanceState }, this, changeQuickRedirect, false,
                                    "0765d9269a9e22efbe1dbcd40169a383",
                                    new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class);
        }
        // attachToRoot is false; the fragment framework attaches the returned root view to the
        // container.
        BaseFrameBinding dataBinding =
                DataBindingUtil.inflate(inflater, R.layout.business_fragment_over_stock_container, container, false);
        // Lets LiveData-bound expressions in the layout update with this fragment's lifecycle.
        dataBinding.setLifecycleOwner(this);
        return dataBinding.getRoot();
    }

    @Override
    public void initView(final View rootView) {
        if (PatchProxy.isSupport(new Object[] { rootView }, this, changeQuickRedirect, false, "abbb636f340880d28dab1913a8fbd3b4",
                               4611686018427387904L, new Class[] { View.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { rootView }, this, changeQuickRedirect, false,
                                      "abbb636f340880d28dab1913a8fbd3b4", new Class[] { View.class }, void.class);
            return;
        }
        // viewModel is null if onCreate has not run; posting the warning tag makes it the starting
        // navigation value once the observer receives it.
        if (viewModel != null) {
            // postValue hands the value to the main thread later, so observers get it after
            // initView returns rather than inside it.
            viewModel.navigation.postValue("over_stock_warning_fragment");
        }
    }

    private void replaceChildFragment(final String fragmentTag) {
        if (PatchProxy.isSupport(new Object[] { fragmentTag }, this, changeQuickRedirect, false, "8a3a465e789ff74817bf78e71b1dce0f",
                               4611686018427387904L, new Class[] { String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { fragmentTag }, this, changeQuickRedirect, false,
                                      "8a3a465e789ff74817bf78e71b1dce0f", new Class[] { String.class }, void.class);
            return;
        }

        // getChildFragmentManager throws IllegalStateException when the fragment is not attached,
        // so calls made while detached return here and change nothing.
        if (!isAdded()) {
            return;
        }

        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            BaseFragment fragment = null;
            // Each call builds a new child instance; the previous child and its state are
            // replaced, not reused.
            switch (fragmentTag) {
                case "over_stock_setting_fragment": {
                    fragment = new OverStockSettingFragment();
                    break;
                }
                case "over_stock_warning_fragment": {
                    fragment = new OverStockWarningFragment();
                    break;
                }
                default: {
                    break;
                }
            }
            // commitAllowingStateLoss avoids an exception when called after the state has been
            // saved, at the cost that this change may be lost when the activity is later restored.
            transaction.replace(R.id.fragment_content, fragment, fragmentTag)
                       .commitAllowingStateLoss();
        } catch (Exception exception) {
            // Failures are only logged with the tag, so callers get no signal that the switch did
            // not happen.
            LogUtils.logError("OverStockFragment", "switchFragment failed: " + fragmentTag, exception);
        }
    }

    private void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22eb716303718d5dca0ea253081e2db2",
                               4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22eb716303718d5dca0ea253081e2db2", new Class[0],
                                      void.class);
            return;
        }
        // Already visible, so it is left alone and repeated show events do not stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        dismissLoadingDialog();
        // Built once with this fragment's context; the user can close it with back or an outside
        // touch, which happens without any dismiss_loading event.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage(getString(R.string.business_load_more));
        }
        // Shown through DialogUtils.showDialogIfActive with the host activity.
        DialogUtils.showDialogIfActive(getActivity(), loadingDialog);
    }

    private void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbac2f1662ca79e2a9b84f2295775e3e",
                               4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbac2f1662ca79e2a9b84f2295775e3e", new Class[0],
                                      void.class);
            return;
        }
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Public entry for changing the child screen; the tags handled are
     * "over_stock_setting_fragment" and "over_stock_warning_fragment".
     */
    public final void switchFragment(final String fragmentTag) {
        replaceChildFragment(fragmentTag);
    }
}
