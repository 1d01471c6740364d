/*
 * Plain record of one custom avatar item: its icon id, parent icon id and image layers, where
 * images starts as an empty list rather than null.
 */
package cn.obrilia.comm.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomHeadJsonBean {
    public String iconId;
    public String parentIconId;
    public List<CustomContentHeadBean.ImageContent> images = new ArrayList<>();

    @Override
    public String toString() {
        return "CustomHeadJsonBean{" +
                "iconId='" + iconId + '\'' +
                ", parentIconId='" + parentIconId + '\'' +
                ", images=" + images +
                '}';
    }
}
