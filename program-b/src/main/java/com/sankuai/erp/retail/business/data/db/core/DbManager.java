/*
 * Opens and closes a set of DbLifecycle listeners in step with the user's passport session.
 * start() registers one broadcast receiver and then opens the listeners at once. After that,
 * account-bound and login-success broadcasts reopen them and logout closes them. Listeners must be
 * added through addListener before an event to take part in it, and callers share one instance
 * through getInstance.
 */
package com.sankuai.erp.retail.business.data.db.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

final public class DbManager {

    /**
     * A HashSet, so adding the same instance twice keeps one entry, and the order in which
     * listeners are opened or closed is not defined.
     */
    private Set<DbLifecycle> listeners;

    /**
     * Stays null until the first start(), and start() uses that to register the receiver only
     * once.
     */
    private BroadcastReceiver receiver;

    public static DbManager getInstance() {
        return DbManager.InstanceHolder.getInstance();

    }

    public DbManager() {
        listeners = new HashSet<>();
    }

    public void addListener(final DbLifecycle lifecycle){
        if (lifecycle!=null){
            listeners.add(lifecycle);
        }
    }

    /**
     * Synchronized so two concurrent first calls cannot both see a null receiver and register
     * twice. initDatabases still runs on every call, so calling start twice opens the listeners
     * twice. An already logged-in user gets opened databases without waiting for a broadcast.
     */
    synchronized public void start() {
        if (receiver == null) {
            // Open the databases after login or account binding, close them on logout
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each action matches at most one of these three independent checks.
                    if (TextUtils.equals(intent.getAction(), "passport.action.account.bound")) {
                        initDatabases();
                    }
                    if (TextUtils.equals(intent.getAction(), "passport.action.login.success")) {
                        initDatabases();
                    }
                    if (TextUtils.equals(intent.getAction(), "passport.action.logout")) {
                        releaseDatabases();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("passport.action.account.bound");
            filter.addAction("passport.action.login.success");
            filter.addAction("passport.action.logout");
            AppUtils.registerReceiver2(receiver, filter);
        }
        initDatabases();
    }

    private void initDatabases() {
        // Opening is skipped entirely when the user name equals the string "0".
        if (!TextUtils.equals(PassportManager.getUserName(),"0")){
            try {
                // An exception from one listener's onOpen ends the loop, so the remaining
                // listeners stay unopened. The exception is logged with the user name and not
                // rethrown.
                for (DbLifecycle lifecycle:listeners) {
                    lifecycle.onOpen();
                }
                Logger.logVerbose("初始化门店范围的数据库成功 "+PassportManager.getUserName());
            } catch (Exception e) {
                LogUtils.logError(PassportManager.getUserName() + "", e);
            }
        }
    }

    private void releaseDatabases() {
        // Unlike opening, closing runs with no user name check and no catch, so an exception from
        // onClose leaves onReceive and stops the remaining listeners.
        for (final DbLifecycle lifecycle : listeners) {
            lifecycle.onClose();
        }
    }

    /**
     * INSTANCE is built once, when the JVM initializes this holder on the first getInstance call.
     * The public constructor can still make separate instances, each with its own listener set.
     */
    private static class InstanceHolder {
        private static final DbManager INSTANCE = new DbManager();

        public static DbManager getInstance() {
            return INSTANCE;
        }
    }
}
