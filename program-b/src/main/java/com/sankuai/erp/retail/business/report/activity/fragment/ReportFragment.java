/*
 * Shows a vertical menu of report pages beside a content area and shows the child fragment for
 * whichever entry is chosen. buildMenuItems defines six entries, each with a title, icon, tag,
 * permission key and a provider object built with this fragment. The getXxxFragment methods build
 * BaseReportFragment pages from relative page paths. MenuAdapter tracks the highlighted row and
 * passes clicks to a listener, which also receives this fragment; selectMenu forwards to
 * switchToMenu. switchToMenu checks the permission, reuses or adds the child fragment by tag,
 * hides the others, shows the chosen one and records a click statistic. onCreate registers two
 * jump receivers by key, and onDestroy removes the same keys.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.knb.receiver.JumpReceiver;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.report.activity.menudata.MenuItem;
import com.sankuai.erp.retail.business.report.fragment.BaseReportFragment;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {
    public ReportFragment() {
    }

    /**
     * createFragment returns a new ReportFragment on every call, so no instance is shared between
     * hosts.
     */
    public static final com.sankuai.erp.retail.business.ui.menu.MenuItem.MenuFragmentHandler fragmentFactory = new com.sankuai.erp.retail.business.ui.menu.MenuItem.MenuFragmentHandler() {
        @Override
        public Fragment createFragment() {
            return new ReportFragment();
        }

        @Override
        public void attachFragmentAt(Fragment fragment, int index) {

        }
    };

    /**
     * Child fragment now shown. It is null until the first successful switch, including after the
     * fragment is re-created, which is why switchToMenu then hides every child it finds.
     */
    private Fragment currentFragment;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_activity_report, container, false);
    }

    @Override
    public void initView(View view) {
        // The layout must hold a RecyclerView with this id, or the cast throws.
        setupMenuList((RecyclerView) view.findViewById(R.id.menuView));
    }

    private void setupMenuList(RecyclerView recyclerView) {
        List<MenuItem> menuItems = buildMenuItems();
        MenuAdapter adapter = new MenuAdapter(menuItems);
        adapter.setOnMenuSelectedListener(new ReportMenuSelectListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // With no item animator, the two notifyItemChanged calls made on each selection rebind the
        // rows without a change animation.
        recyclerView.setItemAnimator(null);

        // The adapter's selectedPosition starts at 0, so the first row is highlighted to match. If
        // the first entry's permission check fails, the row stays highlighted but no page is
        // added.
        switchToMenu(menuItems.get(0));
    }


    /**
     * List order sets the menu order, and index 0 is the page shown first. Each tag is used both
     * as the child fragment tag and as a trackPageClick case, so tags must stay unique and match
     * those cases. A repeated tag would make findFragmentByTag return the other entry's page.
     */
    private List<MenuItem> buildMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem item = new MenuItem();
        item.setTitle(AppUtils.getString(R.string.business_report_revenue));
        item.setIconRes(R.drawable.business_icon_revenue);
        item.setFragmentSource(new RevenueFragmentProvider(this));
        item.setTag("revenue");
        item.setPermissionKey("ADMIN_REPORTS_REVENUE");
        menuItems.add(item);

        item = new MenuItem();
        item.setTitle(AppUtils.getString(R.string.business_report_profit));
        item.setIconRes(R.drawable.business_icon_profits);
        item.setFragmentSource(new ProfitsFragmentProvider(this));
        item.setTag("profits");
        item.setPermissionKey("ADMIN_REPORTS_PROFIT");
        menuItems.add(item);

        item = new MenuItem();
        item.setTitle(AppUtils.getString(R.string.business_report_goods));
        item.setIconRes(R.drawable.business_icon_goods);
        item.setFragmentSource(new GoodsFragmentProvider(this));
        item.setTag("goods");
        item.setPermissionKey("ADMIN_REPORTS_PRODUCT");
        menuItems.add(item);

        item = new MenuItem();
        item.setTitle(AppUtils.getString(R.string.business_report_stock));
        item.setIconRes(R.drawable.business_report_icon_stock);
        item.setFragmentSource(new StockFragmentProvider(this));
        item.setTag("stock");
        item.setPermissionKey("ADMIN_REPORTS_STOCK");
        menuItems.add(item);

        item = new MenuItem();
        item.setTitle(AppUtils.getString(R.string.business_report_ingoods));
        item.setIconRes(R.drawable.business_icon_ingoods);
        item.setFragmentSource(new PurchaseFragmentProvider(this));
        item.setTag("ingoods");
        item.setPermissionKey("ADMIN_STOCK_PURCHASE");
        menuItems.add(item);

        item = new MenuItem();
        item.setTitle(AppUtils.getString(R.string.business_report_outstock));
        item.setIconRes(R.drawable.business_icon_outgoods);
        item.setFragmentSource(new StockOutListFragmentProvider(this));
        item.setTag("outgoods");
        item.setPermissionKey("ADMIN_STOCK_CUSTOM_OUT");
        menuItems.add(item);

        return menuItems;
    }

    public final Fragment getRevenueFragment() {
        // Each page is identified only by its path relative to the report web pages, passed with
        // the current context.
        return BaseReportFragment.newInstance("report.html#/revenue", getContext());
    }

    public final Fragment getProfitsFragment() {
        return BaseReportFragment.newInstance("report.html#/profits", getContext());
    }

    public final Fragment getGoodsFragment() {
        return BaseReportFragment.newInstance("report.html#/goods", getContext());
    }

    public final Fragment getStockFragment() {
        return BaseReportFragment.newInstance("report.html#/stock", getContext());
    }

    public final Fragment getPurchaseFragment() {
        return BaseReportFragment.newInstance("purchase.html", getContext());
    }

    public final Fragment getStockOutListFragment() {
        return BaseReportFragment.newInstance("stockIn.html#/stockOutList", getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stock-in key gets a shared static receiver, while the stock-out key gets a receiver
        // tied to this fragment instance. onDestroy unregisters both keys by name.
        JumpReceiver.register("jump_stock_in", ReportStaticRefreshReceiver.instance);
        JumpReceiver.register("jump_stock_out", new ReportRefreshReceiver(this));
    }

    /**
     * Static, so it can post the stock value under the home tab key without a fragment instance.
     */
    public static void postStockTabEvent() {
        EventBus.post("event_key_home_tab", (Object) "stock");
    }

    /**
     * A null item, or a non-empty permission key that fails the check, leaves the current page
     * unchanged. A null or empty key skips the check entirely.
     */
    private void switchToMenu(MenuItem item) {
        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.getPermissionKey())) {
            if (!PermissionManager.getInstance().checkPermission(item.getPermissionKey())) {
                return;
            }
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The tag lookup finds a page added by an earlier switch or restored by the fragment
        // manager, so each menu page is added at most once. createFragment runs only when no such
        // child exists.
        Fragment fragment = fragmentManager.findFragmentByTag(item.getTag());
        if (fragment == null) {
            fragment = item.createFragment();
            transaction.add(R.id.fragment_content, fragment, item.getTag());
        }

        // A newly created fragment can never equal currentFragment. This return therefore only
        // fires when the shown page is selected again, and then no transaction is committed and no
        // click is tracked.
        if (fragment == currentFragment) {
            return;
        }

        // Normally only the previous page is hidden. When currentFragment is null, every existing
        // child except the target is hidden so that restored pages do not overlap. Null entries in
        // the list are skipped.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else if (fragmentManager.getFragments() != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored != null && restored != fragment) {
                    transaction.hide(restored);
                }
            }
        }
        transaction.show(fragment);
        // Allows the switch even after the host state is saved. The cost is that this change may
        // be missing when that saved state is restored.
        transaction.commitAllowingStateLoss();
        // Set now even though the commit runs asynchronously, so a quick second switch hides the
        // right page.
        currentFragment = fragment;

        trackPageClick(item.getTag());
    }

    /**
     * Maps each known tag to its own click identifier, all sharing the same final argument. An
     * empty or unknown tag reports nothing.
     */
    private void trackPageClick(String pageTag) {
        if (TextUtils.isEmpty(pageTag)) {
            return;
        }
        switch (pageTag) {
            case "goods":
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_fctzajyp", null,
                        "c_kkp6f40w"
                );
                break;
            case "stock":
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_iqnudc1s", null,
                        "c_kkp6f40w"
                );
                break;
            case "ingoods":
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_eco_xvu7t26y_mc", null,
                        "c_kkp6f40w"
                );
                break;
            case "outgoods":
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_eco_sdfuxb9m_mc", null,
                        "c_kkp6f40w"
                );
                break;
            case "revenue":
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_izlmt5a3", null,
                        "c_kkp6f40w"
                );
                break;
            case "profits":
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_zxxi8ryz", null,
                        "c_kkp6f40w"
                );
                break;
            default:
                break;

        }
    }

    private void setStockCartType(int type) {
        // Scoped to the activity, so other fragments in the same activity share this
        // StockCartViewModel and its tabType.
        StockCartViewModel viewmodel = ViewModelProviders
                .of(getActivity(), new CallbackViewModelFactory2())
                .get(StockCartViewModel.class);
        viewmodel.tabType.setValue(type);
    }

    /**
     * Posts the home tab event first, then sets tabType to 1 on the shared view model.
     */
    public final void openStockTab() {
        postStockTabEvent();
        setStockCartType(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JumpReceiver.unRegister("jump_stock_in");
        JumpReceiver.unRegister("jump_stock_out");
    }

    public final void selectMenu(MenuItem item) {
        switchToMenu(item);
    }

    /**
     * Keeps the caller's list by reference. selectedPosition defaults to 0 before any click.
     */
    public static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        public interface OnMenuSelectedListener {
            void onMenuSelected(MenuItem item);
        }

        private List<MenuItem> menuItems;
        private int selectedPosition;
        private OnMenuSelectedListener listener;

        public MenuAdapter(List<MenuItem> menuItems) {
            this.menuItems = menuItems;
        }

        public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.business_report_config_menu_item, parent, false);

            return new MenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            // Both the selected state and the bold title follow selectedPosition, so a row changes
            // its look only when it is rebound.
            holder.itemView.setSelected(selectedPosition == position);

            if (selectedPosition == position) {
                holder.titleView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.titleView.setTypeface(null, Typeface.NORMAL);
            }
            holder.titleView.setText(menuItems.get(position).getTitle());
            holder.iconView.setImageResource(menuItems.get(position).getIconRes());
            holder.itemView.setTag(menuItems.get(position).getTag());
            // set item click listener
            holder.itemView.setOnClickListener(new ReportItemClickListener(this, holder));
        }

        /**
         * Clicks are ignored, highlight included, until a listener is set. For example, going from
         * row 0 to row 2 rebinds row 0 as normal and row 2 as bold, then passes item 2 on.
         * Clicking the selected row again notifies it twice and still calls the listener.
         */
        public final void onMenuItemClick(MenuViewHolder holder, View v) {

            if (listener == null) {
                return;
            }

            // Uses the position as laid out at click time, which is what the user tapped.
            int menuPosition = holder.getLayoutPosition();
            notifyItemChanged(selectedPosition);
            selectedPosition = menuPosition;
            notifyItemChanged(selectedPosition);
            listener.onMenuSelected(menuItems.get(menuPosition));
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return menuItems != null ? menuItems.size() : 0;
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;

            public MenuViewHolder(View itemView) {
                super(itemView);

                // The item layout must hold these two view ids, or the bind calls fail on null
                // views.
                titleView = (TextView) itemView.findViewById(R.id.memberConfigTitle);
                iconView = (ImageView) itemView.findViewById(R.id.memberConfigIcon);
            }
        }
    }
}
