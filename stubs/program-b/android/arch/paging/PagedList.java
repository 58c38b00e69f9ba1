// Stand-in for android.arch.paging's PagedList: the pages loaded so far (no placeholders); reading
// near either end loads the neighbouring page, and observers are told of the inserted items.
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages are only appended or prepended. Unlike the library, there are no placeholders, so size()
 * counts loaded items only, and enablePlaceholders, position and totalCount have no effect.
 */
public class PagedList<T> extends AbstractList<T> {
    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private boolean enablePlaceholders = true;
            private int initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /**
             * Unlike the library, this does not throw when placeholders are off and
             * prefetchDistance is 0. The defaults match it: a page size of 20 gives a prefetch of
             * 20 and an initial hint of 60.
             */
            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                int prefetch = prefetchDistance < 0 ? pageSize : prefetchDistance;
                int initial = initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint;
                return new Config(pageSize, prefetch, enablePlaceholders, initial);
            }
        }
    }

    public abstract static class Callback {
        public abstract void onChanged(int position, int count);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);
    }

    private final PageKeyedDataSource<Object, T> dataSource;
    private final Config config;
    private final ArrayList<T> items = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();
    private Object previousKey;
    private Object nextKey;
    private boolean loadingBefore;
    private boolean loadingAfter;

    @SuppressWarnings("unchecked")
    PagedList(PageKeyedDataSource<?, T> dataSource, Config config, List<T> initial, Object previousKey, Object nextKey) {
        this.dataSource = (PageKeyedDataSource<Object, T>) dataSource;
        this.config = config;
        if (initial != null) {
            items.addAll(initial);
        }
        this.previousKey = previousKey;
        this.nextKey = nextKey;
    }

    @Override
    public T get(int index) {
        // Here get() starts loadAround itself, whereas the library's get() only reads and leaves
        // loadAround to the caller.
        T item = items.get(index);
        loadAround(index);
        return item;
    }

    @Override
    public int size() {
        return items.size();
    }

    public Config getConfig() {
        return config;
    }

    public DataSource<?, T> getDataSource() {
        return dataSource;
    }

    public boolean isDetached() {
        return dataSource.isInvalid();
    }

    public List<T> snapshot() {
        return new ArrayList<>(items);
    }

    /**
     * previousSnapshot is ignored, so, unlike the library, changes made since that snapshot are
     * not reported to the new callback.
     */
    public void addWeakCallback(List<T> previousSnapshot, Callback callback) {
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback held = callbacks.get(i).get();
            if (held == null || held == callback) {
                callbacks.remove(i);
            }
        }
    }

    public void loadAround(int index) {
        if (dataSource.isInvalid()) {
            return;
        }
        if (index >= items.size() - config.prefetchDistance && nextKey != null && !loadingAfter) {
            loadingAfter = true;
            final Object key = nextKey;
            // This load starts on the calling thread, not on a background fetch executor as in the
            // library.
            dataSource.loadAfter(new PageKeyedDataSource.LoadParams<>(key, config.pageSize),
                    new PageKeyedDataSource.LoadCallback<Object, T>() {
                        @Override
                        public void onResult(final List<T> data, final Object adjacentPageKey) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingAfter = false;
                                    if (dataSource.isInvalid()) {
                                        return;
                                    }
                                    nextKey = adjacentPageKey;
                                    if (data != null && !data.isEmpty()) {
                                        int start = items.size();
                                        items.addAll(data);
                                        dispatchInserted(start, data.size());
                                    }
                                }
                            });
                        }
                    });
        }
        if (index < config.prefetchDistance && previousKey != null && !loadingBefore) {
            loadingBefore = true;
            final Object key = previousKey;
            dataSource.loadBefore(new PageKeyedDataSource.LoadParams<>(key, config.pageSize),
                    new PageKeyedDataSource.LoadCallback<Object, T>() {
                        @Override
                        public void onResult(final List<T> data, final Object adjacentPageKey) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingBefore = false;
                                    if (dataSource.isInvalid()) {
                                        return;
                                    }
                                    previousKey = adjacentPageKey;
                                    if (data != null && !data.isEmpty()) {
                                        items.addAll(0, data);
                                        dispatchInserted(0, data.size());
                                    }
                                }
                            });
                        }
                    });
        }
    }

    private void dispatchInserted(int position, int count) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback callback = callbacks.get(i).get();
            if (callback == null) {
                callbacks.remove(i);
            } else {
                callback.onInserted(position, count);
            }
        }
    }
}
