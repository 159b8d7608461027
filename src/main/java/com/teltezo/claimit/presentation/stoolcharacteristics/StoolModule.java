/*
 * Supplies the view-scoped StoolContract view and presenter to StoolSubComponent, and both come
 * from the activity given to the constructor.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StoolModule {

    private StoolCharacteristicsActivity activity;

    protected StoolModule(StoolCharacteristicsActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    protected StoolContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    protected StoolContract.Presenter providesPresenter(StoolInteractor StoolInteractor) {
        // The presenter receives the same activity that providesView returns, together with an
        // interactor that Dagger supplies.
        return new StoolPresenterImpl(activity, StoolInteractor);
    }



}
