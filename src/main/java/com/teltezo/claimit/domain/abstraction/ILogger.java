package com.teltezo.claimit.domain.abstraction;

/**
 * Logging used by the interactors.
 */
public interface ILogger {

    void e(String tag, String message);

    void e(String tag, Throwable error);
}
