/*
 * Holds the text fields of one call record (employee, doctor, products, joint-visit managers,
 * location, visit shift and date) as plain mutable strings. Each field has a getter and setter
 * that store and return the value unchanged, with no validation, parsing or defaults, so any field
 * never set reads back as null. Nothing in the class ties one field to another.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Models;

public class DailyCallReportModel {

    /**
     * Fields have package-private access, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String empName;
    String level6Name;
    String docName;
    String docCode;
    String docClass;
    String speciality;
    /**
     * prod1 to prod3 are three fixed slots with no count of how many are in use; an unused slot
     * stays null.
     */
    String prod1;
    String prod2;
    String prod3;
    String jointVisit;
    /**
     * JVManager1 to JVManager5 are five independent slots, and jointVisit is not checked against
     * them, so any mix of filled and empty slots is allowed.
     */
    String JVManager1;
    String JVManager2;
    String JVManager3;
    String JVManager4;
    String JVManager5;
    String docBrick;
    String address;
    String visitShift;
    String visitDate;
    String MRIdName;
    /**
     * Latitude and Longitude are kept as strings, so no numeric range or format is enforced and
     * callers must parse them before doing any coordinate math.
     */
    String Latitude;

    public String getJVManager5() {
        return JVManager5;
    }

    public void setJVManager5(String JVManager5) {
        this.JVManager5 = JVManager5;
    }

    String Longitude;

    public String getJVManager1() {
        return JVManager1;
    }

    public void setJVManager1(String JVManager1) {
        this.JVManager1 = JVManager1;
    }

    public String getJVManager2() {
        return JVManager2;
    }

    public void setJVManager2(String JVManager2) {
        this.JVManager2 = JVManager2;
    }

    public String getJVManager3() {
        return JVManager3;
    }

    public void setJVManager3(String JVManager3) {
        this.JVManager3 = JVManager3;
    }

    public String getJVManager4() {
        return JVManager4;
    }

    public void setJVManager4(String JVManager4) {
        this.JVManager4 = JVManager4;
    }

    public String getLatitude() {
        return Latitude;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why this
     * assignment needs no this qualifier.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getSalesCallId() {
        return SalesCallId;
    }

    public void setSalesCallId(String SalesCallId) {
        this.SalesCallId = SalesCallId;
    }

    /**
     * Declared after its accessors; field order in Java does not affect access, so the getter and
     * setter above still work.
     */
    String SalesCallId;


    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getLevel6Name() {
        return level6Name;
    }

    public void setLevel6Name(String level6Name) {
        this.level6Name = level6Name;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocClass() {
        return docClass;
    }

    public void setDocClass(String docClass) {
        this.docClass = docClass;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getProd1() {
        return prod1;
    }

    public void setProd1(String prod1) {
        this.prod1 = prod1;
    }

    public String getProd2() {
        return prod2;
    }

    public void setProd2(String prod2) {
        this.prod2 = prod2;
    }

    public String getProd3() {
        return prod3;
    }

    public void setProd3(String prod3) {
        this.prod3 = prod3;
    }

    public String getJointVisit() {
        return jointVisit;
    }

    public void setJointVisit(String jointVisit) {
        this.jointVisit = jointVisit;
    }

    public String getVisitShift() {
        return visitShift;
    }

    public void setVisitShift(String visitShift) {
        this.visitShift = visitShift;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getDocBrick() {
        return docBrick;
    }

    public void setDocBrick(String docBrick) {
        this.docBrick = docBrick;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getMRIdName() {
        return MRIdName;
    }

    public void setMRIdName(String MRIdName) {
        this.MRIdName = MRIdName;
    }
}
