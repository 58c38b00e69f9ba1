// Stand-in for android.arch.paging (not served for the support-library line): a source of pages
// that can be invalidated, after which a new one is made by its Factory.
package android.arch.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {
    private final AtomicBoolean invalid = new AtomicBoolean();
    private final CopyOnWriteArrayList<InvalidatedCallback> callbacks = new CopyOnWriteArrayList<>();

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.add(callback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.remove(callback);
    }

    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : callbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }
}
