/*
 * Pairs one prayer-times entity with the name of its city so both can travel together in a Bundle
 * or Intent. writeToParcel and the Parcel constructor handle the fields in the same order, times
 * first and cityName second, and Android rebuilds instances through CREATOR.
 */
package com.valtavel.newqiblaapp2019.entity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;

public class PrayerTimesWithCityName implements Parcelable {
    public PrayerTimeEntity times;
    public String cityName;

    public PrayerTimesWithCityName() {
    }

    public String getCityName() {
        return cityName;
    }

    public PrayerTimeEntity getTimes() {
        return times;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTimes(PrayerTimeEntity times) {
        this.times = times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.times, flags);
        dest.writeString(this.cityName);
    }

    public PrayerTimesWithCityName(Parcel in) {
        // Reading with the entity's class loader lets the framework find PrayerTimeEntity when the
        // object is rebuilt in another component.
        this.times = in.readParcelable(PrayerTimeEntity.class.getClassLoader());
        this.cityName = in.readString();
    }

    public static final Parcelable.Creator<PrayerTimesWithCityName> CREATOR = new Parcelable.Creator<PrayerTimesWithCityName>() {
        @Override
        public PrayerTimesWithCityName createFromParcel(Parcel source) {
            return new PrayerTimesWithCityName(source);
        }

        @Override
        public PrayerTimesWithCityName[] newArray(int size) {
            return new PrayerTimesWithCityName[size];
        }
    };
}
