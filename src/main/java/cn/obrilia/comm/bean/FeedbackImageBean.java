/*
 * Item in a feedback image list: either a picked image or video path, or an add entry (isAdd) that
 * shows the default add icon.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.R;

public class FeedbackImageBean {
    public String imagePath;
    public boolean isVideo;
    public int resIcon = R.mipmap.icon_add;
    public boolean isAdd;

    public FeedbackImageBean(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * Only calls the constructor.
     */
    public static FeedbackImageBean createBean(boolean isAdd) {
        return new FeedbackImageBean(isAdd);
    }
}
