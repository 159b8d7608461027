/*
 * Supplies the fragment as the screen's view and builds the presenter around that fragment and an
 * injected interactor, each kept once per ViewScope subcomponent.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangeAppointmentModule
{
    /**
     * The one fragment instance handed to both providers.
     */
    private ChangeAppointmentFragment fragment;

    public ChangeAppointmentModule(ChangeAppointmentFragment fragment)
    {
        this.fragment = fragment;
    }


    @Provides
    @ViewScope
    public ChangeAppointmentContract.View providesView(){ return fragment; }

    @Provides
    @ViewScope
    public  ChangeAppointmentContract.Presenter providesPresenter(ChangeAppointmentInteractor interactor)
    {
        return new ChangeAppointmentPresenterImpl(fragment,interactor);
    }


}
