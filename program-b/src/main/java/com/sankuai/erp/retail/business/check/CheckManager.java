/*
 * Holds one process-wide CheckRunner and fills it with the startup check items. getInstance lazily
 * creates the shared manager. runChecks prepares cashier data and registers the items once per
 * manager, addCheck hands a listener to the runner, and stop calls the runner's start method.
 * reset drops the shared manager, so the next getInstance builds a new one whose started flag is
 * false again.
 */
package com.sankuai.erp.retail.business.check;

import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.retail.business.check.core.CheckListener;
import com.sankuai.erp.retail.business.check.core.CheckRunner;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.utils.DailyReports;

public final class CheckManager {
    /**
     * Volatile so that the unsynchronized first read in getInstance sees a fully constructed
     * manager published by another thread.
     */
    private static volatile CheckManager instance;

    private boolean started;

    private CheckRunner checker;

    public CheckManager() {
        checker = new CheckRunner();
    }

    /**
     * After reset, a reference to the old manager has a null runner, so callers must get a new one
     * through getInstance.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.checker = null;
        }
        instance = null;
    }

    public static CheckManager getInstance() {
        if (instance == null) {
            synchronized (CheckManager.class) {
                if (instance == null) {
                    instance = new CheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * kick off turning on checks
     */
    public synchronized void runChecks() {

        // prepareData runs on every call, ahead of the started guard.
        prepareData();

        if (started) {
            return;
        }
        // Nothing on this instance clears started, so repeated calls never register the twelve
        // items twice; only reset followed by getInstance allows a fresh registration.
        started = true;

        // The runner is cleared, then items are added in this order: GrayStrategyCheck refreshes
        // StrategyConfig before StorageCheck, which reads it, and DataCheck is the item that saves
        // the first-enter time that prepareData reads.
        checker.clearCheckItems();
        checker.addCheckItem(new SignatureCheck());
        checker.addCheckItem(new LoginChecker());
        checker.addCheckItem(new SyncTaskChecker());
        checker.addCheckItem(new NetworkChecker());
        checker.addCheckItem(new GrayStrategyCheck());
        checker.addCheckItem(new StorageCheck());
        checker.addCheckItem(new PayConfigChecker());
        checker.addCheckItem(new GoodsConfigChecker());
        checker.addCheckItem(new PromotionDataChecker());
        checker.addCheckItem(new OrderDataChecker());
        checker.addCheckItem(new DataCheck());
        checker.addCheckItem(new StockAlarmCheck());
    }

    private void prepareData() {
        // Without a passport ticket nothing changes; with one, the cashier mode is set to 2 only
        // when getFirstEnterTime returns 0.
        if (PassportManager.getTicket() == null) {
            return;
        }

        if (DailyReports.getFirstEnterTime() == 0) {
            CashierSettings.getInstance().setCashierMode(2);
        }
    }


    public void stop() {
        checker.start();
    }

    public void addCheck(CheckListener listener) {
        checker.setListener(listener);
    }

}
