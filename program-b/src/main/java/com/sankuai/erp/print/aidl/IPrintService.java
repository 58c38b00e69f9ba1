/*
 * Declares the binder contract of the print service: setting up and removing printers, adding jobs
 * and reading their status, registering callbacks, paging through history, and USB and hardware
 * queries. The nested Stub attaches itself under DESCRIPTOR so that asInterface can find it
 * through queryLocalInterface. A binder with no local IPrintService gives null instead of a proxy,
 * so only an implementation in the same process can be reached.
 */
package com.sankuai.erp.print.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The print service's binder interface as LinkedUpAidl serves it: printers are created, jobs
 * added and watched, history and hardware info read. Written as a plain interface in the AIDL
 * layout; the stub serves callers in the same process.
 */
public interface IPrintService extends IInterface {

    abstract class Stub extends Binder implements IPrintService {

        /**
         * attachInterface registers this key and asInterface looks it up.
         * PrintService.PrintServiceStub falls back to the same lookup, so all of these must use
         * the same string.
         */
        static final String DESCRIPTOR = "com.sankuai.erp.print.aidl.IPrintService";

        public Stub() {
            // Attaching itself here is what lets queryLocalInterface on this binder return this
            // object.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrintService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder, or any binder with no local IPrintService under DESCRIPTOR, yields
            // null.
            return iin instanceof IPrintService ? (IPrintService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    boolean createPrinter(String puid, String brand, int type) throws RemoteException;

    boolean createSunmiPrinter() throws RemoteException;

    boolean deletePrinter(String puid) throws RemoteException;

    List<String> getDeviceList() throws RemoteException;

    int addPrintJob(PrintJobTO printJobTO) throws RemoteException;

    void clearPrintJobs(PrintJobCallback printJobTOCallback) throws RemoteException;

    void registerPrinterCallback(PrinterCallback callback) throws RemoteException;

    void registerJobCallback(PrintJobCallback callback) throws RemoteException;

    List<PrinterTO> getPrinters() throws RemoteException;

    void setDebugEnabled(boolean enable) throws RemoteException;

    int getPrinterStatus(String puid) throws RemoteException;

    int getJobStatus(String jobCode) throws RemoteException;

    List<PrintRecordTO> queryHistory(String puid, int pageIndex, int pageSize) throws RemoteException;

    List<String> getJobCodes(String puid) throws RemoteException;

    void configureUsb(int vendorId, int productId, int interfaceId) throws RemoteException;

    PrinterHardWareInfoTO getHardwareInfo(String puid) throws RemoteException;
}
