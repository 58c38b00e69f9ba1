/*
 * Wraps an engine so that invoking a() stops the engine's worker.
 */
package device.info;

import com.umeng.analytics.g;

class EngineStopTask extends g {
    final EngineCore engine;

    EngineStopTask(EngineCore engine) {
        this.engine = engine;
    }

    @Override
    public void a() {
        this.engine.worker.stop();
    }
}
