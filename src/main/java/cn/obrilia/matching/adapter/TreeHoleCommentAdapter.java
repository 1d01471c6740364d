/*
 * Builds a tree-shaped comment list on BaseNodeAdapter, with three node providers for first-level
 * comments, second-level replies and a footer. getItemType maps each node's class to one of three
 * type constants, which the library uses to choose the provider that draws that row. Implementing
 * LoadMoreModule turns on the library's load-more support for this adapter.
 */
package cn.obrilia.matching.adapter;

import androidx.annotation.IntDef;

import cn.obrilia.comm.bean.THCFirstNode;
import cn.obrilia.comm.bean.THCFooterNode;
import cn.obrilia.comm.bean.THCSecondNode;
import cn.obrilia.matching.provider.THCFirstNodeProvider;
import cn.obrilia.matching.provider.THCFooterNodeProvider;
import cn.obrilia.matching.provider.THCSecondNodeProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TreeHoleCommentAdapter extends BaseNodeAdapter implements LoadMoreModule {

    //第一层数据节点
    public static final int FIRST_NODE = 0;
    //第二层数据节点
    public static final int SECOND_NODE = 1;
    public static final int FOOTER_NODE = 2;

    /**
     * The first-level provider is registered with addFullSpanNodeProvider, so those rows span the
     * full width in grid layouts, while replies use the normal span.
     */
    public TreeHoleCommentAdapter() {
        addFullSpanNodeProvider(new THCFirstNodeProvider());
        addNodeProvider(new THCSecondNodeProvider());
        addFooterNodeProvider(new THCFooterNodeProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof THCFirstNode) {
            return FIRST_NODE;
        } else if (node instanceof THCSecondNode) {
            return SECOND_NODE;
        } else if (node instanceof THCFooterNode){
            return FOOTER_NODE;
        }
        // Any node of another class gets -1, which matches none of the three constants.
        return -1;
    }

    /**
     * IntDef lets lint check that values annotated with ItemType are one of the three constants;
     * SOURCE retention means the annotation does not exist at runtime.
     */
    @IntDef({FIRST_NODE, SECOND_NODE, FOOTER_NODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }
}
