/*
 * Runs the retail point-of-sale main screen, where a side menu swaps business fragments into one
 * content container and hardware input (scan gun, function keys, Ctrl combos, Enter, Back) is
 * turned into event-bus messages for the fragments that listen. onCreate sends the user to login
 * and finishes if there is no token. Otherwise it builds the views and the menu, which shows the
 * second menu item at once, then wires events, the on-screen keyboard and a store-state sync.
 * mShowData, the menu item now shown, is the shared state that decides where scans go, how titles
 * render and whether the previous fragment is hidden or removed. Scan-gun callbacks are registered
 * between onResume and onPause, and the network receiver between onStart and onStop.
 */
package com.sankuai.erp.retail.business.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.erp.base.service.printer.auto.bean.AutoPrinterManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.sync.AbstractSyncTask.SyncListener;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.base.service.ui.keyboard.BaseKeyBoardActivity;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.base.service.ui.keyboard.MyKeyboardView;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.base.service.vicedisplay.ViceDisplayManager;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.device.serial.weight.WeightTypeEnum;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.guide.NoviceGuideStateManager;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;
import com.sankuai.erp.retail.business.guide.OfflineGuidePrefs;
import com.sankuai.erp.retail.business.hardware.dialog.ShortcutDialog;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.privacy.dialog.UserProtocolDialog;
import com.sankuai.erp.retail.business.privacy.viewmodel.UserProtocolViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.menu.MainMenuView;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.residemenu.ResideMenu;
import com.sankuai.erp.retail.business.ui.widget.LinkStateView;
import com.sankuai.erp.retail.business.utils.OutsideTouchDismisser;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.retail.business.vicedisplay.PosViceDisplayService;
import com.sankuai.erp.scangun.manager.IScanGunCallback;
import com.sankuai.erp.scangun.manager.InputDeviceManager;
import com.sankuai.erp.scangun.manager.ScanGunManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Route(value = "/retail/business/MainActivity", interceptors = "UpdateInterceptor")
public class MainActivity extends BaseKeyBoardActivity implements View.OnClickListener,
        MainMenuView.OnItemClickListener, IScanGunCallback, InputDeviceManager.Watcher {
    /**
     * Window in milliseconds for the double back press that exits the app; presses at 1000 and
     * 1400 give 400, which is within the window, so the app exits.
     */
    private static final int MAX_EXIT_TIME = 500;
    /**
     * A scan with the same text as the previous accepted one is dropped if it arrives within this
     * many milliseconds.
     */
    private static final int DEBOUNCE_TIME = 300;
    private ImageView menuIcon;
    private ResideMenu resideMenu;
    private MainMenuView menuView;
    private View maskView;

    /**
     * Set when the side menu opens; uploadShowTime subtracts it from the close time to report how
     * long the menu stayed open.
     */
    private long menuShowTime;
    /**
     * Time of the back press that armed the exit window; 0 means no press has been recorded yet.
     */
    private long exitTime;

    private View mViewNetworkWarning;
    private MainInitHelper initHelper;

    /**
     * 当前显示的主界面
     */
    private MenuItem mShowData;
    /**
     * Watches touches on the keyboard cover and hides the on-screen keyboard when a touch lands
     * outside the registered input fields.
     */
    private OutsideTouchDismisser viewClickTracker;

    /**
     * Listener passed to the store-state sync; on success it refreshes the store name in the
     * title.
     */
    private SyncListener<PoiState> poiStateCallBack;

    private MyKeyboardView myKeyboardView;
    private ViewGroup mKeyboardLayout;

    private LinkStateView mLinkStateView;

    private NetworkChangeReceiver netReceiver;

    /**
     * Last accepted scan text, compared with mLastScanTime to debounce repeated reads of the same
     * code.
     */
    private String mScanText = "";
    private long mLastScanTime;

    /**
     * Exposes protocolShown, which tells the screen whether the user protocol dialog must be
     * shown.
     */
    private UserProtocolViewModel protocolViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a token no screen is built: login is started, this activity finishes, and the
        // early return skips every later step.
        if (!PassportManager.hasToken()) {
            //未登录时跳转登录并关闭主页面
            PassportManager.login();
            finish();
            return;
        }

        // On recreation the system restores old fragments; removing them first keeps showFragment
        // from stacking a second fragment with the same tag in the container.
        if (savedInstanceState != null) {
            removeAllFragments();
        }
        setContentView(R.layout.business_activity_main);
        // The cover layout must be added before initKeyBoard, which looks up keyboard_cover in the
        // window.
        addCoverView(R.layout.business_cover_keyboard);
        // initView runs initMenu, which already shows the first fragment, so views such as
        // mLinkStateView must be found before that happens.
        initView();
        initHelper = new MainInitHelper(this);
        initHelper.initialize();
        initEvent();
        initKeyBoard();
        initSyncService();
        // Automatic page tracking is turned off for this activity; the page and menu events are
        // reported by hand through MainInitHelper instead.
        Statistics.disablePageIdentify(AppUtil.generatePageInfoKey(this));
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
        AppUtils.postToUiThreadDelayed(TimeUpdateTask.INSTANCE, 3000L);
        //隐私保护相关
        protocolViewModel = ViewModelProviders.of(this).get(UserProtocolViewModel.class);
        protocolViewModel.checkProtocolExist();
        // Each time protocolShown emits true a new protocol dialog is shown, tagged with the
        // dialog's class name.
        protocolViewModel.protocolShown.observe(this, protocolRequired -> {
            if (protocolRequired) {
                UserProtocolDialog dialog = new UserProtocolDialog();
                dialog.show(getSupportFragmentManager(), UserProtocolDialog.class.getName());
            }
        });
        // 自动打印机初始化
        AutoPrinterManager.getInstance().init();
        // 上传设备信息
        LogUtils.reportDeviceInfo(false);
        // 本地打印APK版本过低时提示升级
        long version = getLocalApkVersion();
        // getLocalApkVersion returns -1 when the print package is missing, so the warning appears
        // only when that package is installed, older than the fixed threshold, and
        // RetailPrintHelper.listenerRegistered is set.
        if (version != -1 && version < 1020005L && RetailPrintHelper.listenerRegistered) {
            BusinessDialog dialog = BusinessDialog.create(2);
            dialog.setTitle(AppUtils.getString(R.string.business_printer_version_warning_title)).setContentResId(R.string.business_printer_version_warning_content).build(this);
            PeripheralLogger.logPrinter("本地打印APK版本较低，提示升级");
        }
        // Clearing the flag after the check means a later onCreate shows the warning again only if
        // the flag has been set again.
        RetailPrintHelper.listenerRegistered = false;

        // The secondary display is set up with PosViceDisplayService only when the manager reports
        // it is enabled.
        if (ViceDisplayManager.getInstance().isEnabled()) {
            ViceDisplayManager.getInstance().init(AppUtils.getApplication(), PosViceDisplayService.class);
        }

        //尝试添加默认电子秤
        if (!BrandUtils.isSpecialBrand()) {
            // A default scale is added only when the brand is not special, no scale was saved
            // before, and isAcr1Device returns false; the add runs on a separate thread, away from
            // the UI thread.
            EBalance eBalance = EBalanceManager.getInstance().loadSavedEBalance();
            if ((eBalance == null) && !com.sankuai.erp.base.platform.util.DeviceInfo.isAcr1Device()) {
                new Thread(MainActivity::addDefaultEBalance).start();
            }
        }
    }

    /**
     * 添加并连接默认的大华电子秤
     */
    public static void addDefaultEBalance() {
        PeripheralLogger.logEBalance("添加默认的电子秤设备");
        EBalance newDevice = new EBalance();
        newDevice.name = AppUtils.getApplication().getString(R.string.service_dahua_e_balance);
        newDevice.tick = true;
        newDevice.type = WeightTypeEnum.DAHUA_15Ab;
        EBalanceManager.getInstance().saveCurrent(newDevice);
        EBalanceManager.getInstance().connect(newDevice);
    }


    /**
     * 获取本地打印APK版本
     * -1 找不到;
     */
    private long getLocalApkVersion() {
        long version;
        try {
            version = getPackageManager().getPackageInfo("com.sankuai.erp.print.app", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            PrintLog.debug("找不到本地打印服务");
            return -1;
        }
        return version;
    }

    /**
     * Any touch on the keyboard cover outside the search_edit_text and et_keyword views hides the
     * on-screen keyboard.
     */
    private void initKeyBoard() {
        View rootView = getWindow().getDecorView().getRootView();
        viewClickTracker = new OutsideTouchDismisser(rootView.findViewById(R.id.keyboard_cover));
        viewClickTracker.addTouchableIds(new int[]{R.id.search_edit_text});
        viewClickTracker.addTouchableIds(new int[]{R.id.et_keyword});
        viewClickTracker.setListener(view -> KeyboardManager.getInstance().hideKeyboard());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mShowData && TextUtils.equals(mShowData.getKey(), "order")) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mShowData.getKey());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStart() {
        // The receiver is registered here and dropped in onStop, so connectivity changes are
        // handled only while the activity is visible.
        super.onStart();
        registerNetReceiver();
    }

    @Override
    public void onResume() {
        // Scan callbacks reach this activity only while it is in the foreground; onPause
        // unregisters them.
        super.onResume();
        ScanGunManager.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScanGunManager.getInstance().unregister(this);
    }

    @Override
    public void onStop() {
        // Unregistering nulls netReceiver, so onStart creates a fresh receiver each time; any open
        // message popup is dismissed too.
        super.onStop();
        unRegisterNetReceiver();
        MessageManager.getInstance(getApplicationContext()).dismiss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!PassportManager.hasToken()) {
            //未登录时跳转登录并关闭主页面
            PassportManager.login();
            finish();
        }
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        return new StatePageConfig().setEnabled(false);
    }

    @Override
    public void onScanStart(int scanType) {
    }

    /**
     * 扫码结束事件
     */
    @Override
    public void onScanFinish(String scanText, int scanType) {
        if (TextUtils.isEmpty(scanText)) {
            return;
        }
        if (scanText.equals(mScanText) && com.meituan.android.time.SyncedClock.currentTimeMillis() - mLastScanTime < DEBOUNCE_TIME) {
            return;
        }
        mLastScanTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
        mScanText = scanText;
        if (mShowData != null && TextUtils.equals(mShowData.getKey(), "settlement")) {
            EventBus.post("event_key_cart_add", scanText);
            PeripheralLogger.logScanGun("收银扫码:" + scanText);
        } else if (mShowData != null && TextUtils.equals(mShowData.getKey(), "refund")) {
            EventBus.post("event_key_refund_cart_add", scanText);
            PeripheralLogger.logScanGun("退货扫码:" + scanText);
        } else if (mShowData != null && TextUtils.equals(mShowData.getKey(), "stock")) {
            EventBus.post("event_key_stock_add_goods", scanText);
            PeripheralLogger.logScanGun("库存扫码:" + scanText);
        }
    }

    @Override
    public void onDeviceRefresh(Map<String, Collection<InputDevice>> map) {
        StringBuilder devicesInfo = new StringBuilder();
        for (Map.Entry<String, Collection<InputDevice>> e : map.entrySet()) {
            devicesInfo.append(e.getKey()).append(": ").append(e.getValue()).append("\n");
        }
        LogUtils.logWarn("onDeviceRefresh", devicesInfo.toString());
    }

    @Override
    public void onCtrlKeyDown(int keycode) {
        super.onCtrlKeyDown(keycode);
        switch (keycode) {
            case KeyEvent.KEYCODE_F:
                EventBus.postEmpty("event_key_ctrl_f");
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_ozhzk3ir", null, "c_8ekf2ig4");
                break;
            case KeyEvent.KEYCODE_H:
                new ShortcutDialog(this).show();
                PeripheralLogger.logKeyboard("CTRL+H 查看帮助");
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_vv2bdvjp", null, "c_8ekf2ig4");
                break;
            default:
                break;
        }
    }

    @Override
    public void onEnterKeyUp() {
        // Enter is passed to fragments only while the side menu is closed, so Enter used inside
        // the menu does not also trigger an action on the screen below it.
        if (!resideMenu.isOpened()) {
            //侧边栏没打开才放出去
            EventBus.postEmpty("event_key_enter_up_in_main");
        }
    }

    @Override
    public void onKeyF1Up() {
        EventBus.postEmpty("event_key_change_cart_num");
        PeripheralLogger.logKeyboard("F1 修改数量");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_alufk5ef", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF2Up() {
        super.onKeyF2Up();
        EventBus.postEmpty("event_key_change_cart_prices");
        PeripheralLogger.logKeyboard("F2 修改价格");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_w6j1sbuc", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF3Up() {
        EventBus.postEmpty("event_key_change_weight");
        PeripheralLogger.logKeyboard("F3 修改重量");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_qo8va4os", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF4Up() {
        EventBus.postEmpty("event_key_store_order");
        PeripheralLogger.logKeyboard("F4 存单");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_3cju56a4", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF5Up() {
        EventBus.postEmpty("event_key_get_order");
        PeripheralLogger.logKeyboard("F5 取单");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_jd07010z", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF6Up() {
        EventBus.postEmpty("event_key_shortcut_member_login");
        PeripheralLogger.logKeyboard("F6 会员登陆");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_6ja9w0ah", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF7Up() {
        EventBus.postEmpty("event_key_ali_pay");
        PeripheralLogger.logKeyboard("F7 支付宝");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_73qv0paj", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF8Up() {
        EventBus.postEmpty("event_key_weixin_pay");
        PeripheralLogger.logKeyboard("F8 微信");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_luj5yr3l", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF9Up() {
        EventBus.postEmpty("event_key_temp_goods");
        PeripheralLogger.logKeyboard("F9 临时商品");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_v4lgf5dd", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF11Up() {
        if (menuView != null) {
            menuView.selectByKey("waimai");
        }
        PeripheralLogger.logKeyboard("F11 外卖");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_wz0syuwb", null, "c_8ekf2ig4");
    }

    @Override
    public void onKeyF12Up() {
        EventBus.postEmpty("event_key_open_money_box");
        PeripheralLogger.logKeyboard("F12 开钱箱");
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "eco_cw4j2suk", null, "c_8ekf2ig4");
    }

    /**
     * Stretches the content and keyboard layout to the full screen size from DeviceInfo and looks
     * up the views. The menu guide is posted to menuIcon so it runs after layout and can anchor to
     * the icon. initMenu runs last because it shows the first fragment.
     */
    private void initView() {
        if (getContentView() != null) {
            ViewGroup.LayoutParams layoutParams = getContentView().getLayoutParams();
            layoutParams.width = DeviceInfo.screenWidth;
            layoutParams.height = DeviceInfo.screenHeight;
        }
        maskView = findViewById(R.id.main_mask);
        mViewNetworkWarning = findViewById(R.id.view_no_network_warning);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        menuIcon.setOnClickListener(this);
        menuIcon.post(new Runnable() {
            @Override
            public void run() {
                NoviceGuideViewManager.getInstance().showMenuGuide(MainActivity.this, menuIcon);
            }
        });
        myKeyboardView = (MyKeyboardView) findViewById(R.id.keyboard_view);
        mKeyboardLayout = (ViewGroup) findViewById(R.id.keyboard_layout);
        mKeyboardLayout.getLayoutParams().width = DeviceInfo.screenWidth;
        mLinkStateView = (LinkStateView) findViewById(R.id.view_link_state);
        initMenu();
    }

    private void initEvent() {
        // The LiveData observer is tied to this activity's lifecycle; each cashier-mode change
        // rebuilds the payment and refund screens.
        final LiveData<Integer> liveData = CashierSettings.getInstance().observeCashierMode();
        liveData.observe(this, integer -> refreshPayAndRefundFragment());
        // Other components can switch the scan gun off or on for this activity by posting these
        // two events.
        EventBus.register(this, "event_key_scan_gun_unregister").subscribe(Observables.create(o -> ScanGunManager.getInstance().unregister(this)));
        EventBus.register(this, "event_key_scan_gun_register").subscribe(Observables.create(o -> ScanGunManager.getInstance().register(this)));

    }

    /**
     * Removes the cached settlement and refund fragments synchronously, so later lookups by tag no
     * longer find them. If the removed fragment was the one on screen, selecting its key again
     * makes showFragment build a new instance under the new cashier mode.
     */
    private void refreshPayAndRefundFragment() {

        Fragment payFragment = getSupportFragmentManager().findFragmentByTag("settlement");
        if (null != payFragment) {
            getSupportFragmentManager().beginTransaction().remove(payFragment).commitNowAllowingStateLoss();
        }
        Fragment refundFragment = getSupportFragmentManager().findFragmentByTag("refund");
        if (null != refundFragment) {
            getSupportFragmentManager().beginTransaction().remove(refundFragment).commitNowAllowingStateLoss();
        }

        if ((payFragment != null) && TextUtils.equals(mShowData.getKey(), "settlement")) {
            menuView.selectByKey("settlement");
        } else if ((refundFragment != null) && TextUtils.equals(mShowData.getKey(), "refund")) {
            menuView.selectByKey("refund");
        }
    }

    /**
     * 检查菜单项对应的权限
     *
     * @return 缺少权限时返回true, 否则返回false.
     */
    private boolean checkShowFragmentOrActivity(MenuItem item) {
        KeyboardManager.getInstance().hideKeyboard();
        if (null == item) {
            return false;
        }

        if (TextUtils.equals("rota", item.getKey())
                && !PermissionManager.getInstance().checkPermission("POS_DUTY_TURN_OVER")) {
            return true;
        }

        if (TextUtils.equals("member", item.getKey())
                && !PermissionManager.getInstance().checkPermission("POS_VIP_ALL")) {
            return true;
        }

        if (TextUtils.equals("promotion", item.getKey())
                && !PermissionManager.getInstance().checkPermission("POS_MORE_SPECIAL_OFFERS")) {
            return true;
        }

        if (TextUtils.equals("report", item.getKey()) && !PermissionManager.getInstance().hasAnyPermission(
                "ADMIN_REPORTS_REVENUE", "ADMIN_REPORTS_PROFIT", "ADMIN_REPORTS_PRODUCT", "ADMIN_REPORTS_STOCK",
                "ADMIN_STOCK_PURCHASE", "ADMIN_STOCK_CUSTOM_OUT")) {
            return true;
        }

        return false;
    }

    /**
     * 切换Fragment
     */
    private boolean showFragment(final MenuItem item) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(item.getKey());
        if ((fragment != null) && item == mShowData) {
            if (!fragment.isVisible()) {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            return false;
        }
        Fragment lastFragment = mShowData == null ? null : manager.findFragmentByTag(mShowData.getKey());
        if ((lastFragment != null) && mShowData != null) {
            if ((mShowData != null) && mShowData.isEnabled()) {
                transaction.hide(lastFragment);
            } else {
                transaction.remove(lastFragment);
            }
        } else {
            removeAllFragments();
        }
        if (fragment == null) {
            fragment = item.getFragment();
            transaction.add(R.id.fragment_content, fragment, item.getKey());
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        mShowData = item;


        // The settlement screen titles itself with the store name; every other screen uses its
        // tags, which may give one or two titles.
        if (TextUtils.equals(mShowData.getKey(), "settlement")) {
            updateMenuTitle(new String[]{getPoiName()});
        } else {
            updateMenuTitle(item.getTags());
        }
        // The link state view is shown only on the "rota" screen.
        showLinkStateView(TextUtils.equals(mShowData.getKey(), "rota"));
        updateTitleClick(fragment);
        //埋点统计
        MainInitHelper.trackFragmentShow(this, fragment);
        return false;
    }

    /**
     * 展示link state view
     */
    private void showLinkStateView(boolean isShow) {
        if (null == mLinkStateView) {
            return;
        }
        mLinkStateView.setShowing(isShow);
    }

    /**
     * Removes every fragment in the manager in one synchronous commit so the container is empty at
     * once; returns early when there are none, and any exception from the removal is ignored.
     */
    private void removeAllFragments() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            List<Fragment> fragments = fm.getFragments();
            if (ListUtils.isEmpty(fragments)) {
                return;
            }
            for (Fragment f : fragments) {
                if (f == null) {
                    continue;
                }
                ft.remove(f);
            }
            ft.commitNowAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Attaches the reside menu to this activity, fills the menu view from
     * MainInitHelper.getMenuItems and opens the item at index 1 as the start screen, so that list
     * must hold at least two items.
     */
    private void initMenu() {
        // attach to current activity;
        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(this);

        menuView = new MainMenuView(getApplicationContext());
        menuView.setItemClickListener(this);
        List<MenuItem> listMenuData = MainInitHelper.getMenuItems();

        showFragment(listMenuData.get(1));
        menuView.setMenuItems(listMenuData);
        resideMenu.addMenuItem(menuView);
        // Opening hides the pay-type tips, gives the menu focus and key input, records the open
        // time, fades the mask to 0.8 over 250 ms and reports a menu view. Closing undoes the
        // focus, fades the mask out over 150 ms and reports how long the menu was open.
        resideMenu.setMenuListener(new ResideMenu.OnMenuListener() {
            @Override
            public void onMenuOpened() {

                // 隐藏付款方式弹窗
                EventBus.postEmpty("event_key_pay_type_tips_hide");
                menuView.setFocusable(true);
                menuView.setFocusableInTouchMode(true);
                menuView.requestFocus();
                menuView.setKeyEnable(true);
                menuShowTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
                maskView.animate().alpha(0.8f).setDuration(250).setInterpolator(new LinearInterpolator()).start();
                uploadMenuClick();
            }

            @Override
            public void onMenuClosed() {
                menuView.setFocusable(false);
                menuView.setFocusableInTouchMode(false);
                menuView.clearFocus();
                menuView.setKeyEnable(false);
                maskView.animate().alpha(0f).setDuration(150).setInterpolator(new LinearInterpolator()).start();
                uploadShowTime();
            }
        });
    }

    /**
     * A null or empty array leaves both titles as they are. The first element fills the main title
     * and marks it selected. The second title is shown, unselected, only when at least two
     * elements exist; otherwise it is hidden.
     */
    private void updateMenuTitle(String[] title) {
        if (null == title || title.length <= 0) {
            return;
        }
        TextView menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(title[0]);
        findViewById(R.id.menu_title).setSelected(true);
        TextView menuTitle2 = (TextView) findViewById(R.id.menu_title2);
        if (title.length > 1) {
            menuTitle2.setVisibility(View.VISIBLE);
            menuTitle2.setSelected(false);
            menuTitle2.setText(title[1]);
        } else {
            menuTitle2.setVisibility(View.GONE);
        }
    }

    /**
     * The title listeners are bound again on each fragment switch so the lambdas capture the
     * fragment now shown.
     */
    private void updateTitleClick(Fragment fragment) {
        findViewById(R.id.menu_title).setOnClickListener(view -> onMenuTitleClick(fragment, view));
        findViewById(R.id.menu_title2).setOnClickListener(view -> onMenuTitle2Click(fragment, view));
    }

    /**
     * 主界面Fragment响应标题栏点击
     */
    public void onMenuTitleClick(Fragment fragment, View view) {
        if (null == mShowData) {
            return;
        }
        if ((null != mShowData.getTags()) && (mShowData.getTags().length > 1)) {
            mShowData.attachFragment(fragment, 0);
            view.setSelected(true);
            findViewById(R.id.menu_title2).setSelected(false);
        } else {
            openMenu();
        }
    }

    /**
     * 主界面Fragment响应标题栏2点击
     */
    public void onMenuTitle2Click(Fragment fragment, View view) {
        if (null == mShowData) {
            return;
        }
        view.setSelected(true);
        findViewById(R.id.menu_title).setSelected(false);
        mShowData.attachFragment(fragment, 1);
    }

    /**
     * 更新标题栏门店名字
     */
    private void updatePoiNameView() {
        if ((mShowData != null) && TextUtils.equals(mShowData.getKey(), "settlement")) {
            TextView menuTitle = (TextView) findViewById(R.id.menu_title);
            menuTitle.setText(getPoiName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_icon) {
            openMenu();
        }
    }

    @Override
    public boolean onItemClick(final MenuItem item) {
        if (item == null) {
            return false;
        }
        if ((TextUtils.equals(item.getKey(), "waimai")
                || TextUtils.equals(item.getKey(), "member")
                || TextUtils.equals(item.getKey(), "promotion"))
                && !NetworkUtils.isNetworkConnected(this)) {
            UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
            return true;
        }
        MainInitHelper.trackMenuClick(this, item);
        boolean show = checkShowFragmentOrActivity(item);
        if (!show) {
            closeMenu(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFragment(item);
                    menuView.refreshMenu();

                    if (item.getKey().equals("goods")) {
                        menuIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                NoviceGuideViewManager.getInstance().showGoodsGuide(MainActivity.this, menuIcon);
                            }
                        });
                    }
                }
            });
        }
        if (item.getKey().equals("goods")
                && NoviceGuideStateManager.getInstance().isSecondGuideDone()) {
            NoviceGuideViewManager.getInstance().onGoodsMenuClicked();
        }
        if (item.getKey().equals("settlement")
                && NoviceGuideStateManager.getInstance().isThirdGuideDone()) {
            NoviceGuideViewManager.getInstance().onSettlementMenuClicked();
        }
        if (item.getKey().equals("about")
                && NoviceGuideStateManager.getInstance().isFourthGuideDone()) {
            NoviceGuideViewManager.getInstance().onAboutMenuClicked();
        }
        return show;
    }


    @Override
    public void onBackPressed() {
        if (KeyboardManager.getInstance().isKeyboardShowing()) {
            KeyboardManager.getInstance().hideKeyboard();
            EventBus.postEmpty("event_key_back_pressed");
            return;
        }
        EventBus.postEmpty("event_key_back_pressed");

        long exitTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
        if ((this.exitTime > 0) && (exitTime - this.exitTime <= MAX_EXIT_TIME)) {
            stopSyncService();
            AppUtils.exitApp();
        } else {
            if (!resideMenu.isOpened()) {
                this.exitTime = exitTime;
            }
            openOrCloseMenu();
        }
    }

    /**
     * Does nothing until both the reside menu and its view exist; otherwise it flips the menu
     * between open and closed.
     */
    private void openOrCloseMenu() {
        if ((resideMenu != null) && (menuView != null)) {
            if (resideMenu.isOpened()) {
                resideMenu.closeMenu();
            } else {
                openMenu();
            }
        }
    }

    /**
     * Refreshes the business data on every call, even when the menu is already open; the guide
     * hook fires only when the menu actually opens, and the goods guide runs while "goods" is the
     * shown screen.
     */
    private void openMenu() {
        if ((resideMenu != null) && (menuView != null)) {
            BusinessSyncManager.getInstance().refreshData(null);
            if (!resideMenu.isOpened()) {
                resideMenu.openMenu();
                NoviceGuideViewManager.getInstance().onMenuOpened();
            }
            if (mShowData.getKey().equals("goods")) {
                NoviceGuideViewManager.getInstance().onGoodsMenuOpened();
            }
        }
    }

    /**
     * Returns true when an open menu starts closing and the listener is called once its animation
     * ends. When the menu is closed, a non-null listener is called at once with a null animation
     * and false is returned.
     */
    private boolean closeMenu(Animator.AnimatorListener listener) {
        if (resideMenu != null && resideMenu.isOpened()) {
            resideMenu.closeMenuWithListener(listener);
            return true;
        } else if (listener != null) {
            listener.onAnimationEnd(null);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (viewClickTracker != null) {
            viewClickTracker.reset();
            viewClickTracker = null;
        }
        if (menuView != null) {
            menuView.release();
        }
        hideKeyboard();

        if (initHelper != null) {
            initHelper.release();
            initHelper = null;
        }
        // Both scan-gun event keys registered in initEvent are passed to registerDefault for this
        // activity during teardown.
        EventBus.registerDefault(this, "event_key_scan_gun_unregister");
        EventBus.registerDefault(this, "event_key_scan_gun_register");
        super.onDestroy();
        stopSyncService();
        AutoPrinterManager.getInstance().destroy();
    }

    /**
     * Starts the store-state sync once, in onCreate; a successful result updates the store name
     * shown on the settlement screen.
     */
    private void initSyncService() {
        poiStateCallBack = new SyncListener<PoiState>() {
            @Override
            public void onSuccess(PoiState data) {
                updatePoiNameView();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        BusinessSyncManager.getInstance().syncPoiState(poiStateCallBack);
    }

    /**
     * Clears only this activity's reference to the sync listener; onDestroy and the double-back
     * exit both call it.
     */
    private void stopSyncService() {
        poiStateCallBack = null;
    }

    /**
     * Falls back to the default cashier title string when the stored store name is empty.
     */
    private String getPoiName() {
        String poiName = PoiStatusStore.getInstance().getPoiName();
        if (TextUtils.isEmpty(poiName)) {
            poiName = getString(R.string.business_main_cashier);
        }
        return poiName;
    }

    @Override
    public MyKeyboardView getKeyBordView() {
        return myKeyboardView;
    }

    @Override
    public ViewGroup getKeyBordLayout() {
        return mKeyboardLayout;
    }


    /**
     * Reuses the receiver if one exists and listens for the system connectivity-change broadcast
     * through the app-level register helper.
     */
    private void registerNetReceiver() {
        if (netReceiver == null) {
            netReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); //监听网络
        AppUtils.registerReceiver(netReceiver, intentFilter);
    }

    private void unRegisterNetReceiver() {
        if (netReceiver != null) {
            AppUtils.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * A network type of 0 counts as offline. Online events record the online time. Going offline
     * shows a toast, and a change from 0 to any other type starts a data resync, a time sync and a
     * token report. The new type is then stored in DeviceInfo.networkType for the next comparison,
     * and the warning view is refreshed.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netWorkState = NetworkUtils.getNetworkType(context);
            if (netWorkState != 0) {
                OfflineGuidePrefs.recordOnlineTime(context);
            }

            if (netWorkState == 0) {
                UiUtils.showToast(getString(R.string.business_network_error));
            } else if (DeviceInfo.networkType == 0) {
                // 网络状态从断开到链接，重新拉取数据
                BusinessSyncManager.getInstance().resync();
                com.meituan.android.time.TimeSync.sync(context);
                LogUtils.reportTokenInfo();
            }
            DeviceInfo.networkType = netWorkState;
            refreshNoNetworkWarning();
        }
    }

    /**
     * 埋点：展示页面
     */
    private void uploadShowTime() {
        long time = com.meituan.android.time.SyncedClock.currentTimeMillis() - menuShowTime;
        MainInitHelper.trackFragmentBusiness(this, getSupportFragmentManager().findFragmentById(R.id.fragment_content), time);
    }

    /**
     * 埋点：点击打开主菜单 view
     */
    private void uploadMenuClick() {
        MainInitHelper.trackFragmentView(this, getSupportFragmentManager().findFragmentById(R.id.fragment_content));
    }

    /**
     * 网络中断检测
     */
    private void refreshNoNetworkWarning() {
        runOnUiThread(this::updateNoNetworkWarning);
    }

    /**
     * The warning is shown while disconnected; when connected it is made invisible, not gone, so
     * it keeps its space in the layout.
     */
    void updateNoNetworkWarning() {
        if (null != mViewNetworkWarning) {
            mViewNetworkWarning.setVisibility(NetworkUtils.isNetworkConnected(this) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)) {
            EventBus.post("event_key_hardware_scan_gun", event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        EventBus.post("event_key_combo_pay_key_up", event);
        return super.onKeyUp(keyCode, event);
    }
}
