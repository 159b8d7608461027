/*
 * Gives Dagger this fragment as the screen's view, and builds the presenter from the fragment and
 * an injected interactor, both in view scope.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ConfirmAppointmentModule {
  private ConfirmAppointmentFragment fragment;

  public ConfirmAppointmentModule(ConfirmAppointmentFragment fragment) {
    this.fragment = fragment;
  }

  @ViewScope
  @Provides public ConfirmAppointmentContract.View providesView(){
    return fragment;
  }

  @ViewScope
  @Provides public ConfirmAppointmentContract.Presenter providesPresenter(ConfirmAppointmentInteractor interactor){
    // The presenter is given the fragment field directly, not the View provided above.
    return new ConfirmAppointmentPresenterImpl(fragment, interactor);
  }
}
