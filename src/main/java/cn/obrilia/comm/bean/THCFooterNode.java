/*
 * Represents the footer row under a first-level comment: its display text, the parent's firstIndex
 * and a showType from the ShowType values. It is a leaf node. title and showType can change after
 * creation, while firstIndex is fixed.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class THCFooterNode extends BaseNode {
    /**
     * 第一层默认不显示图标
     */

    @IntDef({TYPE_NO_FOOTER, TYPE_EXPAND_ALL, TYPE_EXPAND_COUNT, TYPE_EXPAND_MORE, TYPE_EXPAND_PACK_UP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

    /**
     * THCFirstNode returns null for TYPE_NO_FOOTER, so no built footer carries this value.
     */
    public static final int TYPE_NO_FOOTER = 0;
    public static final int TYPE_EXPAND_ALL = 1;
    public static final int TYPE_EXPAND_COUNT = 2;
    public static final int TYPE_EXPAND_MORE = 3;
    public static final int TYPE_EXPAND_PACK_UP = 4;

    private String title;
    private int firstIndex;
    private int showType;

    public THCFooterNode(String footer, int firstIndex, int showType) {
        title = footer;
        this.firstIndex = firstIndex;
        this.showType = showType;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public String toString() {
        return "THCFooterNode{" +
                "title='" + title + '\'' +
                ", firstIndex=" + firstIndex +
                ", showType=" + showType +
                '}';
    }

    /**
     * 提供二层布局时才使用这个
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // null tells the node adapter there is nothing to expand under a footer.
        return null;
    }
}
