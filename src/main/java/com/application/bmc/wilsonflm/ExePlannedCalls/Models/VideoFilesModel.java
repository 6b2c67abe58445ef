/*
 * Holds one video file entry as nine string fields. The constructor fills them all, and each can
 * be replaced later through its own setter. Nothing is parsed or checked, so ids, paths, duration,
 * dates and status stay in whatever text form the caller supplies.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class VideoFilesModel
{
    String Id;
    String FileName;
    String Description;
    /**
     * The server path and the local path are stored side by side with no link between them, so
     * updating one leaves the other unchanged.
     */
    String ServerFilePath;
    String LocalFilePath;
    /**
     * Duration, StartDate and EndDate are raw strings, so any comparison or arithmetic on them
     * must parse them first.
     */
    String Duration;
    String StartDate;
    String EndDate;
    String Status;

    /**
     * This is the only constructor, so every instance needs all nine values in exactly this
     * parameter order. Every parameter is a String, so swapping two arguments still compiles and
     * silently stores the values in the wrong fields.
     */
    public VideoFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String duration, String startDate, String endDate, String status)
    {
        Id = id;
        FileName = fileName;
        Description = description;
        ServerFilePath = serverFilePath;
        LocalFilePath = localFilePath;
        Duration = duration;
        StartDate = startDate;
        EndDate = endDate;
        Status = status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getServerFilePath() {
        return ServerFilePath;
    }

    public void setServerFilePath(String serverFilePath) {
        ServerFilePath = serverFilePath;
    }

    public String getLocalFilePath() {
        return LocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        LocalFilePath = localFilePath;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
