/*
 * Backs the image-upload screen's data work: it loads stored uploads for an image category,
 * inserts a new upload record, updates a task and reports whether it is now completed, compresses
 * a captured photo, and writes two sync flags to settings. Every asynchronous method hands its
 * result to a Listener by subscribing that listener to an RxJava stream. Only fetchUploadList and
 * compressImageFile switch threads; the others run on the thread that calls them. The constructor
 * supplies the base dependencies, but the compressor and settings repository are field-injected,
 * so they are null until injection has run.
 */
package com.teltezo.claimit.presentation.imageupload;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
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
import java.sql.Timestamp;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ImageUploadInteractor extends BaseInteractor implements ImageUploadContract.Interactor {

    /**
     * Field-injected, and used only by compressImageFile.
     */
    @Inject
    Compressor mCompressor;
    /**
     * Field-injected; used by updateTask for the completion log and by both flag setters.
     */
    @Inject
    ISettingsRepository iSettingsRepository;

    @Inject
    public ImageUploadInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag) {
        super(logger, api, subscriptionBag);
    }


    @Override
    public void fetchUploadList(TimeTaskImageDetails details, Listener<List<ImageUpload>> listener) {
        // The map ignores its lambda argument and reads the captured details, so the emitted value
        // only starts the chain. The blockingGet runs on the io scheduler, and the list is
        // delivered to the listener on the main thread.
        Observable.just(details).subscribeOn(Schedulers.io())
                .map(timeTaskImageDetails -> DatabaseHelper.getImageUploadList(details.getImageCategory()).blockingGet())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);



    }

    @Override
    public void saveImage(String filename, TimeTaskImageDetails.ImageCategory category, long taskID, Listener<Long> listener) {
        // No subscribeOn or observeOn is applied, so the listener is called on whatever thread the
        // insert stream emits on. The timestamp's getTime equals System.currentTimeMillis at this
        // point.
        DateTime dateTime = new DateTime();
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        new ImageUpload(dateTime,
                new LocalDate(),
                taskID,
                "",
                filename,
                category,
                timestamp.getTime(),
                true).insert().toObservable().subscribe(listener);
    }

    @Override
    public void updateTask(long taskId, DateTime dateTime, Listener<Boolean> listener) {
        // Single.just runs the map on the subscribing thread, so all three database calls block
        // the caller. The task is re-read after updateTask, so the completed flag reflects the
        // update that was just written.
        Single.just(taskId).map(aLong -> {
            DatabaseHelper.updateTask(aLong, dateTime);
            StageTask task = DatabaseHelper.getStageTask(taskId).blockingGet();
            DatabaseHelper.storeTaskCompletionLog(taskId, dateTime, iSettingsRepository);
            return task.isCompleted();
        }).toObservable().subscribe(listener);
    }

    @Override
    public void compressImageFile(File file, Listener<String> listener) {
        // Emits the compressed file's absolute path. Only the onNext and onError consumers are
        // passed, so the listener's onComplete is never called from here; errors are printed and
        // then forwarded.
        mCompressor
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file1 -> listener.onNext(file1.getAbsolutePath()), throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable);
                });
    }

    @Override
    public void setNeedToSync(boolean needToSync) {
        // Writes straight through to settings on the caller's thread.
        iSettingsRepository.setNeedToSync(needToSync);
    }

    @Override
    public void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI) {
        iSettingsRepository.setNeedToCallUpdateAPI(needToCallUpdateAPI);
    }

}
