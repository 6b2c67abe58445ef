/*
 * Holds one record of working-day figures as strings: EstWorkingDays, WorkingDays, DaysInField,
 * DIFWithCalls, DayWithNoActivity and OutFieldDays, plus date, empid and system. Two constructors
 * set these fields, and only one of them sets id; the other leaves it at 0. Accessors read or
 * replace single fields, and no value is parsed or checked against another.
 */
package com.application.bmc.wilsonflm.Dashboard;

public class EstimatedWorkingDaysdaysInField {

    /**
     * Package-private, and 0 unless the first constructor or setId sets it.
     */
    int id;
    public String EstWorkingDays;
    public String WorkingDays;
    public String DaysInField;
    public String DIFWithCalls;
    public String DayWithNoActivity;
    public String OutFieldDays;
    public String date;
    public  String empid;
    public  String system;


    public EstimatedWorkingDaysdaysInField(int id, String estWorkingDays, String workingDays, String daysInField, String DIFWithCalls, String dayWithNoActivity, String outFieldDays, String date, String empid, String system) {
        this.id = id;
        EstWorkingDays = estWorkingDays;
        WorkingDays = workingDays;
        DaysInField = daysInField;
        // this. is needed because the parameter has exactly the field's name; without it the
        // parameter would be assigned to itself. The other fields differ from their parameters in
        // the case of the first letter.
        this.DIFWithCalls = DIFWithCalls;
        DayWithNoActivity = dayWithNoActivity;
        OutFieldDays = outFieldDays;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEstWorkingDays() {
        return EstWorkingDays;
    }

    public void setEstWorkingDays(String estWorkingDays) {
        EstWorkingDays = estWorkingDays;
    }

    public String getWorkingDays() {
        return WorkingDays;
    }

    public void setWorkingDays(String workingDays) {
        WorkingDays = workingDays;
    }

    public String getDaysInField() {
        return DaysInField;
    }

    public void setDaysInField(String daysInField) {
        DaysInField = daysInField;
    }

    public String getDIFWithCalls() {
        return DIFWithCalls;
    }

    /**
     * Same name clash as in the constructor; this. selects the field.
     */
    public void setDIFWithCalls(String DIFWithCalls) {
        this.DIFWithCalls = DIFWithCalls;
    }

    public String getDayWithNoActivity() {
        return DayWithNoActivity;
    }

    public void setDayWithNoActivity(String dayWithNoActivity) {
        DayWithNoActivity = dayWithNoActivity;
    }

    public String getOutFieldDays() {
        return OutFieldDays;
    }

    public void setOutFieldDays(String outFieldDays) {
        OutFieldDays = outFieldDays;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }



    /**
     * Leaves id at 0; the nine string arguments keep the order of the first constructor's last
     * nine.
     */
    public EstimatedWorkingDaysdaysInField(String estWorkingDays, String workingDays, String daysInField, String DIFWithCalls, String dayWithNoActivity, String outFieldDays, String date, String empid, String system) {
        EstWorkingDays = estWorkingDays;
        WorkingDays = workingDays;
        DaysInField = daysInField;
        this.DIFWithCalls = DIFWithCalls;
        DayWithNoActivity = dayWithNoActivity;
        OutFieldDays = outFieldDays;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

}
