/*
 * Supplies the week screen's view and presenter for one WeekView: the view passed to the
 * constructor is returned as it is, and the presenter is built around it with an injected
 * WeekInteractor.
 */
package com.teltezo.claimit.presentation.week;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class WeekModule {

  private WeekView view;

  public WeekModule(WeekView view) {
    this.view = view;
  }

  /**
   * ViewScope keeps a single presenter per subcomponent, and so one per WeekView.
   */
  @ViewScope
  @Provides
  public WeekContract.Presenter providesPresenter(final WeekInteractor interactor) {
    return new WeekPresenterImpl(view, interactor);
  }

  @ViewScope
  @Provides
  public WeekContract.View providesView() {
    return view;
  }
}
