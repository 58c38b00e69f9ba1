/*
 * Keeps, for each caller key, a list of printer contexts that the caller has linked to, each taken
 * from the physical printers that PrintService currently holds. Subclasses set up their own state
 * in init, which the constructor calls. containsDevice, attachDevice and removeDevice find entries
 * by comparing each context's device id with a puid. A caller's list is created on its first
 * attach as a CopyOnWriteArrayList.
 */
package com.sankuai.erp.print.linkedup;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintService;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseLinkedUpService {

    protected Context context;
    /**
     * The key is a caller id as text (the binder caller's pid in LinkedUpAidl), and the value
     * lists the contexts linked for that caller.
     */
    protected Map<String, List<PrinterContext>> deviceDrivers = new HashMap<>();

    public BaseLinkedUpService(Context context) {
        this.context = context;
        // init runs here, before any subclass field initializers, so a subclass's init must not
        // rely on fields it initializes in their declarations.
        init(context);
    }

    abstract void init(Context context);

    /**
     * 是否包含打印机
     *
     * @param pid  pid
     * @param puid puid
     * @return 是否包含打印机
     */
    protected boolean containsDevice(String pid, String puid) {

        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(puid)) {
            Logger.error("PrintSDK", "创建打印机参数异常!");
            // Empty input reports true, so callers that attach only when the device is absent skip
            // attaching.
            return true;
        }
        List<PrinterContext> devices = deviceDrivers.get(pid);
        if (CollectionUtils.isAnyEmpty(devices)) {
            return false;
        }
        for (PrinterContext printerContext : devices) {
            if (CommonUtils2.objectsEqual(printerContext.getDeviceId(), puid)) {
                return true;
            }
        }
        Logger.debug("PrintSDK", pid + "  : " + puid + "打印机不存在");
        return false;
    }

    protected void attachDevice(String pid, String puid) {
        List<PrinterContext> devices = PrintService.getInstance(context).getDrivers();

        if (CollectionUtils.isAnyEmpty(devices)) {
            Logger.error("PrintSDK", "不能添加逻辑打印机，因为目前物理打印机不存在!");
        }
        PrinterContext printerContext = null;
        //从物理打印机中找到对应puid的打印机,并添加
        for (PrinterContext context2 : devices) {
            // Takes the first physical printer whose device id equals puid; any later matches are
            // ignored.
            if (CommonUtils2.objectsEqual(puid, context2.getDeviceId())) {
                printerContext = context2;
                break;
            }
        }

        if (printerContext == null) {
            Logger.error("PrintSDK", "目前不存在:" + puid + "的打印机,无法添加进入打印机队列");
            return;
        }

        List<PrinterContext> drivers = deviceDrivers.get(pid);
        // When no list is found for this caller, or it is empty, a fresh copy-on-write list
        // replaces it.
        if (CollectionUtils.isAnyEmpty(drivers)) {
            drivers = new CopyOnWriteArrayList<>();
            deviceDrivers.put(pid, drivers);
        }
        // Nothing here checks for duplicates; callers guard with containsDevice first.
        drivers.add(printerContext);
    }

    protected boolean removeDevice(String pid, String puid) {

        List<PrinterContext> devices = deviceDrivers.get(pid);

        if (CollectionUtils.isAnyEmpty(devices)) {
            return false;
        }

        Iterator<PrinterContext> it = devices.iterator();

        while (it.hasNext()) {
            PrinterContext next = it.next();
            if (next != null) {
                if (CommonUtils2.objectsEqual(next.getDeviceId(), puid)) {
                    // Removes only the first matching entry and then returns. The copy-on-write
                    // list lets it be changed while the iterator walks its snapshot.
                    devices.remove(next);
                    Logger.debugAlt("PrintSDK", "删除打印机PUID：" + puid + "deviceId:" + pid);
                    return true;
                }
            }
        }
        return false;
    }
}
