/*
 * Adds a coin amount and a list of user ids, initially empty rather than null, to the base user-id
 * request.
 */
package cn.obrilia.comm.bean;

import java.util.ArrayList;
import java.util.List;

public class RequestMakeReadMatchingNowBean extends RequestBaseBean{

    /**
     * 会服务的用户
     */
    public List<String> matchUserIdList = new ArrayList<>();

    public int coin;


}
