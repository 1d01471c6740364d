/*
 * Runs the client side of a group quiz game over the socket connection handled by BasePlay. It
 * sends a player's answer upstream and turns incoming JSON messages into bean objects that are
 * passed to a callback. Both constructors set msgType to 1, and the callback can be given at
 * construction or later through setCallBack. parsingData dispatches on the "command" field: 6
 * delivers a question, 7 another player's answer, and 8 the published correct answer; any other
 * command is ignored.
 */
package com.ixvalio.gamesdk;

import com.ixvalio.gamesdk.base.BasePlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要是针对群抢类游戏
 */
public class GroupPlay extends BasePlay {

    /**
     * May stay null; each dispatch checks it first, so messages that arrive without a callback are
     * parsed and then dropped.
     */
    public CallBack callBack;

    //初始化connet，传type等于1进来
    public GroupPlay() {
        msgType = 1;
    }

    //初始化connet接口
    public GroupPlay(CallBack callBack) {

        msgType = 1;
        this.callBack = callBack;

    }


    /**
     * 回答问题上行
     *
     * @param msgData     要回答是问题
     * @param currentSize 当前的小局数
     */
    public void answerQuestion(String msgData, int currentSize) {

        // When the socket is closed the answer is dropped silently and the caller gets no error.
        if (socketIsClose()) return;

        try {

            // The shared public parameters form the message envelope, and the answer goes in as a
            // nested "body" object.
            JSONObject object = getPublicParameter();
            JSONObject qsbody = new JSONObject();
            qsbody.put("msgData", msgData);
            qsbody.put("currentSize", currentSize);
            // The operator value is always 4 for this answer message.
            qsbody.put("operator", 4);
            object.put("body", qsbody);
            printLog("回答问题");
            send(object.toString());
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and nothing is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void parsingData(String message) {
        try {

            JSONObject jsonObject = new JSONObject(message);

            // optInt yields 0 when "command" is missing or not numeric, which matches no case, so
            // such messages do nothing.
            int command = jsonObject.optInt("command");

            switch (command) {

                case 6:
                    JSONObject question = jsonObject.optJSONObject("body");
                    // A question without a body is skipped entirely and the callback is not
                    // invoked.
                    if (question == null) return;
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setGameType(question.optInt("gameType"));
                    questionBean.setQuestion(question.optString("question"));
                    questionBean.setCurrentSize(question.optInt("currentSize"));
                    questionBean.setSize(question.optInt("size"));
                    questionBean.setRightNum(question.optInt("rightNum"));
                    questionBean.setTimeLimit(question.optInt("timeLimit"));
                    questionBean.setTips(question.optString("tips"));
                    questionBean.setAnswerLength(question.optInt("answerLength"));
                    questionBean.setAnswerType(question.optInt("answerType"));
                    JSONArray choices = question.optJSONArray("choice");
                    // The list is created before the null check, so a missing "choice" array
                    // reaches the callback as an empty list rather than null; for example,
                    // ["A","B"] gives two entries.
                    List<String> choiceList = new ArrayList<>();
                    if (choices != null) {
                        for (int i = 0; i < choices.length(); i++) {
                            choiceList.add(choices.optString(i));
                        }
                    }
                    questionBean.setChoice(choiceList);
                    if (callBack != null) {
                        callBack.onQuestionMessage(questionBean);
                    }
                    break;
                case 7:
                    //收到此消息，说明有人回答了问题
                    JSONObject playerAnswerBody = jsonObject.optJSONObject("body");

                    // Without a body the player answer is discarded.
                    if (playerAnswerBody == null) return;

                    PlayerAnswerBean playerAnswerBean = new PlayerAnswerBean();
                    playerAnswerBean.setUid(playerAnswerBody.optString("uid"));
                    playerAnswerBean.setAnswer(playerAnswerBody.optString("answer"));
                    playerAnswerBean.setIsRight(playerAnswerBody.optInt("isRight"));
                    playerAnswerBean.setRightNum(playerAnswerBody.optInt("rightNum"));
                    playerAnswerBean.setCurrentSize(playerAnswerBody.optInt("currentSize"));
                    if (callBack != null) {
                        callBack.onPlayerAnswerMessage(playerAnswerBean);
                    }
                    break;
                case 8:
                    //收到此消息，说明当前已经公布答案
                    JSONObject answerBody = jsonObject.optJSONObject("body");
                    // Without a body the published answer is discarded.
                    if (answerBody == null) return;
                    AnswerBean answerBean = new AnswerBean();
                    answerBean.setAnswer(answerBody.optString("answer"));
                    answerBean.setCurrentSize(answerBody.optInt("currentSize"));
                    if (callBack != null) {
                        callBack.onRightAnswerMessage(answerBean);
                    }
                    break;
            }

        } catch (JSONException e) {
            // A malformed message is only logged, so one bad frame does not stop later parsing.
            e.printStackTrace();
        }

    }


    /**
     * Replaces any earlier callback; it applies from the next parsed message.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
