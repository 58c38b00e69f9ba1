/*
 * A shared, stateless RxJava function that emits each element of a List in order as an Observable.
 * Input that is not a List throws ClassCastException.
 */
package com.sankuai.erp.retail.business.data.manager;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ObjectListFlattenFunc
        implements Func1<Object, Observable<?>> {
    public static final ObjectListFlattenFunc INSTANCE = new ObjectListFlattenFunc();

    @Override
    public Observable<?> call(Object o) {
        return Observable.from((List) o);
    }
}
