package com.teltezo.claimit.domain.abstraction;

import io.reactivex.Scheduler;

/**
 * The thread interactor results are delivered on.
 */
public interface IResultThread {

    Scheduler getScheduler();
}
