/*
 * Holds one answer: a question id, a value and a description. The class has setters only, so the
 * fields can't be read back through it.
 */
package com.calvolio.andr.entity.request;

public class ApplyServiceQuestionRequest {
    private String description;
    private int questionId;
    private String value;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
