/*
 * Holds a round's drawing question, with a getter and a setter for each field. timeLimit is a
 * primitive int and reads 0 when never set; the String fields read null.
 */
package com.ixvalio.gamesdk.paint;

/**
 * 本轮画题: 画的人, 时限, 提示, 答案(只有画的人收到)
 */
public class PaintQuestionBean {
    private String uid;
    private int timeLimit;
    private String tips;
    private String answer;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
