/*
 * Android bound service that hosts the printing binder. Creating it initializes the shared
 * LinkedUpServiceManager with the application context. Each bind returns that manager's binder,
 * and destroying the service tears the manager down.
 */
package com.sankuai.erp.print.linkedup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sankuai.erp.platform.component.log.Logger;

public class AidlService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("PrintSDK", "printerService 初始化...");
        LinkedUpServiceManager.getInstance().init(this.getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("PrintSDK", "on bind AidlService");
        // Returns null when the manager built no AIDL handler during init.
        return LinkedUpServiceManager.getInstance().getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.warn("PrintSDK", "unbind printer Service!");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("PrintSDK", "destroy printer Service");
        LinkedUpServiceManager.getInstance().destroy();
    }
}
