/*
 * Holds one day's prayer times as pairs of fields, a string and an Integer companion ending in Min
 * for fajr, sunrise, dhuhr, asr, maghrib and isha, plus the date. It has no behavior beyond
 * getters and setters. Because it does not extend BaseModel, it can't be fetched with
 * PrayerServerQuery directly.
 */
package com.valtavel.newqiblaapp2019.model;

import java.util.Date;

public class TimeData {
    /**
     * The capitalized names Isha and IshaMin differ from the other fields, so Gson's default
     * field-name matching reads them only from keys spelled exactly Isha and IshaMin; renaming
     * them changes which keys match.
     */
    public String Isha;
    public String asr;
    /**
     * The Min fields are boxed, so they stay null when no value was set, and unboxing them without
     * a check throws NullPointerException.
     */
    public Integer asrMin;
    public Date date;
    public String dhuhr;
    public String fajr;
    public String maghrib;
    public Integer maghribMin;
    public Integer IshaMin;
    public Integer dhuhrMin;
    public Integer fajrMin;
    public String sunrise;
    public Integer sunriseMin;

    public String getAsr() {
        return asr;
    }

    public Integer getAsrMin() {
        return asrMin;
    }

    public Date getDate() {
        return date;
    }

    public String getDhuhr() {
        return dhuhr;
    }

    public Integer getDhuhrMin() {
        return dhuhrMin;
    }

    public String getFajr() {
        return fajr;
    }

    public Integer getFajrMin() {
        return fajrMin;
    }

    public String getIsha() {
        return Isha;
    }

    public Integer getIshaMin() {
        return IshaMin;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public Integer getMaghribMin() {
        return maghribMin;
    }

    public String getSunrise() {
        return sunrise;
    }

    public Integer getSunriseMin() {
        return sunriseMin;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public void setAsrMin(Integer asrMin) {
        this.asrMin = asrMin;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDhuhr(String dhuhr) {
        this.dhuhr = dhuhr;
    }

    public void setDhuhrMin(Integer dhuhrMin) {
        this.dhuhrMin = dhuhrMin;
    }

    public void setFajr(String fajr) {
        this.fajr = fajr;
    }

    public void setFajrMin(Integer fajrMin) {
        this.fajrMin = fajrMin;
    }

    public void setIsha(String isha) {
        Isha = isha;
    }

    public void setIshaMin(Integer ishaMin) {
        IshaMin = ishaMin;
    }

    public void setMaghrib(String maghrib) {
        this.maghrib = maghrib;
    }

    public void setMaghribMin(Integer maghribMin) {
        this.maghribMin = maghribMin;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunriseMin(Integer sunriseMin) {
        this.sunriseMin = sunriseMin;
    }
}
