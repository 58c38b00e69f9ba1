// Stand-in for the data-binding runtime's ObservableArrayMap (com.android.databinding:library,
// not served): an ArrayMap that tells its listeners which key was put, replaced or removed.
package android.databinding;

import android.support.v4.util.ArrayMap;

public class ObservableArrayMap<K, V> extends ArrayMap<K, V> implements ObservableMap<K, V> {
    private static final CallbackRegistry.NotifierCallback<OnMapChangedCallback, ObservableMap, Object> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnMapChangedCallback, ObservableMap, Object>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onNotifyCallback(OnMapChangedCallback callback, ObservableMap sender, int unused, Object key) {
                    callback.onMapChanged(sender, key);
                }
            };

    private transient CallbackRegistry<OnMapChangedCallback, ObservableMap, Object> mListeners;

    public ObservableArrayMap() {
    }

    @Override
    public void addOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        if (mListeners == null) {
            mListeners = new CallbackRegistry<OnMapChangedCallback, ObservableMap, Object>(NOTIFIER);
        }
        mListeners.add(listener);
    }

    @Override
    public void removeOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void clear() {
        if (!isEmpty()) {
            super.clear();
            notifyChange(null);
        }
    }

    @Override
    public V put(K k, V v) {
        V val = super.put(k, v);
        notifyChange(k);
        return val;
    }

    @Override
    public V removeAt(int index) {
        K key = keyAt(index);
        V value = super.removeAt(index);
        notifyChange(key);
        return value;
    }

    @Override
    public V setValueAt(int index, V value) {
        K key = keyAt(index);
        V oldValue = super.setValueAt(index, value);
        notifyChange(key);
        return oldValue;
    }

    private void notifyChange(Object key) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, 0, key);
        }
    }
}
