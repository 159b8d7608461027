/*
 * Supplies the intro screen's view and presenter from the activity passed in. The activity itself
 * serves as the view, and the presenter is built around that activity and an injected interactor.
 */
package com.teltezo.claimit.presentation.intro;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module public class IntroModule {
  private IntroActivity activity;

  public IntroModule(IntroActivity activity) {
    this.activity = activity;
  }

  @Provides @ViewScope
  public IntroContract.View provideView() {
    return activity;
  }

  @Provides @ViewScope
  public IntroContract.Presenter providePresenter(IntroInteractor interactor) {
    return new IntroPresenterImpl(activity, interactor);
  }
}
