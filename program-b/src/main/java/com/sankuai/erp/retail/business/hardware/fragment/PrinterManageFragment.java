/*
 * Lists printers that are already set up, plus Bluetooth devices found by scanning, and lets the
 * user add a device in one of three roles or edit or delete a stored one. UI events call into
 * PrinterContract.PrinterPresenter, and the presenter calls back into showPrinters to rebuild both
 * adapters. A Bluetooth search runs: user taps the search entry, Bluetooth is enabled if needed,
 * any running discovery is stopped and restarted, then paired and newly found devices gather in
 * discoveredPrinters. Adding an unpaired Bluetooth device first starts pairing; the chosen role is
 * applied only when bondListener reports that address, through connectListener. A 5-second timer
 * and device state callbacks keep the lists fresh until onDestroy removes them.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.print.driver.bluetooth.BluetoothDeviceInfo;
import com.sankuai.erp.print.driver.bluetooth.BluetoothException;
import com.sankuai.erp.print.driver.bluetooth.BluetoothProxy;
import com.sankuai.erp.print.driver.bluetooth.BluetoothUtils2;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.DeviceStateListener;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.adapter.BondedPrinterListAdapter;
import com.sankuai.erp.retail.business.hardware.adapter.ScannedPrinterListAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;
import com.sankuai.erp.retail.business.hardware.contract.PrinterContract;
import com.sankuai.erp.retail.business.hardware.dialog.PrinterEditDialog;
import com.sankuai.erp.retail.business.hardware.dialog.PrinterTipDialog;
import com.sankuai.erp.retail.business.hardware.dialog.PrinterUsageDialog;
import com.sankuai.erp.retail.business.hardware.presenter.PrinterPresenterImpl;
import com.sankuai.erp.retail.business.hardware.utils.DeviceTypeHelper;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrinterManageFragment extends MvpFragment implements PrinterContract.PrinterView {

    /**
     * Supplies new instances through the no-argument constructor, so the fragment can be created
     * from a menu entry without extra setup.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator = PrinterManageFragment::new;

    /**
     * Backing list of the bonded adapter; showPrinters clears and refills it in place.
     */
    public List<AbstractPrinter> bondedDevices = new ArrayList<>();
    /**
     * Backing list of the scanned adapter; it also holds the placeholder entries whose roles are
     * -1, -2 and -3.
     */
    public List<PrinterListBean> scannedPrinters = new ArrayList<>();
    public BondedPrinterListAdapter bondedAdapter;
    public ScannedPrinterListAdapter scannedAdapter;
    public RecyclerView bondedPrinterList;
    public RecyclerView scannedPrinterList;
    private DeviceStateListener deviceStateListener;

    private View emptyView;
    private View printersView;
    private Subscription refreshSubscription = null;

    /**
     * Once set by tapping the "show more" entry, the scanned list stops cutting off at five
     * printers; nothing in this class sets it back to false.
     */
    private boolean showAllPrinters = false;
    /**
     * True from the start of a scan until scanListener reports that it finished or failed;
     * showPrinters reads it to pick the role of the search entry.
     */
    private boolean searching = false; //正在搜索蓝牙打印机

    /**
     * Paired and newly scanned Bluetooth devices, kept unique by address; startBluetoothScan
     * clears it at the start of each scan.
     */
    private List<PrinterListBean> discoveredPrinters = new ArrayList<>();//蓝牙发现的打印机
    /**
     * Deferred role assignment for a device being paired; it stays set after use and is replaced
     * on the next role choice for an unpaired device.
     */
    private OnPrinterSelectedListener connectListener = null;
    /**
     * Created once on first use and reused, so repeated connects show the same dialog.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Held in a field because only a WeakReference to it is passed to pairBluetooth, and the field
     * is what keeps it reachable while the fragment lives.
     */
    private BluetoothProxy.BondListener bondListener = new BluetoothProxy.BondListener() {
        @Override
        public void onDeviceFound(BluetoothDeviceInfo bluetoothDeviceInfo) {
            shortToast("绑定成功");
            PeripheralLogger.logPrinter("bondListener：onSuccess");
            // Only the first discovered bean whose address matches the paired device is handed on;
            // if no match exists, the pending role choice is not applied.
            if (connectListener != null && !CollectionUtils.isAnyEmpty(discoveredPrinters)) {
                for (PrinterListBean bean : discoveredPrinters) {
                    if (bean != null && bluetoothDeviceInfo != null && TextUtils.equals(bean.getMacOrIp(), bluetoothDeviceInfo.getAddress())) {
                        connectListener.onPrinterSelected(bean);
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(String mac, int code, String message) {
            shortToast("绑定失败:" + message);
            // The connecting dialog opened by a role choice is closed here on failure; on success
            // it is closed by a later device state change.
            dismissConnectingDialog();
            PeripheralLogger.logPrinter("bondListener：onError：" + message);
        }
    };

    /**
     * When a running discovery is stopped, this restarts scanning, so scanBluetoothDevices
     * effectively becomes stop-then-scan.
     */
    private BluetoothProxy.StopScanListener stopScanListener = new BluetoothProxy.StopScanListener() {
        @Override
        public void onFinished() {
            PrintLog.debug("停止完成，重新开始搜索");
            PeripheralLogger.logPrinter("stopListener：onFinish");
            scanBluetoothDevices();
        }

        @Override
        public void onError(int code, String message) {

        }
    };

    /**
     * Also held in a field for the same reason as bondListener, since scanBluetooth2 gets only a
     * WeakReference.
     */
    private BluetoothProxy.ScanListener scanListener = new BluetoothProxy.ScanListener() {
        @Override
        public void onDeviceFound(BluetoothDeviceInfo bluetoothDeviceInfo) {
            if (bluetoothDeviceInfo != null) {
                PrintLog.debug("搜索到设备:" + bluetoothDeviceInfo.getAddress());
                // Each found device is merged by address before the presenter gets the whole
                // accumulated list, not just the new device.
                addDiscoveredPrinter(buildPrinterBean(bluetoothDeviceInfo));
                ((PrinterContract.PrinterPresenter) getPresenter()).refreshPrinters(discoveredPrinters);
            }
        }

        @Override
        public void onFinished() {
            PrintLog.debug("搜索结束");
            // Clearing the flag here does not redraw anything; the search entry changes back on
            // the next refresh, such as the 5-second timer.
            searching = false;
        }

        @Override
        public void onError(int code, String message) {
            PrintLog.debug("搜索异常:" + message);
            PeripheralLogger.logPrinter("onError：" + message);
            searching = false;
        }
    };

    /**
     * Remembers the tapped scanned device across the enable-Bluetooth activity round trip, for the
     * 9769 branch of onActivityResult.
     */
    private PrinterListBean pendingPrinter = null;
    /**
     * Stays false after a failed open, so the next scan tries BluetoothProxy.openBluetooth again.
     */
    private boolean bluetoothInitialized = false;

    public PrinterManageFragment() {
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Public factory for the presenter; createPresenter just delegates here.
     */
    public PrinterContract.PrinterPresenter newPresenter() {
        return new PrinterPresenterImpl();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_printer_manage, container, false);
    }

    @Override
    public void initView(View view) {

        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this),
                null,
                null,
                "c_li0tzjpm");

        bondedAdapter = new BondedPrinterListAdapter(bondedDevices);
        scannedAdapter = new ScannedPrinterListAdapter(scannedPrinters);

        //注册打印机适配器
        bondedPrinterList = view.findViewById(R.id.list_bonded_printers);
        scannedPrinterList = view.findViewById(R.id.list_scanned_printers);
        emptyView = view.findViewById(R.id.view_empty);
        printersView = view.findViewById(R.id.view_printers);

        setupRecyclerView(bondedPrinterList);
        setupRecyclerView(scannedPrinterList);

        bondedPrinterList.setAdapter(bondedAdapter);
        scannedPrinterList.setAdapter(scannedAdapter);

        // Item clicks are routed through method references so that the placeholder roles and real
        // devices share one handler per list.
        scannedAdapter.setOnItemClickListener(this::onScannedItemClick);

        bondedAdapter.setOnItemClickListener(this::onBondedItemClick);


        //"打印机使用说明"
        view.findViewById(R.id.tv_printer_instructions).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(PrinterManageFragment.this),
                        "b_5tm086b9",
                        null,
                        "c_li0tzjpm");
                PrinterTipDialog printerTipDialog = new PrinterTipDialog(getContext());
                printerTipDialog.show();

            }
        });

        //打印机刷新
        ((PrinterContract.PrinterPresenter) getPresenter()).connectPrinter();

        // Stored in a field so onDestroy can remove the same listener instance that was added.
        deviceStateListener = this::onDeviceStateChanged;

        PrinterProxy.getInstance().addDeviceListener(deviceStateListener);
        // The first tick arrives 5 seconds after view setup, then every 5 seconds.
        startPeriodicRefresh();
    }

    /**
     * Both the device listener and the timer subscription are released here; without this the
     * timer would keep calling the presenter after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceStateListener != null) {
            PrinterProxy.getInstance().removeDeviceListener(deviceStateListener);
        }

        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    //打印机刷新
    @Override
    public void showPrinters(List<AbstractPrinter> bondedPrinters, List<String> discoveredPrinters, List<PrinterListBean> printers) {
        // The empty view shows only when there are no bonded printers, no discovered addresses and
        // isNetworkConnected is false; in every other case the list view shows.
        if (CollectionUtils.isAnyEmpty(bondedPrinters)
                && CollectionUtils.isAnyEmpty(discoveredPrinters)
                && !isNetworkConnected()) { //没有打印机
            emptyView.setVisibility(View.VISIBLE);
            printersView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            printersView.setVisibility(View.VISIBLE);
        }
        // The same list instance is refilled rather than replaced, so the adapter and this field
        // keep pointing at one list.
        this.bondedDevices.clear();
        if (!CollectionUtils.isAnyEmpty(bondedPrinters)) {
            this.bondedDevices.addAll(bondedPrinters);
        }

        bondedAdapter.setNewData(this.bondedDevices);
        bondedAdapter.notifyDataSetChanged();


        // Each plain address from the presenter becomes a bean whose name is the address itself,
        // with no role or type set.
        scannedPrinters.clear();
        if (!CollectionUtils.isAnyEmpty(discoveredPrinters)) {
            for (String device : discoveredPrinters) {
                PrinterListBean printerNetEntity = new PrinterListBean();
                printerNetEntity.setMacOrIp(device);
                printerNetEntity.setName(device);
                scannedPrinters.add(printerNetEntity);
            }
        }

        // The search entry and the presenter's printers list are only shown when
        // isNetworkConnected holds; otherwise the scanned list holds just the address beans.
        if (isNetworkConnected()) {
            PrinterListBean printerNetEntity = new PrinterListBean();
            if (searching) {
                printerNetEntity.setRole(-2); //"正在搜索"
            } else {
                printerNetEntity.setRole(-1); //"搜索打印机"
            }
            scannedPrinters.add(printerNetEntity);

            if (!CollectionUtils.isAnyEmpty(printers)) {
                // At most five printers are shown unless showAllPrinters is set. For example, with
                // 8 printers and showAllPrinters false, the list gets entries 0 to 4 and then a
                // role -3 "show more" entry.
                if (printers.size() <= 5) {
                    for (PrinterListBean printer : printers) {
                        scannedPrinters.add(printer);
                    }
                } else if (!showAllPrinters) {
                    for (int i = 0; i < 5; i++) {
                        scannedPrinters.add(printers.get(i));
                    }
                    PrinterListBean showMore = new PrinterListBean();
                    showMore.setRole(-3); //"显示所有打印机"
                    scannedPrinters.add(showMore);
                } else {
                    for (PrinterListBean printer : printers) {
                        scannedPrinters.add(printer);
                    }
                }
            }
        }

        // The adapter gets the same list instance it already holds, and notifyDataSetChanged
        // redraws all rows.
        scannedAdapter.setNewData(scannedPrinters);
        scannedAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks are delivered on the main thread, so onTimerTick can touch the view; errors are only
     * printed and end the timer.
     */
    public void startPeriodicRefresh() {
        refreshSubscription = Observable.interval(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onTimerTick,
                        Throwable::printStackTrace);
    }


    //设备扫描
    private void scanOrEnableBluetooth() {
        //请求开启蓝牙
        if (isBluetoothEnabled()) {
            scanBluetoothDevices();
        } else {
            // The result comes back in onActivityResult under 9768, which repeats the enabled
            // check before scanning.
            requestEnableBluetooth(9768);
        }
    }

    /**
     * 请求开启蓝牙
     *
     * @param requestCode 请求码
     */
    private void requestEnableBluetooth(int requestCode) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 处理扫描到的条目单击事件
     *
     * @param adapter RecyclerView的适配器
     * @param view    RecyclerView条目的view
     * @param position RecyclerView条目的位置
     */
    void onScannedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Placeholder beans are told apart from real devices only by their negative role values,
        // set in showPrinters.
        PrinterListBean bean = (PrinterListBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        switch (bean.getRole()) {
            case -3: //点击了"显示所有打印机":
                // Set before asking the presenter to redraw, so the next showPrinters call adds
                // every printer.
                showAllPrinters = true;
                ((PrinterContract.PrinterPresenter) getPresenter()).createMvpView();
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_ayd6iytv",
                        null, "c_li0tzjpm");
                break;
            case -2: //点击了"正在搜索":
                shortToast(getString(R.string.business_printer_bluetooth_searching));
                break;
            case -1: //点击了"搜索打印机"
                scanOrEnableBluetooth();
                break;
            default:
                //点击了设备
                handlePrinterClick(bean);
        }
    }

    /**
     * 处理绑定打印机单击事件
     *
     * @param adapter RecyclerView的适配器
     * @param view    RecyclerView条目的view
     * @param position RecyclerView条目的位置
     */
    void onBondedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items in the bonded list are AbstractPrinter objects, unlike the scanned list which
        // holds PrinterListBean.
        AbstractPrinter printer = (AbstractPrinter) adapter.getItem(position);
        if (printer == null) {
            return;
        }

        shortToast("点击了设备:" + printer.getDeviceId());
        // Looks up the stored record by the device id, which the repository treats as a MAC or IP.
        Printer printerEntry = PrinterRepository.getInstance().findByMacOrIp(printer.getDeviceId());
        // The edit dialog gets a separate Printer built from the stored record's fields, while
        // delete uses the stored record and update logs the stored record's old MAC and role.
        Printer tempPrinter = new Printer(printerEntry.getId(), printerEntry.getMacOrIp(), printerEntry.getBrand(), printerEntry.getName(), printerEntry.getType(), printerEntry.getPaperWidth(), printerEntry.getRole());
        PrinterEditDialog printerEditDialog = new PrinterEditDialog(getContext(), tempPrinter);
        // Both callbacks capture the records above, so the dialog needs no lookup of its own.
        printerEditDialog.setListeners(v -> onDeletePrinter(printerEntry, v),
                v -> onUpdatePrinter(tempPrinter, printerEntry, v));
        printerEditDialog.show();
    }

    /**
     * 删除打印机
     *
     * @param printer 打印机
     * @param v       view
     */
    void onDeletePrinter(Printer printer, View v) {
        // Deletion goes by MAC or IP, not by record id.
        shortToast("删除打印机");
        ((PrinterContract.PrinterPresenter) getPresenter()).deletePrinter(printer.getMacOrIp());
        PeripheralLogger.logPrinter("删除打印机 mac:" + printer.getMacOrIp());
    }

    /**
     * 更新打印机
     *
     * @param evt 编辑后的打印机
     * @param old 原打印机
     * @param v   view
     */
    void onUpdatePrinter(Printer evt, Printer old, View v) {
        //更新打印机
        ((PrinterContract.PrinterPresenter) getPresenter()).savePrinter(evt);
        PeripheralLogger.logPrinter("更新打印机 mac" + old.getMacOrIp() + "role:" + old.getRole());
    }

    /**
     * Any device state change closes the connecting dialog, then redraws on the UI thread because
     * the callback thread is not fixed here.
     */
    void onDeviceStateChanged(AbstractPrinter device, DeviceState newState) {
        //蓝牙打印机连接状态变化
        dismissConnectingDialog();
        AppUtils.runOnUiThread(this::refreshDevices);
    }

    void refreshDevices() {
        ((PrinterContract.PrinterPresenter) getPresenter()).createMvpView();
    }

    /**
     * Shared entry point for a tapped real device from the scanned list.
     */
    private void handlePrinterClick(PrinterListBean bean) {
        if (bean == null) {
            return;
        }
        // Stored before the Bluetooth check so onActivityResult can reopen the role choice for
        // this device.
        pendingPrinter = bean;
        shortToast("点击了设备:" + bean.getMacOrIp());
        // Type 1 marks a Bluetooth device, as set in buildPrinterBean; other types skip the
        // Bluetooth check.
        if (bean.getType() == 1 && !isBluetoothEnabled()) {
            //点击了蓝牙打印机,但是蓝牙未开启,显示启动蓝牙弹窗
            requestEnableBluetooth(9769);
        } else {
            showPrinterOptions(bean);
        }
    }

    /**
     * 显示打印机选项弹窗
     *
     * @param bean 点击了打印机条目
     */
    private void showPrinterOptions(PrinterListBean bean) {
        if (bean == null) {
            return;
        }
        // The three listeners map to the cashier, label and ribbon paths in that order.
        PrinterUsageDialog printerUsageDialog = new PrinterUsageDialog(getContext());
        printerUsageDialog.setSelectionListeners((v) -> {
                    onCashierPrinterClick(bean, v);
                },
                (v) -> {
                    onLabelPrinterClick(bean, v);
                },
                (v) -> {
                    onRibbonPrinterClick(bean, v);
                });
        printerUsageDialog.show();
    }

    /**
     * 收银打印机
     *
     * @param bean 点击了打印机
     * @param v    view
     */
    void onCashierPrinterClick(PrinterListBean bean, View v) {
        // Cashier, label and ribbon choices follow the same steps and differ only in the add
        // method they end with.
        if (bean.getType() == 1) {
            //如果是蓝牙设备,先连接
            showConnectingDialog();
            // When pairing starts, the role is applied later by bondListener; when the device is
            // already paired, it is applied at once.
            if (connectBondedPrinter(bean)) {
                connectListener = (printer) -> {
                    //绑定成功后添加打印机
                    onCashierPrinterUpdate(bean, printer);
                };
            } else {
                onCashierPrinterUpdate(bean, bean);
            }
        } else {
            onCashierPrinterUpdate(bean, bean);
        }


    }

    /**
     * Only the first bean is used; for an unpaired device both arguments name the same address,
     * since bondListener matched them by it.
     */
    public final void onCashierPrinterUpdate(PrinterListBean old, PrinterListBean evt) {
        addCashierPrinter(old);
    }

    /**
     * 标签打印机
     *
     * @param bean 点击了打印机
     * @param v    view
     */
    void onLabelPrinterClick(PrinterListBean bean, View v) {
        if (bean.getType() == 1) {
            //如果是蓝牙设备,先连接
            showConnectingDialog();
            if (connectBondedPrinter(bean)) {
                connectListener = (printer) -> {
                    //绑定成功后添加打印机
                    onLabelPrinterUpdate(bean, printer);
                };
            } else {
                onLabelPrinterUpdate(bean, bean);
            }

        } else {
            onLabelPrinterUpdate(bean, bean);
        }

    }

    public final void onLabelPrinterUpdate(PrinterListBean old, PrinterListBean evt) {

        addLabelPrinter(old);
    }

    /**
     * Same flow as the cashier and label paths, ending in addRibbonPrinter.
     */
    void onRibbonPrinterClick(PrinterListBean bean, View v) {
        if (bean.getType() == 1) {
            //如果是蓝牙设备,先连接
            showConnectingDialog();
            if (connectBondedPrinter(bean)) {
                connectListener = (printer) -> {
                    onRibbonPrinterUpdate(bean, printer);
                };
            } else {
                onRibbonPrinterUpdate(bean, bean);
            }
        } else {
            onRibbonPrinterUpdate(bean, bean);
        }

    }

    public final void onRibbonPrinterUpdate(PrinterListBean old, PrinterListBean evt) {
        addRibbonPrinter(old);
    }

    private void initBluetooth() {
        // Opening Bluetooth is tried until it succeeds once, then skipped for the life of this
        // fragment.
        if (!bluetoothInitialized) {
            try {
                BluetoothProxy.openBluetooth();
                bluetoothInitialized = true;
            } catch (BluetoothException e) {
                bluetoothInitialized = false;
                e.printStackTrace();
                PeripheralLogger.logPrinter("initBluetooth Exception");
                PrintLog.debug("初始化异常:" + e.getMessage());
            }
        }
    }

    private void scanBluetoothDevices() {
        initBluetooth();
        // A discovery already in progress is stopped first; stopScanListener then calls this
        // method again, which takes the else branch and starts a fresh scan.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            PeripheralLogger.logPrinter("bluetooth isDiscovering");
            stopBluetoothScan();
            PrintLog.debug("当前正在搜索，先停止");
        } else {
            PeripheralLogger.logPrinter("scanBluetoothDevices");
            shortToast(getString(R.string.business_printer_bluetooth_search));
            // Set before the presenter redraw so the search entry appears as "searching" right
            // away.
            searching = true;
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_csigv1gr",
                    null,
                    "c_li0tzjpm");
            ((PrinterContract.PrinterPresenter) getPresenter()).createMvpView();
            // Starts last, after the flag and redraw, so found devices arrive into a list the view
            // already treats as searching.
            startBluetoothScan();
        }
    }

    private void addRibbonPrinter(PrinterListBean bean) {
        // Network devices keep their address; Bluetooth devices are passed as the id from
        // BluetoothUtils2.toPrinterId and flagged as Bluetooth.
        String macOrIp = bean.getMacOrIp();
        boolean isBluetooth = false;
        if (bean.getType() == 1) {
            macOrIp = BluetoothUtils2.toPrinterId(bean.getMacOrIp());
            isBluetooth = true;
        }
        ((PrinterContract.PrinterPresenter) getPresenter()).addPrinter(macOrIp, PrinterRoleEnum.LABEL, "佳博9025T", isBluetooth);
        PeripheralLogger.logPrinter("添加打印机 碳带打印机,mac:" + bean.getMacOrIp());
        // The raw address is reported as both the pid and the vid.
        reportPrinterUsage("碳带打印机", bean.getMacOrIp(), bean.getMacOrIp());
    }

    /**
     * Same steps as addRibbonPrinter, with the label usage text and its own model string.
     */
    private void addLabelPrinter(PrinterListBean bean) {
        String macOrIp = bean.getMacOrIp();
        boolean isBluetooth = false;
        if (bean.getType() == 1) {
            macOrIp = BluetoothUtils2.toPrinterId(bean.getMacOrIp());
            isBluetooth = true;
        }
        ((PrinterContract.PrinterPresenter) getPresenter()).addPrinter(macOrIp, PrinterRoleEnum.LABEL, "佳博", isBluetooth);
        PeripheralLogger.logPrinter("添加打印机 标签打印机,mac:" + bean.getMacOrIp());
        reportPrinterUsage("标签打印机", bean.getMacOrIp(), bean.getMacOrIp());
    }

    /**
     * Same steps as addLabelPrinter but registers the device with the CASHIER role.
     */
    private void addCashierPrinter(PrinterListBean bean) {
        String macOrIp = bean.getMacOrIp();
        boolean isBluetooth = false;
        if (bean.getType() == 1) {
            macOrIp = BluetoothUtils2.toPrinterId(bean.getMacOrIp());
            isBluetooth = true;
        }
        ((PrinterContract.PrinterPresenter) getPresenter()).addPrinter(macOrIp, PrinterRoleEnum.CASHIER, "佳博", isBluetooth);
        PeripheralLogger.logPrinter("添加打印机 收银打印机,mac:" + bean.getMacOrIp());
        reportPrinterUsage("收银打印机", bean.getMacOrIp(), bean.getMacOrIp());
    }

    private void showConnectingDialog() {
        // The message is set only when the dialog is first built.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
            progressDialog.setMessage(getString(R.string.business_printer_bluetooth_connecting));
        }
        progressDialog.show();
    }

    /**
     * Safe to call before any dialog was shown, since it checks for null first.
     */
    private void dismissConnectingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each timer tick asks the presenter for a full redraw; the tick value itself is not used.
     */
    void onTimerTick(Long time) {
        ((PrinterContract.PrinterPresenter) getPresenter()).createMvpView();
    }

    /**
     * The display name falls back to the address when the device reports no name.
     */
    private PrinterListBean buildPrinterBean(BluetoothDeviceInfo bluetoothDeviceInfo) {
        PrinterListBean bean = new PrinterListBean();
        bean.setMacOrIp(bluetoothDeviceInfo.getAddress());
        bean.setName(TextUtils.isEmpty(bluetoothDeviceInfo.getName()) ? bluetoothDeviceInfo.getAddress() : bluetoothDeviceInfo.getName());
        bean.setRole(PrinterRoleEnum.NONE.getValue());
        // Type 1 is what later sends the bean through the Bluetooth enable, pairing and id
        // conversion steps.
        bean.setType(1);
        bean.setBonded(bluetoothDeviceInfo.isPaired());
        return bean;
    }

    private void startBluetoothScan() {
        // Clearing first means devices that are no longer in range drop out with each new scan.
        discoveredPrinters.clear();
        try {
            // Already paired devices are listed even if the scan does not find them; if reading
            // them throws, the scan still starts.
            List<BluetoothDeviceInfo> devices = BluetoothProxy.getPairedDevices();
            if (!CollectionUtils.isAnyEmpty(devices)) {
                for (BluetoothDeviceInfo device : devices) {
                    if (device != null) {
                        addDiscoveredPrinter(buildPrinterBean(device));
                    }
                }
            }
        } catch (BluetoothException e) {
            e.printStackTrace();
        }
        BluetoothProxy.scanBluetooth2(new WeakReference<>(scanListener));
    }

    /**
     * Merges by address: an existing entry keeps its place and bonded flag and only takes the new
     * name.
     */
    private void addDiscoveredPrinter(PrinterListBean bean) {
        if (!CollectionUtils.isAnyEmpty(discoveredPrinters)) {
            //如果之前已经有了,只更新名称
            for (int i = 0, size = discoveredPrinters.size(); i < size; i++) {
                PrinterListBean printer = discoveredPrinters.get(i);
                if (TextUtils.equals(printer.getMacOrIp(), bean.getMacOrIp())) {
                    String name = bean.getName();
                    // An empty name falls back to the address, so a row never shows a blank title.
                    if (TextUtils.isEmpty(name)) {
                        name = bean.getMacOrIp();
                    }
                    PrintLog.debug("更新列表名称: name:" + name + " mac:" + printer.getMacOrIp());
                    printer.setName(name);
                    return;
                }
            }
        }
        //列表里面不存在
        discoveredPrinters.add(bean);

    }

    private void stopBluetoothScan() {
        // The restart happens in stopScanListener.onFinished; its onError does nothing, so a
        // failed stop leaves no scan running.
        BluetoothProxy.stopScanBluetooth2(new WeakReference<>(stopScanListener));
        PeripheralLogger.logPrinter("stopScan");
    }

    /**
     * Any BluetoothException counts as disabled, which leads callers to ask the user to enable
     * Bluetooth.
     */
    private boolean isBluetoothEnabled() {
        try {
            return BluetoothProxy.isBluetoothEnabled();
        } catch (BluetoothException e) {
            PeripheralLogger.logPrinter("isBluetoothEnabled Exception");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The result comes from BrandUtils.isSpecialBrand(), and showPrinters uses it to decide
     * whether the search entry and the presenter's printers appear.
     */
    private boolean isNetworkConnected() {
        return BrandUtils.isSpecialBrand();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode; each branch checks the Bluetooth state
        // again instead.
        switch (requestCode) {
            //蓝牙打印机搜索
            case 9768:
                if (isBluetoothEnabled()) {
                    scanBluetoothDevices();
                } else {
                    //用户不打开蓝牙
                    shortToast(getString(R.string.business_printer_bluetooth_not_open_tips_1));
                }
                break;
            //点击蓝牙打印机条目,未开蓝牙
            case 9769:
                // Reopens the role choice for the device tapped before the enable prompt;
                // showPrinterOptions returns early if pendingPrinter is null.
                if (isBluetoothEnabled()) {
                    showPrinterOptions(pendingPrinter);
                } else {
                    //用户不打开蓝牙
                    shortToast(getString(R.string.business_printer_bluetooth_not_open_tips_2));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 未绑定的蓝牙设备先发起绑定
     *
     * @param printer 打印机
     * @return 是否发起了绑定
     */
    private boolean connectBondedPrinter(PrinterListBean printer) {
        // Returns true when pairing was started, telling the caller to wait for bondListener
        // instead of adding the printer now.
        if (!printer.isBonded()) {
            //进行绑定操作
            BluetoothProxy.pairBluetooth(printer.getMacOrIp(), new WeakReference<>(bondListener));
            return true;
        }
        return false;
    }

    /**
     * Sends one edit event whose custom data is a JSON object with pid, vid and usage; if a put
     * fails, the event is still sent with the fields added so far.
     */
    private void reportPrinterUsage(String printerType, String printerPid, String printerVid) {
        Map<String, Object> customerdata = new HashMap<>();
        JSONObject printerObject = new JSONObject();
        try {
            printerObject.put("printer_pid", printerPid);
            printerObject.put("printer_vid", printerVid);
            printerObject.put("printer_usage", printerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        customerdata.put("custom", printerObject);
        StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(PrinterManageFragment.this),
                "b_93q10zk9",
                customerdata,
                "c_li0tzjpm");
    }


    private void setupRecyclerView(RecyclerView recyclerView) {
        // The column count comes from DeviceTypeHelper.getPaperWidthType(), so the grid width
        // follows that setting.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), DeviceTypeHelper.getPaperWidthType()) {
            @Override
            public boolean canScrollVertically() {
                // The lists never scroll on their own; with nested scrolling turned off below as
                // well, all rows are laid out at full height.
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    /**
     * 选择一个打印机
     */
    public interface OnPrinterSelectedListener {
        /**
         * Runs once pairing of an address succeeds, with the discovered bean for that address.
         */
        void onPrinterSelected(PrinterListBean printer);
    }
}
