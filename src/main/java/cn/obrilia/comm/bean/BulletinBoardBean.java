package cn.obrilia.comm.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * type picks the jump target; resource is the banner image and title the banner caption.
 */
public class BulletinBoardBean implements BaseBannerInfo {


    /**
     * 社区博客话题
     */
    public static final int TYPE_TOPIC = 0;
    /**
     * 社区博客详情
     */
    public static final int TYPE_COMMUNITY_DETAIL = 1;
    /**
     * 第三方网页
     */
    public static final int TYPE_WEB_EXTERNAL = 2;
    /**
     * 内部网页
     */
    public static final int TYPE_WEB_INNER = 3;
    /**
     * 跳转到群聊室
     */
    public static final int TYPE_GROUP_CHAT_ROOM = 4;
    /**
     * 小喇叭 跳转 来宾用户 详情
     */
    public static final int TYPE_USER_DETAIL = 5;


    /**
     * 公告类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }


    /**
     * id : string
     * resource : http://www.sample.example
     * skipId : string  跳转 公众号 为公众号id (为web 或者用户){社区博客 跳转类型就是 主体id没有就为0
     * type : 0 公告类型 0：社区博客话题  1:社区博客详情  2：第三方网页  3:内部网页{展示跳转地址skipUrl和跳转是否有分享属性的hasShare} <br>
     * * 4:跳转到 群聊室
     * * 5：用户来宾详情
     * skipUrl : http://www.sample.example/
     * hasShare : true
     * title : string
     */
    public String id;
    public String resource;
    /**
     * For a community blog target, holds the subject id, or 0 when there is none.
     */
    public String skipId;
    public int type;
    public String skipUrl;
    /**
     * Used only with TYPE_WEB_INNER, together with skipUrl.
     */
    public boolean hasShare;
    public String title;
    public String desc;

    @Override
    public Object getXBannerUrl() {
        return resource;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }

}
