package com.teltezo.claimit.framework.api.entity;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a call that timed out is tried again after the given delay, at most maxRetries
 * times. Any other error, or a timeout after the last retry, is passed on to the subscriber.
 */
public class RetryAfterTimeoutWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;

    private final int delayMillis;

    private int retryCount;

    public RetryAfterTimeoutWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            boolean timeout = error instanceof InterruptedIOException || error instanceof TimeoutException;
            if (timeout && ++retryCount <= maxRetries) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
