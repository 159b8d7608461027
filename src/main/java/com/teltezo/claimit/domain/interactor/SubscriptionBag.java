package com.teltezo.claimit.domain.interactor;

import com.teltezo.claimit.domain.abstraction.IResultThread;
import com.teltezo.claimit.domain.abstraction.IWorkerThread;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * This class is a container to manage the life cycle of the subscriber and worker thread.
 * The creation and destruction of the subscriber is managed by this class.
 * <p>
 * SubscriptionBag provides the worker thread and result thread and their schedulers,
 * which decide on what threads an API call is executed and observed.
 *
 */


public class SubscriptionBag {

    /**
     * clear() is used rather than dispose(), so the container stays usable and add still works
     * after unsubscribe.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    private IWorkerThread workerThread;
    private IResultThread resultThread;

    public SubscriptionBag(IWorkerThread backgroundThread, IResultThread resultThread) {
        this.workerThread = backgroundThread;
        this.resultThread = resultThread;
    }

    /**
     * subscribeOn sets where the source runs, and observeOn moves the observer callbacks onto the
     * result scheduler. subscribeWith returns the observer so it can be tracked.
     */
    public <T> void add(Observable<T> receiver, DisposableObserver<T> observer) {
        this.subscriptions.add(
                receiver.subscribeOn(workerThread.getScheduler())
                        .observeOn(resultThread.getScheduler())
                        .subscribeWith(observer));
    }

    /**
     * This disposes every pending call. Observers receive no further callbacks, including onError.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }

    public IWorkerThread getWorkerThread() {
        return workerThread;
    }

    public IResultThread getResultThread() {
        return resultThread;
    }
}
