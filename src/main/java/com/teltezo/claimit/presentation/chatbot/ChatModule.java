/*
 * Dagger module for the chat screen that binds the given ChatActivity as the view and, with the
 * injected ChatInteractor, builds the presenter, one of each per view scope.
 */
package com.teltezo.claimit.presentation.chatbot;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

    private ChatActivity mChatActivity;

    public ChatModule(ChatActivity chatActivity) {
        mChatActivity = chatActivity;
    }

    @ViewScope
    @Provides
    public ChatContract.Presenter providesPresenter(ChatInteractor interactor){
        return new ChatPresenterImpl(mChatActivity,interactor);
    }

    @ViewScope
    @Provides
    public ChatContract.View providesView() {
        return mChatActivity;
    }
}
