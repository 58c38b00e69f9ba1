/*
 * Start-up step whose onCreate takes the shared Metrics instance and records a launch step
 * labelled "metrics_init".
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.metrics.Metrics;
import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 初始化性能指标采集：建好 Metrics 实例并记下起点。
 */
public class MetricsInitTask extends BaseInitializer {

    public MetricsInitTask(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        Metrics.getInstance().markLaunchStep("metrics_init");
    }
}
