/*
 * Does the data work for the new-image screen: reading a stage task's stored JSON for its image
 * details and popups, recording an uploaded image and updating the task, compressing a photo, and
 * setting sync flags. Task records come from DatabaseHelper, whose lookups are awaited with
 * blockingGet. Results reach the caller through a Listener subscribed to a one-item stream, except
 * fetchPopups, which returns its list directly. Only onImageCompress switches threads; the other
 * streams run on the caller's thread at subscribe time.
 */
package com.teltezo.claimit.presentation.imageupload.newimage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IAssetsRepository;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class NewImageInteractor extends BaseInteractor implements NewImageContract.Interactor {

    /**
     * Field-injected, so it is set only after the constructor has returned.
     */
    @Inject
    Compressor mCompressor;

    @Inject
    ISettingsRepository iSettingsRepository;

    @Inject
    NewImageInteractor(ILogger logger, IClaimITApi api,
                       SubscriptionBag subscriptionBag, IAssetsRepository iAssetsRepositoryapi) {
        super(logger, api, subscriptionBag);
    }

    @Override
    public void fetchImageType(long task_id, Listener<TimeTaskImageDetails> listener) {
        // No scheduler is given, so the database read and JSON parse run synchronously inside
        // subscribe, and an exception thrown in map is delivered to listener.onError.
        Observable.just(task_id).map(id -> {
            StageTask stageTask = DatabaseHelper.getStageTask(task_id).blockingGet();
            Gson gson = new Gson();
            // The task keeps its details as a JSON string, which is parsed anew into
            // TimeTaskDetails on every call.
            TimeTaskDetails timeTaskDetails = gson.fromJson(stageTask.getTaskDetails(), TimeTaskDetails.class);
            return timeTaskDetails.getImageDetails();
        }).subscribe(listener);
    }

    @Override
    public void saveImage(String path, String name, long task_id, Listener<Long> listener) {
    }

    @Override
    public List<PopupModel> fetchPopups(long task_id) {
        StageTask stageTask = DatabaseHelper.getStageTask(task_id).blockingGet();
        String poups = stageTask.getPopups();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PopupModel objects rather than plain maps.
        Type type = new TypeToken<ArrayList<PopupModel>>() {
        }.getType();

        // Gson returns null for a null popups string, which is why the presenter checks for null
        // as well as for an empty list.
        List<PopupModel> listOfPopups = new Gson().fromJson(poups, type);


        return listOfPopups;
    }

    @Override
    public void updateTask(long id, String path, String sliderLabel,
                           boolean isFlagged, DateTime scheduledDate, Listener<Boolean> listener) {
        // All steps run in order inside one map: insert the image row, update the task for
        // scheduledDate, reload the task, then write the completion log. The value emitted is the
        // reloaded task's completed flag, so the reload must stay after the update for the flag to
        // reflect it.
        Single.just(id).map(taskId -> {
            //insert timed image upload entry
            DateTime localDate = new DateTime();
            // Only the current milliseconds are taken from the Timestamp; they are stored
            // alongside the DateTime and LocalDate of the same moment.
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            ImageUpload imageUpload = new ImageUpload(localDate,
                    LocalDate.now(), id, sliderLabel, path, TimeTaskImageDetails.ImageCategory.stool_images, timestamp.getTime(), isFlagged);
            // Waits for the insert to emit before the task update runs.
            Long imageUploadId = imageUpload.insert().toObservable().blockingFirst();

            //update the task
            DatabaseHelper.updateTask(taskId, scheduledDate);

            StageTask stageTask = DatabaseHelper.getStageTask(id).blockingGet();

            //update log entry
            DatabaseHelper.storeTaskCompletionLog(id, scheduledDate, iSettingsRepository);
            return stageTask.isCompleted();
        }).toObservable().subscribe(listener);
    }

    @Override
    public void onImageCompress(File file, Listener<String> listener) {
        // Compression runs on the IO scheduler and the path is delivered on the main thread, so
        // the listener can update views directly.
        mCompressor
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file1 -> {
                    listener.onNext(file1.getAbsolutePath());
                }, throwable -> {
                    // Errors are printed and also forwarded, so the presenter can show the
                    // message.
                    throwable.printStackTrace();
                    listener.onError(throwable);
                });
    }

    @Override
    public void setNeedToSync(boolean needToSync) {
        iSettingsRepository.setNeedToSync(needToSync);
        // The update-API flag is set to true whatever value needToSync has.
        iSettingsRepository.setNeedToCallUpdateAPI(true);
    }
}
