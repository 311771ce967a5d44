/*
 * Records the time a given key was last updated. The no-argument constructor leaves both fields
 * null.
 */
package com.valtavel.newqiblaapp2019.entity;

import java.util.Date;

public class UpdateLogEntity extends BaseEntity {

    public String key;
    public Date lastUpdated;

    public UpdateLogEntity() {

    }

    public String getKey() {
        return key;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Stamps lastUpdated with the current time at construction. The two-argument constructor takes
     * an explicit time instead.
     */
    public UpdateLogEntity(String key) {
        this.key = key;
        this.lastUpdated = new Date();
    }

    public UpdateLogEntity(String key, Date lastUpdated) {
        this.key = key;
        this.lastUpdated = lastUpdated;
    }
}
