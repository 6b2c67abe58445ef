/*
 * Holds one coverage record as strings: the totalDoctors and totalVisited counts, and for each of
 * three classes a name, a call count and an executed-call count, plus date, empid and system. Four
 * constructors fill the same fields and differ only in whether they also set id and EmployeeId;
 * whichever is skipped keeps its Java default, 0 or null. No value is parsed or checked, so
 * callers convert the numeric strings themselves.
 */
package com.application.bmc.wilsonflm.Dashboard;

public class CustomerCoverage {
    /**
     * Package-private, unlike the other fields; it stays 0 when a constructor without an id is
     * used, until setId is called.
     */
    int id;
    /**
     * EmployeeId and empid are separate fields: every constructor takes empid, but only two take
     * employeeId, and neither is copied into the other.
     */
    public String EmployeeId;
    public String totalDoctors;
    public String totalVisited;
    public String Class1Name;
    public String Class1Calls;
    public String Class1CallsExecuted;
    public String Class2Name;
    public String Class2Calls;
    public String Class2CallsExecuted;
    public String Class3Name;
    public String Class3Calls;
    public String Class3CallsExecuted;
    public String date;
    public  String empid;
    public  String system;

    /**
     * Returns null for objects built by the constructors without employeeId, unless setEmployeeId
     * was called.
     */
    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * Sets every field, id and EmployeeId included; arguments are stored as given, so null and
     * empty strings pass through unchanged.
     */
    public CustomerCoverage(int id, String employeeId, String totalDoctors, String totalVisited, String class1Name, String class1Calls, String class1CallsExecuted, String class2Name, String class2Calls, String class2CallsExecuted, String class3Name, String class3Calls, String class3CallsExecuted, String date, String empid, String system) {
        this.id = id;
        EmployeeId = employeeId;
        this.totalDoctors = totalDoctors;
        this.totalVisited = totalVisited;
        Class1Name = class1Name;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Name = class2Name;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Name = class3Name;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    /**
     * Leaves EmployeeId null. This constructor and the String-first one below both take 15
     * arguments, so Java tells them apart only by whether the first argument is an int or a
     * String.
     */
    public CustomerCoverage(int id, String totalDoctors, String totalVisited, String class1Name, String class1Calls, String class1CallsExecuted, String class2Name, String class2Calls, String class2CallsExecuted, String class3Name, String class3Calls, String class3CallsExecuted, String date, String empid, String system) {
        this.id = id;
        this.totalDoctors = totalDoctors;
        this.totalVisited = totalVisited;
        Class1Name = class1Name;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Name = class2Name;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Name = class3Name;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    /**
     * Sets neither id nor EmployeeId, so id is 0 and EmployeeId is null.
     */
    public CustomerCoverage(String totalDoctors, String totalVisited, String class1Name, String class1Calls, String class1CallsExecuted, String class2Name, String class2Calls, String class2CallsExecuted, String class3Name, String class3Calls, String class3CallsExecuted, String date, String empid, String system) {
        this.totalDoctors = totalDoctors;
        this.totalVisited = totalVisited;
        Class1Name = class1Name;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Name = class2Name;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Name = class3Name;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    /**
     * Leaves id at 0. The arguments from totalDoctors through system have the same order in all
     * four constructors, and since all are String, a swapped pair still compiles.
     */
    public CustomerCoverage(String employeeId, String totalDoctors, String totalVisited, String class1Name, String class1Calls, String class1CallsExecuted, String class2Name, String class2Calls, String class2CallsExecuted, String class3Name, String class3Calls, String class3CallsExecuted, String date, String empid, String system) {
        EmployeeId = employeeId;
        this.totalDoctors = totalDoctors;
        this.totalVisited = totalVisited;
        Class1Name = class1Name;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Name = class2Name;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Name = class3Name;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    public int getId() {
        return id;
    }

    /**
     * Lets an id be assigned after construction to objects made without one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTotalDoctors() {
        return totalDoctors;
    }

    public void setTotalDoctors(String totalDoctors) {
        this.totalDoctors = totalDoctors;
    }

    public String getTotalVisited() {
        return totalVisited;
    }

    public void setTotalVisited(String totalVisited) {
        this.totalVisited = totalVisited;
    }

    public String getClass1Name() {
        return Class1Name;
    }

    public void setClass1Name(String class1Name) {
        Class1Name = class1Name;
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

    public String getClass2Name() {
        return Class2Name;
    }

    public void setClass2Name(String class2Name) {
        Class2Name = class2Name;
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

    public String getClass3Name() {
        return Class3Name;
    }

    public void setClass3Name(String class3Name) {
        Class3Name = class3Name;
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
     * date, empid and system come back exactly as stored; no format is required or checked for
     * date.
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

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

}
