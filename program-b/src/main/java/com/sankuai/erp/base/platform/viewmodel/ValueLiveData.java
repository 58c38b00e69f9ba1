package com.sankuai.erp.base.platform.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import java.lang.reflect.Field;

public class ValueLiveData<T> extends MutableLiveData<T> {
    public ValueLiveData() {
    }

    public ValueLiveData(T value) {
        // Sets the initial value directly on the LiveData field without dispatching it
        try {
            // Two steps up from ValueLiveData reaches LiveData, so subclasses of
            // ValueLiveData resolve the same field.
            Field data = ValueLiveData.class.getSuperclass().getSuperclass().getDeclaredField("mData");
            data.setAccessible(true);
            data.set(this, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
