/*
 * Holds one call-trend record as strings: three class names, an unplanned total with per-class
 * unplanned executed counts, planned and executed totals, per-class call and executed counts, plus
 * EmployeeId, date, empid and system. Four constructors fill these fields and differ only in
 * whether they also set id and EmployeeId, leaving a skipped one at 0 or null. Accessors read or
 * replace single fields. Nothing is parsed, checked or derived, so totals are never recomputed
 * from per-class values.
 */
package com.application.bmc.wilsonflm.Dashboard;

public class DailyCallsTrend {
    /**
     * Public here, so it can be read or written directly as well as through getId and setId; it is
     * 0 when no constructor set it.
     */
    public int id;
    public String Class1Name;
    public String Class2Name;
    public String Class3Name;
    public String TotalUnPlanned;
    /**
     * Each class-numbered field pairs with the class name of the same number, e.g.
     * Class2CallsExecutedUnPlanned with Class2Name.
     */
    public String Class1CallsExecutedUnPlanned;
    public String Class2CallsExecutedUnPlanned;
    public String Class3CallsExecutedUnPlanned;
    public String TotalPlanned;
    public String Executed;
    public String Class1Calls;
    public String Class1CallsExecuted;
    public String Class2Calls;
    public String Class2CallsExecuted;
    public String Class3Calls;
    public String Class3CallsExecuted;
    /**
     * Set only by the two constructors that take employeeId and by setEmployeeId; empid is a
     * separate field set by every constructor.
     */
    public String EmployeeId;
    public String date;
    public  String empid;
    public  String system;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * Sets every field. employeeId comes after the per-class counts, just before date, matching
     * the field order here but not CustomerCoverage, where employeeId comes right after id.
     */
    public DailyCallsTrend(int id, String class1Name, String class2Name,
                           String class3Name, String totalUnPlanned,
                           String class1CallsExecutedUnPlanned,
                           String class2CallsExecutedUnPlanned,
                           String class3CallsExecutedUnPlanned,
                           String totalPlanned, String executed,
                           String class1Calls, String class1CallsExecuted,
                           String class2Calls, String class2CallsExecuted,
                           String class3Calls, String class3CallsExecuted,
                           String employeeId,  String date, String empid, String system) {
        this.id = id;
        Class1Name = class1Name;
        Class2Name = class2Name;
        Class3Name = class3Name;
        TotalUnPlanned = totalUnPlanned;
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
        TotalPlanned = totalPlanned;
        Executed = executed;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        EmployeeId = employeeId;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    /**
     * Leaves EmployeeId null. It takes 19 arguments, an int then 18 strings, the same count as the
     * String-only constructor with employeeId, so the type of the first argument decides which one
     * is called.
     */
    public DailyCallsTrend(int id, String class1Name, String class2Name, String class3Name, String totalUnPlanned,
                           String class1CallsExecutedUnPlanned, String class2CallsExecutedUnPlanned,
                           String class3CallsExecutedUnPlanned, String totalPlanned, String executed,
                           String class1Calls, String class1CallsExecuted, String class2Calls,
                           String class2CallsExecuted, String class3Calls, String class3CallsExecuted,  String date, String empid, String system) {
        this.id = id;
        Class1Name = class1Name;
        Class2Name = class2Name;
        Class3Name = class3Name;
        TotalUnPlanned = totalUnPlanned;
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
        TotalPlanned = totalPlanned;
        Executed = executed;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }


    /**
     * Leaves id at 0; the argument order is otherwise that of the first constructor.
     */
    public DailyCallsTrend(String class1Name, String class2Name,
                           String class3Name, String totalUnPlanned,
                           String class1CallsExecutedUnPlanned,
                           String class2CallsExecutedUnPlanned,
                           String class3CallsExecutedUnPlanned,
                           String totalPlanned, String executed,
                           String class1Calls, String class1CallsExecuted,
                           String class2Calls, String class2CallsExecuted,
                           String class3Calls, String class3CallsExecuted,
                           String employeeId,  String date, String empid, String system) {
        Class1Name = class1Name;
        Class2Name = class2Name;
        Class3Name = class3Name;
        TotalUnPlanned = totalUnPlanned;
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
        TotalPlanned = totalPlanned;
        Executed = executed;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        EmployeeId = employeeId;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    /**
     * Sets neither id nor EmployeeId; its 18 string arguments are in the same order as the second
     * constructor's after the int.
     */
    public DailyCallsTrend(String class1Name, String class2Name, String class3Name, String totalUnPlanned,
                           String class1CallsExecutedUnPlanned, String class2CallsExecutedUnPlanned,
                           String class3CallsExecutedUnPlanned, String totalPlanned, String executed,
                           String class1Calls, String class1CallsExecuted, String class2Calls,
                           String class2CallsExecuted, String class3Calls, String class3CallsExecuted,
                           String date, String empid, String system) {
        Class1Name = class1Name;
        Class2Name = class2Name;
        Class3Name = class3Name;
        TotalUnPlanned = totalUnPlanned;
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
        TotalPlanned = totalPlanned;
        Executed = executed;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date =  date;
        this.empid = empid;
        this.system = system;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass1Name() {
        return Class1Name;
    }

    public void setClass1Name(String class1Name) {
        Class1Name = class1Name;
    }

    public String getClass2Name() {
        return Class2Name;
    }

    public void setClass2Name(String class2Name) {
        Class2Name = class2Name;
    }

    public String getClass3Name() {
        return Class3Name;
    }

    public void setClass3Name(String class3Name) {
        Class3Name = class3Name;
    }

    /**
     * TotalUnPlanned is stored apart from the three per-class unplanned values and is never
     * checked against their sum.
     */
    public String getTotalUnPlanned() {
        return TotalUnPlanned;
    }

    public void setTotalUnPlanned(String totalUnPlanned) {
        TotalUnPlanned = totalUnPlanned;
    }

    public String getClass1CallsExecutedUnPlanned() {
        return Class1CallsExecutedUnPlanned;
    }

    public void setClass1CallsExecutedUnPlanned(String class1CallsExecutedUnPlanned) {
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
    }

    public String getClass2CallsExecutedUnPlanned() {
        return Class2CallsExecutedUnPlanned;
    }

    public void setClass2CallsExecutedUnPlanned(String class2CallsExecutedUnPlanned) {
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
    }

    public String getClass3CallsExecutedUnPlanned() {
        return Class3CallsExecutedUnPlanned;
    }

    public void setClass3CallsExecutedUnPlanned(String class3CallsExecutedUnPlanned) {
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
    }

    /**
     * TotalPlanned and Executed are likewise independent of the per-class Calls and CallsExecuted
     * fields.
     */
    public String getTotalPlanned() {
        return TotalPlanned;
    }

    public void setTotalPlanned(String totalPlanned) {
        TotalPlanned = totalPlanned;
    }

    public String getExecuted() {
        return Executed;
    }

    public void setExecuted(String executed) {
        Executed = executed;
    }

    public String getClass1Calls() {
        return Class1Calls;
    }

    public void setClass1Calls(String class1Calls) {
        Class1Calls = class1Calls;
    }

    public String getClass1CallsExecuted() {
        return Class1CallsExecuted;
    }

    public void setClass1CallsExecuted(String class1CallsExecuted) {
        Class1CallsExecuted = class1CallsExecuted;
    }

    public String getClass2Calls() {
        return Class2Calls;
    }

    public void setClass2Calls(String class2Calls) {
        Class2Calls = class2Calls;
    }

    public String getClass2CallsExecuted() {
        return Class2CallsExecuted;
    }

    public void setClass2CallsExecuted(String class2CallsExecuted) {
        Class2CallsExecuted = class2CallsExecuted;
    }

    public String getClass3Calls() {
        return Class3Calls;
    }

    public void setClass3Calls(String class3Calls) {
        Class3Calls = class3Calls;
    }

    public String getClass3CallsExecuted() {
        return Class3CallsExecuted;
    }

    public void setClass3CallsExecuted(String class3CallsExecuted) {
        Class3CallsExecuted = class3CallsExecuted;
    }

    /**
     * date is a free-form string; no format is required or checked.
     */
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

    /**
     * system holds whatever the caller passed, with no default.
     */
    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

}
