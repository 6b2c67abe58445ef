/*
 * Pairs an activity id and name with a ConditionId in a plain mutable holder whose toString
 * exposes only the name.
 */
package com.application.bmc.wilsonflm.Models;

public class CallActivities
{
    String ConditionId;
    String activitesId;
    String activitesName;

    public String getActivitesId() {
        return activitesId;
    }

    public void setActivitesId(String activitesId) {
        this.activitesId = activitesId;
    }

    public String getActivitesName() {
        return activitesName;
    }

    public void setActivitesName(String activitesName) {
        this.activitesName = activitesName;
    }

    public String getConditionId() {
        return ConditionId;
    }

    public void setConditionId(String conditionId) {
        ConditionId = conditionId;
    }

    /**
     * Returns activitesName alone, so two entries with the same name but different ids render the
     * same, and an entry whose name was never set returns null.
     */
    @Override
    public String toString()
    {
        return activitesName;
    }
}
