package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.io.File;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Ties the stool image screen (date, time, initials and the optional photo) to its presenter and
 * interactor.
 */
public interface StoolImageContract {

    interface View extends IBaseView {

        void checkPermission();

        void onImageCompressed(String filePath);

        void setMinDate(LocalDate minDate);

        /**
         * Also fills the date field, so it is called once the bounds are known.
         */
        void setMaxDate(DateTime maxDate);

        void setSelectedTime(String timeString);

        void showError(String message);
    }

    interface Presenter extends IBasePresenter {

        void openCamera();

        void compressFile(File file);

        /**
         * Reads the task and sends its date bounds to the view.
         */
        void onCreate(long id);

        void timeSelected(int hourOfDay, int minute, String format);

        /**
         * False for a time in the future or outside the task's bounds.
         */
        boolean isTimeValid(DateTime dateTime);

        /**
         * True when an entry already exists for exactly this time.
         */
        boolean isTimeLogged(DateTime dateTime);
    }

    interface Interactor extends IBaseInteractor {

        void compressImageFile(File file, Listener<String> listener);
    }
}
