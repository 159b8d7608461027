/*
 * Dagger module that builds app-wide objects from the App it holds. Every binding except the
 * subscription bag is @Singleton, so one instance serves the whole component. Each bag is built
 * from the io worker scheduler and the main-thread result scheduler provided here.
 */
package com.teltezo.claimit.presentation.common.di.modules;

import android.app.Application;
import android.util.Log;

import com.teltezo.claimit.domain.abstraction.IAssetsRepository;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.IResultThread;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.abstraction.IWorkerThread;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.bus.RxBus;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import dagger.Module;
import dagger.Provides;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.inject.Singleton;

/**
 * The application-wide bindings: the Application, the settings repository, logging, the worker
 * and result threads, the interactors' subscription bag (a new one per request), the assets
 * repository, the network check, the image compressor and the RxBus.
 */
@Module
public class AppModule {

    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    public Application getApplication() {
        return app;
    }

    @Provides
    @Singleton
    public ISettingsRepository provideSettingsRepository(Application application) {
        // SettingsRepository.instance is given the Application binding above.
        return SettingsRepository.instance(application);
    }

    @Provides
    @Singleton
    public ILogger provideLogger() {
        // Routes to Android's Log. The Throwable overload uses the error's message as the text and
        // passes the error on so its stack trace is logged.
        return new ILogger() {
            @Override
            public void e(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            public void e(String tag, Throwable error) {
                Log.e(tag, error.getMessage(), error);
            }
        };
    }

    @Provides
    @Singleton
    public IWorkerThread provideWorkerThread() {
        // The method reference implements the single-method interface; each call returns the
        // RxJava io scheduler.
        return Schedulers::io;
    }

    @Provides
    @Singleton
    public IResultThread provideResultThread() {
        // Results are delivered on the Android main thread, where views may be touched.
        return AndroidSchedulers::mainThread;
    }

    /**
     * Not scoped: each interactor gets a bag of its own, so unsubscribing one screen leaves the
     * others' calls running.
     */
    @Provides
    public SubscriptionBag provideInteractorSubscription(IWorkerThread workerThread, IResultThread resultThread) {
        return new SubscriptionBag(workerThread, resultThread);
    }

    @Provides
    @Singleton
    public IAssetsRepository provideAssetsRepository(Application application) {
        // fromCallable defers the read until subscription, and each subscriber reads the file
        // again. A missing asset's IOException reaches onError, and try-with-resources closes the
        // stream either way.
        return fileName -> Observable.fromCallable(() -> {
            try (InputStream in = application.getAssets().open(fileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Copies 8 KB chunks until read returns -1 at the end of the asset.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Bytes are decoded only after all are collected, so a UTF-8 character split
                // across two chunks still decodes whole.
                return out.toString("UTF-8");
            }
        });
    }

    @Provides
    @Singleton
    public NetworkUtil provideNetworkUtil() {
        return new NetworkUtil(app);
    }

    @Provides
    @Singleton
    public Compressor provideCompressor() {
        return new Compressor(app);
    }

    @Provides
    @Singleton
    public RxBus provideRxBus() {
        // One bus for the whole app, so every sender and subscriber shares the same stream.
        return new RxBus();
    }
}
