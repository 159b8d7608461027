package com.teltezo.claimit.presentation.common.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of one screen's subcomponent: a binding marked with it is created once per
 * {@code AppComponent.plus(XModule)} call and shared by everything that subcomponent injects.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewScope {
}
