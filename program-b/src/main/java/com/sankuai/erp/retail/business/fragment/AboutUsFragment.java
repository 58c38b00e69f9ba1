/*
 * Builds the settings screen of the retail app and wires each row to an action: cashier settings,
 * second-screen settings, contact and material dialogs, an update check, a CPS promotion entry, a
 * hidden developer mode and logout. Rows are set up once in initView, while refreshPageState
 * re-reads the device id and registers an update callback whenever the fragment resumes or is
 * shown again. From onCreate until onDestroy the fragment listens to CPSManager, EBalanceManager
 * and a logout broadcast. Logout runs in two stages: onClick asks for confirmation, the confirm
 * handler starts the passport logout, and the broadcast receiver then ends the session and opens
 * login again.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.dialog.AdminAppDownloadGuide;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceListener;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.update.AppUpdater;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.base.service.vicedisplay.ViceDisplayManager;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cps.CPSManager;
import com.sankuai.erp.retail.business.cps.bean.CPSData;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.ui.dialog.BuyMaterialDialog;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.ContactUsDialog;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.ui.widget.AboutSettingView;

/**
 * Description  "设置"页面
 */
public class AboutUsFragment extends BaseFragment implements EBalanceListener, View.OnClickListener {

    /**
     * Menu entry for this page; the handler is built once in the static block and shared by all
     * callers.
     */
    public static final MenuItem.MenuFragmentHandler menuItem;

    static {

        menuItem = new MenuItem.MenuFragmentHandler() {

            @Override
            public Fragment createFragment() {
                // Returns a new fragment on every call, so no state carries over between menu
                // openings.
                return new AboutUsFragment();
            }

            @Override
            public void attachFragmentAt(Fragment root, int index) {
            }
        };
    }

    /**
     * Logout progress dialog; it is non-null only while a logout is in progress, so the logout
     * receiver can tell whether there is anything to dismiss.
     */
    public LoadingDialog progressDialog;
    /**
     * Created in the constructor so it exists before onCreate registers it and onDestroy
     * unregisters it.
     */
    public BroadcastReceiver logoutReceiver;
    /**
     * Number of taps on the user name in the developer-mode gesture; it is only changed on dev
     * package builds.
     */
    private int clickCount;
    public CPSManager.CPSDataListener cpsListener;

    public AboutUsFragment() {
        // Handles the "passport.action.logout" broadcast, which PassportManager.logout() in
        // onLogoutConfirmed is expected to lead to. It closes the progress dialog, clears the
        // member session, notifies the secondary display, finishes the host activity and starts a
        // new passport login.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // 初始化登录相关引用
                MemberServiceLoader.loadService().logout();

                ViceDisplayManager.getInstance().sendMessage(5003);

                // The activity may already be finishing or detached by the time the broadcast
                // arrives, so it is only finished when it is still alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                // 跳转到Passport去登录
                PassportManager.login();
            }
        };
        cpsListener = new AboutUsCpsCallback(this);

    }

    /**
     * CPS数据更新时刷新CPS展示项
     */
    public final void onCpsDataUpdated(CPSData cpsData) {
        // CPS updates can arrive after the view is destroyed or the fragment is detached;
        // refreshing then would touch views that no longer exist.
        if (getView() == null || getActivity() == null) {
            return;
        }
        updateCpsItem(getView());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is only registered while the host activity is alive. The manager listeners
        // are added regardless and must be removed in onDestroy.
        if (getActivity() != null && !getActivity().isFinishing()) {
            AppUtils.registerReceiver2(logoutReceiver,
                    new IntentFilter("passport.action.logout"));
        }

        EBalanceManager.getInstance().addListener(this);
        CPSManager.getInstance().addListener(cpsListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-info key and channel are set on every start, so analytics stays tied to this page
        // after it returns to the foreground.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_0pk23qoy");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: the receiver and both listeners are released here so the singletons
        // stop calling back into a dead fragment.
        AppUtils.unregisterReceiver2(logoutReceiver);
        EBalanceManager.getInstance().removeListener(this);
        CPSManager.getInstance().removeListener(cpsListener);
    }

    /**
     * 界面显示
     *
     * @param inflater  layout加载器
     * @param container 容器
     * @param data      数据
     * @return 界面root view
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        // Inflated with attachToRoot false; the base fragment is expected to attach the returned
        // root itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_about_us, container, false);

        return binding.getRoot();
    }

    /**
     * 初始化View，各种button的点击事件在这里注册。
     */
    @Override
    public void initView(final View view) {
        view.findViewById(R.id.cashier_setting).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this),
                        "b_eco_rx2w6b63_mc", null, "c_we4ic3n4");
                // The route is built and run with this fragment rather than its activity, unlike
                // the other routes on this page.
                RouterFacade.buildRouter("/retail/business/CashierSettingActivity", AboutUsFragment.this).go(AboutUsFragment.this);
            }
        });
        // Both the logout text and its icon use this fragment's onClick, which checks for either
        // id.
        view.findViewById(R.id.logout).setOnClickListener(this);
        view.findViewById(R.id.logout_icon).setOnClickListener(this);
        view.findViewById(R.id.retail_admin).setOnClickListener(new AboutUsClickListener(this));

        // Exactly one of the second-screen row and its placeholder block is visible. For example,
        // with no secondary display the row is GONE and empty_block is VISIBLE, so the layout
        // keeps its spacing.
        view.findViewById(R.id.snd_screen_setting).setVisibility(ViceDisplayManager.getInstance()
                .hasSecondaryDisplay() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.empty_block).setVisibility(ViceDisplayManager.getInstance()
                .hasSecondaryDisplay() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.snd_screen_setting).setOnClickListener(new AboutUsClickListener2(this));
        // Special brands hide the contact row and show its placeholder instead. The buy-material
        // row below follows the same one-or-the-other pattern, driven by
        // BrandUtils.isBuyMaterialEnabled().
        view.findViewById(R.id.contact_us).setVisibility(BrandUtils.isSpecialBrand() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.empty_block_contactus).setVisibility(BrandUtils.isSpecialBrand() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.contact_us).setOnClickListener(new AboutUsClickListener3(this));
        view.findViewById(R.id.buy_material).setVisibility(BrandUtils.isBuyMaterialEnabled() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.empty_block_buymaterial).setVisibility(!BrandUtils.isBuyMaterialEnabled() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buy_material).setOnClickListener(new AboutUsHelpClickListener(this));

        // The cast assumes the check_update id is an AboutSettingView in the layout. It starts
        // unselected and shows the installed version name as its subtitle; setCheckUpdateSelected
        // can change the selected state later.
        AboutSettingView setting = (AboutSettingView) view.findViewById(R.id.check_update);
        setting.setOnClickListener(new AboutUsCheckUpdateClickListener(this));
        setting.setSelected(false);
        setting.setSubTitle(DeviceInfo.versionName);


        // 连续点击用户名进入开发者模式
        if (TextUtils.equals(DeviceInfo.packageTag, DeviceInfo.devPackageTag)) {
            view.findViewById(R.id.user_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCount++;
                    // On the 8th counted tap clickCount becomes 8, which is greater than 7. Debug
                    // mode is switched on if it is off, the developer screen opens and the count
                    // returns to 0.
                    if (clickCount > 7) {
                        shortToast("您已处于开发者模式");
                        if (!DebugSettings.isDebug()) {
                            DebugSettings.setDebug(true);
                        }
                        RouterFacade.buildRouter("/retail/developer/DeveloperActivity",
                                AboutUsFragment.this.getActivity()).go(AboutUsFragment.this.getActivity());
                        resetClickCount();
                    }
                    // After a reset the count is 0, so no delayed task is posted. Each other tap
                    // posts a new task to the UI thread with a 3000 ms delay.
                    if (clickCount != 0) {
                        AppUtils.postToUiThreadDelayed(new AboutUsFragmentRunnable(AboutUsFragment.this), 3 * 1000);
                    }
                }
            });
        }

        // Sets the initial CPS row state; onCpsDataUpdated later refreshes it when new data
        // arrives.
        updateCpsItem(view);
    }

    // Public so that the delayed runnable can call it from outside the click listener.
    public final void resetClickCount() {
        clickCount = 0;
    }

    public final void openAdminGuide(View view) {
        try {
            // Any exception, from showing the guide or from the click reports, is swallowed, so a
            // failed show leaves the screen unchanged without an error.
            new AdminAppDownloadGuide().show(getChildFragmentManager(), "about");
            String tag = AppUtil.generatePageInfoKey(AboutUsFragment.this);
            StatisticsReporter.reportClick(tag, "b_yxvp1k1n", null, "c_0pk23qoy");
            StatisticsReporter.reportClick(tag, "b_7fgoy7gj", null, "c_we4ic3n4");
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public final void openSndScreenSetting(View view) {
        if (getActivity() == null) {
            return;
        }
        // Without the POS_MORE_DOUBLE_SCREEN permission the tap does nothing visible, but the
        // click below is still reported.
        if (PermissionManager.getInstance().checkPermission("POS_MORE_DOUBLE_SCREEN")) {
            RouterFacade.buildRouter("/retail/business/SndScreenSettingActivity", getActivity()).go(getActivity());
        }

        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this), "b_eco_t9gcxfr3_mc", null, "c_we4ic3n4");
    }

    public final void showInfoDialog(View view) {
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this), "b_bbuubxyx", null, "c_we4ic3n4");
        DialogUtils.showDialogIfActive(getActivity(), new ContactUsDialog(getContext()));
    }

    public final void showAboutDialog(View view) {
        String tag = AppUtil.generatePageInfoKey(AboutUsFragment.this);
        StatisticsReporter.reportClick(tag, "b_ogytdi1c", null, "c_0pk23qoy");
        StatisticsReporter.reportClick(tag, "b_95fipk1g", null, "c_we4ic3n4");
        // Despite the method name, the dialog shown is BuyMaterialDialog. showDialogIfActive
        // receives the activity, which may be null.
        DialogUtils.showDialogIfActive(getActivity(), new BuyMaterialDialog(getContext()));
    }

    public final void checkForUpdate(View view) {
        // Without a network a toast is shown and the method returns early, so neither the update
        // check nor the click report happens.
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
            return;
        }
        AppUpdater.getInstance().checkUpdate(false);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this),
                "b_164m8bpx", null, "c_we4ic3n4");
    }

    /**
     * 更新CPS展示项
     */
    private void updateCpsItem(final View view) {
        // getView() can be null, for example when a CPS update arrives before the view exists or
        // after it is gone.
        if (view == null) {
            return;
        }
        View cpsItem = view.findViewById(R.id.cps_item);
        // The row and the empty_block_cps placeholder are toggled as a pair, exactly one visible,
        // depending on whether CPSManager has activities.
        cpsItem.setVisibility(CPSManager.getInstance().hasCpsActivities() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.empty_block_cps).setVisibility(CPSManager.getInstance().hasCpsActivities() ? View.GONE : View.VISIBLE);
        // Selected marks the row as not yet opened: it is true until setCpsClicked(true) in
        // onCpsItemClick, after which each refresh shows it unselected.
        cpsItem.setSelected(!CPSManager.getInstance().isCpsClicked());
        // A new listener holding this row replaces the previous one on every refresh, so repeated
        // calls do not stack listeners.
        cpsItem.setOnClickListener(new AboutUsPairClickListener(this, cpsItem));
    }

    public final void onCpsItemClick(View contentView, View v) {
        // The click is reported before any check, so a tap is counted even when there is no
        // activity to open.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.class),
                "b_0ldkpzh6", null, "c_we4ic3n4");
        // Only the first CPS activity is ever opened; with none, the tap only records the report.
        CPSData.CPSDataItem data = CPSManager.getInstance().getFirstActivity();
        if (data == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        // The highlight is cleared at once and the clicked flag is stored in CPSManager, so later
        // calls to updateCpsItem keep the row unselected.
        contentView.setSelected(false);
        CPSManager.getInstance().setCpsClicked(true);
        // The activity URL is passed as "cps_url", and route interceptors are skipped for this
        // navigation.
        RouterFacade.buildRouter("/retail/cps", getActivity()).with("cps_url", data.getUrl()).skipInterceptors().go(getActivity());


    }

    /**
     * 刷新用户名
     */
    private void refreshUserName() {
        if (getView() == null) {
            return;
        }
        // The text shown under the user_name id is the passport device id, not a user name.
        TextView userName = (TextView) getView().findViewById(R.id.user_name);
        String deviceId = PassportManager.getDeviceId();
        // An empty or null device id hides the name together with its divider and icon, so no
        // empty row remains.
        if (TextUtils.isEmpty(deviceId)) {
            userName.setVisibility(View.GONE);
            getView().findViewById(R.id.user_name_divider).setVisibility(View.GONE);
            getView().findViewById(R.id.user_name_icon).setVisibility(View.GONE);
        } else {
            userName.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.user_name_divider).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.user_name_icon).setVisibility(View.VISIBLE);
            userName.setText(deviceId);
        }
    }


    private void registerUpdateCallback() {
        // Called from refreshPageState, so a new callback object is handed to checkVersion on each
        // resume and each time the fragment is shown.
        AppUpdater.getInstance().checkVersion(new AboutUsUpdateCallback(this));
    }


    public final void setCheckUpdateSelected(boolean selected) {
        // The guard covers results that arrive after the screen is gone: a finishing activity or a
        // null view means there is nothing to update.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }
        View check = getView().findViewById(R.id.check_update);
        check.setSelected(selected);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide and show do not get onResume, so the page state is
        // refreshed here as well.
        if (!hidden) {
            refreshPageState();
        }
    }

    private void refreshPageState() {
        onBalanceUpdated();
        registerUpdateCallback();
        refreshUserName();
        refreshContactOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // CPS data is fetched only on resume, not when the fragment is re-shown; the result
        // arrives through cpsListener.
        refreshPageState();
        CPSManager.getInstance().fetchCpsData(this);
    }

    private void onBalanceUpdated() {

    }

    private void refreshContactOptions() {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 注销时按钮点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout_icon || v.getId() == R.id.logout) {
            // With the debug logout switch on, both logout buttons do nothing and no click is
            // reported.
            if (DebugSettings.isLogoutSwitchOn()) {
                return;
            }
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this),
                    "b_eco_jy9qycww_mc", null, "c_we4ic3n4");
            // The dialog body carries a warning only when there is no network; otherwise the
            // content is an empty string.
            String message = !NetworkUtils.isNetworkConnected(AppUtils.getApplication()) ?
                    getString(R.string.business_about_logout_warning_without_network) : "";
            BusinessDialog.create(1)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(getString(R.string.business_about_logout_title))
                    .setContent(message)
                    .setLeftText(getString(R.string.business_dlg_cancel))
                    .setLeftListener(new AboutUsDialogClickListener(this))
                    .setRightText(getString(R.string.business_dlg_confirm))
                    .setRightListener(new AboutUsDialogConfirmListener(this))
                    .buildWithSize(getActivity(), getResources().getDimensionPixelSize(R.dimen.dp_200), -1);
        }
    }

    public final void onLogoutCancelled(DialogInterface dialog, int which) {
        // Cancelling only closes the dialog and reports the click; the session is not touched.
        dialog.dismiss();
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this),
                "b_eco_6659g6tg_mc", null, "c_we4ic3n4");

    }

    public final void onLogoutConfirmed(DialogInterface dialog, int which) {
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(AboutUsFragment.this),
                "b_eco_2a9ksmtz_mc", null, "c_we4ic3n4");
        dialog.dismiss();
        // The progress dialog is kept in a field so the logout receiver can dismiss it once the
        // broadcast arrives.
        progressDialog = new LoadingDialog(getContext());
        progressDialog.setMessage(getString(R.string.business_about_logout_progress));
        progressDialog.setOnDismissListener(new AboutUsDismissListener(this));
        DialogUtils.showDialogIfActive(getActivity(), progressDialog);
        // The logout itself is finished by logoutReceiver, not by this method.
        PassportManager.logout();
    }

    public final void onProgressDismissed(DialogInterface dialog) {
        // Clearing the field after a dismissal stops the logout receiver from dismissing a dialog
        // that is already closed.
        progressDialog = null;
    }

    @Override
    public void onEBalanceUpdated(EBalance balance) {
        // Balance updates from EBalanceManager use the same path as refreshPageState.
        onBalanceUpdated();
    }

    @Override
    public void onReadingReceived(EBalanceReading reading) {

    }
}
