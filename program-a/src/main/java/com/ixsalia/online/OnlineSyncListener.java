/*
 * Lazily creates and returns one shared sync callback object. The class body declares no callback
 * methods of its own.
 */
package com.ixsalia.online;

import com.ixsalia.db.sync.SyncHelper;

public class OnlineSyncListener implements SyncHelper.SyncCallback {
    private static OnlineSyncListener instance;

    public static OnlineSyncListener getInstance(){
        if (instance == null){
            instance = new OnlineSyncListener();
        }
        return instance;
    }

}
