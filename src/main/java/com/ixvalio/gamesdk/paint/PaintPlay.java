/*
 * Client side of a drawing-and-guessing game that runs over the socket connection inherited from
 * BasePlay, with every instance tagged as game type 2. Each outgoing action (stroke data, word
 * choice, guess, request for new words) starts from getPublicParameter, adds a body with an
 * operator code, and is sent only while the socket is open. Incoming text goes through
 * parsingData, which switches on "command" and turns the JSON into beans for two listeners.
 * DrawListener receives canvas events and stroke replays, and PaintCallBack receives round, answer
 * and ranking events. Either listener may be null, and events meant for a missing listener are
 * dropped.
 */
package com.ixvalio.gamesdk.paint;

import com.ixvalio.gamesdk.AnswerBean;
import com.ixvalio.gamesdk.PlayerAnswerBean;
import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.base.BasePlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaintPlay extends BasePlay {

    /**
     * Receives round flow, answer and game-over events; while null, these events are parsed but
     * not delivered.
     */
    public PaintCallBack callBack;
    /**
     * Receives canvas events; while null, command 6 messages and the stroke replay of step 2 are
     * ignored.
     */
    public DrawListener drawListener;


    public PaintPlay(PaintCallBack callBack) {
        super();
        // msgType is an inherited field, set to 2 by both constructors.
        msgType = 2; // 指定 game type = 2
        this.callBack = callBack;
    }

    public PaintPlay() {
        // Constructor without a callback; setCallBack can attach one later.
        super();
        msgType = 2; // 指定 game type = 2
    }


    /**
     * 发送画笔内容
     */
    public void sendMsg(Object spot, int flag) {
        // Returns without sending while the socket is closed; nothing is queued.
        if (socketIsClose()) {
            return;
        }
        try {
            JSONObject jsonObject = getPublicParameter();
            JSONObject body = new JSONObject();
            // Only this method sets command 5; the other send methods add no command key beyond
            // what getPublicParameter puts in.
            jsonObject.put("command",5);
            // spot is stored as given, so a JSONObject or JSONArray nests directly in the body; a
            // null spot leaves the key out.
            if (spot != null) {
                body.put("spot", spot);
            }
            body.put("flag", flag);
            body.put("operator", 4);// 操作者 4：画图
            jsonObject.put("body", body);
            send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parsingData(String msg) {
        // Any JSONException, from malformed text or from getDouble on a missing coordinate, ends
        // processing of the whole message and is only printed. A missing "command" reads as 0 and
        // falls to default.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int command = jsonObject.optInt("command");
            switch (command) {
                case 6:
                    JSONObject rg_body = jsonObject.optJSONObject("body");
                    if (rg_body == null) return;
                    // A missing flag reads as 0 through optInt, so the message is handled as a
                    // canvas size message.
                    int flag = rg_body.optInt("flag");
                    if (drawListener != null) {
                        switch (flag) {
                            case 0:// 获取画布大小

                                JSONObject size = rg_body.optJSONObject("spot");
                                if (size == null) return;
                                // A missing width or height arrives as 0.
                                int screenW = size.optInt("screenW");
                                int screenH = size.optInt("screenH");
                                drawListener.size(screenW, screenH);

                                break;
                            case 1:// 开始画
                                JSONObject spot = rg_body.optJSONObject("spot");
                                if (spot == null) return;
                                PaintBean start = new PaintBean();
                                start.isErase = spot.optInt("isErase");
                                start.lineWidth = spot.optInt("lineWidth");
                                start.lineColor = spot.optString("lineColor");
                                // optDouble gives NaN for a missing coordinate, so the cast yields
                                // Float.NaN rather than 0.
                                start.x = (float) spot.optDouble("x");
                                start.y = (float) spot.optDouble("y");
                                drawListener.start(start);
                                break;
                            case 2:// 画图中
                                // Mid-stroke points arrive as a bare [x, y] array, not an object;
                                // for example, spot [12.5, 40] gives a LocationBean at (12.5,
                                // 40.0). If the array has fewer than two elements, getDouble
                                // throws and the message is dropped.
                                JSONArray painting = rg_body.optJSONArray("spot");
                                if (painting == null) return;
                                LocationBean p = new LocationBean();
                                p.x = (float) painting.getDouble(0);
                                p.y = (float) painting.getDouble(1);
                                drawListener.painting(p);
                                break;
                            case 3:// 画完成
                                // End points use the same [x, y] array form as mid-stroke points.
                                JSONArray end_j = rg_body.optJSONArray("spot");
                                if (end_j == null) return;
                                LocationBean e = new LocationBean();
                                e.x = (float) end_j.getDouble(0);
                                e.y = (float) end_j.getDouble(1);
                                drawListener.end(e);
                                break;
                            case 4:// 前进一步
                                // Forward, back and clear read no spot at all.
                                drawListener.forward();
                                break;
                            case 5:// 后退一步
                                drawListener.back();
                                break;
                            case 6:// 清空画布
                                drawListener.clear();
                                break;
                            case 7:// 修改画布颜色
                                JSONObject bg_color = rg_body.optJSONObject("spot");
                                if (bg_color == null) return;
                                // optString gives an empty string when bgColor is missing.
                                String bgColor = bg_color.optString("bgColor");
                                drawListener.changeBg(bgColor);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 7:
                    JSONObject pic_body = jsonObject.optJSONObject("body");
                    if (pic_body == null) return;
                    // Both step and currentSize default to 0 when absent.
                    int step = pic_body.optInt("step");
                    int cur = pic_body.optInt("currentSize");
                    // currentSize 0, or a missing value, means the preparation phase: onReady gets
                    // timeLimit, and step is not examined.
                    if (cur == 0) {
                        int timeLimit = pic_body.optInt("timeLimit"); // 准备时间
                        if (callBack != null) callBack.onReady(timeLimit);
                        return;
                    }
                    // Only steps 1 and 2 are handled; any other step value does nothing.
                    if (step == 1) {
                        PaintSelectBean msgBean = new PaintSelectBean();
                        msgBean.setChoiceTimeLimit(pic_body.optInt("choiceTimeLimit"));
                        msgBean.setUid(pic_body.optString("uid"));
                        // Choices become strings by position; a missing array gives an empty list,
                        // never null.
                        JSONArray choice = pic_body.optJSONArray("choice");
                        List<String> lis = new ArrayList<>();
                        if (choice != null) {
                            for (int i = 0; i < choice.length(); i++) {
                                lis.add(choice.optString(i));
                            }
                        }
                        msgBean.setChoice(lis);

                        if (callBack != null) callBack.onSelectMessage(msgBean);
                    } else if (step == 2) {
                        // The canvas is reset through init before the callback fires and before
                        // any strokes are loaded.
                        if (drawListener != null) drawListener.init();
                        PaintQuestionBean questionBean = new PaintQuestionBean();
                        questionBean.setTimeLimit(pic_body.optInt("timeLimit"));
                        questionBean.setUid(pic_body.optString("uid"));
                        questionBean.setTips(pic_body.optString("tips"));
                        questionBean.setAnswer(pic_body.optString("answer"));

                        JSONObject question = pic_body.optJSONObject("question");
                        // onPaintMessage fires even when question is absent or no DrawListener is
                        // set; only the stroke replay below depends on those two.
                        if (callBack != null) callBack.onPaintMessage(questionBean);
                        if (question == null) {
                            return;
                        }
                        if (drawListener == null) {
                            return;
                        }
                        String bgColor = question.optString("bgColor");

                        JSONArray lines = question.optJSONArray("lines");
                        List<PaintBean> linesList = new ArrayList<>();
                        if (lines != null) {
                            for (int i = 0; i < lines.length(); i++) {
                                PaintBean paintBean = new PaintBean();
                                // Each entry is Base64 gzip text holding one stroke as JSON. An
                                // empty or missing entry, or one that fails to decompress, ends the
                                // loop, keeping the strokes before it.
                                String l = lines.optString(i);
                                String uncompress = GzipUtil.uncompress(l);
                                if (uncompress == null) {
                                    break;
                                }
                                // If the decompressed text is not valid JSON, this throws and the
                                // rest of the message is dropped.
                                JSONObject line = new JSONObject(uncompress);
                                paintBean.isErase = line.optInt("isErase");
                                paintBean.lineWidth = line.optInt("lineWidth");
                                paintBean.lineColor = line.optString("lineColor");

                                // Each spot is an [x, y] pair. Entries that are not arrays are
                                // skipped, but an array shorter than two elements throws and drops
                                // the whole message.
                                JSONArray spots = line.optJSONArray("spots");
                                if (spots != null) {
                                    for (int j = 0; j < spots.length(); j++) {
                                        JSONArray spotJson = spots.optJSONArray(j);
                                        if (spotJson != null) {
                                            LocationBean spotBean = new LocationBean();
                                            spotBean.x = (float) spotJson.getDouble(0);
                                            spotBean.y = (float) spotJson.getDouble(1);
                                            paintBean.spots.add(spotBean);
                                        }
                                    }
                                }
                                linesList.add(paintBean);
                            }
                        }

                        // Decoded the same way as lines into a separate list, so a bad entry in
                        // one array does not shorten the other.
                        JSONArray linesBak = question.optJSONArray("linesBak");

                        List<PaintBean> linesBakList = new ArrayList<>();
                        if (linesBak != null) {
                            for (int i = 0; i < linesBak.length(); i++) {
                                PaintBean paintBean = new PaintBean();
                                String l = linesBak.optString(i);
                                String uncompress = GzipUtil.uncompress(l);
                                if (uncompress == null) {
                                    break;
                                }
                                JSONObject line = new JSONObject(uncompress);
                                paintBean.isErase = line.optInt("isErase");
                                paintBean.lineWidth = line.optInt("lineWidth");
                                paintBean.lineColor = line.optString("lineColor");

                                JSONArray spots = line.optJSONArray("spots");
                                if (spots != null) {
                                    for (int j = 0; j < spots.length(); j++) {
                                        JSONArray spotJson = spots.optJSONArray(j);
                                        if (spotJson != null) {
                                            LocationBean spotBean = new LocationBean();
                                            spotBean.x = (float) spotJson.getDouble(0);
                                            spotBean.y = (float) spotJson.getDouble(1);
                                            paintBean.spots.add(spotBean);
                                        }
                                    }
                                }
                                linesBakList.add(paintBean);
                            }
                        }
                        // Missing canvas dimensions are passed as 0.
                        int screenW = question.optInt("screenW");
                        int screenH = question.optInt("screenH");
                        // Both lists may be empty but are never null, and bgColor is an empty
                        // string when absent.
                        drawListener.load(linesList, linesBakList, bgColor, screenW, screenH);
                    }
                    break;
                case 8://答案通知
                    // Each answer field falls back to an empty string or 0 when absent, so a
                    // missing isRight reads as 0.
                    JSONObject msgAnswerBody = jsonObject.optJSONObject("body");
                    if (msgAnswerBody == null) return;
                    PlayerAnswerBean playerAnswerBean = new PlayerAnswerBean();
                    playerAnswerBean.setUid(msgAnswerBody.optString("uid"));
                    playerAnswerBean.setAnswer(msgAnswerBody.optString("answer"));
                    playerAnswerBean.setIsRight(msgAnswerBody.optInt("isRight"));
                    playerAnswerBean.setScore(msgAnswerBody.optInt("score"));
                    playerAnswerBean.setCurrentSize(msgAnswerBody.optInt("currentSize"));
                    if (callBack != null) callBack.onPlayerAnswerMessage(playerAnswerBean);
                    break;
                case 9:// 本轮结束，答案
                    // Carries the round's correct answer and currentSize to onRightAnswerMessage.
                    JSONObject roundBody = jsonObject.optJSONObject("body");
                    if (roundBody == null) return;
                    AnswerBean answerBean = new AnswerBean();
                    answerBean.setAnswer(roundBody.optString("answer"));
                    answerBean.setCurrentSize(roundBody.optInt("currentSize"));
                    if (callBack != null) callBack.onRightAnswerMessage(answerBean);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏结束
     */
    public void dealGameOverMsg(JSONObject jsonObject) {
        // Builds the ranking in the order of the data array; a missing array gives an empty list
        // to onGameOverRank. parsingData does not call this method, so the caller passes the
        // parsed game-over object in.
        JSONArray data = jsonObject.optJSONArray("data");
        List<PlayerBean> playerBeans = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                PlayerBean playerBean = new PlayerBean();
                JSONObject playerJson = data.optJSONObject(i);
                playerBean.setUid(playerJson.optString("uid"));
                playerBean.setNum(playerJson.optInt("num"));
                playerBean.setHeadImg(playerJson.optString("headImg"));
                playerBean.setUname(playerJson.optString("uname"));
                playerBean.setSeat(playerJson.optInt("seat"));
                playerBean.setStatus(playerJson.optInt("status"));
                playerBeans.add(playerBean);
            }
        }


        if (callBack != null) callBack.onGameOverRank(playerBeans);
    }


    /**
     * 选择词语
     */
    public void selectWord(String word) {
        // Sends operator 3 with the chosen word as msgData and no command key; it is skipped while
        // the socket is closed.
        if (socketIsClose()) {
            return;
        }
        try {
            JSONObject jsonObject = getPublicParameter();
            JSONObject body = new JSONObject();
            body.put("operator", 3);// 操作者 3：选词
            body.put("msgData", word);
            jsonObject.put("body", body);
            printLog("选词");
            send(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 玩家答题
     */
    public void answer(String answer) {
        // Sends operator 5 with the guess text as msgData; the result comes back later as a
        // command 8 message in parsingData.
        if (socketIsClose()) {
            return;
        }
        try {
            JSONObject jsonObject = getPublicParameter();
            JSONObject body = new JSONObject();
            body.put("operator", 5);// 操作者 5：答题
            body.put("msgData", answer);
            jsonObject.put("body", body);
            printLog("答题");
            send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 要求换一批词
     */
    public void changeQuestion() {
        // Sends operator 9 with no msgData; the body holds only the operator.
        if (socketIsClose()) {
            return;
        }
        try {
            JSONObject jsonObject = getPublicParameter();
            JSONObject body = new JSONObject();
            body.put("operator", 9);// 操作者 9：换一批
            jsonObject.put("body", body);
            printLog("换一批题目");
            send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置回调
     */
    public void setCallBack(PaintCallBack callBack) {
        // Replaces the current callback; passing null stops delivery of round events.
        this.callBack = callBack;
    }

    /**
     * 设置画图回调
     */
    public void setOnDrawListener(DrawListener drawListener) {
        // Replaces the current draw listener; passing null stops canvas events and stroke replay.
        this.drawListener = drawListener;
    }

}
