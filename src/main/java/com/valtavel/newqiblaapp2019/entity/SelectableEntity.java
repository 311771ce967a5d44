/*
 * Base for entities the user can select: it adds a selected flag and a test for membership in a
 * list of oId strings.
 */
package com.valtavel.newqiblaapp2019.entity;

import java.util.List;

/**
 * An entity the user can select; its oId identifies it in lists of selected ids.
 */
public abstract class SelectableEntity extends BaseEntity {

    public boolean selected;

    public abstract String getOId();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isInSelectedList(List<String> selectedIds) {
        // Matches by equals on the oId string.
        return selectedIds.contains(getOId());
    }
}
