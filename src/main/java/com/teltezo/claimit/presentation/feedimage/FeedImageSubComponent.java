/*
 * Injects FeedImageActivity's fields with the bindings from FeedImageModule inside the view scope.
 */
package com.teltezo.claimit.presentation.feedimage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {FeedImageModule.class})
@ViewScope
public interface FeedImageSubComponent {

    FeedImageActivity inject(FeedImageActivity feedImageActivity);
}
