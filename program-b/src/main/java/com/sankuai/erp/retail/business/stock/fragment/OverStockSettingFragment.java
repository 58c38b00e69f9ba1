/*
 * Runs the over-stock rules screen, which shows a paged list of StockHoardingRule rows plus the
 * Boolean busy value mirrored into the stored over_stock_warning_enable flag. onCreate builds the
 * adapter and links it and this fragment's observers to the activity-scoped StockOverViewModel.
 * createView then inflates the data-bound layout, and initView requests the first page and adds
 * paging on scroll, so the three must run in that order. String events posted on viewModel.events
 * open the add or clear-all dialogs or ask for another page. Every rule added, edited or deleted
 * in a dialog is passed to viewModel.rulePaginator rather than changed in the list here.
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

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.NonNullObserver;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.StockOverBinding;
import com.sankuai.erp.retail.business.stock.StockUtils;
import com.sankuai.erp.retail.business.stock.adapter.OverStockAdapter;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;
import com.sankuai.erp.retail.business.stock.data.StockSpHelper;
import com.sankuai.erp.retail.business.stock.ui.AddEditOverStockDialog;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter's StockHoardingRuleListener, so a tapped row arrives in onRuleClick with
 * its adapter position.
 */
public class OverStockSettingFragment extends BaseFragment implements OverStockAdapter.StockHoardingRuleListener {
    /**
     * Static hook read by each PatchProxy.isSupport check in this class. When a check succeeds,
     * the call goes through PatchProxy.accessDispatch, and in methods that return right after it
     * the body below is skipped.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Stays null until createView runs, which is why the event handler checks it before touching
     * the list.
     */
    public StockOverBinding binding;
    private StockOverViewModel viewModel;
    private OverStockAdapter adapter;

    public OverStockSettingFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d762e3ca7e13ef4c9e529261e9786513", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d762e3ca7e13ef4c9e529261e9786513", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "004194dacda14818e271b7bc04151954", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "004194dacda14818e271b7bc04151954", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than createView, so a recreated view reattaches this same
        // adapter and keeps the rows it already holds.
        adapter = new OverStockAdapter();
        adapter.setListener(this);

        // Scoped to the activity, so any other fragment in that activity that asks for
        // StockOverViewModel gets this same instance. requireNonNull throws if the fragment is not
        // attached.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(StockOverViewModel.class);
        // Every new rules list is handed to the adapter while this fragment is at least started.
        viewModel.rules.observe(this, adapter::setRules);
        // Seeding busy from the stored flag before observing means the observer's first delivery
        // matches the flag. For example, stored false gives busy false, the comparison finds them
        // equal, and nothing is written or reported.
        viewModel.busy.setValue(StockSpHelper.getInstance().getBoolean("over_stock_warning_enable", true));
        viewModel.busy.observe(this, new NonNullObserver<Boolean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onValue(Boolean busy) {
                if (PatchProxy.isSupport(new Object[]{busy}, this, quickRedirect, false, "cb8d9eacbbf88629db5dffe4fc69257f", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{busy}, this, quickRedirect, false, "cb8d9eacbbf88629db5dffe4fc69257f", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                // A later change is persisted once. For example, with stored true and busy set to
                // false, false is written and one click statistic is reported, and setting false
                // again then finds them equal and does nothing. Reading the flag here uses the
                // same default of true as the seed.
                boolean enable = StockSpHelper.getInstance().getBoolean("over_stock_warning_enable", true);
                if (busy != enable) { // enable changed
                    StockSpHelper.getInstance().putBoolean("over_stock_warning_enable", busy);
                    StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(OverStockSettingFragment.this), "b_pepocza1", null, "c_y5flqv8a");
                }

            }
        });
        viewModel.events.observe(this, new NonNullObserver<String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onValue(String event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "420701993f72ab2aab0383687cc4e19d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "420701993f72ab2aab0383687cc4e19d", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Event strings this screen does not know fall to default and are ignored.
                switch (event) {
                    case "show_add_rule_dialog":
                        showAddRuleDialog();
                        break;
                    case "show_delete_all_rules_dialog":
                        showClearAllDialog();
                        break;
                    case "check_if_load_more_rules":
                        // Lets the view model ask for another page without a scroll, for instance
                        // when the rows loaded so far leave the last one already on screen. The
                        // null check covers events that arrive before the view exists.
                        if (binding != null && StockUtils.isLastItemVisible(binding.recyclerView)) {
                            viewModel.rulePaginator.loadNextRulePage();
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
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, "8ae6532870d891810f239c5fb5f0b6a3", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, "8ae6532870d891810f239c5fb5f0b6a3", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }


        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_over_stock_setting, container, false);
        // With this fragment as lifecycle owner, LiveData used in the layout's binding expressions
        // refreshes the views.
        binding.setLifecycleOwner(this);
        binding.setStockOverViewModel(viewModel);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        // Uses binding and viewModel without null checks, so it relies on onCreate and createView
        // having already run.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "6a830a6c1ea688241d7d90872e96f5dc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "6a830a6c1ea688241d7d90872e96f5dc", new Class[]{View.class}, Void.TYPE);
            return;
        }

        viewModel.rulePaginator.reloadRules();//首次加载
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, "de88e6e21fc8dd005ff497f4ba2c10fa", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, "de88e6e21fc8dd005ff497f4ba2c10fa", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Checking only once scrolling settles means one page request per gesture rather
                // than one on every scroll step. Nothing is loaded unless the last row is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && StockUtils.isLastItemVisible(recyclerView)) {
                    viewModel.rulePaginator.loadNextRulePage();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    private void showClearAllDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0eddd1c5ff749053d11931ab97bccd4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0eddd1c5ff749053d11931ab97bccd4a", new Class[0], Void.TYPE);
            return;
        }

        // getActivity() is handed to build below, so no dialog is made once the fragment is
        // detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The left button cancels and the right button confirms. Touching outside the dialog also
        // closes it without deleting anything.
        BusinessDialog.create(1)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.business_stock_clear_all_noti))
                .setLeftText(getString(R.string.business_dlg_cancel))
                .setLeftListener(OverStockSettingFragment::dismissDialog)
                .setRightText(getString(R.string.business_dlg_confirm))
                .setRightListener(this::onDeleteAllConfirmed)
                .build(getActivity());
    }

    /**
     * Static because it only dismisses the dialog. PatchProxy is therefore called with a null
     * target and its static flag set.
     */
    public static final void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, redirect, true, "89ee39e12b09c269d2f37ae34b0dd1d4", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, redirect, true, "89ee39e12b09c269d2f37ae34b0dd1d4", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
    }

    public final void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "b24859dcde684f07a3f306137e4aeb52", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "b24859dcde684f07a3f306137e4aeb52", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // The dialog closes whatever happens next. hasRules is null-checked before unboxing: null
        // or false does nothing, and only true calls deleteAllRules.
        dialog.dismiss();
        if (viewModel != null && viewModel.hasRules.getValue() != null && viewModel.hasRules.getValue()) {
            viewModel.rulePaginator.deleteAllRules();
        }
    }

    /**
     * position is final so both callbacks below can capture it. It is the adapter index at the
     * moment the dialog opened, and it goes unchanged to deleteRule and saveRule.
     */
    public void showEditRuleDialog(StockHoardingRule rule, final int position) {
        if (PatchProxy.isSupport(new Object[]{rule, new Integer(position)}, this, redirect, false, "c23b721248c7ba24e55816678fca5afd", 4611686018427387904L, new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rule, new Integer(position)}, this, redirect, false, "c23b721248c7ba24e55816678fca5afd", new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        AddEditOverStockDialog dialog = new AddEditOverStockDialog();
        // Loads the tapped rule into the dialog so it opens in edit mode with the current values.
        dialog.setRule(rule);
        dialog.setListener(new AddEditOverStockDialog.RuleCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onRuleDeleted(StockHoardingRule r) {
                if (PatchProxy.isSupport(new Object[]{r}, this, quickRedirect, false, "3ba137e4eabf5a6661e8e21a600f3569", 4611686018427387904L, new Class[]{StockHoardingRule.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{r}, this, quickRedirect, false, "3ba137e4eabf5a6661e8e21a600f3569", new Class[]{StockHoardingRule.class}, Void.TYPE);
                    return;
                }
                // The deleted rule and its row index go to the paginator, which updates the shared
                // rules list that the adapter observes.
                if (viewModel != null) {
                    viewModel.rulePaginator.deleteRule(r, position);
                }
            }

            @Override
            public void onRuleConfirmed(StockHoardingRule r) {
                if (PatchProxy.isSupport(new Object[]{r}, this, quickRedirect, false, "c2cacf78be7d0faf2f31e69f886224ff", 4611686018427387904L, new Class[]{StockHoardingRule.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{r}, this, quickRedirect, false, "c2cacf78be7d0faf2f31e69f886224ff", new Class[]{StockHoardingRule.class}, Void.TYPE);
                    return;
                }
                // A confirmed edit is saved through the paginator at the same index the rule was
                // opened from.
                if (viewModel != null) {
                    viewModel.rulePaginator.saveRule(r, position);
                }
            }
        });
        // Shown on the child fragment manager, so the dialog belongs to this fragment. Both add
        // and edit dialogs use the same tag.
        dialog.show(getChildFragmentManager(), AddEditOverStockDialog.TAG);
    }


    /**
     * 新增添加滞销品规则
     */
    public void showAddRuleDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b431a981b3dd8643fa06e0121c02d154", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b431a981b3dd8643fa06e0121c02d154", new Class[0], Void.TYPE);
            return;
        }

        // No setRule call, so the dialog starts empty. Only onRulesConfirmed is overridden, which
        // sends the whole list of new rules to addRules in one call.
        AddEditOverStockDialog dialog = new AddEditOverStockDialog();
        dialog.setListener(new AddEditOverStockDialog.RuleCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onRulesConfirmed(List<StockHoardingRule> rs) {
                if (PatchProxy.isSupport(new Object[]{rs}, this, quickRedirect, false, "1a37613b70fdd01180a938321136f745", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rs}, this, quickRedirect, false, "1a37613b70fdd01180a938321136f745", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                if (viewModel != null) {
                    viewModel.rulePaginator.addRules(rs);
                }
            }
        });
        dialog.show(getChildFragmentManager(), AddEditOverStockDialog.TAG);
    }

    /**
     * 点击列表中的规则,打开编辑弹窗
     */
    @Override
    public void onRuleClick(StockHoardingRule rule, int position) {
        if (PatchProxy.isSupport(new Object[]{rule, new Integer(position)}, this, redirect, false, "0bcfe54f286f5e3af65eedb7be0e9c89", 4611686018427387904L, new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rule, new Integer(position)}, this, redirect, false, "0bcfe54f286f5e3af65eedb7be0e9c89", new Class[]{StockHoardingRule.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Row taps reuse the edit path and pass the adapter position straight through.
        showEditRuleDialog(rule, position);
    }
}
