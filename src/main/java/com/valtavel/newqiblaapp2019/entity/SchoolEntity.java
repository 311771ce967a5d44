/*
 * School option shown in a preference list. The isSelected and setSelected methods that
 * PrefListEntity requires are inherited from SelectableEntity.
 */
package com.valtavel.newqiblaapp2019.entity;

public class SchoolEntity extends SelectableEntity implements PrefListEntity {

    public String oId;

    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getOId() {
        return oId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOId(String oId) {
        this.oId = oId;
    }
}
