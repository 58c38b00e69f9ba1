/*
 * Builds a two-pane screen whose content depends on whether PoiStatusStore reports the Waimai
 * binding. When bound, it adds a WaimaiOrderListFragment to the left container and a
 * WaimaiOrderDetailFragment to the right. When not bound, it hides both containers and shows two
 * placeholder views. initView caches the four views and then calls initChildren, and
 * onHiddenChanged calls it again each time the fragment is shown, so the binding is checked again
 * on every show. On the bound path, checkPrinter may also offer a dialog that routes to hardware
 * settings.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.utils.TakeoutTicketHelper;

public class WaimaiFragment extends BaseFragment {
    /**
     * Each createFragment call returns a new instance, and attachFragmentAt does nothing.
     */
    public static final MenuItem.MenuFragmentHandler fragmentFactory = new MenuItem
            .MenuFragmentHandler() {
        @Override
        public Fragment createFragment() {
            return new WaimaiFragment();
        }

        @Override
        public void attachFragmentAt(Fragment fragment, int index) {

        }

    };

    // state
    private FrameLayout leftContainer;
    /**
     * These four views are assigned only in initView, and setEmptyState and setupTipText use them,
     * so initChildren must not run before initView.
     */
    private FrameLayout rightContainer;
    private View leftEmptyView;
    private View rightEmptyView;

    public WaimaiFragment() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentView = inflater.inflate(R.layout.business_fragment_waimai, container,
                false);
        return contentView;
    }

    @Override
    public void initView(View view) {
        leftContainer = view.findViewById(R.id.left_container);
        rightContainer = view.findViewById(R.id.right_container);
        leftEmptyView = view.findViewById(R.id.left_empty_layout);
        rightEmptyView = view.findViewById(R.id.right_empty_layout);
        // This call comes after the findViewById lookups because initChildren reads the cached
        // views.
        initChildren();
    }

    private void initChildren() {
        if (PoiStatusStore.getInstance().isWaimaiBind()) {
            checkPrinter();
            setEmptyState(false);
            // The null checks keep repeated initChildren calls, such as those from
            // onHiddenChanged, from stacking duplicate children in the same container.
            // commitAllowingStateLoss does not throw once state is saved, but the change may then
            // be lost on restore.
            if (getChildFragmentManager().findFragmentById(R.id.left_container) == null) {
                getChildFragmentManager().beginTransaction().add(R.id.left_container,
                        WaimaiOrderListFragment.menuFragmentFactory.createFragment()).commitAllowingStateLoss();
            }
            if (getChildFragmentManager().findFragmentById(R.id.right_container) == null) {
                getChildFragmentManager().beginTransaction().add(R.id.right_container,
                        WaimaiOrderDetailFragment.fragmentFactory.createFragment()).commitAllowingStateLoss();
            }
        } else {
            setEmptyState(true);
            // The page name is reported only on the unbound path.
            StatisticsReporter.setPageName(AppUtil.generatePageInfoKey(this), "c_jnu0me9r");
        }
        // The tip is styled on both paths because it belongs to the left placeholder, which exists
        // whether or not it is visible.
        setupTipText();
    }

    /**
     * Each container always has the opposite visibility of its placeholder, and GONE also removes
     * the hidden views from layout.
     */
    private void setEmptyState(boolean empty) {
        leftContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        rightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        leftEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        rightEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void setupTipText() {
        SpannableString tip1 = new SpannableString(AppUtils.getString(R.string.business_waimai_tip4));
        // A base color covers the whole text first, and the ranged colors below are laid over it.
        tip1.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.widgetKeyboard_key_shadow)), 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // indexOf finds the first occurrence of the character. For example, with '3' at index 5,
        // this color span covers [5, 9) and the size span added later covers [5, 8). The text must
        // contain '3', '2' and '6' with enough characters after each, or setSpan throws
        // IndexOutOfBoundsException.
        tip1.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.light_red)), tip1.toString().indexOf('3'), tip1.toString().indexOf('3') + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tip1.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.light_red)), tip1.toString().indexOf('2'), tip1.toString().indexOf('2') + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tip1.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.light_red)), tip1.toString().indexOf('6'), tip1.toString().indexOf('6') + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A base size goes over the whole text, and the larger sp_9 spans added after it cover
        // ranges one character shorter than the matching color ranges.
        tip1.setSpan(new AbsoluteSizeSpan((int) AppUtils.getResources().getDimension(R.dimen.sp_7), false /* dip = false, related to sp */), 0, tip1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tip1.setSpan(new AbsoluteSizeSpan((int) AppUtils.getResources().getDimension(R.dimen.sp_9), false /* dip = false, related to sp */), tip1.toString().indexOf('3'), tip1.toString().indexOf('3') + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tip1.setSpan(new AbsoluteSizeSpan((int) AppUtils.getResources().getDimension(R.dimen.sp_9), false /* dip = false, related to sp */), tip1.toString().indexOf('2'), tip1.toString().indexOf('2') + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tip1.setSpan(new AbsoluteSizeSpan((int) AppUtils.getResources().getDimension(R.dimen.sp_9), false /* dip = false, related to sp */), tip1.toString().indexOf('6'), tip1.toString().indexOf('6') + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The tip view lives inside the left placeholder, not inside the container.
        TextView tipTextView = leftEmptyView.findViewById(R.id.tv_left_tip1);
        tipTextView.setText(tip1);
    }

    /**
     * The dialog appears only when TakeoutTicketHelper reports a first launch and the cashier
     * printer status is NONE.
     */
    private void checkPrinter() {
        if (TakeoutTicketHelper.isFirstLaunch()
                && PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.NONE) {
            // The right button routes to the hardware settings screen, and the left button only
            // dismisses the dialog.
            BusinessDialog.create(1)
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.business_dlg_go_config))
                    .setTitle(getString(R.string.business_dlg_no_printer_warning))
                    .setRightListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // getActivity is null once the fragment is detached, so routing is
                            // skipped in that case, but the dialog is still dismissed.
                            if (getActivity() != null) {
                                RouterFacade.buildRouter("/retail/business/HardwareSettings", getActivity()).go(getActivity());
                            }
                            dialog.dismiss();
                        }
                    })
                    .setLeftListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    })
                    .build(getActivity());
        }

        // The flag is marked done whether or not the dialog was shown or answered.
        TakeoutTicketHelper.markFirstLaunchDone();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page info and the default channel are set on every start, under the same key
        // generated from this fragment.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_1471zxnq");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only a change to visible triggers a rebuild, and hiding does nothing beyond the
        // superclass.
        if (!hidden) {
            initChildren();
        }
    }
}
