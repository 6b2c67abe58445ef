/*
 * Holds one answer to a form question as five strings: form, question and answer ids, free text,
 * and answer text, each with a plain getter and setter.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class QuestionAndAnswerJson {

    String FormId;
    String QuestionId;
    /**
     * AnswerId and Answer are set independently, and nothing checks that the answer text matches
     * the id.
     */
    String AnswerId;
    String Other; // exposed through getText/setText
    String Answer;

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public String getText() {
        return Other;
    }

    public void setText(String text) {
        this.Other = text;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
