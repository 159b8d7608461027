/*
 * Two calls end in the same query of one day's diaries. insertDiary builds a Diary from its
 * arguments, stores it, then reads that date's list and passes it to the consumer. getDiaries only
 * runs the read. In both, an error goes to the logger under TAG and the consumer is not called.
 */
package com.teltezo.claimit.presentation.diary;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Diary;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Stores e-diary entries in the local database and reads back the entries of one day.
 */
public class DiaryEntryInteractor extends BaseInteractor implements DiaryEntryContract.Interactor {

    private static final String TAG = DiaryEntryInteractor.class.getSimpleName();

    private final ISettingsRepository repository;

    @Inject
    public DiaryEntryInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,
                                ISettingsRepository repository) {
        super(logger, claimITApi, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public void insertDiary(long taskId, LocalDate date, String text, String startTime, String endTime,
                            String issue, String answerOne, String answerTwo,
                            Consumer<List<Diary>> listConsumer) {
        // Runs on the calling thread: the entry is stored first, then the day's list, newest
        // first, is handed to the consumer.
        Single.fromCallable(() -> {
            Diary diary = new Diary();
            diary.setTaskID(taskId);
            diary.setDate(date);
            // Timestamp is the moment of saving, while date is the day the entry belongs to, so an
            // entry logged later for an earlier day has a timestamp after its date.
            diary.setTimestamp(new DateTime());
            diary.setText(text);
            diary.setStartTime(startTime);
            diary.setEndTime(endTime);
            diary.setIssue(issue);
            diary.setAnswerOne(answerOne);
            diary.setAnswerTwo(answerTwo);
            // blockingGet makes the insert finish before the query below, so the list the consumer
            // receives already holds the new entry; if the insert throws, the query is skipped and
            // the error handler logs it.
            diary.insert().blockingGet();
            return DatabaseHelper.getDiaries(date).queryList().blockingGet();
        }).subscribe(listConsumer, error -> logger.e(TAG, error));
    }

    @Override
    public void getDiaries(LocalDate date, Consumer<List<Diary>> listConsumer) {
        // Nothing is written here; the date is passed straight to the same query insertDiary runs
        // after its insert.
        DatabaseHelper.getDiaries(date).queryList()
                .subscribe(listConsumer, error -> logger.e(TAG, error));
    }
}
