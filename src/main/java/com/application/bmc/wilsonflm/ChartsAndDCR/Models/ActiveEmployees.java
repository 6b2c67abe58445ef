/*
 * Plain bean with one getter and one setter per field. Database stores it as Gson JSON in
 * dash_active_employees, keyed by the day, month and year parsed from Date and by Empid and
 * EmployeeId.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Models;

/**
 * One row of the server's getActiveEmployeesWithCallDetail list, cached per day (date, empid).
 */
public class ActiveEmployees {
    /**
     * Gson writes and reads these fields under their own names, so renaming one drops that value
     * from rows already cached in dash_active_employees.
     */
    String EmployeeId;
    String EmployeeCode;
    String EmployeeName;
    String CallCount;
    String Date;
    String Empid;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getCallCount() {
        return CallCount;
    }

    public void setCallCount(String callCount) {
        CallCount = callCount;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getEmpid() {
        return Empid;
    }

    public void setEmpid(String empid) {
        Empid = empid;
    }
}
