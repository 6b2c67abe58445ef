package com.application.bmc.wilsonflm.Dashboard;

/**
 * Sample quantities of one product for one empid and date, as sent by the server's SampleQty list.
 */
public class SampleQty {
    /**
     * Not set by the constructor, so it stays 0.
     */
    int id;
    public String ProductId;
    public String ProductName;
    public String IssueQty;
    public String opening;
    public String balance;
    public String RecType;
    /**
     * Month-first date; Database uses it with empid as the cache key.
     */
    public String currentDate;
    public String empid;
    public String system;

    public SampleQty(String productId, String productName, String issueQty, String opening, String balance, String recType, String currentDate, String empid, String system) {
        ProductId = productId;
        ProductName = productName;
        IssueQty = issueQty;
        this.opening = opening;
        this.balance = balance;
        RecType = recType;
        this.currentDate = currentDate;
        this.empid = empid;
        this.system = system;
    }
}
