/*
 * Describes one PDF file as plain Strings: an id, a name and a description, a server path and a
 * local path, a page count, a start and end date, and a status. Its only constructor takes all
 * nine values, and the setters change single fields afterward.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class PdfFilesModel {
    String Id;
    String FileName;
    /**
     * The server and local paths are independent fields, and nothing here keeps them pointing at
     * the same file.
     */
    String Description;
    String ServerFilePath;
    String LocalFilePath;
    String NumOfPages;
    String StartDate;
    String EndDate;
    String Status;
    /**
     * The nine String parameters must come in the order id, fileName, desc, serverPath, localPath,
     * numOfPages, startDate, endDate, status. Swapped arguments still compile, because every
     * parameter has the same type.
     */
    public PdfFilesModel(String id,String fileName,String desc,String serverPath,String localPath,String numOfPages,String startDate,String endDate,String status){
        // Two assignments share a line here, and the body still sets every field exactly once.
        this.Id=id;this.FileName=fileName;
        this.Description=desc;this.ServerFilePath=serverPath;
        this.LocalFilePath=localPath;this.NumOfPages=numOfPages;
        // Start and end dates are stored as given, with no parsing and no check that the start
        // comes before the end.
        this.StartDate=startDate;this.EndDate=endDate;
        this.Status=status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String name) {
        this.FileName = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getServerFilePath() {
        return ServerFilePath;
    }

    public void setServerFilePath(String serverFilePath) {
        this.ServerFilePath = serverFilePath;
    }

    public String getLocalFilePath() {
        return LocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.LocalFilePath = localFilePath;
    }

    /**
     * The page count is text, so a caller that needs a number must parse it and handle an empty or
     * null value.
     */
    public String getNumOfPages() {
        return NumOfPages;
    }

    public void setNumOfPages(String numOfPages) {
        this.NumOfPages = numOfPages;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
