/*
 * Plain holder for one wish type option, its label text and whether it is selected; toString
 * prints all three fields.
 */
package cn.obrilia.comm.bean;

public class WishTypeBean {
    /**
     * 1 即时愛愿、2 預約愛愿
     */
    public int wishType;

    /**
     * 愛愿文字内容
     */
    public String content;

    /**
     * 愛愿是否选择
     */
    public boolean isSelector;

    @Override
    public String toString() {
        return "WishTypeBean{" +
                "wishType=" + wishType +
                ", content='" + content + '\'' +
                ", isSelector=" + isSelector +
                '}';
    }
}
