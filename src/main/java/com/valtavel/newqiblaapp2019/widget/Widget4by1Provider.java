package com.valtavel.newqiblaapp2019.widget;

/**
 * Widget that shows Adhan timings and city name
 *
 */
public class Widget4by1Provider extends BaseWidgetProvider {
}
