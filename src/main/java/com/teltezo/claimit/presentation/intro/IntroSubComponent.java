package com.teltezo.claimit.presentation.intro;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

/**
 * Intro contains its own DI, this is the subcomponent for it.
 *
 */

@Subcomponent(modules = IntroModule.class)
@ViewScope
public interface IntroSubComponent {
  /**
   * Defines a method to inject a IntroActivity object to its argument.
   *
   * @param introActivity the object which acts as receiver for injected
   * dependencies marked with {@code @Inject} annotation.
   */
  IntroActivity inject(IntroActivity introActivity);
}
