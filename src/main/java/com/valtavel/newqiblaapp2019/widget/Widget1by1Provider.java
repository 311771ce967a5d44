package com.valtavel.newqiblaapp2019.widget;

/**
 * Widget that shows next prayer and times in short
 *
 */
public class Widget1by1Provider extends BaseWidgetProvider {
}
