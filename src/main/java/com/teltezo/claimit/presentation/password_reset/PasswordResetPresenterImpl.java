/*
 * Validates the typed email and stops on a bad one before any request is made. A valid address is
 * sent through the interactor, and the JSON reply is turned into a success message, the first
 * server error, or a generic error on the view.
 */
package com.teltezo.claimit.presentation.password_reset;

import android.text.TextUtils;
import android.util.Patterns;

import com.teltezo.claimit.domain.interactor.BasePresenter;
import com.teltezo.claimit.domain.interactor.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the email address, sends the reset request and shows the server's answer.
 */
public class PasswordResetPresenterImpl extends BasePresenter implements PasswordResetContract.Presenter {

    private final PasswordResetContract.View view;
    private final PasswordResetContract.Interactor interactor;

    public PasswordResetPresenterImpl(PasswordResetContract.View view, PasswordResetContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onResetPasswordClick(String email) {
        String address = email == null ? "" : email.trim();
        if (TextUtils.isEmpty(address) || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            view.showInvalidEmailMessage();
            return;
        }
        interactor.resetPassword(address, new Listener<String>() {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                try {
                    JSONObject rootJson = new JSONObject(response);
                    // optBoolean gives false when "status" is missing or not a boolean, so such
                    // replies take the error branch.
                    if (rootJson.optBoolean("status")) {
                        view.showSuccess(rootJson.optString("message"));
                    } else {
                        JSONArray errors = rootJson.optJSONArray("errors");
                        if (errors != null && errors.length() > 0) {
                            // Only the first error's message is shown. If entry 0 is not an
                            // object, getJSONObject throws and the catch below shows the generic
                            // error.
                            view.showError(errors.getJSONObject(0).optString("message"));
                        } else {
                            view.showErrorSomethingWentWrong();
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not a JSON object, for example plain text.
                    e.printStackTrace();
                    view.showErrorSomethingWentWrong();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures of the request itself, rather than error replies, go to the shared
                // handler in BasePresenter.
                handelError(e, view);
            }
        });
    }

    @Override
    public void onLoginNowClick() {
        view.goBack();
    }
}
