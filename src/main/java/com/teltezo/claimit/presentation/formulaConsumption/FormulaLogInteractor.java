/*
 * Saves a formula consumption entry and reads the data the formula log screen needs, using the
 * static DatabaseHelper queries. saveFormulaConsumption works out the entry's day number from its
 * task's active start, inserts the entry, updates the task and raises the settings flag saying an
 * update API call is due, then passes the new row id to a Listener. getFormulaModel turns the
 * formula names stored as JSON in a stage task into FormulaModel items. Each database call waits
 * with blockingGet, so these methods block the thread they run on.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.formulaConsumption.model.FormulaModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulaLogInteractor extends BaseInteractor implements FormulaLogContract.Interactor {

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor; saveFormulaConsumption raises the update flag through it.
     */
    @Inject
    ISettingsRepository repository;

    @Inject
    public FormulaLogInteractor(ILogger logger, IClaimITApi apiService, SubscriptionBag subscriptionBag) {
        super(logger, apiService, subscriptionBag);
    }

    @Override
    public void saveFormulaConsumption(FormulaConsumptionModel formulaConsumptionModel,
                                       Listener<Long> listener) {

        Observable.just(formulaConsumptionModel)
                .map(formulaConsumptionModel1 -> {
                    // The stored start time must parse as a 12-hour time with an English AM/PM
                    // marker, such as 09:30 AM; otherwise parsing throws inside map and the
                    // listener gets the error.
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd hh:mm a").withLocale(Locale.ENGLISH);

                    String selectedDate = formulaConsumptionModel.getDate().toString("yyyy-MM-dd");
                    String selectedSelectedStartTime = formulaConsumptionModel.getStartTime();
                    DateTime date = formatter.parseDateTime(selectedDate+" "+selectedSelectedStartTime);

                    Task task=DatabaseHelper.getTask(formulaConsumptionModel.getTaskID()).blockingGet();

                    // The count of whole days from the task's active start, plus one, gives a day
                    // number that starts at 1. With an active start at 08:00 AM, an entry at 09:30
                    // AM the next day counts 1 whole day and becomes day 2, while one at 07:00 AM
                    // the next day counts 0 and stays day 1.
                    Days days = Days.daysBetween(task.getActiveStartTime(),date);

                    formulaConsumptionModel.setDay(days.getDays()+1);

                    Long id = formulaConsumptionModel.insert().blockingGet();

                    //Update task list table.
                    DatabaseHelper.updateTask(formulaConsumptionModel.getTaskID(), null);
                    // The flag is set only after the insert and the task update finish, so a
                    // failure earlier in this map leaves it unchanged.
                    repository.setNeedToCallUpdateAPI(true);
                    return id;
                }).subscribe(listener);
    }

    /**
     * This method retrieves List of formula model from stageTask.
     * @param stageTaskID long stageTaskID.
     * @return List<FormulaModel>.
     */
    @Override
    public List<FormulaModel> getFormulaModel(long stageTaskID) {
        // Expects taskDetails to hold a consumption object with a formulaName array of strings;
        // each string becomes one FormulaModel title, in array order. Malformed JSON or a missing
        // key returns null, not an empty list.
        StageTask stageTask=DatabaseHelper.getStageTask(stageTaskID).blockingGet();
        String taskDetails=stageTask.getTaskDetails();
        try {
            JSONObject jsonObject=new JSONObject(taskDetails);
            JSONObject consumption=jsonObject.getJSONObject("consumption");
            JSONArray formulaName=consumption.getJSONArray("formulaName");
            List<FormulaModel> formulaModelList=new ArrayList<>();
            for(int i=0; i<formulaName.length(); i++){
                String name=(String)formulaName.get(i);
                FormulaModel formulaModel=new FormulaModel();
                formulaModel.setTitle(name);
                formulaModelList.add(formulaModel);
            }
            return formulaModelList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public StageTask getStageTask(long stageTaskID) {
        return DatabaseHelper.getStageTask(stageTaskID).blockingGet();
    }

}
