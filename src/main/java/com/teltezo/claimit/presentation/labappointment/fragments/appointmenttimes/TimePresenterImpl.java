/*
 * Turns the interactor's raw JSON string replies into view calls for picking a lab appointment
 * time and booking it. fetchTimeSlots loads the slots; createAppointment books one and then chains
 * into confirmationAppointment, so a booking reaches view.appointmentCreated only after two
 * successful requests. Each request shows progress first and hides it when its listener fires. A
 * respcode other than 200, or a 409 without a usable id, surfaces respmessage, and a JSON parsing
 * failure surfaces the exception's message. The view and interactor are fixed at construction and
 * shared by every callback.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.interactor.BasePresenter;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentTimeSlot;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimePresenterImpl extends BasePresenter implements TimeContract.Presenter {

    private final TimeContract.View view;
    private final TimeContract.Interactor interactor;

    public TimePresenterImpl(TimeContract.View view, TimeContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void fetchTimeSlots(AppointmentDetails details) {
        view.showProgress();
        interactor.fetchTimeSlots(details, new Listener<String>() {
            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);
                view.hideProgress();

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    // optString gives an empty string when respcode is absent, so such a reply
                    // falls to the else branch; there getString throws if respmessage is also
                    // absent, and the catch turns that into an error message.
                    if (jsonObject.optString("respcode").equalsIgnoreCase("200")) {

                        // The slots sit at schedule.date.slot; if schedule or date is missing,
                        // getJSONObject throws JSONException and the catch shows its message
                        // instead of setting slots.
                        JSONObject schedule = jsonObject.getJSONObject("schedule").getJSONObject("date");

                        // Gson maps the slot array's JSON text into AppointmentTimeSlot objects
                        // through a TypeToken, because a generic List type cannot be passed as a
                        // plain class.
                        List<AppointmentTimeSlot> list =
                                new Gson().fromJson(schedule.getJSONArray("slot").toString(), new TypeToken<List<AppointmentTimeSlot>>() {
                                }.getType());

                        view.setSlots(list);


                    } else {
                        view.showError(jsonObject.getString("respmessage"));
                    }

                } catch (JSONException e) {
                    view.showError(e.getMessage());
                    e.printStackTrace();
                }

            }

            // Transport failures hide the progress and show the throwable's message directly,
            // unlike the booking calls, which pass errors to handelError.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
                e.printStackTrace();
            }
        });

    }

    /**
     * The activity and taskId go to the interactor unchanged; this presenter only reads the reply
     * to decide whether to confirm.
     */
    @Override
    public void createAppointment(Activity activity, long taskId, AppointmentDetails details) {
        view.showProgress();
        interactor.createAppointment(activity,taskId, details, new Listener<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.optString("respcode").equalsIgnoreCase("200")) {

                        // creating confirmation of appointment here
                        String confirmationId = jsonObject.getJSONObject("appointment").getString("confirmationid");
                        // Progress was hidden just above; confirmationAppointment shows it again
                        // for the second request.
                        confirmationAppointment(activity,confirmationId);

                    } else if (jsonObject.optString("respcode").equalsIgnoreCase("409")) {

                        // on 409, confirm with the returned confirmation id if there is one
                        if (jsonObject.has("confirmationid") && !TextUtils.isEmpty(jsonObject.optString("confirmationid"))) {
                            // Here confirmationid is read from the top level of the reply, not
                            // from an appointment object as in the 200 case; for example
                            // {"respcode":"409","confirmationid":""} fails the emptiness check and
                            // shows respmessage.
                            confirmationAppointment(activity, jsonObject.getString("confirmationid"));
                        } else {
                            view.showError(jsonObject.getString("respmessage"));
                        }


                    } else {
                        view.showError(jsonObject.getString("respmessage"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(e.getMessage());
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                handelError(e, view);

            }
        });

    }

    /**
     * Second step of booking: sends the confirmation id to the interactor and, on respcode 200,
     * tells the view the appointment was created.
     */
    private void confirmationAppointment(Activity activity, String confirmationId) {
        view.showProgress();
        interactor.confirmAppointment(activity, confirmationId, new Listener<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.hideProgress();

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.optString("respcode").equalsIgnoreCase("200")) {
                        view.appointmentCreated();
                    } else {
                        view.showError(jsonObject.getString("respmessage"));
                    }
                } catch (JSONException e) {
                    view.showError(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                handelError(e, view);
            }
        });
    }
}
