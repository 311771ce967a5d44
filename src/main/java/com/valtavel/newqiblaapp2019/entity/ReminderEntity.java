/*
 * Plain holder for one reminder's settings: which days it is active, vibration, ringtone name and
 * URI, sound level, offset and snooze. It has only fields with getters and setters, so no value is
 * checked or range-limited here. The no-argument constructor gives each instance a fresh random
 * UUID as oId, and setOId can replace it.
 */
package com.valtavel.newqiblaapp2019.entity;

import java.util.ArrayList;
import java.util.UUID;

public class ReminderEntity extends BaseEntity {

    public String oId;

    /**
     * Null until setDays is called. No length or meaning per index is enforced here.
     */
    public ArrayList<Boolean> days;

    public boolean vibrate;

    public String ringtoneName;

    /**
     * Kept as a plain string separately from ringtoneName. Nothing keeps the two in step.
     */
    public String ringtoneUri;

    public int soundLevel;

    public int offset;

    public int snooze;

    public ReminderEntity() {
        this.oId = UUID.randomUUID().toString();
    }

    public ArrayList<Boolean> getDays() {
        return days;
    }

    public String getOId() {
        return oId;
    }

    public int getOffset() {
        return offset;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public int getSnooze() {
        return snooze;
    }

    public int getSoundLevel() {
        return soundLevel;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setDays(ArrayList<Boolean> days) {
        this.days = days;
    }

    public void setOId(String oId) {
        this.oId = oId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public void setRingtoneUri(String ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }

    public void setSnooze(int snooze) {
        this.snooze = snooze;
    }

    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
