package com.teltezo.claimit.presentation.common.contact;

/**
 * A view that shows the outcome of a failed API call; BasePresenter.handelError picks the method
 * from the kind of failure.
 */
public interface IBaseApIView {

    void showAPIError(Throwable error);

    void showErrorCheckNetwork();

    void showErrorSomethingWentWrong();

    void showErrorUnauthorized();
}
