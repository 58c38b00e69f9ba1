/*
 * A shared, stateless RxJava function that flattens a List into an Observable of its elements in
 * order. Input that is not a List throws ClassCastException.
 */
package com.sankuai.erp.retail.business.data.manager;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class GenericListFlattenFunc
        implements Func1<Object, Observable<?>> {
    public static final GenericListFlattenFunc INSTANCE = new GenericListFlattenFunc();

    @Override
    public Observable<?> call(Object o) {
        return Observable.from((List) o);
    }
}
