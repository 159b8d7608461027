package com.teltezo.claimit.domain.interactor;

/**
 * Base of every screen's interactor contract.
 */
public interface IBaseInteractor {

    /**
     * Disposes every pending call of the interactor.
     */
    void unsubscribe();
}
