/*
 * Holds an engine and one event so that invoking a() hands that event to the engine's worker for
 * dispatch.
 */
package device.info;

import com.umeng.analytics.g;

class EventDispatchTask extends g {
    final EngineCore engine;
    final EventRecord event;

    EventDispatchTask(EngineCore engine, EventRecord event) {
        this.engine = engine;
        this.event = event;
    }

    @Override
    public void a() {
        this.engine.worker.dispatch(this.event);
    }
}
