/*
 * A settings screen pairs a vertical RecyclerView menu with a content area that shows one fragment
 * at a time. initMenuData builds three CashierMenuData entries, each with a title, icon, fragment
 * tag and fragment generator, and MenuAdapter renders them, highlighting selectedPosition. A click
 * runs MenuItemClickListener, then MenuAdapter.handleItemClick, then MenuSelectionBridge, then
 * showFragment. showFragment reuses a fragment found by its tag or adds a new one, then hides the
 * previously shown fragment. The selected position is saved across recreation and re-applied in
 * onCreate.
 */
package com.sankuai.erp.retail.business.cashier.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.widget.common.ViewClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.bean.CashierMenuData;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银设置页面
 */
@Route("/retail/business/CashierSettingActivity")
public class CashierSettingActivity extends BaseActivity {
    /**
     * Fragment tags for the three menu entries; showFragment looks fragments up by these tags, so
     * each must be unique or two entries would share one fragment.
     */
    public static final String FRAGMENT_TAG_CASHIER_MODE = "cashier_mode";
    public static final String FRAGMENT_TAG_CASHIER_ODDMENT = "cashier_oddment";
    public static final String FRAGMENT_TAG_PAY_METHOD_SETTING = "pay_method_setting";

    /**
     * Bundle key for the adapter's selected row, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_SELECTED_POSITION = "selected_position";

    public RecyclerView mMenuView;

    /**
     * Fragment currently visible; showFragment hides it before showing another and returns early
     * when the same fragment is requested again.
     */
    private Fragment mShowFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_cashier_setting);
        initView();
        // initView has already shown the first entry; on recreation the saved row is
        // re-highlighted and its fragment shown instead. The default of 0 matches that first
        // entry.
        if (savedInstanceState != null) {
            MenuAdapter adapter = (MenuAdapter) mMenuView.getAdapter();
            adapter.selectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION, 0);
            adapter.notifyDataSetChanged();
            showFragment(adapter.items.get(adapter.selectedPosition));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_POSITION, ((MenuAdapter) mMenuView.getAdapter()).selectedPosition);
    }

    @Override
    public void onResume() {
        // Page statistics are set before super.onResume runs.
        StatisticsReporter.setPageName(AppUtil.generatePageInfoKey(this), "c_we4ic3n4");
        StatisticsReporter.setValLab(AppUtil.generatePageInfoKey(this));
        super.onResume();
    }

    private void initView() {
        // The back area in this layout finishes the activity.
        findViewById(R.id.back_layout).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                CashierSettingActivity.this.finish();
            }
        });
        setTitleBarVisibility(false);
        mMenuView = (RecyclerView) findViewById(R.id.memberMenuView);
        initMenu(mMenuView);
    }

    private void initMenu(RecyclerView menuView) {
        List<CashierMenuData> menus = initMenuData();
        MenuAdapter adapter = new MenuAdapter(menus);
        adapter.setOnMenuSelectListener(new MenuSelectionBridge(this));
        menuView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menuView.setAdapter(adapter);
        // With no item animator, the two notifyItemChanged calls in handleItemClick rebind rows
        // directly instead of running the default change animation.
        menuView.setItemAnimator(null);
        // Shows the first entry so the content area is not empty; selectedPosition starts at 0,
        // which matches it.
        showFragment(menus.get(0));
    }


    /**
     * The order here fixes menu positions: 0 cashier mode, 1 oddment, 2 pay method. The saved
     * selected_position indexes into this list.
     */
    private List<CashierMenuData> initMenuData() {
        List<CashierMenuData> list = new ArrayList<>();
        CashierMenuData mainModeMenu = new CashierMenuData();
        mainModeMenu.setMenuTitle(getString(R.string.business_cashier_setting_switch_title));
        mainModeMenu.setIconRes(R.drawable.business_cashier_mode_setting);
        mainModeMenu.setFragmentGenerator(MainModeFragmentGenerator.INSTANCE);
        mainModeMenu.setFragmentTag(FRAGMENT_TAG_CASHIER_MODE);
        list.add(mainModeMenu);
        CashierMenuData ommitSettingMenu = new CashierMenuData();
        ommitSettingMenu.setMenuTitle(getString(R.string.business_cashier_setting_odd_title));
        ommitSettingMenu.setIconRes(R.drawable.business_cashier_odd_setting);
        ommitSettingMenu.setFragmentGenerator(OddSettingFragmentGenerator.INSTANCE);
        ommitSettingMenu.setFragmentTag(FRAGMENT_TAG_CASHIER_ODDMENT);
        list.add(ommitSettingMenu);
        CashierMenuData paymethodSettingMenu = new CashierMenuData();
        paymethodSettingMenu.setMenuTitle(getString(R.string.business_cashier_enable_online_pay_payment_settings));
        paymethodSettingMenu.setIconRes(R.drawable.business_cashier_pay_method_setting);
        paymethodSettingMenu.setFragmentGenerator(PayMethodFragmentGenerator.INSTANCE);
        paymethodSettingMenu.setFragmentTag(FRAGMENT_TAG_PAY_METHOD_SETTING);
        list.add(paymethodSettingMenu);
        return list;
    }

    void showFragment(CashierMenuData data) {
        if (data == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reusing a fragment found by its tag avoids adding a duplicate, for example when the
        // FragmentManager has restored fragments after recreation.
        Fragment fragment = fragmentManager.findFragmentByTag(data.getFragmentTag());
        if (fragment == null) {
            fragment = data.createFragment();
            transaction.add(R.id.fragment_content, fragment, data.getFragmentTag());
        }
        // Reselecting the visible entry returns here; the transaction is never committed, so
        // nothing changes.
        if (fragment == mShowFragment) {
            return;
        }
        if (mShowFragment != null) {
            transaction.hide(mShowFragment);
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // accepting that this change may not be restored.
        transaction.commitAllowingStateLoss();
        mShowFragment = fragment;
    }

    public static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        /**
         * Index into items of the highlighted row. It starts at 0 and is changed only by
         * handleItemClick and by the activity on restore.
         */
        private int selectedPosition;
        private List<CashierMenuData> items;
        private OnMenuSelectListener listener;

        public MenuAdapter(List<CashierMenuData> items) {
            this.items = items;
        }

        public void setOnMenuSelectListener(OnMenuSelectListener l) {
            listener = l;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_config_menu_item, parent, false);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            // The selected state and the bold title both follow selectedPosition, so any rebind of
            // a row shows the current highlight.
            holder.itemView.setSelected(selectedPosition == position);
            if (selectedPosition == position) {
                holder.titleView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.titleView.setTypeface(null, Typeface.NORMAL);
            }
            holder.titleView.setText(items.get(position).getMenuTitle());
            holder.iconView.setImageResource(items.get(position).getIconRes());
            holder.itemView.setTag(items.get(position).getFragmentTag());
            // A new listener is created for each bind and tied to this holder.
            holder.itemView.setOnClickListener(new MenuItemClickListener(this, holder));
        }

        /**
         * Example: selection is at 0 and row 2 is clicked. Row 0 is rebound without the highlight,
         * selectedPosition becomes 2, row 2 is rebound bold, and entry 2 is passed to the
         * listener. With no listener set, the click is ignored and the highlight stays where it
         * was.
         */
        void handleItemClick(MenuViewHolder holder, View itemView) {
            if (listener != null) {
                // The layout position is read at click time, so it reflects the row's current
                // place rather than its position when it was bound.
                int position = holder.getLayoutPosition();
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                listener.onMenuSelected(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty menu.
            return items != null ? items.size() : 0;
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;

            public MenuViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.memberConfigTitle);
                iconView = (ImageView) view.findViewById(R.id.memberConfigIcon);
            }
        }

        /**
         * Called after the highlight moves; the activity registers a MenuSelectionBridge here to
         * swap fragments.
         */
        public interface OnMenuSelectListener {
            void onMenuSelected(CashierMenuData menu);
        }
    }
}
