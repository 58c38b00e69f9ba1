/*
 * Keeps one ScaleController alive for as long as this bound service exists. onCreate builds and
 * registers the controller and a main-looper handler. Each onStartCommand installs a new
 * WeightCallback and then starts weighing according to the saved scale settings. onDestroy closes
 * and unregisters the controller, and the returned binder adds no methods of its own.
 */
package com.ixsalia.main.scale;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ScaleEntity;

public class ScaleService extends Service {
    public interface ScaleListener {
        void onWeight(double weight);
        void onFail(int code);
    }
    ScaleListener scaleListener;
    Handler handler;



    public class ScaleBinder extends Binder {
    }

    private ScaleController scaleController;

    /**
     * Registers the weight callback on the scale controller
     */
    private void setupCallback()
    {
        scaleController.setWeightCallback(new WeightCallback(this));
    }

    /**
     * Starts the scale that is enabled in the scale settings
     */
    private void startScaleFromSettings()
    {
        ScaleEntity outScale = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        // Weighing mode is checked first, so when both flags are set only startWeigh runs; with
        // neither flag set no scale is started.
        final boolean _haveScale = outScale.isOpenWeigh();
        final boolean _isPosScale = outScale.isOpenPosScale();
        if (_haveScale) {
            scaleController.startWeigh("onStart");
        } else if (_isPosScale) {
            scaleController.startPosScale();
        }
    }

    private final IBinder mBinder = new ScaleBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller is built in onCreate, which runs before any onStartCommand, because
        // setupCallback and startScaleFromSettings both dereference it.
        scaleController = new ScaleController(this);
        scaleController.register(this);
        handler = new ScaleHandler(this, getMainLooper());
    }

    @Override
    public void onDestroy() {
        if (scaleController != null) {
            scaleController.close();
            scaleController.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request installs a fresh WeightCallback and re-reads the preferences, so
        // repeated startService calls pick up changed scale settings.
        setupCallback();
        startScaleFromSettings();
        return super.onStartCommand(intent, flags, startId);
    }
}
