/*
 * Lets the user choose a USB device as the cashier printer, shows that printer's connection state
 * and runs test prints. The candidate list comes from the USB device list, minus the current
 * cashier printer. Choosing an entry replaces the stored cashier printer record, reloads every
 * stored printer into the proxy and reconnects them. A status listener is registered from onResume
 * to onPause and repaints the UI on the main thread. A 5-second timer, started in onViewCreated
 * and stopped in onDestroy, reloads the list only while the dialog is resumed.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.printer.PrinterStatusListener;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;
import com.sankuai.erp.retail.business.databinding.PrinterSelectBindingBase;
import com.sankuai.erp.retail.business.print.biz.PrinterConfigService;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 打印设置
 */

@SuppressWarnings("unchecked")
public class PrinterDialog extends DialogFragment {
    /**
     * Set in onCreateView; every update method reads it, so none of them may run before the view
     * is inflated.
     */
    private PrinterSelectBindingBase binding;
    private PrinterAdapter adapter = null;
    /**
     * The list last returned by loadPrinterNames; adapter positions index into it, which is how a
     * click position is turned back into a device id.
     */
    private List<String> printerNames = null;
    /**
     * Written by onResume and onPause and read by onRefreshTick; the timer keeps firing while
     * paused, but its ticks are ignored.
     */
    private volatile boolean refreshEnabled = true;
    /**
     * Kept so onDestroy can stop the interval timer started by scheduleRefresh.
     */
    private Subscription subscription = null;

    /**
     * The old cashier printer is removed from both the repository and the proxy before the new
     * record is saved, so the proxy reload below sees only the new one in the cashier role.
     */
    private PrinterAdapter.ItemClickListener printerSelectListener = new PrinterAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // 用户选中了打印机
            String macOrIp = printerNames.get(position);

            // 删除旧的收银打印机
            AbstractPrinter previousPrinter = RetailPrintHelper.getCashierPrinter();
            // With no existing cashier printer nothing is removed and the first selection only
            // adds.
            if (previousPrinter != null) {
                PrinterRepository.getInstance().deletePrinter(previousPrinter.getDeviceId());
                PrinterProxy.getInstance().removeDevice(previousPrinter);
            }

            // 添加选中的打印机
            PrinterConfig config = PrinterConfigService.getInstance().getConfig();
            // The device id is the chosen USB entry; brand and paper width are copied from the
            // current printer config.
            Printer newPrinter = new Printer();
            newPrinter.setRole(PrinterRoleEnum.CASHIER.getValue());
            newPrinter.setType(4);
            newPrinter.setBrand(config.getBrandName());
            newPrinter.setMacOrIp(macOrIp);
            newPrinter.setPaperWidth(config.getPrintWidth());
            newPrinter.setName("佳博打印机");
            PrinterRepository.getInstance().savePrinter(newPrinter);

            // 刷新打印机实例，设置打印机并重连
            PrinterProxy.getInstance().addPrinters(PrinterRepository.getInstance().getAllPrinters());
            PrinterProxy.getInstance().connectAllDevices();

            // 更新UI
            updateSelectedPrinter();
            reloadPrinters();
        }
    };

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * The status is checked at click time because the button's enabled state is only refreshed on
     * resume and status changes; when connected, both a receipt test and a label test are printed.
     */
    private SingleClickListener testPrintListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (PrinterProxy.getInstance().getCashierPrinterStatus() != PrintDeviceManager.PrinterStatus.CONNECTED) {
                UiUtils.showToast("打印机未连接");
                return;
            }

            RetailPrintHelper.printTestOrder();
            RetailPrintHelper.printLabelTest();
        }
    };

    /**
     * Status callbacks are posted to the UI thread before the views are touched.
     */
    private PrinterStatusListener statusListener = new PrinterStatusListener() {
        @Override
        public void onStatusChanged(PrintDeviceManager.PrinterStatus status) {
            //更新UI，需要切换到UI线程
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSelectedPrinter();
                    updatePrintButton();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the DialogFragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_dialog_printer, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle();
        updateSelectedPrinter();

        // 初始化列表
        printerNames = loadPrinterNames();
        // The adapter starts with the same list reference as printerNames; later reloads hand it a
        // fresh list.
        adapter = new PrinterAdapter(printerNames);
        adapter.setItemClickListener(printerSelectListener);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);
        // Loads the list again and sets the empty-mask visibility for the first time.
        reloadPrinters();

        // 设置事件
        binding.btnClose.setOnClickListener(dismissListener);
        binding.btnPrintTest.setOnClickListener(testPrintListener);

        // 开启定时器定时刷新
        scheduleRefresh();
    }

    /**
     * 设置标题信息
     */
    @SuppressLint("DefaultLocale")
    private void updateTitle() {
        PrinterConfig config = PrinterConfigService.getInstance().getConfig();
        if (config != null) {
            // For example, brand "X" and width 58 give the title text followed by "(X58mm)"; when
            // the config is null, the layout's default title stays.
            String title = getString(R.string.business_printer_title) + String.format("(%s%dmm)",
                    config.getBrandName(), config.getPrintWidth());
            binding.tvTitle.setText(title);
        }
    }

    /**
     * 更新选中的打印机信息
     */
    private void updateSelectedPrinter() {
        // 之前是没有选中的打印机
        AbstractPrinter selectedPrinter = RetailPrintHelper.getCashierPrinter();
        // Without a cashier printer a hint is shown and the status label is hidden; otherwise the
        // device id is shown and the label is coloured by whether the state is CONNECTED.
        if (selectedPrinter == null) {
            binding.tvSelName.setText(R.string.business_printer_choose);
            binding.tvSelName.setTextColor(getResources().getColor(R.color.widgetInputHintColor));
            binding.tvSelStatus.setVisibility(View.GONE);
        } else {
            // 之前是有选中的打印机
            binding.tvSelName.setText(selectedPrinter.getDeviceId());
            binding.tvSelName.setTextColor(getResources().getColor(R.color.black));
            binding.tvSelStatus.setVisibility(View.VISIBLE);
            if (selectedPrinter.getState() == DeviceState.CONNECTED) {
                binding.tvSelStatus.setText(R.string.business_printer_connected);
                binding.tvSelStatus.setTextColor(getResources().getColor(R.color.widgetLinkColor));
            } else {
                binding.tvSelStatus.setText(R.string.business_printer_not_connect);
                binding.tvSelStatus.setTextColor(getResources().getColor(R.color.widgetBrandColor));
            }
        }
    }

    /**
     * 更新测试打印按钮状态
     */
    private void updatePrintButton() {
        // Enabled only while the proxy reports the cashier printer as CONNECTED.
        binding.btnPrintTest.setEnabled(
                PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED
        );
    }

    /**
     * 重新加载打印机列表
     */
    private void reloadPrinters() {
        printerNames = loadPrinterNames();
        adapter.updatePrinterNames(printerNames);

        // An empty list shows the mask; INVISIBLE rather than GONE keeps the list area's layout
        // space.
        if (CollectionUtils.isAnyEmpty(printerNames)) {
            binding.viewMask.setVisibility(View.VISIBLE);
            binding.viewPrinterList.setVisibility(View.INVISIBLE);
        } else {
            binding.viewMask.setVisibility(View.INVISIBLE);
            binding.viewPrinterList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSelectedPrinter();
        updatePrintButton();
        // Paired with the removal in onPause, so callbacks and timer refreshes only reach the
        // views while the dialog is resumed.
        PrinterProxy.getInstance().addStatusListener(statusListener);
        refreshEnabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        PrinterProxy.getInstance().removeStatusListener(statusListener);
        refreshEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer holds this fragment or reloads views after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 启动定时刷新
     */
    public void scheduleRefresh() {
        final long period = 5L; // 秒
        // interval emits 0, 1, 2 and so on, the first after 5 seconds and then every 5 seconds;
        // observeOn moves each tick to the main thread because the handler touches views, and
        // errors go to the shared error consumer.
        subscription = Observable.interval(period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ItemIdConsumer(this), ErrorConsumer.INSTANCE);
    }

    /**
     * The tick value is ignored; while paused, nothing happens.
     */
    public final void onRefreshTick(Long tick) {
        if (refreshEnabled) {
            PrintLog.debug("刷新列表");
            reloadPrinters();
        }
    }

    /**
     * 查询当前可选的打印机名称列表
     */
    private List<String> loadPrinterNames() {
        // The returned list is changed below by removing the current printer's id; for example,
        // devices [A, B] with cashier A give [B].
        List<String> usbDevices = UsbPrinterUtil.getInstance().getUsbDeviceList();

        // 去除已选中的USB设备
        AbstractPrinter currentPrinter = RetailPrintHelper.getCashierPrinter();
        if (CollectionUtils.isNoneEmpty(usbDevices)
                && currentPrinter != null
                && usbDevices.contains(currentPrinter.getDeviceId())) {
            usbDevices.remove(currentPrinter.getDeviceId());
        }

        // A null USB list is returned unchanged; the adapter's getItemCount treats null as zero
        // items.
        return usbDevices;
    }

    /**
     * 打印机列表适配器
     */
    public static class PrinterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> printerNames;
        private ItemClickListener listener;

        /**
         * 处理Item的点击事件
         */
        public interface ItemClickListener {
            void onItemClick(int position);
        }

        /**
         * 点击事件监听
         */
        private class ItemClickHandler implements View.OnClickListener {
            private RecyclerView.ViewHolder viewHolder;

            public ItemClickHandler(RecyclerView.ViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }

            @Override
            public void onClick(View view) {
                // The position is read at click time, so the single handler made per holder stays
                // correct after the holder is rebound to another row.
                int position = viewHolder.getLayoutPosition();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }

        public PrinterAdapter(List<String> names) {
            this.printerNames = names;
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Swaps the list reference and redraws every row, because there is no item-level diff.
         */
        public void updatePrinterNames(List<String> printerNames) {
            this.printerNames = printerNames;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_dialog_printer_item, parent, false);
            RecyclerView.ViewHolder holder = new TitleViewHolder(view);
            // One click handler is created per holder, not per bind.
            view.setOnClickListener(new ItemClickHandler(holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // The cast holds because onCreateViewHolder only ever creates TitleViewHolder.
            viewHolder.getTitleView().setText(printerNames.get(position));
        }

        @Override
        public int getItemCount() {
            if (printerNames == null) {
                return 0;
            }
            return printerNames.size();
        }

        /**
         * Item的ViewHolder，包含打印机名称
         */
        public static class TitleViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            public TitleViewHolder(View itemView) {
                super(itemView);
                // The title view is looked up once per holder, so binding a row does not repeat
                // the search.
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }

            public TextView getTitleView() {
                return titleView;
            }
        }
    }
}
