/*
 * Manages a list of preset scan-gun input devices, loaded in initView and shown one per row.
 * Devices are added by typing on them: each key event from the event bus raises a shared counter
 * and restarts a one-second delayed task, and onScanDevice accepts the device once at least five
 * events were counted. Tapping a row opens a confirm dialog whose right button calls removeDevice.
 * Both adds and removals go through persistDevices, which writes the list to the store and the
 * scan-gun manager and refreshes the adapter.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.adapter.ScanGunListAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.utils.AssetsDeviceStore;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.scangun.manager.AssetsDevice;
import com.sankuai.erp.scangun.manager.ScanGunManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ScanGunFragment extends BaseFragment {

    public static final HardwareMenuData.IFragmentCreator fragmentCreator = ScanGunFragmentCreator.creator;

    private RecyclerView recyclerView;
    //预置设备列表对应的适配器
    private ScanGunListAdapter listAdapter;
    //重置执行计数器的任务
    private Runnable pendingClearTask = null;
    /**
     * Counts key events from any input device since the last reset, not per device; only
     * onScanDevice clears it.
     */
    private int keyPressCount = 0;
    //保存指定设备列表
    private List<AssetsDevice> devices = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_scangun, container, false);
    }

    @Override
    public void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.scangun_list);//预置设备列表
        if (null != getContext()) {
            // A grid with span 1 lays the rows out as a single column; with no context no layout
            // manager is set.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }//更新显示列表
        devices = AssetsDeviceStore.loadPresetDevices();
        listAdapter = new ScanGunListAdapter(devices);
        recyclerView.setAdapter(listAdapter);

        //设置点击监听器，列表项被点击的话，弹出删除提示
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            AssetsDevice device = (AssetsDevice) adapter.getItem(position);
            showDeleteDialog(device);
        });
    }

    //监听输入设备的事件
    @Override
    public void onResume() {
        super.onResume();
        EventBus.register(this, "event_key_hardware_scan_gun").observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new ScanGunCallback(this), ErrorLogAction.instance));
    }

    //key事件触发onKeyEvent开启重置执行计数器的任务，如果未接收到事件，一秒后执行预置设备判定，1秒内再次接受到事件触发重置计数器任务，1秒倒计时重新开始，再次无事件接收，则执行预置设备判定
    public final void onKeyEvent(Object keyEvent) {
        KeyEvent event = (KeyEvent) keyEvent;
        if (event != null) {
            handleKeyEvent(event);
        }
    }

    private void handleKeyEvent(KeyEvent keyEvent) {
        InputDevice device = keyEvent.getDevice();
        // Events without a source device are ignored and do not count toward the five needed.
        if (device == null) {
            return;
        }

        keyPressCount++;
        // Cancelling the previous task before posting a new one keeps at most one pending. For
        // example, five events 200 ms apart all count, and only the task posted by the last one
        // runs, 1000 ms after it, with that event's device.
        if (pendingClearTask != null) {
            AppUtils.removeFromUiThread(pendingClearTask);
        }

        pendingClearTask = new ScanGunDeviceTask(this, device);
        AppUtils.postToUiThreadDelayed(pendingClearTask, 1000);
    }

    //如果按下的次数达到5，认为是扫描枪设备
    public final void onScanDevice(InputDevice device) {
        // Bursts below five events, such as a few manual keystrokes, add nothing.
        if (keyPressCount >= 5) {//持久化保存设备，做判重&数量检查
            addDevice(device.getProductId(), device.getVendorId());
        }
        // The reset runs whether or not a device was added, so counts never carry over into the
        // next burst.
        keyPressCount = 0;
    }

    /**
     * The same list object goes to the store, the manager and the adapter, keeping all three in
     * step after each change.
     */
    private void persistDevices() {
        AssetsDeviceStore.savePresetDevices(devices);
        //保存预置设备
        ScanGunManager.getInstance().setPresetScanGun(devices);
        //更新显示列表
        listAdapter.setNewData(devices);
    }

    private void addDevice(int productId, int vendorId) {
        for (AssetsDevice device : devices) {
            // Duplicates are matched on the product and vendor id pair, before the size limit is
            // checked.
            if (device.getProductId() == productId && device.getVendorId() == vendorId) {//已经在列表中，不添加
                shortToast("该设备已经添加，无需重复添加");
                return;
            }
        }
        int MAX_DEVICE = 2;
        if (devices.size() >= MAX_DEVICE) {
            //提示，最多只能添加2个
            showMaxDeviceWarning();
            return;
        }//持久化保存设备
        // The AssetsDevice constructor takes the vendor id first, the reverse of this method's
        // parameter order.
        devices.add(new AssetsDevice(vendorId, productId));
        persistDevices();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.registerDefault(this, "event_key_hardware_scan_gun");
    }

    private void showMaxDeviceWarning() {
        int INFO_DIALOG = 2;
        BusinessDialog.create(INFO_DIALOG)
                .setTitle(AppUtils.getString2(R.string.business_hardware_scangun_max_warning))
                .build(getActivity());
    }

    private void showDeleteDialog(final AssetsDevice device) {
        //创建两个按钮
        int CONFIRM_DIALOG = 1;
        BusinessDialog.create(CONFIRM_DIALOG)
                .setTitle(AppUtils.getString2(R.string.business_hardware_scangun_delete_warning))
                .setLeftText(AppUtils.getString2(R.string.cancel))
                .setLeftListener(ScanGunConfirmDialogListener.instance)//点击取消执行
                .setRightText(AppUtils.getString2(R.string.business_hardware_scangun_delete_confirm))
                .setRightListener(new ScanGunAssetsDialogListener(this, device))//点击右侧按钮执行删除列表项操作
                .build(getActivity());
    }

    //点击取消，关闭对话框
    public static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //执行删除列表项操作，关闭对话框
    public final void removeDevice(AssetsDevice device, DialogInterface dialog, int which) {
        // The list is saved and the display refreshed before the dialog is dismissed.
        devices.remove(device);
        persistDevices();
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
