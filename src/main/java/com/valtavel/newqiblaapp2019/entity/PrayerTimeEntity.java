/*
 * Holds one day's six prayer times for a city, calculation method and school, each as a display
 * string and as minutes since midnight, and reports where the current minute falls among them. The
 * map constructor fills it from a key/value response, and the Parcel constructor and writeToParcel
 * carry it between Android components. The query methods read ActivityStateUtils.currentMinutes
 * and compare it against the times in the order fajr, sunrise, dhuhr, asr, maghrib, isha, so they
 * rely on those minutes rising in that order. nextDayFajrMin and prefDayIshaMin stretch the day
 * across midnight.
 */
package com.valtavel.newqiblaapp2019.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import app.qibla.helper.ActivityStateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PrayerTimeEntity extends BaseEntity implements Parcelable {

    /**
     * Each instance starts with a fresh random UUID, but the Parcel constructor overwrites it with
     * the written value, so a parcelled copy keeps the same id.
     */
    public String oId = UUID.randomUUID().toString();
    public String fajr;
    public String sunrise;
    public String dhuhr;
    public String asr;
    public String maghrib;
    public String Isha;
    /**
     * Set these minute fields before calling any query method. Those methods unbox them, and a
     * null value throws NullPointerException.
     */
    public Integer fajrMin;
    public Integer sunriseMin;
    public Integer dhuhrMin;
    public Integer asrMin;
    public Integer maghribMin;
    public Integer IshaMin;
    public Date date;
    public String cityId;
    public String calculationMethodId;
    public String schoolId;
    /*
     next day's fajr and previous day's isha minutes; when null, today's fajr and isha are used instead
    */
    public Integer nextDayFajrMin;
    /**
     * Read only by passedMinAfterPrevPrayer, and only in the branch before fajr.
     */
    public Integer prefDayIshaMin;

    public PrayerTimeEntity() {
    }

    /**
     * The date is built from the map's "date" entry, which must be a string of at least ten
     * characters. The remaining entries are copied field by field.
     */
    public PrayerTimeEntity(HashMap<String, Object> map, String cityId, String schoolId, String calculationMethodId) {

        try {
            // The first ten characters (yyyy-MM-dd) get "09" appended and are parsed with hour
            // pattern hh, so date lands at 9 AM on that day in the default time zone. On
            // ParseException the date stays null and the other fields are still filled.
            this.date = new SimpleDateFormat("yyyy-MM-ddhh", Locale.ENGLISH).parse(((String) map.get("date")).substring(0, 10) + "09");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.fajr = (String) map.get("fajr");
        this.sunrise = (String) map.get("sunrise");
        this.dhuhr = (String) map.get("dhuhr");
        this.asr = (String) map.get("asr");
        this.maghrib = (String) map.get("maghrib");
        this.Isha = (String) map.get("isha");
        this.fajrMin = getMin(map, "fajrMin");
        this.sunriseMin = getMin(map, "sunriseMin");
        this.dhuhrMin = getMin(map, "dhuhrMin");
        this.asrMin = getMin(map, "asrMin");
        this.maghribMin = getMin(map, "maghribMin");
        // The minute keys are camel-cased with a lower-case "isha" prefix, unlike the field name
        // IshaMin.
        this.IshaMin = getMin(map, "ishaMin");
        this.cityId = cityId;
        this.calculationMethodId = calculationMethodId;
        this.schoolId = schoolId;
    }

    /**
     * Numeric map values may arrive as Double or Integer. A Double is truncated by intValue, so
     * 330.0 gives 330. A missing key gives null, and any other type throws ClassCastException.
     */
    private Integer getMin(HashMap<String, Object> map, String key) {
        Object value = map.get(key);

        if (value == null) {
            return null;
        } else {
            if (value instanceof Double) {
                return ((Double) value).intValue();
            } else {
                return ((Integer) value);
            }
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A stored date of -1 is turned
     * back into null.
     */
    public PrayerTimeEntity(Parcel in) {
        oId = in.readString();
        fajr = in.readString();
        sunrise = in.readString();
        dhuhr = in.readString();
        asr = in.readString();
        maghrib = in.readString();
        Isha = in.readString();
        fajrMin = (Integer) in.readValue(Integer.class.getClassLoader());
        sunriseMin = (Integer) in.readValue(Integer.class.getClassLoader());
        dhuhrMin = (Integer) in.readValue(Integer.class.getClassLoader());
        asrMin = (Integer) in.readValue(Integer.class.getClassLoader());
        maghribMin = (Integer) in.readValue(Integer.class.getClassLoader());
        IshaMin = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        cityId = in.readString();
        calculationMethodId = in.readString();
        schoolId = in.readString();
        nextDayFajrMin = (Integer) in.readValue(Integer.class.getClassLoader());
        prefDayIshaMin = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The checks run from isha backwards, so the latest time already reached wins. For example, at
     * minute 800 with dhuhr 720 and asr 930, the result is 80. Before fajr the count crosses
     * midnight: at minute 300 with a previous-day isha of 1230, the result is 300 + 210 = 510.
     */
    private Integer passedMinAfterPrevPrayer() {
        int currentMin = ActivityStateUtils.currentMinutes();
        if (currentMin >= IshaMin) {
            return currentMin - IshaMin;
        } else if (currentMin >= maghribMin) {
            return currentMin - maghribMin;
        } else if (currentMin >= asrMin) {
            return currentMin - asrMin;
        } else if (currentMin >= dhuhrMin) {
            return currentMin - dhuhrMin;
        } else if (currentMin >= sunriseMin) {
            return currentMin - sunriseMin;
        } else if (currentMin >= fajrMin) {
            return currentMin - fajrMin;
        }
        // before fajr: count from the previous day's isha, or today's isha when it is unknown
        return currentMin + (1440 - (prefDayIshaMin != null ? prefDayIshaMin : IshaMin));
    }

    /**
     * The index order here matches the values returned by currentPrayerTimeOrder.
     */
    public String[] allPrayerTimes() {
        return new String[]{getFajr(), getSunrise(), getDhuhr(), getAsr(), getMaghrib(), getIsha()};
    }

    public int[] allPrayerTimesMin() {
        return new int[]{getFajrMin(), getSunriseMin(), getDhuhrMin(), getAsrMin(), getMaghribMin(), getIshaMin()};
    }

    /**
     * The list needs at least six views, in the same order as allPrayerTimesMin.
     */
    public void bindToTextViews(List<TextView> prayerTimes) {
        // Labels are formatted from the minute values, not from the stored strings. Views past the
        // sixth are left untouched.
        int[] times = allPrayerTimesMin();
        for (int i = 0; i < times.length; i++) {
            prayerTimes.get(i).setText(ActivityStateUtils.formatMinutes(times[i]));
        }
    }

    public Integer currentPrayerTimeOrder() {
        return currentPrayerTimeOrder(false);
    }

    /**
     * Returns an index into allPrayerTimes. Before fajr, the previous night's isha (5) is still
     * current. When afterFajr is true, that case gives null instead.
     */
    public Integer currentPrayerTimeOrder(boolean afterFajr) {

        // Trace: fajr 300, sunrise 380, dhuhr 720, current 700. The first two tests fail and 700 <
        // 720 matches, so the result is 1 (sunrise).
        int currentMin = ActivityStateUtils.currentMinutes();
        if (currentMin < fajrMin) {
            return afterFajr ? null : 5;
        } else if (currentMin < sunriseMin) {
            return 0;
        } else if (currentMin < dhuhrMin) {
            return 1;
        } else if (currentMin < asrMin) {
            return 2;
        } else if (currentMin < maghribMin) {
            return 3;
        } else if (currentMin < IshaMin) {
            return 4;
        }

        return 5;

    }

    /**
     * Counts toward fajr before dawn and toward maghrib during the day. After maghrib it counts
     * toward the next day's fajr: at minute 1200 with a next fajr of 290, the result is 240 + 290
     * = 530.
     */
    public Integer fajrMaghribRemainingMinutes() {
        int currentMin = ActivityStateUtils.currentMinutes();
        if (currentMin < getFajrMin()) {
            return getFajrMin() - currentMin - 1;
        } else if (currentMin < getMaghribMin()) {
            return getMaghribMin() - currentMin - 1;
        } else {
            return 24 * 60 - currentMin + (getNextDayFajrMin() != null ? getNextDayFajrMin() : getFajrMin());
        }
    }

    public String getAsr() {
        return asr;
    }

    public Integer getAsrMin() {
        return asrMin;
    }

    public String getCalculationMethodId() {
        return calculationMethodId;
    }

    public String getCityId() {
        return cityId;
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

    public Integer getNextDayFajrMin() {
        return nextDayFajrMin;
    }

    public String getOId() {
        return oId;
    }

    public Integer getPrefDayIshaMin() {
        return prefDayIshaMin;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSunrise() {
        return sunrise;
    }

    public Integer getSunriseMin() {
        return sunriseMin;
    }

    /**
     * Before fajr or maghrib the stored string is returned. After maghrib there is no stored
     * string for tomorrow's fajr, so one is formatted from minutes.
     */
    public String nextFajrMaghribTime() {
        int currentMin = ActivityStateUtils.currentMinutes();
        if (currentMin < fajrMin) {
            return fajr;
        } else if (currentMin < maghribMin) {
            return maghrib;
        } else {
            return ActivityStateUtils.formatMinutes(this.nextDayFajrMin != null ? this.nextDayFajrMin : this.fajrMin);
        }
    }

    /**
     * Trace: current 700 and dhuhr 720 give 720 - 700 - 1 = 19. After isha the count wraps past
     * midnight: at minute 1300 with a next fajr of 295, the result is 140 + 295 = 435.
     */
    public Integer nextPrayerRemainingMinutes() {
        int currentMin = ActivityStateUtils.currentMinutes();
        if (currentMin < fajrMin) {
            return fajrMin - currentMin - 1;
        } else if (currentMin < sunriseMin) {
            return sunriseMin - currentMin - 1;
        } else if (currentMin < dhuhrMin) {
            return dhuhrMin - currentMin - 1;
        } else if (currentMin < asrMin) {
            return asrMin - currentMin - 1;
        } else if (currentMin < maghribMin) {
            return maghribMin - currentMin - 1;
        } else if (currentMin < IshaMin) {
            return IshaMin - currentMin - 1;
        } else {
            return (24 * 60 - currentMin) + (this.nextDayFajrMin != null ? this.nextDayFajrMin : fajrMin);
        }
    }

    public String nextPrayerTime() {

        int currentMin = ActivityStateUtils.currentMinutes();
        if (currentMin < fajrMin) {
            return fajr;
        } else if (currentMin < sunriseMin) {
            return sunrise;
        } else if (currentMin < dhuhrMin) {
            return dhuhr;
        } else if (currentMin < asrMin) {
            return asr;
        } else if (currentMin < maghribMin) {
            return maghrib;
        } else if (currentMin < IshaMin) {
            return Isha;
        } else {
            return ActivityStateUtils.formatMinutes(this.nextDayFajrMin != null ? this.nextDayFajrMin : this.fajrMin);
        }

    }

    /**
     * Percent of the gap between the previous and next time that has elapsed, truncated by integer
     * division. For example, 30 minutes passed and 89 remaining give 3000 / 119 = 25.
     */
    public Integer passedRatio() {
        Integer nextRemMin = this.nextPrayerRemainingMinutes();
        Integer passedMin = this.passedMinAfterPrevPrayer();
        return (passedMin * 100) / (passedMin + nextRemMin);
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public void setAsrMin(Integer asrMin) {
        this.asrMin = asrMin;
    }

    public void setCalculationMethodId(String calculationMethodId) {
        this.calculationMethodId = calculationMethodId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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
        this.IshaMin = ishaMin;
    }

    public void setMaghrib(String maghrib) {
        this.maghrib = maghrib;
    }

    public void setMaghribMin(Integer maghribMin) {
        this.maghribMin = maghribMin;
    }

    public void setNextDayFajrMin(Integer nextDayFajrMin) {
        this.nextDayFajrMin = nextDayFajrMin;
    }

    public void setOId(String oId) {
        this.oId = oId;
    }

    public void setPrefDayIshaMin(Integer prefDayIshaMin) {
        this.prefDayIshaMin = prefDayIshaMin;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunriseMin(Integer sunriseMin) {
        this.sunriseMin = sunriseMin;
    }

    /**
     * True in the night window from maghrib, through midnight, until fajr. For example, minute
     * 1200 with maghrib at 1150 gives true.
     */
    public boolean waitingSahoor() {
        int currentMin = ActivityStateUtils.currentMinutes();
        return currentMin < fajrMin || currentMin >= maghribMin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and the nullable Integers go through writeString and writeValue, which keep
        // nulls. A null date is written as -1. Any change to this order must be mirrored in the
        // Parcel constructor.
        dest.writeString(oId);
        dest.writeString(fajr);
        dest.writeString(sunrise);
        dest.writeString(dhuhr);
        dest.writeString(asr);
        dest.writeString(maghrib);
        dest.writeString(Isha);
        dest.writeValue(fajrMin);
        dest.writeValue(sunriseMin);
        dest.writeValue(dhuhrMin);
        dest.writeValue(asrMin);
        dest.writeValue(maghribMin);
        dest.writeValue(IshaMin);
        dest.writeLong(this.date != null ? this.date.getTime() : -1L);
        dest.writeString(cityId);
        dest.writeString(calculationMethodId);
        dest.writeString(schoolId);
        dest.writeValue(nextDayFajrMin);
        dest.writeValue(prefDayIshaMin);
    }

    /**
     * Android rebuilds instances through this field. It delegates to the Parcel constructor.
     */
    public static final Creator<PrayerTimeEntity> CREATOR = new Creator<PrayerTimeEntity>() {
        @Override
        public PrayerTimeEntity createFromParcel(Parcel in) {
            return new PrayerTimeEntity(in);
        }

        @Override
        public PrayerTimeEntity[] newArray(int size) {
            return new PrayerTimeEntity[size];
        }
    };
}
