/*
 * Supplies the activity as FeedImageContract.View, and builds the presenter from the activity and
 * the injected FeedImageInteractor, each once per view scope.
 */
package com.teltezo.claimit.presentation.feedimage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedImageModule {
    /**
     * Set at construction and returned both as the view and as the presenter's first argument.
     */
    private FeedImageActivity activity;

    public FeedImageModule(FeedImageActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public FeedImageContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public FeedImageContract.Presenter providesPresenter(FeedImageInteractor interactor) {
        return new FeedImagePresenterImpl(activity, interactor);
    }
}
