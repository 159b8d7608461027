/*
 * Dagger module for the new-image screen: it holds the activity and supplies it both as the view
 * and as the view handed to a new presenter, both scoped to ViewScope.
 */
package com.teltezo.claimit.presentation.imageupload.newimage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class NewImageModule {
  private NewImageActivity activity;

  public NewImageModule(NewImageActivity activity) {
    this.activity = activity;
  }

  @ViewScope
  @Provides
  NewImageContract.Presenter providesPresenter(NewImageInteractor interactor) {
    return new NewImagePresenterImpl(activity, interactor);
  }

  @ViewScope
  @Provides
  NewImageContract.View providesView() {
    return activity;
  }

}
