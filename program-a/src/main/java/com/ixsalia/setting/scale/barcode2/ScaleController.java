/*
 * Connects a scale list screen to the ScaleManager singleton. The constructor runs init, which
 * pushes the manager's current list to the listener, sends a query to all scales and installs a
 * ScaleDeviceEventForwarder so that later device events reach the listener. The listener must be
 * non-null before init runs.
 */
package com.ixsalia.setting.scale.barcode2;

import android.content.Context;

import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;

import java.util.List;

/**
 * 搜索到的所有电子秤的管理类
 **/
public class ScaleController {
    private ScaleManager scaleManager;
    private Context context;
    /**
     * Package-private so ScaleDeviceEventForwarder can call it directly.
     */
    ScaleControllerListener listener;

    public interface ScaleControllerListener{
        void onScaleAdded(BarcodeScaleEntity scale);
        void onCountChanged(int count);
        void onListLoaded(List<BarcodeScaleEntity> scales);
    }

    public ScaleController(Context context,ScaleControllerListener listener) {
        this.context = context;
        this.listener = listener;
        init();
    }

    public void startLoading() {
        scaleManager.sendQueryToAll();
    }

    public void stopLoading() {
        // Ends loading by calling startDiscovery on the manager.
        scaleManager.startDiscovery();
    }

    public void init() {
        scaleManager = ScaleManager.getInstance(context);
        listener.onListLoaded(scaleManager.getList());
        scaleManager.sendQueryToAll();
        scaleManager.setCallBack(new ScaleDeviceEventForwarder(this));
    }
}
