package cn.obrilia.comm.bean;

import java.util.List;

/**
 * 群聊类型
 */
public class GroupChatTypeBean {
    public String id;
    public Integer type;
    public String title;
    public String desc;
    public String resource;
    public String typeResource;
    public boolean isCheck;

    /**
     * Index of the first checked type, or -1 when none is checked or the list is null.
     */
    public static int getSelectorIndex(List<GroupChatTypeBean> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCheck) {
                    return i;
                }
            }
        }
        return -1;
    }
}
