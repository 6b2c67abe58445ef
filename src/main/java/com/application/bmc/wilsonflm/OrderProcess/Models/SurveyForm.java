/*
 * Holds a form's id, name, question count and start and end dates as strings. None is parsed, so
 * the count and dates need conversion before arithmetic or comparison, and nothing ties
 * NoOfQuestions to an actual number of questions.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class SurveyForm {
    String Id;
    String FormName;
    String NoOfQuestions;
    String StartDate;
    String EndDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }


}
