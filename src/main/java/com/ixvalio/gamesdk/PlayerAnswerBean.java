/*
 * Holds one player's answer: who answered, what they answered, whether it was right, and the
 * rightNum, currentSize and score counts. currentSize can be set but not read through a getter.
 */
package com.ixvalio.gamesdk;

/**
 * 玩家的回答, isRight 1 正确, 2 错误
 */
public class PlayerAnswerBean {
    private String uid;
    private String answer;
    /**
     * Boxed, so it can be null; comparing or unboxing it needs a null check.
     */
    private Integer isRight;
    private int rightNum;
    private int currentSize;
    private int score;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getIsRight() {
        return isRight;
    }

    public void setIsRight(Integer isRight) {
        this.isRight = isRight;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
