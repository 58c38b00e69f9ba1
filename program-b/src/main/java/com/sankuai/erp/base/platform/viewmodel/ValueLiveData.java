package com.sankuai.erp.base.platform.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import java.lang.reflect.Field;

public class ValueLiveData<T> extends MutableLiveData<T> {
    public ValueLiveData() {
    }

    public ValueLiveData(T value) {
        // Sets the initial value directly on the LiveData field without dispatching it
        try {
            // Two steps up from the runtime class must reach LiveData; in a subclass of
            // ValueLiveData the lookup fails and the value stays null.
            Field data = getClass().getSuperclass().getSuperclass().getDeclaredField("mData");
            data.setAccessible(true);
            data.set(this, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
