/*
 * Validates the three password fields from the change-password form, then asks the interactor to
 * change the password and sends the server's JSON reply or failure back to the view. A failed
 * check stops before any request is made. While a request runs, the update button is disabled and
 * a progress dialog is shown, and both are restored on either reply or error.
 */
package com.teltezo.claimit.presentation.changepassword;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.BasePresenter;
import com.teltezo.claimit.domain.interactor.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordPresenterImpl extends BasePresenter implements ChangePasswordContract.Presenter {

    private final ChangePasswordContract.View view;
    private final ChangePasswordContract.Interactor interactor;

    public ChangePasswordPresenterImpl(ChangePasswordContract.View view, ChangePasswordInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void updatePassword(String oldPwd, String newPwd, String confirmPwd) {
        // The checks run in order, and only the first failure is reported: empty fields, then any
        // field under six characters after trimming ("  abc12 " trims to five and fails), then a
        // new value that differs from its confirmation.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            view.showFieldError();
        } else if (oldPwd.trim().length() < 6 || newPwd.trim().length() < 6 || confirmPwd.trim().length() < 6) {
            view.showPasswordLengthError();
        } else if (!newPwd.equals(confirmPwd)) {
            view.showPasswordMatchError();
        } else {
            view.showProgress();
            view.setUpdateButton(false);
            interactor.updatePassword(oldPwd, newPwd, confirmPwd, new Listener<String>() {
                @Override
                public void onNext(String response) {
                    super.onNext(response);
                    try {
                        view.setUpdateButton(true);
                        view.hideProgress();
                        JSONObject rootJson = new JSONObject(response);
                        // When status is true, the reply's message is shown. Otherwise only the
                        // first entry of the errors array is shown, and an empty array shows
                        // nothing. A JSONException is only printed, so the view gets no message.
                        if (rootJson.getBoolean("status")) {
                            view.showSuccess(rootJson.getString("message"));
                        } else {
                            JSONArray errorsArray = rootJson.getJSONArray("errors");
                            if (errorsArray.length() > 0) {
                                JSONObject tempObj = errorsArray.getJSONObject(0);
                                view.showError(tempObj.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.setUpdateButton(true);
                    view.hideProgress();
                    handelError(e, view);
                }
            });
        }

    }

    @Override
    public boolean isStudyCoordinator() {
        return interactor.isStudyCoordinatorVisible();
    }

}
