/*
 * Holds a revealed answer and a currentSize count; only the answer can be read back.
 */
package com.ixvalio.gamesdk;

/**
 * 公布的正确答案
 */
public class AnswerBean {
    private String answer;
    private int currentSize;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }
}
