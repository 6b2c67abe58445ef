/*
 * A flat record of twenty-five string fields for one rating submission. The fields hold the
 * rated-by and rated-for ids, shift and work details, times, location, device and app details, a
 * send flag, and nested form and brick data kept as text. Every field has a getter and setter and
 * no checks, so numeric or flag-like values and nested structures all travel as plain strings that
 * callers must encode and parse themselves.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class MrBestExeJson
{
    String id;
    String ter;
    String RatingBy;
    String RatingFor;
    String ShiftSession;
    /**
     * NumberOfCalls is text. Callers that need a count must parse it, and a non-numeric value is
     * accepted here without error.
     */
    String NumberOfCalls;
    String TypeOfWrk;
    String TownVisited;
    String BricksWorked;
    String StartTime;
    String EndTime;
    String SalescallId;
    String RatingDateTime;
    String RatingComment;
    String Latitude;
    String Longitude;
    /**
     * IsFake and issend are strings rather than booleans, so they hold whatever text the caller
     * stores, and comparisons must match that exact text.
     */
    String IsFake;
    String ApplicationPackages;
    String AppVersion;
    String DeviceUDID;
    /**
     * Declared as a String, not as the RatingFormsObject class in this package, so form data must
     * be encoded into text before it is set here.
     */
    String RatingFormsObject;
    String issend;
    String RatingForName;
    /**
     * DateTime and RatingDateTime are independent fields, so setting one leaves the other
     * unchanged.
     */
    String DateTime;
    /**
     * This field also holds text rather than an instance of the BricksWorkedObject class. It is
     * separate from the BricksWorked string, and no code keeps the two consistent.
     */
    String BricksWorkedObject;

    public String getBricksWorkedObject() {
        return BricksWorkedObject;
    }

    public void setBricksWorkedObject(String bricksWorkedObject) {
        BricksWorkedObject = bricksWorkedObject;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getRatingForName() {
        return RatingForName;
    }

    public void setRatingForName(String ratingForName) {
        RatingForName = ratingForName;
    }

    public String getIssend() {
        return issend;
    }

    public void setIssend(String issend) {
        this.issend = issend;
    }

    public String getTer() {
        return ter;
    }

    public void setTer(String ter) {
        this.ter = ter;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRatingBy() {
        return RatingBy;
    }

    public void setRatingBy(String ratingBy) {
        RatingBy = ratingBy;
    }

    public String getRatingFor() {
        return RatingFor;
    }

    public void setRatingFor(String ratingFor) {
        RatingFor = ratingFor;
    }

    public String getShiftSession() {
        return ShiftSession;
    }

    public void setShiftSession(String shiftSession) {
        ShiftSession = shiftSession;
    }

    public String getNumberOfCalls() {
        return NumberOfCalls;
    }

    public void setNumberOfCalls(String numberOfCalls) {
        NumberOfCalls = numberOfCalls;
    }

    public String getTypeOfWrk() {
        return TypeOfWrk;
    }

    public void setTypeOfWrk(String typeOfWrk) {
        TypeOfWrk = typeOfWrk;
    }

    public String getTownVisited() {
        return TownVisited;
    }

    public void setTownVisited(String townVisited) {
        TownVisited = townVisited;
    }

    public String getBricksWorked() {
        return BricksWorked;
    }

    public void setBricksWorked(String bricksWorked) {
        BricksWorked = bricksWorked;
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

    public String getSalescallId() {
        return SalescallId;
    }

    public void setSalescallId(String salescallId) {
        SalescallId = salescallId;
    }

    public String getRatingDateTime() {
        return RatingDateTime;
    }

    public void setRatingDateTime(String ratingDateTime) {
        RatingDateTime = ratingDateTime;
    }

    public String getRatingComment() {
        return RatingComment;
    }

    public void setRatingComment(String ratingComment) {
        RatingComment = ratingComment;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getIsFake() {
        return IsFake;
    }

    public void setIsFake(String isFake) {
        IsFake = isFake;
    }

    public String getApplicationPackages() {
        return ApplicationPackages;
    }

    public void setApplicationPackages(String applicationPackages) {
        ApplicationPackages = applicationPackages;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDeviceUDID() {
        return DeviceUDID;
    }

    public void setDeviceUDID(String deviceUDID) {
        DeviceUDID = deviceUDID;
    }

    /**
     * These accessors are named getRatingFormObject and setRatingFormObject, without the s that
     * the field has. Code that looks the property up by the field name will not find them.
     */
    public String getRatingFormObject() {
        return RatingFormsObject;
    }

    public void setRatingFormObject(String ratingFormObject) {
        RatingFormsObject = ratingFormObject;
    }


}
