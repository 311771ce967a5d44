package com.valtavel.newqiblaapp2019.widget;

/**
 * Widget that shows the city name, prayer times and time until the next prayer
 *
 */
public class Widget2by2Provider extends BaseWidgetProvider {
}
