/*
 * Holds one question of the question game: the game type, the text, the counters currentSize, size
 * and rightNum, the time limit, tips, the expected answer length and type, and the options. Each
 * field has a getter and a setter.
 */
package com.ixvalio.gamesdk;

import java.util.List;

/**
 * 群抢题目, answerType 0 选择, 1 填字
 */
public class QuestionBean {
    /**
     * Primitive fields read 0 when the message never set them.
     */
    private int gameType;
    private String question;
    private int currentSize;
    private int size;
    private int rightNum;
    private int timeLimit;
    private String tips;
    private int answerLength;
    private int answerType;
    /**
     * Null until setChoice is called; no empty list is created here.
     */
    private List<String> choice;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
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

    public int getAnswerLength() {
        return answerLength;
    }

    public void setAnswerLength(int answerLength) {
        this.answerLength = answerLength;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public List<String> getChoice() {
        return choice;
    }

    public void setChoice(List<String> choice) {
        this.choice = choice;
    }
}
