/*
 * Dagger module that provides the diary entry activity as its View, and builds the presenter
 * within the view scope from that activity and an injected interactor.
 */
package com.teltezo.claimit.presentation.diary;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class DiaryEntryModule {

    private DiaryEntryActivity activity;

    public DiaryEntryModule(DiaryEntryActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    public DiaryEntryContract.View providesView(){
        return activity;
    }

    @ViewScope
    @Provides
    public DiaryEntryContract.Presenter providesPresesenter(DiaryEntryInteractor diaryEntryInteractor){
        return new DiaryEntryPresenterImpl(activity, diaryEntryInteractor);
    }

}
