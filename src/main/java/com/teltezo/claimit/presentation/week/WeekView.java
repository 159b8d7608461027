/*
 * A LinearLayout that holds the week's day cells and links them to the presenter. Each constructor
 * injects the presenter through a subcomponent built around this view. reinit asks the presenter
 * to rebuild the days, and the presenter calls back removeDays, getCurrentContext and addDayView.
 * dayClicked forwards a date to the DateChangedListener, which must be set before it is called.
 */
package com.teltezo.claimit.presentation.week;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.teltezo.claimit.presentation.App;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class WeekView extends LinearLayout
        implements WeekContract.View {

    @Inject WeekContract.Presenter presenter;
    private DateChangedListener listener;

    public WeekView(Context context) {
        super(context);
        this.init();
    }

    public WeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public WeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init(){

        // Injection runs inside every constructor, so presenter is set before any reinit call; the
        // app component must already exist at that point.
        App.getAppComponent()
                .plus(new WeekModule(this))
                .inject(this);
    }

    public void reinit() {
        presenter.getDaysOfTheWeek();
    }

    /**
     * dates are the task dates whose days get the task look; an empty list marks none.
     */
    public void reinit(List<Date> dates) {
        presenter.getDaysOfTheWeek(dates);
    }

    public void setListener(DateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void dayClicked(Date date) {
        this.listener.dateChanged(date);
    }

    public interface DateChangedListener{
        void dateChanged(Date date);
    }

    @Override
    public void removeDays() {
        // Clearing all children drops the earlier week's cells, so a rebuild does not append a
        // second row of seven.
        this.removeAllViews();
    }

    @Override
    public void addDayView(WeekDay weekDay) {
        this.addView(weekDay);
    }

    @Override
    public Context getCurrentContext(){
        return this.getContext();
    }
}
