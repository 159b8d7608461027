package com.teltezo.claimit.domain.abstraction;

import io.reactivex.Observable;

/**
 * Reads files bundled in the app's assets.
 */
public interface IAssetsRepository {

    /**
     * Emits the whole content of the named asset file as one string, then completes.
     */
    Observable<String> getFileAsString(String fileName);
}
