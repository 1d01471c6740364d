/*
 * Holds a matching result with a user's id, header, nickname, tags and matching type, purpose and
 * sex.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class MatchingResultBean {

    public String id;
    public String header;

    public String nickname;
    public List<String> tags;
    public String matchingType;
    public String matchingPurpose;
    public int matchingSex;//	匹配性别(1女2男)

}
