/*
 * Dagger module for the chatbot screen: the given ChatbotActivity serves as the view and is paired
 * with the injected ChatBotInteractor to build the presenter, one of each per view scope.
 */
package com.teltezo.claimit.presentation.chatbot.bot;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatBotModule {

    private ChatbotActivity activity;

    public ChatBotModule(ChatbotActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    public ChatBotContract.Presenter providesPresenter(ChatBotInteractor interactor) {
        return new ChatBotPresenterImpl(activity, interactor);
    }

    @ViewScope
    @Provides
    public ChatBotContract.View providesView() {
        return activity;
    }
}
