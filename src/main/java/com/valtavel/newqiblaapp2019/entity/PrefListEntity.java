/*
 * Common shape for named, identified items that a preference list shows and marks as selected.
 */
package com.valtavel.newqiblaapp2019.entity;

public interface PrefListEntity {
    boolean isSelected();

    void setSelected(boolean selected);

    String getName();

    String getOId();
}
