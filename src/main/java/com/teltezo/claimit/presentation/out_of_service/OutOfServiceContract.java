package com.teltezo.claimit.presentation.out_of_service;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.persistance.db.OutOfService;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Contract between the out-of-service screen, its presenter and the local storage of its entries.
 */
public interface OutOfServiceContract {

    interface View {

        void showOutOfServiceEntries(List<OutOfService> entries);

        void showErrorOnlyToday();

        void showPastEntriesTitle();

        void hidePastEntriesTitle();

        void showNoStartTimeError();

        void showNoEndTimeError();

        void clearInput();

        /**
         * The title is "start" or "end" and comes back unchanged through timeSelected.
         */
        void showTimePickerDialog(String title);

        void setStartTime(String startTime);

        void setEndTime(String endTime);

        void showInvalidTimeError();
    }

    interface Presenter {

        /**
         * Start and end time are the texts shown in the two fields, empty when not picked.
         */
        void submitClicked(long trialId, String mStartTime, String mEndTime);

        /**
         * The given date is the only day on which entries may be submitted.
         */
        void onCreate(LocalDate date);

        void startTimeClicked(String mStartTime);

        void endTimeClicked(String mEndTime);

        /**
         * tag is "start" or "end"; any other value is ignored.
         */
        void timeSelected(int hour, int minute, String tag);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Stores one entry, then hands the entries of that day to the consumer.
         */
        void insertOutOfService(long taskId, LocalDate date, String startTime, String endTime,
                                Consumer<List<OutOfService>> listConsumer);

        void getOutOfServiceEntries(LocalDate date, Consumer<List<OutOfService>> listConsumer);
    }
}
