package com.ixsalia.member.report;

import android.content.Context;

import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.sync.manager.SyncManager;

import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the local member data in step with the server, e.g. after a member paid by WeChat on
 * another device.
 */
public class MemberReportManager {

    private static volatile MemberReportManager instance;

    private final Context context;

    private MemberReportManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MemberReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MemberReportManager.class) {
                if (instance == null) {
                    instance = new MemberReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Downloads the members and their charge records, off the calling thread.
     */
    public void downloadVIPdata() {
        Schedulers.io().scheduleDirect(() -> {
            SyncManager syncManager = new SyncManager(context);
            try {
                syncManager.downloadTables("T_BPARTNER,T_BPARTNER_CHARGEDOC",
                        AppDateConstants.timestampStart, System.currentTimeMillis());
            } finally {
                syncManager.close();
            }
        });
    }
}
