/*
 * Holds one prayer-times record linking a calculation method and a city by string, with the times
 * kept as a loosely typed nested map; getEndPointName ties it to the prayer-times endpoint for
 * PrayerServerQuery.
 */
package com.valtavel.newqiblaapp2019.model;

import java.util.ArrayList;
import java.util.HashMap;

public class PrayerTime extends BaseModel {
    public static final String TABLE_NAME = "prayer-times";
    public static final String CITY = "cities";
    public static final String CALCULATION_METHOD = "calculationMethod";
    public String calculationMethod;
    public String city;
    /**
     * Each key maps to a list of records, each a map from names to values whose types are whatever
     * the JSON parser produced.
     */
    public HashMap<String, ArrayList<HashMap<String, Object>>> timeData;

    public String getCalculationMethod() {
        return calculationMethod;
    }

    public String getCity() {
        return city;
    }

    public HashMap<String, ArrayList<HashMap<String, Object>>> getTimeData() {
        return timeData;
    }

    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTimeData(HashMap<String, ArrayList<HashMap<String, Object>>> timeData) {
        this.timeData = timeData;
    }

    @Override
    public String getEndPointName() {
        return TABLE_NAME;
    }
}
