package com.teltezo.claimit.domain.abstraction;

import io.reactivex.Scheduler;

/**
 * The thread interactor work runs on.
 */
public interface IWorkerThread {

    Scheduler getScheduler();
}
