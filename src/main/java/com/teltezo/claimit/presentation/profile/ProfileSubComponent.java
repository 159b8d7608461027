/*
 * Dagger subcomponent in view scope that injects a ProfileView through ProfileModule.
 */
package com.teltezo.claimit.presentation.profile;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = ProfileModule.class)
public interface ProfileSubComponent {
    ProfileView inject(ProfileView view);
}
