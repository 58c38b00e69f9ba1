/*
 * Background thread that waits for Wi-Fi and then prints the new IP as raw text to the printer at
 * the controller's printer address on port 9100. It polls the Wi-Fi state and gives up after about
 * 30 seconds, reporting code 3 and optionally restoring the saved Wi-Fi first. Otherwise it hands
 * the job to PrintManager with a ChangeIpJobCallback, which reports the final outcome.
 */
package com.ixsalia.print.type.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.util.log.AppLogger;

class ChangeIpWorker extends Thread {
    final ChangeIpController controller;
    final boolean restoreWifiOnFail;

    ChangeIpWorker(ChangeIpController controller, boolean restoreWifiOnFail) {
        this.controller = controller;
        this.restoreWifiOnFail = restoreWifiOnFail;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NetworkInfo networkInfo = controller.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        long waitTime = 0L;
        // Polls every 100 ms, and waitTime counts only completed sleeps, so an interrupted sleep
        // adds nothing. The limit trips at 30100 ms, after 301 sleeps, because the test is
        // strictly greater than 30000.
        while (!networkInfo.isConnected()) {
            AppLogger.INSTANCE.debugMessage("WIFI disconnected, waiting");
            try {
                final long waitInterval = 100L;
                Thread.sleep(waitInterval);
                waitTime += waitInterval;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (waitTime > 30 * 1000L) {
                AppLogger.INSTANCE.debugMessage("we have wait too much, give up");
                break;
            }
            networkInfo = controller.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        // trigger new task
        if (!networkInfo.isConnected()) {
            if (restoreWifiOnFail) {
                // cannot go online, restore
                controller.restoreWifi(controller.savedWifi);
            }
            // Code 3 is sent only when Wi-Fi is still down after the wait.
            controller.callback.onResult(3);
            return;
        }
        final PrintManager printManager = PrintManager.INSTANCE;
        NetPrinterInfo printerInfo = new NetPrinterInfo(controller.printerIp, 9100);

        PrintTask2 job;
        try {
            PrintContent content = new PrintContent.Builder().addRawText(controller.newIp).build();

            job = printManager.getPrinter(printerInfo).createTask(content);
        } catch (IllegalArgumentException e) {
            AppLogger.INSTANCE.debugMessage("wrong new ip format, cannot create change ip print job");
            e.printStackTrace();
            return;
        }

        // Set before print, so the job's status changes go to ChangeIpJobCallback.
        job.setObserver(new ChangeIpJobCallback(this));
        printManager.print(job);
    }
}
