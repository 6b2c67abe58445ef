package com.application.bmc.wilsonflm.Models;

/**
 * One activity a manager has already logged for a day; activity 7 is leave.
 */
public class ManagerCallExeCheckModel {
    /**
     * Set once by the constructor with no setter, so a row never changes.
     */
    int activityId;

    public ManagerCallExeCheckModel(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }
}
