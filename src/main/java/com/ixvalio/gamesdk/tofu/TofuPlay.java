/*
 * Handles one game's traffic over the connection inherited from BasePlay. parsingData reads each
 * incoming JSON text, picks a branch by its command and step values, builds player and note beans
 * through parseMembers, parseMember and parseNote, and passes them to the TofuCallBack. Every
 * callback call is skipped while callBack is null, so the receiver can be attached later through
 * setCallBack. Each public sender returns early when socketIsClose() reports true; otherwise it
 * nests an operator body under "body" in the object from getPublicParameter() and passes the
 * serialized text to send().
 */
package com.ixvalio.gamesdk.tofu;

import android.text.TextUtils;

import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.base.BasePlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TofuPlay extends BasePlay {

    /**
     * Receives every parsed event. While it is null, messages are still parsed but the results are
     * dropped.
     */
    public TofuCallBack callBack;

    public TofuPlay(TofuCallBack callBack) {
        // msgType is inherited from BasePlay. Both constructors set the same value, so either way
        // of constructing behaves the same.
        msgType = 5;
        this.callBack = callBack;
    }

    public TofuPlay() {
        msgType = 5;
    }

    public void setCallBack(TofuCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void parsingData(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // optInt returns 0 when "command" is absent or not numeric. That value falls to the
            // default branch and nothing happens.
            int command = json.optInt("command");
            switch (command) {
                case 6:
                    //游戏开始
                    JSONObject body6 = json.optJSONObject("body");
                    // A missing body, or one that is not an object, ends parsing with no callback.
                    if(body6==null)
                        return;
                    int timeLimit6 = body6.optInt("timeLimit");
                    JSONArray members6 = body6.optJSONArray("members");
                    // parseMembers never returns null. A missing members array gives an empty
                    // list, the loop runs zero times, and no role message is sent.
                    List<PlayerBean> list = parseMembers(members6);
                    for (int i = 0; i < list.size(); i++) {
                        PlayerBean playerBean = list.get(i);
                        // Only the entry whose uid matches the local player's uid from
                        // gamePublicControl triggers onRoleMessage. If no entry matches, nothing
                        // is reported.
                        if(TextUtils.equals(playerBean.getUid(), gamePublicControl.getUid())){
                            // parseMember stores -1 for role and type when those fields are
                            // absent, so -1 here means the message left them out.
                            Integer role = playerBean.getRole();
                            Integer type = playerBean.getType();
                            if(callBack!=null){
                                // The member array is parsed a second time here, so the callback
                                // gets new bean instances, not the objects in list.
                                callBack.onRoleMessage(role, type,parseMembers(members6),timeLimit6);
                            }
                            // Stops at the first match, so a later entry with the same uid is
                            // ignored.
                            break;
                        }
                    }
                    break;
                case 7:
                    //流程消息
                    JSONObject body7 = json.optJSONObject("body");
                    if(body7==null)
                        return;
                    int timeLimit7 = body7.optInt("timeLimit");
                    // step selects the phase below. A value outside 0 to 4 is ignored without any
                    // callback.
                    int step = body7.optInt("step");
                    switch (step) {
                        case 0:
                            //选问题
                            PlayerBean prince0 = parseMember(body7.optJSONObject("prince"));
                            PlayerBean member0 = parseMember(body7.optJSONObject("member"));
                            if(callBack!=null)
                                callBack.onQuestionMessage(prince0, member0,timeLimit7);
                            break;
                        case 1:
                            //答问题
                            //问题类型
                            int qaType1 = body7.optInt("qaType");
                            //王子和摸到的人
                            PlayerBean prince1 = parseMember(body7.optJSONObject("prince"));
                            PlayerBean member1 = parseMember(body7.optJSONObject("member"));
                            //选服务员
                            PlayerBean selectMember = null;
                            // selectMember stays null unless qaType is 2, so onAnswer must accept
                            // a null selected player.
                            if(qaType1 == 2){
                                selectMember = parseMember(body7.optJSONObject("selectMember"));
                            }
                            JSONArray options = body7.optJSONArray("options");
                            List<Integer> optionList = new ArrayList<>();
                            // The null check inside the loop condition turns a missing options
                            // array into an empty list. Non-numeric entries become 0 through
                            // optInt.
                            for (int i = 0; options != null && i < options.length(); i++) {
                                optionList.add(options.optInt(i));
                            }
                            //回调
                            if(callBack!=null)
                                callBack.onAnswer(qaType1,optionList,selectMember,prince1,member1,timeLimit7);
                            break;
                        case 2:
                            //选择提问玩家
                            PlayerBean prince2 = parseMember(body7.optJSONObject("prince"));
                            if(callBack!=null)
                                callBack.selectPlayer(prince2,timeLimit7);
                            break;
                        case 3:
                            //选择公主
                            PlayerBean prince3 = parseMember(body7.optJSONObject("prince"));
                            if(callBack!=null)
                                callBack.selectPrincess(prince3,timeLimit7);
                            break;
                        case 4:
                            //结束
                            PlayerBean prince = parseMember(body7.optJSONObject("prince"));
                            PlayerBean selectMember2 = parseMember(body7.optJSONObject("selectMember"));
                            // A missing winMember array gives an empty list, not null.
                            List<PlayerBean> winMembers = parseMembers(body7.optJSONArray("winMember"));
                            if(callBack!=null)
                                callBack.onEndMessage(winMembers,prince,selectMember2,timeLimit7);
                            break;
                    }
                    break;
                case 8:
                    //回复记录
                    JSONArray body8 = json.optJSONArray("body");
                    if(body8 == null)
                        return;
                    // Exactly one entry is reported as a single note. Zero or several entries go
                    // to onNoteListMessage, so an empty array produces an empty list and three
                    // entries produce a list of three notes.
                    if(body8.length()==1){
                        //单个笔记
                        JSONObject optJSONObject0 = body8.optJSONObject(0);
                        TofuNoteBean note = parseNote(optJSONObject0);
                        if(callBack!=null)
                            callBack.onNoteMessage(note);
                    }else {
                        //笔记列表
                        List<TofuNoteBean> tofuNotes = new ArrayList<>();
                        for (int i = 0; i < body8.length(); i++) {
                            JSONObject optJSONObject = body8.optJSONObject(i);
                            TofuNoteBean note = parseNote(optJSONObject);
                            tofuNotes.add(note);
                        }
                        if(callBack!=null)
                            callBack.onNoteListMessage(tofuNotes);
                    }

                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument must be non-null because its fields are read directly. prince and member are
     * always set, possibly to empty beans, and role is 0 when absent.
     */
    private TofuNoteBean parseNote(JSONObject optJSONObject) {
        TofuNoteBean note = new TofuNoteBean();
        PlayerBean prince = parseMember(optJSONObject.optJSONObject("prince"));
        PlayerBean member = parseMember(optJSONObject.optJSONObject("member"));
        note.setPrince(prince);
        note.setMember(member);
        int qaType = optJSONObject.optInt("qaType");
        note.setQaType(qaType);
        note.setRole(optJSONObject.optInt("role"));
        JSONObject selectObject = optJSONObject.optJSONObject("selectMember");
        //qaType为1时没有
        if(qaType != 1 && selectObject!=null){
            PlayerBean selectMember = parseMember(selectObject);
            note.setSelectMember(selectMember);
        }
        return note;
    }

    /**
     * Keeps the array's order and length. An entry that is not a JSON object becomes an empty
     * PlayerBean rather than being skipped.
     */
    private List<PlayerBean> parseMembers(JSONArray data){
        List<PlayerBean> list = new ArrayList<>();
        if(data !=null){
            for (int i = 0; i < data.length(); i++) {
                JSONObject optJSONObject = data.optJSONObject(i);
                PlayerBean bean = parseMember(optJSONObject);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Uses optString/optInt defaults ("" and 0) for most fields. role and type default to -1
     * instead, so an absent value can be told apart from a real 0.
     */
    private PlayerBean parseMember(JSONObject data) {
        PlayerBean memberBean = new PlayerBean();
        if(data!=null){
            memberBean.setUid(data.optString("uid"));
            memberBean.setNum(data.optInt("num"));
            memberBean.setHeadImg(data.optString("headImg"));
            memberBean.setUname(data.optString("uname"));
            memberBean.setSeat(data.optInt("seat"));
            memberBean.setStatus(data.optInt("status"));
            memberBean.setRole(data.optInt("role",-1));
            memberBean.setType(data.optInt("type",-1));
        }
        return memberBean;
    }

    /**
     * 游戏结束
     * @param data
     */
    @Override
    public void dealGameOverMsg(JSONObject data) {
        // data must be non-null. A missing "data" array still calls onGameOverRank, with an empty
        // list.
        List<PlayerBean> members = parseMembers(data.optJSONArray("data"));
        if(callBack!=null){
            callBack.onGameOverRank(members);
        }
    }

    /**
     * 选择提问方式
     * @param qaType
     */
    public void selectQuestion(int qaType,Integer... selectSeat){
        //判断连接
        if(socketIsClose())
            return;
        // Reaching here means socketIsClose() reported false; otherwise the call was dropped
        // without an error. A JSONException below is only printed, and then nothing is sent.
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",6-3);
            // The operator sent is 3 (6-3).
            jsonObject.put("qaType",qaType);
            // seat is added only when exactly one extra value is passed; passing none or several
            // sends no seat. For example, selectQuestion(2, 4) sends operator 3, qaType 2 and seat
            // 4.
            if(selectSeat!=null && selectSeat.length==1){
                jsonObject.put("seat",selectSeat[0]);
            }
            publicParameter.put("body",jsonObject);
            printLog("选择问题");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择玩家提问
     * @param seat
     */
    public void selectPlayer(int seat){
        //判断连接
        if(socketIsClose())
            return;
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",6-0);
            // The operator sent is 6 (6-0), together with the chosen seat.
            jsonObject.put("seat",seat);
            publicParameter.put("body",jsonObject);
            printLog("选择提问玩家");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择公主
     * @param seat
     */
    public void selectPrincess(int seat){
        //判断连接
        if(socketIsClose())
            return;
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",6+1);
            // The operator sent is 7 (6+1), together with the chosen seat.
            jsonObject.put("seat",seat);
            publicParameter.put("body",jsonObject);
            printLog("选择公主");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回答
     * @param reply
     */
    public void answer(int reply){
        //判断连接
        if(socketIsClose())
            return;
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",6-2);
            // The operator sent is 4 (6-2), and reply is passed through unchanged.
            jsonObject.put("reply",reply);
            publicParameter.put("body",jsonObject);
            printLog("回答身份");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取笔记类表
     */
    public void getNoteList(){
        //判断连接
        if(socketIsClose())
            return;
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",6+3);
            // The operator sent is 9 (6+3), and the body has no other fields.
            publicParameter.put("body",jsonObject);
            printLog("获取回复记录");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
