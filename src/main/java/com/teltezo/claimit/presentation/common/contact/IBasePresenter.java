package com.teltezo.claimit.presentation.common.contact;

/**
 * Root of every screen's Presenter interface in the MVP contracts.
 */
public interface IBasePresenter {
}
