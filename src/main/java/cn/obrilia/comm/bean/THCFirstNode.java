/*
 * Adapts a first-level comment for the node-tree adapter of the BaseRecyclerViewAdapterHelper
 * library. childNode holds its reply nodes, and getFooterNode builds a footer under them according
 * to footerType. The firstIndex and expandCount set on this node are copied into each footer it
 * builds.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.Nullable;

import cn.obrilia.comm.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.List;

public class THCFirstNode extends BaseNode implements NodeFooterImp {
    public THCFirstBean data;
    private List<BaseNode> childNode;
    public int firstIndex;

    public int expandCount;
    public int footerType;

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    /**
     * Builds a new footer on every call, so changing the footer means setting footerType or
     * expandCount rather than editing a footer. Returning null tells the adapter to draw no
     * footer.
     */
    @Nullable
    @Override
    public BaseNode getFooterNode() {
        LogUtils.i("footerType=" + footerType);
        switch (footerType) {
            case THCFooterNode.TYPE_NO_FOOTER:
                return null;
            case THCFooterNode.TYPE_EXPAND_ALL:
                return new THCFooterNode(StringUtils.getString(R.string.reply_all), firstIndex, THCFooterNode.TYPE_EXPAND_ALL);
            case THCFooterNode.TYPE_EXPAND_COUNT:
                // Unlike the other cases, a zero or negative count suppresses the footer here.
                if (expandCount > 0) {
                    return new THCFooterNode(StringUtils.getString(R.string.read_long_count_comment_s, expandCount), firstIndex, THCFooterNode.TYPE_EXPAND_COUNT);
                }
                return null;
            case THCFooterNode.TYPE_EXPAND_MORE:
                return new THCFooterNode(StringUtils.getString(R.string.txt_expand_more_reply), firstIndex, THCFooterNode.TYPE_EXPAND_MORE);
            // Pack-up and any unknown type fall back to a count footer typed as TYPE_EXPAND_COUNT.
            // For example, expandCount 3 gives the count string formatted with 3, while 0 gives no
            // footer.
            case THCFooterNode.TYPE_EXPAND_PACK_UP:
            default:
                if (expandCount == 0) {
                    return null;
                }

                return new THCFooterNode(StringUtils.getString(R.string.read_long_count_comment_s, expandCount), firstIndex, THCFooterNode.TYPE_EXPAND_COUNT);


        }
    }

    @Override
    public String toString() {
        return "THCFirstNode{" +
                "childNode=" + childNode +
                ", firstIndex=" + firstIndex +
                ", data=" + data +
                ", expandCount=" + expandCount +
                '}';
    }
}
