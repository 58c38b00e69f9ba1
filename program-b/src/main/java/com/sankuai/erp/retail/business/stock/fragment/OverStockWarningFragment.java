/*
 * Runs the over-stock warning list, which shows a paged list of StockHoardingAlarm rows with a
 * help icon and a clear-all dialog. The rows come from the activity-scoped StockOverViewModel, the
 * same instance any other fragment in that activity gets. onCreate builds the StockCartAdapter and
 * subscribes it and an event observer to the view model, then createView inflates the data-bound
 * layout. initView adds scroll paging and the help click, then asks viewModel.alarmPaginator for
 * the first page. Deleting one tapped alarm or all of them is passed to the paginator, and this
 * fragment only relays events and clicks.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.NonNullObserver;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.StockOverviewBinding;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;
import com.sankuai.erp.retail.business.stock.StockUtils;
import com.sankuai.erp.retail.business.stock.adapter.StockCartAdapter;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarm;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.util.Objects;

/**
 * Implements StockHoardingAlarmListener, so a tapped alarm row arrives in onAlarmClick with its
 * position.
 */
public class OverStockWarningFragment extends BaseFragment implements StockCartAdapter.StockHoardingAlarmListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Stays null until createView runs, and the event handler checks it before reading the list.
     */
    private StockOverviewBinding binding;
    private StockOverViewModel viewModel;
    private StockCartAdapter adapter;

    public OverStockWarningFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1d3a72d40b61d57a7f60281ce82d9cd4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1d3a72d40b61d57a7f60281ce82d9cd4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "52dacfda114e17c35e7816a0d3b1cd96", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "52dacfda114e17c35e7816a0d3b1cd96", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        adapter = new StockCartAdapter();
        adapter.setListener(this);

        // Scoped to the activity, so the alarms, events and paginators here are shared with other
        // fragments of that activity. requireNonNull throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(StockOverViewModel.class);
        // Each new alarms list replaces the adapter's rows while this fragment is at least
        // started.
        viewModel.alarms.observe(this, adapter::setAlarms);
        viewModel.events.observe(this, new NonNullObserver<String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onValue(String event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "45766ebf96c4171ec4a8c15e193df06a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "45766ebf96c4171ec4a8c15e193df06a", new Class[]{String.class}, Void.TYPE);
                    return;
                }

                // events is the same LiveData the settings fragment observes when both share an
                // activity. Strings meant for that screen reach this switch and fall to default.
                switch (event) {
                    case "show_delete_all_warning_dialog":
                        showDeleteAllDialog();
                        break;
                    case "check_if_load_more_warning_goods":
                        // Loads another page without a scroll when the last alarm row is already
                        // visible. It is skipped if the view is not built yet.
                        if (binding != null && StockUtils.isLastItemVisible(binding.recyclerView)) {
                            viewModel.alarmPaginator.loadNextAlarmPage();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, "d294a91a20ad33122d9b4a9ed7dcf33b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, "d294a91a20ad33122d9b4a9ed7dcf33b", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        // attachToParent is false because the fragment machinery attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_over_stock_warning, container, false);
        // The fragment as lifecycle owner keeps LiveData-driven binding expressions in the layout
        // up to date.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "8e1368d729bc9a5bfc9b8c9abd72f1c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "8e1368d729bc9a5bfc9b8c9abd72f1c4", new Class[]{View.class}, Void.TYPE);
            return;
        }

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, "2ad80dc559c02c54b56b721b77f7aeb7", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, "2ad80dc559c02c54b56b721b77f7aeb7", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Only checks once scrolling settles, and only requests a page when the last row
                // is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && StockUtils.isLastItemVisible(recyclerView)) {
                    viewModel.alarmPaginator.loadNextAlarmPage();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        view.findViewById(R.id.iv_stock_over_stock_ask).setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "3d8955ac7aa6456097bc06a89f5f4580", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "3d8955ac7aa6456097bc06a89f5f4580", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Ignores the click once this fragment has no view, so no guide is shown for a
                // screen that is gone.
                if (OverStockWarningFragment.this.getView() == null) {
                    return;
                }
                // Passes the tapped help icon to the guide manager.
                NoviceGuideViewManager.getInstance().showGuide(v);
            }
        });
        // The first page is requested only after the scroll and help listeners are in place.
        viewModel.alarmPaginator.reloadAlarms();
    }

    /**
     * 预警列表项被点击
     */
    @Override
    public void onAlarmClick(StockHoardingAlarm alarm, int position) {
        if (PatchProxy.isSupport(new Object[]{alarm, new Integer(position)}, this, redirect, false, "57830b808b4b33e76080dcecfd3d9928", 4611686018427387904L, new Class[]{StockHoardingAlarm.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{alarm, new Integer(position)}, this, redirect, false, "57830b808b4b33e76080dcecfd3d9928", new Class[]{StockHoardingAlarm.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // A tap deletes the alarm at once, with no confirmation dialog. The adapter position is
        // passed along with it.
        viewModel.alarmPaginator.deleteAlarm(alarm, position);
    }

    /**
     * 删除所有预警
     */
    private void showDeleteAllDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b7ad11808d4562b5b4ab1c687dd9c1fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b7ad11808d4562b5b4ab1c687dd9c1fc", new Class[0], Void.TYPE);
            return;
        }

        // getActivity() is passed to build, so nothing is shown once the fragment is detached or
        // its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The left button cancels and the right button confirms. Touching outside the dialog
        // closes it without deleting.
        BusinessDialog.create(1)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.business_stock_clear_all_noti))
                .setLeftText(getString(R.string.business_dlg_cancel))
                .setLeftListener(OverStockWarningFragment::dismissDialog)
                .setRightText(getString(R.string.business_dlg_confirm))
                .setRightListener(this::onDeleteAllConfirmed)
                .build(getActivity());
    }

    /**
     * Static because it only dismisses the dialog, so the PatchProxy check passes a null target
     * with its static flag set.
     */
    public static final void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, redirect, true, "1b9ab773c7f0c9177615b589eb793152", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, redirect, true, "1b9ab773c7f0c9177615b589eb793152", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
    }

    public final void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "7ab968f74761d78d92faeca39dd8e09b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "7ab968f74761d78d92faeca39dd8e09b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // The dialog closes first. hasAlarms is null-checked before unboxing, so null or false
        // leaves the list alone and only true calls deleteAllAlarms.
        dialog.dismiss();
        if (viewModel != null && viewModel.hasAlarms.getValue() != null && viewModel.hasAlarms.getValue()) {
            viewModel.alarmPaginator.deleteAllAlarms();
        }
    }
}
