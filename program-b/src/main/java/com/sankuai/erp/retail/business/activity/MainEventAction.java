/*
 * Wraps MainActivity.handleEvent as an RxJava Action1; each emitted item, of any type, goes to the
 * held activity.
 */
package com.sankuai.erp.retail.business.activity;

import rx.functions.Action1;

public final class MainEventAction implements Action1 {

    private final MainActivity activity;

    public MainEventAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.handleEvent(o);
    }
}
