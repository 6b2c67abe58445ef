/*
 * Holds one answer option for a question as six strings: answer id, answer text, question id, an
 * editable flag, a type and a tooltip. toString returns the answer text.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class SurveyAnswers
{
    String AnswerId;
    String Answer;
    String QuestionId;
    /**
     * IsEditable is a string, not a boolean, so any check against it must compare text.
     */
    String IsEditable;
    String Type ;
    String AnswerTooltip;

    public String getAnswerTooltip() {
        return AnswerTooltip;
    }

    public void setAnswerTooltip(String answerTooltip) {
        AnswerTooltip = answerTooltip;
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

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(String isEditable) {
        IsEditable = isEditable;
    }

    /**
     * Because only Answer is returned, options with the same text render alike, and an unset
     * answer gives null.
     */
    @Override
    public String toString()
    {
        return this.Answer;
    }
}
