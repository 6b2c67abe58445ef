package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

/**
 * Holds one survey answer option as an id, its text and a type, all Strings. The object shows
 * itself as the answer text.
 */
public class SurveyAnswers {

    String AnswerId;
    String Answer;
    String Type;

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


    /**
     * Returns only Answer, so lists that display items by toString show the answer text. It
     * returns null when no answer is set.
     */
    @Override
    public String toString(){
        return Answer;
    }

}
