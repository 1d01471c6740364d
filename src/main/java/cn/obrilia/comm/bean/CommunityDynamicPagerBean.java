/*
 * Adds topContent, one CommunityDynamicBean, to the paging fields inherited from BasePageBean.
 */
package cn.obrilia.comm.bean;

/**
 * 动态页面
 */
public class CommunityDynamicPagerBean<T> extends BasePageBean<T> {

    public CommunityDynamicBean topContent;

}
