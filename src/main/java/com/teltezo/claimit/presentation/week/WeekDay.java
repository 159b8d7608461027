/*
 * A compound view for one day cell of a week strip: it inflates its layout into itself, binds its
 * two labels, then takes display text, an index and a date from setData. The styling calls swap
 * the date label's background and text colour between filled, bordered and task-marked looks. A
 * tap on the root view passes the stored index and date to the listener, so setData and
 * setListener must run before any tap.
 */
package com.teltezo.claimit.presentation.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;

import java.util.Date;

public class WeekDay extends LinearLayout {

    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.date)
    TextView mDate;

    private WeekDayListener mListener;
    private int position;
    private Date date;

    public WeekDay(Context context) {
        super(context);
        init();
    }

    public WeekDay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekDay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the labels exist and are bound before any setter touches
     * mDate or mDay; inflating with this as root attaches the layout's children directly to the
     * cell.
     */
    private void init(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.week_day, this);
        ButterKnife.bind(this);
    }

    /**
     * The two strings are only display text; position is the cell's index in the week (0 for
     * Monday in the presenter) and _date is the full date handed back on click.
     */
    public void setData(String day, String date, int position, Date _date){
        mDate.setText(date);
        mDay.setText(day);
        this.position = position;
        this.date = _date;
    }

    public void setListener(WeekDayListener listener) {
        mListener = listener;
    }

    public void setViewActive() {
        mDate.setBackground(getResources().getDrawable(R.drawable.circle_filled));
        mDate.setTextColor(getResources().getColor(R.color.white));
    }

    public void setViewInactive() {
        mDate.setBackground(getResources().getDrawable(R.drawable.circle_border));
        mDate.setTextColor(getResources().getColor(R.color.light_blue));
    }

    @OnClick(R.id.root)
    void itemClicked(){
        mListener.dayClicked(position, this.date);
    }

    /**
     * This uses the same white text as the active look but a different background, so a later
     * setViewActive call overrides it, as the presenter does for today.
     */
    public void setTasksExistsColor() {
        mDate.setBackground(getResources().getDrawable(R.drawable.circle_task_exists));
        mDate.setTextColor(getResources().getColor(R.color.white));
    }
}
