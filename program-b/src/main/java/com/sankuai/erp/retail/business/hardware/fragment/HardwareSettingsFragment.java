/*
 * Hosts the hardware settings screen: a fixed menu of hardware pages whose content fragments are
 * created on first selection and then hidden or shown in one container. initView builds the menu
 * list, wires each menu view to onClick, and opens the page named by the "page" argument or else
 * the first entry. The initial choice and later clicks both go through showMenuFragment and
 * setMenuItemSelected. The currentFragment field tracks which child page is visible.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class HardwareSettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * createFragment passes no arguments, so a page made here gets showActionBar false and opens
     * the first menu entry.
     */
    public static final MenuItem.MenuFragmentHandler fragmentCreator = new MenuItem.MenuFragmentHandler() {
        @Override
        public Fragment createFragment() {
            return new HardwareSettingsFragment();
        }

        @Override
        public void attachFragmentAt(Fragment at, int overlayTag) {

        }
    };
    /**
     * Read from the "showActionbar" argument, with a lowercase b in the key; it stays false when
     * arguments are absent.
     */
    private boolean showActionBar;
    private Fragment currentFragment;
    /**
     * Cleared and refilled in initView, so a recreated view does not duplicate entries.
     */
    private List<HardwareMenuData> menuItems;

    public HardwareSettingsFragment() {
        menuItems = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showActionBar = getArguments().getBoolean("showActionbar", false);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_hardware_settings, container, false);
    }

    @Override
    public void initView(View rootView) {
        // INVISIBLE rather than GONE keeps the action bar's space in the layout when it is hidden.
        rootView.findViewById(R.id.actionbar_layout).setVisibility(showActionBar ? View.VISIBLE : View.INVISIBLE);
        menuItems.clear();
        // Order matters: index 0, printer management, is the default page when no "page" argument
        // matches.
        menuItems.add(new HardwareMenuData(R.id.view_printer_manage, "PrinterManage", PrinterManageFragment.fragmentCreator));
        menuItems.add(new HardwareMenuData(R.id.view_weigher_manage, "WeigherManage", EbalanceFragment.fragmentCreator));
        menuItems.add(new HardwareMenuData(R.id.view_barcode_weigher_manage, "BarcodeWeigherManage", QrBalanceFragment.fragmentCreator));
        menuItems.add(new HardwareMenuData(R.id.view_label_print, "LabelPrint", LabelPrintFragment.fragmentCreator));
        menuItems.add(new HardwareMenuData(R.id.view_label_template_manage, "LabelTemplateManage", LabelPrintManageFragment.fragmentCreator));
        menuItems.add(new HardwareMenuData(R.id.view_ticket_manage, "TicketManage", TicketManageFragment.fragmentCreator));
        menuItems.add(new HardwareMenuData(R.id.view_scangun, "ScanGunManage", ScanGunFragment.fragmentCreator));

        // Only visibility depends on the brand check; the scan gun entry stays in menuItems and
        // still gets its click listener.
        if (BrandUtils.isSpecialBrand()){
            rootView.findViewById(R.id.view_scangun).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.view_scangun).setVisibility(View.GONE);
        }

        // Every resourceId must exist in this layout, or findViewById returns null and
        // setOnClickListener throws.
        for (HardwareMenuData item : menuItems) {
            rootView.findViewById(item.resourceId).setOnClickListener(this);
        }

        //优先显示参数 page 指定 tag 的页面；否则显示第一个
        boolean hasShow = false;
        // The tag match is exact and case-sensitive: "LabelPrint" opens and highlights label
        // printing, while "labelprint", an unknown tag or an empty value falls back to printer
        // management.
        if (ListUtils.size(menuItems) > 0) {
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("page"))) {
                String targetTag = getArguments().getString("page");
                for (HardwareMenuData item : menuItems) {
                    if (item.tag.equals(targetTag)) {
                        showMenuFragment(item);
                        // Menu views must be ViewGroups, or this cast throws ClassCastException.
                        setMenuItemSelected((ViewGroup) rootView.findViewById(item.resourceId), true);
                        hasShow = true;
                        break;
                    }
                }
            }
            if (!hasShow) {
                showMenuFragment(menuItems.get(0));
                setMenuItemSelected((ViewGroup) rootView.findViewById(menuItems.get(0).resourceId), true);
            }
        }

        // Tapping the action bar finishes the whole host activity.
        rootView.findViewById(R.id.actionbar_layout).setOnClickListener(this::closeActivity);

    }

    /**
     * Returns quietly when the fragment is no longer attached to an activity.
     */
    public final void closeActivity(View src) {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page info and channel are set on every start, so they are restored when the screen
        // returns from the background.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_0kft7uwt");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive after the view is destroyed are ignored.
        if (getView() == null) {
            return;
        }
        int id = v.getId();
        // One pass both selects and deselects: clicking the ticket entry shows its page and
        // highlights it while the other six entries are set unselected.
        for (HardwareMenuData item : menuItems) {
            if (item.resourceId == id) {

                //这里上报的参数是菜单的参数标示
                if (id == R.id.view_label_print) {
                    StatisticsReporter.reportPageView("LabelPrintFragment", "c_0kft7uwt", null);
                } else if (id == R.id.view_label_template_manage) {
                    StatisticsReporter.reportPageView("LabelTemplateManage", "c_ekuk7qq8", null);
                } else if (id==R.id.view_barcode_weigher_manage){
                    StatisticsReporter.reportPageView("QrBalanceFragment", "c_bn3pdhdh", null);
                }

                showMenuFragment(item);
            }
            setMenuItemSelected((ViewGroup) getView().findViewById(item.resourceId), item.resourceId == id);
        }
    }


    /**
     * 设置选中
     */
    private void setMenuItemSelected(ViewGroup src, boolean isSelect) {
        // A missing menu view leaves the selection unchanged.
        if (src == null) {
            return;
        }
        //通过setSelected改变状态，实现选中和非选中
        src.setSelected(isSelect);
        // The second child is taken as the label and made bold by fake-bold painting when
        // selected; any other child type is skipped.
        if (src.getChildCount() > 1) {
            View label = src.getChildAt(1);
            if (label == null || !(label instanceof TextView)) {
                return;
            }
            ((TextView) label).getPaint().setFakeBoldText(isSelect);
        }
    }

    public void showMenuFragment(HardwareMenuData item) {
        if (item == null) {
            return;
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking the page up by tag first means each page is created once and reused, which keeps
        // its state across switches.
        Fragment target = fm.findFragmentByTag(item.tag);
        if (target == null) {
            target = item.createFragment();
            ft.add(R.id.fragment_content, target, item.tag);
        }
        // A page created just above is a new object and cannot equal currentFragment, so this
        // early return only happens for an existing page and drops a transaction that holds
        // nothing yet.
        if (target == currentFragment) {
            return;
        }

        // Hiding rather than removing keeps earlier pages and their views alive.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.show(target);
        //清除后退栈
        int count = fm.getBackStackEntryCount();
        // Pops each entry left on the back stack so Back does not step through pages; popBackStack
        // is asynchronous.
        for (int i = 0; i < count; i++) {
            fm.popBackStack();
        }
        //不使用后退栈
        ft.disallowAddToBackStack();
        // Allowing state loss lets the switch commit even after the state has been saved, at the
        // cost that the change may not survive a restore.
        ft.commitAllowingStateLoss();
        currentFragment = target;
    }
}
