package cn.obrilia.comm.bean;

/**
 * desc   : 公用布局图片 + TextView tabBean
 */
public class BaseTebBean {

    /**
     * Both are int resource ids, unlike ChatBottomTabBean's URL strings.
     */
    public int checkRes;
    public int defaultRes;
    public boolean isCheck;
    /**
     * The tab's word, shown in the TextView beside the image.
     */
    public String text;

    public BaseTebBean(int checkRes, int defaultRes, boolean isCheck) {
        this.checkRes = checkRes;
        this.defaultRes = defaultRes;
        this.isCheck = isCheck;
    }

    public BaseTebBean(int checkRes, int defaultRes, boolean isCheck, String text) {
        this(checkRes, defaultRes, isCheck);
        this.text = text;
    }
}
