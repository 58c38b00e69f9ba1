/*
 * Keeps the CPS activity data fetched from the server, plus a "clicked" flag kept in
 * SharedPreferences for each login. fetchCpsData sends the request bound to a fragment lifecycle.
 * On success it stores the result and then calls each registered listener with it.
 * hasCpsActivities and getFirstActivity read only the stored data, so they report nothing until a
 * fetch has succeeded. The preferences file name is built from the host, ticket and staff code, so
 * the flag methods reopen the file on every call to follow the current login.
 */
package com.sankuai.erp.retail.business.cps;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.cps.bean.CPSApiTask;
import com.sankuai.erp.retail.business.cps.bean.CPSData;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public final class CPSManager {

    /**
     * This is replaced on every flag read or write, so the file opened by the constructor may no
     * longer be the one in use.
     */
    private SharedPreferences preferences;

    public interface CPSDataListener {
        void onCpsDataLoaded(CPSData data);
    }

    /**
     * Listeners are called in the order they were added. Nothing stops one from being added twice,
     * and it is then called twice.
     */
    private List<CPSDataListener> listeners;

    private static CPSManager instance;

    public CPSManager() {
        preferences = AppUtils.getApplication().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        listeners = new ArrayList<>();
    }

    /**
     * Lazy creation is synchronized so that concurrent first calls share one instance, though the
     * public constructor can still build others.
     */
    public static synchronized CPSManager getInstance() {
        if (instance == null) {
            instance = new CPSManager();
        }
        return instance;
    }

    public void addListener(CPSDataListener listener) {
        listeners.add(listener);
    }

    /**
     * List.remove takes out only the first match, so a listener that was added twice stays
     * registered once.
     */
    public void removeListener(CPSDataListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private CPSData cpsData;

    public boolean hasCpsActivities() {
        // For a brand other than the house brand this returns false whatever data was fetched.
        if (!BrandUtils.isHouseBrand()) {
            return false;
        }
        return cpsData != null && !CollectionUtils.isAnyEmpty(cpsData.getActivities());
    }

    public CPSData.CPSDataItem getFirstActivity() {
        if (cpsData != null && !CollectionUtils.isAnyEmpty(cpsData.getActivities())) {
            return cpsData.getActivities().get(0);
        }
        return null;
    }

    private void setCpsData(CPSData cpsData) {
        this.cpsData = cpsData;
    }

    public void fetchCpsData(LifecycleProvider<FragmentEvent> rxlifecycle) {
        // The call goes through ApiRequest and is tied to the fragment lifecycle by bindFragment.
        new ApiRequest<>(CPSApiTask.getInstance().getApi().getCPS("1"))
            .bindFragment(rxlifecycle).setCallback(new ApiRequest.ResultCallback<CPSData>() {
                @Override
                public void onSuccess(CPSData data) {
                    // The data is stored before the listeners run, so a listener that calls
                    // getFirstActivity sees the new data.
                    CPSManager.this.setCpsData(data);
                    if (CollectionUtils.isAnyEmpty(listeners)) {
                        return;
                    }
                    for (CPSDataListener listener : listeners) {
                        listener.onCpsDataLoaded(data);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    // A failure with a code is only logged; listeners are not told about it.
                    LogUtils.logWarn("CPSUtils", "CPS 获取失败， code=" + code);
                }
            }).execute();
    }

    private String getPreferencesName() {
        // Because the ticket and staff code are part of the name, each login reads and writes its
        // own file and so keeps its own clicked flag.
        return "cps_setting" + HostConfig.getHostName() + PassportManager.getTicket()
                + PassportManager.getStaffCode();
    }

    public boolean isCpsClicked() {
        // The file is reopened here in case the login has changed since the last access.
        preferences = AppUtils.getApplication().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("click_cps", false);
    }

    public void setCpsClicked(boolean clicked) {
        preferences = AppUtils.getApplication().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("click_cps", clicked).apply();
    }
}
