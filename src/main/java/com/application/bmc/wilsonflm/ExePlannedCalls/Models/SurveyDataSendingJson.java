/*
 * Holds one survey submission as String fields: the employee and customer ids, the survey's name
 * and description, a date-time, the question data, two status flags, a database id, a form id and
 * the customer name. There is no constructor beyond the default, so every field starts null and is
 * filled through setters.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class SurveyDataSendingJson {
    String EmpId;
    String CustId;
    String SurveyName;
    String Description;
    String SurveyDateTime;
    /**
     * Exposed through getQuestions and setQuestions, so the accessors and the field carry
     * different names.
     */
    String QuestionObject;
    String IsSend;
    /**
     * Exposed through getIsSurvey and setIsSurvey under a different spelling. Like IsSend, it
     * holds flag text rather than a boolean.
     */
    String IsSurvayExe;
    String dbId;
    String CustName;

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    /**
     * Declared after its accessors and set only through setFormid.
     */
    String formid;

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getSurveyName() {
        return SurveyName;
    }

    public void setSurveyName(String surveyName) {
        SurveyName = surveyName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSurveyDateTime() {
        return SurveyDateTime;
    }

    public void setSurveyDateTime(String surveyDateTime) {
        SurveyDateTime = surveyDateTime;
    }

    /**
     * Returns QuestionObject unchanged. This class does no parsing of the question data.
     */
    public String getQuestions() {
        return QuestionObject;
    }

    public void setQuestions(String questions) {
        QuestionObject = questions;
    }

    public String getIsSend() {
        return IsSend;
    }

    public void setIsSend(String isSend) {
        IsSend = isSend;
    }

    /**
     * Returns IsSurvayExe. The accessor and the field are spelled differently.
     */
    public String getIsSurvey() {
        return IsSurvayExe;
    }

    public void setIsSurvey(String isSurvay) {
        IsSurvayExe = isSurvay;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }
}
