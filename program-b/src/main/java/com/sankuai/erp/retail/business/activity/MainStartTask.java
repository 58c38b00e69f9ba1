/*
 * Runnable wrapper that calls the static MainActivity.grantSyncProcessPermission, through one
 * stateless shared instance.
 */
package com.sankuai.erp.retail.business.activity;

public final class MainStartTask implements Runnable {

    public static final Runnable INSTANCE = new MainStartTask();

    @Override
    public void run() {
        MainActivity.grantSyncProcessPermission();
    }
}
