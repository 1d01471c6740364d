package cn.obrilia.comm.bean;

public class BottomTabBean extends BaseTebBean {

    /**
     * 默认标志动画标志
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * 不会操作 选中/ 默认 标志
     */
    public static final int NO_CHECK_FLAG = 1;

    /**
     * Either DEFAULT_FLAG or NO_CHECK_FLAG; NO_CHECK_FLAG tabs do not toggle between checked and
     * default.
     */
    public int tabFlag = DEFAULT_FLAG;

    public boolean isRefresh;

    // 刷新才有的
    public int refreshRes;

    // 是否是 底部 发表 埋点
    public boolean isPublishTab;

    // 是否是 底部 私信 埋点
    public boolean isMessageTab;

    // 消息数
    public int communityCount;
    public int messageCount;

    // 是否是 底部 社区 埋点
    public boolean isCommunityTab;

    public BottomTabBean(int checkRes, int defaultRes, boolean isCheck, String text) {
        super(checkRes, defaultRes, isCheck, text);
    }

    /**
     * Leaves text null, for tabs shown by icon only.
     */
    public BottomTabBean(int checkRes, int defaultRes, boolean isCheck) {
        super(checkRes, defaultRes, isCheck);
    }

}
