/*
 * Holds the word-choice step, with a getter and a setter for each field. choice is null until set,
 * and choiceTimeLimit reads 0.
 */
package com.ixvalio.gamesdk.paint;

import java.util.List;

/**
 * 选词阶段: 选词的人, 候选词, 时限
 */
public class PaintSelectBean {
    private String uid;
    private List<String> choice;
    private int choiceTimeLimit;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<String> getChoice() {
        return choice;
    }

    public void setChoice(List<String> choice) {
        this.choice = choice;
    }

    public int getChoiceTimeLimit() {
        return choiceTimeLimit;
    }

    public void setChoiceTimeLimit(int choiceTimeLimit) {
        this.choiceTimeLimit = choiceTimeLimit;
    }
}
