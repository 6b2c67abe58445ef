/*
 * A mutable holder for one contact point record. It has thirteen string fields covering ids,
 * employee and activity names, start and end times, coordinates, remarks, a timestamp and a
 * distance, each with a getter and setter. No conversion happens, so coordinates and distance stay
 * as text and must be parsed by whatever code computes with them.
 */
package com.application.bmc.wilsonflm.Models;

public class ContactPointDataObject
{
    String ConditionId;
    String ContactPointId;
    String EmpName;
    String activityName;
    String activityId;
    /**
     * StartTime, EndTime and MDateTime are independent strings, and nothing checks their order or
     * format.
     */
    String StartTime;
    String EndTime;
    String EmpId;
    /**
     * Longitude and Latitude are separate strings, and nothing enforces that both are set together
     * or that either is numeric.
     */
    String Longitude;
    String Latitude;
    String Remarks;
    String MDateTime;
    /**
     * Distance is stored exactly as given and is not tied to the coordinate fields, so changing
     * Latitude or Longitude does not recompute it.
     */
    String Distance;

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getContactPointId() {
        return ContactPointId;
    }

    public void setContactPointId(String contactPointId) {
        ContactPointId = contactPointId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getMDateTime() {
        return MDateTime;
    }

    public void setMDateTime(String MDateTime) {
        this.MDateTime = MDateTime;
    }

    public String getConditionId() {
        return ConditionId;
    }

    public void setConditionId(String conditionId) {
        ConditionId = conditionId;
    }


}
