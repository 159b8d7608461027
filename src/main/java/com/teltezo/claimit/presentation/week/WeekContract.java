package com.teltezo.claimit.presentation.week;

import android.content.Context;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;

import java.util.Date;
import java.util.List;

/**
 * The week strip: seven day cells from Monday, marking today and the days that have tasks.
 */
public interface WeekContract {

    interface View {
        void dayClicked(Date date);

        void removeDays();

        void addDayView(WeekDay weekDay);

        Context getCurrentContext();
    }

    interface Presenter {
        void getDaysOfTheWeek();

        void getDaysOfTheWeek(List<Date> dates);
    }

    interface Interactor extends IBaseInteractor {
        boolean hasTasks(Date date);

        boolean isTrialEnd();
    }
}
