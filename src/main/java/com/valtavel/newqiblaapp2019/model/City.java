/*
 * Holds one city record with country and state names, coordinates, a qibla degree and a selected
 * flag, and converts lists of them into CityEntity objects. The three static query methods differ
 * only in the path: query() requests cities, queryNearest() cities/nearest and querySearch()
 * cities/search. Callers add parameters with whereEqualTo before calling build().
 */
package com.valtavel.newqiblaapp2019.model;

import com.valtavel.newqiblaapp2019.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

public class City extends BaseModel {
    public static final String TABLE_NAME = "cities";

    public String country;
    public String countryName;
    public String stateName;
    public boolean isAState;
    public float lat;
    public float lng;
    public String name;
    public float qibladegree;
    public boolean selected;

    /**
     * Needed by PrayerServerQuery.getQuery, which creates an instance reflectively to read
     * getEndPointName.
     */
    public City() {
    }

    public static PrayerServerQuery<City> query() {
        return PrayerServerQuery.getQuery(City.class);
    }

    public static PrayerServerQuery<City> queryNearest() {
        return PrayerServerQuery.getQuery(City.class, "nearest");
    }

    public static PrayerServerQuery<City> querySearch() {
        return PrayerServerQuery.getQuery(City.class, "search");
    }


    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public float getQibladegree() {
        return qibladegree;
    }

    public String getStateName() {
        return stateName;
    }

    public boolean isAState() {
        return isAState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAState(boolean AState) {
        isAState = AState;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQibladegree(float qibladegree) {
        this.qibladegree = qibladegree;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public String toString() {
        // Only the name and the id from BaseModel appear, e.g. City{Mecca, Id:42}; coordinates and
        // country are left out.
        return "City{"
                + getName()
                + ", Id:"
                + getId()
                + "}";
    }

    @Override
    public String getEndPointName() {
        return TABLE_NAME;
    }

    /**
     * A null list yields a new empty list rather than null; otherwise each city is wrapped in its
     * own CityEntity in the same order, so the result size equals the input size.
     */
    public static List<CityEntity> toCityEntity(List<City> cities) {
        if (cities == null) {
            return new ArrayList<CityEntity>();
        }
        List<CityEntity> result = new ArrayList<>();
        for (City city : cities) {
            result.add(new CityEntity(city));
        }
        return result;
    }
}
