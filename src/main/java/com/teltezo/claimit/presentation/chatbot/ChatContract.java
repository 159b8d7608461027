/*
 * Defines how the chat screen, its presenter and its interactor talk to each other. The View
 * receives messages, errors, the title and progress changes. The Presenter takes the screen's
 * load, send, title and sync requests, keyed by help-desk id. The Interactor delivers message
 * fetches and posts through Listener callbacks, and returns the title and screening id directly.
 */
package com.teltezo.claimit.presentation.chatbot;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.Message;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.event.EventTypeNotification;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;

import java.util.List;

public interface ChatContract {
    interface View extends IBaseApIView {
        void setData(List<Message> data);

        void showError(List<ErrorObj> error);

        void showErrorMsg(String res);

        void updateChat(int id);

        void setTaskTitle(String title);

        void showProgress();

        void hideProgress();
    }

    interface Presenter extends IBasePresenter {

        /**
         * helpDeskID selects the desk. ChatActivity passes a null lastId on the first load, and the
         * last message id on notification refreshes and after uploads.
         */
        void onCreate(int helpDeskID, String lastId);

        /**
         * lastId is the newest held message's id as text, or null when the screen holds none.
         */
        void onSend(int helpDeskID, String msg, String lastId);

        void needToCallUpdateAPI(boolean needToCallUpdateAPI);

        void needToSync(boolean needToSync);

        void fetchTitle(long id);

        int fetchScreeningID();
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Results come back through the listener as a Response wrapping the message list, not as a
         * return value.
         */
        void getHelpMessages(int helpDeskID, String lastId, Listener<Response<List<Message>>> listener);

        void needToCallUpdateAPI(boolean needToCallUpdateAPI);

        void needToSync(boolean needToSync);

        void onListenNotification(int coordinatorID, Listener<EventTypeNotification> listener);

        /**
         * Takes the coordinator id as a String, unlike the int helpDeskID the presenter receives.
         */
        void postMsg(String msg, String coordinatorID, String lastId, Listener<Response<List<Message>>> listener);

        String getTaskTitle(long id);

        int getScreeningID();
    }
}
