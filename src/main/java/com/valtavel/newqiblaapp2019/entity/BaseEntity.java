/*
 * Empty base type; IslamicCalendarEntity extends it.
 */
package com.valtavel.newqiblaapp2019.entity;

public class BaseEntity {
}
