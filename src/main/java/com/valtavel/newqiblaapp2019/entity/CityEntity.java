/*
 * Represents a city, or a state when isAState is set, with coordinates, a qibla bearing, country
 * and state names, a sort order and a selection flag from SelectableEntity. Identity is the pair
 * oId and order: equals and hashCode both use only those two fields, so two entries with the same
 * id and order but different names are equal. compareTo sorts by order alone.
 */
package com.valtavel.newqiblaapp2019.entity;

import com.valtavel.newqiblaapp2019.model.City;

import app.qibla.helper.ActivityStateUtils;

public class CityEntity extends SelectableEntity implements Comparable<CityEntity> {

  public boolean isAState;
  public String oId;
  public String name;
  public double lat;
  public double lng;
  public Integer order;
  public float qibladegree;
  public String countryId;
  public String countryName;
  public String stateName;

  /**
   * Copies every field except order from the City model, so order stays null until setOrder is
   * called, and under compareTo such a city sorts ahead of cities that have an order.
   */
  public CityEntity(City city) {
    this.oId = city.getId();
    this.name = city.getName();
    this.lat = city.getLat();
    this.lng = city.getLng();
    this.isAState = city.isAState();
    this.qibladegree = city.getQibladegree();
    this.countryId = city.getCountry();
    this.countryName = city.getCountryName();
    this.stateName = city.getStateName();
    super.setSelected(city.isSelected());
  }

  public CityEntity() {

  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass never equals a CityEntity, even with
    // the same oId and order.
    if (obj == null || CityEntity.class != obj.getClass()) {
      return false;
    }
    CityEntity other = (CityEntity) obj;
    return ActivityStateUtils.equalsSafe(this.oId, other.oId) && ActivityStateUtils
        .equalsSafe(this.order, other.order);
  }

  public String getCountryId() {
    return countryId;
  }

  public String getCountryName() {
    return countryName;
  }

  public double getLat() {
    return this.lat;
  }

  public double getLng() {
    return this.lng;
  }

  public String getName() {
    return this.name;
  }

  @Override
  public String getOId() {
    return this.oId;
  }

  public Integer getOrder() {
    return this.order;
  }

  public float getQibladegree() {
    return qibladegree;
  }

  public String getStateName() {
    return stateName;
  }

  @Override
  public int hashCode() {
    int result = 1;
    final int prime = 31;
    // Mixes the same two fields that equals compares, counting null as 0; for a null oId and an
    // order of 3 the result is 31 * 31 + 3 = 964.
    result = prime * result + (this.oId == null ? 0 : this.oId.hashCode());
    result = prime * result + (this.order == null ? 0 : this.order.hashCode());
    return result;
  }

  public boolean isAState() {
    return isAState;
  }

  public void setAState(boolean AState) {
    isAState = AState;
  }

  public void setCountryId(String countryId) {
    this.countryId = countryId;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOId(String oId) {
    this.oId = oId;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public void setQibladegree(float qibladegree) {
    this.qibladegree = qibladegree;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  /**
   * Sorts by order from high to low, so order 5 comes before order 2. An entity with a null order
   * sorts ahead of one that has a value, and two without one are equal.
   */
  @Override
  public int compareTo(CityEntity other) {
    if (other.getOrder() == null) {
      return this.getOrder() == null ? 0 : 1;
    }
    if (this.getOrder() == null) {
      return -1;
    }

    return other.getOrder().compareTo(this.getOrder());
  }
}
