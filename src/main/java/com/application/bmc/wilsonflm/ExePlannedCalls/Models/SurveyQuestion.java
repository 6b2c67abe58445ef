/*
 * A plain mutable holder for one question record: four ids and texts, a tooltip and a selection
 * flag, each read and written through its own getter and setter with no validation. The only
 * behaviour is toString, which renders the answer text.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class SurveyQuestion
{
     String MFormId;
     String QuestionId;
     String Question;
     String Answer;
     String  QuestionTooltip;
    /**
     * Being a primitive boolean, checkSelection starts as false until setCheckSelection is called.
     */
    boolean checkSelection;

    public String getQuestionTooltip() {
        return QuestionTooltip;
    }

    public void setQuestionTooltip(String questionTooltip) {
        QuestionTooltip = questionTooltip;
    }

    public String getMFormId() {
        return MFormId;
    }

    public void setMFormId(String MFormId) {
        this.MFormId = MFormId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public boolean isCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }


    /**
     * Puts one space in front of the answer. If Answer was never set, the result is " null",
     * because string concatenation renders a null reference as that word.
     */
    @Override
    public String toString()
    {
        return " "+this.Answer;
    }
}
