/*
 * Prints on a Sunmi device by binding to the vendor's AIDL printing service. connect() starts and
 * binds the service, and the ServiceConnection stores the binder interface and updates the state.
 * print() converts the job's XML to ESC bytes, sends them with sendRAWData, and then blocks for up
 * to about five seconds. During that wait it polls the job state, which printCallback sets when
 * the service reports a result. The caller's callback is notified from printCallback, or with a
 * failure on a remote exception or a timeout.
 */
package com.sankuai.erp.printer.device.sunmi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sankuai.erp.printer.PrintJobState;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.parser.instruction.XmlEscParser;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 商米（Sunmi）集成AIDL 打印的打印机，需要开启独立的服务
 */
public class SUNMIAidlPrinter extends AbstractPrinter {

    /**
     * The service package and action are set on the Intent used both to start and to bind the
     * service.
     */
    private static String servicePackage = "woyou.aidlservice.jiuiv5";
    private static String serviceAction = "woyou.aidlservice.jiuiv5.IWoyouService";
    private Context context;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; print() sends nothing
     * while it is null.
     */
    protected IWoyouService printerService;
    /**
     * Builds ESC instructions for a 58 width by default; setPaperWidth2 replaces it with a new
     * width.
     */
    private PrinterConfig2 instructionBuilder = new PrinterConfig2(58);
    private boolean cutAfterPrint = false;

    public SUNMIAidlPrinter(Context context) {
        this.context = context;
    }

    protected void setPaperWidth2(int width) {
        this.instructionBuilder = new PrinterConfig2(width);
    }

    public void setCutAfterPrint(boolean cut) {
        this.cutAfterPrint = cut;
    }

    @Override
    public void print(PrintJob2 job) {
        String xml = buildPrintData(job);
        EscPrintBuffer builder = new XmlEscParser(instructionBuilder, xml).parse();

        // START marks the job as pending, so the wait loop below keeps polling until printCallback
        // sets SUCCESS or FAILED.
        printJob = job;
        printJob.state = PrintJobState.START;

        // Feeds getPrintDensity() blank lines after the content, then optionally appends the cut
        // sequence.
        builder.feedLines(getPrintDensity());
        if (cutAfterPrint) {
            builder.append(buildCutCommand());
        }

        // 通过打印服务发送数据
        if (printerService != null) {
            try {
                printerService.sendRAWData(builder.toByteArray(), printCallback);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                PrintCallback reference = printJob.deviceRef.get();
                invokeResult(reference, false, "遇到远程调用异常");
                return;
            }
        }

        // 等待打印结果
        for (int i = 0; i < 10; i++) {
            if (printJob.state == PrintJobState.SUCCESS || printJob.state == PrintJobState.FAILED) {
                return;
            }
            MiscUtils.sleepQuietly(500);
        }

        // 超时仍未得到打印结果
        invokeResult(printJob.deviceRef.get(), false, "获取打印状态超时，可能失败");
    }

    @Override
    public void connect() {
        // Starting the service before binding it makes it run independently of this binding; the
        // state stays CONNECTING until onServiceConnected fires.
        if (printerService == null) {
            Intent intent = new Intent();
            intent.setPackage(servicePackage);            //注意这里来设置要意图启动服务的名字
            intent.setAction(serviceAction);
            context.startService(intent);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // 正在连接
            setState(DeviceState.CONNECTING);
        } else {
            setState(DeviceState.CONNECTED);
        }
    }


    /**
     * On success the reason is dropped and null is passed.
     */
    private void invokeResult(PrintCallback reference, boolean result, String reason) {
        if (result) {
            notifyResult(reference, true, null);
        } else {
            notifyResult(reference, false, reason);
        }
    }

    /**
     * Feeds one line before the raw cut command.
     */
    private EscPrintBuffer buildCutCommand() {
        EscPrintBuffer cmd = new EscPrintBuffer();
        cmd.feedLines(1);
        cmd.writeRaw(EscPrintBuffer.CUT_CMD);
        return cmd;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PrintLog.info("驱动层--商米AIDL连接");
            printerService = IWoyouService.Stub.asInterface(service);     //将binder转换为打印服务接口
            setState(DeviceState.CONNECTED);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PrintLog.info("驱动层--商米AIDL断开");
            printerService = null;
            setState(DeviceState.DISCONNECTED);
        }
    };

    /**
     * Invoked by the service for each sendRAWData call; it notifies the caller first and then sets
     * the job state that ends print()'s wait loop.
     */
    private woyou.aidlservice.jiuiv5.ICallback printCallback = new woyou.aidlservice.jiuiv5.ICallback.Stub() {

        @Override
        public void onRunResult(boolean isSuccess, int code, String msg) throws RemoteException {
            PrintLog.debug("商米AIDL打印机，打印结果为：" + isSuccess + " ,原因:" + msg);
            if (printJob == null) return;
            PrintCallback reference = printJob.deviceRef.get();
            invokeResult(reference, isSuccess, msg);
            printJob.state = isSuccess ? PrintJobState.SUCCESS : PrintJobState.FAILED;
        }
    };




    /**
     * Only logs the service's status broadcasts by action name; it changes no state.
     */
    class SUNMIDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("woyou.aidlservice.jiuv5.OUT_OF_PAPER_ACTION".equals(action)) {
                PrintLog.debug("商米打印机缺纸");
            } else if ("woyou.aidlservice.jiuv5.ERROR_ACTION".equals(action)) {
                PrintLog.debug("商米打印机打印错误");
            } else if ("woyou.aidlservice.jiuv5.NORMAL_ACTION".equals(action)) {
                PrintLog.debug("商米打印机打印正常");
            } else if ("woyou.aidlservice.jiuv5.OVER_HEATING_ACITON".equals(action)) {
                PrintLog.debug("商米打印机打印过热");
            } else if ("woyou.aidlservice.jiuv5.FIRMWARE_UPDATING_ACITON".equals(action)) {
                PrintLog.debug("商米打印机固件升级");
            }
        }
    }

    /**
     * Number of blank lines fed after each job; subclasses can override it.
     */
    protected int getPrintDensity() {
        return 4;
    }
}
