/*
 * Holds one calculation method record with its fajr and isha strings, name, order and selected
 * flag, and builds server queries for the calculation-methods endpoint through PrayerServerQuery.
 */
package com.valtavel.newqiblaapp2019.model;

public class CalculationMethod extends BaseModel {
    public static final String TABLE_NAME = "calculation-methods";
    public String fajr;
    public String isha;
    public String name;
    public Integer order;
    public boolean selected;

    /**
     * getQuery instantiates this class reflectively to read the end point, so removing this
     * no-argument constructor makes query() throw IllegalStateException.
     */
    public CalculationMethod() {
    }


    public static PrayerServerQuery<CalculationMethod> query(){
        return PrayerServerQuery.getQuery(CalculationMethod.class);
    }

    public String getFajr() {
        return fajr;
    }

    public String getIsha() {
        return isha;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setFajr(String fajr) {
        this.fajr = fajr;
    }

    public void setIsha(String isha) {
        this.isha = isha;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getEndPointName() {
        return TABLE_NAME;
    }
}
