/*
 * Dagger subcomponent in view scope that injects a ChatActivity using the bindings from
 * ChatModule.
 */
package com.teltezo.claimit.presentation.chatbot;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = ChatModule.class)
@ViewScope
public interface ChatSubComponent {
    ChatActivity inject(ChatActivity chatActivity);
}
