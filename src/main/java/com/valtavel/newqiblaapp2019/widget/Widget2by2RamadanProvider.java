package com.valtavel.newqiblaapp2019.widget;

/**
 * Widget that shows the next Fajr or Maghrib time and the time remaining until it
 *
 */
public class Widget2by2RamadanProvider extends BaseWidgetProvider {
}
