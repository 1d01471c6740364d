/*
 * Plain model of one avatar tab: its icons, selection flag, type and the ContentBean entries shown
 * under it.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class CustomHeadTabBean {
    public static class ContentBean {
        /**排名*/
        public int ranking;
        public String iconSmallResString;
        public int sex;
        /**选中*/
        public boolean isCheck;
        public String iconResString;
        /**图层*/
        public int layer;
        public int type;
    }
    /**
     * Type codes for a tab, kept in its type field.
     */
    public interface Type{
        int TOU = 0;
        int ZUI = 1;
        int YAN = 2;
        int YI = 3;
    }
    public String iconDefaultResString;
    public String iconCheckResString;
    public boolean isCheck;
    public int type;
    public List<ContentBean> childData;
}
