/*
 * Pairs a CommunityTopicBean with a selection flag behind getters and setters. A list can toggle
 * selection without changing the topic object. Both values start from the constructor.
 */
package cn.obrilia.comm.bean;

public class SelectTopicBean {

    private CommunityTopicBean topicBean;
    private boolean isSelected;

    public SelectTopicBean(CommunityTopicBean topicBean, boolean isSelected) {
        this.topicBean = topicBean;
        this.isSelected = isSelected;
    }

    public CommunityTopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(CommunityTopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
