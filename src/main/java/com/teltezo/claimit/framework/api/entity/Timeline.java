/*
 * Bare pair of a title and a Joda-Time DateTime, both public fields.
 */
package com.teltezo.claimit.framework.api.entity;

import org.joda.time.DateTime;

public class Timeline {
    public String title;
    public DateTime dateTime;
}
