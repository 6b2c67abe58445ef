/*
 * Holder filled only by its constructor, which takes the eleven values in a fixed positional
 * order. There are no setters, so a changed plan needs a new instance.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Models;

/**
 * One monthly call plan of an employee, shown for approval. Every value is kept as text, so the
 * adapter can hand the counts straight to setText.
 */
public class FlmPLansModel {
    String employeeId;
    String employeeName;
    String status;
    String territory;
    String createDate;
    String month;
    String code;
    /**
     * The counts stay text exactly as given; nothing here parses them, so a non-numeric value is
     * shown as it is.
     */
    String plansCount;
    String plannedDoctors;
    String totalDoctor;
    String pk_CPM_CallPlannerMonthLevelID;

    /**
     * Every parameter is a String, so a call that swaps two neighbours, such as plannedDoctors and
     * totalDoctor, still compiles and shows the wrong counts. The argument order at each call must
     * follow this list.
     */
    public FlmPLansModel(String employeeId, String employeeName, String status, String territory,
                         String createDate, String month, String code, String plansCount,
                         String plannedDoctors, String totalDoctor, String pk_CPM_CallPlannerMonthLevelID) {
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.status = status;
        this.territory = territory;
        this.createDate = createDate;
        this.month = month;
        this.code = code;
        this.plansCount = plansCount;
        this.plannedDoctors = plannedDoctors;
        this.totalDoctor = totalDoctor;
        this.pk_CPM_CallPlannerMonthLevelID = pk_CPM_CallPlannerMonthLevelID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getStatus() {
        return status;
    }

    public String getTerritory() {
        return territory;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMonth() {
        return month;
    }

    public String getPlansCount() {
        return plansCount;
    }

    public String getPlannedDoctors() {
        return plannedDoctors;
    }

    public String getTotalDoctor() {
        return totalDoctor;
    }

    public String getPk_CPM_CallPlannerMonthLevelID() {
        return pk_CPM_CallPlannerMonthLevelID;
    }
}
