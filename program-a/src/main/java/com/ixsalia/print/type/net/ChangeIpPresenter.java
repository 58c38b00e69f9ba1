package com.ixsalia.print.type.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.print.AddressIterator;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.util.NetworkUtil;

import java.util.LinkedHashSet;

/**
 * Changes a network printer's IP: tests the connection to its current address, proposes a free
 * address in the local subnet, and sends the new address to the printer.
 */
public class ChangeIpPresenter {
    final Context context;
    final ChangeIpView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChangeIpPresenter(Context context, ChangeIpView view) {
        this.context = context;
        this.view = view;
    }

    /** Starts with no message shown. */
    public void init() {
        view.setErrorInfo("");
    }

    /** Tries to connect to the printer at the address; the result shows as a message. */
    public void connect(String oldIp) {
        ChangeIpController task = new ChangeIpController(context, oldIp, oldIp);
        view.showModifyProgress();
        PrintManager.INSTANCE.setPrinterConnectionResultObserver(new ConnectResultCallback(this, task));
        PrintManager.INSTANCE.connect(new NetPrinterInfo(oldIp, 9100));
    }

    /** Proposes the first free address of the local subnet, 201-254 first, then 2-199. */
    public void generateAddress() {
        view.showGenerateProgress();
        new Thread(() -> {
            int[] myIp = NetworkUtil.splitIp(NetworkUtil.getLocalIp());
            LinkedHashSet<Long> range = new LinkedHashSet<>();
            range.addAll(NetworkUtil.buildAddressRange(201, 254, myIp[0], myIp[1], myIp[2]));
            range.addAll(NetworkUtil.buildAddressRange(2, 199, myIp[0], myIp[1], myIp[2]));
            Long address = new AddressIterator(range).nextAddress();
            mainHandler.post(() -> {
                if (address != null) {
                    view.setNewAddress(NetworkUtil.formatAddress(address));
                }
                view.hideGenerateProgress();
            });
        }).start();
    }

    /** Sends the new address to the printer at the old one; success or failure shows when done. */
    public void modify(String oldIp, String newIp) {
        view.showModifyProgress();
        ChangeIpController task = new ChangeIpController(context, oldIp, newIp);
        task.setInitResultListener(code -> mainHandler.post(() -> {
            if (code == 0) {
                view.notifyModifySuccess();
            } else {
                view.notifyModifyFailed();
            }
        }));
        task.start();
    }
}
