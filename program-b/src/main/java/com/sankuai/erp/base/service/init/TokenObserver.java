/*
 * Single shared observer that casts each changed value to String and passes it to
 * PushInitializer.bindSharkToken.
 */
package com.sankuai.erp.base.service.init;

import android.arch.lifecycle.Observer;

public final class TokenObserver implements Observer {

    public static final Observer INSTANCE;

    @Override
    public void onChanged(Object o) {
        PushInitializer.bindSharkToken((String) o);
    }

    static {
        INSTANCE = new TokenObserver();
    }
}
