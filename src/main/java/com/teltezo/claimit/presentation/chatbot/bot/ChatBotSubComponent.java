/*
 * Dagger subcomponent in view scope that injects a ChatbotActivity with the presenter bound by
 * ChatBotModule.
 */
package com.teltezo.claimit.presentation.chatbot.bot;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = ChatBotModule.class)
@ViewScope
public interface ChatBotSubComponent {
    ChatbotActivity inject(ChatbotActivity activity);
}
