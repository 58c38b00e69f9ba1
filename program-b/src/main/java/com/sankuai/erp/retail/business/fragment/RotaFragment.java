/*
 * Shows a page with two tabs, a rota detail view and a daily detail view, switched by tapping
 * their title labels. The rota tab switches at once. The daily tab first asks PermissionRequest
 * for the daily-checkout permission and hands the answer to RotaVisibilityConsumer, and
 * selectDaily switches tabs only when given a true privilege flag. EventBus subscriptions for the
 * enter-up and open-money-box events are added when the view is created and removed when it is
 * destroyed. The static tabFactory lets a menu create the page and pick a tab by index.
 */
package com.sankuai.erp.retail.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.ui.widget.DailyDetailView;
import com.sankuai.erp.retail.business.ui.widget.RotaDetailView;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

/**
 * 轧帐页，包含轧帐信息和日结信息的展示。
 */
public class RotaFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Menu hook for this page: createFragment builds a new instance, and attachFragmentAt picks a
     * tab on an existing one. If PatchProxy redirects the static initializer, this field stays
     * null.
     */
    public static final MenuItem.MenuFragmentHandler tabFactory;
    /**
     * All four views are set in initView and stay null until it has run, which is why
     * attachFragmentAt checks the titles for null.
     */
    private TextView rotaTitle;
    private TextView dailyTitle;
    private RotaDetailView rotaDetailView;
    private DailyDetailView dailyDetailView;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7dcff39215a9b1b48755cd618a9eb473", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7dcff39215a9b1b48755cd618a9eb473", new Class[0], Void.TYPE);
            tabFactory = null;
        } else {
            tabFactory = new MenuItem.MenuFragmentHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Fragment createFragment() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd4c7634c9ed2e836583c011db9cccc6", 4611686018427387904L, new Class[0], Fragment.class)) {
                        return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd4c7634c9ed2e836583c011db9cccc6", new Class[0], Fragment.class);
                    }
                    return new RotaFragment();
                }

                @Override
                public void attachFragmentAt(Fragment fragment, int index) {
                    if (PatchProxy.isSupport(new Object[]{fragment, new Integer(index)}, this, changeQuickRedirect, false, "3f518b287e2c4be096da4b100d77f4b6", 4611686018427387904L, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{fragment, new Integer(index)}, this, changeQuickRedirect, false, "3f518b287e2c4be096da4b100d77f4b6", new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Index 0 selects the rota tab. Any other index, or index 0 before rotaTitle
                    // is set, falls through to the daily title. For example, index 2 clicks
                    // dailyTitle and so starts the permission request in onClick; before initView
                    // both titles are null and nothing happens.
                    if (fragment instanceof RotaFragment) {
                        RotaFragment frag = (RotaFragment) fragment;
                        if (index == 0 && frag.rotaTitle != null) {
                            frag.rotaTitle.callOnClick();
                        } else if (frag.dailyTitle != null) {
                            frag.dailyTitle.callOnClick();
                        }
                    }
                }
            };
        }
    }

    public RotaFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab26f4747606a5e0499c71275a7f6ebe", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab26f4747606a5e0499c71275a7f6ebe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8ba761b9c83648db96f7d6ff3d7bfcca", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8ba761b9c83648db96f7d6ff3d7bfcca", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.business_fragment_rota, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6814f06b0c54b5c978dc137fa1a98603", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6814f06b0c54b5c978dc137fa1a98603", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Subscriptions follow the view's lifetime: they are registered here after the base setup
        // and removed in onDestroyView, so each created view registers once.
        registerEvents();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4df56e7ca99cee48a3e0af55a0827806", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4df56e7ca99cee48a3e0af55a0827806", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Page info and the channel name are attached to the statistics key generated for this
        // fragment each time it starts.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_p1vonh4d");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb16e33ab6c7207deea808f0ce6ffb4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb16e33ab6c7207deea808f0ce6ffb4e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        unregisterEvents();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eeb4b0ed10491c3ee9ce661ce252b78e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eeb4b0ed10491c3ee9ce661ce252b78e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Showing the page again always switches back to the rota tab, even if the daily tab was
        // selected when it was hidden. The rota detail view is then reset before it is refreshed.
        if (!hidden) {
            rotaTitle.callOnClick();
            if (rotaDetailView != null) {
                rotaDetailView.resetToEmpty();
                rotaDetailView.refresh();
            }
        }
    }

    @Override
    public void initView(View parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "744266ede9fc7200cc8fd0c54556d95b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "744266ede9fc7200cc8fd0c54556d95b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        rotaTitle = (TextView) parent.findViewById(R.id.title_rota);
        dailyTitle = (TextView) parent.findViewById(R.id.title_daily);
        rotaDetailView = (RotaDetailView) parent.findViewById(R.id.rota_detail_view);
        // The detail view gets the hosting activity before the refresh call at the end of this
        // method.
        rotaDetailView.setFragmentAct(getActivity());
        dailyDetailView = (DailyDetailView) parent.findViewById(R.id.daily_detail_view);
        rotaTitle.setOnClickListener(this);
        dailyTitle.setOnClickListener(this);
        // The programmatic click goes through onClick, which selects the rota title, hides the
        // daily view and also sends the rota click report, so a report is sent each time the view
        // is set up.
        rotaTitle.callOnClick();
        rotaDetailView.refresh();
    }

    public void unregisterEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2778978263596d56e99aa10b3d7c36bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2778978263596d56e99aa10b3d7c36bb", new Class[0], Void.TYPE);
            return;
        }
        // Drops every subscription registered with this fragment as owner, which covers both made
        // in registerEvents.
        EventBus.unregisterAll(this);
    }

    public void registerEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2987fe3349a974aa76cabf1ceadf742", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2987fe3349a974aa76cabf1ceadf742", new Class[0], Void.TYPE);
            return;
        }
        // The enter-up event goes to a forwarder built around this fragment, with errors sent to
        // ErrorLogConsumer. The money-box event goes to the static RotaStaticConsumer.INSTANCE,
        // which is given no reference to this fragment, with errors sent to ErrorReportConsumer.
        EventBus.register(this, "event_key_enter_up_in_main")
                .subscribe(EventBus.subscribe(new RotaEventForwarder(this), ErrorLogConsumer.INSTANCE));
        EventBus.register(this, "event_key_open_money_box")
                .subscribe(EventBus.subscribe(RotaStaticConsumer.INSTANCE,
                        ErrorReportConsumer.INSTANCE));
    }


    /**
     * Static, and ignores its argument: every payload leads to the same
     * RetailPrintHelper.openCashDrawer call.
     */
    public static final void onOpenMoneyBox(final Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, "84003030970d8dd7e8f4a5b50a855d11", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, true, "84003030970d8dd7e8f4a5b50a855d11", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        RetailPrintHelper.openCashDrawer();
    }


    public void onEnterUp(final Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "0ef80db88a77c802a7bbf517a66464f1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "0ef80db88a77c802a7bbf517a66464f1", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        boolean visible;
        // When this fragment is nested, visibility is judged by the parent fragment, so a hidden
        // parent blocks the refresh even if this fragment itself is not hidden.
        if (getParentFragment() != null) {
            visible = getParentFragment().isVisible();
        } else {
            visible = isVisible();
        }
        // Nothing happens while the page is not visible; when it is, refreshRotaDetail still
        // prints only if the rota tab is the one shown.
        if (visible) {
            refreshRotaDetail();
        }
    }


    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f40c0acb347b03097fddb4f16b3e1076", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f40c0acb347b03097fddb4f16b3e1076", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The rota tab switches at once, with no permission check, and reports its click.
        if (view.getId() == R.id.title_rota) {
            view.setSelected(true);
            dailyTitle.setSelected(false);
            rotaDetailView.setVisibility(View.VISIBLE);
            dailyDetailView.setVisibility(View.GONE);
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(getContext()), "b_0mu6x9cf", null,
                    "c_p1vonh4d");
        } else if (view.getId() == R.id.title_daily) {
            // A click is dropped, with no request and no report, when the activity is missing,
            // finishing or destroyed, since the request is built from getActivity().
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            //申请权限
            new PermissionRequest(getActivity()).requestPermission("POS_DUTY_DAILY_CHECKOUT")
                    .subscribe(new RotaVisibilityConsumer(this, view), FetchErrorConsumer.INSTANCE);
            // This report is sent right after the request is subscribed, whether or not the
            // permission is later granted; this branch changes no views itself.
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(getContext()), "b_xfqewzaq", null,
                    "c_p1vonh4d");

        }
    }

    public final void selectDaily(final View view, final Boolean hasDailyPrivilege) {
        if (PatchProxy.isSupport(new Object[]{view, hasDailyPrivilege}, this, changeQuickRedirect, false, "04c8bf0bc336a550a9257ff31266ac82", 4611686018427387904L, new Class[]{View.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, hasDailyPrivilege}, this, changeQuickRedirect, false, "04c8bf0bc336a550a9257ff31266ac82", new Class[]{View.class, Boolean.class}, Void.TYPE);
            return;
        }
        // A false flag leaves both tabs as they were, so the tab selected before the request stays
        // selected.
        if (hasDailyPrivilege) {
            view.setSelected(true);
            rotaTitle.setSelected(false);
            // The daily figures are loaded for the span from the start of today up to the synced
            // clock's current time, and the load starts before the views are swapped.
            dailyDetailView.loadDaily(DateUtils.startOfToday(), com.meituan.android.time.SyncedClock.currentTimeMillis(), true);
            rotaDetailView.setVisibility(View.GONE);
            dailyDetailView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshRotaDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8edac4fb8cfa956e8ee74ce80e983f41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8edac4fb8cfa956e8ee74ce80e983f41", new Class[0], Void.TYPE);
            return;
        }
        // Printing depends on the rota tab being shown; with the daily tab up, an enter-up event
        // prints nothing.
        if (rotaDetailView.getVisibility() == View.VISIBLE) {
            rotaDetailView.printRota();
        }
    }
}
