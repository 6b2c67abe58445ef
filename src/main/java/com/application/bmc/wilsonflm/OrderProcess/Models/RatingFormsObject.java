/*
 * Groups one rating form's id, name, group average and comment with its answers. The answers can
 * be held in two forms: a typed List of QuestionAndAnswerJson and a separate string,
 * QuestionAnswerObject. Neither is derived from the other, so keeping them in step is up to the
 * caller.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

import java.util.List;

public class RatingFormsObject
{
    String RatingFormId;
    String RatingName;

    /**
     * The group average is text, and nothing here computes it from the answers in the list.
     */
    String RatingFormGroupAverage;
    String RatingFormComment;
    /**
     * The setter stores the list reference as passed and the getter returns that same reference,
     * so later changes made through either side show up in this object. The list is null until
     * set.
     */
    List<QuestionAndAnswerJson> QuestionAndAnswerJson;

    String QuestionAnswerObject;

    public String getRatingFormId() {
        return RatingFormId;
    }

    public void setRatingFormId(String ratingFormId) {
        RatingFormId = ratingFormId;
    }

    public String getRatingName() {
        return RatingName;
    }

    public void setRatingName(String ratingName) {
        RatingName = ratingName;
    }

    public String getRatingFormGroupAverage() {
        return RatingFormGroupAverage;
    }

    public void setRatingFormGroupAverage(String ratingFormGroupAverage) {
        RatingFormGroupAverage = ratingFormGroupAverage;
    }

    public String getRatingFormComment() {
        return RatingFormComment;
    }

    public void setRatingFormComment(String ratingFormComment) {
        RatingFormComment = ratingFormComment;
    }

    public List<QuestionAndAnswerJson> getQuestionAndAnswerJson() {
        return QuestionAndAnswerJson;
    }

    public void setQuestionAndAnswerJson(List<QuestionAndAnswerJson> questionAndAnswerJson) {
        QuestionAndAnswerJson = questionAndAnswerJson;
    }

    public String getQuestionAnswerObject() {
        return QuestionAnswerObject;
    }

    public void setQuestionAnswerObject(String questionAnswerObject) {
        QuestionAnswerObject = questionAnswerObject;
    }
}
