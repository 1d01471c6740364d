/*
 * Parses incoming JSON for another game mode and passes words, speaking turns, vote outcomes and
 * final results to an UndercoverCallBack. It also builds the outgoing vote, speech and
 * end-of-speech requests. parsingData branches on "command" and copies player fields inline at
 * each site, so each site chooses its own subset of fields. Every callback call is guarded by a
 * null check on callBack. Senders check socketIsClose(), nest an operator body under "body" in the
 * object from getPublicParameter(), and pass the text to send(). Both constructors set msgType to
 * 4 (1 + 3).
 */
package com.ixvalio.gamesdk.undercover;

import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.base.BasePlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UndercoverPlay extends BasePlay {

    /**
     * May stay null, in which case parsed results are dropped.
     */
    public UndercoverCallBack callBack;

    public UndercoverPlay(UndercoverCallBack callBack) {
        msgType = 1 + 3;
        this.callBack = callBack;
    }

    public UndercoverPlay() {
        msgType = 1 + 3;
    }

    public void setCallBack(UndercoverCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void parsingData(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // A missing or non-numeric command reads as 0 and reaches the default branch, which
            // does nothing.
            int command = json.optInt("command");
            // Declared outside the switch so commands 7 and 8 share one variable. Each case
            // assigns it before use.
            int timeLimit;
            switch (command) {
                case 6:
                    //词语
                    JSONObject body4 = json.optJSONObject("body");
                    // A missing body ends parsing with no callback.
                    if(body4==null)
                        return;
                    // Reads as "" when the word is absent.
                    String word = body4.optString("word");
                    JSONObject roleCount = body4.optJSONObject("roleCount");
                    // roleCount is optional. When it is present, onRoleCount fires before
                    // onWordMessage, and any missing count reads as 0.
                    if(roleCount != null){
                        int role0 = roleCount.optInt("role0");
                        int role1 = roleCount.optInt("role1");
                        int role2 = roleCount.optInt("role2");
                        if(callBack!=null)
                            callBack.onRoleCount(role0,role1,role2);
                    }
                    if(callBack!=null)
                        callBack.onWordMessage(word);
                    break;
                case 7:
                    //开始发言
                    JSONObject body5 = json.optJSONObject("body");
                    if(body5==null)
                        return;
                    int step = body5.optInt("step");
                    timeLimit = body5.optInt("timeLimit");
                    // Step 0 is a single speaker identified only by uid. Any other step, including
                    // an unknown one, is treated as a member list.
                    if(step == 0){
                        //只有一个人发言
                        String uid = body5.optString("uid");
                        if(callBack!=null)
                            callBack.onSay(uid,timeLimit);
                    }else {
                        JSONArray members5 = body5.optJSONArray("members");
                        List<PlayerBean> members5List = new ArrayList<>();
                        if(members5!=null){
                            // Only uid, num, headImg, uname, seat and status are copied, so role
                            // and type are never set on these beans. Each entry must be a JSON
                            // object because json5 is read directly.
                            for (int i = 0; i < members5.length(); i++) {
                                PlayerBean memberBean5 = new PlayerBean();
                                JSONObject json5 = members5.optJSONObject(i);
                                memberBean5.setUid(json5.optString("uid"));
                                memberBean5.setNum(json5.optInt("num"));
                                memberBean5.setHeadImg(json5.optString("headImg"));
                                memberBean5.setUname(json5.optString("uname"));
                                memberBean5.setSeat(json5.optInt("seat"));
                                memberBean5.setStatus(json5.optInt("status"));
                                members5List.add(memberBean5);
                            }
                        }
                        if(callBack!=null)
                            callBack.onVoteList(members5List,timeLimit);
                    }

                    break;
                case 8:
                    //投票结果
                    JSONObject body6 = json.optJSONObject("body");
                    if(body6==null)
                        return;
                    timeLimit = body6.optInt("timeLimit");
                    // Each result pairs the voted player with the list of players who voted for
                    // them.
                    JSONArray voteResult = body6.optJSONArray("voteResult");
                    List<UVoteResultBean> voteResultList = new ArrayList<>();
                    if (voteResult != null) {
                        for (int i = 0; i < voteResult.length(); i++) {
                            JSONObject json2 = voteResult.optJSONObject(i);
                            JSONObject jsonObject2 = json2.optJSONObject("beVoted");
                            JSONArray voteds = json2.optJSONArray("voteds");
                            UVoteResultBean voteResultBean = new UVoteResultBean();
                            List<PlayerBean> voteList = new ArrayList<>();
                            // beVoted is set only when the object is present; otherwise it is left
                            // unset on the bean.
                            if (jsonObject2 != null) {
                                PlayerBean memberBean6 = new PlayerBean();
                                memberBean6.setUid(jsonObject2.optString("uid"));
                                memberBean6.setNum(jsonObject2.optInt("num"));
                                memberBean6.setHeadImg(jsonObject2.optString("headImg"));
                                memberBean6.setUname(jsonObject2.optString("uname"));
                                memberBean6.setSeat(jsonObject2.optInt("seat"));
                                memberBean6.setStatus(jsonObject2.optInt("status"));
                                voteResultBean.setBeVoted(memberBean6);
                            }
                            if (voteds != null) {
                                for (int j = 0; j < voteds.length(); j++) {
                                    JSONObject json5 = voteds.optJSONObject(j);
                                    PlayerBean memberBean7 = new PlayerBean();
                                    memberBean7.setUid(json5.optString("uid"));
                                    memberBean7.setNum(json5.optInt("num"));
                                    memberBean7.setHeadImg(json5.optString("headImg"));
                                    memberBean7.setUname(json5.optString("uname"));
                                    memberBean7.setSeat(json5.optInt("seat"));
                                    memberBean7.setStatus(json5.optInt("status"));
                                    voteList.add(memberBean7);
                                }
                            }
                            // voteds is always set, and is empty when the array is absent.
                            voteResultBean.setVoteds(voteList);
                            voteResultList.add(voteResultBean);
                        }
                    }
                    JSONArray overMembers = body6.optJSONArray("overMembers");
                    List<PlayerBean> members = new ArrayList<>();
                    if(overMembers!=null){
                        for (int i = 0; i < overMembers.length(); i++) {
                            JSONObject memberJson = overMembers.optJSONObject(i);
                            int isWin = memberJson.optInt("isWin");
                            // Only entries whose isWin is not 1 are kept, and a missing isWin
                            // reads as 0. For example, isWin values 1, 0 and absent keep the
                            // second and third entries.
                            if(isWin != 1){
                                PlayerBean memberBean = new PlayerBean();
                                memberBean.setUid(memberJson.optString("uid"));
                                memberBean.setHeadImg(memberJson.optString("headImg"));
                                memberBean.setUname(memberJson.optString("uname"));
                                memberBean.setSeat(memberJson.optInt("seat"));
                                // role defaults to 0 here when absent, and num and status are not
                                // copied.
                                memberBean.setRole(memberJson.optInt("role"));
                                members.add(memberBean);
                            }
                        }
                    }
                    // Called even when both lists are empty, as long as a body was present.
                    if (callBack != null)
                        callBack.onVoteResult(voteResultList,members,timeLimit);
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
     * @param data
     */
    @Override
    public void dealGameOverMsg(JSONObject data) {
        // data must be non-null.
        JSONArray jsonArray =  data.optJSONArray("data");
        List<UGameResultBean> uGameResultBeanList = new ArrayList<>();
        // If the "data" array is missing, onGameOver is not called at all.
        if(jsonArray !=null){
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject =  jsonArray.optJSONObject(i);
                JSONArray members = jsonObject.optJSONArray("members");
                // Each entry describes one group with its members, win flag, role and word.
                UGameResultBean uGameResultBean = new UGameResultBean();
                List<PlayerBean> memberList = new ArrayList<>();
                if(members!=null){
                    for (int j = 0; j < members.length(); j++) {
                        PlayerBean memberBean = new PlayerBean();
                        JSONObject jsonObject2 = members.optJSONObject(j);
                        memberBean.setUid(jsonObject2.optString("uid"));
                        memberBean.setNum(jsonObject2.optInt("num"));
                        memberBean.setHeadImg(jsonObject2.optString("headImg"));
                        memberBean.setUname(jsonObject2.optString("uname"));
                        memberBean.setSeat(jsonObject2.optInt("seat"));
                        memberBean.setStatus(jsonObject2.optInt("status"));
                        memberList.add(memberBean);
                    }
                }
                uGameResultBean.setMembers(memberList);
                // isWin and role read as 0, and word as "", when absent.
                uGameResultBean.setIsWin(jsonObject.optInt("isWin"));
                uGameResultBean.setRole(jsonObject.optInt("role"));
                uGameResultBean.setWord(jsonObject.optString("word"));
                uGameResultBeanList.add(uGameResultBean);
            }
            if(callBack!=null){
                callBack.onGameOver(uGameResultBeanList);
            }
        }
    }

    /**
     * 投票
     * @param uid
     */
    public void vote(String uid){
        //判断连接
        if(socketIsClose())
            return;
        // Runs only when socketIsClose() reported false. A JSONException is printed and nothing is
        // sent.
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",3+1);
            // The operator sent is 4 (3+1), with the target uid passed as given.
            jsonObject.put("beVotedUid",uid);
            publicParameter.put("body",jsonObject);
            printLog("投票");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 发言
     * @param type
     * @param data
     */
    private void say(int type,String data){
        //判断连接
        if(socketIsClose())
            return;
        // The operator sent is 3 (3+0). The speech content goes in a nested "message" object that
        // holds type and data.
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",3+0);
            //内容
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("type",type);
            jsonObject2.put("data",data);
            // The nested object is attached under "message", and the operator body is then placed
            // under "body".
            jsonObject.put("message",jsonObject2);

            publicParameter.put("body",jsonObject);
            printLog("发言");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束发言
     */
    public void endSay(){
        //判断连接
        if(socketIsClose())
            return;
        try {
            JSONObject publicParameter = getPublicParameter();
            //公共参数
            JSONObject jsonObject = new JSONObject();
            //操作码
            jsonObject.put("operator",3+4);
            // The operator sent is 7 (3+4), and the body has no other fields.
            publicParameter.put("body",jsonObject);
            printLog("结束发言");
            send(publicParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
