package com.teltezo.claimit.presentation.common.contact;

/**
 * Root of every screen's View interface in the MVP contracts.
 */
public interface IBaseView {
}
