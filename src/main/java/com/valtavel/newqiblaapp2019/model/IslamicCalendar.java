/*
 * Server model of one dated Islamic calendar event, whose endpoint name is the same TABLE_NAME
 * whether it is reached through query() or through getEndPointName.
 */
package com.valtavel.newqiblaapp2019.model;

import java.util.Date;

/**
 * Server model for the "islamic-calendars" endpoint: one event with its Gregorian date.
 */
public class IslamicCalendar extends BaseModel {
    public static final String TABLE_NAME = "islamic-calendars";
    public String name;
    public Date date;

    public IslamicCalendar() {
    }

    /**
     * Passes the class, so the query can make the throwaway instance whose getEndPointName yields
     * TABLE_NAME.
     */
    public static PrayerServerQuery<IslamicCalendar> query() {
        return PrayerServerQuery.getQuery(IslamicCalendar.class);
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String getEndPointName() {
        return TABLE_NAME;
    }
}
