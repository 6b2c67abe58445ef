/*
 * Describes a survey form as Strings: an id, a name, a question count, a start and end date, and a
 * tooltip text. Fields are filled only through setters, since only the default constructor exists.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class SurveyForm {
    String Id;
    String FormName;
    /**
     * The question count is text, so it must be parsed before any comparison or arithmetic.
     */
    String NoOfQuestions;
    /**
     * Dates are stored exactly as given. Nothing here checks their format or their order.
     */
    String StartDate;
    String EndDate;
    String QuestionToolTip;

    public String getQuestionToolTip() {
        return QuestionToolTip;
    }

    public void setQuestionToolTip(String questionToolTip) {
        QuestionToolTip = questionToolTip;
    }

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
