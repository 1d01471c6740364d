/*
 * Holds one selectable entry with its text and four state flags. toString prints every field,
 * which is useful for logging.
 */
package cn.obrilia.comm.bean;

public class ScriptRankBean {

    public String text;
    public boolean isCheck;//是否选中
    public boolean isCanUser;//是否可用 false不可用
    public boolean isLastDay;//当前选择的是否是最后一天
    public boolean isEnd;//是否为结尾VIP

    @Override
    public String toString() {
        return "ScriptRankBean{" +
                "text='" + text + '\'' +
                ", isCheck=" + isCheck +
                ", isCanUser=" + isCanUser +
                ", isLastDay=" + isLastDay +
                ", isEnd=" + isEnd +
                '}';
    }
}
