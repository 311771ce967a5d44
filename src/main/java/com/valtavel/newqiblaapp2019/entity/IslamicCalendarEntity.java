/*
 * Holds a named Islamic calendar entry with an id and a Date. It is built either empty, through
 * the no-arg constructor and the setters, or from an IslamicCalendar model.
 */
package com.valtavel.newqiblaapp2019.entity;

import com.valtavel.newqiblaapp2019.model.IslamicCalendar;

import java.util.Date;

public class IslamicCalendarEntity extends BaseEntity {

	public String oId;
	public String name;
	public Date date;


	public Date getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getOId() {
		return this.oId;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOId(String oId) {
		this.oId = oId;
	}

      public IslamicCalendarEntity(){

      }


	public IslamicCalendarEntity(IslamicCalendar value){
	      this.oId = value.getId();
	      this.name = value.getName();
	      this.date = value.getDate();
	}
	
}
