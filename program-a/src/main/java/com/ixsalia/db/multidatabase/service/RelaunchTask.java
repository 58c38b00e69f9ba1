/*
 * Runnable posted by KillSelfService. When it fires, it starts the launch activity of the
 * service's package and then stops the service.
 */
package com.ixsalia.db.multidatabase.service;

import android.content.Intent;

class RelaunchTask implements Runnable {
    final KillSelfService service;

    RelaunchTask(KillSelfService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 开启应用
        Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(service.packageName);
        service.startActivity(launchIntent);
        //结束自身服务
        this. service.stopSelf();
    }
}
