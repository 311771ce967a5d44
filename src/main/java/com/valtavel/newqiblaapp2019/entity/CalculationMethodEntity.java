/*
 * Holds one prayer calculation method as a mutable bean with an id, a name, fajr and isha values,
 * a sort order and the selected flag from SelectableEntity. It exposes its name and id through
 * PrefListEntity, and the second constructor copies every field, selection included, from a
 * CalculationMethod model.
 */
package com.valtavel.newqiblaapp2019.entity;

import com.valtavel.newqiblaapp2019.model.CalculationMethod;

public class CalculationMethodEntity extends SelectableEntity implements
		PrefListEntity {

	public String oId;
	public String name;
	public String fajr;
	public String isha;
	public Integer order;
	
	public String getFajr() {
		return fajr;
	}


	public String getIsha() {
		return isha;
	}


	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getOId() {
		return this.oId;
	}

	public Integer getOrder() {
		return this.order;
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

	public void setOId(String oId) {
		this.oId = oId;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

      /**
       * Leaves every field null and the selection at the SelectableEntity default.
       */
      public CalculationMethodEntity(){

      }


	public CalculationMethodEntity(CalculationMethod value){
	      this.oId = value.getId();
	      this.name = value.getName();
	      this.fajr = value.getFajr();
	      this.isha = value.getIsha();
	      this.order = value.getOrder();
	      this.setSelected(value.getSelected());
      }
}
