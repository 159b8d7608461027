package com.teltezo.claimit.domain.interactor;

import com.teltezo.claimit.framework.api.BaseError;
import com.teltezo.claimit.framework.api.ClaimItErrorHandler;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;

/**
 * Base Presenter class.
 * The responsibility of this method to handle the errors from the API call and
 * show message to the appropriate form.
 *
 */

public abstract class BasePresenter {

    /**
     * Only the Api case passes the original throwable to the view. Timeout and Unknown show the
     * same generic message.
     */
    protected void handelError(Throwable e, IBaseApIView view) {
        e.printStackTrace();
        BaseError baseError = ClaimItErrorHandler.handleThrowable(e);
        switch (baseError.getType()) {
            case Network:
                view.showErrorCheckNetwork();
                break;
            case Api:
                view.showAPIError(e);
                break;
            case Timeout:
                view.showErrorSomethingWentWrong();
                break;
            case Unknown:
                view.showErrorSomethingWentWrong();
                break;
        }
    }
}
