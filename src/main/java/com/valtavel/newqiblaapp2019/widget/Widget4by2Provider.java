package com.valtavel.newqiblaapp2019.widget;

/**
 * Widget that shows prayer times, current time, current date, city name
 *
 */
public class Widget4by2Provider extends BaseWidgetProvider {
}
