package com.teltezo.claimit.domain.interactor;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer handed to the interactors. Callers override the callbacks they need and call super;
 * the base callbacks do nothing, so an error no caller handles is not rethrown.
 */
public class Listener<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
