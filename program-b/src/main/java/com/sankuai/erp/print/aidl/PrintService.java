/*
 * Gives the print service binder the smaller set of calls that the USB printer utility uses.
 * LocalService forwards each call to one IPrintService method and renames some of them:
 * listUsbDevices becomes getDeviceList, listPrinters becomes getPrinters, and setDebugMode becomes
 * setDebugEnabled. A null binder, or one that matches neither descriptor, yields null.
 */
package com.sankuai.erp.print.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The print service as the printer SDK's UsbPrinterUtil calls it once bound. asInterface hands
 * back the service itself when it is one, and otherwise speaks to the in-app IPrintService.
 */
public interface PrintService extends IInterface {

    /**
     * Holds only the static lookup. Unlike IPrintService.Stub it extends no Binder, and nothing in
     * this class attaches DESCRIPTOR to a binder.
     */
    abstract class PrintServiceStub {

        private static final String DESCRIPTOR = "com.sankuai.erp.print.aidl.PrintService";

        public static PrintService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PrintService) {
                return (PrintService) iin;
            }
            // Second try: the binder's local IPrintService, found under IPrintService.Stub's own
            // descriptor. A binder from another process has no local interface, so this gives null
            // for it.
            IPrintService service = IPrintService.Stub.asInterface(obj);
            return service == null ? null : new LocalService(service);
        }
    }

    /**
     * Maps the calls onto the in-app print service.
     */
    final class LocalService implements PrintService {

        /**
         * Every call and asBinder go to this wrapped service, and the wrapper keeps no state of
         * its own.
         */
        private final IPrintService service;

        LocalService(IPrintService service) {
            this.service = service;
        }

        @Override
        public List<String> listUsbDevices() throws RemoteException {
            return service.getDeviceList();
        }

        @Override
        public boolean createPrinter(String puid, String brand, int type) throws RemoteException {
            return service.createPrinter(puid, brand, type);
        }

        @Override
        public void openCashBox(PrintJobCallback callback) throws RemoteException {
            // The in-app service opens the drawer through this call (its body opens the drawer).
            service.clearPrintJobs(callback);
        }

        @Override
        public int addPrintJob(PrintJobTO printJobTO) throws RemoteException {
            return service.addPrintJob(printJobTO);
        }

        @Override
        public List<PrinterTO> listPrinters() throws RemoteException {
            return service.getPrinters();
        }

        @Override
        public void registerPrinterCallback(PrinterCallback callback) throws RemoteException {
            service.registerPrinterCallback(callback);
        }

        @Override
        public void registerJobCallback(PrintJobCallback callback) throws RemoteException {
            service.registerJobCallback(callback);
        }

        @Override
        public void setDebugMode(boolean enable) throws RemoteException {
            service.setDebugEnabled(enable);
        }

        @Override
        public IBinder asBinder() {
            // Returns the wrapped service's binder, not one for the wrapper. When the service is
            // an IPrintService.Stub, passing this binder back through asInterface yields a new
            // LocalService around the same service.
            return service.asBinder();
        }
    }

    List<String> listUsbDevices() throws RemoteException;

    boolean createPrinter(String puid, String brand, int type) throws RemoteException;

    void openCashBox(PrintJobCallback callback) throws RemoteException;

    int addPrintJob(PrintJobTO printJobTO) throws RemoteException;

    List<PrinterTO> listPrinters() throws RemoteException;

    void registerPrinterCallback(PrinterCallback callback) throws RemoteException;

    void registerJobCallback(PrintJobCallback callback) throws RemoteException;

    void setDebugMode(boolean enable) throws RemoteException;
}
