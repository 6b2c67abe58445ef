/*
 * A name and id pair for one employee. toString returns the name, which stays null until
 * setEmployeeName runs.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class MedReps
{
    String EmployeeName;
    String EmployeeId;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    @Override
    public String toString()
    {
        return EmployeeName;
    }

}
