/*
 * Compresses an image file with the injected Compressor. The work runs on the io scheduler, and
 * the resulting absolute path or error is delivered on the Android main thread. The logger, API
 * and subscription bag go to BaseInteractor unchanged.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

public class StoolImageInteractor extends BaseInteractor implements StoolImageContract.Interactor {

    @Inject
    Compressor mCompressor;

    @Inject
    public StoolImageInteractor(ILogger iLogger, IClaimITApi iClaimITApi, SubscriptionBag subscriptionBag) {
        super(iLogger, iClaimITApi, subscriptionBag);
    }

    @Override
    public void compressImageFile(File file, Listener<String> listener) {
        // The subscription is neither stored nor disposed, so the callback can arrive after the
        // caller's screen is gone.
        mCompressor.compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file1 -> listener.onNext(file1.getAbsolutePath()), throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable);
                });
    }
}
