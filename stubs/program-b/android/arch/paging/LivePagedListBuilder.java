// Stand-in for android.arch.paging's LivePagedListBuilder: a LiveData that, while observed, loads
// the first page from a new DataSource on a background thread and posts the PagedList; when the
// DataSource is invalidated it starts again with a new one.
package android.arch.paging;

import android.arch.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Unlike the library, which fetches on a background executor it can be given, this stub runs every
 * load on its own single thread and accepts only PageKeyedDataSource.
 */
public final class LivePagedListBuilder<Key, Value> {
    private static final Executor FETCH = Executors.newSingleThreadExecutor();

    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;
    private Key initialLoadKey;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public LivePagedListBuilder(DataSource.Factory<Key, Value> factory, int pageSize) {
        this(factory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public LivePagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        this.initialLoadKey = key;
        return this;
    }

    public LiveData<PagedList<Value>> build() {
        return new PagedLiveData();
    }

    private final class PagedLiveData extends LiveData<PagedList<Value>> {
        private boolean started;

        @Override
        protected void onActive() {
            if (!started) {
                started = true;
                load();
            }
        }

        private void load() {
            FETCH.execute(new Runnable() {
                @Override
                public void run() {
                    DataSource<Key, Value> source = factory.create();
                    if (!(source instanceof PageKeyedDataSource)) {
                        // This is thrown on the fetch thread, not to the caller of build(). The
                        // library also accepts positional and item-keyed sources.
                        throw new IllegalArgumentException("only PageKeyedDataSource is supported");
                    }
                    final PageKeyedDataSource<Key, Value> pageSource = (PageKeyedDataSource<Key, Value>) source;
                    pageSource.addInvalidatedCallback(new DataSource.InvalidatedCallback() {
                        @Override
                        public void onInvalidated() {
                            load();
                        }
                    });
                    pageSource.loadInitial(new PageKeyedDataSource.LoadInitialParams<Key>(config.initialLoadSizeHint,
                            config.enablePlaceholders), new PageKeyedDataSource.LoadInitialCallback<Key, Value>() {
                        @Override
                        public void onResult(List<Value> data, int position, int totalCount, Key previousPageKey, Key nextPageKey) {
                            onResult(data, previousPageKey, nextPageKey);
                        }

                        @Override
                        public void onResult(List<Value> data, Key previousPageKey, Key nextPageKey) {
                            if (!pageSource.isInvalid()) {
                                postValue(new PagedList<>(pageSource, config, data, previousPageKey, nextPageKey));
                            }
                        }
                    });
                }
            });
        }
    }
}
