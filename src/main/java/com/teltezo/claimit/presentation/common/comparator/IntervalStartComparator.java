/*
 * Ends are ignored, so intervals with equal starts compare as equal.
 */
package com.teltezo.claimit.presentation.common.comparator;

import org.joda.time.Interval;

import java.util.Comparator;

/**
 * Orders intervals by their start, earliest first.
 */
public class IntervalStartComparator implements Comparator<Interval> {

    @Override
    public int compare(Interval a, Interval b) {
        // Long.compare avoids the overflow that subtracting two longs and casting the result could
        // cause.
        return Long.compare(a.getStartMillis(), b.getStartMillis());
    }
}
