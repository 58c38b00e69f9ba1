package com.ixsalia.db.base;

import io.reactivex.Single;

/**
 * Use cases are the entry points to the domain layer.
 */
public abstract class UseCase<Q extends UseCase.RequestValues2, P extends UseCase.ResponseValues> {

    /**
     * Nothing runs here; executeUseCase waits for the callable, and its exceptions leave through
     * call().
     */
    public Single<P> execute(final Q requestValues) {
        return Single.fromCallable(new UseCaseCallable<>(this, requestValues));
    }

    /**
     * 实现此方法来构造您的用例。
     */
    public abstract P executeUseCase(Q requestValues) throws Exception;

    /**
     * 数据传递与用例
     */
    public interface RequestValues2 {
    }

    public interface ResponseValues {
    }
}
