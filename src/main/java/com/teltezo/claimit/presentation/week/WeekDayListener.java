package com.teltezo.claimit.presentation.week;

import java.util.Date;

/**
 * Told when a day cell of the week strip is tapped; position is the cell's index from Monday.
 */
public interface WeekDayListener {
    void dayClicked(int position, Date date);
}
