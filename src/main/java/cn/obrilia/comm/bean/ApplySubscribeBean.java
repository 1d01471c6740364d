/*
 * Request body for applying to book against a wish. It carries the wish and its user, the
 * duration, a text or voice message chosen by rtype, and the applicant's id and header.
 */
package cn.obrilia.comm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 申请使用预约
 * <p>
 */
public class ApplySubscribeBean {

    /**
     * 愿望id
     */
    public String wishId;

    /**
     * 愿望用户id
     */
    public String wishUserId;

    /**
     * 预约时长
     */
    public int duration;

    /**
     * 申请留言类型<br>
     * 0：文字<br>
     * 1：语音<br>
     */
    public int rtype;

    /**
     * 文字留言
     */
    public String text;

    /**
     * 资源id(rtype：1,0 跳过)
     */
    public String resource;

    /**
     * 预约人id
     */
    public String appointUserId;

    /**
     * 该人的头像
     */
    public String header;

    /**
     * A source-retention marker with no members, so it leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
    }
}
