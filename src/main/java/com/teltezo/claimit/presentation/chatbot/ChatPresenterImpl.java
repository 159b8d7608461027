/*
 * Drives the help-desk chat screen. Each load or send shows progress, hands the request to the
 * interactor, then hides progress. It then either passes the returned message list to the view or
 * shows the response's errors. Transport failures go to the inherited handelError instead. The
 * other methods forward settings flags and lookups straight to the interactor.
 */
package com.teltezo.claimit.presentation.chatbot;

import com.teltezo.claimit.domain.interactor.BasePresenter;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.Message;
import com.teltezo.claimit.framework.api.entity.Response;

import java.util.List;

public class ChatPresenterImpl extends BasePresenter implements ChatContract.Presenter {
    private final ChatContract.View mView;
    private final ChatContract.Interactor mInteractor;

    public ChatPresenterImpl(ChatContract.View view, ChatContract.Interactor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    @Override
    public void onCreate(int pageCount,String isActive) {
        mView.showProgress();
        mInteractor.getHelpMessages(pageCount,isActive, new Listener<Response<List<Message>>>() {
            @Override
            public void onNext(Response<List<Message>> tResponse) {
                super.onNext(tResponse);
                mView.hideProgress();
                // The status flag inside the response body decides between data and errors; a
                // request that fails outright reaches onError instead.
                if (tResponse.isStatus()) {
                    mView.setData(tResponse.getData());
                } else {
                    mView.showError(tResponse.getErrors());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                handelError(e, mView);
            }
        });
    }

    @Override
    public void onSend(int id,String message, String isActive) {
        mView.showProgress();
        // The numeric id is sent as text. The server answers with a message list, which goes to
        // setData just as in onCreate.
        mInteractor.postMsg(String.valueOf(id), message, isActive, new Listener<Response<List<Message>>>() {
            @Override
            public void onNext(Response<List<Message>> tResponse) {
                super.onNext(tResponse);
                mView.hideProgress();
                if (tResponse.isStatus()) {
                    mView.setData(tResponse.getData());
                } else {
                    mView.showError(tResponse.getErrors());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                handelError(e, mView);
            }
        });
    }

    @Override
    public void needToSync(boolean status) {
        mInteractor.needToSync(status);
    }

    @Override
    public void fetchTitle(long taskId) {
        // Runs on the caller's thread and waits, because the interactor's title lookup blocks
        // until the database answers.
        mView.setTaskTitle(mInteractor.getTaskTitle(taskId));
    }

    @Override
    public int fetchScreeningID() {
        return mInteractor.getScreeningID();
    }

    @Override
    public void needToCallUpdateAPI(boolean needUpdate) {
        mInteractor.needToCallUpdateAPI(needUpdate);
    }

}
