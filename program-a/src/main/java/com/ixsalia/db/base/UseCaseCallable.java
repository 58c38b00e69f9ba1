/*
 * Wraps a UseCase and its request as a Callable, so Single.fromCallable in execute runs
 * executeUseCase on subscription and emits any thrown exception as an error.
 */
package com.ixsalia.db.base;

import java.util.concurrent.Callable;

class UseCaseCallable<P extends UseCase.ResponseValues, Q extends UseCase.RequestValues2> implements Callable<P> {
    final UseCase<Q, P> owner;
    final Q request;

    UseCaseCallable(final UseCase<Q, P> owner, final Q request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public P call() throws Exception {
        return owner.executeUseCase(request);
    }
}
